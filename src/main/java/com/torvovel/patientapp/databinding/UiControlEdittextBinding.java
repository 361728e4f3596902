/*
 * Binding for the ui_control_edittext layout. A value entry with its unit. Its fields are the
 * views of the layout that have ids, set by UiControlEdittextBindingImpl; inflate and bind go
 * through ViewDataBinding with R.layout.ui_control_edittext.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

/**
 * Gives typed access to the two views of the value entry layout: the EditText and the unit label
 * beside it.
 */
public abstract class UiControlEdittextBinding extends ViewDataBinding {
  /**
   * The input field; reading and validating its text is left to the caller.
   */
  @NonNull
  public final EditText editText;

  /**
   * The label showing the unit; the binding never sets its text.
   */
  @NonNull
  public final TextView tvUnit;

  /**
   * Stores the two views as given; the subclass passes 0 for _localFieldCount since nothing is
   * observed.
   */
  protected UiControlEdittextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, TextView tvUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.tvUnit = tvUnit;
  }

  @NonNull
  public static UiControlEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component; attachToRoot decides whether root also
    // receives the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.ui_control_edittext and returns its binding, with the parent used for
    // layout params.
    return ViewDataBinding.<UiControlEdittextBinding>inflateInternal(inflater, R.layout.ui_control_edittext, root,
        attachToRoot, component);
  }

  @NonNull
  public static UiControlEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form, for views added to a container later.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so nothing is attached.
    return ViewDataBinding.<UiControlEdittextBinding>inflateInternal(inflater, R.layout.ui_control_edittext, null, false,
        component);
  }

  /**
   * Wraps an existing view inflated from this layout, using the default component.
   */
  public static UiControlEdittextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiControlEdittextBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the view against R.layout.ui_control_edittext and casts the result.
    return (UiControlEdittextBinding)bind(component, view, R.layout.ui_control_edittext);
  }
}
