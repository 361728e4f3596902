package com.torvovel.patientapp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.NotificationSetting;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.kotlinmvvm.ui.splash.MainActivityKot;
import com.torvovel.patientapp.newlandingpage.LandingScreen;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The daily monitoring reminder set in the notification settings (from the landing
 * screen's settings tab) is taken at any time of day, is set for its time today or
 * tomorrow, and rings as a notification, silent and still once sound and vibration are off; the
 * screen's notification settings row opens the phone's settings of the app's notifications.
 */
public class MonitoringReminderTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppDriver driver = new AppDriver();
    private final TimeZone zone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    @Test
    public void reminderTimesAreSetForTodayOrTomorrowAndNotify() throws Exception {
        // the phone's zone puts it about noon, so that earlier and later times of the day exist
        long millisOfDay = System.currentTimeMillis() % AlarmManager.INTERVAL_DAY;
        TimeZone.setDefault(new SimpleTimeZone((int) (AlarmManager.INTERVAL_HALF_DAY - millisOfDay), "Noon"));
        new SignedInPatient("Leela");
        driver.start(MainActivityKot.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(driver.trail().toString(), driver.settle(6000) instanceof LandingScreen);
        BottomNavigationView nav = driver.view(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_notifications);
        driver.settle(1000);
        openNotificationSettings();
        // the reminder is switched on, so that the times picked below set it
        driver.click(R.id.reminder_switch);

        // a time earlier than now is taken too: its alarm is tomorrow
        TimePicker picker = picker();
        int hour = picker.getHour(), minute = picker.getMinute();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour - 1, minute);
        assertEquals((hour - 1) + ":" + minute, picker.getHour() + ":" + picker.getMinute());
        ok();
        assertEquals(at(hour - 1, minute, 1), reminder().getTriggerAtMs());

        picker();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(13, 30);
        ok();
        assertEquals("01:30 PM", ((TextView) driver.view(R.id.tv_date_and_time)).getText().toString());
        assertEquals(at(13, 30, 0), reminder().getTriggerAtMs());
        picker();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(18, 15);
        ok();
        assertEquals(at(18, 15, 0), reminder().getTriggerAtMs());

        // a second visit, the phone now in Korean: the reminder switched on is set at the kept
        // time today
        Locale.setDefault(Locale.KOREA);
        driver.current().onBackPressed();
        driver.settle(1000);
        openNotificationSettings();
        assertEquals("06:15 PM", ((TextView) driver.view(R.id.tv_date_and_time)).getText().toString());
        // the row for the phone's own settings of the app's notifications
        driver.touch(driver.view(R.id.rlVibrate));
        Intent system = driver.elsewhere().get(driver.elsewhere().size() - 1);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.getAction());
        assertEquals(app.getPackageName(), system.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // sound and vibration switched off, as the reminder is switched off and on again
        driver.click(R.id.chat_sound);
        driver.click(R.id.chat_vibrate);
        driver.click(R.id.reminder_switch);
        driver.click(R.id.reminder_switch);
        ShadowAlarmManager.ScheduledAlarm alarm = reminder();
        assertEquals(at(18, 15, 0), alarm.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(0);
        assertNotNull("reminder notification", shown);
        assertEquals("Monitoring Reminder", shadowOf(shown).getContentTitle().toString());
        assertNull(shown.sound);
        assertNull(shown.vibrate);
    }

    private void openNotificationSettings() {
        ListView list = driver.view(R.id.listView1);
        int row = 0;
        while (!app.getString(R.string.notification).equals(list.getItemAtPosition(row))) row++;
        list.performItemClick(null, row, row);
        assertTrue(driver.trail().toString(), driver.settle(1000) instanceof NotificationSetting);
    }

    /** Taps the reminder time: the picker it opens. */
    private TimePicker picker() {
        driver.touch(driver.shown("Reminder time"));
        return ShadowDialog.getLatestDialog().findViewById(Resources.getSystem().getIdentifier("timePicker", "id", "android"));
    }

    private void ok() {
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle(500);
    }

    /** The one daily reminder the app has set (to AlarmReceiver). */
    private ShadowAlarmManager.ScheduledAlarm reminder() {
        ShadowAlarmManager.ScheduledAlarm found = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().endsWith(".AlarmReceiver")) {
                assertEquals("one reminder", null, found);
                found = alarm;
            }
        }
        assertNotNull("reminder set", found);
        return found;
    }

    /** Today (plus days) at this time of day. */
    private static long at(int hour, int minute, int days) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        time.add(Calendar.DATE, days);
        return time.getTimeInMillis();
    }
}
