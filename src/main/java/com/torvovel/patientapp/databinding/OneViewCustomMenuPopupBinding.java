/*
 * Binding for the one_view_custom_menu_popup layout. The record list's menu. Its fields are the
 * views of the layout that have ids, set by OneViewCustomMenuPopupBindingImpl; inflate and bind
 * go through ViewDataBinding with R.layout.one_view_custom_menu_popup.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

/**
 * Provides only the static inflate and bind entry points for R.layout.one_view_custom_menu_popup.
 * The layout exposes no views with ids, so callers reach its contents through getRoot(). Overloads
 * without a component pass DataBindingUtil.getDefaultComponent() on to the deprecated ones, which
 * give the layout id to ViewDataBinding to get the concrete class.
 */
public abstract class OneViewCustomMenuPopupBinding extends ViewDataBinding {

  /**
   * Takes no view arguments: the subclass keeps its root privately, and it passes 0 observable
   * fields up.
   */
  protected OneViewCustomMenuPopupBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * attachToRoot true adds the new tree to root at once; false only borrows root's layout
   * parameters.
   */
  @NonNull
  public static OneViewCustomMenuPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OneViewCustomMenuPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OneViewCustomMenuPopupBinding>inflateInternal(inflater, R.layout.one_view_custom_menu_popup, root,
        attachToRoot, component);
  }

  @NonNull
  public static OneViewCustomMenuPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Equivalent to inflating with a null root and attachToRoot false, so the result is detached.
   */
  @NonNull
  @Deprecated
  public static OneViewCustomMenuPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OneViewCustomMenuPopupBinding>inflateInternal(inflater, R.layout.one_view_custom_menu_popup, null, false,
        component);
  }

  public static OneViewCustomMenuPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OneViewCustomMenuPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout for the cast to the menu binding type to be valid.
    return (OneViewCustomMenuPopupBinding)bind(component, view, R.layout.one_view_custom_menu_popup);
  }
}
