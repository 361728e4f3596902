/*
 * Declares the typed handle for the kot_accept_license_agreement_activity layout: one public final
 * reference per view with an id, the AcceptLicenseAgreementViewModel variable and static
 * factories. inflate creates the view tree, and bind attaches to a root that is already inflated.
 * Both go through ViewDataBinding, which returns an instance of a concrete subclass; that subclass
 * fills these fields and implements setViewmodel. The overloads without a component argument
 * supply DataBindingUtil's default component and delegate to the deprecated overloads.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.acceptlicenseagreement.AcceptLicenseAgreementViewModel;

public abstract class KotAcceptLicenseAgreementActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView endUserAgreementHdr;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView ivTorvovel;

  @NonNull
  public final LinearLayout layoutNextPreviousBtn;

  @NonNull
  public final RelativeLayout rlAgree;

  @NonNull
  public final ScrollView svScroll;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvCameraDetails;

  @NonNull
  public final TextView tvDeviceLocation;

  @NonNull
  public final TextView tvDeviceLocationDetails;

  @NonNull
  public final TextView tvLicenceAgreement;

  @NonNull
  public final TextView tvMicrophone;

  @NonNull
  public final TextView tvMicrophoneDetails;

  @NonNull
  public final TextView tvStorage;

  @NonNull
  public final TextView tvStorageDetails;

  @NonNull
  public final TextView tvTelephone;

  @NonNull
  public final TextView tvTelephoneDetails;

  @NonNull
  public final TextView txtAccept;

  @NonNull
  public final TextView txtCancel;

  @Bindable
  protected AcceptLicenseAgreementViewModel mViewmodel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks, and the
   * concrete subclass passes 0. Each view argument is stored exactly as given.
   */
  protected KotAcceptLicenseAgreementActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView endUserAgreementHdr, Guideline guidelineEnd,
      Guideline guidelineStart, ImageView ivTorvovel, LinearLayout layoutNextPreviousBtn,
      RelativeLayout rlAgree, ScrollView svScroll, TextView tvCamera, TextView tvCameraDetails,
      TextView tvDeviceLocation, TextView tvDeviceLocationDetails, TextView tvLicenceAgreement,
      TextView tvMicrophone, TextView tvMicrophoneDetails, TextView tvStorage,
      TextView tvStorageDetails, TextView tvTelephone, TextView tvTelephoneDetails,
      TextView txtAccept, TextView txtCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endUserAgreementHdr = endUserAgreementHdr;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivTorvovel = ivTorvovel;
    this.layoutNextPreviousBtn = layoutNextPreviousBtn;
    this.rlAgree = rlAgree;
    this.svScroll = svScroll;
    this.tvCamera = tvCamera;
    this.tvCameraDetails = tvCameraDetails;
    this.tvDeviceLocation = tvDeviceLocation;
    this.tvDeviceLocationDetails = tvDeviceLocationDetails;
    this.tvLicenceAgreement = tvLicenceAgreement;
    this.tvMicrophone = tvMicrophone;
    this.tvMicrophoneDetails = tvMicrophoneDetails;
    this.tvStorage = tvStorage;
    this.tvStorageDetails = tvStorageDetails;
    this.tvTelephone = tvTelephone;
    this.tvTelephoneDetails = tvTelephoneDetails;
    this.txtAccept = txtAccept;
    this.txtCancel = txtCancel;
  }

  /**
   * The concrete subclass implements this by storing the model, setting a dirty bit and scheduling
   * a rebind.
   */
  public abstract void setViewmodel(@Nullable AcceptLicenseAgreementViewModel viewmodel);

  @Nullable
  public AcceptLicenseAgreementViewModel getViewmodel() {
    // Null until setViewmodel is called, and again after it is called with null.
    return mViewmodel;
  }

  @NonNull
  public static KotAcceptLicenseAgreementActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotAcceptLicenseAgreementActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return ViewDataBinding.<KotAcceptLicenseAgreementActivityBinding>inflateInternal(inflater, R.layout.kot_accept_license_agreement_activity, null, false, bindingComponent);
  }

  @NonNull
  public static KotAcceptLicenseAgreementActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotAcceptLicenseAgreementActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // The layout resource id fixed here selects which views are inflated and mapped.
    return ViewDataBinding.<KotAcceptLicenseAgreementActivityBinding>inflateInternal(inflater, R.layout.kot_accept_license_agreement_activity, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static KotAcceptLicenseAgreementActivityBinding bind(@NonNull View view) {
    // view should be the root of this layout, because bind looks up the binding for this layout id
    // and the result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotAcceptLicenseAgreementActivityBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (KotAcceptLicenseAgreementActivityBinding)bind(bindingComponent, view, R.layout.kot_accept_license_agreement_activity);
  }
}
