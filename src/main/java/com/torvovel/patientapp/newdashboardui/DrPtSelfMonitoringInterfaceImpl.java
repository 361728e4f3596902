/*
 * Stores doctor-prescribed self-monitoring items for a patient in the dr_pt_selfMonitor table and
 * adds default dashboard rows. Writes go through the content resolver at
 * PatientEntityContentProvider.DR_PT_SELFMONITOR_URI, while existence checks and counts read the
 * database directly through the shared DbHelper instance. The list path inserts or updates each
 * entity, keyed by visit id and question id. It then makes sure BMI, Physical Activity, Diet,
 * Health Baseline and COVID Vaccination rows exist, inserting any missing one through the
 * single-item path. The patient id fixed at construction scopes those checks, and the column
 * arrays and Gson type tokens are kept as fields for queries and for parsing monitoring lists.
 */
package com.torvovel.patientapp.newdashboardui;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.entity.KnTreatmentRxContract;
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.util.Log;
import com.torvovel.patientapp.entity.DoctorPatientSelfMonitoring;
import com.torvovel.patientapp.utils.Helper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.validator.Validation;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import android.content.Intent;
import com.torvovel.patientapp.utils.CommonCodeUtils;
import java.util.Calendar;
import org.apache.commons.lang.StringUtils;
import android.database.sqlite.SQLiteDatabase;
import com.torvovel.patientapp.entity.LocalModelClass;
import java.util.Map;
import java.util.Set;
import com.torvovel.patientapp.entity.YourTargetMealEntity;
import java.text.ParseException;
import java.util.Locale;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import com.torvovel.patientapp.calanderView.CalendarDecoration;
import com.torvovel.chartlib.DataEntry;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import java.text.DateFormatSymbols;
import java.text.DateFormat;
import com.torvovel.patientapp.entity.EntityForMealPreference;
import com.torvovel.patientapp.mealdiet.ConditionForTarget;
import com.torvovel.patientapp.activities.WorkOutEntities;
import java.util.LinkedHashMap;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;

/**
 * Each instance is bound to one patient id when it is built, and nothing in the class changes that
 * id afterwards, so every seed check and seeded row uses the id that the chosen constructor
 * supplied.
 */
public class DrPtSelfMonitoringInterfaceImpl implements DrPtSelfMonitoringInterface {
    Gson gson;
    private DbHelper dbHelper;
    private Context context;
    private String patientId;
    SessionManager session;
    ContentResolver contentResolver;
    /**
     * Filled only by the session-based constructor; it stays null when the int constructor is
     * used, so code reading it must not assume it is set.
     */
    HashMap<String, String> user;
    /**
     * Gson needs a TypeToken to keep the generic element type, because ArrayList.class alone loses
     * it to erasure; the anonymous subclass captures ArrayList<CategoryItemName> so fromJson
     * builds CategoryItemName objects rather than generic maps.
     */
    Type typeCategoryItemName = new TypeToken<ArrayList<CategoryItemName>>() {}.getType();
    Type typeDashBoardColor = new TypeToken<ArrayList<DashboardColorDetail>>() {}.getType();
    /**
     * Public so callers can pass it straight to Gson when turning a JSON array into a list of
     * MonitoringEntity objects.
     */
    public Type typeMonitoringEntity = new TypeToken<ArrayList<MonitoringEntity>>() {}.getType();
    public Type typeKnTreatmentRxEntity = new TypeToken<ArrayList<KnTreatmentRxContract>>() {
    }.getType();
    FoodPreferenceInterfaceImpl foodPreferenceInterfaceImpl;
    /**
     * Always formats with exactly two decimals, so 2.5 becomes "2.50" and 3.14159 becomes "3.14".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Plain state held for callers through the getter and setter; it starts null, and nothing else
     * here reads or writes it.
     */
    private List<?> sectionObject;
    /**
     * Starts at 0 and only changes through setMonitoringDuration; no query in this class reads it.
     */
    private int monitoringDuration = 0;
    /**
     * Bare column names with no table prefix, suited to a query against a single table where no
     * name is ambiguous.
     */
    String[] projectionSelfMonitoring = {"id", "complaintId", "categoryName",
            "questionId", "itemName", "optionValue",
            "itemRegionalName", "subitems"};

    /**
     * Each "?" is bound in order from a selection-args array, so callers must pass the patient id
     * first and then the sync flag, or for selection2 the item name.
     */
    String selection1 = "patient_id = ? AND sync_flag = ?";
    String selection2 = "patient_id = ? AND itemName = ?";

    /**
     * Mixes prefixed columns from two tables, so it only fits a query that joins them. The max()
     * aggregate is aliased back to updatedDateTimeUTC so a cursor reads the latest update time
     * under the plain column name.
     */
    String[] projection = {DrPtSelfMonitoring.setPrfix("id"),
            DrPtSelfMonitoring.setPrfix("complaintId"),
            DrPtSelfMonitoring.setPrfix("categoryName"),
            DrPtSelfMonitoring.setPrfix("questionId"),
            DrPtSelfMonitoring.setPrfix("itemName"),
            PtMonitorResponse.addPrefix("optionValue"),
            PtMonitorResponse.addPrefix("value"),
            PtMonitorResponse.addPrefix("target_value"),
            PtMonitorResponse.addPrefix("avgValue"),
            PtMonitorResponse.addPrefix("unit"),
            PtMonitorResponse.addPrefix("alertFlag"),
            PtMonitorResponse.addPrefix("itemRegionalName"),
            PtMonitorResponse.addPrefix("subitems"),
            PtMonitorResponse.addPrefix("createdDateTimeUTC"),
            PtMonitorResponse.addPrefix("first_value"),
            PtMonitorResponse.addPrefix("last_value"),
            PtMonitorResponse.addPrefix("monitoringDuration"),
            PtMonitorResponse.addPrefix("sectionObjectlist"),
            PtMonitorResponse.addPrefix("uiControl"),
            PtMonitorResponse.addPrefix("groupQuestionId"),
            "max(" + PtMonitorResponse.addPrefix("updatedDateTimeUTC") + ") as updatedDateTimeUTC",
            "CASE strftime('%m', pt_health_monitoring.updatedDateTimeUTC/1000, 'unixepoch') when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' ELSE '' end as month"
    };

    /**
     * The final entry turns updatedDateTimeUTC, held in milliseconds and divided by 1000 for
     * SQLite's unixepoch modifier, into a three-letter month in UTC: a UTC month of '03' yields
     * 'Mar', and any value strftime cannot format falls to ELSE and gives an empty string.
     */
    String[] projectionDetail = {"id", "patient_id", "doctor_id",
            "clinic_id", "complaintId", "categoryName",
            "itemName", "xmlLocation",
            "itemRegionalName",
            "optionValue", "minValue", "maxValue",
            "unit", "questionId", "nextQuestion",
            "displayChart", "monthCalendar",
            "dateCalender",
            "displayBlockPattern", "displayBlockPatternType",
            "value", "doctor_detail", "range",
            "subitems",
            "alertFlag", "alertForHealth",
            "prefrenceLanguage", "comments", "notes",
            "remark", "sync_flag", "createdDateTimeUTC",
            "updatedDateTimeUTC", "savedDateTimeUTC",
            "startValue", "first_value", "last_value",
            "target_value", "avgValue", "roundOff",
            "sectionObjectlist", "recordedVia",
            "healthRADRFirstTime", "profileBuilderFirstTime",
            "uiControl", "groupQuestionId", "original",
            "status",
            "frequency",
            "CASE strftime('%m', pt_health_monitoring.updatedDateTimeUTC/1000, 'unixepoch') when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' ELSE '' end as month"
    };
    /**
     * The title column formats the latest updatedDateTimeUTC as a local-time 'YYYY-MM-DD' string.
     * Dividing by 1000.0 keeps fractional seconds, while the month column divides by 1000 and
     * works in UTC, so near midnight the two can fall in different months.
     */
    String[] projectionDetailInsulin = {"id", "patient_id", "doctor_id",
            "clinic_id", "complaintId", "categoryName",
            "itemName", "xmlLocation",
            "itemRegionalName",
            "optionValue", "minValue", "maxValue",
            "unit", "questionId", "nextQuestion",
            "displayChart", "monthCalendar",
            "dateCalender",
            "displayBlockPattern", "displayBlockPatternType",
            "value", "doctor_detail", "range",
            "subitems",
            "alertFlag", "alertForHealth",
            "prefrenceLanguage", "comments", "notes",
            "remark", "sync_flag", "createdDateTimeUTC",
            "updatedDateTimeUTC", "savedDateTimeUTC",
            "first_value", "last_value",
            "target_value",
            "avgValue", "avgValue", "avgValue",
            "roundOff",
            "sectionObjectlist", "recordedVia",
            "healthRADRFirstTime", "profileBuilderFirstTime",
            "uiControl", "groupQuestionId", "original",
            "status",
            "strftime('%Y-%m-%d', max(updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime') as title",
            "CASE strftime('%m', pt_health_monitoring.updatedDateTimeUTC/1000, 'unixepoch') when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' ELSE '' end as month"
    };
    String selection = "patient_id = ?  AND xmlLocation != 'Hide' AND (value != NULL OR value != '')";



    /**
     * Takes the patient id from the session's user details under the "PtID" key. If that key is
     * absent, patientId is null, and the seed steps of the list insert then fail in
     * Integer.parseInt with a NumberFormatException.
     */
    public DrPtSelfMonitoringInterfaceImpl(Context ctx) {
        this.context = ctx;
        this.dbHelper = DbHelper.getInstance(context);
        this.contentResolver = context.getContentResolver();
        this.gson = new Gson();
        foodPreferenceInterfaceImpl = new FoodPreferenceInterfaceImpl(context);
        session = new SessionManager(ctx);
        user = session.getUserDetails();
        patientId = user.get("PtID");
    }

    /**
     * Uses the given numeric patient id and skips the session lookup, so session and user stay
     * null for instances built this way.
     */
    public DrPtSelfMonitoringInterfaceImpl(Context ctx, int patientId) {
        this.context = ctx;
        this.dbHelper = DbHelper.getInstance(context);
        this.contentResolver = context.getContentResolver();
        this.gson = new Gson();
        foodPreferenceInterfaceImpl = new FoodPreferenceInterfaceImpl(context);
        this.patientId = String.valueOf(patientId);
    }

    public List getSectionObject() {
        return sectionObject;
    }

    public void setSectionObject(List sectionObject) {
        this.sectionObject = sectionObject;
    }

    public int getMonitoringDuration() {
        return monitoringDuration;
    }

    public void setMonitoringDuration(int monitoringDuration) {
        this.monitoringDuration = monitoringDuration;
    }

    /**
     * Public entry point for one entity; it always performs a plain insert and never checks for an
     * existing row.
     */
    @Override
    public long addData(MonitoringEntity monitoringEntity) {
        return addDataForDrPtSelfMonitoring(monitoringEntity);
    }

    /**
     * Writes a smaller set of columns than the list path (no unit, status, range, inputType and so
     * on), so those columns take whatever the table defaults them to for rows added here,
     * including every seeded default row.
     */
    private long addDataForDrPtSelfMonitoring(MonitoringEntity monitoringEntity) {
        ContentValues cv = new ContentValues();
        cv.put("patientId", monitoringEntity.getPatientId());
        cv.put("doctorId", monitoringEntity.getDoctorId());
        cv.put("visitId", monitoringEntity.getVisitId());
        cv.put("radarStartDateUtc", monitoringEntity.getRadarStartDateUtc());
        cv.put("radarEndDateUtc", monitoringEntity.getRadarEndDateUtc());
        cv.put("radarDuration", monitoringEntity.getRadarDuration());
        cv.put("radarDurationMode", monitoringEntity.getRadarDurationMode());
        cv.put("complaintId", monitoringEntity.getComplaintId());
        cv.put("categoryName", monitoringEntity.getCategoryName());
        cv.put("itemName", monitoringEntity.getItemName());
        cv.put("uiControl", monitoringEntity.getUiControl());
        cv.put("minValue", monitoringEntity.getMinValue());
        cv.put("maxValue", monitoringEntity.getMaxValue());
        // Both tests together only pass when frequency is null, so a null frequency is stored as 0
        // while an empty string is stored as it is.
        if (TextUtils.isEmpty(monitoringEntity.getFrequency()) && monitoringEntity.getFrequency() == null) {
            cv.put("frequency", 0);
        } else {
            cv.put("frequency", monitoringEntity.getFrequency());
        }
        cv.put("age", monitoringEntity.getAge());
        cv.put("gender", monitoringEntity.getGender());
        cv.put("xmlLocation", monitoringEntity.getXmlLocation());
        cv.put("questionId", monitoringEntity.getQuestionId());
        cv.put("nextQuestion", monitoringEntity.getNextQuestion());
        // These three columns are left out entirely when the value is null, instead of being
        // written as an explicit null, so the table's default applies.
        if (monitoringEntity.getItemRegionalName() != null)
            cv.put("itemRegionalName", monitoringEntity.getItemRegionalName().toString());
        if (monitoringEntity.getOptionValue() != null)
            cv.put("optionValue", monitoringEntity.getOptionValue().toString());
        if (monitoringEntity.getSubitems() != null)
            cv.put("subitems", monitoringEntity.getSubitems().toString());

        cv.put("forData", monitoringEntity.getForData());

        // The provider's insert returns a row URI, and parseId reads the trailing numeric segment
        // of it as the new row id that this method returns.
        Uri uri = contentResolver.insert(PatientEntityContentProvider.DR_PT_SELFMONITOR_URI, cv);
        return ContentUris.parseId(uri);
    }

    @Override
    public long addMultipleDataData(ArrayList<MonitoringEntity> monitoringEntityArrayList) {
        return addDataForDrPtSelfMonitoring(monitoringEntityArrayList);
    }

    /**
     * The return value comes from the last non-null entity processed: a new row id after an
     * insert, or the number of rows changed after an update. An empty list returns 0, but the
     * default-row checks still run.
     */
    private long addDataForDrPtSelfMonitoring(ArrayList<MonitoringEntity> monitoringEntityArrayList) {
        long id = 0;

        // Set when any entity's item name equals "Weight", ignoring case; it decides after the
        // loop whether a BMI row must be ensured.
        boolean isWeightExist = false;
        ContentValues[] cvArrayforPtSelfmonitorTable = new ContentValues[monitoringEntityArrayList.size()];
        for (int i = 0; i < monitoringEntityArrayList.size(); i++) {
            ContentValues cv = new ContentValues();
            MonitoringEntity monitoringEntity = new MonitoringEntity();
            monitoringEntity = monitoringEntityArrayList.get(i);
            // Null entries are skipped, leaving no values and no write for that position.
            if (monitoringEntity != null) {
                if (monitoringEntity.getItemName() != null && monitoringEntity.getItemName().equalsIgnoreCase("Weight"))
                    isWeightExist = true;
                cv.put("patientId", monitoringEntity.getPatientId());
                cv.put("doctorId", monitoringEntity.getDoctorId());
                cv.put("visitId", monitoringEntity.getVisitId());
                cv.put("radarStartDateUtc", monitoringEntity.getRadarStartDateUtc());
                cv.put("radarEndDateUtc", monitoringEntity.getRadarEndDateUtc());
                cv.put("radarDuration", monitoringEntity.getRadarDuration());
                cv.put("radarDurationMode", monitoringEntity.getRadarDurationMode());
                cv.put("complaintId", monitoringEntity.getComplaintId());
                cv.put("categoryName", monitoringEntity.getCategoryName());
                cv.put("itemName", monitoringEntity.getItemName());
                // A null or empty location is replaced with "Others" both in the values and on the
                // caller's entity object, so the list the caller passed in is changed as well.
                if (TextUtils.isEmpty(monitoringEntity.getXmlLocation())) {
                    monitoringEntity.setXmlLocation("Others");
                    cv.put("xmlLocation", monitoringEntity.getXmlLocation());
                } else {
                    cv.put("xmlLocation", monitoringEntity.getXmlLocation());
                }
                cv.put("age", monitoringEntity.getAge());
                cv.put("gender", monitoringEntity.getGender());
                // Unlike the single-item path, nulls here are put explicitly, so an existing row
                // being updated has these columns cleared to null.
                cv.put("itemRegionalName", monitoringEntity.getItemRegionalName() != null ? monitoringEntity.getItemRegionalName().toString() : null);
                cv.put("optionValue", monitoringEntity.getOptionValue() != null ? monitoringEntity.getOptionValue().toString() : null);
                cv.put("minValue", monitoringEntity.getMinValue());
                cv.put("maxValue", monitoringEntity.getMaxValue());
                cv.put("uiControl", monitoringEntity.getUiControl());
                if (TextUtils.isEmpty(monitoringEntity.getFrequency()) && monitoringEntity.getFrequency() == null) {
                    cv.put("frequency", 0);
                } else {
                    cv.put("frequency", monitoringEntity.getFrequency());
                }
                cv.put("inputType", monitoringEntity.getInputType());
                cv.put("unit", monitoringEntity.getUnit());
                cv.put("questionId", monitoringEntity.getQuestionId());
                cv.put("nextQuestion", monitoringEntity.getNextQuestion());
                // The boolean flags go into ContentValues as booleans, which SQLite stores as 1 or
                // 0.
                cv.put("displayChart", monitoringEntity.isDisplayChart());
                cv.put("monthCalendar", monitoringEntity.isMonthCalendar());
                cv.put("dateCalender", monitoringEntity.isDateCalender());
                cv.put("displayBlockPattern", monitoringEntity.isDisplayBlockPattern());
                cv.put("displayBlockPatternType", monitoringEntity.getDisplayBlockPatternType());
                cv.put("status", monitoringEntity.getStatus());
                cv.put("range", monitoringEntity.getRange() != null ? monitoringEntity.getRange().toString() : null);
                cv.put("remark", monitoringEntity.getRemark());
                cv.put("subitems", monitoringEntity.getSubitems() != null ? monitoringEntity.getSubitems().toString() : null);
                cv.put("mandatory", monitoringEntity.getMandatory());
                cv.put("forData", monitoringEntity.getForData());

                cv.put("roundOff", monitoringEntity.isRoundOff());

                cv.put("primaryQuestion", monitoringEntity.getPrimaryQuestion());
                cv.put("commonId", monitoringEntity.getCommonId());
                cv.put("textColor", monitoringEntity.getTextColor());
                cv.put("helpText", monitoringEntity.getHelpText());
                cv.put("onSkip", monitoringEntity.getOnSkip());
                cv.put("displayOnDashboard", monitoringEntity.getDisplayOnDashboard());
                cv.put("groupQuestionId", monitoringEntity.getGroupQuestionId());
                cv.put("cardSavingFlag", monitoringEntity.getCardSavingFlag());
                cv.put("helpTextColor", monitoringEntity.getHelpTextColor());
                cv.put("type", monitoringEntity.getType());
                cv.put("clinicRegistration", monitoringEntity.getClinicRegistration());
                cv.put("selfRegistration", monitoringEntity.getSelfRegistration());
                cv.put("dietPlate", monitoringEntity.getDietPlate());
                // Rows are matched on visit id and question id only; an entity whose pair already
                // exists overwrites every matching row instead of adding a new one.
                boolean isExist = isDataExist(monitoringEntityArrayList.get(i).getVisitId(), monitoringEntityArrayList.get(i).getQuestionId());
                if (!isExist) {
                    id = ContentUris.parseId(contentResolver.insert(PatientEntityContentProvider.DR_PT_SELFMONITOR_URI, cv));
                } else {
                    final String selection = "visitId = ? AND questionId = ?";
                    final String[] selectionArgs = {
                            String.valueOf(monitoringEntityArrayList.get(i).getVisitId()),
                            String.valueOf(monitoringEntityArrayList.get(i).getQuestionId())
                    };
                    // update returns a count of changed rows, not a row id, so after an update id
                    // holds that count.
                    id = contentResolver.update(PatientEntityContentProvider.DR_PT_SELFMONITOR_URI, cv, selection, selectionArgs);
                }
            }
        }
        // Runs once after the loop, not per entity, so several Weight entries still lead to at
        // most one BMI check.
        if (isWeightExist) {
            // count(*) always returns exactly one row, so a zero result means this patient has no
            // BMI row yet.
            String BMIisDone = "Select count(*) As count from dr_pt_selfMonitor WHERE itemName = 'BMI' AND patientId = " + patientId + " Limit 1";
            Cursor cursor = dbHelper.getReadableDatabase().rawQuery(BMIisDone, null);
            int count = 0;
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
            if (count == 0) {
                MonitoringEntity monitoringEntityForHMTable = new MonitoringEntity();
                // The patient id string must be numeric here; a null or non-numeric id throws
                // NumberFormatException before anything is inserted.
                monitoringEntityForHMTable.setPatientId(Integer.parseInt(patientId));
                monitoringEntityForHMTable.setDoctorId(1);
                // The seeded BMI row uses question id 6 with visit id 0 and the "Vitals" category
                // and location, the same shape as the other default rows below.
                monitoringEntityForHMTable.setQuestionId(6);
                monitoringEntityForHMTable.setRoundOff(false);
                monitoringEntityForHMTable.setVisitId(0);
                monitoringEntityForHMTable.setRadarStartDateUtc(0);
                monitoringEntityForHMTable.setRadarEndDateUtc(0);
                monitoringEntityForHMTable.setRadarDuration(0);
                monitoringEntityForHMTable.setRadarDurationMode("");
                monitoringEntityForHMTable.setComplaintId(0);
                monitoringEntityForHMTable.setCategoryName("Vitals");
                monitoringEntityForHMTable.setItemName("BMI");
                monitoringEntityForHMTable.setUiControl("");
                monitoringEntityForHMTable.setXmlLocation("Vitals");
                addDataForDrPtSelfMonitoring(monitoringEntityForHMTable);
            }
        }

        // This check runs on every list insert, whether or not a Weight item was present.
        String physicalActIsDone = "Select count(*) As count from dr_pt_selfMonitor WHERE itemName = 'Activity' AND patientId = " + patientId + " Limit 1";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(physicalActIsDone, null);
        int count = 0;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            count = cursor.getInt(0);
        }
        if (count == 0) {
            // When no row was counted, a default row named "Physical Activity" with question id 4
            // is added for this patient.
            MonitoringEntity monitoringEntityForHMTable = new MonitoringEntity();
            monitoringEntityForHMTable.setPatientId(Integer.parseInt(patientId));
            monitoringEntityForHMTable.setDoctorId(1);
            monitoringEntityForHMTable.setFrequency("0");
            monitoringEntityForHMTable.setVisitId(0);
            monitoringEntityForHMTable.setRadarStartDateUtc(0);
            monitoringEntityForHMTable.setRadarEndDateUtc(0);
            monitoringEntityForHMTable.setRadarDuration(0);
            monitoringEntityForHMTable.setRadarDurationMode("");
            monitoringEntityForHMTable.setComplaintId(0);
            monitoringEntityForHMTable.setQuestionId(4);
            monitoringEntityForHMTable.setCategoryName("Vitals");
            monitoringEntityForHMTable.setItemName("Physical Activity");
            monitoringEntityForHMTable.setUiControl("");
            monitoringEntityForHMTable.setXmlLocation("Vitals");
            // Goes through addData, so it is a plain insert and skips the visit and question id
            // existence check used for list entities.
            addData(monitoringEntityForHMTable);
        }

        // count keeps the activity result when this query returns no row
        String dietIsDone = "Select count(*) As count from dr_pt_selfMonitor WHERE itemName = 'Nutrition' OR itemName = 'Diet' AND patientId = 0 AND doctorId = 0 Limit 1";
        cursor = dbHelper.getReadableDatabase().rawQuery(dietIsDone, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            count = cursor.getInt(0);
        }
        if (count == 0) {
            // The Diet default row is stored with patient id 0 and doctor id 0, so it is not tied
            // to the current patient.
            MonitoringEntity monitoringEntityForHMTable = new MonitoringEntity();
            monitoringEntityForHMTable.setPatientId(0);
            monitoringEntityForHMTable.setDoctorId(0);
            monitoringEntityForHMTable.setFrequency("0");
            monitoringEntityForHMTable.setVisitId(0);
            monitoringEntityForHMTable.setRadarStartDateUtc(0);
            monitoringEntityForHMTable.setRadarEndDateUtc(0);
            monitoringEntityForHMTable.setRadarDuration(0);
            monitoringEntityForHMTable.setRadarDurationMode("");
            monitoringEntityForHMTable.setComplaintId(0);
            monitoringEntityForHMTable.setQuestionId(3);
            monitoringEntityForHMTable.setCategoryName("Vitals");
            monitoringEntityForHMTable.setItemName("Diet");
            monitoringEntityForHMTable.setUiControl("");
            monitoringEntityForHMTable.setXmlLocation("Vitals");
            addData(monitoringEntityForHMTable);
        }

        // Checks for a Health Baseline row for this patient; when none exists, one is seeded with
        // question id 1.
        String healthBaselineIsDone = "Select count(*) As count from dr_pt_selfMonitor WHERE itemName = 'Health Baseline' AND patientId = " + patientId + " Limit 1";
        cursor = dbHelper.getReadableDatabase().rawQuery(healthBaselineIsDone, null);
        // count is reset before this check so a result left over from the Diet or Activity check
        // cannot hide a missing Health Baseline row.
        count = 0;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            count = cursor.getInt(0);
        }
        if (count == 0) {
            MonitoringEntity monitoringEntityForHMTable = new MonitoringEntity();
            monitoringEntityForHMTable.setPatientId(Integer.parseInt(patientId));
            monitoringEntityForHMTable.setDoctorId(1);
            monitoringEntityForHMTable.setFrequency("0");
            monitoringEntityForHMTable.setVisitId(0);
            monitoringEntityForHMTable.setRadarStartDateUtc(0);
            monitoringEntityForHMTable.setRadarEndDateUtc(0);
            monitoringEntityForHMTable.setRadarDuration(0);
            monitoringEntityForHMTable.setRadarDurationMode("");
            monitoringEntityForHMTable.setComplaintId(0);
            monitoringEntityForHMTable.setQuestionId(1);
            monitoringEntityForHMTable.setCategoryName("Vitals");
            monitoringEntityForHMTable.setItemName("Health Baseline");
            monitoringEntityForHMTable.setUiControl("");
            monitoringEntityForHMTable.setXmlLocation("Vitals");
            addData(monitoringEntityForHMTable);
        }

        // Same pattern for COVID Vaccination, seeded with question id 2 when absent; count is
        // again reset first so the earlier result does not carry over.
        String covidIsDone = "Select count(*) As count from dr_pt_selfMonitor WHERE itemName = 'COVID Vaccination' AND patientId = " + patientId + " Limit 1";
        cursor = dbHelper.getReadableDatabase().rawQuery(covidIsDone, null);
        count = 0;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            count = cursor.getInt(0);
        }
        if (count == 0) {
            MonitoringEntity monitoringEntityForHMTable = new MonitoringEntity();
            monitoringEntityForHMTable.setPatientId(Integer.parseInt(patientId));
            monitoringEntityForHMTable.setDoctorId(1);
            monitoringEntityForHMTable.setFrequency("0");
            monitoringEntityForHMTable.setVisitId(0);
            monitoringEntityForHMTable.setRadarStartDateUtc(0);
            monitoringEntityForHMTable.setRadarEndDateUtc(0);
            monitoringEntityForHMTable.setRadarDuration(0);
            monitoringEntityForHMTable.setRadarDurationMode("");
            monitoringEntityForHMTable.setComplaintId(0);
            monitoringEntityForHMTable.setQuestionId(2);
            monitoringEntityForHMTable.setCategoryName("Vitals");
            monitoringEntityForHMTable.setItemName("COVID Vaccination");
            monitoringEntityForHMTable.setUiControl("");
            monitoringEntityForHMTable.setXmlLocation("Vitals");
            addData(monitoringEntityForHMTable);
        }


        // Seed inserts do not change id, so the caller only sees the outcome of the last list
        // entity, never that of a default row.
        return id;
    }

    @Override
    public boolean isDataExist(int visitId, int questionId) {
        return isDataExistInDb(visitId, questionId);
    }

    /**
     * Queries the table directly through the DbHelper rather than through the content provider,
     * using the same visit id and question id pair the list upsert relies on.
     */
    private boolean isDataExistInDb(int visitId, int questionId) {
        String[] projection = {"id"};
        String selection = "visitId = ? AND questionId = ?";
        String[] selectionArgs = {String.valueOf(visitId), String.valueOf(questionId)};
        Cursor cursor = dbHelper.getReadableDatabase().query("dr_pt_selfMonitor", projection, selection, selectionArgs, null, null, null);
        boolean isExist = false;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Reads the id column of the first matching row, not a count, so a match yields true
            // when that row's id is above zero.
            int count = cursor.getInt(0);
            if (count > 0)
                isExist = true;
        }
        return isExist;
    }

    @Override
    public ArrayList<MonitoringEntity> data_Cast_From_DoctorPatientSelfMonitoring_TO_DrPtSelfMonitoring(String doctorPatientSelfMonitoringTableData) {
        return data_CastFrom_DoctorPatientSelfMonitoring_TO_DrPtSelfMonitoring(doctorPatientSelfMonitoringTableData);
    }

    /*
     * Converts doctor-assigned self-monitoring data into MonitoringEntity objects. The JSON can come
     * from a server response, from a JSON file read through Context, or from a single item object, and
     * stored rows can also be read back from the dr_pt_selfMonitor table. For a server response, each
     * record's jsonData string is parsed into categories, and each category's items are expanded into
     * one entity apiece. Every entity carries the record's patient, doctor, visit and radar fields.
     * All conversions share one Gson instance, database reads go through dbHelper, and file reads use
     * context.
     */

    /**
     * Flattens a server response into one entity per item. For example, one record whose jsonData
     * holds two categories, with three and one items, yields four entities. Entities are appended
     * as they are built, so a JSONException partway through returns only those already collected.
     * A NumberFormatException from the id parsing is not caught and reaches the caller.
     */
    private ArrayList<MonitoringEntity> data_CastFrom_DoctorPatientSelfMonitoring_TO_DrPtSelfMonitoring(String responseDataSelfMonitoring) {
        ArrayList<DoctorPatientSelfMonitoring> monitoringEntityArrayList = new ArrayList<>();
        ArrayList<MonitoringEntity> arrayList = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(responseDataSelfMonitoring);

            // The response root must hold this key; if it is missing, getJSONArray throws
            // JSONException and the method returns an empty list.
            JSONArray jsonArray = jsonObject.getJSONArray("fetchDrPtSelfMonitoring");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json_data = jsonArray.getJSONObject(i);
                // The org.json object is turned back into text because Gson reads strings or its
                // own JsonElement, not org.json types.
                DoctorPatientSelfMonitoring doctorPatientSelfMonitoring = gson.fromJson(json_data.toString(), DoctorPatientSelfMonitoring.class);
                monitoringEntityArrayList.add(doctorPatientSelfMonitoring);
            }

            if (monitoringEntityArrayList.size() > 0) {
                for (DoctorPatientSelfMonitoring doctorPatientSelfMonitoring
                        :
                        monitoringEntityArrayList) {
                    // The ids are strings on the record and are parsed here; an empty or
                    // non-numeric id throws NumberFormatException.
                    int patientID = Integer.parseInt(doctorPatientSelfMonitoring.getPatientId());
                    int doctorID = Integer.parseInt(doctorPatientSelfMonitoring.getDoctorId());
                    int visitID = Integer.parseInt(doctorPatientSelfMonitoring.getVisitId());
                    long radarStrtDateUtc = doctorPatientSelfMonitoring.getRadarStartDateUtc();
                    long radarEndDateutc = doctorPatientSelfMonitoring.getRadarEndDateUtc();
                    int radarDuration = doctorPatientSelfMonitoring.getRadarDuration();
                    String radarDurationMode = doctorPatientSelfMonitoring.getRadarDurationMode();
                    String jsonDataSelfMonitoring = doctorPatientSelfMonitoring.getJsonData();

                    // jsonData is itself JSON text that must parse to an array of category
                    // objects; any other shape makes getAsJsonArray throw.
                    JsonArray jsonArray1 = new JsonParser().parse(jsonDataSelfMonitoring).getAsJsonArray();
                    if (jsonArray1.size() > 0) {
                        for (int i1 = 0; i1 < jsonArray1.size(); i1++) {
                            // Each category element maps to SelfMonitoringItems, whose
                            // getArrayList supplies the items expanded below.
                            com.torvovel.patientapp.model.SelfMonitoringItems doctorPatientSelfMonitoring1 = gson.fromJson(jsonArray1.get(i1), com.torvovel.patientapp.model.SelfMonitoringItems.class);
                            ArrayList<com.torvovel.patientapp.model.CategoryItemName> arrayList2 = doctorPatientSelfMonitoring1.getArrayList();
                            if (arrayList2.size() > 0) {
                                for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                                    // A new entity is made per item, and the record-level values
                                    // are copied into each one, so every item of a record repeats
                                    // the same patient, doctor, visit and radar data.
                                    MonitoringEntity monitoringEntity = new MonitoringEntity();
                                    monitoringEntity.setPatientId(patientID);
                                    monitoringEntity.setDoctorId(doctorID);
                                    monitoringEntity.setVisitId(visitID);
                                    monitoringEntity.setRadarStartDateUtc(radarStrtDateUtc);
                                    monitoringEntity.setRadarEndDateUtc(radarEndDateutc);
                                    monitoringEntity.setRadarDuration(radarDuration);
                                    monitoringEntity.setRadarDurationMode(radarDurationMode);
                                    monitoringEntity.setComplaintId(doctorPatientSelfMonitoring1.getComplaintId());
                                    monitoringEntity.setCategoryName(doctorPatientSelfMonitoring1.getCategoryName());
                                    monitoringEntity.setItemName(arrayList2.get(i2).getItemName());
                                    monitoringEntity.setUiControl(arrayList2.get(i2).getUiControl());
                                    // Null or empty strings are skipped, so the entity keeps its
                                    // own default for these fields instead of being overwritten
                                    // with blanks.
                                    if(!TextUtils.isEmpty(arrayList2.get(i2).getMinValue())) {
                                        monitoringEntity.setMinValue(arrayList2.get(i2).getMinValue());
                                    }
                                    if(!TextUtils.isEmpty(arrayList2.get(i2).getMaxValue())) {
                                        monitoringEntity.setMaxValue(arrayList2.get(i2).getMaxValue());
                                    }
                                    if(!TextUtils.isEmpty(arrayList2.get(i2).getFrequency())) {
                                        monitoringEntity.setFrequency(arrayList2.get(i2).getFrequency());
                                    }
                                    if(!TextUtils.isEmpty(arrayList2.get(i2).getAge())) {
                                        monitoringEntity.setAge(arrayList2.get(i2).getAge());
                                    }
                                    monitoringEntity.setGender(arrayList2.get(i2).getGender());
                                    monitoringEntity.setXmlLocation(arrayList2.get(i2).getXmlLocation());
                                    // questionId is parsed to int only when present; a non-numeric
                                    // value throws NumberFormatException.
                                    if(!TextUtils.isEmpty(arrayList2.get(i2).getQuestionId())){
                                        monitoringEntity.setQuestionId(Integer.parseInt(arrayList2.get(i2).getQuestionId()));
                                    }
                                    if(!TextUtils.isEmpty(arrayList2.get(i2).getNextQuestion())){
                                        monitoringEntity.setNextQuestion(arrayList2.get(i2).getNextQuestion());
                                    }
                                    if (arrayList2.get(i2).getItemRegionalName() != null) {
                                        monitoringEntity.setItemRegionalName(arrayList2.get(i2).getItemRegionalName());
                                    }


                                    // Option values are copied only when the key exists in the raw
                                    // JSON and the deserialized list is non-empty. The raw
                                    // JsonArray is stored, then converted again into a typed
                                    // OptionValue list, so the entity holds both forms.
                                    if (jsonArray1.get(i1).getAsJsonObject().getAsJsonArray("items").
                                            getAsJsonObject().has("optionValue")) {
                                        if (arrayList2.get(i2).getOptionValue() != null) {
                                            if (arrayList2.get(i2).getOptionValue().size() > 0) {
                                                monitoringEntity.setOptionValue(jsonArray1.get(i1).getAsJsonObject().
                                                        getAsJsonArray("items").getAsJsonObject().getAsJsonArray("optionValue"));

                                                Type type = new TypeToken<ArrayList<CategoryItemName.OptionValue>>() {
                                                }.getType();
                                                monitoringEntity.setOptionValues(gson.fromJson(monitoringEntity.getOptionValue(), type));
                                            }
                                        }
                                    }


                                    // Sub-items are kept only as the raw JsonArray, with no typed
                                    // conversion, under the same presence and non-empty checks as
                                    // option values.
                                    if (jsonArray1.get(i1).getAsJsonObject().getAsJsonArray("items").
                                            getAsJsonObject().has("subitems")) {
                                        if (arrayList2.get(i2).getSubitems() != null) {
                                            if (arrayList2.get(i2).getSubitems().size() > 0) {
                                                monitoringEntity.setSubitems(jsonArray1.get(i1).getAsJsonObject().
                                                        getAsJsonArray("items").getAsJsonObject().getAsJsonArray("subitems"));
                                            }
                                        }
                                    }


                                    arrayList.add(monitoringEntity);


                                }
                            }

                        }
                    }
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }


        // Empty when the response has no records, when every category has no items, or when
        // parsing fails before anything is added.
        return arrayList;
    }

    @Override
    public ArrayList<MonitoringEntity> getMonitoringDataName(int patientId) {
        return getAllItemName(patientId);
    }

    /**
     * If the table is empty, the inner subquery returns no row, patientId is compared with NULL,
     * and nothing matches. For patient 12 with no rows of its own, the subquery yields 0 and the
     * rows stored under patientId 0 are read instead.
     */
    private ArrayList<MonitoringEntity> getAllItemName(int patientId) {
        String selection;
        ArrayList<MonitoringEntity> myItems = new ArrayList<>();
        String[] projection = {"id",
                "complaintId",
                "categoryName",
                "questionId",
                "itemName",
                "optionValue",
                "itemRegionalName",
                "subitems",
        };
        // Uses the patient's own rows if there are any, otherwise the rows stored for patientId 0
        selection = "patientId = (SELECT case when (SELECT count(*) as number from dr_pt_selfMonitor where patientId = " + String.valueOf(patientId) + ")  > 0 then  " + String.valueOf(patientId) + " else 0 end as record from dr_pt_selfMonitor  LIMIT 1)";
        String[] selectionArgs = {String.valueOf(patientId)};

        // The leading true makes the query DISTINCT over projectionSelfMonitoring, and the patient
        // id is already written into selection, so no arguments are bound.
        Cursor cursor = dbHelper.getReadableDatabase().query(true, "dr_pt_selfMonitor", projectionSelfMonitoring, selection, null, null, null, null, null);

        // With no rows, myItems stays empty; otherwise the cursor is converted by
        // getAllItemUsingCursorForDashboard.
        boolean isDataAvailable = cursor != null & cursor.getCount() > 0;
        if (isDataAvailable) {
            myItems.addAll(getAllItemUsingCursorForDashboard(cursor));
        }
        return myItems;
    }

    @Override
    public MonitoringEntity dataCastInDrPtSelfMonitor(JsonObject jsonObject) {
        return dataCastInDrPtSelfMonitoring(jsonObject);
    }

    /**
     * Builds one entity from a single item object, using the same field rules as the response
     * flattening. Patient, doctor, visit and radar fields are not set here, so they keep the
     * entity's defaults.
     */
    private MonitoringEntity dataCastInDrPtSelfMonitoring(JsonObject jsonObject) {
        MonitoringEntity monitoringEntity = new MonitoringEntity();
        CategoryItemName categoryItemName = gson.fromJson(jsonObject, CategoryItemName.class);
        monitoringEntity.setItemName(categoryItemName.getItemName());
        monitoringEntity.setUiControl(categoryItemName.getUiControl());

        if(!TextUtils.isEmpty(categoryItemName.getMinValue())) {
            monitoringEntity.setMinValue(categoryItemName.getMinValue());
        }
        if(!TextUtils.isEmpty(categoryItemName.getMaxValue())) {
            monitoringEntity.setMaxValue(categoryItemName.getMaxValue());
        }
        if(!TextUtils.isEmpty(categoryItemName.getFrequency())) {
            monitoringEntity.setFrequency(categoryItemName.getFrequency());
        }
        if(!TextUtils.isEmpty(categoryItemName.getAge())) {
            monitoringEntity.setAge(categoryItemName.getAge());
        }
        monitoringEntity.setGender(categoryItemName.getGender());
        monitoringEntity.setXmlLocation(categoryItemName.getXmlLocation());
        if(!TextUtils.isEmpty(categoryItemName.getQuestionId())){
            monitoringEntity.setQuestionId(Integer.parseInt(categoryItemName.getQuestionId()));
        }
        if(!TextUtils.isEmpty(categoryItemName.getNextQuestion())){
            monitoringEntity.setNextQuestion(categoryItemName.getNextQuestion());
        }
        if (categoryItemName.getItemRegionalName() != null) {
            // The regional name is turned into text and reparsed into a JsonObject, which requires
            // its string form to be a JSON object; otherwise getAsJsonObject throws.
            String itemnamejson=categoryItemName.getItemRegionalName().toString();
            monitoringEntity.setItemRegionalName(new JsonParser().parse(itemnamejson).getAsJsonObject());
        }

        if(jsonObject.has("optionValue")) {
            if (categoryItemName.getOptionValue() != null) {
                if (categoryItemName.getOptionValue().size() > 0) {
                    // The raw option array is stored first because the typed list below is
                    // deserialized from it.
                    monitoringEntity.setOptionValue(jsonObject.getAsJsonArray("optionValue"));
                    Type type = new TypeToken<ArrayList<CategoryItemName.OptionValue>>() {
                    }.getType();
                    monitoringEntity.setOptionValues(gson.fromJson(monitoringEntity.getOptionValue(), type));
                }
            }
        }

        if(jsonObject.has("subitems")) {
            if (categoryItemName.getSubitems() != null) {
                if (categoryItemName.getSubitems().size() > 0) {
                    monitoringEntity.setSubitems(jsonObject.getAsJsonArray("subitems"));
                }
            }
        }
        // Logs the whole serialized entity at error level on every call.
        Log.e("updated json: ", gson.toJson(monitoringEntity));
        return monitoringEntity;
    }


    @Override
    public com.torvovel.patientapp.model.CategoryItemName getDataFromCategory(JsonObject jsonObject) {
        return getDataFromCategoryJson(jsonObject);
    }

    /**
     * A plain Gson mapping, so fields missing from the JSON are left at Gson's defaults, null for
     * object fields.
     */
    private com.torvovel.patientapp.model.CategoryItemName getDataFromCategoryJson(JsonObject jsonObject) {

        com.torvovel.patientapp.model.CategoryItemName dr_ptMonitorResponseEntity = null;

        dr_ptMonitorResponseEntity = gson.fromJson(jsonObject, com.torvovel.patientapp.model.CategoryItemName.class);
        return dr_ptMonitorResponseEntity;
    }

    @Override
    public JsonObject getJsonArrayForMonitoringFromAssetFile() {
        return getJsonArrayForMonitoring();
    }

    /**
     * Reads the fixed file dashboard_detail_data.json through Helper.ReadFromfile; the file's root
     * must be a JSON object, or getAsJsonObject throws.
     */
    private JsonObject getJsonArrayForMonitoring() {
        String jsonFileString = Helper.ReadFromfile("dashboard_detail_data.json", context);

        JsonElement jsonElement = new JsonParser().parse(jsonFileString);
        return jsonElement.getAsJsonObject();

    }

    @Override
    public JsonObject getJsonArrayForMonitoringFromAssetFile(String jsonFileName) {
        return getJsonArrayForMonitoring(jsonFileName);
    }

    /**
     * Same as the fixed-name version, but the caller chooses the file name; the root must still be
     * a JSON object.
     */
    private JsonObject getJsonArrayForMonitoring(String jsonFileName) {
        String jsonFileString = Helper.ReadFromfile(jsonFileName, context);

        JsonElement jsonElement = new JsonParser().parse(jsonFileString);
        return jsonElement.getAsJsonObject();

    }

    @Override
    public ArrayList<MonitoringEntity> getMonitoringData(JsonObject jsonObject) {
        return getMonitoringDataFromJsonArray(jsonObject);
    }

    /**
     * Expects the list under the ptMonitorResponse key and maps it in one step using
     * typeMonitoringEntity.
     */
    private ArrayList<MonitoringEntity> getMonitoringDataFromJsonArray(JsonObject jsonObject) {
        JsonArray jsonArray = jsonObject.getAsJsonArray("ptMonitorResponse");
        return gson.fromJson(jsonArray, typeMonitoringEntity);
    }

    /**
     * Passes all three arguments unchanged to the three-argument getMonitoringData overload and
     * returns its list as is.
     */
    @Override
    public ArrayList<CategoryItemName> getCategoryDataMonitoring(int patientId, String firebaseGroupId, boolean isAdmin) {
        return getMonitoringData(patientId, firebaseGroupId, isAdmin);
    }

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
                ", dr.type, (SELECT max(updatedDateTimeUTC) from pt_health_monitoring WHERE itemName = pt.itemName and patient_id = " + patient_id + " GROUP by itemName) as maximum" +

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

        // Whole elapsed days, so 400 days gives 400 for the numeric check below.
        long maxDiffDays = TimeUnit.MILLISECONDS.toDays(diff);
        long diffYears = TimeUnit.MILLISECONDS.toDays(diff) / 365;


        long diffSeconds = TimeUnit.MILLISECONDS.toSeconds(diff) % 60;
        long diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diff) % 60;
        // Whole elapsed hours, so 26 elapsed hours gives 26.
        long diffHours = TimeUnit.MILLISECONDS.toHours(diff);

        /// Converting data into text
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MMM/yyyy");
        // Short English weekday name; it is uppercased below so it can be matched
        // against weekday codes in the frequency, e.g. THU.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEE", Locale.ENGLISH);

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

                // bid needs more than 10 elapsed hours, tid more than 4 and qid more than 3.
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

    /*
     * Saves a patient's selected self-monitoring answers as rows through the monitoring-response
     * content provider. It normalises height and weight units, collapses chosen options and sub-items
     * into display strings, and serialises lists to JSON with Gson. addMonitoringResponseData drives
     * the work: it reads two counts first, builds one ContentValues per selected, saveable item,
     * inserts it through contentResolver, then runs updateMandatoryCardAsNonMandatory for that item.
     * The SQL helpers read through dbHelper and filter on the patientId field, so context, dbHelper,
     * gson, contentResolver and patientId must all be set before any method runs.
     */

    /**
     * Returns the provider id of the last row inserted, or 0 when nothing is inserted (null or
     * empty list, or no item that is both selected and has card saving flag 1). For three items
     * where the second is unselected, two rows are written and the id of the third is returned.
     * Sub-item and option lists on the passed objects are trimmed in place, and value, value1 and
     * the alert flag may be rewritten, so callers see the changed objects afterwards.
     */
    private int addMonitoringResponseData(ArrayList<CategoryItemName> value_, String patient_id, String docDetail, int syncFlag, String rephrasedContent) {
        Calendar calendar = Calendar.getInstance();
        // Both counts are read once before the loop, so the first-time flags for every row in this
        // call come from the state before the batch.
        int patientHealthRADARCount = getPatientHealthRADARCount();
        int profilePercentageForPatient = getProfilePercentageForPatient();
        int id = 0;
        if (value_ != null && value_.size() > 0) {
            ContentValues[] optionValues_ = new ContentValues[value_.size()];
            for (int i = 0; i < value_.size(); i++) {
                CategoryItemName selfMonitor_ = value_.get(i);
                // Unselected items are skipped entirely; of the selected ones, only those with
                // card saving flag 1 are written.
                if (!selfMonitor_.isSelected()) {
                    continue;
                }
                if (selfMonitor_.getCardSavingFlag() == 1) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("patient_id", patient_id);
                    contentValues.put("doctor_id", 1);
                    contentValues.put("clinic_id", 2010);
                    contentValues.put("complaintId", selfMonitor_.getComplaintId());
                    contentValues.put("categoryName", selfMonitor_.getCategoryName());
                    contentValues.put("itemName", selfMonitor_.getItemName());
                    contentValues.put("xmlLocation", selfMonitor_.getXmlLocation());
                    contentValues.put("status", selfMonitor_.getStatus());
                    contentValues.put("frequency", selfMonitor_.getFrequency());
                    if (selfMonitor_.getItemRegionalName() != null) {
                        contentValues.put("itemRegionalName", selfMonitor_.getItemRegionalName().toString());
                    }
                    contentValues.put("uiControl", selfMonitor_.getUiControl());
                    // Overwrites the frequency put earlier. The condition holds only when
                    // frequency is null, so null becomes 0 while an empty string is kept as it is.
                    if (TextUtils.isEmpty(selfMonitor_.getFrequency()) && selfMonitor_.getFrequency() == null) {
                        contentValues.put("frequency", 0);
                    } else {
                        contentValues.put("frequency", selfMonitor_.getFrequency());
                    }
                    contentValues.put("questionId", selfMonitor_.getQuestionId());
                    contentValues.put("nextQuestion", selfMonitor_.getNextQuestion());
                    contentValues.put("displayChart", selfMonitor_.isDisplayChart());
                    contentValues.put("monthCalendar", selfMonitor_.isMonthCalendar());
                    contentValues.put("dateCalender", selfMonitor_.isDateCalender());
                    contentValues.put("displayBlockPattern", selfMonitor_.isDisplayBlockPattern());
                    contentValues.put("displayBlockPatternType", selfMonitor_.getDisplayBlockPatternType());
                    contentValues.put("groupQuestionId", selfMonitor_.getGroupQuestionId());

                    // Height in a non-cm unit: the stored value comes from convertHeightIntoCms
                    // with unit "cm", and feet/inch text is built for display. With feet "5" and
                    // inches "7.6", value1 is "5'8''" and original is "5ft 8inch". With feet "0"
                    // and inches "4", value1 is "4''" and original is " 4inch".
                    if (selfMonitor_.getItemName().equalsIgnoreCase("Height") && !TextUtils.isEmpty(selfMonitor_.getUnit()) && !selfMonitor_.getUnit().equalsIgnoreCase("cm")) {

                        contentValues.put("value", CommonCodeUtils.convertHeightIntoCms(selfMonitor_.getValue()));

                        String originalVal = "";
                        String value1Val = "";

                        // Integer.parseInt throws NumberFormatException when the feet text is not
                        // a whole number, and that aborts the whole batch.
                        if (!TextUtils.isEmpty(selfMonitor_.getFeet()) && Integer.parseInt(selfMonitor_.getFeet()) != 0) {
                            value1Val = selfMonitor_.getFeet() + "'";

                            originalVal = selfMonitor_.getFeet() + "ft";
                        }

                        if (!TextUtils.isEmpty(selfMonitor_.getInches()) && Float.parseFloat(selfMonitor_.getInches()) > 0) {
                            float val = Float.parseFloat(selfMonitor_.getInches());
                            value1Val = value1Val + Math.round(val) + "''";

                            originalVal = originalVal + " " + Math.round(val) + "inch";
                        }

                        selfMonitor_.setValue1(value1Val);
                        selfMonitor_.setOrigionalValue(originalVal);
                        contentValues.put("unit", "cm");
                        contentValues.put("original", originalVal);
                        // Replaces the item's own value with the converted figure, so the
                        // first_value split below works on the cm value.
                        selfMonitor_.setValue(String.valueOf(CommonCodeUtils.convertHeightIntoCms(selfMonitor_.getValue())));

                    } else if (selfMonitor_.getItemName().equalsIgnoreCase("Height") && !TextUtils.isEmpty(selfMonitor_.getUnit()) && selfMonitor_.getUnit().equalsIgnoreCase("cm")) {

                        if (!TextUtils.isEmpty(selfMonitor_.getValue())) {

                            float val = Float.parseFloat(selfMonitor_.getValue());
                            selfMonitor_.setValue1(Helper.getFeetInch(val));
                            contentValues.put("value", selfMonitor_.getValue());
                            contentValues.put("unit", selfMonitor_.getUnit());
                            String originalVal = "";

                            if (selfMonitor_.getValue().contains("."))
                                originalVal = decimalFormat.format(Double.parseDouble(selfMonitor_.getValue()));
                            else
                                originalVal = selfMonitor_.getValue();

                            contentValues.put("original", originalVal + " " + selfMonitor_.getUnit());

                        }
                    } else if (selfMonitor_.getItemName().equalsIgnoreCase("Weight") && selfMonitor_.getUnit().equalsIgnoreCase("lbs")) {
                        contentValues.put("value", CommonCodeUtils.convertWeightIntoKg(Double.parseDouble(selfMonitor_.getValue()), selfMonitor_.getUnit(), context));

                        selfMonitor_.setValue1(selfMonitor_.getValue());
                        Log.d("WeightTest=1=", "=val=" + selfMonitor_.getValue());

                        contentValues.put("unit", "kg");
                        String originalVal = "";

                        if (selfMonitor_.getValue().contains("."))
                            originalVal = decimalFormat.format(Double.parseDouble(selfMonitor_.getValue()));
                        else
                            originalVal = selfMonitor_.getValue();

                        contentValues.put("original", originalVal + " " + selfMonitor_.getUnit());
                    } else if (selfMonitor_.getItemName().equalsIgnoreCase("Weight") && selfMonitor_.getUnit().equalsIgnoreCase("kg")) {
                        Log.d("WeightTest=2=", "=val=" + CommonCodeUtils.convertWeightIntoLbs(Double.parseDouble(selfMonitor_.getValue()), "kg", context) + "==Unit==" + selfMonitor_.getUnit());

                        selfMonitor_.setValue1("" + CommonCodeUtils.convertWeightIntoLbs(Double.parseDouble(selfMonitor_.getValue()), "kg", context));
                        contentValues.put("value", selfMonitor_.getValue());
                        contentValues.put("unit", selfMonitor_.getUnit());
                        String originalVal = "";

                        if (selfMonitor_.getValue().contains("."))
                            originalVal = decimalFormat.format(Double.parseDouble(selfMonitor_.getValue()));
                        else
                            originalVal = selfMonitor_.getValue();

                        contentValues.put("original", originalVal + " " + selfMonitor_.getUnit());
                    } else {
                        contentValues.put("value", selfMonitor_.getValue());
                        contentValues.put("unit", selfMonitor_.getUnit());
                    }

                    // Splits compound readings on "/", so "120/80" gives first_value "120" and
                    // last_value "80". "98.6" sets only first_value.
                    if (!TextUtils.isEmpty(selfMonitor_.getValue())) {
                        String[] ary = selfMonitor_.getValue().split("/");
                        contentValues.put("first_value", ary[0]);
                        if (selfMonitor_.getValue().contains("/"))
                            contentValues.put("last_value", ary[1]);
                    }


                    // For option-based items outside Vitals, min and max come from the ids of the
                    // first and last options. The first selected option's label replaces value and
                    // first_value, and only that option is serialised; later selected options are
                    // ignored because of the break.
                    if (selfMonitor_.getXmlLocation() != null && !selfMonitor_.getXmlLocation().equalsIgnoreCase("Vitals") && selfMonitor_.getOptionValue() != null && selfMonitor_.getOptionValue().size() > 0) {
                        ArrayList<CategoryItemName.OptionValue> optionValueArrayList = new ArrayList<>();
                        if (!selfMonitor_.getXmlLocation().equalsIgnoreCase("Vitals")) {
                            selfMonitor_.setMinValue(selfMonitor_.getOptionValue().get(0).getId());
                            selfMonitor_.setMaxValue(selfMonitor_.getOptionValue().get(selfMonitor_.getOptionValue().size() - 1).getId());
                            for (CategoryItemName.OptionValue optionValue : selfMonitor_.getOptionValue()) {
                                if (optionValue.isOptionSelected()) {
                                    optionValueArrayList.add(optionValue);
                                    if (optionValue.isAlertFlag()) {
                                        selfMonitor_.setAlertFlag(optionValue.isAlertFlag());
                                    }
                                    contentValues.put("value", optionValue.getDisplayLabel());
                                    contentValues.put("first_value", optionValue.getDisplayLabel());
                                    break;
                                }
                            }
                        } else {
                            optionValueArrayList.addAll(selfMonitor_.getOptionValue());
                        }


                        Type listType = new TypeToken<ArrayList<CategoryItemName.OptionValue>>() {
                        }.getType();
                        contentValues.put("optionValue", gson.toJson(optionValueArrayList, listType));
                    }

                    // Vitals items keep their full option list in the JSON, and their value is not
                    // replaced by an option label.
                    if (selfMonitor_.getXmlLocation() != null && selfMonitor_.getXmlLocation().equalsIgnoreCase("Vitals") && selfMonitor_.getOptionValue() != null && selfMonitor_.getOptionValue().size() > 0) {
                        ArrayList<CategoryItemName.OptionValue> optionValueArrayList = new ArrayList<>();
                        optionValueArrayList.addAll(selfMonitor_.getOptionValue());

                        Type listType = new TypeToken<ArrayList<CategoryItemName.OptionValue>>() {
                        }.getType();
                        contentValues.put("optionValue", gson.toJson(optionValueArrayList, listType));
                    }

                    // doctor_detail is left out of the row when docDetail is null or empty.
                    if (!TextUtils.isEmpty(docDetail)) {
                        contentValues.put("doctor_detail", docDetail);
                    }
                    if (selfMonitor_.getRange() != null && selfMonitor_.getRange().size() > 0) {
                        JsonArray jsonElement = selfMonitor_.getRange();
                        contentValues.put("range", gson.toJson(jsonElement));
                    }

                    // Sub-items outside the "mcomp" control become a joined display value such as
                    // "Systolic - 120, Diastolic - 80". Only selected sub-items are serialised,
                    // each with its options cut to the first selected one. This value overrides
                    // anything set for the parent earlier.
                    if (selfMonitor_.getSubitems() != null && selfMonitor_.getSubitems().size() > 0 && !TextUtils.isEmpty(selfMonitor_.getUiControl()) && !selfMonitor_.getUiControl().equalsIgnoreCase("mcomp")) {
                        ArrayList<CategoryItemName> subItems = new ArrayList<>();

                        String valSubItem = "";

                        for (CategoryItemName subItem : selfMonitor_.getSubitems()) {
                            ArrayList<CategoryItemName.OptionValue> optionValueList_ = new ArrayList<>();
                            if (subItem.isSelected()) {

                                if (!TextUtils.isEmpty(valSubItem))
                                    valSubItem = valSubItem + ", ";

                                valSubItem = valSubItem + subItem.getItemName() + " - "
                                        + subItem.getValue();

                                // Under "multiEditText" each sub-item's unit is appended, for
                                // example "Fasting - 110 mg/dL".
                                if (selfMonitor_.getUiControl().equalsIgnoreCase("multiEditText")) {
                                    if (!TextUtils.isEmpty(subItem.getUnit())) {
                                        valSubItem = valSubItem + " " + subItem.getUnit();
                                    }
                                }

                                if (subItem.getOptionValue() != null && subItem.getOptionValue().size() > 0) {
                                    for (CategoryItemName.OptionValue optionValue_ : subItem.getOptionValue()) {
                                        if (optionValue_.isOptionSelected()) {
                                            optionValueList_.add(optionValue_);
                                            if (optionValue_.isAlertFlag()) {
                                                // A sub-item's alert marks the parent, which later
                                                // feeds alertFlag. Flags are only ever raised here,
                                                // never cleared.
                                                selfMonitor_.setAlertFlag(optionValue_.isAlertFlag());
                                            }
                                            break;
                                        }
                                    }
                                    subItem.getOptionValue().clear();
                                    subItem.setOptionValue(optionValueList_);
                                }

                                // Strips a trailing dot before serialisation, so "5." becomes "5";
                                // replace removes every dot in the text.
                                if (subItem.getValue().endsWith(".")) {
                                    subItem.setValue(subItem.getValue().replace(".", ""));
                                }

                                subItems.add(subItem);
                            }
                        }


                        Type listType = new TypeToken<ArrayList<CategoryItemName>>() {
                        }.getType();
                        contentValues.put("subitems", gson.toJson(subItems, listType));
                        System.out.println("valSubItem: " + valSubItem);

                        contentValues.put("value", valSubItem);
                    } else {

                        // For "mcomp" the sub-items are serialised before the loop runs. The JSON
                        // therefore keeps every sub-item with its full option list, and only the
                        // in-memory objects are trimmed afterwards.
                        if (!TextUtils.isEmpty(selfMonitor_.getUiControl()) && selfMonitor_.getUiControl().equalsIgnoreCase("mcomp")) {
                            Type listType = new TypeToken<ArrayList<CategoryItemName>>() {
                            }.getType();
                            contentValues.put("subitems", gson.toJson(selfMonitor_.getSubitems(), listType));

                            String valSubItem = "";

                            for (CategoryItemName subItem : selfMonitor_.getSubitems()) {
                                ArrayList<CategoryItemName.OptionValue> optionValueList = new ArrayList<>();
                                if (subItem.isSelected()) {

                                    if (!TextUtils.isEmpty(valSubItem))
                                        valSubItem = valSubItem + ", ";

                                    valSubItem = valSubItem + subItem.getItemName() + " - "
                                            + subItem.getValue();

                                    if (selfMonitor_.getUiControl().equalsIgnoreCase("multiEditText")) {
                                        if (!TextUtils.isEmpty(subItem.getUnit())) {
                                            valSubItem = valSubItem + " " + subItem.getUnit();
                                        }
                                    }


                                    if (subItem.getOptionValue() != null && subItem.getOptionValue().size() > 0) {
                                        for (CategoryItemName.OptionValue optionValue : subItem.getOptionValue()) {
                                            if (optionValue.isOptionSelected()) {
                                                optionValueList.add(optionValue);
                                                if (optionValue.isAlertFlag()) {
                                                    selfMonitor_.setAlertFlag(optionValue.isAlertFlag());
                                                }

                                                break;
                                            }
                                        }
                                        subItem.getOptionValue().clear();
                                        subItem.setOptionValue(optionValueList);
                                    }

                                }
                            }
                            // Set only for "mcomp". Without sub-items and for other controls, the
                            // value from the unit branches stays.
                            contentValues.put("value", valSubItem);
                        }
                    }

                    // Carry the option id bounds set above for option-based items; otherwise they
                    // carry whatever the item already held.
                    contentValues.put("minValue", selfMonitor_.getMinValue());
                    contentValues.put("maxValue", selfMonitor_.getMaxValue());
                    contentValues.put("alertFlag", selfMonitor_.isAlertFlag());
                    // Computed after the sub-item loops so alert flags raised there are included
                    // in the text.
                    contentValues.put("alertForHealth", setAlertDataForHealth(selfMonitor_));
                    contentValues.put("prefrenceLanguage", selfMonitor_.getPreferenceLanguage());
                    contentValues.put("comments", selfMonitor_.getComments());
                    contentValues.put("notes", selfMonitor_.getNotes());
                    // Precedence is "Profile Builder" for that category, then the item's own
                    // remark, then rephrasedContent.
                    contentValues.put("remark", !TextUtils.isEmpty(selfMonitor_.getCategoryName()) && selfMonitor_.getCategoryName().equalsIgnoreCase("Profile Builder") ? "Profile Builder" : !TextUtils.isEmpty(selfMonitor_.getRemark()) ? selfMonitor_.getRemark() : rephrasedContent);
                    contentValues.put("sync_flag", syncFlag);

                    // Keeps the item's own timestamp when positive; zero or negative falls back to
                    // the current time.
                    if (selfMonitor_.getTimemilliseconds() > 0) {
                        contentValues.put("createdDateTimeUTC", selfMonitor_.getTimemilliseconds());
                    } else {
                        contentValues.put("createdDateTimeUTC", System.currentTimeMillis());
                    }

                    contentValues.put("updatedDateTimeUTC", System.currentTimeMillis());
                    contentValues.put("target_value", selfMonitor_.getTargetValue());
                    contentValues.put("avgValue", selfMonitor_.getAvgValue());
                    // Uses the calendar read at method start, so all rows from one call share
                    // savedDateTimeUTC while updatedDateTimeUTC is read per row.
                    contentValues.put("savedDateTimeUTC", calendar.getTimeInMillis());
                    contentValues.put("remainingValue", selfMonitor_.getRemainingValue());

                    contentValues.put("monitoringDuration", getMonitoringDuration());

                    if (getSectionObject() != null && getSectionObject().size() > 0) {
                        contentValues.put("sectionObjectlist", new Gson().toJson(getSectionObject()));
                    }

                    contentValues.put("roundOff", selfMonitor_.isRoundOff());
                    contentValues.put("recordedVia", selfMonitor_.getRecordedVia());
                    contentValues.put("uiControl", selfMonitor_.getUiControl());
                    contentValues.put("groupQuestionId", selfMonitor_.getGroupQuestionId());
                    // startValue carries value1 from the height and weight branches, for example
                    // "5'8''", and is omitted when value1 is empty.
                    if (!TextUtils.isEmpty(selfMonitor_.getValue1()))
                        contentValues.put("startValue", selfMonitor_.getValue1());

                    // Complaint 60000 rows always get healthRADRFirstTime 0, and
                    // profileBuilderFirstTime 1 only when the profile percentage was 0. All other
                    // rows work the other way round using the count. The two flags are never both
                    // 1.
                    if (selfMonitor_.getComplaintId() == 60000) {
                        contentValues.put("healthRADRFirstTime", 0);

                        if (profilePercentageForPatient == 0)
                            contentValues.put("profileBuilderFirstTime", 1);
                        else
                            contentValues.put("profileBuilderFirstTime", 0);


                    } else {
                        contentValues.put("profileBuilderFirstTime", 0);

                        if (patientHealthRADARCount == 0)
                            contentValues.put("healthRADRFirstTime", 1);
                        else
                            contentValues.put("healthRADRFirstTime", 0);
                    }

                    // id is overwritten by each insert, which is why the last row's id is the one
                    // returned.
                    Uri uri = contentResolver.insert(PatientEntityContentProvider.PT_MONITOR_RESPONSE_URI, contentValues);
                    id = (int) ContentUris.parseId(uri);
                    // Runs after every insert, so a Weight entry can clear mandatory flags for the
                    // same patient as soon as it is saved.
                    updateMandatoryCardAsNonMandatory(selfMonitor_.getItemName(), selfMonitor_.getMandatory());
                }
            }
        }
        return id;
    }

    /**
     * Public entry that only delegates, so outside callers get the same derive-then-update
     * behaviour.
     */
    @Override
    public void updateMandatoryCardNonMandatory(String itemName, String mandatory) {
        updateMandatoryCardAsNonMandatory(itemName, mandatory);
    }

    /**
     * When mandatory is null or empty it is derived as "1" if any pt_health_monitoring row exists
     * for this item and patientId, else "0". Only a Weight item (any letter case) resolving to "1"
     * then sets mandatory to 0 on matching dr_pt_selfMonitor rows. That update skips complaint
     * 60000 and rows with questionId 10 or below.
     */
    private void updateMandatoryCardAsNonMandatory(String itemName, String mandatory) {
        if (TextUtils.isEmpty(mandatory)) {
            // itemName is bound as a query argument, while patientId is concatenated into the
            // text.
            Cursor cursor = dbHelper.getReadableDatabase().rawQuery("Select count(id) from pt_health_monitoring where itemName = ? and patient_id = " + patientId, new String[]{itemName});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                if (cursor.getInt(0) > 0) {
                    mandatory = "1";
                } else {
                    mandatory = "0";
                }
            } else {
                mandatory = "0";
            }
        }

        if (itemName.equalsIgnoreCase("Weight") && mandatory.equalsIgnoreCase("1")) {
            String query = "Update dr_pt_selfMonitor set mandatory = 0 where patientId = " + patientId + " and itemName = ? and " +
                    "mandatory = '1' and complaintId != 60000 and questionId > 10";

            dbHelper.getWritableDatabase().execSQL(query, new Object[]{itemName});
        }
    }

    /**
     * Counts pt_health_monitoring rows for patientId, leaving out complaint 60000 and questionId
     * 10 or below. It returns 0 when the cursor is null or empty.
     */
    private int getPatientHealthRADARCount() {
        int ccount = 0;
        String query = "select count(id) as count from pt_health_monitoring where patient_id = " + patientId + " and complaintId != 60000 and questionId > 10";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (cursor.getInt(0) > 0) {
                ccount = cursor.getInt(0);
            }
        }

        return ccount;
    }

    /**
     * Builds the alertForHealth text. "BP" or "Blood Pressure" always returns value and unit, such
     * as "120/80 mmHg", even without an alert. With sub-items, the alerting ones are joined
     * without spaces, as in "180 Systolic,110 Diastolic", and the parent's own flag is ignored.
     * Otherwise the item's value, plus its unit when present, is returned only if flagged. The
     * result is empty when nothing applies.
     */
    private String setAlertDataForHealth(CategoryItemName selfMonitor_) {
        String value_ = "";
        if (selfMonitor_.getItemName().equalsIgnoreCase("BP") || selfMonitor_.getItemName().equalsIgnoreCase("Blood Pressure"))
            return selfMonitor_.getValue() + " " + selfMonitor_.getUnit();

        if (selfMonitor_.getSubitems() != null && selfMonitor_.getSubitems().size() > 0) {
            for (CategoryItemName subItem : selfMonitor_.getSubitems()) {
                if (subItem.isAlertFlag()) {
                    if (!StringUtils.isEmpty(value_)) {
                        value_ = value_.concat(",");
                    }
                    value_ = value_.concat(subItem.getValue() + " " + subItem.getItemName());
                }
            }
        } else {

            if (selfMonitor_.isAlertFlag())
                value_ = value_.concat(selfMonitor_.getValue() + "" + (!TextUtils.isEmpty(selfMonitor_.getUnit()) ? " " + selfMonitor_.getUnit() : ""));
        }
        return value_;
    }

    /**
     * Broadcasts the count under the "message" extra.
     */
    private void sendMessagePtVisit(int count) {
        Intent localIntent = new Intent("com.torvovel.EvMob.HealthRADAR.Progress");
        // Puts the count into the Intent
        localIntent.putExtra("message", count);
        // setAction replaces the action passed to the constructor, so receivers must match the
        // CUSTOM_INTENT action.
        localIntent.setAction("com.torvovel.EvMob.HealthRADAR.CUSTOM_INTENT");
        context.sendBroadcast(localIntent);
    }

    /*
     * Builds and reads a patient's self-monitoring records in the local SQLite database. saveBMI takes
     * a patient's list of monitoring cards and finds the Weight and Height cards. It fills in
     * whichever is missing from the newest saved reading in pt_health_monitoring and works out current
     * and target BMI through foodPreferenceInterfaceImpl. It then adds a BMI card to the same list and
     * registers one BMI row per patient in dr_pt_selfMonitor. getSavedMonitoringData picks one of
     * three pt_health_monitoring queries from status and item name and passes the cursor to a
     * dashboard or detail mapper, which turns each row into a MonitoringEntity and parses its JSON
     * columns with gson; dbHelper, gson and foodPreferenceInterfaceImpl must all be set before these
     * calls.
     */

    /**
     * Changes the given list in place and returns nothing. If a Weight card has a value, it sets
     * that card's target and adds a BMI card. If only a Height card exists, it sets the Height
     * card's target and adds a BMI card. A Weight card with an empty value blocks both branches,
     * and if neither card is present nothing changes. A non-numeric value or patient id makes
     * parsing throw.
     */
    public void saveBMI( ArrayList<CategoryItemName> categoryItemNames, String patientId) {

        // The filters ignore case, and only the first matching card of each kind is used.
        List<CategoryItemName> filteredList =  categoryItemNames.stream().filter(a->a.getItemName().equalsIgnoreCase("Weight")).collect(Collectors.toList());
        List<CategoryItemName> filteredList1 =  categoryItemNames.stream().filter(a->a.getItemName().equalsIgnoreCase("Height")).collect(Collectors.toList());
        double weightValue = 0.0;
        double heightValue = 0.0;
        if(filteredList != null && filteredList.size() > 0 && !TextUtils.isEmpty(filteredList.get(0).getValue())){
            // indexOf matches case-sensitively, so the card must be named exactly "Weight" for the
            // later categoryItemNames.get(index) to find it.
            List<String> itemNameKey = categoryItemNames.stream().map(a->a.getItemName()).collect(Collectors.toList());
            int index = itemNameKey.indexOf("Weight");
            weightValue = Double.parseDouble(filteredList.get(0).getValue());
            String unit = "";
            // A height in the incoming list wins over the stored one. A unit other than cm is
            // converted with convertHeightIntoCms, and unit is then set to "cm" to record that the
            // height is now in centimetres.
            if(filteredList1 != null && filteredList1.size() > 0 && !TextUtils.isEmpty(filteredList1.get(0).getValue())){
                if(filteredList1.get(0).getItemName().equalsIgnoreCase("Height")) {
                    if (!filteredList1.get(0).getUnit().equalsIgnoreCase("cm")) {
                        heightValue = CommonCodeUtils.convertHeightIntoCms(filteredList1.get(0).getValue());
                    } else {
                        heightValue = Double.parseDouble(filteredList1.get(0).getValue());
                    }
                } else {
                    heightValue = Double.parseDouble(filteredList1.get(0).getValue());
                }
                unit = "cm";
            }else{
                // latest saved height of the patient
                String selectQuery = "Select value, unit from pt_health_monitoring WHERE itemName = 'Height' AND patient_id = ? ORDER BY updatedDateTimeUTC DESC Limit 1";
                // Fallback: reads the newest stored height and its unit. If there is no row,
                // heightValue stays 0 and no BMI card is built.
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, new String[]{patientId});
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    heightValue = Double.parseDouble(cursor.getString(0));
                    unit = cursor.getString(1);
                }
            }
            // BMI is derived only when a positive height was found in either source.
            if(heightValue > 0){
                if(!TextUtils.isEmpty(unit) && !unit.equalsIgnoreCase("cm")){
                    heightValue = CommonCodeUtils.convertHeightIntoCms(String.valueOf(heightValue));
                }
                // The target BMI comes from the current BMI. The target weight comes from the
                // target BMI and the height in cm, and is written as a string onto the original
                // Weight card through index.
                double  bmi = foodPreferenceInterfaceImpl.getCurrentBMI(weightValue, heightValue);
                double targetBMI = foodPreferenceInterfaceImpl.getTargetBMI(bmi);
                double weight = foodPreferenceInterfaceImpl.getTargetWeight(targetBMI,heightValue);
                double weight2 = foodPreferenceInterfaceImpl.getTargetWeight(targetBMI,heightValue);
                categoryItemNames.get(index).setTargetValue(String.valueOf(weight2));
                // The BMI card copies the Weight card's preference language, so it is shown in the
                // same language.
                CategoryItemName categoryItemName = getBmiCard(bmi, targetBMI);
                categoryItemName.setPreferenceLanguage(filteredList.get(0).getPreferenceLanguage());
                categoryItemName.setRemark("self_monitor");
                categoryItemName.setUnit("kg/m2");
                // The count check means the dr_pt_selfMonitor BMI row is inserted only once per
                // patient. The BMI card itself is still added to the list on every call, so
                // calling this twice on the same list adds two BMI cards.
                String selectQuery = "Select count(*) As count from dr_pt_selfMonitor WHERE itemName = 'BMI' AND patientId = ? Limit 1";
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, new String[]{patientId});
                int count = 0;
                if (cursor != null && cursor.getCount() > 0){
                    cursor.moveToFirst();
                    count = cursor.getInt(0);
                }
                if(count == 0) {
                    // The registration row uses fixed defaults: doctor id 1, zero visit, complaint
                    // and radar fields, and the Vitals category. Integer.parseInt throws if
                    // patientId is not numeric.
                    MonitoringEntity monitoringEntity = new MonitoringEntity();
                    monitoringEntity.setPatientId(Integer.parseInt(patientId));
                    monitoringEntity.setDoctorId(1);
                    monitoringEntity.setVisitId(0);
                    monitoringEntity.setRadarStartDateUtc(0L);
                    monitoringEntity.setRadarEndDateUtc(0L);
                    monitoringEntity.setRadarDuration(0);
                    monitoringEntity.setRadarDurationMode("");
                    monitoringEntity.setComplaintId(0);
                    monitoringEntity.setCategoryName("Vitals");
                    monitoringEntity.setItemName(categoryItemName.getItemName());
                    monitoringEntity.setUiControl("");
                    monitoringEntity.setUnit(categoryItemName.getUnit());
                    monitoringEntity.setXmlLocation("Vitals");
                    addDataForDrPtSelfMonitoring(monitoringEntity);
                }
                // The card is added at the end of the list, after index has been used, so the
                // Weight card's position is not affected.
                categoryItemNames.add(categoryItemName);
            }
        }
        // Second branch: it runs only when the list has a valued Height card and no Weight card at
        // all.
        if(filteredList1 != null && filteredList1.size() > 0 && !TextUtils.isEmpty(filteredList1.get(0).getValue()) && (filteredList == null || filteredList.size() == 0)){
            double  bmi;
            List<String> itemNameKey = categoryItemNames.stream().map(a->a.getItemName()).collect(Collectors.toList());
            // As with Weight, the card must be named exactly "Height" for index to point at it.
            int index = itemNameKey.indexOf("Height");
            // The raw value is parsed first and is replaced by the converted value only when the
            // unit is not cm.
            heightValue = Double.parseDouble(filteredList1.get(0).getValue());
            if(filteredList1.get(0).getItemName().equalsIgnoreCase("Height")) {
                if (!filteredList1.get(0).getUnit().equalsIgnoreCase("cm")) {
                    heightValue = CommonCodeUtils.convertHeightIntoCms(filteredList1.get(0).getValue());
                }
            }
            // latest saved weight of the patient
            String selectQuery = "Select value from pt_health_monitoring WHERE itemName = 'Weight' AND patient_id = ? ORDER BY updatedDateTimeUTC DESC Limit 1";
                // Reads the newest stored weight. If there is none, weightValue stays 0 and
                // nothing is added.
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, new String[]{patientId});
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    weightValue = Double.parseDouble(cursor.getString(0));
                }

                if(weightValue > 0) {
                    bmi = foodPreferenceInterfaceImpl.getCurrentBMI(weightValue, heightValue);
                    double targetBMI = foodPreferenceInterfaceImpl.getTargetBMI(bmi);
                    // The Height card's target is the stored weight minus
                    // getTargetWeight(targetBMI, weightValue). For example, a stored weight of 80
                    // with a result of 68 gives "12.0".
                    double weight = foodPreferenceInterfaceImpl.getTargetWeight(targetBMI,weightValue);
                    double weight1 = weightValue - weight;
                categoryItemNames.get(index).setTargetValue(String.valueOf(weight1));
                CategoryItemName categoryItemName = getBmiCard(bmi, targetBMI);
                    categoryItemName.setPreferenceLanguage(filteredList1.get(0).getPreferenceLanguage());
                categoryItemName.setRemark("self_monitor");
                categoryItemName.setUnit("kg/m2");
                selectQuery = "Select count(*) As count from dr_pt_selfMonitor WHERE itemName = 'BMI' AND patientId = ? Limit 1";
                    int count = 0;
                     // Reuses the readable database handle opened for the weight lookup.
                     cursor = db.rawQuery(selectQuery, new String[]{patientId});
                if (cursor != null && cursor.getCount() > 0){
                    cursor.moveToFirst();
                    count = cursor.getInt(0);
                }
                if(count == 0) {
                    // Same one-time BMI registration as in the weight branch, except that no unit
                    // is set on the entity.
                    MonitoringEntity monitoringEntity = new MonitoringEntity();
                    monitoringEntity.setPatientId(Integer.parseInt(patientId));
                    monitoringEntity.setDoctorId(1);
                    monitoringEntity.setVisitId(0);
                    monitoringEntity.setRadarStartDateUtc(0L);
                    monitoringEntity.setRadarEndDateUtc(0L);
                    monitoringEntity.setRadarDuration(0);
                    monitoringEntity.setRadarDurationMode("");
                    monitoringEntity.setComplaintId(0);
                    monitoringEntity.setCategoryName("Vitals");
                    monitoringEntity.setItemName(categoryItemName.getItemName());
                    monitoringEntity.setUiControl("");
                    monitoringEntity.setXmlLocation("Vitals");
                    addDataForDrPtSelfMonitoring(monitoringEntity);
                }
                categoryItemNames.add(categoryItemName);
            }
        }
    }

    /**
     * Builds a new BMI card with a fixed 0–50 range, chart and month-calendar display, and
     * question id "2". With roundOff false the values are stored unrounded through String.valueOf,
     * so a BMI of 24.5 becomes "24.5".
     */
    private CategoryItemName getBmiCard(double bmi, double targetBMI) {
        CategoryItemName categoryItemName = new CategoryItemName();
        categoryItemName.setItemName("BMI");
        categoryItemName.setCategoryName("Vital");
        categoryItemName.setXmlLocation("Vital");
        categoryItemName.setMinValue("0");
        categoryItemName.setMaxValue("50");
        categoryItemName.setDisplayChart(true);
        categoryItemName.setMonthCalendar(true);
        categoryItemName.setQuestionId("2");
        categoryItemName.setSelected(true);
        categoryItemName.setRoundOff(false);
        categoryItemName.setValue(String.valueOf(bmi));
        categoryItemName.setTargetValue(String.valueOf(targetBMI));

        return categoryItemName;
    }

    @Override
    public ArrayList<MonitoringEntity> getSavedMonitoringData(int patientId, String itemName, int status) {
        return getSavedMonitoringDataFromLocalDb(patientId,itemName,status);
    }

    /**
     * Status 1 returns the patient's unsynced rows for any item. Status -1 with an empty item name
     * runs the distinct dashboard query. Every other combination returns the rows for itemName,
     * newest first. The result is an empty list when no rows match.
     */
    private ArrayList<MonitoringEntity> getSavedMonitoringDataFromLocalDb(int patientId, String itemName, int status) {

        ArrayList<MonitoringEntity> monitoringEntities = new ArrayList<>();
        Cursor cursor = null;
        String[] selectionArgs = {String.valueOf(patientId)};
        String[] selectionArgs1 = {String.valueOf(patientId),String.valueOf(status)};
        String[] selectionArgs2 = {String.valueOf(patientId),itemName};
        String colName = null;
        // colName is used only as the GROUP BY of the dashboard query. That branch requires an
        // empty itemName, so it groups by itemName and keeps one row per item.
        if(TextUtils.isEmpty(itemName)) {
            colName = "itemName";
        }

        if(TextUtils.equals(itemName,"Weight")) {
            colName = "month";
        }
        if (status == 1) {       // get not sync data
            cursor = dbHelper.getReadableDatabase().query("pt_health_monitoring",
                    projectionDetail,
                    selection1,
                    selectionArgs1,
                    null,
                    null,
                    null,
                    null);
        }else if(status == -1 && TextUtils.isEmpty(itemName)){
            // The distinct query orders by questionId, so dashboard cards come out in question
            // order.
            cursor = dbHelper.getReadableDatabase().query(true,
                    "pt_health_monitoring",
                    projection,
                    selection,
                    selectionArgs,
                    colName,
                    null,
                    "questionId ASC",
                    null);
        } else{
            // An empty groupBy adds no GROUP BY clause, so every matching row is returned and the
            // newest updatedDateTimeUTC comes first.
            cursor = dbHelper.getReadableDatabase().query("pt_health_monitoring",
                    projectionDetail,
                    selection2,
                    selectionArgs2,
                    "",
                    null,
                    "updatedDateTimeUTC DESC",
                    null);
        }
        // A non-unsynced request with an empty item name goes to the dashboard mapper. Everything
        // else goes to the detail mapper, which also receives status.
        if (cursor != null & cursor.getCount() > 0) {
            // for DashBoard
            if(status != 1 && TextUtils.isEmpty(itemName)){
                monitoringEntities.addAll(getAllItemUsingCursorForDashboard(cursor));
            }else {     // for Detail Page
                monitoringEntities.addAll(getAllItemUsingCursorForUnsyncAndDetailPage(cursor, status));
            }
        }

        return monitoringEntities;
    }

    @Override
    public ArrayList<MonitoringEntity> getAllItemForDashboard(Cursor cursor) {
        return getAllItemUsingCursorForDashboard(cursor);
    }

    /**
     * Reads every row, starting from the first. cursorNames lets one mapper accept different
     * projections: optional columns are read only when present. id, complaintId, categoryName,
     * itemName, uiControl, questionId, notes, optionValue, itemRegionalName and subitems are read
     * unconditionally, so the projection must contain them.
     */
    private ArrayList<MonitoringEntity> getAllItemUsingCursorForDashboard(Cursor cursor) {
         ArrayList<MonitoringEntity> monitoringEntities = new ArrayList<>();
        if ((cursor != null)  & (cursor.getCount() > 0)) {
            List<String> cursorNames = Arrays.asList(cursor.getColumnNames());
            cursor.moveToFirst();
            do {

                MonitoringEntity monitoringEntity = new MonitoringEntity();
                monitoringEntity.setId(cursor.getInt(cursor.getColumnIndex("id")));
                monitoringEntity.setComplaintId(cursor.getInt(cursor.getColumnIndex("complaintId")));
                monitoringEntity.setCategoryName(cursor.getString(cursor.getColumnIndex("categoryName")));
                monitoringEntity.setItemName(cursor.getString(cursor.getColumnIndex("itemName")));
                monitoringEntity.setUiControl(cursor.getString(cursor.getColumnIndex("uiControl")));
                // itemName fills both itemName and ptMonitoringParameter.
                monitoringEntity.setPtMonitoringParameter(cursor.getString(cursor.getColumnIndex("itemName")));
                monitoringEntity.setQuestionId(cursor.getInt(cursor.getColumnIndex("questionId")));
                monitoringEntity.setNotes(cursor.getString(cursor.getColumnIndex("notes")));
                if(cursorNames.contains("frequency"))
                monitoringEntity.setFrequency(cursor.getString(cursor.getColumnIndex("frequency")));
                if(cursorNames.contains("radarStartDateUtc"))
                monitoringEntity.setRadarStartDateUtc(cursor.getLong(cursor.getColumnIndex("radarStartDateUtc")));
                // optionValue is kept as a raw JsonArray and also converted into a typed
                // OptionValue list. Stored JSON that is not an array makes getAsJsonArray throw.
                if(cursor.getString(cursor.getColumnIndex("optionValue")) != null){
                    monitoringEntity.setOptionValue(new JsonParser().parse(cursor.getString( cursor.getColumnIndex("optionValue"))).getAsJsonArray());
                    Type optionValue = new TypeToken<ArrayList<CategoryItemName.OptionValue>>() {
                    }.getType();
                    monitoringEntity.setOptionValues((ArrayList<CategoryItemName.OptionValue>) gson.fromJson(monitoringEntity.getOptionValue(),optionValue));
                }
                if(cursor.getString(cursor.getColumnIndex("itemRegionalName")) != null)
                monitoringEntity.setItemRegionalName(new JsonParser().parse(cursor.getString(cursor.getColumnIndex("itemRegionalName"))).getAsJsonObject()) ;
                // The typed subitem list is set only for a non-empty array, so an empty array
                // leaves categoryItemNames untouched.
                if(cursor.getString(cursor.getColumnIndex("subitems")) != null) {
                    JsonArray subitemsObject = new JsonParser().parse(cursor.getString(cursor.getColumnIndex("subitems"))).getAsJsonArray();
                    monitoringEntity.setSubitems(subitemsObject);
                    if(subitemsObject != null && subitemsObject.size() > 0)
                        monitoringEntity.setCategoryItemNames((ArrayList<CategoryItemName>) gson.fromJson(subitemsObject, typeCategoryItemName));
                }
                // value fills both value and ptMonitoringResponse.
                if(cursorNames.contains("value")) {
                    monitoringEntity.setValue(cursor.getString(cursor.getColumnIndex("value")));
                    monitoringEntity.setPtMonitoringResponse(cursor.getString(cursor.getColumnIndex("value")));
                }
                if(cursorNames.contains("startValue"))
                monitoringEntity.setStartValue(cursor.getString(cursor.getColumnIndex("startValue")));
                // Integer flags become booleans only when the value is exactly 1, so 0 or 2 gives
                // false.
                if(cursorNames.contains("alertFlag"))
                monitoringEntity.setAlertFlag(cursor.getInt(cursor.getColumnIndex("alertFlag")) == 1);
                if(cursorNames.contains("createdDateTimeUTC"))
                monitoringEntity.setCreatedDateTimeUTC(cursor.getLong(cursor.getColumnIndex("createdDateTimeUTC")));
                if(cursorNames.contains("updatedDateTimeUTC"))
                monitoringEntity.setUpdatedDateTimeUTC(cursor.getLong(cursor.getColumnIndex("updatedDateTimeUTC")));
                if(cursorNames.contains("unit"))
                monitoringEntity.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
                if(cursorNames.contains("month"))
                monitoringEntity.setMonthName(cursor.getString(cursor.getColumnIndex("month")));
                if(cursorNames.contains("first_value"))
                monitoringEntity.setFirst_value(cursor.getString(cursor.getColumnIndex("first_value")));
                if(cursorNames.contains("last_value"))
                monitoringEntity.setLast_value(cursor.getString(cursor.getColumnIndex("last_value")));
                if(cursorNames.contains("target_value"))
                monitoringEntity.setTarget_value(cursor.getString(cursor.getColumnIndex("target_value")));
                if(cursorNames.contains("xmlLocation"))
                monitoringEntity.setXmlLocation(cursor.getString(cursor.getColumnIndex("xmlLocation")));
                if(cursorNames.contains("monitoringDuration"))
                monitoringEntity.setMonitoringDuration(cursor.getInt(cursor.getColumnIndex("monitoringDuration")));
				// sectionObjectlist is checked for null and empty text before parsing, so a blank
				// cell leaves the list unset instead of failing to parse.
				if(cursorNames.contains("sectionObjectlist") && cursor.getString(cursor.getColumnIndex("sectionObjectlist")) != null){
                    String sectionObjectlist = cursor.getString(cursor.getColumnIndex("sectionObjectlist"));
                    if(!TextUtils.isEmpty(sectionObjectlist)) {
                        JsonArray sectionObject = new JsonParser().parse(sectionObjectlist).getAsJsonArray();
                        if (sectionObject != null && sectionObject.size() > 0)
                            monitoringEntity.setSectionObjectlist((ArrayList<KnTreatmentRxContract>) gson.fromJson(sectionObject, typeKnTreatmentRxEntity));
                    }
                }
				if(cursorNames.contains("roundOff"))
                monitoringEntity.setRoundOff(cursor.getInt(cursor.getColumnIndex("roundOff")) == 1);
				// The integer status is stored as text, for example 0 becomes "0".
				if(cursorNames.contains("status"))
                monitoringEntity.setStatus(String.valueOf(cursor.getInt(cursor.getColumnIndex("status"))));
				if(cursorNames.contains("groupQuestionId"))
                monitoringEntity.setGroupQuestionId(cursor.getString(cursor.getColumnIndex("groupQuestionId")));
				// maximum is a column alias that, when the query provides it, carries the latest
				// update time.
				if(cursorNames.contains("maximum"))
                monitoringEntity.setMaximumUpdatedDate(cursor.getLong(cursor.getColumnIndex("maximum")));
                monitoringEntities.add(monitoringEntity);
            } while (cursor.moveToNext());
        }
        return  monitoringEntities;
    }

    /**
     * Public detail-page mapper; it always passes status -1 to the shared unsync/detail mapper.
     */
    @Override
    public ArrayList<MonitoringEntity> getAllItemUsingForDetailPage(Cursor cursor) {
        return getAllItemUsingCursorForUnsyncAndDetailPage(cursor, -1);
    }

    /*
     * Turns rows of patient self-monitoring data from SQLite into MonitoringEntity objects, and turns
     * entities back into the JSON array text used when saving monitoring responses. Each public
     * interface method hands off to a private worker. The cursor mappers read columns by name, so the
     * query that fed a cursor decides which optional fields get filled. JSON text columns are parsed
     * into Gson trees and also into typed lists. All methods share the DbHelper, the patientId string
     * and the gson field. The dashboard path tries saved monitoring data first and falls back to the
     * item list only when nothing is saved.
     */

    /**
     * Serves both unsynced rows and the detail page. It builds one entity per row, starting from
     * the first row. Columns read without a contains check must be selected by the caller's query.
     * Columns checked with columns.contains are optional, so this one mapper fits queries with
     * different projections. A cursor with no rows yields an empty list.
     */
    private ArrayList<MonitoringEntity> getAllItemUsingCursorForUnsyncAndDetailPage(Cursor cursor, int flag) {
        ArrayList<MonitoringEntity> monitoringEntities = new ArrayList<MonitoringEntity>();
        // Column names are captured once before the loop; the contains checks further down use
        // them to skip columns the projection left out.
        List<String> columns = Arrays.asList(cursor.getColumnNames());
        if (cursor != null & cursor.getCount() > 0) {
            // The count check guarantees at least one row, so the do-while reads the first row
            // before moveToNext advances.
            cursor.moveToFirst();
            do {
                MonitoringEntity monitoringEntity = new MonitoringEntity();
                monitoringEntity.setId(cursor.getInt(cursor.getColumnIndex("id")));
                monitoringEntity.setPatientId(cursor.getInt(cursor.getColumnIndex("patient_id")));
                monitoringEntity.setDoctorId(cursor.getInt(cursor.getColumnIndex("doctor_id")));
                monitoringEntity.setClinicId(cursor.getInt(cursor.getColumnIndex("clinic_id")));
                monitoringEntity.setComplaintId(cursor.getInt(cursor.getColumnIndex("complaintId")));
                monitoringEntity.setCategoryName(cursor.getString(cursor.getColumnIndex("categoryName")));
                monitoringEntity.setItemName(cursor.getString(cursor.getColumnIndex("itemName")));
                // The itemName column fills both itemName and ptMonitoringParameter, so the two
                // fields always hold the same text.
                monitoringEntity.setPtMonitoringParameter(cursor.getString(cursor.getColumnIndex("itemName")));

                monitoringEntity.setXmlLocation(cursor.getString(cursor.getColumnIndex("xmlLocation")));
                // itemRegionalName holds JSON object text and is parsed only when non-null;
                // otherwise the entity keeps its default value.
                if (cursor.getString(cursor.getColumnIndex("itemRegionalName")) != null) {
                    monitoringEntity.setItemRegionalName(new JsonParser().parse(cursor.getString(cursor.getColumnIndex("itemRegionalName"))).getAsJsonObject());
                }
                // optionValue is kept twice: as the raw JsonArray and as a typed OptionValue list.
                // The typed list is built from the already-parsed array, so the text is parsed
                // once.
                if (cursor.getString(cursor.getColumnIndex("optionValue")) != null) {
                    monitoringEntity.setOptionValue(new JsonParser().parse(cursor.getString(cursor.getColumnIndex("optionValue"))).getAsJsonArray());
                    Type typeCategoryItem = new TypeToken<ArrayList<CategoryItemName.OptionValue>>() {

                    }.getType();
                    monitoringEntity.setOptionValues(gson.fromJson(monitoringEntity.getOptionValue(), typeCategoryItem));
                }

                monitoringEntity.setMinValue(cursor.getString(cursor.getColumnIndex("minValue")));
                monitoringEntity.setMaxValue(cursor.getString(cursor.getColumnIndex("maxValue")));
                monitoringEntity.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
                monitoringEntity.setQuestionId(cursor.getInt(cursor.getColumnIndex("questionId")));
                // The integer is turned into text by concatenation, for example 7 becomes "7".
                monitoringEntity.setNextQuestion("" + cursor.getInt(cursor.getColumnIndex("nextQuestion")));
                // The flag columns map to booleans by equality with 1, so 0, 2 or any other stored
                // value gives false.
                monitoringEntity.setDisplayChart(cursor.getInt(cursor.getColumnIndex("displayChart")) == 1);
                monitoringEntity.setMonthCalendar(cursor.getInt(cursor.getColumnIndex("monthCalendar")) == 1);
                // The table column is spelled dateCalender; the activity query below selects it
                // under the same spelling.
                monitoringEntity.setDateCalendar(cursor.getInt(cursor.getColumnIndex("dateCalender")) == 1);
                monitoringEntity.setDisplayBlockPattern(cursor.getInt(cursor.getColumnIndex("displayBlockPattern")) == 1);
                monitoringEntity.setDisplayBlockPatternType(cursor.getString(cursor.getColumnIndex("displayBlockPatternType")));

                monitoringEntity.setValue(cursor.getString(cursor.getColumnIndex("value")));
                // getJsonStringForSavingDataOnServer later reads monitoringDuration from the first
                // element of this array. Entities that go into a save request therefore need this
                // column non-null, with at least one object that has that key.
                if (cursor.getString(cursor.getColumnIndex("doctor_detail")) != null) {
                    String doctorDetail = cursor.getString(cursor.getColumnIndex("doctor_detail"));
                    monitoringEntity.setDoctor_detail(new JsonParser().parse(doctorDetail).getAsJsonArray());
                }
                // range is a JSON array of colour bands. It is kept raw and also deserialized into
                // DashboardColorDetail objects for chart colouring.
                if (cursor.getString(cursor.getColumnIndex("range")) != null) {
                    String rangeString = cursor.getString(cursor.getColumnIndex("range"));
                    JsonArray rangeArray = new JsonParser().parse(rangeString).getAsJsonArray();
                    monitoringEntity.setRange(rangeArray);
                    Type typeDashboardColors = new TypeToken<ArrayList<DashboardColorDetail>>() {
                    }.getType();
                    monitoringEntity.setDashboardColorDetails(gson.fromJson(rangeArray, typeDashboardColors));
                }
                if (cursor.getString(cursor.getColumnIndex("subitems")) != null) {

                    JsonArray subItemJsonArray = new JsonParser().parse(cursor.getString(cursor.getColumnIndex("subitems"))).getAsJsonArray();
                    monitoringEntity.setSubitems(subItemJsonArray);
                    if ((null != subItemJsonArray)) {
                        if ((subItemJsonArray.size() > 0)) {
                            // With flag 1 only the raw subitems array is kept. Any other flag also
                            // expands it into CategoryItemName objects, and an empty array never
                            // produces a typed list.
                            if (flag != 1) {
                                monitoringEntity.setCategoryItemNames((gson.fromJson(subItemJsonArray, typeCategoryItemName)));
                            }
                        }
                    }
                }
                monitoringEntity.setAlertFlag(cursor.getInt(cursor.getColumnIndex("alertFlag")) == 1);
                monitoringEntity.setAlertForHealth(cursor.getString(cursor.getColumnIndex("alertForHealth")));
                // The alertForHealth column fills both alertForHealth and ptMonitoringResponse.
                monitoringEntity.setPtMonitoringResponse(cursor.getString(cursor.getColumnIndex("alertForHealth")));
                // The column name prefrenceLanguage is read with the same spelling as in the
                // table.
                monitoringEntity.setPreferenceLanguage(cursor.getString(cursor.getColumnIndex("prefrenceLanguage")));
                monitoringEntity.setComments(cursor.getString(cursor.getColumnIndex("comments")));
                monitoringEntity.setNotes(cursor.getString(cursor.getColumnIndex("notes")));
                monitoringEntity.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                monitoringEntity.setSync_flag(cursor.getInt(cursor.getColumnIndex("sync_flag")));
                // The activity query divides createdDateTimeUTC by 1000.0 before treating it as
                // unixepoch, so these timestamps are handled as milliseconds.
                monitoringEntity.setCreatedDateTimeUTC(cursor.getLong(cursor.getColumnIndex("createdDateTimeUTC")));
                monitoringEntity.setUpdatedDateTimeUTC(cursor.getLong(cursor.getColumnIndex("updatedDateTimeUTC")));
                // savedDateTimeUTC becomes the grouping key when a save request is built: entities
                // with equal values land in the same request element.
                monitoringEntity.setSavedDateTimeUTC(cursor.getLong(cursor.getColumnIndex("savedDateTimeUTC")));
                monitoringEntity.setMonthName(cursor.getString(cursor.getColumnIndex("month")));

                if (columns.contains("first_value")) {
                    monitoringEntity.setFirst_value(cursor.getString(cursor.getColumnIndex("first_value")));
                }
                if (columns.contains("startValue")) {
                    monitoringEntity.setStartValue(cursor.getString(cursor.getColumnIndex("startValue")));
                }
                if (columns.contains("last_value")) {
                    monitoringEntity.setLast_value(cursor.getString(cursor.getColumnIndex("last_value")));
                }
                // avgValue is read whenever target_value is present, so any projection that
                // selects target_value must also select avgValue.
                if (columns.contains("target_value")) {
                    monitoringEntity.setTarget_value(cursor.getString(cursor.getColumnIndex("target_value")));
                    monitoringEntity.setAvgValue(cursor.getString(cursor.getColumnIndex("avgValue")));
                }
                if (columns.contains("monitoringDuration")) {
                    monitoringEntity.setMonitoringDuration(cursor.getInt(cursor.getColumnIndex("monitoringDuration")));
                }
                // A null value, empty text or an empty JSON array all leave sectionObjectlist
                // unset. Only a non-empty array is deserialized into KnTreatmentRxContract
                // objects.
                if (columns.contains("sectionObjectlist")) {
                    if (cursor.getString(cursor.getColumnIndex("sectionObjectlist")) != null) {
                        String kntxString = cursor.getString(cursor.getColumnIndex("sectionObjectlist"));
                        if (!TextUtils.isEmpty(kntxString)) {
                            JsonArray KntreatmentJsonArray = new JsonParser().parse(kntxString).getAsJsonArray();
                            if (null != KntreatmentJsonArray) {
                                if ((KntreatmentJsonArray.size() > 0)) {
                                    monitoringEntity.setSectionObjectlist(gson.fromJson(KntreatmentJsonArray, typeKnTreatmentRxEntity));
                                }
                            }
                        }
                    }
                }
                if (columns.contains("roundOff")) {
                    monitoringEntity.setRoundOff(cursor.getInt(cursor.getColumnIndex("roundOff")) == 1);
                    Log.d("DashBoardDetail==RoundOff==", "==ColumnFetch==" + monitoringEntity.isRoundOff());
                }
                if (columns.contains("recordedVia")) {
                    monitoringEntity.setRecordedVia(cursor.getString(cursor.getColumnIndex("recordedVia")));
                }
                // first-time save flags for HealthRADAR and Profile Builder
                if (columns.contains("healthRADRFirstTime")) {
                    // These integers are copied unchanged into the healthRADRFirstTime and
                    // profileBuilderFirstTime properties of the save request.
                    monitoringEntity.setHealthRADRFirstTime(cursor.getInt(cursor.getColumnIndex("healthRADRFirstTime")));
                }
                if (columns.contains("profileBuilderFirstTime")) {
                    monitoringEntity.setProfileBuilderFirstTime(cursor.getInt(cursor.getColumnIndex("profileBuilderFirstTime")));
                }

                if (columns.contains("groupQuestionId")) {
                    monitoringEntity.setGroupQuestionId(cursor.getString(cursor.getColumnIndex("groupQuestionId")));
                }
                // uiControl is read without a contains check, so every query passed to this mapper
                // must select it.
                monitoringEntity.setUiControl(cursor.getString(cursor.getColumnIndex("uiControl")));
                if (columns.contains("groupQuestionId")) {
                    monitoringEntity.setGroupQuestionId(cursor.getString(cursor.getColumnIndex("groupQuestionId")));
                }
                if (columns.contains("original")) {
                    monitoringEntity.setOriginalValue(cursor.getString(cursor.getColumnIndex("original")));
                }
                if (columns.contains("status")) {
                    // status and frequency are read as integers and stored as decimal strings, for
                    // example 3 becomes "3".
                    monitoringEntity.setStatus(String.valueOf(cursor.getInt(cursor.getColumnIndex("status"))));
                }
                if (columns.contains("frequency")) {
                    monitoringEntity.setFrequency(String.valueOf(cursor.getInt(cursor.getColumnIndex("frequency"))));
                }
                monitoringEntities.add(monitoringEntity);
            } while (cursor.moveToNext());
        }
        return monitoringEntities;
    }


    /**
     * The itemName argument is bound only into the uiControl subquery. The main filter is the
     * fixed text 'Physical Activity'.
     */
    @Override
    public ArrayList<MonitoringEntity> getAllItemForActivityDetailPage(Cursor cursor, String itemName) {
        return getAllItemForActivity(cursor, itemName);
    }


    /* Query for Physical activity graph
      * */
    private ArrayList<MonitoringEntity> getAllItemForActivity(Cursor cursor, String itemName) {
        // The inner query takes this patient's 'Physical Activity' rows with a non-null value and
        // questionId below 10. It groups them by local calendar day and categoryName, and builds
        // text such as "Walking 30 min" from each category sum. The outer query then groups by
        // day, sums first_value and joins those texts with a comma and two spaces, for example
        // "Walking 30 min,  Cycling 20 min", in no guaranteed order. Days come back newest first.
        String allItemQuery = "SELECT id, patient_id, categoryName, itemName, xmlLocation, sum(first_value) as first_value, last_value, displayChart, monthCalendar, createdDateTimeUTC, updatedDateTimeUTC, range, updatedDate, unit, group_concat(value, ', ' || ' ') as value, dateCalender, displayBlockPattern, displayBlockPatternType, (select uiControl from dr_pt_selfMonitor where itemName = ?) as uiControl from (SELECT id, patient_id, categoryName, itemName, xmlLocation,  unit, sum(first_value) as first_value, last_value,  displayChart, monthCalendar, createdDateTimeUTC, updatedDateTimeUTC, range, unit, (categoryName || (' ' || sum(value) || ' ' || unit)) as value, dateCalender, displayBlockPattern, displayBlockPatternType, strftime('%Y-%m-%d', (" + "createdDateTimeUTC" + ")/1000.0, 'unixepoch', 'localtime') as updatedDate, status, frequency  from pt_health_monitoring where patient_id = " + patientId + " and itemName = 'Physical Activity'" + " and value is NOT NULL AND questionId < 10 GROUP by updatedDate, categoryName) GROUP by updatedDate order by createdDateTimeUTC DESC";
        // The single ? placeholder is bound to itemName. The outer query selects uiControl through
        // a subquery on dr_pt_selfMonitor.
        Cursor csr = dbHelper.getReadableDatabase().rawQuery(allItemQuery, new String[]{itemName});
        ArrayList<MonitoringEntity> monitoringEntities = new ArrayList<MonitoringEntity>();
        List<String> columns = Arrays.asList(csr.getColumnNames());
        if (csr != null & csr.getCount() > 0) {
            csr.moveToFirst();
            do {
                MonitoringEntity monitoringEntity = new MonitoringEntity();
                // Only the fields below are filled; id, doctor and alert fields keep the entity
                // defaults. Non-aggregated columns such as createdDateTimeUTC come from one row of
                // each day's group.
                monitoringEntity.setItemName(csr.getString(csr.getColumnIndex("itemName")));
                monitoringEntity.setUiControl(csr.getString(csr.getColumnIndex("uiControl")));
                monitoringEntity.setPatientId(csr.getInt(csr.getColumnIndex("patient_id")));
                monitoringEntity.setUnit(csr.getString(csr.getColumnIndex("unit")));
                monitoringEntity.setDisplayChart(csr.getInt(csr.getColumnIndex("displayChart")) == 1);
                monitoringEntity.setMonthCalendar(csr.getInt(csr.getColumnIndex("monthCalendar")) == 1);
                monitoringEntity.setDateCalendar(csr.getInt(csr.getColumnIndex("dateCalender")) == 1);
                monitoringEntity.setDisplayBlockPattern(csr.getInt(csr.getColumnIndex("displayBlockPattern")) == 1);
                monitoringEntity.setDisplayBlockPatternType(csr.getString(csr.getColumnIndex("displayBlockPatternType")));
                // value here is the joined per-category text for the day, not a number.
                monitoringEntity.setValue(csr.getString(csr.getColumnIndex("value")));
                monitoringEntity.setCreatedDateTimeUTC(csr.getLong(csr.getColumnIndex("createdDateTimeUTC")));
                monitoringEntity.setUpdatedDateTimeUTC(csr.getLong(csr.getColumnIndex("updatedDateTimeUTC")));
                monitoringEntity.setXmlLocation(csr.getString(csr.getColumnIndex("xmlLocation")));
                // first_value is the day total: the sum of each category's summed first_value.
                if (columns.contains("first_value")) {
                    monitoringEntity.setFirst_value(csr.getString(csr.getColumnIndex("first_value")));
                }
                if (columns.contains("last_value")) {
                    monitoringEntity.setLast_value(csr.getString(csr.getColumnIndex("last_value")));
                }

                // Colour bands are parsed the same way as in the generic mapper, so the activity
                // chart uses the stored range.
                if (csr.getString(csr.getColumnIndex("range")) != null) {
                    String rangeString = csr.getString(csr.getColumnIndex("range"));
                    JsonArray rangeArray = new JsonParser().parse(rangeString).getAsJsonArray();
                    monitoringEntity.setRange(rangeArray);
                    Type typeDashboardColors = new TypeToken<ArrayList<DashboardColorDetail>>() {
                    }.getType();
                    monitoringEntity.setDashboardColorDetails(gson.fromJson(rangeArray, typeDashboardColors));
                }
                monitoringEntities.add(monitoringEntity);
            } while (csr.moveToNext());
        }
        return monitoringEntities;
    }

    @Override
    public ArrayList<MonitoringEntity> getAllItemForNutritionList(Cursor cursor) {
        return getAllItemForNutrition(cursor);
    }


    /* Maps nutrition rows from the cursor
     * */
    private ArrayList<MonitoringEntity> getAllItemForNutrition(Cursor cursor) {
        // The cursor must select itemName, first_value, value, unit and createdDateTimeUTC; every
        // display setting is fixed rather than read from the cursor. A cursor with no rows yields
        // an empty list.
        ArrayList<MonitoringEntity> monitoringEntities = new ArrayList<MonitoringEntity>();
        List<String> columns = Arrays.asList(cursor.getColumnNames());
        if (cursor != null & cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                MonitoringEntity monitoringEntity = new MonitoringEntity();
                monitoringEntity.setItemName(cursor.getString(cursor.getColumnIndex("itemName")));
                monitoringEntity.setFirst_value(cursor.getString(cursor.getColumnIndex("first_value")));
                monitoringEntity.setValue(cursor.getString(cursor.getColumnIndex("value")));
                monitoringEntity.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
                // Both the updated and the created timestamp take the createdDateTimeUTC column.
                monitoringEntity.setUpdatedDateTimeUTC(cursor.getLong(cursor.getColumnIndex("createdDateTimeUTC")));
                monitoringEntity.setCreatedDateTimeUTC(cursor.getLong(cursor.getColumnIndex("createdDateTimeUTC")));
                // Every nutrition row is shown as a chart with an "average" block pattern under
                // the Vitals location, whatever the stored item.
                monitoringEntity.setDisplayChart(true);
                monitoringEntity.setDisplayBlockPattern(true);
                monitoringEntity.setDisplayBlockPatternType("average");
                // nutritionRange builds a new list on each call, so changing one entity's colours
                // never affects another entity.
                monitoringEntity.setDashboardColorDetails(nutritionRange());
                monitoringEntity.setXmlLocation("Vitals");
                monitoringEntities.add(monitoringEntity);
            } while (cursor.moveToNext());
        }
        return monitoringEntities;
    }

    /**
     * Builds four fixed meal bands with index 0 to 3, added in index order: Breakfast, Lunch,
     * Snacks, Dinner.
     */
    private ArrayList<DashboardColorDetail> nutritionRange() {
        ArrayList<DashboardColorDetail> dashboardColorDetails = new ArrayList<>();
        DashboardColorDetail dashboardColorDetail1 = new DashboardColorDetail();
        dashboardColorDetail1.setColor("#C00000");
        dashboardColorDetail1.setIndex(0);
        dashboardColorDetail1.setLabel("Breakfast");
        DashboardColorDetail dashboardColorDetail2 = new DashboardColorDetail();
        dashboardColorDetail2.setColor("#70AD47");
        dashboardColorDetail2.setIndex(1);
        dashboardColorDetail2.setLabel("Lunch");
        DashboardColorDetail dashboardColorDetail3 = new DashboardColorDetail();
        dashboardColorDetail3.setColor("#FFC000");
        dashboardColorDetail3.setIndex(2);
        dashboardColorDetail3.setLabel("Snacks");
        DashboardColorDetail dashboardColorDetail4 = new DashboardColorDetail();
        dashboardColorDetail4.setColor("#FE5B10");
        dashboardColorDetail4.setIndex(3);
        dashboardColorDetail4.setLabel("Dinner");
        dashboardColorDetails.add(dashboardColorDetail1);
        dashboardColorDetails.add(dashboardColorDetail2);
        dashboardColorDetails.add(dashboardColorDetail3);
        dashboardColorDetails.add(dashboardColorDetail4);

        return dashboardColorDetails;
    }

    @Override
    public String getJsonForRequest(ArrayList<MonitoringEntity> items) {
        return getJsonStringForSavingDataOnServer(items);
    }

    /**
     * Groups entities by savedDateTimeUTC and wraps each group as {"ptMonitoringResponse": {...}}
     * in one JSON array, then returns that array as text. An empty input gives "[]", but the
     * doctor lookup and the patientId parse still run first.
     */
    private String getJsonStringForSavingDataOnServer(ArrayList<MonitoringEntity> items) {
        // groupingBy collects into a map without a fixed key order, so output elements need not
        // follow input order. Example: saved times 1000, 1000 and 2000 give two elements, and the
        // 1000 element carries two parameters.
        Map<Long, List<MonitoringEntity>> countMap =
                items.stream().collect(Collectors.groupingBy(MonitoringEntity::getSavedDateTimeUTC, Collectors.toList()));

        JsonArray ptMonitoringResponseArray = new JsonArray();
        Set<Long> set = countMap.keySet();
        // The doctor list is fetched once and reused for every group.
        ArrayList<PatientEntity> doctorNameList = dbHelper.fetchDoctorNameList(String.valueOf(patientId));
        ArrayList<LocalModelClass> doctorsList = new ArrayList<>();

        // The fixed self-monitoring entry always comes first in doctorDetail, ahead of the real
        // doctors.
        doctorsList.add(new LocalModelClass(1, 2010, "Self monitoring", Integer.parseInt(patientId), "Self monitoring"));
        // Entries are deduplicated by doctor name: the first PatientEntity with a given name wins.
        // Two doctors who share a name at different clinics therefore produce one entry.
        if (doctorNameList != null && doctorNameList.size() > 0) {
            ArrayList<String> doctorNames = new ArrayList<>();
            for (PatientEntity patientEntity : doctorNameList) {
                if (!doctorNames.contains(patientEntity.getDoctorName())) {
                    LocalModelClass localModelClass = new LocalModelClass(patientEntity.getDoctorID(), patientEntity.getClinicID(), patientEntity.getDoctorName(), Integer.parseInt(patientId), patientEntity.getDoctorName());
                    doctorNames.add(patientEntity.getDoctorName());
                    doctorsList.add(localModelClass);
                }
            }
        }
        Gson gson = new Gson();
        Type typeLocalMedelClass = new TypeToken<ArrayList<LocalModelClass>>() {
        }.getType();
        for (long key : set) {
            List<MonitoringEntity> monitoringEntities = countMap.get(key);
            // The first entity of a group supplies the patient id, module name, first-time flags
            // and monitoringDuration for the whole group.
            MonitoringEntity monitoringEntity = monitoringEntities.get(0);
            Type type = new TypeToken<ArrayList<MonitoringEntity>>() {
            }.getType();

            // The group is serialized to text and parsed back, so it can be embedded as a
            // JsonArray tree.
            String itemsJson = gson.toJson(countMap.get(key), type);
            JsonArray itemJsonArray = new JsonParser().parse(itemsJson).getAsJsonArray();
            // Reads doctor_detail[0].monitoringDuration. The chain throws if the array is null, if
            // its first element is not an object, or if the key is absent.
            int monitoringDuration = monitoringEntity.getDoctor_detail().get(0).getAsJsonObject().get("monitoringDuration").getAsInt();
            // This changes the shared doctorsList entries in place. The list is serialized on the
            // next line, before the next group overwrites the duration, so each element carries
            // its own group's value.
            doctorsList.forEach(s -> s.setMonitoringDuration(monitoringDuration));
            String doctorJson = gson.toJson(doctorsList, typeLocalMedelClass);
            JsonArray doctorJsonArray = new JsonParser().parse(doctorJson).getAsJsonArray();

            JsonObject ptMonitoringResponse = new JsonObject();
            ptMonitoringResponse.add("doctorDetail", doctorJsonArray);
            ptMonitoringResponse.addProperty("ptMonitoringResponseSqliteId", -1);
            ptMonitoringResponse.addProperty("patientId", monitoringEntity.getPatientId());
            // A complaintId of exactly 60000 selects the Profile Builder module name; any other
            // value selects HealthRADAR.
            if (monitoringEntity.getComplaintId() == 60000) {
                ptMonitoringResponse.addProperty("moduleName", "Profile Builder");
            } else {
                ptMonitoringResponse.addProperty("moduleName", "HealthRADAR");
            }
            ptMonitoringResponse.addProperty("healthRADRFirstTime", monitoringEntity.getHealthRADRFirstTime());
            ptMonitoringResponse.addProperty("profileBuilderFirstTime", monitoringEntity.getProfileBuilderFirstTime());
            // healthActivated is 1 when the patient has at least one doctor record and 0
            // otherwise, and it is the same for every group.
            ptMonitoringResponse.addProperty("healthActivated", ((doctorNameList != null && doctorNameList.size() > 0) ? 1 : 0));
            ptMonitoringResponse.add("patientMonitoringParameter", itemJsonArray);

            JsonObject object = new JsonObject();
            object.add("ptMonitoringResponse", ptMonitoringResponse);

            // toJsonTree on a JsonObject gives back an equivalent element, which is added as one
            // array entry.
            JsonElement elementData = gson.toJsonTree(object);
            ptMonitoringResponseArray.add(elementData);
        }
        return gson.toJson(ptMonitoringResponseArray);
    }


    /* This query for get doctors list */
    @Override
    public JsonArray getDoctorsListForRadar(int complaintId) {
        return getDoctorsList(complaintId);
    }

    /**
     * Lists doctors who have a dr_pt_self_monitoring row with a radarEndDateUtc later than now, a
     * hideDoctorStatus other than 1 or null, and a payment_done other than 0. GROUP BY makes one
     * row per doctor_id. A fixed self-monitoring entry is placed first, so the result is never
     * empty.
     */
    private JsonArray getDoctorsList(int complaintId) {
        ArrayList<LocalModelClass> localModelClasses = new ArrayList<>();
        // The current time in milliseconds is captured when the query string is built and compared
        // with radarEndDateUtc.
        String selfMonitorQuery = "SELECT max(dr_pt_self_monitoring.id), patient_on_radar_entity.doctor_id, patient_on_radar_entity.doctor_name, patient_on_radar_entity.clinic_id FROM patient_on_radar_entity inner join dr_pt_self_monitoring on patient_on_radar_entity.doctor_id=dr_pt_self_monitoring.doctor_id where dr_pt_self_monitoring.radarEndDateUtc > "
                + System.currentTimeMillis()
                + " AND (patient_on_radar_entity.hideDoctorStatus != 1  or patient_on_radar_entity.hideDoctorStatus IS NULL) and patient_on_radar_entity.payment_done != 0 GROUP BY dr_pt_self_monitoring.doctor_id";
        Cursor csr = dbHelper.getReadableDatabase().rawQuery(selfMonitorQuery, null);

        // This fixed entry uses the three-argument constructor, unlike the five-argument one the
        // save path uses.
        localModelClasses.add(new LocalModelClass(1, 2010, "Self Monitoring"));
        if (csr != null && csr.getCount() > 0) {
            csr.moveToFirst();
            do {
                // The ids are read as text and then parsed. The inner join equality rules out a
                // NULL doctor_id, but a NULL clinic_id would make Integer.parseInt throw
                // NumberFormatException.
                String doctorId = csr.getString(csr.getColumnIndex("doctor_id"));
                String doctorName = csr.getString(csr.getColumnIndex("doctor_name"));
                String clinicId = csr.getString(csr.getColumnIndex("clinic_id"));
                LocalModelClass localModelClass = new LocalModelClass();
                localModelClass.setDoctorId(Integer.parseInt(doctorId));
                localModelClass.setDoctorsName(doctorName);
                localModelClass.setClinicId(Integer.parseInt(clinicId));
                localModelClasses.add(localModelClass);
            } while (csr.moveToNext());
        }
        Type type = new TypeToken<ArrayList<LocalModelClass>>() {
        }.getType();
        // The list is serialized and parsed back to hand the caller a JsonArray tree.
        String s = gson.toJson(localModelClasses, type);
        JsonArray DoctorJsonArray = new JsonParser().parse(s).getAsJsonArray();
        return DoctorJsonArray;
    }


    @Override
    public ArrayList<MonitoringEntity> getDashboardData(int complaintId) {
        return getDashboardDataForMonitoring(complaintId);
    }


    /**
     * Tries saved monitoring data first, using complaintId, an empty string and -1 as arguments.
     * Any saved rows are returned immediately; only an empty result falls through to the item list
     * from getAllItemName.
     */
    private ArrayList<MonitoringEntity> getDashboardDataForMonitoring(int complaintId) {

        /*
         * Here get the saved monitoring data
         * If data not saved then return alternate method
         * */
        ArrayList<MonitoringEntity> monitoringEntities = new ArrayList<>();

        monitoringEntities.addAll(getSavedMonitoringData(complaintId, "", -1));
        if (monitoringEntities.size() > 0) {
            return monitoringEntities;
        }
        monitoringEntities.clear();
        monitoringEntities.addAll(getAllItemName(complaintId));
        return monitoringEntities;
    }

    /**
     * Passes the server response text unchanged to updateServerDataInLocalDb.
     */
    @Override
    public void updateServerDataInMonitoringResponse(String savePtMonitoringResponse) {
        updateServerDataInLocalDb(savePtMonitoringResponse);
    }

    /*
     * Turns a patient's self-monitoring records into per-band dashboard summaries, and passes each
     * entry of a server response to an update or save routine. calculatePatternData dispatches on the
     * category name to one calculator. That calculator takes the colour bands (each with min, max,
     * count and avgValue) from the first MonitoringEntity or from an item's range JSON, and fills
     * avgValue for each band. Some calculators count the in-memory entries that fall inside each band;
     * others run SQLite aggregate queries on pt_health_monitoring through dbHelper. BMI cards and a
     * twelve-month BMI band list are built from diet-preference records with
     * FoodPreferenceInterfaceImpl. The gson, contentResolver, dbHelper and context fields are
     * dereferenced without null checks, so they must be assigned before any of these methods runs.
     */

    @Override
    public ArrayList<DashboardColorDetail> bpPatternInitialization(ArrayList<MonitoringEntity> monitoringEntityList) {


        // The Blood Pressure branch of calculate arrives here; the band work is done by
        // bpCalculation.
        return bpCalculation(monitoringEntityList);
    }


    @Override
    public void updateResponse(String respnse) {
        // Server replies enter here; parsing and the per-entry writes happen in
        // updateResponseData.
        updateResponseData(respnse);
    }

    /**
     * Expects a JSON object whose ptMonitoringResponse member is an array of monitoring entries,
     * and routes each entry by its id.
     */
    private void updateResponseData(String respnse) {

        JsonArray monitoringArray = new JsonParser().parse(respnse).getAsJsonObject().
                get("ptMonitoringResponse").getAsJsonArray();


        // An empty array stores nothing.
        if (monitoringArray != null && monitoringArray.size() > 0) {
            Type type = new TypeToken<List<MonitoringEntity>>() {
            }.getType();
            ArrayList<MonitoringEntity> monitoringEntityArrayList = gson.fromJson(monitoringArray, type);
            for (MonitoringEntity monitoringEntity : monitoringEntityArrayList) {
                // A positive id goes to updateResponseDataOfMonitoring, and an id of exactly 0
                // goes to saveResponseDataOfMonitoringSingleItem with a second argument of 0;
                // entries with a negative id match neither branch and are dropped.
                if (monitoringEntity.getId() > 0) {
                    updateResponseDataOfMonitoring(monitoringEntity);
                } else if (monitoringEntity.getId() == 0) {
                    saveResponseDataOfMonitoringSingleItem(monitoringEntity, 0);
                }
            }
        }
    }

    private void updateServerDataInLocalDb(String server_data) {

        JsonArray monitoringArray = new JsonParser().parse(server_data).getAsJsonObject().
                getAsJsonObject("ptMonitoringResponse").getAsJsonArray("patientMonitoringParameter");
        Type type = new TypeToken<List<MonitoringEntity>>() {
        }.getType();
        ArrayList<MonitoringEntity> monitoringEntityArrayList = gson.fromJson(monitoringArray, type);

        update(monitoringEntityArrayList);

    }

    private void update(ArrayList<MonitoringEntity> monitoringEntityArrayList) {
        if (monitoringEntityArrayList != null && monitoringEntityArrayList.size() > 0) {
            for (MonitoringEntity monitoringEntity : monitoringEntityArrayList) {

                String whereClause = "id" + " = ?";
                String[] projection = String.valueOf(monitoringEntity.getId()).split(" ");

                ContentValues contentValues = new ContentValues();
                contentValues.put("ptMonitorResponseId", monitoringEntity.getPtMonitorResponseId());
                contentValues.put("sync_flag", 0);

                contentResolver.update(PatientEntityContentProvider.PT_MONITOR_RESPONSE_URI, contentValues, whereClause, projection);
            }
        }
    }

    /**
     * Reads the first entity before the switch, so an empty list throws IndexOutOfBoundsException.
     * The local patientId taken from that entity shadows the String field and is passed only to
     * the temperature and vital calculators. An unknown category returns an empty list.
     */
    private ArrayList<DashboardColorDetail> calculate(ArrayList<MonitoringEntity> monitoringEntityList, String categoryName) {


        ArrayList<DashboardColorDetail> list = new ArrayList<>();
        int patientId = monitoringEntityList.get(0).getPatientId();
        // A null categoryName makes the String switch throw NullPointerException.
        switch (categoryName) {

            case "Diet":
                list.addAll(getPatternForNutrition(monitoringEntityList.get(0).getDashboardColorDetails(), monitoringEntityList));
                break;
            case "Temperature":
                list.addAll(getTempData(monitoringEntityList.get(0).getDashboardColorDetails(), patientId, categoryName));
                break;
            case "Pulse":
            case "Respiratory Rate":
            case "Fasting Sugar":
            case "Fasting Blood Glucose":
            case "Vitals":
                // These categories share one SQL-based calculator that measures, per band, the
                // share of recorded values falling in that band's ranges.
                list.addAll(getVitalPatternData(monitoringEntityList, patientId, categoryName));
                break;
            case "SPO2":
                // SPO2 compares each entry's typed value, not a chosen option, against the bands.
                list.addAll(calculateOptionValuePatternDataEditText(monitoringEntityList));
                break;
            case "Blood Pressure":

                list.addAll(bpPatternInitialization(monitoringEntityList));
                break;
            case "Option":
            case "Symptoms":
                // The first entity's isDateCalendar flag decides the path for the whole list:
                // option sub-items with their own range JSON, or one chosen option per entry.
                if (monitoringEntityList.get(0).isDateCalendar()) {

                    list = calculateSubItems(monitoringEntityList);
                } else {

                    list = calculateOptionValuePatternData(monitoringEntityList);
                }

                break;
            case "Daily Physical Activity":
            case "Physical Activity":

                // Only the first entity's bands are passed; the activity figures come from the
                // database for the field patientId, not from the entities.
                list = calculateActivityBlockPattern(monitoringEntityList.get(0).getDashboardColorDetails());
                break;
            default:
                break;
        }

        return list;
    }

    @Override
    public ArrayList<DashboardColorDetail> calculatePatternData(ArrayList<MonitoringEntity> monitoringEntityList, String categoryName) {

        return calculate(monitoringEntityList, categoryName);
    }
      /**
       * Collects every sub-item that carries a non-empty range across all entities and takes the
       * band template from the first collected item's range. It then counts how many sub-items'
       * chosen option ids fall into each band and turns the counts into percentages of all
       * collected sub-items. Options whose first display label contains "Yes" are never counted
       * but still enlarge the denominator.
       */
      private ArrayList<DashboardColorDetail> calculateSubItems(ArrayList<MonitoringEntity> monitoringEntityList) {

        ArrayList<DashboardColorDetail> dashboardColorDetails = new ArrayList<>();
        ArrayList<CategoryItemName> subItemList = new ArrayList<>();
        for (MonitoringEntity monitoringEntity : monitoringEntityList) {
            if (monitoringEntity.getCategoryItemNames() != null && monitoringEntity.getCategoryItemNames().size() > 0) {
                for (int i = 0; i < monitoringEntity.getCategoryItemNames().size(); i++) {
                    CategoryItemName categoryItemName = monitoringEntity.getCategoryItemNames().get(i);
                    if (categoryItemName.getRange() != null && categoryItemName.getRange().size() > 0) {
                        subItemList.add(categoryItemName);
                    }
                }
            }
        }

        if (subItemList.size() > 0) {

            List<CategoryItemName> subItemsListFinal = subItemList.stream()
                    .filter(categoryItemName -> categoryItemName.getRange() != null && categoryItemName.getRange().size() > 0)
                    .collect(Collectors.toList());

            // The template is parsed only when some item's first option label lacks "Yes", and it
            // is always the first collected item's range; if every item is a "Yes" answer the
            // result stays empty.
            if (subItemsListFinal != null && subItemsListFinal.size() > 0) {
                for (int i = 0; i < subItemsListFinal.size(); i++) {
                    if (subItemsListFinal.get(i).getOptionValue() != null && subItemsListFinal.get(i).getOptionValue().size() > 0  && !subItemsListFinal.get(i).getOptionValue().get(0).getDisplayLabel().contains("Yes")) {
                        JsonArray array = subItemsListFinal.get(0).getRange();
                        if (array != null && array.size() > 0) {
                            dashboardColorDetails = gson.fromJson(array, typeDashBoardColor);
                        }
                    }

                }
            }


            // Each item is tested against its own range list, but a hit is added to the template
            // band at the same index, so every item's range must list bands in the same order and
            // no more of them than the template holds.
            for (CategoryItemName categoryItemName : subItemList) {

                ArrayList<DashboardColorDetail> detailArrayList = gson.fromJson(categoryItemName.getRange(), typeDashBoardColor);

                if (categoryItemName.getOptionValue() != null && categoryItemName.getOptionValue().size() > 0  && !categoryItemName.getOptionValue().get(0).getDisplayLabel().contains("Yes")) {
                    // The option's id, parsed as an int, is the number compared with the bands; a
                    // non-numeric id throws NumberFormatException.
                    int displayLabel = Integer.parseInt(categoryItemName.getOptionValue().get(0).getId());

                    if (detailArrayList != null && detailArrayList.size() > 0) {
                        for (int i = 0; i < detailArrayList.size(); i++) {
                            DashboardColorDetail colorDetail = detailArrayList.get(i);
                            int min = Integer.parseInt(colorDetail.getMin());
                            int max = Integer.parseInt(colorDetail.getMax());

                            // Both bounds are inclusive, so a value equal to one band's max and
                            // the next band's min is counted in both.
                            if (displayLabel >= min && displayLabel <= max) {
                                dashboardColorDetails.get(i).setCount(dashboardColorDetails.get(i).getCount() + 1);
                            }
                        }
                    }
                }
            }
        }
        // avg is the running total of the rounded shares. With no collected sub-items the band
        // list is empty, so the division by subItemList.size() never runs on zero.
        int avg = 0;
        if (dashboardColorDetails != null && dashboardColorDetails.size() > 0) {
            for (DashboardColorDetail dashboardColorDetail : dashboardColorDetails) {
                double value = (double) dashboardColorDetail.getCount() / subItemList.size() * 100;
                avg = avg + Math.round(Math.round(value));
                // once the rounded shares pass 100 the remaining values are truncated
                if(avg > 100){
                    // Worked example: eight sub-items with counts 1, 1, 3, 3 give shares 12.5,
                    // 12.5, 37.5, 37.5, which round to 13, 13, 38, 38. avg reaches 102 on the
                    // fourth band, whose text becomes "37.00%", while the first three keep
                    // "12.50%" and "37.50%".
                    int i = (int) value;
                    value = i ;
                }

                dashboardColorDetail.setAvgValue(decimalFormat.format(value) + "%");
            }
        }
        return dashboardColorDetails;
    }
      /**
       * Uses the first entity that carries exactly four bands as the template, then checks the
       * first option id of every entry with option values against each band and counts hits.
       * Percentages divide by the whole list size, so entries without options, and those seen
       * before the template was found, lower every share; 2 hits among 5 entries gives "40.00%".
       */
      private ArrayList<DashboardColorDetail> calculateOptionValuePatternData(ArrayList<MonitoringEntity> monitoringEntityList) {

        ArrayList<DashboardColorDetail> dashboardColorDetails = new ArrayList<>();
        for (MonitoringEntity monitoringEntity : monitoringEntityList) {
            // The template check comes before counting in the same pass, so the entry that
            // supplies the bands is counted too.
            if (monitoringEntity.getDashboardColorDetails() != null && monitoringEntity.getDashboardColorDetails().size() == 4 && dashboardColorDetails.size() == 0) {
                dashboardColorDetails = monitoringEntity.getDashboardColorDetails();
            }
            if (monitoringEntity.getOptionValues() != null && monitoringEntity.getOptionValues().size() > 0) {
                CategoryItemName.OptionValue optionValue = monitoringEntity.getOptionValues().get(0);
                int displayLabel = Integer.parseInt(optionValue.getId());
                if (dashboardColorDetails != null && dashboardColorDetails.size() > 0) {
                    for (DashboardColorDetail dashboardColorDetail : dashboardColorDetails) {
                        float min = Float.parseFloat(dashboardColorDetail.getMin());
                        float max = Float.parseFloat(dashboardColorDetail.getMax());

                        // An int id is compared with float bounds; bounds are inclusive and
                        // overlapping bands each receive the hit.
                        if (displayLabel >= min && displayLabel <= max) {
                            dashboardColorDetail.setCount(dashboardColorDetail.getCount() + 1);
                        }
                    }
                }
            }
        }

        if (dashboardColorDetails != null && dashboardColorDetails.size() > 0) {
            for (DashboardColorDetail dashboardColorDetail : dashboardColorDetails) {
                float value = (float) dashboardColorDetail.getCount() * 100f / monitoringEntityList.size();

                dashboardColorDetail.setAvgValue(decimalFormat.format(value) + "%");
            }
        }
        return dashboardColorDetails;
    }

    /**
     * Counts the same way as calculateOptionValuePatternData, except that the compared number is
     * the entry's free-text value parsed as a float, so a decimal reading such as 97.5 fits a 95
     * to 100 band. An empty value is skipped but still counted in the denominator, and a
     * non-numeric one throws NumberFormatException.
     */
    private ArrayList<DashboardColorDetail> calculateOptionValuePatternDataEditText(ArrayList<MonitoringEntity> monitoringEntityList) {

        ArrayList<DashboardColorDetail> dashboardColorDetails = new ArrayList<>();
        for (MonitoringEntity monitoringEntity : monitoringEntityList) {
            if (monitoringEntity.getDashboardColorDetails() != null && monitoringEntity.getDashboardColorDetails().size() == 4 && dashboardColorDetails.size() == 0) {
                dashboardColorDetails = monitoringEntity.getDashboardColorDetails();
            }
            if (!TextUtils.isEmpty(monitoringEntity.getValue())) {
                float displayLabel = Float.parseFloat(monitoringEntity.getValue());
                if (dashboardColorDetails != null && dashboardColorDetails.size() > 0) {
                    for (DashboardColorDetail dashboardColorDetail : dashboardColorDetails) {
                        float min = Float.parseFloat(dashboardColorDetail.getMin());
                        float max = Float.parseFloat(dashboardColorDetail.getMax());

                        if (displayLabel >= min && displayLabel <= max) {
                            dashboardColorDetail.setCount(dashboardColorDetail.getCount() + 1);
                        }
                    }
                }
            }
        }

        if (dashboardColorDetails != null && dashboardColorDetails.size() > 0) {
            for (DashboardColorDetail dashboardColorDetail : dashboardColorDetails) {
                float value = (float) dashboardColorDetail.getCount() * 100f / monitoringEntityList.size();

                dashboardColorDetail.setAvgValue(decimalFormat.format(value) + "%");
            }
        }
        return dashboardColorDetails;
    }
      /**
       * Entries are grouped per local calendar day derived from updatedDateTimeUTC milliseconds.
       * For each band, the daily minute totals that lie within the band are summed, divided by all
       * recorded activity minutes and rounded to a whole percent. Days of 20, 40 and 10 minutes
       * with a 15 to 30 band give 20 of 70, about 28.6, shown as "29%".
       */
      private ArrayList<DashboardColorDetail> calculateActivityBlockPattern(ArrayList<DashboardColorDetail> dashboardColorDetails) {
        // share of the total activity minutes falling on days whose daily sum is inside each block
        String query = "SELECT sum(sum) as sum, updatedDate, (SELECT sum(first_value) from pt_health_monitoring where patient_id = "
                + patientId + " and unit = 'min' and itemName = 'Physical Activity' and value is NOT NULL) as totalSum " +
                "FROM (SELECT sum(first_value) as sum, strftime('%Y-%m-%d', (updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime') as updatedDate from pt_health_monitoring " +
                "where patient_id = " + patientId + " and itemName = 'Physical Activity' and unit = 'min' and value is NOT NULL " +
                "GROUP by updatedDate order by updatedDateTimeUTC DESC) WHERE";
        // Each band runs its own query, built by appending an inclusive BETWEEN filter to the
        // shared text; min and max must be whole numbers or Integer.parseInt throws.
        for (int i = 0; i < dashboardColorDetails.size(); i++) {
            String query1 = query;
            String format = String.format(" (sum BETWEEN %d AND %d)",
                    Integer.parseInt(dashboardColorDetails.get(i).getMin()),
                    Integer.parseInt(dashboardColorDetails.get(i).getMax()));
            query1 = query1 + format;
            Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query1, null);
            // The outer query aggregates without GROUP BY, so it always returns one row and this
            // check passes even when no day matches the band.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                float sum = cursor.getFloat(cursor.getColumnIndex("sum"));
                float totalSum = cursor.getFloat(cursor.getColumnIndex("totalSum"));

                float twentyMin = sum * 100 / totalSum;
                // Math.round rounds half up, so 12.5 becomes 13, and the text has no decimals,
                // unlike the other calculators.
                int i1 = Math.round(twentyMin);
                dashboardColorDetails.get(i).setAvgValue(String.valueOf(i1) + "%");
            }
        }

        return dashboardColorDetails;
    }
    private ArrayList<DashboardColorDetail> calculateOptionValue(ArrayList<MonitoringEntity> monitoringEntityList){


        ArrayList<DashboardColorDetail> dashboardColorDetails = monitoringEntityList.get(0).getDashboardColorDetails();
        List<Integer> optionValueList = new ArrayList<>();
        for (MonitoringEntity monitoringEntity : monitoringEntityList) {
            for (CategoryItemName.OptionValue optionValue : monitoringEntity.getOptionValues()){

                optionValueList.add(Integer.parseInt(optionValue.getId()));
            }
        }
        for (DashboardColorDetail dashboardColorDetail : dashboardColorDetails) {

            int min = Integer.parseInt(dashboardColorDetail.getMin());
            int max = Integer.parseInt(dashboardColorDetail.getMax());

            long count = optionValueList.stream().filter(integer -> min <= integer && integer <= max).count();

            double value = ((double) count / optionValueList.size()) * 100;
            dashboardColorDetail.setAvgValue(value + "%");
        }

        return dashboardColorDetails;
    }
    /**
     * For each band, builds one query that measures either the sum or the count of first_value
     * inside the band's ranges. It divides that by the same measure over all of this patient's
     * records for the item and rounds to a whole percent. The item name comes from the first
     * entity, not from the itemName parameter.
     */
    private ArrayList<DashboardColorDetail> getVitalPatternData(ArrayList<MonitoringEntity> monitoringEntityList, int patientId, String itemName) {

        ArrayList<DashboardColorDetail> dashboardColorDetails = monitoringEntityList.get(0).getDashboardColorDetails();
        ArrayList<DashboardColorDetail> mealArrayList = (ArrayList<DashboardColorDetail>) dashboardColorDetails.clone();
        // Fasting Blood Glucose counts readings, so 1 of 2 readings in a 70 to 99 band gives
        // "50.0%". Other items weigh by value, so pulses 70, 80 and 120 give 150 of 270 for a 60
        // to 100 band, shown as "56.0%" because the rounded double keeps its ".0".
        String queryCalculation = "sum";
        if (itemName.equalsIgnoreCase("Option")){
            queryCalculation = "count";
        }else if (monitoringEntityList.get(0).getItemName().equalsIgnoreCase("Fasting Blood Glucose")) {
            queryCalculation = "count";
        }
        String query = "SELECT "+queryCalculation+"(first_value) as sum, (SELECT "+queryCalculation+"(first_value) from pt_health_monitoring " +
                "where itemName = ? and patient_id = " + patientId + ") as totalSum " +
                "from pt_health_monitoring where itemName = ? and patient_id = " + patientId + " and (";
        // The subquery's placeholder and the outer query's placeholder both take the same item
        // name, and the range bounds are appended after them in clause order so the ? positions
        // line up.
        String[] queryArgs = {monitoringEntityList.get(0).getItemName(), monitoringEntityList.get(0).getItemName()};
        for (DashboardColorDetail dashboardColorDetail : dashboardColorDetails) {

            String min = dashboardColorDetail.getMin();
            String max = dashboardColorDetail.getMax();
            // several ranges may be given, separated by "/"
            String[] minSplit = min.split("/");
            // A min of "60/140" with a max of "80/160" yields two clauses joined with OR; max must
            // split into at least as many parts as min or indexing throws.
            String[] maxSplit = max.split("/");

            List<String> stringList = new ArrayList<>();
            // rangeArgs restarts with the two item-name arguments for every band, because each
            // band runs a separate query.
            List<String> rangeArgs = new ArrayList<>();
            rangeArgs.add(queryArgs[0]);
            rangeArgs.add(queryArgs[1]);
            for (int i = 0; i < minSplit.length; i++) {

                String minMaxString = " (cast(first_value as Integer) BETWEEN ? AND ?) ";
                rangeArgs.add(minSplit[i]);
                rangeArgs.add(maxSplit[i]);

                stringList.add(minMaxString);
            }
            String finalQueryString = "";
            if (stringList.size() > 1) {

                // The closing parenthesis matches the "and (" at the end of the base query,
                // keeping the OR-joined ranges inside the patient and item filter.
                String joiningString = query + stringList.stream().collect(Collectors.joining(" OR ")) + ")";
                finalQueryString = joiningString;
            } else if (stringList.size() == 1) {
                finalQueryString = query + stringList.get(0) + ")";
            }
            Cursor cursor = dbHelper.getReadableDatabase().rawQuery(finalQueryString, rangeArgs.toArray(new String[0]));
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                double sum = cursor.getDouble(cursor.getColumnIndex("sum"));
                double totalSum = cursor.getDouble(cursor.getColumnIndex("totalSum"));

                double hundredPercentage = (double) Math.round((sum / totalSum) * 100.0);

                DashboardColorDetail colorDetail = dashboardColorDetail;
                colorDetail.setAvgValue(hundredPercentage + "%");
            }
        }

        return dashboardColorDetails;
    }
    /**
     * Averages the patient's values for the item within each time-of-day block, using the local
     * hour of updatedDateTimeUTC, and stores the one-decimal average as the band text with no
     * percent sign. formatString is indexed by band position, so more than four bands throws
     * ArrayIndexOutOfBoundsException.
     */
    private ArrayList<DashboardColorDetail> getTempData(ArrayList<DashboardColorDetail> dashboardColorDetails, int patientId, String itemName) {

        // SQLite lets the WHERE clause use the hour alias from the select list; itemName is placed
        // in the text between quotes, not bound as an argument.
        String query = "SELECT round(avg(value), 1) as average, cast((strftime('%H', updatedDateTimeUTC/1000.0, 'unixepoch', 'localtime')) " +
                "as Integer) as hour from pt_health_monitoring where itemName = '" + itemName + "' and patient_id = " + patientId + " and ";
        // the last block wraps around midnight
        String[] formatString = new String[]{" (hour >= %d AND hour < %d)",
                " (hour >= %d AND hour < %d)",
                " (hour >= %d AND hour < %d)",
                " (hour >= %d or hour < %d)"
        };

        for (int innerCount = 0; innerCount < dashboardColorDetails.size(); innerCount++) {
            String query1 = query;
            // The fourth block's OR sits inside parentheses so it cannot escape the preceding
            // itemName and patient filter; with min 20 and max 6 it covers 20:00 to 05:59.
            String format = String.format(formatString[innerCount],
                    Integer.parseInt(dashboardColorDetails.get(innerCount).getMin()),
                    Integer.parseInt(dashboardColorDetails.get(innerCount).getMax()));
            query1 = query1 + format;
            Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query1, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                double average = cursor.getDouble(cursor.getColumnIndex("average"));
                dashboardColorDetails.get(innerCount).setAvgValue(String.valueOf(average));
            }
        }

        return dashboardColorDetails;
    }

    @Override
    public MonitoringEntity getBMICardForDashbord(YourTargetMealEntity yourTargetMealEntity) {
        return getBmiCard(yourTargetMealEntity);
    }

    /**
     * Builds an unsaved BMI card from one target record: current BMI from its weight and height,
     * target BMI derived from that, and both timestamps from its created date.
     */
    private MonitoringEntity getBmiCard(YourTargetMealEntity yourTargetMealEntity) {
        MonitoringEntity monitoringEntity = new MonitoringEntity();
        monitoringEntity.setItemName("BMI");
        monitoringEntity.setCategoryName("Vital");
        monitoringEntity.setDisplayChart(true);
        monitoringEntity.setMonthCalendar(true);
        FoodPreferenceInterfaceImpl foodPreferenceInterface = new FoodPreferenceInterfaceImpl(context);
        double currentBMI = foodPreferenceInterface.getCurrentBMI(yourTargetMealEntity.getWeight(), yourTargetMealEntity.getHeight());
        monitoringEntity.setValue(String.valueOf(currentBMI));
        monitoringEntity.setTarget_value(String.valueOf(foodPreferenceInterface.getTargetBMI(currentBMI)));
        // Month abbreviations are matched in the default locale and the parsed time is local
        // midnight; on a parse failure the stack trace is printed and the card is returned without
        // timestamps.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        try {
            Date date = simpleDateFormat.parse(yourTargetMealEntity.getCreatedDate());
            monitoringEntity.setCreatedDateTimeUTC(date.getTime());
            monitoringEntity.setUpdatedDateTimeUTC(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return monitoringEntity;
    }

    /**
     * Reads the patient's target records from pt_diet_preference; the limit of "1" means at most
     * one row comes back. Each json column is parsed into a YourTargetMealEntity, and its created
     * and updated times are replaced by the row's own UTC columns.
     */
    private ArrayList<YourTargetMealEntity> getAllWeightAndHeightData(int patientId) {
        ArrayList<YourTargetMealEntity> targetMealEntities = new ArrayList<>();
        String[] selectionArgs = {String.valueOf(patientId), "target"};
        String[] columns = {"json", "created_date_utc", "date_updated_utc"};
        Cursor cursor = dbHelper.getReadableDatabase()
                .query("pt_diet_preference", columns, "patient_id = ? AND remark = ? ", selectionArgs, null, null, null, "1");
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String json = cursor.getString(cursor.getColumnIndex("json"));
                YourTargetMealEntity yourTargetMealEntity = gson.fromJson(json, YourTargetMealEntity.class);
                yourTargetMealEntity.setCreated_dat_utc(cursor.getLong(cursor.getColumnIndex("created_date_utc")));
                yourTargetMealEntity.setUpdated_date_utc(cursor.getLong(cursor.getColumnIndex("date_updated_utc")));
                targetMealEntities.add(yourTargetMealEntity);
            } while (cursor.moveToNext());
        }
        return targetMealEntities;
    }

    @Override
    public ArrayList<DashboardColorDetail> getBmiPatternData(int patientId) {
        return getBmiPatternCard(patientId);
    }

    /**
     * Produces twelve monthly bands starting at the month of the stored record's update time.
     * bmiPerDay spreads the gap between current and target BMI over the planned days: for current
     * 30, target 25 and 20 weeks, 140 days give about 0.0357 per day. If the planned week count is
     * zero, the double division gives infinity or NaN instead of throwing.
     */
    private ArrayList<DashboardColorDetail> getBmiPatternCard(int patientId) {
        ArrayList<YourTargetMealEntity> allWeightAndHeightData = getAllWeightAndHeightData(patientId);
        ArrayList<DashboardColorDetail> dashboardColorDetails = new ArrayList<>();
        FoodPreferenceInterfaceImpl foodPreferenceInterface = new FoodPreferenceInterfaceImpl(context);
        if (allWeightAndHeightData != null && allWeightAndHeightData.size() > 0) {
            YourTargetMealEntity yourTargetMealEntity = allWeightAndHeightData.get(0);
            double currentBMI = foodPreferenceInterface.getCurrentBMI(yourTargetMealEntity.getWeight(), yourTargetMealEntity.getHeight());
            double targetBMI = foodPreferenceInterface.getTargetBMI(currentBMI);
            double targetWeight = foodPreferenceInterface.getTargetWeight(targetBMI, yourTargetMealEntity.getWeight());
            double weeklyWeightToLoose = foodPreferenceInterface.getWeeklyWeightToLoose(currentBMI);
            int numberOfDays = foodPreferenceInterface.getNumberOfWeekToWeightLoose(yourTargetMealEntity.getWeight(), targetWeight, weeklyWeightToLoose) * 7;
            int numberOfMonths = numberOfDays / 30;
            // expected BMI change per day
            double bmiPerDay = (currentBMI - targetBMI) / numberOfDays;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(yourTargetMealEntity.getUpdated_date_utc());
            String monthName = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());

            // entries grouped by short month name
            HashMap<String, ArrayList<YourTargetMealEntity>> monthMap = new HashMap<>();
            // Keys are only the short month name, so entries from the same month of different
            // years share one group.
            for (int i = 0; i < allWeightAndHeightData.size(); i++) {
                Calendar.getInstance();
                calendar.setTimeInMillis(allWeightAndHeightData.get(i).getUpdated_date_utc());
                String entryMonthName = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
                if (monthMap.containsKey(entryMonthName)) {
                    ArrayList<YourTargetMealEntity> monthEntities = monthMap.get(entryMonthName);
                    monthEntities.add(allWeightAndHeightData.get(i));
                    monthMap.put(entryMonthName, monthEntities);
                } else {
                    ArrayList<YourTargetMealEntity> monthEntities = new ArrayList<>();
                    monthEntities.add(allWeightAndHeightData.get(i));
                    monthMap.put(entryMonthName, monthEntities);
                }
            }

            // Each band gets its index and the current month label, then the calendar moves
            // forward one month.
            for (int i = 0; i < 12; i++) {
                DashboardColorDetail dashboardColorDetail = new DashboardColorDetail();
                dashboardColorDetail.setIndex(i);
                dashboardColorDetail.setLabel(monthName);
                if (monthMap.containsKey(monthName)) {
                    ArrayList<YourTargetMealEntity> monthEntities = monthMap.get(monthName);
                    // A month needs at least two entries to compare its first and last BMI; with
                    // exactly one entry neither avgValue nor colour is set.
                    if (monthEntities.size() > 1) {
                        YourTargetMealEntity firstEntity = monthEntities.get(0);
                        YourTargetMealEntity lastEntity = monthEntities.get(monthEntities.size() - 1);
                        double firstBMI = foodPreferenceInterface.getCurrentBMI(firstEntity.getWeight(), firstEntity.getHeight());
                        double lastBMI = foodPreferenceInterface.getCurrentBMI(lastEntity.getWeight(), lastEntity.getHeight());
                        int daysBetweenUsingJoda = daysBetweenUsingJoda(firstEntity.getUpdated_date_utc(),
                                lastEntity.getUpdated_date_utc());
                        double expectedChange = 0.0;
                        // Expected change is the elapsed days times bmiPerDay, and stays 0 when
                        // the last entry is not later than the first.
                        if (daysBetweenUsingJoda > 0) {
                            expectedChange = daysBetweenUsingJoda * bmiPerDay;
                        }
                        double actualChange = lastBMI - firstBMI;
                        dashboardColorDetail.setAvgValue(String.valueOf(lastBMI));
                        // Exact double equality picks the first colour and a larger actual change
                        // the second; a smaller change leaves the colour unset.
                        if (actualChange == expectedChange) {
                            dashboardColorDetail.setColor("#AAFF0C");
                        } else if (actualChange > expectedChange) {
                            dashboardColorDetail.setColor("#FF0000");
                        }
                    }
                } else {
                    // A month with no entries shows the projection currentBMI + 30 × bmiPerDay,
                    // about 31.07 for the example above, in white.
                    dashboardColorDetail.setAvgValue(String.valueOf(currentBMI + 30.0 * bmiPerDay));
                    dashboardColorDetail.setColor("#FFFFFF");
                }
                calendar.add(Calendar.MONTH, 1);
                monthName = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
                dashboardColorDetails.add(dashboardColorDetail);
            }
        }
        return dashboardColorDetails;
    }

    private int daysBetweenUsingJoda(long startDate, long endDate) {
        // Converts both millisecond values to calendar dates in the default time zone and counts
        // whole days between them; the result is negative when endDate is earlier.
        return Days.daysBetween(new LocalDate(startDate), new LocalDate(endDate)).getDays();
    }

    /*
     * Turns a patient's self-monitoring records into dashboard figures: per-tier counts and
     * percentages for blood pressure, average readings per pulse range, symptom tier shares and
     * per-day calendar colours, and month-by-month weight or BMI projections coloured against the
     * actual readings. Most calculations start from a list of DashboardColorDetail parsed with gson
     * from a record's JSON range string, then fill in counts, averages, labels and colours on those
     * objects in place. Pulse, height and weight figures come from the local pt_health_monitoring
     * table through dbHelper. It also builds the JSON sync request body for this data and checks
     * whether a response child id is already stored.
     */

    /**
     * Counts each systolic/diastolic pair into index 1, 2 or 3 of the range list taken from the
     * first record, so that list must hold at least four entries and index 0 is never counted.
     * Values are rounded to whole numbers first; for example sys 120 and dia 90 fall in the 90–129
     * band with dia in 85–99, which adds one to index 2. A systolic value of 0 or below matches no
     * band and is not counted, but still counts in the denominator.
     */
    private ArrayList<DashboardColorDetail> bpCalculation(ArrayList<MonitoringEntity> monitoringData) {
        Type typeToken = new TypeToken<ArrayList<DashboardColorDetail>>(){}.getType();
        // Only the first record's range is used as the template for all readings, so the list must
        // not be empty.
        ArrayList<DashboardColorDetail> dashboardColorDetailArrayList = gson.fromJson(monitoringData.get(0).getRange(), typeToken);
        for (MonitoringEntity monitoringEntity : monitoringData) {
            int sysValue = Math.round(Float.parseFloat(monitoringEntity.getFirst_value()));
            int diaValue = Math.round(Float.parseFloat(monitoringEntity.getLast_value()));
            if ((sysValue > 0 && sysValue <= 89)) {
                if (diaValue > 99) {
                    dashboardColorDetailArrayList.get(3).setCount(dashboardColorDetailArrayList.get(3).getCount() + 1);
                } else {
                    dashboardColorDetailArrayList.get(2).setCount(dashboardColorDetailArrayList.get(2).getCount() + 1);
                }
            } else if ((sysValue > 89 && sysValue <= 129)) {
                if (diaValue >= 85 && diaValue <= 99) {
                    dashboardColorDetailArrayList.get(2).setCount(dashboardColorDetailArrayList.get(2).getCount() + 1);
                } else if (diaValue > 99) {
                    dashboardColorDetailArrayList.get(3).setCount(dashboardColorDetailArrayList.get(3).getCount() + 1);
                } else {
                    dashboardColorDetailArrayList.get(1).setCount(dashboardColorDetailArrayList.get(1).getCount() + 1);
                }
            } else if ((sysValue > 129 && sysValue <= 159)) {
                if (diaValue > 99) {
                    dashboardColorDetailArrayList.get(3).setCount(dashboardColorDetailArrayList.get(3).getCount() + 1);
                } else {
                    dashboardColorDetailArrayList.get(2).setCount(dashboardColorDetailArrayList.get(2).getCount() + 1);
                }
            } else if (sysValue > 159) {
                dashboardColorDetailArrayList.get(3).setCount(dashboardColorDetailArrayList.get(3).getCount() + 1);
            }
        }
        for (DashboardColorDetail colorDetail : dashboardColorDetailArrayList) {
            // Share of all readings in this tier, rounded to a whole percent: 3 of 8 readings
            // gives round(37.5) = 38, stored as "38%".
            long avg = Math.round((colorDetail.getCount() * 100.0) / monitoringData.size());
            colorDetail.setAvgValue(avg + "%");
        }
        return dashboardColorDetailArrayList;
    }

    @Override
    public ArrayList<DashboardColorDetail> pulseCalculation(MonitoringEntity monitoringEntity) {
        return pulseCalc(monitoringEntity);
    }

    /**
     * For every range entry, runs one average query over all stored readings of this item that
     * fall in that entry's bounds, and writes the result into the entry's avgValue.
     */
    private ArrayList<DashboardColorDetail> pulseCalc(MonitoringEntity monitoringEntity) {

        Type typeToken = new TypeToken<ArrayList<DashboardColorDetail>>(){}.getType();
        ArrayList<DashboardColorDetail> dashboardColorDetailArrayList = gson.fromJson(monitoringEntity.getRange(), typeToken);

        String healthItemData = monitoringEntity.getItemName();
        for (DashboardColorDetail dashboardColorDetail : dashboardColorDetailArrayList) {

            // Min and max may hold several bounds separated by "/", paired by position, so max
            // needs at least as many parts as min. For example min "60/100" and max "80/120" yield
            // two BETWEEN clauses with arguments 60, 80 and 100, 120.
            String[] minContent = dashboardColorDetail.getMin().split("/");
            String[] maxContent = dashboardColorDetail.getMax().split("/");

            List<String> whereCondition = new ArrayList<>();
            List<String> whereArgs = new ArrayList<>();
            whereArgs.add(String.valueOf(healthItemData));

            for (int i = 0; i < minContent.length; ++i) {
                String condition = "value BETWEEN ? and ?";
                whereCondition.add(condition);
                whereArgs.add(minContent[i]);
                whereArgs.add(maxContent[i]);
            }

            // The joined clauses are wrapped in parentheses so the itemName filter applies to
            // every OR branch, giving "itemName = ? and (value BETWEEN ? and ? OR value BETWEEN ?
            // and ?)". Values are bound as arguments, not concatenated.
            String sql = "Select avg(value) as average from pt_health_monitoring" +
                    " where " + "itemName" + " = ? and "
                    + whereCondition.stream().map(i -> i)
                    .collect(Collectors.joining(" OR ", "(", ")"));

            // An aggregate query returns one row even when no readings match, in which case the
            // average column is SQL NULL; the "0" default only remains when the cursor has no rows
            // at all.
            String avgValue = "0";//Default
            Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, whereArgs.toArray(new String[0]));
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                avgValue = cursor.getString(cursor.getColumnIndex("average"));
            }
            dashboardColorDetail.setAvgValue(avgValue);

        }
        return dashboardColorDetailArrayList;

    }


    /**
     * Reads BPRange.json through Helper.ReadFromfile using the stored context and parses its whole
     * content as a JSON array.
     */
    private JsonArray getBPArrayJsonArrayForMonitoring() {
        String jsonString = Helper.ReadFromfile("BPRange.json", context);
        JsonParser parser = new JsonParser();
        return parser.parse(jsonString).getAsJsonArray();
    }

    @Override
    public ArrayList<DashboardColorDetail> getSymptomsPatttern(ArrayList<MonitoringEntity> symtomsMonitoringData) {
        return getSymptomsPattternDetail(symtomsMonitoringData);
    }

    @Override
    public int getDateFromCalander(Long updatedDateTimeUTC) {
        return date(updatedDateTimeUTC);
    }

    /**
     * Day of month (1–31) in the device's default time zone, so readings on the same day number of
     * different months give the same value.
     */
    private int date(Long updatedDateTimeUTC) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(updatedDateTimeUTC);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    private ArrayList<DashboardColorDetail> getData(ArrayList<CategoryItemName> categoryItemNamesList) {
        Type type = new TypeToken<ArrayList<DashboardColorDetail>>() {
        }.getType();
        return null;
    }

    /**
     * Picks the range template from the first category item, across all records in order, that is
     * not "None" and whose range parses to exactly four entries. If none qualifies, the empty list
     * is handed on and the result is empty.
     */
    private ArrayList<DashboardColorDetail> getSymptomsPattternDetail(ArrayList<MonitoringEntity> symtomsMonitoringData) {
        ArrayList<DashboardColorDetail> dashboardColorDetailArrayList = new ArrayList<>();
        for (MonitoringEntity monitoringEntity : symtomsMonitoringData) {
            ArrayList<CategoryItemName> categoryItemNamesList = monitoringEntity.getCategoryItemNames();
            if (categoryItemNamesList != null && categoryItemNamesList.size() > 0) {
                for (CategoryItemName categoryItemName : categoryItemNamesList) {

                    if (categoryItemName.getItemName().equalsIgnoreCase("None")) {
                        continue;
                    }
                    ArrayList<DashboardColorDetail> dashboardList = gson.fromJson(categoryItemName.getRange(), typeDashBoardColor);
                    if (dashboardList != null && dashboardList.size() == 4) {
                        dashboardColorDetailArrayList = dashboardList;
                        break;
                    }
                }
            }
            if (dashboardColorDetailArrayList.size() > 0) {
                break;
            }
        }
        return calculationForSymtopms(symtomsMonitoringData, dashboardColorDetailArrayList);
    }

    @Override
    public ArrayList<CalendarDecoration> getSymptomsCalendarDetail(ArrayList<MonitoringEntity> symptomsMonitoringList) {
        return getSymptomsDetail(symptomsMonitoringList);
    }

    /**
     * Builds one calendar decoration per day-of-month group, coloured by the entry with the
     * largest avgValue share (compared as a number) among that group's calculated items.
     */
    private ArrayList<CalendarDecoration> getSymptomsDetail(ArrayList<MonitoringEntity> symptomsMonitoringList) {
        ArrayList<CalendarDecoration> calendarDecorationList = new ArrayList<>();
        // Group entries by day of month
        Map<Integer, List<MonitoringEntity>> symptomsMap = symptomsMonitoringList.stream()
                .collect(Collectors.groupingBy(p -> getDateFromCalander(p.getUpdatedDateTimeUTC()), Collectors.toList()));
        Set<Integer> dateSet = symptomsMap.keySet();
        for (Integer date : dateSet) {
            List<MonitoringEntity> monitoringEntities = symptomsMap.get(date);
            ArrayList<DashboardColorDetail> dashboardColorDetailArrayList = calculateSubItems((ArrayList<MonitoringEntity>) monitoringEntities);
            if (dashboardColorDetailArrayList != null && dashboardColorDetailArrayList.size() > 0) {
                DashboardColorDetail dashboardColorDetail = dashboardColorDetailArrayList.stream().max(Comparator.comparing(d -> Double.parseDouble(d.getAvgValue().replace("%", "")))).get();
                // The decoration's time is taken from the first entity in the group, and its
                // colour from the winning entry.
                calendarDecorationList.add(new CalendarDecoration(monitoringEntities.get(0).getUpdatedDateTimeUTC(), dashboardColorDetail.getColor(), null));
            }
        }

        return calendarDecorationList;
    }

    /**
     * Tallies every category item into the template's tiers via sympCalc, then turns counts into
     * percentages of all items that matched a tier; items that matched none are left out of the
     * total.
     */
    private ArrayList<DashboardColorDetail> calculationForSymtopms(List<MonitoringEntity> monitoringData, ArrayList<DashboardColorDetail> dashboardColorDetailArrayList) {
        int symptomsDataCount = 0;
        for (MonitoringEntity symtomsMonitoring : monitoringData) {

            ArrayList<CategoryItemName> categoryItemNamesList = symtomsMonitoring.getCategoryItemNames();
            if (categoryItemNamesList != null && categoryItemNamesList.size() > 0) {

                for (CategoryItemName categoryItemName : categoryItemNamesList) {
                    if (categoryItemName.getOptionValue() != null && categoryItemName.getOptionValue().size() > 0) {
                        // Exactly two option values means the item is matched by its name against
                        // the tier labels; otherwise the id of the first option is parsed as an
                        // integer and matched against the tier ranges.
                        if (categoryItemName.getOptionValue().size() == 2) {
                            symptomsDataCount = sympCalc(categoryItemName.getItemName(), -1, dashboardColorDetailArrayList, symptomsDataCount);
                        } else {
                            symptomsDataCount = sympCalc(null, Integer.parseInt(categoryItemName.getOptionValue().get(0).getId()), dashboardColorDetailArrayList, symptomsDataCount);
                        }
                    }
                }
            }
        }

        for (DashboardColorDetail dashboardColorDetail : dashboardColorDetailArrayList) {
            // The value from avg is multiplied by 100 and written with two decimals and a percent
            // sign, for example 37.5 becomes "37.50%".
            double value = avg(dashboardColorDetail.getCount(), symptomsDataCount) * 100;
            dashboardColorDetail.setAvgValue(decimalFormat.format(value) + "%");
        }
        return dashboardColorDetailArrayList;
    }

    /**
     * Adds one to the first tier that matches and one to the running total, then stops, so one
     * item is never counted twice. A non-empty name is compared to labels ignoring case; otherwise
     * suitableId must lie within the tier's min and max inclusive, for example id 3 with tiers 0–2
     * and 3–5 lands in the second. With no match the total is returned unchanged.
     */
    private int sympCalc(String fullItemText, int suitableId, ArrayList<DashboardColorDetail> dashboardColorDetailArrayList, int symptomsDataCount) {

        for (DashboardColorDetail dashboardColorDetail : dashboardColorDetailArrayList) {

            if (!TextUtils.isEmpty(fullItemText)) {
                if (fullItemText.equalsIgnoreCase(dashboardColorDetail.getLabel())) {
                    dashboardColorDetail.setCount(dashboardColorDetail.getCount() + 1);
                } else {
                    continue;
                }
            } else {
                // The -1 check keeps an absent id from matching any range; min and max must parse
                // as integers here.
                if (suitableId != -1 && suitableId >= Integer.parseInt(dashboardColorDetail.getMin()) && suitableId <= Integer.parseInt(dashboardColorDetail.getMax())) {
                    dashboardColorDetail.setCount(dashboardColorDetail.getCount() + 1);
                } else {
                    continue;
                }
            }
            symptomsDataCount = symptomsDataCount + 1;
            break;
        }
        return symptomsDataCount;
    }

    @Override
    public ArrayList<DashboardColorDetail> monthValueCalculation(ArrayList<MonitoringEntity> monitoringEntityHMDashboardArrayList, final int patientId, final int selectedYear) {
        // The item name of the first record chooses the path: "Weight" in any case goes to the
        // weight projection, anything else to the BMI one. The list must not be empty.
        if (monitoringEntityHMDashboardArrayList.get(0).getItemName().equalsIgnoreCase("Weight")) {
            return weightCalculation(monitoringEntityHMDashboardArrayList, patientId, selectedYear);
        } else {
            return BMICalculation(monitoringEntityHMDashboardArrayList, patientId, selectedYear);
        }

    }

    /**
     * Projects a monthly weight path from the latest weight down to a target weight and colours
     * each month by how far its latest actual reading sits from the projected value. The result is
     * empty when no height is stored, when the weekly loss is zero, or when the current BMI is
     * already at or below the target or between 19 and 24.
     */
    public ArrayList<DashboardColorDetail> weightCalculation(ArrayList<MonitoringEntity> monitoringEntityHMDashboardArrayList, final int patientId, final int selectedYear) {
        ArrayList<DashboardColorDetail> dashboardColorDetailArrayList = new ArrayList<>();
        FoodPreferenceInterfaceImpl foodPreferenceInterface;
        String color;
        foodPreferenceInterface = new FoodPreferenceInterfaceImpl(context);
        // Sorted oldest first by createdDateTimeUTC, compared as decimal strings, so the last
        // element is the current weight and the first sets the start month.
        List<MonitoringEntity> patientMonitoringList = monitoringEntityHMDashboardArrayList.stream().sorted((first, second) -> String.valueOf(first.getCreatedDateTimeUTC()).compareTo(String.valueOf(second.getCreatedDateTimeUTC())))
                .collect(Collectors.toList());

        // Latest stored Height value for the patient; the unit column is selected but not read, so
        // the stored value is used as metres directly.
        String rawQuery = "Select value, unit from pt_health_monitoring WHERE " + "itemName" +
                " = 'Height' AND patient_id = " + patientId + " ORDER BY createdDateTimeUTC DESC Limit 1";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(rawQuery, null);
        // Stays 0 when no height row exists, which leaves currBMI and requiredBMI at 0 and makes
        // the check below return an empty list.
        double heightInMeter = 0;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (!TextUtils.isEmpty(cursor.getString(0)))
                heightInMeter = Double.parseDouble(cursor.getString(0));
        }

        double currentWeight = Double.parseDouble((patientMonitoringList.get(patientMonitoringList.size() - 1).getValue()));

        // Keyed by month number 1–12 only, so readings from the same month of different years
        // share one bucket.
        Map<Integer, List<MonitoringEntity>> monthValueMap = patientMonitoringList.stream().collect(Collectors.groupingBy(p -> monthNumber(p.getCreatedDateTimeUTC()), Collectors.toList()));

        double totalWeightToLoose = 0.0;
        double currBMI = 0.0;
        double requiredBMI = 0.0;
        double requiredWeight = 0.0;
        double totalNumberMonths = 0.0;
        double weeklyWeightToLoose = 0.0;
        if (heightInMeter > 0) {
            currBMI = foodPreferenceInterface.getCurrentBMI(currentWeight, heightInMeter);
            requiredBMI = foodPreferenceInterface.getTargetBMI(currBMI);
            requiredWeight = foodPreferenceInterface.getTargetWeight(requiredBMI, heightInMeter);

            // The target weight is written onto the last element of the caller's unsorted list,
            // not the sorted copy.
            monitoringEntityHMDashboardArrayList.get(monitoringEntityHMDashboardArrayList.size() - 1).setTarget_value(String.valueOf(requiredWeight));
            weeklyWeightToLoose = foodPreferenceInterface.getWeeklyWeightToLoose(currBMI);
            if (weeklyWeightToLoose == 0)
                return dashboardColorDetailArrayList;
            // Weekly loss is turned into a 30-day loss, so 0.5 per week becomes about 2.14 per
            // month.
            weeklyWeightToLoose = (weeklyWeightToLoose / 7) * 30;
            totalWeightToLoose = currentWeight - requiredWeight;
            // Rounded up so the last month reaches the target: losing 10 at 2.14 per month gives
            // 4.67, so 5 months, and the loop then yields 6 entries for indexes 0 to 5.
            totalNumberMonths = Math.ceil(totalWeightToLoose / weeklyWeightToLoose);
        }
        if (currBMI <= requiredBMI) {
            return dashboardColorDetailArrayList;
        } else if (currBMI >= 19 && currBMI <= 24) {
            return dashboardColorDetailArrayList;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(patientMonitoringList.get(0).getCreatedDateTimeUTC());
        // Starts at the month of the earliest reading and moves one calendar month per step.
        for (int index = 0; index <= totalNumberMonths; index++) {
            DashboardColorDetail dashboardColorDetail = new DashboardColorDetail();
            dashboardColorDetail.setLabel(monthName(calendar.getTimeInMillis()));
            int monthNumber = monthNumber(calendar.getTimeInMillis());

            if (index <= totalNumberMonths) {
                float originalValue = (float) (currentWeight - (index * weeklyWeightToLoose));
                // The final step is pinned to the exact target weight instead of the linear value.
                if (index == totalNumberMonths) {
                    originalValue = (float) requiredWeight;
                }
                if (monthValueMap.containsKey(monthNumber)) {
                    List<MonitoringEntity> monitoringEntities = monthValueMap.get(monthNumber);
                    MonitoringEntity monitoringEntity1 = monitoringEntities.stream().max(Comparator.comparing(MonitoringEntity::getUpdatedDateTimeUTC)).get();
                    // The month's latest reading is truncated to a whole number before comparison.
                    int dataValue = Integer.parseInt(String.valueOf((int) Double.parseDouble(monitoringEntity1.getValue())).split("\\.")[0]);
                    dashboardColorDetail.setLabelValue(String.valueOf(originalValue));
                    dashboardColorDetail.setAvgValue(String.valueOf(originalValue));
                    // Gap between the actual and projected value as a percent of one month's loss:
                    // with actual 78, projected 77.86 and 2.14 per month, this is about 6.5, which
                    // picks "#FF0000".
                    double result = ((dataValue - originalValue) / weeklyWeightToLoose)*100;
                    if (result > 75)
                        color = "#AAFF0C";
                    else if (result > 25 && result <= 75) {
                        color = "#FE5B10";
                    } else {
                        color = "#FF0000";
                    }
                    dashboardColorDetail.setColor(color);
                } else {
                    dashboardColorDetail.setLabelValue(String.valueOf(originalValue));
                    dashboardColorDetail.setAvgValue(String.valueOf(originalValue));
                    // Months without a reading show the projected value; months that have already
                    // begun get "#A09C9C", later months "#FFFFFF".
                    dashboardColorDetail.setColor(calendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis() ? "#A09C9C" : "#FFFFFF");
                }
            }
            calendar.add(Calendar.MONTH, 1);
            dashboardColorDetailArrayList.add(dashboardColorDetail);
        }
        return dashboardColorDetailArrayList;
    }

    /**
     * Projects monthly BMI-path values from the latest value in the list down to the value that
     * getTargetBMI returns for it, and colours months that have readings. The result is empty when
     * the latest value is at or below that target, between 19 and 24, or when the monthly loss is
     * not positive.
     */
    private ArrayList<DashboardColorDetail> BMICalculation(ArrayList<MonitoringEntity> monitoringEntityHMDashboardArrayList, final int patientId, final int selectedYear) {
        ArrayList<DashboardColorDetail> dashboardColorDetailArrayList = new ArrayList<>();

        String color;
        FoodPreferenceInterfaceImpl preferenceInterfaceImpl;
        preferenceInterfaceImpl = new FoodPreferenceInterfaceImpl(context);

        // Sorted oldest first by updatedDateTimeUTC compared as decimal strings; the last element
        // supplies currWeight and the first sets the start month.
        List<MonitoringEntity> patientMonitoringList = monitoringEntityHMDashboardArrayList.stream().sorted((first, second) -> String.valueOf(first.getUpdatedDateTimeUTC()).compareTo(String.valueOf(second.getUpdatedDateTimeUTC())))
                .collect(Collectors.toList());

        // Reads the latest Weight value for the patient; it is parsed into heightInMeter and
        // passed to getTargetWeight.
        String rawQuery = "Select value from pt_health_monitoring WHERE " + "itemName" +
                " = 'Weight' AND patient_id = " + patientId + " ORDER BY updatedDateTimeUTC DESC Limit 1";
        double heightInMeter = 0;
        double currWeight = Double.parseDouble(patientMonitoringList.get(patientMonitoringList.size() - 1).getValue());
        // getTargetBMI is called on the foodPreferenceInterfaceImpl field, while the other helper
        // calls use the local instance created above.
        double currBMI = foodPreferenceInterfaceImpl.getTargetBMI(currWeight);
        if (currWeight <= currBMI) {
            return dashboardColorDetailArrayList;
        } else if (currWeight >= 19 && currWeight <= 24) {
            return dashboardColorDetailArrayList;
        }

        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(rawQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (!TextUtils.isEmpty(cursor.getString(0)))
                heightInMeter = Double.parseDouble(cursor.getString(0));
        }
        double requiredWeight = preferenceInterfaceImpl.getTargetWeight(currBMI, heightInMeter);
        double weeklyWeightToLoose = preferenceInterfaceImpl.getWeeklyWeightToLoose(currWeight);
        weeklyWeightToLoose = (weeklyWeightToLoose / 7) * 30;

        if (weeklyWeightToLoose <= 0) {
            return dashboardColorDetailArrayList;
        }
        // The number of months comes from requiredWeight divided by the 30-day loss, rounded up.
        double totalNumberMonths = Math.ceil(requiredWeight / weeklyWeightToLoose);
        // Even step per month between currWeight and currBMI: with 30, a target of 24 and 3
        // months, each step is 2, giving 30, 28, 26 and 24.
        double weightInEachMonth = (currWeight - currBMI) / totalNumberMonths;

        Map<Integer, List<MonitoringEntity>> monthValueMap = patientMonitoringList.stream().collect(Collectors.groupingBy(p -> monthNumber(p.getUpdatedDateTimeUTC()), Collectors.toList()));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(patientMonitoringList.get(0).getUpdatedDateTimeUTC());
        for (int index = 0; index <= totalNumberMonths; index++) {

            DashboardColorDetail dashboardColorDetail = new DashboardColorDetail();
            dashboardColorDetail.setLabel(monthName(calendar.getTimeInMillis()));
            int monthNumber = monthNumber(calendar.getTimeInMillis());
            if (index <= totalNumberMonths) {
                double originalBMIValue = currWeight - (index * weightInEachMonth);
                if (monthValueMap.containsKey(monthNumber)) {
                    List<MonitoringEntity> monitoringEntities = monthValueMap.get(monthNumber);
                    MonitoringEntity monitoringEntity = monitoringEntities.stream().max(Comparator.comparing(MonitoringEntity::getUpdatedDateTimeUTC)).get();
                    // The month's latest reading is truncated to an int and shown as-is instead of
                    // the projected value.
                    int bmiValue = (int) Double.parseDouble(monitoringEntity.getValue());
                    dashboardColorDetail.setLabelValue(String.valueOf(bmiValue));
                    dashboardColorDetail.setAvgValue(String.valueOf(bmiValue));
                    double result = ((bmiValue - originalBMIValue) / weightInEachMonth) * 100;
                    // A reading below the projected value is always "#FF0000"; otherwise the gap
                    // as a percent of one month's step picks the colour, with above 75 giving
                    // "#AAFF0C" and above 25 giving "#FE5B10".
                    if (bmiValue < originalBMIValue) {
                        color = "#FF0000";
                    } else {
                        if (result > 75)
                            color = "#AAFF0C";
                        else if (result > 25 && result <= 75) {
                            color = "#FE5B10";
                        } else {
                            color = "#FF0000";
                        }
                    }
                    dashboardColorDetail.setColor(color);
                } else {
                    // Months without a reading show the projected value truncated to an int, in
                    // "#A09C9C" if the month has already begun and "#FFFFFF" otherwise.
                    int bmiValue = (int) originalBMIValue;
                    dashboardColorDetail.setLabelValue(String.valueOf(bmiValue));
                    dashboardColorDetail.setAvgValue(String.valueOf(bmiValue));
                    dashboardColorDetail.setColor(calendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis() ? "#A09C9C" : "#FFFFFF");
                }
            }

            calendar.add(Calendar.MONTH, 1);
            dashboardColorDetailArrayList.add(dashboardColorDetail);

        }
        return dashboardColorDetailArrayList;

    }


    /**
     * Month of the timestamp as 1–12 in the default time zone, since Calendar.MONTH starts at 0.
     */
    private int monthNumber(Long updatedDateTimeUTC) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(updatedDateTimeUTC);
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Short month name in the device's default locale, for example "Jan" under an English locale.
     */
    private String monthName(Long updatedDateTimeUTC) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(updatedDateTimeUTC);
        return calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
    }


    @Override
    public String requestDataForDrPtSelfMonitoring(int ptUserId, String component) {
        return createRequestForDrPtSelfMonitoring(ptUserId, component);
    }


    /**
     * Builds the JSON request body for syncing this data, starting from the last sync time stored
     * for the user under "dr_pt_self_monitoring".
     */
    private String createRequestForDrPtSelfMonitoring(int ptUserId, String component) {
        long lastSynchronizedTimeStamp = dbHelper.getLastSyncDateTimeFromSyncDataAndTimeRecord(ptUserId, "dr_pt_self_monitoring");
        // A refresh request is sent as a full sync: the type becomes "first_time" and the
        // timestamp 0.
        if ("fromRefreshData".equalsIgnoreCase(component)) {
            component = "first_time";
            lastSynchronizedTimeStamp = 0;
        }
        // Steps back five minutes (300000 ms) so that records changed just before the last sync
        // are fetched again; a stored 1,000,000 becomes 700,000. component must not be null at the
        // next line.
        if (lastSynchronizedTimeStamp > 0) lastSynchronizedTimeStamp -= 300000;
        // Any first-time sync asks for everything, overriding the adjusted timestamp.
        if (component.equalsIgnoreCase("first_time")) lastSynchronizedTimeStamp = 0;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("patient_id", ptUserId);
        jsonObject.addProperty("callNewAPI", true);
        jsonObject.addProperty("last_synchronized_time_from_server", lastSynchronizedTimeStamp);
        jsonObject.addProperty("from_app", "PatientApp");
        jsonObject.addProperty("sync_type", component);

        // The property order set above is kept in the serialized string.
        Gson gson = new Gson();
        return gson.toJson(jsonObject);
    }


    @Override
    public int saveResponseDataForMonitoring(ArrayList<MonitoringEntity> monitoringEntityList, int ptUserId) {
        return saveResponseDataOfMonitoring(monitoringEntityList, ptUserId);
    }



    /**
     * True when at least one pt_health_monitoring row already carries this response child id; the
     * id is put directly into the where clause as an integer.
     */
    private boolean isChildIdExist(int patientMonitorResponseChild) {
        String[] projection = {"id"};
        String whereClause = "ptMonitorResponseChildId = " + patientMonitorResponseChild;
        Cursor cursor = dbHelper.getReadableDatabase().query("pt_health_monitoring", projection, whereClause, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            return true;
        } else {
            return false;
        }
    }

    /*
     * Saves patient self-monitoring answers as rows of the monitoring response table through the
     * content resolver, and keeps linked medicine and BMI data in step. The batch, single-item and
     * update paths each build one ContentValues row from a MonitoringEntity, storing list fields as
     * Gson JSON. Batch and update paths also write each listed medicine through dbHelper. Saving a BMI
     * item checks dr_pt_selfMonitor for a BMI row for the patient, adds one through
     * addDataForDrPtSelfMonitoring when none is counted, and broadcasts an update action. Chart
     * requests are passed by a one-letter period code to a per-period method.
     */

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

    /*
     * Builds chart series of DataEntry objects for one patient's self-monitoring item over the current
     * day, the last week or the current month, reading from the local SQLite tables
     * pt_health_monitoring and patient_taken_meal. Each period method first picks a query by item
     * name: Nutrition and Diet sum meal calories per meal type, Physical Activity sums first_value per
     * bucket, and every other item reads raw readings. Rows are turned into entries through
     * getDataFromCursor. The meal items are then copied into six fixed meal slots, and every other
     * item is padded so that each hour, weekday or day of the month has an entry. The dbHelper and
     * context fields must be non-null before any of these methods runs.
     */

    /**
     * Returns entries keyed by the two-digit local hour, from "00" to "23", or the six meal slots
     * for Nutrition and Diet. Several readings in the same hour collapse into one entry whose
     * multi-value strings hold the readings, comma-separated.
     */
    private ArrayList<DataEntry> getDataForDay(String itemName, String patientId) {
        // Rows are limited to the local calendar day of the patient's latest reading of the item,
        // found by the scalar subquery. The extension column is computed but never read below.
        String query = "Select value, first_value, last_value, createdDateTimeUTC, updatedDateTimeUTC, minValue, "
                + "maxValue, optionValue, subitems, range, startValue, " +
                " strftime('%H', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') as title, " +
                "(Select Case when strftime('%H', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') > 12 then 'pm' else 'am' end) as extension " +
                " from pt_health_monitoring where itemName = ?" +
                " and patient_id = ? and  strftime('%Y-%m-%d', createdDateTimeUTC/1000.0, 'unixepoch', 'localtime') =  (Select  strftime('%Y-%m-%d', max(createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') from pt_health_monitoring  where itemName = ? and patient_id = ?) order by updatedDateTimeUTC";
        // The third and fourth arguments fill the subquery's placeholders, so their positions must
        // follow the placeholder order in the query text.
        String[] queryArgs = new String[]{itemName, patientId, itemName, patientId};
        if ((itemName.equalsIgnoreCase("Nutrition") || itemName.equalsIgnoreCase("Diet"))) {
            // Uses the latest active, non-favourite meal time that is not in the future (dateMax).
            // It keeps only meals on that same local date and sums portion_kcal per meal_type, so
            // each row is one meal type's calorie total with title set to the meal type.
            query = "SELECT (ptm.created_date_utc) as maximum, sum(ptm.portion_kcal) as first_value, sum(ptm.portion_kcal) as last_value," +
                    " ptm.meal_type as title, " +
                    "(SELECT max(created_date_utc) as dateMax FROM  patient_taken_meal WHERE favourite_status = 0 and status = 'active' AND patient_id = ? and created_date_utc<=" + System.currentTimeMillis() + ") as dateMax " +
                    "from patient_taken_meal as ptm WHERE ptm.favourite_status = 0 and ptm.status = 'active' and ptm.created_date_utc<=" + System.currentTimeMillis() + " " +
                    "AND strftime('%d-%m-%Y', (dateMax)/1000.0, 'unixepoch', 'localtime') = strftime('%d-%m-%Y', (ptm.created_date_utc)/1000.0, 'unixepoch', 'localtime') " +
                    "and ptm.patient_id = ? GROUP by ptm.meal_type";
            // Both placeholders are the patient id: one for the dateMax subquery and one for the
            // outer filter.
            queryArgs = new String[]{patientId, patientId};
        } else if (itemName.equalsIgnoreCase("Physical Activity")) {
            // Sums first_value per local hour on the latest day that has Physical Activity for
            // this patient, counting only questionId below 10. The title is cast to INTEGER, so
            // hour 7 comes back as "7", not "07".
            query = "Select value, sum(first_value) as first_value, "
                    + "last_value, cast(strftime('%H', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') as INTEGER) as title "
                    + "from pt_health_monitoring where itemName = 'Physical Activity' "
                    + "and patient_id = ? and strftime('%Y-%m-%d', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime')"
                    + " = (Select  strftime('%Y-%m-%d', max(createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') from pt_health_monitoring where itemName = 'Physical Activity' and patient_id = ?)  AND questionId < 10 GROUP by title ORDER by updatedDateTimeUTC";
            queryArgs = new String[]{patientId, patientId};
        }

        ArrayList<DataEntry> chartDataValues = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, queryArgs);
        ArrayList<String> titleList = new ArrayList<>();
        // When there are no rows the loop is skipped and the result consists entirely of the
        // zero-valued padding entries.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String val;
                // For Weight, the startValue column is shown instead of first_value only when the
                // stored Weight preference equals "lbs", ignoring case. A missing preference falls
                // back to first_value.
                if (!TextUtils.isEmpty(itemName)
                        && itemName.equalsIgnoreCase("Weight") && CommanStoredPreferences.getSentenceStringPref(context, "Weight") != null && CommanStoredPreferences.getSentenceStringPref(context, "Weight").equalsIgnoreCase("lbs")) {
                    val = cursor.getString(cursor.getColumnIndex("startValue"));
                } else {
                    val = cursor.getString(cursor.getColumnIndex("first_value"));
                }
                String title2;
                // Brings single-digit titles to the padding format. The Physical Activity title
                // "7" becomes "07", so it matches the "07" slot built by the padding loop.
                if (title.length() == 1) {
                    title = "0" + title;
                }
                // last_value becomes the second series. getDataFromCursor stores it only for blood
                // pressure items.
                title2 = cursor.getString(cursor.getColumnIndex("last_value"));
                // titleList runs parallel to chartDataValues, so an index found here addresses the
                // entry for that hour. For readings 120 then 125 in hour "08", the multi value
                // becomes "120,125", while the entry's primary y value stays at 120.
                if (titleList.contains(title)) {
                    int i = titleList.indexOf(title);
                    String multiValue = chartDataValues.get(i).getyAxisMultiValue();
                    String newMultiValue = multiValue + "," + val;
                    chartDataValues.get(i).setyAxisMultiValue(newMultiValue);
                    // The second series is extended only when this row has a last_value, so rows
                    // without one leave it unchanged.
                    if (!TextUtils.isEmpty(title2)) {
                        String multiValue2 = chartDataValues.get(i).getyAxisMultiValue2();
                        String newMultiValue2 = multiValue2 + "," + title2;
                        chartDataValues.get(i).setyAxisMultiValue2(newMultiValue2);
                    }
                } else {
                    // The first row for an hour creates the entry, and later rows in that hour
                    // only append to it.
                    chartDataValues.add(getDataFromCursor(title, val, title2, itemName));
                    titleList.add(title);
                }
            } while (cursor.moveToNext());
        }

        if (itemName.equalsIgnoreCase("Nutrition") || itemName.equalsIgnoreCase("Diet")) {
            // fixed meal slots, filled with the totals found per meal type
            ArrayList<DataEntry> dataEntries = new ArrayList<>();
            // These six labels fix both the order and the set of slots. Meal types that match none
            // of them, ignoring case, are dropped from the result.
            dataEntries.add(getDataFromCursor("Breakfast", null, null, itemName));
            dataEntries.add(getDataFromCursor("Lunch", null, null, itemName));
            dataEntries.add(getDataFromCursor("Snacks", null, null, itemName));
            dataEntries.add(getDataFromCursor("Dinner", null, null, itemName));
            dataEntries.add(getDataFromCursor("Beverages", null, null, itemName));
            dataEntries.add(getDataFromCursor("Fruits & Dessert", null, null, itemName));
            if (chartDataValues.size() > 0) {
                for (int i = 0; i < chartDataValues.size(); i++) {
                    String xAxis = chartDataValues.get(i).getxAxis();
                    // Capitalises the first letter so that indexOf, which compares exactly, finds
                    // the slot. For example, "breakfast" becomes "Breakfast" and lands in index 0.
                    String finalXAxis = xAxis.substring(0, 1).toUpperCase() + xAxis.substring(1);
                    if (dataEntries.stream().anyMatch(dataEntry -> dataEntry.getxAxis().equalsIgnoreCase(finalXAxis))) {
                        int index = dataEntries.stream().map(dataEntry -> dataEntry.getxAxis()).collect(Collectors.toList()).indexOf(finalXAxis);
                        // Only the summed calories are copied into the slot. Its multi value stays
                        // null, as set by getDataFromCursor.
                        dataEntries.get(index).setyAxisValue1(chartDataValues.get(i).getyAxisValue1());
                    }
                }
            }
            return dataEntries;
        }

        // add empty entries for the hours without readings
        if (chartDataValues.size() < 23) {
            for (int i = 0; i < 24; i++) {
                String hour = String.valueOf(i);
                if (hour.length() == 1) {
                    hour = "0" + hour;
                }
                String finalXAxis = hour;
                if (!chartDataValues.stream().anyMatch(dataEntry -> dataEntry.getxAxis().equalsIgnoreCase(finalXAxis))) {
                    DataEntry dataEntry = getDataFromCursor(finalXAxis, null, null, itemName);
                    chartDataValues.add(i, dataEntry);
                }
                // Logs the multi value of whichever entry now sits at index i. Padding entries
                // hold null here and are skipped by the isEmpty check.
                if (!TextUtils.isEmpty(chartDataValues.get(i).getyAxisMultiValue())) {
                    Log.d("yAxismultivalue", chartDataValues.get(i).getyAxisMultiValue());
                }
            }
        }
        return chartDataValues;

    }

    /**
     * Returns one entry per local date in the window, labelled with an English weekday
     * abbreviation, or the six meal slots for Nutrition and Diet. Rows are not merged: a date with
     * readings yields exactly one entry.
     */
    private ArrayList<DataEntry> getDataForWeek(String itemName, String patientId) {
        // Grouped by local date. In SQLite, max(createdDateTimeUTC) makes the other bare columns
        // come from each date's latest reading. The window starts at the start of the day seven
        // days before 'now', so it can span eight dates, today and the seven before it.
        String query = "Select value, first_value, last_value, optionValue, minValue, maxValue, startValue, max(createdDateTimeUTC) as dated," +
                "(SELECT case cast (strftime('%w', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') as integer)" +
                "when 0 then 'Sun' when 1 then 'Mon' when 2 then 'Tue' when 3 then 'Wed' when 4 then 'Thu' when 5 then 'Fri' else 'Sat' end) as title," +
                "strftime('%d-%m-%Y', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') " +
                " as date from pt_health_monitoring WHERE patient_id = ? AND  itemName =  ?" +
                " and julianday(strftime('%Y-%m-%d', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime')) >= julianday(datetime( 'now', '-7 day', 'start of day')) GROUP By date ORDER by updatedDateTimeUTC";
        String[] queryArgs = new String[]{patientId, itemName};
        if ((itemName.equalsIgnoreCase("Nutrition") || itemName.equalsIgnoreCase("Diet"))) {
            // Sums portion_kcal per meal type across the whole window, not per day, so each meal
            // slot receives a one-week total.
            query = " SELECT (ptm.created_date_utc) as maximum, sum(ptm.portion_kcal) as first_value, ptm.meal_type as title from patient_taken_meal as ptm WHERE ptm.favourite_status = 0 and ptm.status = 'active' " +
                    " and ptm.created_date_utc<=" + System.currentTimeMillis() + " AND julianday(strftime('%Y-%m-%d', (created_date_utc)/1000.0, 'unixepoch', 'localtime')) >= julianday(datetime('now', '-7 day', 'start of day')) and ptm.patient_id = ? GROUP by ptm.meal_type";
            queryArgs = new String[]{patientId};
        } else if (itemName.equalsIgnoreCase("Physical Activity")) {
            // Sums first_value per local date for questionId below 10, and titles each date with
            // its weekday abbreviation.
            query = "Select value, sum(first_value) as first_value, last_value, (SELECT case cast (strftime('%w', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') as integer)" +
                    " when 0 then 'Sun' when 1 then 'Mon' when 2 then 'Tue' when 3 then 'Wed' when 4 then 'Thu' when 5 then 'Fri' else 'Sat' end) as title," +
                    " strftime('%d-%m-%Y', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') " +
                    " as date from pt_health_monitoring WHERE patient_id = ? AND  itemName = 'Physical Activity' and julianday(strftime('%Y-%m-%d', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime'))" +
                    " >= julianday(datetime('now', '-7 day', 'start of day')) AND questionId < 10 GROUP By date ORDER by updatedDateTimeUTC";
            queryArgs = new String[]{patientId};
        }
        ArrayList<DataEntry> chartDataValues = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        // The short weekday array from DateFormatSymbols has an empty element at index 0 and
        // Sunday to Saturday at indexes 1 to 7. It follows the default locale, while the SQL
        // labels are English.
        String[] daysOfWeek = DateFormatSymbols.getInstance().getShortWeekdays();
        int day = c.get(Calendar.DAY_OF_WEEK);
        ArrayList<String> dayList = new ArrayList<>(Arrays.asList(daysOfWeek));
        dayList.remove(0);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). On a Wednesday, day is 4 and the list
        // [Sun..Sat] rotates to [Thu, Fri, Sat, Sun, Mon, Tue, Wed], so it ends with today.
        Collections.rotate(dayList, -day);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, queryArgs);
        if (cursor != null && cursor.getCount() > 0) {
            // The Nutrition query returns no last_value column, so checking the column names keeps
            // val1 as "" instead of asking for a missing column.
            List<String> columnsList = Arrays.asList(cursor.getColumnNames());
            cursor.moveToFirst();
            do {
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String val;
                String val1 = "";
                if (!TextUtils.isEmpty(itemName)
                        && itemName.equalsIgnoreCase("Weight") && CommanStoredPreferences.getSentenceStringPref(context, "Weight") != null && CommanStoredPreferences.getSentenceStringPref(context, "Weight").equalsIgnoreCase("lbs")) {
                    val = cursor.getString(cursor.getColumnIndex("startValue"));
                } else {
                    val = cursor.getString(cursor.getColumnIndex("first_value"));
                }

                if (columnsList.contains("last_value")) {
                    val1 = cursor.getString(cursor.getColumnIndex("last_value"));
                }
                DataEntry dataEntry = getDataFromCursor(title, val, val1, itemName);
                chartDataValues.add(dataEntry);

            } while (cursor.moveToNext());
        }
        if (itemName.equalsIgnoreCase("Nutrition") || itemName.equalsIgnoreCase("Diet")) {
            // fixed meal slots, filled with the totals found per meal type
            ArrayList<DataEntry> dataEntries = new ArrayList<>();
            dataEntries.add(getDataFromCursor("Breakfast", null, null, itemName));
            dataEntries.add(getDataFromCursor("Lunch", null, null, itemName));
            dataEntries.add(getDataFromCursor("Snacks", null, null, itemName));
            dataEntries.add(getDataFromCursor("Dinner", null, null, itemName));
            dataEntries.add(getDataFromCursor("Beverages", null, null, itemName));
            dataEntries.add(getDataFromCursor("Fruits & Dessert", null, null, itemName));
            if (chartDataValues.size() > 0) {
                for (int i = 0; i < chartDataValues.size(); i++) {
                    String xAxis = chartDataValues.get(i).getxAxis();
                    String finalXAxis = xAxis.substring(0, 1).toUpperCase() + xAxis.substring(1);
                    if (dataEntries.stream().anyMatch(dataEntry -> dataEntry.getxAxis().equalsIgnoreCase(finalXAxis))) {
                        int index = dataEntries.stream().map(dataEntry -> dataEntry.getxAxis()).collect(Collectors.toList()).indexOf(finalXAxis);
                        dataEntries.get(index).setyAxisValue1(chartDataValues.get(i).getyAxisValue1());
                    }
                }
            }
            return dataEntries;
        }
        // add empty entries for the week days without readings
        if (chartDataValues.size() < 7) {
            for (int i = 0; i < dayList.size(); i++) {
                String finalDay = dayList.get(i);
                if (!chartDataValues.stream().anyMatch(dataEntry -> dataEntry.getxAxis().equalsIgnoreCase(finalDay))) {
                    DataEntry dataEntry = getDataFromCursor(finalDay, null, null, itemName);
                    chartDataValues.add(i, dataEntry);
                }
            }
        }
        return chartDataValues;
    }

    /**
     * Public entry point for callers outside this class. It builds an entry exactly as the period
     * methods do.
     */
    @Override
    public DataEntry getDataEntry(String day, String valueY, String valueY2, String itemName) {
        return getDataFromCursor(day, valueY, valueY2, itemName);
    }

    /**
     * Blood pressure items, named "Blood Pressure" or "BP", get a two-series entry; every other
     * item gets a single series. A null y value becomes "0" in the constructor, but the
     * multi-value fields keep the raw null, so padding entries can be told apart from real
     * readings.
     */
    private DataEntry getDataFromCursor(String xAxisValue, String yAxisValue, String yAxisValue2, String itemName) {
        DataEntry entry;
        if (itemName.equalsIgnoreCase("Blood Pressure") || itemName.equalsIgnoreCase("BP")) {
            entry = new DataEntry(xAxisValue, (yAxisValue == null ? "0" : yAxisValue), (yAxisValue2 == null ? "0" : yAxisValue2));
            entry.setyAxisMultiValue(yAxisValue);
            entry.setyAxisMultiValue2(yAxisValue2);
        } else {
            entry = new DataEntry(xAxisValue, (yAxisValue == null ? "0" : yAxisValue));
            entry.setyAxisMultiValue(yAxisValue);
        }
        return entry;
    }

    /**
     * Returns one entry per local date of the current month, labelled with the two-digit day, or
     * the six meal slots for Nutrition and Diet. As in the week view, each date's bare columns
     * come from its latest reading.
     */
    private ArrayList<DataEntry> getDataForMonth(String itemName, String patientId) {
        String query = "Select minValue, maxValue, first_value, last_value, optionValue, value, startValue, " +
                "max(createdDateTimeUTC),strftime('%Y-%m-%d', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') " +
                " as date,strftime('%d', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') " +
                " as title from pt_health_monitoring WHERE patient_id = ? AND  itemName = ? and date BETWEEN" +
                " (strftime('%Y-%m-%d', 'now', 'start of month', 'localtime')) and (strftime('%Y-%m-%d', 'now','+1 month', 'start of month', '-1 day', 'localtime')) GROUP By date ORDER by updatedDateTimeUTC";
        String[] queryArgs = new String[]{patientId, itemName};

        if ((itemName.equalsIgnoreCase("Nutrition") || itemName.equalsIgnoreCase("Diet"))) {
            // The month filter uses whole seconds (maximum/1000) and UTC dates, and the query sums
            // calories per meal type over the whole month.
            query = " SELECT (ptm.created_date_utc) as maximum, sum(ptm.portion_kcal) as first_value, ptm.meal_type as title from patient_taken_meal as ptm WHERE ptm.favourite_status = 0 and ptm.status = 'active'" +
                    " and strftime('%Y-%m-%d', (maximum)/1000, 'unixepoch', 'localtime') BETWEEN (strftime('%Y-%m-%d', 'now', 'start of month')) " +
                    "and (strftime('%Y-%m-%d', 'now', '+1 month', 'start of month', '-1 day')) and ptm.created_date_utc<="
                    + System.currentTimeMillis() + " AND ptm.patient_id = ? GROUP by ptm.meal_type";
            queryArgs = new String[]{patientId};
        } else if (itemName.equalsIgnoreCase("Physical Activity")) {
            // This variant computes date and title in UTC rather than local time and casts the day
            // to INTEGER, so the 5th is titled "5".
            query = "Select  sum(first_value) as first_value, last_value, optionValue, value, max(createdDateTimeUTC), " +
                    "strftime('%Y-%m-%d', (createdDateTimeUTC)/1000.0, 'unixepoch')  as date, CAST(" +
                    "strftime('%d', (createdDateTimeUTC)/1000.0, 'unixepoch') as INTEGER) " +
                    " as title from pt_health_monitoring WHERE patient_id = ? AND  itemName = 'Physical Activity' and date BETWEEN" +
                    " (strftime('%Y-%m-%d', 'now', 'start of month')) and (strftime('%Y-%m-%d', 'now', '+1 month', 'start of month', '-1 day')) AND questionId < 10  GROUP By date ORDER by updatedDateTimeUTC";
            queryArgs = new String[]{patientId};
        }
        ArrayList<DataEntry> chartDataValues = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        // This is the number of days in the current month, for example 30 in April, and it bounds
        // both the padding check and the loop. dateMin is the first day of the month.
        int dateMax = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int dateMin = c.getActualMinimum(Calendar.DAY_OF_MONTH);
        // The "dd" format yields two-digit days such as "05", the same form as the SQL '%d' title.
        SimpleDateFormat dF = new SimpleDateFormat("dd");

        ArrayList<String> dayList = new ArrayList<>();

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery(query, queryArgs);
        if (cursor != null && cursor.getCount() > 0) {
            List<String> columnsList = Arrays.asList(cursor.getColumnNames());
            cursor.moveToFirst();
            do {
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String val;
                String val1 = "";
                if (!TextUtils.isEmpty(itemName)
                        && itemName.equalsIgnoreCase("Weight") && CommanStoredPreferences.getSentenceStringPref(context, "Weight") != null && CommanStoredPreferences.getSentenceStringPref(context, "Weight").equalsIgnoreCase("lbs")) {
                    val = cursor.getString(cursor.getColumnIndex("startValue"));
                } else {
                    val = cursor.getString(cursor.getColumnIndex("first_value"));
                }

                if (columnsList.contains("last_value")) {
                    val1 = cursor.getString(cursor.getColumnIndex("last_value"));
                }
                DataEntry dataEntry = getDataFromCursor(title, val, val1, itemName);
                chartDataValues.add(dataEntry);
            } while (cursor.moveToNext());
        }
        if (itemName.equalsIgnoreCase("Nutrition") || itemName.equalsIgnoreCase("Diet")) {
            // fixed meal slots, filled with the totals found per meal type
            ArrayList<DataEntry> dataEntries = new ArrayList<>();
            dataEntries.add(getDataFromCursor("Breakfast", null, null, itemName));
            dataEntries.add(getDataFromCursor("Lunch", null, null, itemName));
            dataEntries.add(getDataFromCursor("Snacks", null, null, itemName));
            dataEntries.add(getDataFromCursor("Dinner", null, null, itemName));
            dataEntries.add(getDataFromCursor("Beverages", null, null, itemName));
            dataEntries.add(getDataFromCursor("Fruits & Dessert", null, null, itemName));
            if (chartDataValues.size() > 0) {
                for (int i = 0; i < chartDataValues.size(); i++) {
                    String xAxis = chartDataValues.get(i).getxAxis();
                    String finalXAxis = xAxis.substring(0, 1).toUpperCase() + xAxis.substring(1);
                    if (dataEntries.stream().anyMatch(dataEntry -> dataEntry.getxAxis().equalsIgnoreCase(finalXAxis))) {
                        int index = dataEntries.stream().map(dataEntry -> dataEntry.getxAxis()).collect(Collectors.toList()).indexOf(finalXAxis);
                        // The slot index is checked against the slot count, and i against the row
                        // count, before the total is copied.
                        if (dataEntries.size() > index) {
                            if (chartDataValues.size() > 0) {
                                if (chartDataValues.size() > i) {
                                    dataEntries.get(index).setyAxisValue1(chartDataValues.get(i).getyAxisValue1());
                                }
                            }
                        }
                    }
                }
            }
            return dataEntries;
        }
        // add empty entries for the days of the current month without readings
        c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH));
        // The calendar has just been moved to the first day of the month, so each loop pass
        // formats the day it stands on and then steps forward one day. Padding runs only when
        // fewer dates than days in the month came back.
        if (chartDataValues.size() < dateMax) {
            for (int i = dateMin; i <= dateMax; i++) {
                // On the third pass the calendar is on the 3rd, so finalDay is "03".
                String finalDay = dF.format(c.getTime());
                if (!chartDataValues.stream().anyMatch(dataEntry -> dataEntry.getxAxis().equalsIgnoreCase(finalDay))) {
                    DataEntry dataEntry = getDataFromCursor(finalDay, null, null, itemName);
                    // Day i goes to index i - 1, so the 1st sits at index 0. The list is in day
                    // order when the dates already present arrived in ascending order.
                    chartDataValues.add(i - 1, dataEntry);
                }
                // The calendar advances even when the day already had an entry, which keeps
                // finalDay in step with i.
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return chartDataValues;

    }

    /*
     * Builds chart series and summary figures for a patient's self-monitoring items from the SQLite
     * tables pt_health_monitoring and patient_taken_meal. getDataForSymptomsChart picks an hour,
     * weekday, day-of-month or month query by a one-letter type. Each query reduces rows to one value
     * per slot, decodes the stored option JSON with Gson and wraps each point through
     * getDataFromCursor. Each method then pads the series with empty points so every slot in the
     * period has an entry. calculateAvg packs averages and an age in days into one string, and
     * isPtMonitorResponseRowExist reports a row id for the patient.
     */

    /**
     * Day chart with one point per local hour of a single day, the local date of the newest row
     * for the item. Grouping by hour with max(updatedDateTimeUTC) makes SQLite take optionValue
     * from the newest row in each hour, so a later entry in the same hour replaces an earlier one.
     * Titles are two-digit hours such as "07".
     */
    ArrayList<DataEntry> getChartForSymptomsDays(String itemName, String patientId) {
        // The inner select finds that newest date over the patient's rows for the item. Rows with
        // a null optionValue are dropped before grouping.
        String query = "Select  optionValue, strftime('%H', (updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime') as title, max(updatedDateTimeUTC) from pt_health_monitoring where patient_id = ?" +
                "  AND itemName = ? and strftime('%Y-%m-%d', (updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime') = " +
                "(Select  strftime('%Y-%m-%d', max(updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime') from pt_health_monitoring  where itemName = ? and patient_id = ?) and optionValue is not NULL  group by title";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<DataEntry> listDataEntry = new ArrayList<>();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(patientId), String.valueOf(itemName), String.valueOf(itemName), String.valueOf(patientId)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String optionValue = cursor.getString(cursor.getColumnIndex("optionValue"));
                JsonParser jsonParser = new JsonParser();
                // optionValue holds a JSON array of options. The first option's id becomes the y
                // value, and a non-numeric id makes Float.parseFloat throw NumberFormatException.
                JsonArray jsonArray= jsonParser.parse(optionValue).getAsJsonArray();
                Type listType = new TypeToken< ArrayList< CategoryItemName.OptionValue> >() {}.getType();
                ArrayList< CategoryItemName.OptionValue> zoneObject = gson.fromJson(jsonArray,listType);
                // A row whose array decodes to null or to an empty list adds no point, so its hour
                // is later padded like an hour with no data.
                if (zoneObject != null && zoneObject.size()>0) {
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String value = zoneObject.get(0).getId();
                    DataEntry dataEntryObj = getDataFromCursor(title, value, null, itemName);
                    // An id that parses to zero, such as "0", flags the point through
                    // setValNone(true) instead of leaving it as a plain value.
                    if(Float.parseFloat(value)==0){
                        dataEntryObj.setValNone(true);
                    }
                    listDataEntry.add(dataEntryObj);
                }
            } while (cursor.moveToNext());
        }
        // Fill in the hours of the day that have no entry
        if(listDataEntry.size()<24) {
            // Hours are padded to two digits so they match the strftime('%H') titles. Inserting at
            // index i keeps hour order only if the read points are already in ascending hour
            // order. With points for "05" and "09", indices 0 to 4 get "00" to "04" ahead of "05",
            // then "06" to "08" fill indices 6 to 8.
            for (int i = 0; i < 24; i++) {
                String hour=String.valueOf(i);
                if(hour.length()==1)
                    hour="0"+hour;
                final String finalHour = hour;
                // The lambda needs an effectively final copy of hour, hence finalHour.
                boolean isPresent = listDataEntry.stream().anyMatch(p -> p.getxAxis().equalsIgnoreCase(finalHour));
                if (!isPresent) {
                    listDataEntry.add(i, getDataFromCursor(finalHour, null, null, itemName));
                }
            }
        }
        return listDataEntry;
    }
    /**
     * Week chart with one point per local calendar date, from the start of the day seven days back
     * through today. The newest entry of each date is kept through max(updatedDateTimeUTC). Titles
     * are three-letter English weekday names built by the CASE on strftime('%w').
     */
    ArrayList<DataEntry> getChartForSymptomsWeek(String itemName, String patientId) {
        // datetime('now', '-7 day', 'start of day') has no 'localtime' modifier, so the lower
        // bound is the start of that day in UTC, while row dates are converted to local time.
        String query = "Select optionValue, " +
                "max(updatedDateTimeUTC) as dated," +
                "(SELECT case cast (strftime('%w', " +
                "(updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime') as integer)when 0 then 'Sun' when 1 " +
                "then 'Mon' when 2 then 'Tue' when 3 then 'Wed' when 4 then 'Thu' when 5 then 'Fri' else 'Sat' end) " +
                "as title," +
                "strftime('%d-%m-%Y', (updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime')  as date from pt_health_monitoring WHERE patient_id = ? " +
                "AND " +
                " itemName =  ? and " +
                "julianday(strftime('%Y-%m-%d', (updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime')) >= julianday(datetime( 'now', '-7 day', 'start of day')) GROUP By date ORDER by updatedDateTimeUTC";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<DataEntry> listDataEntry = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        // getShortWeekdays returns names indexed by Calendar.SUNDAY to SATURDAY (1 to 7), with an
        // empty entry at index 0 that the next steps remove. The names follow the default locale.
        String[] days = DateFormatSymbols.getInstance().getShortWeekdays();
        int today = c.get(Calendar.DAY_OF_WEEK);
        ArrayList<String> wodDays = new ArrayList<>(Arrays.asList(days));
        wodDays.remove(0);
        // Rotate so that the week ends with today
        Collections.rotate(wodDays, -1 * today);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(patientId), String.valueOf(itemName)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String optionValue = cursor.getString(cursor.getColumnIndex("optionValue"));
                JsonParser jsonParser = new JsonParser();
                JsonArray jsonArray= jsonParser.parse(optionValue).getAsJsonArray();
                Type listType = new TypeToken< ArrayList< CategoryItemName.OptionValue> >() {}.getType();
                ArrayList<CategoryItemName.OptionValue> zoneObject = gson.fromJson(jsonArray,listType);
                // There is no empty-list check here, so each row's optionValue must hold at least
                // one option.
                String value = zoneObject.get(0).getId();
                DataEntry dataEntryObj = getDataFromCursor(title, value, null, itemName);
                if(Float.parseFloat(value)==0){
                    dataEntryObj.setValNone(true);
                }
                listDataEntry.add(dataEntryObj);
            } while (cursor.moveToNext());
        }
        // Missing weekdays are inserted at their index in the rotated list. Matching compares
        // locale names case-insensitively against the English SQL titles, so a day counts as
        // present only when those names agree.
        if (listDataEntry.size() < 7) {
            for (int i = 0; i < wodDays.size(); i++) {
                final String day = wodDays.get(i);
                boolean isPresent = listDataEntry.stream().anyMatch(p -> p.getxAxis().toString().equalsIgnoreCase(day));
                if (!isPresent) {
                    listDataEntry.add(i, getDataFromCursor(day, null, null, itemName));
                }
            }
        }
        return listDataEntry;
    }
    /**
     * Month chart with one point per local date in the current calendar month, keeping the newest
     * row of each date. Titles are two-digit days such as "09".
     */
    ArrayList<DataEntry> getChartForSymptomsMonth(String itemName, String patientId) {
        String query = "Select minValue, maxValue, first_value, last_value, optionValue, value, max(updatedDateTimeUTC)," +
                "strftime('%Y-%m-%d', (updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime')  as date," +
                "strftime('%d', (updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime')  as title from pt_health_monitoring WHERE patient_id = ? AND " +
                " itemName = ? and date BETWEEN (strftime('%Y-%m-%d', 'now', 'start of month', 'localtime')) and " +
                "(strftime('%Y-%m-%d', 'now','+1 month', 'start of month', '-1 day', 'localtime')) GROUP By date ORDER by updatedDateTimeUTC";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<DataEntry> listDataEntry = new ArrayList<>();
        Calendar mCal = Calendar.getInstance();
        // This holds the number of days in the current month, e.g. 30 in April, which is the
        // expected number of points.
        int currentDayInMonth = mCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(patientId), String.valueOf(itemName)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String optionValue = cursor.getString(cursor.getColumnIndex("optionValue"));
                JsonParser jsonParser = new JsonParser();
                JsonArray jsonArray= jsonParser.parse(optionValue).getAsJsonArray();
                Type listType = new TypeToken< ArrayList< CategoryItemName.OptionValue> >() {}.getType();
                ArrayList<CategoryItemName.OptionValue> zoneObject = gson.fromJson(jsonArray,listType);
                String value = zoneObject.get(0).getId();
                DataEntry dataEntryObj = getDataFromCursor(title, value, null, itemName);
                if(Float.parseFloat(value)==0){
                    dataEntryObj.setValNone(true);
                }
                listDataEntry.add(dataEntryObj);
            } while (cursor.moveToNext());
        }
        SimpleDateFormat inDate = new SimpleDateFormat("dd");
        // The calendar moves to day 1 so the loop formats "01", "02" and so on up to the last day.
        // SimpleDateFormat("dd") gives the same zero padding as strftime('%d').
        mCal.set(Calendar.DATE, mCal.getActualMinimum(Calendar.DATE));
        if (listDataEntry.size() < currentDayInMonth) {
            for (int i = 1; i <= currentDayInMonth; i++) {
                String xAxix = inDate.format(mCal.getTime());
                boolean isPresent = listDataEntry.stream().anyMatch(p -> p.getxAxis().equalsIgnoreCase(xAxix));
                if (!isPresent) {
                    // Index i-1 is day i's slot. With points for "03" and "10" in a 30-day month,
                    // "01" and "02" go in front of "03", and later missing days fill the gaps in
                    // order.
                    listDataEntry.add(i - 1, getDataFromCursor(xAxix, null, null, itemName));
                }
                // The calendar advances on every pass, whether or not the day was found, so xAxix
                // stays in step with i.
                mCal.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return listDataEntry;
    }
    /**
     * Year chart. The inner query averages first_value and last_value per UTC date. The outer
     * query groups those days by month and names each month from the local month of its newest
     * row, "Jan" to "Dec". The point's value is the first option id in optionValue from one row of
     * that month.
     */
    ArrayList<DataEntry> getChartForSymptomsYear(String itemName, String patientId) {
        String query = "Select maxtime, minValue, maxValue, optionValue, avg(averageperday) as first_value, avg(averageperday1) as last_value, CAST(avg(averageperday) as TEXT) || " +
                "coalesce('/' || CAST(avg(averageperday1) as Text), '') as value, " +
                "(SELECT case cast (strftime('%m', (maxtime)/1000.0, 'unixepoch', 'localtime') as integer) when 1 then 'Jan' when 2 then " +
                "'Feb' when 3 then 'Mar' when 4 then 'Apr' when 5 then 'May' when 6 then  'Jun' when 7 then " +
                "'Jul' when 8 then 'Aug' when 9 then 'Sep' when 10 then 'Oct' when 11 then 'Nov' " +
                "else 'Dec' end) as title " +
                "from (Select avg(first_value) as averageperday, avg(last_value) as averageperday1, " +
                "minValue, maxValue, optionValue, max(updatedDateTimeUTC) as maxtime," +
                "strftime('%m', (max(updatedDateTimeUTC))/1000.0, 'unixepoch') as month, " +
                "strftime('%d-%m-%Y', (updatedDateTimeUTC)/1000.0, 'unixepoch')  as date from pt_health_monitoring " +
                "WHERE  patient_id = ? AND itemName = ? and  " +
                "strftime('%Y', 'now', 'localtime') = strftime('%Y', (updatedDateTimeUTC)/1000.0, 'unixepoch') " +
                "GROUP By date ORDER by month) GROUP by month ";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        DateFormat outDate = new SimpleDateFormat("HH:mm");
        // Month names come from the default locale in calendar order, which gives each month's
        // slot index for the padding loop.
        String months[] = new DateFormatSymbols().getShortMonths();
        ArrayList<String> shortMonths = new ArrayList<String>(Arrays.asList(months));
        ArrayList<DataEntry> listDataEntry = new ArrayList<>();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(patientId), String.valueOf(itemName)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String optionValue = cursor.getString(cursor.getColumnIndex("optionValue"));
                JsonParser jsonParser = new JsonParser();
                JsonArray jsonArray= jsonParser.parse(optionValue).getAsJsonArray();
                Type listType = new TypeToken< ArrayList< CategoryItemName.OptionValue> >() {}.getType();
                ArrayList< CategoryItemName.OptionValue> zoneObject = gson.fromJson(jsonArray,listType);
                String value = zoneObject.get(0).getId();
                DataEntry dataEntryObj = getDataFromCursor(title, value, null, itemName);
                 if(Float.parseFloat(value)==0){
                    dataEntryObj.setValNone(true);
                }
                listDataEntry.add(dataEntryObj);
            } while (cursor.moveToNext());
        }
        if (listDataEntry.size() < shortMonths.size()) {
            for (int i = 0; i < shortMonths.size(); i++) {
                final String month = shortMonths.get(i);
                boolean isPresent = listDataEntry.stream().anyMatch(p -> p.getxAxis().toString().equalsIgnoreCase(month));
                if (!isPresent) {
                    listDataEntry.add(i, getDataFromCursor(month, null, null, itemName));
                }
            }
        }
        return listDataEntry;
    }
    /**
     * Year data whose query depends on the item name. General items average first_value and
     * last_value per UTC date, then per month, rounded to whole numbers. Titles are month
     * abbreviations built in SQL.
     */
    private ArrayList<DataEntry> getDataForYear(String itemName, String patientId) {
        String query = "Select maxtime, minValue, maxValue, optionValue, round(avg(averageperday), 0) as first_value, round(avg(averageperday1), 0) as last_value, " +
                "CAST(avg(averageperday) as TEXT) || coalesce('/' || CAST(avg(averageperday1) as Text), '') as value, " +
                "(SELECT case cast (strftime('%m', (maxtime)/1000.0, 'unixepoch', 'localtime') as integer) when 1 then 'Jan' when 2 then " +
                "'Feb' when 3 then 'Mar' when 4 then 'Apr' when 5 then 'May' when 6 then  'Jun' when 7 then 'Jul' when " +
                "8 then 'Aug' when 9 then 'Sep' when 10 then 'Oct' when 11 then 'Nov' else 'Dec' end) as title " +
                "from (Select avg(first_value) as averageperday, avg(last_value) as averageperday1, minValue," +
                " maxValue, optionValue, max(updatedDateTimeUTC) as maxtime," +
                "strftime('%m', (max(updatedDateTimeUTC))/1000.0, 'unixepoch') as month, " +
                "strftime('%d-%m-%Y', (updatedDateTimeUTC)/1000.0, 'unixepoch')  as date from pt_health_monitoring WHERE" +
                "  patient_id = ? AND itemName = ? and  " +
                "strftime('%Y', 'now', 'localtime') = strftime('%Y', (updatedDateTimeUTC)/1000.0, 'unixepoch') GROUP By date ORDER by month) " +
                "GROUP by month ";
        String[] queryArgs = new String[]{String.valueOf(patientId), itemName};
        // Nutrition and Diet read patient_taken_meal instead. The query totals portion_kcal per
        // meal_type over this year's active, non-favourite meals whose created_date_utc is not
        // after the moment of the call. That moment is written into the SQL text as milliseconds.
        // Only the patient id is bound, hence the shorter queryArgs.
        if ((itemName.equalsIgnoreCase("Nutrition") || itemName.equalsIgnoreCase("Diet"))) {
            query = "SELECT (ptm.created_date_utc) as maximum, sum(ptm.portion_kcal) as first_value, ptm.meal_type as title from patient_taken_meal " +
                    "as ptm WHERE ptm.favourite_status = 0 " +
                    "and ptm.created_date_utc<=" + System.currentTimeMillis() + " " +
                    "and ptm.status = 'active' " +
                    "and strftime('%Y', 'now', 'localtime') = strftime('%Y', (ptm.created_date_utc)/1000.0, 'unixepoch')" +
                    " and ptm.patient_id = ? GROUP " +
                    "by ptm.meal_type";
            queryArgs = new String[]{String.valueOf(patientId)};
        } else if (itemName.equalsIgnoreCase("Physical Activity")) {
            query = "Select maxtime, round(sum(averageperday), 0)  as first_value, last_value," +
                    " (SELECT case cast (strftime('%m', (maxtime)/1000.0, 'unixepoch', 'localtime') as integer) when " +
                    "1 then 'Jan' when 2 then 'Feb' when 3 then 'Mar' when 4 then 'Apr' when 5 then 'May' when 6" +
                    " then 'Jun' when 7 then 'Jul' when 8 then 'Aug' when 9 then 'Sep' when 10 then 'Oct' when 11" +
                    " then 'Nov' else 'Dec' end) as title from (Select sum(first_value) as averageperday, max(updatedDateTimeUTC) as maxtime, " +
                    "strftime('%m', (max(updatedDateTimeUTC))/1000.0, 'unixepoch') as month, strftime('%d-%m-%Y', (updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime') as date, last_value " +
                    "from pt_health_monitoring WHERE patient_id = ? AND " +
                    "itemName = 'Physical Activity' and strftime('%Y', 'now', 'localtime') = strftime('%Y', (updatedDateTimeUTC)/1000.0, 'unixepoch')" +
                    " AND questionId < 10 " +
                    "GROUP By date ORDER by month) " +
                    "GROUP by month";
            queryArgs = new String[]{String.valueOf(patientId)};
        }
        String months[] = new DateFormatSymbols().getShortMonths();
        ArrayList<String> shortMonths = new ArrayList<String>(Arrays.asList(months));
        ArrayList<DataEntry> listDataEntry = new ArrayList<>();
        SQLiteDatabase dbLite = dbHelper.getReadableDatabase();
        Cursor cursor = dbLite.rawQuery(query, queryArgs);
        if (cursor != null && cursor.getCount() > 0) {
            // The column list decides whether last_value exists. The meal query has no such
            // column, so "" is passed for it.
            List<String> columnsParam = Arrays.asList(cursor.getColumnNames());
            cursor.moveToFirst();
            do {
                // Each row's title and first_value, plus last_value when present, go to
                // getDataFromCursor as strings.
                DataEntry dataEntryObj = getDataFromCursor(cursor.getString(cursor.getColumnIndex("title")), cursor.getString(cursor.getColumnIndex("first_value")), columnsParam.contains("last_value") ? cursor.getString(cursor.getColumnIndex("last_value")) : "", itemName);
                listDataEntry.add(dataEntryObj);
            } while (cursor.moveToNext());
        }
        // Meal totals are laid over six fixed slots in display order instead of being padded by
        // month.
        if (itemName.equalsIgnoreCase("Nutrition") || itemName.equalsIgnoreCase("Diet")) {
            ArrayList<DataEntry> listDataEntry1 = new ArrayList<>();
            listDataEntry1.add(getDataFromCursor("Breakfast", null, null, itemName));
            listDataEntry1.add(getDataFromCursor("Lunch", null, null, itemName));
            listDataEntry1.add(getDataFromCursor("Snacks", null, null, itemName));
            listDataEntry1.add(getDataFromCursor("Dinner", null, null, itemName));
            listDataEntry1.add(getDataFromCursor("Beverages", null, null, itemName));
            listDataEntry1.add(getDataFromCursor("Fruits & Dessert", null, null, itemName));
            if (listDataEntry.size() > 0) {
                for (int i = 0; i < listDataEntry.size(); i++) {
                    String xaxis = listDataEntry.get(i).getxAxis();
                    // The first letter of meal_type is upper-cased because indexOf matches
                    // exactly, so "lunch" finds the "Lunch" slot. A type outside the six slots is
                    // left out.
                    final String capitalizedXAxis = xaxis.substring(0, 1).toUpperCase() + xaxis.substring(1);
                    boolean isPresent = listDataEntry1.stream().anyMatch(p -> p.getxAxis().equalsIgnoreCase(capitalizedXAxis));
                    if (isPresent) {
                        List<String> xAxisList = listDataEntry1.stream().map(p -> p.getxAxis()).collect(Collectors.toList());
                        int index = xAxisList.indexOf(capitalizedXAxis);
                        // Only yAxisValue1 is copied into the fixed slot.
                        listDataEntry1.get(index).setyAxisValue1(listDataEntry.get(i).getyAxisValue1());
                    }
                }
            }
            listDataEntry = listDataEntry1;
        }
        else {
            // Other items are padded per month in the same way as getChartForSymptomsYear.
            if (listDataEntry.size() < shortMonths.size()) {
                for (int i = 0; i < shortMonths.size(); i++) {
                    final String month = shortMonths.get(i);
                    boolean isPresent = listDataEntry.stream().anyMatch(p -> p.getxAxis().toString().equalsIgnoreCase(month));
                    if (!isPresent) {
                        listDataEntry.add(i, getDataFromCursor(month, null, null, itemName));
                    }
                }
            }
        }
        return listDataEntry;
    }

    @Override
    public ArrayList<DataEntry> getDataForSymptomsChart(String itemName, String patientId, String type) {
        ArrayList<DataEntry> listDataEntry = new ArrayList<>();
        switch (type) {
            case "D":
                listDataEntry = getChartForSymptomsDays(itemName, patientId);
                break;
            case "W":
                listDataEntry = getChartForSymptomsWeek(itemName, patientId);
                break;
            case "M":
                listDataEntry = getChartForSymptomsMonth(itemName, patientId);
                break;
            case "Y":
                listDataEntry = getChartForSymptomsYear(itemName, patientId);
                break;

        }
        return listDataEntry;
    }
    @Override
    public String calculateAvgData(String itemName, String patientId) {
        return calculateAvg(itemName, patientId);
    }
    /**
     * With no GROUP BY, the inner aggregate collapses this patient's rows for the item that have a
     * value into one row. That row holds the mean of first_value, the mean of last_value, and
     * days, the whole days between now and the local date of one of those rows. The outer select
     * casts both means to integers.
     */
    private String calculateAvg(String itemName, String patientId) {
        String query = "SELECT cast(avg(first) as Integer) as first, cast(avg(last) as Integer) as last, days from (SELECT avg(first_value) as first, avg(last_value) as last, " +
                " cast(julianday('now') - julianday(strftime('%Y-%m-%d', updatedDateTimeUTC/1000.0, 'unixepoch', 'localtime')) as Integer) as days" +
                " from pt_health_monitoring where patient_id = ? AND" +
                " itemName = ?" +
                " AND value is NOT NULL ORDER by updatedDateTimeUTC DESC)";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(patientId), String.valueOf(itemName)});
        String avgValue = "";
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String first = cursor.getString(cursor.getColumnIndex("first"));
            String last = cursor.getString(cursor.getColumnIndex("last"));
            String days = cursor.getString(cursor.getColumnIndex("days"));
            // A zero or missing day count becomes 1, so the day part of the result is never 0 or
            // empty.
            if (TextUtils.isEmpty(days) || days.equalsIgnoreCase("0")) {
                days = "1";
            }
            // For example, first 120, last 80 and days 3 give "120/80#3". With an empty last the
            // result is "120#3".
            avgValue = first;
            if (!TextUtils.isEmpty(last)) {
                avgValue = avgValue + "/" + last;
            }
            avgValue = avgValue + "#" + days;
        }
        return avgValue;
    }

    @Override
    public int isHealthRadar(int patientId) {
        return isPtMonitorResponseRowExist(patientId);
    }
    @Override
    public String[] upDateTime(int patientId) {
        String[] value = upDateTimeUTC(patientId);
        return value;
    }
    /**
     * The int patient id is placed directly in the SQL text. Only the first row the cursor returns
     * is read, so any of the patient's row ids may come back. A non-positive id is reported as 0,
     * as is having no rows.
     */
    private int isPtMonitorResponseRowExist(int patientId) {
        String rowId = "SELECT id FROM pt_health_monitoring WHERE patient_id=" + patientId;
        int id = 0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery(rowId, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = (cursor.getInt(cursor.getColumnIndex("id")) > 0) ? cursor.getInt(cursor.getColumnIndex("id")) : 0;
        }
        return id;
    }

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
        String columns[] = new String[]{"id", "complaintId", "categoryName", "questionId", "itemName", "optionValue", "itemRegionalName", "subitems", "age", "gender", "uiControl", "inputType", "minValue", "maxValue", "unit", "frequency", "questionId", "nextQuestion", "displayChart", "monthCalendar", "dateCalender", "displayBlockPattern", "displayBlockPatternType", "range", "remark", "xmlLocation", "cardSavingFlag"};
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
                entityStore.setCardSavingFlag(cursor.getInt(cursor.getColumnIndex("cardSavingFlag")));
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
            // local date of the patient's most recent entry of the item.
            if (monitoringEntity.getXmlLocation().equalsIgnoreCase("Symptoms") && monitoringEntity.isDisplayChart()) {
                String query1 = "Select  optionValue, strftime('%H', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') as title, updatedDateTimeUTC from pt_health_monitoring where patient_id = " + patientId + "" + "  AND itemName = ? and strftime('%Y-%m-%d', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') = (Select  strftime('%Y-%m-%d', max(createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime') " + "from pt_health_monitoring  where itemName = ? and patient_id = ?) and optionValue is not NULL";
                Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query1, new String[]{monitoringEntity.getItemName(), monitoringEntity.getItemName(), patientId});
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

    /*
     * Reads one patient's self-monitoring records from the local SQLite database through dbHelper and
     * shapes them for dashboard screens: monthly chart series for an investigation item, one day's
     * physical-activity rows, a symptom compliance percentage, the days that have entries, and the
     * profile-builder questions still to ask. Every query filters by the patientId field, which is
     * written into the SQL text, while item names are passed as bound arguments. JSON kept in columns
     * such as subitems, optionValue, range and itemRegionalName is decoded with the shared gson
     * instance into CategoryItemName lists or Gson trees. Each interface method only delegates to a
     * private worker that builds a new result on every call. dbHelper and gson must be set before any
     * of these methods runs, since every path dereferences them.
     */

  @Override
  public HashMap<String, ArrayList<DataEntry>> getInvestigationData(String itemName) {
    return getInvestigation(itemName);
  }

  private HashMap<String, ArrayList<DataEntry>> getInvestigation(String itemName) {
    // The inner query groups the item's rows by UTC calendar day, so each day keeps its latest
    // createdDateTimeUTC as maxtime; in SQLite, bare columns such as subitems come from that max
    // row. The outer query then collapses days into one row per month number, at most 12 rows, and
    // titles each with an English short month name taken from maxtime in local time. Because only
    // the month number is grouped, the same month from different years falls into one row; two
    // reading days in March, for example, give a single 'Mar' row.
    String INVESTIGATION_DEATILS = "Select maxtime, subitems, (SELECT case " +
        "cast (strftime('%m', (maxtime)/1000.0, 'unixepoch', 'localtime') as integer) " +
        "when 1 then 'Jan' " +
        "when 2 then 'Feb' " +
        "when 3 then 'Mar' " +
        "when 4 then 'Apr' " +
        "when 5 then 'May' " +
        "when 6 then 'Jun' " +
        "when 7 then 'Jul' " +
        "when 8 then 'Aug' " +
        "when 9 then 'Sep' " +
        "when 10 then 'Oct' " +
        "when 11 then 'Nov' " +
        "else 'Dec' end) as " +
        "title from (Select max(createdDateTimeUTC) as maxtime, strftime('%m', " +
        "(max(createdDateTimeUTC))/1000.0, 'unixepoch') as month, strftime('%d-%m-%Y', " +
        "(createdDateTimeUTC)/1000.0, 'unixepoch') as date, subitems from " +
        "pt_health_monitoring WHERE patient_id = " + patientId + " " +
        "AND itemName = ? GROUP By date " +
        "ORDER by month) GROUP by month LIMIT 12";
    ArrayList<MonitoringEntity> investigationList = new ArrayList<>();
    SQLiteDatabase database = dbHelper.getReadableDatabase();
    // String.valueOf turns a null itemName into the text "null", so the bind never receives null.
    Cursor dbCursor = database.rawQuery(INVESTIGATION_DEATILS, new String[]{String.valueOf(itemName)});
    // A null or empty cursor leaves investigationList empty, and the method then returns an empty
    // map.
    if (dbCursor != null && dbCursor.getCount() > 0) {
      dbCursor.moveToFirst();
      do {
        String subitemString = dbCursor.getString(dbCursor.getColumnIndex("subitems"));
        String month = dbCursor.getString(dbCursor.getColumnIndex("title"));
        // subitems holds a JSON array of readings for that month, one per sub-item, each with
        // value, unit and reference range.
        ArrayList<CategoryItemName> subItems = gson.fromJson(subitemString, typeCategoryItemName);
        MonitoringEntity entity = new MonitoringEntity();
        entity.setMonthName(month);
        entity.setCategoryItemNames(subItems);
        investigationList.add(entity);
      } while (dbCursor.moveToNext());
    }

    // Insertion order is kept, so series appear in the order their sub-item names were first met,
    // month by month.
    HashMap<String, ArrayList<DataEntry>> series = new LinkedHashMap<>();
    if (investigationList.size() > 0) {
      for (MonitoringEntity monitoringEntity : investigationList) {
        for (CategoryItemName subitem : monitoringEntity.getCategoryItemNames()) {
          ArrayList<DataEntry> seriesData;
          // Appends this month's reading to the existing list for the sub-item, or starts a new
          // list; the put below is what registers a new list.
          if (series.containsKey(subitem.getItemName())) {
            seriesData = series.get(subitem.getItemName());
          } else {
            seriesData = new ArrayList<>();
          }
          seriesData.add(new DataEntry(monitoringEntity.getMonthName(), subitem.getValue(), null,
              subitem.getUnit(), subitem.getMinValue(), subitem.getMaxValue()));
          series.put(subitem.getItemName(), seriesData);
        }
      }
    }
    // Short month names of the default locale, in calendar order, form the x-axis that missing
    // months are filled against.
    String[] months = new DateFormatSymbols().getShortMonths();
    List<String> list = new ArrayList<String>(Arrays.asList(months));
    if (series.size() > 0) {
      // Loops over a snapshot of the keys while the map is written back inside the loop.
      for (String key : series.keySet().stream().collect(Collectors.toList())) {
        ArrayList<DataEntry> entries = series.get(key);
        // Every list holds at least one entry, so get() always has a value. Filler entries reuse
        // the smallest min and largest max of the series, compared as strings.
        String minRefRange = entries.stream().min(Comparator.comparing(DataEntry::getMin)).get().getMin();
        String maxRefRange = entries.stream().max(Comparator.comparing(DataEntry::getMax)).get().getMax();
        // months without a reading get a zero entry at their position
        for (int j = 0; j < list.size(); j++) {
          String month = list.get(j);
          // Matching is case-insensitive on the x-axis label. Inserting at j keeps calendar order
          // when existing entries are already month-ordered: [Mar, May] becomes [Jan, Mar, May],
          // then [Jan, Feb, Mar, May], Mar is skipped, and Apr goes in at index 3.
          if (!entries
              .stream()
              .anyMatch(
                  e ->
                      e.getxAxis()
                          .toString()
                          .equalsIgnoreCase(month))) {
            // The unit is copied from the first entry, which after the first insertion is itself a
            // filler carrying the same unit.
            entries.add(j, new DataEntry(
                month, "0", null, entries.get(0).getUnit(), minRefRange, maxRefRange));
          }
        }
        // The map already holds this list, so the put only replaces it with itself.
        series.put(key, entries);
      }
    }
    return series;
  }

  @Override
  public ArrayList<WorkOutEntities> getWorkOutActivityData(long createdDate) {
    return getActivityData(createdDate);
  }

  private ArrayList<WorkOutEntities> getActivityData(long createdDate) {
    // Selects 'Physical Activity' rows whose local calendar day matches that of createdDate, given
    // in milliseconds and cut to whole seconds by integer division. Rows come newest update first.
    String WORKOUT_DATA = "SELECT categoryName, unit, value, remainingValue, target_value," +
        " createdDateTimeUTC from pt_health_monitoring WHERE " +
        "itemName = 'Physical Activity' and patient_id = " + patientId + " and " +
        "strftime('%Y-%m-%d', createdDateTimeUTC/1000, 'unixepoch', 'localtime') = " +
        "strftime('%Y-%m-%d', " + createdDate + "/1000, 'unixepoch', 'localtime')" +
        " ORDER by updatedDateTimeUTC DESC";
    ArrayList<WorkOutEntities> workOuts = new ArrayList<>();
    SQLiteDatabase database = dbHelper.getReadableDatabase();
    // Everything is already written into the SQL text, so there are no bind arguments.
    Cursor dbCursor = database.rawQuery(WORKOUT_DATA, null);
    if (dbCursor != null && dbCursor.getCount() > 0) {
      dbCursor.moveToFirst();
      do {
        WorkOutEntities workoutEntity = new WorkOutEntities();
        workoutEntity.setExcercise_name(dbCursor.getString(dbCursor.getColumnIndex("categoryName")));
        workoutEntity.setWorkOutTime(dbCursor.getInt(dbCursor.getColumnIndex("value")));
        // The remainingValue column is stored as the workout category, and target_value as METs,
        // on the entity.
        workoutEntity.setWorkout_category(dbCursor.getString(dbCursor.getColumnIndex
            ("remainingValue")));
        workoutEntity.setMets(dbCursor.getString(dbCursor.getColumnIndex("target_value")));
        workoutEntity.setCreatedDateTimeUTC(dbCursor.getLong(dbCursor.getColumnIndex("createdDateTimeUTC")));
        workOuts.add(workoutEntity);
      } while (dbCursor.moveToNext());
    }
    return workOuts;
  }

  /**
   * Formats a millisecond timestamp as a 12-hour clock time with AM/PM, in the default time zone
   * and locale.
   */
  private String getTimeFromUTC(long createdDateTimeUTC) {
    String pattern = "hh:mm a";
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
    Date date = new Date(createdDateTimeUTC);
    return simpleDateFormat.format(date);
  }

  @Override
  public String complienceForSymptoms(String symptom) {
    return getComplienceForSymptoms(symptom);
  }

  /**
   * Computes the share of configured sub-symptoms the patient logged on the most recent day they
   * logged this symptom at all.
   */
  private String getComplienceForSymptoms(String symptomName) {
    List<CategoryItemName> symptoms = new ArrayList<>();
    List<CategoryItemName> symtomsOnThisDate = new ArrayList<>();
    List<String> recordedSymptomsOnCurrentDate = new ArrayList<>();
    // The WHERE on phm columns drops unmatched rows, so the left join acts as an inner join. It
    // takes the configured subItems list of one question linked to a recorded row of this item.
    String symptomsQuery = "select drpt.subItems from dr_pt_selfmonitor as drpt left join " +
        "pt_health_monitoring as phm on drpt.questionId = phm.questionId where " +
        "phm.itemName = ? and phm.patient_id = " + patientId + " " +
        "group by phm.itemName limit 1";
    // The scalar subquery finds the local date of the item's latest update, and the outer query
    // returns every row of the item updated on that same local day.
    String recordedSymptomsQuery = " SELECT subItems, (Select strftime('%Y-%m-%d', max" +
        "(updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime') " +
        "from pt_health_monitoring where itemName = ? and " +
        "patient_id = " + patientId + ") as maxTime" +
        " from pt_health_monitoring where itemName = ? and " +
        "patient_id = " + patientId + " and strftime('%Y-%m-%d', (updatedDateTimeUTC)/1000.0, " +
        "'unixepoch', 'localtime')  = maxTime";
    String symptomArg = String.valueOf(symptomName);
    SQLiteDatabase database = dbHelper.getReadableDatabase();
    Cursor dbCursor = database.rawQuery(symptomsQuery, new String[]{symptomArg});
    if (dbCursor != null && dbCursor.getCount() > 0) {
      dbCursor.moveToFirst();
      String subsymptoms = dbCursor.getString(dbCursor.getColumnIndex("subitems"));
      if (subsymptoms != null) {
        // The column must hold a JSON array; any other JSON shape makes getAsJsonArray throw.
        JsonArray symptomsArray = new JsonParser().parse(subsymptoms).getAsJsonArray();
        if (symptomsArray != null && symptomsArray.size() > 0) {
          symptoms = gson.fromJson(symptomsArray, typeCategoryItemName);
        }
      }
    }
    List<String> symptomsName = symptoms.stream().map(symp -> symp.getItemName()).collect(Collectors.toList());

    // The same name fills both placeholders, one for the subquery and one for the outer query.
    Cursor cursor = database.rawQuery(recordedSymptomsQuery, new String[]{symptomArg, symptomArg});
    if (cursor != null && cursor.getCount() > 0) {
      cursor.moveToFirst();
      do {
        String subsymptoms = cursor.getString(cursor.getColumnIndex("subitems"));
        if (subsymptoms != null) {
          JsonArray symptomsArray = new JsonParser().parse(subsymptoms).getAsJsonArray();
          if (symptomsArray != null && symptomsArray.size() > 0) {
            // Sub-symptoms from all rows of that day are merged before names are compared.
            symtomsOnThisDate.addAll(gson.fromJson(symptomsArray, typeCategoryItemName));
          }
        }
      } while (cursor.moveToNext());
    }
    // distinct stops a symptom logged twice that day from being counted twice.
    List<String> symptomsLogged = symtomsOnThisDate.stream().map(symp -> symp.getItemName()).distinct().collect(Collectors.toList());
    List<String> different = new ArrayList<>(symptomsName);
    // Leaves the configured names that were not logged on that day.
    different.removeAll(symptomsLogged);
    // An empty configured list also lands here, so "100%" is returned before any division by zero
    // could happen.
    if (different.size() == 0) {
      return "100%";
    }
    if (different.size() == symptomsName.size()) {
      return "0%";
    } else {
      // Integer division runs before Math.round, so the result is floored: 3 of 4 gives 300/4 =
      // 75, giving "75%", and 2 of 3 gives 200/3 = 66, giving "66%".
      return (Math.round(((symptomsLogged.size() * 100)/symptomsName.size()))) + "%";
    }
  }

  @Override
  public List<PatientEntity> getHealthRadarDataForVisit() {
    return getHealthRadarData();
  }

  private List<PatientEntity> getHealthRadarData() {
    // Gives one row per local calendar day of updatedDateTimeUTC across all complaints except
    // 60000. Each row carries a createdDateTimeUTC taken from that day's group.
    String HEALTH_RADAR_DATA = "SELECT DISTINCT(strftime('%Y-%m-%d', " +
        "updatedDateTimeUTC/1000,  'unixepoch', 'localtime')) as date, createdDateTimeUTC from " +
        "pt_health_monitoring where  patient_id = " + patientId + " AND complaintId != 60000 " +
        "group by date";
    List<PatientEntity> healthRadarList = new ArrayList<>();
    SQLiteDatabase database = dbHelper.getReadableDatabase();
    Cursor dbCursor = database.rawQuery(HEALTH_RADAR_DATA, null);
    if (dbCursor != null && dbCursor.getCount() > 0) {
      // A fresh cursor sits before the first row, so moveToNext lands on the first row just as
      // moveToFirst would.
      dbCursor.moveToNext();
      do {
        PatientEntity healthRadar = new PatientEntity();
        // Each day becomes a visit-style entity whose type and remark are both "HealthRADAR" and
        // whose time is the row's creation timestamp.
        healthRadar.setType("HealthRADAR");
        healthRadar.setRemark("HealthRADAR");
        healthRadar.setDoctorID(1);
        healthRadar.setCreated_on(dbCursor.getLong(dbCursor.getColumnIndex("createdDateTimeUTC")));
        healthRadarList.add(healthRadar);
      } while (dbCursor.moveToNext());
    }
    return healthRadarList;
  }

  @Override
  public ArrayList<CategoryItemName> getProfileBuilderData(int userType, String itemName) {
    return getProfileBuilderDataOfPatient(userType, itemName);
  }

  /**
   * Lists profile-builder questions under complaint 60000, one per item name, ordered by question
   * id. BMI, primary questions and question ids 1 to 3 are left out.
   */
  private ArrayList<CategoryItemName> getProfileBuilderDataOfPatient(int userType, String itemName) {
    // NOT IN is NULL rather than true when questionId is NULL, so the explicit IS NULL test is
    // what keeps questions without an id.
    String PROFILE_BUILDER = "SELECT dr.patientId, dr.doctorId, dr.radarEndDateUtc, dr" +
        ".complaintId, dr" +
        ".categoryName, dr.itemName, dr.cardSavingFlag, dr.xmlLocation, dr.itemRegionalName, dr" +
        ".optionValue, " +
        "dr.minValue, dr.maxValue, dr.uiControl, dr.frequency, dr.mandatory, " +
        "dr.inputType, dr.unit, dr.questionId, dr" +
        ".nextQuestion, " +
        "dr.displayChart, dr.monthCalendar, dr.dateCalender, dr.displayBlockPattern, dr" +
        ".displayBlockPatternType, dr.range, dr.subitems, dr" +
        ".roundOff from dr_pt_selfMonitor dr " +
        "WHERE (dr.questionId NOT in (1, 2, 3) or dr.questionId is NULL) AND dr.complaintId = 60000 AND " +
        "dr.itemName != 'BMI' and dr.primaryQuestion = 0 ";
    // Whether the patient registered through a clinic decides which registration flag a question
    // must have to be shown.
    if (PatientEntity.checkIfPatientIsRegisteredFromClinic(userType,
        dbHelper.getReadableDatabase())) {
      PROFILE_BUILDER = PROFILE_BUILDER + " AND dr.clinicRegistration = 1 ";
    } else {
      // Each filter ends with a space, so the GROUP BY appended next does not run into it.
      PROFILE_BUILDER = PROFILE_BUILDER + " AND dr.selfRegistration = 1 ";
    }
    PROFILE_BUILDER = PROFILE_BUILDER + "GROUP BY dr" +
        ".itemName ORDER BY dr.questionId";
    System.out.println(PROFILE_BUILDER);
    Cursor cursor = dbHelper.getReadableDatabase().rawQuery(PROFILE_BUILDER, null);
    ArrayList<CategoryItemName> profileBuilders = new ArrayList<>();
    if (cursor != null & cursor.getCount() > 0) {
      // Optional columns are read only when the cursor actually returns them, so a missing column
      // never reaches getColumnIndex.
      String columnNames[] = cursor.getColumnNames();
      List<String> columns = new ArrayList<String>(
          Arrays.asList(columnNames));
      cursor.moveToFirst();
      do {
        CategoryItemName profileBuilder = new CategoryItemName();
        profileBuilder.setComplaintId(cursor.getInt(cursor.getColumnIndex("complaintId")));
        profileBuilder.setCategoryName(cursor.getString(cursor.getColumnIndex("categoryName")));
        profileBuilder.setItemName(cursor.getString(cursor.getColumnIndex("itemName")));
        // getInt reads a NULL questionId as 0, giving "0"; the later string read replaces this
        // value.
        profileBuilder.setQuestionId((cursor.getInt(cursor.getColumnIndex("questionId"))) + "");
        if (cursor.getString(cursor.getColumnIndex("optionValue")) != null) {
          // This local Type shadows the field and describes a list of OptionValue.
          Type typeCategoryItemName = new TypeToken<ArrayList<CategoryItemName.OptionValue>>() {
          }.getType();
          ArrayList<CategoryItemName.OptionValue> options = gson.fromJson(cursor.getString(cursor.getColumnIndex("optionValue")), typeCategoryItemName);
          profileBuilder.setOptionValue(options);
        }
        if (cursor.getString(cursor.getColumnIndex("itemRegionalName")) != null) {
          // itemRegionalName must hold a JSON object; any other shape makes getAsJsonObject throw.
          JsonObject regionalName = new JsonParser().parse(cursor.getString(cursor.getColumnIndex("itemRegionalName"))).getAsJsonObject();
          profileBuilder.setItemRegionalName(regionalName);
        }
        if (cursor.getString(cursor.getColumnIndex("subitems")) != null) {
          Type typeCategoryItemName = new TypeToken<ArrayList<CategoryItemName>>() {
          }.getType();
          ArrayList<CategoryItemName> subItems = gson.fromJson(cursor.getString(cursor.getColumnIndex("subitems")), typeCategoryItemName);
          profileBuilder.setSubitems(subItems);
        }
        profileBuilder.setUiControl(cursor.getString(cursor.getColumnIndex("uiControl")));
        profileBuilder.setInputType(cursor.getString(cursor.getColumnIndex("inputType")));
        profileBuilder.setMinValue(cursor.getString(cursor.getColumnIndex("minValue")));
        profileBuilder.setMaxValue(cursor.getString(cursor.getColumnIndex("maxValue")));
        profileBuilder.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
        profileBuilder.setFrequency(cursor.getString(cursor.getColumnIndex("frequency")));
        // Overwrites the earlier questionId, so a NULL id ends as null rather than "0".
        profileBuilder.setQuestionId(cursor.getString(cursor.getColumnIndex("questionId")));
        profileBuilder.setNextQuestion(cursor.getString(cursor.getColumnIndex("nextQuestion")));
        // Flags are stored as integers, and only 1 counts as true; NULL reads as 0 and so as
        // false.
        profileBuilder.setDisplayChart(cursor.getInt(cursor.getColumnIndex("displayChart")) == 1);
        profileBuilder.setMonthCalendar(cursor.getInt(cursor.getColumnIndex("monthCalendar")) == 1);
        profileBuilder.setDateCalender(cursor.getInt(cursor.getColumnIndex("dateCalender")) == 1);
        profileBuilder.setDisplayBlockPattern(cursor.getInt(cursor.getColumnIndex("displayBlockPattern")) == 1);
        profileBuilder.setDisplayBlockPatternType(cursor.getString(cursor.getColumnIndex("displayBlockPatternType")));
        // range is kept as a raw JsonArray, not mapped to objects.
        if (cursor.getString(cursor.getColumnIndex("range")) != null) {
          String array = cursor.getString(cursor.getColumnIndex("range"));
          JsonArray range = new JsonParser().parse(array).getAsJsonArray();
          profileBuilder.setRange(range);
        }
        profileBuilder.setXmlLocation(cursor.getString(cursor.getColumnIndex("xmlLocation")));
        if (columns.contains("mandatory")) {
          profileBuilder.setMandatory(String.valueOf(cursor.getInt(cursor.getColumnIndex("mandatory"))));
        }
        if (columns.contains("roundOff")) {
          profileBuilder.setRoundOff(cursor.getInt(cursor.getColumnIndex("roundOff")) == 1);
        }
        if(columns.contains("cardSavingFlag")){
          profileBuilder.setCardSavingFlag(cursor.getInt(cursor.getColumnIndex("cardSavingFlag")));
        }
        if (columns.contains("groupQuestionId")) {
          profileBuilder.setGroupQuestionId((cursor.getString(cursor.getColumnIndex("groupQuestionId"))));
        }
        profileBuilders.add(profileBuilder);
      } while (cursor.moveToNext());
    }
    return profileBuilders;
  }

  @Override
  public boolean checkProfileBuilderInDb(String watchCategory) {
    // A null category throws here, since a switch on a String dereferences it.
    switch(watchCategory) {
      case "Nutrition":
        return isDataExistForProfileBuilder();
      case "Diet":
        return isDataExistForProfileBuilder();
      // This case matches the literal text "default", not the switch's default branch.
      case "default":
        return isDataExistForProfileBuilderDefault();
      case "Physical Activity":
        return isProceedForActivity();
    }
    // Any other category, like Nutrition and Diet, passes when a 'Target Calorie' record exists.
    return isDataExistForProfileBuilder();
  }

  /**
   * Public shortcut to the check used for the "default" category.
   */
  public boolean checkProfileBuilderDataExist() {
    return isDataExistForProfileBuilderDefault();
  }

  private boolean isDataExistForProfileBuilder() {
    // A count without GROUP BY always returns exactly one row, so the getCount check below only
    // guards against a null cursor.
    String DATA_EXISTS = "Select count(id) as count from pt_health_monitoring where patient_id = " +
        ""+ patientId + " AND itemName = 'Target Calorie'";
    // The third argument is the cancellation signal, here none.
    Cursor cursor = dbHelper.getReadableDatabase().rawQuery(DATA_EXISTS, null, null);
    if (cursor != null && cursor.getCount() > 0) {
      cursor.moveToFirst();
      return (cursor.getInt(0) > 0);
    }
    return false;
  }

  @Override
  public ArrayList<CategoryItemName> getNutritionMandatoryDat() {
    return getNutritionMandatoryDataOfPatient();
  }

  /**
   * Finds Nutrition questions the patient has no recorded value for.
   */
  private ArrayList<CategoryItemName> getNutritionMandatoryDataOfPatient() {
    // The LEFT JOIN plus 'phm.value is null' keeps questions with no matching record for this
    // patient. A matching record whose value is NULL also keeps its question.
    String PROFILE_BUILDER = "SELECT dr.patientId, dr.doctorId, dr.radarEndDateUtc, dr.complaintId, dr.categoryName, " +
        "dr.itemName, dr.xmlLocation, dr.itemRegionalName, " +
        "dr.optionValue, dr.minValue, dr.maxValue, dr.uiControl, dr.frequency, dr.mandatory, dr.inputType, dr.unit, dr.questionId, dr.nextQuestion, " +
        "dr.displayChart, dr.monthCalendar, dr.dateCalender, dr.displayBlockPattern, dr.displayBlockPatternType, dr.range, " +
        "dr.subitems, phm.value, dr.roundOff, dr.cardSavingFlag from dr_pt_selfMonitor dr  " +
        "LEFT JOIN pt_health_monitoring phm ON dr.itemName = phm.itemName AND phm.patient_id = "
        + patientId + " WHERE  dr.complaintId = 60000  AND " +
        "dr.itemName != 'BMI' AND phm.value is null and dr.forData = 'Nutrition' AND " +
        "(dr.questionId not in(1, 2, 3) or dr.questionId is NULL)  GROUP BY dr.itemName" +
        " ORDER BY dr.questionId";
    Cursor cursor = dbHelper.getReadableDatabase().rawQuery(PROFILE_BUILDER, null);
    ArrayList<CategoryItemName> profileBuilders = new ArrayList<>();
    // cardSavingFlag is always in this select list, so it is read without the column check used
    // for the optional columns.
    if (cursor != null & cursor.getCount() > 0) {
      String columnNames[] = cursor.getColumnNames();
      List<String> columns = new ArrayList<String>(
          Arrays.asList(columnNames));
      cursor.moveToFirst();
      do {
        CategoryItemName profileBuilder = new CategoryItemName();
        profileBuilder.setComplaintId(cursor.getInt(cursor.getColumnIndex("complaintId")));
        profileBuilder.setCategoryName(cursor.getString(cursor.getColumnIndex("categoryName")));
        profileBuilder.setItemName(cursor.getString(cursor.getColumnIndex("itemName")));
        profileBuilder.setQuestionId((cursor.getInt(cursor.getColumnIndex("questionId"))) + "");
        if (cursor.getString(cursor.getColumnIndex("optionValue")) != null) {
          Type typeCategoryItemName = new TypeToken<ArrayList<CategoryItemName.OptionValue>>() {
          }.getType();
          ArrayList<CategoryItemName.OptionValue> options = gson.fromJson(cursor.getString(cursor.getColumnIndex("optionValue")), typeCategoryItemName);
          profileBuilder.setOptionValue(options);
        }
        if (cursor.getString(cursor.getColumnIndex("itemRegionalName")) != null) {
          JsonObject regionalName = new JsonParser().parse(cursor.getString(cursor.getColumnIndex("itemRegionalName"))).getAsJsonObject();
          profileBuilder.setItemRegionalName(regionalName);
        }
        if (cursor.getString(cursor.getColumnIndex("subitems")) != null) {
          Type typeCategoryItemName = new TypeToken<ArrayList<CategoryItemName>>() {
          }.getType();
          ArrayList<CategoryItemName> subItems = gson.fromJson(cursor.getString(cursor.getColumnIndex("subitems")), typeCategoryItemName);
          profileBuilder.setSubitems(subItems);
        }
        profileBuilder.setUiControl(cursor.getString(cursor.getColumnIndex("uiControl")));
        profileBuilder.setInputType(cursor.getString(cursor.getColumnIndex("inputType")));
        profileBuilder.setMinValue(cursor.getString(cursor.getColumnIndex("minValue")));
        profileBuilder.setMaxValue(cursor.getString(cursor.getColumnIndex("maxValue")));
        profileBuilder.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
        profileBuilder.setFrequency(cursor.getString(cursor.getColumnIndex("frequency")));
        profileBuilder.setQuestionId(cursor.getString(cursor.getColumnIndex("questionId")));
        profileBuilder.setNextQuestion(cursor.getString(cursor.getColumnIndex("nextQuestion")));
        profileBuilder.setDisplayChart(cursor.getInt(cursor.getColumnIndex("displayChart")) == 1);
        profileBuilder.setMonthCalendar(cursor.getInt(cursor.getColumnIndex("monthCalendar")) == 1);
        profileBuilder.setDateCalender(cursor.getInt(cursor.getColumnIndex("dateCalender")) == 1);
        profileBuilder.setDisplayBlockPattern(cursor.getInt(cursor.getColumnIndex("displayBlockPattern")) == 1);
        profileBuilder.setDisplayBlockPatternType(cursor.getString(cursor.getColumnIndex("displayBlockPatternType")));
        // Copied as the raw integer, unlike the boolean flags above.
        profileBuilder.setCardSavingFlag(cursor.getInt(cursor.getColumnIndex("cardSavingFlag")));
        if (cursor.getString(cursor.getColumnIndex("range")) != null) {
          String array = cursor.getString(cursor.getColumnIndex("range"));
          JsonArray range = new JsonParser().parse(array).getAsJsonArray();
          profileBuilder.setRange(range);
        }
        profileBuilder.setXmlLocation(cursor.getString(cursor.getColumnIndex("xmlLocation")));
        if (columns.contains("mandatory")) {
          profileBuilder.setMandatory(String.valueOf(cursor.getInt(cursor.getColumnIndex("mandatory"))));
        }
        if (columns.contains("roundOff")) {
          profileBuilder.setRoundOff(cursor.getInt(cursor.getColumnIndex("roundOff")) == 1);
        }
        if (columns.contains("groupQuestionId")) {
          profileBuilder.setGroupQuestionId((cursor.getString(cursor.getColumnIndex("groupQuestionId"))));
        }
        profileBuilders.add(profileBuilder);
      } while (cursor.moveToNext());
    }
    return profileBuilders;
  }

  /**
   * Physical Activity may proceed only once at least one 'Weight' record exists for the patient;
   * same count pattern as the Target Calorie check.
   */
  private boolean isProceedForActivity() {
    String DATA_EXISTS = "Select count(id) as count from pt_health_monitoring where patient_id = " +
        ""+ patientId + " AND itemName = 'Weight'";
    Cursor cursor = dbHelper.getReadableDatabase().rawQuery(DATA_EXISTS, null, null);
    if (cursor != null && cursor.getCount() > 0) {
      cursor.moveToFirst();
      return (cursor.getInt(0) > 0);
    }
    return false;
  }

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
        intent.setPackage(context.getPackageName());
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

    /*
     * Answers dashboard questions for the patient app from the local SQLite store through DbHelper:
     * whether self-monitoring items are set up, which health-monitoring readings to show, and the
     * latest baseline values. The existence checks count rows in dr_pt_selfMonitor. The history views
     * first collect minute-resolution update times from pt_health_monitoring and then load one grouped
     * list of readings for each of those minutes. Baseline rows are those with complaintId 60000; they
     * come back as a single record that joins dr_pt_selfMonitor with pt_health_monitoring. Several
     * queries use the patientId field, so it must hold a numeric string before those methods run.
     */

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
        return isNutritionFlagExist();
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
        return isECGFlagExist(p);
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
        return isCovidVaccinationFlagExist(p);
    }

    private boolean isCovidVaccinationFlagExist(int p) {
        boolean isCovidVaccinationExist = false;

        String query = "Select count(id) from dr_pt_selfMonitor where itemName = 'COVID Vaccination' and patientId = "+p;
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);

        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int occurrence = cursor.getInt(0);
            if(occurrence > 0){
                isCovidVaccinationExist = true;
            }
        }

        return isCovidVaccinationExist;
    }

    @Override
    public boolean isBMIExist(int p) {
        return isBMIFlagExist(p);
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
        return isBaselineFlagExist(p);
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
        return isNutritionFlagExist(p);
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
        return isActivityFlagExist(p);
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
        // remains recorded for dr_pt_self_monitoring, the module whose sync fills dr_pt_selfMonitor.
        String query2 = "Delete from sync_date_time_record where module_name =  'dr_pt_self_monitoring'";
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
        if(monitoringEntityList.stream().map(r -> r.getItemName()).collect(Collectors.toList()).indexOf("Weight") >= 0) {
            int indexBmi = monitoringEntityList.stream().map(r -> r.getItemName()).collect(Collectors.toList()).indexOf("BMI");
            if(indexBmi >= 0) {
                // get BMI item
                MonitoringEntity bmiItem = monitoringEntityList.get(indexBmi);
                // remove it from list
                monitoringEntityList.remove(indexBmi);
                // add at next index of between Weight
                monitoringEntityList.add(monitoringEntityList.stream().map(r -> r.getItemName()).collect(Collectors.toList()).indexOf("Weight")+1, bmiItem);
            }
        }

        return monitoringEntityList;
    }

    @Override
    public ArrayList<PatientEntity> getBaselineDataForOneRecord(int patientId){
        return getBaselineRecords(patientId);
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
        if(healthBaselineFillList.stream().map(r -> r.getItemName()).collect(Collectors.toList()).indexOf("Weight") >= 0) {
            int indexBmi = healthBaselineFillList.stream().map(r -> r.getItemName()).collect(Collectors.toList()).indexOf("BMI");
            if(indexBmi >= 0) {
                // get BMI item
                MonitoringEntity bmiItem = healthBaselineFillList.get(indexBmi);
                // remove it from list
                healthBaselineFillList.remove(indexBmi);
                // add at next index of between Weight
                healthBaselineFillList.add(healthBaselineFillList.stream().map(r -> r.getItemName()).collect(Collectors.toList()).indexOf("Weight")+1, bmiItem);
            }
        }

        // if Current Medication is there, list its selected medicines as category items
        int indexMedication = healthBaselineFillList.stream().map(r -> r.getItemName()).collect(Collectors.toList()).indexOf("Current Medication");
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
        return isPrimaryQuestion(questionId, patientId, isDoctor);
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
        return isQuestionExist(questionId, patientId, isDoctor);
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
                    "patient_id = " + patientId + " GROUP by itemName) as maximum " +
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
                ", (SELECT max(updatedDateTimeUTC) from pt_health_monitoring WHERE  " + "itemName = drpt.itemName and patient_id = "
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

    /*
     * Answers dashboard questions about a patient's self-monitoring setup and recorded readings by
     * running raw SQL against the local database exposed by DbHelper. Each public interface method
     * hands off to a private helper. The helper builds a query, reads a Cursor from a readable
     * database and reduces it to a String, list, boolean or timestamp, falling back to an empty
     * string, empty list, false or zero when nothing matches. Several queries pick between rows stored
     * under the given patient and rows stored under patientId 0 or 100. They take the patient's own
     * rows only when a paid, unexpired, visible radar entry links that patient to the doctor. Some
     * helpers read the patientId and gson fields instead of parameters, so those fields must hold
     * usable values before those helpers run.
     */

    /**
     * Finds the entry from addDataInCondition whose name equals the argument exactly. An empty or
     * null name, or a name not in the list, gets a new "Normal" entry with 55%, 20% and 25%; for
     * example an unknown name gives indexOf -1 and so the default.
     */
    private ConditionForTarget getConditionForTarget(String getConditonName) {
        ConditionForTarget conditionForTarget = new ConditionForTarget();

        if (TextUtils.isEmpty(getConditonName)) {
            return new ConditionForTarget(1, "Normal", "55%", "20%", "25%");
        }

        ArrayList<ConditionForTarget> arrayList = conditionForTarget.addDataInCondition();
        // Names are mapped in list order, so the index from indexOf points at the same position in
        // arrayList; with duplicate names the first one wins.
        java.util.List<String> getConditionName = arrayList.stream().map(r -> r.getCondtionName()).collect(Collectors.toList());

        int index = getConditionName.indexOf(getConditonName);

        if (index != -1) {
            return arrayList.get(index);
        }

        return new ConditionForTarget(1, "Normal", "55%", "20%", "25%");
    }

    private void getWeeklyLatestRecord(String itemName) {

        // Dividing the millisecond timestamp by 1000.0 gives the seconds that 'unixepoch' expects,
        // so 1700000000000 becomes 1700000000 before it is turned into a local day; rows are then
        // grouped per local day with that day's latest creation time.
        String query = "Select max(createdDateTimeUTC) as dated, subitems, strftime('%d-%m-%Y', (createdDateTimeUTC)/1000.0, 'unixepoch', 'localtime')  as date from pt_health_monitoring WHERE patient_id = " + patientId + " AND  itemName =  ?  GROUP By date ORDER by updatedDateTimeUTC";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(itemName)}, null);

        ArrayList<String> arrayList = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String itemListName = cursor.getString(cursor.getColumnIndex("subitems"));
        }

    }

    @Override
    public String getAllComplaintList(int patientId) {
        return getAllComplaintName(patientId);
    }


    /**
     * Returns the distinct category names as one comma-separated string, skipping complaintId
     * 60000 and 0 and rows without an itemName. Which rows are read depends on the CASE: this
     * patient's rows when at least one active paid radar entry exists, otherwise the rows stored
     * under patientId 0.
     */
    private String getAllComplaintName(int patientId) {

        // strftime('%s','now')*1000 turns the current time into milliseconds so it can be compared
        // with radarEndDate, so a radar entry counts only until its end time has passed.
        String query = "SELECT group_concat(DISTINCT drpt.categoryName) FROM dr_pt_selfMonitor as drpt WHERE  case when ((SELECT count(*) from patient_on_radar_entity pre, dr_pt_selfMonitor dr WHERE dr.patientId = " + patientId + " AND pre.payment_done = 1 AND strftime('%s', 'now')*1000 < pre.radarEndDate AND dr.doctorId = pre.doctor_id  and pre.hideDoctorStatus != 1 and pre.status = 1) > 0 ) then drpt.patientId = " + patientId + " else drpt.patientId = 0 END AND drpt.complaintId != 60000 AND  drpt.complaintId != 0 and drpt.itemName is not null";

        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);
        String complaintName = "";
        if (cursor != null & cursor.getCount() > 0) {
            cursor.moveToFirst();
            // group_concat still returns one row when nothing matches, holding NULL, so this check
            // is what keeps the result an empty string in that case.
            if (!TextUtils.isEmpty(cursor.getString(0))) {
                complaintName = cursor.getString(0);
            }

        }
        return complaintName;
    }

    @Override
    public String getGroupQuestion(int patient) {
        return groupQuestions(patient);
    }

    /**
     * Joins all non-null, non-empty groupQuestionId values for the patient into one
     * comma-separated string, or returns an empty string when there are none.
     */
    private String groupQuestions(int patient) {

        String query = "SELECT group_concat(dr_pt_selfMonitor.groupQuestionId) as groupQuestion from dr_pt_selfMonitor where dr_pt_selfMonitor.groupQuestionId is not null and dr_pt_selfMonitor.groupQuestionId != '' and dr_pt_selfMonitor.patientId = " + patient;
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);

        String temp = "";
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("groupQuestion")))) {
                temp = cursor.getString(cursor.getColumnIndex("groupQuestion"));
            }
        }


        return temp;
    }

    /**
     * Exact, case-sensitive match after trimming surrounding spaces: " Asthma " returns true,
     * "asthma" returns false. A null title throws NullPointerException at trim.
     */
    public boolean isDietAlertDisplay(String title) {

        switch (title.trim()) {

            case "Diabetes":
            case "Dummy Diabetes":

            case "Hypertension":
            case "Dummy Hypertension":

            case "High BP":
            case "Hypertension (High blood pressure)":
            case "High blood pressure":

            case "Heart Disease":

            case "Heart Failure":
            case "Ischemic Heart Disease":
            case "Atrial Fibrillation":
            case "Chronic Angina":
            case "Arrhythmias":
            case "Valvular Heart Diseasese":

            case "Hyperlipidemia (High cholesterol)":
            case "Hyperlipidemia":
            case "High cholesterol":
            case "Chronic Kidney Disease":
            case "Dummy Chronic Kidney Disease":
            case "Cancer":
            case "Stroke":
            case "Asthma":

            case "Chronic Obstructive Pulmonary Disease":
            case "Arthritis":
            case "Osteoarthritis":
            case "Rheumatoid Arthritis":
            case "Osteoporosis":
            case "Depression":
            case "Schizophrenia and Other Psychotic Disorders":
            case "Dementia":
            case "Alzheimer’s Disease":
            case "Hepatitis":
            case "Hepatitis-B":

            case "Hepatitis-C":
            case "HIV":
            case "AIDS":

            case "Autism Spectrum Disorder":
            case "Alcohol Abuse":
            case "Drug Abuse/ Substance Abuse":
            case "Dialysis":
                return true;

            default:
                return false;

        }

    }

    @Override
    public ArrayList<String> getQuestionForMultipleComplaint() {
        return getQuestionIdForSymtoms();
    }

    /**
     * Collects questionIds for non-primary questions (primaryQuestion = 0), leaving out ids 1, 2
     * and 3 but keeping NULL ids. The CASE chooses the source rows. Template rows under patientId
     * 100 are used when the patient has no reading with complaintId 60000. The patient's own rows
     * are used when an active paid radar entry exists, with the same payment, end-date, doctor and
     * visibility checks applied per row. Otherwise the rows under patientId 0 are used. Grouping
     * by questionId returns each id once, ordered by complaint and then by question.
     */
    private ArrayList<String> getQuestionIdForSymtoms() {

        String query = "SELECT dr.questionId, dr.complaintId, dr.itemName from dr_pt_selfMonitor dr, patient_on_radar_entity pre LEFT Join pt_health_monitoring as pt on dr.itemName = pt.itemName where (dr.questionId NOT in (1, 2, 3) or dr.questionId is NULL) AND pre.hideDoctorStatus != 1 AND case when (Select count(id) from pt_health_monitoring drp where drp.patient_id = " + patientId + " and  drp.complaintId = 60000) == 0 then dr.patientId = 100 WHEN (SELECT count(*) from dr_pt_selfMonitor dr LEFT JOIN patient_on_radar_entity pre on dr.patientId = pre.patient_id WHERE (dr.patientId = " + patientId + " AND pre.payment_done = 1 AND strftime('%s', 'now')*1000 < dr.radarEndDateUtc AND dr.doctorId = pre.doctor_id  and pre.hideDoctorStatus != 1 AND pre.status = 1)) > 0 THEN (dr.patientId = " + patientId + " AND pre.payment_done = 1 AND strftime('%s', 'now')*1000 < dr.radarEndDateUtc AND dr.doctorId = pre.doctor_id and pre.hideDoctorStatus != 1) else dr.patientId = 0 END and dr.itemName IS NOT NULL AND dr.primaryQuestion = 0 group by dr.questionId ORDER BY dr.complaintid, dr.questionId";

        ArrayList<String> questionIdList = new ArrayList<>();

        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // The getCount check guarantees a first row, so the do-while can read before it
            // advances.
            do {
                questionIdList.add(cursor.getString(cursor.getColumnIndex("questionId")));
            } while (cursor.moveToNext());

        }

        return questionIdList;
    }


    @Override
    public String getEnteredHeightValueForCurrentDate(int patientid, long start, long end) {
        return getHeightValue(patientid, start, end);
    }

    /**
     * In SQLite a bare column beside max() takes its value from the row holding the maximum, so
     * this returns the Height value updated last among readings created within start to end
     * inclusive, or an empty string when none exist.
     */
    private String getHeightValue(int patientId, long start, long end) {

        String query = "SELECT value, max(updatedDateTimeUTC) FROM pt_health_monitoring WHERE patient_id = " + patientId + " and itemName = 'Height' and createdDateTimeUTC BETWEEN " + start + " and " + end + " group by itemName";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);

        if (cursor != null & cursor.getCount() > 0) {

            cursor.moveToFirst();

            return cursor.getString(cursor.getColumnIndex("value"));
        }

        return "";

    }


    @Override
    public String getEnteredWeightValueForCurrentDate(int patientid, long start, long end) {
        return getWeightValue(patientid, start, end);
    }

    /**
     * Same rule as getHeightValue, applied to 'Weight' readings: the value updated last within the
     * inclusive range, or an empty string.
     */
    private String getWeightValue(int patientId, long start, long end) {

        String query = "SELECT value, max(updatedDateTimeUTC) FROM pt_health_monitoring WHERE patient_id = " + patientId + " and itemName = 'Weight' and createdDateTimeUTC BETWEEN " + start + " and " + end + " group by itemName";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);

        if (cursor != null & cursor.getCount() > 0) {

            cursor.moveToFirst();

            return cursor.getString(cursor.getColumnIndex("value"));
        }

        return "";

    }


    /**
     * Lists each card type once, keeping only active entries shown on the dashboard. It uses the
     * same choice as getAllComplaintName between this patient's rows and the patientId 0 rows.
     */
    private ArrayList<String> getTypeOfCards() {

        String query = "SELECT drpt.type FROM dr_pt_selfMonitor as drpt WHERE drpt.displayOnDashboard = 1 AND case when ((SELECT count(*) from patient_on_radar_entity pre, dr_pt_selfMonitor dr WHERE dr.patientId = " + patientId + " AND pre.payment_done = 1 AND strftime('%s', 'now')*1000 < pre.radarEndDate AND dr.doctorId = pre.doctor_id  and pre.hideDoctorStatus != 1 and pre.status = 1) > 0 ) then drpt.patientId = " + patientId + " else drpt.patientId = 0 END and drpt.status = 1 group by drpt.type";
        ArrayList<String> arrayList = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {

                arrayList.add(cursor.getString(0));

            } while (cursor.moveToNext());
        }

        return arrayList;
    }


    @Override
    public boolean isUnsyncDataExistForPatient(int patientId) {
        return checkUnsycData(patientId);
    }

    /**
     * count(id) always yields exactly one row, so the stored count alone decides: one or more
     * readings with sync_flag 1 returns true.
     */
    private boolean checkUnsycData(int patientId) {
        boolean isExist = false;
        String query = "Select count(id) as count from pt_health_monitoring where sync_flag = 1 AND patient_id = " + patientId;
        System.out.println(query);
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            if (count > 0) {
                isExist = true;
            }
        }

        return isExist;
    }

    /**
     * Builds one CategoryItemName per 'First card' row, so the list size always equals the row
     * count. A row with NULL subitems still adds an item, just without subitems set.
     */
    private ArrayList<CategoryItemName> getListOfFirstCards(int patientId) {

        String query = "SELECT subitems from dr_pt_selfMonitor where type = 'First card' and patientId = " + patientId;

        ArrayList<CategoryItemName> arrayList = new ArrayList<>();


        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {

                CategoryItemName itemName = new CategoryItemName();

                if (cursor.getString(cursor.getColumnIndex("subitems")) != null) {
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds CategoryItemName objects rather than untyped maps.
                    Type listType1 = new TypeToken<ArrayList<CategoryItemName>>() {
                    }.getType();
                    itemName.setSubitems(gson.fromJson(cursor.getString(cursor.getColumnIndex("subitems")), listType1));
                }

                arrayList.add(itemName);

            } while (cursor.moveToNext());

        }

        return arrayList;

    }


    @Override
    public boolean isHealthRADARPrimaryQuestionCheck(String questionId, int patientId, boolean isAllPatientCheck) {
        return isPrimaryQuestionCheck(questionId, patientId, isAllPatientCheck);
    }

    /**
     * Returns true only when the first matching row has primaryQuestion equal to 0. A nonzero
     * value or no matching row gives false. When isAllPatientCheck is true the patient filter is
     * dropped, so a row of any patient can decide.
     */
    private boolean isPrimaryQuestionCheck(String questionId, int patientId, boolean isAllPatientCheck) {


        boolean isPrimaryQuestion = false;
        String query = "Select primaryQuestion from dr_pt_selfMonitor where questionId = ? ";

        if (!isAllPatientCheck) {
            query += " and patientId = " + patientId;
        }
        System.out.println(query);
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(questionId)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            // The query has no ORDER BY, so when several rows share the questionId, SQLite decides
            // which one is first.
            if (cursor.getInt(0) == 0) {
                isPrimaryQuestion = true;
            }

        }

        return isPrimaryQuestion;
    }

    @Override
    public boolean isBaselineDataFromClinicRegistered() {
        return isCheckBaselineFromClinic();
    }

    /**
     * True when at least one row exists with complaintId 60000, patientId 100 and
     * clinicRegistration 1; it is not tied to any particular patient.
     */
    private boolean isCheckBaselineFromClinic() {

        boolean flag = false;
        String query = "Select count(id) from dr_pt_selfMonitor where complaintId = 60000 and patientId = 100 and clinicRegistration = 1";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            if (cursor.getInt(0) > 0)
                flag = true;

        }
        return flag;
    }


    @Override
    public boolean isItemExistForPatientInHealthRADAR(String itemName, int patientId) {
        return isItemExistForEnrollment(itemName, patientId);
    }

    /**
     * True when the patient has any dr_pt_selfMonitor row whose itemName equals the argument
     * exactly; the name is passed as a bound argument.
     */
    private boolean isItemExistForEnrollment(String itemName, int patientId) {

        boolean flag = false;
        String query = "Select count(id) from dr_pt_selfMonitor where patientId = " + patientId + " and itemName = ?";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(itemName)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            if (cursor.getInt(0) > 0)
                flag = true;

        }
        return flag;
    }

    @Override
    public boolean checkIfHealthRADARDataExistForToday(int patientID, String today, boolean reset) {
        return checkCurrentDayHealthRADARData(patientID, today, reset);
    }

    /**
     * Counts the patient's readings with questionId above 10, excluding complaintId 60000. With
     * reset true, readings from any day count. With reset false, only readings whose local update
     * date equals today count, with today given as year-month-day separated by dashes.
     */
    private boolean checkCurrentDayHealthRADARData(int patientID, String today, boolean reset) {

        String query = "select count(id) as count from pt_health_monitoring where patient_id = " + patientID + " and complaintId != 60000 and questionId > 10";
        String[] args = null;
        // args stays null when reset is true, which matches the query text that then has no
        // placeholder to bind.
        if (!reset) {
            query += " AND strftime('%Y-%m-%d', (updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime') = ?";
            args = new String[]{String.valueOf(today)};
        }
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, args);
        if (cursor != null & cursor.getCount() > 0) {
            cursor.moveToFirst();
            int countVal = cursor.getInt(0);
            if (countVal > 0)
                return true;
            else
                return false;

        }

        return false;

    }

    @Override
    public long checkIfHealthRADARDataExistForTodayMaxUpdatedDate(int patientID) {
        return getMaxUpdatedDateCurrentDayHealthRADARData(patientID);
    }

    /**
     * Despite the name, takes the latest updatedDateTimeUTC across all days for the patient's
     * readings with questionId above 10 and complaintId other than 60000. It closes the cursor
     * once the value is read.
     */
    private long getMaxUpdatedDateCurrentDayHealthRADARData(int patientID) {
        long maxUpdateDate = 0;
        String query = "SELECT max(updatedDateTimeUTC) as updatedDateTimeUTC FROM pt_health_monitoring WHERE complaintId != 60000 AND patient_id = " + patientID + " AND questionId > 10";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);

        cursor.moveToFirst();

        if (cursor.getColumnCount() > 0) {
            maxUpdateDate = cursor.getLong(cursor.getColumnIndex("updatedDateTimeUTC"));
        }


        cursor.close();

        return maxUpdateDate;
    }

    /**
     * Plain double division: avg(10, 4) gives 2.5. A count of 0 gives Infinity, or NaN when sum is
     * also 0, rather than throwing.
     */
    private double avg(double sum, int count) {
        return sum / count;
    }

    private void isROS(String categoryName) {

    }
}
