/*
 * Binds the dark startup slide: it locates the views at construction and keeps a two-bit dirty
 * mask that controls when the click listener on rvNextBtn is rebuilt. setViewModel sets bit 0x1
 * and invalidateAll sets bit 0x2, and both request a rebind. executeBindings copies and clears the
 * mask under the lock. If either bit was set, it re-points one cached OnClickListenerImpl at the
 * current model, or clears the listener when the model is null. A click on rvNextBtn reaches the
 * model's nextClicked.
 */
package com.torvovel.patientapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

public class KotStartupScreenSlideDarkBindingImpl extends KotStartupScreenSlideDarkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts to expand.
        sIncludes = null;
        // Id-to-slot map for the id-located views. Slot 0, the root, and slot 1, rvNextBtn, are
        // absent because they are found by binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guidelineStart, 2);
        sViewsWithIds.put(R.id.guidelineEnd, 3);
        sViewsWithIds.put(R.id.rl_parent, 4);
        sViewsWithIds.put(R.id.viewpager, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private OnClickListenerImpl mViewModelNextClickedAndroidViewViewOnClickListener;

    public KotStartupScreenSlideDarkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root, rvNextBtn and four id-mapped views, indices 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private KotStartupScreenSlideDarkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order; rvNextBtn comes from slot 1, the tagged
        // view, not from the id map.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.torvovel.patientapp.kotlinmvvm.widget.CustomViewPager) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags on the root layout and on rvNextBtn after lookup, leaving both
        // tags free.
        this.mboundView0.setTag(null);
        this.rvNextBtn.setTag(null);
        setRootTag(root);
        // Runs one initial bind, so rvNextBtn starts with no listener until a model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 stays set, and 0x2 & 0x3 = 0x2 is nonzero, so the listener branch runs
                // on the next pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2, the view model, is accepted; other ids make setVariable return
        // false.
        if (2 == variableId) {
            setViewModel((com.torvovel.patientapp.kotlinmvvm.ui.startuplogin.StartUpAtLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.torvovel.patientapp.kotlinmvvm.ui.startuplogin.StartUpAtLoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting 0x1 alone passes the 0x3 test, so a replaced model is always wired on the
            // next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask under one lock lets a concurrent setViewModel set a new
            // bit for a later pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torvovel.patientapp.kotlinmvvm.ui.startuplogin.StartUpAtLoginViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelNextClickedAndroidViewViewOnClickListener = null;

        // Example: after setViewModel the mask is 0x1, and 0x1 & 0x3 = 1, so the listener is
        // rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null model this block is skipped, and the local listener stays null.
            if (viewModel != null) {
                if (mViewModelNextClickedAndroidViewViewOnClickListener == null) {
                    mViewModelNextClickedAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    mViewModelNextClickedAndroidViewViewOnClickListener = mViewModelNextClickedAndroidViewViewOnClickListener
                                                                        .setValue(viewModel);
                }
                else {
                    mViewModelNextClickedAndroidViewViewOnClickListener = mViewModelNextClickedAndroidViewViewOnClickListener
                                                                        .setValue(viewModel);
                }
                viewModelNextClickedAndroidViewViewOnClickListener = mViewModelNextClickedAndroidViewViewOnClickListener;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Installs null when there is no model, which removes any earlier click handling from
            // rvNextBtn.
            this.rvNextBtn.setOnClickListener(viewModelNextClickedAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.torvovel.patientapp.kotlinmvvm.ui.startuplogin.StartUpAtLoginViewModel value;
        public OnClickListenerImpl setValue(com.torvovel.patientapp.kotlinmvvm.ui.startuplogin.StartUpAtLoginViewModel value) {
            this.value = value;
            // A null model yields a null listener, so nothing is installed that would call into
            // null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Relies on a non-null value, which executeBindings guarantees before installing this
            // listener.
            this.value.nextClicked(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
