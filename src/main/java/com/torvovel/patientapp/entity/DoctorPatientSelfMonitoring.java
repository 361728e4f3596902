/*
 * What a doctor asked the patient to monitor, as the server's fetchDrPtSelfMonitoring sends it
 * (Gson fills it, so the field names are the JSON keys; jsonData holds the monitoring categories
 * as JSON text), and its rows in dr_pt_self_monitoring.
 */
package com.torvovel.patientapp.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Instances only carry one server record into addMonitoringData; every other method is static and
 * works on the SQLiteDatabase the caller passes, which it neither opens nor closes.
 */
public class DoctorPatientSelfMonitoring {

    public static final String TABLE_DR_PT_SELF_MONITORING = "dr_pt_self_monitoring";

    private String patientId;
    private String doctorId;
    private String visitId;
    private String jsonData;
    private String monitoringCondition;
    private long radarStartDateUtc;
    private long radarEndDateUtc;
    private int radarDuration;
    private String radarDurationMode;

    /**
     * Qualifies a column with the table name for queries that join tables sharing column names;
     * for example "doctor_id" becomes "dr_pt_self_monitoring.doctor_id".
     */
    public static String addPrefix(String columnName) {
        return TABLE_DR_PT_SELF_MONITORING + "." + columnName;
    }

    public static void addMonitoringData(DoctorPatientSelfMonitoring monitoring, SQLiteDatabase db) {
        // The one timestamp goes into both created_on and updated_on, so they are equal on insert;
        // getJsonString finds a row only by this exact created_on value together with the doctor
        // id.
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("patient_id", monitoring.getPatientId());
        values.put("doctor_id", monitoring.getDoctorId());
        values.put("visit_id", monitoring.getVisitId());
        values.put("json_string", monitoring.getJsonData());
        values.put("monitoringCondition", monitoring.getMonitoringCondition());
        values.put("radarStartDateUtc", monitoring.getRadarStartDateUtc());
        values.put("radarEndDateUtc", monitoring.getRadarEndDateUtc());
        values.put("radarDuration", monitoring.getRadarDuration());
        values.put("radarDurationMode", monitoring.getRadarDurationMode());
        // Every insert sets status to 1; no method in this class reads or changes it.
        values.put("status", 1);
        values.put("created_on", now);
        values.put("updated_on", now);
        // Each call adds a new row without looking for an earlier one of the same visit, so a
        // repeated call is counted twice by isHealthMonitorExist.
        db.insert(TABLE_DR_PT_SELF_MONITORING, null, values);
    }

    private static ArrayList<String> distinct(String column, SQLiteDatabase db) {
        ArrayList<String> values = new ArrayList<>();
        // The distinct query with "IS NOT NULL", ordered by the column itself, returns each
        // non-null value once and sorted; doctor ids "7", "3", "7" and null give ["3", "7"]. There
        // is no patient filter, so rows of every patient in the table take part.
        Cursor cursor = db.query(true, TABLE_DR_PT_SELF_MONITORING, new String[]{column}, column + " IS NOT NULL", null,
                null, null, column, null);
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        // The values are copied into the list before the cursor is closed, so the result stays
        // usable afterwards.
        cursor.close();
        return values;
    }

    /** The doctors who set monitoring for the patient. */
    public static ArrayList<String> getDoctorsID(SQLiteDatabase db) {
        return distinct("doctor_id", db);
    }

    /** The conditions being monitored. */
    public static ArrayList<String> getMonitorCondition(SQLiteDatabase db) {
        return distinct("monitoringCondition", db);
    }

    /** Number of doctors who set monitoring. */
    public static int getDoctorAdded(SQLiteDatabase db) {
        // Counts the distinct non-null doctor ids; an empty table gives 0.
        return getDoctorsID(db).size();
    }

    /** The monitoring JSON the doctor set at this time (epoch milliseconds as text), or null. */
    public static String getJsonString(String visitDateTime, String doctorId, SQLiteDatabase db) {
        String json = null;
        Cursor cursor = db.query(TABLE_DR_PT_SELF_MONITORING, new String[]{"json_string"},
                "created_on = ? AND doctor_id = ?", new String[]{visitDateTime, doctorId}, null, null, null);
        // When several rows share the time and doctor, only the first one returned is used; no
        // match leaves null.
        if (cursor.moveToFirst()) {
            json = cursor.getString(0);
        }
        cursor.close();
        return json;
    }

    /** True when monitoring was set on this day (yyyy-MM-dd). */
    public static boolean ifVisitExists(String visitDate, SQLiteDatabase db) {
        // created_on holds epoch milliseconds, so it is divided by 1000 to get seconds before
        // SQLite's date() turns it into a local yyyy-MM-dd day to compare with visitDate.
        Cursor cursor = db.query(TABLE_DR_PT_SELF_MONITORING, new String[]{"id"},
                "date(created_on / 1000, 'unixepoch', 'localtime') = ?", new String[]{visitDate}, null, null, null);
        // Any number of matching rows above zero counts as true.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /** Number of monitoring rows of the patient. */
    public static int isHealthMonitorExist(SQLiteDatabase db, String patientId) {
        Cursor cursor = db.rawQuery("SELECT COUNT(id) FROM " + TABLE_DR_PT_SELF_MONITORING + " WHERE patient_id = ?",
                new String[]{String.valueOf(patientId)});
        // COUNT returns one row even when no row matches, so the result is 0 then; the fallback
        // covers only a missing row.
        int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return count;
    }

    /** 1 when every monitoring period of the patient has ended, else 0. */
    public static int getRadarExpiredStatus(SQLiteDatabase db, String patientId) {
        // With no rows for the patient, MAX still returns a single row holding NULL, which the
        // isNull check turns into 0, not expired.
        Cursor cursor = db.rawQuery("SELECT MAX(radarEndDateUtc) FROM " + TABLE_DR_PT_SELF_MONITORING + " WHERE patient_id = ?",
                new String[]{String.valueOf(patientId)});
        int expired = 0;
        // Only the latest end matters, so one ended and one running period give 0. The comparison
        // is strict: a latest end of 1000 with a current time of 2000 gives 1, while an end equal
        // to the current time still gives 0.
        if (cursor.moveToFirst() && !cursor.isNull(0) && cursor.getLong(0) < System.currentTimeMillis()) {
            expired = 1;
        }
        cursor.close();
        return expired;
    }

    // Bean accessors
    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getMonitoringCondition() {
        return monitoringCondition;
    }

    public void setMonitoringCondition(String monitoringCondition) {
        this.monitoringCondition = monitoringCondition;
    }

    public long getRadarStartDateUtc() {
        return radarStartDateUtc;
    }

    public void setRadarStartDateUtc(long radarStartDateUtc) {
        this.radarStartDateUtc = radarStartDateUtc;
    }

    public long getRadarEndDateUtc() {
        return radarEndDateUtc;
    }

    public void setRadarEndDateUtc(long radarEndDateUtc) {
        this.radarEndDateUtc = radarEndDateUtc;
    }

    public int getRadarDuration() {
        return radarDuration;
    }

    public void setRadarDuration(int radarDuration) {
        this.radarDuration = radarDuration;
    }

    public String getRadarDurationMode() {
        return radarDurationMode;
    }

    public void setRadarDurationMode(String radarDurationMode) {
        this.radarDurationMode = radarDurationMode;
    }
}
