package com.torvovel.patientapp.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.activity.NotificationActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.firebase.MyFirebaseMessagingService;
import com.torvovel.patientapp.utils.CommanStoredPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job 32: the notifications screen lists the alerts pushed to the patient, not the plain chat. It
 * starts directly: its only opener is the older landing fragment's notification menu item
 * (NewLandingFragment), which no screen shows, and a pushed alert's notification opens the landing
 * screen or the doctor's record, not this list.
 */
public class NotificationListTest extends AppTest {

    private static void push(int patientId, String stanza, String kind, String text) throws Exception {
        String alert = new JSONObject().put("selfGeneratedStanzaId", stanza).put("patientId", patientId)
                .put("referred_to_doctor_id", 0).put("doctorId", 101).put("isFromServer", kind).put("chattext", text).toString();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("app@fcm.example").addData("fcm", alert).build());
    }

    @Test
    public void listsPushedAlerts() throws Exception {
        SignedInPatient patient = new SignedInPatient("Rhea");
        Application app = RuntimeEnvironment.getApplication();
        CommanStoredPreferences.setSentenceBooleanPref(app, "SOUND_STATUS", false);
        push(patient.patientId, "va-" + patient.patientId, "119", "Measles vaccine due this week");
        push(patient.patientId, "vb-" + patient.patientId, "119", "Polio booster due next month");
        push(patient.patientId, "tx-" + patient.patientId, "0", "See you on Monday");

        AppDriver driver = new AppDriver();
        driver.start(NotificationActivity.class, new Intent(app, NotificationActivity.class));
        List<String> texts = AppDriver.texts(driver.settle(1000));
        assertTrue(texts.toString(), texts.contains("Measles vaccine due this week") && texts.contains("Polio booster due next month"));
        assertFalse(texts.contains("See you on Monday"));
    }
}
