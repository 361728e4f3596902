/*
 * Binding for the lprogress_dark layout. A progress wheel with a label, dark theme. Its fields
 * are the views of the layout that have ids, set by LprogressDarkBindingImpl; inflate and bind
 * go through ViewDataBinding with R.layout.lprogress_dark.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Gives typed access to the three id'd views of the dark progress layout and two ways to get an
 * instance: inflate builds a new view tree from R.layout.lprogress_dark, and bind wraps a tree
 * that already exists. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to their deprecated twins. Those twins hand the layout id
 * to ViewDataBinding so it can pick the concrete class. The view fields are final and are filled
 * once, by the constructor.
 */
public abstract class LprogressDarkBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout mainlayout;

  @NonNull
  public final GifImageView progressWheel;

  @NonNull
  public final TextView tvText;

  /**
   * Takes views the subclass has already located; _localFieldCount is how many observable fields
   * the subclass watches, and LprogressDarkBindingImpl passes 0.
   */
  protected LprogressDarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout mainlayout, GifImageView progressWheel, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainlayout = mainlayout;
    this.progressWheel = progressWheel;
    this.tvText = tvText;
  }

  /**
   * With attachToRoot false, root only lends its layout parameters, and the caller adds getRoot()
   * to it later.
   */
  @NonNull
  public static LprogressDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LprogressDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LprogressDarkBinding>inflateInternal(inflater, R.layout.lprogress_dark, root,
        attachToRoot, component);
  }

  /**
   * No parent is used, so the root view gets no container layout parameters until the caller
   * attaches it.
   */
  @NonNull
  public static LprogressDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LprogressDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LprogressDarkBinding>inflateInternal(inflater, R.layout.lprogress_dark, null, false,
        component);
  }

  public static LprogressDarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds because R.layout.lprogress_dark is bound by LprogressDarkBindingImpl, a
   * subclass of this type.
   */
  @Deprecated
  public static LprogressDarkBinding bind(@NonNull View view, @Nullable Object component) {
    return (LprogressDarkBinding)bind(component, view, R.layout.lprogress_dark);
  }
}
