/*
 * Binds the ui_control_rating_card layout to typed fields, so callers reach its RatingBar and its
 * root ConstraintLayout without view lookups. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view already inflated from that
 * layout. The overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

public abstract class UiControlRatingCardBinding extends ViewDataBinding {
  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ConstraintLayout rlParent;

  /**
   * Both view references are assigned once here and are final, so they stay tied to the views of
   * this one inflated layout; _localFieldCount goes to the superclass unchanged.
   */
  protected UiControlRatingCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatingBar ratingBar, ConstraintLayout rlParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ratingBar = ratingBar;
    this.rlParent = rlParent;
  }

  @NonNull
  public static UiControlRatingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlRatingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UiControlRatingCardBinding>inflateInternal(inflater, R.layout.ui_control_rating_card, root, attachToRoot, component);
  }

  @NonNull
  public static UiControlRatingCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlRatingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false inflates the layout detached, so the caller must add the returned
    // root view to a hierarchy itself.
    return ViewDataBinding.<UiControlRatingCardBinding>inflateInternal(inflater, R.layout.ui_control_rating_card, null, false, component);
  }

  public static UiControlRatingCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiControlRatingCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (UiControlRatingCardBinding)bind(component, view, R.layout.ui_control_rating_card);
  }
}
