/*
 * Builds a card that lists a category's subitems, each with minus and plus counters, along with a
 * running total and an N/A choice. The constructor can copy selected values from a health-monitor
 * record into matching subitems and lock them. createMinusPlusCards inflates the view, then
 * setValueOnView adds an N/A option if needed and wires adapter callbacks. Those callbacks change
 * the shared subitem list and the parent item in place. calculateTotalCalory, removeNASelection
 * and removeDataForOtherOptions keep the total, the counts and N/A consistent, and each needs
 * createMinusPlusCards to have run first, because that call assigns the total view and the
 * adapter.
 */
package com.torvovel.patientapp.cards;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.cardsAdapter.MinusPlusCardsAdapter;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Every handler edits the CategoryItemName objects passed in, so whoever holds mCategoryItemName
 * sees the counts, status and target value without a separate save step.
 */
public class MinusPlusCards {
    private Context mContext;
    private CategoryItemName mCategoryItemName;
    MinusPlusCardsAdapter minusPlusCardsAdapter;
    private TextView tv_title,tv_total_cal;
    private LayoutInflater layoutInflater;
    private RecyclerView rvListData;
    /**
     * Recomputed from scratch on every calculateTotalCalory call; it is the sum of the selected
     * subitem counts, or 0 while an N/A-remarked item is selected.
     */
    private int totalCal = 0;
    /**
     * Passed to Helper.getItemOfLanguage and the adapter to choose the regional or default label.
     */
    private String monitoring_language;
    DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterface;



    public MinusPlusCards(Context mContext, CategoryItemName mCategoryItemName,String ml) {
        this.mContext = mContext;
        this.mCategoryItemName = mCategoryItemName;
        this.monitoring_language = ml;
        layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(CommanStoredPreferences.checkForPreferences(mContext,mContext.getResources().
                getString(R.string.monitoring_language_key))) {
            CommanStoredPreferences.getSentenceStringPref(mContext,mContext.getResources().
                    getString(R.string.monitoring_language_key));
        }
        // Constructed before the Insulin check, so every card creates one, even when no lookup
        // follows.
        drPtSelfMonitoringInterface = new DrPtSelfMonitoringInterfaceImpl(mContext,mCategoryItemName.getPatientId());
        //for insulin card health manager
        if(mCategoryItemName.getItemName().contains("Insulin")){
            // Looks up the health-monitor copy of this question by patient id and question id.
            CategoryItemName insCategoryItemName =  drPtSelfMonitoringInterface.getQuestionItemFromHealthMonitor(mCategoryItemName.getPatientId(),
                    mCategoryItemName.getQuestionId());
            // A null result, a null id or an id of 0 is treated as no record, and the subitems
            // stay as passed in.
            if(insCategoryItemName != null && insCategoryItemName.getId() != null && insCategoryItemName.getId() != 0){
                List<CategoryItemName> subitemList;
                subitemList = insCategoryItemName.getSubitems().stream().filter(name -> name.isSelected())
                        .collect(Collectors.toList());
                if(subitemList !=null && subitemList.size()>0){
                    for(int i=0;i< subitemList.size();i++){
                        // Subitems are matched by item name, and indexOf takes the first match.
                        // For example, a record subitem with value "4" whose name sits at index 2
                        // here sets index 2 to "4", selected and not clickable. A record subitem
                        // with no matching name is skipped.
                        List<String> itemNames = mCategoryItemName.getSubitems().stream().map(name -> name.getItemName()).collect(Collectors.toList());
                        int itemNameIndex = itemNames.indexOf(subitemList.get(i).getItemName());
                        if(itemNameIndex != -1){
                            mCategoryItemName.getSubitems().get(itemNameIndex).setValue(subitemList.get(i).getValue());
                            mCategoryItemName.getSubitems().get(itemNameIndex).setSelected(true);
                            mCategoryItemName.getSubitems().get(itemNameIndex).setItemClickable(false);     // non editable when taken from health manager
                        }
                    }

                }

            }
        }
    }
    /**
     * Inflates with a null parent, so layout params come from whoever adds the returned view.
     */
    public View createMinusPlusCards(){
        View view = layoutInflater.inflate(R.layout.minus_plus_cards, null);

        tv_title = (TextView)view.findViewById(R.id.tv_title);
        tv_total_cal = (TextView)view.findViewById(R.id.tv_total_cal);

        tv_title.setText(Helper.getItemOfLanguage(mCategoryItemName.getItemRegionalName(),monitoring_language,mCategoryItemName.getItemName()));

        // The title uses the regional name through Helper when that name is present, otherwise the
        // plain item name.
        if(mCategoryItemName.getItemRegionalName() != null){
            tv_title.setText(Helper.getItemOfLanguage(mCategoryItemName.getItemRegionalName(),
                    monitoring_language,mCategoryItemName.getItemName()));

        }else {
            tv_title.setText(mCategoryItemName.getItemName());
        }

        if(!TextUtils.isEmpty(mCategoryItemName.getTextColor())){
            // Color.parseColor throws IllegalArgumentException if the stored color string is not
            // in a format it accepts.
            tv_title.setTextColor(Color.parseColor(mCategoryItemName.getTextColor()));
        }

        rvListData = (RecyclerView)view.findViewById(R.id.rvListData);
        setValueOnView();

        return view;
    }

    private void setValueOnView() {
        // An empty subitem list gets no N/A option and still gets an adapter.
        if(mCategoryItemName.getSubitems().size() > 0){
            List<String> optionsIndexSelected = mCategoryItemName.getSubitems().stream().map(name->name.getItemName()).collect(Collectors.toList());
            // Skips adding N/A if a subitem already has the insulin_card_na name, so once one is
            // appended, later calls find it and add no second one.
            if(optionsIndexSelected.indexOf(mContext.getResources().getString(R.string.insulin_card_na))==-1){                  // was not na so check for selected options
                // A value of "0" is non-empty and counts as chosen here, so a subitem left at zero
                // by a minus tap prevents the N/A option from being added.
                List<CategoryItemName>  selectedItems = mCategoryItemName.getSubitems().stream().filter(name -> !TextUtils.isEmpty(name.getValue()) && !name.getValue().contains(mContext.getResources().getString(R.string.n_a))).collect(Collectors.toList());
                if(selectedItems.size()==0){                                      // none of option was selected so we need to define na selection
                    CategoryItemName naOption = new CategoryItemName();
                    naOption.setItemName(mContext.getResources().getString(R.string.insulin_card_na));
                    // The "N/A" remark is the marker calculateTotalCalory looks for to zero the
                    // total.
                    naOption.setRemark("N/A");
                    mCategoryItemName.getSubitems().add(naOption);
                }
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        // Each callback receives the tapped subitem and its adapter position, and refreshes that
        // row after editing it.
        minusPlusCardsAdapter = new MinusPlusCardsAdapter(mContext, mCategoryItemName.getSubitems(),monitoring_language) {
            @Override
            public void decreaseListener(CategoryItemName obj, int i) {
                if(!TextUtils.isEmpty(obj.getValue())){
                    int item_value = Integer.parseInt(obj.getValue());
                    // Counts never go below zero, and a tap at zero changes nothing and skips the
                    // row refresh.
                    if(item_value == 0){
                        return;
                    }else {
                        item_value = item_value - 1;
                        obj.setValue(String.valueOf(item_value));
                        // Reaching zero deselects the item: "2" becomes "1" and stays selected,
                        // while "1" becomes "0" and is deselected.
                        if(item_value == 0){
                            obj.setSelected(false);
                        }else {
                            obj.setSelected(true);
                        }
                        //calculate cal on row item
                        calculateTotalCalory();
                    }
                }else {
                    // A minus tap on an empty value only initialises it to "0" without
                    // recalculating the total.
                    obj.setValue("0");
                    obj.setSelected(false);
                }

                //remove N/a value
                if(obj.isSelected()){
                    removeNASelection();
                }

                minusPlusCardsAdapter.notifyItemChanged(i);

            }

            @Override
            public void increaseListener(CategoryItemName obj, int i) {
                int item_value;
                if(!TextUtils.isEmpty(obj.getValue())){
                    item_value = Integer.parseInt(obj.getValue());
                }else {
                    item_value = 0;
                }
                // An empty value counts as 0, so the first plus tap gives "1".
                item_value = item_value + 1;
                obj.setValue(String.valueOf(item_value));

                obj.setSelected(true);

                //remove N/a value
                if(obj.isSelected()){
                    removeNASelection();
                }

                //calculate cal on row item
                calculateTotalCalory();

                minusPlusCardsAdapter.notifyItemChanged(i);
            }

            @Override
            public void setNAValue(CategoryItemName obj, int i) {

                // Acts as a toggle: a non-empty value clears N/A (status 1, deselected), and an
                // empty one sets the n_a string with status 3 and selected. The parent mirrors the
                // same value, status and selection.
                if(!TextUtils.isEmpty(obj.getValue())){
                    obj.setValue("");
                    obj.setStatus(1);
                    obj.setSelected(false);

                    // for not selected and status=1
                    mCategoryItemName.setValue("");
                    mCategoryItemName.setStatus(1);
                    mCategoryItemName.setSelected(false);
                }else {
                    obj.setValue(mContext.getResources().getString(R.string.n_a));
                    obj.setStatus(3);
                    obj.setSelected(true);

                    // for selected and status=3
                    mCategoryItemName.setValue(mContext.getResources().getString(R.string.n_a));
                    mCategoryItemName.setStatus(3);
                    mCategoryItemName.setSelected(true);
                }

                //remove data for other options if na selected
                if(obj.isSelected()){
                    removeDataForOtherOptions();
                }

                minusPlusCardsAdapter.notifyItemChanged(i);
            }
        };
        rvListData.setAdapter(minusPlusCardsAdapter);
        rvListData.setLayoutManager(layoutManager);

        // When the parent is already marked with the n_a string, no total is computed, and the
        // total view keeps the text from the layout.
        if(TextUtils.isEmpty(mCategoryItemName.getValue()) || !mCategoryItemName.getValue().equalsIgnoreCase(mContext.getResources().getString(R.string.n_a))){
            calculateTotalCalory();
        }

    }

    /**
     * Only selected subitems are summed. For example, selected counts "2" and "3" give 5, target
     * value "5" and parent selected. A total of 0 stores "0" and deselects the parent.
     */
    private void calculateTotalCalory() {

        List<CategoryItemName> selectedItems = mCategoryItemName.getSubitems().stream().filter(name -> name.isSelected())
                .collect(Collectors.toList());
        totalCal=0;
        if(selectedItems != null && selectedItems.size()>0){
            List<String> optionsIndexSelected = selectedItems.stream().map(name->name.getRemark()).collect(Collectors.toList());
            // A selected N/A option holds the n_a string as its value, so checking its remark
            // first keeps parseInt from ever running on it.
            if(optionsIndexSelected.indexOf("N/A")==-1){                  // was not na so check for selected options
                totalCal = selectedItems.stream().mapToInt(x -> Integer.parseInt(x.getValue())).sum();
            }
        }

        if(totalCal > 0){
            mCategoryItemName.setTargetValue(String.valueOf(totalCal));
            mCategoryItemName.setSelected(true);
        }else {
            mCategoryItemName.setTargetValue(String.valueOf(0));
            mCategoryItemName.setSelected(false);
        }

        tv_total_cal.setText(String.valueOf(totalCal));
    }

    private void removeNASelection() {
        if(mCategoryItemName.getSubitems().size()>0) {

            List<String> valuesName = mCategoryItemName.getSubitems().stream().map(name -> name.getValue()).collect(Collectors.toList());
            // Finds the first subitem whose value equals the n_a string, which is how a selected
            // N/A option is recognised.
            int naIndex = valuesName.indexOf(mContext.getResources().getString(R.string.n_a));

            if(naIndex != -1){
                CategoryItemName naOption = mCategoryItemName.getSubitems().get(naIndex);
                naOption.setValue("");
                naOption.setStatus(1);
                naOption.setSelected(false);

                // The parent's N/A value and status are reset together with the option, so the
                // parent no longer reads as N/A after a count is added.
                mCategoryItemName.setValue("");
                mCategoryItemName.setStatus(1);
                mCategoryItemName.setSelected(false);

                mCategoryItemName.getSubitems().set(naIndex,naOption);
                minusPlusCardsAdapter.notifyDataSetChanged( mCategoryItemName.getSubitems());
            }
        }
    }

    private void removeDataForOtherOptions() {

        // Resets every selected subitem with a non-empty value other than the n_a string to "0",
        // status 1 and deselected. The N/A option itself is kept because its value matches.
        for(int i=0;i< mCategoryItemName.getSubitems().size();i++){
            if (mCategoryItemName.getSubitems().get(i).isSelected()
                    && !TextUtils.isEmpty( mCategoryItemName.getSubitems().get(i).getValue()) &&
                    !mCategoryItemName.getSubitems().get(i).getValue().equalsIgnoreCase(mContext.getResources().getString(R.string.n_a))){

                CategoryItemName removeOptionDetail = mCategoryItemName.getSubitems().get(i);
                removeOptionDetail.setValue("0");
                removeOptionDetail.setStatus(1);
                removeOptionDetail.setSelected(false);

                mCategoryItemName.getSubitems().set(i,removeOptionDetail);
            }
        }

        // Writes 0 straight to the total view instead of calling calculateTotalCalory.
        tv_total_cal.setText(String.valueOf(0));
        mCategoryItemName.setTargetValue(String.valueOf(0));
        minusPlusCardsAdapter.notifyDataSetChanged(mCategoryItemName.getSubitems());

    }
}
