/*
 * The login state of a patient on this phone (pt_login_status), one row per patient id.
 */
package com.torvovel.patientapp.entity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.sql.Timestamp;

public class PatientLoginStatus {

    public static final String TABLE_PT_LOGIN_STATUS = "pt_login_status";

    /**
     * Upserts by ptId: update rewrites every column of the matching row, and only when it touched
     * no row is a new one inserted, so repeated saves for one patient keep a single row.
     */
    public static void savePatientLoginStatus(String name, String ptPhNo, int patientId, String ptImage,
                                              String deviceUniqueId, int loginStatus, SQLiteDatabase db) {
        // One clock reading feeds both time columns, so the readable text and the epoch
        // milliseconds always describe the same instant.
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("ptPhNo", ptPhNo);
        values.put("ptId", patientId);
        values.put("ptImage", ptImage);
        values.put("deviceUniqueId", deviceUniqueId);
        values.put("login_status", loginStatus);
        values.put("current_date_time", new Timestamp(now).toString());
        values.put("current_date_time_utc", now);
        if (db.update(TABLE_PT_LOGIN_STATUS, values, "ptId = ?", new String[]{String.valueOf(patientId)}) == 0) {
            db.insert(TABLE_PT_LOGIN_STATUS, null, values);
        }
    }
}
