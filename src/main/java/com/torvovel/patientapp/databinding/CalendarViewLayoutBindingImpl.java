/*
 * Binds calendar_view_layout. A static table gives eleven view ids slots 1 to 11, mapBindings
 * collects them, with the root in slot 0, into a 12-slot array, and the private constructor casts
 * each slot into the superclass field of the same view. The root slot becomes the public
 * activityCustomCalendar field. Nothing is stored for variables and no fields are observed, so the
 * rebind cycle only sets and clears one dirty bit under this object's lock.
 */
package com.torvovel.patientapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

public class CalendarViewLayoutBindingImpl extends CalendarViewLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // previous_month gets slot 1 and calendar_grid gets slot 11, so the array size of 12
        // covers them plus the root in slot 0.
        sViewsWithIds.put(R.id.previous_month, 1);
        sViewsWithIds.put(R.id.display_current_date, 2);
        sViewsWithIds.put(R.id.next_month, 3);
        sViewsWithIds.put(R.id.sun, 4);
        sViewsWithIds.put(R.id.mon, 5);
        sViewsWithIds.put(R.id.tue, 6);
        sViewsWithIds.put(R.id.wed, 7);
        sViewsWithIds.put(R.id.thu, 8);
        sViewsWithIds.put(R.id.fri, 9);
        sViewsWithIds.put(R.id.sat, 10);
        sViewsWithIds.put(R.id.calendar_grid, 11);
    }

    public CalendarViewLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root's tree with sViewsWithIds and returns the slots that the private
        // constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CalendarViewLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in superclass parameter order. For example, R.id.fri maps to 9 and
        // bindings[9] becomes fri. Editing the table without this list would misassign views or
        // fail a cast.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.GridView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // activityCustomCalendar is the root, so its tag is cleared before setRootTag records this
        // binding on it.
        this.activityCustomCalendar.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 1 and schedules the first rebind.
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
            // Any set bit means a rebind is pending, from construction or invalidateAll until
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 observable fields, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the only work done here, and it ends the pending state.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set, so the binding counts as pending until it first runs
     * executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
