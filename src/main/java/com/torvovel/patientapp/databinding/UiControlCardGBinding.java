/*
 * Binding for the ui_control_card_g layout. The card G: its rows. Its fields are the views of
 * the layout that have ids, set by UiControlCardGBindingImpl; inflate and bind go through
 * ViewDataBinding with R.layout.ui_control_card_g.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

/**
 * A single final field holds the llMain container that the subclass constructor passes in.
 */
public abstract class UiControlCardGBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llMain;

  protected UiControlCardGBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llMain = llMain;
  }

  @NonNull
  public static UiControlCardGBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. A non-null root gives the inflated root its layout
    // params, and attachToRoot true also adds it to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlCardGBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The non-deprecated overloads arrive here with the default component.
    return ViewDataBinding.<UiControlCardGBinding>inflateInternal(inflater, R.layout.ui_control_card_g, root,
        attachToRoot, component);
  }

  @NonNull
  public static UiControlCardGBinding inflate(@NonNull LayoutInflater inflater) {
    // The overload below uses a null parent and no attach, so root layout params of
    // ui_control_card_g are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlCardGBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UiControlCardGBinding>inflateInternal(inflater, R.layout.ui_control_card_g, null, false,
        component);
  }

  /**
   * view must be the root of an inflated ui_control_card_g tree. It is not llMain, which sits in
   * slot 1 below the root.
   */
  public static UiControlCardGBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiControlCardGBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding resolves the binding for this layout id, and it is cast here.
    return (UiControlCardGBinding)bind(component, view, R.layout.ui_control_card_g);
  }
}
