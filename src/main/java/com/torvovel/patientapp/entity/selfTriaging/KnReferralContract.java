/*
 * A doctor the patient can be referred to in self-triage (kn_referral); the ones with a
 * tmo_default_doctor_sql_server_id are the default doctors offered when no other is chosen.
 */
package com.torvovel.patientapp.entity.selfTriaging;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one referral doctor's values for a kn_referral row, plus static helpers that read, write
 * and clear rows of that table.
 */
public class KnReferralContract {

    public static final String TABLE_KN_REFERRAL = "kn_referral";
    /**
     * One where-clause serves both the select and the delete, so both act on the same rows; a row
     * whose id is NULL or 0 does not match, since NULL > 0 is not true in SQL.
     */
    private static final String DEFAULT_DOCTOR = "tmo_default_doctor_sql_server_id > 0";

    private String referralName;
    private String categoryName;
    private Integer categoryId;
    private Integer referralId;
    private Integer doctorId;
    private String printValue;
    private String referralOption;
    private String clinicOrgName;
    private Integer doctorFee;
    private String waitingTime;
    private String clinicLogo;
    private Integer tmoDefaultDoctorSqlServerId;
    private Integer parentId;
    private byte[] imageId;

    /** The default doctors, by name. */
    public static List<PtMobAppointmentVO> selectTmoDefaultDoctor(SQLiteDatabase db) {
        List<PtMobAppointmentVO> doctors = new ArrayList<>();
        // The loop reads cells 0 to 5 by position, so this column order must stay the same as the
        // getters below; rows come back sorted by referral_name.
        Cursor c = db.query(TABLE_KN_REFERRAL, new String[]{"doctor_id", "referral_name", "category_name",
                "clinic_org_name", "doctor_fee", "image_id"}, DEFAULT_DOCTOR, null, null, null, "referral_name");
        while (c.moveToNext()) {
            PtMobAppointmentVO doctor = new PtMobAppointmentVO();
            doctor.setApptDocId(c.getInt(0));
            doctor.setApptPhysio(c.getString(1));
            doctor.setDrSpecialty(c.getString(2));
            doctor.setApptClinic(c.getString(3));
            doctor.setFees(c.getInt(4));
            doctor.setImageBmpFormat(c.getBlob(5));
            doctors.add(doctor);
        }
        c.close();
        return doctors;
    }

    /** Stores the referral doctor through the provider and returns its row id. */
    public static Long InsertValueIntoKnReferralTable(ContentResolver contentResolver, KnReferralContract contract,
                                                      SQLiteDatabase db) {
        // Both date columns get the same string, so a new row shows created equal to updated;
        // Timestamp.toString gives the form yyyy-mm-dd hh:mm:ss.fffffffff.
        String now = new Timestamp(System.currentTimeMillis()).toString();
        ContentValues values = new ContentValues();
        values.put("date_created", now);
        values.put("date_updated", now);
        values.put("referral_name", contract.referralName);
        values.put("category_name", contract.categoryName);
        values.put("category_id", contract.categoryId);
        values.put("referral_id", contract.referralId);
        values.put("doctor_id", contract.doctorId);
        values.put("print_value", contract.printValue);
        values.put("referral_option", contract.referralOption);
        values.put("clinic_org_name", contract.clinicOrgName);
        values.put("doctor_fee", contract.doctorFee);
        values.put("waiting_Time", contract.waitingTime);
        values.put("clinic_logo", contract.clinicLogo);
        values.put("tmo_default_doctor_sql_server_id", contract.tmoDefaultDoctorSqlServerId);
        values.put("parent_id", contract.parentId);
        values.put("image_id", contract.imageId);
        // The row is written through the content provider's URI, not straight into the table.
        Uri uri = contentResolver.insert(PatientEntityContentProvider.KN_REFERRAL_CONTENT_URI, values);
        // A null Uri gives -1; otherwise parseId reads the last path segment as the id, so a
        // returned .../kn_referral/42 gives 42.
        return uri == null ? -1L : ContentUris.parseId(uri);
    }

    /**
     * Removes only the default-doctor rows and keeps every other referral.
     */
    public static void deleteAllTMOdefaultDoctors(SQLiteDatabase db) {
        db.delete(TABLE_KN_REFERRAL, DEFAULT_DOCTOR, null);
    }
}
