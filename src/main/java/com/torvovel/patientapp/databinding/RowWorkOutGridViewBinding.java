/*
 * Abstract binding for the row_work_out_grid_view layout, exposing its twenty views as public
 * final fields so callers reach them directly. Every static inflate and bind factory ends in
 * ViewDataBinding, which inflates or wraps the layout and returns the concrete subclass; that
 * subclass's constructor supplies the views stored here. The overloads without a component
 * argument fill in DataBindingUtil's default component, so the deprecated overloads are only
 * needed when a specific component must be passed.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

/**
 * Holds the view references and the factories but binds no values; all rebind logic lives in the
 * concrete subclass.
 */
public abstract class RowWorkOutGridViewBinding extends ViewDataBinding {

    /**
     * Text field with id editStep; like every field below, it is non-null and assigned once in the
     * constructor, so it never changes for the life of the binding.
     */
    @NonNull
    public final android.widget.EditText editStep;
    @NonNull
    public final android.widget.ImageView ivAddActivity;
    @NonNull
    public final android.widget.ImageView ivDelete;
    @NonNull
    public final android.widget.ImageView ivWorkoutImage;
    @NonNull
    public final android.widget.LinearLayout rlBelowContainer;
    @NonNull
    public final android.widget.LinearLayout rlBelowContainerView;
    @NonNull
    public final android.widget.RelativeLayout rlBoomButton;
    @NonNull
    public final android.widget.RelativeLayout rlBurnContainer;
    @NonNull
    public final android.widget.LinearLayout rlLeftRight;
    @NonNull
    public final android.widget.RelativeLayout rlLeftRightButton;
    @NonNull
    public final android.widget.RelativeLayout rlThumbContainer;
    @NonNull
    public final android.widget.RelativeLayout rlValueContainer;
    @NonNull
    public final android.widget.TextView tvBurnValue;
    @NonNull
    public final android.widget.TextView tvLeftArrow;
    @NonNull
    public final android.widget.TextView tvRightArrow;
    @NonNull
    public final android.widget.TextView tvWorkoutName;
    @NonNull
    public final android.widget.TextView tvWorkoutUnit;
    @NonNull
    public final android.widget.TextView tvWorkoutUnitSecond;
    @NonNull
    public final android.widget.TextView tvWorkoutUnitThird;
    @NonNull
    public final android.widget.TextView tvWorkoutValue;

    /**
     * Parameters arrive in alphabetical field order, not layout order, and a subclass must pass
     * each view in exactly this position. The eight TextViews sit next to each other, so swapping
     * two of them would compile and silently misassign them.
     */
    protected RowWorkOutGridViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText editStep
        , android.widget.ImageView ivAddActivity
        , android.widget.ImageView ivDelete
        , android.widget.ImageView ivWorkoutImage
        , android.widget.LinearLayout rlBelowContainer
        , android.widget.LinearLayout rlBelowContainerView
        , android.widget.RelativeLayout rlBoomButton
        , android.widget.RelativeLayout rlBurnContainer
        , android.widget.LinearLayout rlLeftRight
        , android.widget.RelativeLayout rlLeftRightButton
        , android.widget.RelativeLayout rlThumbContainer
        , android.widget.RelativeLayout rlValueContainer
        , android.widget.TextView tvBurnValue
        , android.widget.TextView tvLeftArrow
        , android.widget.TextView tvRightArrow
        , android.widget.TextView tvWorkoutName
        , android.widget.TextView tvWorkoutUnit
        , android.widget.TextView tvWorkoutUnitSecond
        , android.widget.TextView tvWorkoutUnitThird
        , android.widget.TextView tvWorkoutValue
    ) {
        // _localFieldCount tells the base class how many observable fields it tracks; the concrete
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.editStep = editStep;
        this.ivAddActivity = ivAddActivity;
        this.ivDelete = ivDelete;
        this.ivWorkoutImage = ivWorkoutImage;
        this.rlBelowContainer = rlBelowContainer;
        this.rlBelowContainerView = rlBelowContainerView;
        this.rlBoomButton = rlBoomButton;
        this.rlBurnContainer = rlBurnContainer;
        this.rlLeftRight = rlLeftRight;
        this.rlLeftRightButton = rlLeftRightButton;
        this.rlThumbContainer = rlThumbContainer;
        this.rlValueContainer = rlValueContainer;
        this.tvBurnValue = tvBurnValue;
        this.tvLeftArrow = tvLeftArrow;
        this.tvRightArrow = tvRightArrow;
        this.tvWorkoutName = tvWorkoutName;
        this.tvWorkoutUnit = tvWorkoutUnit;
        this.tvWorkoutUnitSecond = tvWorkoutUnitSecond;
        this.tvWorkoutUnitThird = tvWorkoutUnitThird;
        this.tvWorkoutValue = tvWorkoutValue;
    }

    @NonNull
    public static RowWorkOutGridViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RowWorkOutGridViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.row_work_out_grid_view with the given component and
        // returns the binding created for that layout.
        return ViewDataBinding.<RowWorkOutGridViewBinding>inflateInternal(inflater, R.layout.row_work_out_grid_view, root, attachToRoot, component);
    }
    @NonNull
    public static RowWorkOutGridViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RowWorkOutGridViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RowWorkOutGridViewBinding>inflateInternal(inflater, R.layout.row_work_out_grid_view, null, false, component);
    }
    @NonNull
    public static RowWorkOutGridViewBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RowWorkOutGridViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base class which binding to build; the cast relies on the view
        // having come from row_work_out_grid_view.
        return (RowWorkOutGridViewBinding)bind(component, view, R.layout.row_work_out_grid_view);
    }
}
