/*
 * Binding for the row_calender_grid_adapter layout. One day cell of the calendar grid. Its
 * fields are the views of the layout that have ids, set by RowCalenderGridAdapterBindingImpl;
 * inflate and bind go through ViewDataBinding with R.layout.row_calender_grid_adapter.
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

import com.torvovel.patientapp.R;

/**
 * Holds the two id'd views of one calendar grid cell, a TextView for the date and a plain View. It
 * also offers static inflate and bind entry points for R.layout.row_calender_grid_adapter.
 * Overloads without a component forward DataBindingUtil.getDefaultComponent() to the deprecated
 * ones, which pass the layout id to ViewDataBinding to get RowCalenderGridAdapterBindingImpl.
 */
public abstract class RowCalenderGridAdapterBinding extends ViewDataBinding {
  @NonNull
  public final TextView calendarDateId;

  /**
   * Typed as View, so only generic View methods such as setVisibility or setBackground are
   * available without a cast.
   */
  @NonNull
  public final View eventId;

  /**
   * Receives the two views already cast by the subclass; the cell's root is not among them.
   */
  protected RowCalenderGridAdapterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView calendarDateId, View eventId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarDateId = calendarDateId;
    this.eventId = eventId;
  }

  /**
   * For a grid adapter, pass the parent and false so the cell keeps the parent's layout parameters
   * but is added by the grid itself.
   */
  @NonNull
  public static RowCalenderGridAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowCalenderGridAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowCalenderGridAdapterBinding>inflateInternal(inflater, R.layout.row_calender_grid_adapter, root,
        attachToRoot, component);
  }

  @NonNull
  public static RowCalenderGridAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowCalenderGridAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowCalenderGridAdapterBinding>inflateInternal(inflater, R.layout.row_calender_grid_adapter, null, false,
        component);
  }

  public static RowCalenderGridAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowCalenderGridAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowCalenderGridAdapterBinding)bind(component, view, R.layout.row_calender_grid_adapter);
  }
}
