/*
 * Concrete binding for row_optionopt_list_item: mapBindings puts the root, the tagged views and
 * the views with ids into 6 slots, which become the fields.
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
 * Unlike its neighbours, it keeps no separate root field: slot 0 is passed up to the superclass
 * along with the five id views.
 */
public class RowOptionoptListItemBindingImpl extends RowOptionoptListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 hold the views with ids; slot 0 is left for the root.
        sViewsWithIds.put(R.id.layout_item, 1);
        sViewsWithIds.put(R.id.radioOption, 2);
        sViewsWithIds.put(R.id.img_check_box, 3);
        sViewsWithIds.put(R.id.txt_display_label, 4);
        sViewsWithIds.put(R.id.txt_help_text, 5);
    }

    public RowOptionoptListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 6: the root plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RowOptionoptListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameter order is fixed by the superclass constructor, not by slot number: slot 3
        // comes first and the root, slot 0, comes fourth as a RelativeLayout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // rlParent is an inherited field; its tag is cleared after mapBindings has read it.
        this.rlParent.setTag(null);
        // Stores this binding on the root for DataBindingUtil.getBinding.
        setRootTag(root);
        // Runs after super has set every field, then requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the single bit 0x1 in place of the all-ones start value.
            mDirtyFlags = 0x1L;
        }
        // Queues executeBindings instead of calling it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is accepted and the value dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, since there are no observed fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag; nothing is bound to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
