package com.torvovel.patientapp.records;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.commonuiforall.OneViewRecordActivity;
import com.torvovel.patientapp.firebase.MyFirebaseMessagingService;
import com.torvovel.patientapp.kotlinmvvm.ui.splash.MainActivityKot;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.oneview.OneViewRecordTest;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * What the records tests share: the patient's doctor (Dr. Meera Iyer of the stand-in's seed) and
 * that doctor's one-view record, opened as the patient opens it.
 */
public final class DoctorsRecord {
    public static final int DOCTOR = 101, CLINIC = 201;
    public static final String NAME = "Dr. Meera Iyer";

    private DoctorsRecord() {}

    /**
     * The doctor takes the patient on at the server and the push for it arrives; then, from the
     * launcher, the landing screen's My Doctors tab and the doctor's row open the record.
     */
    public static AppDriver open(SignedInPatient patient) throws Exception {
        Helper.createHTTPConnection("https://api.patientcare.example/RestEasy/PatientRadarWebService/mapDoctorPatientInChatBuddyList",
                new JSONObject().put("mapOfflineRadarPatients", new JSONArray().put(new JSONObject().put("doctorId", DOCTOR)
                        .put("patientId", patient.patientId).put("clinicId", CLINIC).put("patientName", patient.name))).toString());
        push("patient_on_radar");
        AppDriver driver = myDoctors();
        OneViewRecordTest.tapDoctor(driver, NAME);
        assertEquals(driver.trail().toString(), OneViewRecordActivity.class, driver.current().getClass());
        return driver;
    }

    /** Starts the app at its launcher screen and opens the My Doctors tab of the landing screen it leads to. */
    public static AppDriver myDoctors() {
        AppDriver driver = new AppDriver();
        driver.start(MainActivityKot.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        driver.settle(6000);
        assertEquals(driver.trail().toString(), LandingScreen.class, driver.current().getClass());
        driver.click(R.id.navigation_dashboard);
        driver.settle(2000);
        return driver;
    }

    /** A visit a doctor records for a patient at the server. */
    public static void visit(long patientId, int doctorId, int clinicId, String remarks) throws Exception {
        Helper.createHTTPConnection("https://api.clinic.example/RestEasy/PatientWebService/saveVisitFromTmo",
                new JSONObject().put("patientID", patientId).put("doctorID", doctorId).put("clinicID", clinicId).put("remarks", remarks).toString());
    }

    /** A push from the servers for this doctor (its services run as the driver settles). */
    public static void push(String message) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("app@fcm.example").addData("message", message).addData("doctorId", String.valueOf(DOCTOR)).build());
    }
}
