/*
 * A patient's link to a doctor's chat list as the server confirmed it (patient_on_radar).
 */
package com.torvovel.patientapp.entity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.sql.Timestamp;

public class PatientOnRadar {

    public static final String TABLE_PATIENT_ON_RADAR = "patient_on_radar";

    /** Records the link of the doctor and patient at the clinic, once per doctor and patient. */
    public static void mapDoctorPatientInChatBuddyList(int clinicId, int doctorId, int patientId, int status,
                                                       String doctorName, SQLiteDatabase db) {
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("clinic_id", clinicId);
        values.put("doctor_id", doctorId);
        values.put("patient_id", patientId);
        values.put("status", status);
        values.put("requested_by_user_name", doctorName);
        values.put("requested_date_time", new Timestamp(now).toString());
        values.put("requested_date_time_utc", now);
        if (db.update(TABLE_PATIENT_ON_RADAR, values, "doctor_id = ? AND patient_id = ?",
                new String[]{String.valueOf(doctorId), String.valueOf(patientId)}) == 0) {
            db.insert(TABLE_PATIENT_ON_RADAR, null, values);
        }
    }
}
