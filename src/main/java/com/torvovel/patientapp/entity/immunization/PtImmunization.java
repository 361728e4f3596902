/*
 * The doses given to the patient (pt_immunization): one row per vaccine dose of a schedule, with
 * when and by whom it was given. pt_sqlLite_id holds the patient id.
 */
package com.torvovel.patientapp.entity.immunization;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.vo.ImmunizationVO;

import java.sql.Timestamp;

/**
 * Writes and reads the patient's given-dose records in pt_immunization. A record is always found
 * by the same four values, patient id, vaccine, dose and band, through WHERE_DOSE and doseArgs.
 * Persisting a dose twice therefore updates one row, and fetchScheduledVaccinationData finds the
 * row persisitPtImmunization wrote. The given date is stored as the decimal text of a long, and
 * the read side parses only digit-only text back into a Timestamp.
 */
public class PtImmunization {

    public static final String TABLE_PT_IMMUNIZATION = "pt_immunization";
    public static final String KEY_ID = "_id";
    public static final String KEY_VACCINE_NAME = "vaccine_name";
    public static final String KEY_AGE_UNIT = "age_unit";
    public static final String KEY_SCHEDULE_NAME = "schedule_name";
    public static final String KEY_DOSE = "_dose";
    public static final String KEY_PATIENT_ID = "pt_sqlLite_id";
    public static final String KEY_PT_AGE = "pt_age_wrt_age_unit";
    public static final String KEY_GIVEN_BY = "given_by";
    public static final String KEY_GIVEN_DATE = "given_date";
    public static final String KEY_STATUS = "_status";
    public static final String KEY_NOTES = "_notes";
    public static final String KEY_DATE_CREATED = "date_created";
    public static final String KEY_DATE_UPDATED = "date_updated";
    public static final String KEY_UPDATED_BY_NAME = "updated_by_name";
    public static final String KEY_MANUFACTURER = "manufacturer_name";
    public static final String KEY_LOT_NO = "lot_no";
    public static final String KEY_EXP_DATE = "exp_date";
    public static final String KEY_SITE_NAME = "site_name";
    public static final String KEY_PT_EXACT_AGE = "pt_exact_age";
    public static final String KEY_INT_STATUS = "int_status";

    /**
     * Falls back to getVaccine when the vaccine name is null, so VOs filled either way map to the
     * same column.
     */
    private static String vaccineOf(ImmunizationVO vo) {
        return vo.getVaccineName() != null ? vo.getVaccineName() : vo.getVaccine();
    }

    /**
     * Same fallback for the band name, using getSchedule.
     */
    private static String scheduleOf(ImmunizationVO vo) {
        return vo.getScheduleName() != null ? vo.getScheduleName() : vo.getSchedule();
    }

    /**
     * IFNULL on the stored columns, together with doseArgs turning a null into "", makes a null
     * dose or band match an empty one.
     */
    private static final String WHERE_DOSE = KEY_PATIENT_ID + " = ? AND " + KEY_VACCINE_NAME + " = ? AND IFNULL("
            + KEY_DOSE + ", '') = ? AND IFNULL(" + KEY_SCHEDULE_NAME + ", '') = ?";

    private static String[] doseArgs(ImmunizationVO vo) {
        // The patient id and vaccine go through String.valueOf, so a null there becomes the text
        // "null" rather than an empty string.
        return new String[]{String.valueOf(vo.getPatientSqlLiteID()), String.valueOf(vaccineOf(vo)),
                vo.getDose() == null ? "" : vo.getDose(), scheduleOf(vo) == null ? "" : scheduleOf(vo)};
    }

    /** Stores the given dose (replacing the stored record of the same dose) and returns its row id. */
    public static long persisitPtImmunization(ContentResolver contentResolver, ImmunizationVO vo, SQLiteDatabase db) {
        String now = new Timestamp(System.currentTimeMillis()).toString();
        ContentValues values = new ContentValues();
        values.put(KEY_VACCINE_NAME, vaccineOf(vo));
        values.put(KEY_AGE_UNIT, vo.getAgeUnit());
        values.put(KEY_SCHEDULE_NAME, scheduleOf(vo));
        values.put(KEY_DOSE, vo.getDose());
        values.put(KEY_PATIENT_ID, vo.getPatientSqlLiteID());
        values.put(KEY_PT_AGE, vo.getPtAge());
        values.put(KEY_GIVEN_BY, vo.getGivenby());
        // The UTC value wins. Only when it is null is the administered Date used, via getTime, and
        // with neither the column is null. A value of 12345 is stored as the text "12345".
        Long given = vo.getAdministeredDateUTC();
        if (given == null && vo.getAdministeredDate() != null) {
            given = vo.getAdministeredDate().getTime();
        }
        values.put(KEY_GIVEN_DATE, given == null ? null : String.valueOf(given));
        values.put(KEY_STATUS, vo.getStatus());
        values.put(KEY_NOTES, vo.getComment());
        values.put(KEY_DATE_UPDATED, now);
        values.put(KEY_UPDATED_BY_NAME, vo.getUpdatedBy());
        values.put(KEY_MANUFACTURER, vo.getManufacturer());
        values.put(KEY_LOT_NO, vo.getLotNo());
        values.put(KEY_EXP_DATE, vo.getExpDateUTC() == null ? null : String.valueOf(vo.getExpDateUTC()));
        values.put(KEY_SITE_NAME, vo.getSiteName());
        values.put(KEY_PT_EXACT_AGE, vo.getPtExactAge());
        values.put(KEY_INT_STATUS, vo.getIntStatus());

        long id = 0;
        // Looking up the record first makes this an upsert: an existing row keeps its _id and
        // date_created.
        Cursor c = db.query(TABLE_PT_IMMUNIZATION, new String[]{KEY_ID}, WHERE_DOSE, doseArgs(vo), null, null, null);
        if (c.moveToFirst()) {
            id = c.getLong(0);
        }
        c.close();
        if (id > 0) {
            String[] args = {String.valueOf(id)};
            // With a resolver, the write goes through PatientEntityContentProvider's immunization
            // URI; with a null resolver, it goes straight to the table.
            if (contentResolver != null) {
                contentResolver.update(PatientEntityContentProvider.IMMUNIZATION_CONTENT_URI, values, KEY_ID + " = ?", args);
            } else {
                db.update(TABLE_PT_IMMUNIZATION, values, KEY_ID + " = ?", args);
            }
            return id;
        }
        values.put(KEY_DATE_CREATED, now);
        if (contentResolver != null) {
            Uri uri = contentResolver.insert(PatientEntityContentProvider.IMMUNIZATION_CONTENT_URI, values);
            // A null URI from the provider is reported as -1, the same value SQLiteDatabase.insert
            // returns for a failed row. Otherwise the id is the URI's last path segment.
            return uri == null ? -1 : ContentUris.parseId(uri);
        }
        return db.insert(TABLE_PT_IMMUNIZATION, null, values);
    }

    /** Fills the dose's given date, status, age given at and record id from the stored record, if any, and returns it. */
    public static ImmunizationVO fetchScheduledVaccinationData(ImmunizationVO vo, SQLiteDatabase db) {
        Cursor c = db.query(TABLE_PT_IMMUNIZATION, new String[]{KEY_ID, KEY_GIVEN_DATE, KEY_STATUS, KEY_PT_EXACT_AGE}, WHERE_DOSE,
                doseArgs(vo), null, null, null);
        // With no stored record, the VO comes back unchanged.
        if (c.moveToFirst()) {
            vo.setPtImmunizationSqlLiteid(c.getInt(0));
            String given = c.getString(1);
            // Only all-digit text, as persisitPtImmunization writes it, is parsed back; any other
            // stored text leaves the administered date as it was.
            if (given != null && given.matches("\\d+")) {
                vo.setAdministeredDate(new Timestamp(Long.parseLong(given)));
            }
            // Status and exact age are overwritten from the row even when the stored values are
            // null.
            vo.setStatus(c.getString(2));
            vo.setPtExactAge(c.getString(3));
        }
        c.close();
        return vo;
    }

    /** True when any dose of the patient is stored. */
    public static boolean checkPatientScheduledVaccinationData(Integer patientId, SQLiteDatabase db) {
        Cursor c = db.query(TABLE_PT_IMMUNIZATION, new String[]{KEY_ID}, KEY_PATIENT_ID + " = ?",
                new String[]{String.valueOf(patientId)}, null, null, null);
        // Any stored row counts, whatever its status.
        boolean exists = c.getCount() > 0;
        c.close();
        return exists;
    }
}
