/*
 * Covers two syncs driven by pushes. For a visit, a recorded visit followed by a PtVisit push must
 * start VisitSyncService, whose intent is run by hand before pt_visit is counted. For a profile
 * edit, the new name and city are posted first, then a patientProfileEditModule message must start
 * PatientDataSyncService. After that service runs, the patient row must hold both new values, and
 * the landing screen reached from the launcher must show the new name.
 */
package com.torvovel.patientapp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.records.DoctorsRecord;
import com.torvovel.patientapp.service.PatientDataSyncService;
import com.torvovel.patientapp.service.VisitSyncService;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A doctor records a visit; the push for it syncs the visit onto the phone through VisitSyncService.
 * The patient's profile edited elsewhere: the push for it brings the new name and city onto the phone
 * (PatientDataSyncService), and the landing screen opened from the launcher shows the new name.
 */
public class VisitSyncPushTest extends AppTest {

    @Test
    public void visitPushSyncsTheNewVisit() throws Exception {
        SignedInPatient patient = new SignedInPatient("Nila");
        Application app = RuntimeEnvironment.getApplication();
        // Doctor 101 at clinic 201; the query below filters on doctor_id 101, so the two must
        // match.
        DoctorsRecord.visit(patient.patientId, 101, 201, "Fever, three days");

        // The push only starts the sync service; nothing is stored until that service's intent is
        // handled below.
        DoctorsRecord.push("PtVisit");
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals(VisitSyncService.class.getName(), sync.getComponent().getClassName());
        // Runs on the test thread, so the query below sees the stored visit.
        Robolectric.buildIntentService(VisitSyncService.class, sync).create().handleIntent();

        try (Cursor c = DbHelper.getInstance(app).getReadableDatabase().rawQuery(
                "select * from pt_visit where patient_id = ? and doctor_id = 101", new String[]{String.valueOf(patient.patientId)})) {
            // Exactly one row; a second row would mean the visit was stored twice.
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void profileEditPushUpdatesThePatientOnThePhone() throws Exception {
        SignedInPatient patient = new SignedInPatient("Lata");
        Application app = RuntimeEnvironment.getApplication();
        // the profile as the profile screen of another of the patient's phones sends it
        Helper.createHTTPConnection("https://api.patientcare.example/RestEasy/PatientRadarWebService/updatePatientProfileRequestFromPatientApp",
                new JSONObject().put("patientId", patient.patientId).put("firstName", "Lata Menon").put("city", "Pune").toString());

        // The push carries only the module name and no profile data, so the name and city checked
        // below can only come from the profile posted above.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("app@fcm.example").addData("message", "patientProfileEditModule").build());
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals(PatientDataSyncService.class.getName(), sync.getComponent().getClassName());
        Robolectric.buildIntentService(PatientDataSyncService.class, sync).create().handleIntent();

        // The column order in the select fixes the indexes: 0 is first_name and 1 is city.
        try (Cursor c = DbHelper.getInstance(app).getReadableDatabase().rawQuery(
                "select first_name, city from patient where patient_id = ?", new String[]{String.valueOf(patient.patientId)})) {
            // moveToFirst returns false, and the test fails, if the patient row is missing.
            assertTrue(c.moveToFirst());
            assertEquals("Lata Menon", c.getString(0));
            assertEquals("Pune", c.getString(1));
        }
        AppDriver driver = new AppDriver();
        driver.start(MainActivityKot.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // The check is made on the activity settle returns after the launcher start; if it fails,
        // the message is the driver's trail.
        assertTrue(driver.trail().toString(), driver.settle(6000) instanceof LandingScreen);
        // Confirms that the updated name is visible on the landing screen, not only stored in the
        // database.
        assertTrue(AppDriver.texts(driver.current()).contains("Lata Menon"));
    }
}
