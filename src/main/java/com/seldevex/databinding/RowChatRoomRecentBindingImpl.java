/*
 * Concrete binding for the recent chat room row: it resolves the row's views once and passes them
 * to the typed fields of RowChatRoomRecentBinding. mapBindings walks the root view and stores each
 * view whose id is in sViewsWithIds at its slot, with the root at slot 0, and the private
 * constructor casts each slot to its field type. No values are bound, so the dirty-flag methods
 * only track whether a rebind was requested.
 */
package com.seldevex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldevex.R;

public class RowChatRoomRecentBindingImpl extends RowChatRoomRecentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The row includes no other layouts.
        sIncludes = null;
        // The root swipe_layout is slot 0; the other ids take slots 1 to 16.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_room_ll, 1);
        sViewsWithIds.put(R.id.chat_user_iv, 2);
        sViewsWithIds.put(R.id.class_name_tv, 3);
        sViewsWithIds.put(R.id.class_section_rl, 4);
        sViewsWithIds.put(R.id.complete_data_ll, 5);
        sViewsWithIds.put(R.id.complete_data_rl, 6);
        sViewsWithIds.put(R.id.delete_layout, 7);
        sViewsWithIds.put(R.id.delete_tv, 8);
        sViewsWithIds.put(R.id.row_chat_recent_iv, 9);
        sViewsWithIds.put(R.id.row_chat_recent_msg_tv, 10);
        sViewsWithIds.put(R.id.row_chat_recent_name_tv, 11);
        sViewsWithIds.put(R.id.row_chat_room_main_ll, 12);
        sViewsWithIds.put(R.id.time_tv, 13);
        sViewsWithIds.put(R.id.unread_messages_cout_green_tv, 14);
        sViewsWithIds.put(R.id.unread_messages_cout_tv, 15);
        sViewsWithIds.put(R.id.unread_tv, 16);
    }

    public RowChatRoomRecentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 17 is the root plus the 16 id slots, one more than the highest slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private RowChatRoomRecentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, so nothing is observed. The views that follow are in the
        // base constructor's parameter order, not slot order, so the root from slot 0 is passed
        // thirteenth.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.seldevex.utils.SwipeRevealLayout) bindings[0]
            , (com.seldevex.utils.RelativeTimeTextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        this.swipeLayout.setTag(null);
        // setRootTag stores this binding on the root view, so a later lookup on that view finds
        // it.
        setRootTag(root);
        // Sets the dirty flag and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for the whole layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is no change to react to, so no rebind is triggered here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the same lock as invalidateAll, so an invalidation
        // in between is not lost; nothing is bound after that.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
