/*
 * More members of Helper (utils), kept apart until the classes they use compile (SessionManager,
 * DbHelper, PatientEntity, ConstantDef, FetchRadarDoctors, LandingScreen): move them into
 * Helper.java when those are in the build, then delete this piece.
 */
package com.torvovel.patientapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.PatientLoginResponseModel;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.service.FetchRadarDoctors;

import org.json.JSONObject;

import java.util.Date;

public class Helper {

    // ---------------------------------------------------------------- logged-in patient

    /** Stores the logged-in patient's details from the login or registration reply. */
    public static void setPatientDetailsInSharedPreference(Context context, SessionManager session, JSONObject response) {
        storePatient(context, session,
                response.optString("patientId"), response.optString("patientName"), response.optString("torvovelId"),
                response.optString("ptPhone"), response.optString("ptEmail"), response.optString("ptDob"),
                response.optString("ptSex"), response.optString("ptAge"), response.optString("ptAddress"),
                response.optString("ptCityName"), response.optString("ptStateName"), response.optString("ptCountryName"),
                response.optString("ptFather"), response.optString("ptOtherIdlabel"), response.optString("ptOtherIdDetails"),
                response.optString("ptHomePhone"), response.optString("ptEmergencyContactName"),
                response.optString("ptEmergencyContactPrimaryPhone"), response.optString("ptPaymentResponsibility"),
                response.optString("userName"), response.optString("passWord"), response.optString("roleId"),
                response.optString("isCorporatePatient"), response.optString("registrationSource"),
                response.optString("selfUploadSharingCode"), response.optString("doctorID"));
    }

    public static void setPatientDetailsInSharedPreferenceFromModel(Context context, SessionManager session, PatientLoginResponseModel model) {
        storePatient(context, session,
                model.getPatientId(), model.getPatientName(), model.getTorvovelId(),
                model.getPtPhone(), model.getPtEmail(), model.getPtDob(),
                model.getPtSex(), model.getPtAge(), model.getPtAddress(),
                model.getPtCityName(), model.getPtStateName(), model.getPtCountryName(),
                model.getPtFather(), model.getPtOtherIdlabel(), model.getPtOtherIdDetails(),
                model.getPtHomePhone(), model.getPtEmergencyContactName(),
                model.getPtEmergencyContactPrimaryPhone(), model.getPtPaymentResponsibility(),
                model.getUserName(), model.getPassWord(), String.valueOf(model.getRoleId()),
                model.isCorporatePatient(), model.getRegistrationSource(),
                model.getSelfUploadSharingCode(), model.getDoctorID());
    }

    private static void storePatient(Context context, SessionManager session, String patientId, String name,
                                     String torvovelId, String phone, String email, String dob, String sex,
                                     String age, String address, String city, String state, String country,
                                     String father, String otherIdLabel, String otherIdDetails, String homePhone,
                                     String emergencyName, String emergencyPhone, String paymentResponsibility,
                                     String userName, String passWord, String roleId, String isCorporatePatient,
                                     String registrationSource, String sharingCode, String doctorId) {
        session.getPtIdSession(SessionManager.PT_ID, patientId);
        session.getPtNameSession(SessionManager.PT_NAME, name);
        session.getPtTorvovelIdSession(SessionManager.PT_EVOLKOID, torvovelId);
        session.getPtPhoneSession(SessionManager.PT_PHONE, phone);
        session.getPtDobSession(SessionManager.PT_DOB, dob);
        session.getPtSexSession(SessionManager.PT_SEX, sex);
        session.getPtRoleID(SessionManager.PT_ROLE_ID, roleId);
        if (!TextUtils.isEmpty(userName)) session.getPtUserName(SessionManager.PT_USERNAME, userName);
        if (!TextUtils.isEmpty(passWord)) session.getPtPasswrod(SessionManager.PT_PASSWORD, passWord);
        session.saveToPref("isCorporatePatient", isCorporatePatient);
        session.saveToPref(SessionManager.PT_REGISTRATION_SOURCE, registrationSource);

        CommanStoredPreferences.setSentenceStringPref(context, "profilePtId", patientId);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtName", name);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtCellPhone", phone);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtEmail", email);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtDob", dob);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtSex", sex);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtAge", age);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtAddress", address);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtCityName", city);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtStateName", state);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtCountryName", country);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtFather", father);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtOtherIdlabel", otherIdLabel);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtOtherIdDetails", otherIdDetails);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtHomePhone", homePhone);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtEmergencyContactName", emergencyName);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtEmergencyContactPrimaryPhone", emergencyPhone);
        CommanStoredPreferences.setSentenceStringPref(context, "profilePtPaymentResponsibility", paymentResponsibility);
        CommanStoredPreferences.setSentenceStringPref(context, "selfUploadSharingCode", sharingCode);
        if (!TextUtils.isEmpty(doctorId) && TextUtils.isDigitsOnly(doctorId)) {
            CommanStoredPreferences.setSentenceIntPref(context, "doctorID", Integer.parseInt(doctorId));
        }
    }

    // ---------------------------------------------------------------- patients and doctors

    /** Address of a patient's profile thumbnail on the image server. */
    public static String getPatientImgUrl(String patientId) {
        return ConstantDef.PATIENT_PROFILE_IMAGE_URL + patientId + "_thumb.jpg";
    }

    /** Fetches the doctors of the signed-in patients again (FetchRadarDoctors). */
    public static void getRadarDoctors(Context context) {
        context.startService(new Intent(context, FetchRadarDoctors.class));
    }

    /** The patient's age in whole years from the birth date stored for them; 0 when unknown. */
    public static int countPatientAge(int patientId, DbHelper dbHelper) {
        Cursor cursor = PatientEntity.getPatientFromDbWithPatientId(String.valueOf(patientId), dbHelper.getReadableDatabase());
        PatientEntity patient = PatientEntity.getPatientData(cursor);
        if (patient == null) return 0;
        Date dob = parseDate(patient.getDateofBirth());
        if (dob == null) return 0;
        return new org.joda.time.Period(new org.joda.time.LocalDate(dob), new org.joda.time.LocalDate(),
                org.joda.time.PeriodType.years()).getYears();
    }

    /** True when the patient is registered at a clinic of their own, not the default one. */
    public static boolean checkIfPatientIsClinicRegistered(Context context, Integer patientId, SQLiteDatabase db) {
        Cursor cursor = db.query(PatientEntity.TABLE_PATIENT, new String[]{PatientEntity.KEY_CLINIC_ID},
                PatientEntity.KEY_PATIENT_ID + " = ?", new String[]{String.valueOf(patientId)}, null, null, null);
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                int clinicId = cursor.getInt(0);
                return clinicId > 0 && clinicId != ConstantDef.DEFAULT_CLINIC_ID;
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    /** Back to the home screen, closing the screens above it. */
    public static void goToHomeLandingPage(Activity activity, Integer doctorId, int patientId) {
        Intent intent = new Intent(activity, LandingScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("doctorId", doctorId == null ? 0 : doctorId);
        intent.putExtra("patientId", patientId);
        activity.startActivity(intent);
        activity.finish();
    }
}
