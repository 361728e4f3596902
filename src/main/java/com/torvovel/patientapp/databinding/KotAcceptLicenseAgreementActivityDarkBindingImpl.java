/*
 * Binds the dark licence-agreement screen to an AcceptLicenseAgreementViewModel, so that taps on
 * txtAccept and txtCancel call the view model's acceptClicked and cancelClicked. The public
 * constructor resolves the layout's views into a 21-slot array and passes them to the superclass,
 * then starts a full rebind. setViewmodel marks bit 0 dirty and asks for a rebind. executeBindings
 * takes the dirty bits and attaches or clears the two click listeners. The two listener classes
 * are cached and reused, and each rebind only points them at the current view model.
 */
package com.torvovel.patientapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvovel.patientapp.R;

public class KotAcceptLicenseAgreementActivityDarkBindingImpl extends KotAcceptLicenseAgreementActivityDarkBinding {

    /**
     * No included layouts, so mapBindings receives a null include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array, covering slots 3 to 20 only; slots 0 to 2
        // are the root and the two bound text views, which mapBindings finds from the layout's own
        // binding tags.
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
     * Both listener objects are created on first use and kept, so later rebinds swap the view
     * model inside them instead of allocating new ones.
     */
    @Nullable
    private OnClickListenerImpl1 mViewmodelAcceptClickedAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root's view tree once and fills a 21-slot array, which must be as
     * large as the highest slot index (20) plus one.
     */
    public KotAcceptLicenseAgreementActivityDarkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private KotAcceptLicenseAgreementActivityDarkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are watched, which is why
        // onFieldChange always returns false. The casts are positional and must follow the
        // superclass constructor's parameter order.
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
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root and the two text views were found by their binding tags; clearing those tags
        // frees them once mapping is done.
        this.mboundView0.setTag(null);
        this.txtAccept.setTag(null);
        this.txtCancel.setTag(null);
        // Stores this binding on the root view, so a later lookup from that view returns this
        // instance.
        setRootTag(root);
        // Runs last, after every view field is assigned, because the rebind it schedules reads
        // txtAccept and txtCancel.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 means rebind everything. It replaces the all-ones starting value with the
                // one bit that executeBindings' 0x3 mask needs.
                mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 is the viewmodel variable, the same id that setViewmodel passes to
        // notifyPropertyChanged. Any other id returns false, telling the caller that this binding
        // has no such variable.
        if (3 == variableId) {
            setViewmodel((com.torvovel.patientapp.kotlinmvvm.ui.activity.acceptlicenseagreement.AcceptLicenseAgreementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.torvovel.patientapp.kotlinmvvm.ui.activity.acceptlicenseagreement.AcceptLicenseAgreementViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // The bit is set under the lock because executeBindings reads and clears mDirtyFlags
            // as one step under the same lock.
            mDirtyFlags |= 0x1L;
        }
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
        synchronized(this) {
            // Snapshot and clear together, so a setViewmodel that arrives during this pass sets a
            // fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so both listeners in this pass use the same view model even if
        // mViewmodel changes meanwhile.
        com.torvovel.patientapp.kotlinmvvm.ui.activity.acceptlicenseagreement.AcceptLicenseAgreementViewModel viewmodel = mViewmodel;
        android.view.View.OnClickListener viewmodelCancelClickedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewmodelAcceptClickedAndroidViewViewOnClickListener = null;

        // True for a new view model (0x1), a full rebind (0x2) or both. For example, flags 0x2
        // after the constructor give 0x2 & 0x3 = 2, so the listeners are built.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null view model both locals stay null, and the setOnClickListener calls
                // below remove any earlier listener. The cached listener objects keep their old
                // value, but they are no longer attached.
                if (viewmodel != null) {
                    // read viewmodel::cancelClicked
                    viewmodelCancelClickedAndroidViewViewOnClickListener = (((mViewmodelCancelClickedAndroidViewViewOnClickListener == null) ? (mViewmodelCancelClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelCancelClickedAndroidViewViewOnClickListener).setValue(viewmodel));
                    // read viewmodel::acceptClicked
                    viewmodelAcceptClickedAndroidViewViewOnClickListener = (((mViewmodelAcceptClickedAndroidViewViewOnClickListener == null) ? (mViewmodelAcceptClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewmodelAcceptClickedAndroidViewViewOnClickListener).setValue(viewmodel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.txtAccept.setOnClickListener(viewmodelAcceptClickedAndroidViewViewOnClickListener);
            this.txtCancel.setOnClickListener(viewmodelCancelClickedAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.torvovel.patientapp.kotlinmvvm.ui.activity.acceptlicenseagreement.AcceptLicenseAgreementViewModel value;
        /**
         * Returns null for a null value, so the caller attaches no listener instead of one that
         * would call into null.
         */
        public OnClickListenerImpl setValue(com.torvovel.patientapp.kotlinmvvm.ui.activity.acceptlicenseagreement.AcceptLicenseAgreementViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Runs only while attached, and attachment happens only when setValue returned this
            // for a non-null value.
            this.value.cancelClicked(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but it forwards the tap to acceptClicked.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.torvovel.patientapp.kotlinmvvm.ui.activity.acceptlicenseagreement.AcceptLicenseAgreementViewModel value;
        public OnClickListenerImpl1 setValue(com.torvovel.patientapp.kotlinmvvm.ui.activity.acceptlicenseagreement.AcceptLicenseAgreementViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.acceptClicked(arg0); 
        }
    }
    // dirty flag: bit 0 (0x1L) viewmodel changed, bit 1 (0x2L) full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
