/*
 * Fills tvItemName and tvItemHelpTxt from the CategoryItemName variable and leaves the other views
 * untouched. Setting the variable or calling invalidateAll sets a bit in mDirtyFlags under the
 * object lock and requests a rebind; executeBindings later takes and clears those bits together,
 * then reads the variable and pushes its two strings into the text views.
 */
package com.torvovel.patientapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.CategoryItemName;

public class UiGroupradiooptItemBindingImpl extends UiGroupradiooptItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 to 2 are the root and the two text views; the three views found by id take slots
        // 3 to 5, giving the 6 slots passed to mapBindings.
        sViewsWithIds.put(R.id.rl_item_containor, 3);
        sViewsWithIds.put(R.id.rv_value_contaionor, 4);
        sViewsWithIds.put(R.id.cb_selector, 5);
    }

    public UiGroupradiooptItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UiGroupradiooptItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[0]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.lvParent.setTag(null);
        this.tvItemHelpTxt.setTag(null);
        this.tvItemName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit; executeBindings masks with 0x3, so this bit
                // alone still updates both texts.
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
        // Id 1 is the id notifyPropertyChanged uses for categoryItemName; any other id returns
        // false, and a value of the wrong type fails the cast with ClassCastException.
        if (1 == variableId) {
            setCategoryItemName((CategoryItemName) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategoryItemName(@Nullable CategoryItemName CategoryItemName) {
        this.mCategoryItemName = CategoryItemName;
        synchronized(this) {
            // OR-ing keeps a pending full invalidation (0x2) while adding 0x1.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
            // Copying and zeroing under the lock means a set arriving during the view updates adds
            // a fresh bit and a fresh rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String categoryItemNameItemName = null;
        CategoryItemName categoryItemName = mCategoryItemName;
        String categoryItemNameHelpText = null;

        // Example: after setCategoryItemName the flags are 0x1 and after invalidateAll 0x2; both
        // AND 0x3 to non-zero, so the texts are read and set.
        if ((dirtyFlags & 0x3L) != 0) {



                if (categoryItemName != null) {
                    // read categoryItemName.itemName
                    categoryItemNameItemName = categoryItemName.getItemName();
                    // read categoryItemName.helpText
                    categoryItemNameHelpText = categoryItemName.getHelpText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvItemHelpTxt, categoryItemNameHelpText);
            TextViewBindingAdapter.setText(this.tvItemName, categoryItemNameItemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): categoryItemName
        flag 1 (0x2L): null
    flag mapping end*/
}
