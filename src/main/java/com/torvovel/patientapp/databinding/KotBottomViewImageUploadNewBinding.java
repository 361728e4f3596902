/*
 * Holds references to the views of the kot_bottom_view_image_upload_new layout: the bottom sheet,
 * the menu container, the gallery, camera and cancel rows, and two guidelines. Its fields and
 * factories match KotBottomViewImageUploadBinding, but every factory here inflates or binds
 * kot_bottom_view_image_upload_new. Because the layout has no variables, the binding only gives
 * access to views after inflation. Instances come from the static inflate and bind methods, which
 * return a subclass that finds the views and hands them to the protected constructor.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

public abstract class KotBottomViewImageUploadNewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final ImageView imgGallery;

  @NonNull
  public final LinearLayout lvCamera;

  @NonNull
  public final LinearLayout lvCancel;

  @NonNull
  public final LinearLayout lvGallery;

  @NonNull
  public final LinearLayout menuContainor;

  /**
   * Stores views in the exact order the subclass passes them. _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected KotBottomViewImageUploadNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomSheet, Guideline guidelineEnd,
      Guideline guidelineStart, ImageView imgCamera, ImageView imgGallery, LinearLayout lvCamera,
      LinearLayout lvCancel, LinearLayout lvGallery, LinearLayout menuContainor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imgCamera = imgCamera;
    this.imgGallery = imgGallery;
    this.lvCamera = lvCamera;
    this.lvCancel = lvCancel;
    this.lvGallery = lvGallery;
    this.menuContainor = menuContainor;
  }

  @NonNull
  public static KotBottomViewImageUploadNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component and no parent, so the caller adds the returned root view to a container
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KotBottomViewImageUploadNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root null and attachToRoot false: nothing is attached, and the root's layout params are not
    // resolved against a parent.
    return ViewDataBinding.<KotBottomViewImageUploadNewBinding>inflateInternal(inflater, R.layout.kot_bottom_view_image_upload_new, null, false, component);
  }

  @NonNull
  public static KotBottomViewImageUploadNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view joins root at once; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KotBottomViewImageUploadNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KotBottomViewImageUploadNewBinding>inflateInternal(inflater, R.layout.kot_bottom_view_image_upload_new, root, attachToRoot, component);
  }

  @NonNull
  public static KotBottomViewImageUploadNewBinding bind(@NonNull View view) {
    // Valid only for a view inflated from kot_bottom_view_image_upload_new, because that layout id
    // selects the binding class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KotBottomViewImageUploadNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the base binding type returned by ViewDataBinding.bind.
    return (KotBottomViewImageUploadNewBinding)bind(component, view, R.layout.kot_bottom_view_image_upload_new);
  }
}
