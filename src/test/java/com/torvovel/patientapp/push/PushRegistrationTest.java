/*
 * Checks that a token passed to the messaging service's onNewToken ends up in the device
 * registration table for the signed-in patient once RegisterId.registerGCM has run. The
 * registration may finish off the test thread, so the test polls the table before asserting.
 */
package com.torvovel.patientapp.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.DeviceRegistrationMapping;
import com.torvovel.patientapp.firebase.MyFirebaseMessagingService;
import com.torvovel.patientapp.firebase.RegisterId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The push token Firebase hands the app is registered with the server for the patient. */
public class PushRegistrationTest extends AppTest {

    @Test
    public void newTokenIsRegisteredForThePatient() throws Exception {
        SignedInPatient patient = new SignedInPatient("Gita");
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("tok-" + patient.patientId);

        new RegisterId(app).registerGCM();
        // Polls for up to 50 rounds of 100 ms, about five seconds, and stops early once the id is
        // non-empty. Each round also idles the main looper, so that work posted there is
        // delivered.
        for (int i = 0; i < 50 && DeviceRegistrationMapping.getDeviceRegistrationID(patient.patientId,
                DbHelper.getInstance(app).getReadableDatabase()).isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("tok-" + patient.patientId, DeviceRegistrationMapping.getDeviceRegistrationID(patient.patientId,
                DbHelper.getInstance(app).getReadableDatabase()));
    }
}
