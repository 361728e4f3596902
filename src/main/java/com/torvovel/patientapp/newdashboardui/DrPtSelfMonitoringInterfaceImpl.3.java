/*
 * Builds the list of self-monitoring questions a patient should answer now, and stores monitoring
 * responses. getMonitoringData picks one of three SQLite queries over dr_pt_selfMonitor: the
 * newest baseline row for an item, one named item, or every first-card item. It maps each row into
 * a CategoryItemName and keeps the row only if isDataRequiredToday finds its frequency due,
 * measured from the last submission time. The first-card query is built from helper queries:
 * getQuestionIdList adds excluded question ids and isCheckBaselineMandatory may add a CASE branch.
 * Responses go the other way, converted to ContentValues and bulk-inserted through the content
 * provider; gson, dbHelper, contentResolver and patientId must be set before these methods run.
 */
package com.torvovel.patientapp.newdashboardui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.validator.Validation;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class DrPtSelfMonitoringInterfaceImpl implements DrPtSelfMonitoringInterface {

    /**
     * Parses the JSON text columns (option values, subitems) on read and serializes JSON arrays
     * into text on insert.
     */
    Gson gson;
    /**
     * Receives the single bulkInsert call in addMonitoringResponseData.
     */
    ContentResolver contentResolver;
    /**
     * Every read query gets its readable database from this helper.
     */
    private DbHelper dbHelper;
    /**
     * Patient id as text; only isCheckBaselineMandatory reads it, so the baseline check tests this
     * patient rather than the patient_id argument passed to getMonitoringData.
     */
    private String patientId;



    /**
     * Returns the due monitoring items for patient_id. A non-empty itemName reads that one item,
     * from the newest complaintId 60000 row when isBaseline is set and through
     * getSelfMonitoringData otherwise. An empty itemName runs firstPagerPerPatient over all
     * first-card items. Rows whose frequency is not due are dropped, so the list can be empty.
     */
    private ArrayList<CategoryItemName> getMonitoringData(int patient_id, String itemName, boolean isBaseline) {

        // Columns for the baseline query; it has no status, type, radarStartDateUtc or maximum
        // column, so the mapping loop checks for those before reading.
        String [] projection = new String[]{"complaintId", "categoryName",
                "questionId", "itemName", "optionValue",
                "itemRegionalName", "subitems", "uiControl",
                "inputType", "minValue", "maxValue",
                "unit", "frequency", "questionId",
                "nextQuestion", "displayChart", "monthCalendar",
                "dateCalender", "displayBlockPattern",
                "displayBlockPatternType", "range", "xmlLocation",
                "roundOff", "helpText", "textColor",
                "onSkip", "displayOnDashboard", "cardSavingFlag",
                "helpTextColor",
                "groupQuestionId", "mandatory",
                "dietPlate"};

        // Registration filter, starting with " AND" so it can be appended after other conditions,
        // both here and in isCheckBaselineMandatory.
        String where1 = "";

        // Clinic-registered patients only get rows flagged for clinic registration, and all others
        // only rows flagged for self registration.
        boolean registeredFromClinic = PatientEntity.checkIfPatientIsRegisteredFromClinic(patient_id,dbHelper.getReadableDatabase());
        if(registeredFromClinic){

            where1 += " AND dr.clinicRegistration = 1";
        }else{

            where1 += " AND dr.selfRegistration = 1";
        }
        // Either an empty string or an extra WHEN branch placed first in the CASE below, so when
        // it matches it takes precedence over the paid-radar branch.
        String isBaseLineMandatory = isCheckBaselineMandatory(where1);

        // Per item, this uses the patient's own rows if the patient has at least one paid, active,
        // visible radar entry whose radarEndDate in milliseconds (now is strftime seconds times
        // 1000) is still ahead; otherwise it uses the default rows stored with patientId 0.
        // Questions 1, 2, 3 and every id with a status 3 row in pt_health_monitoring are excluded,
        // e.g. ids 7 and 9 give "NOT in (1, 2, 3, 7, 9)". For 'mcomp' controls, subitems come from
        // the patient's latest saved answer when one exists. maximum is the item's latest
        // updatedDateTimeUTC, and rows are grouped by itemName.
        String firstPagerPerPatient = "SELECT dr.patientId, dr.doctorId, dr.radarEndDateUtc, dr.radarStartDateUtc, dr.complaintId," +
                " dr.categoryName, dr.itemName, dr.xmlLocation, dr.itemRegionalName, dr.groupQuestionId, dr.optionValue," +
                " dr.minValue, dr.maxValue, dr.uiControl, dr.frequency, dr.inputType, dr.unit," +
                " min(dr.questionId) as questionId, dr.nextQuestion, dr.displayChart, dr.roundOff, dr.cardSavingFlag," +
                " dr.monthCalendar, dr.dateCalender, dr.mandatory, dr.displayBlockPattern, dr.displayBlockPatternType, dr.range," +
                " dr.helpText, dr.textColor, dr.onSkip, dr.displayOnDashboard, dr.dietPlate, dr.status," +
                " case when dr.uiControl is not null and dr.uiControl =='mcomp' then case when (select count(id) as count from pt_health_monitoring where patient_id = " + patient_id +
                " and questionId = dr.questionId) > 0 then(select subitems from pt_health_monitoring where patient_id = " + patient_id +
                " and questionId = dr.questionId ORDER by updatedDateTimeUTC desc limit 1) else dr.subitems end else dr.subitems end as subitems, dr.helpTextColor, " +
                "(SELECT COUNT(*) AS number FROM dr_pt_selfMonitor WHERE patientId = " + patient_id + ")" + " as count" +
                ", dr.type, (SELECT max(updatedDateTimeUTC) from pt_health_monitoring WHERE itemName = pt.itemName and patientId = " + patient_id + " GROUP by itemName) as maximum" +

                " from dr_pt_selfMonitor dr, patient_on_radar_entity pre LEFT Join pt_health_monitoring as pt on dr.itemName = pt.itemName where (dr.questionId NOT in (1, 2, 3"
                + (getQuestionIdList() != null && getQuestionIdList().size() > 0 ? ", " + TextUtils.join(", ", getQuestionIdList()) : "") + ") or dr.questionId is NULL)" +
                " AND pre.hideDoctorStatus != 1 AND case " +
                isBaseLineMandatory +
                " when (SELECT count(*) from dr_pt_selfMonitor" +
                " dr LEFT JOIN patient_on_radar_entity pre on dr.patientId = pre.patient_id WHERE (dr.patientId = " + patient_id + " AND " +
                "pre.payment_done = 1 AND strftime('%s', 'now')*1000 < pre.radarEndDate AND dr.doctorId = pre.doctor_id " +
                " and pre.hideDoctorStatus != 1 AND pre.status = 1)) > 0 THEN (" +
                "dr.patientId = " + patient_id + " AND " +
                "pre.payment_done = 1 AND strftime('%s', 'now')*1000 < pre.radarEndDate AND dr.doctorId = pre.doctor_id" +
                " and pre.hideDoctorStatus != 1) else dr.patientId = 0 END and dr.itemName IS NOT NULL AND dr.primaryQuestion = 0" +
                " and dr.status != 3 and (dr.type = 'First card' or dr.type = 'All cards')" + where1 + " and dr.status = 1" +
                " group by dr.itemName" +
                " ORDER BY cast(dr.questionId as Int) ASC";


        // the item name is bound as the only selection argument
        String getSelfMonitoringData = "SELECT drpt.complaintId, drpt.categoryName, drpt.questionId, drpt.radarStartDateUtc," +
                " drpt.itemName, drpt.optionValue, drpt.itemRegionalName, drpt.helpText," +
                " drpt.textColor, drpt.onSkip, drpt.displayOnDashboard, drpt.status," +
                " case when drpt.uiControl is not null" +
                " and drpt.uiControl =='mcomp' then case when (select count(id) as count from pt_health_monitoring where patient_id = " + patient_id +
                " and questionId = drpt.questionId) > 0 then(select subitems from pt_health_monitoring where patient_id = " + patient_id +
                " and questionId = drpt.questionId ORDER by updatedDateTimeUTC desc limit 1) else drpt.subitems end else drpt.subitems end as subitems, drpt.mandatory," +
                " drpt.roundOff, drpt.cardSavingFlag, drpt.helpTextColor, drpt.uiControl," +
                " drpt.inputType, drpt.minValue, drpt.maxValue, drpt.unit, drpt.frequency," +
                " drpt.questionId, drpt.nextQuestion,  drpt.groupQuestionId, drpt.displayChart," +
                " drpt.monthCalendar, drpt.dateCalender, drpt.displayBlockPattern, drpt.displayBlockPatternType," +
                " drpt.range, drpt.xmlLocation, drpt.dietPlate" +
                " FROM dr_pt_selfMonitor as drpt" +
                " WHERE drpt.itemName = ?" +
                " and case when ((SELECT count(*) from patient_on_radar_entity pre, dr_pt_selfMonitor dr WHERE dr.patientId = " + patient_id + " AND " +
                "pre.payment_done = 1 AND strftime('%s', 'now')*1000 < pre.radarEndDate AND dr.doctorId = pre.doctor_id " +
                " and pre.hideDoctorStatus != 1 and pre.status = 1) > 0 ) then drpt.patientId = " + patient_id + " else drpt.patientId = 0 END group by drpt.itemName";

        Cursor cursor = null;
        // An empty or null itemName selects the all-items query; otherwise the item name is bound
        // as a selection argument.
        if(!TextUtils.isEmpty(itemName)) {

            String where = "itemName = ?";
            if(isBaseline){
                where = where + " AND complaintId = " + 60000;
                // The baseline lookup skips the radar and registration rules and takes only the
                // newest row for the item (id DESC, limit 1) with complaintId 60000.
                cursor = dbHelper.getReadableDatabase().query("dr_pt_selfMonitor", projection,
                        where, new String[]{itemName}, null, null, "id DESC", "1");
            }
            else {
                // Same paid-radar rule as the first-card query: the patient's own row when a
                // qualifying radar entry exists, else the patientId 0 row. 'mcomp' subitems are
                // again taken from the latest saved answer.
                cursor = dbHelper.getReadableDatabase().rawQuery(getSelfMonitoringData, new String[]{itemName});
            }
        }else {
            // No bound arguments: the patient id and excluded question ids are already
            // concatenated into the SQL text.
            cursor = dbHelper.getReadableDatabase().rawQuery(firstPagerPerPatient, null);
        }
        ArrayList<CategoryItemName> patientIdItemNamesList = new ArrayList<>();
        if (cursor != null & cursor.getCount() > 0) {

            String[] columnNames = cursor.getColumnNames();
            // Lets the loop skip fields that the chosen query does not return, since each of the
            // three queries has a different column set.
            List<String> stringList = new ArrayList<>(Arrays.asList(columnNames));
            // A do-while after moveToFirst is valid here because the count check guarantees at
            // least one row.
            cursor.moveToFirst();
            do {

                CategoryItemName categoryItemName = new CategoryItemName();
                categoryItemName.setComplaintId(cursor.getInt(cursor.getColumnIndex("complaintId")));
                categoryItemName.setCategoryName(cursor.getString(cursor.getColumnIndex("categoryName")));
                categoryItemName.setItemName(cursor.getString(cursor.getColumnIndex("itemName")));
                categoryItemName.setQuestionId(cursor.getInt(cursor.getColumnIndex("questionId")) + "");
                categoryItemName.setPatientId(patient_id);
                // JSON columns are parsed only when non-null; a null column leaves that field
                // unset on the CategoryItemName.
                if (cursor.getString(cursor.getColumnIndex("optionValue")) != null) {
                    Type type = new TypeToken<ArrayList<CategoryItemName.OptionValue>>() {
                    }.getType();
                    categoryItemName.setOptionValue(gson.fromJson(cursor.getString(cursor.getColumnIndex("optionValue")), type));
                }
                if (cursor.getString(cursor.getColumnIndex("itemRegionalName")) != null) {
                    JsonParser parser = new JsonParser();
                    // The stored text must be a JSON object here, and for range below a JSON
                    // array; any other JSON shape makes the getAs call throw.
                    categoryItemName.setItemRegionalName(parser.parse(cursor.getString(cursor.getColumnIndex("itemRegionalName"))).getAsJsonObject());
                }
                if (cursor.getString(cursor.getColumnIndex("subitems")) != null) {
                    Type type = new TypeToken<ArrayList<CategoryItemName>>() {
                    }.getType();
                    ArrayList<CategoryItemName> assistantList = gson.fromJson(cursor.getString(cursor.getColumnIndex("subitems")), type);
                    // Only the first-card query returns a type column, so this subitem replacement
                    // never happens for the single-item or baseline queries.
                    if(stringList.contains("type") ){
                        String type1 = cursor.getString(cursor.getColumnIndex("type"));
                        if(!TextUtils.isEmpty(type1) && type1.equalsIgnoreCase("First card")){
                            // For a First card row, the stored subitems are replaced by the
                            // combined subitems of every card from getListOfFirstCards, reduced to
                            // one per item name by Helper.distinctByKey.
                            ArrayList<CategoryItemName> listOfFirstCards = getListOfFirstCards(patient_id);
                            ArrayList<CategoryItemName> subitems = new ArrayList<>();
                            if(listOfFirstCards != null && listOfFirstCards.size() > 0){

                                for (CategoryItemName name : listOfFirstCards){
                                    if(name.getSubitems() != null && name.getSubitems().size() > 0){

                                        subitems.addAll(name.getSubitems());
                                    }
                                }
                            }
                            List<CategoryItemName> distinctValues = new ArrayList<>();
                            if(subitems.size() > 0){
                                distinctValues =  subitems.stream().filter(Helper.distinctByKey(CategoryItemName::getItemName)).collect(Collectors.toList());
                                // groupQuestionId is compared as text, so "10" sorts before "2".
                                Collections.sort(distinctValues, new Comparator<CategoryItemName>() {
                                    @Override
                                    public int compare(CategoryItemName categoryItemName, CategoryItemName t1) {
                                        return categoryItemName.getGroupQuestionId().compareTo(t1.getGroupQuestionId());
                                    }
                                });
                            }
                            // If no first card yields subitems, the row's own parsed subitems are
                            // kept.
                            if(distinctValues != null && distinctValues.size() > 0) {
                                assistantList.clear();
                                assistantList.addAll(distinctValues);
                            }
                        }
                    }
                    categoryItemName.setSubitems(assistantList);
                }


                categoryItemName.setUiControl(cursor.getString(cursor.getColumnIndex("uiControl")));
                categoryItemName.setInputType(cursor.getString(cursor.getColumnIndex("inputType")));
                categoryItemName.setMinValue(cursor.getString(cursor.getColumnIndex("minValue")));
                categoryItemName.setMaxValue(cursor.getString(cursor.getColumnIndex("maxValue")));
                categoryItemName.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
                categoryItemName.setFrequency(cursor.getString(cursor.getColumnIndex("frequency")));
                // Replaces the integer-derived question id set earlier with the column's raw text.
                categoryItemName.setQuestionId(cursor.getString(cursor.getColumnIndex("questionId")));
                categoryItemName.setNextQuestion(cursor.getString(cursor.getColumnIndex("nextQuestion")));
                // Integer flags become true only when the stored value is exactly 1.
                categoryItemName.setDisplayChart(cursor.getInt(cursor.getColumnIndex("displayChart")) == 1);
                categoryItemName.setMonthCalendar(cursor.getInt(cursor.getColumnIndex("monthCalendar")) == 1);
                categoryItemName.setDateCalender(cursor.getInt(cursor.getColumnIndex("dateCalender")) == 1);
                categoryItemName.setDisplayBlockPattern(cursor.getInt(cursor.getColumnIndex("displayBlockPattern")) == 1);
                categoryItemName.setDisplayBlockPatternType(cursor.getString(cursor.getColumnIndex("displayBlockPatternType")));
                if (cursor.getString(cursor.getColumnIndex("range")) != null) {
                    String range = cursor.getString(cursor.getColumnIndex("range"));
                    JsonParser parser = new JsonParser();
                    categoryItemName.setRange(parser.parse(range).getAsJsonArray());
                }
                categoryItemName.setXmlLocation(cursor.getString(cursor.getColumnIndex("xmlLocation")));
                if (stringList.contains("mandatory")) {

                    categoryItemName.setMandatory(String.valueOf(cursor.getInt(cursor.getColumnIndex(("mandatory")))));
                }
                if (stringList.contains("dietPlate")) {

                    categoryItemName.setDietPlate(cursor.getInt(cursor.getColumnIndex(("dietPlate"))));
                }
                if (stringList.contains("status")) {

                    categoryItemName.setStatus(cursor.getInt(cursor.getColumnIndex(("status"))));
                }
                if (stringList.contains("roundOff")) {

                    categoryItemName.setRoundOff(cursor.getInt(cursor.getColumnIndex(("roundOff"))) == 1);
                }

                if (stringList.contains("helpText")) {

                    categoryItemName.setHelpText(cursor.getString(cursor.getColumnIndex("helpText")));
                }

                if (stringList.contains("textColor")) {

                    categoryItemName.setTextColor(cursor.getString(cursor.getColumnIndex("textColor")));
                }


                if (stringList.contains("helpTextColor")) {

                    categoryItemName.setHelpTextColor(cursor.getString(cursor.getColumnIndex("helpTextColor")));
                }

                if (stringList.contains("onSkip")) {

                    categoryItemName.setOnSkip(cursor.getString(cursor.getColumnIndex("onSkip")));
                }

                if (stringList.contains("displayOnDashboard")) {

                    categoryItemName.setDisplayOnDashboard(cursor.getInt(cursor.getColumnIndex("displayOnDashboard")));
                }


                if (stringList.contains("groupQuestionId")) {

                    categoryItemName.setGroupQuestionId(cursor.getString(cursor.getColumnIndex("groupQuestionId")));
                }
                if (stringList.contains("cardSavingFlag")) {

                    categoryItemName.setCardSavingFlag(cursor.getInt(cursor.getColumnIndex("cardSavingFlag")));
                }

                // Stays 0 when the query has no radarStartDateUtc column, which disables the
                // radar-start fallback in isDataRequiredToday.
                long radarstartdate = 0;
                if (stringList.contains("radarStartDateUtc")) {

                    radarstartdate = cursor.getLong(cursor.getColumnIndex("radarStartDateUtc"));
                }

                // Latest submission time for the item; stays 0 when the query has no maximum
                // column.
                long maximum = 0;
                if (stringList.contains("maximum")) {

                    maximum = cursor.getLong(cursor.getColumnIndex("maximum"));
                }
                // Non-P frequencies: an item with no recorded submission (maximum 0) is always
                // included, one with a positive timestamp only when due, and a negative timestamp
                // drops it. P frequencies always go through isDataRequiredToday, which can measure
                // from the radar start when maximum is 0.
                if (!categoryItemName.getFrequency().startsWith("P")) {
                    if(maximum != 0) {
                        if (maximum > 0) {
                            if (isDataRequiredToday(categoryItemName.getFrequency(), maximum, categoryItemName.getItemName(), radarstartdate)){
                                patientIdItemNamesList.add(categoryItemName);
                            }
                        }
                    }else {
                        patientIdItemNamesList.add(categoryItemName);
                    }
                } else {
                    if (categoryItemName.getFrequency().startsWith("P")){
                        if (isDataRequiredToday(categoryItemName.getFrequency(), maximum, categoryItemName.getItemName(), radarstartdate)){
                            patientIdItemNamesList.add(categoryItemName);
                        }
                    }
                }

            } while (cursor.moveToNext());
        }
        return patientIdItemNamesList;
    }

    /**
     * Returns a WHEN fragment if any complaintId 60000 row exists under the given registration
     * filter, else an empty string. The fragment routes the query to rows with patientId 100 while
     * the patient in the patientId field has no complaintId 60000 entry in pt_health_monitoring.
     * Once such an entry exists, the CASE falls through to its later branches.
     */
    private String isCheckBaselineMandatory(String where) {
        String query =   "select count(" + "dr.id" + ") from" +
                " dr_pt_selfMonitor dr where dr.complaintId = 60000 " + where;

        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);
        if(cursor != null && cursor.getCount() > 0){

            cursor.moveToFirst();
            int count = cursor.getInt(0);
            if(count > 0){

                return " when (Select count(id) from pt_health_monitoring drp where drp." +
                        "patient_id = " + patientId + " and " + " drp.complaintId = 60000) == 0 \n" +
                        " then dr.patientId = 100 ";

            }
        }
        return "";
    }

    /**
     * Collects question ids from all pt_health_monitoring rows with status 3, with no patient
     * condition and duplicates kept. Returns an empty list when there are none.
     */
    private ArrayList<String> getQuestionIdList() {

        String query = "select questionId from pt_health_monitoring" +
                " where status = 3";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);
        ArrayList<String> arrayList = new ArrayList<>();
        if(cursor != null && cursor.getCount() > 0){

            cursor.moveToFirst();
            do {

                arrayList.add(cursor.getString(0));

            }while (cursor.moveToNext());
        }
        return arrayList;
    }


    /**
     * Decides whether an item is due now, measuring from dataSubmittedTime in epoch milliseconds.
     * A leading P means that, while nothing has been submitted, the wait starts at
     * radarStartDateUtc. The other codes are -1 (never), 0 or E (always), 1 (once per calendar
     * day), a number n (at least n days elapsed), bid, tid and qid (hour thresholds), and
     * otherwise a list of weekday abbreviations.
     */
    public boolean isDataRequiredToday(String frequency, long dataSubmittedTime, String itemName, long radarStartDateUtc) {
        System.out.println("DrSelfMonitoring===========================");
        /// Submitted Time
        Date date1 = new Date(dataSubmittedTime);

        /// Current Time
        Date date2 = new Date();

        // In milliseconds
        long diff = date2.getTime() - date1.getTime();

        // Whole elapsed days reduced modulo 365, so 400 days gives 35 for the numeric check below.
        long maxDiffDays = TimeUnit.MILLISECONDS.toDays(diff) % 365;
        long diffYears = TimeUnit.MILLISECONDS.toDays(diff) / 365;


        long diffSeconds = TimeUnit.MILLISECONDS.toSeconds(diff) % 60;
        long diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diff) % 60;
        // Hour part of the elapsed time within its day (0 to 23), so 26 elapsed hours gives 2.
        long diffHours = TimeUnit.MILLISECONDS.toHours(diff) % 24;

        /// Converting data into text
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MMM/yyyy");
        // Short weekday name in the default locale; it is uppercased below so it can be matched
        // against weekday codes in the frequency, e.g. THU.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEE");

        String date1Str = formatter.format(date1);
        String date2Str = formatter.format(date2);
        String weekDaysName = simpleDateformat.format(date1).toUpperCase();
        String weekDaysName2 = simpleDateformat.format(date2).toUpperCase();

        // A null or empty frequency is treated as E, so the item is always due.
        if(TextUtils.isEmpty(frequency)){

            frequency = "E";
        }

        Log.d(itemName, "time_difference :" + diff + " days_difference : " + maxDiffDays + " hours_difference : " + diffHours + " date1Str :" + date1Str + " date2Str : " + date2Str+ " weekDaysName2 : " + weekDaysName2 );
        if (!frequency.startsWith("P")) {
            // -1 marks an item that is never due.
            if(frequency.equalsIgnoreCase("-1")){

                return false;
            }
            if (frequency.equalsIgnoreCase("0") || frequency.equalsIgnoreCase("E")) {

                return true;
            } else if (frequency.equalsIgnoreCase("1")) {

                // Due once the last submission fell on a different calendar date from today, not
                // after 24 hours: a value saved at 23:00 is due again at 00:01.
                if (!date1Str.equalsIgnoreCase(date2Str)) {
                    return true;
                }
            } else if (Validation.isNumeric(frequency)) {
                // Example: frequency 7 with 9 days elapsed gives 7 <= 9, so it is due; with 6 days
                // it is not.
                if (Float.parseFloat(frequency) <= maxDiffDays) {

                    return true;
                }
            } else if ((frequency.equalsIgnoreCase(String.valueOf(maxDiffDays)))) {

                return true;
            } else if ((frequency.equalsIgnoreCase("bid"))) {

                // bid needs more than 10 in the hour-of-day part of the elapsed time, tid more
                // than 4 and qid more than 3.
                if (diffHours > 10) {

                    return true;
                }
            } else if ((frequency.equalsIgnoreCase("tid"))) {

                if (diffHours > 4) {

                    return true;
                }
            } else if ((frequency.equalsIgnoreCase("qid"))) {

                if (diffHours > 3) {

                    return true;
                }
            } else {
                // Any other code is matched as text against today's weekday, e.g. "MON,THU" is due
                // on a Thursday unless something was already submitted that same date.
                if (frequency.contains(weekDaysName2)) {

                    if(!date1Str.equalsIgnoreCase(date2Str)){

                        return true;
                    }
                }
            }
        } else {
            if (frequency.startsWith("P")) {

                // replace removes every P, not just the first, and the rest is then evaluated as a
                // plain frequency.
                String newFreq = frequency.replace("P", "");
                // With no submission yet, time is measured from the radar start: P7 with a radar
                // start 8 days ago recurses as 7 against 8 days and is due.
                if(dataSubmittedTime == 0 && radarStartDateUtc > 0){

                    return isDataRequiredToday(newFreq, radarStartDateUtc, itemName, radarStartDateUtc);
                }else {

                    return isDataRequiredToday(newFreq, dataSubmittedTime, itemName, radarStartDateUtc);
                }
            }

        }

        // Reached when the chosen branch's condition fails, e.g. bid with only 5 hours elapsed.
        return false;
    }

    @Override
    public int addMonitoringRsponse(ArrayList<MonitoringEntity> monitoringEntities) {

        // Public entry point that only delegates to the private insert routine.
        return addMonitoringResponseData(monitoringEntities);
    }

    /**
     * Turns each MonitoringEntity into one ContentValues row and inserts all rows in one
     * bulkInsert on the monitoring response URI, returning the provider's count. A null or empty
     * list returns 0 without calling the provider. All rows are built before the insert, so an
     * exception while converting any entity means nothing is inserted.
     */
    private int addMonitoringResponseData(ArrayList<MonitoringEntity> list) {
        int count = 0;
        if(list != null && list.size() > 0){
            ContentValues[] cv = new ContentValues[list.size()];
            for (int i = 0; i < list.size(); i++) {


                MonitoringEntity monitoringEntity = list.get(i);
                ContentValues values = new ContentValues();
                values.put("patient_id", Integer.valueOf(monitoringEntity.getPatientId()));
                values.put("doctor_id", Integer.valueOf(monitoringEntity.getDoctorId()));
                values.put("clinic_id", Integer.valueOf(monitoringEntity.getClinicId()));
                values.put("complaintId", Integer.valueOf(monitoringEntity.getComplaintId()));
                values.put("categoryName", monitoringEntity.getCategoryName());
                values.put("itemName", monitoringEntity.getItemName());
                values.put("xmlLocation", monitoringEntity.getXmlLocation());
                // Optional JSON fields are put only when present, and for arrays only when
                // non-empty; otherwise those columns are left out of the row.
                if (monitoringEntity.getItemRegionalName() != null) {
                    values.put("itemRegionalName", monitoringEntity.getItemRegionalName().toString());
                }
                if (monitoringEntity.getOptionValue() != null && monitoringEntity.getOptionValue().size() > 0) {
                    JsonArray optionValue = monitoringEntity.getOptionValue();
                    values.put("optionValue", gson.toJson(optionValue));
                }
                values.put("minValue", monitoringEntity.getMinValue());
                values.put("maxValue", monitoringEntity.getMaxValue());
                values.put("uiControl", monitoringEntity.getUiControl());
                // Only a null frequency is stored as 0; an empty string is stored unchanged.
                if (TextUtils.isEmpty(monitoringEntity.getFrequency()) && monitoringEntity.getFrequency() == null) {

                    values.put("frequency", 0);
                } else {

                    values.put("frequency", monitoringEntity.getFrequency());
                }
                values.put("unit", monitoringEntity.getUnit());
                values.put("questionId", Integer.valueOf(monitoringEntity.getQuestionId()));
                values.put("nextQuestion", monitoringEntity.getNextQuestion());
                values.put("displayChart", monitoringEntity.isDisplayChart());
                values.put("monthCalendar", monitoringEntity.isMonthCalendar());
                values.put("dateCalender", monitoringEntity.isDateCalendar());
                values.put("displayBlockPattern", monitoringEntity.isDisplayBlockPattern());
                values.put("displayBlockPatternType", monitoringEntity.getDisplayBlockPatternType());
                values.put("value", monitoringEntity.getValue());
                if (monitoringEntity.getDoctor_detail() != null && monitoringEntity.getDoctor_detail().size() > 0) {
                    JsonArray doctor_detail = monitoringEntity.getDoctor_detail();
                    values.put("doctor_detail", gson.toJson(doctor_detail));
                }

                if (monitoringEntity.getRange() != null && monitoringEntity.getRange().size() > 0) {
                    JsonArray range = monitoringEntity.getRange();
                    values.put("range", gson.toJson(range));
                }

                if (monitoringEntity.getSubitems() != null && monitoringEntity.getSubitems().size() > 0) {
                    JsonArray subitems = monitoringEntity.getSubitems();
                    values.put("subitems", gson.toJson(subitems));
                }

                values.put("alertFlag", monitoringEntity.isAlertFlag());
                values.put("alertForHealth", monitoringEntity.getAlertForHealth());
                values.put("prefrenceLanguage", monitoringEntity.getPreferenceLanguage());
                values.put("comments", monitoringEntity.getComments());
                values.put("notes", monitoringEntity.getNotes());
                values.put("remark", monitoringEntity.getRemark());
                // The sync flag and both UTC timestamps are copied from the entity as given.
                values.put("sync_flag", Integer.valueOf(monitoringEntity.getSync_flag()));
                values.put("createdDateTimeUTC", Long.valueOf(monitoringEntity.getCreatedDateTimeUTC()));
                values.put("updatedDateTimeUTC", Long.valueOf(monitoringEntity.getUpdatedDateTimeUTC()));
                cv[i] = values;
            }

            count = contentResolver.bulkInsert(PatientEntityContentProvider.PT_MONITOR_RESPONSE_URI, cv);

        }
        // sendMessagePtVisit is called with the inserted count, and only when at least one row was
        // inserted.
        if (count > 0) {
            sendMessagePtVisit(count);
        }
        return count;
    }

    @Override
    public int addMonitoringRsponseUsingCategoryItem(ArrayList<CategoryItemName> categoryItemName, String categoryName, String itemName, int patient_id, String patientid) {

        // Delegates to the overload of addMonitoringResponseData that takes category items, the
        // category and item names, and the patient id in both numeric and text form.
        return addMonitoringResponseData(categoryItemName,categoryName,itemName,patient_id, patientid);
    }

}
