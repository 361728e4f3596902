/*
 * Keeps the patient registration screen's views and a RegistrationViewModel in step in both
 * directions. Setting the view model or invalidating sets bits in mDirtyFlags and requests a
 * rebind. executeBindings then takes a snapshot of those bits, reads text values and listener
 * stubs from the view model, and applies them to the edit fields, date views, profile image,
 * button and gender radio group. User edits flow back through the InverseBindingListener fields,
 * which copy each field's text, or the checked radio id, into the view model. The checked radio
 * value is a MutableLiveData observed under local field slot 0, so a change to it re-runs only the
 * radio part of the binding.
 */
package com.torvovel.patientapp.databinding;

import android.text.Editable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel;

public class ActivityPatientRegistrationBindingImpl extends ActivityPatientRegistrationBinding  {

    /**
     * There are no included layouts, so this stays null and mapBindings looks only at views
     * declared directly in this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no binding expression to their slots in the bindings array.
     * The views that do carry expressions use slots 0 to 13, as the constructor reads them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put pairs an id with an index into the 53-entry array that mapBindings fills. The
        // constructor reads the same indexes, so the two lists must change together. For example,
        // nameLbl goes to slot 15, and the constructor casts bindings[15] to a TextView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nameContLl, 14);
        sViewsWithIds.put(R.id.nameLbl, 15);
        sViewsWithIds.put(R.id.nameErrorTv, 16);
        sViewsWithIds.put(R.id.dobContLl, 17);
        sViewsWithIds.put(R.id.dobLbl, 18);
        sViewsWithIds.put(R.id.dobTv, 19);
        sViewsWithIds.put(R.id.dobIv, 20);
        sViewsWithIds.put(R.id.dobErrorTv, 21);
        sViewsWithIds.put(R.id.genderll, 22);
        sViewsWithIds.put(R.id.male, 23);
        sViewsWithIds.put(R.id.female, 24);
        sViewsWithIds.put(R.id.femaleLl, 25);
        sViewsWithIds.put(R.id.femaleIv, 26);
        sViewsWithIds.put(R.id.femaleTv, 27);
        sViewsWithIds.put(R.id.maleLl, 28);
        sViewsWithIds.put(R.id.maleIv, 29);
        sViewsWithIds.put(R.id.maleTv, 30);
        sViewsWithIds.put(R.id.genderErrorTv, 31);
        sViewsWithIds.put(R.id.emailContLl, 32);
        sViewsWithIds.put(R.id.emailTv, 33);
        sViewsWithIds.put(R.id.emailErrorTv, 34);
        sViewsWithIds.put(R.id.phoneContLl, 35);
        sViewsWithIds.put(R.id.phoneTv, 36);
        sViewsWithIds.put(R.id.cellPhoneTxt, 37);
        sViewsWithIds.put(R.id.addressContLl, 38);
        sViewsWithIds.put(R.id.addressLbl, 39);
        sViewsWithIds.put(R.id.addressErrorTv, 40);
        sViewsWithIds.put(R.id.cityContLl, 41);
        sViewsWithIds.put(R.id.cityLbl, 42);
        sViewsWithIds.put(R.id.cityErrorTv, 43);
        sViewsWithIds.put(R.id.stateContLl, 44);
        sViewsWithIds.put(R.id.tvState, 45);
        sViewsWithIds.put(R.id.stateErrorTv, 46);
        sViewsWithIds.put(R.id.pincodeContLl, 47);
        sViewsWithIds.put(R.id.tvzipcode, 48);
        sViewsWithIds.put(R.id.pincodeErrorTv, 49);
        sViewsWithIds.put(R.id.countryContLl, 50);
        sViewsWithIds.put(R.id.tvSelectCountry, 51);
        sViewsWithIds.put(R.id.countryErrorTv, 52);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private AfterTextChangedImpl mViewmodelPtEmailWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    /**
     * Each listener stub field is created on the first bind that has a view model, and then reused
     * on later rebinds. Only the view model reference inside it is swapped, through setValue.
     */
    @Nullable
    private OnClickListenerImpl mViewmodelOnDobDateClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mViewmodelOnProfileImgClickAndroidViewViewOnClickListener;
    @Nullable
    private AfterTextChangedImpl1 mViewmodelPtStateWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    @Nullable
    private OnClickListenerImpl2 mViewmodelOnDoneBtnClickAndroidViewViewOnClickListener;
    @Nullable
    private AfterTextChangedImpl2 mViewmodelPtCityWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    @Nullable
    private AfterTextChangedImpl3 mViewmodelPtCountryWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    @Nullable
    private AfterTextChangedImpl4 mViewmodelPtAddressWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    @Nullable
    private OnClickListenerImpl3 mViewmodelOnDobYearClickAndroidViewViewOnClickListener;
    @Nullable
    private AfterTextChangedImpl5 mViewmodelPtPincodeWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    @Nullable
    private OnClickListenerImpl4 mViewmodelOnDobMonthClickAndroidViewViewOnClickListener;
    @Nullable
    private AfterTextChangedImpl6 mViewmodelPtNameWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    // Inverse Binding Event Handlers
    private InverseBindingListener emailTxtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.patientEmail
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(emailTxt);
            // Reads mViewmodel once into a local so the null check and the call use the same
            // object. With no view model the edit is dropped and nothing is stored.
            RegistrationViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                // Stores the field's current text, read by TextViewBindingAdapter.getTextString,
                // into the view model after each change. executeBindings attaches this listener to
                // emailTxt together with the email watcher stub.
                viewmodel.setPatientEmail(callbackArg_0);
            }
        }
    };
    /**
     * Same pattern as the email listener: etCountry's text goes to setPatientCountry, or nowhere
     * when no view model is set.
     */
    private InverseBindingListener etCountryandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.patientCountry
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etCountry);
            RegistrationViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                viewmodel.setPatientCountry(callbackArg_0);
            }
        }
    };
    /**
     * Same pattern: etState's text goes to setPatientState.
     */
    private InverseBindingListener etStateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.patientState
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etState);
            RegistrationViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                viewmodel.setPatientState(callbackArg_0);
            }
        }
    };
    /**
     * Same pattern: etZipcode's text goes to setPatientPincode.
     */
    private InverseBindingListener etZipcodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.patientPincode
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etZipcode);
            RegistrationViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                viewmodel.setPatientPincode(callbackArg_0);
            }
        }
    };
    /**
     * Copies the radio group's checked id into the view model's LiveData. The group reports -1
     * when nothing is checked, and that value is stored as it is.
     */
    private InverseBindingListener genderLayoutandroidCheckedButtonAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.radioChecked.getValue()
            int callbackArg_0 = genderLayout.getCheckedRadioButtonId();
            RegistrationViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                // Either the view model or its LiveData may be null, and either one skips the
                // write. A successful setValue notifies the binding's own observer at slot 0,
                // which sets flag 0x1 and schedules setCheckedButton with the id just chosen.
                MutableLiveData<java.lang.Integer> viewmodelRadioChecked = viewmodel.getRadio_checked();
                if (viewmodelRadioChecked != null) {
                    viewmodelRadioChecked.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern: ptAddressTxt's text goes to setPatientAddress.
     */
    private InverseBindingListener ptAddressTxtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.patientAddress
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(ptAddressTxt);
            RegistrationViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                viewmodel.setPatientAddress(callbackArg_0);
            }
        }
    };
    /**
     * Same pattern: ptCityTxt's text goes to setPatientCity.
     */
    private InverseBindingListener ptCityTxtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.patientCity
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(ptCityTxt);
            RegistrationViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                viewmodel.setPatientCity(callbackArg_0);
            }
        }
    };
    /**
     * Same pattern: ptNameTxt's text goes to setPatientName.
     */
    private InverseBindingListener ptNameTxtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.patientName
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(ptNameTxt);
            RegistrationViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                viewmodel.setPatientName(callbackArg_0);
            }
        }
    };

    /**
     * mapBindings walks the view tree under root and fills a 53-entry array, one slot per index
     * used in sViewsWithIds or by a bound view. Slot 0 holds the root LinearLayout. The private
     * constructor then casts each slot to its view type.
     */
    public ActivityPatientRegistrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    private ActivityPatientRegistrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of this argument list must match the parameter order of the superclass
        // constructor, or views land in the wrong fields. The 1 is the count of observed local
        // fields, which here is only the radio LiveData at slot 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[13]
            , (android.widget.EditText) bindings[37]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[42]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.TextView) bindings[52]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (android.widget.RadioButton) bindings[24]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[31]
            , (android.widget.RadioGroup) bindings[6]
            , (android.widget.LinearLayout) bindings[22]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.TextView) bindings[30]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.TextView) bindings[49]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[48]
            );
        // Clears the tags that mapBindings used to find the bound views, leaving those tags free
        // for other use.
        this.btnAccept.setTag(null);
        this.emailTxt.setTag(null);
        this.etCountry.setTag(null);
        this.etState.setTag(null);
        this.etZipcode.setTag(null);
        this.genderLayout.setTag(null);
        this.ivUserImage.setTag(null);
        // The root layout is held in this class's own field, mboundView0.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ptAddressTxt.setTag(null);
        this.ptCityTxt.setTag(null);
        this.ptNameTxt.setTag(null);
        this.tvDobDd.setTag(null);
        this.tvDobMm.setTag(null);
        this.tvDobYY.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Sets flag 0x4 and requests the first rebind. invalidateAll is the only place that sets
        // this flag, so the radio group's listener is wired after construction and again after any
        // later invalidateAll call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone passes every mask in executeBindings (0x7,
                // 0x6 and 0x4), so a full rebind follows without needing the other bits.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings to run later rather than running it inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including a field change that has not been executed yet.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles only variable id 3, the same id that setViewmodel reports. A value of another type
     * under that id makes the cast throw ClassCastException. Any other id returns false, so
     * callers can tell the variable was not taken.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewmodel((com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel Viewmodel) {
        // Null is allowed. The next executeBindings then clears every bound text and click
        // listener and stops observing the radio LiveData.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Flag 0x2 makes executeBindings re-read all text, listeners and the radio LiveData,
            // but it does not rewire the radio listener. For example, after construction the bits
            // are 0x4; calling setViewmodel before the first pass leaves 0x6, so all blocks run
            // once.
            mDirtyFlags |= 0x2L;
        }
        // Tells property observers of this binding that variable 3 changed, then schedules the
        // rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Called when an observed field reports a change. Slot 0 is the radio LiveData registered in
     * executeBindings; changes from any other slot are ignored and return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelRadioChecked((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change. For it, the method sets flag 0x1 and returns true, which
     * makes the caller request a rebind. Any other fieldId leaves the flags alone.
     */
    private boolean onChangeViewmodelRadioChecked(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelRadioChecked, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Applies pending changes in three masked groups chosen from the dirty snapshot. For example,
     * a LiveData update alone leaves 0x1, which passes 0x7 but not 0x6 or 0x4. In that case only
     * the radio value is re-read and setCheckedButton runs, while text fields and listeners keep
     * their last values.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so bits set while this pass runs are kept
        // for the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals start as null or 0. With no view model they stay that way, so the setters
        // below clear the text and detach the handlers on every bound view.
        java.lang.String viewmodelPatientCity = null;
        int viewmodelGetRadioCheckedGetValueJavaLangInteger = 0;
        java.lang.String viewmodelGetPatientAddress = null;
        com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelGetPatientEmail = null;
        java.lang.String viewmodelGetPatientPincode = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewmodelRadioChecked = null;
        AfterTextChangedImpl2 viewModelPtCityWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;
        java.lang.String viewmodelGetPatientCountry = null;
        AfterTextChangedImpl5 viewModelPtPincodeWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;
        AfterTextChangedImpl6 viewModelPtNameWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;
        OnClickListenerImpl2 viewModelOnDoneBtnClickAndroidViewViewOnClickListener = null;
        AfterTextChangedImpl1 viewModelPtStateWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;
        AfterTextChangedImpl viewModelPtEmailWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;
        OnClickListenerImpl3 viewModelOnDobYearClickAndroidViewViewOnClickListener = null;
        java.lang.String viewmodelGetPatientState = null;
        OnClickListenerImpl viewModelOnDobDateClickAndroidViewViewOnClickListener = null;
        java.lang.Integer viewmodelRadioCheckedGetValue = null;
        OnClickListenerImpl4 viewModelOnDobMonthClickAndroidViewViewOnClickListener = null;
        AfterTextChangedImpl4 viewModelPtAddressWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;
        AfterTextChangedImpl3 viewModelPtCountryWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;
        OnClickListenerImpl1 viewModelOnProfileImgClickAndroidViewViewOnClickListener = null;
        java.lang.String viewmodelGetPatientName = null;

        // Any bit means the radio LiveData must be looked up again, because a new view model or a
        // full rebind can change which LiveData instance is in use.
        if ((dirtyFlags & 0x7L) != 0) {


            // Text values and listener stubs depend only on the view model, so a LiveData change
            // alone skips these reads.
            if ((dirtyFlags & 0x6L) != 0) {
                    // Each stub's setValue returns the stub itself when given a non-null view
                    // model. A view therefore always receives a stub that points at the current
                    // view model, and the same stub objects are reused from pass to pass.
                    if (viewmodel != null) {
                        // read viewmodel::ptEmailWatcher
                        viewModelPtEmailWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = (((mViewmodelPtEmailWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) ? (mViewmodelPtEmailWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl()) : mViewmodelPtEmailWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged).setValue(viewmodel));
                        // read viewmodel.patientCity
                        viewmodelPatientCity = viewmodel.getPatientCity();
                        // read viewmodel.patientEmail
                        viewmodelGetPatientEmail = viewmodel.getPatientEmail();
                        // read viewmodel::onDobDateClick
                        viewModelOnDobDateClickAndroidViewViewOnClickListener = (((mViewmodelOnDobDateClickAndroidViewViewOnClickListener == null) ? (mViewmodelOnDobDateClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelOnDobDateClickAndroidViewViewOnClickListener).setValue(viewmodel));
                        // read viewmodel::onProfileImgClick
                        viewModelOnProfileImgClickAndroidViewViewOnClickListener = (((mViewmodelOnProfileImgClickAndroidViewViewOnClickListener == null) ? (mViewmodelOnProfileImgClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewmodelOnProfileImgClickAndroidViewViewOnClickListener).setValue(viewmodel));
                        // read viewmodel.patientAddress
                        viewmodelGetPatientAddress = viewmodel.getPatientAddress();
                        // read viewmodel.patientState
                        viewmodelGetPatientState = viewmodel.getPatientState();
                        // read viewmodel::ptStateWatcher
                        viewModelPtStateWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = (((mViewmodelPtStateWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) ? (mViewmodelPtStateWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl1()) : mViewmodelPtStateWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged).setValue(viewmodel));
                        // read viewmodel::ptCityWatcher
                        viewModelPtCityWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = (((mViewmodelPtCityWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) ? (mViewmodelPtCityWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl2()) : mViewmodelPtCityWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged).setValue(viewmodel));
                        // read viewmodel::ptCountryWatcher
                        viewModelPtCountryWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = (((mViewmodelPtCountryWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) ? (mViewmodelPtCountryWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl3()) : mViewmodelPtCountryWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged).setValue(viewmodel));
                        // read viewmodel.patientCountry
                        viewmodelGetPatientCountry = viewmodel.getPatientCountry();
                        // read viewmodel::ptAddressWatcher
                        viewModelPtAddressWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = (((mViewmodelPtAddressWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) ? (mViewmodelPtAddressWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl4()) : mViewmodelPtAddressWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged).setValue(viewmodel));
                        // read viewmodel.patientName
                        viewmodelGetPatientName = viewmodel.getPatientName();
                        // read viewmodel::onDoneBtnClick
                        viewModelOnDoneBtnClickAndroidViewViewOnClickListener = (((mViewmodelOnDoneBtnClickAndroidViewViewOnClickListener == null) ? (mViewmodelOnDoneBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewmodelOnDoneBtnClickAndroidViewViewOnClickListener).setValue(viewmodel));
                        // read viewmodel::onDobYearClick
                        viewModelOnDobYearClickAndroidViewViewOnClickListener = (((mViewmodelOnDobYearClickAndroidViewViewOnClickListener == null) ? (mViewmodelOnDobYearClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewmodelOnDobYearClickAndroidViewViewOnClickListener).setValue(viewmodel));
                        // read viewmodel::ptPincodeWatcher
                        viewModelPtPincodeWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = (((mViewmodelPtPincodeWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) ? (mViewmodelPtPincodeWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl5()) : mViewmodelPtPincodeWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged).setValue(viewmodel));
                        // read viewmodel::onDobMonthClick
                        viewModelOnDobMonthClickAndroidViewViewOnClickListener = (((mViewmodelOnDobMonthClickAndroidViewViewOnClickListener == null) ? (mViewmodelOnDobMonthClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewmodelOnDobMonthClickAndroidViewViewOnClickListener).setValue(viewmodel));
                        // read viewmodel.patientPincode
                        viewmodelGetPatientPincode = viewmodel.getPatientPincode();
                        // read viewmodel::ptNameWatcher
                        viewModelPtNameWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = (((mViewmodelPtNameWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) ? (mViewmodelPtNameWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl6()) : mViewmodelPtNameWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged).setValue(viewmodel));
                    }
            }


                // read viewmodel.radioChecked
                viewmodelRadioChecked = ((viewmodel != null) ? viewmodel.getRadio_checked() : null);

                // Moves the slot-0 observer to the current LiveData and drops any earlier one.
                // Passing null only unregisters, so a missing LiveData is no longer watched.
                updateLiveDataRegistration(0, viewmodelRadioChecked);


                // A null LiveData leaves the Integer null. The unboxing call below turns a null
                // Integer into 0, so a missing LiveData or an unset value asks the group to check
                // id 0.
                if (viewmodelRadioChecked != null) {
                    // read viewmodel.radioChecked.getValue()
                    viewmodelRadioCheckedGetValue = viewmodelRadioChecked.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.radioChecked.getValue())
                viewmodelGetRadioCheckedGetValueJavaLangInteger = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelRadioCheckedGetValue);
        }
        // Runs for a new view model (0x2) or a full rebind (0x4), but not for a radio LiveData
        // change alone.
        if ((dirtyFlags & 0x6L) != 0) {

            // The done button, profile image and the three date views each get a click stub that
            // forwards to the matching view model handler. The stub is null when there is no view
            // model.
            this.btnAccept.setOnClickListener(viewModelOnDoneBtnClickAndroidViewViewOnClickListener);
            // Each text field gets its value and then its watcher pair. The stub forwards
            // afterTextChanged to the view model's watcher method, and the inverse listener copies
            // the text back through the matching setter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailTxt, viewmodelGetPatientEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailTxt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, viewModelPtEmailWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged, emailTxtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCountry, viewmodelGetPatientCountry);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCountry, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, viewModelPtCountryWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged, etCountryandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etState, viewmodelGetPatientState);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etState, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, viewModelPtStateWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged, etStateandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etZipcode, viewmodelGetPatientPincode);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etZipcode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, viewModelPtPincodeWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged, etZipcodeandroidTextAttrChanged);
            // The profile image's clicks go to onProfileImgClick through the cached stub.
            this.ivUserImage.setOnClickListener(viewModelOnProfileImgClickAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ptAddressTxt, viewmodelGetPatientAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ptAddressTxt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, viewModelPtAddressWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged, ptAddressTxtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ptCityTxt, viewmodelPatientCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ptCityTxt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, viewModelPtCityWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged, ptCityTxtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ptNameTxt, viewmodelGetPatientName);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ptNameTxt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, viewModelPtNameWatcherAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged, ptNameTxtandroidTextAttrChanged);
            // tvDobDd, tvDobMm and tvDobYY each route clicks to their own view model handler.
            this.tvDobDd.setOnClickListener(viewModelOnDobDateClickAndroidViewViewOnClickListener);
            this.tvDobMm.setOnClickListener(viewModelOnDobMonthClickAndroidViewViewOnClickListener);
            this.tvDobYY.setOnClickListener(viewModelOnDobYearClickAndroidViewViewOnClickListener);
        }
        // Runs on any bit, so both a LiveData change and a view model change update the checked
        // button.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.genderLayout, viewmodelGetRadioCheckedGetValueJavaLangInteger);
        }
        // Entered only after invalidateAll, including the first pass after construction.
        if ((dirtyFlags & 0x4L) != 0) {

            // Wired only under flag 0x4. The listener reads mViewmodel each time it fires, so it
            // does not need re-wiring when the view model changes.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.genderLayout, (android.widget.RadioGroup.OnCheckedChangeListener)null, genderLayoutandroidCheckedButtonAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class AfterTextChangedImpl6 implements TextViewBindingAdapter.AfterTextChanged {
        /**
         * Holds the view model that afterTextChanged forwards to; executeBindings replaces it on
         * each pass.
         */
        private RegistrationViewModel value;
        /**
         * Returns null for a null view model, so executeBindings hands the view null instead of
         * this stub.
         */
        public AfterTextChangedImpl6 setValue(RegistrationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(Editable arg0) {
            // Passes the edited Editable for ptNameTxt to the view model's ptNameWatcher.
            this.value.ptNameWatcher(arg0);
        }
    }
    /**
     * Click stub attached to tvDobMm; it forwards the clicked view to onDobMonthClick.
     */
    public static class OnClickListenerImpl4 implements View.OnClickListener {
        private RegistrationViewModel value;
        /**
         * As with the text stubs, a null view model yields null, so no listener is set on the
         * view.
         */
        public OnClickListenerImpl4 setValue(RegistrationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onDobMonthClick(arg0);
        }
    }
    /**
     * Text stub for etZipcode; it forwards each Editable to ptPincodeWatcher.
     */
    public static class AfterTextChangedImpl5 implements TextViewBindingAdapter.AfterTextChanged {
        private RegistrationViewModel value;
        public AfterTextChangedImpl5 setValue(RegistrationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(Editable arg0) {
            this.value.ptPincodeWatcher(arg0);
        }
    }
    /**
     * Click stub attached to tvDobYY; it forwards to onDobYearClick.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private RegistrationViewModel value;
        public OnClickListenerImpl3 setValue(RegistrationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onDobYearClick(arg0);
        }
    }
    /**
     * Click stub attached to btnAccept; it forwards to onDoneBtnClick.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private RegistrationViewModel value;
        public OnClickListenerImpl2 setValue(RegistrationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onDoneBtnClick(arg0);
        }
    }
    /**
     * Text stub for ptAddressTxt; it forwards each Editable to ptAddressWatcher.
     */
    public static class AfterTextChangedImpl4 implements TextViewBindingAdapter.AfterTextChanged {
        private RegistrationViewModel value;
        public AfterTextChangedImpl4 setValue(RegistrationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(Editable arg0) {
            this.value.ptAddressWatcher(arg0);
        }
    }
    /**
     * Text stub for etCountry; it forwards each Editable to ptCountryWatcher.
     */
    public static class AfterTextChangedImpl3 implements TextViewBindingAdapter.AfterTextChanged {
        private RegistrationViewModel value;
        public AfterTextChangedImpl3 setValue(RegistrationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(Editable arg0) {
            this.value.ptCountryWatcher(arg0);
        }
    }
    /**
     * Text stub for ptCityTxt; it forwards each Editable to ptCityWatcher.
     */
    public static class AfterTextChangedImpl2 implements TextViewBindingAdapter.AfterTextChanged {
        private RegistrationViewModel value;
        public AfterTextChangedImpl2 setValue(RegistrationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(Editable arg0) {
            this.value.ptCityWatcher(arg0);
        }
    }
    /**
     * Text stub for etState; it forwards each Editable to ptStateWatcher.
     */
    public static class AfterTextChangedImpl1 implements TextViewBindingAdapter.AfterTextChanged {
        private RegistrationViewModel value;
        public AfterTextChangedImpl1 setValue(RegistrationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(Editable arg0) {
            this.value.ptStateWatcher(arg0);
        }
    }
    /**
     * Click stub attached to ivUserImage; it forwards to onProfileImgClick.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private RegistrationViewModel value;
        public OnClickListenerImpl1 setValue(RegistrationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onProfileImgClick(arg0);
        }
    }
    /**
     * Click stub attached to tvDobDd; it forwards to onDobDateClick.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private RegistrationViewModel value;
        public OnClickListenerImpl setValue(RegistrationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onDobDateClick(arg0);
        }
    }
    /**
     * Text stub for emailTxt; it forwards each Editable to ptEmailWatcher. It is paired with
     * emailTxtandroidTextAttrChanged, which stores the text itself.
     */
    public static class AfterTextChangedImpl implements TextViewBindingAdapter.AfterTextChanged {
        private RegistrationViewModel value;
        public AfterTextChangedImpl setValue(RegistrationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(Editable arg0) {
            this.value.ptEmailWatcher(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.radioChecked
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}
