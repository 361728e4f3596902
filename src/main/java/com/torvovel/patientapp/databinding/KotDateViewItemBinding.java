/*
 * Binding for the kot_date_view_item layout. One option of the date grid. Its fields are the
 * views of the layout that have ids, set by KotDateViewItemBindingImpl; inflate and bind go
 * through ViewDataBinding with R.layout.kot_date_view_item.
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
 * Abstract binding for one cell of the date grid; it exposes only the option text view, which the
 * concrete subclass fills from the inflated tree.
 */
public abstract class KotDateViewItemBinding extends ViewDataBinding {
  /**
   * Holds the option's text; nothing in this binding sets it, so the code filling the grid must
   * write the text.
   */
  @NonNull
  public final TextView tvOptionValue;

  /**
   * Passes the count of observed fields to ViewDataBinding; the subclass passes 0 because nothing
   * in the cell is observed.
   */
  protected KotDateViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvOptionValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvOptionValue = tvOptionValue;
  }

  /**
   * Uses the default component; when attachToRoot is false, root only supplies layout parameters,
   * which suits grid adapters.
   */
  @NonNull
  public static KotDateViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id passed with the component selects the concrete class that ViewDataBinding
   * creates.
   */
  @NonNull
  @Deprecated
  public static KotDateViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KotDateViewItemBinding>inflateInternal(inflater, R.layout.kot_date_view_item, root,
        attachToRoot, component);
  }

  /**
   * Inflates without a parent or layout parameters, so the container's defaults apply once
   * getRoot() is added.
   */
  @NonNull
  public static KotDateViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotDateViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<KotDateViewItemBinding>inflateInternal(inflater, R.layout.kot_date_view_item, null, false,
        component);
  }

  /**
   * The view must be the root of a kot_date_view_item tree; the returned binding is cast to this
   * type.
   */
  public static KotDateViewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KotDateViewItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (KotDateViewItemBinding)bind(component, view, R.layout.kot_date_view_item);
  }
}
