/*
 * Binds the bottom_menu_detail_one_view_screen layout. A static id table gives fifteen view ids
 * slots 1 to 15, mapBindings fills a 16-slot array with the root in slot 0, and the private
 * constructor passes the slots to the superclass in field order. The root in slot 0 becomes the
 * public bottomSheet field. No variables are stored and no observable fields exist, so rebinding
 * reduces to setting and clearing one dirty flag under this object's lock.
 */
package com.torvovel.patientapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

public class BottomMenuDetailOneViewScreenBindingImpl extends BottomMenuDetailOneViewScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The numbers are array slots, not ids: lltop gets 1 and lv_cancel gets 15. The size 16
        // given to mapBindings covers these slots plus the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lltop, 1);
        sViewsWithIds.put(R.id.lv_followup, 2);
        sViewsWithIds.put(R.id.lv_in_hospital, 3);
        sViewsWithIds.put(R.id.lv_remote_consultation, 4);
        sViewsWithIds.put(R.id.lv_lab_test, 5);
        sViewsWithIds.put(R.id.lv_medicine, 6);
        sViewsWithIds.put(R.id.lv_gallery, 7);
        sViewsWithIds.put(R.id.lv_camera, 8);
        sViewsWithIds.put(R.id.lv_pdf, 9);
        sViewsWithIds.put(R.id.lv_immunization, 10);
        sViewsWithIds.put(R.id.lv_growth_chart, 11);
        sViewsWithIds.put(R.id.iv_growth_chart, 12);
        sViewsWithIds.put(R.id.llPaymentHistory, 13);
        sViewsWithIds.put(R.id.llECG, 14);
        sViewsWithIds.put(R.id.lv_cancel, 15);
    }

    public BottomMenuDetailOneViewScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root's tree using sViewsWithIds and returns the slot array that the
        // private constructor consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private BottomMenuDetailOneViewScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes to bottomSheet, the first parameter, and the other slots are cast as listed.
        // For example, R.id.llECG maps to 14 and bindings[14] becomes llECG, so the table and this
        // list must change together.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            );
        // bottomSheet is the root, so its tag is cleared here before setRootTag attaches this
        // binding to the same view.
        this.bottomSheet.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so a first executeBindings follows
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set, and every access to the flags happens under this
                // object's lock.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means any flag is set, which is true from construction or invalidateAll
            // until executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is kept, and true is returned for every id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields registered, no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views are updated. Resetting the flags is the only effect and ends the pending
            // state.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits start set, so hasPendingBindings is true from the moment the object exists.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
