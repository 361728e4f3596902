/*
 * Binding for the ui_control_height layout. A height entry. Its fields are the views of the
 * layout that have ids, set by UiControlHeightBindingImpl; inflate and bind go through
 * ViewDataBinding with R.layout.ui_control_height.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

/**
 * This layout has no view with an id, so the binding carries no view fields and only the root is
 * reachable through getRoot.
 */
public abstract class UiControlHeightBinding extends ViewDataBinding {

  protected UiControlHeightBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // _localFieldCount is the number of observables the concrete binding tracks;
    // UiControlHeightBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static UiControlHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is added to root only when attachToRoot is true; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<UiControlHeightBinding>inflateInternal(inflater, R.layout.ui_control_height, root,
        attachToRoot, component);
  }

  @NonNull
  public static UiControlHeightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root view comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false inflates without a parent, as the one-argument form does.
    return ViewDataBinding.<UiControlHeightBinding>inflateInternal(inflater, R.layout.ui_control_height, null, false,
        component);
  }

  public static UiControlHeightBinding bind(@NonNull View view) {
    // view must be the root of an inflated ui_control_height.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiControlHeightBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast on the assumption that the binding made for this layout id is a
    // UiControlHeightBinding.
    return (UiControlHeightBinding)bind(component, view, R.layout.ui_control_height);
  }
}
