/*
 * Binding for the kot_country_list_item layout. One country row: name and dialling prefix. Its
 * fields are the views of the layout that have ids, set by KotCountryListItemBindingImpl;
 * inflate and bind go through ViewDataBinding with R.layout.kot_country_list_item.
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

public abstract class KotCountryListItemBinding extends ViewDataBinding {
  /**
   * Both view fields are final and set once in the constructor, so a row holding this binding
   * keeps the same two TextViews for its life.
   */
  @NonNull
  public final TextView countryName;

  @NonNull
  public final TextView phonePrefix;

  /**
   * _localFieldCount counts the observables the base class watches, and the Impl passes 0. The
   * name view comes before the prefix view, so a subclass must pass each from its own slot in that
   * order.
   */
  protected KotCountryListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView countryName, TextView phonePrefix) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countryName = countryName;
    this.phonePrefix = phonePrefix;
  }

  /**
   * Uses the default component from DataBindingUtil. attachToRoot is usually false when a list row
   * is inflated, since the list attaches the row itself.
   */
  @NonNull
  public static KotCountryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotCountryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KotCountryListItemBinding>inflateInternal(inflater, R.layout.kot_country_list_item, root,
        attachToRoot, component);
  }

  /**
   * Inflates with root null and attachToRoot false, so no parent layout params are applied to the
   * row.
   */
  @NonNull
  public static KotCountryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotCountryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<KotCountryListItemBinding>inflateInternal(inflater, R.layout.kot_country_list_item, null, false,
        component);
  }

  /**
   * view must be the root of an inflated kot_country_list_item, because the layout id passed on
   * decides the binding class; the result is cast to this type.
   */
  public static KotCountryListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component may be null and is only forwarded to the base bind.
   */
  @Deprecated
  public static KotCountryListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (KotCountryListItemBinding)bind(component, view, R.layout.kot_country_list_item);
  }
}
