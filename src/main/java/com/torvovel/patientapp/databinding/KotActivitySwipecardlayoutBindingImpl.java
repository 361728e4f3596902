/*
 * Connects the swipe-card layout to a SwipeCardViewModel. Each rebind copies the model's date
 * string into tvDate and attaches click listeners to the next, previous and language texts.
 * setViewmodel and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits under the object lock and applies only the parts they select.
 * Edits typed into tvDate flow back the other way through an inverse-binding listener that calls
 * setDateStr on the current model. Three small listener classes are created once and reused across
 * rebinds.
 */
package com.torvovel.patientapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvovel.patientapp.R;

public class KotActivitySwipecardlayoutBindingImpl extends KotActivitySwipecardlayoutBinding {

    /**
     * This layout has no included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array and fills slots 5 to 26. Slots 0 to
        // 4 are the root and the four text views with expressions; they have no entry here and are
        // located without an id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guidelineStart, 5);
        sViewsWithIds.put(R.id.guidelineEnd, 6);
        sViewsWithIds.put(R.id.rl_no_data, 7);
        sViewsWithIds.put(R.id.rl_parent_container, 8);
        sViewsWithIds.put(R.id.viewpager, 9);
        sViewsWithIds.put(R.id.framelayout, 10);
        sViewsWithIds.put(R.id.progress_bar, 11);
        sViewsWithIds.put(R.id.tvCounter, 12);
        sViewsWithIds.put(R.id.dash_line, 13);
        sViewsWithIds.put(R.id.lv_index_pager1, 14);
        sViewsWithIds.put(R.id.lv_ll_1, 15);
        sViewsWithIds.put(R.id.addNotesIcon, 16);
        sViewsWithIds.put(R.id.lv_index_pager, 17);
        sViewsWithIds.put(R.id.layout_next_previous_btn, 18);
        sViewsWithIds.put(R.id.rv_left, 19);
        sViewsWithIds.put(R.id.tv_prev, 20);
        sViewsWithIds.put(R.id.left_arrow_imageview, 21);
        sViewsWithIds.put(R.id.rv_view_pager, 22);
        sViewsWithIds.put(R.id.hlv_index_list, 23);
        sViewsWithIds.put(R.id.rv_right, 24);
        sViewsWithIds.put(R.id.tv_next, 25);
        sViewsWithIds.put(R.id.right_arrow_imageview, 26);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mViewmodelOnTextLagnuageClickAndroidViewViewOnClickListener;
    /**
     * Together with the listener field above, these are created on first use in executeBindings
     * and then kept, so later rebinds only swap the model they forward to.
     */
    private OnClickListenerImpl1 mViewmodelOnNextClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewmodelOnPreviousClickAndroidViewViewOnClickListener;

    public KotActivitySwipecardlayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the size of the bindings array: slot 0 is the root ConstraintLayout and the
        // highest slot used is 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type of the matching base-class parameter; the order must follow that
     * constructor's parameter list. For example, slot 2 becomes tvDate and slot 1 becomes
     * txtSelectLanguage.
     */
    private KotActivitySwipecardlayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which matches onFieldChange never reacting to a change.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[16]
            , (android.view.View) bindings[13]
            , (android.widget.FrameLayout) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (com.torvovel.patientapp.widget.HorizontalListView) bindings[23]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.torvovel.patientapp.kotlinmvvm.widget.CustomViewPager) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags on the root and on the four expression views, which is how those views
        // were found without an id entry.
        this.mboundView0.setTag(null);
        this.tvDate.setTag(null);
        this.txtNext.setTag(null);
        this.txtPrevious.setTag(null);
        this.txtSelectLanguage.setTag(null);
        // Tags the root view with this binding so it can later be looked up from the view.
        setRootTag(root);
        // Forces the first full pass: the initial all-ones mask is replaced by 0x2, which
        // executeBindings treats as a request to set everything, including the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is absorbed. 0x2 alone still passes
                // both the 0x3 check and the 0x2 check in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit remains, that is, between a setViewmodel or invalidateAll and the
            // next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the same id that setViewmodel passes to notifyPropertyChanged. Any other id is
        // reported as not set and is ignored.
        if (3 == variableId) {
            setViewmodel((com.torvovel.patientapp.kotlinmvvm.ui.activity.swipecard.SwipeCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.torvovel.patientapp.kotlinmvvm.ui.activity.swipecard.SwipeCardViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x1 means only the model changed. The next pass refreshes the date text and the
            // listeners but does not reinstall the text watcher, which depends on bit 0x2.
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding know the viewmodel variable changed, before the rebind is
        // scheduled.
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
            // Copies and clears the mask under the lock. A setViewmodel arriving during the pass
            // then sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelDateStr = null;
        // Reads the field once so the whole pass works on a single model, even if setViewmodel
        // runs at the same time.
        com.torvovel.patientapp.kotlinmvvm.ui.activity.swipecard.SwipeCardViewModel viewmodel = mViewmodel;
        OnClickListenerImpl viewmodelOnTextLagnuageClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewmodelOnNextClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewmodelOnPreviousClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every local stays null, so the next block clears tvDate's text
                // and removes all three click listeners.
                if (viewmodel != null) {
                    // read viewmodel::onTextLagnuageClick
                    viewmodelOnTextLagnuageClickAndroidViewViewOnClickListener = ((mViewmodelOnTextLagnuageClickAndroidViewViewOnClickListener == null) ? (mViewmodelOnTextLagnuageClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelOnTextLagnuageClickAndroidViewViewOnClickListener).setValue(viewmodel);
                    // read viewmodel::onNextClick
                    viewmodelOnNextClickAndroidViewViewOnClickListener = ((mViewmodelOnNextClickAndroidViewViewOnClickListener == null) ? (mViewmodelOnNextClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewmodelOnNextClickAndroidViewViewOnClickListener).setValue(viewmodel);
                    // read viewmodel::onPreviousClick
                    viewmodelOnPreviousClickAndroidViewViewOnClickListener = ((mViewmodelOnPreviousClickAndroidViewViewOnClickListener == null) ? (mViewmodelOnPreviousClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewmodelOnPreviousClickAndroidViewViewOnClickListener).setValue(viewmodel);
                    // read viewmodel.dateStr
                    viewmodelDateStr = viewmodel.getDateStr();
                }
        }
        // Example: after setViewmodel(vm) the mask is 0x1. Since 0x1 & 0x3 is nonzero, this block
        // runs; since 0x1 & 0x2 is zero, the watcher block is skipped.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, viewmodelDateStr);
            this.txtNext.setOnClickListener(viewmodelOnNextClickAndroidViewViewOnClickListener);
            this.txtPrevious.setOnClickListener(viewmodelOnPreviousClickAndroidViewViewOnClickListener);
            this.txtSelectLanguage.setOnClickListener(viewmodelOnTextLagnuageClickAndroidViewViewOnClickListener);
        }
        // Runs only on a full invalidate (bit 0x2), which the constructor triggers. The watcher is
        // therefore installed then, not on every model change.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvDateandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model the next click is forwarded to; it is replaced on each rebind.
         */
        private com.torvovel.patientapp.kotlinmvvm.ui.activity.swipecard.SwipeCardViewModel value;
        public OnClickListenerImpl setValue(com.torvovel.patientapp.kotlinmvvm.ui.activity.swipecard.SwipeCardViewModel value) {
            this.value = value;
            // Returns null for a null model, so the caller ends up removing the listener instead
            // of installing one with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged to the model's handler.
            this.value.onTextLagnuageClick(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but forwards clicks to onNextClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.torvovel.patientapp.kotlinmvvm.ui.activity.swipecard.SwipeCardViewModel value;
        public OnClickListenerImpl1 setValue(com.torvovel.patientapp.kotlinmvvm.ui.activity.swipecard.SwipeCardViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onNextClick(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but forwards clicks to onPreviousClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.torvovel.patientapp.kotlinmvvm.ui.activity.swipecard.SwipeCardViewModel value;
        public OnClickListenerImpl2 setValue(com.torvovel.patientapp.kotlinmvvm.ui.activity.swipecard.SwipeCardViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPreviousClick(arg0); 
        }
    }
    /**
     * Installed on tvDate by executeBindings. Whenever the view's text changes, it reads the
     * current string and pushes it into the model.
     */
    private androidx.databinding.InverseBindingListener tvDateandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.dateStr
            //         is viewmodel.setDateStr((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvDate);
            // localize variables for thread safety
            com.torvovel.patientapp.kotlinmvvm.ui.activity.swipecard.SwipeCardViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelDateStrJavaLangObjectNull = false;
            viewmodelDateStrJavaLangObjectNull = (viewmodel) != (null);
            // Without a model the edited text is dropped; it is not kept for a model set later.
            if (viewmodelDateStrJavaLangObjectNull) {
                viewmodel.setDateStr(((java.lang.String) callbackArg_0));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
