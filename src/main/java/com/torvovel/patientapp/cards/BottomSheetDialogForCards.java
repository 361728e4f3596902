/*
 * Builds Material bottom sheets for picking among a card's option values: a single-choice list, a
 * multi-choice list with Cancel and OK, and a free-text entry. Each method inflates its own layout
 * with no parent and wraps it in a new BottomSheetDialog. It then looks up that layout's views, so
 * no dialog or view is shared between calls. The option values passed to the constructor are held
 * on the instance for these sheets.
 */
package com.torvovel.patientapp.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.CategoryItemName;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public class BottomSheetDialogForCards {
    private Context context;
    /**
     * The list of options is held as passed in, so changes the caller makes to it afterwards are
     * visible here.
     */
    private ArrayList<CategoryItemName.OptionValue> optionValues;
    private LayoutInflater layoutInflater;

    public BottomSheetDialogForCards(Context context, ArrayList<CategoryItemName.OptionValue> optionValues) {
        this.context = context;
        this.optionValues = optionValues;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Each call creates a fresh dialog and view. The RecyclerView and vertical layout manager are
     * local to the call.
     */
    public void singleSelectionBottomSheet(){
        View view=layoutInflater.inflate(R.layout.card_single_selection_bottom_sheet,null);
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(view);
        RecyclerView rvListData = view.findViewById(R.id.rvListData);
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

    }
    public void multiSelectionBottomSheet() {
        View view=layoutInflater.inflate(R.layout.card_multi_selection_bottom_sheet,null);
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(view);
        TextView tvCancel =view.findViewById(R.id.tv_cancel);
        TextView tvOk =view.findViewById(R.id.tv_ok);
        RecyclerView rvListData = view.findViewById(R.id.rvListData);
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // The listener captures the dialog created in this call, so Cancel closes only the sheet
        // it belongs to.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

/**
 * Follows the same pattern as the multi-selection sheet, but with an EditText instead of a list.
 * Cancel dismisses this call's dialog.
 */
public void otherInputBottomSheet(CategoryItemName categoryItemName) {
    View view=layoutInflater.inflate(R.layout.other_input_bottom_sheet,null);
    BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
    mBottomSheetDialog.setContentView(view);
    TextView tvCancel =view.findViewById(R.id.tv_cancel);
    TextView tvOk =view.findViewById(R.id.tv_ok);
    EditText etOther =view.findViewById(R.id.et_other);

    tvCancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mBottomSheetDialog.dismiss();
        }
    });
    tvOk.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    });


}
}
