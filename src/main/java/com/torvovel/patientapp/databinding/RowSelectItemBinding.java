/*
 * Binding for the row_select_item layout. One choice of a list. Its fields are the views of the
 * layout that have ids, set by RowSelectItemBindingImpl; inflate and bind go through
 * ViewDataBinding with R.layout.row_select_item.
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
 * Callers hold this abstract type while RowSelectItemBindingImpl supplies the view. tvlable is
 * final, so it keeps pointing at the same TextView for the life of the binding.
 */
public abstract class RowSelectItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvlable;

  protected RowSelectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvlable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvlable = tvlable;
  }

  @NonNull
  public static RowSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component from DataBindingUtil. With a non-null root, the layout params
    // of the inflated root come from it, and attachToRoot true also adds the new view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The non-deprecated overloads reach this with DataBindingUtil.getDefaultComponent().
    return ViewDataBinding.<RowSelectItemBinding>inflateInternal(inflater, R.layout.row_select_item, root,
        attachToRoot, component);
  }

  @NonNull
  public static RowSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes to the overload below, which inflates with a null parent and no attach, so layout
    // params on the root of row_select_item are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowSelectItemBinding>inflateInternal(inflater, R.layout.row_select_item, null, false,
        component);
  }

  /**
   * view has to be the root of a row_select_item tree that is already inflated.
   */
  public static RowSelectItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowSelectItemBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind resolves the binding for this layout id, and the result is
    // cast to this type.
    return (RowSelectItemBinding)bind(component, view, R.layout.row_select_item);
  }
}
