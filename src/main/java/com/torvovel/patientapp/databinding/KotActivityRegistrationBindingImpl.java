/*
 * Connects the patient registration screen to a RegistrationViewModel. It finds the views in the
 * inflated layout and copies the view model's name, city, state and country strings into edit
 * fields. It selects the gender radio button from a LiveData integer and routes clicks and text
 * edits to view model methods. Edits in those four fields and in the radio group also flow back
 * through inverse listeners into the view model's setters or LiveData. Changes are recorded as
 * bits in mDirtyFlags, guarded by synchronizing on this, by setViewmodel, the LiveData callback
 * and invalidateAll, each of which then requests a rebind. executeBindings later takes and clears
 * those bits and updates only the views they cover.
 */
package com.torvovel.patientapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

/**
 * Tracks one bound variable, mViewmodel, and one observed local field, slot 0, which holds the
 * radio LiveData. The superclass view fields are filled from the bindings array in the private
 * constructor.
 */
public class KotActivityRegistrationBindingImpl extends KotActivityRegistrationBinding  {

    /**
     * Stays null because the layout mapped here has no included sub-layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array that mapBindings fills. Slots 12 to 30 are
        // found by id. Slots 0 to 11 are filled by mapBindings from the layout's own binding tags,
        // and are the views whose tags the constructor later clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lltop, 12);
        sViewsWithIds.put(R.id.llActionbar, 13);
        sViewsWithIds.put(R.id.cellPhoneTxt, 14);
        sViewsWithIds.put(R.id.nameLbl, 15);
        sViewsWithIds.put(R.id.tvGender, 16);
        sViewsWithIds.put(R.id.female, 17);
        sViewsWithIds.put(R.id.male, 18);
        sViewsWithIds.put(R.id.dobLbl, 19);
        sViewsWithIds.put(R.id.tvAddress, 20);
        sViewsWithIds.put(R.id.ptAddressTxt, 21);
        sViewsWithIds.put(R.id.tvEmail, 22);
        sViewsWithIds.put(R.id.emailTxt, 23);
        sViewsWithIds.put(R.id.tvzipcode, 24);
        sViewsWithIds.put(R.id.et_zipcode, 25);
        sViewsWithIds.put(R.id.cityLbl, 26);
        sViewsWithIds.put(R.id.tvState, 27);
        sViewsWithIds.put(R.id.tvCountry, 28);
        sViewsWithIds.put(R.id.llCamera, 29);
        // Slot 30 is the highest index, which is why the public constructor asks mapBindings for
        // 31 slots.
        sViewsWithIds.put(R.id.ivUserImage, 30);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl1 mViewmodelOnDobDateClickAndroidViewViewOnClickListener;
    /**
     * Caches one listener per click kind. Each is created on the first bind with a non-null view
     * model and afterwards only repointed at the current view model by setValue, so rebinding does
     * not allocate new listener objects.
     */
    private OnClickListenerImpl2 mViewmodelOnProfileImgClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewmodelOnDoneBtnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mViewmodelOnDobYearClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mViewmodelOnDobMonthClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl mViewmodelOnBackBtnClickAndroidViewViewOnClickListener;
    /**
     * Caches text callbacks the same way. AfterTextChangedImpl forwards to ptStateWatcher, Impl1
     * to ptCityWatcher, Impl2 to ptCountryWatcher and Impl3 to ptNameWatcher, so each field name
     * here must stay paired with the right Impl class.
     */
    private AfterTextChangedImpl mViewmodelPtStateWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    private AfterTextChangedImpl2 mViewmodelPtCountryWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    private AfterTextChangedImpl1 mViewmodelPtCityWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    private AfterTextChangedImpl3 mViewmodelPtNameWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;

    /**
     * mapBindings walks root and returns an array of 31 slots, which the private constructor casts
     * to concrete view types. The slot count and the id map must agree with the casts there, or a
     * view lands in the wrong field.
     */
    public KotActivityRegistrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private KotActivityRegistrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields this binding tracks, matching the single
        // LiveData registered at slot 0 in executeBindings. Each array slot is passed in the order
        // of the superclass constructor's parameters, so reordering these casts would assign views
        // to the wrong fields.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[19]
            , (android.widget.EditText) bindings[23]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[25]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[10]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[30]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[29]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.EditText) bindings[21]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[24]
            );
        // These views were located through their binding tags. Clearing the tags after mapping
        // leaves the tag free on each view.
        this.btnAccept.setTag(null);
        this.etCountry.setTag(null);
        this.etState.setTag(null);
        this.genderLayout.setTag(null);
        this.imgBack.setTag(null);
        this.ivCamera.setTag(null);
        // The root layout is held only here as a private field. No superclass field receives it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ptCityTxt.setTag(null);
        this.ptNameTxt.setTag(null);
        this.tvDobDd.setTag(null);
        this.tvDobMm.setTag(null);
        this.tvDobYY.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Requests the first full bind. Until executeBindings runs, the views show no view model
        // data and have no listeners from this class.
        invalidateAll();
    }

    /**
     * Marks everything for a rebind by setting only bit 0x4. executeBindings treats that bit as
     * covering every other update; for example, 0x4 & 0x6 = 4 and 0x4 & 0x7 = 4, so both update
     * blocks run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough, because a full rebind already covers
                // the narrower 0x1 and 0x2 bits.
                mDirtyFlags = 0x4L;
        }
        // Only schedules the rebind. The view updates happen later in executeBindings.
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set. The read is locked because the bits are
     * written under the same lock from setters, LiveData callbacks and invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 3 and passes the object to setViewmodel, which casts it. An object
     * of another type would fail that cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the "viewmodel" variable
        if (3 == variableId) {
            setViewmodel((com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel) variable);
        }
        else {
            // Any other id is rejected without changing state, so a caller can tell that this
            // layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted. The next executeBindings then sets every bound text and listener to null
     * and stops observing the radio LiveData.
     */
    public void setViewmodel(@Nullable com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x2 makes executeBindings reread all strings and listeners and the radio value,
            // but not reinstall the radio group's inverse listener.
            mDirtyFlags |= 0x2L;
        }
        // Notifies property id 3, the same id setVariable accepts, so observers of this binding
        // learn the view model changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Called by the observer that updateLiveDataRegistration attaches for local field 0. Returning
     * true means dirty bits were set and a rebind is needed. Any other local field id is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelRadioChecked((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Sets only bit 0x1, so the next executeBindings skips the text and listener block and updates
     * just the radio selection.
     */
    private boolean onChangeViewmodelRadioChecked(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelRadioChecked, int fieldId) {
        // 0 is the "all properties" field id
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes a snapshot of the dirty bits and clears them under the lock. A change that arrives
     * while the views are being updated therefore sets fresh bits and schedules another pass
     * instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null or 0. With no view model, the update blocks push null text
        // and null listeners, which clears what a previous view model had bound.
        java.lang.String viewmodelPatientCity = null;
        // Reads mViewmodel once, so the whole pass uses one view model even if setViewmodel runs
        // meanwhile.
        com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel viewmodel = mViewmodel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewmodelRadioChecked = null;
        int viewmodelRadioCheckedGetValue = 0;
        android.view.View.OnClickListener viewmodelOnBackBtnClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewmodelOnDobDateClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewmodelOnDobMonthClickAndroidViewViewOnClickListener = null;
        androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged viewmodelPtCityWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;
        androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged viewmodelPtCountryWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;
        android.view.View.OnClickListener viewmodelOnDobYearClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewmodelOnProfileImgClickAndroidViewViewOnClickListener = null;
        androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged viewmodelPtNameWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;
        android.view.View.OnClickListener viewmodelOnDoneBtnClickAndroidViewViewOnClickListener = null;
        java.lang.String viewmodelPatientCountry = null;
        java.lang.String viewmodelPatientState = null;
        androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged viewmodelPtStateWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;
        java.lang.String viewmodelPatientName = null;

        // Mask 0x7 matches any bit, so the radio LiveData is reread on every pass that has work.
        if ((dirtyFlags & 0x7L) != 0) {

            // Mask 0x6 matches a new view model or a full rebind. For example, with dirty bits 0x1
            // from a radio change, 0x1 & 0x6 = 0, and all string and listener reads are skipped.
            if ((dirtyFlags & 0x6L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.patientCity
                    viewmodelPatientCity = viewmodel.getPatientCity();
                    // Creates the cached listener if it is missing, then setValue repoints it at
                    // this view model and returns the same instance.
                    viewmodelOnBackBtnClickAndroidViewViewOnClickListener = (((mViewmodelOnBackBtnClickAndroidViewViewOnClickListener == null) ? (mViewmodelOnBackBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelOnBackBtnClickAndroidViewViewOnClickListener).setValue(viewmodel));
                    viewmodelOnDobDateClickAndroidViewViewOnClickListener = (((mViewmodelOnDobDateClickAndroidViewViewOnClickListener == null) ? (mViewmodelOnDobDateClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewmodelOnDobDateClickAndroidViewViewOnClickListener).setValue(viewmodel));
                    viewmodelOnDobMonthClickAndroidViewViewOnClickListener = (((mViewmodelOnDobMonthClickAndroidViewViewOnClickListener == null) ? (mViewmodelOnDobMonthClickAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mViewmodelOnDobMonthClickAndroidViewViewOnClickListener).setValue(viewmodel));
                    viewmodelPtCityWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = (((mViewmodelPtCityWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) ? (mViewmodelPtCityWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl1()) : mViewmodelPtCityWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged).setValue(viewmodel));
                    viewmodelPtCountryWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = (((mViewmodelPtCountryWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) ? (mViewmodelPtCountryWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl2()) : mViewmodelPtCountryWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged).setValue(viewmodel));
                    viewmodelOnDobYearClickAndroidViewViewOnClickListener = (((mViewmodelOnDobYearClickAndroidViewViewOnClickListener == null) ? (mViewmodelOnDobYearClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewmodelOnDobYearClickAndroidViewViewOnClickListener).setValue(viewmodel));
                    viewmodelOnProfileImgClickAndroidViewViewOnClickListener = (((mViewmodelOnProfileImgClickAndroidViewViewOnClickListener == null) ? (mViewmodelOnProfileImgClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewmodelOnProfileImgClickAndroidViewViewOnClickListener).setValue(viewmodel));
                    viewmodelPtNameWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = (((mViewmodelPtNameWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) ? (mViewmodelPtNameWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl3()) : mViewmodelPtNameWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged).setValue(viewmodel));
                    viewmodelOnDoneBtnClickAndroidViewViewOnClickListener = (((mViewmodelOnDoneBtnClickAndroidViewViewOnClickListener == null) ? (mViewmodelOnDoneBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewmodelOnDoneBtnClickAndroidViewViewOnClickListener).setValue(viewmodel));
                    // read viewmodel.patientCountry
                    viewmodelPatientCountry = viewmodel.getPatientCountry();
                    // read viewmodel.patientState
                    viewmodelPatientState = viewmodel.getPatientState();
                    // The state watcher is set up the same way as the others. It is read in the
                    // same pass as patientState so the field's text and its callback come from one
                    // view model.
                    viewmodelPtStateWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = (((mViewmodelPtStateWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) ? (mViewmodelPtStateWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl()) : mViewmodelPtStateWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged).setValue(viewmodel));
                    // read viewmodel.patientName
                    viewmodelPatientName = viewmodel.getPatientName();
                }
            }

            // The LiveData itself is fetched whenever any bit is set, because a new view model or
            // a full rebind may hand back a different LiveData object.
            if (viewmodel != null) {
                // read viewmodel.radioChecked
                viewmodelRadioChecked = viewmodel.getRadio_checked();
            }

            // Moves the slot 0 observer to the current LiveData, or drops it when that is null, so
            // changes route to onFieldChange case 0. Observing LiveData also needs a lifecycle
            // owner set on this binding. safeUnbox then turns a missing LiveData or a null value
            // into 0.
            updateLiveDataRegistration(0, viewmodelRadioChecked);

            // read viewmodel.radioChecked.getValue()
            viewmodelRadioCheckedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelRadioChecked != null ? viewmodelRadioChecked.getValue() : null);
        }

        // Runs for a new view model (0x2) or a full rebind (0x4). For dirty bits 0x2, 0x2 & 0x6 =
        // 2, so every text and listener is replaced, including with nulls when the view model is
        // null.
        if ((dirtyFlags & 0x6L) != 0) {

            // A null listener from setValue removes click handling from the button.
            this.btnAccept.setOnClickListener(viewmodelOnDoneBtnClickAndroidViewViewOnClickListener);
            // The adapter skips setting text that already matches, which keeps the cursor in place
            // and stops a write-back from looping through the watcher.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCountry, viewmodelPatientCountry);
            // Replaces any watcher this adapter earlier put on etCountry with one that calls the
            // view model's country callback after edits and fires etCountryandroidTextAttrChanged
            // on text changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCountry, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)viewmodelPtCountryWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged, etCountryandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etState, viewmodelPatientState);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etState, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)viewmodelPtStateWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged, etStateandroidTextAttrChanged);
            // Back and camera clicks go to onBackBtnClick and onProfileImgClick on the current
            // view model, or are removed when it is null.
            this.imgBack.setOnClickListener(viewmodelOnBackBtnClickAndroidViewViewOnClickListener);
            this.ivCamera.setOnClickListener(viewmodelOnProfileImgClickAndroidViewViewOnClickListener);
            // City and name follow the same pattern as country: set the text first, then install
            // the watcher that carries edits back.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ptCityTxt, viewmodelPatientCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ptCityTxt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)viewmodelPtCityWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged, ptCityTxtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ptNameTxt, viewmodelPatientName);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ptNameTxt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)viewmodelPtNameWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged, ptNameTxtandroidTextAttrChanged);
            // The three date-of-birth parts get separate listeners, forwarding to onDobDateClick,
            // onDobMonthClick and onDobYearClick.
            this.tvDobDd.setOnClickListener(viewmodelOnDobDateClickAndroidViewViewOnClickListener);
            this.tvDobMm.setOnClickListener(viewmodelOnDobMonthClickAndroidViewViewOnClickListener);
            this.tvDobYY.setOnClickListener(viewmodelOnDobYearClickAndroidViewViewOnClickListener);
        }
        // Runs for any bit, including a bare 0x1 from the LiveData. For example, when only
        // radioChecked changes, this is the only view update in the pass.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.genderLayout, viewmodelRadioCheckedGetValue);
        }
        // Only a full rebind reaches this. The inverse listener reads mViewmodel each time it
        // fires, so installing it once is enough, and for dirty bits 0x2, 0x2 & 0x4 = 0 skips it.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.genderLayout, (android.widget.RadioGroup.OnCheckedChangeListener)null, (androidx.databinding.InverseBindingListener)genderLayoutandroidCheckedButtonAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model to call. It is replaced on every rebind through setValue.
         */
        private com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel value;
        /**
         * Returns null instead of the listener when the view model is null. The caller then
         * installs no listener rather than one that would call a method on null.
         */
        public OnClickListenerImpl setValue(com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the view model's back-button handler.
            value.onBackBtnClick(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks to onDobDateClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel value;
        public OnClickListenerImpl1 setValue(com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onDobDateClick(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks to onProfileImgClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel value;
        public OnClickListenerImpl2 setValue(com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onProfileImgClick(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks to onDoneBtnClick, which the accept button uses.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel value;
        public OnClickListenerImpl3 setValue(com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onDoneBtnClick(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks to onDobYearClick.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel value;
        public OnClickListenerImpl4 setValue(com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onDobYearClick(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks to onDobMonthClick.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel value;
        public OnClickListenerImpl5 setValue(com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onDobMonthClick(arg0); 
        }
    }
    /**
     * Text callback for the state field. It passes the edited Editable to ptStateWatcher, and its
     * setValue returns null for a null view model, like the click listeners.
     */
    public static class AfterTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel value;
        public AfterTextChangedImpl setValue(com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            value.ptStateWatcher(arg0); 
        }
    }
    /**
     * Text callback for the city field, forwarding to ptCityWatcher.
     */
    public static class AfterTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel value;
        public AfterTextChangedImpl1 setValue(com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            value.ptCityWatcher(arg0); 
        }
    }
    /**
     * Text callback for the country field, forwarding to ptCountryWatcher.
     */
    public static class AfterTextChangedImpl2 implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel value;
        public AfterTextChangedImpl2 setValue(com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            value.ptCountryWatcher(arg0); 
        }
    }
    /**
     * Text callback for the name field, forwarding to ptNameWatcher.
     */
    public static class AfterTextChangedImpl3 implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel value;
        public AfterTextChangedImpl3 setValue(com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            value.ptNameWatcher(arg0); 
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etCountryandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fired by the watcher installed on etCountry. It reads the field's current text as a
        // String and writes it to the view model, so typing updates patientCountry without a
        // separate save step.
        @Override
        public void onChange() {
            // Inverse of viewmodel.patientCountry
            //         is viewmodel.setPatientCountry((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCountry);
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel viewmodel = mViewmodel;



            // Uses mViewmodel as it is when the event fires, not as it was at bind time. With no
            // view model the edit is simply not stored.
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {




                viewmodel.setPatientCountry(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same write-back for etState into setPatientState.
     */
    private androidx.databinding.InverseBindingListener etStateandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.patientState
            //         is viewmodel.setPatientState((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etState);
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel viewmodel = mViewmodel;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {




                viewmodel.setPatientState(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Fired by the radio group listener installed once in executeBindings. It copies the checked
     * button id into the radioChecked LiveData; RadioGroup reports -1 when nothing is checked.
     */
    private androidx.databinding.InverseBindingListener genderLayoutandroidCheckedButtonAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.radioChecked
            //         is viewmodel.getRadio_checked().setValue((int) callbackArg_0)
            int callbackArg_0 = genderLayout.getCheckedRadioButtonId();
            // viewmodel
            com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.radioChecked
            androidx.lifecycle.MutableLiveData<java.lang.Integer> viewmodelRadioChecked = null;
            // viewmodel.radioChecked != null
            boolean viewmodelRadioCheckedJavaLangObjectNull = false;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                // Both the view model and its LiveData must be present; either being null drops
                // the change.
                viewmodelRadioChecked = viewmodel.getRadio_checked();

                viewmodelRadioCheckedJavaLangObjectNull = (viewmodelRadioChecked) != (null);
                if (viewmodelRadioCheckedJavaLangObjectNull) {






                    // Setting the LiveData notifies the slot 0 observer, setting bit 0x1. The
                    // resulting setCheckedButton receives the id that is already checked, which
                    // the adapter leaves unchanged, so the loop stops there.
                    viewmodelRadioChecked.setValue(((int) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back for ptCityTxt into setPatientCity.
     */
    private androidx.databinding.InverseBindingListener ptCityTxtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.patientCity
            //         is viewmodel.setPatientCity((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ptCityTxt);
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel viewmodel = mViewmodel;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {




                viewmodel.setPatientCity(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same write-back for ptNameTxt into setPatientName.
     */
    private androidx.databinding.InverseBindingListener ptNameTxtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.patientName
            //         is viewmodel.setPatientName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ptNameTxt);
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel viewmodel = mViewmodel;



            // When mViewmodel is null the typed name is not stored anywhere. It reappears in the
            // view model only after a non-null view model is set and the user edits again.
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {




                viewmodel.setPatientName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.radioChecked
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}
