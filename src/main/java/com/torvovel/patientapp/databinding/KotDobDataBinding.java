/*
 * Binding for the kot_dob_data layout. Bottom sheet for choosing a date of birth: label, week
 * days and the day grid. Its fields are the views of the layout that have ids, set by
 * KotDobDataBindingImpl; inflate and bind go through ViewDataBinding with
 * R.layout.kot_dob_data.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;

/**
 * Holds the date-of-birth sheet's label, week-day row and day grid as final fields, and offers
 * static ways to get a binding either by inflating the layout or from a view that is already
 * inflated. The overloads without a component fill in DataBindingUtil's default component and pass
 * on to the deprecated overloads that take one.
 */
public abstract class KotDobDataBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lvWeekDays;

  @NonNull
  public final RecyclerView rvDob;

  @NonNull
  public final TextView tvLabel;

  /**
   * Views arrive already found and cast by the subclass and are kept as given; _localFieldCount
   * goes to ViewDataBinding, and KotDobDataBindingImpl passes 0.
   */
  protected KotDobDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout lvWeekDays, RecyclerView rvDob, TextView tvLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lvWeekDays = lvWeekDays;
    this.rvDob = rvDob;
    this.tvLabel = tvLabel;
  }

  @NonNull
  public static KotDobDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotDobDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null root leaves the new view without a parent, and attachToRoot only takes effect when a
    // root is given.
    return ViewDataBinding.<KotDobDataBinding>inflateInternal(inflater, R.layout.kot_dob_data, root,
        attachToRoot, component);
  }

  @NonNull
  public static KotDobDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotDobDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached.
    return ViewDataBinding.<KotDobDataBinding>inflateInternal(inflater, R.layout.kot_dob_data, null, false,
        component);
  }

  public static KotDobDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KotDobDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view inflated from kot_dob_data and casts it to this
    // type.
    return (KotDobDataBinding)bind(component, view, R.layout.kot_dob_data);
  }
}
