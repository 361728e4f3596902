/*
 * Declares typed handles for the views of the activity_applock_timer layout, plus the static entry
 * points that inflate or bind that layout. Each overload without a component argument passes
 * DataBindingUtil's default component to its deprecated counterpart. That counterpart calls
 * ViewDataBinding's inflateInternal or bind with the layout id. A concrete subclass looks up the
 * views and hands them to the protected constructor, which fixes them in the final fields.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;

public abstract class ActivityApplockTimerBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomView;

  @NonNull
  public final LinearLayout lltopView;

  @NonNull
  public final RecyclerView recyclerLockTime;

  @NonNull
  public final RelativeLayout rlLockTimeContainor;

  @NonNull
  public final TextView textSubmit;

  @NonNull
  public final TextView tvSkip;

  /**
   * Subclasses pass views already looked up from the inflated hierarchy, and each one lands in a
   * final field for the binding's lifetime. _localFieldCount is the number of observable fields
   * the subclass tracks and is forwarded unchanged to ViewDataBinding.
   */
  protected ActivityApplockTimerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bottomView, LinearLayout lltopView, RecyclerView recyclerLockTime,
      RelativeLayout rlLockTimeContainor, TextView textSubmit, TextView tvSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomView = bottomView;
    this.lltopView = lltopView;
    this.recyclerLockTime = recyclerLockTime;
    this.rlLockTimeContainor = rlLockTimeContainor;
    this.textSubmit = textSubmit;
    this.tvSkip = tvSkip;
  }

  @NonNull
  public static ActivityApplockTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever was installed through DataBindingUtil, which may be
    // null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityApplockTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here. When attachToRoot is true the inflated view is added to root;
    // otherwise root only supplies layout parameters.
    return ViewDataBinding.<ActivityApplockTimerBinding>inflateInternal(inflater, R.layout.activity_applock_timer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityApplockTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityApplockTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false are passed, so the returned root view is detached and carries no
    // parent layout parameters.
    return ViewDataBinding.<ActivityApplockTimerBinding>inflateInternal(inflater, R.layout.activity_applock_timer, null, false, component);
  }

  public static ActivityApplockTimerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityApplockTimerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated activity_applock_timer layout. The base
    // bind resolves the binding class from the layout id given.
    return (ActivityApplockTimerBinding)bind(component, view, R.layout.activity_applock_timer);
  }
}
