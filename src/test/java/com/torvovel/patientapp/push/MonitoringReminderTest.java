package com.torvovel.patientapp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.NotificationSetting;
import com.torvovel.patientapp.appointment.SignedInPatient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Job 32: the daily monitoring reminder set in the notification settings rings as a notification. */
public class MonitoringReminderTest extends AppTest {

    @Test
    public void reminderSwitchedOnNotifiesAtItsTime() throws Exception {
        new SignedInPatient("Leela");
        Application app = RuntimeEnvironment.getApplication();
        AppDriver driver = new AppDriver();
        driver.start(NotificationSetting.class, new Intent(app, NotificationSetting.class));
        driver.click(R.id.reminder_switch);

        AlarmManager alarms = (AlarmManager) app.getSystemService(Application.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull("daily reminder set", alarm);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(0);
        assertNotNull("reminder notification", shown);
        assertEquals("Monitoring Reminder", shadowOf(shown).getContentTitle().toString());
    }
}
