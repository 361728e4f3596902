/*
 * Binding for the row_medicine_taken_time layout. Its fields are the views of the layout that
 * have ids, set by RowMedicineTakenTimeBindingImpl; inflate and bind go through ViewDataBinding
 * with R.layout.row_medicine_taken_time.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

/**
 * Holds six views of the time row; like the other bindings, its static methods return the concrete
 * subclass typed as this abstract class.
 */
public abstract class RowMedicineTakenTimeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final ImageView imgViewselect;

  /**
   * Declared as a CardView.
   */
  @NonNull
  public final CardView llcardview;

  /**
   * Declared as a LinearLayout.
   */
  @NonNull
  public final LinearLayout lltop;

  @NonNull
  public final TextView tvTime;

  /**
   * Only assigns the views that a subclass has already located and cast; the protected constructor
   * means only a subclass can build one, and _localFieldCount is passed to ViewDataBinding
   * unchanged.
   */
  protected RowMedicineTakenTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView img, ImageView imgView, ImageView imgViewselect, CardView llcardview,
      LinearLayout lltop, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.img = img;
    this.imgView = imgView;
    this.imgViewselect = imgViewselect;
    this.llcardview = llcardview;
    this.lltop = lltop;
    this.tvTime = tvTime;
  }

  @NonNull
  public static RowMedicineTakenTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which stays null unless set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMedicineTakenTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the view is inflated using root's layout params but not added,
    // following LayoutInflater.
    return ViewDataBinding.<RowMedicineTakenTimeBinding>inflateInternal(inflater, R.layout.row_medicine_taken_time, root,
        attachToRoot, component);
  }

  @NonNull
  public static RowMedicineTakenTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent shortcut that forwards the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMedicineTakenTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout params are not applied.
    return ViewDataBinding.<RowMedicineTakenTimeBinding>inflateInternal(inflater, R.layout.row_medicine_taken_time, null, false,
        component);
  }

  public static RowMedicineTakenTimeBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowMedicineTakenTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from row_medicine_taken_time.
    return (RowMedicineTakenTimeBinding)bind(component, view, R.layout.row_medicine_taken_time);
  }
}
