/*
 * Binding for the care_plan_visit_detail layout. A care plan visit: doctor, date, the plan
 * items, and revision and share actions. Its fields are the views of the layout that have ids,
 * set by CarePlanVisitDetailBindingImpl; inflate and bind go through ViewDataBinding with
 * R.layout.care_plan_visit_detail.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvovel.patientapp.R;

public abstract class CarePlanVisitDetailBinding extends ViewDataBinding {
  /**
   * All eight view fields are final and assigned once in the constructor, so a screen holding this
   * binding keeps the same view references until the binding is dropped.
   */
  @NonNull
  public final ImageView imgBackIcon;

  @NonNull
  public final LinearLayout llRevisionView;

  @NonNull
  public final LinearLayout llShareView;

  /**
   * The list view for the plan items; its adapter and layout manager are not set by this binding
   * and must be supplied by the caller.
   */
  @NonNull
  public final RecyclerView rvDataList;

  /**
   * Only the view reference lives here; refresh listeners and the refreshing state are left to the
   * caller.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDoctorName;

  @NonNull
  public final TextView tvExpired;

  /**
   * _localFieldCount counts the observables the base class watches, and the Impl passes 0. The
   * views arrive in alphabetical parameter order, so the Impl must hand each one over from its own
   * slot: the first parameter is the back icon, the last the expired text.
   */
  protected CarePlanVisitDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBackIcon, LinearLayout llRevisionView, LinearLayout llShareView,
      RecyclerView rvDataList, SwipeRefreshLayout swipeRefreshLayout, TextView tvDate,
      TextView tvDoctorName, TextView tvExpired) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBackIcon = imgBackIcon;
    this.llRevisionView = llRevisionView;
    this.llShareView = llShareView;
    this.rvDataList = rvDataList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvDate = tvDate;
    this.tvDoctorName = tvDoctorName;
    this.tvExpired = tvExpired;
  }

  /**
   * Uses the default component from DataBindingUtil. When attachToRoot is true the layout is added
   * under root, yet the binding returned is still the one for the inflated layout.
   */
  @NonNull
  public static CarePlanVisitDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarePlanVisitDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CarePlanVisitDetailBinding>inflateInternal(inflater, R.layout.care_plan_visit_detail, root,
        attachToRoot, component);
  }

  /**
   * Inflates with root null and attachToRoot false, so no parent layout params apply and getRoot()
   * is not yet in any view tree.
   */
  @NonNull
  public static CarePlanVisitDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarePlanVisitDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CarePlanVisitDetailBinding>inflateInternal(inflater, R.layout.care_plan_visit_detail, null, false,
        component);
  }

  /**
   * view must be the root of an inflated care_plan_visit_detail; the layout id given here picks
   * the binding class to build, and the result is cast to this type.
   */
  public static CarePlanVisitDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component may be null and is passed through unchanged to the base bind.
   */
  @Deprecated
  public static CarePlanVisitDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (CarePlanVisitDetailBinding)bind(component, view, R.layout.care_plan_visit_detail);
  }
}
