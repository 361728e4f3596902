/*
 * A referral written in a visit (pt_visit_referral): who referred the patient to which doctor and
 * clinic, why, and with what priority. It travels inside the visit JSON to the server.
 */
package com.torvovel.patientapp.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Models one referral of a visit and reads the stored referrals from pt_visit_referral.
 * getReferralAllData scans the table and fills a new object for each row with the visit id, the
 * referring and referred-to doctor and clinic, the reference type and the visit mode. The status,
 * notes, priority, reason, status name and isModify are set only through the full constructor.
 */
public class PtVisitReferral {

    public static final String TABLE_PT_VISIT_REFERRAL = "pt_visit_referral";

    private int torvovelVisitId;
    /**
     * The ids are boxed so they can be null when built by the constructor. Rows read by
     * getReferralAllData always get a non-null value, since getInt returns a primitive.
     */
    private Integer referredByDoctorId;
    private String referredByDoctorName;
    private Integer referredByClinicId;
    private String referredByClinicName;
    private Integer referredToDoctorId;
    private String referredToDoctorName;
    private Integer referredToClinicId;
    private String referredToClinicName;
    private Integer referralStatusId;
    private String notes;
    private Integer priorityId;
    private String reason;
    private String referenceType;
    private String statusName;
    /**
     * Set only by the full constructor; the no-argument constructor leaves it false.
     */
    private boolean isModify;
    private String visitMode;

    public PtVisitReferral() {
    }

    /**
     * Leaves the referred-by doctor and clinic and visitMode null; in this class, those are filled
     * only when reading from the table.
     */
    public PtVisitReferral(int torvovelVisitId, Integer referredToDoctorId, String referredToDoctorName,
                           Integer referredToClinicId, String referredToClinicName, Integer referralStatusId, String notes,
                           Integer priorityId, String reason, String referenceType, String statusName, boolean isModify) {
        this.torvovelVisitId = torvovelVisitId;
        this.referredToDoctorId = referredToDoctorId;
        this.referredToDoctorName = referredToDoctorName;
        this.referredToClinicId = referredToClinicId;
        this.referredToClinicName = referredToClinicName;
        this.referralStatusId = referralStatusId;
        this.notes = notes;
        this.priorityId = priorityId;
        this.reason = reason;
        this.referenceType = referenceType;
        this.statusName = statusName;
        this.isModify = isModify;
    }

    /** Every stored referral. */
    public static ArrayList<PtVisitReferral> getReferralAllData(SQLiteDatabase db) {
        ArrayList<PtVisitReferral> referrals = new ArrayList<>();
        // Passing null for the columns selects all of them, and the last argument sorts the rows
        // by _id ascending.
        Cursor c = db.query(TABLE_PT_VISIT_REFERRAL, null, null, null, null, null, "_id");
        while (c.moveToNext()) {
            PtVisitReferral referral = new PtVisitReferral();
            // getColumnIndex gives -1 for a column the table lacks, so each named column must
            // exist or the read fails.
            referral.torvovelVisitId = c.getInt(c.getColumnIndex("torvovel_visit_id"));
            referral.referredByDoctorId = c.getInt(c.getColumnIndex("referred_by_doctor_id"));
            referral.referredByDoctorName = c.getString(c.getColumnIndex("referred_by_doctor_name"));
            referral.referredByClinicId = c.getInt(c.getColumnIndex("referred_by_clinic_id"));
            referral.referredByClinicName = c.getString(c.getColumnIndex("referred_by_clinic_name"));
            referral.referredToDoctorId = c.getInt(c.getColumnIndex("referred_to_doctor_id"));
            referral.referredToDoctorName = c.getString(c.getColumnIndex("referred_to_doctor_name"));
            referral.referredToClinicId = c.getInt(c.getColumnIndex("referred_to_clinic_id"));
            referral.referredToClinicName = c.getString(c.getColumnIndex("referred_to_clinic_name"));
            // status, notes, priority, reason and statusName are not read from the row, so they
            // stay null in the returned objects.
            referral.referenceType = c.getString(c.getColumnIndex("reference_type"));
            referral.visitMode = c.getString(c.getColumnIndex("visit_mode"));
            referrals.add(referral);
        }
        c.close();
        return referrals;
    }
}
