/*
 * Maps a patient id to a device registration id in one SQLite table, and also serves as a plain
 * Serializable bean holding those values with created and updated times. The static methods work
 * on the table directly, not on the bean fields. One inserts a mapping, one returns the
 * registration id stored for a patient, and one reports whether a patient has any row. All three
 * use the column named by PATIENT_ID for the patient id, so writes and lookups stay consistent.
 */
package com.torvovel.patientapp.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.Date;

public class DeviceRegistrationMapping implements Serializable {
    public static final String TABLE_DEVICE_REGISTRATION_MAPPING = "device_registration_mapping";
    public static final String ID = "_id";
    public static final String PATIENT_ID = "doctor_id";
    public static final String DEVICE_REGISTRATION_ID = "device_registration_id";
    public static final String DATE_UPDATED = "date_updated";
    public static final String DATE_CREATED = "date_created";
    /**
     * The date columns hold numbers; insertDeviceRegistrationID writes epoch milliseconds from
     * Date.getTime into them.
     */
    public static final String TABLE_DEVICE_REGISTRATION_MAPPING_STRING = "CREATE TABLE " + TABLE_DEVICE_REGISTRATION_MAPPING + "("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + PATIENT_ID + " INTEGER,"
            + DATE_UPDATED + " LONG,"
            + DATE_CREATED + " LONG,"
            + DEVICE_REGISTRATION_ID + " TEXT)";

    public Long dateUpdated;
    public Long dateCreated;
    public Integer patientID;
    public String deviceRegistrationID;

    public DeviceRegistrationMapping(){
        super();
    }

    public DeviceRegistrationMapping(Long dateUpdated, Long dateCreated, Integer patientID, String deviceRegistrationID){
        super();
        this.dateUpdated = dateUpdated;
        this.dateCreated = dateCreated;
        this.patientID = patientID;
        this.deviceRegistrationID = deviceRegistrationID;

    }

    public Long getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(Long dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public Long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Integer getPatientID() {
        return patientID;
    }

    public void setPatientID(Integer patientID) {
        this.patientID = patientID;
    }

    public String getDeviceRegistrationID() {
        return deviceRegistrationID;
    }

    public void setDeviceRegistrationID(String deviceRegistrationID) {
        this.deviceRegistrationID = deviceRegistrationID;
    }

    /**
     * This always appends a row, so calling it twice for one patient leaves two mappings;
     * getDeviceRegistrationID then returns whichever matching row the cursor yields first.
     */
    public static void insertDeviceRegistrationID(String registrationID, Integer patientID,SQLiteDatabase _db){
        ContentValues values = new ContentValues();
        values.put(DEVICE_REGISTRATION_ID,registrationID);
        values.put(PATIENT_ID, patientID);
        values.put(DATE_UPDATED, new Date().getTime());
        values.put(DATE_CREATED, new Date().getTime());
        _db.insert(DeviceRegistrationMapping.TABLE_DEVICE_REGISTRATION_MAPPING,null,values);
    }

    public static String getDeviceRegistrationID(Integer patientID, SQLiteDatabase _db){

        String deviceRegID = "";

        // patientID.toString() throws NullPointerException when a null patient id is passed.
        String[] selectionArg = new String[]{patientID.toString()};
        Cursor mcursor = _db.query(DeviceRegistrationMapping.TABLE_DEVICE_REGISTRATION_MAPPING, new String[]{ID,DeviceRegistrationMapping.DEVICE_REGISTRATION_ID}, PATIENT_ID+"=?", selectionArg, null, null, null, null);

        if(mcursor!=null){
            mcursor.moveToFirst();
        }
        if(mcursor!=null && mcursor.getCount() > 0){
            // Index 1 is the registration column because the projection lists ID first; with no
            // matching row the method returns the value set at the start.
            deviceRegID = mcursor.getString(1);
        }
        if(mcursor!=null){
            mcursor.close();
        }
        return deviceRegID;
    }

    public static boolean isPatientExist(String patientID, SQLiteDatabase _db){

        boolean isExist = false;

        String[] selectionArg = new String[]{patientID};
        // Only the row count matters here; the id value selected is never read.
        Cursor mcursor = _db.query(DeviceRegistrationMapping.TABLE_DEVICE_REGISTRATION_MAPPING, new String[]{ID}, PATIENT_ID+"=?", selectionArg, null, null, null);

        if(mcursor!=null && mcursor.getCount() > 0){
            mcursor.moveToFirst();
            isExist = true;
        }
        if(mcursor!=null){
            mcursor.close();
        }
        return isExist;
    }

}
