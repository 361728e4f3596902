/*
 * Binding for the ui_control_groupradioopt layout. The radio option card: the list of options.
 * Its fields are the views of the layout that have ids, set by
 * UiControlGroupradiooptBindingImpl; inflate and bind go through ViewDataBinding with
 * R.layout.ui_control_groupradioopt.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;

/**
 * Gives typed access to the radio option card's one view, a RecyclerView, and builds it from
 * R.layout.ui_control_groupradioopt.
 */
public abstract class UiControlGroupradiooptBinding extends ViewDataBinding {
  /**
   * The options list; its adapter is supplied outside this binding.
   */
  @NonNull
  public final RecyclerView rvDataList;

  /**
   * Stores the RecyclerView as given, with the subclass's observed field count.
   */
  protected UiControlGroupradiooptBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvDataList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvDataList = rvDataList;
  }

  @NonNull
  public static UiControlGroupradiooptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; root is a parent only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlGroupradiooptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the radio option layout and returns its typed binding.
    return ViewDataBinding.<UiControlGroupradiooptBinding>inflateInternal(inflater, R.layout.ui_control_groupradioopt, root,
        attachToRoot, component);
  }

  @NonNull
  public static UiControlGroupradiooptBinding inflate(@NonNull LayoutInflater inflater) {
    // The form without a parent, for a view the caller adds later.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlGroupradiooptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false, so nothing is attached.
    return ViewDataBinding.<UiControlGroupradiooptBinding>inflateInternal(inflater, R.layout.ui_control_groupradioopt, null, false,
        component);
  }

  /**
   * Binds an already inflated view of this layout with the default component.
   */
  public static UiControlGroupradiooptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiControlGroupradiooptBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for the view under R.layout.ui_control_groupradioopt and casts it.
    return (UiControlGroupradiooptBinding)bind(component, view, R.layout.ui_control_groupradioopt);
  }
}
