/*
 * Builds one card that records how long ago something happened, either as a count from 0 to 99
 * plus a unit (hours, days, weeks, months, years) or as a calendar date. createDurationCards
 * inflates the layout and restores the current value from the shared CategoryItemName, and
 * createView wires a three-column grid of unit choices. The plus/minus buttons, the grid and the
 * date picker all write back into that same CategoryItemName and then call setCategoryItemValue,
 * which the subclass implements. The fields val, selectedPosition, selectionEntity and myCalendar
 * hold the card's state between these callbacks, and the view fields are only set once
 * createDurationCards has run.
 */
package com.torvovel.patientapp.cards;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.family.DOBSelectionEntity;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class NewDateCard implements View.OnClickListener {


    /**
     * Unit keys in grid order; durationList copies them so that a stored unit word can be mapped
     * back to its grid index with indexOf, for example "Weeks" gives 2.
     */
    final String[] durationArr = {"Hours", "Days", "Weeks", "Months", "Years", "Date"};
    //Views
    TextView tv_title;
    RelativeLayout rv_minus, rv_plus;
    ImageView iv_calendar;
    RelativeLayout duration_view, date_view;
    List<DOBSelectionEntity> durationMode;
    ArrayList<String> durationList;
    DateGridLayoutAdapter dateGridLayoutAdapter;
    String monitoring_language;
    DOBSelectionEntity selectionEntity;
    /**
     * Current count shown between the minus and plus buttons, kept within 0..99 by onClick.
     */
    private int val = 0;
    private Context context;
    private CategoryItemName categoryItemName;
    private LayoutInflater layoutInflater;
    private TextView tv_value, tv_value_unit;
    private EditText edt_date;
    private RecyclerView rv_grid_data;
    /**
     * Grid index of the chosen unit, or -1 when none is chosen; the adapter gets it as its
     * starting oldPosition.
     */
    private int selectedPosition = -1;
    private Calendar myCalendar;
    /**
     * Date format used both to parse a stored date and to write a picked one, so a picked date
     * always comes back in this form.
     */
    private SimpleDateFormat dobFormat = new SimpleDateFormat("dd-MMM-yyyy");
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMMM-yyyy");


    public NewDateCard(Context context, CategoryItemName categoryItemName) {
        this.context = context;
        this.categoryItemName = categoryItemName;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        durationList = new ArrayList<>();
        durationList.addAll(Arrays.asList(durationArr));
        addDurationMode();
        myCalendar = Calendar.getInstance();
        // The language key is optional; when it is missing monitoring_language stays null and is
        // passed as is to the adapter and to Helper.getItemOfLanguage.
        if (CommanStoredPreferences.checkForPreferences(context, context.getResources().getString(R.string.monitoring_language_key))) {
            monitoring_language = CommanStoredPreferences.getSentenceStringPref(context, context.getResources().getString(R.string.monitoring_language_key));
        }

    }

    /**
     * Fills durationMode in the same order as durationArr, so index i in the grid and index i in
     * durationList refer to the same unit. Each entry starts unselected and carries a JSON object
     * that maps a language key to that unit's label.
     */
    private void addDurationMode() {
        durationMode = new ArrayList<>();
        JsonElement hindi = new JsonParser().parse("{\"telugu\": \"గంటలు\", \"malayalam\": \"മണിക്കൂറുകൾ\", \"tamil\": \"மணி\", \"hindi\": \"घंटे\", \"english\": \"Hours\", \"kannada\": \"ಗಂಟೆಗಳು\", \"marathi\": \"तास\", \"bangla\": \"ঘন্টার\", \"gujarati\": \"કલાક\"," +
                "\"punjabi\": \"ਘੰਟੇ\"}");
        durationMode.add(new DOBSelectionEntity(false, null, "Hours", "", hindi.getAsJsonObject()));
        JsonElement days = new JsonParser().parse("{\"telugu\": \"రోజులు\"," +
                "\"malayalam\": \"ദിവസങ്ങളിൽ\", \"tamil\": \"நாட்கள்\", \"hindi\": \"दिन\", \"english\": \"Days\", \"kannada\": \"ದಿನಗಳು\", \"marathi\": \"दिवस\", \"bangla\": \"দিনগুলি\", \"gujarati\": \"દિવસ\", \"punjabi\": \"ਦਿਨ\"}");

        durationMode.add(new DOBSelectionEntity(false, null, "Days", "", days.getAsJsonObject()));
        JsonElement week = new JsonParser().parse("{\"telugu\": \"వారాలు\", \"malayalam\": \"ആഴ്ചകൾ\"," +
                "\"tamil\": \"வாரங்கள்\",\"hindi\": \"हफ्तों\",\"english\": \"Weeks\",\"kannada\": \"ವಾರಗಳು\",\"marathi\": \"आठवडे\", \"bangla\": \"সপ্তাহ\"" +
                ",\"gujarati\": \"અઠવાડિયા\",\"punjabi\": \"ਹਫ਼ਤੇ\"}");
        durationMode.add(new DOBSelectionEntity(false, null, "Weeks", "", week.getAsJsonObject()));
        JsonElement months = new JsonParser().parse("{\"telugu\": \"నెలల\", \"malayalam\": \"മാസങ്ങൾ\", \"tamil\": \"மாதங்கள்\", \"hindi\": \"महीने\"" +
                ",\"english\": \"Months\",\"kannada\": \"ತಿಂಗಳುಗಳು\",\"marathi\": \"महिने\"," +
                "\"bangla\": \"মাস\", \"gujarati\": \"મહિનાઓ\", \"punjabi\": \"ਮਹੀਨੇ\" }");
        durationMode.add(new DOBSelectionEntity(false, null, "Months", "", months.getAsJsonObject()));
        JsonElement years = new JsonParser().parse("{\"telugu\": \"సంవత్సరాలు\",\"malayalam\": \"വർഷങ്ങൾ\",\"tamil\": \"ஆண்டுகள்\"" +
                ",\"hindi\": \"वर्षों\",\"english\": \"Years\",\"kannada\": \"ವರ್ಷಗಳು\",\"marathi\": \"वर्षे\",\"bangla\": \"বছর\",\"gujarati\": \"વર્ષો\",\"punjabi\": \"ਸਾਲ\"}");
        durationMode.add(new DOBSelectionEntity(false, null, "Years", "", years.getAsJsonObject()));
        JsonElement date = new JsonParser().parse("{\"telugu\": \"తేదీ\",\"malayalam\": \"തീയതി\",\"tamil\": \"தேதி\",\"hindi\": \"दिनांक\",\"english\": \"Date\", \"kannada\": \"ದಿನಾಂಕ\", \"marathi\": \"तारीख\", \"bangla\": \"তারিখ\",\"gujarati\": \"તારીખ\", \"punjabi\": \"ਤਾਰੀਖ਼\" }");
        durationMode.add(new DOBSelectionEntity(false, null, "Date", "", date.getAsJsonObject()));
    }


    /**
     * Must be called before any click or adapter callback, because it assigns every view field
     * those handlers use. It shows either the duration or the date panel depending on the stored
     * state.
     */
    public View createDurationCards() {

        View inflate = layoutInflater.inflate(R.layout.new_duration_card, null);

        tv_title = inflate.findViewById(R.id.tv_item_name);
        duration_view = inflate.findViewById(R.id.rv_duration);
        date_view = inflate.findViewById(R.id.rv_date);

        rv_minus = inflate.findViewById(R.id.rv_minus);
        tv_value = inflate.findViewById(R.id.et_value);
        tv_value_unit = inflate.findViewById(R.id.tv_value_unit);
        rv_plus = inflate.findViewById(R.id.rv_plus);
        edt_date = inflate.findViewById(R.id.edt_date);
        rv_grid_data = inflate.findViewById(R.id.rv_grid_data);
        iv_calendar = inflate.findViewById(R.id.iv_calendar);
        // An empty value always opens the duration panel with a default unit; a non-empty value
        // opens the date panel only when the item is not flagged as a duration.
        if (categoryItemName.isDurationSelected() || TextUtils.isEmpty(categoryItemName.getValue())) {

            setDurationView();

        } else {
            if (!categoryItemName.isDurationSelected()) {
                setDateView();
            }

        }
        // All four controls share onClick, which tells them apart by view id.
        rv_minus.setOnClickListener(this::onClick);
        rv_plus.setOnClickListener(this::onClick);
        edt_date.setOnClickListener(this::onClick);
        iv_calendar.setOnClickListener(this::onClick);


        // Runs after setDurationView or setDateView so that selectedPosition is already known when
        // the adapter is created.
        createView();

        return inflate;
    }

    /**
     * Restores a stored value of the form "<count> <unit>", for example "3 Days", which gives val
     * 3, selectedPosition 1 and the value field showing 3. With no stored value it preselects Days
     * (index 1) and shows its localized label.
     */
    private void setDurationView() {

        if (!TextUtils.isEmpty(categoryItemName.getValue())) {
            String[] split = categoryItemName.getValue().split(" ");
            String valString = split[0];
            String durationmode = split[1];
            val = Integer.parseInt(valString);
            selectedPosition = durationList.indexOf(durationmode.trim());
            durationMode.get(selectedPosition).setSelected(true);
            selectionEntity = durationMode.get(selectedPosition);
            tv_value_unit.setText(durationmode);

            setDurationValue();


        } else {
            durationMode.get(1).setSelected(true);
            selectionEntity = durationMode.get(1);
            selectedPosition = 1;
            tv_value_unit.setText(Helper.getItemOfLanguage(selectionEntity.getItemRegionalName(), monitoring_language, selectionEntity.getLabel()));
        }

    }

    private void setDateView() {


        // Only a stored value that contains "-" is treated as a date; otherwise nothing is
        // restored and the date field stays blank.
        if (!TextUtils.isEmpty(categoryItemName.getValue()) && categoryItemName.getValue().contains("-")) {

            edt_date.setText(categoryItemName.getValue());
            try {
                Date date = dobFormat.parse(categoryItemName.getValue());
                myCalendar.setTime(date);
                // The last durationMode entry is the Date unit, so it is marked selected to match
                // the visible date panel.
                durationMode.get(durationMode.size() - 1).setSelected(true);
                selectionEntity = durationMode.get(durationMode.size() - 1);
                setVisibilityWithData(selectionEntity.getLabel(), selectionEntity);

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    private void createView() {

        tv_title.setText(categoryItemName.getItemName());
        // The adapter callback keeps a single selection: it clears the old cell, ignores a tap on
        // the cell that is already selected, marks the new cell and records it as the adapter's
        // oldPosition so the next tap compares against it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        (dateGridLayoutAdapter = new DateGridLayoutAdapter(context, durationMode, monitoring_language) {
            @Override
            public void onItemClick(DOBSelectionEntity selectionEntity, int oldPosition, int newPosition) {
                if (oldPosition != newPosition && oldPosition != -1) {
                    durationMode.get(oldPosition).setSelected(false);
                    dateGridLayoutAdapter.notifyItemChanged(oldPosition);
                }
                // A repeat tap on the selected unit returns here before any state or panel change.
                if (oldPosition == newPosition) {
                    return;
                } else {
                    durationMode.get(newPosition).setSelected(true);
                }

                dateGridLayoutAdapter.setOldPosition(newPosition);
                dateGridLayoutAdapter.notifyItemChanged(newPosition);
                NewDateCard.this.selectionEntity = selectionEntity;
                // Swapping units triggers the panel switch and recomputes the stored value with
                // the current count.
                setVisibility(selectionEntity.getLabel(), selectionEntity);
            }
        }).setOldPosition(selectedPosition);
        rv_grid_data.setAdapter(dateGridLayoutAdapter);
        rv_grid_data.setLayoutManager(gridLayoutManager);
    }


    /**
     * Applies a unit chosen in the grid. Choosing Date hides the count controls and clears the
     * count and the value. Choosing a time unit after Date clears the picked date, switches back
     * to the count panel and rewrites the value as "<count> <unit>", for example "4 Weeks".
     */
    private void setVisibility(String label, DOBSelectionEntity selectionEntity) {
        if (label.equalsIgnoreCase("Date")) {
            duration_view.setVisibility(View.GONE);
            date_view.setVisibility(View.VISIBLE);
            val = 0;
            categoryItemName.setDurationSelected(false);
            categoryItemName.setValue("");
            tv_value.setText("");
            categoryItemName.setSelected(false);
        } else {
            // The date is cleared only when leaving the date panel; switching between two time
            // units keeps the count.
            if (date_view.getVisibility() == View.VISIBLE) {
                duration_view.setVisibility(View.VISIBLE);
                date_view.setVisibility(View.GONE);
                categoryItemName.setValue("");
                edt_date.setText("");
                categoryItemName.setSelected(false);
            }

            categoryItemName.setDurationSelected(true);

            // With a count of 1 the English plural is reduced to its singular, for example "Days"
            // becomes "Day"; other languages pass through unchanged.
            String label_value = "";
            if (val == 1) {
                label_value = Helper.getItemOfLanguage(selectionEntity.getItemRegionalName(), monitoring_language, selectionEntity.getLabel());
                if (label_value.equalsIgnoreCase("Hours")) {
                    label_value = "Hour";
                } else if (label_value.equalsIgnoreCase("Days")) {
                    label_value = "Day";
                } else if (label_value.equalsIgnoreCase("Weeks")) {
                    label_value = "Week";
                } else if (label_value.equalsIgnoreCase("Months")) {
                    label_value = "Month";
                } else if (label_value.equalsIgnoreCase("Years")) {
                    label_value = "Year";
                }

            } else {
                label_value = Helper.getItemOfLanguage(selectionEntity.getItemRegionalName(), monitoring_language, selectionEntity.getLabel());
            }

            tv_value_unit.setText(label_value);
            // The stored value always uses the English unit key, not the displayed label, so
            // setDurationView can parse it back with durationList.indexOf.
            categoryItemName.setValue(val + " " + this.selectionEntity.getLabel());
        }
        // Notifies the subclass after every grid choice, including a switch to Date that leaves
        // the value empty.
        setCategoryItemValue(categoryItemName);

    }

    /**
     * Used only when restoring a stored date: it shows the date panel and marks the item selected
     * without clearing the value.
     */
    private void setVisibilityWithData(String label, DOBSelectionEntity selectionEntity) {
        if (label.equalsIgnoreCase("Date")) {
            duration_view.setVisibility(View.GONE);
            date_view.setVisibility(View.VISIBLE);
            val = 0;
            categoryItemName.setDurationSelected(false);
            categoryItemName.setSelected(true);
        }

    }


    /**
     * Syncs the display and the CategoryItemName with val. A positive count stores "<count>
     * <unit>" and marks the item selected; a count of 1 shows the singular unit, so val 1 with
     * Hours shows "Hour" but stores "1 Hours". A count of 0 clears the value and deselects the
     * item, but the item stays flagged as a duration.
     */
    private void setDurationValue() {

        if (val > 0) {
            tv_value.setText(String.valueOf(val));
            if (val == 1) {
                if (selectionEntity.getLabel() != null) {
                    if (selectionEntity.getLabel().equalsIgnoreCase("Days")) {
                        tv_value_unit.setText("Day");
                    } else if (selectionEntity.getLabel().equalsIgnoreCase("Hours")) {
                        tv_value_unit.setText("Hour");
                    } else if (selectionEntity.getLabel().equalsIgnoreCase("Weeks")) {
                        tv_value_unit.setText("Week");
                    } else if (selectionEntity.getLabel().equalsIgnoreCase("Months")) {
                        tv_value_unit.setText("Month");
                    } else if (selectionEntity.getLabel().equalsIgnoreCase("Years")) {
                        tv_value_unit.setText("Year");
                    }
                }
            } else {
                tv_value_unit.setText(selectionEntity.getLabel());
            }
            categoryItemName.setValue(val + " " + selectionEntity.getLabel());
            categoryItemName.setSelected(true);
            categoryItemName.setDurationSelected(true);

        } else {
            tv_value.setText("");
            categoryItemName.setValue("");
            categoryItemName.setSelected(false);
            tv_value_unit.setText(selectionEntity.getLabel());
            categoryItemName.setDurationSelected(true);

        }
        setCategoryItemValue(categoryItemName);

    }


    /**
     * Date picker callback: the chosen day is built on a Calendar that keeps the current time of
     * day and is compared with now, so any later day is rejected with a message and myCalendar
     * stays unchanged.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar mCalender = Calendar.getInstance();
            Calendar newDate = Calendar.getInstance();
            mCalender.set(Calendar.YEAR, year);
            mCalender.set(Calendar.MONTH, monthOfYear);
            mCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            long dayBeforeInMillis = mCalender.getTimeInMillis();
            long todayinMillis = newDate.getTimeInMillis();
            if (todayinMillis < dayBeforeInMillis) {
                Toast.makeText(context, "You cannot select future date.", Toast.LENGTH_SHORT).show();
            } else {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }
        }

    };

    /**
     * Writes the picked date into both the text field and the item, marks it selected and notifies
     * the subclass.
     */
    private void updateLabel() {
        Date todate = myCalendar.getTime();
        String date = dobFormat.format(todate);
        edt_date.setText(date);
        categoryItemName.setValue(date);
        categoryItemName.setSelected(true);
        setCategoryItemValue(categoryItemName);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rv_minus:
                // Minus stops at 0, so val never becomes negative; it still calls
                // setDurationValue, which clears the value once val is 0.
                if (val != 0) {
                    val -= 1;
                }

                setDurationValue();
                break;
            case R.id.rv_plus:
                // Plus stops at 99: at 99 it shows a message and returns without changing val or
                // notifying the subclass.
                if (val == 99) {
                    Toast.makeText(context, "You can not enter above 99.", Toast.LENGTH_SHORT).show();
                    return;
                }
                val += 1;
                setDurationValue();
                break;

            case R.id.edt_date:
            case R.id.iv_calendar:
                // The picker opens on the date in myCalendar, which is today unless a date was
                // restored or picked before.
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;
        }
    }

    /**
     * Called after each change so the owner can persist or react to the updated CategoryItemName.
     */
    public abstract void setCategoryItemValue(CategoryItemName categoryItemName);

}
