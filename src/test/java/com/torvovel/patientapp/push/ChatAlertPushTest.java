/*
 * Feeds chat payloads straight into the Firebase messaging service's onMessageReceived and checks
 * the results in the local chat table, in the notification manager shadow and on the landing
 * screen. The first test sends one alert twice and expects one stored row and one notification,
 * then checks which patient id a referred alert is stored under. The second test mixes a pushed
 * review, a plain chat push and a review that reaches the phone only through the next launch's
 * sync, and expects a badge of 2. Both tests switch chat sound off before any push arrives.
 */
package com.torvovel.patientapp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.firebase.MyFirebaseMessagingService;
import com.torvovel.patientapp.kotlinmvvm.ui.splash.MainActivityKot;
import com.torvovel.patientapp.monitoring.MonitorTestApp;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A doctor's chat alert pushed to the phone is stored once and shown as a notification. */
public class ChatAlertPushTest extends AppTest {

    @Test
    public void pushedChatAlertIsStoredOnceAndNotified() throws Exception {
        SignedInPatient patient = new SignedInPatient("Uma");
        Application app = RuntimeEnvironment.getApplication();
        // chat sound off in the notification settings: the host plays no media
        CommanStoredPreferences.setSentenceBooleanPref(app, "SOUND_STATUS", false);
        // The payload is a JSON string under the "fcm" data key, and its stanza id, built from the
        // patient id, is the key that the later queries use.
        String alert = new JSONObject().put("selfGeneratedStanzaId", "st-" + patient.patientId).put("patientId", patient.patientId)
                .put("referred_to_doctor_id", 0).put("doctorId", 77).put("isFromServer", "0")
                .put("chattext", "Please send your sugar readings").toString();
        MyFirebaseMessagingService push = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Sending the identical payload twice is what the single-row and single-notification
        // checks test, since a second insert or notify would make either count 2.
        push.onMessageReceived(new RemoteMessage.Builder("app@fcm.example").addData("fcm", alert).build());
        push.onMessageReceived(new RemoteMessage.Builder("app@fcm.example").addData("fcm", alert).build());

        try (Cursor c = DbHelper.getInstance(app).getReadableDatabase().rawQuery(
                "select messgage_text from chat_messages_patient where selfGeneratedStanzaId = ?",
                new String[]{"st-" + patient.patientId})) {
            assertEquals(1, c.getCount());
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertNotNull(shown);
        // The notification body must carry the chat text unchanged.
        assertEquals("Please send your sugar readings", shadowOf(shown).getContentText().toString());

        // an alert referred to a doctor whose id is a part of the patient's id stays the patient's
        String referred = new JSONObject(alert).put("selfGeneratedStanzaId", "rf-" + patient.patientId).put("patientId", 0)
                .put("referred_to_doctor_id", patient.patientId / 100).put("chattext", "Your referral is booked").toString();
        push.onMessageReceived(new RemoteMessage.Builder("app@fcm.example").addData("fcm", referred).build());
        try (Cursor c = DbHelper.getInstance(app).getReadableDatabase().rawQuery(
                "select patient_id from chat_messages_patient where selfGeneratedStanzaId = ?",
                new String[]{"rf-" + patient.patientId})) {
            assertTrue(c.moveToFirst());
            // Column 0 is patient_id, the only column selected.
            assertEquals(patient.patientId, c.getInt(0));
        }
    }

    /**
     * The doctor's reviews of the patient's monitoring data, one pushed and one the
     * phone missed, which the chat sync of the next start brings, count on the home screen's
     * HealthRADAR badge (the doctor's plain chat does not), and the monitoring doctors list takes
     * its review time from them.
     */
    @Test
    public void monitoringReviewsPushedAndSyncedCountOnTheHomeScreen() throws Exception {
        // Rounding down to whole seconds, for example 1234567 ms to 1234000, lets the lower bound
        // still hold if the review time is kept only to the second.
        long start = System.currentTimeMillis() / 1000 * 1000;
        SignedInPatient patient = MonitorTestApp.patientOfDoctor("Nila");
        CommanStoredPreferences.setSentenceBooleanPref(MonitorTestApp.app(), "SOUND_STATUS", false);
        MyFirebaseMessagingService push = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // review both records the review at the server and returns its reply, and the reply's
        // "fcm" string is delivered as this first push.
        push.onMessageReceived(new RemoteMessage.Builder("app@fcm.example").addData("fcm", review(patient).getString("fcm")).build());
        // A plain chat line from the same doctor id, 104, which must not add to the badge.
        push.onMessageReceived(new RemoteMessage.Builder("app@fcm.example").addData("fcm", new JSONObject()
                .put("selfGeneratedStanzaId", "chat-" + patient.patientId).put("patientId", patient.patientId).put("referred_to_doctor_id", 0)
                .put("doctorId", 104).put("isFromServer", "0").put("chattext", "See you on Monday").toString()).build());
        AppDriver first = new AppDriver();
        first.start(MainActivityKot.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // The first launch must reach LandingScreen within 6000 ms, and the trail is printed if it
        // does not.
        assertTrue(first.trail().toString(), first.settle(6000) instanceof LandingScreen);

        // This second review is never pushed, so the phone can learn of it only through the chat
        // sync at the next start.
        review(patient);
        AppDriver next = new AppDriver();
        next.start(MainActivityKot.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(next.trail().toString(), next.settle(6000) instanceof LandingScreen);
        TextView badge = next.view(R.id.healthradarCountTv);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // "2" counts the pushed and the synced review and leaves out the plain chat.
        assertEquals("2", badge.getText().toString());
        // The first monitoring doctor's review time must fall between the test's start and now.
        long reviewed = RadarPatientEntity.getMonitoringDoctorsList(patient.patientId, MonitorTestApp.db()).get(0).getReferralUpdatedOnUTC();
        assertTrue(start + " " + reviewed, reviewed >= start && reviewed <= System.currentTimeMillis());
    }

    /** The patient's doctor (Dr. Vikram Desai) reviews their monitoring data at the server, which answers the push it sends. */
    private static JSONObject review(SignedInPatient patient) throws Exception {
        // Posts doctor id 104 and the patient id to the review endpoint and parses the response
        // body as JSON.
        return new JSONObject(Helper.createHTTPConnection("https://app.medora.example/RestEasy/PatientRadarWebService/reviewMonitoringData",
                new JSONObject().put("doctorId", 104).put("patientId", patient.patientId).toString()));
    }
}
