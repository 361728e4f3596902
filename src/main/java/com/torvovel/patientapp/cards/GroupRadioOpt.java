/*
 * Builds a card listing the item's subitems vertically and applies selection rules in the
 * adapter's click callback. Tapping an item named "All" selects every subitem; one whose name
 * contains "None" or "No Known" is exclusive and clears every other selection. One containing
 * "Other" opens a bottom sheet for input instead of toggling, and any other item toggles and
 * clears a none-style first entry. The rules act on categoryItemName's subitems and redraw each
 * changed row with notifyItemChanged.
 */
package com.torvovel.patientapp.cards;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.cardsAdapter.GroupRadioOptAdapter;
import com.torvovel.patientapp.model.CategoryItemName;

public class GroupRadioOpt {

    private Context context;
    private CategoryItemName categoryItemName;
    private LayoutInflater layoutInflater;

    private TextView tv_title;
    private RecyclerView rvListData;
    private GroupRadioOptAdapter groupRadioOptAdapter;

    /**
     * Leaves context and the inflater null, so createMultiSelectionCards only works on objects
     * made with the two-argument constructor.
     */
    public GroupRadioOpt(){

    }
    public GroupRadioOpt(Context context, CategoryItemName categoryItemName){
        this.context = context;
        this.categoryItemName = categoryItemName;

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public View createMultiSelectionCards(){
        View view =  layoutInflater.inflate(R.layout.listview_cards, null);

        tv_title = (TextView)view.findViewById(R.id.tv_title);
        rvListData = (RecyclerView)view.findViewById(R.id.rvListData);

        setValueOnView();

        return view;
    }

    private void setValueOnView() {

        tv_title.setText(categoryItemName.getItemName());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The callback gets the tapped subitem and its position; pos indexes categoryItemName's
        // subitems.
        groupRadioOptAdapter = new GroupRadioOptAdapter(context,categoryItemName.getSubitems()) {
            @Override
            public void itemClickListner(CategoryItemName item, int pos) {

                // Checks run in order: "All" matches ignoring case, but the "None", "No Known" and
                // "Other" checks are case-sensitive substring matches.
                if (!TextUtils.isEmpty(item.getItemName())
                        && item.getItemName().equalsIgnoreCase("All")) {
                    if (!item.isSelected()) {
                        categoryItemName.getSubitems().get(pos).setSelected(true);
                        notifyItemChanged(pos);

                        // Selects every other subitem not yet selected; already selected ones are
                        // skipped, and tapping "All" when it is already selected does nothing.
                        for (int i = 0; i < categoryItemName.getSubitems().size(); i++) {
                            if (!categoryItemName.getSubitems().get(i).getItemName().equalsIgnoreCase(item.getItemName()) && !categoryItemName.getSubitems().get(i).isSelected()) {
                                categoryItemName.getSubitems().get(i).setSelected(true);
                                notifyItemChanged(i);
                            }
                        }
                    }

                    //condition for none
                } else if (!TextUtils.isEmpty(categoryItemName.getSubitems().get(pos).getItemName()) && (categoryItemName.getSubitems().get(pos).getItemName().contains("None")
                        || categoryItemName.getSubitems().get(pos).getItemName().contains("No Known"))) {
                    if (!item.isSelected()) {
                        categoryItemName.getSubitems().get(pos).setSelected(true);
                        notifyItemChanged(pos);
                        // Clears every other selected subitem so the none-style choice stands
                        // alone; tapping it again when selected only deselects it.
                        for (int i = 0; i < categoryItemName.getSubitems().size(); i++) {
                            if (!categoryItemName.getSubitems().get(i).getItemName().equalsIgnoreCase(categoryItemName.getSubitems().get(pos).getItemName()) && categoryItemName.getSubitems().get(i).isSelected()) {
                                categoryItemName.getSubitems().get(i).setSelected(false);
                                groupRadioOptAdapter.notifyItemChanged(i);
                            }
                        }

                    } else {
                        categoryItemName.getSubitems().get(pos).setSelected(false);
                        groupRadioOptAdapter.notifyItemChanged(pos);
                    }
                } else if (!TextUtils.isEmpty(item.getItemName()) && item.getItemName().contains("Other")) {
                    // "Other" is not toggled here; the bottom sheet gets the tapped item for its
                    // input.
                    new BottomSheetDialogForCards(GroupRadioOpt.this.context, null).otherInputBottomSheet(item);

                } else {
                    // Plain toggle of the tapped row.
                    if (categoryItemName.getSubitems().get(pos).isSelected()) {
                        categoryItemName.getSubitems().get(pos).setSelected(false);
                        groupRadioOptAdapter.notifyItemChanged(pos);

                    } else {
                        categoryItemName.getSubitems().get(pos).setSelected(true);
                        groupRadioOptAdapter.notifyItemChanged(pos);
                        // Only index 0 is checked for a none-style name, so this clearing works
                        // only when that entry is first. Example: with [None (selected), A, B],
                        // tapping A selects A and deselects None.
                        if (!TextUtils.isEmpty(categoryItemName.getSubitems().get(0).getItemName()) && (categoryItemName.getSubitems().get(0).getItemName().contains("None")
                                || categoryItemName.getSubitems().get(0).getItemName().contains("No Known"))) {
                            if (categoryItemName.getSubitems().get(0).isSelected()) {
                                categoryItemName.getSubitems().get(0).setSelected(false);
                                notifyItemChanged(0);
                            }
                        }
                    }
                }

            }
        };

        rvListData.setAdapter(groupRadioOptAdapter);
        rvListData.setLayoutManager(linearLayoutManager);
    }
}
