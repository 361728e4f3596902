/*
 * Binding for the row_patient_record_subitem_layout layout. One part of a patient record:
 * title, description, a table and other items. Its fields are the views of the layout that have
 * ids, set by RowPatientRecordSubitemLayoutBindingImpl; inflate and bind go through
 * ViewDataBinding with R.layout.row_patient_record_subitem_layout.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

/**
 * Exposes five views of a record entry, among them a TableLayout and a LinearLayout that other
 * code can fill; the static methods return the concrete subclass typed as this class.
 */
public abstract class RowPatientRecordSubitemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRx;

  @NonNull
  public final LinearLayout llOther;

  @NonNull
  public final TableLayout tlGroup;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns the views that the subclass cast from its bindings array; the field count goes to
   * ViewDataBinding, and the subclass passes 0 because nothing is observed.
   */
  protected RowPatientRecordSubitemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivRx, LinearLayout llOther, TableLayout tlGroup,
      TextView tvDescription, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRx = ivRx;
    this.llOther = llOther;
    this.tlGroup = tlGroup;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static RowPatientRecordSubitemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null when none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowPatientRecordSubitemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As in LayoutInflater: with attachToRoot false, root only gives layout params and the
    // inflated view stays detached.
    return ViewDataBinding.<RowPatientRecordSubitemLayoutBinding>inflateInternal(inflater, R.layout.row_patient_record_subitem_layout, root,
        attachToRoot, component);
  }

  @NonNull
  public static RowPatientRecordSubitemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless shortcut that forwards the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowPatientRecordSubitemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's own layout params are not applied.
    return ViewDataBinding.<RowPatientRecordSubitemLayoutBinding>inflateInternal(inflater, R.layout.row_patient_record_subitem_layout, null, false,
        component);
  }

  public static RowPatientRecordSubitemLayoutBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowPatientRecordSubitemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from row_patient_record_subitem_layout.
    return (RowPatientRecordSubitemLayoutBinding)bind(component, view, R.layout.row_patient_record_subitem_layout);
  }
}
