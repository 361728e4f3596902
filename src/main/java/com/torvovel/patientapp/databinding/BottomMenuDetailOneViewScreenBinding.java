/*
 * Exposes the views of the bottom_menu_detail_one_view_screen layout as public final fields,
 * mostly LinearLayouts plus one ImageView. The inflate overloads turn the layout resource into a
 * view tree and a binding in one step through ViewDataBinding.inflateInternal. The bind overloads
 * wrap a view already inflated from the same layout. Overloads without a component fetch
 * DataBindingUtil's default component and delegate, so every path meets at the two deprecated
 * methods that take the component as Object. Fields are filled only by the protected constructor,
 * which a concrete subclass calls with the views it has located.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

public abstract class BottomMenuDetailOneViewScreenBinding extends ViewDataBinding {
  /**
   * bottomSheet is filled from the root slot by the subclass, so it is the outermost view of the
   * layout, and the other fields are views inside it.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  /**
   * The only ImageView field. lvGrowthChart is a separate LinearLayout, so the two similar names
   * refer to different views.
   */
  @NonNull
  public final ImageView ivGrowthChart;

  @NonNull
  public final LinearLayout llECG;

  @NonNull
  public final LinearLayout llPaymentHistory;

  @NonNull
  public final LinearLayout lltop;

  @NonNull
  public final LinearLayout lvCamera;

  @NonNull
  public final LinearLayout lvCancel;

  @NonNull
  public final LinearLayout lvFollowup;

  @NonNull
  public final LinearLayout lvGallery;

  @NonNull
  public final LinearLayout lvGrowthChart;

  @NonNull
  public final LinearLayout lvImmunization;

  @NonNull
  public final LinearLayout lvInHospital;

  @NonNull
  public final LinearLayout lvLabTest;

  @NonNull
  public final LinearLayout lvMedicine;

  @NonNull
  public final LinearLayout lvPdf;

  @NonNull
  public final LinearLayout lvRemoteConsultation;

  /**
   * Stores each argument in the same-named field. The parameters follow the alphabetical order of
   * the fields, and the subclass must supply them in that order.
   */
  protected BottomMenuDetailOneViewScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomSheet, ImageView ivGrowthChart, LinearLayout llECG,
      LinearLayout llPaymentHistory, LinearLayout lltop, LinearLayout lvCamera,
      LinearLayout lvCancel, LinearLayout lvFollowup, LinearLayout lvGallery,
      LinearLayout lvGrowthChart, LinearLayout lvImmunization, LinearLayout lvInHospital,
      LinearLayout lvLabTest, LinearLayout lvMedicine, LinearLayout lvPdf,
      LinearLayout lvRemoteConsultation) {
    // The superclass call must come first and receives the component, root and count of observable
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.ivGrowthChart = ivGrowthChart;
    this.llECG = llECG;
    this.llPaymentHistory = llPaymentHistory;
    this.lltop = lltop;
    this.lvCamera = lvCamera;
    this.lvCancel = lvCancel;
    this.lvFollowup = lvFollowup;
    this.lvGallery = lvGallery;
    this.lvGrowthChart = lvGrowthChart;
    this.lvImmunization = lvImmunization;
    this.lvInHospital = lvInHospital;
    this.lvLabTest = lvLabTest;
    this.lvMedicine = lvMedicine;
    this.lvPdf = lvPdf;
    this.lvRemoteConsultation = lvRemoteConsultation;
  }

  /**
   * Inflates under an optional parent after fetching the default component. With attachToRoot
   * false, a non-null parent only provides layout parameters, as LayoutInflater defines.
   */
  @NonNull
  public static BottomMenuDetailOneViewScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BottomMenuDetailOneViewScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the bottom_menu_detail_one_view_screen resource and returns its
    // binding, typed through the generic argument.
    return ViewDataBinding.<BottomMenuDetailOneViewScreenBinding>inflateInternal(inflater, R.layout.bottom_menu_detail_one_view_screen, root, attachToRoot, component);
  }

  /**
   * Inflates detached and forwards the default component to the overload below.
   */
  @NonNull
  public static BottomMenuDetailOneViewScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BottomMenuDetailOneViewScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the returned root belongs to no container until
    // the caller adds it to one.
    return ViewDataBinding.<BottomMenuDetailOneViewScreenBinding>inflateInternal(inflater, R.layout.bottom_menu_detail_one_view_screen, null, false, component);
  }

  /**
   * Wraps an existing view from this layout instead of inflating a new one, using the default
   * component.
   */
  public static BottomMenuDetailOneViewScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static BottomMenuDetailOneViewScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to create for view, and the result is cast
    // down to this class.
    return (BottomMenuDetailOneViewScreenBinding)bind(component, view, R.layout.bottom_menu_detail_one_view_screen);
  }
}
