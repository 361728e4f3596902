/*
 * Holds typed references to the views of the search-country screen and the view model bound to it,
 * and provides the static ways to create such a binding. The inflate overloads build the view tree
 * from R.layout.kot_activity_search_country and return its binding. The bind overloads attach a
 * binding to a tree that was already inflated. Overloads without a component argument pass
 * DataBindingUtil's default component. setViewmodel is left to the subclass, which stores the
 * model in mViewmodel and schedules a rebind; getViewmodel only reads that field back.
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

public abstract class KotActivitySearchCountryBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final LinearLayout lltop;

  /**
   * The binding keeps only this reference and sets no adapter or data on the list itself.
   */
  @NonNull
  public final RecyclerView lvCountryList;

  /**
   * This is the only view the subclass writes to and reads from, through two-way text binding with
   * the view model.
   */
  @NonNull
  public final EditText searchCountry;

  @NonNull
  public final TextView textNoRecords;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This is null until setViewmodel is called, and the subclass reads it on every rebind.
   */
  @Bindable
  protected MobileVerificationViewModel mViewmodel;

  /**
   * Receives views that were already located in the inflated tree and stores them in the final
   * fields. _localFieldCount tells the superclass how many observed fields to track.
   */
  protected KotActivitySearchCountryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineEnd, Guideline guidelineStart, ImageView ivSearchIcon, LinearLayout lltop,
      RecyclerView lvCountryList, EditText searchCountry, TextView textNoRecords, Toolbar toolbar) {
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
   * An implementation must store the model and request a rebind, so that the search text and the
   * text watcher follow the new model.
   */
  public abstract void setViewmodel(@Nullable MobileVerificationViewModel viewmodel);

  @Nullable
  public MobileVerificationViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static KotActivitySearchCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotActivitySearchCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is typed to this class for the search-country layout.
    return ViewDataBinding.<KotActivitySearchCountryBinding>inflateInternal(inflater, R.layout.kot_activity_search_country, root, attachToRoot, component);
  }

  @NonNull
  public static KotActivitySearchCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotActivitySearchCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and no attaching means the returned root view has no parent until the caller
    // adds it somewhere.
    return ViewDataBinding.<KotActivitySearchCountryBinding>inflateInternal(inflater, R.layout.kot_activity_search_country, null, false, component);
  }

  public static KotActivitySearchCountryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KotActivitySearchCountryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view tree having been inflated from kot_activity_search_country.
    return (KotActivitySearchCountryBinding)bind(component, view, R.layout.kot_activity_search_country);
  }
}
