/*
 * Connects the one-view-record screen's views to their fields and runs a nested binding for an
 * included kot_default_doc_bottom_view. Construction maps a 27-slot array: slot 1 is the
 * RelativeLayout that hosts the include, and slot 2 holds the included layout's own binding. The
 * layout's own views carry no bound expressions, so invalidation, pending checks, lifecycle owner
 * and each rebind pass all go to that nested binding, and the only dirty state kept here is one
 * full-rebind bit.
 */
package com.torvovel.patientapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvovel.patientapp.R;

public class KotActivityOneViewRecordBindingImpl extends KotActivityOneViewRecordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 27 slots must cover the highest slot index used below (26) plus one.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(27);
        // The view in slot 1 hosts one include of kot_default_doc_bottom_view, and that include's
        // binding object is placed in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"kot_default_doc_bottom_view"},
            new int[] {2},
            new int[] {com.torvovel.patientapp.R.layout.kot_default_doc_bottom_view});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 26 are found by view id. Slots 0 to 2 are the root, the include host and the
        // nested binding, filled by mapBindings from tags and the include table.
        sViewsWithIds.put(R.id.rootViewRl, 3);
        sViewsWithIds.put(R.id.rlContainer, 4);
        sViewsWithIds.put(R.id.toolbar2, 5);
        sViewsWithIds.put(R.id.doctorImage, 6);
        sViewsWithIds.put(R.id.toolbar_title, 7);
        sViewsWithIds.put(R.id.rl_parent_container, 8);
        sViewsWithIds.put(R.id.et_search, 9);
        sViewsWithIds.put(R.id.rv_data_containor, 10);
        sViewsWithIds.put(R.id.rv_payment, 11);
        sViewsWithIds.put(R.id.rlNoRecords, 12);
        sViewsWithIds.put(R.id.norecordTv, 13);
        sViewsWithIds.put(R.id.refreshLl, 14);
        sViewsWithIds.put(R.id.imvRefresh, 15);
        sViewsWithIds.put(R.id.rl_bottom_containor, 16);
        sViewsWithIds.put(R.id.iv_camera, 17);
        sViewsWithIds.put(R.id.iv_add_more, 18);
        sViewsWithIds.put(R.id.et_txt, 19);
        sViewsWithIds.put(R.id.iv_send, 20);
        sViewsWithIds.put(R.id.healthRADARFab, 21);
        sViewsWithIds.put(R.id.uploadFloatingActionMenuBtn, 22);
        sViewsWithIds.put(R.id.cameraFloatingBtn, 23);
        sViewsWithIds.put(R.id.galleryFloatingBtn, 24);
        sViewsWithIds.put(R.id.pdfFloatingBtn, 25);
        sViewsWithIds.put(R.id.covidFab, 26);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The nested binding for the included bottom view. It is final and set only in the
     * constructor, from slot 2.
     */
    @Nullable
    private final com.torvovel.patientapp.databinding.KotDefaultDocBottomViewBinding mboundView2;

    public KotActivityOneViewRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the 27-slot array from both static
        // tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private KotActivityOneViewRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are positional and must follow the superclass constructor's parameter order.
        // Slot 1 goes into rlDefaultDocView, the include host.
        super(bindingComponent, root, 0
            , (com.github.clans.fab.FloatingActionButton) bindings[23]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[26]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[6]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[19]
            , (com.github.clans.fab.FloatingActionButton) bindings[24]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[21]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (com.github.clans.fab.FloatingActionButton) bindings[25]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (com.github.clans.fab.FloatingActionMenu) bindings[22]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 2 holds a binding, not a View. setContainedBinding registers it as a child of this
        // binding, so it is rebound through this binding's passes.
        this.mboundView2 = (com.torvovel.patientapp.databinding.KotDefaultDocBottomViewBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        // rlDefaultDocView was found through the include table by its tag and not by view id; that
        // tag is cleared here.
        this.rlDefaultDocView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only dirty bit.
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated too, because executeBindings here does no work of its own
        // beyond running the child.
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings are reported as pending while the child has any, even when this binding's own
        // flags are zero.
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on so the included layout watches lifecycle-aware data under the
        // same owner as this screen.
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being read, since no bound expression here depends on
            // them. executeBindingsOn then runs the included binding's pending work.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView2);
    }
    // dirty flag: bit 0 (0x1L) full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
