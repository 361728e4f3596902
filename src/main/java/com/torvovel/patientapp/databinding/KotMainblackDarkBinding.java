/*
 * Gives typed access to the views of the kot_mainblack_dark layout: a splash image, a clinic-name
 * row with its text, two progress images and a relative layout. The static inflate methods build
 * the view tree from that layout id, while bind wraps a tree that already exists; in both cases
 * the concrete subclass resolves the views and passes them to the protected constructor. The
 * layout declares no variables, so holding these view references is all a caller gets from the
 * binding.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

public abstract class KotMainblackDarkBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imagSplash;

  @NonNull
  public final LinearLayout llOrgClinicName;

  @NonNull
  public final TextView orgClinicName;

  @NonNull
  public final ImageView progressIcon;

  @NonNull
  public final ImageView progresstext;

  @NonNull
  public final RelativeLayout rl;

  /**
   * Each view arrives already resolved from the inflated tree; _localFieldCount goes straight to
   * ViewDataBinding as the number of observed fields the subclass tracks.
   */
  protected KotMainblackDarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imagSplash, LinearLayout llOrgClinicName, TextView orgClinicName,
      ImageView progressIcon, ImageView progresstext, RelativeLayout rl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagSplash = imagSplash;
    this.llOrgClinicName = llOrgClinicName;
    this.orgClinicName = orgClinicName;
    this.progressIcon = progressIcon;
    this.progresstext = progresstext;
    this.rl = rl;
  }

  @NonNull
  public static KotMainblackDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide component set through DataBindingUtil, which is null unless one was
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotMainblackDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added under root; a non-null root also
    // supplies the layout params.
    return ViewDataBinding.<KotMainblackDarkBinding>inflateInternal(inflater, R.layout.kot_mainblack_dark, root, attachToRoot, component);
  }

  @NonNull
  public static KotMainblackDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotMainblackDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the returned root is attached nowhere and gets no layout
    // params from a parent.
    return ViewDataBinding.<KotMainblackDarkBinding>inflateInternal(inflater, R.layout.kot_mainblack_dark, null, false, component);
  }

  public static KotMainblackDarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KotMainblackDarkBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding registered for this layout id, so the view is expected to
    // be the root of a kot_mainblack_dark tree for the cast to hold.
    return (KotMainblackDarkBinding)bind(component, view, R.layout.kot_mainblack_dark);
  }
}
