/*
 * Binding for the row_ecg_item layout. One ECG recording tile. Its fields are the views of the
 * layout that have ids, set by RowEcgItemBindingImpl; inflate and bind go through
 * ViewDataBinding with R.layout.row_ecg_item.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

/**
 * Exposes the single id'd view of an ECG row, a CardView, plus static inflate and bind entry
 * points for R.layout.row_ecg_item. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated ones, which give the layout id to
 * ViewDataBinding to produce RowEcgItemBindingImpl.
 */
public abstract class RowEcgItemBinding extends ViewDataBinding {
  /**
   * A child of the row, not its root; the root LinearLayout stays private in
   * RowEcgItemBindingImpl.
   */
  @NonNull
  public final CardView cvEcg;

  protected RowEcgItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvEcg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvEcg = cvEcg;
  }

  /**
   * Pass the list parent and false so the row gets the parent's layout parameters without being
   * attached here.
   */
  @NonNull
  public static RowEcgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowEcgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowEcgItemBinding>inflateInternal(inflater, R.layout.row_ecg_item, root,
        attachToRoot, component);
  }

  /**
   * The result is detached; the caller adds getRoot() to a parent before it is shown.
   */
  @NonNull
  public static RowEcgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowEcgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowEcgItemBinding>inflateInternal(inflater, R.layout.row_ecg_item, null, false,
        component);
  }

  public static RowEcgItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowEcgItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for views inflated from row_ecg_item, since the result is cast to this type.
    return (RowEcgItemBinding)bind(component, view, R.layout.row_ecg_item);
  }
}
