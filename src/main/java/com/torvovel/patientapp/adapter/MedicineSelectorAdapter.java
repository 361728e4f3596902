/*
 * Turns each MedicineItemSelectionModel into a card whose sub-items are drawn as oval TextViews,
 * placed in horizontal rows of up to three, and keeps at most one sub-item of a card selected.
 * Selection lives in the model flags. A tap clears every sibling, sets or clears the tapped item,
 * recomputes the parent's flag and restyles the card's views in place. In frequency mode, a long
 * press sets the shared longPressedCalled flag and asks for a quantity layout. Taps in that mode
 * report the item's text through frequencySelected and deleteQuanityLayout. Subclasses implement
 * those callbacks and resetEditText, which runs on every tap the long-press check does not skip.
 */
package com.torvovel.patientapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.MedicineItemSelectionModel;

import java.util.ArrayList;

public abstract class MedicineSelectorAdapter extends ArrayAdapter<MedicineItemSelectionModel> {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<MedicineItemSelectionModel> mData = new ArrayList<>();
    /**
     * Set only by the three-argument constructor. When false, long presses do nothing and taps
     * never call the frequency callbacks.
     */
    private boolean forFrequency = false;
    /**
     * Shared by every card of this adapter. A long press in frequency mode sets it, and a later
     * tap clears it only if that tap lands on an item that is already selected.
     */
    public boolean longPressedCalled = false;

    public MedicineSelectorAdapter(Context context, ArrayList<MedicineItemSelectionModel> data) {
        super(context, 0, data);
        this.mContext = context;
        this.mData = data;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public MedicineSelectorAdapter(Context context, ArrayList<MedicineItemSelectionModel> data, boolean forFrequency) {
        super(context, 0, data);
        this.mContext = context;
        this.mData = data;
        this.forFrequency = forFrequency;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        // convertView is never reused, so every call inflates a new card and rebuilds all its rows
        // from the current model flags.
        View view = mInflater.inflate(R.layout.medicine_selector_item, parent, false);
        LinearLayout item_layout = view.findViewById(R.id.item_layout);

        MedicineItemSelectionModel itemObject = mData.get(position);

        // A new list holding the same model objects, so selection changes made through groupList
        // reach itemObject's sub-items.
        ArrayList<MedicineItemSelectionModel> groupList = new ArrayList<>();
        groupList.addAll(itemObject.getSubItems());
        int totalChilds = groupList.size();

        int limit = groupList.size() / 2;
        //if size of original series is odd then extra row needed.
        if (groupList.size() % 2 != 0) {
            limit += 1;
        }
        // Counts the sub-items placed so far across all rows. After each increment it is the
        // 1-based position that becomes the TextView's id.
        int index = 0;
        //loop for creating individual rows
        for (int i = 0; i < limit; i++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            //loop for creating up to three columns for each row
            for (int j = 0; j < 3; j++) {

                if (index < totalChilds) {
                    final int column = j;
                    MedicineItemSelectionModel medicineItemSelectionModel = groupList.get(index);

                    TextView textView = new TextView(mContext);
                    textView.setGravity(Gravity.CENTER);
                    TextViewCompat.setTextAppearance(textView, android.R.style.TextAppearance_Small);

                    if (medicineItemSelectionModel.isSelected()) {
                        textView.setBackground(mContext.getResources().getDrawable(R.drawable.blue_fill_solid_oval));
                        textView.setTextColor(mContext.getResources().getColor(R.color.white));
                    } else {
                        textView.setBackground(mContext.getResources().getDrawable(R.drawable.blue_outline_oval));
                        textView.setTextColor(mContext.getResources().getColor(R.color.app_theme_color));
                    }

                    textView.setText(medicineItemSelectionModel.getItemName());

                    ++index;
                    // The id is the 1-based index into groupList, which the click handler turns
                    // back into a model with currentId - 1. Ids repeat between cards, but they are
                    // only looked up within one card's item_layout.
                    textView.setId((index));

                    LinearLayout.LayoutParams textView_lp;
                    // only a first column holding the last item wraps its content
                    if (j == 0 && index == totalChilds) {
                        textView_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    } else {
                        textView_lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                    }

                    // Outer edges get no horizontal margin and neighbours get 5 px on each inner
                    // side, giving 10 px between columns. Top and bottom margins are 10 px.
                    if (j == 0) {
                        textView_lp.setMargins(0, 10, 5, 10);
                    } else if (j == 1) {
                        textView_lp.setMargins(5, 10, 5, 10);
                    } else {
                        textView_lp.setMargins(5, 10, 0, 10);
                    }

                    textView.setLayoutParams(textView_lp);

                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int currentId = textView.getId();
                            // Returning false from the long-press listener leaves the gesture
                            // unconsumed, so this click still fires on release. If the item is
                            // already selected, the flag is cleared and the tap changes nothing.
                            if (longPressedCalled) {
                                if (groupList.get(currentId - 1).isSelected()) {
                                    longPressedCalled = false;
                                    return;
                                }
                            }
                            // Single choice: an unselected item is selected after all siblings are
                            // cleared. Tapping a selected item clears everything, so the card ends
                            // with none selected.
                            if (!groupList.get(currentId - 1).isSelected()) {
                                for (MedicineItemSelectionModel medicineItemSelectionModel : groupList) {
                                    medicineItemSelectionModel.setSelected(false);
                                }

                                groupList.get(currentId - 1).setSelected(true);
                            } else {
                                for (MedicineItemSelectionModel medicineItemSelectionModel : groupList) {
                                    medicineItemSelectionModel.setSelected(false);
                                }

                                groupList.get(currentId - 1).setSelected(false);

                                // only the first column also removes the quantity layout on deselection
                                if (column == 0 && forFrequency) {
                                    deleteQuanityLayout(textView.getText().toString(), groupList.get(currentId - 1).isSelected());
                                }
                            }
                            // The parent flag is recomputed after the change. The check resets the
                            // edit text and scans the sub-items of this card's entry.
                            itemObject.setSelected(checkSelectionMainCategoryItem(itemObject));
                            Log.e("Checked: ", groupList.get(currentId - 1).getItemName() + " : " + groupList.get(currentId - 1).isSelected());
                            // Restyling happens on the existing views, so the card shows the
                            // change without getView being called again.
                            setSelectionInCardItems(item_layout, textView.getId(), groupList.get(currentId - 1).isSelected());

                            // Runs after selection is settled, so deleteQuanityLayout receives the
                            // tapped item's new state.
                            if (forFrequency) {
                                frequencySelected(textView.getText().toString());
                                deleteQuanityLayout(textView.getText().toString(), groupList.get(currentId - 1).isSelected());
                            }
                        }
                    };
                    textView.setOnClickListener(clickListener);
                    textView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (forFrequency) {
                                longPressedCalled = true;
                                addQuanityLayout(textView.getText().toString());
                            }
                            return false;
                        }
                    });

                    linearLayout.addView(textView);

                } else {
                    //break out of this inner for loop once all items of the original series are placed
                    break;
                }
            }
            //add the generated linearlayout, containing rows and columns to the card layout
            item_layout.addView(linearLayout);
        }
        return view;
    }

    /**
     * Calls resetEditText first, then returns true as soon as any sub-item of the given entry is
     * selected. An empty sub-item list gives false.
     */
    private boolean checkSelectionMainCategoryItem(MedicineItemSelectionModel mainItem) {
        resetEditText();
        for (MedicineItemSelectionModel medicineItemSelectionModel : mainItem.getSubItems()) {
            if (medicineItemSelectionModel.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills the view whose id matches only when isSelected is true, and outlines every other view,
     * which matches the single-choice model state. It assumes every child of item_layout is a row
     * LinearLayout holding only TextViews; any other child would make the casts throw
     * ClassCastException.
     */
    private void setSelectionInCardItems(LinearLayout item_layout, int clickedTextViewId, boolean isSelected) {
        for (int i = 0; i < item_layout.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) item_layout.getChildAt(i);

            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                TextView textView = (TextView) linearLayout.getChildAt(j);
                if (textView.getId() == clickedTextViewId && isSelected) {
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.blue_fill_solid_oval));
                    textView.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.blue_outline_oval));
                    textView.setTextColor(mContext.getResources().getColor(R.color.app_theme_color));
                }
            }
        }
    }

    public abstract void frequencySelected(String selectedTime);

    public abstract void addQuanityLayout(String fromTime);

    /**
     * isSelectedCurrent is the tapped item's state after the tap, or false from the extra call
     * made when a column-0 item is deselected.
     */
    public abstract void deleteQuanityLayout(String fromTime, boolean isSelectedCurrent);

    public abstract void resetEditText();
}
