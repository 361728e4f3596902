/*
 * Binds the views of the kot_activity_registration_dark layout to typed final fields and holds a
 * RegistrationViewModel for the layout's expressions. Callers get an instance from inflate, which
 * builds the view tree from the layout resource, or from bind, which attaches to a view already
 * inflated from that layout. Both paths go through ViewDataBinding with a binding component, which
 * defaults to DataBindingUtil's default component. A concrete subclass supplies setViewmodel,
 * which decides how a model reaches mViewmodel, and getViewmodel reads that field back.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Abstract because setViewmodel has no body here, so callers use inflate or bind below rather than
 * constructing one.
 */
public abstract class KotActivityRegistrationDarkBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressLbl;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final EditText cellPhoneTxt;

  @NonNull
  public final TextView cityLbl;

  @NonNull
  public final TextView dobLbl;

  @NonNull
  public final TextView emailLbl;

  @NonNull
  public final EditText emailTxt;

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
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final CircleImageView ivCamera;

  @NonNull
  public final CircleImageView ivUserImage;

  @NonNull
  public final LinearLayout llCamera;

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
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvDobDd;

  @NonNull
  public final TextView tvDobMm;

  @NonNull
  public final TextView tvDobYY;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvzipcode;

  @NonNull
  public final View viewline;

  @Bindable
  protected RegistrationViewModel mViewmodel;

  /**
   * Each view argument is assigned to the final field of the same name, so every view reference is
   * fixed once construction ends. The component, root and _localFieldCount go to ViewDataBinding
   * unchanged.
   */
  protected KotActivityRegistrationDarkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addressLbl, Button btnAccept, EditText cellPhoneTxt,
      TextView cityLbl, TextView dobLbl, TextView emailLbl, EditText emailTxt, TextView etCountry,
      EditText etState, EditText etZipcode, RadioButton female, RadioGroup genderLayout,
      Guideline guidelineEnd, Guideline guidelineStart, CircleImageView ivCamera,
      CircleImageView ivUserImage, LinearLayout llCamera, RadioButton male, TextView nameLbl,
      EditText ptAddressTxt, EditText ptCityTxt, EditText ptNameTxt, LinearLayout toolbar,
      TextView tvCountry, TextView tvDobDd, TextView tvDobMm, TextView tvDobYY, TextView tvGender,
      TextView tvState, TextView tvzipcode, View viewline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressLbl = addressLbl;
    this.btnAccept = btnAccept;
    this.cellPhoneTxt = cellPhoneTxt;
    this.cityLbl = cityLbl;
    this.dobLbl = dobLbl;
    this.emailLbl = emailLbl;
    this.emailTxt = emailTxt;
    this.etCountry = etCountry;
    this.etState = etState;
    this.etZipcode = etZipcode;
    this.female = female;
    this.genderLayout = genderLayout;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivCamera = ivCamera;
    this.ivUserImage = ivUserImage;
    this.llCamera = llCamera;
    this.male = male;
    this.nameLbl = nameLbl;
    this.ptAddressTxt = ptAddressTxt;
    this.ptCityTxt = ptCityTxt;
    this.ptNameTxt = ptNameTxt;
    this.toolbar = toolbar;
    this.tvCountry = tvCountry;
    this.tvDobDd = tvDobDd;
    this.tvDobMm = tvDobMm;
    this.tvDobYY = tvDobYY;
    this.tvGender = tvGender;
    this.tvState = tvState;
    this.tvzipcode = tvzipcode;
    this.viewline = viewline;
  }

  /**
   * Null is allowed, as annotated; the subclass decides how the value reaches mViewmodel and the
   * layout.
   */
  public abstract void setViewmodel(@Nullable RegistrationViewModel viewmodel);

  /**
   * Returns whatever mViewmodel currently holds, or null if nothing has been stored.
   */
  @Nullable
  public RegistrationViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Uses DataBindingUtil's default component. With attachToRoot true, the inflated tree is added
   * to root, as with LayoutInflater.
   */
  @NonNull
  public static KotActivityRegistrationDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the sibling below, both naming
   * R.layout.kot_activity_registration_dark, which keeps this class paired with that one resource.
   */
  @Deprecated
  @NonNull
  public static KotActivityRegistrationDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KotActivityRegistrationDarkBinding>inflateInternal(inflater, R.layout.kot_activity_registration_dark, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the result is never attached to a container.
   */
  @NonNull
  public static KotActivityRegistrationDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KotActivityRegistrationDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false mirrors inflating without a parent, so the layout's root parameters
    // are not resolved against any container.
    return ViewDataBinding.<KotActivityRegistrationDarkBinding>inflateInternal(inflater, R.layout.kot_activity_registration_dark, null, false, component);
  }

  /**
   * For a view already inflated from this layout; uses the default component.
   */
  public static KotActivityRegistrationDarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KotActivityRegistrationDarkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind is given the layout id. The cast assumes view came from
    // kot_activity_registration_dark.
    return (KotActivityRegistrationDarkBinding)bind(component, view, R.layout.kot_activity_registration_dark);
  }
}
