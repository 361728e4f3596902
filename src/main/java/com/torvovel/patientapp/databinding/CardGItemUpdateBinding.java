/*
 * Provides typed access to the views of card_g_item_update, among them an EditText, two
 * ImageViews, a plain View, and several TextViews and LinearLayouts. The inflate overloads build
 * the view tree from that layout and return its binding, and the bind overloads wrap a tree that
 * already exists. Every path reaches ViewDataBinding with the card_g_item_update layout id, using
 * DataBindingUtil's default component unless one is given. Fields are assigned only in the
 * protected constructor, which a concrete subclass calls with the views it found.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

public abstract class CardGItemUpdateBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once by the constructor, so a caller can keep the reference
   * for as long as the binding lives.
   */
  @NonNull
  public final ImageView cancel;

  @NonNull
  public final LinearLayout checkBoxLayout;

  /**
   * Typed only as View, so just the View methods are available without a cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout editTextBox;

  /**
   * The EditText is exposed directly. This class reads none of its text and adds no listeners, so
   * callers do both themselves.
   */
  @NonNull
  public final EditText etEditText;

  @NonNull
  public final ImageView imgCheckBox3;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView selectionText;

  @NonNull
  public final TextView txtDisplayLabel;

  @NonNull
  public final TextView txtHelpText;

  @NonNull
  public final TextView unitText;

  /**
   * Copies each view into its same-named field. Parameter order is alphabetical by field, and a
   * subclass must pass views in that order.
   */
  protected CardGItemUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cancel, LinearLayout checkBoxLayout, View dividerView, LinearLayout editTextBox,
      EditText etEditText, ImageView imgCheckBox3, LinearLayout layoutItem, TextView selectionText,
      TextView txtDisplayLabel, TextView txtHelpText, TextView unitText) {
    // The superclass call comes first and receives the component, root and number of observable
    // local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.checkBoxLayout = checkBoxLayout;
    this.dividerView = dividerView;
    this.editTextBox = editTextBox;
    this.etEditText = etEditText;
    this.imgCheckBox3 = imgCheckBox3;
    this.layoutItem = layoutItem;
    this.selectionText = selectionText;
    this.txtDisplayLabel = txtDisplayLabel;
    this.txtHelpText = txtHelpText;
    this.unitText = unitText;
  }

  /**
   * Inflates under an optional parent with the default component. Under LayoutInflater's rules, a
   * parent with attachToRoot false only supplies layout parameters to the new root.
   */
  @NonNull
  public static CardGItemUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CardGItemUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates card_g_item_update and returns its binding, typed as this class by
    // the generic argument.
    return ViewDataBinding.<CardGItemUpdateBinding>inflateInternal(inflater, R.layout.card_g_item_update, root, attachToRoot, component);
  }

  /**
   * Forwards the default component to the overload that inflates without a parent.
   */
  @NonNull
  public static CardGItemUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CardGItemUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root has no container layout parameters and
    // is not attached until the caller adds it.
    return ViewDataBinding.<CardGItemUpdateBinding>inflateInternal(inflater, R.layout.card_g_item_update, null, false, component);
  }

  /**
   * Wraps a view already inflated from card_g_item_update instead of inflating again, using the
   * default component.
   */
  public static CardGItemUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static CardGItemUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create for view, and the cast narrows the
    // general result to this class.
    return (CardGItemUpdateBinding)bind(component, view, R.layout.card_g_item_update);
  }
}
