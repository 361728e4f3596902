package com.torvovel.patientapp.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.google.firebase.messaging.RemoteMessage;
import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.firebase.MyFirebaseMessagingService;
import com.torvovel.patientapp.kotlinmvvm.ui.splash.MainActivityKot;
import com.torvovel.patientapp.records.DoctorsRecord;
import com.torvovel.patientapp.service.FetchRadarDoctors;
import com.torvovel.patientapp.service.VisitSyncService;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * When a doctor takes the patient on, the push for it brings the doctor onto the phone (FetchRadarDoctors).
 * The doctors of a family member come with the patient's, and the member's visits with them, though the
 * patient's own visits are on the phone already.
 */
public class RadarDoctorsSyncTest extends AppTest {

    @Test
    public void doctorPushStoresTheNewDoctor() throws Exception {
        SignedInPatient patient = new SignedInPatient("Jaya");
        Application app = RuntimeEnvironment.getApplication();
        Helper.createHTTPConnection("https://api.patientcare.example/RestEasy/PatientRadarWebService/mapDoctorPatientInChatBuddyList",
                new JSONObject().put("mapOfflineRadarPatients", new JSONArray().put(new JSONObject().put("doctorId", 101)
                        .put("patientId", patient.patientId).put("clinicId", 201).put("patientName", patient.name))).toString());

        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("app@fcm.example").addData("message", "patient_on_radar").addData("doctorId", "101").build());
        Intent fetch = shadowOf(app).getNextStartedService();
        assertEquals(FetchRadarDoctors.class.getName(), fetch.getComponent().getClassName());
        Robolectric.buildIntentService(FetchRadarDoctors.class, fetch).create().handleIntent();

        try (Cursor c = DbHelper.getInstance(app).getReadableDatabase().rawQuery(
                "select * from patient_on_radar_entity where patient_id = ? and doctor_id = 101", new String[]{String.valueOf(patient.patientId)})) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void aFamilyMembersDoctorBringsTheMembersVisits() throws Exception {
        SignedInPatient patient = new SignedInPatient("Ravi");
        Application app = RuntimeEnvironment.getApplication();
        // Ravi's own visit, which the push for it has brought onto the phone
        DoctorsRecord.visit(patient.patientId, 101, 201, "Fever, three days");
        DoctorsRecord.push("PtVisit");
        Robolectric.buildIntentService(VisitSyncService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        // Kiran, whom Ravi has added to the family, whose doctor keeps him and recorded a visit
        long kiran = new JSONObject(Helper.createHTTPConnection("https://app.medora.example/RestEasy/PatientRadarWebService/doPatientRegistration",
                new JSONObject().put("patientList", new JSONArray().put(new JSONObject().put("firstName", "Kiran").put("gender", "M")
                        .put("dateofBirth", "15/03/2016").put("registered_by", patient.patientId))).toString()))
                .getJSONArray("patientList").getJSONObject(0).getLong("patientID");
        Helper.createHTTPConnection("https://api.patientcare.example/RestEasy/PatientRadarWebService/mapDoctorPatientInChatBuddyList",
                new JSONObject().put("mapOfflineRadarPatients", new JSONArray().put(new JSONObject().put("doctorId", 102)
                        .put("patientId", kiran).put("clinicId", 202).put("patientName", "Kiran"))).toString());
        DoctorsRecord.visit(kiran, 102, 202, "Cough");

        // the app loads the family, then the doctors of all its patients, when it starts
        AppDriver driver = new AppDriver();
        driver.start(MainActivityKot.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        driver.settle(6000);
        try (Cursor c = DbHelper.getInstance(app).getReadableDatabase().rawQuery(
                "select * from pt_visit where patient_id = ? and doctor_id = 102", new String[]{String.valueOf(kiran)})) {
            assertEquals(1, c.getCount());
        }
    }
}
