/*
 * Reads one patient's self-monitoring, profile and meal records from the local SQLite database
 * through dbHelper and turns the rows into dashboard objects. Each public interface method hands
 * off to a private worker. The worker builds a query, reads the cursor from its first row, and
 * fills a YourTargetMealEntity, a CategoryItemName list, a MonitoringEntity or an expiry
 * timestamp. Every worker filters by the shared patientId field, and JSON text columns are decoded
 * with the shared gson instance, so dbHelper, gson and patientId must all be set before any method
 * is called. Timestamps are epoch milliseconds and are divided by 1000 before SQLite date
 * functions turn them into local calendar days.
 */
package com.torvovel.patientapp.newdashboardui;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.EntityForMealPreference;
import com.torvovel.patientapp.entity.YourTargetMealEntity;
import com.torvovel.patientapp.mealdiet.ConditionForTarget;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.utils.CommonCodeUtils;
import com.torvovel.patientapp.utils.Helper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class DrPtSelfMonitoringInterfaceImpl implements DrPtSelfMonitoringInterface {
    /**
     * Shared decoder for the JSON text stored in optionValue, subitems, target_value and similar
     * columns; every method that decodes JSON reads it directly.
     */
    Gson gson;
    private DbHelper dbHelper;
    /**
     * Concatenated into the SQL text of most queries and passed as a bound argument only in
     * getExpiration.
     */
    private String patientId;

    // Returns the percentage of self-monitoring items filled in and the time of the latest update.
    private String[] upDateTimeUTC(int patientId) {
        String masterQuery = "";
        long updateDateTime = 0;
        // Counts the distinct item names the patient is expected to fill. Rows with the imageview
        // control and question ids 1 to 3 are excluded, while a NULL questionId is kept. The CASE
        // uses the patient's own rows when at least one row has a paid radar entry for the
        // matching doctor whose radarEndDateUtc is still in the future; strftime('%s','now')*1000
        // puts "now" in milliseconds for that comparison. Otherwise it falls back to the template
        // rows with patientId 0.
        String query1 = "SELECT count(DISTINCT(dr.itemName)) as count from dr_pt_selfMonitor dr, patient_on_radar_entity pre LEFT Join pt_health_monitoring as pt on dr.itemName = pt.itemName WHERE dr.uiControl != 'imageview' AND (dr.questionId NOT in (1, 2, 3) or dr.questionId is NULL)  AND CASE WHEN (SELECT count(*) from dr_pt_selfMonitor dr, patient_on_radar_entity pre WHERE (dr.patientId = " + patientId + " AND pre.payment_done = 1 AND strftime('%s', 'now')*1000 < dr.radarEndDateUtc " + "AND dr.doctorId = pre.doctor_id)) > 0 THEN (dr.patientId = " + patientId + " AND pre.payment_done = 1" + " AND strftime('%s', 'now')*1000 < dr.radarEndDateUtc AND dr.doctorId = pre.doctor_id) else dr.patientId = 0 END ORDER BY dr.questionId";
        Cursor cursor1 = dbHelper.getReadableDatabase().rawQuery(query1, null);
        // Stays 0 when the count query returns no row.
        int count = 0;
        if ((cursor1 != null) && cursor1.getCount() > 0) {
            cursor1.moveToFirst();
            count = cursor1.getInt(0);

        }
        // Counts how many of those same eligible items have an entry that is still current, and
        // also reads the latest self_monitor update time for the patient. Frequency -1 counts an
        // item if any stored entry has frequency -1. Frequency 0 or NULL needs the latest entry to
        // fall on today's local date. A positive frequency N needs fewer than N days since the
        // local date of the latest entry. For example, with N = 7 and a last entry about 3 days
        // ago, about 3 < 7, so the item counts.
        masterQuery = "SELECT count(DISTINCT(dr.itemName)) as count, dr.frequency, (SELECT max(updatedDateTimeUTC) FROM pt_health_monitoring WHERE patient_id = " + patientId + " and value is not null AND remark = 'self_monitor') as time, (SELECT max(updatedDateTimeUTC) from pt_health_monitoring WHERE itemName = pt.itemName and patient_id = " + patientId + " GROUP by itemName) as maximum from pt_health_monitoring as pt, patient_on_radar_entity pre " + "LEFT Join dr_pt_selfMonitor dr on dr.itemName = pt.itemName " + "where " + "dr.uiControl != 'imageview' AND (dr.questionId NOT in (1, 2, 3) or dr.questionId is NULL) AND CASE WHEN (SELECT count(*) from dr_pt_selfMonitor dr, patient_on_radar_entity pre " + "WHERE (dr.patientId = " + patientId + " AND pre.payment_done = 1" + " AND strftime('%s', 'now')*1000 < dr.radarEndDateUtc AND dr.doctorId = pre.doctor_id)) > 0 THEN " + "(dr.patientId = " + patientId + " AND pre.payment_done = 1" + " AND strftime('%s', 'now')*1000 < dr.radarEndDateUtc AND dr.doctorId = pre.doctor_id) else dr.patientId = 0 END" + " AND case WHEN dr.frequency = -1 THEN (SELECT count(itemName) from pt_health_monitoring where itemName = dr.itemName and patient_id  = " + patientId + " and frequency = -1) > 0 " + "WHEN dr.frequency = 0 or dr.frequency is NULL THEN strftime('%Y-%m-%d', (maximum)/1000.0, 'unixepoch', 'localtime') == strftime('%Y-%m-%d', 'now', 'localtime') " + "WHEN dr.frequency > 0 THEN julianday('now') - (CASE WHEN round(julianday(strftime('%Y-%m-%d', (maximum)/1000.0, 'unixepoch', 'localtime'))) is NULL THEN 0 else round(julianday(strftime('%Y-%m-%d', (maximum)/1000.0, 'unixepoch', 'localtime'))) END) < dr.frequency END ORDER BY dr.questionId";
        String[] timeNdPercent = new String[2];

        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(masterQuery, null);

        // Always two decimals, so 3 of 8 becomes "37.50".
        DecimalFormat f = new DecimalFormat("0.00");
        int remaining = 0;
        if ((cursor != null) && cursor.getCount() > 0) {
            cursor.moveToFirst();

            remaining = cursor.getInt(cursor.getColumnIndex("count"));
            updateDateTime = cursor.getLong(cursor.getColumnIndex("time"));
        }
        // Float division gives the filled share as a percentage: remaining 3 and count 8 give 300
        // / 8 = 37.5, formatted as "37.50".
        timeNdPercent[0] = f.format((remaining * 100.0f) / count);
        timeNdPercent[1] = String.valueOf(updateDateTime);
        return timeNdPercent;


    }

    @Override
    public YourTargetMealEntity getProfileData() {
        return getProfileBuilderCommonData();
    }

    private YourTargetMealEntity getProfileBuilderData() {
        YourTargetMealEntity profileData = new YourTargetMealEntity();
        EntityForMealPreference entityForPreference = new EntityForMealPreference();

        // Grouping by itemName with max() relies on SQLite's bare-column rule: the other selected
        // columns come from the row that has the newest updatedDateTimeUTC for each of the four
        // items.
        String query = "select phm.itemName, phm.last_value, phm.first_value, phm.questionId,phm.startValue, phm.target_value,phm.value, " + "max (phm.updatedDateTimeUTC) from pt_health_monitoring phm where " + "phm.patient_id = " + patientId + " and " + "phm.itemName in ('Weight' , 'Height' , 'BMI' , 'preference') " + "group" + " by phm.itemName";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);


        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // A do-while is used because moveToFirst already placed the cursor on a row; each pass
            // handles one item name.
            do {

                // Weight is read from first_value and stored as kilograms, and the pound value is
                // derived from it through Helper. The target is cast to int, so a target of 72.9
                // becomes 72.
                if (cursor.getString(cursor.getColumnIndex("itemName")).equalsIgnoreCase("Weight") && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("first_value")))) {
                    profileData.setWeight(Double.parseDouble(cursor.getString(cursor.getColumnIndex("first_value"))));
                    profileData.setLbs(Helper.convertWeightIntoLbs(profileData.getWeight()));
                    profileData.setUnitWeight("Kg");
                    if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("target_value")))) {
                        profileData.setTargetWeight((int) (Double.parseDouble(cursor.getString(cursor.getColumnIndex("target_value")))));
                    }

                }

                // Height is read from the value column, not first_value, and is treated as
                // centimetres; inches and feet are both derived from that one number.
                if (cursor.getString(cursor.getColumnIndex("itemName")).equalsIgnoreCase("Height") && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("value")))) {
                    profileData.setHeight(Double.parseDouble(cursor.getString(cursor.getColumnIndex("value"))));
                    profileData.setInch(Math.round(Helper.getInch((float) profileData.getHeight())));
                    profileData.setFeet(CommonCodeUtils.getFeet((float) profileData.getHeight()));
                    profileData.setUnitHeight("Cm");

                }

                // Current BMI comes from first_value; the target BMI is set only when target_value
                // is non-empty.
                if (cursor.getString(cursor.getColumnIndex("itemName")).equalsIgnoreCase("BMI") && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("first_value")))) {
                    profileData.setCurrentBMI(Double.parseDouble(cursor.getString(cursor.getColumnIndex("first_value"))));
                    if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("target_value")))) {
                        profileData.setTargetBMI(Double.parseDouble(cursor.getString(cursor.getColumnIndex("target_value"))));
                    }

                }

                // The preference row keeps a JSON object in target_value with "mealPreference" and
                // "bmiTarget" members. Each calorie figure is read as a string and parsed as an
                // int, so "450" works but "450.5" throws NumberFormatException, and a missing key
                // fails on the null element.
                if (cursor.getString(cursor.getColumnIndex("itemName")).equalsIgnoreCase("preference") && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("target_value")))) {
                    String json1 = cursor.getString(cursor.getColumnIndex("target_value"));
                    JsonObject jsonResponse = new JsonParser().parse(json1).getAsJsonObject();

                    JsonObject mealPreference = jsonResponse.getAsJsonObject("mealPreference");
                    JsonObject bmiTarget = jsonResponse.getAsJsonObject("bmiTarget");

                    entityForPreference = gson.fromJson(mealPreference, EntityForMealPreference.class);
                    profileData.setBreakfastCalorie((Integer.parseInt(bmiTarget.get("breakfastCalorie").getAsString())));
                    profileData.setLunchCalorie((Integer.parseInt(bmiTarget.get("lunchCalorie").getAsString())));
                    profileData.setSnacksCalorie((Integer.parseInt(bmiTarget.get("snacksCalorie").getAsString())));
                    profileData.setDinnerCalorie((Integer.parseInt(bmiTarget.get("dinnerCalorie").getAsString())));
                    profileData.setTargetCalorie((Integer.parseInt(bmiTarget.get("targetCalorie").getAsString())));
                    profileData.setActivity(bmiTarget.get("activity").getAsString());

                    // A TypeToken is needed because the element type of a generic ArrayList is
                    // erased at runtime, and Gson would otherwise not know to build
                    // ConditionForTarget objects.
                    Type type1 = new TypeToken<ArrayList<ConditionForTarget>>() {
                    }.getType();
                    profileData.setConditionForTargets(gson.fromJson(bmiTarget.get("conditionForTargets"), type1));


                    // The meal preference is attached only when a preference row exists; otherwise
                    // the profile keeps no EntityForMealPreference at all.
                    profileData.setEntityForMealPreference(entityForPreference);


                }
            }
            while (cursor.moveToNext());


        }


        return profileData;
    }

    @Override
    public ArrayList<CategoryItemName> getEmptyDataForProfile() {
        return getDataForProfile();
    }

    private ArrayList<CategoryItemName> getDataForProfile() {
        String columns[] = new String[]{"id", "complaintId", "categoryName", "questionId", "itemName", "optionValue", "itemRegionalName", "subitems", "age", "gender", "uiControl", "inputType", "minValue", "maxValue", "unit", "frequency", "questionId", "nextQuestion", "displayChart", "monthCalendar", "dateCalender", "displayBlockPattern", "displayBlockPatternType", "range", "remark", "xmlLocation"};
        // The distinct query is grouped by itemName, so it returns at most one template row each
        // for Weight and Height; questionId appears twice in the column list.
        Cursor cursor = dbHelper.getReadableDatabase().query(true, "dr_pt_selfMonitor", columns, "itemName IN ('Weight' , 'Height')", null, "itemName", null, null, null);
        ArrayList<CategoryItemName> list = new ArrayList<>();
        if (cursor != null & cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                CategoryItemName entityStore = new CategoryItemName();
                entityStore.setId(cursor.getInt(cursor.getColumnIndex("id")));
                entityStore.setComplaintId(cursor.getInt(cursor.getColumnIndex("complaintId")));
                entityStore.setCategoryName(cursor.getString(cursor.getColumnIndex("categoryName")));
                entityStore.setItemName(cursor.getString(cursor.getColumnIndex("itemName")));
                // The integer-based questionId set here is replaced later in the loop by the raw
                // string read of the same column.
                entityStore.setQuestionId("" + cursor.getInt(cursor.getColumnIndex("questionId")));


                // Each JSON column is decoded only when it is non-null; otherwise that field of
                // the item stays unset.
                if (cursor.getString(cursor.getColumnIndex("optionValue")) != null) {
                    Type type = new TypeToken<ArrayList<CategoryItemName.OptionValue>>() {
                    }.getType();

                    entityStore.setOptionValue(gson.fromJson(cursor.getString(cursor.getColumnIndex("optionValue")), type));
                }

                if (cursor.getString(cursor.getColumnIndex("itemRegionalName")) != null) {

                    entityStore.setItemRegionalName(new JsonParser().parse(cursor.getString(cursor.getColumnIndex("itemRegionalName"))).getAsJsonObject());

                }

                if (cursor.getString(cursor.getColumnIndex("subitems")) != null) {
                    Type type;
                    type = new TypeToken<ArrayList<CategoryItemName>>() {
                    }.getType();
                    entityStore.setSubitems(gson.fromJson(cursor.getString(cursor.getColumnIndex("subitems")), type));
                }
                entityStore.setUiControl(cursor.getString(cursor.getColumnIndex("uiControl")));
                entityStore.setAge(cursor.getString(cursor.getColumnIndex("age")));
                entityStore.setGender(cursor.getString(cursor.getColumnIndex("gender")));
                entityStore.setInputType(cursor.getString(cursor.getColumnIndex("inputType")));
                entityStore.setMinValue(cursor.getString(cursor.getColumnIndex("minValue")));
                entityStore.setMaxValue(cursor.getString(cursor.getColumnIndex("maxValue")));
                entityStore.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
                entityStore.setFrequency(cursor.getString(cursor.getColumnIndex("frequency")));
                entityStore.setQuestionId(cursor.getString(cursor.getColumnIndex("questionId")));
                entityStore.setNextQuestion(cursor.getString(cursor.getColumnIndex("nextQuestion")));


                // These columns store integer flags: only 1 maps to true, and 0 or any other value
                // maps to false.
                entityStore.setDisplayChart(cursor.getInt(cursor.getColumnIndex("displayChart")) == 1);
                entityStore.setMonthCalendar(cursor.getInt(cursor.getColumnIndex("monthCalendar")) == 1);
                entityStore.setDateCalender(cursor.getInt(cursor.getColumnIndex("dateCalender")) == 1);


                entityStore.setDisplayBlockPattern(cursor.getInt(cursor.getColumnIndex("displayBlockPattern")) == 1);
                entityStore.setDisplayBlockPatternType(cursor.getString(cursor.getColumnIndex("displayBlockPatternType")));

                // range holds a JSON array as text and is kept as a JsonArray rather than mapped
                // to a Java type.
                if (cursor.getString(cursor.getColumnIndex("range")) != null) {
                    String selectedArray = cursor.getString(cursor.getColumnIndex("range"));
                    entityStore.setRange(new JsonParser().parse(selectedArray).getAsJsonArray());
                }
                entityStore.setRemark(cursor.getString(cursor.getColumnIndex("remark")));

                entityStore.setXmlLocation(cursor.getString(cursor.getColumnIndex("xmlLocation")));
                list.add(entityStore);
            } while (cursor.moveToNext());
        }

        return list;
    }

    @Override
    public long getExpirationDate(int doctorId) {
        return getExpiration(doctorId);


    }

    private long getExpiration(int doctorId) {
        // Returned unchanged as 0 when the pair has no row.
        long dateTime = 0;
        String colummns[] = new String[]{"radarEndDateUtc"};
        // Grouping by doctorId yields one row for the doctor and patient pair, and its
        // radarEndDateUtc is the subscription end in milliseconds. Bound arguments are used here
        // instead of concatenation.
        Cursor cursor = dbHelper.getReadableDatabase().query("dr_pt_selfMonitor", colummns, "doctorId =? AND patientId=?", new String[]{String.valueOf(doctorId), String.valueOf(patientId)}, "doctorId", null, null, null);
        if ((cursor != null) && cursor.getCount() > 0) {
            cursor.moveToFirst();
            dateTime = cursor.getLong(cursor.getColumnIndex("radarEndDateUtc"));

        }

        return dateTime;
    }

    @Override
    public MonitoringEntity getAvarageValue(MonitoringEntity monitoringEntity) {
        return getAvarage(monitoringEntity);
    }

    private MonitoringEntity getAvarage(MonitoringEntity monitoringEntity) {
        String query = "";
        String[] queryArgs = null;

        // Three paths depend on the item name: meal calories, summed physical activity, and then
        // either the latest symptom label or plain averages for every other item.
        if (monitoringEntity.getItemName().equalsIgnoreCase("Nutrition") || monitoringEntity.getItemName().equalsIgnoreCase("Diet")) {
            // The inner query sums portion_kcal for each local day, keeping only active,
            // non-favourite meals with positive calories, a real meal type and a creation time not
            // later than the moment the query was built. The outer query averages those daily
            // totals to one decimal, so days of 1800 and 2100 kcal give 1950.0.
            query = "SELECT  round(avg(first), 1) as first, days FROM " + "(SELECT " + "sum(portion_kcal) as first, " + "round(julianday('now') - julianday(strftime('%Y-%m-%d', max(created_date_utc)/1000.0, 'unixepoch', 'localtime')), 0) as days " + "FROM patient_taken_meal " + "WHERE portion_kcal > 0 and favourite_status = 0 and status = 'active' and meal_type not in ('', 'Others') and " + "patient_id = " + patientId + " " + "AND created_date_utc <=" + System.currentTimeMillis() + " " + "GROUP by strftime('%Y-%m-%d', (created_date_utc)/1000.0, 'unixepoch', 'localtime'))";

        } else if (monitoringEntity.getItemName().equalsIgnoreCase("Physical Activity")) {
            // Sums first_value for each local creation day and then averages the daily sums, so
            // several activity entries on one day count as a single total.
            query = "SELECT round(avg(first), 1) as first, round(days, 0) as days from (SELECT sum(first_value) as first, itemName, julianday('now') - julianday(strftime('%Y-%m-%d', max(createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime')) as days from pt_health_monitoring where patient_id = " + patientId + " AND itemName = 'Physical Activity' AND value is NOT NULL GROUP by strftime('%Y-%m-%d', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') ORDER by updatedDateTimeUTC DESC)";
        } else {


            // Charted symptoms report a label instead of a number, taken from the entries on the
            // local date of the item's most recent entry.
            if (monitoringEntity.getXmlLocation().equalsIgnoreCase("Symptoms") && monitoringEntity.isDisplayChart()) {
                String query1 = "Select  optionValue, strftime('%H', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') as title, updatedDateTimeUTC from pt_health_monitoring where patient_id = " + patientId + "" + "  AND itemName = ? and strftime('%Y-%m-%d', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') = (Select  strftime('%Y-%m-%d', max(createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') " + "from pt_health_monitoring  where itemName = ? ) and optionValue is not NULL";
                Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query1, new String[]{monitoringEntity.getItemName(), monitoringEntity.getItemName()});
                ArrayList<CategoryItemName.OptionValue> list = new ArrayList<>();
                if ((cursor != null) && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        String optionValues = cursor.getString(cursor.getColumnIndex("optionValue"));

                        JsonArray array = new JsonParser().parse(optionValues).getAsJsonArray();
                        Type type = new TypeToken<ArrayList<CategoryItemName.OptionValue>>() {
                        }.getType();
                        // Each row's optionValue is a JSON array, and the options from all rows on
                        // that day are pooled into one list before a single label is chosen.
                        ArrayList<CategoryItemName.OptionValue> optionValue = gson.fromJson(array, type);
                        if (optionValue != null && optionValue.size() > 0)
                            list.addAll(optionValue);
                    } while (cursor.moveToNext());
                }
                String displayLabel = "";
                if (list.size() > 0) {
                    // The option with the largest id wins, and any text from the first '#' onward
                    // is dropped; for example, "Severe#3" becomes "Severe". An empty pool leaves
                    // the average as an empty string.
                    CategoryItemName.OptionValue findLargestDisplayLabel = list.stream().max(Comparator.comparing(CategoryItemName.OptionValue::getId)).get();
                    displayLabel = findLargestDisplayLabel.getDisplayLabel();
                    if (!TextUtils.isEmpty(findLargestDisplayLabel.getDisplayLabel())) {
                        if (findLargestDisplayLabel.getDisplayLabel().contains("#")) {
                            displayLabel = findLargestDisplayLabel.getDisplayLabel().substring(0, findLargestDisplayLabel.getDisplayLabel().indexOf("#"));
                        }
                    }
                }
                monitoringEntity.setAvgValue(displayLabel);
                return monitoringEntity;
            }

            // With no GROUP BY, the inner query collapses all non-null entries of the item into
            // one row. That row holds the mean of first_value and the rounded mean of last_value,
            // plus the days since the latest update.
            query = "SELECT round(avg(first), 1) as first, round(days, 0) as days, (CASE WHEN itemName == 'Physical Activity' THEN last = NULL ELSE round(avg(last), 1) END) as " + "last from (SELECT avg(first_value) as first, round(avg(last_value), 0) as last, itemName, julianday('now') - " + "julianday(strftime('%Y-%m-%d', max(updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime')) as days from pt_health_monitoring where" + " patient_id = " + patientId + " AND itemName = ? AND value is NOT NULL ORDER by updatedDateTimeUTC DESC)";
            queryArgs = new String[]{monitoringEntity.getItemName()};
        }

        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, queryArgs);
        if ((cursor != null) && cursor.getCount() > 0) {
            cursor.moveToFirst();

            // first is the column every query in this method provides; an empty or NULL value
            // leaves the entity untouched.
            String value = cursor.getString(cursor.getColumnIndex("first"));
            if (!TextUtils.isEmpty(value)) {
                // Keeps only the text before the first '#'; a plain number has no '#', so it is
                // kept whole.
                String[] avg = value.split("#");
                monitoringEntity.setAvgValue(avg[0]);
                // The days since the latest entry are stored in the yearName field.
                monitoringEntity.setYearName(cursor.getString(cursor.getColumnIndex("days")));
                // Only the general-item query has a "last" column, and this check prevents a
                // lookup of a column index that does not exist.
                if (Arrays.asList(cursor.getColumnNames()).contains("last")) {
                    monitoringEntity.setRemainingValue(cursor.getString(cursor.getColumnIndex("last")));
                }
                // The check reads the entity, not the cursor, so a remainingValue the caller
                // already set also produces the combined "first/last" form. Each half is passed
                // through Helper.getConvertedResult with the entity's round-off flag and joined
                // with "/".
                if (!TextUtils.isEmpty(monitoringEntity.getRemainingValue())) {
                    monitoringEntity.setAvgValue(Helper.getConvertedResult(monitoringEntity.isRoundOff(), avg[0]) + "/" + Helper.getConvertedResult(monitoringEntity.isRoundOff(), monitoringEntity.getRemainingValue()));
                }
            }


        }
        return monitoringEntity;
    }

    @Override
    public ArrayList<MonitoringEntity> getFetchNutritionDataForDashBoard() {
        return fetchNutritionData();
    }

    private ArrayList<MonitoringEntity> fetchNutritionData() {
        ArrayList<MonitoringEntity> list = new ArrayList<>();
        // Totals the calories for the local day of the patient's most recent active, non-favourite
        // meal. targetValue is the remainingValue of the newest preference row. Because dateMax
        // ignores meal_type while the outer filter excludes '' and 'Others', a latest day holding
        // only such meals yields a NULL total. maximum is a bare column beside sum(), so it is one
        // of that day's creation times.
        String query1 = "SELECT (ptm.created_date_utc) as maximum, sum(ptm.portion_kcal) as total, (SELECT remainingValue FROM pt_health_monitoring WHERE patient_id = " + patientId + " and itemName = 'preference' ORDER by updatedDateTimeUTC DESC LIMIT 1) as targetValue, (SELECT max(created_date_utc) as dateMax FROM  patient_taken_meal WHERE favourite_status = 0 and status = 'active' AND patient_id = " + patientId + ") as dateMax  from patient_taken_meal as ptm WHERE ptm.favourite_status = 0 and ptm.status = 'active' AND ptm.patient_id = " + patientId + " AND ptm.meal_type not in ('', 'Others')  and strftime('%d-%m-%Y', (dateMax)/1000.0, 'unixepoch', 'localtime') = strftime('%d-%m-%Y', (created_date_utc)/1000.0, 'unixepoch', 'localtime')";
        Cursor cursor1 = dbHelper.getReadableDatabase().rawQuery(query1, null);

        // An aggregate query without GROUP BY always returns one row, so this check passes even
        // when the patient has no meals at all.
        if ((cursor1 != null) && cursor1.getCount() > 0) {
            cursor1.moveToFirst();

            MonitoringEntity monitoringEntity = new MonitoringEntity();
            monitoringEntity.setItemName("Diet");
            monitoringEntity.setTarget_value(cursor1.getString(cursor1.getColumnIndex("targetValue")));
            monitoringEntity.setUnit("kCal");
            monitoringEntity.setValue(cursor1.getString(cursor1.getColumnIndex("total")));
            monitoringEntity.setUpdatedDateTimeUTC(cursor1.getLong(cursor1.getColumnIndex("maximum")));
            monitoringEntity.setXmlLocation("Vitals");
            // A NULL or empty total means nothing matched, and the list is returned empty rather
            // than holding a Diet entry with no value.
            if (!TextUtils.isEmpty(monitoringEntity.getValue())) {
                list.add(monitoringEntity);
            }

        }


        return list;

    }


    private ArrayList<DashboardColorDetail> getPatternForNutrition(ArrayList<DashboardColorDetail> getDisplayBlockPatternData, List<MonitoringEntity> list) {
        // The base text ends with "meal_type = " so that each pass can append a "?" placeholder
        // and bind that block's label as the meal type.
        String masterQuery1 = "SELECT sum(portion_kcal) as average, count(id) as count FROM patient_taken_meal WHERE portion_kcal > 0 and status = 'active' and patient_id = " + patientId + " AND created_date_utc <=" + System.currentTimeMillis() + " AND meal_type = ";

        if (getDisplayBlockPatternData != null && getDisplayBlockPatternData.size() > 0) {
            for (DashboardColorDetail dashboardColorDetail : getDisplayBlockPatternData) {
                String masterQuery = masterQuery1 + "?";
                Log.d("QueryPrint==", "Query1==" + masterQuery);
                // The label of each colour block is used as the meal type to filter on, such as a
                // particular meal of the day.
                Cursor cursor2 = dbHelper.getReadableDatabase().rawQuery(masterQuery, new String[]{String.valueOf(dashboardColorDetail.getLabel())});
                if ((cursor2 != null) && cursor2.getCount() > 0) {
                    cursor2.moveToFirst();
                    // Despite the "average" alias, this is the sum of kcal across all dates for
                    // that meal type; meals of 500 and 300 kcal give "800.0". The list passed in
                    // is changed in place and then returned as the same list.
                    dashboardColorDetail.setAvgValue(String.valueOf(cursor2.getFloat(cursor2.getColumnIndex("average"))));


                }

            }
        }
        return getDisplayBlockPatternData;

    }


}
