/*
 * Declares the typed view holder for the kot_patient_verification_activity layout. It exposes
 * fifteen views, among them five EditText fields, a cancel button, a timer text and an error text,
 * plus a PatientVerificationViewModel variable. The views are fixed at construction. The view
 * model is the only changeable state: it is kept in mViewmodel and replaced through setViewmodel,
 * which subclasses implement. Callers obtain an instance from inflate or bind and then set the
 * view model; getViewmodel returns null until they do.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.patientverification.PatientVerificationViewModel;

public abstract class KotPatientVerificationActivityBinding extends ViewDataBinding {
    @NonNull
    public final Button cancelBtn;
    @NonNull
    public final TextView errorStr;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final ImageView imgcircle;
    @NonNull
    public final TextView phoneTxt;
    @NonNull
    public final TextView resendBtn;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView timerTxt;
    @NonNull
    public final EditText verPass1;
    @NonNull
    public final EditText verPass2;
    @NonNull
    public final EditText verPass3;
    @NonNull
    public final EditText verPass4;
    @NonNull
    public final EditText verPass5;
    @NonNull
    public final ScrollView widget47;
    @Bindable
    protected PatientVerificationViewModel mViewmodel;

    /**
     * Subclasses pass views they have already mapped, and each argument must land in the parameter
     * of the matching type and role. For example, verPass1 to verPass5 are five EditTexts that are
     * easy to swap.
     */
    protected KotPatientVerificationActivityBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Button cancelBtn, TextView errorStr, Guideline guidelineEnd,
        Guideline guidelineStart, ImageView imgcircle, TextView phoneTxt, TextView resendBtn,
        TextView textView2, TextView timerTxt, EditText verPass1, EditText verPass2,
        EditText verPass3, EditText verPass4, EditText verPass5, ScrollView widget47) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelBtn = cancelBtn;
        this.errorStr = errorStr;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.imgcircle = imgcircle;
        this.phoneTxt = phoneTxt;
        this.resendBtn = resendBtn;
        this.textView2 = textView2;
        this.timerTxt = timerTxt;
        this.verPass1 = verPass1;
        this.verPass2 = verPass2;
        this.verPass3 = verPass3;
        this.verPass4 = verPass4;
        this.verPass5 = verPass5;
        this.widget47 = widget47;
    }

    /**
     * Abstract: getViewmodel reads mViewmodel, so an implementation must store the model there for
     * the getter to return it.
     */
    public abstract void setViewmodel(@Nullable PatientVerificationViewModel viewmodel);

    @Nullable
    public PatientVerificationViewModel getViewmodel() {
        // Returns whatever was last stored, possibly null.
        return mViewmodel;
    }

    @NonNull
    public static KotPatientVerificationActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static KotPatientVerificationActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates kot_patient_verification_activity with the given component. attachToRoot
        // decides whether the tree joins root or only takes its layout parameters.
        return ViewDataBinding.<KotPatientVerificationActivityBinding>inflateInternal(inflater, R.layout.kot_patient_verification_activity, root, attachToRoot, component);
    }

    @NonNull
    public static KotPatientVerificationActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static KotPatientVerificationActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<KotPatientVerificationActivityBinding>inflateInternal(inflater, R.layout.kot_patient_verification_activity, null, false, component);
    }

    /**
     * The view must be the root of a tree inflated from kot_patient_verification_activity.
     */
    public static KotPatientVerificationActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static KotPatientVerificationActivityBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (KotPatientVerificationActivityBinding)bind(component, view, R.layout.kot_patient_verification_activity);
    }
}
