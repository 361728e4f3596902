/*
 * More members of Helper (utils), kept apart until the classes they use compile (SessionManager,
 * DbHelper, PatientEntity, PtVisit, ConstantDef, FetchRadarDoctors, LandingScreen, the sync
 * services, LabResultEntity, IndependentInvestigationVO, PtMobAppointmentVO): move them into
 * Helper.java when those are in the build, then delete this piece.
 */
package com.torvovel.patientapp.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.entity.ChatEntity;
import com.torvovel.patientapp.entity.LabResultEntity;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.PatientLoginResponseModel;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.service.FetchRadarDoctors;
import com.torvovel.patientapp.vo.IndependentInvestigationVO;

import com.google.gson.Gson;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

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

    // ---------------------------------------------------------------- visits

    /**
     * Stores a visit (summary plus the visit's pads) through the content provider; fromServer 1
     * also records syncTime as the visit's last sync from the server. Returns the new row id.
     */
    public static long insertIntoPtVisit(android.content.ContentResolver cr, com.torvovel.patientapp.entity.PtVisitSummary summary,
                                         PatientEntity visit, long syncTime, int fromServer) {
        android.content.ContentValues values = ptVisitValues(summary, visit);
        if (fromServer == 1) values.put(com.torvovel.patientapp.entity.PtVisit.LAST_SYNC_TIME_FROM_SERVER, syncTime);
        android.net.Uri uri = cr.insert(com.torvovel.patientapp.data.provider.PatientEntityContentProvider.PT_VISIT_CONTENT_URI, values);
        return uri == null ? -1 : android.content.ContentUris.parseId(uri);
    }

    /** Rewrites the stored row of that server visit for that doctor; returns the rows changed. */
    public static int updateIntoPtVisit(android.content.ContentResolver cr, com.torvovel.patientapp.entity.PtVisitSummary summary,
                                        PatientEntity visit, long syncTime, int fromServer) {
        android.content.ContentValues values = ptVisitValues(summary, visit);
        values.remove(com.torvovel.patientapp.entity.PtVisit.DATE_CREATED);
        if (fromServer == 1) values.put(com.torvovel.patientapp.entity.PtVisit.LAST_SYNC_TIME_FROM_SERVER, syncTime);
        return cr.update(com.torvovel.patientapp.data.provider.PatientEntityContentProvider.PT_VISIT_CONTENT_URI, values,
                com.torvovel.patientapp.entity.PtVisit.TORVOVEL_VISIT_ID + " = ? AND " + com.torvovel.patientapp.entity.PtVisit.DOCTOR_ID + " = ?",
                new String[]{String.valueOf(visit.getTorvovelVisitId()), String.valueOf(visit.getDoctorID())});
    }

    private static android.content.ContentValues ptVisitValues(com.torvovel.patientapp.entity.PtVisitSummary s, PatientEntity v) {
        android.content.ContentValues values = new android.content.ContentValues();
        String registered = v.getRegistrationDateUTC();
        values.put(com.torvovel.patientapp.entity.PtVisit.DATE_CREATED, registered != null ? registered : s.getDateCreated());
        values.put(com.torvovel.patientapp.entity.PtVisit.DATE_UPDATED, registered != null ? registered : s.getDateUpdated());
        values.put(com.torvovel.patientapp.entity.PtVisit.PATIENT_ID, s.getPatientId());
        values.put(com.torvovel.patientapp.entity.PtVisit.CLINIC_ID, s.getClinicId());
        values.put(com.torvovel.patientapp.entity.PtVisit.DOCTOR_ID, s.getDoctorId());
        values.put(com.torvovel.patientapp.entity.PtVisit.TORVOVEL_ID, s.getTorvovelId());
        values.put(com.torvovel.patientapp.entity.PtVisit.TORVOVEL_VISIT_ID, v.getTorvovelVisitId());
        values.put(com.torvovel.patientapp.entity.PtVisit.TORVOVEL_VISITED_ON, v.getDateOfVisit());
        values.put(com.torvovel.patientapp.entity.PtVisit.VISIT_DATA_XML_FORMAT, s.getVisitDataXmlFormat());
        values.put(com.torvovel.patientapp.entity.PtVisit.NAME, s.getPatientName());
        values.put(com.torvovel.patientapp.entity.PtVisit.PATIENT_SQL_LITE_ID, s.getPatientSqlLiteId());
        values.put(com.torvovel.patientapp.entity.PtVisit.VISIT_DATA_STRING_FORMAT, s.getVisitDatajsonFormat());
        values.put(com.torvovel.patientapp.entity.PtVisit.PLAN_PAD, s.getPlanPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PRINT_PLAN_PAD, s.getPrintPlanPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PT_CASE_ID, s.getPtcaseId());
        values.put(com.torvovel.patientapp.entity.PtVisit.RX_PAD, v.getRxPad() != null ? v.getRxPad() : s.getRxPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.DOCTOR_IMPRESSION_PAD, v.getDocPad() != null ? v.getDocPad() : s.getDocPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PRINT_RX_PAD, v.getPrintRxPad() != null ? v.getPrintRxPad() : s.getPrintRxPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PRINT_DOCTOR_IMPRESSION_PAD, v.getPrintDocPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PRINT_HEADER, v.getPrintHeader() != null ? v.getPrintHeader() : s.getPrintHeader());
        if (v.getPlanPad() != null) values.put(com.torvovel.patientapp.entity.PtVisit.PLAN_PAD, v.getPlanPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.SURGERY_PLAN_PAD, v.getSurgeryPlanPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PROCEDURE_PLAN_PAD, v.getProcedurePlanPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PROCEDURE_NOTES_PAD, v.getProcedureNotePad());
        values.put(com.torvovel.patientapp.entity.PtVisit.SURGERY_NOTES_PAD, v.getSurgeryNotePad());
        values.put(com.torvovel.patientapp.entity.PtVisit.INVESTIGATION_OB_PAD, v.getInvesObPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.CHEMO_PAD, v.getChemoPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.RADIOTHERAPHY_PAD, v.getRadioTheraphyPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.INVESTIGATION_PAD, v.getInvestigationPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.REFRACTION_PAD, v.getRefractionPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PRINT_SURGERY_PLAN_PAD, v.getPrintSurgeryPlanPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PRINT_PROCEDURE_PLAN_PAD, v.getPrintProcedurePlanPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PRINT_PROCEDURE_NOTES_PAD, v.getPrintProcedureNotePad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PRINT_SURGERY_NOTES_PAD, v.getPrintSurgeryNotePad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PRINT_INVESTIGATION_OB_PAD, v.getPrintInvesObPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PRINT_CHEMO_PAD, v.getPrintChemoPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PRINT_RADIOTHERAPHY_PAD, v.getPrintRadioTheraphyPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PRINT_INVESTIGATION_PAD, v.getPrintInvestigationPad());
        values.put(com.torvovel.patientapp.entity.PtVisit.PRINT_REFRACTION_PAD, v.getPrintRefractionPad());
        if (registered != null && TextUtils.isDigitsOnly(registered)) {
            values.put(com.torvovel.patientapp.entity.PtVisit.TORVOVEL_VISITED_ON_UTC, Long.parseLong(registered));
        }
        values.put(com.torvovel.patientapp.entity.PtVisit.VISIT_TYPE, v.getVisitType());
        values.put(com.torvovel.patientapp.entity.PtVisit.DOCTOR_NAME, v.getDoctorName());
        values.put(com.torvovel.patientapp.entity.PtVisit.CLINIC_NAME, v.getClinicName());
        return values;
    }

    // ---------------------------------------------------------------- syncing

    /** Asks the sync adapter to run one module (e.g. "Vitals") for that patient and doctor now. */
    public static void syncOnlyRequiredModule(Activity activity, String module, int patientId, Integer doctorId) {
        android.accounts.Account[] accounts = android.accounts.AccountManager.get(activity)
                .getAccountsByType("com.torvovel.patientapp.services.sync");
        if (accounts.length == 0) return;
        android.os.Bundle extras = new android.os.Bundle();
        extras.putBoolean(android.content.ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        extras.putBoolean(android.content.ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putString("module", module);
        extras.putInt("ptid", patientId);
        if (doctorId != null) extras.putString("doctorID", String.valueOf(doctorId));
        android.content.ContentResolver.requestSync(accounts[0], "com.torvovel.patientapp.data.provider", extras);
    }

    /** Sends the patient's unsynced pictures and documents to the server (MultimediaIntentService). */
    public static void syncImageDataOnServer(Context context, int patientId) {
        Intent intent = new Intent(context, com.torvovel.patientapp.service.MultimediaIntentService.class);
        intent.putExtra("ptid", patientId);
        context.startService(intent);
    }

    /** Sends the patient's unsynced self-monitoring results to the server (MonitoringDataSyncService). */
    public static void saveMonitoringDataOnServer(Context context, DbHelper dbHelper, int patientId) {
        Intent intent = new Intent(context, com.torvovel.patientapp.service.MonitoringDataSyncService.class);
        intent.putExtra("ptid", patientId);
        context.startService(intent);
    }

    // ---------------------------------------------------------------- lab reports

    /**
     * Stores a lab result of the server through the content provider (so the lab screens' loaders
     * see it): a result already stored (same order and report or uploaded PDF) is updated.
     */
    public static void insertDataInLabReport(LabResultEntity entity, long serverTime, ContentResolver contentResolver, Context context) {
        android.content.ContentValues values = LabResultEntity.getContentValues(entity, serverTime);
        if (LabResultEntity.ifLabRecordExist(entity, DbHelper.getInstance(context).getReadableDatabase())) {
            boolean report = entity.getPtLabReportId() > 0;
            contentResolver.update(PatientEntityContentProvider.PATIENT_LAB_REPORT_URI, values,
                    LabResultEntity.KEY_PT_LAB_ORDER_ID + " = ? AND " + (report ? LabResultEntity.KEY_PT_LAB_REPORT_ID
                            : LabResultEntity.KEY_PDF_UPLOAD_RESULTS_ID) + " = ?",
                    new String[]{String.valueOf(entity.getPtLabOrderId()), String.valueOf(report
                            ? entity.getPtLabReportId() : entity.getPtLabOrderPdfUploadResultsId())});
        } else {
            contentResolver.insert(PatientEntityContentProvider.PATIENT_LAB_REPORT_URI, values);
        }
    }

    /**
     * The tests of a lab report's XML, each a {@code <test name= observed_value= unit= reference_values=>}
     * element (its text the text report) under {@code <independent_investigation>}, added to list.
     * With a test name only the rows of that test are added, dated investigationDate.
     */
    public static List<IndependentInvestigationVO> parseXmlForIndependentInvestigation(String xml, String testName,
            String investigationDate, List<IndependentInvestigationVO> list) throws DocumentException {
        if (list == null) list = new ArrayList<>();
        Document document = DocumentHelper.parseText(xml);
        for (Object node : document.selectNodes("//independent_investigation/test")) {
            Element test = (Element) node;
            String name = test.attributeValue("name");
            if (testName != null && !testName.trim().equalsIgnoreCase(name)) continue;
            IndependentInvestigationVO investigation = new IndependentInvestigationVO();
            investigation.setTest_name(name);
            investigation.setObserved_value(test.attributeValue("observed_value"));
            investigation.setUnit(test.attributeValue("unit"));
            investigation.setReference_values(test.attributeValue("reference_values"));
            investigation.setTextReport(test.getTextTrim());
            investigation.setInvestigationDate(investigationDate);
            investigation.setReportXml(xml);
            list.add(investigation);
        }
        return list;
    }

    /**
     * The pathologist's impressions of a lab report's XML: each {@code <impression name=>} element
     * under {@code <pathologist_impressions>}, its name as the title and its text as the report.
     */
    public static List<IndependentInvestigationVO> parseXmlForLabReportDoctorImpression(String xml) throws DocumentException {
        List<IndependentInvestigationVO> list = new ArrayList<>();
        Document document = DocumentHelper.parseText(xml);
        for (Object node : document.selectNodes("//pathologist_impressions/impression")) {
            Element impression = (Element) node;
            IndependentInvestigationVO investigation = new IndependentInvestigationVO();
            investigation.setTest_name(impression.attributeValue("name"));
            investigation.setTextReport(impression.getTextTrim());
            list.add(investigation);
        }
        return list;
    }

    // ---------------------------------------------------------------- visits, vitals and images (records)

    /**
     * The lowest server visit id stored for the current patient (GlobalConfig.currentPatientID):
     * the next page of visits is asked for below it. current stays when none is stored.
     */
    public static Long patientMinimumServerVisitID(DbHelper dbHelper, Long current) {
        Cursor c = dbHelper.getReadableDatabase().rawQuery("SELECT MIN(" + com.torvovel.patientapp.entity.PtVisit.TORVOVEL_VISIT_ID
                + ") FROM " + com.torvovel.patientapp.entity.PtVisit.PT_VISIT_TABLE + " WHERE "
                + com.torvovel.patientapp.entity.PtVisit.PATIENT_ID + " = ? AND " + com.torvovel.patientapp.entity.PtVisit.TORVOVEL_VISIT_ID + " > 0",
                new String[]{String.valueOf(GlobalConfig.currentPatientID)});
        try {
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : current;
        } finally {
            c.close();
        }
    }

    /**
     * The local (pt_visit row) id of a visit: its own when it has one, else the row stored for its
     * server visit id, else current.
     */
    public static Integer patientSqlLiteVisitID(PatientEntity visit, Context context, Integer current) {
        if (visit.getSqlLiteVisitID() > 0) return visit.getSqlLiteVisitID();
        if (visit.getTorvovelVisitId() == null || visit.getTorvovelVisitId() <= 0) return current;
        Cursor c = DbHelper.getInstance(context).getReadableDatabase().query(com.torvovel.patientapp.entity.PtVisit.PT_VISIT_TABLE,
                new String[]{com.torvovel.patientapp.entity.PtVisit.ID}, com.torvovel.patientapp.entity.PtVisit.TORVOVEL_VISIT_ID + " = ?",
                new String[]{String.valueOf(visit.getTorvovelVisitId())}, null, null, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : current;
        } finally {
            c.close();
        }
    }

    /**
     * Stores a growth-chart measurement: one pt_vitals row for the height (cm) and one for the
     * weight (lbs where the chosen country is the United States, else kg), recorded on
     * recordedOnUtc (now when null).
     */
    public static void insertIntoPtVitals(com.torvovel.patientapp.vo.selfTriaging.AncRecordVO record, ContentResolver cr,
                                          Integer patientId, int visitId, long createdOnUtc, int ptCaseId, int fromServer,
                                          Long recordedOnUtc, Long expiryDateUtc, DbHelper dbHelper, int status,
                                          String patientName, Integer doctorId, Context context) {
        long recordedOn = recordedOnUtc != null ? recordedOnUtc : createdOnUtc;
        String weightUnit = "United States".equalsIgnoreCase(CommanStoredPreferences.getSentenceStringPref(context, "isCountryName")) ? "lbs" : "kg";
        String[][] readings = {{"Height", record.getHeight(), "cm"}, {"Weight", record.getWeight(), weightUnit}};
        for (String[] reading : readings) {
            if (TextUtils.isEmpty(reading[1]) || TextUtils.isEmpty(reading[1].trim())) continue;
            android.content.ContentValues values = new android.content.ContentValues();
            values.put(com.torvovel.patientapp.entity.PtVitals.KEY_PATIENT_ID, patientId);
            values.put(com.torvovel.patientapp.entity.PtVitals.KEY_PATIENT_NAME, patientName);
            values.put(com.torvovel.patientapp.entity.PtVitals.KEY_DOCTOR_ID, doctorId);
            values.put(com.torvovel.patientapp.entity.PtVitals.KEY_VISIT_ID, visitId);
            values.put(com.torvovel.patientapp.entity.PtVitals.KEY_PT_CASE_ID, ptCaseId);
            values.put(com.torvovel.patientapp.entity.PtVitals.KEY_VITAL_NAME, reading[0]);
            values.put(com.torvovel.patientapp.entity.PtVitals.KEY_VITAL_VALUE, reading[1].trim());
            values.put(com.torvovel.patientapp.entity.PtVitals.KEY_VITAL_UNIT, reading[2]);
            values.put(com.torvovel.patientapp.entity.PtVitals.KEY_RECORDED_ON_UTC, recordedOn);
            values.put(com.torvovel.patientapp.entity.PtVitals.KEY_EXPIRY_DATE_UTC, expiryDateUtc);
            values.put(com.torvovel.patientapp.entity.PtVitals.KEY_CREATED_ON_UTC, createdOnUtc);
            values.put(com.torvovel.patientapp.entity.PtVitals.KEY_UPDATED_ON_UTC, recordedOn);
            values.put(com.torvovel.patientapp.entity.PtVitals.KEY_STATUS, status);
            cr.insert(PatientEntityContentProvider.PT_VITALS_URI, values);
        }
    }

    /**
     * A record the server marks deleted (status 9) loses its files on this device; the record is
     * returned to be stored as it is.
     */
    public static com.torvovel.patientapp.entity.MultiMediaVO ValidationForDeletingMultimedia(Context context,
                                                                                              com.torvovel.patientapp.entity.MultiMediaVO vo) {
        if (vo.getStatus() != null && vo.getStatus() == 9) {
            for (String path : new String[]{vo.getThumbNailImagePath(), vo.getOriginalImagePath()}) {
                if (!TextUtils.isEmpty(path)) new java.io.File(path).delete();
            }
        }
        return vo;
    }

    /** Writes the record's thumbnail bytes to dest and keeps dest as its thumbnail path. */
    public static void createImage(com.torvovel.patientapp.entity.MultiMediaVO vo, java.io.File dest, Context context) {
        try {
            if (dest.getParentFile() != null) dest.getParentFile().mkdirs();
            java.io.FileOutputStream out = new java.io.FileOutputStream(dest);
            out.write(vo.getThumbNailImageInByteFormat());
            out.close();
            vo.setThumbNailImagePath(dest.getAbsolutePath());
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- cards and triage

    /**
     * Picks a date for a card between minDate and maxDate (milliseconds). The chosen date, in
     * ConstantDef.dateFormatddMMMyyyy, becomes the shown text and the item's answer (selected),
     * and its parent card counts as answered; the clear icon shows. With cardDate the date is the
     * card's own "Dated:" date (dateStr) instead of an answer.
     */
    public static void openDateSelectionPopup(Context context, TextView textView, CategoryItemName item, View cancel,
                                              View next, long minDate, long maxDate, boolean cardDate, CategoryItemName parent) {
        Calendar calendar = Calendar.getInstance();
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(context, (picker, year, month, day) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.set(year, month, day);
            String date = ConstantDef.dateFormatddMMMyyyy.format(chosen.getTime());
            if (cardDate) {
                item.setDateStr(date);
                textView.setText("Dated: " + date);
            } else {
                setPickedValue(textView, item, cancel, parent, date, chosen.getTimeInMillis());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (minDate > 0) dialog.getDatePicker().setMinDate(minDate);
        if (maxDate > 0) dialog.getDatePicker().setMaxDate(maxDate);
        dialog.show();
    }

    /** Picks a time of day for a card; the time, in the given format, becomes the item's answer. */
    public static void openTimeSelectionPopup(Context context, TextView textView, CategoryItemName item, View cancel,
                                              View next, SimpleDateFormat format, boolean cardTime, CategoryItemName parent) {
        Calendar calendar = Calendar.getInstance();
        new android.app.TimePickerDialog(context, (picker, hour, minute) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.set(Calendar.HOUR_OF_DAY, hour);
            chosen.set(Calendar.MINUTE, minute);
            setPickedValue(textView, item, cancel, parent, format.format(chosen.getTime()), chosen.getTimeInMillis());
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
    }

    private static void setPickedValue(TextView textView, CategoryItemName item, View cancel, CategoryItemName parent,
                                       String text, long millis) {
        textView.setText(text);
        item.setValue(text);
        item.setValueInUTC(millis);
        item.setSelected(true);
        if (parent != null) {
            parent.setSelected(true);
        }
        if (cancel != null) {
            cancel.setVisibility(View.VISIBLE);
        }
    }

    /** The self-monitoring "doctor" that stands for the patient's own entries (doctor 1, clinic 2010). */
    public static PtMobAppointmentVO getDefaultDoctor() {
        PtMobAppointmentVO doctor = new PtMobAppointmentVO();
        doctor.setApptPhysio("Self Monitoring");
        doctor.setApptClinic("Demo Clinic");
        doctor.setApptClinicId(2010);
        doctor.setApptDocId(1);
        doctor.setClinicOrgId(2010);
        doctor.setSpecialityId(1);
        doctor.setAskForTriaging(1);
        doctor.setECampId(ConstantDef.SELECTEDECAMPID);
        return doctor;
    }

    /**
     * After a remote consultation is booked: shows the appointment's date and time, then goes to
     * the home page for the doctor and patient.
     */
    public static void bookingAlert(Activity activity, Integer doctorId, int patientId, String startTime, String endTime,
                                    String apptDate, boolean isEHealthCamp) {
        new android.app.AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(activity.getString(R.string.app_name))
                .setMessage("Your appointment is booked for " + apptDate + ", " + startTime + " - " + endTime + ".")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    goToHomeLandingPage(activity, doctorId, patientId);
                })
                .show();
    }

    /** Opens the doctor's one-view record with the extras a result handed back; closes the caller when asked. */
    public static void goToOneViewRecordPageUsingOnActivityResult(Activity activity, android.os.Bundle extras, boolean finish) {
        Intent intent = new Intent(activity, com.torvovel.patientapp.commonuiforall.OneViewRecordActivity.class);
        intent.putExtras(extras);
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    /**
     * The server no longer knows this user (an invalid user, or a "resetPatient" push): new
     * credentials sent for the signed-in patient are kept for the sign-in screen, and with logout the
     * session ends and the sign-in screen opens.
     */
    public static void invalidateUserSession(Context context, boolean logout, String userName, String password, String patientId) {
        SessionManager session = new SessionManager(context);
        if (!TextUtils.isEmpty(userName) && TextUtils.equals(patientId, session.getUserDetails().get(SessionManager.PT_ID))) {
            session.saveToPref(SessionManager.PT_USERNAME, userName);
            session.saveToPref(SessionManager.PT_PASSWORD, password);
        }
        if (logout) {
            session.logoutUser();
        }
    }

    /** Keeps the doctor whose chat the self-monitoring reminder (AlarmReceiver) opens. */
    public static void setDoctorForSelfMonitorReminder(ChatEntity doctor, Context context) {
        CommanStoredPreferences.setSentenceStringPref(context, "selfMonitorReminderDoctor", new Gson().toJson(doctor));
    }

    /** The doctor kept by setDoctorForSelfMonitorReminder, or null when none was kept. */
    public static ChatEntity getSelfMonitorDoctor(Context context) {
        String json = CommanStoredPreferences.getSentenceStringPref(context, "selfMonitorReminderDoctor");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, ChatEntity.class);
    }
}
