/*
 * Binds the ui_groupradioopt_item layout, exposing its selector image, containers and two text
 * views as final fields, plus one bindable CategoryItemName variable. The inflate overloads create
 * the layout through ViewDataBinding.inflateInternal and the bind overloads wrap an existing view
 * of that layout, defaulting to DataBindingUtil.getDefaultComponent(). The variable is written
 * through the abstract setter, whose concrete form also schedules a rebind, and read back through
 * the getter.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.CategoryItemName;

public abstract class UiGroupradiooptItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cbSelector;

  @NonNull
  public final LinearLayout lvParent;

  @NonNull
  public final RelativeLayout rlItemContainor;

  @NonNull
  public final RelativeLayout rvValueContaionor;

  @NonNull
  public final TextView tvItemHelpTxt;

  @NonNull
  public final TextView tvItemName;

  /**
   * Holds the last value given to setCategoryItemName; it may be null, and the concrete binding
   * then sets both text views to null text.
   */
  @Bindable
  protected CategoryItemName mCategoryItemName;

  protected UiGroupradiooptItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cbSelector, LinearLayout lvParent, RelativeLayout rlItemContainor,
      RelativeLayout rvValueContaionor, TextView tvItemHelpTxt, TextView tvItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSelector = cbSelector;
    this.lvParent = lvParent;
    this.rlItemContainor = rlItemContainor;
    this.rvValueContaionor = rvValueContaionor;
    this.tvItemHelpTxt = tvItemHelpTxt;
    this.tvItemName = tvItemName;
  }

  /**
   * Implementations store the value and request a rebind; assigning the field directly would skip
   * that and leave the text views stale.
   */
  public abstract void setCategoryItemName(@Nullable CategoryItemName categoryItemName);

  @Nullable
  public CategoryItemName getCategoryItemName() {
    return mCategoryItemName;
  }

  @NonNull
  public static UiGroupradiooptItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiGroupradiooptItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated layout to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<UiGroupradiooptItemBinding>inflateInternal(inflater, R.layout.ui_groupradioopt_item, root, attachToRoot, component);
  }

  @NonNull
  public static UiGroupradiooptItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiGroupradiooptItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent to supply layout parameters; the caller adds the root
    // view.
    return ViewDataBinding.<UiGroupradiooptItemBinding>inflateInternal(inflater, R.layout.ui_groupradioopt_item, null, false, component);
  }

  public static UiGroupradiooptItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiGroupradiooptItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (UiGroupradiooptItemBinding)bind(component, view, R.layout.ui_groupradioopt_item);
  }
}
