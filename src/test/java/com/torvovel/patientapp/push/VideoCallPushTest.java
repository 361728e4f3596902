/*
 * Drives incoming video calls through the messaging service and ZoomSDKService. push hands a
 * comma-separated VideoCall value to onMessageReceived and returns the service intent this
 * started; ring runs that intent so that ringing notification 555 appears. One test answers from
 * the incoming-call screen, takes a second call while busy and hangs up; another answers from the
 * notification's first action. GlobalConfig.mZoomSDK is shared static state that marks a meeting
 * in progress, so each test that opens a meeting leaves it null at the end.
 */
package com.torvovel.patientapp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.IncomingCallActivity;
import com.torvovel.patientapp.activity.VideoChatActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.firebase.MyFirebaseMessagingService;
import com.torvovel.patientapp.service.ZoomSDKService;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.GlobalConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A doctor's video-call push rings on the patient's phone; the patient answers and hangs up. */
public class VideoCallPushTest extends AppTest {

    /** The doctor's call push reaches ZoomSDKService, which rings with notification 555. */
    private static Notification ring(Application app) throws Exception {
        SignedInPatient patient = new SignedInPatient("Mira");
        // The call string's fields are positional; the second field is the id of the patient just
        // signed in, so the call is addressed to that patient.
        Intent ring = push("77," + patient.patientId + ",987654,uuid-" + patient.patientId + ",Mira,Dr Rao,zu7,pw");
        assertEquals(ZoomSDKService.class.getName(), ring.getComponent().getClassName());
        // Start id 1 delivers the ring intent as a first command to the service.
        Robolectric.buildService(ZoomSDKService.class, ring).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        Notification ringing = shadowOf(manager).getNotification(555);
        assertNotNull("incoming-call notification", ringing);
        return ringing;
    }

    /** A doctor's video-call push; returns what it asks of ZoomSDKService. */
    private static Intent push(String call) {
        MyFirebaseMessagingService push = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        push.onMessageReceived(new RemoteMessage.Builder("app@fcm.example").addData("VideoCall", call).build());
        // Returns null when the push started no service, which the no-one-signed-in test relies
        // on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void doctorsCallRingsIsAnsweredAndEnded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ring(app);

        AppDriver driver = new AppDriver();
        // ring left the incoming-call screen's intent queued, and the driver starts that activity
        // from it.
        driver.start(IncomingCallActivity.class, shadowOf(app).getNextStartedActivity());
        driver.settle(500);
        assertTrue(AppDriver.texts(driver.current()).contains("Dr Rao"));

        driver.click(R.id.accepttheCall);
        assertEquals("VideoChatActivity", driver.current().getClass().getSimpleName());
        // A non-null mZoomSDK is how the tests tell that a meeting is running.
        assertNotNull("in a meeting", GlobalConfig.mZoomSDK);

        // another doctor's call during the meeting gets the busy reply; the meeting goes on
        Intent busy = push("78," + ((Bundle) GlobalConfig.mZoomSDK).getInt("receiverEndPatientID") + ",555111,uuid-2,Mira,Dr Sen,zu8,pw");
        assertEquals(ConstantDef.VideoCallACTION.BUSY_VIDEO_CALL_NOTIFICATION, busy.getAction());
        // A second start id, as for a second command to the service; the busy intent must leave
        // the running meeting and its activity alone.
        Robolectric.buildService(ZoomSDKService.class, busy).create().startCommand(0, 2);
        driver.settle(500);
        assertNotNull("still in the meeting", GlobalConfig.mZoomSDK);
        assertFalse(driver.current().isFinishing());

        driver.click(R.id.dropCall);
        // Hanging up clears mZoomSDK, which also keeps the shared static clear for the tests that
        // follow.
        assertNull("call ended", GlobalConfig.mZoomSDK);
        // The call screen may already be gone, so a null current activity also counts as ended.
        assertTrue(driver.current() == null || driver.current().isFinishing());
    }

    /** A call pushed to a phone that no one has signed in on yet is for none of its patients: nothing rings. */
    @Test
    public void callToAPhoneWithNoOneSignedInRingsNothing() {
        // No SignedInPatient is created in this test, so the push is for none of the phone's
        // patients; no service starts and push returns null.
        assertNull(push("77,5001,987654,uuid-0,Mira,Dr Rao,zu7,pw"));
    }

    @Test
    public void answeringFromTheNotificationOpensTheCall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Notification ringing = ring(app);
        // Popped and discarded, so that the next started activity read below is the one the answer
        // leads to.
        shadowOf(app).getNextStartedActivity();   // the incoming-call screen
        // Sending the first action's PendingIntent and then idling the main looper lets it start
        // the service intent that is read next.
        ringing.actions[0].actionIntent.send();   // "Answer"
        shadowOf(Looper.getMainLooper()).idle();

        Intent accept = shadowOf(app).getNextStartedService();
        Robolectric.buildService(ZoomSDKService.class, accept).create().startCommand(0, 2);
        assertEquals(VideoChatActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull("ringing stopped", shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getNotification(555));
        assertNotNull("in a meeting", GlobalConfig.mZoomSDK);
        // Cleared by hand, since this test never hangs up and the static would otherwise carry
        // over into other tests.
        GlobalConfig.mZoomSDK = null;
    }
}
