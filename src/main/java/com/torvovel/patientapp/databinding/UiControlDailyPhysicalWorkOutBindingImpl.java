/*
 * Concrete binding for ui_control_daily_physical_work_out: mapBindings puts the root, the
 * tagged views and the views with ids into 21 slots, which become the fields.
 */
package com.torvovel.patientapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

/**
 * Holds the workout screen's views in the fields of UiControlDailyPhysicalWorkOutBinding and keeps
 * a one-bit dirty state. It has no variables or observed fields, so a rebind only clears that
 * state.
 */
public class UiControlDailyPhysicalWorkOutBindingImpl extends UiControlDailyPhysicalWorkOutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the ids
     * take slots 1 to 20.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the indices the private constructor reads. For example, toolbar
        // goes to slot 1 and reaches the superclass as the Toolbar cast from bindings[1].
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.rl_date, 2);
        sViewsWithIds.put(R.id.tv_date, 3);
        sViewsWithIds.put(R.id.ivDropDown, 4);
        sViewsWithIds.put(R.id.rl_burn_container, 5);
        sViewsWithIds.put(R.id.tv_date1, 6);
        sViewsWithIds.put(R.id.tv_burn_activity, 7);
        sViewsWithIds.put(R.id.tv_total_activity, 8);
        sViewsWithIds.put(R.id.rl_activity_container, 9);
        sViewsWithIds.put(R.id.card_view1, 10);
        sViewsWithIds.put(R.id.gv_diet_view, 11);
        sViewsWithIds.put(R.id.rl_boom_button, 12);
        sViewsWithIds.put(R.id.rl_card_conatiner_conatiner, 13);
        sViewsWithIds.put(R.id.rl_detail_conatiner, 14);
        sViewsWithIds.put(R.id.tv_burn_activity1, 15);
        sViewsWithIds.put(R.id.lv_detail, 16);
        sViewsWithIds.put(R.id.llButtonView, 17);
        sViewsWithIds.put(R.id.txt_previous, 18);
        sViewsWithIds.put(R.id.txt_next, 19);
        sViewsWithIds.put(R.id.txt_end, 20);
    }
    /**
     * The root RelativeLayout from slot 0, kept here so its tag can be cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public UiControlDailyPhysicalWorkOutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots cover the root plus the 20 ids; a smaller count would leave the last slots out
        // of the array's range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private UiControlDailyPhysicalWorkOutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order, and the
        // local field count is 0 because nothing is observed. For example, card_view1 in slot 10
        // is cast to CardView and passed first.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.GridView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ListView) bindings[16]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[14]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the plain tag left on the root, so that setRootTag can then store this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks ViewDataBinding to schedule the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value counts as pending. Bit 0 is the only bit set here, and it
            // replaces the all-ones starting value.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings write under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id and value, null included.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind: no view is written, and hasPendingBindings
            // stays false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
