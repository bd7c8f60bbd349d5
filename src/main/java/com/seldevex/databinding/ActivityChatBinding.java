/*
 * Exposes each view of the activity_chat layout that has an id as a final field, so screen code
 * reaches views without lookups. The static inflate and bind overloads take an optional parent and
 * DataBindingComponent, fill in the default component where none is given, and pass on to
 * DataBindingUtil or ViewDataBinding.bind with R.layout.activity_chat. ActivityChatBindingImpl in
 * this package extends the class and supplies every field value through the protected constructor.
 */
package com.seldevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seldevex.R;
import com.vanniktech.emoji.EmojiEditText;

public abstract class ActivityChatBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backChat;

  @NonNull
  public final RelativeLayout backRl;

  @NonNull
  public final RecyclerView chatRv;

  @NonNull
  public final ImageView chatSendIv;

  @NonNull
  public final ImageView chatSendPicIv;

  @NonNull
  public final SwipeRefreshLayout chatSrl;

  @NonNull
  public final ImageView emojiIv;

  @NonNull
  public final EmojiEditText messageEt;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final TextView noChatTv;

  @NonNull
  public final TextView parentNameTv;

  @NonNull
  public final ImageView parentPicIv;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView viewchatSmiliyIv;

  /**
   * _localFieldCount is the number of observed fields the base class tracks;
   * ActivityChatBindingImpl passes 0. The views arrive already found in the inflated tree and are
   * only stored here.
   */
  protected ActivityChatBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView backChat, RelativeLayout backRl, RecyclerView chatRv,
      ImageView chatSendIv, ImageView chatSendPicIv, SwipeRefreshLayout chatSrl, ImageView emojiIv,
      EmojiEditText messageEt, LinearLayout messageLayout, TextView noChatTv, TextView parentNameTv,
      ImageView parentPicIv, LinearLayout rootView, ImageView viewchatSmiliyIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backChat = backChat;
    this.backRl = backRl;
    this.chatRv = chatRv;
    this.chatSendIv = chatSendIv;
    this.chatSendPicIv = chatSendPicIv;
    this.chatSrl = chatSrl;
    this.emojiIv = emojiIv;
    this.messageEt = messageEt;
    this.messageLayout = messageLayout;
    this.noChatTv = noChatTv;
    this.parentNameTv = parentNameTv;
    this.parentPicIv = parentPicIv;
    this.rootView = rootView;
    this.viewchatSmiliyIv = viewchatSmiliyIv;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument the app-wide default from DataBindingUtil is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The type argument narrows the generic result of DataBindingUtil to this binding type for
    // R.layout.activity_chat.
    return DataBindingUtil.<ActivityChatBinding>inflate(inflater, R.layout.activity_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passing a null parent and false means the view is returned detached and must be added to a
    // container by the caller.
    return DataBindingUtil.<ActivityChatBinding>inflate(inflater, R.layout.activity_chat, null, false, component);
  }

  /**
   * For a view already inflated from activity_chat; the default component is filled in.
   */
  public static ActivityChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityChatBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The base bind returns a general binding for the layout id, so the cast narrows it to this
    // type.
    return (ActivityChatBinding)bind(component, view, R.layout.activity_chat);
  }
}
