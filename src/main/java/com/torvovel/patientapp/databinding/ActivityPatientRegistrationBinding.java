/*
 * Declares typed handles for every id-bearing view of the activity_patient_registration layout,
 * together with a bindable RegistrationViewModel slot and static entry points to inflate or bind
 * the layout. A generated subclass looks up the views, passes them to the protected constructor
 * and implements setViewmodel. Callers obtain an instance through inflate or bind. Overloads
 * without a component argument forward DataBindingUtil's default component to deprecated
 * counterparts, which call ViewDataBinding's inflateInternal or bind with the layout id. After
 * that, callers read the public view fields directly and supply the view model through
 * setViewmodel.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityPatientRegistrationBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addressContLl;

  @NonNull
  public final TextView addressErrorTv;

  @NonNull
  public final TextView addressLbl;

  @NonNull
  public final TextView btnAccept;

  @NonNull
  public final EditText cellPhoneTxt;

  @NonNull
  public final LinearLayout cityContLl;

  @NonNull
  public final TextView cityErrorTv;

  @NonNull
  public final TextView cityLbl;

  @NonNull
  public final LinearLayout countryContLl;

  @NonNull
  public final TextView countryErrorTv;

  @NonNull
  public final LinearLayout dobContLl;

  @NonNull
  public final TextView dobErrorTv;

  @NonNull
  public final ImageView dobIv;

  @NonNull
  public final TextView dobLbl;

  @NonNull
  public final TextView dobTv;

  @NonNull
  public final LinearLayout emailContLl;

  @NonNull
  public final TextView emailErrorTv;

  @NonNull
  public final TextView emailTv;

  @NonNull
  public final EditText emailTxt;

  /**
   * etCountry is declared as a TextView, unlike etState and etZipcode, which are EditText. Code
   * that casts or reads it must treat it as a TextView.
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
  public final ImageView femaleIv;

  @NonNull
  public final LinearLayout femaleLl;

  @NonNull
  public final TextView femaleTv;

  @NonNull
  public final TextView genderErrorTv;

  /**
   * genderLayout is a RadioGroup, while male and female are separate RadioButton fields.
   */
  @NonNull
  public final RadioGroup genderLayout;

  @NonNull
  public final LinearLayout genderll;

  /**
   * CircleImageView comes from the hdodenhof library and is an ImageView subclass, so ordinary
   * ImageView calls apply to it.
   */
  @NonNull
  public final CircleImageView ivUserImage;

  @NonNull
  public final RadioButton male;

  @NonNull
  public final ImageView maleIv;

  @NonNull
  public final LinearLayout maleLl;

  @NonNull
  public final TextView maleTv;

  @NonNull
  public final LinearLayout nameContLl;

  @NonNull
  public final TextView nameErrorTv;

  @NonNull
  public final TextView nameLbl;

  @NonNull
  public final LinearLayout phoneContLl;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final LinearLayout pincodeContLl;

  @NonNull
  public final TextView pincodeErrorTv;

  @NonNull
  public final EditText ptAddressTxt;

  @NonNull
  public final EditText ptCityTxt;

  @NonNull
  public final EditText ptNameTxt;

  @NonNull
  public final LinearLayout stateContLl;

  @NonNull
  public final TextView stateErrorTv;

  /**
   * The date of birth is spread over three TextViews, tvDobDd, tvDobMm and tvDobYY, rather than
   * held in one field.
   */
  @NonNull
  public final TextView tvDobDd;

  @NonNull
  public final TextView tvDobMm;

  @NonNull
  public final TextView tvDobYY;

  @NonNull
  public final TextView tvSelectCountry;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvzipcode;

  @Bindable
  protected RegistrationViewModel mViewmodel;

  /**
   * Views arrive in alphabetical order of field name. Many parameters share a type, such as
   * TextView or LinearLayout, so a subclass that passes them out of order would compile yet assign
   * the wrong views.
   */
  protected ActivityPatientRegistrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout addressContLl, TextView addressErrorTv, TextView addressLbl,
      TextView btnAccept, EditText cellPhoneTxt, LinearLayout cityContLl, TextView cityErrorTv,
      TextView cityLbl, LinearLayout countryContLl, TextView countryErrorTv, LinearLayout dobContLl,
      TextView dobErrorTv, ImageView dobIv, TextView dobLbl, TextView dobTv,
      LinearLayout emailContLl, TextView emailErrorTv, TextView emailTv, EditText emailTxt,
      TextView etCountry, EditText etState, EditText etZipcode, RadioButton female,
      ImageView femaleIv, LinearLayout femaleLl, TextView femaleTv, TextView genderErrorTv,
      RadioGroup genderLayout, LinearLayout genderll, CircleImageView ivUserImage,
      RadioButton male, ImageView maleIv, LinearLayout maleLl, TextView maleTv,
      LinearLayout nameContLl, TextView nameErrorTv, TextView nameLbl, LinearLayout phoneContLl,
      TextView phoneTv, LinearLayout pincodeContLl, TextView pincodeErrorTv,
      EditText ptAddressTxt, EditText ptCityTxt, EditText ptNameTxt, LinearLayout stateContLl,
      TextView stateErrorTv, TextView tvDobDd, TextView tvDobMm, TextView tvDobYY,
      TextView tvSelectCountry, TextView tvState, TextView tvzipcode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressContLl = addressContLl;
    this.addressErrorTv = addressErrorTv;
    this.addressLbl = addressLbl;
    this.btnAccept = btnAccept;
    this.cellPhoneTxt = cellPhoneTxt;
    this.cityContLl = cityContLl;
    this.cityErrorTv = cityErrorTv;
    this.cityLbl = cityLbl;
    this.countryContLl = countryContLl;
    this.countryErrorTv = countryErrorTv;
    this.dobContLl = dobContLl;
    this.dobErrorTv = dobErrorTv;
    this.dobIv = dobIv;
    this.dobLbl = dobLbl;
    this.dobTv = dobTv;
    this.emailContLl = emailContLl;
    this.emailErrorTv = emailErrorTv;
    this.emailTv = emailTv;
    this.emailTxt = emailTxt;
    this.etCountry = etCountry;
    this.etState = etState;
    this.etZipcode = etZipcode;
    this.female = female;
    this.femaleIv = femaleIv;
    this.femaleLl = femaleLl;
    this.femaleTv = femaleTv;
    this.genderErrorTv = genderErrorTv;
    this.genderLayout = genderLayout;
    this.genderll = genderll;
    this.ivUserImage = ivUserImage;
    this.male = male;
    this.maleIv = maleIv;
    this.maleLl = maleLl;
    this.maleTv = maleTv;
    this.nameContLl = nameContLl;
    this.nameErrorTv = nameErrorTv;
    this.nameLbl = nameLbl;
    this.phoneContLl = phoneContLl;
    this.phoneTv = phoneTv;
    this.pincodeContLl = pincodeContLl;
    this.pincodeErrorTv = pincodeErrorTv;
    this.ptAddressTxt = ptAddressTxt;
    this.ptCityTxt = ptCityTxt;
    this.ptNameTxt = ptNameTxt;
    this.stateContLl = stateContLl;
    this.stateErrorTv = stateErrorTv;
    this.tvDobDd = tvDobDd;
    this.tvDobMm = tvDobMm;
    this.tvDobYY = tvDobYY;
    this.tvSelectCountry = tvSelectCountry;
    this.tvState = tvState;
    this.tvzipcode = tvzipcode;
  }

  /**
   * Abstract here. getViewmodel only reads back mViewmodel, so what it returns depends on the
   * implementation storing the value there.
   */
  public abstract void setViewmodel(@Nullable RegistrationViewModel viewmodel);

  @Nullable
  public RegistrationViewModel getViewmodel() {
    // Returns null until a view model has been stored, because mViewmodel has no initializer.
    return mViewmodel;
  }

  @NonNull
  public static ActivityPatientRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which may be null when none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPatientRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so the returned binding always wraps activity_patient_registration.
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityPatientRegistrationBinding>inflateInternal(inflater, R.layout.activity_patient_registration, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPatientRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPatientRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false returns a detached root view, which the caller must attach or set as
    // content itself.
    return ViewDataBinding.<ActivityPatientRegistrationBinding>inflateInternal(inflater, R.layout.activity_patient_registration, null, false, component);
  }

  public static ActivityPatientRegistrationBinding bind(@NonNull View view) {
    // Requires view to be the root of an inflated activity_patient_registration layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityPatientRegistrationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind selects the binding class from the layout id. The cast holds only when view
    // came from this layout.
    return (ActivityPatientRegistrationBinding)bind(component, view, R.layout.activity_patient_registration);
  }
}
