/*
 * Binding for the ui_control_mcomp layout. The medicine card: the days of the chart. Its fields
 * are the views of the layout that have ids, set by UiControlMcompBindingImpl; inflate and bind
 * go through ViewDataBinding with R.layout.ui_control_mcomp.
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
 * The single exposed view is the list, filled by the concrete binding from its id.
 */
public abstract class UiControlMcompBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvGridData;

  protected UiControlMcompBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvGridData) {
    // _localFieldCount goes to ViewDataBinding; UiControlMcompBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvGridData = rvGridData;
  }

  @NonNull
  public static UiControlMcompBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlMcompBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root; with false root only gives layout
    // parameters.
    return ViewDataBinding.<UiControlMcompBinding>inflateInternal(inflater, R.layout.ui_control_mcomp, root,
        attachToRoot, component);
  }

  @NonNull
  public static UiControlMcompBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlMcompBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: nothing is attached.
    return ViewDataBinding.<UiControlMcompBinding>inflateInternal(inflater, R.layout.ui_control_mcomp, null, false,
        component);
  }

  public static UiControlMcompBinding bind(@NonNull View view) {
    // view must be the root of an inflated ui_control_mcomp.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiControlMcompBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast on the assumption that this layout id yields a UiControlMcompBinding.
    return (UiControlMcompBinding)bind(component, view, R.layout.ui_control_mcomp);
  }
}
