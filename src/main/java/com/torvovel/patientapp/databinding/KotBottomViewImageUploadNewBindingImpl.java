/*
 * Concrete binding for kot_bottom_view_image_upload_new: mapBindings puts the root, the tagged
 * views and the views with ids into 10 slots, which become the fields.
 */
package com.torvovel.patientapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

public class KotBottomViewImageUploadNewBindingImpl extends KotBottomViewImageUploadNewBinding {

    /**
     * Null because no layouts are included, so mapBindings has nothing extra to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each put gives an id its slot in the array mapBindings returns. Slot 0 is the root, so
        // these nine ids fill slots 1 to 9.
        sViewsWithIds.put(R.id.guidelineStart, 1);
        sViewsWithIds.put(R.id.guidelineEnd, 2);
        sViewsWithIds.put(R.id.bottom_sheet, 3);
        sViewsWithIds.put(R.id.menu_containor, 4);
        sViewsWithIds.put(R.id.lvGallery, 5);
        sViewsWithIds.put(R.id.imgGallery, 6);
        sViewsWithIds.put(R.id.lvCamera, 7);
        sViewsWithIds.put(R.id.imgCamera, 8);
        sViewsWithIds.put(R.id.lvCancel, 9);
    }
    /**
     * Root ConstraintLayout from slot 0, held so its tag can be cleared in the constructor.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public KotBottomViewImageUploadNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots are the root plus the nine ids above. An id added to the layout needs a new put
        // and a count raised to match, or its view has no slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private KotBottomViewImageUploadNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. The first is slot 3
        // (R.id.bottom_sheet), then slot 2 (R.id.guidelineEnd) before slot 1
        // (R.id.guidelineStart), and the last is slot 4 (R.id.menu_containor). Getting one out of
        // place either fails its cast or hands over the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag that mapBindings matched, so the root's tag is free afterwards.
        this.mboundView0.setTag(null);
        // Records this binding on the root, so looking it up from that view gives this same
        // instance.
        setRootTag(root);
        // Flags the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0 is used; any nonzero value means a rebind is pending.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the base class rather than binding straight away.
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
        // Every id is accepted and nothing is stored, since executeBindings reads no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag under the same lock as invalidateAll; no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
