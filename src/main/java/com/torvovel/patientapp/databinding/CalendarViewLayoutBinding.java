/*
 * Holds typed references to the views of calendar_view_layout: a root LinearLayout, a GridView, a
 * date TextView, previousMonth and nextMonth ImageViews, and seven TextViews named sun to sat.
 * Instances come from the inflate overloads, which build the view tree from the layout resource,
 * or from bind, which wraps an already inflated tree. Both forward to ViewDataBinding with the
 * layout id and fetch the default component when none is given. The protected constructor is the
 * only place the fields are set.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

public abstract class CalendarViewLayoutBinding extends ViewDataBinding {
  /**
   * Filled from the root slot by the subclass, so this is the outermost view of the layout.
   */
  @NonNull
  public final LinearLayout activityCustomCalendar;

  /**
   * This class attaches no adapter, so the grid shows cells only after a caller sets one.
   */
  @NonNull
  public final GridView calendarGrid;

  @NonNull
  public final TextView displayCurrentDate;

  @NonNull
  public final TextView fri;

  @NonNull
  public final TextView mon;

  @NonNull
  public final ImageView nextMonth;

  @NonNull
  public final ImageView previousMonth;

  @NonNull
  public final TextView sat;

  @NonNull
  public final TextView sun;

  @NonNull
  public final TextView thu;

  @NonNull
  public final TextView tue;

  @NonNull
  public final TextView wed;

  /**
   * Copies each view into its same-named field. The parameters are in alphabetical field order,
   * which the subclass must follow when it passes slots.
   */
  protected CalendarViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout activityCustomCalendar, GridView calendarGrid, TextView displayCurrentDate,
      TextView fri, TextView mon, ImageView nextMonth, ImageView previousMonth, TextView sat,
      TextView sun, TextView thu, TextView tue, TextView wed) {
    // Runs before any field assignment, as Java requires, and gives the superclass the component,
    // root and field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityCustomCalendar = activityCustomCalendar;
    this.calendarGrid = calendarGrid;
    this.displayCurrentDate = displayCurrentDate;
    this.fri = fri;
    this.mon = mon;
    this.nextMonth = nextMonth;
    this.previousMonth = previousMonth;
    this.sat = sat;
    this.sun = sun;
    this.thu = thu;
    this.tue = tue;
    this.wed = wed;
  }

  /**
   * Inflates under an optional parent using the default component. With attachToRoot false, a
   * given parent only supplies layout parameters.
   */
  @NonNull
  public static CalendarViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CalendarViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates calendar_view_layout and returns the binding, typed as this class
    // by the generic argument.
    return ViewDataBinding.<CalendarViewLayoutBinding>inflateInternal(inflater, R.layout.calendar_view_layout, root, attachToRoot, component);
  }

  /**
   * Forwards the default component to the overload that inflates without a parent.
   */
  @NonNull
  public static CalendarViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CalendarViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attach mean the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<CalendarViewLayoutBinding>inflateInternal(inflater, R.layout.calendar_view_layout, null, false, component);
  }

  /**
   * Binds a view already inflated from calendar_view_layout, with the default component.
   */
  public static CalendarViewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static CalendarViewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the library creates, and the cast narrows the general
    // result to this class.
    return (CalendarViewLayoutBinding)bind(component, view, R.layout.calendar_view_layout);
  }
}
