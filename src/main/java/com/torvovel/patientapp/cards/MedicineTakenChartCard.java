/*
 * Shows a weekly medicine chart with one item per day of the current week, each holding options
 * whose values are picked from a bottom-sheet list. The constructor reuses the category's stored
 * day items when they are stamped with this week's Sunday; otherwise it rebuilds them from a
 * bundled JSON template and carries any not-applicable option forward. createDurationCards
 * inflates the card and binds the adapter. Tapping an option opens the sheet, and the choice
 * updates that day, may spread or clear value 3 on later days, rebuilds the day's summary text,
 * and reports the category through onClickItem.
 */
package com.torvovel.patientapp.cards;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.adapter.BottomSheetPopUpAdapter;
import com.torvovel.patientapp.adapter.MedicineLayoutAdapter;
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.MedicineTakenData;
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.PopUp;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Subclasses supply onClickItem, which receives the category after each changed choice.
 */
public abstract class MedicineTakenChartCard {
    private Context context;
    private CategoryItemName categoryItemName;
    TextView tv_title;
    private TextView tv_value;
    private RecyclerView rv_grid_data;
    private LayoutInflater layoutInflater;

    private int val =0;
    private int selectedPosition = -1;

    MedicineLayoutAdapter medicineLayoutAdapter;

    ArrayList<String> durationList;
    Type typeMedicineItemName = new TypeToken<ArrayList<CategoryItemName>>() {}.getType();
    Gson gson;
    /**
     * Day items drawn by the adapter. When built here this is the same list set as the category's
     * subitems; otherwise it holds the category's existing item objects, so edits reach the
     * category either way.
     */
    ArrayList<CategoryItemName> medicineTakenData;
    /**
     * Formats only the day, so the week check below ignores the time of day.
     */
    DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
    /**
     * Starts at 00:00 on the Sunday that opens the current week and moves forward one day for
     * every item setDataOnCategory builds.
     */
    Calendar calendar;
    String monitoring_language;
    /**
     * Index of the first option whose value is "3" in the last stored day; it stays -1 when there
     * is no such option or no stored days.
     */
    int NAIndex = -1;
    public MedicineTakenChartCard(Context context, CategoryItemName categoryItemName){
        this.context = context;
        this.categoryItemName = categoryItemName;

        layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Clearing hour, minute and second, then setting the day of week with Sunday as the first
        // day, moves the calendar to the Sunday starting this week; for a Wednesday it gives the
        // preceding Sunday at 00:00.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        gson = new Gson();
        medicineTakenData = new ArrayList<>();

      if(categoryItemName.getSubitems()==null){
          setDataOnCategory();
      }else {
          // The first item's stamp is compared with this week's Sunday: an earlier week is
          // rebuilt, while a match keeps the user's entries. NAIndex is read first so that a
          // not-applicable option on the last stored day carries into the new week.
          String date1 = dateFormat.format(new Date(categoryItemName.getSubitems().get(0).getTimemilliseconds()));
          String currentDate = dateFormat.format(calendar.getTime());
          NAIndex = categoryItemName.getSubitems().get(categoryItemName.getSubitems().size()-1).getOptionValue().stream().map(optionValue ->
                  optionValue.getOptionValue()).collect(Collectors.toList()).indexOf("3");
          Log.d("MedicineCard==2=","=NAIndex="+NAIndex+"==date=="+date1+"==date2=="+currentDate);
          if (!date1.equalsIgnoreCase( currentDate)){
              setDataOnCategory();
          }else {
              medicineTakenData.addAll(categoryItemName.getSubitems());
          }
      }

        // monitoring_language stays null when the preference is absent and is passed to the
        // adapter as it is.
        if (CommanStoredPreferences.checkForPreferences(context, context.getResources().getString(R.string.monitoring_language_key))){
            monitoring_language = CommanStoredPreferences.getSentenceStringPref(
                    context, context.getResources().getString(R.string.monitoring_language_key));
        }
    }

    /**
     * Replaces the day items with one per template entry. Entry i is stamped with Sunday plus i
     * days, because the shared calendar advances after each entry, so calling this again starts
     * from wherever the calendar was left. When NAIndex is set, each new day has that option
     * preset to 3 and selected, and its summary becomes the option's label followed by "- Not
     * Applicable".
     */
    public void setDataOnCategory(){
        medicineTakenData.clear();
        JsonArray jsonArray = getBPArrayJsonArrayForMonitoring();
        for (int i =0; i < jsonArray.size(); i++){
            CategoryItemName temp = gson.fromJson(jsonArray.get(i).getAsJsonObject(), CategoryItemName.class);
            temp.setTimemilliseconds(calendar.getTime().getTime());
            if(NAIndex!=-1) {
                temp.getOptionValue().get(NAIndex).setOptionValue("3");
                temp.getOptionValue().get(NAIndex).setOptionSelected(true);
                temp.getValue();
                temp.setValue(temp.getOptionValue().get(NAIndex).getDisplayLabel()+ "- Not Applicable");
                temp.setSelected(true);
            }
            medicineTakenData.add(temp);
            weekdates(1);
        }
        // The rebuilt list itself becomes the category's subitems, so later edits made through
        // medicineTakenData are stored on the category.
        categoryItemName.setSubitems(medicineTakenData);
    }

    /**
     * Reads the bundled MedicineTakenCards.json through Helper and expects its root to be a JSON
     * array whose elements map to CategoryItemName.
     */
    private JsonArray getBPArrayJsonArrayForMonitoring(){
        String json = Helper.ReadFromfile("MedicineTakenCards.json",context);
        JsonParser parser = new JsonParser();
        return parser.parse(json).getAsJsonArray();
    }

    /**
     * Inflates a new card with no parent, rebinds the title, value and list fields to it, and
     * fills it through createView.
     */
    public View createDurationCards(){
        View view = layoutInflater.inflate(R.layout.medicine_taken_chart_card, null);
        tv_title = view.findViewById(R.id.tv_item_name);
        tv_value = view.findViewById(R.id.et_value);
        rv_grid_data = view.findViewById(R.id.rv_grid_data);
        createView();
        return view;
    }

    private void createView() {
         tv_title.setText(categoryItemName.getItemName());

        // Only the sub-item callback does work: it passes the option's pop-up choices and the day
        // and option positions to the bottom sheet.
        medicineLayoutAdapter = new MedicineLayoutAdapter(context,medicineTakenData,monitoring_language){

            @Override
            public void onItemClick(MedicineTakenData medicineTakenData, int parentPos, int childPos) {

            }

            @Override
            public void onSubItemClickListner(ArrayList<PopUp> popUp, int childPos, int parentPos) {
                openDialogForAfterActivate(popUp , childPos,parentPos);
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,RecyclerView.VERTICAL,false);
        rv_grid_data.setLayoutManager(linearLayoutManager);
        rv_grid_data.setAdapter(medicineLayoutAdapter);
    }

    /**
     * Moves the shared calendar by val days and returns its new time in milliseconds.
     */
    private  long weekdates(int val){
            calendar.add(Calendar.DATE, val);
            return calendar.getTime().getTime();
    }

    /**
     * Lets the user pick one pop-up entry for option childPos of day parentPos. The context must
     * be an Activity, because its inflater builds the sheet.
     */
    private void openDialogForAfterActivate(ArrayList<PopUp> popUp, int childPos, int parentPos) {

        Log.d("TestCard=00=","=parentPos="+parentPos+"==childPos=="+childPos);
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        View sheetView = ((Activity)context).getLayoutInflater().inflate(R.layout.bottomsheet_popup, null);
        mBottomSheetDialog.setContentView(sheetView);
        FrameLayout bottomSheet = (FrameLayout)mBottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackground(null);
        mBottomSheetDialog.show();
        // Not cancelable, so only the cancel text or a choice closes the sheet.
        mBottomSheetDialog.setCancelable(false);
        RecyclerView rv_bottomsheet = (RecyclerView)sheetView.findViewById(R.id.rv_bottomsheet);
        TextView tvcancel = (TextView)sheetView.findViewById(R.id.tvcancel);

        tvcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });

        BottomSheetPopUpAdapter bottomSheetPopUpAdapter = new BottomSheetPopUpAdapter(context,popUp){
            @Override
            public void onItemClick(PopUp user) {
                // The pop-up entry's id becomes the new stored value. data is the option's current
                // value, or 0 when it is empty, and picking the same value just closes the sheet.
                String value="";
                int data=0;
                int selectedVal =user.id;
                if(!TextUtils.isEmpty(medicineTakenData.get(parentPos).getOptionValue().get(childPos).getOptionValue())) {
                    data = Integer.parseInt(medicineTakenData.get(parentPos).getOptionValue().get(childPos).getOptionValue());
                }


                if(data==selectedVal){
                    mBottomSheetDialog.dismiss();
                }else {
                    // The day's summary is cleared here and rebuilt from its selected options
                    // after the carry-forward pass.
                    medicineTakenData.get(parentPos).getOptionValue().get(childPos).setOptionValue(selectedVal+"");
                    medicineTakenData.get(parentPos).getOptionValue().get(childPos).setOptionSelected(true);
                    medicineTakenData.get(parentPos).setValue("");
                    medicineTakenData.get(parentPos).setSelected(true);
                    categoryItemName.setSelected(true);

                    // Value 3 (not applicable) carries forward to later days; switching away from it clears those
                    if (selectedVal == 3 || data ==3) {
                        // Only days after parentPos change; temp is that day's stored value for
                        // the same option, or -1 when it is empty.
                        for (int i = 0; i < categoryItemName.getSubitems().size(); i++) {
                            int temp = -1;
                            int jk =0 ;
                            if(i != parentPos ){
                                if(!TextUtils.isEmpty(medicineTakenData.get(i).getOptionValue().get(childPos).getOptionValue())) {
                                    temp = Integer.parseInt(medicineTakenData.get(i).getOptionValue().get(childPos).getOptionValue());
                                }
                            }else continue;

                            if(i>parentPos){
                                // Leaving 3 clears every later 3 on this option without stopping
                                // at other values. It also drops the matching "label-Not
                                // Applicable" part from a comma-separated summary; a non-empty
                                // summary without ", " is wiped and the day unselected.
                                if(data ==3 ) {
                                    if (temp == 3){
                                        medicineTakenData.get(i).getOptionValue().get(childPos).setOptionValue("");
                                        medicineTakenData.get(i).getOptionValue().get(childPos).setOptionSelected(false);
                                        StringBuilder sb = new StringBuilder("");
                                        String value1 = medicineTakenData.get(i).getValue();
                                        if(!TextUtils.isEmpty(value1)){
                                            if(value1.contains(", ")) {
                                                String[] val = value1.split(", ");
                                                for (int m=0;m<val.length;m++){

                                                    if(val[m].contains(medicineTakenData.get(i).getOptionValue().get(childPos).getDisplayLabel() + "-Not Applicable")){
                                                        val[m] = "";
                                                    }
                                                    if(!TextUtils.isEmpty(val[m])) {
                                                        sb.append(val[m]);
                                                        sb.append(", ");
                                                    }
                                                }
                                               String val3 = sb.toString();
                                                if (val3.length() > 0)
                                                    val3 = val3.substring(0, val3.length() - 2);
                                                medicineTakenData.get(i).setValue(val3);
                                            }else {

                                                medicineTakenData.get(i).setValue("");
                                                medicineTakenData.get(i).setSelected(false);
                                            }
                                        }
                                    }
                                } else {
                                    // Choosing 3 fills later days until the first one already
                                    // holding 1 or 2. For example, with seven days, setting day 2
                                    // to 3 while days 3 and 4 are empty and day 5 holds 1 makes
                                    // days 3 and 4 become 3, while days 5 and 6 stay unchanged.
                                    if(temp ==1 || temp ==2  ){
                                        break;
                                    }
                                    medicineTakenData.get(i).getOptionValue().get(childPos).setOptionValue(selectedVal+"");
                                    medicineTakenData.get(i).getOptionValue().get(childPos).setOptionSelected(true);
                                    medicineTakenData.get(i).setValue("");
                                    // Each filled day's summary is rebuilt from its selected
                                    // options as the display label, "-" and a pop-up label, joined
                                    // with ", ", using the value minus one as the pop-up index.
                                    List<CategoryItemName.OptionValue> optionValues =  medicineTakenData.get(i).getOptionValue().stream().filter(option->option.isOptionSelected()).collect(Collectors.toList());
                                    value = "";
                                    for(int k=0;k<optionValues.size();k++){
                                        if (!TextUtils.isEmpty(optionValues.get(k).getOptionValue()))
                                            jk = Integer.parseInt(optionValues.get(k).getOptionValue())-1;
                                        else
                                            jk = 0;
                                        if(!TextUtils.isEmpty(value)){
                                            value= value+", "+  optionValues.get(k).getDisplayLabel()+"-"+optionValues.get(k).getPopUp().get(jk).label;
                                        }else {
                                            value= optionValues.get(k).getDisplayLabel()+"-"+optionValues.get(k).getPopUp().get(jk).label;}

                                        }

                                    medicineTakenData.get(i).setValue(value);
                                    medicineTakenData.get(i).setSelected(true);
                                    }
                                }
                            }
                    }
                    int temp =0;
                    value  = "";
                    // Rebuilds the chosen day's summary. An option labelled X with value "2" adds
                    // X, "-" and the label of its second pop-up entry, and an empty value uses the
                    // first entry.
                    List<CategoryItemName.OptionValue> optionValues =  medicineTakenData.get(parentPos).getOptionValue().stream().filter(option->option.isOptionSelected()).collect(Collectors.toList());
                    for(int k=0;k<optionValues.size();k++){
                        if (!TextUtils.isEmpty(optionValues.get(k).getOptionValue()))
                            temp = Integer.parseInt(optionValues.get(k).getOptionValue())-1;
                        else
                            temp = 0;

                        if(!TextUtils.isEmpty(value)){
                        value= value+", "+  optionValues.get(k).getDisplayLabel()+"-"+optionValues.get(k).getPopUp().get(temp).label;
                    }
                    else {
                        value= optionValues.get(k).getDisplayLabel()+"-"+optionValues.get(k).getPopUp().get(temp).label;}
                }

                        // The whole list is redrawn because later days may have changed; then the
                        // subclass is told and the sheet is closed.
                        medicineTakenData.get(parentPos).setValue(value);
                        medicineLayoutAdapter.notifyDataSetChanged();
                        onClickItem(categoryItemName);
                        mBottomSheetDialog.dismiss();
                }
            }
        };


        rv_bottomsheet.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
        rv_bottomsheet.setAdapter(bottomSheetPopUpAdapter);

    }

    /**
     * Called after every choice that changes a value, with the category whose subitems now hold
     * the updated days.
     */
    public abstract void onClickItem(CategoryItemName categoryItemName);

}
