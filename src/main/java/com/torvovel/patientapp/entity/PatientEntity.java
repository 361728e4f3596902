/*
 * One patient of this phone (the signed-in user and the family members linked to the number), as
 * stored in the local patient table, and the value bean that carries a patient or one record of a
 * patient's one-view history between screens. Gson fills it from the server's patient JSON, so the
 * field names are the JSON keys (firstName, mobileNo1, dateofBirth, torvovelID, patientID, ...).
 * The static methods read and write the patient table, either on a passed SQLiteDatabase or
 * through PatientEntityContentProvider.PATIENT_CONTENT_URI so that loaders on the family list see
 * the change.
 */
package com.torvovel.patientapp.entity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.newdashboardui.MonitoringEntity;
import com.torvovel.patientapp.customComponent.CaseSummaryAdapterStatic;
import com.torvovel.patientapp.vo.IndependentInvestigationVO;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PatientEntity implements Serializable {

    /**
     * Every query written in this class targets this table, except the two self-monitoring counts
     * in getPatientDataForFamily.
     */
    public static final String TABLE_PATIENT = "patient";
    /**
     * Local row id; fromCursor copies it into both sqlLiteID and patientSqlLiteID, and
     * updatePatient and getPatientSqlServerIDagainstPatientSqlLiteID match on it.
     */
    public static final String KEY_ID = "_ID";
    public static final String KEY_FIRST_NAME = "first_name";
    public static final String KEY_LAST_NAME = "last_name";
    public static final String KEY_PHONE_NUMBER1 = "phone_number1";
    public static final String KEY_PHONE_NUMBER2 = "phone_number2";
    public static final String KEY_AGE = "age";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_EMAIL_ID = "email_ID";
    public static final String KEY_ADDRESS1 = "address1";
    public static final String KEY_ADDRESS2 = "address2";
    public static final String KEY_CITY = "city";
    public static final String KEY_STATE = "state";
    public static final String KEY_COUNTRY = "country";
    public static final String KEY_PINCODE = "pincode";
    /**
     * Stored as text: toContentValues writes String.valueOf of the id, and readers parse it back
     * only when every character is a digit.
     */
    public static final String KEY_DOCTOR_ID = "doctor_id";
    /**
     * Spelled in capitals, unlike its neighbours; SQLite column names are case-insensitive in SQL,
     * so the selections using it still match.
     */
    public static final String KEY_CLINIC_ID = "CLINIC_ID";
    public static final String KEY_ROOT_CLINIC_ID = "root_clinic_id";
    /**
     * The sharing-code methods key on this column rather than on the server patient id.
     */
    public static final String KEY_TORVOVEL_ID = "torvovel_id";
    /**
     * Server patient id; most lookups here, such as existence, sync mark, age, name, doctor id and
     * the provider updates, match on this column rather than on KEY_ID.
     */
    public static final String KEY_PATIENT_ID = "patient_id";
    public static final String KEY_PT_CASE_ID = "pt_case_id";
    public static final String KEY_FATHER_NAME = "father_name";
    public static final String KEY_USER_DOB = "user_dob";
    /**
     * Not part of toContentValues; the sharing-code methods below are where this class writes and
     * reads it.
     */
    public static final String KEY_SHARING_CODE = "patient_sharing_code";
    public static final String KEY_UIDA_TYPE = "uida_type";
    public static final String KEY_UIDA_VALUE = "uida_value";
    public static final String KEY_EMERGENCY_CONTACT_NAME = "emergany_contact_name";
    public static final String KEY_EMERGENCY_CONTACT = "emergany_contact";
    public static final String KEY_FINANCIAL_PARTY_NAME = "financial_responsiblity_party_name";
    public static final String KEY_FINANCIAL_CONTACT = "financial_contact";
    /**
     * Read by checkSyncPatientDetail; toContentValues does not include it.
     */
    public static final String KEY_PATIENT_SYNC = "patient_sync";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_PASSCODE = "passcode";
    public static final String KEY_PRIMARY_LOGIN = "primary_login";
    /**
     * 0 keeps a member counted: getPatientCountUsingPatientId and checkFamilyPatientExist both
     * filter on remove_flag = 0.
     */
    public static final String KEY_REMOVE_FLAG = "remove_flag";
    public static final String KEY_RELATION = "relation";
    /**
     * Set by updatePrimaryPatient and used by getPatientDataBySelection to order rows; fromCursor
     * does not read it into the entity.
     */
    public static final String KEY_SELECTED = "selected";
    public static final String KEY_REGISTRATION_SOURCE = "registrationSource";
    public static final String KEY_NICK_NAME = "nickName";
    /**
     * Holds the entity's textColor int.
     */
    public static final String KEY_NAME_COLOR = "patient_name_color";
    public static final String KEY_REGISTRATION_DATE = "registration_date";
    public static final String KEY_IS_CORPORATE_PATIENT = "isCorporatePatient";
    /**
     * Read by fromCursor but not written by toContentValues.
     */
    public static final String KEY_RADAR_CLINIC_ORG_NAME = "radarClinicOrgName";

    /** Baseline self-monitoring items carry this complaint id in dr_pt_selfMonitor. */
    private static final int BASELINE_COMPLAINT_ID = 60000;

    /**
     * The pads of the visit that PtVisit loaded last; PtVisit sets them on the class, and the visit
     * screen reads them back.
     */
    private static String rxPadXml;
    /**
     * Static, so one value serves the whole process and every instance; loading another visit
     * overwrites it.
     */
    private static String docImpXml;
    /**
     * Same shared static storage as the two fields above, under a capitalised name with its own
     * accessors.
     */
    private static String VITAL_PAD_XML;

    /**
     * Local _id of the row that built the entity: a patient row in fromCursor, a pt_visit row in
     * the cursor constructor.
     */
    private long sqlLiteID;
    /**
     * Local patient row id as an Integer; null on entities Gson builds, set from KEY_ID by
     * fromCursor.
     */
    private Integer patientSqlLiteID;
    /**
     * Server patient id; null when the JSON lacks it, but fromCursor turns a NULL column into 0,
     * so entities read from the table never hold null here.
     */
    private Integer patientID;
    /**
     * Server torvovel id; fromCursor gives 0 for a NULL column, and the sharing-code methods match
     * on its text form.
     */
    private Integer torvovelID;
    private String firstName;
    private String nickName;
    private String mobileNo1;
    private String mobileNo2;
    /**
     * Text, as stored in KEY_AGE; setAge(int) converts a number to its decimal string.
     */
    private String age;
    private String gender;
    /**
     * Compared as an exact string by checkFamilyPatientExist, so the same date written in another
     * format counts as a different member.
     */
    private String dateofBirth;
    private String emailID;
    private String addressLine1;
    private String addressLine2;
    private String city;
    private String state;
    private String country;
    private String pinCode;
    private String ptVerificationCode;
    private String primaryReason;
    private String fatherName;
    private String otherIdLabel;
    private String otherIDDetails;
    private String emergencyContact;
    private String emergencyContactName;
    private String financialResponsiblityContact;
    private String financialResponsiblityPartyName;
    private String password;
    /**
     * Written to KEY_PASSCODE on insert, and by updatePatientFlagViaURI whenever it is not null.
     */
    private String passcode;
    /**
     * Not stored in the patient table; it lives only on the object.
     */
    private boolean passcodeVerified;
    private String relation;
    /**
     * 0 for a member still on this phone; any other value drops the row from the counts and the
     * duplicate check below.
     */
    private int removeFlag;
    /**
     * 1 marks the signed-in patient; getPrimaryPatientData and getPatientDataBySelection sort on
     * it.
     */
    private int primaryLogin;
    /**
     * Colour int for the member's name, stored in patient_name_color and read back through getLong
     * and an int cast.
     */
    private int textColor;
    /**
     * Epoch milliseconds; insertFamilyMember replaces a value of 0 or less with the insert time.
     */
    private long registeredOn;
    /**
     * Held on the object only; the table methods here neither write nor read it.
     */
    private int registered_by;
    private String registrationSource;
    /**
     * A string date, apart from the millisecond registeredOn that the table stores; this class
     * does not persist it.
     */
    private String registrationDateUTC;
    /**
     * A plain int written and read as a number, unlike clinicID and doctorID, which pass through
     * text.
     */
    private int rootClinicId;
    // 0 until known: the family list reads both back (getInt) from the request Gson writes of a
    // new member, and Gson leaves a null field out
    private Integer clinicID = 0;
    private Integer doctorID = 0;
    private int status;
    private double latitude;
    private double longitude;
    /**
     * Not written to the patient table by toContentValues.
     */
    private byte[] imageFormat;
    private boolean allImgDownloaded;
    private String radarClinicOrgName;
    /**
     * Filled by getPatientDataForFamily, not stored in the table.
     */
    private int notificationCount;
    /**
     * Computed, not stored; it stays 0 unless getPatientDataForFamily finds baseline items.
     */
    private int percentageLog;
    /**
     * Boxed but starts false rather than null, so getCheckedState() can be unboxed until
     * setCheckedState(null) is called.
     */
    private Boolean checkedState = false;

    // Visit and one-view record fields.
    private int sqlLiteVisitID;
    /**
     * Server visit id; the cursor constructor gives 0, not null, when torvovel_visit_id is NULL.
     */
    private Integer torvovelVisitId;
    /**
     * From pt_case_id; the cursor constructor likewise gives 0 for a NULL value.
     */
    private Integer ptCaseID;
    /**
     * Stays as JSON text; nothing in this class parses it.
     */
    private String visitDatajsonFormat;
    /**
     * Raw text of torvovel_visited_on; no date parsing happens here.
     */
    private String dateOfVisit;
    private String visitType;
    private String doctorName;
    private String doctorMobileNo;
    private String clinicName;
    private String clinicPhone;
    private String orgPhone;
    private String orgName;
    private int specialityId;
    /**
     * The pad fields hold their text as given; no parsing or rendering happens in this class.
     */
    private String rxPad;
    private String docPad;
    private String planPad;
    private String printRxPad;
    private String printDocPad;
    private String printHeader;
    private String surgeryPlanPad;
    private String procedurePlanPad;
    private String procedureNotePad;
    private String surgeryNotePad;
    private String invesObPad;
    private String chemoPad;
    private String radioTheraphyPad;
    private String investigationPad;
    private String refractionPad;
    private String printSurgeryPlanPad;
    private String printProcedurePlanPad;
    private String printProcedureNotePad;
    private String printSurgeryNotePad;
    private String printInvesObPad;
    private String printChemoPad;
    private String printRadioTheraphyPad;
    private String printInvestigationPad;
    private String printRefractionPad;
    /**
     * Held as a string; nothing in this class parses it.
     */
    private String display_record_json;
    private String remark;
    private String type;
    private String message;
    private String messageType;
    private long created_on;
    private long recordDateUTC;
    /**
     * Transient: Java serialization leaves these six fields out and Gson skips them by default, so
     * after the entity is passed as Serializable they come back null.
     */
    private transient MultiMediaVO multiMediaVO;
    private transient List<MultiMediaVO> multiMediaVOArrayList;
    private transient PtMobAppointmentVO appointmentVO;
    private transient ArrayList<CaseSummaryAdapterStatic> caseSummaryAdapterStatics;
    private transient ArrayList<MonitoringEntity> drPtSelfMonitorings;
    private transient List<IndependentInvestigationVO> independent_investigation;

    /**
     * Used by fromCursor and the clinic lookup; every field keeps its default, with clinicID and
     * doctorID at 0 and checkedState false.
     */
    public PatientEntity() {
    }

    /** A patient as the registration forms build it, before the server assigns its ids. */
    public PatientEntity(String firstName, String gender, String mobileNo1, String dateofBirth, String ptVerificationCode,
                         String addressLine1, String primaryReason, String city, byte[] imageFormat, String emailID) {
        // The ids patientID, torvovelID and patientSqlLiteID stay null, while clinicID and
        // doctorID keep 0.
        this.firstName = firstName;
        this.gender = gender;
        this.mobileNo1 = mobileNo1;
        this.dateofBirth = dateofBirth;
        this.ptVerificationCode = ptVerificationCode;
        this.addressLine1 = addressLine1;
        this.primaryReason = primaryReason;
        this.city = city;
        this.imageFormat = imageFormat;
        this.emailID = emailID;
    }

    /** One visit row of the visit list, by its local id. */
    public PatientEntity(long sqlLiteID, int sqlLiteVisitID, boolean checkedState) {
        // Only the two ids and the check state are set; everything else keeps its default.
        this.sqlLiteID = sqlLiteID;
        this.sqlLiteVisitID = sqlLiteVisitID;
        this.checkedState = checkedState;
    }

    /** The visit at the current row of a pt_visit cursor. */
    public PatientEntity(Cursor cursor) {
        // Both ids come from the visit row's _id; the helpers give 0 or null for NULL or absent
        // columns, so a NULL torvovel_visit_id becomes 0 here, not null.
        this(getLong(cursor, "_id"), (int) getLong(cursor, "_id"), false);
        this.torvovelVisitId = (int) getLong(cursor, "torvovel_visit_id");
        this.patientSqlLiteID = (int) getLong(cursor, "patient_sqlLite_id");
        this.ptCaseID = (int) getLong(cursor, KEY_PT_CASE_ID);
        this.dateOfVisit = getString(cursor, "torvovel_visited_on");
        this.visitType = getString(cursor, "visit_type");
        this.doctorName = getString(cursor, "doctor_name");
        this.clinicName = getString(cursor, "clinic_name");
        this.remark = getString(cursor, "remark");
    }

    /** Qualifies a patient column with the table name, for joins. */
    public static String setPrfix(String columnName) {
        // Example: KEY_FIRST_NAME gives "patient.first_name".
        return TABLE_PATIENT + "." + columnName;
    }

    /** Column values of one patient row, as the family screens store a member. */
    private static ContentValues toContentValues(PatientEntity patient) {
        // Leaves out the sharing code, sync mark, selected flag, clinic organisation name and
        // pt_case_id, so an insert from these values leaves those columns at the table's defaults.
        ContentValues values = new ContentValues();
        values.put(KEY_FIRST_NAME, patient.getFirstName());
        // The last name is written blank; the whole name is carried in first_name.
        values.put(KEY_LAST_NAME, "");
        values.put(KEY_NICK_NAME, patient.getNickName());
        values.put(KEY_PHONE_NUMBER1, patient.getMobileNo1());
        values.put(KEY_PHONE_NUMBER2, patient.getMobileNo2());
        values.put(KEY_AGE, patient.getAge());
        values.put(KEY_GENDER, patient.getGender());
        values.put(KEY_USER_DOB, patient.getDateofBirth());
        values.put(KEY_EMAIL_ID, patient.getEmailID());
        values.put(KEY_ADDRESS1, patient.getAddressLine1());
        values.put(KEY_ADDRESS2, patient.getAddressLine2());
        values.put(KEY_CITY, patient.getCity());
        values.put(KEY_STATE, patient.getState());
        values.put(KEY_COUNTRY, patient.getCountry());
        values.put(KEY_PINCODE, patient.getPinCode());
        values.put(KEY_FATHER_NAME, patient.getFatherName());
        values.put(KEY_UIDA_TYPE, patient.getOtherIdLabel());
        values.put(KEY_UIDA_VALUE, patient.getOtherIDDetails());
        values.put(KEY_EMERGENCY_CONTACT, patient.getEmergencyContact());
        values.put(KEY_EMERGENCY_CONTACT_NAME, patient.getEmergencyContactName());
        values.put(KEY_FINANCIAL_CONTACT, patient.getFinancialResponsiblityContact());
        values.put(KEY_FINANCIAL_PARTY_NAME, patient.getFinancialResponsiblityPartyName());
        values.put(KEY_PATIENT_ID, patient.getPatientID());
        values.put(KEY_TORVOVEL_ID, patient.getTorvovelID());
        // Example: doctorID 25 is stored as "25", the default 0 as "0", and null as SQL NULL.
        values.put(KEY_DOCTOR_ID, patient.getDoctorID() == null ? null : String.valueOf(patient.getDoctorID()));
        values.put(KEY_CLINIC_ID, patient.getClinicID() == null ? null : String.valueOf(patient.getClinicID()));
        values.put(KEY_ROOT_CLINIC_ID, patient.getRootClinicId());
        values.put(KEY_PASSWORD, patient.getPassword());
        values.put(KEY_PASSCODE, patient.getPasscode());
        values.put(KEY_PRIMARY_LOGIN, patient.getPrimaryLogin());
        values.put(KEY_REMOVE_FLAG, patient.getRemoveFlag());
        values.put(KEY_RELATION, patient.getRelation());
        values.put(KEY_NAME_COLOR, patient.getTextColor());
        values.put(KEY_REGISTRATION_DATE, patient.getRegisteredOn());
        values.put(KEY_REGISTRATION_SOURCE, patient.getRegistrationSource());
        return values;
    }

    /** Reads the current row of a patient cursor; columns the cursor lacks keep their defaults. */
    private static PatientEntity fromCursor(Cursor cursor) {
        // Relies on the helpers, so a cursor holding only some columns still works: each missing
        // column gives null or 0.
        PatientEntity patient = new PatientEntity();
        patient.setSqlLiteID(getLong(cursor, KEY_ID));
        // Both local-id fields get the same value; the (int) cast wraps any id above
        // Integer.MAX_VALUE.
        patient.setPatientSqlLiteID((int) getLong(cursor, KEY_ID));
        // A NULL patient_id becomes 0 here, so entities from this method always hold a non-null
        // patientID.
        patient.setPatientID((int) getLong(cursor, KEY_PATIENT_ID));
        patient.setTorvovelID((int) getLong(cursor, KEY_TORVOVEL_ID));
        patient.setFirstName(getString(cursor, KEY_FIRST_NAME));
        patient.setNickName(getString(cursor, KEY_NICK_NAME));
        patient.setMobileNo1(getString(cursor, KEY_PHONE_NUMBER1));
        patient.setMobileNo2(getString(cursor, KEY_PHONE_NUMBER2));
        patient.setAge(getString(cursor, KEY_AGE));
        patient.setGender(getString(cursor, KEY_GENDER));
        patient.setDateofBirth(getString(cursor, KEY_USER_DOB));
        patient.setEmailID(getString(cursor, KEY_EMAIL_ID));
        patient.setAddressLine1(getString(cursor, KEY_ADDRESS1));
        patient.setAddressLine2(getString(cursor, KEY_ADDRESS2));
        patient.setCity(getString(cursor, KEY_CITY));
        patient.setState(getString(cursor, KEY_STATE));
        patient.setCountry(getString(cursor, KEY_COUNTRY));
        patient.setPinCode(getString(cursor, KEY_PINCODE));
        patient.setFatherName(getString(cursor, KEY_FATHER_NAME));
        patient.setOtherIdLabel(getString(cursor, KEY_UIDA_TYPE));
        patient.setOtherIDDetails(getString(cursor, KEY_UIDA_VALUE));
        patient.setEmergencyContact(getString(cursor, KEY_EMERGENCY_CONTACT));
        patient.setEmergencyContactName(getString(cursor, KEY_EMERGENCY_CONTACT_NAME));
        patient.setFinancialResponsiblityContact(getString(cursor, KEY_FINANCIAL_CONTACT));
        patient.setFinancialResponsiblityPartyName(getString(cursor, KEY_FINANCIAL_PARTY_NAME));
        patient.setPassword(getString(cursor, KEY_PASSWORD));
        patient.setPasscode(getString(cursor, KEY_PASSCODE));
        patient.setPrimaryLogin((int) getLong(cursor, KEY_PRIMARY_LOGIN));
        patient.setRemoveFlag((int) getLong(cursor, KEY_REMOVE_FLAG));
        patient.setRelation(getString(cursor, KEY_RELATION));
        patient.setTextColor((int) getLong(cursor, KEY_NAME_COLOR));
        patient.setRegisteredOn(getLong(cursor, KEY_REGISTRATION_DATE));
        patient.setRegistrationSource(getString(cursor, KEY_REGISTRATION_SOURCE));
        patient.setRootClinicId((int) getLong(cursor, KEY_ROOT_CLINIC_ID));
        patient.setRadarClinicOrgName(getString(cursor, KEY_RADAR_CLINIC_ORG_NAME));
        // Parsed only when the text is all digits: "25" gives 25, while "", NULL or "2a" leave the
        // default 0; a digit string beyond the int range makes parseInt throw
        // NumberFormatException.
        String doctorId = getString(cursor, KEY_DOCTOR_ID);
        if (!TextUtils.isEmpty(doctorId) && TextUtils.isDigitsOnly(doctorId)) {
            patient.setDoctorID(Integer.parseInt(doctorId));
        }
        String clinicId = getString(cursor, KEY_CLINIC_ID);
        if (!TextUtils.isEmpty(clinicId) && TextUtils.isDigitsOnly(clinicId)) {
            patient.setClinicID(Integer.parseInt(clinicId));
        }
        return patient;
    }

    private static String getString(Cursor cursor, String column) {
        // Null when the column is not in the cursor (index -1) or its value is NULL.
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static long getLong(Cursor cursor, String column) {
        // 0 for a missing column or a NULL value, so callers cannot tell either from a stored 0.
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    private static List<PatientEntity> readAll(Cursor cursor) {
        // Walks from the cursor's current position to the end and then closes it; a null cursor
        // gives an empty list.
        List<PatientEntity> patients = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                patients.add(fromCursor(cursor));
            }
            cursor.close();
        }
        return patients;
    }

    public static Cursor getPatientMaximumID(SQLiteDatabase db) {
        // Returns an open cursor with one row holding the largest local id, which is NULL on an
        // empty table; the caller reads it and closes it.
        return db.rawQuery("SELECT MAX(" + KEY_ID + ") FROM " + TABLE_PATIENT, null);
    }

    public static long addPersonContact(PatientEntity patientInfo, SQLiteDatabase db) {
        // Writes straight to the database, not through the provider, and returns the new row id or
        // -1.
        return db.insert(TABLE_PATIENT, null, toContentValues(patientInfo));
    }

    /** Stores the server ids on the local row patientID; a null visit id leaves pt_case_id. */
    public static void updatePatient(int patientID, int torvovelId, Integer patientVisitedId, int patient_id, SQLiteDatabase db) {
        // The first int is the local row id and patient_id the server one; the torvovel id and
        // server id are written on every call.
        ContentValues values = new ContentValues();
        values.put(KEY_TORVOVEL_ID, torvovelId);
        values.put(KEY_PATIENT_ID, patient_id);
        if (patientVisitedId != null) {
            values.put(KEY_PT_CASE_ID, patientVisitedId);
        }
        db.update(TABLE_PATIENT, values, KEY_ID + " = ?", new String[]{String.valueOf(patientID)});
    }

    public static Cursor getPatientSqlServerIDagainstPatientSqlLiteID(Integer patientSqlliteID, SQLiteDatabase db) {
        // Open cursor with the columns in the order patient_id, torvovel_id, pt_case_id for the
        // matching local id; the caller reads them by index and closes it.
        return db.query(TABLE_PATIENT, new String[]{KEY_PATIENT_ID, KEY_TORVOVEL_ID, KEY_PT_CASE_ID},
                KEY_ID + " = ?", new String[]{String.valueOf(patientSqlliteID)}, null, null, null);
    }

    public static void updateSharingCode(String torvovelId, String sharingCode, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(KEY_SHARING_CODE, sharingCode);
        // Matches the torvovel id as given; when no row has it nothing changes, and
        // insertSharingCode is the method that adds a row.
        db.update(TABLE_PATIENT, values, KEY_TORVOVEL_ID + " = ?", new String[]{String.valueOf(torvovelId)});
    }

    /** Inserts a new patient row from the given values, with its torvovel id and sharing code. */
    public static long insertSharingCode(String partnerId, String sharingCode, SQLiteDatabase db, ContentValues contentValues) {
        // Copies the values so the caller's set is left untouched; an empty partnerId keeps any
        // torvovel id already in them.
        ContentValues values = new ContentValues(contentValues);
        if (!TextUtils.isEmpty(partnerId)) {
            values.put(KEY_TORVOVEL_ID, partnerId);
        }
        // Put last, so it replaces any sharing code that was already in the copied values.
        values.put(KEY_SHARING_CODE, sharingCode);
        return db.insert(TABLE_PATIENT, null, values);
    }

    /** The patient's sharing code, or "" while none has been generated (AccountActivity shows a placeholder). */
    public static String getSharingCode(String torvovelId, SQLiteDatabase db) {
        String code = "";
        Cursor cursor = db.query(TABLE_PATIENT, new String[]{KEY_SHARING_CODE}, KEY_TORVOVEL_ID + " = ?",
                new String[]{String.valueOf(torvovelId)}, null, null, null);
        // Takes the first matching row; a NULL code keeps the "" result.
        if (cursor.moveToFirst() && !cursor.isNull(0)) {
            code = cursor.getString(0);
        }
        cursor.close();
        return code;
    }

    public static Cursor getPatientFromDb(SQLiteDatabase db) {
        // Open cursor over all columns of every row, ordered by server patient id; the caller
        // closes it.
        return db.query(TABLE_PATIENT, null, null, null, null, null, KEY_PATIENT_ID);
    }

    /** True when a patient row with this server patient id is stored. */
    public static boolean checkDataBaseEntryForPatient(String patientId, SQLiteDatabase db) {
        Cursor cursor = db.query(TABLE_PATIENT, new String[]{KEY_ID}, KEY_PATIENT_ID + " = ?",
                new String[]{patientId}, null, null, null);
        // Only the count matters, so just KEY_ID is fetched.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /** The patient_sync mark of the patient's row, or null when there is none. */
    public static String checkSyncPatientDetail(String patientId, SQLiteDatabase db) {
        String syncMark = null;
        Cursor cursor = db.query(TABLE_PATIENT, new String[]{KEY_PATIENT_SYNC}, KEY_PATIENT_ID + " = ?",
                new String[]{patientId}, null, null, null);
        // Reads the first matching row when several share the patient id.
        if (cursor.moveToFirst()) {
            syncMark = cursor.getString(0);
        }
        cursor.close();
        return syncMark;
    }

    /** Writes the values to the patient's row, through the provider when a resolver is given. */
    public static void updateDeviceDb(String patientId, ContentValues contentValues, SQLiteDatabase db, ContentResolver resolver) {
        // Both paths apply the same selection on patient_id; only the resolver path goes through
        // the provider.
        if (resolver != null) {
            resolver.update(PatientEntityContentProvider.PATIENT_CONTENT_URI, contentValues,
                    KEY_PATIENT_ID + " = ?", new String[]{patientId});
        } else {
            db.update(TABLE_PATIENT, contentValues, KEY_PATIENT_ID + " = ?", new String[]{patientId});
        }
    }

    public static List<Integer> getPatientIDS(SQLiteDatabase db) {
        List<Integer> ids = new ArrayList<>();
        // DISTINCT collapses rows sharing a patient id, so each id appears once, in ascending
        // order.
        Cursor cursor = db.query(true, TABLE_PATIENT, new String[]{KEY_PATIENT_ID}, null, null, null, null,
                KEY_PATIENT_ID, null);
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(0));
        }
        cursor.close();
        return ids;
    }

    /** True when any patient row is stored. */
    public static boolean isPatientExistLocalSqliteId(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT COUNT(" + KEY_ID + ") FROM " + TABLE_PATIENT, null);
        // COUNT returns one row even on an empty table, so the answer rests on that number being
        // above 0.
        boolean exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
        cursor.close();
        return exists;
    }

    /** Marks the first stored patient, the one who signed in on this phone, primary and selected. */
    public static void updatePrimaryPatient(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(KEY_PRIMARY_LOGIN, 1);
        values.put(KEY_SELECTED, 1);
        // The subquery picks the lowest local id; other rows keep their flags, and on an empty
        // table the subquery is NULL and no row changes.
        db.update(TABLE_PATIENT, values,
                KEY_ID + " = (SELECT MIN(" + KEY_ID + ") FROM " + TABLE_PATIENT + ")", null);
    }

    /** The patient's row, already moved to the first (and only) match; empty if none is stored. */
    public static Cursor getPatientFromDbWithPatientId(String patientId, SQLiteDatabase db) {
        Cursor cursor = db.query(TABLE_PATIENT, null, KEY_PATIENT_ID + " = ?", new String[]{patientId},
                null, null, null);
        // The result of moveToFirst is not checked: an empty cursor is left without a row, which
        // getPatientData turns into a blank entity.
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * The patient at the cursor's current row, or at its first row when it is before the start.
     * An empty cursor gives an entity with no values set.
     */
    public static PatientEntity getPatientData(Cursor cursor) {
        if (cursor == null) {
            return new PatientEntity();
        }
        PatientEntity patient;
        // Three cases: a fresh cursor is moved to its first row; a cursor already on a row is read
        // where it stands; an empty or exhausted cursor gives a blank entity.
        if ((cursor.isBeforeFirst() && cursor.moveToFirst()) || (!cursor.isBeforeFirst() && !cursor.isAfterLast())) {
            patient = fromCursor(cursor);
        } else {
            patient = new PatientEntity();
        }
        // Closes the cursor in every case except null, so it cannot be used again after this call.
        cursor.close();
        return patient;
    }

    /** Every stored patient, ordered by patient id. */
    public static ArrayList<PatientEntity> getPatientData(SQLiteDatabase db) {
        // readAll closes the cursor; the result is copied into a new ArrayList.
        return new ArrayList<>(readAll(db.query(TABLE_PATIENT, null, null, null, null, null, KEY_PATIENT_ID)));
    }

    /** The server patient ids of the stored patients, comma separated. */
    public static String getAllPatientIds(SQLiteDatabase db) {
        // Example: ids 3, 7 and 12 give "3,7,12"; an empty table gives "".
        return TextUtils.join(",", getPatientIDS(db));
    }

    public static boolean isPatientExist(int patientId, SQLiteDatabase db) {
        return checkDataBaseEntryForPatient(String.valueOf(patientId), db);
    }

    /** Stores a family member that the server sent for this phone. */
    public static void addDummyPatient(PatientEntity patientEntity, Context context) {
        // The context is passed on twice, once as itself and once for its content resolver.
        insertFamilyMember(patientEntity, context, context.getContentResolver());
    }

    public static int getPatientCount(SQLiteDatabase db) {
        // Counts every row, removed members included, unlike getPatientCountUsingPatientId.
        Cursor cursor = db.rawQuery("SELECT COUNT(" + KEY_ID + ") FROM " + TABLE_PATIENT, null);
        int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return count;
    }

    /** The patient who signed in on this phone (primary_login 1), else the first stored one. */
    public static PatientEntity getPrimaryPatientData(SQLiteDatabase db) {
        // Rows with primary_login 1 sort first, then the lowest local id; LIMIT 1 keeps one, and
        // an empty table gives a blank entity through getPatientData.
        Cursor cursor = db.query(TABLE_PATIENT, null, null, null, null, null,
                KEY_PRIMARY_LOGIN + " DESC, " + KEY_ID + " ASC", "1");
        return getPatientData(cursor);
    }

    /** The stored age text of the patient, such as "45 Y", or "" when unknown. */
    public static String getPatientAge(int patientId, SQLiteDatabase db) {
        String age = "";
        Cursor cursor = db.query(TABLE_PATIENT, new String[]{KEY_AGE}, KEY_PATIENT_ID + " = ?",
                new String[]{String.valueOf(patientId)}, null, null, null);
        // Uses the first match; a NULL age or a missing row gives "", not null, so the result can
        // be displayed directly.
        if (cursor.moveToFirst() && !cursor.isNull(0)) {
            age = cursor.getString(0);
        }
        cursor.close();
        return age;
    }

    /** The patient chosen on the landing screen (selected 1), else the primary patient. */
    public static PatientEntity getPatientDataBySelection(SQLiteDatabase db) {
        // When no row is flagged selected or primary, the lowest local id is returned.
        Cursor cursor = db.query(TABLE_PATIENT, null, null, null, null, null,
                KEY_SELECTED + " DESC, " + KEY_PRIMARY_LOGIN + " DESC, " + KEY_ID + " ASC", "1");
        return getPatientData(cursor);
    }

    /**
     * The family members of a loader cursor, each with its unread chat count and the share of
     * baseline items it has answered (percentageLog, 0 to 100).
     */
    public static List<PatientEntity> getPatientDataForFamily(Cursor cursor, SQLiteDatabase db) {
        List<PatientEntity> patients = new ArrayList<>();
        // Starts from the first row whatever the cursor's position and leaves the cursor open for
        // its owner; a null or empty cursor gives an empty list.
        if (cursor == null || !cursor.moveToFirst()) {
            return patients;
        }
        // Counted once for all members: the query has no patient filter, so every member is
        // measured against the same number of distinct baseline item names.
        int baselineItems = 0;
        Cursor items = db.rawQuery("SELECT COUNT(DISTINCT itemName) FROM dr_pt_selfMonitor WHERE complaintId = ?",
                new String[]{String.valueOf(BASELINE_COMPLAINT_ID)});
        if (items.moveToFirst()) {
            baselineItems = items.getInt(0);
        }
        items.close();
        // do-while because moveToFirst already put the cursor on the first row; a
        // while(moveToNext) loop would skip that row.
        do {
            PatientEntity patient = fromCursor(cursor);
            // fromCursor never leaves patientID null, so this unboxing does not fail.
            int patientId = patient.getPatientID();
            // The unread count comes from RadarPatientEntity, keyed by the server patient id as a
            // string.
            patient.setNotificationCount(RadarPatientEntity.getUnreadChatCount(db, String.valueOf(patientId)));
            // Skipping when there are 0 baseline items avoids dividing by zero; percentageLog then
            // stays 0.
            if (baselineItems > 0) {
                // Counts distinct baseline item names for which the member has a non-NULL value,
                // matching pt_health_monitoring rows on the server patient id.
                Cursor answered = db.rawQuery("SELECT COUNT(DISTINCT itemName) FROM pt_health_monitoring"
                                + " WHERE patient_id = ? AND complaintId = ? AND value IS NOT NULL",
                        new String[]{String.valueOf(patientId), String.valueOf(BASELINE_COMPLAINT_ID)});
                if (answered.moveToFirst()) {
                    // Integer division truncates: 3 of 8 items gives 300 / 8 = 37; Math.min caps
                    // the result at 100, so 9 answered of 8 gives 112, stored as 100.
                    patient.setPercentageLog(Math.min(100, answered.getInt(0) * 100 / baselineItems));
                }
                answered.close();
            }
            // Members are added in the cursor's row order.
            patients.add(patient);
        } while (cursor.moveToNext());
        return patients;
    }

    /** Number of family members still on this phone (not removed). */
    public static int getPatientCountUsingPatientId(SQLiteDatabase db) {
        // COUNT(DISTINCT) ignores NULL patient ids and counts rows that share an id once.
        Cursor cursor = db.rawQuery("SELECT COUNT(DISTINCT " + KEY_PATIENT_ID + ") FROM " + TABLE_PATIENT
                + " WHERE " + KEY_REMOVE_FLAG + " = 0", null);
        int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return count;
    }

    /** Writes the member's remove flag and passcode to its row. */
    public static void updatePatientFlagViaURI(PatientEntity patientEntity, ContentResolver contentResolver) {
        ContentValues values = new ContentValues();
        values.put(KEY_REMOVE_FLAG, patientEntity.getRemoveFlag());
        // A null passcode leaves the stored one in place; the remove flag is written on every
        // call.
        if (patientEntity.getPasscode() != null) {
            values.put(KEY_PASSCODE, patientEntity.getPasscode());
        }
        // Goes through the provider and updates every row with this server patient id.
        contentResolver.update(PatientEntityContentProvider.PATIENT_CONTENT_URI, values, KEY_PATIENT_ID + " = ?",
                new String[]{String.valueOf(patientEntity.getPatientID())});
    }

    /** Inserts a family member through the provider and returns its local row id (-1 on failure). */
    public static long insertFamilyMember(PatientEntity patientEntity, Context context, ContentResolver contentResolver) {
        ContentValues values = toContentValues(patientEntity);
        // Example: registeredOn 0 gives the current epoch milliseconds, while a positive value is
        // kept.
        values.put(KEY_REGISTRATION_DATE, patientEntity.getRegisteredOn() > 0
                ? patientEntity.getRegisteredOn() : System.currentTimeMillis());
        Uri uri = contentResolver.insert(PatientEntityContentProvider.PATIENT_CONTENT_URI, values);
        // The provider returns the new row's URI, whose last path segment parseId reads as the row
        // id.
        return uri == null ? -1 : ContentUris.parseId(uri);
    }

    /** True when a member with the same name, nickname, date of birth and gender is stored. */
    public static boolean checkFamilyPatientExist(String firstName, String nickName, String dob, String gender, SQLiteDatabase db) {
        // First name, nickname and gender compare case-insensitively; a NULL stored nickname and a
        // null argument both become "", so they match each other; the date of birth has to match
        // exactly, and removed members are ignored.
        Cursor cursor = db.query(TABLE_PATIENT, new String[]{KEY_ID},
                "LOWER(" + KEY_FIRST_NAME + ") = LOWER(?) AND IFNULL(LOWER(" + KEY_NICK_NAME + "), '') = LOWER(?) AND "
                        + KEY_USER_DOB + " = ? AND LOWER(" + KEY_GENDER + ") = LOWER(?) AND " + KEY_REMOVE_FLAG + " = 0",
                new String[]{String.valueOf(firstName), nickName == null ? "" : nickName, String.valueOf(dob), String.valueOf(gender)},
                null, null, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /** The doctor the patient was registered by (doctor_id of its row), 0 when unknown. */
    public static int getPatientRegisteredDoctorId(SQLiteDatabase db, int patientId) {
        int doctorId = 0;
        Cursor cursor = db.query(TABLE_PATIENT, new String[]{KEY_DOCTOR_ID}, KEY_PATIENT_ID + " = ?",
                new String[]{String.valueOf(patientId)}, null, null, null);
        // A NULL value, or text that is empty or not all digits such as "abc", leaves 0.
        if (cursor.moveToFirst() && !cursor.isNull(0)) {
            String value = cursor.getString(0);
            if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                doctorId = Integer.parseInt(value);
            }
        }
        cursor.close();
        return doctorId;
    }

    /** A registering doctor id above 1 (1 is the app's default doctor) means a clinic registered the patient. */
    public static boolean checkIfPatientIsRegisteredFromClinic(int patientId, SQLiteDatabase db) {
        // Example: doctor_id "1" gives false, "25" gives true, and a missing row gives 0 and so
        // false.
        return getPatientRegisteredDoctorId(db, patientId) > 1;
    }

    public static String getPatientNameById(int patientId, SQLiteDatabase db) {
        String name = "";
        Cursor cursor = db.query(TABLE_PATIENT, new String[]{KEY_FIRST_NAME}, KEY_PATIENT_ID + " = ?",
                new String[]{String.valueOf(patientId)}, null, null, null);
        // Uses the first match; "" when no row or the name is NULL.
        if (cursor.moveToFirst() && !cursor.isNull(0)) {
            name = cursor.getString(0);
        }
        cursor.close();
        return name;
    }

    /** The primary patient's clinic id and clinic organisation name (for the clinic logo). */
    public static PatientEntity getPrimaryUserClinicIDandClinicOrgName(SQLiteDatabase db) {
        // Goes through getPrimaryPatientData, so its primary_login ordering decides which row
        // supplies the clinic.
        PatientEntity primary = getPrimaryPatientData(db);
        PatientEntity clinic = new PatientEntity();
        // Only the clinic id and organisation name are set on the returned entity, and a null
        // clinic id becomes 0; with no patients stored both come from a blank entity, giving 0 and
        // null.
        clinic.setClinicID(primary.getClinicID() == null ? 0 : primary.getClinicID());
        clinic.setRadarClinicOrgName(primary.getRadarClinicOrgName());
        return clinic;
    }

    /**
     * Static accessors for the shared pad text; they read and write the class fields, not this
     * instance.
     */
    public static String getRxPadXml() {
        return rxPadXml;
    }

    public static void setRxPadXml(String rxPadXml) {
        PatientEntity.rxPadXml = rxPadXml;
    }

    public static String getDocImpXml() {
        return docImpXml;
    }

    public static void setDocImpXml(String docImpXml) {
        PatientEntity.docImpXml = docImpXml;
    }

    public static String getVITAL_PAD_XML() {
        return VITAL_PAD_XML;
    }

    public static void setVITAL_PAD_XML(String VITAL_PAD_XML) {
        PatientEntity.VITAL_PAD_XML = VITAL_PAD_XML;
    }

    /**
     * Writes digits only, so 45 gives "45"; the setAge(String) overload stores text exactly as
     * given.
     */
    public void setAge(int age) {
        this.age = String.valueOf(age);
    }

    // Bean accessors
    public long getSqlLiteID() {
        return sqlLiteID;
    }

    public void setSqlLiteID(long sqlLiteID) {
        this.sqlLiteID = sqlLiteID;
    }

    public Integer getPatientSqlLiteID() {
        return patientSqlLiteID;
    }

    public void setPatientSqlLiteID(Integer patientSqlLiteID) {
        this.patientSqlLiteID = patientSqlLiteID;
    }

    public Integer getPatientID() {
        return patientID;
    }

    public void setPatientID(Integer patientID) {
        this.patientID = patientID;
    }

    public Integer getTorvovelID() {
        return torvovelID;
    }

    public void setTorvovelID(Integer torvovelID) {
        this.torvovelID = torvovelID;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobileNo1() {
        return mobileNo1;
    }

    public void setMobileNo1(String mobileNo1) {
        this.mobileNo1 = mobileNo1;
    }

    public String getMobileNo2() {
        return mobileNo2;
    }

    public void setMobileNo2(String mobileNo2) {
        this.mobileNo2 = mobileNo2;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDateofBirth() {
        return dateofBirth;
    }

    public void setDateofBirth(String dateofBirth) {
        this.dateofBirth = dateofBirth;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getPtVerificationCode() {
        return ptVerificationCode;
    }

    public void setPtVerificationCode(String ptVerificationCode) {
        this.ptVerificationCode = ptVerificationCode;
    }

    public String getPrimaryReason() {
        return primaryReason;
    }

    public void setPrimaryReason(String primaryReason) {
        this.primaryReason = primaryReason;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getOtherIdLabel() {
        return otherIdLabel;
    }

    public void setOtherIdLabel(String otherIdLabel) {
        this.otherIdLabel = otherIdLabel;
    }

    public String getOtherIDDetails() {
        return otherIDDetails;
    }

    public void setOtherIDDetails(String otherIDDetails) {
        this.otherIDDetails = otherIDDetails;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public String getEmergencyContactName() {
        return emergencyContactName;
    }

    public void setEmergencyContactName(String emergencyContactName) {
        this.emergencyContactName = emergencyContactName;
    }

    public String getFinancialResponsiblityContact() {
        return financialResponsiblityContact;
    }

    public void setFinancialResponsiblityContact(String financialResponsiblityContact) {
        this.financialResponsiblityContact = financialResponsiblityContact;
    }

    public String getFinancialResponsiblityPartyName() {
        return financialResponsiblityPartyName;
    }

    public void setFinancialResponsiblityPartyName(String financialResponsiblityPartyName) {
        this.financialResponsiblityPartyName = financialResponsiblityPartyName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasscode() {
        return passcode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    /**
     * isPasscodeVerified and getPasscodeVerified return the same field.
     */
    public boolean isPasscodeVerified() {
        return passcodeVerified;
    }

    public void setPasscodeVerified(boolean passcodeVerified) {
        this.passcodeVerified = passcodeVerified;
    }

    public boolean getPasscodeVerified() {
        return passcodeVerified;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public int getRemoveFlag() {
        return removeFlag;
    }

    public void setRemoveFlag(int removeFlag) {
        this.removeFlag = removeFlag;
    }

    public int getPrimaryLogin() {
        return primaryLogin;
    }

    public void setPrimaryLogin(int primaryLogin) {
        this.primaryLogin = primaryLogin;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public long getRegisteredOn() {
        return registeredOn;
    }

    public void setRegisteredOn(long registeredOn) {
        this.registeredOn = registeredOn;
    }

    public int getRegistered_by() {
        return registered_by;
    }

    public void setRegistered_by(int registered_by) {
        this.registered_by = registered_by;
    }

    public String getRegistrationSource() {
        return registrationSource;
    }

    public void setRegistrationSource(String registrationSource) {
        this.registrationSource = registrationSource;
    }

    public String getRegistrationDateUTC() {
        return registrationDateUTC;
    }

    public void setRegistrationDateUTC(String registrationDateUTC) {
        this.registrationDateUTC = registrationDateUTC;
    }

    public int getRootClinicId() {
        return rootClinicId;
    }

    public void setRootClinicId(int rootClinicId) {
        this.rootClinicId = rootClinicId;
    }

    /**
     * Starts at 0; a setter call with null or a JSON null makes it null, and toContentValues then
     * writes SQL NULL.
     */
    public Integer getClinicID() {
        return clinicID;
    }

    public void setClinicID(Integer clinicID) {
        this.clinicID = clinicID;
    }

    public Integer getDoctorID() {
        return doctorID;
    }

    public void setDoctorID(Integer doctorID) {
        this.doctorID = doctorID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public byte[] getImageFormat() {
        return imageFormat;
    }

    public void setImageFormat(byte[] imageFormat) {
        this.imageFormat = imageFormat;
    }

    public boolean isAllImgDownloaded() {
        return allImgDownloaded;
    }

    public void setAllImgDownloaded(boolean allImgDownloaded) {
        this.allImgDownloaded = allImgDownloaded;
    }

    public String getRadarClinicOrgName() {
        return radarClinicOrgName;
    }

    public void setRadarClinicOrgName(String radarClinicOrgName) {
        this.radarClinicOrgName = radarClinicOrgName;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
    }

    public int getPercentageLog() {
        return percentageLog;
    }

    public void setPercentageLog(int percentageLog) {
        this.percentageLog = percentageLog;
    }

    public Boolean getCheckedState() {
        return checkedState;
    }

    public void setCheckedState(Boolean checkedState) {
        this.checkedState = checkedState;
    }

    public int getSqlLiteVisitID() {
        return sqlLiteVisitID;
    }

    public void setSqlLiteVisitID(int sqlLiteVisitID) {
        this.sqlLiteVisitID = sqlLiteVisitID;
    }

    public Integer getTorvovelVisitId() {
        return torvovelVisitId;
    }

    public void setTorvovelVisitId(Integer torvovelVisitId) {
        this.torvovelVisitId = torvovelVisitId;
    }

    public Integer getPtCaseID() {
        return ptCaseID;
    }

    public void setPtCaseID(Integer ptCaseID) {
        this.ptCaseID = ptCaseID;
    }

    public String getVisitDatajsonFormat() {
        return visitDatajsonFormat;
    }

    public void setVisitDatajsonFormat(String visitDatajsonFormat) {
        this.visitDatajsonFormat = visitDatajsonFormat;
    }

    public String getDateOfVisit() {
        return dateOfVisit;
    }

    public void setDateOfVisit(String dateOfVisit) {
        this.dateOfVisit = dateOfVisit;
    }

    public String getVisitType() {
        return visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorMobileNo() {
        return doctorMobileNo;
    }

    public void setDoctorMobileNo(String doctorMobileNo) {
        this.doctorMobileNo = doctorMobileNo;
    }

    public String getClinicName() {
        return clinicName;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public String getClinicPhone() {
        return clinicPhone;
    }

    public void setClinicPhone(String clinicPhone) {
        this.clinicPhone = clinicPhone;
    }

    public String getOrgPhone() {
        return orgPhone;
    }

    public void setOrgPhone(String orgPhone) {
        this.orgPhone = orgPhone;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getSpecialityId() {
        return specialityId;
    }

    public void setSpecialityId(int specialityId) {
        this.specialityId = specialityId;
    }

    public String getRxPad() {
        return rxPad;
    }

    public void setRxPad(String rxPad) {
        this.rxPad = rxPad;
    }

    public String getDocPad() {
        return docPad;
    }

    public void setDocPad(String docPad) {
        this.docPad = docPad;
    }

    public String getPlanPad() {
        return planPad;
    }

    public void setPlanPad(String planPad) {
        this.planPad = planPad;
    }

    public String getPrintRxPad() {
        return printRxPad;
    }

    public void setPrintRxPad(String printRxPad) {
        this.printRxPad = printRxPad;
    }

    public String getPrintDocPad() {
        return printDocPad;
    }

    public void setPrintDocPad(String printDocPad) {
        this.printDocPad = printDocPad;
    }

    public String getPrintHeader() {
        return printHeader;
    }

    public void setPrintHeader(String printHeader) {
        this.printHeader = printHeader;
    }

    public String getSurgeryPlanPad() {
        return surgeryPlanPad;
    }

    public void setSurgeryPlanPad(String surgeryPlanPad) {
        this.surgeryPlanPad = surgeryPlanPad;
    }

    public String getProcedurePlanPad() {
        return procedurePlanPad;
    }

    public void setProcedurePlanPad(String procedurePlanPad) {
        this.procedurePlanPad = procedurePlanPad;
    }

    public String getProcedureNotePad() {
        return procedureNotePad;
    }

    public void setProcedureNotePad(String procedureNotePad) {
        this.procedureNotePad = procedureNotePad;
    }

    public String getSurgeryNotePad() {
        return surgeryNotePad;
    }

    public void setSurgeryNotePad(String surgeryNotePad) {
        this.surgeryNotePad = surgeryNotePad;
    }

    public String getInvesObPad() {
        return invesObPad;
    }

    public void setInvesObPad(String invesObPad) {
        this.invesObPad = invesObPad;
    }

    public String getChemoPad() {
        return chemoPad;
    }

    public void setChemoPad(String chemoPad) {
        this.chemoPad = chemoPad;
    }

    public String getRadioTheraphyPad() {
        return radioTheraphyPad;
    }

    public void setRadioTheraphyPad(String radioTheraphyPad) {
        this.radioTheraphyPad = radioTheraphyPad;
    }

    public String getInvestigationPad() {
        return investigationPad;
    }

    public void setInvestigationPad(String investigationPad) {
        this.investigationPad = investigationPad;
    }

    public String getRefractionPad() {
        return refractionPad;
    }

    public void setRefractionPad(String refractionPad) {
        this.refractionPad = refractionPad;
    }

    public String getPrintSurgeryPlanPad() {
        return printSurgeryPlanPad;
    }

    public void setPrintSurgeryPlanPad(String printSurgeryPlanPad) {
        this.printSurgeryPlanPad = printSurgeryPlanPad;
    }

    public String getPrintProcedurePlanPad() {
        return printProcedurePlanPad;
    }

    public void setPrintProcedurePlanPad(String printProcedurePlanPad) {
        this.printProcedurePlanPad = printProcedurePlanPad;
    }

    public String getPrintProcedureNotePad() {
        return printProcedureNotePad;
    }

    public void setPrintProcedureNotePad(String printProcedureNotePad) {
        this.printProcedureNotePad = printProcedureNotePad;
    }

    public String getPrintSurgeryNotePad() {
        return printSurgeryNotePad;
    }

    public void setPrintSurgeryNotePad(String printSurgeryNotePad) {
        this.printSurgeryNotePad = printSurgeryNotePad;
    }

    public String getPrintInvesObPad() {
        return printInvesObPad;
    }

    public void setPrintInvesObPad(String printInvesObPad) {
        this.printInvesObPad = printInvesObPad;
    }

    public String getPrintChemoPad() {
        return printChemoPad;
    }

    public void setPrintChemoPad(String printChemoPad) {
        this.printChemoPad = printChemoPad;
    }

    public String getPrintRadioTheraphyPad() {
        return printRadioTheraphyPad;
    }

    public void setPrintRadioTheraphyPad(String printRadioTheraphyPad) {
        this.printRadioTheraphyPad = printRadioTheraphyPad;
    }

    public String getPrintInvestigationPad() {
        return printInvestigationPad;
    }

    public void setPrintInvestigationPad(String printInvestigationPad) {
        this.printInvestigationPad = printInvestigationPad;
    }

    public String getPrintRefractionPad() {
        return printRefractionPad;
    }

    public void setPrintRefractionPad(String printRefractionPad) {
        this.printRefractionPad = printRefractionPad;
    }

    public String getDisplay_record_json() {
        return display_record_json;
    }

    public void setDisplay_record_json(String display_record_json) {
        this.display_record_json = display_record_json;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public long getCreated_on() {
        return created_on;
    }

    public void setCreated_on(long created_on) {
        this.created_on = created_on;
    }

    public long getRecordDateUTC() {
        return recordDateUTC;
    }

    public void setRecordDateUTC(long recordDateUTC) {
        this.recordDateUTC = recordDateUTC;
    }

    /**
     * Null after the entity has been through serialization, since the field is transient.
     */
    public MultiMediaVO getMultiMediaVO() {
        return multiMediaVO;
    }

    public void setMultiMediaVO(MultiMediaVO multiMediaVO) {
        this.multiMediaVO = multiMediaVO;
    }

    public List<MultiMediaVO> getMultiMediaVOArrayList() {
        return multiMediaVOArrayList;
    }

    public void setMultiMediaVOArrayList(List<MultiMediaVO> multiMediaVOArrayList) {
        this.multiMediaVOArrayList = multiMediaVOArrayList;
    }

    public PtMobAppointmentVO getAppointmentVO() {
        return appointmentVO;
    }

    public void setAppointmentVO(PtMobAppointmentVO appointmentVO) {
        this.appointmentVO = appointmentVO;
    }

    public ArrayList<CaseSummaryAdapterStatic> getCaseSummaryAdapterStatics() {
        return caseSummaryAdapterStatics;
    }

    public void setCaseSummaryAdapterStatics(ArrayList<CaseSummaryAdapterStatic> caseSummaryAdapterStatics) {
        this.caseSummaryAdapterStatics = caseSummaryAdapterStatics;
    }

    public ArrayList<MonitoringEntity> getDrPtSelfMonitorings() {
        return drPtSelfMonitorings;
    }

    public void setDrPtSelfMonitorings(ArrayList<MonitoringEntity> drPtSelfMonitorings) {
        this.drPtSelfMonitorings = drPtSelfMonitorings;
    }

    public List<IndependentInvestigationVO> getIndependent_investigation() {
        return independent_investigation;
    }

    public void setIndependent_investigation(List<IndependentInvestigationVO> independent_investigation) {
        this.independent_investigation = independent_investigation;
    }
}
