/*
 * Concrete binding for activity_chat_parent_new. A static table maps each of 29 view ids to a slot
 * from 1 to 29, and the public constructor has mapBindings walk the inflated tree once into a
 * 30-slot array. The private constructor then casts each slot into the matching superclass field,
 * keeping slot 0 as the root RelativeLayout. No variables or observed fields are bound, so the
 * rebind cycle only manages a dirty flag: invalidateAll sets it and schedules a rebind,
 * hasPendingBindings reports it, and executeBindings clears it. Every read and write of the flag
 * happens under the instance lock.
 */
package com.seldevex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldevex.R;

public class ActivityChatParentNewBindingImpl extends ActivityChatParentNewBinding {

    /**
     * No include entries are given, so mapBindings treats no child as an included binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_1, 1);
        sViewsWithIds.put(R.id.linearLayout1, 2);
        sViewsWithIds.put(R.id.attan, 3);
        sViewsWithIds.put(R.id.img_home_ll, 4);
        sViewsWithIds.put(R.id.img_home, 5);
        sViewsWithIds.put(R.id.img_back_ll, 6);
        sViewsWithIds.put(R.id.home_cal_iv, 7);
        sViewsWithIds.put(R.id.cal_iv, 8);
        sViewsWithIds.put(R.id.dateOfDay, 9);
        sViewsWithIds.put(R.id.addhw_tv_spin1_ll, 10);
        sViewsWithIds.put(R.id.addhw_tv_spin1, 11);
        sViewsWithIds.put(R.id.spinner_homewrk1, 12);
        sViewsWithIds.put(R.id.addhw_tv_spin2_ll, 13);
        sViewsWithIds.put(R.id.addhw_tv_spin2, 14);
        sViewsWithIds.put(R.id.spinner_homewrk2, 15);
        sViewsWithIds.put(R.id.addhw_tv_spin3_ll, 16);
        sViewsWithIds.put(R.id.addhw_tv_spin3, 17);
        sViewsWithIds.put(R.id.spinner_homewrk3, 18);
        sViewsWithIds.put(R.id.sub_work, 19);
        sViewsWithIds.put(R.id.linear_5, 20);
        sViewsWithIds.put(R.id.hw_tv_et, 21);
        sViewsWithIds.put(R.id.linearLayout, 22);
        sViewsWithIds.put(R.id.menu2, 23);
        sViewsWithIds.put(R.id.pic_fab, 24);
        sViewsWithIds.put(R.id.file_one, 25);
        sViewsWithIds.put(R.id.sub_work_rl, 26);
        sViewsWithIds.put(R.id.add_homework_attach_cv, 27);
        sViewsWithIds.put(R.id.add_homework_show_attach_tv, 28);
        sViewsWithIds.put(R.id.add_homework_remove_attach_ll, 29);
    }
    /**
     * The layout root, taken from slot 0; it has no entry in the id table and is held only here.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityChatParentNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the array size: slot 0 for the root plus the 29 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityChatParentNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, consistent with onFieldChange returning false for every call.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[27]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.Spinner) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.Spinner) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.github.clans.fab.FloatingActionButton) bindings[25]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.EditText) bindings[21]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.github.clans.fab.FloatingActionMenu) bindings[23]
            , (com.github.clans.fab.FloatingActionButton) bindings[24]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.RelativeLayout) bindings[26]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on the root so later binding
        // lookups for that view return this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings stays true until
        // the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is set; any nonzero value counts as pending.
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
        // Ignores both arguments, stores nothing, and returns true for any variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock; after this, hasPendingBindings returns false
        // until the next invalidateAll. No view is changed here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
