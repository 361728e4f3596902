/*
 * Binding for the kot_customize_camera_activity layout. The photo capture screen: live preview
 * with switch and shutter buttons, and the review panel. Its fields are the views of the layout
 * that have ids, set by KotCustomizeCameraActivityBindingImpl; inflate and bind go through
 * ViewDataBinding with R.layout.kot_customize_camera_activity.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.customcamera.CustomCameraViewModel;

/**
 * Abstract binding for the camera screen: it exposes the views that have ids and holds the
 * viewmodel that the concrete subclass uses to attach click listeners.
 */
public abstract class KotCustomizeCameraActivityBinding extends ViewDataBinding {
  /**
   * A SurfaceView, whatever its name suggests; the concrete class fills it from slot 4.
   */
  @NonNull
  public final SurfaceView CustomizeCameraFragment;

  /**
   * An ImageView filled from slot 7.
   */
  @NonNull
  public final ImageView KutCameraFragment;

  /**
   * Gets a click listener that calls onCameraBtnClick on the viewmodel.
   */
  @NonNull
  public final ImageView cameraIcon;

  /**
   * Gets a click listener that calls onCameraSwitchClick on the viewmodel.
   */
  @NonNull
  public final ImageView cameraSwitch;

  /**
   * A LinearLayout filled from slot 6.
   */
  @NonNull
  public final LinearLayout imageSelection;

  /**
   * Taken from slot 9; this binding sets no adapter on it, so the owning screen must supply one.
   */
  @NonNull
  public final ListView listView;

  /**
   * A FrameLayout filled from slot 5.
   */
  @NonNull
  public final FrameLayout preview;

  /**
   * A Switch filled from slot 8; no listener is bound to it here.
   */
  @NonNull
  public final Switch selfflagSwitch;

  /**
   * Written only through the subclass's setViewmodel; it stays null until that call, and while it
   * is null no click listeners are attached.
   */
  @Bindable
  protected CustomCameraViewModel mViewmodel;

  /**
   * Receives the located views in a fixed parameter order that the subclass constructor has to
   * follow when it casts the slots.
   */
  protected KotCustomizeCameraActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SurfaceView CustomizeCameraFragment, ImageView KutCameraFragment,
      ImageView cameraIcon, ImageView cameraSwitch, LinearLayout imageSelection, ListView listView,
      FrameLayout preview, Switch selfflagSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.CustomizeCameraFragment = CustomizeCameraFragment;
    this.KutCameraFragment = KutCameraFragment;
    this.cameraIcon = cameraIcon;
    this.cameraSwitch = cameraSwitch;
    this.imageSelection = imageSelection;
    this.listView = listView;
    this.preview = preview;
    this.selfflagSwitch = selfflagSwitch;
  }

  /**
   * The concrete implementation stores the value, marks it dirty and schedules a rebind, so the
   * listeners are replaced before the next frame.
   */
  public abstract void setViewmodel(@Nullable CustomCameraViewModel viewmodel);

  /**
   * Returns whatever setViewmodel last stored, which may be null.
   */
  @Nullable
  public CustomCameraViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Uses the default component; the root only provides layout parameters unless attachToRoot is
   * true.
   */
  @NonNull
  public static KotCustomizeCameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The optional component goes to ViewDataBinding along with the layout id, which selects the
   * concrete class.
   */
  @NonNull
  @Deprecated
  public static KotCustomizeCameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KotCustomizeCameraActivityBinding>inflateInternal(inflater, R.layout.kot_customize_camera_activity, root,
        attachToRoot, component);
  }

  /**
   * Inflates without a parent, which suits an activity that passes getRoot() to setContentView.
   */
  @NonNull
  public static KotCustomizeCameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotCustomizeCameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<KotCustomizeCameraActivityBinding>inflateInternal(inflater, R.layout.kot_customize_camera_activity, null, false,
        component);
  }

  /**
   * The view must be the root of a kot_customize_camera_activity tree for the cast to succeed.
   */
  public static KotCustomizeCameraActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KotCustomizeCameraActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (KotCustomizeCameraActivityBinding)bind(component, view, R.layout.kot_customize_camera_activity);
  }
}
