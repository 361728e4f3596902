package com.torvovel.patientapp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.database.Cursor;

import com.google.firebase.messaging.RemoteMessage;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.firebase.MyFirebaseMessagingService;
import com.torvovel.patientapp.utils.CommanStoredPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 33: a doctor's chat alert pushed to the phone is stored once and shown as a notification. */
public class ChatAlertPushTest extends AppTest {

    @Test
    public void pushedChatAlertIsStoredOnceAndNotified() throws Exception {
        SignedInPatient patient = new SignedInPatient("Uma");
        Application app = RuntimeEnvironment.getApplication();
        // chat sound off in the notification settings: the host plays no media
        CommanStoredPreferences.setSentenceBooleanPref(app, "SOUND_STATUS", false);
        String alert = new JSONObject().put("selfGeneratedStanzaId", "st-" + patient.patientId).put("patientId", patient.patientId)
                .put("referred_to_doctor_id", 0).put("doctorId", 77).put("isFromServer", "0")
                .put("chattext", "Please send your sugar readings").toString();
        MyFirebaseMessagingService push = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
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
        assertEquals("Please send your sugar readings", shadowOf(shown).getContentText().toString());
    }
}
