/*
 * Binding for the ui_control_group_selection layout. One group of the selection card: its name
 * and its items. Its fields are the views of the layout that have ids, set by
 * UiControlGroupSelectionBindingImpl; inflate and bind go through ViewDataBinding with
 * R.layout.ui_control_group_selection.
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
 * Gives typed access to one selection group's views: the group title and the layout that holds its
 * items.
 */
public abstract class UiControlGroupSelectionBinding extends ViewDataBinding {
  /**
   * The container that receives the group's item views; filling it is left to the caller.
   */
  @NonNull
  public final LinearLayout itemLayout;

  /**
   * The TextView that shows the group's name.
   */
  @NonNull
  public final TextView txtDisease;

  /**
   * Keeps the two views as passed; a subclass supplies them from its bindings array.
   */
  protected UiControlGroupSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout itemLayout, TextView txtDisease) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLayout = itemLayout;
    this.txtDisease = txtDisease;
  }

  @NonNull
  public static UiControlGroupSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; with attachToRoot false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlGroupSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.ui_control_group_selection and returns its typed binding.
    return ViewDataBinding.<UiControlGroupSelectionBinding>inflateInternal(inflater, R.layout.ui_control_group_selection, root,
        attachToRoot, component);
  }

  @NonNull
  public static UiControlGroupSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add the root view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlGroupSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false.
    return ViewDataBinding.<UiControlGroupSelectionBinding>inflateInternal(inflater, R.layout.ui_control_group_selection, null, false,
        component);
  }

  /**
   * Binds a view inflated earlier from this layout, using the default component.
   */
  public static UiControlGroupSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiControlGroupSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for the view under R.layout.ui_control_group_selection and casts it to
    // this type.
    return (UiControlGroupSelectionBinding)bind(component, view, R.layout.ui_control_group_selection);
  }
}
