/*
 * Binds the search-country layout, keeping the search field and the view model in sync in both
 * directions. The constructor finds all nine views in one pass through mapBindings, then calls
 * invalidateAll so the first executeBindings puts the model's search text and an after-text
 * watcher on the field. setViewmodel and invalidateAll only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and then applies the
 * work. Text the user types flows back through searchCountryAttrChanged into setSearchCountry, and
 * each edit also reaches the model's searchCountryTextWatcher through AfterTextChangedImpl.
 */
package com.torvovel.patientapp.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel;

public class KotActivitySearchCountryBindingImpl extends KotActivitySearchCountryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view that needs only a reference to its slot in the bindings array. Slot 0 is
        // the root and slot 1 is the search field, which is found by its binding tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guidelineStart, 2);
        sViewsWithIds.put(R.id.guidelineEnd, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.lltop, 5);
        sViewsWithIds.put(R.id.iv_search_icon, 6);
        sViewsWithIds.put(R.id.lv_country_list, 7);
        sViewsWithIds.put(R.id.textNoRecords, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // cached text watcher, reused across rebinds
    private AfterTextChangedImpl mSearchCountryTextWatcher;
    // Inverse Binding Event Handlers
    private InverseBindingListener searchCountryAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.searchCountry
            //         is viewmodel.setSearchCountry((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchCountry);
            boolean viewmodelJavaLangObjectNull = false;
            com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel viewmodel = mViewmodel;


            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {




                viewmodel.setSearchCountry(((java.lang.String) callbackArg_0));
            }
        }
    };

    public KotActivitySearchCountryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root, the search field and the seven views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private KotActivitySearchCountryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields is why onFieldChange always returns false. The casts follow
        // the order of the base constructor's parameters, so guidelineEnd comes from slot 3 before
        // guidelineStart from slot 2.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the binding tags once mapBindings has used them to locate these views.
        this.mboundView0.setTag(null);
        this.searchCountry.setTag(null);
        // Stores this binding on the root view, so later lookups for that view return this
        // instance.
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings writes the initial state even
        // while no model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with flag 1 (0x2), which executeBindings handles like
                // a model change because it tests against 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the all-ones starting value, means a rebind is still
            // due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id this binding uses for its viewmodel variable. Any other id returns false, so
        // the caller knows the variable was not set here.
        if (3 == variableId) {
            setViewmodel((com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Flag 0 is ORed in, so a pending full-rebind bit is kept and not lost.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered for property 3 on this binding.
        notifyPropertyChanged(3);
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
            // Taking and clearing the flags under the lock means a change made during this pass
            // sets fresh bits and leads to another pass, so it is never dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelSearchCountry = null;
        AfterTextChangedImpl viewmodelSearchCountryTextWatcherAndroidTextTextWatcher = null;

        // After construction the flags are 0x2 and after setViewmodel they include 0x1. Either
        // way, 0x2 & 0x3 = 2 and 0x1 & 0x3 = 1 are nonzero, so the work runs. With flags at 0,
        // nothing is rewritten.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.searchCountry
                    viewmodelSearchCountry = viewmodel.getSearchCountry();
                    // read viewmodel.searchCountryTextWatcher()
                    if (mSearchCountryTextWatcher == null) {
                        mSearchCountryTextWatcher = new AfterTextChangedImpl();
                    }
                    // setValue returns null only for a null model, and this branch runs only with
                    // a model, so the watcher is non-null here.
                    viewmodelSearchCountryTextWatcherAndroidTextTextWatcher = mSearchCountryTextWatcher.setValue(viewmodel);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null model both locals stay null: the field gets null text and no after-text
            // watcher, but the inverse listener is still installed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchCountry, viewmodelSearchCountry);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchCountry, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)viewmodelSearchCountryTextWatcherAndroidTextTextWatcher, searchCountryAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): full rebind
    flag mapping end*/

    // forwards text changes to the view model's text watcher
    public static class AfterTextChangedImpl implements TextViewBindingAdapter.AfterTextChanged {
        /**
         * The model that edits are forwarded to, replaced on each rebind that has a model.
         */
        private MobileVerificationViewModel value;

        public AfterTextChangedImpl setValue(MobileVerificationViewModel value) {
            this.value = value;
            // A null result tells executeBindings to install no after-text watcher.
            return value == null ? null : this;
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // The Editable is passed straight to the model. This is reached only through a watcher
            // that executeBindings installed with a non-null model.
            this.value.searchCountryTextWatcher(arg0);
        }
    }
}
