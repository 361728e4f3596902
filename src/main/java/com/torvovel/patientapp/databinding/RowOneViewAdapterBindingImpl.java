/*
 * Connects the forty-one identified views of row_one_view_adapter to the fields of
 * RowOneViewAdapterBinding. Construction runs in two steps. The public constructor has mapBindings
 * walk the view tree once and drop each view into the array slot that the static table assigns to
 * its id. The private constructor then casts each slot and hands the views to the parent. A single
 * dirty bit records pending work, and because no variables or expressions exist, executeBindings
 * only clears it.
 */
package com.torvovel.patientapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvovel.patientapp.R;

public class RowOneViewAdapterBindingImpl extends RowOneViewAdapterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots run from 1 to 41 in the order listed; slot 0 is the root RelativeLayout, which has
        // no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_register_tile, 1);
        sViewsWithIds.put(R.id.tv_registered_date, 2);
        sViewsWithIds.put(R.id.tv_registered, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_gender, 5);
        sViewsWithIds.put(R.id.tv_dob, 6);
        sViewsWithIds.put(R.id.ll_msg_view, 7);
        sViewsWithIds.put(R.id.lv_parent_container, 8);
        sViewsWithIds.put(R.id.tv_date, 9);
        sViewsWithIds.put(R.id.iv_drop_down, 10);
        sViewsWithIds.put(R.id.tv_title, 11);
        sViewsWithIds.put(R.id.remote_cam, 12);
        sViewsWithIds.put(R.id.radarUpdatedIv, 13);
        sViewsWithIds.put(R.id.tv_alert, 14);
        sViewsWithIds.put(R.id.tv_sub_title, 15);
        sViewsWithIds.put(R.id.due_table_layout, 16);
        sViewsWithIds.put(R.id.date_row, 17);
        sViewsWithIds.put(R.id.date_text, 18);
        sViewsWithIds.put(R.id.time_row, 19);
        sViewsWithIds.put(R.id.time_text, 20);
        sViewsWithIds.put(R.id.fees_row, 21);
        sViewsWithIds.put(R.id.fees_text, 22);
        sViewsWithIds.put(R.id.reason_row, 23);
        sViewsWithIds.put(R.id.reason_text, 24);
        sViewsWithIds.put(R.id.rv_data_containor, 25);
        sViewsWithIds.put(R.id.rv_lab_pdf_containor, 26);
        sViewsWithIds.put(R.id.rv_image_containor, 27);
        sViewsWithIds.put(R.id.iv_thumbnail, 28);
        sViewsWithIds.put(R.id.tv_download, 29);
        sViewsWithIds.put(R.id.unsync, 30);
        sViewsWithIds.put(R.id.imageDownloadProgressBar, 31);
        sViewsWithIds.put(R.id.ll_ecg_view, 32);
        sViewsWithIds.put(R.id.iv_ecg_thumbnail, 33);
        sViewsWithIds.put(R.id.iv_ecg_unsync, 34);
        sViewsWithIds.put(R.id.tv_reading_from, 35);
        sViewsWithIds.put(R.id.tv_reading, 36);
        sViewsWithIds.put(R.id.iv_ecg_arrow, 37);
        sViewsWithIds.put(R.id.tv_ecg_download, 38);
        sViewsWithIds.put(R.id.iv_signature, 39);
        sViewsWithIds.put(R.id.tv_doctor_signature, 40);
        sViewsWithIds.put(R.id.tv_footer, 41);
    }

    /**
     * Root of the layout, kept in slot 0; this class touches only its tag.
     */
    private final RelativeLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    public RowOneViewAdapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 42 slots cover the root at index 0 and the ids numbered 1 to 41.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }

    private RowOneViewAdapterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, date_row was
        // given slot 17, so the first view argument, dateRow, is bindings[17] cast to TableRow.
        // ll_register_tile sits in slot 1 and is passed fifteenth, as llRegisterTile. Changing a
        // slot number means changing the matching cast here.
        super(bindingComponent, root, 0
                , (android.widget.TableRow) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TableLayout) bindings[16]
                , (android.widget.TableRow) bindings[21]
                , (android.widget.TextView) bindings[22]
                , (android.widget.ProgressBar) bindings[31]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[37]
                , (android.widget.ImageView) bindings[33]
                , (android.widget.ImageView) bindings[34]
                , (android.widget.ImageView) bindings[39]
                , (android.widget.ImageView) bindings[28]
                , (android.widget.LinearLayout) bindings[32]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.TextView) bindings[24]
                , (android.widget.ImageView) bindings[12]
                , (androidx.recyclerview.widget.RecyclerView) bindings[25]
                , (android.widget.RelativeLayout) bindings[27]
                , (androidx.recyclerview.widget.RecyclerView) bindings[26]
                , (android.widget.TableRow) bindings[19]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[40]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[38]
                , (android.widget.TextView) bindings[41]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[11]
                , (android.widget.ImageView) bindings[30]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then attaches this binding to the root so a
        // later bind on the same view returns this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass is scheduled as soon as the object exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this binding uses; any nonzero value means a pass is
            // pending.
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for later instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock as the writers, so a concurrent invalidateAll or
            // executeBindings is seen consistently.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so the id and value are ignored and true is returned for any input.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, no observable change reaches this method, and
        // returning false requests no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag is the whole pass, because no expressions are bound to any view.
            mDirtyFlags = 0;
        }
    }
}
