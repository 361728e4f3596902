package com.torvovel.patientapp.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.google.firebase.messaging.RemoteMessage;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.firebase.MyFirebaseMessagingService;
import com.torvovel.patientapp.service.FetchRadarDoctors;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** When a doctor takes the patient on, the push for it brings the doctor onto the phone (FetchRadarDoctors). */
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
}
