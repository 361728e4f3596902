/*
 * The patient's recorded vitals (pt_vitals) such as height and weight for the growth chart: one
 * row per reading, with the visit it was sent to the server in (visit_id 0 until then).
 */
package com.torvovel.patientapp.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Defines the pt_vitals table and reads and updates a patient's vital readings in it. Readings are
 * fetched per patient by vital name, case-insensitively and oldest first. fromCursor turns each
 * row into an object holding name, value, unit, update time and, when a birth date is given, the
 * age in months. checkIfVitalsAlreadySaved and updateVisitId both match on patient and visit_id,
 * so a reading is tied to a visit by rewriting its visit_id.
 */
public class PtVitals {

    public static final String TABLE_PT_VITALS = "pt_vitals";
    public static final String KEY_ID = "_id";
    public static final String KEY_PATIENT_ID = "patient_id";
    public static final String KEY_PATIENT_NAME = "patient_name";
    public static final String KEY_DOCTOR_ID = "doctor_id";
    public static final String KEY_VISIT_ID = "visit_id";
    public static final String KEY_PT_CASE_ID = "pt_case_id";
    public static final String KEY_VITAL_NAME = "vital_name";
    public static final String KEY_VITAL_VALUE = "vital_value";
    public static final String KEY_VITAL_UNIT = "vital_unit";
    public static final String KEY_RECORDED_ON_UTC = "recorded_on_utc";
    public static final String KEY_EXPIRY_DATE_UTC = "expiry_date_utc";
    public static final String KEY_CREATED_ON_UTC = "created_on_utc";
    public static final String KEY_UPDATED_ON_UTC = "updated_on_utc";
    public static final String KEY_STATUS = "status";

    /**
     * Times are LONG columns holding epoch milliseconds, as fromCursor's month arithmetic shows;
     * visit_id and pt_case_id default to 0 and status to 1 when an insert omits them.
     */
    public static final String CREATED_PT_VITALS_TABLE = "CREATE TABLE " + TABLE_PT_VITALS + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + KEY_PATIENT_ID + " INTEGER,"
            + KEY_PATIENT_NAME + " TEXT,"
            + KEY_DOCTOR_ID + " INTEGER,"
            + KEY_VISIT_ID + " INTEGER DEFAULT 0,"
            + KEY_PT_CASE_ID + " INTEGER DEFAULT 0,"
            + KEY_VITAL_NAME + " TEXT,"
            + KEY_VITAL_VALUE + " TEXT,"
            + KEY_VITAL_UNIT + " TEXT,"
            + KEY_RECORDED_ON_UTC + " LONG,"
            + KEY_EXPIRY_DATE_UTC + " LONG,"
            + KEY_CREATED_ON_UTC + " LONG,"
            + KEY_UPDATED_ON_UTC + " LONG,"
            + KEY_STATUS + " INTEGER DEFAULT 1)";

    private String vitalName;
    /**
     * The value is text, so readings come back as stored, and any numeric parsing is left to the
     * caller.
     */
    private String vitalValue;
    private String vitalUnit;
    /**
     * Stays null when no birth date is passed, as for every row from getDataForChartAll.
     */
    private String month;
    private Long updatedDateOnUtC;

    private static PtVitals fromCursor(Cursor c, Date birthDate) {
        PtVitals vital = new PtVitals();
        vital.vitalName = c.getString(c.getColumnIndex(KEY_VITAL_NAME));
        vital.vitalValue = c.getString(c.getColumnIndex(KEY_VITAL_VALUE));
        vital.vitalUnit = c.getString(c.getColumnIndex(KEY_VITAL_UNIT));
        // recordedOn is used only to compute month and is not kept on the object.
        long recordedOn = c.getLong(c.getColumnIndex(KEY_RECORDED_ON_UTC));
        vital.updatedDateOnUtC = c.getLong(c.getColumnIndex(KEY_UPDATED_ON_UTC));
        // Example: a reading 65 days after birth gives 65 / 30 = 2 by integer division, and a
        // reading dated before the birth date gives a negative quotient that max clamps to 0.
        if (birthDate != null) {
            // Age at the reading in months of 30 days, as the growth chart counts them.
            vital.month = String.valueOf(Math.max(0, (recordedOn - birthDate.getTime()) / (30L * 24 * 60 * 60 * 1000)));
        }
        return vital;
    }

    /** The patient's readings of one vital, oldest first, with the age in months at each. */
    public static List getDataForChart(Integer patientId, SQLiteDatabase db, String vital, Date birthDate) {
        List<PtVitals> vitals = new ArrayList<>();
        // NOCASE makes the name match case-insensitive, so rows stored as "Height" and as "height"
        // both come back for either spelling.
        Cursor c = db.query(TABLE_PT_VITALS, null, KEY_PATIENT_ID + " = ? AND " + KEY_VITAL_NAME + " = ? COLLATE NOCASE",
                new String[]{String.valueOf(patientId), vital}, null, null, KEY_RECORDED_ON_UTC + " ASC");
        while (c.moveToNext()) {
            vitals.add(fromCursor(c, birthDate));
        }
        c.close();
        return vitals;
    }

    /** The patient's readings of either vital, oldest first. */
    public static List getDataForChartAll(Integer patientId, SQLiteDatabase db, String vital, String otherVital) {
        List<PtVitals> vitals = new ArrayList<>();
        // Both names sit in one OR clause, so readings of the two vitals come interleaved in a
        // single list ordered by recorded time, and null is passed as the birth date.
        Cursor c = db.query(TABLE_PT_VITALS, null,
                KEY_PATIENT_ID + " = ? AND (" + KEY_VITAL_NAME + " = ? COLLATE NOCASE OR " + KEY_VITAL_NAME + " = ? COLLATE NOCASE)",
                new String[]{String.valueOf(patientId), vital, otherVital}, null, null, KEY_RECORDED_ON_UTC + " ASC");
        while (c.moveToNext()) {
            vitals.add(fromCursor(c, null));
        }
        c.close();
        return vitals;
    }

    /** True when readings of the patient were already sent in this visit. */
    public static boolean checkIfVitalsAlreadySaved(Integer patientId, Long visitId, SQLiteDatabase db) {
        Cursor c = db.query(TABLE_PT_VITALS, new String[]{KEY_ID}, KEY_PATIENT_ID + " = ? AND " + KEY_VISIT_ID + " = ?",
                new String[]{String.valueOf(patientId), String.valueOf(visitId)}, null, null, null);
        // Only the row count is used, so any matching row counts as saved whatever its status.
        boolean saved = c.getCount() > 0;
        c.close();
        return saved;
    }

    /** Moves the patient's readings of visit oldVisitId (0: not yet sent) to the server's visit. */
    public static void updateVisitId(int patientId, int visitId, int oldVisitId, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        // Every matching row is moved. For example, with oldVisitId 0 and visitId 42, all of the
        // patient's readings with visit_id 0 get visit_id 42; the count of updated rows is
        // ignored.
        values.put(KEY_VISIT_ID, visitId);
        db.update(TABLE_PT_VITALS, values, KEY_PATIENT_ID + " = ? AND " + KEY_VISIT_ID + " = ?",
                new String[]{String.valueOf(patientId), String.valueOf(oldVisitId)});
    }

    /**
     * There are no setters, so these getters only return what fromCursor filled in.
     */
    public String getVitalName() {
        return vitalName;
    }

    public String getVitalValue() {
        return vitalValue;
    }

    public String getVitalUnit() {
        return vitalUnit;
    }

    public String getMonth() {
        return month;
    }

    public Long getUpdatedDateOnUtC() {
        return updatedDateOnUtC;
    }
}
