/*
 * Binding for the kot_delete_record_layout layout. Confirms deleting a record. Its fields are
 * the views of the layout that have ids, set by KotDeleteRecordLayoutBindingImpl; inflate and
 * bind go through ViewDataBinding with R.layout.kot_delete_record_layout.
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
 * Abstract binding for the delete confirmation; it declares no view fields, so its views are
 * reached through getRoot().
 */
public abstract class KotDeleteRecordLayoutBinding extends ViewDataBinding {

  /**
   * Only forwards to ViewDataBinding; the subclass passes 0 observed fields.
   */
  protected KotDeleteRecordLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount)
      {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses the default component; root supplies layout parameters and is attached only when
   * attachToRoot is true.
   */
  @NonNull
  public static KotDeleteRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the layout id with the component so that ViewDataBinding builds the matching concrete
   * class.
   */
  @NonNull
  @Deprecated
  public static KotDeleteRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KotDeleteRecordLayoutBinding>inflateInternal(inflater, R.layout.kot_delete_record_layout, root,
        attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must place getRoot() itself.
   */
  @NonNull
  public static KotDeleteRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses null and false for the parent and attach arguments, leaving the root detached.
   */
  @NonNull
  @Deprecated
  public static KotDeleteRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<KotDeleteRecordLayoutBinding>inflateInternal(inflater, R.layout.kot_delete_record_layout, null, false,
        component);
  }

  /**
   * The view must be the root of a kot_delete_record_layout tree, because the result is cast to
   * this type.
   */
  public static KotDeleteRecordLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KotDeleteRecordLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (KotDeleteRecordLayoutBinding)bind(component, view, R.layout.kot_delete_record_layout);
  }
}
