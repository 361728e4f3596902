/*
 * Builds a titled card that lists a category's option values vertically, with at most one option
 * selected at a time. The adapter's click callback writes selection flags straight into the
 * category's option objects and tells the adapter which row it should remember as selected.
 */
package com.torvovel.patientapp.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.cardsAdapter.ListViewSingleSelectionCardAdapter;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.model.CategoryItemName;

public class ListViewSingleSelectionCards {
    private Context context;
    private CategoryItemName categoryItemName;

    private TextView tv_title;
    private RecyclerView rvListData;
    private ListViewSingleSelectionCardAdapter listViewSingleSelectionCardAdapter;
    private PatientEntity patientEntity;
    private LayoutInflater layoutInflater;
    /**
     * Only stores references and fetches the inflater from the context's system service; nothing
     * is inflated until createSingleSelectionCards runs.
     */
    public ListViewSingleSelectionCards(Context context, CategoryItemName categoryItemName, PatientEntity patientEntity){

        this.context = context;
        this.categoryItemName = categoryItemName;
        this.patientEntity = patientEntity;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Each call inflates a new card with no parent and rebinds the title and list fields to it, so
     * those fields always refer to the most recently created card.
     */
    public View createSingleSelectionCards(){
        View view = layoutInflater.inflate(R.layout.listview_cards, null);
        tv_title = view.findViewById(R.id.tv_title);
        rvListData = view.findViewById(R.id.rvListData);
        setValueOnView();
        return view;
    }

    private void setValueOnView() {
        tv_title.setText(categoryItemName.getItemName());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        // The adapter gets the category's own option list, so flags set in the callback change the
        // same objects it draws.
        listViewSingleSelectionCardAdapter = new ListViewSingleSelectionCardAdapter(context,categoryItemName.getOptionValue()){
            @Override
            public void itemClick(int position, int oldposition, CategoryItemName.OptionValue optionValue) {
                // Equal positions mean the selected row was tapped again, so it is turned off and
                // the remembered selection is reset to -1.
                if(position==oldposition){
                    categoryItemName.getOptionValue().get(oldposition).setOptionSelected(false);
                    categoryItemName.setSelected(false);
                    listViewSingleSelectionCardAdapter.notifyItemChanged(oldposition);
                    listViewSingleSelectionCardAdapter.setOldPosition(-1);
                }else {

                    // The row at position is cleared unless it is -1, the passed option is
                    // selected, and oldposition is refreshed and stored as the remembered
                    // selection.
                    if(position!=-1){
                        categoryItemName.getOptionValue().get(position).setOptionSelected(false);
                        listViewSingleSelectionCardAdapter.notifyItemChanged(position);
                    }
                    categoryItemName.setSelected(true);
                    optionValue.setOptionSelected(true);
                    listViewSingleSelectionCardAdapter.notifyItemChanged(oldposition);
                    listViewSingleSelectionCardAdapter.setOldPosition(oldposition);
                }

            }
        };
        rvListData.setAdapter(listViewSingleSelectionCardAdapter);
        rvListData.setLayoutManager(linearLayoutManager);

    }
}
