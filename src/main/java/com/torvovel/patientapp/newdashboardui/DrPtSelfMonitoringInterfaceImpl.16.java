/*
 * Reads a patient's self-monitoring question definitions and saved health readings from the local
 * SQLite database and turns each result row into a CategoryItemName for the dashboard and question
 * screens. Each public interface method forwards to a private query method. That method builds a
 * raw SQL string, binds one value (a question id, a forData value, or nothing), walks the cursor
 * and maps columns onto the model. The JSON text columns optionValue, itemRegionalName, subitems
 * and range are decoded with Gson along the way. Most queries share one CASE rule: while the
 * patient has an active paid radar entry, rows stored under that patient id are used; otherwise
 * rows with patientId 0 are used. The dbHelper and gson fields are shared by every method and are
 * dereferenced on each call, so both must be set first.
 */
package com.torvovel.patientapp.newdashboardui;

import android.database.Cursor;
import android.text.TextUtils;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.mealdiet.ConditionForTarget;
import com.torvovel.patientapp.model.CategoryItemName;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps no state between calls beyond its two fields; every method opens a readable database, runs
 * one query and returns a freshly built result.
 */
public class DrPtSelfMonitoringInterfaceImpl implements DrPtSelfMonitoringInterface {

    /**
     * Supplies the readable database for every query in this class.
     */
    private DbHelper dbHelper;
	/**
	 * Decodes only the optionValue and subitems JSON arrays into typed lists; itemRegionalName and
	 * range are parsed with JsonParser instead.
	 */
	Gson gson;

    /**
     * Get question data based on questionId.
     * When isAdd is set, the plain question row is read without the radar patient
     * condition and without the time of the last saved value.
     */
    private CategoryItemName getMonitoringDataBasedOnQuestionList(int patientId, String questionList, boolean isAdd) {
        // The isAdd shape filters only by question id, itemName and status, with no patient CASE,
        // so it can match rows stored under any patientId. It also leaves out radarStartDateUtc
        // and the maximum subquery.
        String QUESTION_QUERY;
        if (isAdd) {
            QUESTION_QUERY = "SELECT drpt.complaintId, drpt.categoryName, drpt.questionId, drpt.itemName, drpt.optionValue, drpt.itemRegionalName, drpt.subitems, drpt.roundOff, " +
                    "drpt.uiControl, drpt.inputType, drpt.minValue, " +
                    "drpt.maxValue, drpt.unit, drpt.frequency, drpt.questionId, drpt.nextQuestion, drpt.mandatory, drpt.forData, drpt.displayChart, " +
                    "drpt.monthCalendar, drpt.dateCalender, drpt.displayBlockPattern, drpt.displayBlockPatternType, drpt.range, drpt.xmlLocation, drpt.helpText, drpt.textColor," +
                    " drpt.onSkip, drpt.displayOnDashboard, drpt.cardSavingFlag, " +
                    "drpt.groupQuestionId, drpt.dietPlate" +
                    " FROM dr_pt_selfMonitor as drpt " +
                    " WHERE  " +
                    "drpt.questionId = ?" +
                    " and drpt.itemName NOT NULL and drpt.status = 1 " +
                    "group by drpt.itemName";
        } else {
            // The CASE counts radar entries that are paid, not hidden, active, and whose
            // radarEndDate lies in the future, joined on a doctor that has rows for this patient.
            // strftime('%s','now')*1000 turns the current epoch seconds into milliseconds, so
            // 1,700,000,000 s is compared as 1,700,000,000,000 against radarEndDate. A count above
            // zero selects this patient's rows; zero selects the patientId 0 rows. The maximum
            // subquery returns the newest updatedDateTimeUTC saved in pt_health_monitoring for the
            // same item and patient, or NULL when nothing was saved.
            QUESTION_QUERY = "SELECT drpt.complaintId, drpt.categoryName, drpt.questionId, drpt.itemName, drpt.optionValue, drpt.itemRegionalName, drpt.subitems, drpt.roundOff, " +
                    "drpt.uiControl, drpt.inputType, drpt.minValue, " +
                    "drpt.maxValue, drpt.unit, drpt.frequency, drpt.questionId, drpt.nextQuestion, drpt.mandatory, drpt.forData, drpt.displayChart, " +
                    "drpt.monthCalendar, drpt.dateCalender, drpt.displayBlockPattern, drpt.displayBlockPatternType, drpt.range, drpt.xmlLocation, drpt.helpText, drpt.textColor," +
                    " drpt.onSkip, drpt.displayOnDashboard, drpt.cardSavingFlag, " +
                    "drpt.groupQuestionId, drpt.radarStartDateUtc, drpt.dietPlate" +
                    ", (SELECT max(updatedDateTimeUTC) from pt_health_monitoring WHERE itemName = drpt.itemName and " +
                    "patientId = " + patientId + " GROUP by itemName) as maximum " +
                    " FROM dr_pt_selfMonitor as drpt " +
                    " WHERE  " +
                    "drpt.questionId = ?" +
                    " and " +
                    "case when ((SELECT count(*) from patient_on_radar_entity pre, dr_pt_selfMonitor dr WHERE dr.patientId = " + patientId + " AND pre.payment_done = 1 AND " +
                    "strftime('%s', 'now')*1000 < pre.radarEndDate AND dr.doctorId = pre.doctor_id  and pre.hideDoctorStatus != 1 and pre.status = 1) > 0 )" +
                    " then drpt.patientId = " + patientId + " else drpt.patientId = 0 END AND drpt.itemName NOT NULL " +
                    "and drpt.status = 1 " +
                    "group by drpt.itemName";
        }

        // Only the question id is bound as a parameter; patientId is already written into the SQL
        // text, so the argument array holds exactly one value to match the single placeholder.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(QUESTION_QUERY, new String[]{String.valueOf(questionList)});
        // A single object is returned whether zero, one or many rows match; with no rows it keeps
        // all CategoryItemName defaults.
        CategoryItemName categoryItemName = new CategoryItemName();
        if (cursor != null & cursor.getCount()>0){
            String[] columns = cursor.getColumnNames();
            // The column list lets the optional columns below be read only when the chosen query
            // shape selected them. Without these checks, getColumnIndex would return -1 for
            // radarStartDateUtc and maximum in the isAdd shape.
            List<String> columnsList = new ArrayList<>(Arrays.asList(columns));
            cursor.moveToFirst();
            // Grouping by itemName yields one row per item, but every pass writes into the same
            // object. When two item names match, the returned object carries the second row's
            // values.
            do {
                categoryItemName.setComplaintId(cursor.getInt(cursor.getColumnIndex("complaintId")));
                categoryItemName.setCategoryName(cursor.getString(cursor.getColumnIndex("categoryName")));
                categoryItemName.setItemName(cursor.getString(cursor.getColumnIndex("itemName")));
                // This integer-to-string value is replaced further down by the plain string read
                // of the same questionId column.
                categoryItemName.setQuestionId(cursor.getInt(cursor.getColumnIndex("questionId")) + "");
                categoryItemName.setPatientId(patientId);

                if (cursor.getString(cursor.getColumnIndex("optionValue")) != null) {
                    // The anonymous TypeToken subclass keeps the generic element type at run time,
                    // so Gson builds OptionValue objects rather than untyped maps.
                    Type type = new TypeToken<ArrayList<CategoryItemName.OptionValue>>() {
                    }.getType();
                    ArrayList<CategoryItemName.OptionValue> optionValueList = gson.fromJson(cursor.getString(cursor.getColumnIndex("optionValue")), type);
                    categoryItemName.setOptionValue(optionValueList);
                }

                if (cursor.getString(cursor.getColumnIndex("itemRegionalName")) != null) {
                    // The stored text must be a JSON object; getAsJsonObject throws if it parses
                    // to an array or a primitive.
                    JsonObject regionalNameObject = new JsonParser().parse(cursor.getString(cursor.getColumnIndex("itemRegionalName"))).getAsJsonObject();
                    categoryItemName.setItemRegionalName(regionalNameObject);
                }

                if (cursor.getString(cursor.getColumnIndex("subitems")) != null) {
                    Type typeSubItems = new TypeToken<ArrayList<CategoryItemName>>() {
                    }.getType();
                    ArrayList<CategoryItemName> subItems = gson.fromJson(cursor.getString(cursor.getColumnIndex("subitems")), typeSubItems);
                    categoryItemName.setSubitems(subItems);
                }
                categoryItemName.setUiControl(cursor.getString(cursor.getColumnIndex("uiControl")));
                categoryItemName.setInputType(cursor.getString(cursor.getColumnIndex("inputType")));
                categoryItemName.setMinValue(cursor.getString(cursor.getColumnIndex("minValue")));
                categoryItemName.setMaxValue(cursor.getString(cursor.getColumnIndex("maxValue")));
                categoryItemName.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
                categoryItemName.setFrequency(cursor.getString(cursor.getColumnIndex("frequency")));
                categoryItemName.setQuestionId(cursor.getString(cursor.getColumnIndex("questionId")));
                categoryItemName.setNextQuestion(cursor.getString(cursor.getColumnIndex("nextQuestion")));
                // Flag columns map to true only for the integer 1; 0, any other number or NULL
                // gives false.
                categoryItemName.setDisplayChart(cursor.getInt(cursor.getColumnIndex("displayChart")) == 1);
                categoryItemName.setMonthCalendar(cursor.getInt(cursor.getColumnIndex("monthCalendar")) == 1);
                categoryItemName.setDateCalender(cursor.getInt(cursor.getColumnIndex("dateCalender")) == 1);
                categoryItemName.setDisplayBlockPattern(cursor.getInt(cursor.getColumnIndex("displayBlockPattern")) == 1);
                categoryItemName.setDisplayBlockPatternType(cursor.getString(cursor.getColumnIndex("displayBlockPatternType")));

                if (cursor.getString(cursor.getColumnIndex("range")) != null) {
                    String range = cursor.getString(cursor.getColumnIndex("range"));
                    // The range text must parse to a JSON array, otherwise getAsJsonArray throws.
                    JsonArray rangeArray = new JsonParser().parse(range).getAsJsonArray();
                    categoryItemName.setRange(rangeArray);
                }

                categoryItemName.setXmlLocation(cursor.getString(cursor.getColumnIndex("xmlLocation")));

                // Each guarded column keeps the object's default when the query did not select it,
                // so a new column added to only one query shape needs a check like these.
                if (columnsList.contains("mandatory")) {
                    categoryItemName.setMandatory(String.valueOf(cursor.getInt(cursor.getColumnIndex("mandatory"))));
                }

                if (columnsList.contains("dietPlate")) {
                    categoryItemName.setDietPlate(cursor.getInt(cursor.getColumnIndex("dietPlate")));

                }

                if (columnsList.contains("forData")) {
                    categoryItemName.setForData(cursor.getString(cursor.getColumnIndex("forData")));

                }

                if (columnsList.contains("roundOff")) {
                    categoryItemName.setRoundOff(cursor.getInt(cursor.getColumnIndex("roundOff")) == 1);
                }

                if (columnsList.contains("helpText")) {
                    categoryItemName.setHelpText(cursor.getString(cursor.getColumnIndex("helpText")));
                }
                if (columnsList.contains("textColor")) {
                    categoryItemName.setTextColor(cursor.getString(cursor.getColumnIndex("textColor")));
                }
                if (columnsList.contains("onSkip")) {
                    categoryItemName.setOnSkip(cursor.getString(cursor.getColumnIndex("onSkip")));
                }
                if (columnsList.contains("displayOnDashboard")) {
                    categoryItemName.setDisplayOnDashboard(cursor.getInt(cursor.getColumnIndex("displayOnDashboard")));
                }
                if (columnsList.contains("cardSavingFlag")) {
                    categoryItemName.setCardSavingFlag(cursor.getInt(cursor.getColumnIndex("cardSavingFlag")));
                }
                if (columnsList.contains("groupQuestionId")) {
                    categoryItemName.setGroupQuestionId(cursor.getString(cursor.getColumnIndex("groupQuestionId")));
                }
                if (columnsList.contains("radarStartDateUtc")) {
                    // Only the non-add shape selects radarStartDateUtc, so for isAdd calls the
                    // start time stays at its default.
                    categoryItemName.setStartDateTimeUTC(cursor.getLong(cursor.getColumnIndex("radarStartDateUtc")));
                }
                if (columnsList.contains("maximum")) {
                    // Stores the newest save time of this item for the patient, taken from the
                    // maximum subquery; the isAdd shape never sets it.
                    categoryItemName.setMaxUtc(cursor.getLong(cursor.getColumnIndex("maximum")));

                }
            } while (cursor.moveToNext());
        }
        return categoryItemName;
    }

    /**
     * Returns the dashboard list already filtered by isDataRequiredToday, not every matching
     * definition row.
     */
    @Override
    public ArrayList<CategoryItemName> getQuestionBasedOnUniqueId(int patientId, String uniqueId) {
        return getMonitoringDataBasedOnUniqueId(patientId, uniqueId);
    }

    /**
	 * Get data which needs for dashboard
     */
    private ArrayList<CategoryItemName> getMonitoringDataBasedOnUniqueId(int patientId, String uniqueId) {
        String QUESTION_QUERY;
        // Selects definition rows whose forData equals the bound value and whose
        // displayOnDashboard is 1, under the same radar CASE and maximum subquery used for single
        // questions. Results are grouped per item and ordered by ascending questionId, so the
        // dashboard list follows question order.
        QUESTION_QUERY = "SELECT drpt.complaintId, drpt.categoryName, drpt.questionId, drpt.itemName, drpt.optionValue, drpt.itemRegionalName, drpt.subitems, drpt.roundOff, drpt.uiControl, drpt.inputType, drpt.minValue, drpt.maxValue, drpt.unit, drpt.frequency, drpt.questionId, drpt.nextQuestion, drpt.mandatory, drpt.forData, drpt.displayChart, drpt.monthCalendar, drpt.dateCalender, drpt.displayBlockPattern, drpt.displayBlockPatternType, drpt.range, drpt.xmlLocation, drpt.helpText,drpt.textColor, drpt.onSkip, drpt.displayOnDashboard, drpt.cardSavingFlag, " +
                "drpt.groupQuestionId, " +
                "drpt.radarStartDateUtc, drpt.dietPlate" +
                ", (SELECT max(updatedDateTimeUTC) from pt_health_monitoring WHERE  " + "itemName = drpt.itemName and patientId = "
                + patientId + " GROUP by itemName) as maximum " +
                " FROM dr_pt_selfMonitor as drpt " +
                " WHERE " +
                "drpt.forData = ?" +
                " and drpt.displayOnDashboard = 1" +
                " AND case when ((SELECT count(*) from patient_on_radar_entity pre, dr_pt_selfMonitor dr WHERE dr.patientId = " + patientId
                + " AND pre.payment_done = 1 AND " +
                "strftime('%s', 'now')*1000 < pre.radarEndDate AND dr.doctorId = pre.doctor_id  and pre.hideDoctorStatus != 1 and pre.status = 1) > 0 " +
                ") then drpt.patientId = " + patientId + " else drpt.patientId = 0 END " +
                "and drpt.status = 1 " +
                "group by drpt.itemName order by drpt.questionId ASC";
        // uniqueId is the only bound value and fills the forData placeholder.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(QUESTION_QUERY, new String[]{String.valueOf(uniqueId)});
        ArrayList<CategoryItemName> itemNameArrayList = new ArrayList<>();
        CategoryItemName categoryItemName;
        if (cursor != null & cursor.getCount()>0) {
            String[] columns = cursor.getColumnNames();
            List<String> columnsList = new ArrayList<>(Arrays.asList(columns));
            cursor.moveToFirst();

            do {
                // Unlike the single-question lookup, each row gets its own object, so every item
                // that passes the filter below becomes a separate list entry.
                categoryItemName = new CategoryItemName();
                categoryItemName.setComplaintId(cursor.getInt(cursor.getColumnIndex("complaintId")));
                categoryItemName.setCategoryName(cursor.getString(cursor.getColumnIndex("categoryName")));
                categoryItemName.setItemName(cursor.getString(cursor.getColumnIndex("itemName")));
                categoryItemName.setQuestionId(cursor.getInt(cursor.getColumnIndex("questionId")) + "");
                categoryItemName.setPatientId(patientId);

                if (cursor.getString(cursor.getColumnIndex("optionValue")) != null) {
                    Type type = new TypeToken<ArrayList<CategoryItemName.OptionValue>>() {
                    }.getType();
                    ArrayList<CategoryItemName.OptionValue> optionValueList = gson.fromJson(cursor.getString(cursor.getColumnIndex("optionValue")), type);
                    categoryItemName.setOptionValue(optionValueList);
                }

                if (cursor.getString(cursor.getColumnIndex("itemRegionalName")) != null) {
                    JsonObject regionalNameObject = new JsonParser().parse(cursor.getString(cursor.getColumnIndex("itemRegionalName"))).getAsJsonObject();
                    categoryItemName.setItemRegionalName(regionalNameObject);
                }

                if (cursor.getString(cursor.getColumnIndex("subitems")) != null) {
                    Type typeSubItems = new TypeToken<ArrayList<CategoryItemName>>() {
                    }.getType();
                    ArrayList<CategoryItemName> subItems = gson.fromJson(cursor.getString(cursor.getColumnIndex("subitems")), typeSubItems);
                    categoryItemName.setSubitems(subItems);
                }
                categoryItemName.setUiControl(cursor.getString(cursor.getColumnIndex("uiControl")));
                categoryItemName.setInputType(cursor.getString(cursor.getColumnIndex("inputType")));
                categoryItemName.setMinValue(cursor.getString(cursor.getColumnIndex("minValue")));
                categoryItemName.setMaxValue(cursor.getString(cursor.getColumnIndex("maxValue")));
                categoryItemName.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
                categoryItemName.setFrequency(cursor.getString(cursor.getColumnIndex("frequency")));
                categoryItemName.setQuestionId(cursor.getString(cursor.getColumnIndex("questionId")));
                categoryItemName.setNextQuestion(cursor.getString(cursor.getColumnIndex("nextQuestion")));
                categoryItemName.setDisplayChart(cursor.getInt(cursor.getColumnIndex("displayChart")) == 1);
                categoryItemName.setMonthCalendar(cursor.getInt(cursor.getColumnIndex("monthCalendar")) == 1);
                categoryItemName.setDateCalender(cursor.getInt(cursor.getColumnIndex("dateCalender")) == 1);
                categoryItemName.setDisplayBlockPattern(cursor.getInt(cursor.getColumnIndex("displayBlockPattern")) == 1);
                categoryItemName.setDisplayBlockPatternType(cursor.getString(cursor.getColumnIndex("displayBlockPatternType")));

                if (cursor.getString(cursor.getColumnIndex("range")) != null) {
                    String range = cursor.getString(cursor.getColumnIndex("range"));
                    JsonArray rangeArray = new JsonParser().parse(range).getAsJsonArray();
                    categoryItemName.setRange(rangeArray);
                }

                categoryItemName.setXmlLocation(cursor.getString(cursor.getColumnIndex("xmlLocation")));

                if (columnsList.contains("mandatory")) {
                    categoryItemName.setMandatory(String.valueOf(cursor.getInt(cursor.getColumnIndex("mandatory"))));
                }

                if (columnsList.contains("dietPlate")) {
                    categoryItemName.setDietPlate(cursor.getInt(cursor.getColumnIndex("dietPlate")));

                }

                if (columnsList.contains("forData")) {
                    categoryItemName.setForData(cursor.getString(cursor.getColumnIndex("forData")));

                }

                if (columnsList.contains("roundOff")) {
                    categoryItemName.setRoundOff(cursor.getInt(cursor.getColumnIndex("roundOff")) == 1);
                }

                if (columnsList.contains("helpText")) {
                    categoryItemName.setHelpText(cursor.getString(cursor.getColumnIndex("helpText")));
                }
                if (columnsList.contains("textColor")) {
                    categoryItemName.setTextColor(cursor.getString(cursor.getColumnIndex("textColor")));
                }
                if (columnsList.contains("onSkip")) {
                    categoryItemName.setOnSkip(cursor.getString(cursor.getColumnIndex("onSkip")));
                }
                if (columnsList.contains("displayOnDashboard")) {
                    categoryItemName.setDisplayOnDashboard(cursor.getInt(cursor.getColumnIndex("displayOnDashboard")));
                }
                if (columnsList.contains("cardSavingFlag")) {
                    categoryItemName.setCardSavingFlag(cursor.getInt(cursor.getColumnIndex("cardSavingFlag")));
                }
                if (columnsList.contains("groupQuestionId")) {
                    categoryItemName.setGroupQuestionId(cursor.getString(cursor.getColumnIndex("groupQuestionId")));
                }

                // Both times start at 0, so an absent column and an item with no saved reading
                // reach the filter with the same value.
                long startDateTime = 0;
                if (columnsList.contains("radarStartDateUtc")) {
                    startDateTime = cursor.getLong(cursor.getColumnIndex("radarStartDateUtc"));
                }
                long maximumDateTime = 0;
                if (columnsList.contains("maximum")) {
                    maximumDateTime = cursor.getLong(cursor.getColumnIndex("maximum"));

                }

                // For a frequency not starting with "P", an item with maximumDateTime 0 is added
                // without calling isDataRequiredToday. An item with, say, 1,700,000,000,000 is
                // added only when isDataRequiredToday returns true for its frequency, last save
                // time, item name and start time. A frequency starting with "P" always goes
                // through isDataRequiredToday, even when nothing was ever saved.
                if (!categoryItemName.getFrequency().startsWith("P")){
                    if (maximumDateTime == 0 || maximumDateTime > 0 &&
                            isDataRequiredToday(categoryItemName.getFrequency(), maximumDateTime, categoryItemName.getItemName(), startDateTime)) {
                        itemNameArrayList.add(categoryItemName);
                    }
                }else if (categoryItemName.getFrequency().startsWith("P")
                        &&isDataRequiredToday(categoryItemName.getFrequency(), maximumDateTime, categoryItemName.getItemName(), startDateTime)) {
                    itemNameArrayList.add(categoryItemName);
                }
            } while (cursor.moveToNext());
        }
        // The list is empty when no row matched or when every row was filtered out.
        return itemNameArrayList;
    }

    /**
     * Gives the latest saved reading for a question together with a flag telling whether it was
     * saved today.
     */
    @Override
    public CategoryItemName getQuestionItemFromHealthMonitor(int patientId, String questionId) {
        return getMonitoringDataBasedOnQuestionListFromHealthMonitor(patientId, questionId);
    }

    /**
     * Reads from pt_health_monitoring, the saved readings, rather than from the definition table,
     * filtering by the bound question id and the patient_id column.
     */
    private CategoryItemName getMonitoringDataBasedOnQuestionListFromHealthMonitor(int patientId, String questionId) {
        String QUESTION_QUERY;
        // The count column compares the local calendar date of the newest updatedDateTimeUTC with
        // today's local date. The millisecond value is divided by 1000 because unixepoch expects
        // seconds, so 1,700,000,000,000 becomes 1,700,000,000 before the date is taken. The column
        // is 1 when the dates match, else 0.
        QUESTION_QUERY = "SELECT drpt.complaintId, drpt.categoryName, drpt.questionId, drpt.itemName, drpt.optionValue, drpt.itemRegionalName, drpt.subitems, drpt.roundOff, " +
                "drpt.uiControl, drpt.minValue, "+
                "drpt.maxValue, drpt.unit, drpt.frequency, drpt.questionId, drpt.nextQuestion, drpt.displayChart, " +
                "drpt.monthCalendar, drpt.dateCalender, drpt.displayBlockPattern, drpt.displayBlockPatternType, drpt.range, drpt.xmlLocation," +
                " drpt.value, max(drpt.updatedDateTimeUTC) as updatedDateTimeUTC, case when strftime('%Y-%m-%d', max(updatedDateTimeUTC) / 1000, 'unixepoch', 'localtime') = strftime('%Y-%m-%d', 'now', 'localtime') then 1 else 0 end as count " +
                " FROM pt_health_monitoring as drpt " +
                " WHERE  " +
                "drpt.questionId = ?"+
                " and " +
                " drpt.patient_id = "+patientId+" "+
                "group by drpt.itemName ";

        // The question id is bound as the only parameter; patientId is part of the SQL text.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(QUESTION_QUERY, new String[]{String.valueOf(questionId)});
        // As with the definition lookup, one object is refilled per grouped row, so with several
        // item names the last row's reading is the one returned.
        CategoryItemName categoryItemName = new CategoryItemName();
        if (cursor != null & cursor.getCount()>0){
            String[] columns = cursor.getColumnNames();
            List<String> columnsList = new ArrayList<>(Arrays.asList(columns));
            cursor.moveToFirst();
            do{

                categoryItemName.setComplaintId(cursor.getInt(cursor.getColumnIndex("complaintId")));
                categoryItemName.setCategoryName(cursor.getString(cursor.getColumnIndex("categoryName")));
                categoryItemName.setItemName(cursor.getString(cursor.getColumnIndex("itemName")));
                categoryItemName.setQuestionId(cursor.getInt(cursor.getColumnIndex("questionId")) + "");
                // value is the reading text stored with the grouped row for this item.
                categoryItemName.setValue(cursor.getString(cursor.getColumnIndex("value")));
                categoryItemName.setPatientId(patientId);

                if (cursor.getString(cursor.getColumnIndex("optionValue")) != null) {
                    Type type = new TypeToken<ArrayList<CategoryItemName.OptionValue>>() {
                    }.getType();
                    ArrayList<CategoryItemName.OptionValue> optionValueList = gson.fromJson(cursor.getString(cursor.getColumnIndex("optionValue")), type);
                    categoryItemName.setOptionValue(optionValueList);
                }

                if (cursor.getString(cursor.getColumnIndex("itemRegionalName")) != null) {
                    JsonObject regionalNameObject = new JsonParser().parse(cursor.getString(cursor.getColumnIndex("itemRegionalName"))).getAsJsonObject();
                    categoryItemName.setItemRegionalName(regionalNameObject);
                }

                if (cursor.getString(cursor.getColumnIndex("subitems")) != null) {
                    Type typeSubItems = new TypeToken<ArrayList<CategoryItemName>>() {
                    }.getType();
                    ArrayList<CategoryItemName> subItems = gson.fromJson(cursor.getString(cursor.getColumnIndex("subitems")), typeSubItems);
                    categoryItemName.setSubitems(subItems);
                }
                // This query selects no inputType, flag or optional columns, so those fields keep
                // their defaults on the returned object.
                categoryItemName.setUiControl(cursor.getString(cursor.getColumnIndex("uiControl")));
                categoryItemName.setMinValue(cursor.getString(cursor.getColumnIndex("minValue")));
                categoryItemName.setMaxValue(cursor.getString(cursor.getColumnIndex("maxValue")));
                categoryItemName.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
                // 1 when the latest value was saved today
                categoryItemName.setId(cursor.getInt(cursor.getColumnIndex("count")));

            }while (cursor.moveToNext());
        }
        return categoryItemName;
    }

    @Override
    public String getEnrolledComplaintName(int enrolledComplaintName) {
        return getComplaintName(enrolledComplaintName);
    }

    /**
     * Finds one category name from the definition rows chosen by the radar CASE. It skips rows
     * whose complaintId is 60000 or 0 and rows without an itemName.
     */
    private String getComplaintName(int patientId) {
        String getComplaintName = "SELECT drpt.categoryName FROM dr_pt_selfMonitor as drpt WHERE  case when ((SELECT count(*) from patient_on_radar_entity " +
                "pre, dr_pt_selfMonitor dr WHERE dr.patientId = "+patientId+" AND pre.payment_done = 1 AND " +
                "strftime('%s', 'now')*1000 < pre.radarEndDate AND dr.doctorId = pre.doctor_id  and pre.hideDoctorStatus != 1 and pre.status = 1)" +
                " > 0 ) then drpt.patientId = "+patientId+" else drpt.patientId = 0 END AND drpt.complaintId != 60000 AND  " +
                "drpt.complaintId != 0 and drpt.itemName is not null group by  drpt.categoryName limit 1";

        // No bind arguments are passed because patientId is concatenated into the SQL and the
        // query has no placeholders.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(getComplaintName,null);
        // Stays empty when no row matches, so callers get "" rather than null for a patient with
        // no qualifying category.
        String complaintName = "";

        if (cursor != null & cursor.getCount()>0){
            cursor.moveToFirst();
            // TextUtils.isEmpty treats both NULL and an empty categoryName as empty, so either
            // leaves the result as "".
            if (!TextUtils.isEmpty(cursor.getString(0)))
                complaintName = cursor.getString(0);
        }

        return complaintName;
    }

    /**
	 * Get list of complaints
     */
    @Override
    public ArrayList<String> getEnrolledComplaintNameList(int enrolledComplaintName) {
        return getComplaintNameList(enrolledComplaintName);
    }

    /**
     * Uses the same filter as getComplaintName but without limit 1, so every distinct category
     * name is returned, one per group.
     */
    private ArrayList<String> getComplaintNameList(int patientId) {
        ArrayList<String> complaintNameList = new ArrayList<>();
        String getComplaintName = "SELECT drpt.categoryName FROM dr_pt_selfMonitor as drpt WHERE  case when ((SELECT count(*) from patient_on_radar_entity " +
                "pre, dr_pt_selfMonitor dr WHERE dr.patientId = "+patientId+" AND pre.payment_done = 1 AND " +
                "strftime('%s', 'now')*1000 < pre.radarEndDate AND dr.doctorId = pre.doctor_id  and pre.hideDoctorStatus != 1 and pre.status = 1)" +
                " > 0 ) then drpt.patientId = "+patientId+" else drpt.patientId = 0 END AND drpt.complaintId != 60000 AND  " +
                "drpt.complaintId != 0 and drpt.itemName is not null group by  drpt.categoryName";

        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(getComplaintName,null);
        if (cursor != null & cursor.getCount()>0){
            cursor.moveToFirst();
            do {
                // A NULL categoryName is added to the list as null, unlike getComplaintName, which
                // turns it into an empty string.
                complaintNameList.add(cursor.getString(0));
            }while (cursor.moveToNext());
        }
        // Returns an empty list when nothing matches, never null.
        return complaintNameList;
    }

    /**
     * Passes the complaint name straight to getConditionForTarget and returns its result
     * unchanged.
     */
    @Override
    public ConditionForTarget getConditionData(String complaintName) {
        return getConditionForTarget(complaintName);
    }
}
