/*
 * Holds references to the views of the kot_activity_swipecardlayout layout as final fields, along
 * with the SwipeCardViewModel the layout reads from. Callers get an instance through one of the
 * static inflate or bind factories. Each factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id and returns a concrete subclass that implements
 * setViewmodel. The constructor only stores view references that the subclass has already found
 * and cast. The view model is attached later through setViewmodel, and getViewmodel reads back the
 * same protected field that the subclass writes.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.swipecard.SwipeCardViewModel;
import com.torvovel.patientapp.kotlinmvvm.widget.CustomViewPager;
import com.torvovel.patientapp.widget.HorizontalListView;

public abstract class KotActivitySwipecardlayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addNotesIcon;

  @NonNull
  public final View dashLine;

  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final HorizontalListView hlvIndexList;

  @NonNull
  public final LinearLayout layoutNextPreviousBtn;

  @NonNull
  public final ImageView leftArrowImageview;

  @NonNull
  public final RelativeLayout lvIndexPager;

  @NonNull
  public final RelativeLayout lvIndexPager1;

  @NonNull
  public final LinearLayout lvLl1;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView rightArrowImageview;

  @NonNull
  public final RelativeLayout rlNoData;

  @NonNull
  public final RelativeLayout rlParentContainer;

  @NonNull
  public final RelativeLayout rvLeft;

  @NonNull
  public final RelativeLayout rvRight;

  @NonNull
  public final RelativeLayout rvViewPager;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPrev;

  @NonNull
  public final TextView txtNext;

  @NonNull
  public final TextView txtPrevious;

  @NonNull
  public final TextView txtSelectLanguage;

  @NonNull
  public final CustomViewPager viewpager;

  @Bindable
  protected SwipeCardViewModel mViewmodel;

  /**
   * Receives every view already located and cast by the subclass, in this exact parameter order.
   * _localFieldCount is the number of observed fields the subclass tracks and is handed straight
   * to ViewDataBinding.
   */
  protected KotActivitySwipecardlayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView addNotesIcon, View dashLine, FrameLayout framelayout,
      Guideline guidelineEnd, Guideline guidelineStart, HorizontalListView hlvIndexList,
      LinearLayout layoutNextPreviousBtn, ImageView leftArrowImageview, RelativeLayout lvIndexPager,
      RelativeLayout lvIndexPager1, LinearLayout lvLl1, ProgressBar progressBar,
      ImageView rightArrowImageview, RelativeLayout rlNoData, RelativeLayout rlParentContainer,
      RelativeLayout rvLeft, RelativeLayout rvRight, RelativeLayout rvViewPager, TextView tvCounter,
      TextView tvDate, TextView tvNext, TextView tvPrev, TextView txtNext, TextView txtPrevious,
      TextView txtSelectLanguage, CustomViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addNotesIcon = addNotesIcon;
    this.dashLine = dashLine;
    this.framelayout = framelayout;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.hlvIndexList = hlvIndexList;
    this.layoutNextPreviousBtn = layoutNextPreviousBtn;
    this.leftArrowImageview = leftArrowImageview;
    this.lvIndexPager = lvIndexPager;
    this.lvIndexPager1 = lvIndexPager1;
    this.lvLl1 = lvLl1;
    this.progressBar = progressBar;
    this.rightArrowImageview = rightArrowImageview;
    this.rlNoData = rlNoData;
    this.rlParentContainer = rlParentContainer;
    this.rvLeft = rvLeft;
    this.rvRight = rvRight;
    this.rvViewPager = rvViewPager;
    this.tvCounter = tvCounter;
    this.tvDate = tvDate;
    this.tvNext = tvNext;
    this.tvPrev = tvPrev;
    this.txtNext = txtNext;
    this.txtPrevious = txtPrevious;
    this.txtSelectLanguage = txtSelectLanguage;
    this.viewpager = viewpager;
  }

  /**
   * The subclass stores the model, marks the bindings dirty and schedules a rebind. Passing null
   * clears the date text and the click listeners on the next rebind.
   */
  public abstract void setViewmodel(@Nullable SwipeCardViewModel viewmodel);

  @Nullable
  public SwipeCardViewModel getViewmodel() {
    // Returns whatever setViewmodel last stored, or null before the first call.
    return mViewmodel;
  }

  @NonNull
  public static KotActivitySwipecardlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default DataBindingComponent and no parent. Because there is no parent,
    // the root's layout params are not resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KotActivitySwipecardlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root null and attachToRoot false, so the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<KotActivitySwipecardlayoutBinding>inflateInternal(inflater, R.layout.kot_activity_swipecardlayout, null, false, component);
  }

  @NonNull
  public static KotActivitySwipecardlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root at once; with false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KotActivitySwipecardlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KotActivitySwipecardlayoutBinding>inflateInternal(inflater, R.layout.kot_activity_swipecardlayout, root, attachToRoot, component);
  }

  /**
   * Works only on a view inflated from kot_activity_swipecardlayout, because the layout id passed
   * along selects which binding class is built.
   */
  @NonNull
  public static KotActivitySwipecardlayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KotActivitySwipecardlayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base binding type.
    return (KotActivitySwipecardlayoutBinding)bind(component, view, R.layout.kot_activity_swipecardlayout);
  }
}
