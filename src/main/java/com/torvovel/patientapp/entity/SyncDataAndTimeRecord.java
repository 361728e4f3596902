/*
 * When a list was last fetched from the server (sync_date_time_record), per owner id (a patient
 * id, or 0 for lists of the whole phone such as patient_list_module) and module name.
 */
package com.torvovel.patientapp.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.sql.Timestamp;

public class SyncDataAndTimeRecord {

    public static final String TABLE_SYNC_DATE_TIME_RECORD = "sync_date_time_record";
    public static final String KEY_DOCTOR_ID = "doctor_id";
    public static final String KEY_STATUS = "status";
    public static final String KEY_SYNC_DATE_TIME = "sync_date_time";
    public static final String KEY_SYNC_DATE_TIME_UTC = "sync_date_time_utc";
    public static final String KEY_TABLE_NAME = "table_name";
    public static final String KEY_MODULE_NAME = "module_name";

    private static final String WHERE_OWNER_MODULE = KEY_DOCTOR_ID + " = ? AND " + KEY_MODULE_NAME + " = ?";

    public static void updateSyncDateTimeFromSyncDateandTimeRecoed(int patientId, Long syncDateTimeUTC, String moduleName,
                                                                   SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(KEY_DOCTOR_ID, patientId);
        values.put(KEY_STATUS, 1);
        values.put(KEY_SYNC_DATE_TIME_UTC, syncDateTimeUTC);
        values.put(KEY_SYNC_DATE_TIME, syncDateTimeUTC == null ? null : new Timestamp(syncDateTimeUTC).toString());
        values.put(KEY_TABLE_NAME, moduleName);
        values.put(KEY_MODULE_NAME, moduleName);
        String[] args = {String.valueOf(patientId), moduleName};
        if (db.update(TABLE_SYNC_DATE_TIME_RECORD, values, WHERE_OWNER_MODULE, args) == 0) {
            db.insert(TABLE_SYNC_DATE_TIME_RECORD, null, values);
        }
    }

    /** The time of the last fetch of the module for the owner, 0 when it was never fetched. */
    public static long getLastSyncDateTime(int patientId, String moduleName, SQLiteDatabase db) {
        long time = 0;
        Cursor cursor = db.query(TABLE_SYNC_DATE_TIME_RECORD, new String[]{KEY_SYNC_DATE_TIME_UTC}, WHERE_OWNER_MODULE,
                new String[]{String.valueOf(patientId), moduleName}, null, null, null);
        if (cursor.moveToFirst()) {
            time = cursor.getLong(0);
        }
        cursor.close();
        return time;
    }
}
