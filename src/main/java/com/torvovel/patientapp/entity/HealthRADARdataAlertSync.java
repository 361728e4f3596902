/*
 * Remembers, per patient, that the first-time HealthRADAR data prompt was shown
 * (health_radar_data_alert_sync).
 */
package com.torvovel.patientapp.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Both methods are static and use the database the caller passes.
 */
public class HealthRADARdataAlertSync {

    public static final String HEALTH_RADAR_DATA_ALERT_SYNC = "health_radar_data_alert_sync";
    public static final String KEY_PATIENT_ID = "patient_id";
    public static final String KEY_ALERT_SYNC = "health_radar_alert_sync";

    public static void insertHealthRADARDataSyncData(SQLiteDatabase db, int patientId, String alertSync) {
        ContentValues values = new ContentValues();
        values.put(KEY_PATIENT_ID, patientId);
        values.put(KEY_ALERT_SYNC, alertSync);
        // Each call inserts another row without checking for an earlier one, so the count can grow
        // above 1; test it for being above 0.
        db.insert(HEALTH_RADAR_DATA_ALERT_SYNC, null, values);
    }

    /** Number of records for the patient; 0 when the prompt was never shown. */
    public static long isHealthRADARDataSyncDataExist(SQLiteDatabase db, int patientId) {
        // COUNT of the alert column skips rows where that column is NULL, so a row inserted with a
        // null alertSync does not count.
        Cursor c = db.rawQuery("SELECT COUNT(" + KEY_ALERT_SYNC + ") FROM " + HEALTH_RADAR_DATA_ALERT_SYNC + " WHERE "
                + KEY_PATIENT_ID + " = ?", new String[]{String.valueOf(patientId)});
        // COUNT always gives one row, so this returns 0 when the patient has no records.
        long count = c.moveToFirst() ? c.getLong(0) : 0;
        c.close();
        return count;
    }
}
