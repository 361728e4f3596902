/*
 * Binding for the card_popup_view_layout layout. A small message popup with a title, a message
 * and two actions. Its fields are the views of the layout that have ids, set by
 * CardPopupViewLayoutBindingImpl; inflate and bind go through ViewDataBinding with
 * R.layout.card_popup_view_layout.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

public abstract class CardPopupViewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtEnd;

  @NonNull
  public final TextView txtMsg;

  @NonNull
  public final TextView txtRestart;

  @NonNull
  public final TextView txtTitle;

  /**
   * _localFieldCount is how many observable objects the base class tracks, and the Impl passes 0.
   * The four views come in alphabetical parameter order, so a subclass must pass each one from its
   * own slot rather than in layout order.
   */
  protected CardPopupViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtEnd, TextView txtMsg, TextView txtRestart, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is final and set only here, so a holder of this binding sees the same TextView
    // for the binding's whole life.
    this.txtEnd = txtEnd;
    this.txtMsg = txtMsg;
    this.txtRestart = txtRestart;
    this.txtTitle = txtTitle;
  }

  /**
   * Takes the default component from DataBindingUtil. With attachToRoot true the new view is added
   * to root, but the returned binding still belongs to the inflated layout and not to root.
   */
  @NonNull
  public static CardPopupViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardPopupViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardPopupViewLayoutBinding>inflateInternal(inflater, R.layout.card_popup_view_layout, root,
        attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false. No parent layout params are applied, and the
   * caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static CardPopupViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardPopupViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardPopupViewLayoutBinding>inflateInternal(inflater, R.layout.card_popup_view_layout, null, false,
        component);
  }

  /**
   * view must be the root of an inflated card_popup_view_layout, because the layout id passed on
   * here, not the view, decides which binding class is built.
   */
  public static CardPopupViewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardPopupViewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (CardPopupViewLayoutBinding)bind(component, view, R.layout.card_popup_view_layout);
  }
}
