/*
 * Defines the dg_users SQLite table and a bean mirroring its columns, with two static ways of
 * adding a user row. addPersonContactInDgUsers builds a row from a PatientEntity, taking the
 * clinic and doctor from ConstantDef defaults and setting the login status to "Unverified".
 * addContactInDgUsers copies the name, user name, clinic and doctor from a DgUsers bean, and
 * stores the password only as a salted PBKDF2 hash ("salt:hash", both Base64).
 * The bean's getters and setters only read and write fields, and neither insert reads the columns
 * back.
 */
package com.torvovel.patientapp.entity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import com.torvovel.patientapp.utils.ConstantDef;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class DgUsers {

    public static final String TABLE_DG_USERS = "dg_users";
    public static final String KEY_NAME = "name";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_CLINIC_ID = "clinic_id";
    public static final String KEY_DOCTOR_ID = "doctor_id";
    public static final String KEY_LOGIN_STATUS = "status";
    public static final String KEY_PATIENT_ROLE_ID = "pt_role_id";
    public static final String KEY_PATIENT_SQLITE_ID = "pt_sqlite_id";
    public static final String KEY_CLINIC_NAME = "clinic_name";
    public static final String KEY_ID = "Id";


    /**
     * Id is the auto-increment key, so inserts leave it out and SQLite assigns it; no other column
     * is NOT NULL, so any column an insert skips stays NULL.
     */
    public static final String TABLE_DG_USERS_STRING = "CREATE TABLE " + TABLE_DG_USERS + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + KEY_NAME + " TEXT,"
            + KEY_PASSWORD + " TEXT,"
            + KEY_USER_NAME + " TEXT,"
            + KEY_CLINIC_ID + " INTEGER,"
            + KEY_DOCTOR_ID + " INTEGER,"
            + KEY_PATIENT_SQLITE_ID + " INTEGER,"
            + KEY_PATIENT_ROLE_ID + " INTEGER,"
            + KEY_LOGIN_STATUS + " TEXT,"
            + KEY_CLINIC_NAME + " TEXT)";

    /**
     * Package-private fields, so other classes in this package can reach them directly; id is a
     * primitive and starts at 0 on a new bean, while the Integer fields start as null.
     */
    int id;
    String name;
    String username;
    String password;
    Integer clinicId;
    Integer doctorId;
    String clinicName;
    Integer ptSqliteId;
    String status;
    Integer roleId;


    public static long addPersonContactInDgUsers(PatientEntity personEntity, SQLiteDatabase _db) {
        ContentValues values = new ContentValues();
        // Only the first name is stored as the name; user name, password, role and clinic name are
        // not set and stay NULL.
        values.put(DgUsers.KEY_NAME, personEntity.getFirstName());
        values.put(DgUsers.KEY_CLINIC_ID, ConstantDef.DEFAULT_CLINIC_ID);
        values.put(DgUsers.KEY_DOCTOR_ID, ConstantDef.DEFAULT_DOCTOR_ID);
        values.put(DgUsers.KEY_LOGIN_STATUS, "Unverified");
        values.put(DgUsers.KEY_PATIENT_SQLITE_ID, personEntity.getSqlLiteID());
        // The row id from insert, or -1 if the insert failed, is logged and returned.
        long id = _db.insert(DgUsers.TABLE_DG_USERS, null, values);
        Log.e(String.valueOf(id), "pt insererted with unverified status");
        return id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getClinicId() {
        return clinicId;
    }

    public void setClinicId(Integer clinicId) {
        this.clinicId = clinicId;
    }

    public Integer getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

    public String getClinicName() {
        return clinicName;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public static void addContactInDgUsers(DgUsers dgUsers, SQLiteDatabase _db) {
        ContentValues values = new ContentValues();
        // Status, patient sqlite id, role and clinic name are not copied, so this row gets NULL in
        // those columns even if the bean's setters were given values.
        values.put(DgUsers.KEY_NAME, dgUsers.getName());
        values.put(DgUsers.KEY_USER_NAME, dgUsers.getUsername());
        values.put(DgUsers.KEY_PASSWORD, hashPassword(dgUsers.getPassword()));
        values.put(DgUsers.KEY_CLINIC_ID, dgUsers.getClinicId());
        values.put(DgUsers.KEY_DOCTOR_ID, dgUsers.getDoctorId());
        _db.insert(DgUsers.TABLE_DG_USERS, null, values);
    }

    private static String hashPassword(String password) {
        if (password == null)
            return null;
        try {
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public Integer getPtSqliteId() {
        return ptSqliteId;
    }

    public void setPtSqliteId(Integer ptSqliteId) {
        this.ptSqliteId = ptSqliteId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }
}
