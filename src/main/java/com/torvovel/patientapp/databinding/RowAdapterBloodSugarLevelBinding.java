/*
 * Binding for the row_adapter_blood_sugar_level layout. One blood sugar reading: item, value,
 * unit and the hours after a meal. Its fields are the views of the layout that have ids, set by
 * RowAdapterBloodSugarLevelBindingImpl; inflate and bind go through ViewDataBinding with
 * R.layout.row_adapter_blood_sugar_level.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

/**
 * Exposes the seven id'd views of one blood sugar row so they can be filled without findViewById.
 * It also offers static inflate and bind entry points for R.layout.row_adapter_blood_sugar_level.
 * Overloads without a component pass DataBindingUtil.getDefaultComponent() on to the deprecated
 * ones, which give the layout id to ViewDataBinding to obtain
 * RowAdapterBloodSugarLevelBindingImpl. The fields are final, so one binding stays tied to one
 * inflated row for its lifetime.
 */
public abstract class RowAdapterBloodSugarLevelBinding extends ViewDataBinding {
  /**
   * The only EditText here; the binding keeps no copy of its text, so the current value lives only
   * in this view.
   */
  @NonNull
  public final EditText editValue;

  /**
   * The binding gives neither image view a listener; any click handling has to be attached by the
   * caller.
   */
  @NonNull
  public final ImageView ivAddHour;

  @NonNull
  public final ImageView ivSubHour;

  @NonNull
  public final LinearLayout llAddSubView;

  @NonNull
  public final TextView tvHourValue;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvUnit;

  /**
   * Parameters come in alphabetical field order, not slot order; the subclass maps slots onto
   * them.
   */
  protected RowAdapterBloodSugarLevelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText editValue, ImageView ivAddHour, ImageView ivSubHour,
      LinearLayout llAddSubView, TextView tvHourValue, TextView tvItemName, TextView tvUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editValue = editValue;
    this.ivAddHour = ivAddHour;
    this.ivSubHour = ivSubHour;
    this.llAddSubView = llAddSubView;
    this.tvHourValue = tvHourValue;
    this.tvItemName = tvItemName;
    this.tvUnit = tvUnit;
  }

  /**
   * For a list row, pass the parent with attachToRoot false so the row gets the parent's layout
   * parameters without being added twice.
   */
  @NonNull
  public static RowAdapterBloodSugarLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowAdapterBloodSugarLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowAdapterBloodSugarLevelBinding>inflateInternal(inflater, R.layout.row_adapter_blood_sugar_level, root,
        attachToRoot, component);
  }

  @NonNull
  public static RowAdapterBloodSugarLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowAdapterBloodSugarLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowAdapterBloodSugarLevelBinding>inflateInternal(inflater, R.layout.row_adapter_blood_sugar_level, null, false,
        component);
  }

  public static RowAdapterBloodSugarLevelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowAdapterBloodSugarLevelBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowAdapterBloodSugarLevelBinding)bind(component, view, R.layout.row_adapter_blood_sugar_level);
  }
}
