/*
 * Gives typed access to the lprogress layout: a root ConstraintLayout, a GifImageView and a text
 * label, with no bindable variables. The static inflate and bind overloads all go through
 * ViewDataBinding with R.layout.lprogress, which creates the concrete subclass and fills these
 * fields.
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

public abstract class LprogressBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout mainlayout;

  @NonNull
  public final GifImageView progressWheel;

  @NonNull
  public final TextView tvText;

  /**
   * _localFieldCount is the number of tracked observable fields; the concrete subclass passes 0.
   */
  protected LprogressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout mainlayout, GifImageView progressWheel, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainlayout = mainlayout;
    this.progressWheel = progressWheel;
    this.tvText = tvText;
  }

  @NonNull
  public static LprogressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component through the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LprogressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the returned root stays
    // detached from it.
    return ViewDataBinding.<LprogressBinding>inflateInternal(inflater, R.layout.lprogress, root, attachToRoot, component);
  }

  @NonNull
  public static LprogressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LprogressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With root null and attachToRoot false the view is detached, so parent-based layout
    // attributes are not applied.
    return ViewDataBinding.<LprogressBinding>inflateInternal(inflater, R.layout.lprogress, null, false, component);
  }

  public static LprogressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LprogressBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base bind find the binding class for this view; the cast relies on
    // that class being this type.
    return (LprogressBinding)bind(component, view, R.layout.lprogress);
  }
}
