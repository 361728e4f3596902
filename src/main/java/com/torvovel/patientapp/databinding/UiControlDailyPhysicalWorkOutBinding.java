/*
 * Binding for the ui_control_daily_physical_work_out layout. The daily physical workout screen.
 * Its fields are the views of the layout that have ids, set by
 * UiControlDailyPhysicalWorkOutBindingImpl; inflate and bind go through ViewDataBinding with
 * R.layout.ui_control_daily_physical_work_out.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

/**
 * Twenty views of ui_control_daily_physical_work_out are held as final fields. Code reaches each
 * one through its field, and none can be replaced after construction.
 */
public abstract class UiControlDailyPhysicalWorkOutBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView1;

  /**
   * gvDietView and lvDetail are adapter views and show no items until an adapter is set on them.
   */
  @NonNull
  public final GridView gvDietView;

  @NonNull
  public final ImageView ivDropDown;

  @NonNull
  public final LinearLayout llButtonView;

  @NonNull
  public final ListView lvDetail;

  @NonNull
  public final RelativeLayout rlActivityContainer;

  @NonNull
  public final RelativeLayout rlBoomButton;

  @NonNull
  public final RelativeLayout rlBurnContainer;

  @NonNull
  public final RelativeLayout rlCardConatinerConatiner;

  @NonNull
  public final RelativeLayout rlDate;

  @NonNull
  public final RelativeLayout rlDetailConatiner;

  /**
   * This is the androidx.appcompat Toolbar rather than android.widget.Toolbar, and it is the type
   * AppCompatActivity.setSupportActionBar accepts.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBurnActivity;

  @NonNull
  public final TextView tvBurnActivity1;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDate1;

  @NonNull
  public final TextView tvTotalActivity;

  @NonNull
  public final TextView txtEnd;

  @NonNull
  public final TextView txtNext;

  @NonNull
  public final TextView txtPrevious;

  /**
   * Views arrive in alphabetical order of field name. Six RelativeLayouts and eight TextViews
   * share a type, so swapping two of them, for example tvDate and tvDate1, compiles and silently
   * binds each field to the other view.
   */
  protected UiControlDailyPhysicalWorkOutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView1, GridView gvDietView, ImageView ivDropDown,
      LinearLayout llButtonView, ListView lvDetail, RelativeLayout rlActivityContainer,
      RelativeLayout rlBoomButton, RelativeLayout rlBurnContainer,
      RelativeLayout rlCardConatinerConatiner, RelativeLayout rlDate,
      RelativeLayout rlDetailConatiner, Toolbar toolbar, TextView tvBurnActivity,
      TextView tvBurnActivity1, TextView tvDate, TextView tvDate1, TextView tvTotalActivity,
      TextView txtEnd, TextView txtNext, TextView txtPrevious) {
    // _localFieldCount is handed to ViewDataBinding, which uses it to size its tracking of
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is stored as passed, and @NonNull does not reject a null at runtime.
    this.cardView1 = cardView1;
    this.gvDietView = gvDietView;
    this.ivDropDown = ivDropDown;
    this.llButtonView = llButtonView;
    this.lvDetail = lvDetail;
    this.rlActivityContainer = rlActivityContainer;
    this.rlBoomButton = rlBoomButton;
    this.rlBurnContainer = rlBurnContainer;
    this.rlCardConatinerConatiner = rlCardConatinerConatiner;
    this.rlDate = rlDate;
    this.rlDetailConatiner = rlDetailConatiner;
    this.toolbar = toolbar;
    this.tvBurnActivity = tvBurnActivity;
    this.tvBurnActivity1 = tvBurnActivity1;
    this.tvDate = tvDate;
    this.tvDate1 = tvDate1;
    this.tvTotalActivity = tvTotalActivity;
    this.txtEnd = txtEnd;
    this.txtNext = txtNext;
    this.txtPrevious = txtPrevious;
  }

  @NonNull
  public static UiControlDailyPhysicalWorkOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component. A non-null root gives the inflated root its
    // layout params, and attachToRoot true also adds the view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlDailyPhysicalWorkOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The non-deprecated overloads reach this with the default component.
    return ViewDataBinding.<UiControlDailyPhysicalWorkOutBinding>inflateInternal(inflater, R.layout.ui_control_daily_physical_work_out, root,
        attachToRoot, component);
  }

  @NonNull
  public static UiControlDailyPhysicalWorkOutBinding inflate(@NonNull LayoutInflater inflater) {
    // The overload below inflates with a null parent and no attach, so layout params on the
    // layout's root are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiControlDailyPhysicalWorkOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UiControlDailyPhysicalWorkOutBinding>inflateInternal(inflater, R.layout.ui_control_daily_physical_work_out, null, false,
        component);
  }

  /**
   * view must be the root of an already inflated ui_control_daily_physical_work_out tree.
   */
  public static UiControlDailyPhysicalWorkOutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiControlDailyPhysicalWorkOutBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding resolves the binding for this layout id, and the result is cast to this
    // type.
    return (UiControlDailyPhysicalWorkOutBinding)bind(component, view, R.layout.ui_control_daily_physical_work_out);
  }
}
