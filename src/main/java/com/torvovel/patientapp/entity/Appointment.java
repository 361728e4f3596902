/*
 * The patient's appointments in the local appointment table. The server's appointment list
 * (syncAppointmentList) arrives as a JSONArray of appointment objects that Gson reads into
 * PtMobAppointmentVO; insertAppointment stores them by appt_id (server rows with sync_flag 1).
 * A cancellation made on the phone is kept with sync_flag 0 until the next sync sends it, and
 * updateSyncFlagInLocalDB marks it sent. Appointment times are kept as text (pt_appt_date
 * "dd-MMM-yyyy", start_time "h:mm a") and as epoch milliseconds in appt_date_utc.
 */
package com.torvovel.patientapp.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import org.json.JSONArray;
import org.json.JSONException;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All methods are static and the class keeps no state beyond constants; the caller passes in every
 * database handle.
 */
public class Appointment {

    /**
     * Column names; fromCursor looks up each one by name, so they must match the appointment
     * table's columns.
     */
    public static final String TABLE_APPOINTMENT = "appointment";
    public static final String KEY_ID = "id";
    public static final String KEY_APPT_ID = "appt_id";
    public static final String KEY_PT_NAME = "pt_name";
    public static final String KEY_DOCTOR_NAME = "doctor_name";
    public static final String KEY_CLINIC_NAME = "clinic_name";
    public static final String KEY_STATUS_NAME = "status_name";
    public static final String KEY_PT_EMAIL = "pt_email";
    public static final String KEY_PT_CELL_PHONE = "pt_cell_phone";
    public static final String KEY_STATUS = "status";
    public static final String KEY_DOCTOR_ID = "doctor_id";
    public static final String KEY_CLINIC_ID = "clinic_id";
    public static final String KEY_PT_ID = "pt_id";
    public static final String KEY_SYNC_FLAG = "sync_flag";
    public static final String KEY_CURRENT_DATE = "current_date";
    public static final String KEY_PT_AGE = "pt_age";
    public static final String KEY_END_TIME = "end_time";
    public static final String KEY_APPT_NOTES = "appt_notes";
    public static final String KEY_APPT_Y = "appt_y";
    public static final String KEY_APPT_HEIGHT = "appt_height";
    public static final String KEY_APPT_START_INDEX = "appt_start_index";
    public static final String KEY_START_TIME = "start_time";
    public static final String KEY_PT_APPT_DATE = "pt_appt_date";
    public static final String KEY_APPT_DATE_UTC = "appt_date_utc";
    public static final String KEY_UPDATED_DATE = "updated_date";
    public static final String KEY_CREATED_BY = "created_by";
    public static final String KEY_UPDATED_BY = "updated_by";
    public static final String KEY_REFERENCE_NO = "reference_no";
    public static final String KEY_CURRENT_DATE_UTC = "current_date_utc";
    public static final String KEY_UPDATED_DATE_UTC = "updated_date_utc";
    public static final String KEY_PAYMENT_ID = "payment_id";
    public static final String KEY_AMOUNT = "amount";
    public static final String KEY_TRANSACTION_ID = "transaction_id";
    /**
     * These three columns are stored under camelCase names, unlike the rest.
     */
    public static final String KEY_AVAILABLE_SLOT = "availableSlot";
    public static final String KEY_COMPLAINT_NAME = "complaintName";
    public static final String KEY_REFERRAL_REPLY_STATUS = "referralReplyStatus";

    /** Local rows not yet sent to the server, and rows that came from it. */
    private static final int NOT_SYNCED = 0;
    private static final int SYNCED = 1;

    /**
     * Builds one full row from a VO; patientId and syncFlag come from the caller rather than the
     * VO, and the created and updated stamps are both set to now on every call, so an update
     * through insertAppointment also rewrites current_date.
     */
    private static ContentValues toContentValues(PtMobAppointmentVO appt, int patientId, int syncFlag) {
        ContentValues values = new ContentValues();
        values.put(KEY_APPT_ID, appt.getApptId());
        values.put(KEY_PT_NAME, appt.getPtName());
        values.put(KEY_DOCTOR_NAME, appt.getApptPhysio());
        values.put(KEY_CLINIC_NAME, appt.getApptClinic());
        values.put(KEY_STATUS_NAME, appt.getApptStatusName());
        values.put(KEY_STATUS, appt.getApptStatus());
        values.put(KEY_PT_EMAIL, appt.getPtEmail());
        values.put(KEY_PT_CELL_PHONE, appt.getPtCellPhone());
        values.put(KEY_DOCTOR_ID, appt.getApptDocId());
        values.put(KEY_CLINIC_ID, appt.getApptClinicId());
        values.put(KEY_PT_ID, patientId);
        values.put(KEY_SYNC_FLAG, syncFlag);
        values.put(KEY_PT_AGE, appt.getAge());
        // A missing start time is stored as empty text instead of NULL.
        values.put(KEY_START_TIME, appt.getApptTime() == null ? "" : appt.getApptTime());
        values.put(KEY_END_TIME, appt.getEndTime());
        values.put(KEY_APPT_NOTES, appt.getNotes());
        values.put(KEY_APPT_Y, appt.getY());
        values.put(KEY_APPT_HEIGHT, appt.getHeight());
        values.put(KEY_APPT_START_INDEX, appt.getStartIndex());
        // With no appointment date, the current moment is used, so pt_appt_date becomes today.
        Date apptDate = appt.getApptDate() != null ? appt.getApptDate() : new Date();
        String day = ConstantDef.globalDateFormat.format(apptDate);
        values.put(KEY_PT_APPT_DATE, day);
        long apptDateUtc = apptDate.getTime();
        try {
            // The day text and the start time, for example 9:15 AM, are parsed together into that
            // minute's epoch milliseconds; with a null time the text ends in "null", the parse
            // throws, and apptDateUtc keeps the milliseconds of apptDate itself.
            apptDateUtc = new SimpleDateFormat("dd-MMM-yyyy h:mm a").parse(day + " " + appt.getApptTime()).getTime();
        } catch (ParseException | NullPointerException e) {
            // No or unreadable start time: the appointment counts from the start of its day.
        }
        values.put(KEY_APPT_DATE_UTC, apptDateUtc);
        // One clock reading feeds all four stamps, so the text and millisecond forms agree.
        long now = System.currentTimeMillis();
        values.put(KEY_CURRENT_DATE, new Timestamp(now).toString());
        values.put(KEY_CURRENT_DATE_UTC, now);
        values.put(KEY_UPDATED_DATE, new Timestamp(now).toString());
        values.put(KEY_UPDATED_DATE_UTC, now);
        // When created_by or updated_by is null, the key is left out, so an update leaves the
        // stored value as it was.
        if (appt.getCreatedBy() != null) {
            values.put(KEY_CREATED_BY, String.valueOf(appt.getCreatedBy()));
        }
        if (appt.getUpdatedBy() != null) {
            values.put(KEY_UPDATED_BY, String.valueOf(appt.getUpdatedBy()));
        }
        values.put(KEY_REFERENCE_NO, appt.getApptReferenceNo());
        values.put(KEY_AVAILABLE_SLOT, appt.getAvailableSlot());
        values.put(KEY_TRANSACTION_ID, appt.getTransactionId());
        values.put(KEY_PAYMENT_ID, appt.getPaymentId());
        values.put(KEY_AMOUNT, appt.getAmount());
        values.put(KEY_COMPLAINT_NAME, appt.getComplaintName());
        values.put(KEY_REFERRAL_REPLY_STATUS, appt.getReferralReplyStatus());
        return values;
    }

    /**
     * Reads the row at the cursor's current position; the query must have selected every column,
     * as all callers here do by passing null columns.
     */
    private static PtMobAppointmentVO fromCursor(Cursor c) {
        // the server's appointment id, under both its names (the list's cancel reads appointmentId)
        PtMobAppointmentVO appt = new PtMobAppointmentVO(c.getString(c.getColumnIndex(KEY_APPT_ID)), false,
                c.getInt(c.getColumnIndex(KEY_STATUS)));
        appt.setApptId(c.getString(c.getColumnIndex(KEY_APPT_ID)));
        appt.setPtName(c.getString(c.getColumnIndex(KEY_PT_NAME)));
        appt.setPatientName(c.getString(c.getColumnIndex(KEY_PT_NAME)));
        appt.setApptPhysio(c.getString(c.getColumnIndex(KEY_DOCTOR_NAME)));
        appt.setSupportedDoctorName(c.getString(c.getColumnIndex(KEY_DOCTOR_NAME)));
        appt.setApptClinic(c.getString(c.getColumnIndex(KEY_CLINIC_NAME)));
        appt.setApptStatusName(c.getString(c.getColumnIndex(KEY_STATUS_NAME)));
        appt.setApptStatus(c.getInt(c.getColumnIndex(KEY_STATUS)));
        appt.setPtEmail(c.getString(c.getColumnIndex(KEY_PT_EMAIL)));
        appt.setPtCellPhone(c.getString(c.getColumnIndex(KEY_PT_CELL_PHONE)));
        appt.setApptDocId(c.getInt(c.getColumnIndex(KEY_DOCTOR_ID)));
        appt.setApptClinicId(c.getInt(c.getColumnIndex(KEY_CLINIC_ID)));
        appt.setPtId(c.getInt(c.getColumnIndex(KEY_PT_ID)));
        appt.setSyncFlag(c.getInt(c.getColumnIndex(KEY_SYNC_FLAG)));
        appt.setAge(c.getString(c.getColumnIndex(KEY_PT_AGE)));
        appt.setApptTime(c.getString(c.getColumnIndex(KEY_START_TIME)));
        appt.setEndTime(c.getString(c.getColumnIndex(KEY_END_TIME)));
        appt.setNotes(c.getString(c.getColumnIndex(KEY_APPT_NOTES)));
        appt.setY(c.getInt(c.getColumnIndex(KEY_APPT_Y)));
        appt.setHeight(c.getInt(c.getColumnIndex(KEY_APPT_HEIGHT)));
        appt.setStartIndex(c.getInt(c.getColumnIndex(KEY_APPT_START_INDEX)));
        // One stored value feeds both the millisecond date and the Date object, so the two always
        // match.
        long apptDateUtc = c.getLong(c.getColumnIndex(KEY_APPT_DATE_UTC));
        appt.setDate(apptDateUtc);
        appt.setApptDate(new Date(apptDateUtc));
        appt.setApptReferenceNo(c.getString(c.getColumnIndex(KEY_REFERENCE_NO)));
        appt.setAvailableSlot(c.getInt(c.getColumnIndex(KEY_AVAILABLE_SLOT)));
        appt.setTransactionId(c.getString(c.getColumnIndex(KEY_TRANSACTION_ID)));
        appt.setPaymentId(c.getString(c.getColumnIndex(KEY_PAYMENT_ID)));
        appt.setAmount(c.getString(c.getColumnIndex(KEY_AMOUNT)));
        appt.setComplaintName(c.getString(c.getColumnIndex(KEY_COMPLAINT_NAME)));
        appt.setReferralReplyStatus(c.getInt(c.getColumnIndex(KEY_REFERRAL_REPLY_STATUS)));
        return appt;
    }

    /**
     * Walks the cursor from before its first row and closes it, so callers pass a fresh query and
     * must not touch the cursor afterwards; no rows give an empty list.
     */
    private static List<PtMobAppointmentVO> readAll(Cursor c) {
        List<PtMobAppointmentVO> appts = new ArrayList<>();
        while (c.moveToNext()) {
            appts.add(fromCursor(c));
        }
        c.close();
        return appts;
    }

    /**
     * The patient's appointments not yet sent to the server, between rangeStart and rangeEnd
     * (epoch milliseconds; a range end of 0 leaves the range open).
     */
    public static List<PtMobAppointmentVO> getAppointmentsForSync(int patientId, SQLiteDatabase db, long syncTime,
                                                                  long rangeStart, long rangeEnd) {
        // rangeEnd is bound twice: CAST turns the text argument back into a number, so with
        // rangeEnd 0 the test reads 0 = 0 and the upper bound is skipped, while with rangeEnd 5000
        // only rows at or before 5000 pass; only rows with sync_flag 0 are read, earliest first.
        return readAll(db.query(TABLE_APPOINTMENT, null,
                KEY_PT_ID + " = ? AND " + KEY_SYNC_FLAG + " = ? AND " + KEY_APPT_DATE_UTC + " >= ? AND (CAST(? AS INTEGER) = 0 OR "
                        + KEY_APPT_DATE_UTC + " <= ?)",
                new String[]{String.valueOf(patientId), String.valueOf(NOT_SYNCED), String.valueOf(rangeStart),
                        String.valueOf(rangeEnd), String.valueOf(rangeEnd)},
                null, null, KEY_APPT_DATE_UTC + " ASC"));
    }

    /**
     * The patient's stored appointments between rangeStart and rangeEnd (a range end of 0 leaves
     * the range open), soonest first; with allAppointments 0 only those still to come.
     */
    public static List<PtMobAppointmentVO> getAppointmentsFirstLogin(int patientId, SQLiteDatabase db, long syncTime,
                                                                     long rangeStart, long rangeEnd, int allAppointments,
                                                                     SQLiteDatabase writableDb) {
        long from = rangeStart;
        // With allAppointments 0 the lower bound rises to startOfToday: a rangeStart of 0 becomes
        // the start of today, and a later rangeStart is kept. Any other value keeps rangeStart, so
        // past appointments are listed too.
        if (allAppointments == 0) {
            from = Math.max(rangeStart, startOfToday());
        }
        // Unlike getAppointmentsForSync, this ignores sync_flag, so rows that were sent and rows
        // that were not both appear.
        return readAll(db.query(TABLE_APPOINTMENT, null,
                KEY_PT_ID + " = ? AND " + KEY_APPT_DATE_UTC + " >= ? AND (CAST(? AS INTEGER) = 0 OR " + KEY_APPT_DATE_UTC + " <= ?)",
                new String[]{String.valueOf(patientId), String.valueOf(from), String.valueOf(rangeEnd),
                        String.valueOf(rangeEnd)},
                null, null, KEY_APPT_DATE_UTC + " ASC"));
    }

    private static long startOfToday() {
        try {
            // Formatting now with the day pattern and parsing it back drops the time of day,
            // giving the first millisecond of today in that format's time zone; a parse failure
            // gives 0, so Math.max leaves rangeStart in charge when rangeStart is not negative.
            return ConstantDef.globalDateFormat.parse(ConstantDef.globalDateFormat.format(new Date())).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The local row id of the appointment with this server id, or 0 when it is not stored. */
    public static int getApptRowId(String apptId, SQLiteDatabase db) {
        // insertAppointment uses this 0 to choose between insert and update.
        int id = 0;
        Cursor c = db.query(TABLE_APPOINTMENT, new String[]{KEY_ID}, KEY_APPT_ID + " = ?",
                new String[]{String.valueOf(apptId)}, null, null, null);
        // If several rows share the id, only the first one returned is read.
        if (c.moveToFirst()) {
            id = c.getInt(0);
        }
        c.close();
        return id;
    }

    /**
     * Stores the server's appointments for the patient (updating those already stored by appt_id)
     * and returns them.
     */
    public static ArrayList<PtMobAppointmentVO> insertAppointment(JSONArray appointments, SQLiteDatabase db,
                                                                  SQLiteDatabase readableDb, Context context,
                                                                  int doctorId, int patientId, boolean isSetAlaram)
            throws JSONException {
        ArrayList<PtMobAppointmentVO> stored = new ArrayList<>();
        // A null array gives an empty list and writes no row.
        if (appointments == null) {
            return stored;
        }
        Gson gson = new Gson();
        for (int i = 0; i < appointments.length(); i++) {
            // Each element goes through its JSON text into Gson, so the JSON keys must match what
            // Gson maps onto PtMobAppointmentVO.
            PtMobAppointmentVO appt = gson.fromJson(appointments.getJSONObject(i).toString(), PtMobAppointmentVO.class);
            // Rows from the server are written with sync_flag 1.
            ContentValues values = toContentValues(appt, patientId, SYNCED);
            // The lookup runs on readableDb, and the insert or update goes to db.
            if (getApptRowId(appt.getApptId(), readableDb) == 0) {
                db.insert(TABLE_APPOINTMENT, null, values);
            } else {
                // a local change still waiting to be sent is kept until the next sync sends it
                db.update(TABLE_APPOINTMENT, values, KEY_APPT_ID + " = ? AND " + KEY_SYNC_FLAG + " != ?",
                        new String[]{String.valueOf(appt.getApptId()), String.valueOf(NOT_SYNCED)});
            }
            // The VO is returned whether its row was inserted, updated or left alone because of an
            // unsent local change.
            stored.add(appt);
        }
        return stored;
    }

    /** Marks these appointments as sent to the server. */
    public static void updateSyncFlagInLocalDB(ArrayList<PtMobAppointmentVO> appts, SQLiteDatabase db) {
        // Only sync_flag changes; rows are matched by appt_id alone, whatever the patient, and an
        // id with no row changes nothing; an empty list does nothing.
        ContentValues values = new ContentValues();
        values.put(KEY_SYNC_FLAG, SYNCED);
        for (PtMobAppointmentVO appt : appts) {
            db.update(TABLE_APPOINTMENT, values, KEY_APPT_ID + " = ?", new String[]{String.valueOf(appt.getApptId())});
        }
    }

    /**
     * Cancels the patient's appointments on the phone: a request that never reached the server is
     * removed, any other appointment is marked cancelled by the patient and kept unsent for the
     * next sync of moduleName.
     */
    public static void deletePendingApptInLocalDB(List<PtMobAppointmentVO> appts, SQLiteDatabase db, int patientId,
                                                  String moduleName, SQLiteDatabase readableDb) {
        for (PtMobAppointmentVO appt : appts) {
            // Rows are matched by appointmentId and patient, so another patient's row with the
            // same id is not touched; the same where and args serve the lookup, the delete and the
            // update.
            String[] args = {String.valueOf(appt.getAppointmentId()), String.valueOf(patientId)};
            String where = KEY_APPT_ID + " = ? AND " + KEY_PT_ID + " = ?";
            // Column 0 is sync_flag and column 1 is status_name, in the order asked for here.
            Cursor c = readableDb.query(TABLE_APPOINTMENT, new String[]{KEY_SYNC_FLAG, KEY_STATUS_NAME}, where, args,
                    null, null, null);
            // With no matching row, nothing is changed for that appointment.
            if (c.moveToFirst()) {
                // Example: status_name equal to PENDING_STATUS in any case, with sync_flag 0,
                // deletes the row; the same request with sync_flag 1 is marked
                // CANCELLED_REQUESTED_APPOINTMENT; any other status gets
                // CANCELED_PATIENT_APPOINTMENT_MOB.
                boolean requested = ConstantDef.PENDING_STATUS.equalsIgnoreCase(c.getString(1));
                if (requested && c.getInt(0) == NOT_SYNCED) {
                    db.delete(TABLE_APPOINTMENT, where, args);
                } else {
                    ContentValues values = new ContentValues();
                    values.put(KEY_STATUS, requested ? ConstantDef.CANCELLED_REQUESTED_APPOINTMENT
                            : ConstantDef.CANCELED_PATIENT_APPOINTMENT_MOB);
                    // Both update branches set the same status name.
                    values.put(KEY_STATUS_NAME, ConstantDef.CANCELED_PATIENT_APPOINTMENT_MOB_STRING);
                    // sync_flag 0 puts the row back into getAppointmentsForSync and keeps
                    // insertAppointment from overwriting it until it is sent.
                    values.put(KEY_SYNC_FLAG, NOT_SYNCED);
                    values.put(KEY_UPDATED_DATE_UTC, System.currentTimeMillis());
                    values.put(KEY_UPDATED_DATE, new Timestamp(System.currentTimeMillis()).toString());
                    db.update(TABLE_APPOINTMENT, values, where, args);
                }
            }
            c.close();
        }
    }

    /** Number of appointments stored for the patient (0 means none have been fetched yet). */
    public static int getApptCount(Integer patientId, SQLiteDatabase db) {
        Cursor c = db.rawQuery("SELECT COUNT(" + KEY_ID + ") FROM " + TABLE_APPOINTMENT + " WHERE " + KEY_PT_ID + " = ?",
                new String[]{String.valueOf(patientId)});
        // COUNT returns a single row; the guard gives 0 if the cursor cannot move to it.
        int count = c.moveToFirst() ? c.getInt(0) : 0;
        c.close();
        return count;
    }

    /** Number of the patient's appointment requests still waiting for the doctor. */
    public static int getRequestedApptCount(int patientId, SQLiteDatabase db) {
        // Counted by status_name text, not the status code, so a request cancelled through
        // deletePendingApptInLocalDB stops counting at once.
        Cursor c = db.rawQuery("SELECT COUNT(" + KEY_ID + ") FROM " + TABLE_APPOINTMENT + " WHERE " + KEY_PT_ID
                + " = ? AND " + KEY_STATUS_NAME + " = ?", new String[]{String.valueOf(patientId), ConstantDef.PENDING_STATUS});
        int count = c.moveToFirst() ? c.getInt(0) : 0;
        c.close();
        return count;
    }

    /** The latest appointment time stored for the patient, 0 when there is none. */
    public static long getMaxAppointmentDate(int patientId, SQLiteDatabase db) {
        Cursor c = db.rawQuery("SELECT MAX(" + KEY_APPT_DATE_UTC + ") FROM " + TABLE_APPOINTMENT + " WHERE " + KEY_PT_ID
                + " = ?", new String[]{String.valueOf(patientId)});
        // MAX over no rows yields NULL, which getLong reads as 0.
        long max = c.moveToFirst() ? c.getLong(0) : 0;
        c.close();
        return max;
    }

    /**
     * The patient's coming appointments that are not cancelled, soonest first, each carried as
     * the appointmentVO of a PatientEntity.
     */
    public static ArrayList<PatientEntity> getNextAppData(int patientId, SQLiteDatabase db) {
        ArrayList<PatientEntity> next = new ArrayList<>();
        // Only appointments at or after this moment pass, so one that began a minute ago is
        // already left out; the seven status codes bound after it are excluded whatever the row's
        // sync_flag, and the results are earliest first.
        List<PtMobAppointmentVO> appts = readAll(db.query(TABLE_APPOINTMENT, null,
                KEY_PT_ID + " = ? AND " + KEY_APPT_DATE_UTC + " >= ? AND " + KEY_STATUS + " NOT IN (?, ?, ?, ?, ?, ?, ?)",
                new String[]{String.valueOf(patientId), String.valueOf(System.currentTimeMillis()),
                        String.valueOf(ConstantDef.CANCELLED_APPOINTMENT),
                        String.valueOf(ConstantDef.CANCELED_CLINIC_APPOINTMENT),
                        String.valueOf(ConstantDef.CANCELED_PATIENT_APPOINTMENT),
                        String.valueOf(ConstantDef.CANCELED_APPOINTMENT_AFTER_CHECKIN),
                        String.valueOf(ConstantDef.CANCELED_PATIENT_APPOINTMENT_MOB),
                        String.valueOf(ConstantDef.CANCELLED_REQUESTED_APPOINTMENT),
                        String.valueOf(ConstantDef.CANCELED_CONFIRMED_APPOINTMENT_BY_DOCTOR_MOB)},
                null, null, KEY_APPT_DATE_UTC + " ASC"));
        for (PtMobAppointmentVO appt : appts) {
            // Each entity carries only the patient id and the appointment; nothing else is filled
            // in.
            PatientEntity patient = new PatientEntity();
            patient.setPatientID(patientId);
            patient.setAppointmentVO(appt);
            next.add(patient);
        }
        return next;
    }
}
