/*
 * Checks that a boot-completed broadcast makes the app schedule a repeating daily alarm that fires
 * at hour 21, lies in the future and targets the popup alarm receiver. The broadcast is only
 * queued by sendBroadcast, so the main looper is idled before the alarm shadow is read.
 */
package com.torvovel.patientapp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.receiver.PopupAlarmReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/** After the phone restarts, the daily HealthRADAR reminder is set again for 9 pm. */
public class BootReminderTest extends AppTest {

    @Test
    public void bootSetsTheNightlyReminder() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's own receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        // Without idling, the queued broadcast is not yet handled and getNextScheduledAlarm would
        // find nothing.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull("reminder set", alarm);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The Calendar uses the default time zone, so this checks the local hour: a trigger at
        // 21:00 local reads 21.
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        // A later-than-now trigger means a boot after 9 pm must move the alarm to the next day.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        // The saved intent shows what the pending intent will deliver when the alarm goes off.
        Intent fires = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(PopupAlarmReceiver.ACTION_ALARM_RECEIVER, fires.getAction());
        assertEquals(PopupAlarmReceiver.class.getName(), fires.getComponent().getClassName());
    }
}
