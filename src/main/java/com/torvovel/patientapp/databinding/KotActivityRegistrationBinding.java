/*
 * Declares the registration screen's view fields, a bindable RegistrationViewModel slot and the
 * static ways to get an instance of this binding for the kot_activity_registration layout. A
 * subclass constructor resolves the views and passes them in a fixed order to be stored as public
 * final fields. Setting the view model is left abstract to that subclass, while reading it here
 * returns the stored field. The inflate and bind methods return instances built by the data
 * binding library for this layout.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class KotActivityRegistrationBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setViewmodel and returned by getViewmodel. It is null until a view
   * model is set.
   */
  @Bindable
  protected RegistrationViewModel mViewmodel;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final TextView cellPhoneTxt;

  @NonNull
  public final TextView cityLbl;

  @NonNull
  public final TextView dobLbl;

  @NonNull
  public final EditText emailTxt;

  /**
   * etCountry is a TextView, unlike etState and etZipcode, so it offers only TextView's API and
   * has no EditText features.
   */
  @NonNull
  public final TextView etCountry;

  @NonNull
  public final EditText etState;

  @NonNull
  public final EditText etZipcode;

  @NonNull
  public final RadioButton female;

  @NonNull
  public final RadioGroup genderLayout;

  @NonNull
  public final ImageView imgBack;

  /**
   * ivCamera and ivUserImage are CircleImageViews, while imgBack is a plain ImageView.
   */
  @NonNull
  public final CircleImageView ivCamera;

  @NonNull
  public final CircleImageView ivUserImage;

  @NonNull
  public final LinearLayout llActionbar;

  @NonNull
  public final LinearLayout llCamera;

  /**
   * lltop is a CardView, not a LinearLayout like llActionbar and llCamera.
   */
  @NonNull
  public final CardView lltop;

  @NonNull
  public final RadioButton male;

  @NonNull
  public final TextView nameLbl;

  @NonNull
  public final EditText ptAddressTxt;

  @NonNull
  public final EditText ptCityTxt;

  @NonNull
  public final EditText ptNameTxt;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvDobDd;

  @NonNull
  public final TextView tvDobMm;

  @NonNull
  public final TextView tvDobYY;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvzipcode;

  /**
   * Subclasses pass the 30 views positionally, so any change to this parameter list must match
   * every subclass call. _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected KotActivityRegistrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnAccept, TextView cellPhoneTxt, TextView cityLbl,
      TextView dobLbl, EditText emailTxt, TextView etCountry, EditText etState, EditText etZipcode,
      RadioButton female, RadioGroup genderLayout, ImageView imgBack, CircleImageView ivCamera,
      CircleImageView ivUserImage, LinearLayout llActionbar, LinearLayout llCamera, CardView lltop,
      RadioButton male, TextView nameLbl, EditText ptAddressTxt, EditText ptCityTxt,
      EditText ptNameTxt, TextView tvAddress, TextView tvCountry, TextView tvDobDd,
      TextView tvDobMm, TextView tvDobYY, TextView tvEmail, TextView tvGender, TextView tvState,
      TextView tvzipcode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.cellPhoneTxt = cellPhoneTxt;
    this.cityLbl = cityLbl;
    this.dobLbl = dobLbl;
    this.emailTxt = emailTxt;
    this.etCountry = etCountry;
    this.etState = etState;
    this.etZipcode = etZipcode;
    this.female = female;
    this.genderLayout = genderLayout;
    this.imgBack = imgBack;
    this.ivCamera = ivCamera;
    this.ivUserImage = ivUserImage;
    this.llActionbar = llActionbar;
    this.llCamera = llCamera;
    this.lltop = lltop;
    this.male = male;
    this.nameLbl = nameLbl;
    this.ptAddressTxt = ptAddressTxt;
    this.ptCityTxt = ptCityTxt;
    this.ptNameTxt = ptNameTxt;
    this.tvAddress = tvAddress;
    this.tvCountry = tvCountry;
    this.tvDobDd = tvDobDd;
    this.tvDobMm = tvDobMm;
    this.tvDobYY = tvDobYY;
    this.tvEmail = tvEmail;
    this.tvGender = tvGender;
    this.tvState = tvState;
    this.tvzipcode = tvzipcode;
  }

  /**
   * Each subclass must store the value into mViewmodel and start a rebind; the base class only
   * declares this method.
   */
  public abstract void setViewmodel(@Nullable RegistrationViewModel viewmodel);

  @Nullable
  public RegistrationViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static KotActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever component DataBindingUtil holds as the default.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back detached for the caller to
    // add to a hierarchy.
    return ViewDataBinding.<KotActivityRegistrationBinding>inflateInternal(inflater, R.layout.kot_activity_registration, null, false, component);
  }

  @NonNull
  public static KotActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent lets the root's layout parameters be created for that parent. attachToRoot
    // true also adds the root to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KotActivityRegistrationBinding>inflateInternal(inflater, R.layout.kot_activity_registration, root, attachToRoot, component);
  }

  public static KotActivityRegistrationBinding bind(@NonNull View view) {
    // Wraps a view already inflated from kot_activity_registration instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KotActivityRegistrationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects the library to return a binding for the kot_activity_registration layout
    // id.
    return (KotActivityRegistrationBinding)bind(component, view, R.layout.kot_activity_registration);
  }
}
