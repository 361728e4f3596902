/*
 * Gives typed access to the views of the kot_startup_screen_slide_dark layout and holds its bound
 * StartUpAtLoginViewModel. Unlike the light slide it has no button or dot container; the rvNextBtn
 * layout is the clickable view. All inflate and bind entry points go through ViewDataBinding with
 * R.layout.kot_startup_screen_slide_dark, which creates the concrete subclass. That subclass's
 * setViewModel stores the model here and triggers the rebind.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class KotStartupScreenSlideDarkBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final RelativeLayout rvNextBtn;

  @NonNull
  public final CustomViewPager viewpager;

  /**
   * The subclass's setViewModel writes this field and getViewModel returns it, so it is null until
   * a model is set.
   */
  @Bindable
  protected StartUpAtLoginViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the concrete subclass
   * passes 0.
   */
  protected KotStartupScreenSlideDarkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guidelineEnd, Guideline guidelineStart,
      RelativeLayout rlParent, RelativeLayout rvNextBtn, CustomViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.rlParent = rlParent;
    this.rvNextBtn = rvNextBtn;
    this.viewpager = viewpager;
  }

  /**
   * The implementation stores the model and marks the binding dirty; the listener on rvNextBtn
   * changes only when the pending bindings execute.
   */
  public abstract void setViewModel(@Nullable StartUpAtLoginViewModel viewModel);

  @Nullable
  public StartUpAtLoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static KotStartupScreenSlideDarkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component through the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotStartupScreenSlideDarkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the returned binding's
    // root is not added to it.
    return ViewDataBinding.<KotStartupScreenSlideDarkBinding>inflateInternal(inflater, R.layout.kot_startup_screen_slide_dark, root, attachToRoot, component);
  }

  @NonNull
  public static KotStartupScreenSlideDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent through the two-argument overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotStartupScreenSlideDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root null and attachToRoot false give a detached view, whose layout attributes are not
    // resolved against any parent.
    return ViewDataBinding.<KotStartupScreenSlideDarkBinding>inflateInternal(inflater, R.layout.kot_startup_screen_slide_dark, null, false, component);
  }

  public static KotStartupScreenSlideDarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KotStartupScreenSlideDarkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the base bind find the binding class for this view; the cast relies on
    // that class being this type.
    return (KotStartupScreenSlideDarkBinding)bind(component, view, R.layout.kot_startup_screen_slide_dark);
  }
}
