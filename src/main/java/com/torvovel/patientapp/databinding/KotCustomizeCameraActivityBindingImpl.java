/*
 * Concrete binding for kot_customize_camera_activity: mapBindings puts the root, the tagged
 * views and the views with ids into 10 slots, which become the fields; clicks on the tagged
 * views call the viewmodel methods.
 */
package com.torvovel.patientapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

/**
 * Attaches three click listeners built from the viewmodel, caching the listener objects so that
 * rebinding with a new viewmodel only swaps their target.
 */
public class KotCustomizeCameraActivityBindingImpl extends KotCustomizeCameraActivityBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 4 to 9; slots 0 to 3 are filled by tag instead: the root, cameraSwitch
        // (1), cameraIcon (2) and the id-less TextView (3).
        sViewsWithIds.put(R.id.CustomizeCameraFragment, 4);
        sViewsWithIds.put(R.id.preview, 5);
        sViewsWithIds.put(R.id.imageSelection, 6);
        sViewsWithIds.put(R.id.KutCameraFragment, 7);
        sViewsWithIds.put(R.id.selfflagSwitch, 8);
        sViewsWithIds.put(R.id.listView, 9);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * A TextView without an id, kept here only because it receives the cancel listener.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Created on the first binding pass with a non-null viewmodel, then reused on later passes by
     * resetting its target.
     */
    @Nullable
    private OnClickListenerImpl mViewmodelOnCameraSwitchClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mViewmodelOnCameraBtnClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mViewmodelOnCancelClickAndroidViewViewOnClickListener;

    public KotCustomizeCameraActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root, three tagged views and six views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private KotCustomizeCameraActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parameter order of the abstract constructor; for example, slot
        // 2 becomes cameraIcon and slot 1 becomes cameraSwitch.
        super(bindingComponent, root, 0
            , (android.view.SurfaceView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ListView) bindings[9]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.Switch) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // These two views were also located by tag, so that tag is cleared here as well.
        this.cameraSwitch.setTag(null);
        this.cameraIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 means rebind everything and 0x1 means the viewmodel changed; executeBindings
            // checks both through the mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings copies and clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only variable accepted here; any other id returns false, which tells the
        // caller nothing was set.
        if (3 == variableId) {
            setViewmodel((com.torvovel.patientapp.kotlinmvvm.ui.activity.customcamera.CustomCameraViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewmodel(@Nullable com.torvovel.patientapp.kotlinmvvm.ui.activity.customcamera.CustomCameraViewModel viewmodel) {
        // The field is stored before the flag is set, so the pass that the flag triggers reads the
        // new value.
        this.mViewmodel = viewmodel;
        synchronized(this) {
            // Uses OR so that a pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 3 changed; the requestRebind that follows
        // schedules executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no field is observed, so no outside change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the flags under the lock, so a setViewmodel that arrives
        // during this pass sets a fresh bit and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so all three listeners use the same viewmodel even if the field
        // changes during the pass.
        com.torvovel.patientapp.kotlinmvvm.ui.activity.customcamera.CustomCameraViewModel viewmodel = mViewmodel;
        android.view.View.OnClickListener viewmodelOnCameraSwitchClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewmodelOnCameraBtnClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewmodelOnCancelClickAndroidViewViewOnClickListener = null;

        // After setViewmodel alone, dirtyFlags is 0x1, and 0x1 & 0x3 is 1, which is not 0, so the
        // listeners are rebound; the first pass after construction has 0x2 and also enters.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null viewmodel the three locals stay null, so the calls below remove any
            // listeners from an earlier viewmodel.
            if (viewmodel != null) {
                // Creates the cached listener on first use; setValue returns that same object
                // because the viewmodel is non-null here.
                viewmodelOnCameraSwitchClickAndroidViewViewOnClickListener = ((mViewmodelOnCameraSwitchClickAndroidViewViewOnClickListener == null) ? (mViewmodelOnCameraSwitchClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelOnCameraSwitchClickAndroidViewViewOnClickListener).setValue(viewmodel);
                viewmodelOnCameraBtnClickAndroidViewViewOnClickListener = ((mViewmodelOnCameraBtnClickAndroidViewViewOnClickListener == null) ? (mViewmodelOnCameraBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewmodelOnCameraBtnClickAndroidViewViewOnClickListener).setValue(viewmodel);
                viewmodelOnCancelClickAndroidViewViewOnClickListener = ((mViewmodelOnCancelClickAndroidViewViewOnClickListener == null) ? (mViewmodelOnCancelClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewmodelOnCancelClickAndroidViewViewOnClickListener).setValue(viewmodel);
            }
            // Listeners are set on every dirty pass, including with null, so the views never keep
            // a listener for a viewmodel that was replaced.
            this.cameraSwitch.setOnClickListener(viewmodelOnCameraSwitchClickAndroidViewViewOnClickListener);
            this.cameraIcon.setOnClickListener(viewmodelOnCameraBtnClickAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(viewmodelOnCancelClickAndroidViewViewOnClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.torvovel.patientapp.kotlinmvvm.ui.activity.customcamera.CustomCameraViewModel value;
        /**
         * Returning null for a null value lets the caller pass the result directly to
         * setOnClickListener and clear the listener.
         */
        public OnClickListenerImpl setValue(com.torvovel.patientapp.kotlinmvvm.ui.activity.customcamera.CustomCameraViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is never null here, because the listener is attached only after a non-null
            // setValue.
            this.value.onCameraSwitchClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.torvovel.patientapp.kotlinmvvm.ui.activity.customcamera.CustomCameraViewModel value;
        public OnClickListenerImpl1 setValue(com.torvovel.patientapp.kotlinmvvm.ui.activity.customcamera.CustomCameraViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Sends the clicked view to onCameraBtnClick; the listener is attached to cameraIcon.
            this.value.onCameraBtnClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.torvovel.patientapp.kotlinmvvm.ui.activity.customcamera.CustomCameraViewModel value;
        public OnClickListenerImpl2 setValue(com.torvovel.patientapp.kotlinmvvm.ui.activity.customcamera.CustomCameraViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Sends the clicked view to onCancelClick; the listener is attached to the id-less
            // TextView in slot 3.
            this.value.onCancelClick(arg0); 
        }
    }
}
