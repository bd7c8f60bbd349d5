/*
 * Wraps an inflated R.layout.row_chat_room_recent hierarchy. The static inflate overloads create
 * one through DataBindingUtil, and the bind overloads attach to a hierarchy that already exists;
 * both use this layout id. Overloads without a DataBindingComponent argument fill in
 * DataBindingUtil.getDefaultComponent(). Views reach the object only through the protected
 * constructor, so any instance comes from a subclass that has located them first.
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

import com.seldevex.R;
import com.seldevex.utils.RelativeTimeTextView;
import com.seldevex.utils.SwipeRevealLayout;

/**
 * Typed handles to the 17 views of R.layout.row_chat_room_recent, including a SwipeRevealLayout
 * and a RelativeTimeTextView from com.seldevex.utils. The fields are set once in the constructor
 * and never reassigned.
 */
public abstract class RowChatRoomRecentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout chatRoomLl;

    @NonNull
    public final ImageView chatUserIv;

    @NonNull
    public final TextView classNameTv;

    /**
     * Declared as a LinearLayout despite the Rl suffix.
     */
    @NonNull
    public final LinearLayout classSectionRl;

    @NonNull
    public final LinearLayout completeDataLl;

    /**
     * Shares its stem with completeDataLl, but this one is a RelativeLayout and completeDataLl is
     * a LinearLayout.
     */
    @NonNull
    public final RelativeLayout completeDataRl;

    @NonNull
    public final LinearLayout deleteLayout;

    @NonNull
    public final TextView deleteTv;

    @NonNull
    public final ImageView rowChatRecentIv;

    @NonNull
    public final TextView rowChatRecentMsgTv;

    @NonNull
    public final TextView rowChatRecentNameTv;

    /**
     * Declared as a RelativeLayout despite the Ll suffix.
     */
    @NonNull
    public final RelativeLayout rowChatRoomMainLl;

    /**
     * The only field typed as SwipeRevealLayout, so that class's own methods can be called through
     * it without a cast.
     */
    @NonNull
    public final SwipeRevealLayout swipeLayout;

    /**
     * Typed as RelativeTimeTextView rather than TextView, so its own API is available without a
     * cast.
     */
    @NonNull
    public final RelativeTimeTextView timeTv;

    /**
     * Two separate unread-count TextViews plus unreadTv; each is its own field, and setting one
     * does not affect the others.
     */
    @NonNull
    public final TextView unreadMessagesCoutGreenTv;

    @NonNull
    public final TextView unreadMessagesCoutTv;

    @NonNull
    public final TextView unreadTv;

    /**
     * The seventeen view arguments follow alphabetical field order. Neighbours of the same type,
     * such as rowChatRecentMsgTv and rowChatRecentNameTv, can be swapped by a subclass without a
     * compile error, yet each field would then point at the other view.
     */
    protected RowChatRoomRecentBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, LinearLayout chatRoomLl, ImageView chatUserIv,
            TextView classNameTv, LinearLayout classSectionRl, LinearLayout completeDataLl,
            RelativeLayout completeDataRl, LinearLayout deleteLayout, TextView deleteTv,
            ImageView rowChatRecentIv, TextView rowChatRecentMsgTv, TextView rowChatRecentNameTv,
            RelativeLayout rowChatRoomMainLl, SwipeRevealLayout swipeLayout,
            RelativeTimeTextView timeTv, TextView unreadMessagesCoutGreenTv,
            TextView unreadMessagesCoutTv, TextView unreadTv) {
        // localFieldCount sizes the base class's table of observed fields.
        super(bindingComponent, root, localFieldCount);
        this.chatRoomLl = chatRoomLl;
        this.chatUserIv = chatUserIv;
        this.classNameTv = classNameTv;
        this.classSectionRl = classSectionRl;
        this.completeDataLl = completeDataLl;
        this.completeDataRl = completeDataRl;
        this.deleteLayout = deleteLayout;
        this.deleteTv = deleteTv;
        this.rowChatRecentIv = rowChatRecentIv;
        this.rowChatRecentMsgTv = rowChatRecentMsgTv;
        this.rowChatRecentNameTv = rowChatRecentNameTv;
        this.rowChatRoomMainLl = rowChatRoomMainLl;
        this.swipeLayout = swipeLayout;
        this.timeTv = timeTv;
        this.unreadMessagesCoutGreenTv = unreadMessagesCoutGreenTv;
        this.unreadMessagesCoutTv = unreadMessagesCoutTv;
        this.unreadTv = unreadTv;
    }

    @NonNull
    public static RowChatRoomRecentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowChatRoomRecentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the returned row has
        // no parent; with true, the row is added to root.
        return DataBindingUtil.<RowChatRoomRecentBinding>inflate(inflater, R.layout.row_chat_room_recent, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowChatRoomRecentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowChatRoomRecentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // A null root leaves the row's top-level layout attributes unapplied until it is added to
        // a parent.
        return DataBindingUtil.<RowChatRoomRecentBinding>inflate(inflater, R.layout.row_chat_room_recent, null, false, bindingComponent);
    }

    public static RowChatRoomRecentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RowChatRoomRecentBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The layout id selects which binding ViewDataBinding.bind builds, and the result is cast
        // down to this type.
        return (RowChatRoomRecentBinding)bind(bindingComponent, view, R.layout.row_chat_room_recent);
    }
}
