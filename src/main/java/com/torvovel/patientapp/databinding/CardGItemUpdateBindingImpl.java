/*
 * Concrete binding for card_g_item_update: mapBindings puts the root, the tagged views and the
 * views with ids into 11 slots, which become the fields.
 */
package com.torvovel.patientapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

public class CardGItemUpdateBindingImpl extends CardGItemUpdateBinding {

    /**
     * There are no included layouts, so null is passed to mapBindings for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // This table maps each view id to its slot in the bindings array. Slot 0 is kept for the
        // root, so the ids take slots 1 to 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_display_label, 1);
        sViewsWithIds.put(R.id.txt_help_text, 2);
        sViewsWithIds.put(R.id.editTextBox, 3);
        sViewsWithIds.put(R.id.et_editText, 4);
        sViewsWithIds.put(R.id.selectionText, 5);
        sViewsWithIds.put(R.id.cancel, 6);
        sViewsWithIds.put(R.id.unitText, 7);
        sViewsWithIds.put(R.id.check_box_layout, 8);
        sViewsWithIds.put(R.id.img_check_box3, 9);
        sViewsWithIds.put(R.id.dividerView, 10);
    }

    public CardGItemUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the number of slots: the root plus the ten ids in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CardGItemUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. The casts follow the superclass
        // constructor's parameter order, so each index must match the slot given to that view in
        // the table; for example, bindings[4] is the et_editText field and bindings[0] is the root
        // layout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // The root layout's tag is cleared before setRootTag stores the binding on the root view.
        this.layoutItem.setTag(null);
        setRootTag(root);
        // The first binding pass is scheduled right away by marking the binding dirty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single dirty bit is enough, because the layout declares no variables and no
            // observed fields.
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings to run later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending from construction until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This returns true for any variable id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed here, so no change can ever need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Binding only clears the flag, because there are no expressions that set views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
