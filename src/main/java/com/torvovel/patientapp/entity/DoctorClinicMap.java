/*
 * The doctors and clinics a patient has visits with (doctor_clinic_map), as the server's
 * getPtVisitDocList sends them: a JSONArray of appointment-shaped objects that Gson reads into
 * PtMobAppointmentVO. The doctor list screen reads them back in the same shape.
 */
package com.torvovel.patientapp.entity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import org.json.JSONArray;
import org.json.JSONException;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * Static helpers only. Rows are built from PtMobAppointmentVO by toContentValues and read back
 * into the same class by getDoctorClinicList.
 */
public class DoctorClinicMap {

    public static final String TABLE_DOCTOR_CLINIC_MAP = "doctor_clinic_map";
    /**
     * Local row key, used only by the count and existence queries. doctor_clinic_map_id is a
     * separate column, filled from the VO.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_DOCTOR_ID = "doctor_id";
    public static final String KEY_CLINIC_ID = "clinic_id";
    public static final String KEY_STATUS = "status";
    public static final String KEY_PATIENT_ID = "patient_id";
    public static final String KEY_DOCTOR_CLINIC_MAP_ID = "doctor_clinic_map_id";
    public static final String KEY_DOCTOR_NAME = "doctor_name";
    public static final String KEY_DOCTOR_CLINIC_COMBINATION = "doctor_clinic_combination";
    public static final String KEY_CLINIC_NAME = "clinic_name";
    public static final String KEY_CURRENT_DATE = "current_date";
    public static final String KEY_UPDATED_DATE = "updated_date";
    public static final String KEY_CURRENT_DATE_UTC = "current_date_utc";
    public static final String KEY_UPDATED_DATE_UTC = "updated_date_utc";
    public static final String KEY_STATE = "state";

    /**
     * Qualifies a column with the table name, so it stays unambiguous when tables sharing column
     * names are queried together. For example, addPrefix(KEY_STATUS) gives
     * "doctor_clinic_map.status".
     */
    public static String addPrefix(String columnName) {
        return TABLE_DOCTOR_CLINIC_MAP + "." + columnName;
    }

    private static ContentValues toContentValues(PtMobAppointmentVO vo) {
        // The clock is read once, so all four date columns carry the same instant. Current and
        // updated dates are set equal, so an update through save also rewrites current_date.
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(KEY_DOCTOR_ID, vo.getApptDocId());
        values.put(KEY_CLINIC_ID, vo.getApptClinicId());
        values.put(KEY_STATUS, vo.getDoctorClinicMapStatus());
        values.put(KEY_PATIENT_ID, vo.getPtId());
        values.put(KEY_DOCTOR_CLINIC_MAP_ID, vo.getDoctorClinicMapId());
        values.put(KEY_DOCTOR_NAME, vo.getApptPhysio());
        values.put(KEY_DOCTOR_CLINIC_COMBINATION, vo.getDoctorClinicCombination());
        values.put(KEY_CLINIC_NAME, vo.getApptClinic());
        values.put(KEY_STATE, vo.getDoctorClinicMapState());
        // Timestamp.toString gives the text form yyyy-mm-dd hh:mm:ss.fffffffff in the device's
        // default time zone. The _utc columns get the raw milliseconds.
        values.put(KEY_CURRENT_DATE, new Timestamp(now).toString());
        values.put(KEY_CURRENT_DATE_UTC, now);
        values.put(KEY_UPDATED_DATE, new Timestamp(now).toString());
        values.put(KEY_UPDATED_DATE_UTC, now);
        return values;
    }

    /** Stores the row, or updates the stored one of the same patient, doctor and clinic. */
    private static void save(PtMobAppointmentVO vo, SQLiteDatabase db) {
        ContentValues values = toContentValues(vo);
        // Tries an update on the patient, doctor and clinic triple first. update returns how many
        // rows changed, and only 0 leads to an insert, so every stored row of that triple is
        // overwritten rather than duplicated.
        if (db.update(TABLE_DOCTOR_CLINIC_MAP, values,
                KEY_PATIENT_ID + " = ? AND " + KEY_DOCTOR_ID + " = ? AND " + KEY_CLINIC_ID + " = ?",
                new String[]{String.valueOf(vo.getPtId()), String.valueOf(vo.getApptDocId()),
                        String.valueOf(vo.getApptClinicId())}) == 0) {
            db.insert(TABLE_DOCTOR_CLINIC_MAP, null, values);
        }
    }

    /** Replaces each patient's stored list with the server's. */
    public static void insertIntoDoctorClinicMap(JSONArray doctors, SQLiteDatabase db, SQLiteDatabase readableDb,
                                                 Context context, ContentResolver contentResolver) throws JSONException {
        // Parses every element before the transaction opens. A malformed element therefore throws
        // JSONException, or a Gson exception, before any stored row is deleted.
        Gson gson = new Gson();
        ArrayList<PtMobAppointmentVO> list = new ArrayList<>();
        // An empty array yields an empty list. Both loops below then do nothing, and the patients'
        // stored rows stay as they were.
        for (int i = 0; i < doctors.length(); i++) {
            list.add(gson.fromJson(doctors.getJSONObject(i).toString(), PtMobAppointmentVO.class));
        }
        // All deletes and inserts share one transaction. If anything throws,
        // setTransactionSuccessful is never reached, and endTransaction rolls the table back to
        // its old rows.
        db.beginTransaction();
        try {
            // All deletes run before any insert, because deleting inside the insert loop would
            // wipe rows just inserted for the same patient. For example, with two entries for
            // patient 7, the second delete finds nothing to remove, and both rows are then
            // inserted.
            for (PtMobAppointmentVO vo : list) {
                db.delete(TABLE_DOCTOR_CLINIC_MAP, KEY_PATIENT_ID + " = ?", new String[]{String.valueOf(vo.getPtId())});
            }
            // Uses a plain insert rather than save, because each patient's rows were just cleared.
            // Two identical entries in the array are stored as two rows.
            for (PtMobAppointmentVO vo : list) {
                db.insert(TABLE_DOCTOR_CLINIC_MAP, null, toContentValues(vo));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static void insertOfflineDoctorClinicMap(PtMobAppointmentVO vo, SQLiteDatabase db, SQLiteDatabase readableDb,
                                                    Context context, ContentResolver contentResolver) {
        // Upserts a single row through save. Other stored rows of the patient are kept, unlike in
        // insertIntoDoctorClinicMap.
        save(vo, db);
    }

    public static void insertNewDocClinicMapRecord(PtMobAppointmentVO vo, SQLiteDatabase db, Context context,
                                                   ContentResolver contentResolver) {
        // Performs the same upsert as insertOfflineDoctorClinicMap. The two differ only in their
        // parameter lists.
        save(vo, db);
    }

    /** The patient's doctors and clinics, by doctor name. */
    public static ArrayList<PtMobAppointmentVO> getDoctorClinicList(int patientId, SQLiteDatabase db) {
        ArrayList<PtMobAppointmentVO> list = new ArrayList<>();
        // A null projection returns every column. Rows are sorted by doctor_name in SQLite's
        // default ascending order.
        Cursor c = db.query(TABLE_DOCTOR_CLINIC_MAP, null, KEY_PATIENT_ID + " = ?", new String[]{String.valueOf(patientId)},
                null, null, KEY_DOCTOR_NAME);
        // The cursor starts before the first row, so this loop visits each row once. No match
        // returns an empty list, never null.
        while (c.moveToNext()) {
            PtMobAppointmentVO vo = new PtMobAppointmentVO();
            // Fills only the VO fields that have a column here. Its other fields keep their
            // defaults.
            vo.setApptDocId(c.getInt(c.getColumnIndex(KEY_DOCTOR_ID)));
            vo.setApptClinicId(c.getInt(c.getColumnIndex(KEY_CLINIC_ID)));
            vo.setDoctorClinicMapStatus(c.getInt(c.getColumnIndex(KEY_STATUS)));
            vo.setPtId(c.getInt(c.getColumnIndex(KEY_PATIENT_ID)));
            vo.setDoctorClinicMapId(c.getInt(c.getColumnIndex(KEY_DOCTOR_CLINIC_MAP_ID)));
            vo.setApptPhysio(c.getString(c.getColumnIndex(KEY_DOCTOR_NAME)));
            vo.setDoctorClinicCombination(c.getString(c.getColumnIndex(KEY_DOCTOR_CLINIC_COMBINATION)));
            vo.setApptClinic(c.getString(c.getColumnIndex(KEY_CLINIC_NAME)));
            vo.setDoctorClinicMapState(c.getString(c.getColumnIndex(KEY_STATE)));
            list.add(vo);
        }
        c.close();
        return list;
    }

    /** Number of doctor and clinic rows stored for the patient. */
    public static int isDataExistInTable(int patientId, SQLiteDatabase db) {
        // Returns the count itself, 0 when nothing is stored, so callers test it against 0.
        // COUNT(id) skips rows whose id is null.
        Cursor c = db.rawQuery("SELECT COUNT(" + KEY_ID + ") FROM " + TABLE_DOCTOR_CLINIC_MAP + " WHERE " + KEY_PATIENT_ID
                + " = ?", new String[]{String.valueOf(patientId)});
        // A COUNT query always yields one row, so the 0 fallback applies only if the cursor is
        // unexpectedly empty.
        int count = c.moveToFirst() ? c.getInt(0) : 0;
        c.close();
        return count;
    }

    /** True when a row of this doctor and clinic map id is stored. */
    public static boolean isDoctorClinicMapIDExist(int doctorId, int doctorClinicMapId, SQLiteDatabase db) {
        // Matches on doctor and map id only. Patient and clinic are not compared, so a row stored
        // for any patient makes this true.
        Cursor c = db.query(TABLE_DOCTOR_CLINIC_MAP, new String[]{KEY_ID},
                KEY_DOCTOR_ID + " = ? AND " + KEY_DOCTOR_CLINIC_MAP_ID + " = ?",
                new String[]{String.valueOf(doctorId), String.valueOf(doctorClinicMapId)}, null, null, null);
        boolean exists = c.getCount() > 0;
        c.close();
        return exists;
    }
}
