/*
 * Connects the Accept and Cancel text views of the license agreement layout to an
 * AcceptLicenseAgreementViewModel: a tap on txtAccept calls acceptClicked and a tap on txtCancel
 * calls cancelClicked. The constructor maps 21 view slots, stores them through the superclass,
 * keeps the root ConstraintLayout privately and marks the binding dirty. setViewmodel and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later takes the
 * flags under the lock and installs or removes both listeners together. Each click target has its
 * own cached listener class, repointed at the current model on every pass.
 */
package com.torvovel.patientapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvovel.patientapp.R;

public class KotAcceptLicenseAgreementActivityBindingImpl extends KotAcceptLicenseAgreementActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids cover slots 3 to 20; slots 0 to 2 (the root, txtCancel and txtAccept) have no
        // entry because they are located by binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guidelineStart, 3);
        sViewsWithIds.put(R.id.guidelineEnd, 4);
        sViewsWithIds.put(R.id.ivTorvovel, 5);
        sViewsWithIds.put(R.id.endUserAgreementHdr, 6);
        sViewsWithIds.put(R.id.sv_scroll, 7);
        sViewsWithIds.put(R.id.rl_agree, 8);
        sViewsWithIds.put(R.id.tvCamera, 9);
        sViewsWithIds.put(R.id.tvCameraDetails, 10);
        sViewsWithIds.put(R.id.tvDeviceLocation, 11);
        sViewsWithIds.put(R.id.tvDeviceLocationDetails, 12);
        sViewsWithIds.put(R.id.tvMicrophone, 13);
        sViewsWithIds.put(R.id.tvMicrophoneDetails, 14);
        sViewsWithIds.put(R.id.tvStorage, 15);
        sViewsWithIds.put(R.id.tvStorageDetails, 16);
        sViewsWithIds.put(R.id.tvTelephone, 17);
        sViewsWithIds.put(R.id.tvTelephoneDetails, 18);
        sViewsWithIds.put(R.id.tvLicenceAgreement, 19);
        sViewsWithIds.put(R.id.layout_next_previous_btn, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mViewmodelCancelClickedAndroidViewViewOnClickListener;
    /**
     * One listener per click target, created on the first bind that has a non-null model and
     * reused afterwards.
     */
    @Nullable
    private OnClickListenerImpl1 mViewmodelAcceptClickedAndroidViewViewOnClickListener;

    public KotAcceptLicenseAgreementActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots, indices 0 to 20, as read by the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private KotAcceptLicenseAgreementActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the superclass parameter order, so the indices jump:
        // endUserAgreementHdr is slot 6, tvLicenceAgreement is slot 19, and txtAccept and
        // txtCancel take slots 2 and 1 in that order. The 0 means no observable fields are
        // tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root is slot 0 of the same array, cast to its layout type.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags of the three tag-located views now that they are mapped;
        // setRootTag then links the root to this binding.
        this.mboundView0.setTag(null);
        this.txtAccept.setTag(null);
        this.txtCancel.setTag(null);
        setRootTag(root);
        // The field initializer has already run, so its all-ones value is overwritten here with
        // 0x2, which schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags, so a pending 0x1 is lost; no rebind is missed, because the
                // 0x3 mask in executeBindings rebinds for either bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the only accepted variable id; other ids return false with nothing changed.
        if (3 == variableId) {
            setViewmodel((com.torvovel.patientapp.kotlinmvvm.ui.activity.acceptlicenseagreement.AcceptLicenseAgreementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.torvovel.patientapp.kotlinmvvm.ui.activity.acceptlicenseagreement.AcceptLicenseAgreementViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Shares the lock with executeBindings, so the bit is either caught by the snapshot of
            // a bind in progress or left for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 3, then asks the base class to schedule executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one step; bits set while the bind runs trigger a later
        // pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torvovel.patientapp.kotlinmvvm.ui.activity.acceptlicenseagreement.AcceptLicenseAgreementViewModel viewmodel = mViewmodel;
        android.view.View.OnClickListener viewmodelCancelClickedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewmodelAcceptClickedAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves both listeners null, so both click handlers are removed
                // below.
                if (viewmodel != null) {
                    // read viewmodel::cancelClicked
                    OnClickListenerImpl viewmodelCancelClickedAndroidViewViewOnClickListenerTemp = (mViewmodelCancelClickedAndroidViewViewOnClickListener == null) ? null : mViewmodelCancelClickedAndroidViewViewOnClickListener;
                    // The reuse-or-create step keeps a single OnClickListenerImpl per binding;
                    // setValue points it at the current model and returns it.
                    viewmodelCancelClickedAndroidViewViewOnClickListener = ((viewmodelCancelClickedAndroidViewViewOnClickListenerTemp == null) ? (mViewmodelCancelClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : viewmodelCancelClickedAndroidViewViewOnClickListenerTemp).setValue(viewmodel);
                    // read viewmodel::acceptClicked
                    OnClickListenerImpl1 viewmodelAcceptClickedAndroidViewViewOnClickListenerTemp = (mViewmodelAcceptClickedAndroidViewViewOnClickListener == null) ? null : mViewmodelAcceptClickedAndroidViewViewOnClickListener;
                    // The same pattern with a separate class, since this listener calls a
                    // different model method.
                    viewmodelAcceptClickedAndroidViewViewOnClickListener = ((viewmodelAcceptClickedAndroidViewViewOnClickListenerTemp == null) ? (mViewmodelAcceptClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : viewmodelAcceptClickedAndroidViewViewOnClickListenerTemp).setValue(viewmodel);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views are updated in the same pass, so they always refer to the same model.
            this.txtAccept.setOnClickListener(viewmodelAcceptClickedAndroidViewViewOnClickListener);
            this.txtCancel.setOnClickListener(viewmodelCancelClickedAndroidViewViewOnClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.torvovel.patientapp.kotlinmvvm.ui.activity.acceptlicenseagreement.AcceptLicenseAgreementViewModel value;
        public OnClickListenerImpl setValue(com.torvovel.patientapp.kotlinmvvm.ui.activity.acceptlicenseagreement.AcceptLicenseAgreementViewModel value) {
            this.value = value;
            // Returning null for a null model makes executeBindings install no listener rather
            // than one with no model to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the tapped view to cancelClicked; value is non-null here, because this
            // listener is only installed after setValue received a non-null model.
            this.value.cancelClicked(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.torvovel.patientapp.kotlinmvvm.ui.activity.acceptlicenseagreement.AcceptLicenseAgreementViewModel value;
        public OnClickListenerImpl1 setValue(com.torvovel.patientapp.kotlinmvvm.ui.activity.acceptlicenseagreement.AcceptLicenseAgreementViewModel value) {
            this.value = value;
            // Follows the same null rule as OnClickListenerImpl.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to acceptClicked.
            this.value.acceptClicked(arg0); 
        }
    }
}
