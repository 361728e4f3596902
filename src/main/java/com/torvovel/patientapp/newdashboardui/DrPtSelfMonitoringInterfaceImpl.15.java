/*
 * Answers dashboard questions for the patient app from the local SQLite store through DbHelper:
 * whether self-monitoring items are set up, which health-monitoring readings to show, and the
 * latest baseline values. The existence checks count rows in dr_pt_selfMonitor. The history views
 * first collect minute-resolution update times from pt_health_monitoring and then load one grouped
 * list of readings for each of those minutes. Baseline rows are those with complaintId 60000; they
 * come back as a single record that joins dr_pt_selfMonitor with pt_health_monitoring. Several
 * queries use the patientId field, so it must hold a numeric string before those methods run.
 */
package com.torvovel.patientapp.newdashboardui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.KnTreatmentRxContract;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.YourTargetMealEntity;
import com.torvovel.patientapp.model.CategoryItemName;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Interface methods mostly delegate to private helpers that build raw SQL and turn the cursor into
 * booleans, counts or entity lists.
 */
public class DrPtSelfMonitoringInterfaceImpl implements DrPtSelfMonitoringInterface {
    /**
     * Source of every database handle here except in the static getActivatedCount, which takes its
     * handle as a parameter.
     */
    private DbHelper dbHelper;
    /**
     * Kept as text because it is concatenated into SQL, but getMonitoringData also runs
     * Integer.parseInt on it, so a non-numeric value throws NumberFormatException there.
     */
    private String patientId;
    Gson gson;
    /**
     * Reusable Gson target type for turning a subitems JSON array into a list of CategoryItemName.
     */
    Type typeCategoryItemName = new TypeToken<ArrayList<CategoryItemName>>() {
    }.getType();

    /**
     * True when any dr_pt_selfMonitor row has complaintId 60000, whichever patient it belongs to.
     */
    private boolean isBaselineCardExist(){
        boolean isBaselineExist = false;

        String query = "Select count(id) as count from dr_pt_selfMonitor where complaintId = 60000";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);

        // count() always yields one row, so what decides the result is the value read next, not
        // the cursor size.
        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int occurrence = cursor.getInt(cursor.getColumnIndex("count"));
            if(occurrence > 0){
                isBaselineExist = true;
            }
        }

        return isBaselineExist;
    }

    @Override
    public boolean isNutritionExist() {
        boolean isNutritionExist = isNutritionFlagExist();
        return isNutritionExist;
    }

    /**
     * Unlike the overload that takes a patient id, this one matches the forData column rather than
     * itemName and has no patient filter.
     */
    private boolean isNutritionFlagExist() {
        boolean isNutritionExist = false;

        String query = "Select count(id) from dr_pt_selfMonitor where forData = 'Nutrition'";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);

        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int occurrence = cursor.getInt(0);
            if(occurrence > 0){
                isNutritionExist = true;
            }
        }

        return isNutritionExist;
    }

    @Override
    public boolean isECGExist(int p) {
        boolean isECGExist = isECGFlagExist(p);
        return isECGExist;
    }

    /**
     * The per-item checks below all share this shape: count the rows with one fixed itemName for
     * the given patient and return true when the count is at least 1.
     */
    private boolean isECGFlagExist(int p) {
        boolean isECGExist = false;

        String query = "Select count(id) from dr_pt_selfMonitor where itemName = 'ECG' and patientId = "+p;
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);

        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int occurrence = cursor.getInt(0);
            if(occurrence > 0){
                isECGExist = true;
            }
        }

        return isECGExist;
    }

    @Override
    public boolean isCovidVaccinationExist(int p) {
        boolean isECGExist = isCovidVaccinationFlagExist(p);
        return isECGExist;
    }

    private boolean isCovidVaccinationFlagExist(int p) {
        boolean isECGExist = false;

        String query = "Select count(id) from dr_pt_selfMonitor where itemName = 'COVID Vaccination' and patientId = "+p;
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);

        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int occurrence = cursor.getInt(0);
            if(occurrence > 0){
                isECGExist = true;
            }
        }

        return isECGExist;
    }

    @Override
    public boolean isBMIExist(int p) {
        boolean isBMIExist = isBMIFlagExist(p);
        return isBMIExist;
    }

    private boolean isBMIFlagExist(int p) {
        boolean isBMIExist = false;

        String query = "Select count(id) from dr_pt_selfMonitor where itemName = 'BMI' and patientId = "+p;
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);

        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int occurrence = cursor.getInt(0);
            if(occurrence > 0){
                isBMIExist = true;
            }
        }

        return isBMIExist;
    }

    @Override
    public boolean isBaselineExist(int p) {
        boolean isBaselineExist = isBaselineFlagExist(p);
        return isBaselineExist;
    }

    private boolean isBaselineFlagExist(int p) {
        boolean isBaselineExist = false;

        String query = "Select count(id) from dr_pt_selfMonitor where itemName = 'Health Baseline' and patientId = "+p;
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);

        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int occurrence = cursor.getInt(0);
            if(occurrence > 0){
                isBaselineExist = true;
            }
        }

        return isBaselineExist;
    }

    @Override
    public boolean isNutritionExist(int p) {
        boolean isNutritionExist = isNutritionFlagExist(p);
        return isNutritionExist;
    }

    /**
     * Patient-scoped Nutrition check, matched on itemName; it can differ from the no-argument
     * version, which reads forData across all patients.
     */
    private boolean isNutritionFlagExist(int p) {
        boolean isNutritionExist = false;

        String query = "Select count(id) from dr_pt_selfMonitor where itemName = 'Nutrition' and patientId = "+p;
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);

        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int occurrence = cursor.getInt(0);
            if(occurrence > 0){
                isNutritionExist = true;
            }
        }

        return isNutritionExist;
    }

    @Override
    public boolean isActivityExist(int p) {
        boolean isActivityExist = isActivityFlagExist(p);
        return isActivityExist;
    }

    private boolean isActivityFlagExist(int p) {
        boolean isActivityExist = false;

        String query = "Select count(id) from dr_pt_selfMonitor where itemName = 'Activity' and patientId = "+p;
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);

        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int occurrence = cursor.getInt(0);
            if(occurrence > 0){
                isActivityExist = true;
            }
        }

        return isActivityExist;
    }

    @Override
    public void clearBaseline() {
        clearBaselineData();
    }

    /**
     * Wipes every patient's self-monitor configuration, not only the baseline rows.
     */
    private void clearBaselineData(){
        String query = "Delete from dr_pt_selfMonitor";
        dbHelper.getReadableDatabase().execSQL(query);

        // Removes the stored sync marker for this module together with its rows, so no sync time
        // remains recorded for dr_pt_selfMonitor.
        String query2 = "Delete from sync_date_time_record where module_name =  'dr_pt_selfMonitor'";
        dbHelper.getReadableDatabase().execSQL(query2);
    }

    /**
     * Returns an entity whose only value set is the weight; it is 0 when the patient has no Weight
     * reading.
     */
    public YourTargetMealEntity getPatientWeight(int patient_id){
        YourTargetMealEntity yourTargetMealEntity = new YourTargetMealEntity();
        int startValue = 0;

        // Orders by creation time with limit 1, so only the most recently created Weight row
        // counts.
        String query = "Select value from pt_health_monitoring where patient_id = "+patient_id+" and itemName = 'Weight' order by createdDateTimeUTC desc limit 1";

        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query,null);

        if(cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();
            // Read with getInt, so the weight stored in the entity is always a whole number.
            startValue = cursor.getInt(cursor.getColumnIndex("value"));
        }
        cursor.close();

        yourTargetMealEntity.setWeight(startValue);
        return  yourTargetMealEntity;
    }

    /**
     * Counts active (status 1) rows for one itemName. They are the patient's own rows when the
     * patient qualifies, and otherwise the shared rows stored under patientId 0.
     */
    public static int getActivatedCount(String pId, String itemName, SQLiteDatabase sqLiteDatabaseRead){
        int count=0;
        // The CASE test checks whether any of the patient's rows is linked to a doctor with a paid
        // radar entry that has not been hidden. radarEndDate is compared in milliseconds, so
        // strftime seconds are multiplied by 1000.
        String query = "Select count(drpt.id) As count from dr_pt_selfMonitor as drpt WHERE drpt.itemName = ? " +
                "and drpt.status = 1 and " +
                "case when ((SELECT count(*) from dr_pt_selfMonitor dr, patient_on_radar_entity pre WHERE dr.patientId = "+pId+" " +
                    "AND pre.payment_done = 1 AND strftime('%s', 'now')*1000 < pre.radarEndDate " +
                    "AND dr.doctorId = pre.doctor_id and pre.hideDoctorStatus != 1) > 0 ) " +
                "then drpt.patientId = "+pId+" else drpt.patientId = 0 END group by drpt.itemName";
        // Only itemName is bound as a parameter; pId is placed into the text twice.
        Cursor cursor = sqLiteDatabaseRead.rawQuery(query, new String[]{String.valueOf(itemName)});

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // GROUP BY itemName gives at most one row, so no match leaves count at 0 instead of
            // raising an error.
            count=Integer.parseInt(cursor.getString(0));
        }
        return  count;
    }

    /**
     * Builds the grouping keys for the history view: each distinct local minute in which this
     * patient's non-baseline readings were updated.
     */
    private ArrayList<String> getMonitoringDate(){
        ArrayList<String> monitoringDate = new ArrayList<>();

        // updatedDateTimeUTC is in milliseconds, so it is divided by 1000.0 before 'unixepoch'.
        // Two updates whose local times fall in the same minute give one key and later become one
        // record.
        String query = "SELECT strftime('%Y-%m-%d %H:%M', (updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime') as updatedDate" +
                " from pt_health_monitoring where patient_id = " + patientId + " and complaintId != 60000" +
                " group by updatedDate";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);

        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String updatedDateStr = cursor.getString(0);
                monitoringDate.add(updatedDateStr);
            } while(cursor.moveToNext());
        }

        return monitoringDate;
    }

    @Override
    public ArrayList<String> getMonitoringDateForOneRecordView(){
        ArrayList<String> monitoringDate = getMonitoringDate();
        return monitoringDate;
    }

    @Override
    public ArrayList<PatientEntity> getHealthRadarRecordForOneRecord(ArrayList<String> monitoringDate){
        ArrayList<PatientEntity> healthRadarRecords = getHealthRadarRecord(monitoringDate);
        return healthRadarRecords;
    }

    /**
     * Turns each minute key into one PatientEntity tagged HealthRADAR. A null or empty list, or
     * keys that load no items, add nothing.
     */
    private ArrayList<PatientEntity> getHealthRadarRecord(ArrayList<String> monitoringDate){
        ArrayList<PatientEntity> healthRadarRecords = new ArrayList<>();

        if(monitoringDate != null && monitoringDate.size() > 0) {
            for(int index = 0; index < monitoringDate.size(); index++) {
                ArrayList<MonitoringEntity> healthRadarList = new ArrayList<>();
                healthRadarList.addAll(getMonitoringData(monitoringDate.get(index)));

                if(healthRadarList.size() > 0) {
                    PatientEntity patientEntity = new PatientEntity();
                    patientEntity.setRemark("HealthRADAR");
                    patientEntity.setDoctorID(1);
                    // The record time comes from the first item after sorting, which holds the
                    // latest update time of that item within the minute.
                    patientEntity.setCreated_on(healthRadarList.get(0).getUpdatedDateTimeUTC());
                    patientEntity.setDrPtSelfMonitorings(healthRadarList);
                    healthRadarRecords.add(patientEntity);
                }
            }
        }

        return healthRadarRecords;
    }

    /**
     * The updatedDate passed in must match the 'YYYY-MM-DD HH:MM' format produced by
     * getMonitoringDate; otherwise the strftime comparison finds nothing.
     */
    private ArrayList<MonitoringEntity> getMonitoringData(String updatedDate) {
        // get distinct items
        String groupQuestionList = getGroupQuestion(Integer.parseInt(patientId));
        String groupQuestionQueryPart = "";
        // An empty group-question string leaves out the NOT IN clause entirely; a non-empty one is
        // inserted as the body of the NOT IN list.
        if(!TextUtils.isEmpty(groupQuestionList))
            groupQuestionQueryPart = " AND questionId not in ("+groupQuestionList+")";

        ArrayList<MonitoringEntity> monitoringEntityList = new ArrayList<>();
        // Grouping by itemName with max(updatedDateTimeUTC) gives one row per item. SQLite fills
        // the other bare columns from the row holding that maximum, so each item shows its latest
        // value in that minute.
        String query = "SELECT id, questionId, complaintId, categoryName, itemName, itemRegionalName, optionValue, unit, startValue, value, target_value, remainingValue, subitems, alertFlag, alertForHealth, prefrenceLanguage,startValue, comments, notes, remark, createdDateTimeUTC, max(updatedDateTimeUTC) as updatedDateTimeUTC, first_value, last_value, uiControl, roundOff, subItems from pt_health_monitoring where patient_id = "+patientId+" AND complaintId != 60000 AND xmlLocation != 'Hide' AND strftime('%Y-%m-%d %H:%M', (updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime') = ? AND itemName not in ('Target Date', 'BSA', 'Target Calorie', 'Physical Activity') AND (value is not null or value != '') "+groupQuestionQueryPart+" group by itemName order by complaintId asc, questionId asc";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(updatedDate)});

        if (cursor != null && cursor.getCount() > 0) {
            monitoringEntityList.addAll(getAllItemUsingCursorForDashboard(cursor));
        }

        // confirm if weight is there and BMI is exist
        if(((List<String>)monitoringEntityList.stream().map(r -> r.getItemName()).collect(Collectors.toList())).indexOf("Weight") >= 0) {
            int indexBmi = ((List<String>) monitoringEntityList.stream().map(r -> r.getItemName()).collect(Collectors.toList())).indexOf("BMI");
            if(indexBmi >= 0) {
                // get BMI item
                MonitoringEntity bmiItem = monitoringEntityList.get(indexBmi);
                // remove it from list
                monitoringEntityList.remove(indexBmi);
                // add at next index of between Weight
                monitoringEntityList.add(((List<String>) monitoringEntityList.stream().map(r -> r.getItemName()).collect(Collectors.toList())).indexOf("Weight")+1, bmiItem);
            }
        }

        return monitoringEntityList;
    }

    @Override
    public ArrayList<PatientEntity> getBaselineDataForOneRecord(int patientId){
        ArrayList<PatientEntity> patientEntities = getBaselineRecords(patientId);
        return patientEntities;
    }

    /**
     * Joins the baseline items set up in dr_pt_selfMonitor with this patient's readings by
     * itemName. It keeps the latest reading per item, ordered by the set-up questionId.
     */
    private ArrayList<MonitoringEntity> getBaselineData(int patientId){
        ArrayList<MonitoringEntity> healthBaselineFillList = new ArrayList<>();

        String sqlQuery = "SELECT drpt.id, drpt.complaintId, drpt.categoryName, drpt.questionId, drpt.itemName," +
                " drpt.xmlLocation, pthm.sectionObjectlist, pthm.notes, pthm.optionValue, pthm.value," +
                " pthm.target_value, pthm.unit, pthm.alertFlag, pthm.itemRegionalName, drpt.uiControl," +
                "pthm.startValue, pthm.subitems, pthm.createdDateTimeUTC, pthm.first_value, pthm.last_value," +
                " pthm.trend, max(pthm.updatedDateTimeUTC) as updatedDateTimeUTC, drpt.roundOff" +
                " FROM dr_pt_selfMonitor drpt" +
                " left join pt_health_monitoring pthm " +
                " on drpt.itemName = pthm.itemName" +
                " WHERE drpt.complaintId = 60000 AND pthm.patient_id = "+patientId+ " AND pthm.itemName not in ('Target Date', 'BSA', 'Target Calorie') and (pthm.value != null or pthm.value != '')" +
                " GROUP BY drpt.itemName" +
                " ORDER BY drpt.questionId ASC";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sqlQuery, null);

        if(cursor != null && cursor.getCount() > 0) {
            healthBaselineFillList.addAll(getAllItemForDashboard(cursor));
        }

        // confirm if weight is there and BMI is exist
        if(((List<String>)healthBaselineFillList.stream().map(r -> r.getItemName()).collect(Collectors.toList())).indexOf("Weight") >= 0) {
            int indexBmi = ((List<String>) healthBaselineFillList.stream().map(r -> r.getItemName()).collect(Collectors.toList())).indexOf("BMI");
            if(indexBmi >= 0) {
                // get BMI item
                MonitoringEntity bmiItem = healthBaselineFillList.get(indexBmi);
                // remove it from list
                healthBaselineFillList.remove(indexBmi);
                // add at next index of between Weight
                healthBaselineFillList.add(((List<String>) healthBaselineFillList.stream().map(r -> r.getItemName()).collect(Collectors.toList())).indexOf("Weight")+1, bmiItem);
            }
        }

        // if Current Medication is there, list its selected medicines as category items
        int indexMedication = ((List<String>) healthBaselineFillList.stream().map(r -> r.getItemName()).collect(Collectors.toList())).indexOf("Current Medication");
        if(indexMedication >= 0) {
            // get Medication item
            MonitoringEntity medicationItem = healthBaselineFillList.get(indexMedication);
            // Without a section object list the item keeps its existing category items. With a
            // list that has no selected entry, it ends up with an empty list.
            if(medicationItem.getSectionObjectlist() != null && medicationItem.getSectionObjectlist().size() > 0) {
                ArrayList<CategoryItemName> categoryItemNameList = new ArrayList<>();
                for(KnTreatmentRxContract item : medicationItem.getSectionObjectlist()) {
                    if(item.getSelected()) {
                        CategoryItemName categoryItemName = new CategoryItemName();
                        // Each entry is given a blank item name, the baseline category and
                        // complaint id, and the History location, with the medicine display text
                        // as its value.
                        categoryItemName.setItemName("");
                        categoryItemName.setCategoryName("Base Line");
                        categoryItemName.setComplaintId(60000);
                        categoryItemName.setXmlLocation("History");
                        categoryItemName.setValue(item.getMedicineDisplayStr());
                        categoryItemName.setSelected(item.getSelected());
                        categoryItemNameList.add(categoryItemName);
                    }
                }
                medicationItem.setCategoryItemNames(categoryItemNameList);
            }
        }

        return healthBaselineFillList;
    }

    /**
     * Yields at most one record, tagged Health Baseline, and an empty list when the patient has no
     * matching baseline readings.
     */
    private ArrayList<PatientEntity> getBaselineRecords(int patientId){
        ArrayList<PatientEntity> patientEntities = new ArrayList<>();

        ArrayList<MonitoringEntity> monitoringEntityList = new ArrayList<>();
        monitoringEntityList.addAll(getBaselineData(patientId));
        if(monitoringEntityList.size() > 0) {
            PatientEntity patientEntity = new PatientEntity();
            patientEntity.setRemark("Health Baseline");
            patientEntity.setDoctorID(1);
            // Uses the newest update time across all baseline readings instead of a time taken
            // from the items list.
            patientEntity.setCreated_on(getMaxUpdatedDate(patientId));
            patientEntity.setDrPtSelfMonitorings(monitoringEntityList);
            patientEntities.add(patientEntity);
        }

        return patientEntities;
    }

    private long getMaxUpdatedDate(int patientId){
        long updatedDate = 0;

        // An aggregate with no GROUP BY, so it returns exactly one row even when nothing matches,
        // and moveToFirst always lands on it.
        String query = "SELECT max(updatedDateTimeUTC) as updatedDateTimeUTC FROM pt_health_monitoring WHERE complaintId = 60000 AND patient_id = "+patientId+" AND itemName not in ('Target Date', 'BSA', 'Target Calorie')";
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        cursor.moveToFirst();

        if(cursor.getColumnCount() > 0) {
            updatedDate = cursor.getLong(cursor.getColumnIndex("updatedDateTimeUTC"));
        }
        cursor.close();

        return updatedDate;
    }

    @Override
    public ArrayList<MonitoringEntity> getAllItemForCarePlanDashboard(Cursor cursor){
        return getAllItemUsingCursorForCarePlanDashboard(cursor);
    }

    /**
     * Maps every row of a caller-owned cursor to a MonitoringEntity. The cursor must have id,
     * complaintId, categoryName, itemName, questionId, optionValue, itemRegionalName, subitems and
     * frequency columns; xmlLocation is optional.
     */
    private ArrayList<MonitoringEntity> getAllItemUsingCursorForCarePlanDashboard(Cursor cursor){
        ArrayList<MonitoringEntity> monitoringEntityList = new ArrayList<>();

        if(cursor != null && cursor.getCount() > 0) {
            // Column names are captured once so the optional xmlLocation column can be tested on
            // every row.
            List<String> columnList = Arrays.asList(cursor.getColumnNames());
            cursor.moveToFirst();
            do{
                MonitoringEntity monitoringEntity  = new MonitoringEntity();
                monitoringEntity.setId(cursor.getInt(cursor.getColumnIndex("id")));
                monitoringEntity.setComplaintId(cursor.getInt(cursor.getColumnIndex("complaintId")));
                monitoringEntity.setCategoryName(cursor.getString(cursor.getColumnIndex("categoryName")));
                monitoringEntity.setItemName(cursor.getString(cursor.getColumnIndex("itemName")));
                monitoringEntity.setQuestionId(cursor.getInt(cursor.getColumnIndex("questionId")));
                if(cursor.getString(cursor.getColumnIndex("optionValue")) != null){
                    // optionValue is stored as JSON text and is kept both as the raw array and, on
                    // the next lines, as a typed OptionValue list that uses the gson field.
                    monitoringEntity.setOptionValue(new JsonParser().parse(cursor.getString(cursor.getColumnIndex("optionValue"))).getAsJsonArray());
                    Type typeOptionValue = new TypeToken<ArrayList<CategoryItemName.OptionValue>>() { }.getType();
                    monitoringEntity.setOptionValues((ArrayList<CategoryItemName.OptionValue>) this.gson.fromJson(monitoringEntity.getOptionValue(), typeOptionValue));
                }
                if(cursor.getString(cursor.getColumnIndex("itemRegionalName")) != null){
                    monitoringEntity.setItemRegionalName(new JsonParser().parse(cursor.getString(cursor.getColumnIndex("itemRegionalName"))).getAsJsonObject());
                }
                if(cursor.getString(cursor.getColumnIndex("subitems")) != null){
                    JsonArray subItems = new JsonParser().parse(cursor.getString(cursor.getColumnIndex("subitems"))).getAsJsonArray();
                    monitoringEntity.setSubitems(subItems);
                // Empty subitems arrays are stored as the raw array, but no category items are set
                // from them.
                if(subItems != null && subItems.size() > 0) {
                    monitoringEntity.setCategoryItemNames(this.gson.fromJson(subItems, typeCategoryItemName));
                }
                }
                monitoringEntity.setFrequency(cursor.getString(cursor.getColumnIndex("frequency")));
                // The contains check lets queries that do not select xmlLocation use this mapper
                // without a missing-column failure.
                if(columnList.contains("xmlLocation"))
                    monitoringEntity.setXmlLocation(cursor.getString(cursor.getColumnIndex("xmlLocation")));
                monitoringEntityList.add(monitoringEntity);
            } while(cursor.moveToNext());
        }

        return monitoringEntityList;
    }

    @Override
    public boolean isHealthRADARPrimaryQuestion(String questionId, int patientId, boolean isDoctor) {
        boolean isPrimaryQuestion = isPrimaryQuestion(questionId, patientId, isDoctor);
        return isPrimaryQuestion;
    }

    /**
     * Reads displayOnDashboard from the first matching row and is true only when that value is
     * exactly 1. A value of 0, any other number or no row gives false.
     */
    private boolean isPrimaryQuestion(String questionId, int patientId, boolean isDoctor) {
        boolean isQuestionExist = false;

        String query = "Select displayOnDashboard from dr_pt_selfMonitor where questionId = ? ";
        // For doctors the question is matched across every patient and status, so the first row
        // found, from any patient, decides the answer.
        if(!isDoctor) {
            query = query + " and patientId = "+patientId+"  AND status = 1 ";
        }
        System.out.println(query);
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(questionId)});

        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int occurrence = cursor.getInt(0);
            if(occurrence == 1){
                isQuestionExist = true;
            }
        }

        return isQuestionExist;
    }

    @Override
    public boolean isHealthRADARQuestionExist(String questionId, int patientId, boolean isDoctor) {
        boolean isQuestionExist = isQuestionExist(questionId, patientId, isDoctor);
        return isQuestionExist;
    }

    /**
     * Counts active rows for the question; only when isDoctor is false does the count also require
     * the given patient.
     */
    private boolean isQuestionExist(String questionId, int patientId, boolean isDoctor) {
        boolean isQuestionExist = false;

        String query = "Select count(id) as count from dr_pt_selfMonitor where questionId = ? AND status = 1";
        if(!isDoctor) {
            query = query + " and patientId = "+patientId;
        }
        System.out.println(query);
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(questionId)});

        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int occurrence = cursor.getInt(0);
            if(occurrence > 0){
                isQuestionExist = true;
            }
        }

        return isQuestionExist;
    }

    @Override
    public CategoryItemName getMonitoringDataViaQuestionId(int patientId, String questionId, boolean showLast){
        return getMonitoringDataBasedOnQuestionList(patientId, questionId, showLast);
    }
}
