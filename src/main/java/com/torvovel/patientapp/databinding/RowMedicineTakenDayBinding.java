/*
 * Binding for the row_medicine_taken_day layout. One day of the medicine chart with its
 * periods. Its fields are the views of the layout that have ids, set by
 * RowMedicineTakenDayBindingImpl; inflate and bind go through ViewDataBinding with
 * R.layout.row_medicine_taken_day.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;

/**
 * Holds the day row's RecyclerView and two TextViews; the static methods inflate or bind and
 * return the concrete subclass.
 */
public abstract class RowMedicineTakenDayBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvPeriod;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDays;

  /**
   * Stores the views that the subclass cast from the bindings array; the field count goes to
   * ViewDataBinding unchanged.
   */
  protected RowMedicineTakenDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvPeriod, TextView tvDate, TextView tvDays) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvPeriod = rvPeriod;
    this.tvDate = tvDate;
    this.tvDays = tvDays;
  }

  @NonNull
  public static RowMedicineTakenDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and is null if none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMedicineTakenDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As in LayoutInflater: with attachToRoot false, root only shapes layout params and the row is
    // not added.
    return ViewDataBinding.<RowMedicineTakenDayBinding>inflateInternal(inflater, R.layout.row_medicine_taken_day, root,
        attachToRoot, component);
  }

  @NonNull
  public static RowMedicineTakenDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMedicineTakenDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root's layout params unapplied.
    return ViewDataBinding.<RowMedicineTakenDayBinding>inflateInternal(inflater, R.layout.row_medicine_taken_day, null, false,
        component);
  }

  public static RowMedicineTakenDayBinding bind(@NonNull View view) {
    // Looks up the default component and delegates.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowMedicineTakenDayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from row_medicine_taken_day.
    return (RowMedicineTakenDayBinding)bind(component, view, R.layout.row_medicine_taken_day);
  }
}
