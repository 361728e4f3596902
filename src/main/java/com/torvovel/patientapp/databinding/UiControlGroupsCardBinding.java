/*
 * Binding for the ui_control_groups_card layout. The groups card: a switch for whether any
 * symptom exists, then the systems. Its fields are the views of the layout that have ids, set
 * by UiControlGroupsCardBindingImpl; inflate and bind go through ViewDataBinding with
 * R.layout.ui_control_groups_card.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;

/**
 * The fields are final and set once in the constructor from views that the concrete binding found
 * by id.
 */
public abstract class UiControlGroupsCardBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvSystems;

  @NonNull
  public final Switch swSymptomExist;

  protected UiControlGroupsCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvSystems, Switch swSymptomExist) {
    // _localFieldCount is the number of observable fields the concrete binding tracks;
    // UiControlGroupsCardBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvSystems = rvSystems;
    this.swSymptomExist = swSymptomExist;
  }

  @NonNull
  public static UiControlGroupsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlGroupsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout parameters, and the inflated layout is added to it only when
    // attachToRoot is true.
    return ViewDataBinding.<UiControlGroupsCardBinding>inflateInternal(inflater, R.layout.ui_control_groups_card, root,
        attachToRoot, component);
  }

  @NonNull
  public static UiControlGroupsCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new root view is not attached anywhere and gets no layout
    // parameters from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlGroupsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UiControlGroupsCardBinding>inflateInternal(inflater, R.layout.ui_control_groups_card, null, false,
        component);
  }

  public static UiControlGroupsCardBinding bind(@NonNull View view) {
    // view must be the root of an inflated ui_control_groups_card.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiControlGroupsCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding created for R.layout.ui_control_groups_card is this type.
    return (UiControlGroupsCardBinding)bind(component, view, R.layout.ui_control_groups_card);
  }
}
