/*
 * Binding for the kot_country_list_item_dark layout. One country row, dark theme: name and
 * dialling prefix. Its fields are the views of the layout that have ids, set by
 * KotCountryListItemDarkBindingImpl; inflate and bind go through ViewDataBinding with
 * R.layout.kot_country_list_item_dark.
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
 * Abstract binding that hands out the row's two text views; the concrete subclass finds them in
 * the inflated tree, and callers get an instance only through the static inflate and bind methods.
 */
public abstract class KotCountryListItemDarkBinding extends ViewDataBinding {
  /**
   * Shows the country name; final, so it keeps pointing at the same view for the life of the
   * binding.
   */
  @NonNull
  public final TextView countryName;

  /**
   * Shows the dialling prefix beside the name.
   */
  @NonNull
  public final TextView phonePrefix;

  /**
   * Receives views that were already located in the tree and forwards the count of observed fields
   * to ViewDataBinding; the subclass passes 0 because nothing in this row is observed.
   */
  protected KotCountryListItemDarkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView countryName, TextView phonePrefix) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countryName = countryName;
    this.phonePrefix = phonePrefix;
  }

  /**
   * Uses the default component from DataBindingUtil; when attachToRoot is false, root only
   * supplies layout parameters for the row, as with LayoutInflater.
   */
  @NonNull
  public static KotCountryListItemDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the layout id along with the optional component so that ViewDataBinding creates the
   * matching concrete binding.
   */
  @NonNull
  @Deprecated
  public static KotCountryListItemDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KotCountryListItemDarkBinding>inflateInternal(inflater, R.layout.kot_country_list_item_dark, root,
        attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static KotCountryListItemDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotCountryListItemDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<KotCountryListItemDarkBinding>inflateInternal(inflater, R.layout.kot_country_list_item_dark, null, false,
        component);
  }

  /**
   * The view should be the root of an inflated kot_country_list_item_dark tree, because the result
   * is cast to this type.
   */
  public static KotCountryListItemDarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KotCountryListItemDarkBinding bind(@NonNull View view, @Nullable Object component) {
    return (KotCountryListItemDarkBinding)bind(component, view, R.layout.kot_country_list_item_dark);
  }
}
