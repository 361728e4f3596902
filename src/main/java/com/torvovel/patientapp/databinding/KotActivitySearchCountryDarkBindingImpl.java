/*
 * Binds the dark search-country layout and keeps its search field and view model in two-way sync.
 * mapBindings collects all nine views in one pass, and invalidateAll in the constructor makes the
 * first executeBindings apply the model's search text and after-text watcher. Setting the model or
 * invalidating only raises bits in mDirtyFlags and asks for a rebind. executeBindings grabs and
 * clears the bits under the lock before updating the field. User edits return through
 * searchCountryAttrChanged to setSearchCountry, and AfterTextChangedImpl also hands each edit to
 * the model's searchCountryTextWatcher.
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

public class KotActivitySearchCountryDarkBindingImpl extends KotActivitySearchCountryDarkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id here points to the bindings slot of a view that needs only a reference. Slot 0
        // holds the root and slot 1 the search field, which is located by its binding tag.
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

    public KotActivitySearchCountryDarkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover the root, the search field and the seven views in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private KotActivitySearchCountryDarkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed local fields, matching onFieldChange always returning false. The argument
        // order follows the base constructor, so slot 3 (guidelineEnd) is passed before slot 2
        // (guidelineStart).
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
        // The binding tags are cleared after mapBindings has found these views.
        this.mboundView0.setTag(null);
        this.searchCountry.setTag(null);
        // Records this binding on the root view, so looking up that view later returns this
        // instance.
        setRootTag(root);
        // The full-rebind bit makes the first pass write the field's state even with no model set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any pending bits are overwritten with 0x2, which passes executeBindings' 0x3
                // test just as a model change does.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags start with all bits set, so a rebind is reported as due until the first
            // pass clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is this binding's id for the viewmodel variable. Other ids return false, so the caller
        // can tell the variable is not handled here.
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
            // Bit 0x1 is ORed in, keeping any full-rebind bit that is still pending.
            mDirtyFlags |= 0x1L;
        }
        // Informs listeners watching property 3 on this binding.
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
            // Copying then zeroing inside the lock means a change made during the pass raises new
            // bits and causes another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelSearchCountry = null;
        AfterTextChangedImpl viewmodelSearchCountryTextWatcherAndroidTextTextWatcher = null;

        // For example, flags of 0x1 after setViewmodel give 0x1 & 0x3 = 1, and 0x2 after
        // construction gives 2, so both run the update. Flags of 0 skip it.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.searchCountry
                    viewmodelSearchCountry = viewmodel.getSearchCountry();
                    // read viewmodel.searchCountryTextWatcher()
                    if (mSearchCountryTextWatcher == null) {
                        mSearchCountryTextWatcher = new AfterTextChangedImpl();
                    }
                    // Inside this non-null branch, setValue returns the watcher itself, never
                    // null.
                    viewmodelSearchCountryTextWatcherAndroidTextTextWatcher = mSearchCountryTextWatcher.setValue(viewmodel);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // If no model is set, null text and a null after-text watcher are applied, while
            // searchCountryAttrChanged is still attached.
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
         * The model that receives forwarded edits, reassigned on each rebind that has a model.
         */
        private MobileVerificationViewModel value;

        public AfterTextChangedImpl setValue(MobileVerificationViewModel value) {
            this.value = value;
            // Returning null for a null model leaves the field without an after-text watcher.
            return value == null ? null : this;
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // Forwards the Editable unchanged. This is only called through a watcher installed
            // while a non-null model was set.
            this.value.searchCountryTextWatcher(arg0);
        }
    }
}
