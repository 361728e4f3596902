/*
 * Concrete binding for ui_control_button: mapBindings puts the root, the tagged views and the
 * views with ids into 7 slots, which become the fields.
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
 * Reads the seven views from slots that mapBindings filled. Slot 0, the root, goes to the base
 * class as triageLast, and the id table below numbers slots 1 to 6.
 */
public class UiControlButtonBindingImpl extends UiControlButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlToolbar, 1);
        sViewsWithIds.put(R.id.doctor_image, 2);
        sViewsWithIds.put(R.id.tv_doctor_name, 3);
        sViewsWithIds.put(R.id.ll_reason_for_appointment, 4);
        sViewsWithIds.put(R.id.ll_payment_received, 5);
        // For example, R.id.btnProceed takes slot 6, and bindings[6] is passed first because
        // btnProceed leads the alphabetical parameters.
        sViewsWithIds.put(R.id.btnProceed, 6);
    }

    public UiControlButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six id views. A slot at or above 7 would not fit the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UiControlButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots come in the order 6, 2, 5, 4, 1, 0, 3 to match the base parameters. A view of the
        // wrong class at any slot throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        // triageLast is the root, so clearing its plain tag removes the marker that placed it in
        // slot 0. setRootTag then records this binding on it.
        this.triageLast.setTag(null);
        setRootTag(root);
        // mDirtyFlags is all ones from its initializer here. This lowers it to 1 and asks for a
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables. Any id reports as set, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are watched, so changes never mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the entire pass, since no view gets a bound value.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
