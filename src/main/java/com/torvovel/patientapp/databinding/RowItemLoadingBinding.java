/*
 * Binding for the row_item_loading layout. The loading row at the end of a list. Its fields are
 * the views of the layout that have ids, set by RowItemLoadingBindingImpl; inflate and bind go
 * through ViewDataBinding with R.layout.row_item_loading.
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
 * No fields beyond ViewDataBinding's own, because the layout has no views with ids; callers use
 * getRoot for the view.
 */
public abstract class RowItemLoadingBinding extends ViewDataBinding {

  /**
   * The field count is passed up unchanged; the concrete subclass passes 0.
   */
  protected RowItemLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RowItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, false keeps the view detached and uses root only for layout params.
    return ViewDataBinding.<RowItemLoadingBinding>inflateInternal(inflater, R.layout.row_item_loading, root,
        attachToRoot, component);
  }

  @NonNull
  public static RowItemLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless shortcut that forwards the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout params are not applied.
    return ViewDataBinding.<RowItemLoadingBinding>inflateInternal(inflater, R.layout.row_item_loading, null, false,
        component);
  }

  public static RowItemLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowItemLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from row_item_loading, since the cast assumes that layout.
    return (RowItemLoadingBinding)bind(component, view, R.layout.row_item_loading);
  }
}
