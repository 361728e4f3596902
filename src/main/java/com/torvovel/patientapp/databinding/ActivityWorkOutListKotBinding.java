/*
 * Gives typed access to the views of the activity_work_out_list_kot layout through public final
 * fields, and creates that binding either by inflating the layout or by wrapping a view already
 * inflated from it. Every inflate and bind overload ends in ViewDataBinding with the layout
 * resource id, so the data binding library knows which layout, and so which binding class, to
 * build. Overloads without a component argument first look up DataBindingUtil's default component
 * and then delegate. The class is abstract, and its fields are set only through the protected
 * constructor, which a subclass calls with views it has already found in the inflated tree.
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

public abstract class ActivityWorkOutListKotBinding extends ViewDataBinding {
  /**
   * View fields are final and are assigned once, by the constructor below. The annotation declares
   * them never null, so a subclass must pass a real view for every parameter.
   */
  @NonNull
  public final CardView cardView1;

  @NonNull
  public final GridView gvDietView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final LinearLayout lvMenu;

  @NonNull
  public final ListView lvWorkoutList;

  @NonNull
  public final RelativeLayout menuItem;

  @NonNull
  public final RelativeLayout rlCategory;

  @NonNull
  public final RelativeLayout rlSelected;

  @NonNull
  public final RelativeLayout rlSuggested;

  @NonNull
  public final LinearLayout rlTab;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvSelected;

  @NonNull
  public final TextView tvSuggested;

  /**
   * Takes the component as a plain Object and the count of observable local fields, then stores
   * each view in the field of the same name. Parameters follow the alphabetical order of the
   * fields, and the subclass must pass its views in exactly that order.
   */
  protected ActivityWorkOutListKotBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView1, GridView gvDietView, ImageView ivClose,
      ImageView ivLine, LinearLayout lvMenu, ListView lvWorkoutList, RelativeLayout menuItem,
      RelativeLayout rlCategory, RelativeLayout rlSelected, RelativeLayout rlSuggested,
      LinearLayout rlTab, Toolbar toolbar, TextView tvCategory, TextView tvDone,
      TextView tvSelected, TextView tvSuggested) {
    // Java requires the superclass call to come first, so root, component and field count reach
    // ViewDataBinding before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView1 = cardView1;
    this.gvDietView = gvDietView;
    this.ivClose = ivClose;
    this.ivLine = ivLine;
    this.lvMenu = lvMenu;
    this.lvWorkoutList = lvWorkoutList;
    this.menuItem = menuItem;
    this.rlCategory = rlCategory;
    this.rlSelected = rlSelected;
    this.rlSuggested = rlSuggested;
    this.rlTab = rlTab;
    this.toolbar = toolbar;
    this.tvCategory = tvCategory;
    this.tvDone = tvDone;
    this.tvSelected = tvSelected;
    this.tvSuggested = tvSuggested;
  }

  /**
   * Inflates under an optional parent. Under LayoutInflater's rules, a non-null parent with
   * attachToRoot false only supplies layout parameters. The default component is fetched and the
   * call is forwarded to the four-argument overload.
   */
  @NonNull
  public static ActivityWorkOutListKotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityWorkOutListKotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id makes inflateInternal inflate this exact layout and return its binding. The
    // generic argument types the result as this class without a cast.
    return ViewDataBinding.<ActivityWorkOutListKotBinding>inflateInternal(inflater, R.layout.activity_work_out_list_kot, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent. It forwards the default component to the two-argument overload,
   * which fixes the parent to null and attachToRoot to false.
   */
  @NonNull
  public static ActivityWorkOutListKotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityWorkOutListKotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the inflated root gets no container layout parameters and is not
    // attached, so the caller must place the returned root view into a hierarchy itself.
    return ViewDataBinding.<ActivityWorkOutListKotBinding>inflateInternal(inflater, R.layout.activity_work_out_list_kot, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_work_out_list_kot instead of inflating a second
   * copy, using the default component.
   */
  public static ActivityWorkOutListKotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityWorkOutListKotBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library returns a general ViewDataBinding for the layout id, and the cast narrows it to
    // this class.
    return (ActivityWorkOutListKotBinding)bind(component, view, R.layout.activity_work_out_list_kot);
  }
}
