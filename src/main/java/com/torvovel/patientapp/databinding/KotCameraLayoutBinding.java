/*
 * Binding for the kot_camera_layout layout. Bottom sheet with the camera and gallery choices.
 * Its fields are the views of the layout that have ids, set by KotCameraLayoutBindingImpl;
 * inflate and bind go through ViewDataBinding with R.layout.kot_camera_layout.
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

public abstract class KotCameraLayoutBinding extends ViewDataBinding {

  /**
   * No view fields are declared, so callers reach the layout's views only through getRoot().
   * _localFieldCount is the number of observables tracked, and the Impl passes 0.
   */
  protected KotCameraLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Takes the default component from DataBindingUtil. With attachToRoot true the sheet is added
   * under root, though the binding returned still wraps the inflated layout.
   */
  @NonNull
  public static KotCameraLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotCameraLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KotCameraLayoutBinding>inflateInternal(inflater, R.layout.kot_camera_layout, root,
        attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so no parent layout params are applied and the
   * caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static KotCameraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotCameraLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<KotCameraLayoutBinding>inflateInternal(inflater, R.layout.kot_camera_layout, null, false,
        component);
  }

  /**
   * view must be the root of an inflated kot_camera_layout; the layout id passed on chooses which
   * binding class is built, and the result is cast to this type.
   */
  public static KotCameraLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component may be null and is only forwarded to the base bind.
   */
  @Deprecated
  public static KotCameraLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (KotCameraLayoutBinding)bind(component, view, R.layout.kot_camera_layout);
  }
}
