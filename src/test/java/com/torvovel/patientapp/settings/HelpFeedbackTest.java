/*
 * Drives the "Contact us" screen from the Settings tab and checks the server side by counting
 * Backend answers for saveHelpFeedback: a one-letter message must leave both the count and the
 * screen unchanged, while each full message raises the count by one. The send helper expects
 * HelpMessage to be open and leaves the app on LandingScreen, so the row has to be tapped again
 * before the second message.
 */
package com.torvovel.patientapp.settings;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.HelpMessage;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.signin.Backend;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * From the Settings tab's "Contact us" row: each of two messages is sent to the server
 * (saveHelpFeedback) and acknowledged; a one-letter message is not sent.
 */
public class HelpFeedbackTest extends AppTest {
    /**
     * The one path passed to Backend.answered for the baseline and for every later check, so all
     * counts refer to the same endpoint.
     */
    private static final String SENT = "PatientRadarWebService/saveHelpFeedback";
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppDriver app = new AppDriver();

    @Test
    public void messagesAreSentAndAcknowledgedAndOneLetterIsNot() throws Exception {
        new SignedInPatient("Help");
        SettingsTab.open(app);
        // The baseline is read after the Settings tab is open, so calls made while the app
        // launches are not counted against the sends.
        long sent = Backend.answered(SENT);

        SettingsTab.tap(app, R.string.contact_us);
        assertEquals(app.trail().toString(), HelpMessage.class, app.current().getClass());
        app.type(R.id.feedback, "a");
        app.click(R.id.sendFeedback);
        assertEquals(HelpMessage.class, app.current().getClass());
        // Still equal to the baseline: the one-letter message reached no server call.
        assertEquals(sent, Backend.answered(SENT));

        send("The lab report will not open");
        SettingsTab.tap(app, R.string.contact_us);
        send("Please add my second doctor");
        // One more per full message, so a baseline of 0 must end at 2.
        assertEquals(sent + 2, Backend.answered(SENT));
    }

    /** Types the message on the open "Contact us" screen, sends it, and sees it acknowledged. */
    private void send(String message) {
        assertEquals(app.trail().toString(), HelpMessage.class, app.current().getClass());
        app.type(R.id.feedback, message);
        app.click(R.id.sendFeedback);
        app.settle(2000);
        assertEquals(context.getString(R.string.help_message_success_return_string), ShadowToast.getTextOfLatestToast());
        assertEquals(app.trail().toString(), LandingScreen.class, app.current().getClass());
    }
}
