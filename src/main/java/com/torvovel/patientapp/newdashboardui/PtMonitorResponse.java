/*
 * Holds the SQLite schema of the pt_health_monitoring table, which stores a patient's
 * health-monitoring answers and readings. The constants give the column names, and the CREATE
 * TABLE statement is built from them. A static helper puts the table name in front of a column
 * name. Some of the keys here are not columns of the table. The class has no instance state, so
 * Serializable carries no data for it.
 */
package com.torvovel.patientapp.newdashboardui;

import java.io.Serializable;

public class PtMonitorResponse implements Serializable {

    public static final String TABLE_PT_HEALTH_MONITORING = "pt_health_monitoring";
    /**
     * The key for the row id is "id", an autoincrement primary key. When an insert leaves it out,
     * SQLite assigns the next value itself.
     */
    public static final String KEY_ROW_ID = "id";
    public static final String KEY_PATIENT_ID = "patient_id";
    public static final String KEY_DOCTOR_ID = "doctor_id";
    public static final String KEY_CLINIC_ID = "clinic_id";
    /**
     * Column names mix camelCase, such as complaintId, with snake_case, such as patient_id and
     * target_value. Use the constants as spelled rather than retyping names.
     */
    public static final String KEY_COMPLAIN_ID = "complaintId";
    public static final String KEY_CATEGORY_NAME = "categoryName";
    public static final String KEY_ITEM_NAME = "itemName";
    public static final String KEY_XML_LOCATION = "xmlLocation";
    public static final String KEY_ITEM_REGIONAL_LANGUAGE = "itemRegionalName";
    public static final String KEY_OPTION_VALUE = "optionValue";
    /**
     * minValue and maxValue are INTEGER columns, while startValue, value, target_value,
     * remainingValue and avgValue are TEXT. Because of this, ordering the readings in SQL goes by
     * text, e.g. "10" before "9", unless they are cast.
     */
    public static final String KEY_MIN_VALUE = "minValue";
    public static final String KEY_MAX_VALUE = "maxValue";
    public static final String KEY_UI_CONTROL = "uiControl";
    public static final String KEY_FREQUENCY = "frequency";
    public static final String KEY_UNIT = "unit";
    public static final String KEY_QUESTION_ID = "questionId";
    public static final String KEY_NEXT_QUESTION = "nextQuestion";
    public static final String KEY_DISPLAY_CHART = "displayChart";
    public static final String KEY_MONTH_CALENDAR = "monthCalendar";
    public static final String KEY_DATE_CALENDAR = "dateCalender";
    public static final String KEY_DISPLAY_BLOCK_PATTERN = "displayBlockPattern";
    public static final String KEY_DISPLAY_BLOCK_PATTERN_TYPE = "displayBlockPatternType";
    public static final String KEY_START_VALUE = "startValue";
    public static final String KEY_VALUE = "value";
    public static final String KEY_TARGET_VALUE = "target_value";
    public static final String KEY_REMAINING_VALUE = "remainingValue";
    public static final String KEY_STATUS = "status";
    public static final String KEY_AVG_VALUE = "avgValue";
    public static final String KEY_MONTH_NAME = "monthName";
    public static final String KEY_YEAR = "yearName";
    /**
     * DOCTOR_DETAIL lacks the KEY_ prefix but is still a TEXT column of the table.
     */
    public static final String DOCTOR_DETAIL = "doctor_detail";
    public static final String KEY_RANGE = "range";
    public static final String KEY_SUB_ITEMS = "subitems";
    public static final String KEY_ALERT_FLAG = "alertFlag";
    public static final String KEY_ALERT_FOR_HEALTH = "alertForHealth";
    public static final String KEY_PREFERENCE_LANGUAGE = "prefrenceLanguage";
    public static final String KEY_COMMENTS = "comments";
    public static final String KEY_NOTES = "notes";
    public static final String KEY_REMARKS = "remark";
    /**
     * sync_flag has no DEFAULT, so a row inserted without it holds NULL rather than 0.
     */
    public static final String KEY_SYNC_FLAG = "sync_flag";
    public static final String KEY_PT_MONITOR_RESPONSE_ID = "ptMonitorResponseId";
    public static final String KEY_PT_MONITOR_RESPONSE_CHILD_ID = "ptMonitorResponseChildId";
    public static final String KEY_CREATED_DATE_TIME_UTC = "createdDateTimeUTC";
    /**
     * The keys from here through KEY_GROUP_QUESTION_ID are not columns in the CREATE TABLE
     * statement, with one exception, KEY_UPDATED_DATE_TIME_UTC. Naming any of the others in a
     * query on this table fails with a "no such column" error.
     */
    public static final String KEY_ORIGINAL_VALUE = "original";
    public static final String KEY_HEALTH_RADAR_FIRST_TIME = "healthRADRFirstTime";
    public static final String KEY_SECTION_OBJECT_LIST = "sectionObjectlist";
    public static final String KEY_PROFILE_BUILDER_FIRST_TIME = "profileBuilderFirstTime";
    public static final String KEY_RECORDED_VIA = "recordedVia";
    public static final String KEY_ROUND_OFF = "roundOff";
    public static final String KEY_MONITORINGDURATION = "monitoringDuration";
    public static final String KEY_UPDATED_DATE_TIME_UTC = "updatedDateTimeUTC";
    public static final String KEY_GROUP_QUESTION_ID = "groupQuestionId";
    /**
     * savedDateTimeUTC is one of three LONG timestamp columns, along with createdDateTimeUTC and
     * updatedDateTimeUTC. LONG does not contain INT, so SQLite gives these columns NUMERIC
     * affinity. Whole-number values are still stored as integers.
     */
    public static final String SAVED_UTC = "savedDateTimeUTC";
    public static final String KEY_TREND = "trend";
    public static final String KEY_LAST_VALUE = "last_value";
    public static final String KEY_FIRST_VALUE = "first_value";




    /**
     * Column positions for a SELECT * cursor follow this statement, not the order of the
     * declarations above. The last six columns are createdDateTimeUTC, updatedDateTimeUTC,
     * savedDateTimeUTC, first_value, last_value and trend. Only id is NOT NULL.
     */
    public static final String CREATED_TABLE_PT_HEALTH_MONITOR =
            "CREATE TABLE " + TABLE_PT_HEALTH_MONITORING + "("
                    + KEY_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + KEY_PATIENT_ID + " INTEGER ,"
                    + KEY_DOCTOR_ID + " INTEGER ,"
                    + KEY_CLINIC_ID + " INTEGER ,"
                    + KEY_COMPLAIN_ID + " INTEGER ,"
                    + KEY_CATEGORY_NAME + " TEXT ,"
                    + KEY_ITEM_NAME + " TEXT ,"
                    + KEY_XML_LOCATION + " TEXT ,"
                    + KEY_ITEM_REGIONAL_LANGUAGE + " TEXT ,"
                    + KEY_OPTION_VALUE + " TEXT ,"
                    + KEY_MIN_VALUE + " INTEGER ,"
                    + KEY_MAX_VALUE + " INTEGER ,"
                    + KEY_UI_CONTROL + " TEXT ,"
                    + KEY_FREQUENCY + " INTEGER ,"
                    + KEY_UNIT + " TEXT ,"
                    + KEY_QUESTION_ID + " INTEGER ,"
                    + KEY_NEXT_QUESTION + " INTEGER ,"
                    + KEY_DISPLAY_CHART + " INTEGER ,"
                    + KEY_MONTH_CALENDAR + " INTEGER ,"
                    + KEY_DATE_CALENDAR + " INTEGER ,"
                    + KEY_DISPLAY_BLOCK_PATTERN + " INTEGER ,"
                    + KEY_DISPLAY_BLOCK_PATTERN_TYPE + " TEXT ,"
                    + KEY_START_VALUE + " TEXT ,"
                    + KEY_VALUE + " TEXT ,"
                    + KEY_TARGET_VALUE + " TEXT ,"
                    + KEY_REMAINING_VALUE + " TEXT ,"
                    + KEY_STATUS + " INTEGER ,"
                    + KEY_AVG_VALUE + " TEXT ,"
                    + KEY_MONTH_NAME + " TEXT ,"
                    + KEY_YEAR + " TEXT ,"
                    + DOCTOR_DETAIL + " TEXT ,"
                    + KEY_RANGE + " TEXT ,"
                    + KEY_SUB_ITEMS + " TEXT ,"
                    + KEY_ALERT_FLAG + " INTEGER ,"
                    + KEY_ALERT_FOR_HEALTH + " TEXT ,"
                    + KEY_PREFERENCE_LANGUAGE + " TEXT ,"
                    + KEY_COMMENTS + " TEXT ,"
                    + KEY_NOTES + " TEXT ,"
                    + KEY_REMARKS + " TEXT ,"
                    + KEY_SYNC_FLAG + " INTEGER ,"
                    + KEY_PT_MONITOR_RESPONSE_ID + " INTEGER ,"
                    + KEY_PT_MONITOR_RESPONSE_CHILD_ID + " INTEGER ,"
                    + KEY_CREATED_DATE_TIME_UTC + " LONG ,"
                    + KEY_UPDATED_DATE_TIME_UTC + " LONG, "
                    + SAVED_UTC + " LONG, "
                    + KEY_FIRST_VALUE + " TEXT ,"
                    + KEY_LAST_VALUE + " TEXT ,"
                    + KEY_TREND + " TEXT )";


    /**
     * Returns the column name with the table name in front, e.g. "value" gives
     * "pt_health_monitoring.value". This matters when a query joins this table with
     * pt_payment_list, since both tables have id, patient_id and doctor_id.
     */
    public static String addPrefix(String field) {
        return TABLE_PT_HEALTH_MONITORING + "." + field;
    }
}
