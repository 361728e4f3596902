package com.torvovel.patientapp.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.NotificationActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.firebase.MyFirebaseMessagingService;
import com.torvovel.patientapp.kotlinmvvm.ui.splash.MainActivityKot;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The notifications screen lists the alerts pushed to the patient, not the plain chat. It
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
        // the doctor's chat typed in the web app
        push(patient.patientId, "wb-" + patient.patientId, "6", "Your scan is on Friday");

        AppDriver driver = new AppDriver();
        driver.start(NotificationActivity.class, new Intent(app, NotificationActivity.class));
        List<String> texts = AppDriver.texts(driver.settle(1000));
        assertTrue(texts.toString(), texts.contains("Measles vaccine due this week") && texts.contains("Polio booster due next month"));
        assertFalse(texts.contains("See you on Monday") || texts.contains("Your scan is on Friday"));
    }

    /**
     * The landing screen's Messages tab (FragmentNotificationList), opened from the launcher, lists
     * the nudge and the broadcast pushed to the patient from a doctor who is not one of theirs, not
     * that doctor's plain chat; the home screen's message dialog shows the two first, page by page,
     * and its messages button lists the bundled messages.
     */
    @Test
    public void messagesTabListsPushedNudgesAndBroadcasts() throws Exception {
        SignedInPatient patient = new SignedInPatient("Mira");
        CommanStoredPreferences.setSentenceBooleanPref(RuntimeEnvironment.getApplication(), "SOUND_STATUS", false);
        push(patient.patientId, "nu-" + patient.patientId, Helper.NUDGE_INDEX, "Time for your evening walk");
        push(patient.patientId, "br-" + patient.patientId, Helper.BROADCAST_INDEX, "Free eye camp on Sunday");
        push(patient.patientId, "ch-" + patient.patientId, "0", "See you on Monday");

        AppDriver app = new AppDriver();
        app.start(MainActivityKot.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        app.settle(6000);
        assertTrue(app.trail().toString(), app.current() instanceof LandingScreen);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentByTag("dynamicView");
        View page = dialog.getDialog().getWindow().getDecorView();
        for (int i = 0; i < 2; i++) {
            page.findViewById(R.id.textSubmit).performClick();
            app.settle(1000);
        }
        app.touch(app.view(R.id.imgMsg));
        List<String> messages = AppDriver.texts(app.current());
        assertTrue(messages.toString(), messages.contains("Welcome! Your care team can now send you messages here."));
        app.current().finish();
        app.settle(1000);
        ((BottomNavigationView) app.view(R.id.nav_view)).setSelectedItemId(R.id.navigation_notifications_list);
        List<String> texts = AppDriver.texts(app.settle(2000));
        assertTrue(texts.toString(), texts.contains("Time for your evening walk") && texts.contains("Free eye camp on Sunday"));
        assertFalse(texts.contains("See you on Monday"));
    }
}
