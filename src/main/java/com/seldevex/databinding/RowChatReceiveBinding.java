/*
 * Holds typed references to five views of R.layout.row_chat_receive: three ImageViews, rowChatTv
 * and rowChatUserTimeTv. Every inflate overload ends in DataBindingUtil.inflate with that layout
 * id, and each bind overload ends in ViewDataBinding.bind with it. The shorter overloads fill in
 * DataBindingUtil's default component. The protected constructor takes views that have already
 * been found and stores each one once, in alphabetical field order, which
 * RowChatReceiveBindingImpl matches.
 */
package com.seldevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldevex.R;
import com.seldevex.utils.MultiLineWrapContentWidthTextView;
import com.seldevex.utils.RelativeTimeTextView;

/**
 * Typed handles to the views of R.layout.row_chat_receive. Two of the views are custom TextView
 * types from com.seldevex.utils.
 */
public abstract class RowChatReceiveBinding extends ViewDataBinding {
    @NonNull
    public final ImageView chatShowPicIv;

    @NonNull
    public final ImageView reciverimageIv;

    @NonNull
    public final MultiLineWrapContentWidthTextView rowChatTv;

    @NonNull
    public final ImageView rowChatUserIv;

    @NonNull
    public final RelativeTimeTextView rowChatUserTimeTv;

    /**
     * The subclass passes bindings[4], [5], [3], [2], [1] in this order, so chatShowPicIv comes
     * from slot 4 and rowChatUserTimeTv from slot 1.
     */
    protected RowChatReceiveBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, ImageView chatShowPicIv, ImageView reciverimageIv,
            MultiLineWrapContentWidthTextView rowChatTv, ImageView rowChatUserIv,
            RelativeTimeTextView rowChatUserTimeTv) {
        // localFieldCount sizes the base class's table of observed fields.
        super(bindingComponent, root, localFieldCount);
        this.chatShowPicIv = chatShowPicIv;
        this.reciverimageIv = reciverimageIv;
        this.rowChatTv = rowChatTv;
        this.rowChatUserIv = rowChatUserIv;
        this.rowChatUserTimeTv = rowChatUserTimeTv;
    }

    @NonNull
    public static RowChatReceiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowChatReceiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // With a non-null root and attachToRoot false, root only supplies layout parameters and
        // the returned row has no parent.
        return DataBindingUtil.<RowChatReceiveBinding>inflate(inflater, R.layout.row_chat_receive, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowChatReceiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowChatReceiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With a null root, the row's top-level layout attributes are not applied until it is
        // added to a parent.
        return DataBindingUtil.<RowChatReceiveBinding>inflate(inflater, R.layout.row_chat_receive, null, false, bindingComponent);
    }

    public static RowChatReceiveBinding bind(@NonNull View view) {
        // Falls back to DataBindingUtil's default component, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RowChatReceiveBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on the binding built for row_chat_receive being a RowChatReceiveBinding.
        return (RowChatReceiveBinding)bind(bindingComponent, view, R.layout.row_chat_receive);
    }
}
