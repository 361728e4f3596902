/*
 * When each module last synced with the server, per patient (track_sync_date_time), and for the
 * appointment module the date ranges already fetched: a future window (from a start forward) and
 * a past window, and the count of requested appointments.
 */
package com.torvovel.patientapp.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class TrackSyncDateTime {

    public static final String TABLE_TRACK_SYNC_DATE_TIME = "track_sync_date_time";
    public static final String KEY_PATIENT_ID = "patient_id";
    public static final String KEY_STATUS = "status";
    public static final String KEY_MODULE_NAME = "module_name";
    public static final String KEY_REQUESTED_APPT_COUNT = "requested_appt_count";
    public static final String KEY_SYNC_DATE_TIME = "sync_date_time";
    public static final String KEY_SYNC_DATE_TIME_UTC = "sync_date_time_utc";
    public static final String KEY_APPT_FUTURE_START_DATE_UTC = "appt_future_start_date_utc";
    public static final String KEY_APPT_FUTURE_END_DATE_UTC = "appt_future_end_date_utc";
    public static final String KEY_APPT_PAST_START_DATE_UTC = "appt_past_start_date_utc";
    public static final String KEY_APPT_PAST_END_DATE_UTC = "appt_past_end_date_utc";

    private static final String WHERE_PATIENT_MODULE = KEY_PATIENT_ID + " = ? AND " + KEY_MODULE_NAME + " = ?";

    /**
     * Records a sync of moduleName for the patient. A full sync (isFutureSync) sets both windows;
     * otherwise the future window is written when updateFutureRange is set and the past window
     * when isPastSync or updatePastRange is set. The requested count is written when
     * updateRequestedCount is set.
     */
    public static void updateLastSyncDateTime(int patientId, String moduleName, long syncDateTimeUtc, String syncDateTime,
                                              long futureStartDateUtc, long futureEndDateUtc, String statusText,
                                              boolean isFutureSync, boolean isPastSync, SQLiteDatabase db,
                                              long pastStartDateUtc, long pastEndDateUtc, int requestedApptCount,
                                              boolean updateFutureRange, boolean updatePastRange,
                                              boolean updateRequestedCount) {
        ContentValues values = new ContentValues();
        values.put(KEY_PATIENT_ID, patientId);
        values.put(KEY_MODULE_NAME, moduleName);
        values.put(KEY_STATUS, 1);
        values.put(KEY_SYNC_DATE_TIME_UTC, syncDateTimeUtc);
        values.put(KEY_SYNC_DATE_TIME, syncDateTime);
        if (isFutureSync || updateFutureRange) {
            values.put(KEY_APPT_FUTURE_START_DATE_UTC, futureStartDateUtc);
            values.put(KEY_APPT_FUTURE_END_DATE_UTC, futureEndDateUtc);
        }
        if (isFutureSync || isPastSync || updatePastRange) {
            values.put(KEY_APPT_PAST_START_DATE_UTC, pastStartDateUtc);
            values.put(KEY_APPT_PAST_END_DATE_UTC, pastEndDateUtc);
        }
        if (updateRequestedCount) {
            values.put(KEY_REQUESTED_APPT_COUNT, requestedApptCount);
        }
        String[] args = {String.valueOf(patientId), moduleName};
        if (db.update(TABLE_TRACK_SYNC_DATE_TIME, values, WHERE_PATIENT_MODULE, args) == 0) {
            db.insert(TABLE_TRACK_SYNC_DATE_TIME, null, values);
        }
    }

    /** The time of the module's last sync for the patient, 0 when it never synced. */
    public static long getLastSyncDateTime(int patientId, String moduleName, SQLiteDatabase db) {
        long time = 0;
        Cursor cursor = db.query(TABLE_TRACK_SYNC_DATE_TIME, new String[]{KEY_SYNC_DATE_TIME_UTC}, WHERE_PATIENT_MODULE,
                new String[]{String.valueOf(patientId), moduleName}, null, null, null);
        if (cursor.moveToFirst()) {
            time = cursor.getLong(0);
        }
        cursor.close();
        return time;
    }

    /** The module's sync row for the patient (empty when it never synced); the caller closes it. */
    public static Cursor getApptSyncTime(int patientId, String moduleName, SQLiteDatabase db) {
        return db.query(TABLE_TRACK_SYNC_DATE_TIME, null, WHERE_PATIENT_MODULE,
                new String[]{String.valueOf(patientId), moduleName}, null, null, null);
    }
}
