/*
 * Binding for the ui_control_ecg layout. The ECG card: record choices, or the list of
 * recordings. Its fields are the views of the layout that have ids, set by
 * UiControlEcgBindingImpl; inflate and bind go through ViewDataBinding with
 * R.layout.ui_control_ecg.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;

/**
 * Gives typed access to the ECG layout's views. Callers get an instance from inflate, or from bind
 * on a view already inflated from R.layout.ui_control_ecg.
 */
public abstract class UiControlEcgBinding extends ViewDataBinding {
  /**
   * The first of two CardViews; cvEcg1 is the second. Both come from the layout and are set once
   * in the constructor.
   */
  @NonNull
  public final CardView cvEcg;

  @NonNull
  public final CardView cvEcg1;

  @NonNull
  public final RelativeLayout rlListContainor;

  @NonNull
  public final RelativeLayout rlListContainor1;

  /**
   * The RecyclerView inside the list container; it is set here, and any adapter must be supplied
   * by the caller.
   */
  @NonNull
  public final RecyclerView rvListData;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the views are stored as
   * given, with no checks.
   */
  protected UiControlEcgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvEcg, CardView cvEcg1, RelativeLayout rlListContainor,
      RelativeLayout rlListContainor1, RecyclerView rvListData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvEcg = cvEcg;
    this.cvEcg1 = cvEcg1;
    this.rlListContainor = rlListContainor;
    this.rlListContainor1 = rlListContainor1;
    this.rvListData = rvListData;
  }

  /**
   * Uses DataBindingUtil's default component. root supplies layout params, and it receives the
   * view only when attachToRoot is true.
   */
  @NonNull
  public static UiControlEcgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlEcgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id through DataBindingUtil and returns the binding
    // created for it, typed by the generic argument.
    return ViewDataBinding.<UiControlEcgBinding>inflateInternal(inflater, R.layout.ui_control_ecg, root,
        attachToRoot, component);
  }

  @NonNull
  public static UiControlEcgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to be resolved
    // against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlEcgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UiControlEcgBinding>inflateInternal(inflater, R.layout.ui_control_ecg, null, false,
        component);
  }

  /**
   * Binds a view that was inflated from the ECG layout, using the default component.
   */
  public static UiControlEcgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiControlEcgBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for the view belongs to R.layout.ui_control_ecg.
    return (UiControlEcgBinding)bind(component, view, R.layout.ui_control_ecg);
  }
}
