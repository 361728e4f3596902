/*
 * Describes the dr_pt_selfMonitor table through column-name constants and its create statement,
 * and offers static helpers that work on it through a ContentResolver. setPrfix builds
 * table-qualified column names. updateRadarDuration rewrites the radar date range for every row of
 * one patient, doctor and complaint through PatientEntityContentProvider.DR_PT_SELFMONITOR_URI.
 * The class holds no instance state.
 */
package com.torvovel.patientapp.newdashboardui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.util.Log;

import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;

import java.io.Serializable;

public class DrPtSelfMonitoring implements Serializable {
    /**
     * Serves both as the table name in the create statement and as the prefix that setPrfix adds.
     */
    public static final String TABLE_DR_PT_SELF_MONITOR = "dr_pt_selfMonitor";

    //column name
    public static final String KEY_ROW_ID = "id";
    /**
     * Patient, doctor and complaint ids together form the selection used by updateRadarDuration;
     * visitId is not part of it.
     */
    public static final String KEY_PATIENT_ID = "patientId";
    public static final String KEY_DOCTOR_ID = "doctorId";
    public static final String KEY_VISIT_ID = "visitId";
    /**
     * The radar start and end columns are declared LONG; that name does not contain INT, so under
     * SQLite's affinity rules they get NUMERIC affinity rather than INTEGER, though whole-number
     * millisecond values are still stored as integers.
     */
    public static final String KEY_RADAR_START_DATE_UTC = "radarStartDateUtc";
    public static final String KEY_RADAR_END_DATE_UTC = "radarEndDateUtc";
    public static final String KEY_RADAR_DURATION = "radarDuration";
    public static final String KEY_RADAR_DURATION_MODE = "radarDurationMode";
    public static final String KEY_COMPLAIN_ID = "complaintId";
    public static final String KEY_CATEGORY_NAME = "categoryName";
    public static final String KEY_ITEM_NAME = "itemName";
    public static final String KEY_XML_LOCATION = "xmlLocation";
    public static final String KEY_AGE = "age";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_ITEM_REGIONAL_LANGUAGE = "itemRegionalName";
    public static final String KEY_OPTION_VALUE = "optionValue";
    public static final String KEY_MIN_VALUE = "minValue";
    public static final String KEY_MAX_VALUE = "maxValue";
    public static final String KEY_UI_CONTROL = "uiControl";
    public static final String KEY_FREQUENCY = "frequency";
    public static final String KEY_INPUT_TYPE = "inputType";
    public static final String KEY_UNIT = "unit";
    public static final String KEY_QUESTION_ID = "questionId";
    public static final String KEY_NEXT_QUESTION = "nextQuestion";
    public static final String KEY_DISPLAY_CHART = "displayChart";
    public static final String KEY_MONTH_CALENDAR = "monthCalendar";
    public static final String KEY_DATE_CALENDAR = "dateCalender";
    public static final String KEY_DISPLAY_BLOCK_PATTERN = "displayBlockPattern";
    public static final String KEY_DISPLAY_BLOCK_PATTERN_TYPE = "displayBlockPatternType";
    public static final String KEY_STATUS = "status";
    public static final String KEY_RANGE = "range";
    public static final String KEY_REMARK = "remark";
    public static final String KEY_SUB_ITEMS = "subitems";
    /**
     * The constants from here down, and those from KEY_HELP_TEXT to KEY_DIET_PLATE, are not
     * columns of the create statement, which ends with KEY_SUB_ITEMS.
     */
    public static final String KEY_ROUND_OFF ="roundOff";
    public static final String KEY_COMMON_ID = "commonId";
    public static final String KEY_FOR_DATA = "forData";
    public static final String KEY_GROUP_QUESTION_ID = "groupQuestionId";
    public static final String KEY_PRIMARY_QUESTION = "primaryQuestion";

    public static final String KEY_HELP_TEXT = "helpText";
    public static final String KEY_HELP_TEXT_COLOR = "helpTextColor";
    public static final String KEY_TEXT_COLOR = "textColor";
    public static final String KEY_SELF_REGISTRATION = "selfRegistration";
    public static final String KEY_CARD_SAVING_FLAG = "cardSavingFlag";
    public static final String KEY_CARD_TYPE = "type";
    public static final String KEY_CLINIC_REGISTRATION = "clinicRegistration";
    public static final String KEY_DISPLAY_ON_DASHBOARD = "displayOnDashboard";
    public static final String KEY_MADATORY = "mandatory";
    public static final String KEY_ONSKIP = "onSkip";
    public static final String KEY_DIET_PLATE = "dietPlate";

    // dr_pt_selfMonitor create script
    public static final String CREATE_TABLE_DR_PT_SELF_MONITOR = "CREATE TABLE " + TABLE_DR_PT_SELF_MONITOR
            + "(" + KEY_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + KEY_PATIENT_ID + " INTEGER ,"
            + KEY_DOCTOR_ID + " INTEGER ,"
            + KEY_VISIT_ID + " INTEGER ,"
            + KEY_RADAR_START_DATE_UTC + " LONG ,"
            + KEY_RADAR_END_DATE_UTC + " LONG,"
            + KEY_RADAR_DURATION + " INTEGER,"
            + KEY_RADAR_DURATION_MODE + " TEXT ,"
            + KEY_COMPLAIN_ID + " INTEGER ,"
            + KEY_CATEGORY_NAME + " TEXT ,"
            + KEY_ITEM_NAME + " TEXT ,"
            + KEY_XML_LOCATION + " TEXT ,"
            + KEY_AGE + " INTEGER ,"
            + KEY_GENDER + " TEXT ,"
            + KEY_ITEM_REGIONAL_LANGUAGE + " TEXT ,"
            + KEY_OPTION_VALUE + " TEXT ,"
            + KEY_MIN_VALUE + " INTEGER ,"
            + KEY_MAX_VALUE + " INTEGER ,"
            + KEY_UI_CONTROL + " TEXT ,"
            + KEY_FREQUENCY + " INTEGER ,"
            + KEY_INPUT_TYPE + " TEXT ,"
            + KEY_UNIT + " TEXT ,"
            + KEY_QUESTION_ID + " TEXT ,"
            + KEY_NEXT_QUESTION + " TEXT ,"
            + KEY_DISPLAY_CHART + " INTEGER ,"
            + KEY_MONTH_CALENDAR + " INTEGER ,"
            + KEY_DATE_CALENDAR + " INTEGER ,"
            + KEY_DISPLAY_BLOCK_PATTERN + " INTEGER ,"
            + KEY_DISPLAY_BLOCK_PATTERN_TYPE + " TEXT ,"
            + KEY_STATUS + " TEXT ,"
            + KEY_RANGE + " TEXT ,"
            + KEY_REMARK + " TEXT ,"
            + KEY_SUB_ITEMS + " TEXT )";


    /**
     * Qualifies a column with the table name, so setPrfix("itemName") gives
     * "dr_pt_selfMonitor.itemName", keeping names unambiguous when a query spans several tables.
     */
    public static String setPrfix(String name) {
        return TABLE_DR_PT_SELF_MONITOR + "." + name;
    }


    // date modification for Radar
    public static void updateRadarDuration(int complainId, int patientId, int doctorId, long radarEndDateUtc, long radarStartDateUtc, ContentResolver contentResolver) {
        // The end date is always written, but the start date only when it is above zero, so
        // passing 0 keeps each row's stored start date.
        ContentValues args = new ContentValues();
        args.put(DrPtSelfMonitoring.KEY_RADAR_END_DATE_UTC, radarEndDateUtc);
        if(radarStartDateUtc > 0) {
            args.put(DrPtSelfMonitoring.KEY_RADAR_START_DATE_UTC, radarStartDateUtc);
        }
        // The ids are bound as selection arguments, not joined into the SQL text. Every row
        // matching all three is updated whatever its visitId, so complainId 5, patientId 12 and
        // doctorId 3 touch all rows with those values.
        int c = contentResolver.update(PatientEntityContentProvider.DR_PT_SELFMONITOR_URI, args,
                KEY_PATIENT_ID +"=?"+ " AND "+KEY_DOCTOR_ID+" = ?" + " AND " + KEY_COMPLAIN_ID + "=?",
                new String[]{String.valueOf(patientId), String.valueOf(doctorId), String.valueOf(complainId)});
        // The count of updated rows is only logged and not returned, so a caller cannot tell
        // whether any row matched.
        Log.e("update","update :::"+c);
    }
}
