/*
 * Reads a patient's self-monitoring records from the local SQLite database through DbHelper and
 * turns them into dashboard values: a profile completion percentage, the profile-builder item
 * list, the latest target-calorie entry, a comma-joined condition summary and a bundle of meal
 * targets. Every query is built by splicing patientId into the SQL text, so that field must
 * already hold the numeric id before any method runs. The JSON columns optionValue and subitems
 * are decoded with the shared gson instance into CategoryItemName types. The public interface
 * methods only delegate to private builders; the one effect outside the database is the refresh
 * broadcast sent through context.
 */
package com.torvovel.patientapp.newdashboardui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.EntityForMealPreference;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.YourTargetMealEntity;
import com.torvovel.patientapp.mealdiet.ConditionForTarget;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.utils.CommonCodeUtils;
import com.torvovel.patientapp.utils.Helper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Builds the self-monitoring dashboard data for a patient: profile completion,
 * nutrition and condition summaries, and baseline checks.
 */
public class DrPtSelfMonitoringInterfaceImpl implements DrPtSelfMonitoringInterface {
    private DbHelper dbHelper;
    private Context context;
    /**
     * Numeric patient id kept as text. It is concatenated straight into SQL, and
     * getProfilePercentage runs it through Integer.parseInt, which throws NumberFormatException
     * for text that is not a whole number.
     */
    private String patientId;
    /**
     * Shared decoder for the optionValue and subitems JSON columns. The nutrition, condition and
     * meal builders call it without a null check, so it must be set before they run.
     */
    Gson gson;

    /**
     * Reports whether the patient has at least one row under complaint 60000. A null cursor, an
     * empty cursor or a count of 0 all yield false.
     */
    private boolean isDataExistForProfileBuilderDefault() {
        String primaryMealQuery = "Select count(id) as count from " +
                "pt_health_monitoring where patient_id = " + patientId +
                " AND complaintId  = 60000 ";
        // This is the rawQuery overload whose third argument is a CancellationSignal; passing null
        // means the query cannot be cancelled.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(primaryMealQuery, null, null);
        boolean hasRecord = false;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int counter = cursor.getInt(0);
            if (counter > 0) {
                hasRecord = true;
            }
        }
        return hasRecord;
    }

    public int getProfilePercentageForPatient() {
        return getProfilePercentage();
    }

    /**
     * Computes completion as answered profile items divided by expected items, times 100, rounded.
     * For example, 6 answered out of 8 expected gives 75. When both counts are 0, the float
     * division yields NaN, which fails the > 0 test, so 0 is returned.
     */
    private int getProfilePercentage() {
        String filter = "";
        String pqrefix = "";
        // Clinic-registered and self-registered patients see different question sets. The branch
        // chooses which flag column, clinicRegistration or selfRegistration, must equal 1 in both
        // queries. The two strings are the same condition, with and without the drpt alias.
        if (PatientEntity.checkIfPatientIsRegisteredFromClinic(Integer.parseInt(patientId), dbHelper.getReadableDatabase())) {
            filter = " AND drpt.clinicRegistration = 1";
            pqrefix = " AND clinicRegistration = 1 ";
        } else {
            filter = " AND drpt.selfRegistration = 1 ";
            pqrefix = " AND selfRegistration = 1 ";
        }
        // Denominator query. Because it groups by complaintId and only the first row is read
        // below, the value used is the count of the first complaintId group that SQLite returns.
        String query = "Select distinct count(id) as count from dr_pt_selfMonitor where patientId = 100 and displayOnDashboard = 1 " + pqrefix + " Group by complaintId";
        // Numerator query. The inner SELECT lists the patient's recorded itemNames that match
        // profile questions (complaint 60000, questionId above 10, shown on the dashboard,
        // matching the registration flag). Grouping by itemName collapses repeat readings of one
        // item, so the outer count(*) is the number of distinct items answered.
        String query2 = "select count(*) from (select count(*) as count from pt_health_monitoring where patient_id = " + patientId +
                " and itemName in (select drpt.itemName from dr_pt_selfMonitor as drpt where drpt." +
                "complaintId = 60000 and drpt." +
                "questionId >10 and drpt." +
                "displayOnDashboard = 1 " + filter + " group by drpt." +
                "itemName)" +
                " group by itemName)";
        Cursor cursor1 = dbHelper.getReadableDatabase().rawQuery(query, null);
        float totalCount = 0;
        if (cursor1 != null && cursor1.getCount() > 0) {
            cursor1.moveToFirst();
            // Only the first row is read. If the cursor is null or empty, the count stays 0.
            totalCount = (float) cursor1.getInt(0);
        }

        Cursor cursor2 = dbHelper.getReadableDatabase().rawQuery(query2, null);
        float totalCount2 = 0;
        if (cursor2 != null && cursor2.getCount() > 0) {
            cursor2.moveToFirst();
            totalCount2 = (float) cursor2.getInt(0);
        }

        float percentage = (totalCount2 / totalCount) * 100;
        return percentage > 0 ? Math.round(percentage) : 0;
    }

    @Override
    public ArrayList<MonitoringEntity> getProfileBuilderDataOfPatient() {
        return getProfileBuilderDataForDetailPage();
    }

    /**
     * Builds one row per profile-builder item (complaint 60000) and pairs it with this patient's
     * latest reading, if one exists. The LEFT JOIN keeps items the patient has never answered; for
     * those, every pt_health_monitoring column comes back null. Rows are ordered by questionId and
     * converted by getAllItemForDashboard.
     */
    private ArrayList<MonitoringEntity> getProfileBuilderDataForDetailPage() {
        String[] selection = new String[]{String.valueOf(patientId)};
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String[] projection = new String[]{
                DrPtSelfMonitoring.setPrfix("id"),
                DrPtSelfMonitoring.setPrfix("complaintId"),
                DrPtSelfMonitoring.setPrfix("categoryName"),
                DrPtSelfMonitoring.setPrfix("questionId"),
                DrPtSelfMonitoring.setPrfix("itemName"),
                DrPtSelfMonitoring.setPrfix("uiControl"),
                DrPtSelfMonitoring.setPrfix("xmlLocation"),
                PtMonitorResponse.addPrefix("notes"),
                PtMonitorResponse.addPrefix("optionValue"),
                "case WHEN pt_health_monitoring.itemName = 'Physical Activity' THEN (SELECT sum(value) as value from pt_health_monitoring where itemName = 'Physical Activity' and patient_id = " + patientId + " AND strftime('%Y-%m-%d', (updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime') = (Select strftime('%Y-%m-%d', max(updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime') from pt_health_monitoring where itemName = 'Physical Activity' and patient_id = " + patientId + ")) WHEN ((value like '%/%') OR (CAST(round(value, 0) as INTEGER) = 0)  OR value GLOB '*[A-Za-z]*') THEN value ELSE coalesce(CAST(round(value, 0) as INTEGER), value) END as value",
                PtMonitorResponse.addPrefix("target_value"),
                PtMonitorResponse.addPrefix("unit"),
                PtMonitorResponse.addPrefix("alertFlag"),
                PtMonitorResponse.addPrefix("itemRegionalName"),
                PtMonitorResponse.addPrefix("subitems"),
                PtMonitorResponse.addPrefix("createdDateTimeUTC"),
                PtMonitorResponse.addPrefix("first_value"),
                PtMonitorResponse.addPrefix("last_value"),
                PtMonitorResponse.addPrefix("trend"),
                "max(" + PtMonitorResponse.addPrefix("updatedDateTimeUTC") + ") as updatedDateTimeUTC",
                "(SELECT count(*) from dr_pt_selfMonitor WHERE patientId = " + patientId + ") as monitoringCount",
                "CAST(strftime('%s', 'now', 'localtime') as long)*1000 as currentTime",
                "(SELECT count(dr.itemName) from dr_pt_selfMonitor as dr, patient_on_radar_entity as pre on pre.doctor_id = dr.doctorId WHERE patientId = " + patientId + " and pre.payment_done = 1 and radarEndDateUtc > CAST(strftime('%s', 'now', 'localtime') as long)*1000) as subscribedCount"
        };

        // Only complaint 60000 is filtered here. The patient restriction for readings sits in the
        // join's ON clause, not in this WHERE, so unanswered items still survive the LEFT JOIN.
        String selectionClause = DrPtSelfMonitoring.setPrfix("complaintId") + "= 60000";
        String groupBy = DrPtSelfMonitoring.setPrfix("itemName");
        // The patient_id test has to stay in the ON clause. Moving it to the WHERE clause would
        // drop every item that has no reading, because the joined patient_id would be null.
        String joinClause = "dr_pt_selfMonitor" +
                " LEFT JOIN pt_health_monitoring" +
                " ON " + DrPtSelfMonitoring.setPrfix("itemName") +
                " = " + PtMonitorResponse.addPrefix("itemName") +
                " AND " + PtMonitorResponse.addPrefix("patient_id") + " = " + selection[0];
        String sortOrder = DrPtSelfMonitoring.setPrfix("questionId") + " ASC";

        queryBuilder.setTables(joinClause);

        Cursor cursor = queryBuilder.query(dbHelper.getReadableDatabase(), projection, selectionClause, null, groupBy, null, sortOrder);
        ArrayList<MonitoringEntity> monitoringEntityArrayList = new ArrayList<>();
        monitoringEntityArrayList.addAll(getAllItemForDashboard(cursor));
        return monitoringEntityArrayList;
    }

    /**
     * Broadcasts the patient id under "patientId" and the item name under "item", so listeners can
     * refresh that patient's doctor view.
     */
    public void sendBroadCastReceiverToRefreshTheDoctor(int patientID, String itemName) {
        Bundle bundle = new Bundle();
        bundle.putInt("patientId", patientID);
        bundle.putString("item", itemName);
        Intent intent = new Intent("com.torvovel.patientApp.RefreshProfile.Progress");
        intent.putExtras(bundle);
        // setAction replaces the action that was passed to the Intent constructor. Receivers
        // therefore have to register for the RefreshDoctor action, not the RefreshProfile one.
        intent.setAction("com.torvovel.patientApp.RefreshDoctor.CUSTOM_INTENT");
        context.sendBroadcast(intent);
    }

    @Override
    public MonitoringEntity getNutritionCalorieData() {
        return getNutritionData();
    }

    /**
     * Loads the patient's newest 'Target Calorie' row, taken as the highest id. If there is no
     * such row, an empty MonitoringEntity is returned with all fields unset.
     */
    private MonitoringEntity getNutritionData() {
        MonitoringEntity monitoringEntity = new MonitoringEntity();
        String query = "select phm.categoryName, phm.first_value, phm.itemName, phm.last_value, phm.optionValue, phm.questionId, phm." +
                "remark, phm.startValue, phm.subitems, phm.target_value, phm.unit, phm.value from " +
                "pt_health_monitoring phm  where " +
                "phm.patient_id = " + patientId +
                " AND phm.itemName = 'Target Calorie'" +
                " order by phm.id desc limit 1";

        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            monitoringEntity.setCategoryName(cursor.getString(cursor.getColumnIndex("categoryName")));
            monitoringEntity.setFirst_value(cursor.getString(cursor.getColumnIndex("first_value")));
            monitoringEntity.setItemName(cursor.getString(cursor.getColumnIndex("itemName")));
            monitoringEntity.setLast_value(cursor.getString(cursor.getColumnIndex("last_value")));
            // optionValue holds a JSON array. It is kept both as the raw JsonArray and as a typed
            // OptionValue list. A null column leaves both unset.
            if (cursor.getString(cursor.getColumnIndex("optionValue")) != null) {
                JsonParser parser = new JsonParser();
                monitoringEntity.setOptionValue(parser.parse(cursor.getString(cursor.getColumnIndex("optionValue"))).getAsJsonArray());
                Type type = new TypeToken<ArrayList<CategoryItemName.OptionValue>>() {
                }.getType();
                ArrayList<CategoryItemName.OptionValue> optionValues = gson.fromJson(monitoringEntity.getOptionValue(), type);
                monitoringEntity.setOptionValues(optionValues);
            }
            monitoringEntity.setQuestionId(cursor.getInt(cursor.getColumnIndex("questionId")));
            monitoringEntity.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
            monitoringEntity.setStartValue(cursor.getString(cursor.getColumnIndex("startValue")));
            // subitems is a JSON array of CategoryItemName. When the column is null, the category
            // item list is left unset rather than set to empty.
            if (cursor.getString(cursor.getColumnIndex("subitems")) != null) {
                Type type = new TypeToken<ArrayList<CategoryItemName>>() {
                }.getType();
                ArrayList<CategoryItemName> categoryItemNameArrayList = gson.fromJson(cursor.getString(cursor.getColumnIndex("subitems")), type);
                monitoringEntity.setCategoryItemNames(categoryItemNameArrayList);
            }
            monitoringEntity.setTarget_value(cursor.getString(cursor.getColumnIndex("target_value")));
            monitoringEntity.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
            monitoringEntity.setValue(cursor.getString(cursor.getColumnIndex("value")));
        }
        return monitoringEntity;
    }

    @Override
    public String getmonitoringConditionData() {
        return getmonitoringCondition();
    }

    /**
     * Reads the newest answer to question 6000010 under complaint 60000 and returns the item names
     * of its subitems joined with ", ", for example "A, B". Returns "" when there is no row,
     * subitems is null, or the list is empty.
     */
    private String getmonitoringCondition() {
        MonitoringEntity monitoringEntity = new MonitoringEntity();
        String query = "select phm.categoryName, phm.first_value, phm.itemName, phm.last_value, phm.optionValue, phm.questionId, phm." +
                "remark, phm.startValue, phm.subitems, phm.target_value, phm.unit, phm.value from " +
                "pt_health_monitoring phm  where " +
                "phm.patient_id = " + patientId +
                " AND phm.complaintId = 60000" +
                " AND phm.questionId = 6000010" +
                " order by phm.id desc limit 1";

        List<String> conditionName = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (cursor.getString(cursor.getColumnIndex("subitems")) != null) {
                Type type = new TypeToken<ArrayList<CategoryItemName>>() {
                }.getType();
                ArrayList<CategoryItemName> categoryItemNameArrayList = gson.fromJson(cursor.getString(cursor.getColumnIndex("subitems")), type);
                conditionName = categoryItemNameArrayList.stream().map(presetConditionList -> presetConditionList.getItemName()).collect(Collectors.toCollection(ArrayList::new));
            }
        }
        if (conditionName.size() > 0) {
            return String.join(", ", conditionName);
        }
        return "";
    }

    /**
     * Gathers the meal-planning inputs in one query. This is a UNION of three selects: the
     * cuisine, existing-condition and food-type answers (whose remark comes from
     * dr_pt_selfMonitor), the latest BMI, Weight and Height, and the latest Target Calorie. Each
     * row is dispatched on itemName first, then on remark, and fills one shared
     * YourTargetMealEntity.
     */
    private YourTargetMealEntity getProfileBuilderCommonData() {
        YourTargetMealEntity yourTargetMealEntity = new YourTargetMealEntity();
        // One preference object is shared across all rows. Flags set from the food-types row and
        // the cuisine selection from the cuisine row therefore accumulate into the same instance,
        // which is attached again each time.
        EntityForMealPreference entityForMealPreference = new EntityForMealPreference();
        String query = "select phm.categoryName, phm.first_value, phm.itemName, phm.last_value, phm.optionValue, " +
                "phm.questionId, drpt.remark, phm.startValue, phm.subitems, phm.target_value, phm.unit, phm.value, max (phm." +
                "updatedDateTimeUTC) from pt_health_monitoring phm left join " +
                "dr_pt_selfMonitor drpt on drpt.questionId = phm.questionId" +
                " where phm.patient_id = " + patientId +
                " AND phm.complaintId = 60000" +
                " AND phm.questionId in (select questionId from " +
                "dr_pt_selfMonitor where remark in ('" +
                "Choose Your Typical Cuisine', 'Existing Conditions', '" +
                "Choose Your Types of Foods'))   group by phm.itemName" +
                " union select phm.categoryName, phm.first_value, phm.itemName, phm.last_value, phm.optionValue, phm.questionId, " +
                "phm.remark, phm.startValue, phm.subitems, phm.target_value, phm.unit, phm.value, " +
                " max (phm.updatedDateTimeUTC) from pt_health_monitoring" +
                " phm  where phm.patient_id = " + patientId +
                " AND phm.itemName in ('BMI', 'Weight', 'Height') " +
                " group by phm.itemName" +
                " union select phm.categoryName, phm.first_value, phm.itemName, phm.last_value, phm.optionValue, phm.questionId," +
                " phm.remark, phm.startValue, phm.subitems, phm.target_value, phm.unit, phm.value," +
                "  max (phm.updatedDateTimeUTC) from pt_health_monitoring phm  where phm." +
                "patient_id = " + patientId +
                " AND phm.itemName in ('Target Calorie') " +
                " group by phm.itemName";

        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                do {
                    // For Weight, first_value is used as the current weight. The target weight is
                    // read only when first_value is present, and it is truncated to an int, so
                    // 68.9 becomes 68.
                    if (cursor.getString(cursor.getColumnIndex("itemName")).equalsIgnoreCase("Weight")) {
                        if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("first_value")))) {
                            yourTargetMealEntity.setWeight(Double.parseDouble(cursor.getString(cursor.getColumnIndex("first_value"))));
                            yourTargetMealEntity.setStartValue(cursor.getString(cursor.getColumnIndex("startValue")));
                            if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("target_value")))) {
                                yourTargetMealEntity.setTargetWeight((int) Double.parseDouble(cursor.getString(cursor.getColumnIndex("target_value"))));
                            }
                        }
                    } else if (cursor.getString(cursor.getColumnIndex("itemName")).equalsIgnoreCase("Height")) {
                        // Height is taken from value, not first_value, and is treated as
                        // centimetres. The feet and inch fields are derived from it, with the inch
                        // result rounded.
                        if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("value")))) {
                            yourTargetMealEntity.setHeight(Double.parseDouble(cursor.getString(cursor.getColumnIndex("value"))));
                            yourTargetMealEntity.setInch(Math.round(Helper.getInch((float) yourTargetMealEntity.getHeight())));
                            yourTargetMealEntity.setFeet(CommonCodeUtils.getFeet((float) yourTargetMealEntity.getHeight()));
                            yourTargetMealEntity.setUnitHeight("Cm");
                        }
                    } else if (cursor.getString(cursor.getColumnIndex("itemName")).equalsIgnoreCase("BMI")) {
                        if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("first_value")))) {
                            yourTargetMealEntity.setCurrentBMI(Double.parseDouble(cursor.getString(cursor.getColumnIndex("first_value"))));
                            if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("target_value")))) {
                                yourTargetMealEntity.setTargetBMI(Double.parseDouble(cursor.getString(cursor.getColumnIndex("target_value"))));
                            }
                        }
                    } else if (cursor.getString(cursor.getColumnIndex("itemName")).equalsIgnoreCase("Target Calorie")) {
                        Log.e("Nutrition","Target Calorie");
                        if (cursor.getString(cursor.getColumnIndex("optionValue")) != null) {
                            JsonParser parser = new JsonParser();
                            JsonArray optionValue = parser.parse(cursor.getString(cursor.getColumnIndex("optionValue"))).getAsJsonArray();
                            Type type = new TypeToken<ArrayList<CategoryItemName.OptionValue>>() {
                            }.getType();
                            ArrayList<CategoryItemName.OptionValue> optionValues = gson.fromJson(optionValue, type);
                            if (optionValues != null && optionValues.size() > 0) {
                                for (CategoryItemName.OptionValue single : optionValues) {
                                    // Each meal's calorie value is parsed as a float and rounded,
                                    // so "412.6" becomes 413. Labels are matched ignoring case,
                                    // and labels other than breakfast, lunch, dinner and snacks
                                    // are skipped.
                                    int calorie = Math.round(Float.parseFloat(single.getValue()));
                                    if (single.getDisplayLabel().equalsIgnoreCase("breakfast")) {
                                        yourTargetMealEntity.setBreakfastCalorie(calorie);
                                        continue;
                                    }
                                    if (single.getDisplayLabel().equalsIgnoreCase("lunch")) {
                                        yourTargetMealEntity.setLunchCalorie(calorie);
                                        continue;
                                    }
                                    if (single.getDisplayLabel().equalsIgnoreCase("dinner")) {
                                        yourTargetMealEntity.setDinnerCalorie(calorie);
                                        continue;
                                    }
                                    if (single.getDisplayLabel().equalsIgnoreCase("snacks")) {
                                        yourTargetMealEntity.setSnacksCalorie(calorie);
                                    }
                                }
                            }
                        }
                        if (cursor.getString(cursor.getColumnIndex("subitems")) != null) {
                            Type type = new TypeToken<ArrayList<CategoryItemName>>() {
                            }.getType();
                            ArrayList<CategoryItemName> categoryItemNameArrayList = gson.fromJson(cursor.getString(cursor.getColumnIndex("subitems")), type);
                            ArrayList<ConditionForTarget> conditionForTargetArrayList = new ArrayList<>();
                            // Each subitem becomes one condition, whose fat, carb and prot strings
                            // come from option labels matched ignoring case. A missing label
                            // leaves that share unset.
                            for (CategoryItemName single : categoryItemNameArrayList) {
                                ConditionForTarget conditionForTarget = new ConditionForTarget();
                                conditionForTarget.setCondtionName(single.getItemName());
                                for (CategoryItemName.OptionValue optionValue : single.getOptionValue()) {
                                    if (optionValue.getDisplayLabel().equalsIgnoreCase("fat")) {
                                        conditionForTarget.setFat(optionValue.getValue());
                                        continue;
                                    }
                                    if (optionValue.getDisplayLabel().equalsIgnoreCase("carb")) {
                                        conditionForTarget.setCarb(optionValue.getValue());
                                        continue;
                                    }
                                    if (optionValue.getDisplayLabel().equalsIgnoreCase("prot")) {
                                        conditionForTarget.setProt(optionValue.getValue());
                                    }
                                }
                                conditionForTargetArrayList.add(conditionForTarget);
                            }
                            yourTargetMealEntity.setConditionForTargets(conditionForTargetArrayList);
                        } else {
                            ArrayList<ConditionForTarget> conditionForTargetArrayList = new ArrayList<>();
                            // When the Target Calorie row has no subitems, a single "Normal"
                            // condition with the shares 55%, 20% and 25% is used.
                            conditionForTargetArrayList.add(new ConditionForTarget(1, "Normal", "55%", "20%", "25%"));
                            yourTargetMealEntity.setConditionForTargets(conditionForTargetArrayList);
                        }
                        if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("target_value")))) {
                            int targetCalorie = (int) Double.parseDouble(cursor.getString(cursor.getColumnIndex("target_value")));
                            // Round the target calorie to the nearest hundred
                            int mod = targetCalorie%100;
                            // Remainders below 50 round down and the rest round up. For example,
                            // 1849 has remainder 49 and becomes 1800, while 1850 has remainder 50
                            // and becomes 1900.
                            if(mod < 50) {
                                targetCalorie -= mod;
                            } else {
                                targetCalorie += 100 - mod;
                            }
                            yourTargetMealEntity.setTargetCalorie(targetCalorie);
                        }
                    } else if (cursor.getString(cursor.getColumnIndex("remark")).equalsIgnoreCase("Choose Your Typical Cuisine") ||
                            cursor.getString(cursor.getColumnIndex("remark")).equalsIgnoreCase("Existing Conditions") ||
                            cursor.getString(cursor.getColumnIndex("remark")).equalsIgnoreCase("Choose Your Types of Foods")) {
                        if (cursor.getString(cursor.getColumnIndex("subitems")) != null) {
                            Type type = new TypeToken<ArrayList<CategoryItemName>>() {
                            }.getType();
                            ArrayList<CategoryItemName> categoryItemNameArrayList = gson.fromJson(cursor.getString(cursor
                                    .getColumnIndex("subitems")), type);
                            List<String> subItemsName = categoryItemNameArrayList.stream().map(presetConditionList ->
                                    presetConditionList.getItemName()).collect(Collectors.toCollection(ArrayList::new));
                            // Food types are matched exactly and case-sensitively against the
                            // subitem names. "Goat" sets the mutton flag.
                            if (subItemsName.contains("Veg")) {
                                entityForMealPreference.setVegSelected(1);
                            }
                            if (subItemsName.contains("Egg")) {
                                entityForMealPreference.setEggSelected(1);
                            }
                            if (subItemsName.contains("Fish")) {
                                entityForMealPreference.setFishSelected(1);
                            }
                            if (subItemsName.contains("Sea Food")) {
                                entityForMealPreference.setSeaFoodSelected(1);
                            }
                            if (subItemsName.contains("Chicken")) {
                                entityForMealPreference.setChickenSelected(1);
                            }
                            if (subItemsName.contains("Goat")) {
                                entityForMealPreference.setMuttonSelected(1);
                            }
                            if (subItemsName.contains("Pork")) {
                                entityForMealPreference.setPorkSelected(1);
                            }
                            if (subItemsName.contains("Beef")) {
                                entityForMealPreference.setBeefSelected(1);
                            }
                            yourTargetMealEntity.setEntityForMealPreference(entityForMealPreference);
                        } else if (cursor.getString(cursor.getColumnIndex("optionValue")) != null) {
                            JsonParser parser = new JsonParser();
                            JsonArray optionValue = parser.parse(cursor.getString(cursor.getColumnIndex("optionValue"))).getAsJsonArray();
                            Type type = new TypeToken<ArrayList<CategoryItemName.OptionValue>>() {
                            }.getType();
                            ArrayList<CategoryItemName.OptionValue> optionValues = gson.fromJson(optionValue, type);
                            // For single-choice answers such as cuisine, only the first option is
                            // examined. If it has sub-options, the first one marked selected
                            // supplies the position via getSubId, and if none is marked, nothing
                            // is set. If it has no sub-options, getMainId is used.
                            CategoryItemName.OptionValue optionValue1 = optionValues.get(0);
                            if (optionValue1.getSubOptionValue() != null && optionValue1.getSubOptionValue().size() > 0) {
                                // Take the first selected sub option, if any
                                for (CategoryItemName.OptionValue subOption : optionValue1.getSubOptionValue()) {
                                    if (subOption.isOptionSelected()) {
                                        entityForMealPreference.setPrimaryMealSelectedPosition(subOption.getSubId());
                                        entityForMealPreference.setSelectedCusineName(optionValue1.getDisplayLabel());
                                        break;
                                    }
                                }

                            } else {
                                entityForMealPreference.setPrimaryMealSelectedPosition(optionValue1.getMainId());
                                entityForMealPreference.setSelectedCusineName(optionValue1.getDisplayLabel());
                            }
                            yourTargetMealEntity.setEntityForMealPreference(entityForMealPreference);
                        }
                    }
                } while (cursor.moveToNext());
            }
        }
        // If no Target Calorie row filled in the conditions, or its subitems list was empty, the
        // conditions fall back to getConditions.
        if (yourTargetMealEntity.getConditionForTargets() == null || yourTargetMealEntity.getConditionForTargets().size() == 0) {
            yourTargetMealEntity.setConditionForTargets(getConditions());
        }
        return yourTargetMealEntity;
    }

    /**
     * Maps each category name in the patient's monitoring setup to the matching preset from
     * addDataInCondition, compared ignoring case and taking the first match. Results keep
     * complaintId order. If nothing matches, a single "Normal" 55%/20%/25% entry is returned.
     */
    private ArrayList<ConditionForTarget> getConditions() {
        ArrayList<ConditionForTarget> conditionForTargetArrayList = new ArrayList<>();
        String query = "select categoryName from " +
                "dr_pt_selfMonitor where patientId = " + patientId +
                " and (complaintId != 0 or complaintId != null) " +
                "GROUP by categoryName ORDER by complaintId";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);
        ArrayList<ConditionForTarget> conditionForTargetArrayList1 = new ConditionForTarget().addDataInCondition();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // The do/while runs only after moveToFirst on a non-empty cursor, so every row, the
            // first included, is checked.
            do {
                String conditionFromDashboard = cursor.getString(0);
                List<ConditionForTarget> conditionForTargets = conditionForTargetArrayList1.stream().
                        filter(conditionForTarget -> conditionForTarget.getCondtionName().
                                equalsIgnoreCase(conditionFromDashboard)).collect(Collectors.toList());
                if (conditionForTargets != null) {
                    if (conditionForTargets.size() > 0) {
                        conditionForTargetArrayList.add(conditionForTargets.get(0));
                    }
                }
            } while (cursor.moveToNext());
        }
        if (conditionForTargetArrayList.size() == 0) {
            conditionForTargetArrayList.add(new ConditionForTarget(1, "Normal", "55%", "20%", "25%"));
        }
        return conditionForTargetArrayList;

    }

    @Override
    public boolean checkBaselineData() {
        // Answers the baseline check by delegating to isBaselineCardExist.
        return isBaselineCardExist();
    }

}
