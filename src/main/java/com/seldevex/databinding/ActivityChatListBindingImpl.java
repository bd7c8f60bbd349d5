/*
 * Concrete binding for activity_chat_list: a static table gives each view id a slot number,
 * mapBindings fills a 13-slot array from the inflated tree, and the private constructor casts the
 * slots to the field types. Slot 0, the root LinearLayout, is kept in the private mboundView0
 * because the parent class has no field for it. With no variables or observed fields, the dirty
 * flag is the only state, set by invalidateAll and cleared by executeBindings under the object's
 * lock.
 */
package com.seldevex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldevex.R;

public class ActivityChatListBindingImpl extends ActivityChatListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 holds the layout root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout1, 1);
        sViewsWithIds.put(R.id.attan, 2);
        sViewsWithIds.put(R.id.img_home_ll, 3);
        sViewsWithIds.put(R.id.img_home, 4);
        sViewsWithIds.put(R.id.settingsLl, 5);
        sViewsWithIds.put(R.id.settingsIv, 6);
        sViewsWithIds.put(R.id.sett_class_date_tv, 7);
        sViewsWithIds.put(R.id.startChatTv, 8);
        sViewsWithIds.put(R.id.recentSearch, 9);
        sViewsWithIds.put(R.id.noChatTv, 10);
        sViewsWithIds.put(R.id.chatRoomRecentRv, 11);
        sViewsWithIds.put(R.id.noDataTv, 12);
    }
    /**
     * The root view, held here because ActivityChatListBinding exposes no field for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityChatListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots are the 12 ids listed above plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityChatListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parameter order of the ActivityChatListBinding constructor:
        // slot 2 is attan, slot 11 chatRoomRecentRv, and so on.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.SearchView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag was read while mapping and is cleared once the views are found.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a later bind or lookup on that view returns the same
        // object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit; any nonzero value means a rebind is due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings sets the flag back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored: every id and value is accepted and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flag is read and cleared together under the lock so a concurrent invalidateAll
            // is not lost; no view is updated afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
