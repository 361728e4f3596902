/*
 * Declares the typed handle for the kot_accept_license_agreement_activity_dark layout, with the
 * same view references and AcceptLicenseAgreementViewModel variable as the layout without the dark
 * suffix. Views are fixed at construction and exposed as public final fields. The model lives in
 * mViewmodel and is changed only through the abstract setViewmodel. The static inflate and bind
 * methods go through ViewDataBinding with this layout's resource id, and the short overloads fill
 * in DataBindingUtil's default component.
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

public abstract class KotAcceptLicenseAgreementActivityDarkBinding extends ViewDataBinding {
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
   * Stores each view reference as passed; _localFieldCount goes to ViewDataBinding, which uses it
   * to size its tracking of observed fields.
   */
  protected KotAcceptLicenseAgreementActivityDarkBinding(Object _bindingComponent, View _root,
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
   * The subclass decides how setting the model schedules a rebind.
   */
  public abstract void setViewmodel(@Nullable AcceptLicenseAgreementViewModel viewmodel);

  @Nullable
  public AcceptLicenseAgreementViewModel getViewmodel() {
    // Returns null until a model has been set.
    return mViewmodel;
  }

  @NonNull
  public static KotAcceptLicenseAgreementActivityDarkBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The result is not attached to any parent, so the caller adds the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotAcceptLicenseAgreementActivityDarkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Uses the dark layout's resource id, so the views inflated and mapped are those of that
    // layout.
    return ViewDataBinding.<KotAcceptLicenseAgreementActivityDarkBinding>inflateInternal(inflater, R.layout.kot_accept_license_agreement_activity_dark, null, false, bindingComponent);
  }

  @NonNull
  public static KotAcceptLicenseAgreementActivityDarkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotAcceptLicenseAgreementActivityDarkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<KotAcceptLicenseAgreementActivityDarkBinding>inflateInternal(inflater, R.layout.kot_accept_license_agreement_activity_dark, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static KotAcceptLicenseAgreementActivityDarkBinding bind(@NonNull View view) {
    // The binding is looked up for the dark layout id and cast to this type, so view should be a
    // root inflated from that layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotAcceptLicenseAgreementActivityDarkBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (KotAcceptLicenseAgreementActivityDarkBinding)bind(bindingComponent, view, R.layout.kot_accept_license_agreement_activity_dark);
  }
}
