/*
 * Builds the Android widgets of a question card screen from CategoryItemName models: a
 * date-or-duration picker, diet calorie rows, option lists with single and multiple choice, bottom
 * sheet dialogs of sub-options, a grid of option pills, and rows of text, date, time and checkbox
 * fields, some with two value columns. Every widget writes the user's choices straight back into
 * the CategoryItemName and OptionValue objects it was given, so those models are the state shared
 * by all methods and adapters. Changes go out to the subclass only through the abstract hooks:
 * follow-up questions are added or removed by id, "other" text entry is delegated, and the next
 * button state is refreshed. The field subOptionPopupOpen is true while a sub-option dialog is
 * showing; it stops a second dialog from opening and changes how unselected option rows are
 * painted. monitoring_language is overwritten by each builder that takes a language, and every
 * adapter reads the current value when it draws.
 */
package com.torvovel.patientapp.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.TextViewCompat;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.mealdiet.AddMealActivity;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.EMRcommonCodeUtils;
import com.torvovel.patientapp.utils.GlobalConfig;
import com.torvovel.patientapp.utils.Helper;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

/**
 * Abstract, so a subclass must supply the five hooks declared below; each public builder either
 * returns a new View or fills the ListView or LinearLayout it is given, and then reacts to taps by
 * editing the passed models.
 */
public abstract class CreateViewClass {

    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Set to true just before a sub-option dialog is shown and back to false in that dialog's
     * dismiss listener. While it is true, taps in the multi-selection list do not open another
     * dialog, and GroupOptAdapter gives unselected rows a different background.
     */
    private boolean subOptionPopupOpen = false;
    /**
     * First visible row of the getOptionsOpt list, saved on every tap there. A later call to
     * getOptionsOpt scrolls back to it when it is above zero.
     */
    private int mPosition = 0;
    /**
     * First visible row of the multi-selection list, saved on every tap there and used as the
     * scroll target when that list is rebuilt.
     */
    private int checkListPosition = 0;
    /**
     * Language key given to Helper.getItemOfLanguage to pick a regional label. It is replaced by
     * each builder that takes a language argument, so adapters made earlier show labels in the
     * latest language.
     */
    private String monitoring_language;
    /**
     * Birth date text in either "dd/MM/yyyy" or "yyyy-MM-dd" form; getDateView uses it to bound
     * the year list and to fill the month and day lists.
     */
    String patientDob;
    /**
     * Parsed birth parts filled by getDateView. dobMonth is zero-based as Calendar.MONTH returns
     * it. All three stay at 0, or keep the values of an earlier call on the same object, when the
     * DOB is empty or cannot be parsed.
     */
    int dobMonth = 0;
    int dodDD = 0;
    int dobYear = 0;


    /**
     * The context is also cast to Activity when a date or time picker opens, so for those rows it
     * must be an Activity.
     */
    public CreateViewClass(Context mContext, String language, String patientDob) {
        this.mContext = mContext;
        this.layoutInflater = (LayoutInflater) mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.monitoring_language = language;
        this.patientDob = patientDob;
    }

    // Create Custom date view
    public View getDateView(CategoryItemName mCategoryItemName) {
        // Inflates date_item, which offers two ways to answer: a cascade of year, month and day
        // spinners, or five duration fields. Answers are written into the model as they change:
        // year, month and day parts plus a formatted value for date mode, duration parts plus a
        // built sentence for duration mode. Earlier answers held in the model are shown again when
        // the view is built.
        ArrayList<String> strs = new ArrayList<String>();
        ArrayList<String> strsmonths = new ArrayList<String>();
        ArrayList<String> strsDays = new ArrayList<String>();
        View convertView = layoutInflater.inflate(R.layout.date_item, null);

        Spinner yearSpinner = (Spinner) convertView.findViewById(R.id.yearSpinner);
        Spinner monthSpinner = (Spinner) convertView.findViewById(R.id.monthSpinner);
        Spinner daySpinner = (Spinner) convertView.findViewById(R.id.daySpinner);

        LinearLayout date_layout = (LinearLayout) convertView.findViewById(R.id.date_layout);
        LinearLayout duration_layout = (LinearLayout) convertView.findViewById(R.id.duration_layout);

        RadioGroup radioButtonsGroup = (RadioGroup) convertView.findViewById(R.id.radio_group);
        RadioButton radio_date = (RadioButton) convertView.findViewById(R.id.radio_date);
        RadioButton radio_duration = (RadioButton) convertView.findViewById(R.id.radio_duration);

        EditText edt_year = (EditText) convertView.findViewById(R.id.edt_year);
        EditText edt_month = (EditText) convertView.findViewById(R.id.edt_month);
        EditText edt_week = (EditText) convertView.findViewById(R.id.edt_week);
        EditText edt_day = (EditText) convertView.findViewById(R.id.edt_day);
        EditText edt_hr = (EditText) convertView.findViewById(R.id.edt_hour);

        // Stored duration parts are put back before any watcher is attached, so these setText
        // calls do not rebuild or overwrite the model's value.
        if (!TextUtils.isEmpty(mCategoryItemName.getDuration_yr())) {
            edt_year.setText(mCategoryItemName.getDuration_yr());
        }
        if (!TextUtils.isEmpty(mCategoryItemName.getDuration_mn())) {
            edt_month.setText(mCategoryItemName.getDuration_mn());
        }
        if (!TextUtils.isEmpty(mCategoryItemName.getDuration_wk())) {
            edt_week.setText(mCategoryItemName.getDuration_wk());
        }
        if (!TextUtils.isEmpty(mCategoryItemName.getDuration_dy())) {
            edt_day.setText(mCategoryItemName.getDuration_dy());
        }
        if (!TextUtils.isEmpty(mCategoryItemName.getDuration_hr())) {
            edt_hr.setText(mCategoryItemName.getDuration_hr());
        }

        MyEditTextWatcher myEditTextWatcher = null;

        // An item that is selected but has no year, month or day can only have been answered by
        // duration, so the view opens in duration mode with the date spinners hidden.
        if (mCategoryItemName.isSelected()
                && TextUtils.isEmpty(mCategoryItemName.getYear())
                && TextUtils.isEmpty(mCategoryItemName.getMonth())
                && TextUtils.isEmpty(mCategoryItemName.getDay())) {
            radio_date.setChecked(false);
            radio_duration.setChecked(true);
            date_layout.setVisibility(View.GONE);
            duration_layout.setVisibility(View.VISIBLE);
        }

        // Each field gets its own watcher, but every watcher reads all five fields when it runs,
        // so typing in any one of them rebuilds the whole duration text.
        myEditTextWatcher = new MyEditTextWatcher(1, mCategoryItemName, edt_year, edt_month, edt_week, edt_day, edt_hr);
        edt_year.addTextChangedListener(myEditTextWatcher);

        myEditTextWatcher = new MyEditTextWatcher(2, mCategoryItemName, edt_year, edt_month, edt_week, edt_day, edt_hr);
        edt_month.addTextChangedListener(myEditTextWatcher);

        myEditTextWatcher = new MyEditTextWatcher(3, mCategoryItemName, edt_year, edt_month, edt_week, edt_day, edt_hr);
        edt_week.addTextChangedListener(myEditTextWatcher);

        myEditTextWatcher = new MyEditTextWatcher(4, mCategoryItemName, edt_year, edt_month, edt_week, edt_day, edt_hr);
        edt_day.addTextChangedListener(myEditTextWatcher);

        myEditTextWatcher = new MyEditTextWatcher(5, mCategoryItemName, edt_year, edt_month, edt_week, edt_day, edt_hr);
        edt_hr.addTextChangedListener(myEditTextWatcher);

        // Month and day stay locked until the year listener sees a real year (position above 1),
        // and day stays locked until a month is picked.
        monthSpinner.setClickable(false);
        monthSpinner.setEnabled(false);

        daySpinner.setClickable(false);
        daySpinner.setEnabled(false);

        // Switching mode wipes the other mode's data so the model never holds a date and a
        // duration at once. The item is unselected as well unless it carries notes, because notes
        // alone keep an item answered.
        RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_date: {
                        date_layout.setVisibility(View.VISIBLE);
                        duration_layout.setVisibility(View.GONE);

                        mCategoryItemName.setValue("");
                        mCategoryItemName.setDuration_yr("");
                        mCategoryItemName.setDuration_mn("");
                        mCategoryItemName.setDuration_wk("");
                        mCategoryItemName.setDuration_dy("");
                        mCategoryItemName.setDuration_hr("");
                        // Clearing the fields fires their watchers; with every field empty they
                        // set value to "" and unselect the item when notes are blank.
                        clearFields(edt_year, edt_month, edt_week, edt_day, edt_hr);

                        if (StringUtils.isBlank(mCategoryItemName.getNotes())) {
                            mCategoryItemName.setSelected(false);
                        }
                    }
                    break;
                    case R.id.radio_duration: {
                        date_layout.setVisibility(View.GONE);
                        duration_layout.setVisibility(View.VISIBLE);
                        mCategoryItemName.setValue("");
                        if (StringUtils.isBlank(mCategoryItemName.getNotes())) {
                            mCategoryItemName.setSelected(false);
                        }

                        // Spinner.setSelection reports a changed position to its listener, so
                        // resetting the year to 0 also runs the year listener, which clears the
                        // stored year and unselects the item.
                        mCategoryItemName.setDay("");
                        mCategoryItemName.setMonth("");
                        mCategoryItemName.setYear("");
                        yearSpinner.setSelection(0);
                        monthSpinner.setSelection(0);
                        daySpinner.setSelection(0);
                    }
                    break;
                }
            }
        };
        radioButtonsGroup.setOnCheckedChangeListener(onCheckedChangeListener);

        // Today's values bound the lists: the year list starts at the current year, and monthToAdd
        // is zero-based like Calendar.MONTH.
        final Calendar c = Calendar.getInstance();
        int yearToadd = c.get(Calendar.YEAR);
        int monthToAdd = c.get(Calendar.MONTH);
        int dateToAdd = c.get(Calendar.DAY_OF_MONTH);

        if (patientDob != null && !patientDob.isEmpty()) {
            try {
                // The format is picked by the presence of "/": "05/03/..." is read as day 5, month
                // 3, while "...-03-05" is read year first. A parse failure is only printed, and
                // the DOB fields keep their earlier values.
                SimpleDateFormat dateFormat = null;
                if (patientDob.contains("/")) {
                    dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                } else {
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                }
                Date dtToConvert = dateFormat.parse(patientDob);

                Calendar calender = Calendar.getInstance();
                calender.setTime(dtToConvert);
                dobMonth = calender.get(Calendar.MONTH);
                dodDD = calender.get(Calendar.DATE);
                dobYear = calender.get(Calendar.YEAR);
                System.out.println("Month - "+(dobMonth+1));
                System.out.println("Day - "+dodDD);
                System.out.println("Year - "+dobYear);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Year list layout is fixed: position 0 is "Select", position 1 is "Never", and years
            // follow in descending order. A birth year ten years before the current one gives 13
            // entries, that is Select, Never and 11 years. The listeners rely on these positions.
            strs.add("Select");
            strs.add("Never");
            for (int i = yearToadd; i >= dobYear; i--) {
                strs.add("" + i);
            }
            // The first month and day lists are built for the birth year and month; the year
            // listener replaces the month list and the month listener replaces the day list later.
            strsmonths.addAll(Helper.getListOfMonths(dobMonth,dobYear,""));
            strsDays.addAll(Helper.getListOfDates(dobMonth+1,dobYear,"","",dodDD, yearToadd, monthToAdd+1));
        } else {
            strs.add("Select");
            strs.add("Never");
            // Without a DOB the list runs 100 years back, giving 103 entries, and the Helper calls
            // receive the zero DOB parts.
            for (int i = yearToadd; i >= (yearToadd - 100); i--) {
                strs.add("" + i);
            }
            strsmonths.addAll(Helper.getListOfMonths(dobMonth,dobYear,""));
            strsDays.addAll(Helper.getListOfDates(dobMonth+1,dobYear,"","",dodDD, yearToadd, monthToAdd+1));
        }

        // The three ArrayAdapters are built on the same ArrayList objects that the listeners later
        // clear and refill, so they show the rebuilt contents.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_spinner_dropdown_item, strs);
        yearSpinner.setAdapter(dataAdapter);
        // month is the same list object as strsmonths, so clearing and refilling it in the year
        // listener changes what the month spinner shows.
        ArrayList<String> month =strsmonths;
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Any year pick marks the item selected; position 0 ("Select") turns that off
                // again below.
                String selectedItem = adapterView.getItemAtPosition(i).toString();
                mCategoryItemName.setSelected(true);
                // A real year opens the month spinner and, when it differs from the stored year,
                // resets month and day. "Never" (position
                // 1) stores "Never" as the year and locks both lower spinners. "Select" (position
                // 0) stores an empty year and unselects the item.
                if (i > 1) {
                    monthSpinner.setEnabled(true);
                    if (!selectedItem.equals(mCategoryItemName.getYear())) {
                        daySpinner.setSelection(0);
                        monthSpinner.setSelection(0);
                        mCategoryItemName.setMonth("");
                        mCategoryItemName.setDay("");
                    }
                } else {
                    monthSpinner.setSelection(0);
                    daySpinner.setSelection(0);
                    mCategoryItemName.setMonth("");
                    mCategoryItemName.setDay("");
                    monthSpinner.setEnabled(false);
                    daySpinner.setEnabled(false);
                    if (i == 0) {
                        mCategoryItemName.setSelected(false);
                        selectedItem = "";
                    }
                }
                // Every non-empty pick, including "Never", rebuilds the month list for that year
                // through Helper.getListOfMonths.
                if(!selectedItem.isEmpty()){
                    month.clear();
                    month.addAll(Helper.getListOfMonths(dobMonth,dobYear,selectedItem));
                }
                mCategoryItemName.setYear(selectedItem);
                // The year position is passed rather than the text so formSelectedDateStr can skip
                // date decoration for "Select" and "Never".
                String formattedValue = formSelectedDateStr(mCategoryItemName, monthSpinner.isEnabled(), daySpinner.isEnabled(), i);
                mCategoryItemName.setValue(formattedValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_spinner_dropdown_item, strsmonths);
        monthSpinner.setAdapter(dataAdapter2);
        // days is the same list object as strsDays, so the month listener's refill changes the day
        // spinner's contents.
        ArrayList<String> days=strsDays;
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItem = adapterView.getItemAtPosition(i).toString();
                // Month position 0 is the placeholder: it locks the day spinner and stores an
                // empty month.
                if (i > 0) {
                    daySpinner.setEnabled(true);
                    if (!selectedItem.equals(mCategoryItemName.getMonth())) {
                        daySpinner.setSelection(0);
                        mCategoryItemName.setDay("");
                    }
                } else {
                    daySpinner.setEnabled(false);
                    daySpinner.setSelection(0);
                    mCategoryItemName.setDay("");
                    selectedItem = "";
                }

                if(!selectedItem.isEmpty()){
                    days.clear();
                    // The day list is rebuilt for the chosen year and month. Integer.parseInt
                    // needs a numeric stored year; the month spinner is only enabled after a real
                    // year at position above 1, which keeps "Never" and "" out of here.
                    days.addAll(Helper.getListOfDates(dobMonth+1,dobYear,mCategoryItemName.getYear(),String.valueOf(Helper.getMonthNumber(selectedItem) +1),dodDD,Integer.parseInt(mCategoryItemName.getYear()),Helper.getMonthNumber(selectedItem)+1));
                }

                mCategoryItemName.setMonth(selectedItem);
                // The year spinner's current position is passed so the value keeps the correct
                // date shape after a month change.
                String formattedValue = formSelectedDateStr(mCategoryItemName, monthSpinner.isEnabled(), daySpinner.isEnabled(), yearSpinner.getSelectedItemPosition());
                mCategoryItemName.setValue(formattedValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_spinner_dropdown_item, strsDays);

        // attaching data adapter to spinner
        daySpinner.setAdapter(dataAdapter3);
        daySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItem = adapterView.getItemAtPosition(i).toString();
                // Day position 0 is the placeholder and stores no day.
                if(i == 0){
                    selectedItem = "";
                } else if (i > 0 && String.valueOf(yearToadd).equalsIgnoreCase(mCategoryItemName.getYear()) && String.valueOf(month.get(monthToAdd+1)).equalsIgnoreCase(mCategoryItemName.getMonth())) {
                    // No future day in the current month
                    if (i > dateToAdd) {
                        // The position is taken as the day number here, so with today the 12th,
                        // picking position 15 in the current month and year is reset to the
                        // placeholder.
                        daySpinner.setSelection(0);
                        selectedItem = "";
                    }
                }
                // The day is stored first because isSelectedDateValid reads it from the model.
                mCategoryItemName.setDay(selectedItem);
                // The month spinner position is used as the month number, so the month list must
                // start with a placeholder and then follow calendar order. Days that do not exist
                // in that month are reset.
                if (isSelectedDateValid(mCategoryItemName, monthSpinner.getSelectedItemPosition())) {
                    mCategoryItemName.setDay(selectedItem);
                } else {
                    daySpinner.setSelection(0);
                    mCategoryItemName.setDay("");
                }
                // The formatted value is rebuilt after every day change so the model always
                // matches what is on screen.
                String formattedValue = formSelectedDateStr(mCategoryItemName, monthSpinner.isEnabled(), daySpinner.isEnabled(), yearSpinner.getSelectedItemPosition());
                mCategoryItemName.setValue(formattedValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Earlier picks are found again by text with Helper.getIndex and re-selected; the
        // listeners run later and rebuild the dependent lists.
        if (StringUtils.isNotBlank(mCategoryItemName.getDay())) {
            int index = Helper.getIndex(daySpinner, mCategoryItemName.getDay());
            daySpinner.setSelection(index);
        }
        if (StringUtils.isNotBlank(mCategoryItemName.getMonth())) {
            int index = Helper.getIndex(monthSpinner, mCategoryItemName.getMonth());
            monthSpinner.setSelection(index);
        }
        if (StringUtils.isNotBlank(mCategoryItemName.getYear())) {
            int index = Helper.getIndex(yearSpinner, mCategoryItemName.getYear());
            yearSpinner.setSelection(index);
        }
    return convertView;
    }

    /**
     * setText("") on each field also fires any text watchers attached to it.
     */
    private void clearFields(EditText... medittexts){
        for (EditText edt : medittexts){
            edt.setText("");
        }
    }

    /**
     * Builds a "dd/MM/yyyy" string with zero padding and accepts it only if parsing and formatting
     * it again gives the same text. Day "7", month position 3 and year Y give "07/03/Y". A day of
     * 31 in a 30-day month is rolled forward by the lenient parse, the text no longer matches, and
     * false is returned. A year of "Never" or "" fails to parse and also gives false.
     */
    private boolean isSelectedDateValid(CategoryItemName mCategoryItemName, int mon) {
        String month = String.valueOf(mon);
        if (mon < 10) {
            month = "0" + String.valueOf(mon);
        }
        String sDate = mCategoryItemName.getDay();
        if (StringUtils.isNotBlank(sDate) && sDate.length() == 1) {
            sDate = "0" + mCategoryItemName.getDay();
        }
        sDate = sDate + "/" + month + "/" + mCategoryItemName.getYear();
        // The case with no day, month position 0 and no year is rejected before parsing.
        if (sDate.equalsIgnoreCase("/00/")) {
            return false;
        }

        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            date = sdf.parse(sDate);
            if (!sDate.equals(sdf.format(date))) {
                date = null;
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return date != null;
    }

    /**
     * year is the year spinner position. At position 1 or below the stored year text ("" or
     * "Never") is returned unchanged. Otherwise the longest filled form is used: day "5", month M
     * and year Y give "5-M-Y", with no day "M-Y", and with neither just "Y".
     */
    private String formSelectedDateStr(CategoryItemName mCategoryItemName, boolean isMonthEnabled, boolean isDayEnabled, int year) {
        String strSelected = mCategoryItemName.getYear();
        if (year > 1) {
            if (isDayEnabled && StringUtils.isNotBlank(mCategoryItemName.getDay())) {
                strSelected = mCategoryItemName.getDay() + "-" + mCategoryItemName.getMonth() + "-" + mCategoryItemName.getYear();
            } else if (isMonthEnabled && StringUtils.isNotBlank(mCategoryItemName.getMonth())) {
                strSelected = mCategoryItemName.getMonth() + "-" + mCategoryItemName.getYear();
            }

            // Items named in DATE_CARD_TYPE1_ARRAY get "since " only when their XML location is
            // "CC" or "Complaint". Items in DATE_CARD_TYPE2_ARRAY get "on " for a full date and
            // "in " for month or year only, so "5-M-Y" becomes "on 5-M-Y". Names are matched in
            // lower case.
            if (StringUtils.isNotBlank(strSelected)) {
                if (("CC".equalsIgnoreCase(mCategoryItemName.getXmlLocation()) || "Complaint".equalsIgnoreCase(mCategoryItemName.getXmlLocation()))
                        && Arrays.asList(ConstantDef.DATE_CARD_TYPE1_ARRAY).contains(mCategoryItemName.getItemName().toLowerCase())) {
                    strSelected = "since " + strSelected;
                } else if (Arrays.asList(ConstantDef.DATE_CARD_TYPE2_ARRAY).contains(mCategoryItemName.getItemName().toLowerCase())) {
                    if (isDayEnabled && StringUtils.isNotBlank(mCategoryItemName.getDay())) {
                        strSelected = "on " + strSelected;
                    } else {
                        strSelected = "in " + strSelected;
                    }
                }
            }
        }
        return strSelected;
    }

    /**
     * Shows the sub-item name and, once it has a value, its calories as a whole number followed by
     * the unit in small text. The value must parse as a double, and the first OptionValue must
     * exist and hold numeric calorie and count strings, or parsing throws.
     */
    public View getDietSubItemView(CategoryItemName mSubCategoryItemName) {

        View convertView = layoutInflater.inflate(R.layout.diet_data_sub_item, null);

        TextView parameterTxt = (TextView) convertView.findViewById(R.id.parameterTxt);
        TextView parameterValue = (TextView) convertView.findViewById(R.id.parameter_value);

        parameterTxt.setText(mSubCategoryItemName.getItemName().trim());

        if (!TextUtils.isEmpty(mSubCategoryItemName.getValue())) {
            // The double result is cast to int, which drops the fraction: 2.5 servings at 150 per
            // 1 gives 375, and 1.5 at 99 per 2 gives 74.
            String calorie = String.valueOf((int) calculateCalories(Double.parseDouble(mSubCategoryItemName.getValue()), mSubCategoryItemName.getOptionValue().get(0)));
            String unit = mSubCategoryItemName.getUnit();
            if (!TextUtils.isEmpty(mSubCategoryItemName.getUnit())) {
                calorie = calorie + "<small>" + unit + "</small>";
            }
            parameterValue.setText(Html.fromHtml(calorie));

        }

        return convertView;
    }

    /**
     * Calories are value times calorie divided by count, so value 2, calorie "150" and count "1"
     * give 300.0. The division is on doubles, so a count of "0" yields infinity instead of
     * throwing.
     */
    private double calculateCalories(double value, CategoryItemName.OptionValue optionValue) {
        return ((value * Double.parseDouble(optionValue.getCalaorie()) / (Double.parseDouble(optionValue.getCount()))));
    }

    /**
     * Returns a row whose text, when tapped, opens AddMealActivity with the doctor id under
     * "SelectedDoctorsId" (boxed as Serializable) and the clinic id under "clinic_id".
     */
    public View getDietView(final Context context, final int doctorId, final int clinicId) {
        View dietView = layoutInflater.inflate(R.layout.diet_items, null);
        TextView tv_diet = (TextView) dietView.findViewById(R.id.tv_diet);

        tv_diet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("SelectedDoctorsId", doctorId);
                bundle.putInt("clinic_id", clinicId);
                Intent intent = new Intent(context, AddMealActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return dietView;
    }


    /**
     * Binds the item's sub-items to a ListViewMultiSelectionAdapter and handles taps. A row works
     * as a yes/no toggle when isOption is false or when its options are exactly "Yes" then "No":
     * option 0 is the selected state and option 1 the cleared state. Any other row opens a
     * sub-option dialog. The handler also enforces the exclusive "None" and "No Known" rows and
     * the "All" row, and reports follow-up questions through addAndRemoveNextQuestion.
     */
    public void getListViewMultiSelection(final ListView mListView, final CategoryItemName mCategoryItemName, String monitoring_language,
                                          final boolean isOption) {
        this.monitoring_language = monitoring_language;
        final ArrayList<CategoryItemName> mCategoryItemNameArr = mCategoryItemName.getSubitems();
        final ListViewMultiSelectionAdapter mNewGroupOptAdapter = new ListViewMultiSelectionAdapter(mCategoryItemNameArr, mCategoryItemName);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int i, long k) {
                CategoryItemName tempCategoryItemName1 = (CategoryItemName) a.getItemAtPosition(i);
                // Scroll position is saved on each tap so the list can return to it when rebuilt.
                checkListPosition = mListView.getFirstVisiblePosition();
                boolean isSingleSelection = false;
                boolean isAddOtherValid = false;
                // With isOption set, a row with no options does nothing. A row with options
                // "Yes","No" becomes a toggle; one with three options, or with two in another
                // order, goes to the dialog path.
                if (isOption) {
                    if (tempCategoryItemName1.getOptionValue() != null && tempCategoryItemName1.getOptionValue().size() != 0) {
                        if (tempCategoryItemName1.getOptionValue().size() == 2 &&
                                tempCategoryItemName1.getOptionValue().get(0).getDisplayLabel().equalsIgnoreCase("Yes")
                                && tempCategoryItemName1.getOptionValue().get(1).getDisplayLabel().equalsIgnoreCase("No")) {
                            isSingleSelection = true;
                        }
                    } else {
                        return;
                    }
                } else {
                    isSingleSelection = true;
                }

                // An unselected "other" row hands off to addOtherOptionFromView for text entry and
                // adds the first follow-up question found among its options. isAddOtherValid stays
                // false so the toggle path below does not also mark it "Yes"; the hook is left to
                // record the answer.
                if (!tempCategoryItemName1.isSelected() && StringUtils.isNotBlank(tempCategoryItemName1.getItemName()) &&
                        EMRcommonCodeUtils.checkForOtherOption(tempCategoryItemName1.getItemName())) {
                    // other option open
                    isAddOtherValid = false;
                    mNewGroupOptAdapter.listView = mListView;
                    addOtherOptionFromView(i, mNewGroupOptAdapter, mListView, null);

                    if (tempCategoryItemName1.getOptionValue() != null) {
                        for (CategoryItemName.OptionValue optName : tempCategoryItemName1.getOptionValue()) {
                            if (!TextUtils.isEmpty(optName.getNextQuestion())) {
                                addAndRemoveNextQuestion(optName.getNextQuestion(), true, mCategoryItemName.getQuestionId());
                                break;
                            }
                        }
                    }

                } else {
                    isAddOtherValid = true;
                }

                if (!isSingleSelection) {

                    // Tapping a selected multi-option row clears it, its value and all its option
                    // flags, removing follow-ups of options that were selected; the parent keeps
                    // its selected flag only if it has notes.
                    if (tempCategoryItemName1.isSelected()) {
                        if (StringUtils.isBlank(mCategoryItemName.getNotes())) {
                            mCategoryItemName.setSelected(false);
                        }
                        mCategoryItemName.setValue("");
                        tempCategoryItemName1.setSelected(false);
                        tempCategoryItemName1.setValue("");

                        for (CategoryItemName.OptionValue optName : tempCategoryItemName1.getOptionValue()) {
                            if (optName.isOptionSelected() && !TextUtils.isEmpty(optName.getNextQuestion())) {
                                addAndRemoveNextQuestion(optName.getNextQuestion(), false, mCategoryItemName.getQuestionId());
                            }
                            optName.setOptionSelected(false);
                        }

                        // If exactly one row remains selected afterwards, the follow-ups of its
                        // selected options whose id contains "-" are reported again through
                        // setCurrentQuestionResponseFromView.
                        ArrayList<Integer> selectedIndex = new ArrayList<>();
                        if (mCategoryItemName.getSubitems() != null && mCategoryItemName.getSubitems().size() > 0) {
                            for (int index = 0; index < mCategoryItemName.getSubitems().size(); index++) {
                                if (mCategoryItemName.getSubitems().get(index).isSelected()) {
                                    selectedIndex.add(index);
                                }
                            }
                        }

                        if (selectedIndex.size() == 1) {
                            for (CategoryItemName.OptionValue optName : mCategoryItemName.getSubitems().get(selectedIndex.get(0)).getOptionValue()) {
                                if (!TextUtils.isEmpty(optName.getNextQuestion()) && optName.isOptionSelected()) {
                                    if (optName.getNextQuestion().contains("-")) {
                                        setCurrentQuestionResponseFromView(optName.getNextQuestion());
                                    }
                                }
                            }
                        }


                        if (!TextUtils.isEmpty(tempCategoryItemName1.getItemName())
                                && tempCategoryItemName1.getItemName().equalsIgnoreCase("All")) {
                            // When "All" is turned off and every other row was selected, the
                            // others are cleared too; "All" itself, just cleared, is left out.
                            List<Boolean> selectionListBool = mCategoryItemNameArr.stream()
                                    .filter(e -> !e.getItemName().equalsIgnoreCase(tempCategoryItemName1.getItemName()))
                                    .map(e -> e.isSelected()).collect(Collectors.toList());
                            int index = selectionListBool.indexOf(false);
                            if (index == -1) {
                                for (CategoryItemName item_All : mCategoryItemNameArr) {
                                    if (!item_All.getItemName().equalsIgnoreCase(tempCategoryItemName1.getItemName())) {
                                        item_All.setSelected(false);
                                        item_All.setValue("");
                                        for (CategoryItemName.OptionValue optName : item_All.getOptionValue()) {
                                            if (optName.isOptionSelected() && !TextUtils.isEmpty(optName.getNextQuestion())) {
                                                addAndRemoveNextQuestion(optName.getNextQuestion(), false, mCategoryItemName.getQuestionId());
                                            }
                                            optName.setOptionSelected(false);
                                        }
                                    }
                                }
                            }
                        }
                        mNewGroupOptAdapter.notifyDataSetChanged();
                    } else {

                        // Tapping an unselected multi-option row first clears any selected "None"
                        // or "No Known" row, writing that row's option 1 data into it, since those
                        // rows cannot stand with a real answer.
                        for (CategoryItemName none_item : mCategoryItemNameArr) {
                            if ((none_item.getItemName().equalsIgnoreCase("None") || none_item.getItemName().contains("No Known")) && none_item.isSelected()) {
                                none_item.setSelected(false);
                                none_item.getOptionValue().get(1).setOptionSelected(false);
                                none_item.setAlertFlag(none_item.getOptionValue().get(1).isAlertFlag());
                                none_item.setInputValue(1);
                                none_item.setInputDisplayLabel(none_item.getOptionValue().get(1).getDisplayLabel());
                                none_item.setRegionalOptionLanguage(none_item.getOptionValue().get(1).getRegionalOptionLanguage());
                                none_item.setValue(none_item.getOptionValue().get(1).getDisplayLabel());
                                if (!TextUtils.isEmpty(none_item.getOptionValue().get(1).getNextQuestion())) {
                                    addAndRemoveNextQuestion(none_item.getOptionValue().get(1).getNextQuestion(), false, mCategoryItemName.getQuestionId());
                                }
                            }
                        }
                        // The flag stops a second dialog from stacking on one already open.
                        if (!subOptionPopupOpen) {
                            showDialogForSubOptionSelection(tempCategoryItemName1.getOptionValue(), mCategoryItemName, tempCategoryItemName1,
                                    mNewGroupOptAdapter, i, null, tempCategoryItemName1.isMultiselect(), false, false, null);
                        }
                    }
                } else {
                    // Toggle rows: picking a normal row clears any selected "None" or "No Known"
                    // row by giving it its option 1 state. Picking a "None" or "No Known" row
                    // clears every other row instead: rows whose option 1 is "No" take that state,
                    // and other rows lose their value and all option flags.
                    if (!tempCategoryItemName1.getItemName().equalsIgnoreCase("None") && !tempCategoryItemName1.getItemName().contains("No Known")) {
                        for (CategoryItemName none_item : mCategoryItemNameArr) {
                            if ((none_item.getItemName().equalsIgnoreCase("None") || none_item.getItemName().contains("No Known")) && none_item.isSelected()) {
                                none_item.setSelected(false);
                                none_item.getOptionValue().get(1).setOptionSelected(false);
                                none_item.setAlertFlag(none_item.getOptionValue().get(1).isAlertFlag());
                                none_item.setInputValue(1);
                                none_item.setInputDisplayLabel(none_item.getOptionValue().get(1).getDisplayLabel());
                                none_item.setRegionalOptionLanguage(none_item.getOptionValue().get(1).getRegionalOptionLanguage());
                                none_item.setValue(none_item.getOptionValue().get(1).getDisplayLabel());
                                if (!TextUtils.isEmpty(none_item.getOptionValue().get(1).getNextQuestion())) {
                                    addAndRemoveNextQuestion(none_item.getOptionValue().get(1).getNextQuestion(), false, mCategoryItemName.getQuestionId());
                                }
                            }
                        }
                    } else {
                        for (CategoryItemName yes_no_item : mCategoryItemNameArr) {
                            if (yes_no_item.getOptionValue().get(1).getDisplayLabel().equalsIgnoreCase("No")) {
                                if (!yes_no_item.getItemName().equalsIgnoreCase("None") && !yes_no_item.getItemName().contains("No Known")) {
                                    if (!TextUtils.isEmpty(yes_no_item.getOptionValue().get(1).getNextQuestion()) && yes_no_item.isSelected()) {
                                        addAndRemoveNextQuestion(yes_no_item.getOptionValue().get(1).getNextQuestion(), false, mCategoryItemName.getQuestionId());
                                    }
                                    yes_no_item.setSelected(false);
                                    yes_no_item.getOptionValue().get(1).setOptionSelected(false);
                                    yes_no_item.setAlertFlag(yes_no_item.getOptionValue().get(1).isAlertFlag());
                                    yes_no_item.setInputValue(1);
                                    yes_no_item.setInputDisplayLabel(yes_no_item.getOptionValue().get(1).getDisplayLabel());
                                    yes_no_item.setRegionalOptionLanguage(yes_no_item.getOptionValue().get(1).getRegionalOptionLanguage());
                                    yes_no_item.setValue(yes_no_item.getOptionValue().get(1).getDisplayLabel());
                                }
                            } else {
                                if (!TextUtils.isEmpty(yes_no_item.getOptionValue().get(1).getNextQuestion()) && yes_no_item.isSelected()) {
                                    addAndRemoveNextQuestion(yes_no_item.getOptionValue().get(1).getNextQuestion(), false, mCategoryItemName.getQuestionId());
                                }
                                yes_no_item.setSelected(false);
                                yes_no_item.setValue("");
                                for (CategoryItemName.OptionValue optName : yes_no_item.getOptionValue()) {
                                    optName.setOptionSelected(false);
                                }
                            }
                        }
                    }

                    // Tapping a selected toggle row sets it to the option 1 state, stores input
                    // value 1 and that label, and removes option 1's follow-up.
                    if (tempCategoryItemName1.isSelected()) {
                        tempCategoryItemName1.setSelected(false);
                        tempCategoryItemName1.getOptionValue().get(1).setOptionSelected(false);
                        tempCategoryItemName1.setAlertFlag(tempCategoryItemName1.getOptionValue().get(1).isAlertFlag());
                        tempCategoryItemName1.setInputValue(1);
                        tempCategoryItemName1.setInputDisplayLabel(tempCategoryItemName1.getOptionValue().get(1).getDisplayLabel());
                        tempCategoryItemName1.setRegionalOptionLanguage(tempCategoryItemName1.getOptionValue().get(1).getRegionalOptionLanguage());
                        tempCategoryItemName1.setValue(tempCategoryItemName1.getOptionValue().get(1).getDisplayLabel());
                        if (!TextUtils.isEmpty(tempCategoryItemName1.getOptionValue().get(1).getNextQuestion())) {
                            addAndRemoveNextQuestion(tempCategoryItemName1.getOptionValue().get(1).getNextQuestion(), false, mCategoryItemName.getQuestionId());
                        }
                        // When "All" is turned off and every other row was selected, all the
                        // others are turned off too. The "All" row itself is left out of the test
                        // because it has just been cleared.
                        if (!TextUtils.isEmpty(tempCategoryItemName1.getItemName())
                                && tempCategoryItemName1.getItemName().equalsIgnoreCase("All")) {
                            List<Boolean> selectionListBool = mCategoryItemNameArr.stream().map(e -> e.isSelected())
                                    .collect(Collectors.toList());
                            int index = selectionListBool.indexOf(false);
                            int indexOfAll = mCategoryItemNameArr.stream().map(e -> e.getItemName())
                                    .collect(Collectors.toList()).indexOf("All");
                            // The "All" item itself being unselected does not count
                            if (index == indexOfAll) {
                                index = -1;
                            }
                            if (index == -1) {
                                for (CategoryItemName item_All : mCategoryItemNameArr) {
                                    if (!item_All.getItemName().equalsIgnoreCase(tempCategoryItemName1.getItemName())) {
                                        item_All.setSelected(false);
                                        item_All.getOptionValue().get(1).setOptionSelected(false);
                                        item_All.setAlertFlag(item_All.getOptionValue().get(1).isAlertFlag());
                                        item_All.setInputValue(1);
                                        item_All.setInputDisplayLabel(item_All.getOptionValue().get(1).getDisplayLabel());
                                        item_All.setRegionalOptionLanguage(item_All.getOptionValue().get(1).getRegionalOptionLanguage());
                                        item_All.setValue(item_All.getOptionValue().get(1).getDisplayLabel());
                                        if (!TextUtils.isEmpty(item_All.getOptionValue().get(1).getNextQuestion())) {
                                            addAndRemoveNextQuestion(item_All.getOptionValue().get(1).getNextQuestion(), false, mCategoryItemName.getQuestionId());
                                        }
                                    }
                                }
                            }
                        } else {
                            // Turning off any normal row also turns off "All", since not every row
                            // is selected any more.
                            List<String> listAllItems = mCategoryItemNameArr.stream().map(e -> e.getItemName())
                                    .collect(Collectors.toList());

                            int indexIntiallAll = listAllItems.indexOf("All");
                            if (indexIntiallAll != -1) {
                                mCategoryItemNameArr.get(indexIntiallAll).setSelected(false);
                                mCategoryItemNameArr.get(indexIntiallAll).getOptionValue().get(0).setOptionSelected(false);
                                mCategoryItemNameArr.get(indexIntiallAll).setAlertFlag(tempCategoryItemName1.getOptionValue().get(1).isAlertFlag());
                                mCategoryItemNameArr.get(indexIntiallAll).setInputValue(1);
                                mCategoryItemNameArr.get(indexIntiallAll).setInputDisplayLabel(mCategoryItemNameArr.get(indexIntiallAll).getOptionValue().get(1).getDisplayLabel());
                                mCategoryItemNameArr.get(indexIntiallAll).setRegionalOptionLanguage(mCategoryItemNameArr.get(indexIntiallAll).getOptionValue().get(1).getRegionalOptionLanguage());
                                mCategoryItemNameArr.get(indexIntiallAll).setValue(mCategoryItemNameArr.get(indexIntiallAll).getOptionValue().get(1).getDisplayLabel());
                                if (!TextUtils.isEmpty(mCategoryItemNameArr.get(indexIntiallAll).getOptionValue().get(1).getNextQuestion())) {
                                    addAndRemoveNextQuestion(mCategoryItemNameArr.get(indexIntiallAll).getOptionValue().get(1).getNextQuestion(), false, mCategoryItemName.getQuestionId());
                                }

                            }
                        }
                        // The parent stays selected only while some row is selected or it has
                        // notes, and its value is cleared.
                        checkSubItemsSetSelected(mCategoryItemName);
                        mCategoryItemName.setValue("");
                    } else {

                        if (isAddOtherValid) {
                            // Turning a toggle row on stores option 0's alert flag, label,
                            // language and input value 0, reports option 0's follow-up, and copies
                            // the label into the parent's value.
                            mCategoryItemName.setSelected(true);
                            tempCategoryItemName1.setSelected(true);
                            tempCategoryItemName1.getOptionValue().get(0).setOptionSelected(true);
                            tempCategoryItemName1.setAlertFlag(tempCategoryItemName1.getOptionValue().get(0).isAlertFlag());
                            tempCategoryItemName1.setInputValue(0);
                            tempCategoryItemName1.setInputDisplayLabel(tempCategoryItemName1.getOptionValue().get(0).getDisplayLabel());
                            tempCategoryItemName1.setRegionalOptionLanguage(tempCategoryItemName1.getOptionValue().get(0).getRegionalOptionLanguage());
                            tempCategoryItemName1.setValue(tempCategoryItemName1.getOptionValue().get(0).getDisplayLabel());

                            setCurrentQuestionResponseFromView(tempCategoryItemName1.getOptionValue().get(0).getNextQuestion());
                            if (!TextUtils.isEmpty(tempCategoryItemName1.getOptionValue().get(0).getNextQuestion())) {
                                addAndRemoveNextQuestion(tempCategoryItemName1.getOptionValue().get(0).getNextQuestion(),
                                        true, mCategoryItemName.getQuestionId());
                            }
                            mCategoryItemName.setValue(tempCategoryItemName1.getOptionValue().get(0).getDisplayLabel());

                            // Turning "All" on also selects every row not yet selected and adds
                            // their follow-ups.
                            if (!TextUtils.isEmpty(tempCategoryItemName1.getItemName())
                                    && tempCategoryItemName1.getItemName().equalsIgnoreCase("All")) {
                                List<Boolean> selectionListBool = mCategoryItemNameArr.stream().map(e -> e.isSelected())
                                        .collect(Collectors.toList());
                                int index = selectionListBool.indexOf(false);
                                if (index > -1) {
                                    for (CategoryItemName item_All : mCategoryItemNameArr) {
                                        if (!item_All.getItemName().equalsIgnoreCase(tempCategoryItemName1.getItemName()) && !item_All.isSelected()) {
                                            item_All.setSelected(true);
                                            item_All.getOptionValue().get(0).setOptionSelected(true);
                                            item_All.setAlertFlag(item_All.getOptionValue().get(0).isAlertFlag());
                                            item_All.setInputValue(0);
                                            item_All.setInputDisplayLabel(item_All.getOptionValue().get(0).getDisplayLabel());
                                            item_All.setRegionalOptionLanguage(item_All.getOptionValue().get(0).getRegionalOptionLanguage());
                                            item_All.setValue(item_All.getOptionValue().get(0).getDisplayLabel());
                                            if (!TextUtils.isEmpty(item_All.getOptionValue().get(0).getNextQuestion())) {
                                                addAndRemoveNextQuestion(item_All.getOptionValue().get(0).getNextQuestion(), true, mCategoryItemName.getQuestionId());
                                            }
                                        }
                                    }
                                }

                            } else {

                                // "All" is selected automatically when it is the only row left
                                // unselected: with 5 rows and 4 selected after this tap, 5 − 4 =
                                // 1, so "All" is switched on too.
                                int sizeOfItems = mCategoryItemNameArr.size();
                                int sizeTrueItems = (int) mCategoryItemNameArr.stream().filter(e -> e.isSelected()).count();

                                List<String> listAllItems = mCategoryItemNameArr.stream().map(e -> e.getItemName())
                                        .collect(Collectors.toList());

                                int indexIntiallAll = listAllItems.indexOf("All");

                                if (indexIntiallAll != -1 && !mCategoryItemNameArr.get(indexIntiallAll).isSelected() &&
                                        sizeOfItems != sizeTrueItems && (sizeOfItems - sizeTrueItems) == 1) {

                                    mCategoryItemNameArr.get(indexIntiallAll).setSelected(true);
                                    mCategoryItemNameArr.get(indexIntiallAll).getOptionValue().get(0).setOptionSelected(true);
                                    mCategoryItemNameArr.get(indexIntiallAll).setAlertFlag(tempCategoryItemName1.getOptionValue().get(0).isAlertFlag());
                                    mCategoryItemNameArr.get(indexIntiallAll).setInputValue(0);
                                    mCategoryItemNameArr.get(indexIntiallAll).setInputDisplayLabel(tempCategoryItemName1.getOptionValue().get(0).getDisplayLabel());
                                    mCategoryItemNameArr.get(indexIntiallAll).setRegionalOptionLanguage(tempCategoryItemName1.getOptionValue().get(0).getRegionalOptionLanguage());
                                    mCategoryItemNameArr.get(indexIntiallAll).setValue(tempCategoryItemName1.getOptionValue().get(0).getDisplayLabel());
                                    if (!TextUtils.isEmpty(mCategoryItemNameArr.get(indexIntiallAll).getOptionValue().get(0).getNextQuestion())) {
                                        addAndRemoveNextQuestion(mCategoryItemNameArr.get(indexIntiallAll).getOptionValue().get(0).getNextQuestion(), true, mCategoryItemName.getQuestionId());
                                    }
                                }
                            }
                        }
                    }
                }

                // The parent is only marked selected here, never cleared; clearing is done by
                // checkSubItemsSetSelected in the turn-off path.
                mNewGroupOptAdapter.notifyDataSetChanged();

                List<Boolean> selectionListBool = mCategoryItemNameArr.stream().map(e -> e.isSelected())
                        .collect(Collectors.toList());
                int index = selectionListBool.indexOf(true);
                if (index != -1) {
                    mCategoryItemName.setSelected(true);
                }
                // The hook receives the tapped row position and the parent item after every change
                // so it can update the next button.
                changeNextButtonLevel(i, mCategoryItemName);

            }
        });
        mListView.setAdapter(mNewGroupOptAdapter);

        // Scroll is restored only when this list's own saved position is above zero.
        if (checkListPosition > 0) {
            mListView.setSelection(checkListPosition);
            mListView.smoothScrollToPosition(checkListPosition);
        }
    }

    /**
     * Row adapter for the multi-selection list. Each row shows the translated item name, its help
     * text, and a small summary of its current answer, and is styled by the item's selected flag.
     * listView must be set by the caller before a row's edit icon can reopen "other" entry.
     */
    public class ListViewMultiSelectionAdapter extends BaseAdapter {

        ArrayList<CategoryItemName> mCategoryItemNameArr;
        CategoryItemName mainCategoryItemName;
        public ListView listView;

        private LayoutInflater layoutInflater;

        /**
         * The sub-item list is held by reference, so changes made by the tap handler show on the
         * next notifyDataSetChanged.
         */
        public ListViewMultiSelectionAdapter(ArrayList<CategoryItemName> mCategoryItemNameArr, CategoryItemName mainCategoryItemName) {
            this.mCategoryItemNameArr = mCategoryItemNameArr;
            this.mainCategoryItemName = mainCategoryItemName;
            this.layoutInflater = (LayoutInflater) mContext.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mCategoryItemNameArr.size();
        }

        @Override
        public Object getItem(int i) {
            return mCategoryItemNameArr.get(i);
        }

        @Override
        public long getItemId(int id) {
            // Every row reports id 0; rows are told apart by position.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view is ignored, so no click
            // listener or drawable from an earlier bind stays on a row.
            View rowView = layoutInflater.inflate(R.layout.optionopt_list_item, null);
            TextView txt_display_label = (TextView) rowView.findViewById(R.id.txt_display_label);
            TextView txt_help_text = (TextView) rowView.findViewById(R.id.txt_help_text);
            txt_help_text.setVisibility(View.GONE);
            RadioButton radioOption = (RadioButton) rowView.findViewById(R.id.radioOption);
            RelativeLayout rl_parent = (RelativeLayout) rowView.findViewById(R.id.rl_parent);
            ImageView img_check_box = (ImageView) rowView.findViewById(R.id.img_check_box);

            img_check_box.setVisibility(View.VISIBLE);
            radioOption.setVisibility(View.INVISIBLE);
            txt_display_label.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            txt_display_label.setOnClickListener(null);
            txt_display_label.setClickable(false);

            String tempValue = "";
            CategoryItemName mCategoryItemName = mCategoryItemNameArr.get(position);
            String itemDispName = Helper.getItemOfLanguage(mCategoryItemName.getItemRegionalName(), monitoring_language, mCategoryItemName.getItemName());
            String helpText = mCategoryItemName.getHelpText();

            // The first call strips a "name#help" suffix from the model's own name and stores the
            // parts back, so "Pain#Since when" becomes name "Pain" with help "Since when"; a
            // second bind finds no "#" and changes nothing. The second call does the same split on
            // the translated name and fills the two TextViews.
            separateHelpTextAndItemName(mCategoryItemName.getItemName(), helpText, null, null, mCategoryItemName, null);
            separateHelpTextAndItemName(itemDispName, helpText, txt_help_text, txt_display_label, null, null);

            tempValue = itemDispName;
            // A summary is appended only for a real answer; blank values and bare "yes" or "no"
            // leave the name alone.
            if (StringUtils.isNotBlank(mCategoryItemName.getValue()) &&
                    !mCategoryItemName.getValue().equalsIgnoreCase("yes") && !mCategoryItemName.getValue().equalsIgnoreCase("no")) {
                String tempValue2 = "";
                // An "other" row shows the typed text and an edit icon; tapping the label reopens
                // text entry with a new adapter over the same lists.
                if (EMRcommonCodeUtils.checkForOtherOption(mCategoryItemName.getItemName())) {
                    tempValue2 = mCategoryItemName.getValue();
                    txt_display_label.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            mContext.getDrawable(R.drawable.edit_blue_new), null);
                    txt_display_label.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ListViewMultiSelectionAdapter tempNewGroupOptAdapter = new ListViewMultiSelectionAdapter(mCategoryItemNameArr, mainCategoryItemName);
                            addOtherOptionFromView(position, tempNewGroupOptAdapter, listView, null);
                        }
                    });
                } else {
                    // For a multi-select row the summary joins the translated labels of selected
                    // options with ", "; an "other" option adds its typed text instead of its
                    // label.
                    if (mCategoryItemName.isMultiselect()) {
                        StringBuilder allSelectedValue = new StringBuilder();
                        for (CategoryItemName.OptionValue obj : mCategoryItemName.getOptionValue()) {
                            if (obj.isOptionSelected()) {
                                if (StringUtils.isNotBlank(allSelectedValue.toString())) {
                                    allSelectedValue.append(", ");
                                }

                                if (EMRcommonCodeUtils.checkForOtherOption(obj.getDisplayLabel())) {
                                    allSelectedValue.append(obj.getValue());
                                    continue;
                                } else {
                                    allSelectedValue.append(Helper.getItemOfLanguage(obj.getRegionalOptionLanguage(), monitoring_language, obj.getDisplayLabel()));
                                }

                            }
                        }
                        tempValue2 = allSelectedValue.toString();
                    } else {
                        tempValue2 = Helper.getItemOfLanguage(mCategoryItemName.getRegionalOptionLanguage(), monitoring_language, mCategoryItemName.getValue());
                    }
                    if (StringUtils.isNotBlank(tempValue2)) {
                        // Only the text before the first "#" is shown, so "Mild#note" shows as
                        // "Mild".
                        if (tempValue2.contains("#")) {
                            String[] splittedArray = tempValue2.split("#");
                            if (splittedArray.length > 0) {
                                tempValue2 = splittedArray[0].trim();
                            }
                        }
                    }
                }

                // The summary goes through Html.fromHtml, so "<" is escaped to keep a value such
                // as "<5" from being read as a tag.
                if (tempValue2.contains("<")) {
                    tempValue2 = tempValue2.replaceAll("<", "&lt;");
                }
                tempValue += ": " + "<small>" + tempValue2 + "</small>";
            }


            // The two-argument Html.fromHtml exists only from API 24, which is the first level
            // above M.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                txt_display_label.setText(Html.fromHtml(tempValue, Html.FROM_HTML_MODE_LEGACY));
            } else {
                txt_display_label.setText(Html.fromHtml(tempValue));
            }

            if (mCategoryItemName.isSelected()) {
                rl_parent.setBackground(mContext.getResources().getDrawable(R.drawable.white_button_theme));
                txt_display_label.setTextColor(mContext.getResources().getColor(R.color.app_theme_color));
                txt_help_text.setTextColor(mContext.getResources().getColor(R.color.app_theme_color));
                img_check_box.setBackground(mContext.getResources().getDrawable(R.drawable.checked_blue));

            } else {
                rl_parent.setBackground(mContext.getResources().getDrawable(R.color.black));
                txt_display_label.setTextColor(mContext.getResources().getColor(R.color.white));
                txt_help_text.setTextColor(mContext.getResources().getColor(R.color.white));
                img_check_box.setBackground(mContext.getResources().getDrawable(R.drawable.un_check));
            }

            // A text colour given on the item overrides the selection colour; Color.parseColor
            // throws IllegalArgumentException on text it cannot read.
            if (!TextUtils.isEmpty(mCategoryItemName.getTextColor())) {
                txt_display_label.setTextColor(Color.parseColor(mCategoryItemName.getTextColor()));
            }

            return rowView;
        }


    }

    /**
     * Shows a bottom dialog listing subItemList through a GroupOptAdapter and applies taps. With
     * tempCategoryItemName1 set, the answer goes to that sub-item through setSubItemSelectedItem;
     * with it null, it goes to tempOption through setOptionValueSelectedItem. isOS switches the
     * flags to optionSelected1 and value1. isMultiSelect shows the OK bar and keeps the dialog
     * open after each tap. listDataAdapter is refreshed after changes, and refreshParentAdapter
     * runs on dismiss when it is null.
     */
    private void showDialogForSubOptionSelection(ArrayList<CategoryItemName.OptionValue> subItemList, CategoryItemName mainCategoryItemName,
                                                 CategoryItemName tempCategoryItemName1, BaseAdapter listDataAdapter,
                                                 int pos, TextView subItemValue, boolean isMultiSelect,
                                                 boolean isCardDSubItem, boolean isOS, CategoryItemName.OptionValue tempOption) {

        System.out.println("bottomSheetOpen======================");

        // Set before the dialog is built so the adapter's first draw already uses the dialog
        // colours; the dismiss listener resets it.
        subOptionPopupOpen = true;


        final Dialog referredDocDetailDialog = new Dialog(mContext);

        referredDocDetailDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        referredDocDetailDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        referredDocDetailDialog.getWindow().setGravity(Gravity.BOTTOM);
        referredDocDetailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        referredDocDetailDialog.setContentView(R.layout.referred_doc_attributes);
        referredDocDetailDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        ListView lv_attribute = referredDocDetailDialog.findViewById(R.id.lv_attribute);

        TextView tv_Cancel = referredDocDetailDialog.findViewById(R.id.tv_cancel);
        LinearLayout lv_parent = referredDocDetailDialog.findViewById(R.id.lv_parent);
        LinearLayout bottomContainer = referredDocDetailDialog.findViewById(R.id.llBottomContainer);
        TextView textOk = referredDocDetailDialog.findViewById(R.id.textOk);

        // Cancel is always hidden; single-select dialogs close themselves after a tap, so only
        // multi-select shows the OK bar.
        tv_Cancel.setVisibility(View.GONE);

        // pos is passed as the parent index so "other" entry can tell which parent row the option
        // belongs to.
        GroupOptAdapter optionListViewAdapter = new GroupOptAdapter(mContext, subItemList, isMultiSelect, isOS, pos);

        lv_attribute.setAdapter(optionListViewAdapter);

        if (isMultiSelect) {
            bottomContainer.setVisibility(View.VISIBLE);
        } else {
            bottomContainer.setVisibility(View.GONE);
        }

        lv_attribute.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0,
                                    View arg1, int arg2, long arg3) {

                boolean isAddedOtherOption = false;
                boolean isOtherOptionOpened = false;

                // A tap counts as opening "other" only when that option is not already selected,
                // so tapping a filled "other" option toggles it off instead.
                if (!subItemList.get(arg2).isOptionSelected() &&
                        StringUtils.isNotBlank(subItemList.get(arg2).getDisplayLabel()) &&
                        EMRcommonCodeUtils.checkForOtherOption(subItemList.get(arg2).getDisplayLabel())) {
                    isAddedOtherOption = true;
                }

                // In isOS mode only optionSelected1 is toggled, and single-select clears the
                // others by label. No follow-up questions are added or removed in this mode.
                if (isOS) {
                    subItemList.get(arg2).setOptionSelected1(!subItemList.get(arg2).isOptionSelected1());
                    if (!isMultiSelect) {
                        for (CategoryItemName.OptionValue optionName : subItemList) {
                            if (!optionName.getDisplayLabel().
                                    equalsIgnoreCase(subItemList.get(arg2).getDisplayLabel())) {
                                optionName.setOptionSelected1(false);
                            }
                        }
                    }
                } else {
                    // An "other" tap hands text entry to the subclass with this dialog's list and
                    // parent index, and the dialog closes; isOtherOptionOpened then skips the
                    // selection step below.
                    if (isAddedOtherOption) {

                        // other option opens
                        optionListViewAdapter.listView = lv_attribute;
                        addOtherOptionFromView(arg2, optionListViewAdapter, lv_attribute, pos);
                        referredDocDetailDialog.dismiss();
                    } else {

                        String queid = mainCategoryItemName.getQuestionId();

                        // The toggled option's follow-up is used if it has one, otherwise the
                        // sub-item's, otherwise the main item's, and it is added or removed to
                        // match the new state.
                        subItemList.get(arg2).setOptionSelected(!subItemList.get(arg2).isOptionSelected());
                        if (!TextUtils.isEmpty(subItemList.get(arg2).getNextQuestion())) {
                            addAndRemoveNextQuestion(subItemList.get(arg2).getNextQuestion(), subItemList.get(arg2).isOptionSelected(), queid);
                        } else if (tempCategoryItemName1 != null && !TextUtils.isEmpty(tempCategoryItemName1.getNextQuestion())) {
                            addAndRemoveNextQuestion(tempCategoryItemName1.getNextQuestion(), subItemList.get(arg2).isOptionSelected(), queid);
                        } else if (!TextUtils.isEmpty(mainCategoryItemName.getNextQuestion())) {
                            addAndRemoveNextQuestion(mainCategoryItemName.getNextQuestion(), subItemList.get(arg2).isOptionSelected(), queid);
                        }

                        // Single-select clears every other option with a different label. Their
                        // follow-up is removed only when it differs from the tapped option's, so a
                        // follow-up shared by both is kept.
                        if (!isMultiSelect) {
                            for (CategoryItemName.OptionValue optionName : subItemList) {
                                if (!optionName.getDisplayLabel().
                                        equalsIgnoreCase(subItemList.get(arg2).getDisplayLabel())) {
                                    System.out.println(optionName.getDisplayLabel() + "-----" + optionName.getNextQuestion() + "------" + optionName.isOptionSelected());
                                    if (optionName.isOptionSelected()) {
                                        optionName.setOptionSelected(false);
                                        if (!optionName.getNextQuestion().equalsIgnoreCase(subItemList.get(arg2).getNextQuestion())) {
                                            addAndRemoveNextQuestion(optionName.getNextQuestion(), false, queid);
                                        }
                                    }
                                }
                            }
                        } else if (isMultiSelect) {

                            // In multi-select, turning on a label that contains "None" or "No
                            // Known" clears every other option, because those answers exclude the
                            // rest.
                            if (subItemList.get(arg2).isOptionSelected() &&
                                    (subItemList.get(arg2).getDisplayLabel().contains("None") || subItemList.get(arg2).getDisplayLabel().contains("No Known"))) {
                                for (CategoryItemName.OptionValue optionName : subItemList) {
                                    if (!optionName.getDisplayLabel().
                                            equalsIgnoreCase(subItemList.get(arg2).getDisplayLabel())) {
                                        System.out.println(optionName.getDisplayLabel() + "-----" + optionName.getNextQuestion() + "------" + optionName.isOptionSelected());
                                        optionName.setOptionSelected(false);
                                        if (!optionName.getNextQuestion().equalsIgnoreCase(subItemList.get(arg2).getNextQuestion())) {
                                            addAndRemoveNextQuestion(optionName.getNextQuestion(), false, queid);
                                        }
                                    }
                                }
                            } else {

                                // Any other tap clears an option labelled exactly "None", or if
                                // there is none, one labelled exactly "No Known"; only one of the
                                // two is handled.
                                List<String> listAllItems = subItemList.stream().map(e -> e.getDisplayLabel())
                                        .collect(Collectors.toList());

                                int indexNonw = listAllItems.indexOf("None");

                                int indexNoKnown = listAllItems.indexOf("No Known");

                                if (indexNonw != -1) {
                                    if (subItemList.get(indexNonw).isOptionSelected()) {
                                        subItemList.get(indexNonw).setOptionSelected(false);
                                        if (!subItemList.get(indexNonw).getNextQuestion().equalsIgnoreCase(subItemList.get(arg2).getNextQuestion())) {
                                            addAndRemoveNextQuestion(subItemList.get(indexNonw).getNextQuestion(), false, queid);
                                        }
                                    }
                                } else if (indexNoKnown != -1) {
                                    if (subItemList.get(indexNoKnown).isOptionSelected()) {
                                        subItemList.get(indexNoKnown).setOptionSelected(false);
                                        if (!subItemList.get(indexNoKnown).getNextQuestion().equalsIgnoreCase(subItemList.get(arg2).getNextQuestion())) {
                                            addAndRemoveNextQuestion(subItemList.get(indexNoKnown).getNextQuestion(), false, queid);
                                        }
                                    }
                                }

                            }
                        }
                    }
                    isOtherOptionOpened = isAddedOtherOption;
                }

                // After a normal toggle, a newly selected option marks the sub-item selected and
                // tints the OK button. Until that happens in this dialog, OK has no click listener
                // set here.
                if (!isOtherOptionOpened) {
                    if (tempCategoryItemName1 != null) {
                        if ((isOS && subItemList.get(arg2).isOptionSelected1()) ||
                                (!isOS && subItemList.get(arg2).isOptionSelected())) {
                            tempCategoryItemName1.setSelected(true);
                            textOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    referredDocDetailDialog.dismiss();
                                }
                            });
                            textOk.setBackgroundColor(mContext.getResources().getColor(R.color.fluorescent_sea_green));
                        }
                        setSubItemSelectedItem(subItemList, mainCategoryItemName,
                                tempCategoryItemName1, listDataAdapter, arg2, subItemValue,
                                isMultiSelect, isCardDSubItem, isOS, optionListViewAdapter);
                    } else {
                        setOptionValueSelectedItem(subItemList, mainCategoryItemName,
                                tempOption, listDataAdapter, arg2,
                                isMultiSelect, optionListViewAdapter);
                    }
                    // Single-select dialogs close after each tap; multi-select ones wait for OK or
                    // a touch outside.
                    if (!isMultiSelect) {
                        referredDocDetailDialog.dismiss();
                    }
                }

            }

        });

        // A touch on the outer layout closes the dialog; returning false lets the touch continue
        // to the list.
        lv_parent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                referredDocDetailDialog.dismiss();
                return false;
            }
        });

        referredDocDetailDialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Card rows pass no adapter, so the subclass redraws through
                        // refreshParentAdapter once the dialog closes.
                        subOptionPopupOpen = false;
                        if (listDataAdapter == null) {
                            refreshParentAdapter();
                        }
                        System.out.println("dismissed called::" + subOptionPopupOpen);
                    }
                });

        referredDocDetailDialog.show();
    }

    /**
     * Applies a dialog tap to optionValue, the parent option that owns the sub-options in list,
     * and to the main item. Selecting copies alert flag and regional language up and reports the
     * follow-up. Clearing empties the owner, unless a multi-select sibling is still selected. For
     * multi-select the owner's value is always rebuilt from all selected sub-options.
     */
    private void setOptionValueSelectedItem(ArrayList<CategoryItemName.OptionValue> list, CategoryItemName mainCategoryItemName,
                                            CategoryItemName.OptionValue optionValue, BaseAdapter listDataAdapter, int arg2, boolean isMultiSelect, BaseAdapter optionListViewAdapter) {

        boolean isAnyITemSelected = false;
        String selectedValue = "";

        if (list.get(arg2).isOptionSelected()) {

            optionValue.setOptionSelected(true);
            mainCategoryItemName.setSelected(true);
            optionValue.setAlertFlag(list.get(arg2).isAlertFlag());
            optionValue.setSelectedRegionalOptionLanguage((list.get(arg2).getRegionalOptionLanguage()));
            setCurrentQuestionResponseFromView(list.get(arg2).getNextQuestion());

            // Single-select stores the tapped label as the answer; multi-select builds its value
            // below instead.
            if (!isMultiSelect) {
                optionValue.setValue((list.get(arg2).getDisplayLabel()));
                mainCategoryItemName.setValue(optionValue.getValue());
            }

            // Other options of the main item are cleared so only the owning option stays selected.
            for (int index = 0; index < mainCategoryItemName.getOptionValue().size(); index++) {
                if (mainCategoryItemName.getOptionValue().get(index).getDisplayLabel() !=
                        optionValue.getDisplayLabel()) {
                    mainCategoryItemName.getOptionValue().get(index).setOptionSelected(false);
                }
            }
            optionListViewAdapter.notifyDataSetChanged();
            if (listDataAdapter != null) {
                listDataAdapter.notifyDataSetChanged();
            }

        } else {

            // In multi-select the owner is cleared only when no sub-option is still selected;
            // single-select always clears it.
            if (isMultiSelect) {
                for (CategoryItemName.OptionValue obj : list) {
                    if (obj.isOptionSelected()) {
                        isAnyITemSelected = true;
                        break;
                    }
                }
            }

            if (!isAnyITemSelected) {
                optionValue.setOptionSelected(false);
                // Notes keep the main item answered even with no option chosen.
                if (StringUtils.isBlank(mainCategoryItemName.getNotes())) {
                    mainCategoryItemName.setSelected(false);
                }
                optionValue.setAlertFlag(false);
                optionValue.setSelectedRegionalOptionLanguage(new JsonObject());
                optionValue.setValue("");
                mainCategoryItemName.setValue("");
            }
            optionListViewAdapter.notifyDataSetChanged();
            if (listDataAdapter != null) {
                listDataAdapter.notifyDataSetChanged();
            }
        }

        // The joined value uses untranslated labels, with typed text for "other" options: "A" plus
        // an "other" holding "X" gives "A, X".
        if (isMultiSelect) {
            StringBuilder allSelectedValue = new StringBuilder();
            for (CategoryItemName.OptionValue obj : list) {
                if (obj.isOptionSelected()) {
                    selectedValue = obj.getDisplayLabel();

                    if (StringUtils.isNotBlank(allSelectedValue.toString())) {
                        allSelectedValue.append(", ");
                    }

                    if (EMRcommonCodeUtils.checkForOtherOption(selectedValue)) {
                        allSelectedValue.append(obj.getValue());
                        continue;
                    } else {
                        allSelectedValue.append(selectedValue);
                    }
                }
            }
            optionValue.setValue(allSelectedValue.toString());
            mainCategoryItemName.setValue(optionValue.getValue());
        }
    }

    /**
     * Applies a dialog tap to the sub-item tempCategoryItemName1 and the main item. It stores the
     * tapped index as input value, its label, alert flag and language, writes value, or value1
     * when isOS, and updates the TextView subItemValue that shows the answer. Clearing resets the
     * sub-item and lets checkSubItemsSetSelected decide the main item's flag.
     */
    private void setSubItemSelectedItem(ArrayList<CategoryItemName.OptionValue> list, CategoryItemName mainCategoryItemName,
                                        CategoryItemName tempCategoryItemName1, BaseAdapter listDataAdapter, int arg2,
                                        TextView subItemValue, boolean isMultiSelect, boolean isCardDSubItem, boolean isOS, BaseAdapter optionListViewAdapter) {

        boolean isAnyITemSelected = false;
        String selectedValue = "";

        if ((isOS && list.get(arg2).isOptionSelected1()) ||
                (!isOS && list.get(arg2).isOptionSelected())) {
            tempCategoryItemName1.setSelected(true);
            mainCategoryItemName.setSelected(true);
            tempCategoryItemName1.setAlertFlag(list.get(arg2).isAlertFlag());
            // The tapped index is stored as a float, so picking the third option stores 2.0.
            tempCategoryItemName1.setInputValue(Float.parseFloat(String.valueOf(arg2)));
            tempCategoryItemName1.setInputDisplayLabel(list.get(arg2).getDisplayLabel());
            tempCategoryItemName1.setRegionalOptionLanguage((list.get(arg2).getRegionalOptionLanguage()));
            setCurrentQuestionResponseFromView(list.get(arg2).getNextQuestion());

            // Single-select writes the label both to the TextView and to the model; the isOS
            // column uses value1 so the other column stays untouched.
            if (!isMultiSelect) {
                if (subItemValue != null) {
                    subItemValue.setText((list.get(arg2).getDisplayLabel()));
                }

                if (isOS) {
                    tempCategoryItemName1.setValue1(list.get(arg2).getDisplayLabel());
                    mainCategoryItemName.setValue1(tempCategoryItemName1.getValue1());
                } else {
                    tempCategoryItemName1.setValue(list.get(arg2).getDisplayLabel());
                    mainCategoryItemName.setValue(tempCategoryItemName1.getValue());
                }
            }
            optionListViewAdapter.notifyDataSetChanged();
            if (listDataAdapter != null) {
                listDataAdapter.notifyDataSetChanged();
            }
        } else {
            // In multi-select the sub-item stays answered while any option is still selected.
            if (isMultiSelect) {
                for (CategoryItemName.OptionValue obj : list) {
                    if (obj.isOptionSelected()) {
                        isAnyITemSelected = true;
                        break;
                    }
                }
            }

            if (!isAnyITemSelected) {
                tempCategoryItemName1.setSelected(false);
                checkSubItemsSetSelected(mainCategoryItemName);
                tempCategoryItemName1.setAlertFlag(false);
                // Input value -1 marks a cleared sub-item.
                tempCategoryItemName1.setInputValue(-1);
                tempCategoryItemName1.setInputDisplayLabel("");
                tempCategoryItemName1.setRegionalOptionLanguage(list.get(arg2).getRegionalOptionLanguage());

                if (subItemValue != null) {
                    subItemValue.setText("");
                }

                // Card rows with two columns clear only the column that was being edited; other
                // callers always clear value.
                if (isCardDSubItem) {
                    if (isOS) {
                        tempCategoryItemName1.setValue1("");
                        mainCategoryItemName.setValue1("");
                    } else {
                        tempCategoryItemName1.setValue("");
                        mainCategoryItemName.setValue("");
                    }
                } else {
                    tempCategoryItemName1.setValue("");
                    mainCategoryItemName.setValue("");
                }
            }
            optionListViewAdapter.notifyDataSetChanged();
            if (listDataAdapter != null) {
                listDataAdapter.notifyDataSetChanged();
            }
        }

        // Two joined strings are built: the untranslated one is stored in the model and the
        // translated one is shown on screen. Labels A and B give "A, B"; an "other" option adds
        // its typed text to both.
        if (isMultiSelect) {
            StringBuilder allSelectedValue = new StringBuilder();
            StringBuilder allSelectedValue2 = new StringBuilder();
            for (CategoryItemName.OptionValue obj : list) {
                if (obj.isOptionSelected()) {
                    selectedValue = obj.getDisplayLabel();
                    if (StringUtils.isNotBlank(allSelectedValue.toString())) {
                        allSelectedValue.append(", ");
                        allSelectedValue2.append(", ");
                    }

                    if (EMRcommonCodeUtils.checkForOtherOption(selectedValue)) {
                        allSelectedValue2.append(obj.getValue());
                        allSelectedValue.append(obj.getValue());
                    } else {
                        allSelectedValue2.append(Helper.getItemOfLanguage(obj.getRegionalOptionLanguage(), monitoring_language, selectedValue));
                        allSelectedValue.append(selectedValue);
                    }
                }
            }
            if (subItemValue != null) {
                subItemValue.setText(allSelectedValue2.toString());
            }

            if (isOS) {
                tempCategoryItemName1.setValue1(allSelectedValue.toString());
                mainCategoryItemName.setValue1(tempCategoryItemName1.getValue1());
            } else {
                tempCategoryItemName1.setValue(allSelectedValue.toString());
                tempCategoryItemName1.setInputDisplayLabel(allSelectedValue.toString());
                mainCategoryItemName.setValue(tempCategoryItemName1.getValue());
            }
        }

    }

    /**
     * Splits "name#help" into a name and help text when there are exactly two parts; "a#b#c" stays
     * whole and the passed help text is used. The clean name and any help are written into the
     * model or option, whichever is not null, and into any TextViews given. Help text, when
     * present, also replaces the passed one.
     */
    private void separateHelpTextAndItemName(String itemDispName, String helpText, TextView txt_help_text, TextView txt_display_label, CategoryItemName mainCategoryItemName, CategoryItemName.OptionValue optName) {
        if (itemDispName.contains("#")) {
            String[] splittedArray = itemDispName.split("#");
            if (splittedArray.length == 2) {
                itemDispName = splittedArray[0].trim();
                helpText = splittedArray[1].trim();
            }
        }

        // An empty help text hides the help view, so rows without help take no space.
        if (!TextUtils.isEmpty(helpText)) {
            if (mainCategoryItemName != null) {
                mainCategoryItemName.setHelpText(helpText);
            } else if (optName != null) {
                optName.setHelpText(helpText);
            }
            if (txt_help_text != null) {
                txt_help_text.setVisibility(View.VISIBLE);
                txt_help_text.setText(helpText);
            }
        } else {
            if (txt_help_text != null) {
                txt_help_text.setVisibility(View.GONE);
            }
        }
        if (txt_display_label != null) {
            txt_display_label.setText(itemDispName);
        }
        if (mainCategoryItemName != null) {
            mainCategoryItemName.setItemName(itemDispName);
        } else if (optName != null) {
            optName.setDisplayLabel(itemDispName);
        }
    }

    /**
     * Makes the main item selected exactly when some sub-item is selected. An item with notes
     * keeps its flag unchanged, since notes alone count as an answer. The sub-item list must not
     * be null.
     */
    private void checkSubItemsSetSelected(CategoryItemName mainCategoryItemName) {
        if (StringUtils.isBlank(mainCategoryItemName.getNotes())) {
            boolean isSelected = mainCategoryItemName.getSubitems().stream().anyMatch(categoryItemName -> categoryItemName.isSelected());
            mainCategoryItemName.setSelected(isSelected);
        }
    }

    /**
     * Called with flag true when an option carrying follow-up qId becomes selected and false when
     * it is cleared; questionId is the current question's id.
     */
    public abstract void addAndRemoveNextQuestion(String qId, boolean flag, String questionId);

    /**
     * Called with the follow-up id of the answer just given, or with the parent's own follow-up
     * after an answer is cleared.
     */
    public abstract void setCurrentQuestionResponseFromView(String qId);

    /**
     * Called when a sub-option dialog closes and no list adapter was given to refresh.
     */
    public abstract void refreshParentAdapter();

    /**
     * Binds the sub-items to a UIControlSelectorAdapter; clicks are handled by each pill, so no
     * item listener is set.
     */
    public void getHorizontalListView(ListView mListView, CategoryItemName mCategoryItemName, String monitoring_language) {
        this.monitoring_language = monitoring_language;
        final ArrayList<CategoryItemName> mCategoryItemNameArr = mCategoryItemName.getSubitems();
        final UIControlSelectorAdapter mNewGroupOptAdapter = new UIControlSelectorAdapter(mContext, mCategoryItemNameArr, mCategoryItemName);
        mListView.setAdapter(mNewGroupOptAdapter);
    }

    /**
     * Draws each sub-item as a title and its options as pills, two per row, with at most one
     * option selected per sub-item. A pill tap updates the sub-item, the main item and the
     * follow-ups, then repaints only that row's pills.
     */
    private class UIControlSelectorAdapter extends ArrayAdapter<CategoryItemName> {

        ArrayList<CategoryItemName> mData = new ArrayList<CategoryItemName>();
        Context groupContext;
        private LayoutInflater mInflater;
        CategoryItemName maincategoryItemName;


        public UIControlSelectorAdapter(Context context,
                                        ArrayList<CategoryItemName> data, CategoryItemName maincategoryItemName) {

            // The list is passed to ArrayAdapter and also kept as mData; both refer to the same
            // sub-item list.
            super(context, 0, data);
            this.groupContext = context;
            this.mData = data;
            this.maincategoryItemName = maincategoryItemName;
            mInflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on each call, so item_layout starts empty and pills are never
            // added twice.
            convertView = mInflater.inflate(R.layout.card_d_selector_item, parent, false);
            TextView txt_disease = convertView.findViewById(R.id.txt_disease);
            LinearLayout item_layout = convertView.findViewById(R.id.item_layout);

            final CategoryItemName mCategoryItemName = mData.get(position);

            // The option list is copied so the pill ids index into a stable list for this row.
            ArrayList<CategoryItemName.OptionValue> tempOptionList = new ArrayList<>();
            tempOptionList.addAll(mCategoryItemName.getOptionValue());
            final int size = tempOptionList.size();

            // Rows are the option count divided by two, rounded up: 5 options give 2 + 1 = 3 rows.
            int columns2 = tempOptionList.size() / 2;
            int rowsToAdd = tempOptionList.size() % 2 != 0 ? columns2 + 1 : columns2;

            int sizeLodedCopy = 0;

            // Two options per row
            for (int i = 0; i < rowsToAdd; i++) {
                LinearLayout newRow = new LinearLayout(mContext);
                newRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                newRow.setOrientation(LinearLayout.HORIZONTAL);

                if (sizeLodedCopy < size) { // checks size

                    final CategoryItemName.OptionValue optionValue1 = tempOptionList.get(sizeLodedCopy);

                    final TextView textView2 = new TextView(mContext);
                    TextViewCompat.setTextAppearance(textView2, android.R.style.TextAppearance_Medium);
                    if (optionValue1.isOptionSelected()) {
                        textView2.setBackground(groupContext.getResources().getDrawable(R.drawable.groupopt_green_oval));
                        textView2.setTextColor(groupContext.getResources().getColor(R.color.app_theme_color));
                    } else {
                        textView2.setBackground(mContext.getResources().getDrawable(R.drawable.groupopt_gray_oval));
                        textView2.setTextColor(mContext.getResources().getColor(android.R.color.white));
                    }
                    textView2.setText(Helper.getItemOfLanguage(optionValue1.getRegionalOptionLanguage(), monitoring_language, optionValue1.getDisplayLabel()));

                    // Each pill's id is its one-based option index in this sub-item, so the click
                    // handler reads option getId() − 1 and setSelectionInCardDItems finds the pill
                    // again. Ids are only unique inside one row.
                    sizeLodedCopy++;
                    textView2.setId(sizeLodedCopy);
                    LinearLayout.LayoutParams params;
                    // When the count is odd, the last pill lands alone in the left cell and wraps
                    // its content; all others use weight 1 and share the row equally, so 3 options
                    // give two halves and then one pill.
                    if (sizeLodedCopy == size) {
                        params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                    } else {
                        params = new LinearLayout.LayoutParams(0,
                                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    }
                    // setMargins takes pixels, so the 10 is not scaled with screen density.
                    params.setMargins(10, 10, 10, 10);
                    textView2.setLayoutParams(params);
                    textView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Picking an unselected pill clears any selected pill in the sub-item
                            // and removes its follow-up, then selects this one, adds its
                            // follow-up, and copies label, alert flag, index and language into the
                            // sub-item.
                            if (!tempOptionList.get(textView2.getId() - 1).isOptionSelected()) {
                                for (CategoryItemName.OptionValue optName : tempOptionList) {
                                    if (optName.isOptionSelected()) {
                                        optName.setOptionSelected(false);
                                        if (!TextUtils.isEmpty(optName.getNextQuestion())) {
                                            addAndRemoveNextQuestion(optName.getNextQuestion(), false, maincategoryItemName.getQuestionId());
                                        }
                                    }
                                }
                                tempOptionList.get(textView2.getId() - 1).setOptionSelected(true);
                                if (!TextUtils.isEmpty(tempOptionList.get(textView2.getId() - 1).getNextQuestion())) {
                                    addAndRemoveNextQuestion(tempOptionList.get(textView2.getId() - 1).getNextQuestion(), true, maincategoryItemName.getQuestionId());
                                }
                                mCategoryItemName.setSelected(true);
                                mCategoryItemName.setAlertFlag(tempOptionList.get(textView2.getId() - 1).isAlertFlag());
                                mCategoryItemName.setValue(tempOptionList.get(textView2.getId() - 1).getDisplayLabel());
                                mCategoryItemName.setInputValue(textView2.getId() - 1);
                                mCategoryItemName.setInputDisplayLabel(tempOptionList.get(textView2.getId() - 1).getDisplayLabel());
                                mCategoryItemName.setRegionalOptionLanguage(tempOptionList.get(textView2.getId() - 1).getRegionalOptionLanguage());
                            } else {
                                // Tapping the selected pill clears every option and resets the
                                // sub-item to unselected with input value 0 and no language.
                                for (CategoryItemName.OptionValue optName : tempOptionList) {
                                    if (optName.isOptionSelected()) {
                                        optName.setOptionSelected(false);
                                        if (!TextUtils.isEmpty(optName.getNextQuestion())) {
                                            addAndRemoveNextQuestion(optName.getNextQuestion(), false, maincategoryItemName.getQuestionId());
                                        }
                                    }
                                }
                                tempOptionList.get(textView2.getId() - 1).setOptionSelected(false);
                                if (!TextUtils.isEmpty(tempOptionList.get(textView2.getId() - 1).getNextQuestion())) {
                                    addAndRemoveNextQuestion(tempOptionList.get(textView2.getId() - 1).getNextQuestion(), false, maincategoryItemName.getQuestionId());
                                }
                                mCategoryItemName.setSelected(false);
                                mCategoryItemName.setAlertFlag(false);
                                mCategoryItemName.setValue("");
                                mCategoryItemName.setInputValue(0);
                                mCategoryItemName.setInputDisplayLabel("");
                                mCategoryItemName.setRegionalOptionLanguage(null);
                            }

                            // While any sub-item is selected, the main value takes the tapped
                            // pill's label, even when that pill was just cleared and the remaining
                            // answer is in another sub-item.
                            if (checkSelectionMainCategoryItem(mData)) {
                                maincategoryItemName.setValue(tempOptionList.get(textView2.getId() - 1).getDisplayLabel());
                            } else {
                                maincategoryItemName.setValue("");
                            }

                            // Notes keep the main item selected whatever the pills say.
                            if (StringUtils.isBlank(maincategoryItemName.getNotes())) {
                                maincategoryItemName.setSelected(checkSelectionMainCategoryItem(mData));
                            }

                            Log.e("Checked: ", mCategoryItemName.getItemName() + " : " + mCategoryItemName.getValue());
                            // Only this row's pills are recoloured, so the list is not rebound.
                            setSelectionInCardDItems(item_layout, textView2.getId(), mCategoryItemName.isSelected());
                            changeNextButtonLevel(position, maincategoryItemName);

                        }
                    });
                    newRow.addView(textView2);

                }

                // The right cell is built like the left one but always uses weight 1, since a
                // right pill always shares its row.
                if (sizeLodedCopy < size) {
                    final CategoryItemName.OptionValue optionValue2 = tempOptionList.get(sizeLodedCopy);

                    final TextView textView3 = new TextView(mContext);
                    TextViewCompat.setTextAppearance(textView3, android.R.style.TextAppearance_Medium);
                    if (optionValue2.isOptionSelected()) {
                        textView3.setBackground(groupContext.getResources().getDrawable(R.drawable.groupopt_green_oval));
                        textView3.setTextColor(groupContext.getResources().getColor(R.color.app_theme_color));
                    } else {
                        textView3.setBackground(mContext.getResources().getDrawable(R.drawable.groupopt_gray_oval));
                        textView3.setTextColor(mContext.getResources().getColor(android.R.color.white));
                    }
                    textView3.setText(Helper.getItemOfLanguage(optionValue2.getRegionalOptionLanguage(), monitoring_language, optionValue2.getDisplayLabel()));

                    sizeLodedCopy++;
                    textView3.setId(sizeLodedCopy);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1);

                    params.setMargins(10, 10, 10, 10);
                    textView3.setLayoutParams(params);
                    textView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (!tempOptionList.get(textView3.getId() - 1).isOptionSelected()) {
                                for (CategoryItemName.OptionValue optName : tempOptionList) {
                                    if (optName.isOptionSelected()) {
                                        optName.setOptionSelected(false);
                                        if (!TextUtils.isEmpty(optName.getNextQuestion())) {
                                            addAndRemoveNextQuestion(optName.getNextQuestion(), false, maincategoryItemName.getQuestionId());
                                        }
                                    }
                                }

                                tempOptionList.get(textView3.getId() - 1).setOptionSelected(true);
                                if (!TextUtils.isEmpty(tempOptionList.get(textView3.getId() - 1).getNextQuestion())) {
                                    addAndRemoveNextQuestion(tempOptionList.get(textView3.getId() - 1).getNextQuestion(), true, maincategoryItemName.getQuestionId());
                                }
                                mCategoryItemName.setSelected(true);
                                mCategoryItemName.setAlertFlag(tempOptionList.get(textView3.getId() - 1).isAlertFlag());
                                mCategoryItemName.setValue(tempOptionList.get(textView3.getId() - 1).getDisplayLabel());
                                mCategoryItemName.setInputValue(textView3.getId() - 1);
                                mCategoryItemName.setInputDisplayLabel(tempOptionList.get(textView3.getId() - 1).getDisplayLabel());
                                mCategoryItemName.setRegionalOptionLanguage(tempOptionList.get(textView3.getId() - 1).getRegionalOptionLanguage());

                            } else {
                                for (CategoryItemName.OptionValue optName : tempOptionList) {
                                    if (optName.isOptionSelected()) {
                                        optName.setOptionSelected(false);
                                        if (!TextUtils.isEmpty(optName.getNextQuestion())) {
                                            addAndRemoveNextQuestion(optName.getNextQuestion(), false, maincategoryItemName.getQuestionId());
                                        }
                                    }
                                }
                                tempOptionList.get(textView3.getId() - 1).setOptionSelected(false);
                                if (!TextUtils.isEmpty(tempOptionList.get(textView3.getId() - 1).getNextQuestion())) {
                                    addAndRemoveNextQuestion(tempOptionList.get(textView3.getId() - 1).getNextQuestion(), false, maincategoryItemName.getQuestionId());
                                }
                                mCategoryItemName.setSelected(false);
                                mCategoryItemName.setAlertFlag(false);
                                mCategoryItemName.setValue("");
                                mCategoryItemName.setInputValue(0);
                                mCategoryItemName.setInputDisplayLabel("");
                                mCategoryItemName.setRegionalOptionLanguage(null);
                            }

                            if (checkSelectionMainCategoryItem(mData)) {
                                maincategoryItemName.setValue(tempOptionList.get(textView3.getId() - 1).getDisplayLabel());
                            } else {
                                maincategoryItemName.setValue("");
                            }

                            if (StringUtils.isBlank(maincategoryItemName.getNotes())) {
                                maincategoryItemName.setSelected(checkSelectionMainCategoryItem(mData));
                            }

                            Log.e("Checked: ", mCategoryItemName.getItemName() + " : " + mCategoryItemName.getValue());
                            setSelectionInCardDItems(item_layout, textView3.getId(), mCategoryItemName.isSelected());
                            changeNextButtonLevel(position, maincategoryItemName);

                        }
                    });

                    newRow.addView(textView3);
                }
                item_layout.addView(newRow);
            }

            txt_disease.setText(Helper.getItemOfLanguage(mCategoryItemName.getItemRegionalName(), monitoring_language, mCategoryItemName.getItemName()));
            return convertView;
        }

        /**
         * True if any sub-item is selected; an empty list gives false.
         */
        private boolean checkSelectionMainCategoryItem(ArrayList<CategoryItemName> mData) {
            for (CategoryItemName obj : mData) {
                if (obj.isSelected()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Paints the pill whose id matches green when isSelected is true and every other pill
         * grey. Each child is cast to LinearLayout and each grandchild to TextView, so item_layout
         * must hold only the rows added in getView.
         */
        private void setSelectionInCardDItems(LinearLayout parent, int selectedId, boolean isSelected) {
            for (int pos = 0; pos < parent.getChildCount(); pos++) {
                LinearLayout child = (LinearLayout) parent.getChildAt(pos);
                for (int pos2 = 0; pos2 < child.getChildCount(); pos2++) {
                    TextView text = (TextView) child.getChildAt(pos2);
                    if (text.getId() == selectedId && isSelected) {
                        text.setBackground(groupContext.getResources().getDrawable(R.drawable.groupopt_green_oval));
                        text.setTextColor(groupContext.getResources().getColor(R.color.app_theme_color));
                    } else {
                        text.setBackground(mContext.getResources().getDrawable(R.drawable.groupopt_gray_oval));
                        text.setTextColor(mContext.getResources().getColor(android.R.color.white));
                    }
                }
            }
        }

    }

    /**
     * Binds the item's own options as a single-choice list. An unselected option with sub-options
     * opens the dialog, and the answer is set from there. Any other tap toggles the option, clears
     * the others and their sub-options, updates follow-ups, and copies the answer into the item.
     */
    public void getOptionsOpt(final ListView mListView, final CategoryItemName mCategoryItemName, String monitoring_language) {
        this.monitoring_language = monitoring_language;
        final ArrayList<CategoryItemName.OptionValue> mOptionValueList = mCategoryItemName.getOptionValue();
        final GroupOptAdapter mGroupOptAdapter = new GroupOptAdapter(mContext, mOptionValueList);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> a, View v, int i, long k) {

                CategoryItemName.OptionValue optName = (CategoryItemName.OptionValue) a.getAdapter().getItem(i);
                // Saved so the list can return to this scroll position when rebuilt.
                mPosition = mListView.getFirstVisiblePosition();
                if (optName.getSubOptionValue() != null && optName.getSubOptionValue().size() > 0 && !optName.isOptionSelected()) {
                    showDialogForSubOptionSelection(optName.getSubOptionValue(), mCategoryItemName, null,
                            mGroupOptAdapter, i, null, optName.isMultiselect(), false, false, optName);
                } else {
                    optName.setOptionSelected(!optName.isOptionSelected());

                    // other option willing to open
                    if (optName.isOptionSelected() && StringUtils.isNotBlank(optName.getDisplayLabel()) &&
                            EMRcommonCodeUtils.checkForOtherOption(optName.getDisplayLabel())) {
                        // Turning on an "other" option also opens text entry for it through the
                        // subclass.
                        mGroupOptAdapter.listView = mListView;
                        addOtherOptionFromView(i, mGroupOptAdapter, mListView, null);
                    }
                    // Every other selected option is cleared along with its sub-options. Its
                    // follow-up is removed only when it differs from the tapped option's, so a
                    // shared follow-up survives. Both follow-up ids must not be null for
                    // equalsIgnoreCase.
                    for (int j = 0; j < mOptionValueList.size(); j++) {
                        if (mOptionValueList.get(j).getDisplayLabel() != optName.getDisplayLabel()) {
                            if (mOptionValueList.get(j).isOptionSelected()) {
                                mOptionValueList.get(j).setOptionSelected(false);
                                if (!optName.getNextQuestion().equalsIgnoreCase(mOptionValueList.get(j).getNextQuestion())) {
                                    addAndRemoveNextQuestion(mOptionValueList.get(j).getNextQuestion(), false, mCategoryItemName.getQuestionId());
                                }
                                if (mOptionValueList.get(j).getSubOptionValue() != null && mOptionValueList.get(j).getSubOptionValue().size() > 0) {
                                    for (int subPos = 0; subPos < mOptionValueList.get(j).getSubOptionValue().size(); subPos++) {
                                        mOptionValueList.get(j).getSubOptionValue().get(subPos).setOptionSelected(false);
                                    }
                                }
                            }
                        }
                    }

                    // The tapped option's follow-up is added or removed to match its new state.
                    addAndRemoveNextQuestion(optName.getNextQuestion(), optName.isOptionSelected(), mCategoryItemName.getQuestionId());

                    if (optName.isOptionSelected()) {
                        mCategoryItemName.setValue(mOptionValueList.get(i).getDisplayLabel());
                        mCategoryItemName.setSelected(true);
                        setCurrentQuestionResponseFromView(mOptionValueList.get(i).getNextQuestion());
                    } else {
                        // Clearing also resets the option's sub-options and reports the item's own
                        // follow-up; notes keep the item selected.
                        mCategoryItemName.setValue("");
                        if (StringUtils.isBlank(mCategoryItemName.getNotes())) {
                            mCategoryItemName.setSelected(false);
                        }
                        if (optName.getSubOptionValue() != null && optName.getSubOptionValue().size() > 0) {
                            for (int j = 0; j < optName.getSubOptionValue().size(); j++) {
                                optName.getSubOptionValue().get(j).setOptionSelected(false);
                            }
                        }
                        setCurrentQuestionResponseFromView(mCategoryItemName.getNextQuestion());
                    }
                    // Alert flag, index, label and language come from the tapped option even when
                    // the tap cleared it.
                    mCategoryItemName.setAlertFlag(mOptionValueList.get(i).isAlertFlag());
                    mCategoryItemName.setInputValue(i);
                    mCategoryItemName.setInputDisplayLabel(mOptionValueList.get(i).getDisplayLabel());
                    mCategoryItemName.setRegionalOptionLanguage(mOptionValueList.get(i).getRegionalOptionLanguage());
                    mGroupOptAdapter.notifyDataSetChanged();
                }
            }
        });
        mListView.setAdapter(mGroupOptAdapter);

        // Restores the saved scroll after the adapter is set.
        if (mPosition > 0)
            mListView.setSelection(mPosition);
    }

    /**
     * Row adapter for OptionValue lists, used in getOptionsOpt and in the sub-option dialog. The
     * two-argument constructor gives radio-style rows with isOS false and no parent index; the
     * longer one sets multi-select, the isOS column and the parent row index. listView must be set
     * before an edit icon can reopen "other" entry.
     */
    public class GroupOptAdapter extends ArrayAdapter<CategoryItemName.OptionValue> {

        ArrayList<CategoryItemName.OptionValue> mData = new ArrayList<CategoryItemName.OptionValue>();
        Context groupContext;
        private LayoutInflater mInflater;
        private boolean multiselectFlag = false;
        private boolean isOS = false;
        private Integer parentIndex = null;
        ListView listView;

        public GroupOptAdapter(Context context,
                               ArrayList<CategoryItemName.OptionValue> data) {

            super(context, 0, data);
            this.groupContext = context;
            this.mData = data;
            mInflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public GroupOptAdapter(Context context,
                               ArrayList<CategoryItemName.OptionValue> data, boolean multiselectFlag, boolean isOS, Integer parentIndex) {

            super(context, 0, data);
            this.groupContext = context;
            this.mData = data;
            this.multiselectFlag = multiselectFlag;
            this.isOS = isOS;
            this.parentIndex = parentIndex;
            mInflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Row views are recycled, so every draw below resets the icon, listener and colours
            // the row may still carry.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.optionopt_list_item, parent,
                        false);
            }
            final TextView txt_display_label = convertView.findViewById(R.id.txt_display_label);
            final TextView txt_help_text = convertView.findViewById(R.id.txt_help_text);
            RadioButton radioOption = convertView.findViewById(R.id.radioOption);
            RelativeLayout rl_parent = convertView.findViewById(R.id.rl_parent);
            ImageView img_check_box = convertView.findViewById(R.id.img_check_box);

            // Multi-select rows show a checkbox and single-select rows a radio button.
            if (multiselectFlag) {
                radioOption.setVisibility(View.GONE);
                img_check_box.setVisibility(View.VISIBLE);
            } else {
                radioOption.setVisibility(View.VISIBLE);
                img_check_box.setVisibility(View.GONE);
            }

            String value = "";
            CategoryItemName.OptionValue optName = mData.get(position);
            String itemDispName = Helper.getItemOfLanguage(optName.getRegionalOptionLanguage(), monitoring_language, optName.getDisplayLabel());
            String helpText = optName.getHelpText();
            // The first call strips "#help" from the option's own label and stores it back; the
            // second fills the views from the translated label.
            separateHelpTextAndItemName(optName.getDisplayLabel(), helpText, null, null, null, optName);
            separateHelpTextAndItemName(itemDispName, helpText, txt_help_text, txt_display_label, null, null);

            boolean isSelectedValid = false;

            txt_display_label.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            txt_display_label.setOnClickListener(null);
            txt_display_label.setClickable(false);

            // A selected option with sub-options shows a summary after its name: the translated
            // labels of selected sub-options joined by ", " for multi-select, or the option's
            // stored value for single choice.
            if (optName.getSubOptionValue() != null && optName.getSubOptionValue().size() > 0 && optName.isOptionSelected()) {
                isSelectedValid = true;
                value = "";
                if (optName.isMultiselect()) {
                    for (CategoryItemName.OptionValue obj : optName.getSubOptionValue()) {
                        if (obj.isOptionSelected()) {
                            if (StringUtils.isNotBlank(value)) {
                                value += ", ";
                            }
                            value += Helper.getItemOfLanguage(obj.getRegionalOptionLanguage(), monitoring_language, obj.getDisplayLabel());
                        }

                    }
                } else {
                    value = Helper.getItemOfLanguage(optName.getSelectedRegionalOptionLanguage(), monitoring_language, optName.getValue());
                }
                txt_display_label.setText(Html.fromHtml(itemDispName + ": "
                        + "<small>" + value + "</small>", Html.FROM_HTML_MODE_LEGACY));
            } else if (isOS && optName.isOptionSelected1()) {
                // In the isOS column a selected option with a value shows an edit icon and the
                // escaped value in small text after the current label.
                isSelectedValid = true;

                if (StringUtils.isNotBlank(optName.getValue())) {
                    txt_display_label.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            mContext.getDrawable(R.drawable.edit_blue_new), null);
                    txt_display_label.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GroupOptAdapter tempNewGroupOptAdapter = new GroupOptAdapter(groupContext, mData);
                            addOtherOptionFromView(position, tempNewGroupOptAdapter, listView, parentIndex);
                        }
                    });

                    value = optName.getValue();

                    if (value.contains("<")) {
                        value = value.replaceAll("<", "&lt;");
                    }
                    value = txt_display_label.getText().toString() +
                            ": " + "<small>" + value + "   </small>";
                    txt_display_label.setText(Html.fromHtml(value));
                }


            } else if (!isOS && optName.isOptionSelected()) {
                // The same display for the value column, keyed on optionSelected instead of
                // optionSelected1.
                isSelectedValid = true;

                if (StringUtils.isNotBlank(optName.getValue())) {
                    txt_display_label.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            mContext.getDrawable(R.drawable.edit_blue_new), null);
                    txt_display_label.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GroupOptAdapter tempNewGroupOptAdapter = new GroupOptAdapter(groupContext, mData);
                            addOtherOptionFromView(position, tempNewGroupOptAdapter, listView, parentIndex);
                        }
                    });

                    value = optName.getValue();

                    if (value.contains("<")) {
                        value = value.replaceAll("<", "&lt;");
                    }
                    value = txt_display_label.getText().toString() +
                            ": " + "<small>" + value + "   </small>";
                    txt_display_label.setText(Html.fromHtml(value));
                }
            }
            // Any answered row gets the selected style. Unselected rows use a different background
            // while a sub-option dialog is open than in the main list.
            if (isSelectedValid) {
                radioOption.setChecked(true);
                rl_parent.setBackground(mContext.getResources().getDrawable(R.drawable.white_button_theme));
                txt_display_label.setTextColor(mContext.getResources().getColor(R.color.app_theme_color));
                txt_help_text.setTextColor(mContext.getResources().getColor(R.color.app_theme_color));
                img_check_box.setBackground(mContext.getResources().getDrawable(R.drawable.checked_blue));
            } else {
                if (subOptionPopupOpen) {
                    txt_display_label.setOnClickListener(null);
                    txt_display_label.setClickable(false);
                    radioOption.setChecked(false);
                    rl_parent.setBackground(mContext.getResources().getDrawable(R.color.new_blue_color));
                    txt_display_label.setTextColor(mContext.getResources().getColor(R.color.white));
                    txt_help_text.setTextColor(mContext.getResources().getColor(R.color.white));
                    img_check_box.setBackground(mContext.getResources().getDrawable(R.drawable.un_check));
                } else {
                    txt_display_label.setOnClickListener(null);
                    txt_display_label.setClickable(false);
                    radioOption.setChecked(false);
                    rl_parent.setBackground(mContext.getResources().getDrawable(R.color.black));
                    txt_display_label.setTextColor(mContext.getResources().getColor(R.color.white));
                    txt_help_text.setTextColor(mContext.getResources().getColor(R.color.white));
                    img_check_box.setBackground(mContext.getResources().getDrawable(R.drawable.un_check));
                }
            }

            // A text colour set on the option overrides the selection colour.
            if (!TextUtils.isEmpty(optName.getTextColor())) {
                txt_display_label.setTextColor(Color.parseColor(optName.getTextColor()));
            }

            return convertView;
        }

    }

    /**
     * Asks the subclass to open "other" text entry for row index. adapter is either a
     * ListViewMultiSelectionAdapter or a GroupOptAdapter, and parentIndex is set only when the
     * call comes from inside a sub-option dialog.
     */
    public abstract void addOtherOptionFromView(int index, Object adapter, ListView listView, Integer parentIndex);

    /**
     * Called after each answer change with the row position and the item that changed.
     */
    public abstract void changeNextButtonLevel(int position, CategoryItemName categoryItemName);

    /**
     * Adds one row per sub-item to the layout. Child index and sub-item index must match, because
     * the checkbox and reset code find rows with getChildAt, so the layout must hold no other
     * children beforehand.
     */
    public void getListViewMultiEditText(LinearLayout multiEditTextLayout, final CategoryItemName mCategoryItemName,
                                         String monitoring_language, final int currentPosition) {
        this.monitoring_language = monitoring_language;
        ArrayList<CategoryItemName> subItems = mCategoryItemName.getSubitems();

        for (int i = 0; i < subItems.size(); i++) {
            View view = prepareViewToAdd(i, mCategoryItemName, multiEditTextLayout, monitoring_language, currentPosition);
            multiEditTextLayout.addView(view);
        }

    }

    /**
     * Builds one row for sub-item index, choosing its control from inputType: "int", "decimal" and
     * "string" get a text field, a "#"-separated list gets an option popup, "date" and "time" get
     * pickers, and an empty type gets a checkbox. The answer goes to the sub-item's value and is
     * reflected in the main item.
     */
    private View prepareViewToAdd(final int index,
                                  final CategoryItemName mCategoryItemName,
                                  final LinearLayout multiEditTextLayout,
                                  final String monitoring_language, final int currentPosition) {
        final CategoryItemName subItem = mCategoryItemName.getSubitems().get(index);
        final View itemView = LayoutInflater.from(mContext).inflate(R.layout.card_g_item, multiEditTextLayout, false);

        TextView txt_display_label = itemView.findViewById(R.id.txt_display_label);
        TextView txt_help_text = itemView.findViewById(R.id.txt_help_text);
        TextView unitTextView = itemView.findViewById(R.id.unitText);
        final EditText edt_editText = itemView.findViewById(R.id.et_editText);
        View dividerView = itemView.findViewById(R.id.dividerView);
        final ImageView cancelDate = itemView.findViewById(R.id.cancel);
        final TextView selectionText = itemView.findViewById(R.id.selectionText);
        final ImageView imgCheckBox = itemView.findViewById(R.id.img_check_box3);
        final LinearLayout llIdCheckbox = itemView.findViewById(R.id.check_box_layout);

        // The last row hides its divider.
        if (index + 1 == mCategoryItemName.getSubitems().size()) {
            dividerView.setVisibility(View.GONE);
        }

        String itemDispName = Helper.getItemOfLanguage(subItem.getItemRegionalName(), monitoring_language, subItem.getItemName());
        String helpText = subItem.getHelpText();
        separateHelpTextAndItemName(subItem.getItemName(), helpText, null, null, subItem, null);
        separateHelpTextAndItemName(itemDispName, helpText, txt_help_text, txt_display_label, null, null);

        // The field is filled before its watcher is attached, so this does not count as an edit.
        edt_editText.setText(subItem.getValue());

        // Text types start with the field visible; every other type starts with the selection
        // text. The branches below may change this again.
        if (subItem.getInputType().equalsIgnoreCase("int") || subItem.getInputType().equalsIgnoreCase("decimal")
                || (subItem.getInputType().equalsIgnoreCase("string"))) {
            edt_editText.setVisibility(View.VISIBLE);
            selectionText.setVisibility(View.GONE);
        } else {
            edt_editText.setVisibility(View.GONE);
            selectionText.setVisibility(View.VISIBLE);
        }

        // Check inputType , then apply add edittext, popup, date time
        if (!TextUtils.isEmpty(subItem.getInputType())) {

            // A "#"-separated type lists the options; "##" marks multi-select, as the click
            // handler checks. Since "##" also contains "#", the split is always on "#": "A##B"
            // gives "A", "" and "B", and the blank piece is skipped, leaving two options. Options
            // are built only once, when the list is null or empty.
            if (subItem.getInputType().contains("#")
                    || subItem.getInputType().contains("##")) {
                if (subItem.getOptionValue() == null ||
                        (subItem.getOptionValue() != null &&
                                subItem.getOptionValue().size() == 0)) {
                    String[] splitInputType = null;
                    if (subItem.getInputType().contains("#")) {
                        splitInputType = subItem.getInputType().split("#");
                    } else if (subItem.getInputType().contains("##")) {
                        splitInputType = subItem.getInputType().split("##");
                    }
                    for (int subIndex = 0; subIndex < splitInputType.length; subIndex++) {
                        if (StringUtils.isNotBlank(splitInputType[subIndex])) {
                            if (subItem.getOptionValue() == null) {
                                subItem.setOptionValue(new ArrayList<>());
                            }
                            CategoryItemName tempCategoryItemName2 = new CategoryItemName();
                            CategoryItemName.OptionValue optionValue = tempCategoryItemName2.new OptionValue(splitInputType[subIndex],
                                    "", "", false, "", "", false,
                                    "", null);
                            // Each built option carries the sub-item's follow-up, so picking it
                            // reports the same next question.
                            optionValue.setNextQuestion(subItem.getNextQuestion());
                            subItem.getOptionValue().add(optionValue);
                        }
                    }
                }
            } else if (subItem.getInputType().equalsIgnoreCase("int")) {
                // "int" allows up to 5 digits and "decimal" up to 6 characters, both on one line.
                edt_editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                edt_editText.setSingleLine();
                edt_editText.setLines(1);
                edt_editText.setSingleLine(true);
                edt_editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            } else if (subItem.getInputType().equalsIgnoreCase("decimal")) {
                edt_editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edt_editText.setSingleLine();
                edt_editText.setLines(1);
                edt_editText.setSingleLine(true);
                edt_editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            } else if (subItem.getInputType().equalsIgnoreCase("date")) {

                // Date rows show the saved value, or when empty, a grey hint made from the target
                // value read as milliseconds. A target that is not a number is only printed and
                // leaves no hint.
                final TextView dateText = itemView.findViewById(R.id.selectionText);
                dateText.setVisibility(View.VISIBLE);
                edt_editText.setVisibility(View.GONE);

                if (StringUtils.isBlank(subItem.getValue()) && StringUtils.isNotBlank(subItem.getTargetValue())) {
                    try{
                        dateText.setHint(ConstantDef.dateFormatMMMyyyy.format(Long.parseLong(subItem.getTargetValue())));
                        dateText.setHintTextColor(mContext.getResources().getColor(R.color.gray_light));
                    }catch(NumberFormatException nfe){
                        nfe.printStackTrace();
                    }
                } else {
                    dateText.setText(subItem.getValue());
                }

                dateText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picker limits come from the min and max values read as milliseconds.
                        // Only when both are above zero are they used; otherwise the range runs
                        // from GlobalConfig.patientDOB to now. Non-numeric limits make
                        // Long.parseLong throw.
                        Helper.hidekeyboard((Activity) mContext, dateText);
                        long minDate = 0;
                        long maxDate = 0;
                        if (StringUtils.isNotBlank(subItem.getMinValue())) {
                            minDate = Long.parseLong(subItem.getMinValue());
                        }
                        if (StringUtils.isNotBlank(subItem.getMaxValue())) {
                            maxDate = Long.parseLong(subItem.getMaxValue());
                        }

                        if (maxDate > 0 && minDate > 0) {
                            Helper.openDateSelectionPopup(mContext, dateText, subItem, cancelDate,
                                    null, minDate, maxDate, false, mCategoryItemName);
                        } else {
                            Helper.openDateSelectionPopup(mContext, dateText, subItem, cancelDate,
                                    null, GlobalConfig.patientDOB.getTime(), new Date().getTime(), false, mCategoryItemName);
                        }
                    }
                });

                // The whole row opens the same picker, so taps outside the text also work.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Helper.hideKeyBoard((Activity) mContext);
                        Long minDate = 0L;
                        Long maxDate = 0L;
                        if (StringUtils.isNotBlank(subItem.getMinValue())) {
                            minDate = Long.parseLong(subItem.getMinValue());
                        }
                        if (StringUtils.isNotBlank(subItem.getMaxValue())) {
                            maxDate = Long.parseLong(subItem.getMaxValue());
                        }

                        if (maxDate > 0 && minDate > 0) {
                            Helper.openDateSelectionPopup(mContext, dateText, subItem, cancelDate,
                                    null, minDate, maxDate, false, mCategoryItemName);
                        } else {
                            Helper.openDateSelectionPopup(mContext, dateText, subItem, cancelDate,
                                    null, GlobalConfig.patientDOB.getTime(), new Date().getTime(), false, mCategoryItemName);
                        }
                    }
                });

                // The clear icon appears only when a date is shown.
                if (StringUtils.isNotBlank(dateText.getText().toString().trim())) {
                    cancelDate.setVisibility(View.VISIBLE);
                } else {
                    cancelDate.setVisibility(View.GONE);
                }

                // Clearing empties the value of both the sub-item and the main item and unselects
                // the sub-item, but leaves the main item marked selected.
                cancelDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCategoryItemName.setValue(null);
                        dateText.setText("");
                        subItem.setSelected(false);
                        mCategoryItemName.setSelected(true);
                        subItem.setValue(null);
                        cancelDate.setVisibility(View.GONE);
                    }
                });

            } else if (subItem.getInputType().equalsIgnoreCase("time")) {
                // Time rows work like date rows, formatting the hint and the picker result with
                // ConstantDef.hhmm_am_pm_formatter; the picker takes no range.
                final TextView timeText = itemView.findViewById(R.id.selectionText);
                timeText.setVisibility(View.VISIBLE);
                edt_editText.setVisibility(View.GONE);

                if (StringUtils.isBlank(subItem.getValue()) && StringUtils.isNotBlank(subItem.getTargetValue())) {
                    try{
                        timeText.setHint(ConstantDef.hhmm_am_pm_formatter.format(Long.parseLong(subItem.getTargetValue())));
                        timeText.setHintTextColor(mContext.getResources().getColor(R.color.gray_light));
                    }catch(NumberFormatException nfe){
                        nfe.printStackTrace();
                    }
                } else {
                    timeText.setText(subItem.getValue());
                }

                timeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Helper.hideKeyBoard((Activity) mContext);
                        Helper.openTimeSelectionPopup(mContext, timeText, subItem, cancelDate,
                                null, ConstantDef.hhmm_am_pm_formatter, false, mCategoryItemName);
                    }
                });

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Helper.hideKeyBoard((Activity) mContext);
                        Helper.openTimeSelectionPopup(mContext, timeText, subItem, cancelDate,
                                null, ConstantDef.hhmm_am_pm_formatter, false, mCategoryItemName);
                    }
                });

                if (StringUtils.isNotBlank(timeText.getText().toString().trim())) {
                    cancelDate.setVisibility(View.VISIBLE);
                } else {
                    cancelDate.setVisibility(View.GONE);
                }

                cancelDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCategoryItemName.setValue(null);
                        timeText.setText("");
                        subItem.setSelected(false);
                        mCategoryItemName.setSelected(true);
                        subItem.setValue(null);
                        cancelDate.setVisibility(View.GONE);
                    }
                });
            }

        } else {
            // A row with no input type is a checkbox whose checked state is stored as value "Yes".
            edt_editText.setVisibility(View.GONE);
            selectionText.setVisibility(View.GONE);
            cancelDate.setVisibility(View.GONE);
            llIdCheckbox.setVisibility(View.VISIBLE);
            showCheckBoxViewInCardG(multiEditTextLayout, imgCheckBox, mCategoryItemName, index);
        }

        // Rows that have options always use the popup, whatever visibility the type branch set.
        // inputType containing "##" makes the dialog multi-select.
        if (subItem.getOptionValue() != null && subItem.getOptionValue().size() > 0) {
            selectionText.setVisibility(View.VISIBLE);
            edt_editText.setVisibility(View.GONE);

            selectionText.setText(subItem.getValue());

            selectionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isMultiSelect = subItem.getInputType().contains("##");
                    showDialogForSubOptionSelection(subItem.getOptionValue(), mCategoryItemName, subItem,
                            null, index, selectionText, isMultiSelect, false, false, null);
                    // Opening the popup from the text clears any "WNL" or "None" row at once,
                    // before a choice is made; opening it from the rest of the row does not.
                    resetWNLForOD(mCategoryItemName, multiEditTextLayout);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isMultiSelect = subItem.getInputType().contains("##");
                    showDialogForSubOptionSelection(subItem.getOptionValue(), mCategoryItemName, subItem,
                            null, index, selectionText, isMultiSelect, false, false, null);
                }
            });

        } else {
            // The unit label is shown only when one is set.
            if (!TextUtils.isEmpty(subItem.getUnit())) {
                unitTextView.setVisibility(View.VISIBLE);
                unitTextView.setText(subItem.getUnit());
            }

            edt_editText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every change writes the text to the sub-item, so the model follows each
                    // keystroke.
                    CategoryItemName temp = mCategoryItemName.getSubitems().get(index);
                    temp.setValue(s.toString());

                    if (temp.getValue() != null && temp.getValue().length() > 0) {

                        if (subItem.getInputType().equalsIgnoreCase("int") ||
                                subItem.getInputType().equalsIgnoreCase("decimal")) {
                            String input = s.toString();

                            // Range checks wait until the text can be a whole number: a negative
                            // decimal needs more than 2 characters, a negative integer more than
                            // 1, and a positive decimal more than 1.
                            if (input.contains("-") && input.contains(".") && input.length() > 2) {
                                validationCardInput(subItem.getMinValue(), subItem.getMaxValue(), input, edt_editText);
                            } else if (input.contains("-") && !input.contains(".") && input.length() > 1) {
                                validationCardInput(subItem.getMinValue(), subItem.getMaxValue(), input, edt_editText);
                            } else if (input.contains(".") && !input.contains("-") && input.length() > 1) {
                                validationCardInput(subItem.getMinValue(), subItem.getMaxValue(), input, edt_editText);
                            } else if (!input.contains(".") && !input.contains("-") && (subItem.getMinValue().length() == input.length() ||
                                    subItem.getMaxValue().length() == input.length())) {
                                // Plain digits are checked only when their length equals the min's
                                // or max's length. With min "10" and max "200", typing "2" is
                                // skipped and "25" is checked, so no warning appears halfway
                                // through typing.
                                validationCardInput(subItem.getMinValue(), subItem.getMaxValue(), input, edt_editText);
                            }
                        }


                        // A non-empty answer marks sub-item and main item selected, copies this
                        // text as the main value, and reports the row's follow-up.
                        temp.setSelected(true);
                        mCategoryItemName.setSelected(true);
                        mCategoryItemName.setValue(temp.getValue());
                        setCurrentQuestionResponseFromView(subItem.getNextQuestion());
                    } else {

                        String initialValue = "";
                        // check any value is present in subitems
                        for (CategoryItemName item : mCategoryItemName.getSubitems()) {
                            // On an empty field the main value falls back to the first other
                            // sub-item that still has a value, and the main item stays selected
                            // only if one exists.
                            if (!StringUtils.isEmpty(item.getValue())) {
                                initialValue += item.getValue();
                                break;
                            }
                        }

                        if (initialValue.length() > 0) {
                            mCategoryItemName.setSelected(true);
                            mCategoryItemName.setValue(initialValue);
                        } else {
                            mCategoryItemName.setSelected(false);
                            mCategoryItemName.setValue("");
                        }

                        temp.setSelected(false);
                        setCurrentQuestionResponseFromView(mCategoryItemName.getNextQuestion());
                    }
                    // Any edit clears a "WNL" or "None" row. The next button hook receives the
                    // sub-item, not the main item.
                    resetWNLForOD(mCategoryItemName, multiEditTextLayout);
                    changeNextButtonLevel(currentPosition, subItem);
                }
            });
        }

        return itemView;
    }

    /**
     * Drives a card G checkbox: checked means value "Yes". Checking a "WNL" or "None" row clears
     * every row's answers, and checking any other row clears "WNL" and "None", so the two kinds
     * cannot be checked together.
     */
    private void showCheckBoxViewInCardG(final LinearLayout multiEditTextLayout, final ImageView imgCheckBox,
                                          final CategoryItemName mCategoryItemName, final int index) {
        if (!TextUtils.isEmpty(mCategoryItemName.getSubitems().get(index).getValue())) {
            imgCheckBox.setImageDrawable(mContext.getResources().getDrawable(R.drawable.checked_blue));
            imgCheckBox.setColorFilter(mContext.getResources().getColor(R.color.white));
        }

        imgCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isUnsetAllSelection = true;
                // Unchecking clears value; the row stays selected while value1 is set. The main
                // item is cleared only when no row is selected.
                if (StringUtils.isNotBlank(mCategoryItemName.getSubitems().get(index).getValue())) {
                    imgCheckBox.setImageDrawable(mContext.getResources().getDrawable(R.drawable.un_check));

                    if (StringUtils.isBlank(mCategoryItemName.getSubitems().get(index).getValue1())) {
                        mCategoryItemName.getSubitems().get(index).setSelected(false);
                    }
                    mCategoryItemName.getSubitems().get(index).setValue(null);
                    for (int subPos = 0; subPos < mCategoryItemName.getSubitems().size(); subPos++) {
                        if (mCategoryItemName.getSubitems().get(subPos).isSelected()) {
                            isUnsetAllSelection = false;
                        }
                    }

                    if (isUnsetAllSelection) {
                        mCategoryItemName.setSelected(false);
                    }
                } else {
                    try {
                        // Clearing for "WNL" or "None" empties each row's field and selection
                        // text, value, checkbox and option flags; the tapped row is checked again
                        // just below. The setText("") calls also run the text watchers of text
                        // rows.
                        if (mCategoryItemName.getSubitems().get(index).getItemName().equalsIgnoreCase("WNL") ||
                                mCategoryItemName.getSubitems().get(index).getItemName().equalsIgnoreCase("None")) {

                            for (int subPos = 0; subPos < mCategoryItemName.getSubitems().size(); subPos++) {
                                EditText editText = (EditText) multiEditTextLayout.getChildAt(subPos).findViewById(R.id.et_editText);
                                editText.setText("");
                                editText.clearFocus();

                                TextView selectionText = (TextView) multiEditTextLayout.getChildAt(subPos).findViewById(R.id.selectionText);
                                selectionText.setText("");

                                mCategoryItemName.getSubitems().get(subPos).setValue(null);
                                ImageView imgCheckBox = (ImageView) multiEditTextLayout.getChildAt(subPos).findViewById(R.id.img_check_box3);
                                imgCheckBox.setImageDrawable(mContext.getResources().getDrawable(R.drawable.un_check));
                                imgCheckBox.setColorFilter(mContext.getResources().getColor(R.color.white));
                                if (StringUtils.isBlank(mCategoryItemName.getSubitems().get(subPos).getValue1())) {
                                    mCategoryItemName.getSubitems().get(subPos).setSelected(false);
                                }

                                if (mCategoryItemName.getSubitems().get(subPos).getOptionValue() != null && mCategoryItemName.getSubitems().get(subPos).getOptionValue().size() > 0) {
                                    for (CategoryItemName.OptionValue optionValue : mCategoryItemName.getSubitems().get(subPos).getOptionValue()) {
                                        optionValue.setOptionSelected(false);
                                    }
                                }
                            }


                        } else {
                            // Checking a normal row clears any "WNL" or "None" row.
                            resetWNLForOD(mCategoryItemName, multiEditTextLayout);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Lookup failures, such as a row with no field of that id, are printed and the
                    // tapped row is still checked.
                    imgCheckBox.setImageDrawable(mContext.getResources().getDrawable(R.drawable.checked_blue));
                    imgCheckBox.setColorFilter(mContext.getResources().getColor(R.color.white));
                    mCategoryItemName.getSubitems().get(index).setSelected(true);
                    mCategoryItemName.getSubitems().get(index).setValue("Yes");
                    mCategoryItemName.setSelected(true);

                }
            }
        });
    }

    /**
     * Drives the two checkboxes of a card K row: the first is stored in value and tied to the
     * edt_od, txt_od and img_check_box3 views, the second in value1 and tied to edt_os, txt_os and
     * img_check_box4. A row stays selected while either column holds an answer.
     */
    private void showCheckBoxViewInCardK(final LinearLayout multiEditTextLayout, final ImageView imgCheckBox1, final ImageView imgCheckBox2,
                                          final CategoryItemName mCategoryItemName, final int index) {
        if (!TextUtils.isEmpty(mCategoryItemName.getSubitems().get(index).getValue())) {
            imgCheckBox1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.checked_blue));
            imgCheckBox1.setColorFilter(mContext.getResources().getColor(R.color.white));
        }

        if (!TextUtils.isEmpty(mCategoryItemName.getSubitems().get(index).getValue1())) {
            imgCheckBox2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.checked_blue));
            imgCheckBox2.setColorFilter(mContext.getResources().getColor(R.color.fluorescent_sea_green));
        }

        imgCheckBox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isUnsetAllSelection = true;
                // Unchecking the first column keeps the row selected if value1 is set, and clears
                // the main item only when no row is selected.
                if (StringUtils.isNotBlank(mCategoryItemName.getSubitems().get(index).getValue())) {
                    imgCheckBox1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.un_check));

                    if (StringUtils.isBlank(mCategoryItemName.getSubitems().get(index).getValue1())) {
                        mCategoryItemName.getSubitems().get(index).setSelected(false);
                    }
                    mCategoryItemName.getSubitems().get(index).setValue(null);
                    for (int subPos = 0; subPos < mCategoryItemName.getSubitems().size(); subPos++) {
                        if (mCategoryItemName.getSubitems().get(subPos).isSelected()) {
                            isUnsetAllSelection = false;
                        }
                    }

                    if (isUnsetAllSelection) {
                        mCategoryItemName.setSelected(false);
                    }
                } else {
                    try {
                        // "WNL" or "None" in the first column clears only that column in every
                        // row. A row stays selected if its value1 is still set.
                        if (mCategoryItemName.getSubitems().get(index).getItemName().equalsIgnoreCase("WNL") ||
                                mCategoryItemName.getSubitems().get(index).getItemName().equalsIgnoreCase("None")) {

                            for (int subPos = 0; subPos < mCategoryItemName.getSubitems().size(); subPos++) {
                                EditText editText = (EditText) multiEditTextLayout.getChildAt(subPos).findViewById(R.id.edt_od);
                                editText.setText("");
                                editText.clearFocus();

                                TextView selectionText = (TextView) multiEditTextLayout.getChildAt(subPos).findViewById(R.id.txt_od);
                                selectionText.setText("");

                                mCategoryItemName.getSubitems().get(subPos).setValue(null);
                                ImageView imgCheckBox1 = (ImageView) multiEditTextLayout.getChildAt(subPos).findViewById(R.id.img_check_box3);
                                imgCheckBox1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.un_check));
                                imgCheckBox1.setColorFilter(mContext.getResources().getColor(R.color.white));
                                if (StringUtils.isBlank(mCategoryItemName.getSubitems().get(subPos).getValue1())) {
                                    mCategoryItemName.getSubitems().get(subPos).setSelected(false);
                                } else {
                                    mCategoryItemName.getSubitems().get(subPos).setSelected(true);
                                }

                                if (mCategoryItemName.getSubitems().get(subPos).getOptionValue() != null && mCategoryItemName.getSubitems().get(subPos).getOptionValue().size() > 0) {
                                    for (CategoryItemName.OptionValue optionValue : mCategoryItemName.getSubitems().get(subPos).getOptionValue()) {
                                        optionValue.setOptionSelected(false);
                                    }
                                }
                            }


                        } else {
                            // Checking a normal first-column box clears the first column of "WNL"
                            // and "None" rows.
                            resetWNLForOD(mCategoryItemName, multiEditTextLayout);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    imgCheckBox1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.checked_blue));
                    imgCheckBox1.setColorFilter(mContext.getResources().getColor(R.color.white));
                    mCategoryItemName.getSubitems().get(index).setSelected(true);
                    mCategoryItemName.getSubitems().get(index).setValue("Yes");
                    mCategoryItemName.setSelected(true);

                }
            }
        });

        imgCheckBox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isUnsetAllSelection = true;
                // Mirrors the first checkbox for the value1 column, keeping the row selected while
                // value is set.
                if (StringUtils.isNotBlank(mCategoryItemName.getSubitems().get(index).getValue1())) {
                    imgCheckBox2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.un_check));

                    if (StringUtils.isBlank(mCategoryItemName.getSubitems().get(index).getValue())) {
                        mCategoryItemName.getSubitems().get(index).setSelected(false);
                    }
                    mCategoryItemName.getSubitems().get(index).setValue1(null);
                    for (int subPos = 0; subPos < mCategoryItemName.getSubitems().size(); subPos++) {
                        if (mCategoryItemName.getSubitems().get(subPos).isSelected()) {
                            isUnsetAllSelection = false;
                        }
                    }

                    if (isUnsetAllSelection) {
                        mCategoryItemName.setSelected(false);
                    }
                } else {
                    try {
                        // "WNL" or "None" in the second column clears value1, the second-column
                        // views and optionSelected1 in every row.
                        if (mCategoryItemName.getSubitems().get(index).getItemName().equalsIgnoreCase("WNL") ||
                                mCategoryItemName.getSubitems().get(index).getItemName().equalsIgnoreCase("None")) {

                            for (int subPos = 0; subPos < mCategoryItemName.getSubitems().size(); subPos++) {
                                EditText editText = (EditText) multiEditTextLayout.getChildAt(subPos).findViewById(R.id.edt_os);
                                editText.setText("");
                                editText.clearFocus();

                                TextView selectionText = (TextView) multiEditTextLayout.getChildAt(subPos).findViewById(R.id.txt_os);
                                selectionText.setText("");

                                mCategoryItemName.getSubitems().get(subPos).setValue1(null);
                                ImageView imgCheckBox2 = (ImageView) multiEditTextLayout.getChildAt(subPos).findViewById(R.id.img_check_box4);
                                imgCheckBox2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.un_check));
                                imgCheckBox2.setColorFilter(mContext.getResources().getColor(R.color.fluorescent_sea_green));
                                if (StringUtils.isBlank(mCategoryItemName.getSubitems().get(subPos).getValue())) {
                                    mCategoryItemName.getSubitems().get(subPos).setSelected(false);
                                } else {
                                    mCategoryItemName.getSubitems().get(subPos).setSelected(true);
                                }

                                if (mCategoryItemName.getSubitems().get(subPos).getOptionValue() != null && mCategoryItemName.getSubitems().get(subPos).getOptionValue().size() > 0) {
                                    for (CategoryItemName.OptionValue optionValue : mCategoryItemName.getSubitems().get(subPos).getOptionValue()) {
                                        optionValue.setOptionSelected1(false);
                                    }
                                }
                            }


                        } else {
                            // Checking a normal second-column box clears the value1 column of
                            // "WNL" and "None" rows.
                            resetWNLForOS(mCategoryItemName, multiEditTextLayout);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    imgCheckBox2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.checked_blue));
                    imgCheckBox2.setColorFilter(mContext.getResources().getColor(R.color.fluorescent_sea_green));
                    mCategoryItemName.getSubitems().get(index).setSelected(true);
                    mCategoryItemName.getSubitems().get(index).setValue1("Yes");
                    mCategoryItemName.setSelected(true);

                }
            }
        });
    }

    /**
     * Clears the value column of every "WNL" or "None" row and unchecks its first box; such a row
     * stays selected only while value1 is set. The main item is then cleared if no row remains
     * selected; it is never set here. Layout child subPos must be the row of sub-item subPos.
     */
    void resetWNLForOD(final CategoryItemName mCategoryItemName, final LinearLayout multiEditTextLayout) {
        boolean isUnsetAllSelection = true;
        for (int subPos = 0; subPos < mCategoryItemName.getSubitems().size(); subPos++) {

            if (mCategoryItemName.getSubitems().get(subPos).getItemName().equalsIgnoreCase("WNL") ||
                    mCategoryItemName.getSubitems().get(subPos).getItemName().equalsIgnoreCase("None")) {
                mCategoryItemName.getSubitems().get(subPos).setValue(null);
                ImageView imgCheckBox1 = multiEditTextLayout.getChildAt(subPos).findViewById(R.id.img_check_box3);
                imgCheckBox1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.un_check));
                imgCheckBox1.setColorFilter(mContext.getResources().getColor(R.color.white));
                if (StringUtils.isBlank(mCategoryItemName.getSubitems().get(subPos).getValue1())) {
                    mCategoryItemName.getSubitems().get(subPos).setSelected(false);
                }
            }

            if (mCategoryItemName.getSubitems().get(subPos).isSelected()) {
                isUnsetAllSelection = false;
            }
        }

        if (isUnsetAllSelection) {
            mCategoryItemName.setSelected(false);
        }
    }

    /**
     * Mirror of resetWNLForOD for the value1 column and the second checkbox.
     */
    void resetWNLForOS(final CategoryItemName mCategoryItemName, final LinearLayout multiEditTextLayout) {
        boolean isUnsetAllSelection = true;
        for (int subPos = 0; subPos < mCategoryItemName.getSubitems().size(); subPos++) {
            if (mCategoryItemName.getSubitems().get(subPos).getItemName().equalsIgnoreCase("WNL") ||
                    mCategoryItemName.getSubitems().get(subPos).getItemName().equalsIgnoreCase("None")) {
                mCategoryItemName.getSubitems().get(subPos).setValue1(null);
                ImageView imgCheckBox2 = multiEditTextLayout.getChildAt(subPos).findViewById(R.id.img_check_box4);
                imgCheckBox2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.un_check));
                imgCheckBox2.setColorFilter(mContext.getResources().getColor(R.color.fluorescent_sea_green));
                if (StringUtils.isBlank(mCategoryItemName.getSubitems().get(subPos).getValue())) {
                    mCategoryItemName.getSubitems().get(subPos).setSelected(false);
                }
            }

            if (mCategoryItemName.getSubitems().get(subPos).isSelected()) {
                isUnsetAllSelection = false;
            }
        }

        if (isUnsetAllSelection) {
            mCategoryItemName.setSelected(false);
        }
    }

    /**
     * Builds the duration answer from the five fields of getDateView. Each watcher holds every
     * field, so any keystroke rebuilds the stored parts and the full sentence from all of them.
     */
    public class MyEditTextWatcher implements TextWatcher {
        EditText edtYr, edtMn, edtWk, edtDy, edtHr;
        int tag;
        CategoryItemName tempCategoryItemName;

        public MyEditTextWatcher(int tag, CategoryItemName mCategoryItemName, EditText edtYr, EditText edtMn, EditText edtWk, EditText edtDy, EditText edtHr) {

            this.edtYr = edtYr;
            this.edtMn = edtMn;
            this.edtWk = edtWk;
            this.edtDy = edtDy;
            this.edtHr = edtHr;
            this.tag = tag;

            this.tempCategoryItemName = mCategoryItemName;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every change and reads the fields, not s, so it does not matter which field
            // fired.
            String value = "";
            // Year "2" and day "3" give "2 Years 3 Days "; empty fields are skipped and their
            // parts set to "".
            if (edtYr.getText().length() > 0) {
                value += edtYr.getText().toString() + " Years ";
                tempCategoryItemName.setDuration_yr(edtYr.getText().toString());
            } else {
                tempCategoryItemName.setDuration_yr("");
            }

            if (edtMn.getText().length() > 0) {
                value += edtMn.getText().toString() + " Months ";
                tempCategoryItemName.setDuration_mn(edtMn.getText().toString());
            } else {
                tempCategoryItemName.setDuration_mn("");
            }

            if (edtWk.getText().length() > 0) {
                value += edtWk.getText().toString() + " Weeks ";
                tempCategoryItemName.setDuration_wk(edtWk.getText().toString());
            } else {
                tempCategoryItemName.setDuration_wk("");
            }

            if (edtDy.getText().length() > 0) {
                value += edtDy.getText().toString() + " Days ";
                tempCategoryItemName.setDuration_dy(edtDy.getText().toString());
            } else {
                tempCategoryItemName.setDuration_dy("");
            }

            if (edtHr.getText().length() > 0) {
                value += edtHr.getText().toString() + " Hours ";
                tempCategoryItemName.setDuration_hr(edtHr.getText().toString());
            } else {
                tempCategoryItemName.setDuration_hr("");
            }

            // Items in DATE_CARD_TYPE1_ARRAY under "CC" or "Complaint" get "for " in front, giving
            // "for 2 Years 3 Days". Items in DATE_CARD_TYPE2_ARRAY get " ago" after, and trim only
            // cuts the ends, giving "2 Years 3 Days  ago" with two inner spaces.
            if (value.length() > 0) {
                if (("CC".equalsIgnoreCase(tempCategoryItemName.getXmlLocation()) ||
                        "Complaint".equalsIgnoreCase(tempCategoryItemName.getXmlLocation())) &&
                        Arrays.asList(ConstantDef.DATE_CARD_TYPE1_ARRAY).contains(tempCategoryItemName.getItemName().toLowerCase())) {
                    value = "for " + value;
                } else if (Arrays.asList(ConstantDef.DATE_CARD_TYPE2_ARRAY).contains(tempCategoryItemName.getItemName().toLowerCase())) {
                    value += " ago";
                }
                tempCategoryItemName.setValue(value.trim());
                tempCategoryItemName.setSelected(true);
            } else {
                // With all fields empty the value is cleared, and the item is unselected unless it
                // has notes.
                if (StringUtils.isBlank(tempCategoryItemName.getNotes())) {
                    tempCategoryItemName.setSelected(false);
                }
                tempCategoryItemName.setValue("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    /**
     * Warns with a toast when a number lies outside the min and max range; it never changes the
     * text or the model. Nothing is checked unless both bounds are set. A value equal to a bound
     * raises no toast.
     */
    private void validationCardInput(String minValue, String maxValue, String input, EditText subItemValue) {
        if (StringUtils.isNotBlank(minValue) && StringUtils.isNotBlank(maxValue)) {
            try {
                double min = Double.parseDouble(minValue);
                double max = Double.parseDouble(maxValue);
                double inputDouble = Double.parseDouble(input);
                // With min 10 and max 200, 50 passes, 5 shows "greater than 10.0" and 250 shows
                // "less than 200.0".
                if (inputDouble > min && inputDouble < max) {
                    return;
                } else if (inputDouble < min) {
                    Toast.makeText(mContext, "Value should be greater than " + min, Toast.LENGTH_LONG).show();
                } else if (inputDouble > max) {
                    Toast.makeText(mContext, "Value should be less than " + max, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // Text that is not a number, such as "-" or "1.2.3", gets the range message with
                // the bounds as they were written.
                Toast.makeText(mContext, "Value should be between " + minValue + " and " + maxValue, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Each row is inserted at index i, so row order matches sub-item order as long as the layout
     * started empty.
     */
    public void getListViewForCardK(final LinearLayout multiEditTextLayout, final CategoryItemName mCategoryItemName, String monitoring_language) {
        this.monitoring_language = monitoring_language;
        ArrayList<CategoryItemName> subItems = mCategoryItemName.getSubitems();
        for (int i = 0; i < subItems.size(); i++) {
            View view = prepareViewToAddForCardK(i, mCategoryItemName, multiEditTextLayout, monitoring_language);
            multiEditTextLayout.addView(view, i);
        }
    }

    /**
     * Builds a card K row with two answers per sub-item: the first column stored in value, the
     * second in value1. Text types get two fields, option lists get two popups, and an empty type
     * gets two checkboxes. The main item gathers the answers of all rows.
     */
    private View prepareViewToAddForCardK(final int i,
                                          final CategoryItemName mCategoryItemName,
                                          final LinearLayout multiEditTextLayout2,
                                          final String monitoring_language) {
        final CategoryItemName subItem = mCategoryItemName.getSubitems().get(i);
        final View itemView = LayoutInflater.from(mContext).inflate(R.layout.card_k_item, multiEditTextLayout2, false);

        LinearLayout layoutPopup = itemView.findViewById(R.id.layout_popup);
        TextView txt_od = itemView.findViewById(R.id.txt_od);
        TextView txt_os = itemView.findViewById(R.id.txt_os);

        LinearLayout layoutEdit = itemView.findViewById(R.id.layout_edtable);
        EditText edtTextOD = itemView.findViewById(R.id.edt_od);
        EditText edtTextOS = itemView.findViewById(R.id.edt_os);

        TextView txt_display_label = itemView.findViewById(R.id.txt_display_label);
        TextView txt_help_text = itemView.findViewById(R.id.txt_help_text);
        EditText edt_editText = itemView.findViewById(R.id.et_editText);
        View dividerView = itemView.findViewById(R.id.dividerView);
        ImageView imgCheckbox1 = itemView.findViewById(R.id.img_check_box3);
        ImageView imgCheckbox2 = itemView.findViewById(R.id.img_check_box4);

        // Text types start with the two fields showing; all other types start with the popup
        // layout.
        if (subItem.getInputType().equalsIgnoreCase("int") || subItem.getInputType().equalsIgnoreCase("decimal")
                || (subItem.getInputType().equalsIgnoreCase("string"))) {
            layoutEdit.setVisibility(View.VISIBLE);
            layoutPopup.setVisibility(View.GONE);
        } else {
            layoutEdit.setVisibility(View.GONE);
            layoutPopup.setVisibility(View.VISIBLE);
        }

        if (i + 1 == mCategoryItemName.getSubitems().size()) {
            dividerView.setVisibility(View.GONE);
        }

        // The label is shown translated; unlike card G rows, no "#" help split is done here.
        String itemDispName = Helper.getItemOfLanguage(subItem.getItemRegionalName(), monitoring_language, subItem.getItemName());
        txt_display_label.setText(itemDispName);

        // Check inputType , then apply add edittext, popup, date time
        if (!TextUtils.isEmpty(subItem.getInputType())) {
            // Options are built from the "#"-separated type as in card G rows, but without copying
            // a follow-up onto them.
            if (subItem.getInputType().contains("#")
                    || subItem.getInputType().contains("##")) {
                if (subItem.getOptionValue() == null ||
                        (subItem.getOptionValue() != null &&
                                subItem.getOptionValue().size() == 0)) {
                    String[] splitInputType = null;
                    if (subItem.getInputType().contains("#")) {
                        splitInputType = subItem.getInputType().split("#");
                    } else if (subItem.getInputType().contains("##")) {
                        splitInputType = subItem.getInputType().split("##");
                    }
                    for (int subIndex = 0; subIndex < splitInputType.length; subIndex++) {
                        if (StringUtils.isNotBlank(splitInputType[subIndex])) {
                            if (subItem.getOptionValue() == null) {
                                subItem.setOptionValue(new ArrayList<>());
                            }
                            CategoryItemName tempCategoryItemName2 = new CategoryItemName();
                            subItem.getOptionValue().add(tempCategoryItemName2.new OptionValue(splitInputType[subIndex],
                                    "", "", false, "", "", false,
                                    "", null));
                        }
                    }
                }
            } else if (subItem.getInputType().equalsIgnoreCase("int") ||
                    subItem.getInputType().equalsIgnoreCase("decimal") ||
                    subItem.getInputType().equalsIgnoreCase("string")) {

                // Saved answers are filled in before the watchers exist, so they are not treated
                // as edits.
                if (!TextUtils.isEmpty(subItem.getValue())) {
                    edtTextOD.setText(subItem.getValue());
                }

                if (!TextUtils.isEmpty(subItem.getValue1())) {
                    edtTextOS.setText(subItem.getValue1());
                }

                // Text rows drop their unit so no unit label appears below.
                if (subItem.getInputType().equalsIgnoreCase("string")) {
                    subItem.setUnit("");
                } else {
                    if (subItem.getInputType().equalsIgnoreCase("int")) {
                        // "int" fields use the signed phone keyboard so "-" can be typed. The
                        // first field's length is capped at the max value's length when one is
                        // set, so max "300" allows three characters.
                        edtTextOD.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_NUMBER_FLAG_SIGNED);
                        edtTextOS.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_NUMBER_FLAG_SIGNED);
                        if (StringUtils.isNotBlank(subItem.getMaxValue())) {
                            int value = subItem.getMaxValue().length();
                            edtTextOD.setFilters(new InputFilter[]{new InputFilter.LengthFilter(value)});
                        }

                    } else {
                        // Decimal fields allow sign and point and are capped at 5 characters.
                        edtTextOD.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                        edtTextOS.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                        edtTextOD.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                        edtTextOS.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    }

                    edtTextOD.setSingleLine();
                    edtTextOD.setLines(1);
                    edtTextOD.setSingleLine(true);

                    edtTextOS.setSingleLine();
                    edtTextOS.setLines(1);
                    edtTextOS.setSingleLine(true);

                }

                // The keyboard's next action moves from the first field to the second, and the
                // second field's down focus points back to the first.
                edtTextOD.setNextFocusForwardId(R.id.edt_os);
                edtTextOD.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                // Cursor drawable is set through reflection; failures are ignored
                try {
                    // mCursorDrawableRes is a private field of TextView, so it must be made
                    // accessible before the cursor drawable can be set.
                    Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                    mCursorDrawableRes.setAccessible(true);
                    mCursorDrawableRes.set(edtTextOD, R.drawable.edittext_blue_cursor);
                } catch (Exception e) {
                }

                edtTextOS.setNextFocusDownId(R.id.edt_od);
                edtTextOS.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                try {
                    Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                    mCursorDrawableRes.setAccessible(true);
                    mCursorDrawableRes.set(edtTextOS, R.drawable.edittext_blue_cursor);
                } catch (Exception e) {
                }
            }
        } else {
            // A row without input type shows only the two checkboxes; the text and popup views
            // stay hidden.
            layoutPopup.setVisibility(View.VISIBLE);
            edtTextOD.setVisibility(View.GONE);
            edtTextOS.setVisibility(View.GONE);
            txt_od.setVisibility(View.GONE);
            txt_os.setVisibility(View.GONE);

            imgCheckbox2.setVisibility(View.VISIBLE);
            imgCheckbox1.setVisibility(View.VISIBLE);
            showCheckBoxViewInCardK(multiEditTextLayout2, imgCheckbox1, imgCheckbox2, mCategoryItemName, i);

        }

        // The unit is shown in the help text. A unit containing "option" is cleared and hidden
        // while keeping its space, and a unit containing "degree" gets a degree sign after it, so
        // "degree" shows "degree°".
        if (!TextUtils.isEmpty(subItem.getUnit())) {
            txt_help_text.setVisibility(View.VISIBLE);

            if (subItem.getUnit().contains("option")) {
                subItem.setUnit("");
                txt_help_text.setVisibility(View.INVISIBLE);
            }

            if (subItem.getUnit().contains("degree")) {
                txt_help_text.setText(subItem.getUnit() + "\u00B0");
            } else {
                txt_help_text.setText(subItem.getUnit());
            }
        }

        // Rows with options use two popups. The first column calls the dialog with isOS false and
        // the second with isOS true, and the card flag makes a clear empty only that column.
        if (subItem.getOptionValue() != null && subItem.getOptionValue().size() > 0) {
            layoutPopup.setVisibility(View.VISIBLE);
            layoutEdit.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(subItem.getValue())) {
                txt_od.setText(subItem.getValue());
            }

            if (!TextUtils.isEmpty(subItem.getValue1())) {
                txt_os.setText(subItem.getValue1());
            }

            txt_od.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isMultiSelect = subItem.getInputType().contains("##");
                    showDialogForSubOptionSelection(subItem.getOptionValue(), mCategoryItemName, subItem,
                            null, i, txt_od, isMultiSelect, true, false, null);
                    // Opening a first-column popup clears the first column of "WNL" and "None"
                    // rows at once, before any choice.
                    resetWNLForOD(mCategoryItemName, multiEditTextLayout2);
                }
            });

            txt_os.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isMultiSelect = subItem.getInputType().contains("##");
                    showDialogForSubOptionSelection(subItem.getOptionValue(), mCategoryItemName, subItem,
                            null, i, txt_os, isMultiSelect, true, true, null);
                    resetWNLForOS(mCategoryItemName, multiEditTextLayout2);
                }
            });

        } else {

            edtTextOD.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every keystroke writes the first column to the sub-item; an empty field
                    // unselects the row even if value1 is set.
                    CategoryItemName temp = mCategoryItemName.getSubitems().get(i);
                    temp.setValue(s.toString());

                    if (temp.getValue() != null && temp.getValue().length() > 0) {

                        String input = s.toString();

                        if (subItem.getInputType().equalsIgnoreCase("int") ||
                                subItem.getInputType().equalsIgnoreCase("decimal")) {

                            // Same start rules as card G rows, except plain digits are checked on
                            // every keystroke, so with min 10, typing "2" toward "25" shows a
                            // warning first.
                            if (input.contains("-") && input.contains(".") && input.length() > 2) {
                                validationCardInput(subItem.getMinValue(), subItem.getMaxValue(), input, edtTextOD);
                            } else if (input.contains("-") && !input.contains(".") && input.length() > 1) {
                                validationCardInput(subItem.getMinValue(), subItem.getMaxValue(), input, edtTextOD);
                            } else if (input.contains(".") && !input.contains("-") && input.length() > 1) {
                                validationCardInput(subItem.getMinValue(), subItem.getMaxValue(), input, edtTextOD);
                            } else if (!input.contains(".") && !input.contains("-")) {
                                validationCardInput(subItem.getMinValue(), subItem.getMaxValue(), input, edtTextOD);
                            }
                        }


                        temp.setSelected(true);
                        mCategoryItemName.setSelected(true);
                        mCategoryItemName.setValue(temp.getValue());
                    } else {
                        temp.setSelected(false);
                    }

                    // The main value is rebuilt as all rows' values joined by ", ", so rows "1.5"
                    // and "2" give "1.5, 2". With none left the main item is cleared.
                    String initialValue = "";
                    // check any value is present in subitems
                    for (CategoryItemName item : mCategoryItemName.getSubitems()) {
                        if (!StringUtils.isEmpty(item.getValue())) {
                            if (StringUtils.isNotBlank(initialValue)) {
                                initialValue += ", ";
                            }
                            initialValue += item.getValue();
                        }
                    }

                    if (initialValue.length() > 0) {
                        mCategoryItemName.setSelected(true);
                        mCategoryItemName.setValue(initialValue);
                    } else {
                        mCategoryItemName.setSelected(false);
                        mCategoryItemName.setValue("");
                    }

                    // Any first-column edit clears the first column of "WNL" and "None" rows.
                    resetWNLForOD(mCategoryItemName, multiEditTextLayout2);
                }
            });

            edtTextOS.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    CategoryItemName temp = mCategoryItemName.getSubitems().get(i);
                    // Mirrors the first-column watcher for value1: it validates, joins all rows'
                    // value1 into the main value1 and clears the second column of "WNL" and "None"
                    // rows.
                    temp.setValue1(s.toString());

                    if (temp.getValue1() != null && temp.getValue1().length() > 0) {

                        String input = s.toString();

                        if (subItem.getInputType().equalsIgnoreCase("int") ||
                                subItem.getInputType().equalsIgnoreCase("decimal")) {
                            if (input.contains("-") && input.contains(".") && input.length() > 2) {
                                validationCardInput(subItem.getMinValue(), subItem.getMaxValue(), input, edtTextOS);
                            } else if (input.contains("-") && !input.contains(".") && input.length() > 1) {
                                validationCardInput(subItem.getMinValue(), subItem.getMaxValue(), input, edtTextOS);
                            } else if (input.contains(".") && !input.contains("-") && input.length() > 1) {
                                validationCardInput(subItem.getMinValue(), subItem.getMaxValue(), input, edtTextOS);
                            } else if (!input.contains(".") && !input.contains("-")) {
                                validationCardInput(subItem.getMinValue(), subItem.getMaxValue(), input, edtTextOS);
                            }
                        }

                        temp.setSelected(true);
                        mCategoryItemName.setSelected(true);
                        mCategoryItemName.setValue1(temp.getValue1());
                    } else {
                        temp.setSelected(false);
                    }

                    String initialValue = "";
                    // check any value is present in subitems
                    for (CategoryItemName item : mCategoryItemName.getSubitems()) {
                        if (!StringUtils.isEmpty(item.getValue1())) {
                            if (StringUtils.isNotBlank(initialValue)) {
                                initialValue += ", ";
                            }
                            initialValue += item.getValue1();
                        }
                    }

                    if (initialValue.length() > 0) {
                        mCategoryItemName.setSelected(true);
                        mCategoryItemName.setValue1(initialValue);
                    } else {
                        mCategoryItemName.setSelected(false);
                        mCategoryItemName.setValue1("");
                    }

                    resetWNLForOS(mCategoryItemName, multiEditTextLayout2);
                }
            });
        }

        return itemView;
    }

}
