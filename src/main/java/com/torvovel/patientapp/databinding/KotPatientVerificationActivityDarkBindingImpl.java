/*
 * Keeps the dark patient verification screen in step with a PatientVerificationViewModel. Five
 * EditTexts show otpCode1 to otpCode5 and sync both ways, and two buttons pass their clicks to the
 * view model. setViewmodel and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later copies and clears those bits, reads the view model once, and pushes text,
 * text watchers and click listeners onto the views. What the user types flows back through the
 * five InverseBindingListener fields. The listener stub classes hold the current view model and
 * are reused on every rebind, so each rebind only re-points them.
 */
package com.torvovel.patientapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.patientverification.PatientVerificationViewModel;

public class KotPatientVerificationActivityDarkBindingImpl extends KotPatientVerificationActivityDarkBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that have no binding expression to slots 8 to 15 of the array that
        // mapBindings fills. Slot 0 is the root and slots 1 to 7 are the bound EditTexts and
        // buttons, so none of those appear here.
        sViewsWithIds = new SparseIntArray();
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
    private OnClickListenerImpl mViewmodelOnResendBtnClickAndroidViewViewOnClickListener;
    /**
     * These cached stubs, and the one declared just above, are created lazily in executeBindings
     * the first time a non-null view model is bound. After that, setValue re-points them at each
     * new view model, so the views keep receiving the same listener objects.
     */
    private OnClickListenerImpl1 mViewmodelOnCancelBtnClickAndroidViewViewOnClickListener;
    private OnTextChangedImpl mViewmodelOtpCode1WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnTextChangedImpl1 mViewmodelOtpCode2WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnTextChangedImpl2 mViewmodelOtpCode4WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnTextChangedImpl3 mViewmodelOtpCode3WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnTextChangedImpl4 mViewmodelOtpCode5WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    // Inverse Binding Event Handlers
    private InverseBindingListener verPass1androidTextAttrChanged = new InverseBindingListener() {
        // Runs when verPass1's text changes and copies it into otpCode1. mViewmodel is read once
        // into a local, so the null check and the setter call use the same reference.
        @Override
        public void onChange() {
            // Inverse of viewmodel.otpCode1
            String otpCode1 = TextViewBindingAdapter.getTextString(verPass1);
            // viewmodel
            PatientVerificationViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            // With no view model attached, the edit is not stored anywhere; it stays only in the
            // EditText until a later bind writes the view model's otpCode1 into it.
            if (viewmodelJavaLangObjectNull) {

                viewmodel.setOtpCode1(((String) (otpCode1)));
            }
        }
    };
    /**
     * Same as verPass1androidTextAttrChanged, but copies verPass2's text into otpCode2.
     */
    private InverseBindingListener verPass2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.otpCode2
            String otpCode2 = TextViewBindingAdapter.getTextString(verPass2);
            // viewmodel
            PatientVerificationViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodel.setOtpCode2(((String) (otpCode2)));
            }
        }
    };
    /**
     * Same pattern for verPass3 and otpCode3.
     */
    private InverseBindingListener verPass3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.otpCode3
            String otpCode3 = TextViewBindingAdapter.getTextString(verPass3);
            // viewmodel
            PatientVerificationViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodel.setOtpCode3(((String) (otpCode3)));
            }
        }
    };
    /**
     * Same pattern for verPass4 and otpCode4.
     */
    private InverseBindingListener verPass4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.otpCode4
            String otpCode4 = TextViewBindingAdapter.getTextString(verPass4);
            // viewmodel
            PatientVerificationViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodel.setOtpCode4(((String) (otpCode4)));
            }
        }
    };
    /**
     * Same pattern for verPass5 and otpCode5; all five listeners are handed to setTextWatcher in
     * executeBindings and do nothing until then.
     */
    private InverseBindingListener verPass5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.otpCode5
            String otpCode5 = TextViewBindingAdapter.getTextString(verPass5);
            // viewmodel
            PatientVerificationViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodel.setOtpCode5(((String) (otpCode5)));
            }
        }
    };

    /**
     * mapBindings walks the view tree under root and fills an array of 16 slots, one more than the
     * highest index (15) used in sViewsWithIds.
     */
    public KotPatientVerificationActivityDarkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private KotPatientVerificationActivityDarkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here is the local field count, so no observable fields are tracked; this
        // matches onFieldChange always returning false.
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
        // The tags on the bound views are cleared once mapBindings has used them to fill the
        // bindings array.
        this.cancelBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.resendBtn.setTag(null);
        this.verPass1.setTag(null);
        this.verPass2.setTag(null);
        this.verPass3.setTag(null);
        this.verPass4.setTag(null);
        this.verPass5.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Schedules the first full bind; until then the EditTexts hold only what the layout itself
        // sets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 (the "null" bit in the flag mapping) instead of OR-ing it in.
                // Because executeBindings tests the mask 0x3, this bit alone rebinds every view,
                // even when no view model is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit remains. The all-ones initial value is replaced during
            // construction by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the only variable id this binding accepts, and the same id is passed to
        // notifyPropertyChanged in setViewmodel. Any other id returns false and is ignored.
        if (3 == variableId) {
            setViewmodel((PatientVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable PatientVerificationViewModel Viewmodel) {
        // The field is written before the dirty bit is set, so any rebind that sees the bit also
        // sees the new view model.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 bit from invalidateAll, so a full rebind that has not run
            // yet is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so nothing is ever marked dirty from here. Changes to
        // view model properties reach the views only through setViewmodel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the same lock the setters use. If setViewmodel
        // runs during this pass, it sets fresh bits and requests another rebind, so its change is
        // not dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewmodelOnResendBtnClickAndroidViewViewOnClickListener = null;
        java.lang.String viewmodelOtpCode3 = null;
        java.lang.String viewmodelOtpCode2 = null;
        android.view.View.OnClickListener viewmodelOnCancelBtnClickAndroidViewViewOnClickListener = null;
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged viewmodelOtpCode3WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        java.lang.String viewmodelOtpCode1 = null;
        java.lang.String viewmodelOtpCode5 = null;
        java.lang.String viewmodelOtpCode4 = null;
        // mViewmodel is read once, so every value below comes from the same view model even if the
        // field is replaced mid-bind.
        com.torvovel.patientapp.kotlinmvvm.ui.activity.patientverification.PatientVerificationViewModel viewmodel = mViewmodel;
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged viewmodelOtpCode1WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged viewmodelOtpCode4WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged viewmodelOtpCode2WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged viewmodelOtpCode5WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;


        // Every view depends only on the view model, so either bit triggers the full bind. For
        // example, after setViewmodel the dirty value is 0x1, and 0x1 & 0x3 = 1; after
        // invalidateAll it is 0x2, and 0x2 & 0x3 = 2.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model every local stays null. The click listeners are then
                // removed, and setTextWatcher receives no view-model watcher, only the inverse
                // listeners. Each stub's setValue returns the stub itself for a non-null view
                // model, lazily creating it the first time.
                if (viewmodel != null) {
                    // read viewmodel.onResendBtnClick(android.view.View)
                    viewmodelOnResendBtnClickAndroidViewViewOnClickListener = (((mViewmodelOnResendBtnClickAndroidViewViewOnClickListener == null) ? (mViewmodelOnResendBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelOnResendBtnClickAndroidViewViewOnClickListener).setValue(viewmodel));
                    // read viewmodel.onCancelBtnClick(android.view.View)
                    viewmodelOnCancelBtnClickAndroidViewViewOnClickListener = (((mViewmodelOnCancelBtnClickAndroidViewViewOnClickListener == null) ? (mViewmodelOnCancelBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewmodelOnCancelBtnClickAndroidViewViewOnClickListener).setValue(viewmodel));
                    // read viewmodel.otpCode1Watcher
                    viewmodelOtpCode1WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mViewmodelOtpCode1WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mViewmodelOtpCode1WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mViewmodelOtpCode1WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(viewmodel));
                    // read viewmodel.otpCode2Watcher
                    viewmodelOtpCode2WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mViewmodelOtpCode2WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mViewmodelOtpCode2WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1()) : mViewmodelOtpCode2WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(viewmodel));
                    // read viewmodel.otpCode4Watcher
                    viewmodelOtpCode4WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mViewmodelOtpCode4WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mViewmodelOtpCode4WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl2()) : mViewmodelOtpCode4WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(viewmodel));
                    // read viewmodel.otpCode3Watcher
                    viewmodelOtpCode3WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mViewmodelOtpCode3WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mViewmodelOtpCode3WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl3()) : mViewmodelOtpCode3WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(viewmodel));
                    // read viewmodel.otpCode5Watcher
                    viewmodelOtpCode5WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mViewmodelOtpCode5WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mViewmodelOtpCode5WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl4()) : mViewmodelOtpCode5WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(viewmodel));
                    // read viewmodel.otpCode5
                    viewmodelOtpCode5 = viewmodel.getOtpCode5();
                    // read viewmodel.otpCode4
                    viewmodelOtpCode4 = viewmodel.getOtpCode4();
                    // read viewmodel.otpCode3
                    viewmodelOtpCode3 = viewmodel.getOtpCode3();
                    // read viewmodel.otpCode2
                    viewmodelOtpCode2 = viewmodel.getOtpCode2();
                    // read viewmodel.otpCode1
                    viewmodelOtpCode1 = viewmodel.getOtpCode1();
                }
        }
        // Writes to the views whenever the read block above ran. When the view model is null, it
        // writes the null values the locals started with.
        if ((dirtyFlags & 0x3L) != 0) {

            // cancelBtn gets OnClickListenerImpl1, which calls onCancelBtnClick, and resendBtn
            // gets OnClickListenerImpl, which calls onResendBtnClick.
            this.cancelBtn.setOnClickListener(viewmodelOnCancelBtnClickAndroidViewViewOnClickListener);
            this.resendBtn.setOnClickListener(viewmodelOnResendBtnClickAndroidViewViewOnClickListener);
            // The text is set before the watcher is replaced. On a rebind the previous watcher is
            // still attached at this point, so its inverse listener can copy the value back into
            // the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verPass1, viewmodelOtpCode1);
            // Passing verPass1androidTextAttrChanged as the last argument means each edit both
            // calls the view model's otpCode1Watcher and stores the text into otpCode1.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verPass1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, viewmodelOtpCode1WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verPass1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verPass2, viewmodelOtpCode2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verPass2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, viewmodelOtpCode2WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verPass2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verPass3, viewmodelOtpCode3);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verPass3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, viewmodelOtpCode3WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verPass3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verPass4, viewmodelOtpCode4);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verPass4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, viewmodelOtpCode4WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verPass4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verPass5, viewmodelOtpCode5);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verPass5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, viewmodelOtpCode5WatcherAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verPass5androidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private PatientVerificationViewModel value;
        /**
         * Returns null for a null view model, so the caller installs no listener rather than a
         * stub holding null.
         */
        public OnClickListenerImpl setValue(PatientVerificationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Assumes setValue was given a non-null view model; executeBindings only installs the
            // stub in that case.
            this.value.onResendBtnClick(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but forwards clicks to onCancelBtnClick.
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
     * Forwards each onTextChanged call to otpCode1Watcher with the arguments unchanged: the text,
     * the start, the count replaced and the count added.
     */
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private PatientVerificationViewModel value;
        public OnTextChangedImpl setValue(PatientVerificationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            this.value.otpCode1Watcher(arg0, arg1, arg2, arg3); 
        }
    }
    /**
     * Forwards to otpCode2Watcher.
     */
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private PatientVerificationViewModel value;
        public OnTextChangedImpl1 setValue(PatientVerificationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            this.value.otpCode2Watcher(arg0, arg1, arg2, arg3); 
        }
    }
    /**
     * The class suffix does not match the OTP field: OnTextChangedImpl2 forwards to
     * otpCode4Watcher and is stored in the otpCode4 field.
     */
    public static class OnTextChangedImpl2 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private PatientVerificationViewModel value;
        public OnTextChangedImpl2 setValue(PatientVerificationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            this.value.otpCode4Watcher(arg0, arg1, arg2, arg3); 
        }
    }
    /**
     * OnTextChangedImpl3 forwards to otpCode3Watcher and is stored in the otpCode3 field.
     */
    public static class OnTextChangedImpl3 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private PatientVerificationViewModel value;
        public OnTextChangedImpl3 setValue(PatientVerificationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            this.value.otpCode3Watcher(arg0, arg1, arg2, arg3); 
        }
    }
    /**
     * OnTextChangedImpl4 forwards to otpCode5Watcher and is attached to verPass5.
     */
    public static class OnTextChangedImpl4 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private PatientVerificationViewModel value;
        public OnTextChangedImpl4 setValue(PatientVerificationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            this.value.otpCode5Watcher(arg0, arg1, arg2, arg3); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}
