/*
 * Typed holder for the views of kot_mobile_number_validation_screen, together with one bindable
 * MobileVerificationViewModel variable. The views are a country text, a prefix field, a phone
 * field, a validate button and several labels. Callers inflate or bind through the static methods
 * and then hand a model to setViewmodel. The subclass implements that setter and uses the model to
 * fill the phone text and attach the click handlers. getViewmodel returns whatever was set last,
 * which is null until the first call.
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

public abstract class KotMobileNumberValidationScreenBinding extends ViewDataBinding {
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
   * The Bindable annotation gives this property an id that setVariable in the subclass matches on;
   * the field stays null until setViewmodel runs.
   */
  @Bindable
  protected MobileVerificationViewModel mViewmodel;

  /**
   * Views arrive in this parameter order, which differs from their slot order; the subclass does
   * the matching when it calls this constructor.
   */
  protected KotMobileNumberValidationScreenBinding(Object _bindingComponent, View _root,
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
   * Implementations store the model and schedule a rebind; null is accepted, and on the next bind
   * it leaves the views with no click handlers.
   */
  public abstract void setViewmodel(@Nullable MobileVerificationViewModel viewmodel);

  @Nullable
  public MobileVerificationViewModel getViewmodel() {
    // Returns the stored reference as it is, with no rebind and no check.
    return mViewmodel;
  }

  @NonNull
  public static KotMobileNumberValidationScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotMobileNumberValidationScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by its resource id; root is used for layout params, and for attachment
    // only when attachToRoot is true.
    return ViewDataBinding.<KotMobileNumberValidationScreenBinding>inflateInternal(inflater, R.layout.kot_mobile_number_validation_screen, root, attachToRoot, component);
  }

  @NonNull
  public static KotMobileNumberValidationScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the resulting view is left detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotMobileNumberValidationScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the root view carries no layout params from a parent.
    return ViewDataBinding.<KotMobileNumberValidationScreenBinding>inflateInternal(inflater, R.layout.kot_mobile_number_validation_screen, null, false, component);
  }

  public static KotMobileNumberValidationScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KotMobileNumberValidationScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is expected to be the root of a kot_mobile_number_validation_screen tree for the
    // cast to match.
    return (KotMobileNumberValidationScreenBinding)bind(component, view, R.layout.kot_mobile_number_validation_screen);
  }
}
