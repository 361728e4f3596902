/*
 * Binding for the custom_pager_adapter layout. One page of the card pager: the item name, a
 * unit spinner and the card's control. Its fields are the views of the layout that have ids,
 * set by CustomPagerAdapterBindingImpl; inflate and bind go through ViewDataBinding with
 * R.layout.custom_pager_adapter.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

public abstract class CustomPagerAdapterBinding extends ViewDataBinding {
  /**
   * Each view field is final and set only in the constructor, so the references cannot change
   * while a page holds this binding.
   */
  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final TextView itemName;

  /**
   * Only the view is bound here; its adapter, items and selection listener are not set by this
   * binding and must be supplied by the caller.
   */
  @NonNull
  public final Spinner spinner;

  @NonNull
  public final FrameLayout spinnerfl;

  /**
   * _localFieldCount is the number of observables tracked, and the Impl passes 0. The four views
   * come in alphabetical parameter order, so a subclass passes each one from its own slot rather
   * than in layout order.
   */
  protected CustomPagerAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout framelayout, TextView itemName, Spinner spinner, FrameLayout spinnerfl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.framelayout = framelayout;
    this.itemName = itemName;
    this.spinner = spinner;
    this.spinnerfl = spinnerfl;
  }

  /**
   * Pulls the default component from DataBindingUtil. With attachToRoot true the page is added
   * under root, but the binding returned still wraps the inflated layout.
   */
  @NonNull
  public static CustomPagerAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomPagerAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomPagerAdapterBinding>inflateInternal(inflater, R.layout.custom_pager_adapter, root,
        attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, so the caller must place getRoot() into a
   * container, such as a pager page, itself.
   */
  @NonNull
  public static CustomPagerAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomPagerAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomPagerAdapterBinding>inflateInternal(inflater, R.layout.custom_pager_adapter, null, false,
        component);
  }

  /**
   * view must be the root of an inflated custom_pager_adapter; the layout id passed on decides
   * which binding class is made, and the result is cast to this type.
   */
  public static CustomPagerAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component may be null and is only forwarded to the base bind.
   */
  @Deprecated
  public static CustomPagerAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    return (CustomPagerAdapterBinding)bind(component, view, R.layout.custom_pager_adapter);
  }
}
