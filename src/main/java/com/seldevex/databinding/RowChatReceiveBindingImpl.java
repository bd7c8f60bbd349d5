/*
 * Concrete binding for row_chat_receive. The static table assigns the five view ids to slots 1-5,
 * mapBindings fills a 6-slot array from the inflated row, and the private constructor casts the
 * slots into the superclass fields, keeping slot 0 as the root LinearLayout. Nothing is bound to
 * data, so invalidateAll, hasPendingBindings and executeBindings only set, test and clear one
 * dirty flag under the instance lock.
 */
package com.seldevex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldevex.R;

public class RowChatReceiveBindingImpl extends RowChatReceiveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.row_chat_user_time_tv is slot 1; bindings[1] is cast to
        // RelativeTimeTextView and passed last to the superclass as rowChatUserTimeTv.
        sViewsWithIds.put(R.id.row_chat_user_time_tv, 1);
        sViewsWithIds.put(R.id.row_chat_user_iv, 2);
        sViewsWithIds.put(R.id.row_chat_tv, 3);
        sViewsWithIds.put(R.id.chatShowPicIv, 4);
        sViewsWithIds.put(R.id.reciverimageIv, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RowChatReceiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size: the root slot plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RowChatReceiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.seldevex.utils.MultiLineWrapContentWidthTextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.seldevex.utils.RelativeTimeTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on the row root so later
        // lookups from that view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used, and setting it here replaces the initial all-ones
                // value during construction.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole effect, so hasPendingBindings returns false afterwards
        // until the next invalidateAll.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
