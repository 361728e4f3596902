/*
 * Gives typed access to the views of the kot_startup_screen_slide layout and holds the
 * StartUpAtLoginViewModel it is bound to. Every static inflate and bind call ends in
 * ViewDataBinding with R.layout.kot_startup_screen_slide, which builds the concrete subclass and
 * fills these fields. That subclass's setViewModel stores the model in mViewModel and schedules
 * the rebind that wires the button's click handling.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.kotlinmvvm.ui.startuplogin.StartUpAtLoginViewModel;
import com.torvovel.patientapp.kotlinmvvm.widget.CustomViewPager;

public abstract class KotStartupScreenSlideBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final LinearLayout layoutDot;

  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final RelativeLayout rvNextBtn;

  @NonNull
  public final CustomViewPager viewpager;

  /**
   * The subclass's setViewModel writes this field and getViewModel reads it back, so it is null
   * until a model is set.
   */
  @Bindable
  protected StartUpAtLoginViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the concrete subclass
   * passes 0 because it observes none.
   */
  protected KotStartupScreenSlideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, Guideline guidelineEnd, Guideline guidelineStart, LinearLayout layoutDot,
      RelativeLayout rlParent, RelativeLayout rvNextBtn, CustomViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.layoutDot = layoutDot;
    this.rlParent = rlParent;
    this.rvNextBtn = rvNextBtn;
    this.viewpager = viewpager;
  }

  /**
   * The implementation stores the model and marks the binding dirty, so the view change takes
   * effect on the next executeBindings rather than immediately.
   */
  public abstract void setViewModel(@Nullable StartUpAtLoginViewModel viewModel);

  @Nullable
  public StartUpAtLoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static KotStartupScreenSlideBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload with the app-wide default component, so callers need
    // not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotStartupScreenSlideBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KotStartupScreenSlideBinding>inflateInternal(inflater, R.layout.kot_startup_screen_slide, root, attachToRoot, component);
  }

  @NonNull
  public static KotStartupScreenSlideBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form but with no parent, through the deprecated two-argument
    // overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotStartupScreenSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With root null and attachToRoot false the view is created detached, so layout attributes
    // that need a parent are not resolved against one.
    return ViewDataBinding.<KotStartupScreenSlideBinding>inflateInternal(inflater, R.layout.kot_startup_screen_slide, null, false, component);
  }

  public static KotStartupScreenSlideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KotStartupScreenSlideBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base bind find the binding class for this view; the cast relies on
    // that class being this type.
    return (KotStartupScreenSlideBinding)bind(component, view, R.layout.kot_startup_screen_slide);
  }
}
