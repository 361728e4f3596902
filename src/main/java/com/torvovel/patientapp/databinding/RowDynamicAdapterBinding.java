/*
 * Binding for the row_dynamic_adapter layout. One page of the dynamic messages: title and
 * image. Its fields are the views of the layout that have ids, set by
 * RowDynamicAdapterBindingImpl; inflate and bind go through ViewDataBinding with
 * R.layout.row_dynamic_adapter.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

/**
 * Exposes the three id'd views of one dynamic-content row: an image, a title and the top
 * LinearLayout, which RowDynamicAdapterBindingImpl fills from the root itself. It also offers
 * static inflate and bind entry points for R.layout.row_dynamic_adapter. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated ones, which give the
 * layout id to ViewDataBinding.
 */
public abstract class RowDynamicAdapterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgView;

  @NonNull
  public final TextView textTitle;

  /**
   * The root of the tree, so topLayout and getRoot() refer to the same view.
   */
  @NonNull
  public final LinearLayout topLayout;

  /**
   * Parameters run alphabetically; the subclass reorders the slots to fit them.
   */
  protected RowDynamicAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgView, TextView textTitle, LinearLayout topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgView = imgView;
    this.textTitle = textTitle;
    this.topLayout = topLayout;
  }

  @NonNull
  public static RowDynamicAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowDynamicAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowDynamicAdapterBinding>inflateInternal(inflater, R.layout.row_dynamic_adapter, root,
        attachToRoot, component);
  }

  /**
   * With no parent, the layout_ attributes on the root are not turned into layout parameters, and
   * the caller must attach getRoot().
   */
  @NonNull
  public static RowDynamicAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowDynamicAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowDynamicAdapterBinding>inflateInternal(inflater, R.layout.row_dynamic_adapter, null, false,
        component);
  }

  public static RowDynamicAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view should come from R.layout.row_dynamic_adapter for the cast to be valid.
   */
  @Deprecated
  public static RowDynamicAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowDynamicAdapterBinding)bind(component, view, R.layout.row_dynamic_adapter);
  }
}
