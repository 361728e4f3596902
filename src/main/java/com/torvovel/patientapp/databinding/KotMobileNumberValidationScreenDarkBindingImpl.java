/*
 * Binds a phone-entry layout to a MobileVerificationViewModel. The constructor maps the inflated
 * views into slots, hands them to the superclass and marks everything dirty. executeBindings later
 * pushes the view model's phone number into phoneTxt and wires three click listeners to view-model
 * methods. Text typed into phoneTxt travels back through an inverse listener to setPhoneNumber.
 * mDirtyFlags is the shared state: invalidateAll and setViewmodel set bits under the object lock,
 * and executeBindings takes and clears them in one locked step, so a change is seen only if its
 * setter runs before the pass it requests.
 */
package com.torvovel.patientapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torvovel.patientapp.R;

public class KotMobileNumberValidationScreenDarkBindingImpl extends KotMobileNumberValidationScreenDarkBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to fixed slots. Slots 0 to 4 hold the root
     * and the views that do carry expressions, so the indices here start at 5.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(R.id.evolkologo, 6);
        sViewsWithIds.put(R.id.textView2, 7);
        sViewsWithIds.put(R.id.linearLayout, 8);
        sViewsWithIds.put(R.id.textView4, 9);
        sViewsWithIds.put(R.id.textView5, 10);
    }
    /**
     * Cached listener objects: each is created on first use in executeBindings and re-pointed at
     * the current view model on later passes instead of being allocated again.
     */
    private OnClickListenerImpl mViewmodelOnContinueBtnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewmodelOnCountryTextClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewmodelOnPhonePrfixClickAndroidViewViewOnClickListener;
    /**
     * Runs when phoneTxt's text changes, once executeBindings has installed the watcher. It reads
     * the current text and hands it to setPhoneNumber, and does nothing while no view model is
     * set. mViewmodel is copied to a local so the null check and the call see the same object.
     */
    private InverseBindingListener phoneTxtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.phoneNumber
            //         is viewmodel.setPhoneNumber((java.lang.String) callbackArg)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneTxt);
            // localize variables for thread safety
            com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {




                viewmodel.setPhoneNumber(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // state field
    private long mDirtyFlags = -1L;
    /**
     * Root ConstraintLayout taken from slot 0, kept so its tag can be cleared.
     */
    private final ConstraintLayout mboundView0;

    public KotMobileNumberValidationScreenDarkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into an array of 11 slots, indices 0 to 10. The highest
        // index is the textView5 entry in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private KotMobileNumberValidationScreenDarkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.LinearLayout) bindings[8]
                , (EditText) bindings[3]
                , (android.widget.ScrollView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (EditText) bindings[2]
                , (Button) bindings[4]
                );
        // Tags on bound views are cleared once they are mapped, since mapBindings located these
        // views through them.
        this.countryList.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneTxt.setTag(null);
        this.tvPrefix.setTag(null);
        this.validateBtn.setTag(null);
        // Registers this binding on the root view; invalidateAll then schedules the first full
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, yet this one bit triggers every block in executeBindings: 0x2
                // & 0x3 = 2 for the text and listeners, and 0x2 & 0x2 = 2 for the watcher.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings clears the flags. The field
            // starts at -1 and invalidateAll leaves 0x2, so it is non-zero before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the same id that setViewmodel passes to notifyPropertyChanged. Any other id is left
        // alone and reported as not set.
        if (3 == variableId) {
            setViewmodel((com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel Viewmodel) {
        // The field is written before the flag, so the rebind that follows reads the new model. A
        // null model leads executeBindings to pass null text and null listeners to all four views.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x1 alone re-runs the text and listener block (0x1 & 0x3 = 1) but not the
            // watcher block (0x1 & 0x2 = 0). The watcher installed on the first pass stays in
            // place.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the local field count given to super is 0, so
        // nothing ever marks the binding dirty through this path.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and reset under one lock. A setter that runs during the pass
            // therefore sets fresh bits and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelPhoneNumberGet = null;
        com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel viewmodel = mViewmodel;
        OnClickListenerImpl viewmodelOnContinueBtnClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewmodelOnCountryTextClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewmodelOnPhonePrfixClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
        // With no view model every local stays null, so the block below clears phoneTxt and
        // removes the listeners.
        if (viewmodel != null) {
            // read viewmodel.phoneNumber
            viewmodelPhoneNumberGet = viewmodel.getPhoneNumber();


            // read (viewmodel::onContinueBtnClick)
                viewmodelOnContinueBtnClickAndroidViewViewOnClickListener = ((mViewmodelOnContinueBtnClickAndroidViewViewOnClickListener == null) ? (mViewmodelOnContinueBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelOnContinueBtnClickAndroidViewViewOnClickListener).setValue(viewmodel);
            // read (viewmodel::onCountryTextClick)
                viewmodelOnCountryTextClickAndroidViewViewOnClickListener = ((mViewmodelOnCountryTextClickAndroidViewViewOnClickListener == null) ? (mViewmodelOnCountryTextClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewmodelOnCountryTextClickAndroidViewViewOnClickListener).setValue(viewmodel);
            // read (viewmodel::onPhonePrfixClick)
                viewmodelOnPhonePrfixClickAndroidViewViewOnClickListener = ((mViewmodelOnPhonePrfixClickAndroidViewViewOnClickListener == null) ? (mViewmodelOnPhonePrfixClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewmodelOnPhonePrfixClickAndroidViewViewOnClickListener).setValue(viewmodel);
        }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs whenever bit 0x1 or 0x2 is set. The listeners passed here are null when the
            // view model is null, because setValue was never reached.
            this.countryList.setOnClickListener(viewmodelOnCountryTextClickAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneTxt, viewmodelPhoneNumberGet);
            this.tvPrefix.setOnClickListener(viewmodelOnPhonePrfixClickAndroidViewViewOnClickListener);
            this.validateBtn.setOnClickListener(viewmodelOnContinueBtnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Installs the inverse listener only on passes that carry bit 0x2, which only
            // invalidateAll sets. The before, on and after callbacks are null, so only the change
            // notification is used.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneTxt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneTxtandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * View model that onClick forwards to; replaced on each bind pass.
         */
        private com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel value;
        public OnClickListenerImpl setValue(com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel value) {
            this.value = value;
            // Returns null for a null model, so the view gets no listener rather than one whose
            // onClick would call through null.
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the model held at the last bind, passing the clicked view on as the argument.
            this.value.onContinueBtnClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * Same pattern as OnClickListenerImpl, but it forwards to the country-text handler.
         */
        private com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel value;
        public OnClickListenerImpl1 setValue(com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCountryTextClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        /**
         * Same pattern again, forwarding to onPhonePrfixClick for the prefix view.
         */
        private com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel value;
        public OnClickListenerImpl2 setValue(com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPhonePrfixClick(arg0); 
        }
    }
}
