/*
 * Abstract binding for ui_control_blood_pressure, exposing two EditTexts for systolic and
 * diastolic values, text1, text2, a unit TextView and the rll RelativeLayout as public final
 * fields. The static inflate and bind factories all end in ViewDataBinding, which inflates or
 * wraps the layout and returns the concrete subclass. The factories without a component argument
 * fill in DataBindingUtil's default component.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

public abstract class UiControlBloodPressureBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.EditText editDiastolic;
    @NonNull
    public final android.widget.EditText editSystolic;
    @NonNull
    public final android.widget.RelativeLayout rll;
    @NonNull
    public final android.widget.TextView text1;
    @NonNull
    public final android.widget.TextView text2;
    @NonNull
    public final android.widget.TextView tvUnit;

    /**
     * Parameters come in alphabetical field order, so editDiastolic precedes editSystolic. Both
     * are EditTexts, so a subclass that swapped them would compile and store each field under the
     * other's name.
     */
    protected UiControlBloodPressureBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText editDiastolic
        , android.widget.EditText editSystolic
        , android.widget.RelativeLayout rll
        , android.widget.TextView text1
        , android.widget.TextView text2
        , android.widget.TextView tvUnit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editDiastolic = editDiastolic;
        this.editSystolic = editSystolic;
        this.rll = rll;
        this.text1 = text1;
        this.text2 = text2;
        this.tvUnit = tvUnit;
    }

    @NonNull
    public static UiControlBloodPressureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static UiControlBloodPressureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<UiControlBloodPressureBinding>inflateInternal(inflater, R.layout.ui_control_blood_pressure, root, attachToRoot, component);
    }
    @NonNull
    public static UiControlBloodPressureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static UiControlBloodPressureBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<UiControlBloodPressureBinding>inflateInternal(inflater, R.layout.ui_control_blood_pressure, null, false, component);
    }
    @NonNull
    public static UiControlBloodPressureBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static UiControlBloodPressureBinding bind(@NonNull View view, @Nullable Object component) {
        // Reuses a view inflated from ui_control_blood_pressure; the layout id selects which
        // binding the base class builds.
        return (UiControlBloodPressureBinding)bind(component, view, R.layout.ui_control_blood_pressure);
    }
}
