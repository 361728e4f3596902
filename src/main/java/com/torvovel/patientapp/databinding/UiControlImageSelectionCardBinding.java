/*
 * Binding for the ui_control_image_selection_card layout. The image selection card: the item
 * name over the picture to touch. Its fields are the views of the layout that have ids, set by
 * UiControlImageSelectionCardBindingImpl; inflate and bind go through ViewDataBinding with
 * R.layout.ui_control_image_selection_card.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

/**
 * Three views are exposed: the container, the name text and a second view; the concrete binding
 * sets them from their ids.
 */
public abstract class UiControlImageSelectionCardBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout baseView;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final View upperView;

  protected UiControlImageSelectionCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout baseView, TextView tvItemName, View upperView) {
    // _localFieldCount goes to ViewDataBinding; UiControlImageSelectionCardBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.baseView = baseView;
    this.tvItemName = tvItemName;
    this.upperView = upperView;
  }

  @NonNull
  public static UiControlImageSelectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlImageSelectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the card to root; false only uses root for layout parameters.
    return ViewDataBinding.<UiControlImageSelectionCardBinding>inflateInternal(inflater, R.layout.ui_control_image_selection_card, root,
        attachToRoot, component);
  }

  @NonNull
  public static UiControlImageSelectionCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlImageSelectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false, the same as the one-argument form.
    return ViewDataBinding.<UiControlImageSelectionCardBinding>inflateInternal(inflater, R.layout.ui_control_image_selection_card, null, false,
        component);
  }

  public static UiControlImageSelectionCardBinding bind(@NonNull View view) {
    // view must be the root of an inflated ui_control_image_selection_card.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiControlImageSelectionCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast assuming the binding made for this layout id has this type.
    return (UiControlImageSelectionCardBinding)bind(component, view, R.layout.ui_control_image_selection_card);
  }
}
