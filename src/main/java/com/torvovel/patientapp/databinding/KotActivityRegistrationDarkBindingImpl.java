/*
 * Connects a registration screen layout to a RegistrationViewModel. It finds the layout's views
 * once. Each binding pass then copies the view model's name, city, state, country and gender into
 * the views and wires clicks and text edits back to the view model. One dirty-flag word, guarded
 * by synchronized(this), records what changed. setViewmodel, the observed radio_checked LiveData
 * and invalidateAll each set a bit and request a rebind; executeBindings later reads and clears
 * the word and refreshes only the views those bits cover. Inverse listeners carry user edits the
 * other way, into the view model's setters and LiveData.
 */
package com.torvovel.patientapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel;

/**
 * Binding for the dark registration layout. View fields such as btnAccept, etCountry and
 * genderLayout are held by the superclass and filled from the bindings array in the private
 * constructor.
 */
public class KotActivityRegistrationDarkBindingImpl extends KotActivityRegistrationDarkBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are bound, so mapBindings receives null here.
        sIncludes = null;
        // Maps each view id that carries no binding expression to its slot in the bindings array.
        // The constructor reads slots 11 to 31 to pass plain references such as the toolbar and
        // guidelines to the superclass. Slot 0 holds the root, and slots 1 to 10 hold the views
        // updated in executeBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guidelineStart, 11);
        sViewsWithIds.put(R.id.guidelineEnd, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.cellPhoneTxt, 14);
        sViewsWithIds.put(R.id.viewline, 15);
        sViewsWithIds.put(R.id.llCamera, 16);
        sViewsWithIds.put(R.id.ivUserImage, 17);
        sViewsWithIds.put(R.id.nameLbl, 18);
        sViewsWithIds.put(R.id.tvGender, 19);
        sViewsWithIds.put(R.id.female, 20);
        sViewsWithIds.put(R.id.male, 21);
        sViewsWithIds.put(R.id.dobLbl, 22);
        sViewsWithIds.put(R.id.addressLbl, 23);
        sViewsWithIds.put(R.id.ptAddressTxt, 24);
        sViewsWithIds.put(R.id.emailLbl, 25);
        sViewsWithIds.put(R.id.emailTxt, 26);
        sViewsWithIds.put(R.id.tvzipcode, 27);
        sViewsWithIds.put(R.id.et_zipcode, 28);
        sViewsWithIds.put(R.id.cityLbl, 29);
        sViewsWithIds.put(R.id.tvState, 30);
        sViewsWithIds.put(R.id.tv_country, 31);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private AfterTextChangedImpl2 viewmodelPtCountryWatcherProvider;
    /**
     * Cached listener stubs, one per view model method reference. Each stub is created on the
     * first pass that has a view model and afterwards only re-pointed via setValue, so a view
     * keeps the same listener object across rebinds.
     */
    private OnClickListenerImpl1 viewmodelProfileImgClickProvider;
    private AfterTextChangedImpl viewmodelPtStateWatcherProvider;
    private OnClickListenerImpl viewmodelDobDateClickProvider;
    private AfterTextChangedImpl3 viewmodelPtNameWatcherProvider;
    private OnClickListenerImpl4 viewmodelDobMonthClickProvider;
    private OnClickListenerImpl3 viewmodelDobYearClickProvider;
    private OnClickListenerImpl2 viewmodelDoneBtnClickProvider;
    private AfterTextChangedImpl1 viewmodelPtCityWatcherProvider;

    /**
     * Entry point for inflating code. mapBindings walks the view tree into an array of 32 slots,
     * with index 0 for the root, and the private constructor below unpacks it.
     */
    public KotActivityRegistrationDarkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private  KotActivityRegistrationDarkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed here gives one observed-field slot, the one used as localFieldId 0 for
        // radio_checked in updateLiveDataRegistration and onFieldChange. Each cast must match the
        // view type in the layout, or construction fails with ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[23]
            , (android.widget.Button) bindings[10]
            , (android.widget.EditText) bindings[14]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.EditText) bindings[26]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[28]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.RadioGroup) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (android.widget.EditText) bindings[24]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[27]
            , (android.view.View) bindings[15]
            );
        // Clearing the tags removes the markers used to locate bound views during mapping, so
        // these views carry no leftover tag.
        this.btnAccept.setTag(null);
        this.etCountry.setTag(null);
        this.etState.setTag(null);
        this.genderLayout.setTag(null);
        this.ivCamera.setTag(null);
        // The root ConstraintLayout sits at slot 0 and is kept in this class rather than in the
        // superclass.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ptCityTxt.setTag(null);
        this.ptNameTxt.setTag(null);
        this.tvDobDd.setTag(null);
        this.tvDobMm.setTag(null);
        this.tvDobYY.setTag(null);
        // Stores this binding on the root view so it can be found again from the root.
        setRootTag(root);
        // Schedules the first full pass. Flag 0x4 is the only flag that installs the radio group's
        // change listener, so without this call a gender choice made by the user would never reach
        // the view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x4 already makes executeBindings run every
                // block, so pending bits add nothing. For example, 0x4 & 0x6 = 0x4, which is
                // non-zero, so all text and click wiring is refreshed.
                mDirtyFlags = 0x4L;
        }
        // Asks for a binding pass to be scheduled; the views change only when executeBindings
        // later runs.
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
        // Only the viewmodel variable is recognised. Any other id leaves state untouched and
        // returns false so the caller knows it was not applied; for id 3, a value that is not a
        // RegistrationViewModel fails the cast.
        boolean variableSet = true;
        // 3 is the id of the viewmodel variable
        if (3 == variableId) {
            setViewmodel((RegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable RegistrationViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // The OR keeps bits already pending. For example, a pending radio change 0x1 plus this
            // gives 0x3, and one pass serves both.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelRadioChecked((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelRadioChecked(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelRadioChecked, int fieldId) {
        // Only fieldId 0 marks flag 0x1; any other id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots the dirty word and zeroes it under the lock. A change that arrives while the
        // views are being updated then sets a fresh bit and triggers another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewmodelRadioCheckedGet = 0;
        String viewmodelPatientCityGet = null;
        AfterTextChangedImpl2 viewmodelPtCountryWatcherGetProvider = null;
        String viewmodelPatientCountryGet = null;
        String viewmodelPatientStateGet = null;
        // Reads mViewmodel once so the whole pass works on one view model, even if setViewmodel
        // runs meanwhile.
        RegistrationViewModel viewmodel = mViewmodel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewmodelRadioChecked = null;
        OnClickListenerImpl1 viewmodelProfileImgClickProviderSetValueProvider = null;
        OnClickListenerImpl viewmodelDobDateClickProviderSetValueProvider = null;
        AfterTextChangedImpl viewmodelPtStateWatcherProviderSetValueProvider = null;
        AfterTextChangedImpl3 viewmodelPtNameWatcherGetProvider = null;
        AfterTextChangedImpl1 viewmodelPtCityWatcherGetProvider = null;
        String viewmodelPatientNameGet = null;
        OnClickListenerImpl2 viewmodelDoneBtnClickProviderSetValueProvider = null;
        OnClickListenerImpl3 viewmodelDobYearClickProviderSetValueProvider = null;
        OnClickListenerImpl4 viewmodelDobMonthClickProviderSetValueProvider = null;

        // The mask 0x7 covers every flag. Values stay at their null or 0 defaults when a block is
        // skipped, which is why each view update below is guarded by the same mask that guarded
        // its read.
        if ((dirtyFlags & 0x7L) != 0) {
            // Text values and listener stubs depend only on the view model object (0x2) or the
            // initial pass (0x4), so a radio change alone (0x1) skips this block.
            if ((dirtyFlags & 0x6L) != 0) {
                // With a null view model, every text and listener stays null, so the views below
                // are cleared and their clicks and watchers removed.
                if (viewmodel != null) {
                    // read viewmodel.patientCity
                    viewmodelPatientCityGet = viewmodel.getPatientCity();
                    // read viewmodel::onDobDateClick
                    viewmodelDobDateClickProviderSetValueProvider = (viewmodelDobDateClickProvider == null) ? (viewmodelDobDateClickProvider = new OnClickListenerImpl()) : viewmodelDobDateClickProvider;
                    // setValue returns the stub itself, or null when the view model is null, so
                    // the view's listener is dropped rather than left calling into nothing.
                    viewmodelDobDateClickProviderSetValueProvider = viewmodelDobDateClickProviderSetValueProvider.setValue(viewmodel);
                    // read viewmodel::onProfileImgClick
                    viewmodelProfileImgClickProviderSetValueProvider = (viewmodelProfileImgClickProvider == null) ? (viewmodelProfileImgClickProvider = new OnClickListenerImpl1()) : viewmodelProfileImgClickProvider;
                    viewmodelProfileImgClickProviderSetValueProvider = viewmodelProfileImgClickProviderSetValueProvider.setValue(viewmodel);
                    // read viewmodel.patientState
                    viewmodelPatientStateGet = viewmodel.getPatientState();
                    // read viewmodel::ptStateWatcher
                    viewmodelPtStateWatcherProviderSetValueProvider = (viewmodelPtStateWatcherProvider == null) ? (viewmodelPtStateWatcherProvider = new AfterTextChangedImpl()) : viewmodelPtStateWatcherProvider;
                    viewmodelPtStateWatcherProviderSetValueProvider = viewmodelPtStateWatcherProviderSetValueProvider.setValue(viewmodel);
                    // read viewmodel::ptCityWatcher
                    viewmodelPtCityWatcherGetProvider = (viewmodelPtCityWatcherProvider == null) ? (viewmodelPtCityWatcherProvider = new AfterTextChangedImpl1()) : viewmodelPtCityWatcherProvider;
                    viewmodelPtCityWatcherGetProvider = viewmodelPtCityWatcherGetProvider.setValue(viewmodel);
                    // read viewmodel::ptCountryWatcher
                    viewmodelPtCountryWatcherGetProvider = (viewmodelPtCountryWatcherProvider == null) ? (viewmodelPtCountryWatcherProvider = new AfterTextChangedImpl2()) : viewmodelPtCountryWatcherProvider;
                    viewmodelPtCountryWatcherGetProvider = viewmodelPtCountryWatcherGetProvider.setValue(viewmodel);
                    // read viewmodel.patientCountry
                    viewmodelPatientCountryGet = viewmodel.getPatientCountry();
                    // read viewmodel.patientName
                    viewmodelPatientNameGet = viewmodel.getPatientName();
                    // read viewmodel::onDoneBtnClick
                    viewmodelDoneBtnClickProviderSetValueProvider = (viewmodelDoneBtnClickProvider == null) ? (viewmodelDoneBtnClickProvider = new OnClickListenerImpl2()) : viewmodelDoneBtnClickProvider;
                    viewmodelDoneBtnClickProviderSetValueProvider = viewmodelDoneBtnClickProviderSetValueProvider.setValue(viewmodel);
                    // read viewmodel::onDobYearClick
                    viewmodelDobYearClickProviderSetValueProvider = (viewmodelDobYearClickProvider == null) ? (viewmodelDobYearClickProvider = new OnClickListenerImpl3()) : viewmodelDobYearClickProvider;
                    viewmodelDobYearClickProviderSetValueProvider = viewmodelDobYearClickProviderSetValueProvider.setValue(viewmodel);
                    // read viewmodel::onDobMonthClick
                    viewmodelDobMonthClickProviderSetValueProvider = (viewmodelDobMonthClickProvider == null) ? (viewmodelDobMonthClickProvider = new OnClickListenerImpl4()) : viewmodelDobMonthClickProvider;
                    viewmodelDobMonthClickProviderSetValueProvider = viewmodelDobMonthClickProviderSetValueProvider.setValue(viewmodel);
                    // read viewmodel::ptNameWatcher
                    viewmodelPtNameWatcherGetProvider = (viewmodelPtNameWatcherProvider == null) ? (viewmodelPtNameWatcherProvider = new AfterTextChangedImpl3()) : viewmodelPtNameWatcherProvider;
                    viewmodelPtNameWatcherGetProvider = viewmodelPtNameWatcherGetProvider.setValue(viewmodel);
                }
            }
                // Runs for any flag, because a new view model may bring a different LiveData and a
                // radio change needs its value re-read.
                if (viewmodel != null) {
                    // read viewmodel.radio_checked
                    viewmodelRadioChecked = viewmodel.getRadio_checked();
                }
                // Registers radio_checked as observed field 0, replacing whatever LiveData was
                // observed before; passing null stops observing. Later changes reach onFieldChange
                // and set flag 0x1.
                updateLiveDataRegistration(0, viewmodelRadioChecked);
                // read viewmodel.radio_checked.getValue()
                viewmodelRadioCheckedGet = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelRadioChecked != null ? viewmodelRadioChecked.getValue() : null);
            }

        // Refreshes text and click wiring only when the view model changed or on the first pass.
        // For example, flags 0x1 give 0x1 & 0x6 = 0, so a radio change leaves the typed text
        // alone.
        if ((dirtyFlags & 0x6L) != 0) {
            this.btnAccept.setOnClickListener(viewmodelDoneBtnClickProviderSetValueProvider);
            // The library's setText leaves the field alone when the text is already equal, so text
            // written back through the inverse listener does not get set again and loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCountry, viewmodelPatientCountryGet);
            // The adapter combines the view model's after-text callback and the inverse listener
            // into one watcher on the field. Each edit therefore both calls ptCountryWatcher and
            // writes the text back through setPatientCountry.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCountry, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)viewmodelPtCountryWatcherGetProvider, etCountryandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etState, viewmodelPatientStateGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etState, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)viewmodelPtStateWatcherProviderSetValueProvider, etStateandroidTextAttrChanged);
            this.ivCamera.setOnClickListener(viewmodelProfileImgClickProviderSetValueProvider);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ptCityTxt, viewmodelPatientCityGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ptCityTxt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)viewmodelPtCityWatcherGetProvider, ptCityTxtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ptNameTxt, viewmodelPatientNameGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ptNameTxt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)viewmodelPtNameWatcherGetProvider, ptNameTxtandroidTextAttrChanged);
            this.tvDobDd.setOnClickListener(viewmodelDobDateClickProviderSetValueProvider);
            this.tvDobMm.setOnClickListener(viewmodelDobMonthClickProviderSetValueProvider);
            this.tvDobYY.setOnClickListener(viewmodelDobYearClickProviderSetValueProvider);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // setCheckedButton changes the group only when the id differs from the current check,
            // so echoing back the id the user just chose does nothing.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.genderLayout, viewmodelRadioCheckedGet);
        }
        // The group's change listener is installed only on the initial pass. It reads mViewmodel
        // at call time, so it needs no re-wiring when the view model changes.
        if ((dirtyFlags & 0x4L) != 0) {
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.genderLayout, (android.widget.RadioGroup.OnCheckedChangeListener)null, genderLayoutandroidCheckedButtonAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * The view model the stub forwards to; it is set before the stub is handed to a view.
         */
        private RegistrationViewModel value;
        public OnClickListenerImpl1 setValue(RegistrationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Calls through to onProfileImgClick with the clicked view. The stub is attached only
            // while value is non-null, as setValue ensures.
            this.value.onProfileImgClick(view); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private RegistrationViewModel value;
        public OnClickListenerImpl2 setValue(RegistrationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the accept button's click to onDoneBtnClick.
            this.value.onDoneBtnClick(view); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private RegistrationViewModel value;
        public OnClickListenerImpl3 setValue(RegistrationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Bound to tvDobYY, so a tap on the year field reaches onDobYearClick.
            this.value.onDobYearClick(view); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private RegistrationViewModel value;
        public OnClickListenerImpl setValue(RegistrationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Bound to tvDobDd, forwarding day taps to onDobDateClick.
            this.value.onDobDateClick(view); 
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private RegistrationViewModel value;
        public OnClickListenerImpl4 setValue(RegistrationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Bound to tvDobMm, forwarding month taps to onDobMonthClick.
            this.value.onDobMonthClick(view); 
        }
    }
    public static class AfterTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private RegistrationViewModel value;
        public AfterTextChangedImpl1 setValue(RegistrationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable editable) {
            // Runs after each edit of ptCityTxt and passes the field's Editable to ptCityWatcher.
            this.value.ptCityWatcher(editable); 
        }
    }
    public static class AfterTextChangedImpl2 implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private RegistrationViewModel value;
        public AfterTextChangedImpl2 setValue(RegistrationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable editable) {
            // Runs after each edit of etCountry and passes the field's Editable to
            // ptCountryWatcher.
            this.value.ptCountryWatcher(editable); 
        }
    }
    public static class AfterTextChangedImpl3 implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private RegistrationViewModel value;
        public AfterTextChangedImpl3 setValue(RegistrationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable editable) {
            // Runs after each edit of ptNameTxt and passes the field's Editable to ptNameWatcher.
            this.value.ptNameWatcher(editable); 
        }
    }
    public static class AfterTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private RegistrationViewModel value;
        public AfterTextChangedImpl setValue(RegistrationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable editable) {
            // Runs after each edit of etState and passes the field's Editable to ptStateWatcher.
            this.value.ptStateWatcher(editable); 
        }
    }
    /**
     * Inverse binding for etCountry. The field's text watcher calls it on every change, and it
     * reads the current text and stores it with setPatientCountry.
     */
    private InverseBindingListener etCountryandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.patientCountry
            //         is viewmodel.setPatientCountry((String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCountry);
            // localize variables for thread safety
            // viewmodel
            RegistrationViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;



            // With a null view model there is nowhere to store the edit, so the text is dropped.
            // mViewmodel is read fresh on each call, so edits go to whichever view model is bound
            // at that moment.
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {
                viewmodel.setPatientCountry(((String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener etStateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.patientState
            //         is viewmodel.setPatientState((String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etState);
            // localize variables for thread safety
            // viewmodel
            RegistrationViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {
                // Each change stores the full current text of etState, not just the edited part.
                viewmodel.setPatientState(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Inverse binding for the gender RadioGroup, installed only on the initial pass; it copies the
     * checked button id into radio_checked.
     */
    private InverseBindingListener genderLayoutandroidCheckedButtonAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes the checked radio button id back into viewmodel.radio_checked
            int checkedId = genderLayout.getCheckedRadioButtonId();
            // localize variables for thread safety
            // viewmodel
            RegistrationViewModel viewmodel = mViewmodel;
            // viewmodel.radio_checked
            androidx.lifecycle.MutableLiveData<java.lang.Integer> viewmodelRadioChecked = null;

            // Both the view model and its LiveData may be null, and either one being null drops
            // the change.
            if (viewmodel != null) {
                viewmodelRadioChecked = viewmodel.getRadio_checked();
                if (viewmodelRadioChecked != null) {
                    // LiveData.setValue must run on the main thread, as RadioGroup callbacks do.
                    // If the binding observes this LiveData, the change sets flag 0x1, and the
                    // next pass calls setCheckedButton with the same id, which does nothing.
                    viewmodelRadioChecked.setValue(checkedId);
                }
            }
        }
    };
    /**
     * Inverse binding for ptCityTxt, writing its current text through setPatientCity whenever a
     * view model is bound.
     */
    private InverseBindingListener ptCityTxtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.patientCity
            //         is viewmodel.setPatientCity((String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ptCityTxt);
            // localize variables for thread safety
            // viewmodel
            RegistrationViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {
                viewmodel.setPatientCity(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Inverse binding for ptNameTxt, writing its current text through setPatientName whenever a
     * view model is bound.
     */
    private InverseBindingListener ptNameTxtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.patientName
            //         is viewmodel.setPatientName((String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ptNameTxt);
            // localize variables for thread safety
            // viewmodel
            RegistrationViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {
                viewmodel.setPatientName(((String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.radio_checked
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): initial binding
    flag mapping end*/
}
