/*
 * Declares the views of the dark patient verification layout and its view model variable, plus
 * static inflate and bind methods that obtain an instance through the data binding library. A
 * concrete subclass supplies setViewmodel and the rebinding logic. This class only stores the view
 * references handed to its constructor and returns the current view model from getViewmodel.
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

public abstract class KotPatientVerificationActivityDarkBinding extends ViewDataBinding {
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
   * The views arrive already located and cast by the subclass. _localFieldCount is passed on to
   * ViewDataBinding as the number of observable fields the binding watches.
   */
  protected KotPatientVerificationActivityDarkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancelBtn, TextView errorStr, Guideline guidelineEnd,
      Guideline guidelineStart, ImageView imgcircle, TextView phoneTxt, TextView resendBtn,
      TextView textView2, TextView timerTxt, EditText verPass1, EditText verPass2, EditText verPass3,
      EditText verPass4, EditText verPass5, ScrollView widget47) {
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
   * Implementations must store the view model and schedule a rebind.
   */
  public abstract void setViewmodel(@Nullable PatientVerificationViewModel viewmodel);

  @Nullable
  public PatientVerificationViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Inflates kot_patient_verification_activity_dark with no parent and without attaching it, using
   * DataBindingUtil's default component.
   */
  @NonNull
  public static KotPatientVerificationActivityDarkBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotPatientVerificationActivityDarkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<KotPatientVerificationActivityDarkBinding>inflateInternal(inflater, R.layout.kot_patient_verification_activity_dark, null, false, component);
  }

  /**
   * With a parent given, attachToRoot decides whether the new view is added to root or only gets
   * layout parameters from it.
   */
  @NonNull
  public static KotPatientVerificationActivityDarkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotPatientVerificationActivityDarkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<KotPatientVerificationActivityDarkBinding>inflateInternal(inflater, R.layout.kot_patient_verification_activity_dark, root, attachToRoot, component);
  }

  /**
   * Wraps an already inflated view of this layout instead of inflating a new one.
   */
  @NonNull
  public static KotPatientVerificationActivityDarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result of ViewDataBinding.bind is cast to this type, so the view must come from the dark
   * layout.
   */
  @Deprecated
  public static KotPatientVerificationActivityDarkBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (KotPatientVerificationActivityDarkBinding)bind(component, view, R.layout.kot_patient_verification_activity_dark);
  }
}
