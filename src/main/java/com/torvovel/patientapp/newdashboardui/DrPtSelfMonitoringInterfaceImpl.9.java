/*
 * Saves patient self-monitoring answers as rows of the monitoring response table through the
 * content resolver, and keeps linked medicine and BMI data in step. The batch, single-item and
 * update paths each build one ContentValues row from a MonitoringEntity, storing list fields as
 * Gson JSON. Batch and update paths also write each listed medicine through dbHelper. Saving a BMI
 * item checks dr_pt_selfMonitor for a BMI row for the patient, adds one through
 * addDataForDrPtSelfMonitoring when none is counted, and broadcasts an update action. Chart
 * requests are passed by a one-letter period code to a per-period method.
 */
package com.torvovel.patientapp.newdashboardui;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.torvovel.chartlib.DataEntry;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.entity.KnTreatmentRxContract;
import com.torvovel.patientapp.utils.Helper;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * All database work goes through the shared dbHelper and contentResolver, and broadcasts use
 * context, so these must be set before any save method runs.
 */
public class DrPtSelfMonitoringInterfaceImpl implements DrPtSelfMonitoringInterface {

    private Context context;
    private DbHelper dbHelper;
    ContentResolver contentResolver;
    /**
     * Turns list-valued model fields into JSON strings before they go into single text columns.
     */
    Gson gson;
    /**
     * Used only to filter the BMI count query, separately from the patient id on each model.
     */
    private String patientId;

    /**
     * Builds and saves one row per entity, in list order. flag is stored as sync_flag and also
     * picks insert or update. The return value comes from the last entity written: either the new
     * row id or the number of rows updated.
     */
    private int saveResponseDataOfMonitoring(ArrayList<MonitoringEntity> monitoringEntities, int flag) {
        int groupId = 0;
        // A null or empty list writes nothing, returns 0 and sends no broadcast.
        if (monitoringEntities != null && monitoringEntities.size() > 0) {
            ContentValues[] valuesArray = new ContentValues[monitoringEntities.size()];

            for (int i = 0; i < monitoringEntities.size(); i++) {
                MonitoringEntity model = monitoringEntities.get(i);
                ContentValues values = new ContentValues();
                Log.d("itemName-->",model.getItemName());

                values.put("patient_id", model.getPatientId());
                // doctor_id and clinic_id are written as fixed constants, not taken from the
                // model.
                values.put("doctor_id", 1);
                values.put("clinic_id", 2010);
                values.put("complaintId", model.getComplaintId());
                values.put("categoryName", model.getCategoryName());
                values.put("itemName", model.getItemName());
                values.put("xmlLocation", model.getXmlLocation());
                values.put("status", model.getStatus());
                values.put("frequency", model.getFrequency());
                // The regional name column is left out of the row when the model has none.
                if(model.getItemRegionalName()!=null){ values.put("itemRegionalName", model.getItemRegionalName().toString()); }
                // optionValue, doctor_detail, range and subitems are only added when their lists
                // are non-empty, so an empty list adds no column to the row.
                if (model.getOptionValue() != null && model.getOptionValue().size() > 0) {
                    values.put("optionValue", gson.toJson(model.getOptionValue()));
                }

                values.put("minValue", model.getMinValue());
                values.put("maxValue", model.getMaxValue());
                values.put("uiControl", model.getUiControl());
                if (TextUtils.isEmpty(model.getFrequency()) && model.getFrequency() == null) {
                    values.put("frequency", 0);
                } else {
                    values.put("frequency", model.getFrequency());
                }

                values.put("unit", model.getUnit());
                values.put("questionId", model.getQuestionId());
                values.put("nextQuestion", model.getNextQuestion());
                values.put("displayChart", model.isDisplayChart());
                values.put("monthCalendar", model.isMonthCalendar());
                values.put("dateCalender", model.isDateCalendar());
                values.put("displayBlockPattern", model.isDisplayBlockPattern());
                values.put("displayBlockPatternType", model.getDisplayBlockPatternType());
                values.put("target_value", model.getTarget_value());
                values.put("value", model.getValue());
                values.put("startValue", model.getStartValue());

                if (model.getDoctor_detail() != null && model.getDoctor_detail().size() > 0) {
                    values.put("doctor_detail", gson.toJson(model.getDoctor_detail()));
                }

                if (model.getRange() != null && model.getRange().size() > 0) {
                    values.put("range", gson.toJson(model.getRange()));
                }

                if (model.getSubitems() != null && model.getSubitems().size() > 0) {
                    values.put("subitems", gson.toJson(model.getSubitems()));
                }
                // Only an item named "Current Medication" (any case) with a non-null list gets its
                // medicines written to the treatment table here.
                if (model.getItemName() != null && model.getItemName().equalsIgnoreCase("Current Medication")){
                    if(model.getSectionObjectlist()!=null){
                        // The JSON is built before the loop below, so this column holds the
                        // medicines as received, without the flags, timestamps and drug ids the
                        // loop sets.
                        values.put("sectionObjectlist", gson.toJson(model.getSectionObjectlist()));
                        for (KnTreatmentRxContract pastMedicine : model.getSectionObjectlist()) {
                            pastMedicine.setDataFromDB(true);
                            pastMedicine.setPatientId(model.getPatientId());
                            // Both timestamps get the current epoch milliseconds as a decimal
                            // string.
                            pastMedicine.setDateCreated(Long.toString(new Date().getTime()));
                            pastMedicine.setDateupdated(Long.toString(new Date().getTime()));
                            int drugId = pastMedicine.getBrandDrugID();
                            // A medicine is inserted only if its brand name, generic name or
                            // generic quantity unit has text. A medicine with all three blank
                            // keeps its existing brandDrugID.
                            if(StringUtils.isNotBlank(pastMedicine.getBrandDrugName()) || StringUtils.isNotBlank(pastMedicine.getGenericName()) || StringUtils.isNotBlank(pastMedicine.getGenericQtyUOM())){
                                try {
                                    // If the insert throws, the exception is printed and drugId
                                    // keeps the medicine's original brandDrugID.
                                    drugId = dbHelper.InsertValueIntoKnTreatmentRxTable(pastMedicine);
                                }catch (Exception e){e.printStackTrace();}
                            }
                            pastMedicine.setBrandDrugID(drugId);
                            // The temporary id is the final drug id as text, for example 42
                            // becomes "42".
                            pastMedicine.setTempDrugID(pastMedicine.getBrandDrugID()+"");

                            try {
                                // Runs for every medicine, whether or not an insert happened
                                // above.
                                dbHelper.updateDateUpdatedInMedicine(drugId);
                            }catch (Exception e){e.printStackTrace();}
                        }
                    }
                }

                values.put("alertFlag", model.isAlertFlag());
                // alertForHealth always gets the same value as alertFlag.
                values.put("alertForHealth", model.isAlertFlag());
                values.put("prefrenceLanguage", model.getPreferenceLanguage());
                values.put("comments", model.getComments());
                values.put("notes", model.getNotes());
                values.put("remark", model.getRemark());
                values.put("sync_flag", flag);
                values.put("createdDateTimeUTC", model.getCreatedDateTimeUTC());
                values.put("updatedDateTimeUTC", model.getUpdatedDateTimeUTC());
                values.put("savedDateTimeUTC", model.getSavedDateTimeUTC());

                values.put("first_value", model.getFirst_value());
                // A value containing a slash is split into the two value columns. For example
                // "120/80" stores first_value "120" and last_value "80", replacing the model's own
                // first value. Otherwise the model's first and last values are stored as given.
                if(TextUtils.isEmpty(model.getValue()) || !model.getValue().contains("/")) {
                    values.put("last_value", model.getLast_value());
                }else {
                    String[] spArray = model.getValue().split("/");
                    values.put("first_value", spArray[0]);
                    values.put("last_value", spArray[1]);
                }
                values.put("ptMonitorResponseId", model.getPtMonitorResponseId());
                values.put("ptMonitorResponseChildId", model.getPtMonitorResponseChildId());
                // roundOff is written as the integer 1 or 0.
                values.put("roundOff", model.isRoundOff() ? 1 : 0);
                values.put("groupQuestionId" , model.getGroupQuestionId());

                // If the database does not exist yet, no row is written and no BMI handling runs
                // for this entity.
                if(Helper.doesDatabaseExist(context)) {
                    // Insert for flag 1, or for flag 0 when the child id is not stored yet; otherwise update
                    if(flag != 1 && !(flag == 0 && !isChildIdExist(model.getPtMonitorResponseChildId()))) {
                        // Any flag other than 0 or 1, for example 2, always updates.
                        // isChildIdExist is only consulted when flag is 0. The where clause
                        // matches every row that has this child id.
                        String where = "ptMonitorResponseChildId = " + model.getPtMonitorResponseChildId();
                        int updateRow = contentResolver.update(PatientEntityContentProvider.PT_MONITOR_RESPONSE_URI, values, where, null);
                        // On this path groupId is a count of updated rows, not a row id.
                        groupId = updateRow;
                    } else {
                        Uri insertRow = contentResolver.insert(PatientEntityContentProvider.PT_MONITOR_RESPONSE_URI, values);
                        // The new row id is read from the last path segment of the Uri the
                        // provider returns.
                        groupId = (int) ContentUris.parseId(insertRow);
                    }

                    // BMI items also go through the BMI row check and its broadcast.
                    if(model.getItemName().equalsIgnoreCase("BMI")) {
                        saveProfileBuilderBMI(model);
                    }
                }
            }
        }
        // Only the last entity's result decides this. If the final update matched no rows, the
        // method returns 0 and sends no broadcast, even though earlier entities were saved.
        if(groupId>0) { sendBroadcastForBMIUpdate(); }
        return groupId;
    }

    @Override
    public void saveResponseOfMonitoringSingleItem(MonitoringEntity model,int flag) {
        saveResponseDataOfMonitoringSingleItem(model,flag);
    }

    /**
     * Builds a row much like the batch save, but always inserts. There is no database-exists
     * check, and no slash split, startValue, roundOff or medicine handling.
     */
    private void saveResponseDataOfMonitoringSingleItem(MonitoringEntity model,int flag) {

        ContentValues values = new ContentValues();
        values.put("patient_id", model.getPatientId());
        values.put("doctor_id", 1);
        values.put("clinic_id", 2010);
        values.put("complaintId", model.getComplaintId());
        values.put("categoryName", model.getCategoryName());
        values.put("itemName", model.getItemName());
        values.put("xmlLocation", model.getXmlLocation());
        if(model.getItemRegionalName()!=null){ values.put("itemRegionalName", model.getItemRegionalName().toString()); }
        if (model.getOptionValue() != null && model.getOptionValue().size() > 0) {
            values.put("optionValue", gson.toJson(model.getOptionValue()));
        }
        values.put("minValue", model.getMinValue());
        values.put("maxValue", model.getMaxValue());
        values.put("uiControl", model.getUiControl());
        if (TextUtils.isEmpty(model.getFrequency()) && model.getFrequency() == null) {
            values.put("frequency", 0);
        } else {
            values.put("frequency", model.getFrequency());
        }
        values.put("unit", model.getUnit());
        values.put("questionId", model.getQuestionId());
        values.put("nextQuestion", model.getNextQuestion());
        values.put("displayChart", model.isDisplayChart());
        values.put("monthCalendar", model.isMonthCalendar());
        values.put("dateCalender", model.isDateCalendar());
        values.put("displayBlockPattern", model.isDisplayBlockPattern());
        values.put("displayBlockPatternType", model.getDisplayBlockPatternType());
        values.put("target_value", model.getTarget_value());
        values.put("value", model.getValue());
        if (model.getDoctor_detail() != null && model.getDoctor_detail().size() > 0) {
            values.put("doctor_detail", gson.toJson(model.getDoctor_detail()));
        }
        if (model.getRange() != null && model.getRange().size() > 0) {
            values.put("range", gson.toJson(model.getRange()));
        }
        if (model.getSubitems() != null && model.getSubitems().size() > 0) {
            values.put("subitems", gson.toJson(model.getSubitems()));
        }
        values.put("alertFlag", model.isAlertFlag());
        values.put("alertForHealth", model.isAlertFlag());
        values.put("prefrenceLanguage", model.getPreferenceLanguage());
        values.put("comments", model.getComments());
        values.put("notes", model.getNotes());
        values.put("remark", model.getRemark());
        values.put("sync_flag", flag);
        values.put("createdDateTimeUTC", model.getCreatedDateTimeUTC());
        values.put("updatedDateTimeUTC", model.getUpdatedDateTimeUTC());
        values.put("savedDateTimeUTC", model.getSavedDateTimeUTC());
        values.put("first_value", model.getFirst_value());
        values.put("last_value", model.getLast_value());
        // The response ids come from the model's group and child ids, not from its
        // ptMonitorResponse fields as in the batch save.
        values.put("ptMonitorResponseId", model.getGroupId());
        values.put("ptMonitorResponseChildId", model.getChildId());
        values.put("groupQuestionId" , model.getGroupQuestionId());
        values.put("status", model.getStatus());
        values.put("frequency", model.getFrequency());

        // A new row is inserted on every call, even if a row with this child id already exists.
        contentResolver.insert(PatientEntityContentProvider.PT_MONITOR_RESPONSE_URI, values);
        // Called for every item; the method itself skips anything not named BMI.
        saveProfileBuilderBMI(model);
    }

    /**
     * For a BMI item, counts BMI rows in dr_pt_selfMonitor for the patientId field. When the count
     * is zero, it builds a BMI entity and passes it to addDataForDrPtSelfMonitoring. It then
     * broadcasts in either case.
     */
    private void saveProfileBuilderBMI(MonitoringEntity model) {
        if(model.getItemName().equalsIgnoreCase("BMI")) {
            // The patient id is joined into the SQL as raw text. count(*) always returns exactly
            // one row.
            String query="Select count(*) As count from dr_pt_selfMonitor WHERE itemName = 'BMI' AND patientId = "+patientId+ " Limit 1";
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(query,null);
            int countBMIQuestion = 0;
            // If no row comes back, the count stays 0 and a BMI entity is added.
            if(cursor!=null && cursor.getCount()>0){
                cursor.moveToFirst();
                countBMIQuestion = cursor.getInt(0);
            }
            // A positive count means a BMI row already exists, so nothing is added.
            if(countBMIQuestion==0) {
                MonitoringEntity monitoringEntity = new MonitoringEntity();
                monitoringEntity.setPatientId(model.getPatientId());
                monitoringEntity.setDoctorId(1);
                // The new entity takes fixed values for complaint, doctor, visit and the radar
                // fields. Only patient id, category, unit and remark come from the saved model.
                monitoringEntity.setComplaintId(60000);
                monitoringEntity.setVisitId(0);
                monitoringEntity.setRadarStartDateUtc(0l);
                monitoringEntity.setRadarEndDateUtc(0l);
                monitoringEntity.setRadarDuration(0);
                monitoringEntity.setRadarDurationMode("");
                monitoringEntity.setCategoryName(model.getCategoryName());
                monitoringEntity.setItemName("BMI");
                monitoringEntity.setUiControl("");
                monitoringEntity.setUnit(model.getUnit());
                monitoringEntity.setXmlLocation("Vitals");
                monitoringEntity.setRemark(model.getRemark());
                addDataForDrPtSelfMonitoring(monitoringEntity);
            }
            // Sent whether or not a BMI entity was added.
            sendBroadcastForBMIUpdate();
        }
    }

    private void sendBroadcastForBMIUpdate() {
        // An implicit broadcast with only an action string and no extras, so any receiver
        // registered for this action gets it.
        Intent intent = new Intent("com.torvovel.patient_patient_bmi_update_reciever_action");
        context.sendBroadcast(intent);
    }

    /**
     * Rewrites the row whose id equals model.getId() with the model's current fields. The response
     * ids come from the group and child ids, as in the single-item save.
     */
    private void updateResponseDataOfMonitoring(MonitoringEntity model) {
        ContentValues values = new ContentValues();
        values.put("patient_id", model.getPatientId());
        values.put("doctor_id", 1);
        values.put("clinic_id", 2010);
        values.put("complaintId", model.getComplaintId());
        values.put("categoryName", model.getCategoryName());
        values.put("itemName", model.getItemName());
        values.put("xmlLocation", model.getXmlLocation());
        if(model.getItemRegionalName()!=null){ values.put("itemRegionalName", model.getItemRegionalName().toString()); }

        if (model.getOptionValue() != null && model.getOptionValue().size() > 0) {
            values.put("optionValue", gson.toJson(model.getOptionValue()));
        }

        values.put("minValue", model.getMinValue());
        values.put("maxValue", model.getMaxValue());
        values.put("uiControl", model.getUiControl());
        if (TextUtils.isEmpty(model.getFrequency()) && model.getFrequency() == null) {
            values.put("frequency", 0);
        } else {
            values.put("frequency", model.getFrequency());
        }
        values.put("unit", model.getUnit());
        values.put("questionId", model.getQuestionId());
        values.put("nextQuestion", model.getNextQuestion());
        values.put("displayChart", model.isDisplayChart());
        values.put("monthCalendar", model.isMonthCalendar());
        values.put("dateCalender", model.isDateCalendar());
        values.put("displayBlockPattern", model.isDisplayBlockPattern());
        values.put("displayBlockPatternType", model.getDisplayBlockPatternType());
        values.put("target_value", model.getTarget_value());
        values.put("value", model.getValue());

        values.put("ptMonitorResponseId", model.getGroupId());
        values.put("ptMonitorResponseChildId", model.getChildId());
        values.put("frequency", model.getFrequency());
        if (model.getDoctor_detail() != null && model.getDoctor_detail().size() > 0) {
            values.put("doctor_detail", gson.toJson(model.getDoctor_detail()));
        }

        if (model.getRange() != null && model.getRange().size() > 0) {
            values.put("range", gson.toJson(model.getRange()));
        }

        if (model.getSubitems() != null && model.getSubitems().size() > 0) {
            values.put("subitems", gson.toJson(model.getSubitems()));
        }

        values.put("alertFlag", model.isAlertFlag());
        values.put("alertForHealth", model.isAlertFlag());
        values.put("prefrenceLanguage", model.getPreferenceLanguage());
        values.put("comments", model.getComments());
        values.put("notes", model.getNotes());
        values.put("remark", model.getRemark());
        // Every update resets sync_flag to 0, whatever the row held before.
        values.put("sync_flag", 0);
        values.put("createdDateTimeUTC", model.getCreatedDateTimeUTC());
        values.put("updatedDateTimeUTC", model.getUpdatedDateTimeUTC());
        values.put("savedDateTimeUTC", model.getSavedDateTimeUTC());
        values.put("first_value", model.getFirst_value());
        // Splits a slash value the same way as the batch save, for example "120/80" gives "120"
        // and "80".
        if(TextUtils.isEmpty(model.getValue()) || !model.getValue().contains("/")) {
            values.put("last_value", model.getLast_value());
        }else {
            String[] spArray = model.getValue().split("/");
            values.put("first_value", spArray[0]);
            values.put("last_value", spArray[1]);
        }
        values.put("groupQuestionId" , model.getGroupQuestionId());
        // Unlike the batch save, medicines are written for any item name, as long as the list is
        // non-empty.
        if (model.getSectionObjectlist() != null && model.getSectionObjectlist().size() > 0) {
            values.put("sectionObjectlist", gson.toJson(model.getSectionObjectlist()));
            for (KnTreatmentRxContract pastMedicine : model.getSectionObjectlist()) {
                pastMedicine.setDataFromDB(true);
                pastMedicine.setPatientId(model.getPatientId());
                pastMedicine.setDateCreated(Long.toString(new Date().getTime()));
                pastMedicine.setDateupdated(Long.toString(new Date().getTime()));
                int drugId = pastMedicine.getBrandDrugID();
                if(StringUtils.isNotBlank(pastMedicine.getBrandDrugName()) || StringUtils.isNotBlank(pastMedicine.getGenericName()) || StringUtils.isNotBlank(pastMedicine.getGenericQtyUOM())){
                    try {
                        drugId = dbHelper.InsertValueIntoKnTreatmentRxTable(pastMedicine);
                    }catch (Exception e){e.printStackTrace();}
                }
                pastMedicine.setBrandDrugID(drugId);
                pastMedicine.setTempDrugID(pastMedicine.getBrandDrugID()+"");

                try {
                    dbHelper.updateDateUpdatedInMedicine(drugId);
                }catch (Exception e){e.printStackTrace();}
            }
        }

        String where;
        where = "id = " + model.getId();
        contentResolver.update(PatientEntityContentProvider.PT_MONITOR_RESPONSE_URI, values, where, null);

    }

    @Override
    public ArrayList<DataEntry> getDataForChart(String startDate, String endDate, String category) {
        ArrayList<DataEntry> data = new ArrayList<>();
        switch (category) {
            case "D":
                data= getDataForDay(startDate, endDate);
                break;
            case "W":
                data= getDataForWeek(startDate, endDate);
                break;
            case "M":
                data= getDataForMonth(startDate, endDate);
                break;
            case "Y":
                data= getDataForYear(startDate, endDate);
                break;
        }
        // Never null when the period method returns a list, since the empty default is only
        // replaced by a matched case.
        return data;
    }
}
