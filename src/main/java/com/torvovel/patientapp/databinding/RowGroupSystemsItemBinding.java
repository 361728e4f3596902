/*
 * Binding for the row_group_systems_item layout. One system of the groups card with its value
 * and arrows to change it. Its fields are the views of the layout that have ids, set by
 * RowGroupSystemsItemBindingImpl; inflate and bind go through ViewDataBinding with
 * R.layout.row_group_systems_item.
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
 * Abstract, so every instance is a subclass; the static inflate and bind methods below return that
 * subclass typed as this class, and callers reach the four views through the public final fields.
 */
public abstract class RowGroupSystemsItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDesName;

  @NonNull
  public final TextView tvDisplayValue;

  @NonNull
  public final TextView tvLeftArrow;

  @NonNull
  public final TextView tvRightArrow;

  /**
   * Only stores views that the subclass has already found and cast; _localFieldCount sizes
   * ViewDataBinding's table of observed fields, and the concrete subclass passes 0.
   */
  protected RowGroupSystemsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDesName, TextView tvDisplayValue, TextView tvLeftArrow, TextView tvRightArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDesName = tvDesName;
    this.tvDisplayValue = tvDisplayValue;
    this.tvLeftArrow = tvLeftArrow;
    this.tvRightArrow = tvRightArrow;
  }

  @NonNull
  public static RowGroupSystemsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil.setDefaultComponent last stored, or null
    // if it was never called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowGroupSystemsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the row is not added to it, so
    // the caller can add it later.
    return ViewDataBinding.<RowGroupSystemsItemBinding>inflateInternal(inflater, R.layout.row_group_systems_item, root,
        attachToRoot, component);
  }

  @NonNull
  public static RowGroupSystemsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowGroupSystemsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root has no parent layout params to resolve
    // against.
    return ViewDataBinding.<RowGroupSystemsItemBinding>inflateInternal(inflater, R.layout.row_group_systems_item, null, false,
        component);
  }

  public static RowGroupSystemsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowGroupSystemsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must already be inflated from row_group_systems_item; the cast relies on the layout
    // id matching this binding type.
    return (RowGroupSystemsItemBinding)bind(component, view, R.layout.row_group_systems_item);
  }
}
