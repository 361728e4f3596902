/*
 * Typed holder for the views of kot_mobile_number_validation_screen_dark, with the same view set
 * and the same single MobileVerificationViewModel variable as the light screen binding. The static
 * inflate and bind methods tie it to the dark layout's resource id, and a concrete subclass
 * resolves the views and passes them to the constructor. After inflating, a caller sets the model
 * through setViewmodel, which the subclass must implement. getViewmodel returns that model, or
 * null before one is set.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel;

public abstract class KotMobileNumberValidationScreenDarkBinding extends ViewDataBinding {
  @NonNull
  public final TextView countryList;

  @NonNull
  public final ImageView evolkologo;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final EditText phoneTxt;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final EditText tvPrefix;

  @NonNull
  public final Button validateBtn;

  /**
   * The Bindable annotation gives this property an id that the implementing class uses to accept
   * it through setVariable; the field is null until it is set.
   */
  @Bindable
  protected MobileVerificationViewModel mViewmodel;

  /**
   * Views are expected in this exact parameter order; mixing up two views of the same type, such
   * as phoneTxt and tvPrefix, would not be caught by the compiler.
   */
  protected KotMobileNumberValidationScreenDarkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView countryList, ImageView evolkologo, LinearLayout linearLayout,
      EditText phoneTxt, ScrollView scrollView, TextView textView2, TextView textView4,
      TextView textView5, EditText tvPrefix, Button validateBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countryList = countryList;
    this.evolkologo = evolkologo;
    this.linearLayout = linearLayout;
    this.phoneTxt = phoneTxt;
    this.scrollView = scrollView;
    this.textView2 = textView2;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.tvPrefix = tvPrefix;
    this.validateBtn = validateBtn;
  }

  /**
   * The implementing class decides how the model drives the views; null is accepted by the
   * annotation.
   */
  public abstract void setViewmodel(@Nullable MobileVerificationViewModel viewmodel);

  @Nullable
  public MobileVerificationViewModel getViewmodel() {
    // Returns the last stored model without triggering a rebind.
    return mViewmodel;
  }

  @NonNull
  public static KotMobileNumberValidationScreenDarkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on DataBindingUtil's default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotMobileNumberValidationScreenDarkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Builds the tree from the dark layout id; root gives layout params, and the view is attached
    // to it only when attachToRoot is true.
    return ViewDataBinding.<KotMobileNumberValidationScreenDarkBinding>inflateInternal(inflater, R.layout.kot_mobile_number_validation_screen_dark, root, attachToRoot, component);
  }

  @NonNull
  public static KotMobileNumberValidationScreenDarkBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the returned root stays detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotMobileNumberValidationScreenDarkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, the root view has no parent layout params.
    return ViewDataBinding.<KotMobileNumberValidationScreenDarkBinding>inflateInternal(inflater, R.layout.kot_mobile_number_validation_screen_dark, null, false, component);
  }

  public static KotMobileNumberValidationScreenDarkBinding bind(@NonNull View view) {
    // Wraps an existing view tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KotMobileNumberValidationScreenDarkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base lookup goes by layout id, so the view is expected to come from the dark layout for
    // the cast to match.
    return (KotMobileNumberValidationScreenDarkBinding)bind(component, view, R.layout.kot_mobile_number_validation_screen_dark);
  }
}
