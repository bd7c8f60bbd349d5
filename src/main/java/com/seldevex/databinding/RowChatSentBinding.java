/*
 * Base binding for the sent chat row, exposing its message text, user picture and time views as
 * final fields. The inflate overloads build the layout through DataBindingUtil, either under a
 * parent or detached, and bind wraps a view that is already inflated. The overloads without a
 * component use the default one. The concrete subclass resolves the views and calls the protected
 * constructor.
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
 * Typed handles to the views of R.layout.row_chat_sent.
 */
public abstract class RowChatSentBinding extends ViewDataBinding {
    @NonNull
    public final MultiLineWrapContentWidthTextView rowChatTv;

    @NonNull
    public final ImageView rowChatUserIv;

    @NonNull
    public final RelativeTimeTextView rowChatUserTimeTv;

    protected RowChatSentBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, MultiLineWrapContentWidthTextView rowChatTv,
            ImageView rowChatUserIv, RelativeTimeTextView rowChatUserTimeTv) {
        // localFieldCount tells ViewDataBinding how many observable fields to track.
        super(bindingComponent, root, localFieldCount);
        this.rowChatTv = rowChatTv;
        this.rowChatUserIv = rowChatUserIv;
        this.rowChatUserTimeTv = rowChatUserTimeTv;
    }

    @NonNull
    public static RowChatSentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the new row is added to root; with false, root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowChatSentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RowChatSentBinding>inflate(inflater, R.layout.row_chat_sent, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowChatSentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowChatSentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // The row is inflated with no parent, so the caller must add it to a view.
        return DataBindingUtil.<RowChatSentBinding>inflate(inflater, R.layout.row_chat_sent, null, false, bindingComponent);
    }

    public static RowChatSentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RowChatSentBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Creates the binding through the app's mapper for row_chat_sent; the cast holds because
        // that layout id maps to this binding class.
        return (RowChatSentBinding)bind(bindingComponent, view, R.layout.row_chat_sent);
    }
}
