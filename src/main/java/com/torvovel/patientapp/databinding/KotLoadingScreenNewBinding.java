/*
 * Binding for the kot_loading_screen_new layout. The loading screen: splash image, clinic name
 * and progress. Its fields are the views of the layout that have ids, set by
 * KotLoadingScreenNewBindingImpl; inflate and bind go through ViewDataBinding with
 * R.layout.kot_loading_screen_new.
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

/**
 * Exposes the views with ids of the kot_loading_screen_new screen: the splash image, the
 * clinic-name row and its text, the two progress images, and the RelativeLayout rl. It also gives
 * static ways to inflate the screen or to bind a view already inflated from it. The overloads
 * without a component use DataBindingUtil's default component and delegate to the deprecated
 * overloads that take one. The concrete subclass supplies every field through the constructor.
 */
public abstract class KotLoadingScreenNewBinding extends ViewDataBinding {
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
   * The parameters follow the alphabetical order of the field names, so the subclass must pass its
   * slots in that order rather than in slot order.
   */
  protected KotLoadingScreenNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static KotLoadingScreenNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotLoadingScreenNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null root gives back a view with no parent; attachToRoot counts only when a root is
    // passed.
    return ViewDataBinding.<KotLoadingScreenNewBinding>inflateInternal(inflater, R.layout.kot_loading_screen_new, root,
        attachToRoot, component);
  }

  @NonNull
  public static KotLoadingScreenNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotLoadingScreenNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the root view is returned detached.
    return ViewDataBinding.<KotLoadingScreenNewBinding>inflateInternal(inflater, R.layout.kot_loading_screen_new, null, false,
        component);
  }

  public static KotLoadingScreenNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KotLoadingScreenNewBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view inflated from kot_loading_screen_new and casts it to
    // this type.
    return (KotLoadingScreenNewBinding)bind(component, view, R.layout.kot_loading_screen_new);
  }
}
