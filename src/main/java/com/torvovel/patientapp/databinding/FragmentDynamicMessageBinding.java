/*
 * Binding for the fragment_dynamic_message layout. Its fields are the views of the layout that
 * have ids, set by FragmentDynamicMessageBindingImpl; inflate and bind go through
 * ViewDataBinding with R.layout.fragment_dynamic_message.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.kotlinmvvm.ui.dynamicview.DynamicDataListViewModel;
import com.torvovel.patientapp.kotlinmvvm.widget.CustomViewPager;

public abstract class FragmentDynamicMessageBinding extends ViewDataBinding {
  /**
   * The six view fields are final and assigned once in the constructor, so their references stay
   * fixed for the binding's life.
   */
  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final RelativeLayout rvNextBtn;

  @NonNull
  public final TextView textSubmit;

  @NonNull
  public final ConstraintLayout topView;

  @NonNull
  public final TextView tvCount;

  /**
   * Typed as the app's CustomViewPager, not a plain pager, so code reaching it through this field
   * can use that class's own methods without a cast.
   */
  @NonNull
  public final CustomViewPager viewpager;

  @Bindable
  protected DynamicDataListViewModel mViewModel;

  /**
   * _localFieldCount is the number of observables the base class watches. The six views arrive in
   * alphabetical parameter order, so a subclass must pass each one from its matching slot.
   */
  protected FragmentDynamicMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rlParent, RelativeLayout rvNextBtn, TextView textSubmit,
      ConstraintLayout topView, TextView tvCount, CustomViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlParent = rlParent;
    this.rvNextBtn = rvNextBtn;
    this.textSubmit = textSubmit;
    this.topView = topView;
    this.tvCount = tvCount;
    this.viewpager = viewpager;
  }

  /**
   * Abstract, so storing the model and scheduling any rebind are left to the concrete subclass.
   */
  public abstract void setViewModel(@Nullable DynamicDataListViewModel viewModel);

  @Nullable
  public DynamicDataListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component from DataBindingUtil. With attachToRoot true the layout goes under
   * root, but the returned binding is still the one for the inflated layout.
   */
  @NonNull
  public static FragmentDynamicMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDynamicMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDynamicMessageBinding>inflateInternal(inflater, R.layout.fragment_dynamic_message, root,
        attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add getRoot() to a view tree, for
   * example as a fragment's view.
   */
  @NonNull
  public static FragmentDynamicMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDynamicMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDynamicMessageBinding>inflateInternal(inflater, R.layout.fragment_dynamic_message, null, false,
        component);
  }

  /**
   * view must be the root of an inflated fragment_dynamic_message; the layout id passed on selects
   * the binding class, and the result is cast to this type.
   */
  public static FragmentDynamicMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDynamicMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDynamicMessageBinding)bind(component, view, R.layout.fragment_dynamic_message);
  }
}
