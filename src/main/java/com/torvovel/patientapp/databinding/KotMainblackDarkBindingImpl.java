/*
 * Concrete binding for kot_mainblack_dark. The constructor walks the root view once, collects the
 * views with ids into a slot array and hands those slots to the parent constructor. The layout has
 * no variables or expressions, so the dirty-flag cycle uses a single bit. invalidateAll sets that
 * bit and schedules a rebind, and executeBindings clears it again without writing to any view.
 */
package com.torvovel.patientapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvovel.patientapp.R;

public class KotMainblackDarkBindingImpl extends KotMainblackDarkBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These numbers index the array built by mapBindings; slot 0 is held for the root, so the
        // ids start at 1.
        sViewsWithIds.put(R.id.imagSplash, 1);
        sViewsWithIds.put(R.id.llOrgClinicName, 2);
        sViewsWithIds.put(R.id.orgClinicName, 3);
        sViewsWithIds.put(R.id.rl, 4);
        sViewsWithIds.put(R.id.progressIcon, 5);
        sViewsWithIds.put(R.id.progresstext, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public KotMainblackDarkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 and the six views with ids at 1 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private KotMainblackDarkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing is observed; slot 4, the RelativeLayout, is passed
        // last to follow the parameter order rather than the slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag that let mapping find the root is no longer needed once the view is held, so it
        // is cleared.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so later lookups for that view return this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag this binding has, so assigning it is the same as OR-ing it
                // in.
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
        // No variables exist, yet true is returned for any id even though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can ever call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the pending state; there is nothing to write to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
