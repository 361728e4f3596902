/*
 * Locates the slide layout's views once at construction, then uses a two-bit dirty mask to decide
 * when the button's click listener must be rebuilt. setViewModel sets bit 0x1 and invalidateAll
 * sets bit 0x2, and each requests a rebind. executeBindings later copies and clears the mask under
 * the lock. If either bit was set, it points one cached OnClickListenerImpl at the current model
 * and installs it on the button. A click then calls the model's nextClicked, and when no model is
 * set the button's listener is cleared.
 */
package com.torvovel.patientapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

public class KotStartupScreenSlideBindingImpl extends KotStartupScreenSlideBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so there is nothing for mapBindings to expand.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0, the root, and slot 1, the
        // button, have no entry here and are found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guidelineStart, 2);
        sViewsWithIds.put(R.id.guidelineEnd, 3);
        sViewsWithIds.put(R.id.rl_parent, 4);
        sViewsWithIds.put(R.id.viewpager, 5);
        sViewsWithIds.put(R.id.rv_nextBtn, 6);
        sViewsWithIds.put(R.id.layout_dot, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private OnClickListenerImpl mViewModelNextClickedAndroidViewViewOnClickListener;

    public KotStartupScreenSlideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: the root, the button and six id-mapped views, indices 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private KotStartupScreenSlideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order; for example guidelineEnd
        // comes from slot 3 and guidelineStart from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.torvovel.patientapp.kotlinmvvm.widget.CustomViewPager) bindings[5]
            );
        // Clears the tag mapBindings used to find the button, so the view's tag is free again.
        this.button.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first bind, so executeBindings runs once even before a model is set and leaves
        // the button with no listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial all-ones mask with only the whole-layout bit. Since 0x2 &
                // 0x3 is nonzero, the next executeBindings still rebuilds the listener.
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
        // 2 is the id this binding accepts for the view model; any other id is refused by
        // returning false.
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
            // Bit 0x1 on its own is enough to pass the 0x3 test in executeBindings, so a new model
            // always gets a fresh listener.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its id-2 property, the view model, changed.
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
            // Reading and zeroing the mask together under the lock means a setViewModel during
            // execution sets a new bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torvovel.patientapp.kotlinmvvm.ui.startuplogin.StartUpAtLoginViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelNextClickedAndroidViewViewOnClickListener = null;

        // True after setViewModel (0x1), after invalidateAll (0x2), or both (0x3); a mask of 0
        // skips all work.
        if ((dirtyFlags & 0x3L) != 0) {

            if (viewModel != null) {
                if (mViewModelNextClickedAndroidViewViewOnClickListener == null) {
                    mViewModelNextClickedAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    // setValue returns this for a non-null model, so the cache keeps the same
                    // instance.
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
        // When viewModel is null the local listener is still null here, so any earlier listener is
        // removed from the button.
        if ((dirtyFlags & 0x3L) != 0) {

            this.button.setOnClickListener(viewModelNextClickedAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.torvovel.patientapp.kotlinmvvm.ui.startuplogin.StartUpAtLoginViewModel value;
        public OnClickListenerImpl setValue(com.torvovel.patientapp.kotlinmvvm.ui.startuplogin.StartUpAtLoginViewModel value) {
            this.value = value;
            // Returns null for a null model, which leaves no listener that could forward a click
            // to a missing model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Needs a non-null value; executeBindings installs this listener only after setting
            // one.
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
