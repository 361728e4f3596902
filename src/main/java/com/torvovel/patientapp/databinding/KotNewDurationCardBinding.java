/*
 * Declares the typed view holder for the kot_new_duration_card layout. Thirteen final fields give
 * direct access to the card's text fields, images, nested layouts and RecyclerView, and the
 * constructor fills them once. The static inflate and bind methods are the entry points: each
 * overload either creates the view tree from the layout or attaches to one already inflated. All
 * of them resolve to the same layout resource, with either a supplied or the default binding
 * component. No variables are declared, so callers read and write the views directly.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;

public abstract class KotNewDurationCardBinding extends ViewDataBinding {
    @NonNull
    public final EditText edtDate;
    @NonNull
    public final TextView etValue;
    @NonNull
    public final ImageView ivCalendar;
    @NonNull
    public final ImageView ivMinus;
    @NonNull
    public final ImageView ivPlus;
    @NonNull
    public final RelativeLayout rvDate;
    @NonNull
    public final RelativeLayout rvDuration;
    @NonNull
    public final RecyclerView rvGridData;
    @NonNull
    public final RelativeLayout rvMinus;
    @NonNull
    public final RelativeLayout rvPlus;
    @NonNull
    public final TextView tvItemName;
    @NonNull
    public final TextView tvValueUnit;
    @NonNull
    public final RelativeLayout viewGroup;

    /**
     * Only subclasses call this, passing views already found in the inflated tree.
     * _localFieldCount sizes the observable-field tracking inside ViewDataBinding.
     */
    protected KotNewDurationCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText edtDate, TextView etValue, ImageView ivCalendar, ImageView ivMinus,
        ImageView ivPlus, RelativeLayout rvDate, RelativeLayout rvDuration, RecyclerView rvGridData,
        RelativeLayout rvMinus, RelativeLayout rvPlus, TextView tvItemName, TextView tvValueUnit,
        RelativeLayout viewGroup) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edtDate = edtDate;
        this.etValue = etValue;
        this.ivCalendar = ivCalendar;
        this.ivMinus = ivMinus;
        this.ivPlus = ivPlus;
        this.rvDate = rvDate;
        this.rvDuration = rvDuration;
        this.rvGridData = rvGridData;
        this.rvMinus = rvMinus;
        this.rvPlus = rvPlus;
        this.tvItemName = tvItemName;
        this.tvValueUnit = tvValueUnit;
        this.viewGroup = viewGroup;
    }

    @NonNull
    public static KotNewDurationCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered through DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static KotNewDurationCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the new tree is added to root; otherwise root only supplies
        // layout parameters.
        return ViewDataBinding.<KotNewDurationCardBinding>inflateInternal(inflater, R.layout.kot_new_duration_card, root, attachToRoot, component);
    }

    @NonNull
    public static KotNewDurationCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the tree is inflated detached and takes no layout parameters from a
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static KotNewDurationCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<KotNewDurationCardBinding>inflateInternal(inflater, R.layout.kot_new_duration_card, null, false, component);
    }

    /**
     * The view must be the root of a tree inflated from kot_new_duration_card.
     */
    public static KotNewDurationCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static KotNewDurationCardBinding bind(@NonNull View view, @Nullable Object component) {
        return (KotNewDurationCardBinding)bind(component, view, R.layout.kot_new_duration_card);
    }
}
