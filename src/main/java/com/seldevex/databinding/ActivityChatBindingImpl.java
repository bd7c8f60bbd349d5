/*
 * Concrete binding for activity_chat: a static table maps each view id to a slot number,
 * mapBindings walks the inflated tree and fills a 14-slot array, and the private constructor casts
 * each slot to its field type. Slot 0 is the layout root and slots 1 to 13 the views with ids. No
 * variables or observed fields exist, so the dirty flag is the only state: the constructor sets it
 * through invalidateAll, and executeBindings clears it under the object's lock without changing
 * any view.
 */
package com.seldevex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldevex.R;

public class ActivityChatBindingImpl extends ActivityChatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 is kept for the layout root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backRl, 1);
        sViewsWithIds.put(R.id.backChat, 2);
        sViewsWithIds.put(R.id.parentPicIv, 3);
        sViewsWithIds.put(R.id.parentNameTv, 4);
        sViewsWithIds.put(R.id.noChatTv, 5);
        sViewsWithIds.put(R.id.chatSrl, 6);
        sViewsWithIds.put(R.id.chatRv, 7);
        sViewsWithIds.put(R.id.message_layout, 8);
        sViewsWithIds.put(R.id.viewchat_smiliy_iv, 9);
        sViewsWithIds.put(R.id.chatSendPicIv, 10);
        sViewsWithIds.put(R.id.emojiIv, 11);
        sViewsWithIds.put(R.id.messageEt, 12);
        sViewsWithIds.put(R.id.chatSendIv, 13);
    }

    public ActivityChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots are the 13 ids listed above plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parameter order of the ActivityChatBinding constructor, not
        // the slot order: slot 2 is backChat, slot 1 backRl, and slot 0 becomes rootView.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (com.vanniktech.emoji.EmojiEditText) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[9]
            );
        // The root's tag was read while mapping and is cleared once the views are found.
        this.rootView.setTag(null);
        // Stores this binding on the root so a later bind or lookup on that view returns the same
        // object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag used; any nonzero value means a rebind is due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings resets the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; any id and value is accepted and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flag together under the lock keeps a concurrent
            // invalidateAll from being lost; there are no expressions to apply afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
