/*
 * Binding for the ui_control_group_selection_list layout. The selection card: the list of
 * groups. Its fields are the views of the layout that have ids, set by
 * UiControlGroupSelectionListBindingImpl; inflate and bind go through ViewDataBinding with
 * R.layout.ui_control_group_selection_list.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;

/**
 * Gives typed access to the selection card's list, a single RecyclerView.
 */
public abstract class UiControlGroupSelectionListBinding extends ViewDataBinding {
  /**
   * The list of groups; the caller must set its adapter and layout manager.
   */
  @NonNull
  public final RecyclerView rvListData;

  /**
   * Stores the RecyclerView as given; the subclass passes 0 for _localFieldCount.
   */
  protected UiControlGroupSelectionListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvListData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvListData = rvListData;
  }

  @NonNull
  public static UiControlGroupSelectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlGroupSelectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.ui_control_group_selection_list under root's layout params and returns the
    // binding.
    return ViewDataBinding.<UiControlGroupSelectionListBinding>inflateInternal(inflater, R.layout.ui_control_group_selection_list, root,
        attachToRoot, component);
  }

  @NonNull
  public static UiControlGroupSelectionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view starts unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlGroupSelectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the root is never attached here.
    return ViewDataBinding.<UiControlGroupSelectionListBinding>inflateInternal(inflater, R.layout.ui_control_group_selection_list, null, false,
        component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static UiControlGroupSelectionListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiControlGroupSelectionListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the view against the list layout id and casts it.
    return (UiControlGroupSelectionListBinding)bind(component, view, R.layout.ui_control_group_selection_list);
  }
}
