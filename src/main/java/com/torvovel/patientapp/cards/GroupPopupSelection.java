/*
 * Builds a card showing the item's name as a title above a vertical list of its subitems, rendered
 * by ListViewMultiSelectionCardAdapter. The view must be created through
 * createSingleSelectionCards, which looks up the title and list views before setValueOnView fills
 * them.
 */
package com.torvovel.patientapp.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.cardsAdapter.ListViewMultiSelectionCardAdapter;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.model.CategoryItemName;

public class GroupPopupSelection {

    private Context context;
    private CategoryItemName categoryItemName;
    private LayoutInflater layoutInflater;
    private PatientEntity patientEntity;

    private TextView tv_title;
    private RecyclerView rvListData;
    private ListViewMultiSelectionCardAdapter listViewMultiSelectionCardAdapter;

    public GroupPopupSelection(Context context, CategoryItemName categoryItemName, PatientEntity patientEntity) {
        this.context = context;
        this.categoryItemName = categoryItemName;
        this.patientEntity = patientEntity;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View createSingleSelectionCards() {
        // Inflated with no parent; the returned view is not attached anywhere here.
        View view = layoutInflater.inflate(R.layout.listview_cards, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        rvListData = (RecyclerView) view.findViewById(R.id.rvListData);
        setValueOnView();
        return view;
    }

    private void setValueOnView() {
        // The title is the item's own name, while the rows come from its subitems.
        tv_title.setText(categoryItemName.getItemName());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listViewMultiSelectionCardAdapter = new ListViewMultiSelectionCardAdapter(context, categoryItemName.getSubitems());
        rvListData.setAdapter(listViewMultiSelectionCardAdapter);
        // The layout manager is set after the adapter; both are needed before the list shows any
        // rows.
        rvListData.setLayoutManager(linearLayoutManager);
    }
}
