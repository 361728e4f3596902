/*
 * Binding for the ui_control_minus_plus layout. The minus-plus card: title, items and the
 * total. Its fields are the views of the layout that have ids, set by
 * UiControlMinusPlusBindingImpl; inflate and bind go through ViewDataBinding with
 * R.layout.ui_control_minus_plus.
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
 * The card exposes a title, a list and a total text, all found by id in the concrete binding.
 */
public abstract class UiControlMinusPlusBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvListData;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalCal;

  protected UiControlMinusPlusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvListData, TextView tvTitle, TextView tvTotalCal) {
    // _localFieldCount goes to ViewDataBinding; UiControlMinusPlusBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvListData = rvListData;
    this.tvTitle = tvTitle;
    this.tvTotalCal = tvTotalCal;
  }

  @NonNull
  public static UiControlMinusPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlMinusPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is attached to root only when attachToRoot is true.
    return ViewDataBinding.<UiControlMinusPlusBinding>inflateInternal(inflater, R.layout.ui_control_minus_plus, root,
        attachToRoot, component);
  }

  @NonNull
  public static UiControlMinusPlusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root view detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlMinusPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attach is false.
    return ViewDataBinding.<UiControlMinusPlusBinding>inflateInternal(inflater, R.layout.ui_control_minus_plus, null, false,
        component);
  }

  public static UiControlMinusPlusBinding bind(@NonNull View view) {
    // view must be the root of an inflated ui_control_minus_plus.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiControlMinusPlusBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast on the assumption that this layout id gives a UiControlMinusPlusBinding.
    return (UiControlMinusPlusBinding)bind(component, view, R.layout.ui_control_minus_plus);
  }
}
