/*
 * Binding for the kot_dob_item layout. One day of the date of birth grid. Its fields are the
 * views of the layout that have ids, set by KotDobItemBindingImpl; inflate and bind go through
 * ViewDataBinding with R.layout.kot_dob_item.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

/**
 * Holds one date cell of the date-of-birth grid, meaning its outer row and its date text, and
 * offers static ways to inflate that cell or bind to one that is already inflated. The overloads
 * without a component use DataBindingUtil's default component and pass on to the deprecated
 * overloads that take one.
 */
public abstract class KotDobItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dateLl;

  @NonNull
  public final TextView tvDate;

  /**
   * Views come already cast by KotDobItemBindingImpl, which passes the layout's root as dateLl and
   * 0 as the local field count.
   */
  protected KotDobItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout dateLl, TextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateLl = dateLl;
    this.tvDate = tvDate;
  }

  @NonNull
  public static KotDobItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotDobItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null root leaves the cell without a parent; attachToRoot matters only when a root is
    // given.
    return ViewDataBinding.<KotDobItemBinding>inflateInternal(inflater, R.layout.kot_dob_item, root,
        attachToRoot, component);
  }

  @NonNull
  public static KotDobItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotDobItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and false, so the cell comes back detached.
    return ViewDataBinding.<KotDobItemBinding>inflateInternal(inflater, R.layout.kot_dob_item, null, false,
        component);
  }

  public static KotDobItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KotDobItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view inflated from kot_dob_item and casts it to this
    // type.
    return (KotDobItemBinding)bind(component, view, R.layout.kot_dob_item);
  }
}
