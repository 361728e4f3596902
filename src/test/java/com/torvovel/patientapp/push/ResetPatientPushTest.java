/*
 * Feeds a resetPatient message to the messaging service and checks its three effects: the session
 * is signed out, the user name from the message is kept, and the sign-in activity is started.
 */
package com.torvovel.patientapp.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.google.firebase.messaging.RemoteMessage;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.activity.LoginActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.firebase.MyFirebaseMessagingService;
import com.torvovel.patientapp.utils.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A "resetPatient" push ends the session, keeps the new credentials and opens the sign-in screen. */
public class ResetPatientPushTest extends AppTest {

    @Test
    public void resetPushSignsThePatientOut() throws Exception {
        new SignedInPatient("Devi");
        Application app = RuntimeEnvironment.getApplication();
        // The message value is comma-separated: the command first, then the user name and the
        // password to keep.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("app@fcm.example").addData("message", "resetPatient,devi01,s3cret").build());

        SessionManager session = new SessionManager(app);
        // isLoggedIn returns a number, and 0 is the signed-out value the test expects.
        assertEquals(0, session.isLoggedIn());
        assertEquals("devi01", session.getUserDetails().get(SessionManager.PT_USERNAME));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
