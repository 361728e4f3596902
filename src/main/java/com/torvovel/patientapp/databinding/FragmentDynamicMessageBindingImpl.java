/*
 * Binds a fragment layout's views to a DynamicDataListViewModel so that a tap on textSubmit calls
 * the model's nextClicked. The constructor maps the inflated views into six slots, passes them to
 * the superclass fields and marks everything dirty. setViewModel and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings later reads and clears those bits under the
 * object lock, then attaches or removes the click listener. One OnClickListenerImpl is kept and
 * repointed at each new model rather than recreated.
 */
package com.torvovel.patientapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvovel.patientapp.R;

public class FragmentDynamicMessageBindingImpl extends FragmentDynamicMessageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array that mapBindings fills; slots 0 and 1
        // have no entry because the root and textSubmit are located by their binding tags rather
        // than by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_parent, 2);
        sViewsWithIds.put(R.id.viewpager, 3);
        sViewsWithIds.put(R.id.rv_nextBtn, 4);
        sViewsWithIds.put(R.id.tvCount, 5);
    }
    // listeners
    @Nullable
    private OnClickListenerImpl mViewModelNextClickedAndroidViewViewOnClickListener;

    public FragmentDynamicMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indices 0 to 5: the four ids above plus the root and textSubmit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentDynamicMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order, so the
        // first view passed is slot 2 (rl_parent) and textSubmit is slot 1. The 0 means no
        // observable fields are tracked, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (com.torvovel.patientapp.kotlinmvvm.widget.CustomViewPager) bindings[3]
            );
        // Clears the binding tags once the views are mapped; setRootTag then links the root view
        // to this binding.
        this.textSubmit.setTag(null);
        this.topView.setTag(null);
        setRootTag(root);
        // Java runs the field initializer before this point, so the all-ones starting value of
        // mDirtyFlags is replaced here by 0x2, which schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped; no rebind is lost, because
                // executeBindings treats 0x1 and 0x2 alike through its 0x3 mask.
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
        // 2 is the only variable id this binding accepts; any other id returns false and leaves
        // state unchanged.
        if (2 == variableId) {
            setViewModel((com.torvovel.patientapp.kotlinmvvm.ui.dynamicview.DynamicDataListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.torvovel.patientapp.kotlinmvvm.ui.dynamicview.DynamicDataListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets bit 0x1 under the same lock that executeBindings uses, so the change cannot be
            // lost while a bind is reading the flags.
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
        // Copies and clears the flags in one locked step, so a setViewModel arriving during the
        // bind sets a fresh bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torvovel.patientapp.kotlinmvvm.ui.dynamicview.DynamicDataListViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelNextClickedAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the listener stays null, and textSubmit's click listener is
                // removed below.
                if (viewModel != null) {
                    // read viewModel::nextClicked
                    OnClickListenerImpl viewModelNextClickedAndroidViewViewOnClickListenerTemp = (mViewModelNextClickedAndroidViewViewOnClickListener == null) ? null : mViewModelNextClickedAndroidViewViewOnClickListener;
                    // Reuses the cached listener when there is one and otherwise creates and
                    // caches it; setValue then returns that listener for a non-null model.
                    viewModelNextClickedAndroidViewViewOnClickListener = ((viewModelNextClickedAndroidViewViewOnClickListenerTemp == null) ? (mViewModelNextClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : viewModelNextClickedAndroidViewViewOnClickListenerTemp).setValue(viewModel);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.textSubmit.setOnClickListener(viewModelNextClickedAndroidViewViewOnClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.torvovel.patientapp.kotlinmvvm.ui.dynamicview.DynamicDataListViewModel value;
        /**
         * Returns null for a null model, so the caller installs no listener; otherwise it returns
         * this, allowing the call to be chained.
         */
        public OnClickListenerImpl setValue(com.torvovel.patientapp.kotlinmvvm.ui.dynamicview.DynamicDataListViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to the model; the listener is only handed out after
            // setValue received a non-null model.
            this.value.nextClicked(arg0); 
        }
    }
}
