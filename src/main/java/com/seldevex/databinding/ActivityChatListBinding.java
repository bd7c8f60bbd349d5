/*
 * Exposes each view of the activity_chat_list layout that has an id as a final field. The inflate
 * and bind overloads add the default DataBindingComponent where none is given and pass on to
 * DataBindingUtil or ViewDataBinding.bind with R.layout.activity_chat_list. Unlike
 * ActivityChatBinding, the layout root is not a public field here; ActivityChatListBindingImpl
 * keeps it privately and fills all twelve public fields through the protected constructor.
 */
package com.seldevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seldevex.R;

public abstract class ActivityChatListBinding extends ViewDataBinding {
  @NonNull
  public final TextView attan;

  @NonNull
  public final RecyclerView chatRoomRecentRv;

  @NonNull
  public final ImageView imgHome;

  @NonNull
  public final LinearLayout imgHomeLl;

  @NonNull
  public final RelativeLayout linearLayout1;

  @NonNull
  public final TextView noChatTv;

  @NonNull
  public final TextView noDataTv;

  @NonNull
  public final SearchView recentSearch;

  @NonNull
  public final TextView settClassDateTv;

  @NonNull
  public final ImageView settingsIv;

  @NonNull
  public final LinearLayout settingsLl;

  @NonNull
  public final TextView startChatTv;

  /**
   * The twelve views arrive already located in the inflated tree and are only stored here;
   * _localFieldCount is 0 when ActivityChatListBindingImpl calls it.
   */
  protected ActivityChatListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView attan, RecyclerView chatRoomRecentRv, ImageView imgHome,
      LinearLayout imgHomeLl, RelativeLayout linearLayout1, TextView noChatTv, TextView noDataTv,
      SearchView recentSearch, TextView settClassDateTv, ImageView settingsIv,
      LinearLayout settingsLl, TextView startChatTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attan = attan;
    this.chatRoomRecentRv = chatRoomRecentRv;
    this.imgHome = imgHome;
    this.imgHomeLl = imgHomeLl;
    this.linearLayout1 = linearLayout1;
    this.noChatTv = noChatTv;
    this.noDataTv = noDataTv;
    this.recentSearch = recentSearch;
    this.settClassDateTv = settClassDateTv;
    this.settingsIv = settingsIv;
    this.settingsLl = settingsLl;
    this.startChatTv = startChatTv;
  }

  @NonNull
  public static ActivityChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component from DataBindingUtil stands in for the missing argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The type argument narrows the generic result of DataBindingUtil to this binding type for
    // R.layout.activity_chat_list.
    return DataBindingUtil.<ActivityChatListBinding>inflate(inflater, R.layout.activity_chat_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The null parent means the root gets no layout parameters from a container.
    return DataBindingUtil.<ActivityChatListBinding>inflate(inflater, R.layout.activity_chat_list, null, false, component);
  }

  /**
   * For a view already inflated from activity_chat_list; the default component is filled in.
   */
  public static ActivityChatListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityChatListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The base bind returns a general binding for the layout id, so the cast narrows it to this
    // type.
    return (ActivityChatListBinding)bind(component, view, R.layout.activity_chat_list);
  }
}
