/*
 * Gives callers direct, typed access to the eleven identified views of the
 * row_minus_plus_card_item layout through public final fields, so no findViewById lookups are
 * needed. The inflate factories create a new view tree from that layout resource, and the bind
 * factories wrap a view that is already inflated. Both end in ViewDataBinding, which builds the
 * concrete binding for the layout. Every overload without a component argument passes
 * DataBindingUtil's default component.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

public abstract class RowMinusPlusCardItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbSelection;

  @NonNull
  public final LinearLayout llCalContainer;

  @NonNull
  public final LinearLayout lvRowItem;

  @NonNull
  public final LinearLayout lvSteppers;

  @NonNull
  public final TextView tvAddBtn;

  @NonNull
  public final TextView tvCalUnit;

  @NonNull
  public final TextView tvCalValue;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvSubBtn;

  @NonNull
  public final TextView tvUnit;

  /**
   * The concrete subclass passes each view already cast to its declared type; _localFieldCount is
   * forwarded unchanged to ViewDataBinding.
   */
  protected RowMinusPlusCardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbSelection, LinearLayout llCalContainer, LinearLayout lvRowItem,
      LinearLayout lvSteppers, TextView tvAddBtn, TextView tvCalUnit, TextView tvCalValue,
      TextView tvItemName, TextView tvQty, TextView tvSubBtn, TextView tvUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSelection = cbSelection;
    this.llCalContainer = llCalContainer;
    this.lvRowItem = lvRowItem;
    this.lvSteppers = lvSteppers;
    this.tvAddBtn = tvAddBtn;
    this.tvCalUnit = tvCalUnit;
    this.tvCalValue = tvCalValue;
    this.tvItemName = tvItemName;
    this.tvQty = tvQty;
    this.tvSubBtn = tvSubBtn;
    this.tvUnit = tvUnit;
  }

  @NonNull
  public static RowMinusPlusCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowMinusPlusCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater rules: with attachToRoot false, root only lends
    // layout params and the row is not added to it.
    return ViewDataBinding.<RowMinusPlusCardItemBinding>inflateInternal(inflater, R.layout.row_minus_plus_card_item, root, attachToRoot, component);
  }

  @NonNull
  public static RowMinusPlusCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowMinusPlusCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the row is neither attached nor given parent layout params.
    return ViewDataBinding.<RowMinusPlusCardItemBinding>inflateInternal(inflater, R.layout.row_minus_plus_card_item, null, false, component);
  }

  public static RowMinusPlusCardItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowMinusPlusCardItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from row_minus_plus_card_item; the layout id tells
    // ViewDataBinding which binding class to build.
    return (RowMinusPlusCardItemBinding)bind(component, view, R.layout.row_minus_plus_card_item);
  }
}
