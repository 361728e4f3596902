/*
 * Abstract binding for ui_control_blood_sugar_level, exposing a LinearLayout, a NestedScrollView
 * and a RecyclerView as public final fields. The static inflate and bind factories defer to
 * ViewDataBinding, which inflates or wraps the layout and returns the concrete subclass whose
 * constructor supplies the three views. The overloads without a component argument use
 * DataBindingUtil's default component.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

public abstract class UiControlBloodSugarLevelBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout llDataView;
    @NonNull
    public final androidx.core.widget.NestedScrollView nscScroll;
    /**
     * The binding only holds this reference; setting an adapter or a layout manager on the list is
     * left to callers.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvList;

    /**
     * Arguments follow alphabetical field order. The three views have unrelated types, so a call
     * that passes them in the wrong order would not compile.
     */
    protected UiControlBloodSugarLevelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout llDataView
        , androidx.core.widget.NestedScrollView nscScroll
        , androidx.recyclerview.widget.RecyclerView rvList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llDataView = llDataView;
        this.nscScroll = nscScroll;
        this.rvList = rvList;
    }

    @NonNull
    public static UiControlBloodSugarLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static UiControlBloodSugarLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<UiControlBloodSugarLevelBinding>inflateInternal(inflater, R.layout.ui_control_blood_sugar_level, root, attachToRoot, component);
    }
    @NonNull
    public static UiControlBloodSugarLevelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static UiControlBloodSugarLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<UiControlBloodSugarLevelBinding>inflateInternal(inflater, R.layout.ui_control_blood_sugar_level, null, false, component);
    }
    @NonNull
    public static UiControlBloodSugarLevelBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static UiControlBloodSugarLevelBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base class which binding to build; the cast relies on the view
        // having come from this layout.
        return (UiControlBloodSugarLevelBinding)bind(component, view, R.layout.ui_control_blood_sugar_level);
    }
}
