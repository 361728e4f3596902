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

}
