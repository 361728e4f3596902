/*
 * Connects the patient verification screen's views to a PatientVerificationViewModel: it copies
 * the five OTP code strings into five EditTexts and hooks both buttons and the per-box text
 * watchers to the view model. Edits flow back through five InverseBindingListener fields, each
 * pushing one box's text into the matching view model setter. setViewmodel and invalidateAll only
 * set bits in mDirtyFlags and ask for a rebind. executeBindings later reads and clears those bits
 * under the object lock and applies every binding in one pass. The listener stub objects are
 * created on the first rebind and reused afterwards, each re-pointed at the current view model.
 */
package com.torvovel.patientapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.patientverification.PatientVerificationViewModel;

public class KotPatientVerificationActivityBindingImpl extends KotPatientVerificationActivityBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array, and the constructor reads the views back by
     * these same indices; for example R.id.errorStr goes to slot 13 and becomes the errorStr
     * TextView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guidelineStart, 8);
        sViewsWithIds.put(R.id.guidelineEnd, 9);
        sViewsWithIds.put(R.id.widget47, 10);
        sViewsWithIds.put(R.id.imgcircle, 11);
        sViewsWithIds.put(R.id.textView2, 12);
        sViewsWithIds.put(R.id.errorStr, 13);
        sViewsWithIds.put(R.id.phoneTxt, 14);
        sViewsWithIds.put(R.id.timerTxt, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private OnClickListenerImpl mResendBtnListener;
    /**
     * This stub and the ones below stay null until the first rebind with a non-null view model,
     * and are reused on every rebind after that.
     */
    @Nullable
    private OnClickListenerImpl1 mCancelBtnListener;
    @Nullable
    private OnTextChangedImpl mOtpCode1Watcher;
    @Nullable
    private OnTextChangedImpl1 mOtpCode2Watcher;
    @Nullable
    private OnTextChangedImpl2 mOtpCode4Watcher;
    @Nullable
    private OnTextChangedImpl3 mOtpCode3Watcher;
    @Nullable
    private OnTextChangedImpl4 mOtpCode5Watcher;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener verPass1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when verPass1's text changes and copies the text into the view model. mViewmodel is
        // read once into a local so the null check and the call see the same object. Edits made
        // while no view model is set are dropped.
        @Override
        public void onChange() {
            // Inverse of viewmodel.otpCode1
            //         is viewmodel.setOtpCode1((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(verPass1);
            // localize variables for thread safety
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            PatientVerificationViewModel viewmodel = mViewmodel;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {
                viewmodel.setOtpCode1(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Same pattern as verPass1, but reads verPass2 and calls only setOtpCode2.
     */
    private androidx.databinding.InverseBindingListener verPass2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.otpCode2
            //         is viewmodel.setOtpCode2((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(verPass2);
            // localize variables for thread safety
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            PatientVerificationViewModel viewmodel = mViewmodel;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {
                viewmodel.setOtpCode2(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * verPass3, verPass4 and verPass5 follow the same shape, each writing only its own otpCode
     * property.
     */
    private androidx.databinding.InverseBindingListener verPass3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.otpCode3
            //         is viewmodel.setOtpCode3((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(verPass3);
            // localize variables for thread safety
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            PatientVerificationViewModel viewmodel = mViewmodel;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {
                viewmodel.setOtpCode3(((java.lang.String) callbackArg_0));
            }
        }
    };
    private androidx.databinding.InverseBindingListener verPass4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.otpCode4
            //         is viewmodel.setOtpCode4((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(verPass4);
            // localize variables for thread safety
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            PatientVerificationViewModel viewmodel = mViewmodel;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {
                viewmodel.setOtpCode4(((java.lang.String) callbackArg_0));
            }
        }
    };
    private androidx.databinding.InverseBindingListener verPass5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.otpCode5
            //         is viewmodel.setOtpCode5((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(verPass5);
            // localize variables for thread safety
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            PatientVerificationViewModel viewmodel = mViewmodel;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {
                viewmodel.setOtpCode5(((java.lang.String) callbackArg_0));
            }
        }
    };

    /**
     * mapBindings walks the root view into a 16-slot array (indices 0 to 15), filling the id-based
     * slots from sViewsWithIds, then hands the array to the private constructor.
     */
    public KotPatientVerificationActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private KotPatientVerificationActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in the base constructor's parameter order, not in slot order. The 0
        // is the count of observable local fields, which is why onFieldChange has nothing to react
        // to.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ScrollView) bindings[10]
            );
        // By this point the mDirtyFlags initializer has already run. setRootTag records this
        // binding on the root view, and invalidateAll then replaces the flags with 0x2 and
        // schedules the first full bind.
        this.cancelBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.resendBtn.setTag(null);
        this.verPass1.setTag(null);
        this.verPass2.setTag(null);
        this.verPass3.setTag(null);
        this.verPass4.setTag(null);
        this.verPass5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only flag 1 (0x2) and overwrites any pending bits. executeBindings tests the mask 0x3,
     * so this still forces every binding to be reapplied.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true from a setViewmodel or invalidateAll until the next executeBindings clears the
     * flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Only variable id 3 is recognised. Any other id leaves the binding untouched and returns
     * false, so the caller can tell the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 3: viewmodel
        if (3 == variableId) {
            setViewmodel((com.torvovel.patientapp.kotlinmvvm.ui.activity.patientverification.PatientVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model before raising flag 0, so a rebind triggered by the flag sees the new
     * object. Passing null is accepted: the next executeBindings then clears the click listeners,
     * the text watchers and the box text.
     */
    public void setViewmodel(@Nullable com.torvovel.patientapp.kotlinmvvm.ui.activity.patientverification.PatientVerificationViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Always returns false: with zero observable local fields, no field change can require a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step. A setViewmodel arriving during the
        // bind therefore sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field currentViewmodel
        PatientVerificationViewModel currentViewmodel = mViewmodel;
        // Every value starts null. If the view model is null they stay null, so the buttons lose
        // their click listeners, the boxes get null text and their watchers are removed.
        java.lang.String viewmodelOtpCode5 = null;
        java.lang.String viewmodelOtpCode4 = null;
        java.lang.String viewmodelOtpCode3 = null;
        java.lang.String viewmodelOtpCode2 = null;
        java.lang.String viewmodelOtpCode1 = null;
        OnClickListenerImpl viewmodelOnResendBtnClick = null;
        OnClickListenerImpl1 viewmodelOnCancelBtnClick = null;
        OnTextChangedImpl viewmodelOtpCode1Watcher = null;
        OnTextChangedImpl1 viewmodelOtpCode2Watcher = null;
        OnTextChangedImpl2 viewmodelOtpCode4Watcher = null;
        OnTextChangedImpl3 viewmodelOtpCode3Watcher = null;
        OnTextChangedImpl4 viewmodelOtpCode5Watcher = null;

        // Either flag fires this branch: 0x1 means the view model changed, and 0x2 means a full
        // invalidate. For example, right after construction mDirtyFlags is 0x2, and 0x2 & 0x3 =
        // 0x2, which is non-zero.
        if ((dirtyFlags & 0x3L) != 0) {
            if (currentViewmodel != null) {
                viewmodelOtpCode1 = currentViewmodel.getOtpCode1();
                viewmodelOtpCode2 = currentViewmodel.getOtpCode2();
                viewmodelOtpCode3 = currentViewmodel.getOtpCode3();
                viewmodelOtpCode4 = currentViewmodel.getOtpCode4();
                viewmodelOtpCode5 = currentViewmodel.getOtpCode5();
                // Each stub is created once and re-pointed with setValue. setValue returns null
                // only for a null view model, and this block runs only when the view model is
                // non-null.
                if (mResendBtnListener == null) {
                    mResendBtnListener = new OnClickListenerImpl();
                }
                viewmodelOnResendBtnClick = mResendBtnListener.setValue(currentViewmodel);
                if (mCancelBtnListener == null) {
                    mCancelBtnListener = new OnClickListenerImpl1();
                }
                viewmodelOnCancelBtnClick = mCancelBtnListener.setValue(currentViewmodel);
                if (mOtpCode1Watcher == null) {
                    mOtpCode1Watcher = new OnTextChangedImpl();
                }
                viewmodelOtpCode1Watcher = mOtpCode1Watcher.setValue(currentViewmodel);
                if (mOtpCode2Watcher == null) {
                    mOtpCode2Watcher = new OnTextChangedImpl1();
                }
                viewmodelOtpCode2Watcher = mOtpCode2Watcher.setValue(currentViewmodel);
                // mOtpCode4Watcher is an OnTextChangedImpl2, which calls otpCode4Watcher; the stub
                // class numbers do not follow the box numbers.
                if (mOtpCode4Watcher == null) {
                    mOtpCode4Watcher = new OnTextChangedImpl2();
                }
                viewmodelOtpCode4Watcher = mOtpCode4Watcher.setValue(currentViewmodel);
                if (mOtpCode3Watcher == null) {
                    mOtpCode3Watcher = new OnTextChangedImpl3();
                }
                viewmodelOtpCode3Watcher = mOtpCode3Watcher.setValue(currentViewmodel);
                if (mOtpCode5Watcher == null) {
                    mOtpCode5Watcher = new OnTextChangedImpl4();
                }
                viewmodelOtpCode5Watcher = mOtpCode5Watcher.setValue(currentViewmodel);
            }
        }
        // Uses the same mask again, so the views are updated exactly when the values above were
        // refreshed.
        if ((dirtyFlags & 0x3L) != 0) {
            this.cancelBtn.setOnClickListener(viewmodelOnCancelBtnClick);
            this.resendBtn.setOnClickListener(viewmodelOnResendBtnClick);
            // Each box first gets its text, then a watcher pair: the view model's otpCodeN watcher
            // for on-change events, and the inverse listener that writes the text back.
            // TextViewBindingAdapter.setText leaves the view alone when its text already matches,
            // which keeps this call and the write-back from feeding each other.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verPass1, viewmodelOtpCode1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verPass1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, viewmodelOtpCode1Watcher, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verPass1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verPass2, viewmodelOtpCode2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verPass2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, viewmodelOtpCode2Watcher, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verPass2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verPass3, viewmodelOtpCode3);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verPass3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, viewmodelOtpCode3Watcher, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verPass3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verPass4, viewmodelOtpCode4);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verPass4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, viewmodelOtpCode4Watcher, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verPass4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verPass5, viewmodelOtpCode5);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verPass5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, viewmodelOtpCode5Watcher, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verPass5androidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the view model whose onResendBtnClick runs on a click. executeBindings installs
         * this stub only after setValue returned it for a non-null view model, so onClick calls
         * through directly.
         */
        private PatientVerificationViewModel value;
        /**
         * Returning this, or null for a null view model, lets the caller pass the result straight
         * to setOnClickListener.
         */
        public OnClickListenerImpl setValue(PatientVerificationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onResendBtnClick(arg0); 
        }
    }
    /**
     * Same shape as the resend stub, but forwards clicks to onCancelBtnClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private PatientVerificationViewModel value;
        public OnClickListenerImpl1 setValue(PatientVerificationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCancelBtnClick(arg0); 
        }
    }
    /**
     * Forwards each text change to the view model's otpCode1Watcher. The arguments are the text,
     * start, before and count, as in TextWatcher.onTextChanged.
     */
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private PatientVerificationViewModel value;
        public OnTextChangedImpl setValue(PatientVerificationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence param0, int param1, int param2, int param3) {
            this.value.otpCode1Watcher(param0, param1, param2, param3); 
        }
    }
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private PatientVerificationViewModel value;
        public OnTextChangedImpl1 setValue(PatientVerificationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence param0, int param1, int param2, int param3) {
            this.value.otpCode2Watcher(param0, param1, param2, param3); 
        }
    }
    /**
     * Forwards to otpCode4Watcher, so it serves box 4, not box 3.
     */
    public static class OnTextChangedImpl2 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private PatientVerificationViewModel value;
        public OnTextChangedImpl2 setValue(PatientVerificationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence param0, int param1, int param2, int param3) {
            this.value.otpCode4Watcher(param0, param1, param2, param3); 
        }
    }
    /**
     * Forwards to otpCode3Watcher, so it serves box 3.
     */
    public static class OnTextChangedImpl3 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private PatientVerificationViewModel value;
        public OnTextChangedImpl3 setValue(PatientVerificationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence param0, int param1, int param2, int param3) {
            this.value.otpCode3Watcher(param0, param1, param2, param3); 
        }
    }
    /**
     * Forwards to otpCode5Watcher, so it serves box 5.
     */
    public static class OnTextChangedImpl4 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private PatientVerificationViewModel value;
        public OnTextChangedImpl4 setValue(PatientVerificationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence param0, int param1, int param2, int param3) {
            this.value.otpCode5Watcher(param0, param1, param2, param3); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}
