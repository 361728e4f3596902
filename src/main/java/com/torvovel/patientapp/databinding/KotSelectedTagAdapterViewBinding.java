/*
 * Provides the abstract binding type for the kot_selected_tag_adapter_view layout and exposes its
 * single TextView. The static inflate and bind methods either create the layout or attach to an
 * existing view of it. Each call returns an instance whose binding behaviour lives in a concrete
 * subclass.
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

public abstract class KotSelectedTagAdapterViewBinding extends ViewDataBinding {

    @Nullable
    public final TextView selectedTagViewAdapterTextID;

    /**
     * Stores the TextView handed in by the subclass, which takes it from the array mapBindings
     * fills; the field is never reassigned.
     */
    protected KotSelectedTagAdapterViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView selectedTagViewAdapterTextID
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectedTagViewAdapterTextID = selectedTagViewAdapterTextID;
    }

    @NonNull
    public static KotSelectedTagAdapterViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which the deprecated overload then passes to
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static KotSelectedTagAdapterViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout under root and returns the binding attached to it.
        return ViewDataBinding.<KotSelectedTagAdapterViewBinding>inflateInternal(inflater, R.layout.kot_selected_tag_adapter_view, root, attachToRoot, component);
    }
    @NonNull
    public static KotSelectedTagAdapterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static KotSelectedTagAdapterViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and attachToRoot is false, so the caller must add the returned root
        // view to a hierarchy.
        return ViewDataBinding.<KotSelectedTagAdapterViewBinding>inflateInternal(inflater, R.layout.kot_selected_tag_adapter_view, null, false,
          component);
    }
    public static KotSelectedTagAdapterViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static KotSelectedTagAdapterViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of this layout; the result is cast to this type.
        return (KotSelectedTagAdapterViewBinding)bind(component, view, R.layout.kot_selected_tag_adapter_view);
    }
}
