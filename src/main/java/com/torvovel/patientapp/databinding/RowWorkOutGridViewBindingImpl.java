/*
 * Concrete binding for row_work_out_grid_view with a RelativeLayout root. The constructor walks
 * the inflated tree once, collects the twenty views with ids into an array, and hands them to the
 * abstract parent in that parent's field order. This class binds no variables or expressions, so
 * the invalidateAll, requestRebind and executeBindings cycle only sets and clears a dirty flag,
 * and it never writes to the views after construction.
 */
package com.torvovel.patientapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvovel.patientapp.R;

public class RowWorkOutGridViewBindingImpl extends RowWorkOutGridViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 20, with 0 reserved for the root, so mapBindings needs an array of
        // 21 entries; adding an id here means raising that count as well.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_burn_container, 1);
        sViewsWithIds.put(R.id.tv_burn_value, 2);
        sViewsWithIds.put(R.id.tv_workout_unit, 3);
        sViewsWithIds.put(R.id.rl_thumb_container, 4);
        sViewsWithIds.put(R.id.iv_workout_image, 5);
        sViewsWithIds.put(R.id.iv_delete, 6);
        sViewsWithIds.put(R.id.rl_boom_button, 7);
        sViewsWithIds.put(R.id.iv_add_activity, 8);
        sViewsWithIds.put(R.id.tv_workout_name, 9);
        sViewsWithIds.put(R.id.rl_below_container, 10);
        sViewsWithIds.put(R.id.rl_value_container, 11);
        sViewsWithIds.put(R.id.tv_workout_value, 12);
        sViewsWithIds.put(R.id.tv_workout_unit_second, 13);
        sViewsWithIds.put(R.id.rl_left_right_button, 14);
        sViewsWithIds.put(R.id.tv_left_arrow, 15);
        sViewsWithIds.put(R.id.tv_right_arrow, 16);
        sViewsWithIds.put(R.id.rl_below_container_view, 17);
        sViewsWithIds.put(R.id.rl_left_right, 18);
        sViewsWithIds.put(R.id.editStep, 19);
        sViewsWithIds.put(R.id.tv_workout_unit_third, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public RowWorkOutGridViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an Object[21] using sViewsWithIds; because sIncludes is null, no
        // included layouts are bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private RowWorkOutGridViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are chosen to match the parent's alphabetical parameters: editStep takes slot 19
        // because R.id.editStep was put at 19, ivAddActivity takes slot 8, ivDelete slot 6, and so
        // on.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[19]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[12]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so hasPendingBindings stays true until that
        // pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing; the passed value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is ever registered and there is no
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is pushed to the views; the pass only marks the binding clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
