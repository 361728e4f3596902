/*
 * Builds a blood sugar card whose title is the item name in the monitoring language and whose body
 * lists the item's subitems. createBloodSugarCard inflates the layout, sets the title through
 * Helper.getItemOfLanguage and attaches a BloodSugarLevelAdapter. Whenever the adapter reports a
 * subitem change through setValues, the card recomputes the parent item's selected flag from its
 * subitems. It then passes the parent to setValuesForSaving, which subclasses must implement.
 */
package com.torvovel.patientapp.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.cardsAdapter.BloodSugarLevelAdapter;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.utils.Helper;

import java.util.stream.Collectors;

public abstract class BloodSugarCard implements View.OnClickListener {
    private CategoryItemName mCategoryItemName;
    private LayoutInflater layoutInflater;
    private Context mContext;
    String monitoring_language;
    RecyclerView rvList;
    BloodSugarLevelAdapter bloodSugarLevelAdapter;
    private LinearLayoutManager linearLayoutManager;


    public BloodSugarCard(Context context, CategoryItemName categoryItemName, String monitoring_language) {
        mContext = context;
        mCategoryItemName = categoryItemName;
        this.monitoring_language = monitoring_language;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // One layout manager is made per instance and attached in createBloodSugarCard. A
        // RecyclerView LayoutManager can belong to only one RecyclerView, so each instance should
        // build its card once.
        linearLayoutManager = new LinearLayoutManager(mContext);
    }
   public View createBloodSugarCard(){

        View bloodSugarLevel= layoutInflater.inflate(R.layout.blood_sugar_level_card,null);
       TextView itemName= bloodSugarLevel.findViewById(R.id.tv_item_name);
       rvList= bloodSugarLevel.findViewById(R.id.rvList);
       rvList.setLayoutManager(linearLayoutManager);
       itemName.setText(Helper.getItemOfLanguage(mCategoryItemName.getItemRegionalName(),
               monitoring_language, mCategoryItemName.getItemName()));

       setAdapter();
       return bloodSugarLevel;
    }


    private void setAdapter() {

       // With null or empty subitems no adapter is attached, so the list stays blank and setValues
       // never fires.
       if(mCategoryItemName.getSubitems()!= null && mCategoryItemName.getSubitems().size()>0){
           bloodSugarLevelAdapter =new BloodSugarLevelAdapter(mContext, mCategoryItemName.getSubitems(),
                   monitoring_language) {
               @Override
               public void setValues(CategoryItemName itemsValues, int position) {
                   // The parent flag is updated first, so setValuesForSaving always receives the
                   // item with its selection already in sync.
                   setSelectionList();
                   setValuesForSaving(mCategoryItemName);
               }
           };
           rvList.setAdapter(bloodSugarLevelAdapter);
       }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    private void setSelectionList() {
       // Maps each subitem to its selected flag and looks for the first true. For example, flags
       // [false, true, false] give index 1, so the parent is marked selected; all false gives -1
       // and clears it.
       boolean isSelected=mCategoryItemName.getSubitems().stream().map(z-> z.isSelected()).collect(Collectors.toList())
                .indexOf(true)!=-1;
       if (isSelected){
           mCategoryItemName.setSelected(true);
       }else {
           mCategoryItemName.setSelected(false);
       }
    }

    /**
     * Invoked after every subitem change, with the same CategoryItemName the card was built from.
     */
    public  abstract void setValuesForSaving(CategoryItemName categoryItemName);
}
