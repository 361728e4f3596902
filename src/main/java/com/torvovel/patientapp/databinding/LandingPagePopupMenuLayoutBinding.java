/*
 * Gives typed access to the views of the landing_page_popup_menu_layout popup: a card, its
 * container and several clickable rows. It has no bindable variables, so callers use the fields
 * directly to attach behaviour. Every inflate and bind overload ends in ViewDataBinding with
 * R.layout.landing_page_popup_menu_layout, which creates the concrete subclass and fills the
 * fields from the inflated view.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

public abstract class LandingPagePopupMenuLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView1;

  @NonNull
  public final LinearLayout lvMainContainer;

  @NonNull
  public final TextView remove;

  @NonNull
  public final RelativeLayout rlAppointment;

  @NonNull
  public final RelativeLayout rlDoctorRemove;

  @NonNull
  public final RelativeLayout rlPayment;

  @NonNull
  public final RelativeLayout rlRecords;

  /**
   * _localFieldCount counts the observable fields tracked by the subclass; the concrete subclass
   * passes 0 because nothing is observed.
   */
  protected LandingPagePopupMenuLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView1, LinearLayout lvMainContainer, TextView remove,
      RelativeLayout rlAppointment, RelativeLayout rlDoctorRemove, RelativeLayout rlPayment,
      RelativeLayout rlRecords) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView1 = cardView1;
    this.lvMainContainer = lvMainContainer;
    this.remove = remove;
    this.rlAppointment = rlAppointment;
    this.rlDoctorRemove = rlDoctorRemove;
    this.rlPayment = rlPayment;
    this.rlRecords = rlRecords;
  }

  @NonNull
  public static LandingPagePopupMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and defers to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LandingPagePopupMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives layout parameters even when attachToRoot is false; in that case the returned root
    // is not added to it.
    return ViewDataBinding.<LandingPagePopupMenuLayoutBinding>inflateInternal(inflater, R.layout.landing_page_popup_menu_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LandingPagePopupMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LandingPagePopupMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With root null and attachToRoot false the view is detached, and its root layout attributes
    // have no parent to resolve against.
    return ViewDataBinding.<LandingPagePopupMenuLayoutBinding>inflateInternal(inflater, R.layout.landing_page_popup_menu_layout, null, false, component);
  }

  public static LandingPagePopupMenuLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LandingPagePopupMenuLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the base bind find the binding class for this view; the cast relies on
    // that class being this type.
    return (LandingPagePopupMenuLayoutBinding)bind(component, view, R.layout.landing_page_popup_menu_layout);
  }
}
