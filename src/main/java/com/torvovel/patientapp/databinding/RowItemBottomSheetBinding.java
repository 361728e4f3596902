/*
 * Binding for the row_item_bottom_sheet layout. One choice of the slot sheet. Its fields are
 * the views of the layout that have ids, set by RowItemBottomSheetBindingImpl; inflate and bind
 * go through ViewDataBinding with R.layout.row_item_bottom_sheet.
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
 * Abstract holder for the single tvItem view; the static factories return the concrete subclass
 * typed as this class.
 */
public abstract class RowItemBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvItem;

  /**
   * Keeps the TextView that the subclass pulled from slot 1; the field count goes to
   * ViewDataBinding unchanged.
   */
  protected RowItemBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvItem = tvItem;
  }

  @NonNull
  public static RowItemBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component, which is null unless one was registered with
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowItemBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater: with false, root is used only for layout
    // params.
    return ViewDataBinding.<RowItemBottomSheetBinding>inflateInternal(inflater, R.layout.row_item_bottom_sheet, root,
        attachToRoot, component);
  }

  @NonNull
  public static RowItemBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent; forwards the default component to the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowItemBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's own layout params are not applied during inflation.
    return ViewDataBinding.<RowItemBottomSheetBinding>inflateInternal(inflater, R.layout.row_item_bottom_sheet, null, false,
        component);
  }

  public static RowItemBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowItemBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from row_item_bottom_sheet.
    return (RowItemBottomSheetBinding)bind(component, view, R.layout.row_item_bottom_sheet);
  }
}
