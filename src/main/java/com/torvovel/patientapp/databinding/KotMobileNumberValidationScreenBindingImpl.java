/*
 * Binds a MobileVerificationViewModel to the mobile-number screen in both directions. setViewmodel
 * stores the model, sets dirty bit 0x1 and requests a rebind. executeBindings then copies the
 * model's phone number into the phone field and wires the country text, prefix field and validate
 * button to the model's click methods through three reusable listener objects. On a full
 * invalidation (bit 0x2), the phone field also gets a text watcher that pushes every edit back
 * through setPhoneNumber. mDirtyFlags is shared between setters and the binding pass, and is only
 * read or changed while holding the instance lock.
 */
package com.torvovel.patientapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvovel.patientapp.R;

public class KotMobileNumberValidationScreenBindingImpl extends KotMobileNumberValidationScreenBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that only need a reference start at slot 5; slots 1 to 4 belong to the views that
        // carry expressions, which mapping finds by their binding tags instead.
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(R.id.evolkologo, 6);
        sViewsWithIds.put(R.id.textView2, 7);
        sViewsWithIds.put(R.id.linearLayout, 8);
        sViewsWithIds.put(R.id.textView4, 9);
        sViewsWithIds.put(R.id.textView5, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mViewmodelOnContinueBtnClickAndroidViewViewOnClickListener;
    /**
     * Each listener cache holds one object that is reused across rebinds, and only the model it
     * points at changes.
     */
    @Nullable
    private OnClickListenerImpl1 mViewmodelOnCountryTextClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mViewmodelOnPhonePrfixClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener phoneTxtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.phoneNumber
            //         is viewmodel.setPhoneNumber((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneTxt);
            // localize variables for thread safety
            com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel != null
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            // An edit made before any model is set is dropped here rather than dereferencing null.
            if (viewmodelJavaLangObjectNull) {




                // The model is not observed, since onFieldChange always returns false, so this
                // write-back does not mark the binding dirty or trigger a rewrite of the field.
                viewmodel.setPhoneNumber(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public KotMobileNumberValidationScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0, the four expression views at 1 to 4 and the six id-only
        // views at 5 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private KotMobileNumberValidationScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are picked per parameter, for example phoneTxt comes from slot 3 and tvPrefix from
        // slot 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[2]
            , (android.widget.Button) bindings[4]
            );
        // The tags used during mapping are cleared on every view this binding writes to, now that
        // the views are held directly.
        this.countryList.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneTxt.setTag(null);
        this.tvPrefix.setTag(null);
        this.validateBtn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full refresh sets only 0x2, but executeBindings tests the mask 0x3, so both
                // blocks run: 0x2 & 0x3 is 2, which is non-zero, and 0x2 & 0x2 is 2 as well.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id the Bindable property received; any other id returns false, so a caller can
        // see the variable was not taken.
        if (3 == variableId) {
            setViewmodel((com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel Viewmodel) {
        // The reference is assigned before the lock is taken and the bit is set inside it; the
        // binding pass reads mViewmodel only after it has copied the flags.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The change is announced to observers of this binding first, then requestRebind schedules
        // executeBindings instead of running it at once.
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
            // Copying and clearing under the lock means a setter that runs during this pass sets a
            // fresh bit and causes another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelPhoneNumber = null;
        com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelGetPhoneNumber = null;
        boolean viewmodelJavaLangObjectNull = false;
        android.view.View.OnClickListener viewmodelOnCountryTextClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewmodelOnContinueBtnClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewmodelOnPhonePrfixClickAndroidViewViewOnClickListener = null;

        // Either a new model (0x1) or a full invalidation (0x2) calls for recomputing the values
        // the model supplies.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.getPhoneNumber()
                    viewmodelGetPhoneNumber = viewmodel.getPhoneNumber();
                }
                // read (viewmodel) != (null)
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
            // With a null model, the three listener locals stay null, so the setOnClickListener
            // calls below remove any handlers that were attached.
            if (viewmodelJavaLangObjectNull) {
                // read viewmodel::onCountryTextClick
                viewmodelOnCountryTextClickAndroidViewViewOnClickListener = (((mViewmodelOnCountryTextClickAndroidViewViewOnClickListener == null) ? (mViewmodelOnCountryTextClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewmodelOnCountryTextClickAndroidViewViewOnClickListener).setValue(viewmodel));
                // read viewmodel::onContinueBtnClick
                viewmodelOnContinueBtnClickAndroidViewViewOnClickListener = (((mViewmodelOnContinueBtnClickAndroidViewViewOnClickListener == null) ? (mViewmodelOnContinueBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelOnContinueBtnClickAndroidViewViewOnClickListener).setValue(viewmodel));
                // read viewmodel::onPhonePrfixClick
                viewmodelOnPhonePrfixClickAndroidViewViewOnClickListener = (((mViewmodelOnPhonePrfixClickAndroidViewViewOnClickListener == null) ? (mViewmodelOnPhonePrfixClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewmodelOnPhonePrfixClickAndroidViewViewOnClickListener).setValue(viewmodel));
            }
            // Stays null when there is no model, and that null is then passed to setText.
            viewmodelPhoneNumber = viewmodelGetPhoneNumber;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.countryList.setOnClickListener(viewmodelOnCountryTextClickAndroidViewViewOnClickListener);
            // The adapter skips the write when the field already shows the same characters, so
            // text that came from the field's own watcher does not reset the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneTxt, viewmodelPhoneNumber);
            this.tvPrefix.setOnClickListener(viewmodelOnPhonePrfixClickAndroidViewViewOnClickListener);
            this.validateBtn.setOnClickListener(viewmodelOnContinueBtnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Installed only on a full refresh; the watcher reads mViewmodel each time it fires,
            // so it needs no reinstall when the model changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneTxt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneTxtandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model the click is forwarded to; it is replaced on each rebind that has a model.
         */
        private com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel value;
        public OnClickListenerImpl setValue(com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel value) {
            this.value = value;
            // A null model returns no listener instead of one that holds null, although the cached
            // object still keeps the null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to whichever model the last setValue stored, so a listener that is already
            // attached follows a new model without being set again.
            this.value.onContinueBtnClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel value;
        public OnClickListenerImpl1 setValue(com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel value) {
            this.value = value;
            // Same rule as the continue-button listener: null in gives no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards country-text clicks to the current model.
            this.value.onCountryTextClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel value;
        public OnClickListenerImpl2 setValue(com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel value) {
            this.value = value;
            // Null in gives no listener, so the prefix field ends up with no click handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards prefix-field clicks to the current model.
            this.value.onPhonePrfixClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}
