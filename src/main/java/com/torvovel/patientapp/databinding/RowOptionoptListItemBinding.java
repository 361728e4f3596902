/*
 * Provides typed access to the six identified views of row_optionopt_list_item through public
 * final fields: a RadioButton, an ImageView, two TextViews and two RelativeLayouts. inflate builds
 * a new tree from the layout resource, and bind wraps an existing view. Both go through
 * ViewDataBinding with the default component unless one is passed.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

public abstract class RowOptionoptListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgCheckBox;

  @NonNull
  public final RelativeLayout layoutItem;

  @NonNull
  public final RadioButton radioOption;

  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final TextView txtDisplayLabel;

  @NonNull
  public final TextView txtHelpText;

  /**
   * Parameters come in alphabetical field order; the subclass casts each view to its declared type
   * before passing it.
   */
  protected RowOptionoptListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgCheckBox, RelativeLayout layoutItem, RadioButton radioOption,
      RelativeLayout rlParent, TextView txtDisplayLabel, TextView txtHelpText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCheckBox = imgCheckBox;
    this.layoutItem = layoutItem;
    this.radioOption = radioOption;
    this.rlParent = rlParent;
    this.txtDisplayLabel = txtDisplayLabel;
    this.txtHelpText = txtHelpText;
  }

  @NonNull
  public static RowOptionoptListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot false, root only supplies layout params for
    // the new row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowOptionoptListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.row_optionopt_list_item and returns the binding that ViewDataBinding
    // builds for it.
    return ViewDataBinding.<RowOptionoptListItemBinding>inflateInternal(inflater, R.layout.row_optionopt_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static RowOptionoptListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowOptionoptListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the row comes back detached, with no parent layout params.
    return ViewDataBinding.<RowOptionoptListItemBinding>inflateInternal(inflater, R.layout.row_optionopt_list_item, null, false, component);
  }

  public static RowOptionoptListItemBinding bind(@NonNull View view) {
    // Wraps an already inflated view instead of creating a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowOptionoptListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from row_optionopt_list_item; the layout id picks the binding
    // class.
    return (RowOptionoptListItemBinding)bind(component, view, R.layout.row_optionopt_list_item);
  }
}
