/*
 * Holds references to the views of the kot_bottom_view_image_upload layout, such as the gallery,
 * camera and cancel rows and their icons. The layout declares no variables, so there is nothing to
 * set after inflation. Instances come only from the static inflate and bind factories. Each
 * factory passes this layout id to ViewDataBinding and returns a concrete subclass that has
 * already located the views and handed them to the protected constructor.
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

public abstract class KotBottomViewImageUploadBinding extends ViewDataBinding {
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
   * Stores views in the order the subclass passes them. _localFieldCount is forwarded to
   * ViewDataBinding unchanged.
   */
  protected KotBottomViewImageUploadBinding(Object _bindingComponent, View _root,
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
  public static KotBottomViewImageUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent and no parent, so the caller must attach the returned
    // root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KotBottomViewImageUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<KotBottomViewImageUploadBinding>inflateInternal(inflater, R.layout.kot_bottom_view_image_upload, null, false, component);
  }

  @NonNull
  public static KotBottomViewImageUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root immediately; with false, root only provides
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KotBottomViewImageUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KotBottomViewImageUploadBinding>inflateInternal(inflater, R.layout.kot_bottom_view_image_upload, root, attachToRoot, component);
  }

  @NonNull
  public static KotBottomViewImageUploadBinding bind(@NonNull View view) {
    // Valid only for a view inflated from kot_bottom_view_image_upload, since that layout id
    // selects the binding class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KotBottomViewImageUploadBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the base ViewDataBinding returned by bind.
    return (KotBottomViewImageUploadBinding)bind(component, view, R.layout.kot_bottom_view_image_upload);
  }
}
