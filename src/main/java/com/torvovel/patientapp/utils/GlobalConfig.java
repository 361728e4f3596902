/*
 * Process-wide state shared by the screens: the database name, the logged-in person, the patient
 * now on screen (ids, name, birth date, age text, sex, case), the visit being read offline, the
 * push token and the flags of the lock, payment and call flows. Everything is static and lives as
 * long as the process; values are set by the login, patient list and visit screens.
 */
package com.torvovel.patientapp.utils;

import com.torvovel.patientapp.activity.SessionHelperListener;

import java.util.Date;

public class GlobalConfig {

    /** SQLite file that DbHelper opens. */
    public static final String DBNAME = "PatientApp.db";
    /** Domain part of the chat users' addresses, sent with chat message groups. */
    public static final String CHAT_SERVER_SHORT = "chat.service.example";

    public static String loggedInPersonUsername;
    public static String loggedInPersonPassword;
    public static boolean ISLOGIN_ACTIVITY = false;
    public static boolean isTempLockEnabled = false;
    /** Firebase registration token, kept when a new one arrives. */
    public static String TOKEN_ID;

    public static Integer currentPatientID;
    public static Integer torvovelID;
    public static Integer patientSqlLiteID;
    public static Integer ptCaseID;
    public static String patientName;
    public static Date patientDOB;
    /** Age text such as "34Y" or "5M". */
    public static String pateintAge;
    public static String patientSex;
    public static Integer isPaymentDone;
    public static String currentchatUserName;

    public static String Offline_Rx_Pad_Xml;
    public static String Offline_Doc_Imp_Xml;
    public static String Offline_Vital_Xml;
    public static String VISITED_ON_TO_FETCH_VISIT_SUMMARY;

    /** Screen of a running video call that wants to hear when the call ends. */
    public static SessionHelperListener sessionHelperListener;
    /** The video-call SDK while a meeting is running, else null. */
    public static Object mZoomSDK;
}
