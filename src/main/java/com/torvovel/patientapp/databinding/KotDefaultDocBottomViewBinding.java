/*
 * Binding for the kot_default_doc_bottom_view layout. The upload choices under the record list.
 * Its fields are the views of the layout that have ids, set by
 * KotDefaultDocBottomViewBindingImpl; inflate and bind go through ViewDataBinding with
 * R.layout.kot_default_doc_bottom_view.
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
 * Abstract binding for the upload choices below the record list; it declares no view fields, so
 * callers reach the views only through getRoot().
 */
public abstract class KotDefaultDocBottomViewBinding extends ViewDataBinding {

  /**
   * Only forwards to ViewDataBinding; the subclass passes 0 observed fields.
   */
  protected KotDefaultDocBottomViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses the default component; root is used for layout parameters and is attached only when
   * attachToRoot is true.
   */
  @NonNull
  public static KotDefaultDocBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id passed here determines which concrete binding ViewDataBinding creates.
   */
  @NonNull
  @Deprecated
  public static KotDefaultDocBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KotDefaultDocBottomViewBinding>inflateInternal(inflater, R.layout.kot_default_doc_bottom_view, root,
        attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller places getRoot() in a container itself.
   */
  @NonNull
  public static KotDefaultDocBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes null and false for the parent and attach arguments, leaving the view detached.
   */
  @NonNull
  @Deprecated
  public static KotDefaultDocBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<KotDefaultDocBottomViewBinding>inflateInternal(inflater, R.layout.kot_default_doc_bottom_view, null, false,
        component);
  }

  /**
   * The view must be the root of a kot_default_doc_bottom_view tree for the cast to this type to
   * succeed.
   */
  public static KotDefaultDocBottomViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KotDefaultDocBottomViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (KotDefaultDocBottomViewBinding)bind(component, view, R.layout.kot_default_doc_bottom_view);
  }
}
