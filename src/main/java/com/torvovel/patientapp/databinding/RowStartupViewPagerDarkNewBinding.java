/*
 * Binding for the row_startup_view_pager_dark_new layout. Its fields are the views of the
 * layout that have ids, set by RowStartupViewPagerDarkNewBindingImpl; inflate and bind go
 * through ViewDataBinding with R.layout.row_startup_view_pager_dark_new.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

/**
 * Callers hold this abstract type. It keeps three final view fields that the subclass constructor
 * supplies once.
 */
public abstract class RowStartupViewPagerDarkNewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView textDetail;

  /**
   * Shares the TextView type with textDetail, so a mix-up between them in the constructor call is
   * not caught by the compiler.
   */
  @NonNull
  public final TextView textTitle;

  protected RowStartupViewPagerDarkNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgIcon, TextView textDetail, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgIcon = imgIcon;
    this.textDetail = textDetail;
    this.textTitle = textTitle;
  }

  @NonNull
  public static RowStartupViewPagerDarkNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component. A non-null root gives the new root its layout
    // params, and attachToRoot true also adds it as a child of root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowStartupViewPagerDarkNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The non-deprecated overloads land here with the default component.
    return ViewDataBinding.<RowStartupViewPagerDarkNewBinding>inflateInternal(inflater, R.layout.row_startup_view_pager_dark_new, root,
        attachToRoot, component);
  }

  @NonNull
  public static RowStartupViewPagerDarkNewBinding inflate(@NonNull LayoutInflater inflater) {
    // The overload below uses a null parent and no attach, so root layout params of
    // row_startup_view_pager_dark_new are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowStartupViewPagerDarkNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowStartupViewPagerDarkNewBinding>inflateInternal(inflater, R.layout.row_startup_view_pager_dark_new, null, false,
        component);
  }

  /**
   * view must be the root of an inflated row_startup_view_pager_dark_new tree.
   */
  public static RowStartupViewPagerDarkNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowStartupViewPagerDarkNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding ViewDataBinding resolves for this layout id is cast to this type.
    return (RowStartupViewPagerDarkNewBinding)bind(component, view, R.layout.row_startup_view_pager_dark_new);
  }
}
