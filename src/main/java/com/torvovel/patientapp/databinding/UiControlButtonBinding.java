/*
 * Binding for the ui_control_button layout. The end page of a triage: the chosen doctor, the
 * reason for the appointment and payment. Its fields are the views of the layout that have ids,
 * set by UiControlButtonBindingImpl; inflate and bind go through ViewDataBinding with
 * R.layout.ui_control_button.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Seven final view fields, all fixed once the subclass constructor has passed them in.
 * UiControlButtonBindingImpl passes the root as triageLast, so that field is the whole inflated
 * tree.
 */
public abstract class UiControlButtonBinding extends ViewDataBinding {
  @NonNull
  public final Button btnProceed;

  /**
   * A CircleImageView from the de.hdodenhof library, not a plain ImageView. The view with this id
   * must be that class.
   */
  @NonNull
  public final CircleImageView doctorImage;

  /**
   * llPaymentReceived, llReasonForAppointment and triageLast are all LinearLayouts, so only their
   * place in the constructor call tells them apart.
   */
  @NonNull
  public final LinearLayout llPaymentReceived;

  @NonNull
  public final LinearLayout llReasonForAppointment;

  @NonNull
  public final RelativeLayout rlToolbar;

  /**
   * The root of the layout as passed by UiControlButtonBindingImpl, so it holds every other
   * field's view inside it.
   */
  @NonNull
  public final LinearLayout triageLast;

  @NonNull
  public final TextView tvDoctorName;

  protected UiControlButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnProceed, CircleImageView doctorImage, LinearLayout llPaymentReceived,
      LinearLayout llReasonForAppointment, RelativeLayout rlToolbar, LinearLayout triageLast,
      TextView tvDoctorName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnProceed = btnProceed;
    this.doctorImage = doctorImage;
    this.llPaymentReceived = llPaymentReceived;
    this.llReasonForAppointment = llReasonForAppointment;
    this.rlToolbar = rlToolbar;
    this.triageLast = triageLast;
    this.tvDoctorName = tvDoctorName;
  }

  @NonNull
  public static UiControlButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component. A non-null root supplies layout params for the
    // inflated root, and attachToRoot true also adds the view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Reached by the non-deprecated overloads with the default component.
    return ViewDataBinding.<UiControlButtonBinding>inflateInternal(inflater, R.layout.ui_control_button, root,
        attachToRoot, component);
  }

  @NonNull
  public static UiControlButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // The overload below passes a null parent and false, so root layout params of
    // ui_control_button are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UiControlButtonBinding>inflateInternal(inflater, R.layout.ui_control_button, null, false,
        component);
  }

  /**
   * view must be the root of an inflated ui_control_button tree, which is the view later held as
   * triageLast.
   */
  public static UiControlButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiControlButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The resolved binding for this layout id is cast to this type.
    return (UiControlButtonBinding)bind(component, view, R.layout.ui_control_button);
  }
}
