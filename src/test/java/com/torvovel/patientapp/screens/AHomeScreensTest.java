/*
 * Drives the app under Robolectric through an AppDriver that starts activities, waits with settle
 * and records a trail of screens for failure messages. Each test first signs in the patient
 * through HomeTestApp, then seeds data, and only then starts the screen, so the screen reads the
 * seeded rows when it loads. The broadcast test seeds through the app's own content resolver and
 * checks the database afterwards. The family test finds its row among the list's visible children
 * and follows the edit to the profile and back.
 */
package com.torvovel.patientapp.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.PatientProfileActivity;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.ChatMessages;
import com.torvovel.patientapp.family.FamilyListActivity;
import com.torvovel.patientapp.home.HomeTestApp;
import com.torvovel.patientapp.newlandingpage.LandingScreen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * A family member's profile opened from the family list, whose edit the list then
 * shows; and the home screen shows the unread messages that come from no doctor of the patient
 * (broadcasts) one page each in its message dialog; the last page marks them read and closes it.
 */
public class AHomeScreensTest extends AppTest {
    /**
     * One patient id serves both the sign-in and storeBroadcast, so the stored broadcasts belong
     * to the patient the landing screen shows.
     */
    private static final int PATIENT = 5331;
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppDriver app = new AppDriver();

    /** As the chat sync stores a broadcast received from the server (sender 900, no doctor of the patient). */
    private void storeBroadcast(String stanzaId, String text, long utc) {
        ChatMessages message = new ChatMessages("Broadcast", text, "", "900", 900, 1, 0, 0, null,
                "2024-05-01 10:00:00", ChatMessages.notDownloadedStatus, stanzaId, "", "", "");
        message.setMessage_date_time_utc(utc);
        message.setSentDateTimeUTC(utc);
        // Derived from the stanza id, so "b-1" gets "self-b-1" and each stored message keeps
        // distinct ids.
        message.setSelfGeneratedStanzaId("self-" + stanzaId);
        ChatMessages.addChatsinDBViaURI(message, PATIENT, context.getContentResolver(), context);
    }

    @Test
    public void broadcastsShowInTheMessageDialogUntilRead() {
        HomeTestApp.signIn(PATIENT, "Leela", "9876500331");
        // Two broadcasts give the dialog two pages, so its counter reads 1/2 and then 2/2.
        storeBroadcast("b-1", "Clinic closed on Friday", 1714550400000L);
        storeBroadcast("b-2", "Free eye camp on Sunday", 1714636800000L);

        // Started after both broadcasts are stored; the dialog is expected as soon as the landing
        // screen has settled.
        app.start(LandingScreen.class, new Intent(context, LandingScreen.class));
        app.settle(3000);
        // The message dialog is found by its fragment tag "dynamicView" in the activity's support
        // fragment manager.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentByTag("dynamicView");
        // The same decor view is read again after the tap, so the test expects the dialog to
        // update its page in place.
        View page = dialog.getDialog().getWindow().getDecorView();
        assertEquals("1/2", ((TextView) page.findViewById(R.id.tvCount)).getText().toString());
        page.findViewById(R.id.textSubmit).performClick();
        app.settle(1000);
        assertEquals("2/2", ((TextView) page.findViewById(R.id.tvCount)).getText().toString());
        page.findViewById(R.id.textSubmit).performClick();
        app.settle(1000);

        // A null dialog after the tap on the last page shows that the fragment was dismissed.
        assertNull(dialog.getDialog());
        // Counting unread broadcasts left in the patient's chat table must give 0;
        // try-with-resources closes the cursor.
        try (Cursor c = DbHelper.getInstance(context).getReadableDatabase().rawQuery(
                "select count(*) from chat_messages_patient where read = 0 and message_type = 'Broadcast'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(0, c.getInt(0));
        }
    }

    @Test
    public void memberProfileEditedFromTheFamilyListShowsInTheList() {
        HomeTestApp.signIn(PATIENT, "Leela", "9876500331");
        // The family member shares the signed-in patient's mobile number.
        HomeTestApp.addPatient(5332, "Ravi", "9876500331", 0);
        // as the landing tabs' family popup opens it
        app.start(FamilyListActivity.class, new Intent(context, FamilyListActivity.class));
        app.settle(2000);
        RecyclerView rows = app.view(R.id.rv_family_list);
        View ravi = null;
        // Only the rows the RecyclerView has laid out are scanned, so Ravi's row must be among
        // them.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_family_name);
            if (name != null && "Ravi".contentEquals(name.getText())) ravi = rows.getChildAt(i);
        }
        ravi.findViewById(R.id.iv_family_edit).performClick();
        app.settle(1000);
        // The trail in the message lists the screens visited if another screen is shown.
        assertEquals(app.trail().toString(), PatientProfileActivity.class, app.current().getClass());
        assertEquals("Ravi", ((TextView) app.view(R.id.et_profile_name)).getText().toString());

        app.type(R.id.et_profile_name, "Ravi Menon");
        app.click(R.id.tv_profile_save);
        // Saving returns to the family list, which must then show the edited name.
        assertEquals(FamilyListActivity.class, app.current().getClass());
        assertTrue(AppDriver.texts(app.current()).toString(), AppDriver.texts(app.current()).contains("Ravi Menon"));
    }
}
