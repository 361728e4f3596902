/*
 * Abstract binding for row_workout_mainlist_kotlin_adapter, holding a selection ImageView, a
 * workout ImageView, its thumbnail container and a name TextView as public final fields. Callers
 * get an instance through the inflate or bind factories, which defer to ViewDataBinding and return
 * the concrete subclass whose constructor supplies the four views.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

public abstract class RowWorkoutMainlistKotlinAdapterBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView ivSelected;
    @NonNull
    public final android.widget.ImageView ivWorkoutImage;
    @NonNull
    public final android.widget.RelativeLayout rlThumbContainer;
    @NonNull
    public final android.widget.TextView tvWorkoutName;

    /**
     * Views are passed in alphabetical field order, and the two ImageViews come first; a subclass
     * that swapped ivSelected and ivWorkoutImage would still compile and would misassign them.
     */
    protected RowWorkoutMainlistKotlinAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivSelected
        , android.widget.ImageView ivWorkoutImage
        , android.widget.RelativeLayout rlThumbContainer
        , android.widget.TextView tvWorkoutName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSelected = ivSelected;
        this.ivWorkoutImage = ivWorkoutImage;
        this.rlThumbContainer = rlThumbContainer;
        this.tvWorkoutName = tvWorkoutName;
    }

    @NonNull
    public static RowWorkoutMainlistKotlinAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RowWorkoutMainlistKotlinAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RowWorkoutMainlistKotlinAdapterBinding>inflateInternal(inflater, R.layout.row_workout_mainlist_kotlin_adapter, root, attachToRoot, component);
    }
    @NonNull
    public static RowWorkoutMainlistKotlinAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RowWorkoutMainlistKotlinAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RowWorkoutMainlistKotlinAdapterBinding>inflateInternal(inflater, R.layout.row_workout_mainlist_kotlin_adapter, null, false, component);
    }
    @NonNull
    public static RowWorkoutMainlistKotlinAdapterBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RowWorkoutMainlistKotlinAdapterBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the base class pick the binding type; the cast relies on the view
        // matching that layout.
        return (RowWorkoutMainlistKotlinAdapterBinding)bind(component, view, R.layout.row_workout_mainlist_kotlin_adapter);
    }
}
