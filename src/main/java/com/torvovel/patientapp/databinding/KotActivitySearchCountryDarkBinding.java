/*
 * Gives typed access to the views of the dark variant of the search-country screen and to its view
 * model, and supplies the static factories. The inflate overloads inflate
 * R.layout.kot_activity_search_country_dark and return the binding for that tree. The bind
 * overloads wrap a tree that already exists. The overloads that take no component fill in
 * DataBindingUtil's default component. The subclass implements setViewmodel, which puts the model
 * in mViewmodel and schedules a rebind, and getViewmodel returns that same field.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel;

public abstract class KotActivitySearchCountryDarkBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final LinearLayout lltop;

  /**
   * Only the reference is held; this binding puts no adapter or items on the list.
   */
  @NonNull
  public final RecyclerView lvCountryList;

  /**
   * The one view the subclass binds, with its text kept in two-way sync with the view model.
   */
  @NonNull
  public final EditText searchCountry;

  @NonNull
  public final TextView textNoRecords;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stays null until setViewmodel runs, and the subclass reads it during each rebind.
   */
  @Bindable
  protected MobileVerificationViewModel mViewmodel;

  /**
   * Takes views the subclass has already pulled out of the inflated tree and keeps them in final
   * fields. _localFieldCount is the number of observed fields the superclass watches.
   */
  protected KotActivitySearchCountryDarkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guidelineEnd, Guideline guidelineStart, ImageView ivSearchIcon,
      LinearLayout lltop, RecyclerView lvCountryList, EditText searchCountry, TextView textNoRecords,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivSearchIcon = ivSearchIcon;
    this.lltop = lltop;
    this.lvCountryList = lvCountryList;
    this.searchCountry = searchCountry;
    this.textNoRecords = textNoRecords;
    this.toolbar = toolbar;
  }

  /**
   * An implementation has to keep the model and request a rebind, so the field's text and watcher
   * are refreshed for it.
   */
  public abstract void setViewmodel(@Nullable MobileVerificationViewModel viewmodel);

  @Nullable
  public MobileVerificationViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static KotActivitySearchCountryDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the new layout becomes a child of root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotActivitySearchCountryDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding typed for the dark search-country layout.
    return ViewDataBinding.<KotActivitySearchCountryDarkBinding>inflateInternal(inflater, R.layout.kot_activity_search_country_dark, root, attachToRoot, component);
  }

  @NonNull
  public static KotActivitySearchCountryDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotActivitySearchCountryDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the returned root view is unparented until the caller
    // places it.
    return ViewDataBinding.<KotActivitySearchCountryDarkBinding>inflateInternal(inflater, R.layout.kot_activity_search_country_dark, null, false, component);
  }

  public static KotActivitySearchCountryDarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KotActivitySearchCountryDarkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from kot_activity_search_country_dark.
    return (KotActivitySearchCountryDarkBinding)bind(component, view, R.layout.kot_activity_search_country_dark);
  }
}
