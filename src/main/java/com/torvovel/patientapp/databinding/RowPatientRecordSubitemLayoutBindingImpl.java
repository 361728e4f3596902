/*
 * Concrete binding for row_patient_record_subitem_layout: mapBindings puts the root, the tagged
 * views and the views with ids into 6 slots, which become the fields.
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
 * Maps five views with ids plus a LinearLayout root; there are no variables or observed fields, so
 * executeBindings only resets the dirty flag.
 */
public class RowPatientRecordSubitemLayoutBindingImpl extends RowPatientRecordSubitemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id to its slot, 1 to 5; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_rx, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tv_description, 3);
        sViewsWithIds.put(R.id.tl_group, 4);
        sViewsWithIds.put(R.id.ll_other, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RowPatientRecordSubitemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 6 equals one root slot plus five id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RowPatientRecordSubitemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order is ivRx, llOther, tlGroup, tvDescription, tvTitle, so the indexes
        // run 1, 5, 4, 3, 2; tvDescription and tvTitle are both TextViews, so swapping 3 and 2
        // would fail silently.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TableLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the root's tag once mapBindings has used it.
        this.mboundView0.setTag(null);
        // Ties this binding to the root view so DataBindingUtil.getBinding returns it.
        setRootTag(root);
        // Last step, so the first rebind is requested only after every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Narrows the all-ones start value to 0x1, still nonzero and so pending.
            mDirtyFlags = 0x1L;
        }
        // The rebind is scheduled by ViewDataBinding, not run inline.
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
        // Nothing is stored; every id yields true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 ends the pending state until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
