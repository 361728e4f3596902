/*
 * Keeps alert_sync text values, each tagged with a patient id, in a small SQLite table that has no
 * key, so every insert adds a new row. Callers can count the stored values or read one back;
 * nothing here updates or removes rows.
 */
package com.torvovel.patientapp.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

public class DeviceConnectionAlertSync implements Serializable{
    public static final String DEVICE_CONNECTION_ALERT_SYNC = "device_connection_alert_sync";
    public static final String KEY_PATIENT_ID= "patient_id";
    public static final String KEY_ALERT_SYNC = "alert_sync";
    public static final String CREATE_TABLE_TRACK_DEVICE_CONNECTION_SYNC_STRING = "CREATE TABLE " + DEVICE_CONNECTION_ALERT_SYNC
            + "(" +KEY_ALERT_SYNC +" TEXT,"
            +KEY_PATIENT_ID +" INTEGER DEFAULT 0)";


    public static void insertDeviceConnectionSyncData(SQLiteDatabase db, int patient_id,String alert_sync){
        ContentValues cValues = new ContentValues();
        cValues.put(KEY_PATIENT_ID, patient_id);
        cValues.put(KEY_ALERT_SYNC, alert_sync);
        db.insert(DEVICE_CONNECTION_ALERT_SYNC, null, cValues);
    }


    public static int isDeviceConnectionSyncDataExist(SQLiteDatabase _db){

        int rowcount = 0;
        // count over the column skips NULL values, so three rows of which one has a NULL
        // alert_sync give 2.
        Cursor cur = _db.rawQuery("Select count("+KEY_ALERT_SYNC+") as count from "+DEVICE_CONNECTION_ALERT_SYNC,null);

        if(cur!=null &&  cur.getCount()>0){
            cur.moveToFirst();
            rowcount = cur.getInt(0);
        }
        if(cur!=null) cur.close();

        return rowcount;
    }

    public static String getKeyAlertSyncData(SQLiteDatabase _db){
        String key_alert_sync = "";
        // With no WHERE or ORDER BY, the first row the cursor returns is used, whichever patient
        // it belongs to; an empty table leaves the initial value in place.
        Cursor cur = _db.rawQuery("Select "+KEY_ALERT_SYNC+" from "+DEVICE_CONNECTION_ALERT_SYNC,null);

        if(cur!=null && cur.getCount()>0){
            cur.moveToFirst();
            key_alert_sync = cur.getString(0);
        }
        if(cur!=null) cur.close();
        return key_alert_sync;
    }


}
