/*
 * Binding for the row_startup_view_pager layout. One page of the start-up slides. Its fields
 * are the views of the layout that have ids, set by RowStartupViewPagerBindingImpl; inflate and
 * bind go through ViewDataBinding with R.layout.row_startup_view_pager.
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
 * Callers hold this abstract type. The three views are final fields, fixed once the subclass
 * constructor has passed them in.
 */
public abstract class RowStartupViewPagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView textDetail;

  /**
   * textTitle and textDetail are both TextViews, so only the argument order in the constructor
   * tells them apart.
   */
  @NonNull
  public final TextView textTitle;

  protected RowStartupViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgIcon, TextView textDetail, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgIcon = imgIcon;
    this.textDetail = textDetail;
    this.textTitle = textTitle;
  }

  @NonNull
  public static RowStartupViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. A non-null root supplies layout params for the
    // inflated root, and attachToRoot true also adds the view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowStartupViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The non-deprecated overloads route here with the default component.
    return ViewDataBinding.<RowStartupViewPagerBinding>inflateInternal(inflater, R.layout.row_startup_view_pager, root,
        attachToRoot, component);
  }

  @NonNull
  public static RowStartupViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // The overload below passes a null parent and false, so layout params on the root of
    // row_startup_view_pager are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowStartupViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowStartupViewPagerBinding>inflateInternal(inflater, R.layout.row_startup_view_pager, null, false,
        component);
  }

  /**
   * view must be the root of an already inflated row_startup_view_pager tree.
   */
  public static RowStartupViewPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowStartupViewPagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding that ViewDataBinding resolves for this layout id is cast to this type.
    return (RowStartupViewPagerBinding)bind(component, view, R.layout.row_startup_view_pager);
  }
}
