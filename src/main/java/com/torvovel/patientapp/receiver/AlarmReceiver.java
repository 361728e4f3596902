/*
 * Builds and posts the daily monitoring reminder when an alarm broadcast arrives. onReceive looks
 * up the self-monitor doctor and first stores the application object in globalVariable, because
 * gotoChat writes the doctor's clinic and name into it. gotoChat then returns an Intent for
 * OneViewRecordActivity carrying the doctor's details, and onReceive wraps it in a PendingIntent
 * as the notification's tap action. Sound and vibration follow the stored preferences, and an
 * alarm ringtone is also played directly.
 */
package com.torvovel.patientapp.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.commonuiforall.OneViewRecordActivity;
import com.torvovel.patientapp.entity.ChatEntity;
import com.torvovel.patientapp.entity.ChatScreenEntity;
import com.torvovel.patientapp.model.GlobalClassKot;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;

import java.util.HashMap;

/**
 * Extends the legacy WakefulBroadcastReceiver, but onReceive does all of its work inline and never
 * starts a service.
 */
public class AlarmReceiver extends WakefulBroadcastReceiver {

    public static final String ACTION_ALARM_RECEIVER = "com.torvovel.patientapp.ALARM_RECEIVER";
    /**
     * Passed as is to NotificationCompat.Builder.setPriority.
     */
    int PRIORITY_HIGH = 5;

    SessionManager session;
    private HashMap<String, String> user;
    private GlobalClassKot globalVariable;


    @Override
    public void onReceive(final Context context, Intent intent) {
        // Shown on every alarm before any other work, so it appears even if a later step throws.
        Toast.makeText(context, "Please record your monitor as doctor notify on your doctor list.", Toast.LENGTH_SHORT).show();

        // Everything below calls getters on this doctor without a null check, so a doctor must
        // exist when the alarm fires.
        ChatEntity selfMonitorDoctor = Helper.getSelfMonitorDoctor(context);

        // Must run before gotoChat, which calls setters on globalVariable.
        globalVariable = (GlobalClassKot) context.getApplicationContext();
        // Inner tab 2 is stored under "set_inner_tab" for the opened activity to read.
        Intent regularNotificationIntent = gotoChat(selfMonitorDoctor, 2, context);
        regularNotificationIntent.putExtra("doctor_id", selfMonitorDoctor.getId());
        regularNotificationIntent.putExtra("clinic_id", selfMonitorDoctor.getClinicId());
        // SINGLE_TOP reuses an existing OneViewRecordActivity at the top of the stack instead of
        // stacking a second copy.
        regularNotificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent startIntent;
        // From API 31 on, a PendingIntent must state whether it is mutable, so FLAG_MUTABLE is
        // added there and left out on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 100 is the same on every alarm, so with FLAG_UPDATE_CURRENT each alarm
            // overwrites the extras of the previous pending intent rather than creating a new one.
            startIntent = PendingIntent.getActivity(context, 100,
                    regularNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            startIntent = PendingIntent.getActivity(context, 100,
                    regularNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder nb = new NotificationCompat.Builder(context, "my_notification_channel");
        // Devices above API 19 get the separate "lolypop" small icon.
        nb.setSmallIcon((Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) ? R.drawable.evl_notification_icon_lolypop : R.drawable.evl_notification_icon);
        nb.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ev_ic_launcher));
        nb.setContentTitle("Monitoring Reminder");
        nb.setContentIntent(startIntent);
        nb.setPriority(PRIORITY_HIGH);
        nb.setContentText("Doctors are waiting for your Health Monitoring records.");
        nb.setAutoCancel(true);

        // Sound is on by default: it is skipped only when SOUND_STATUS has been stored and is
        // false.
        if (CommanStoredPreferences.checkForPreferences(context, "SOUND_STATUS")) {
            if (CommanStoredPreferences.getSentenceBooleanPref(context, "SOUND_STATUS")) {
                // Points the notification sound at the notificationsound raw resource in this
                // package, addressed by its numeric id in the URI path.
                nb.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notificationsound));
            }
        } else {
            nb.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notificationsound));
        }

        // Any failure while getting or playing the alarm ringtone is only printed, so the
        // notification below is still posted.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

            Ringtone r = RingtoneManager.getRingtone(context, notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Vibration follows the same default-on rule as sound, keyed on VIBRATE_STATUS.
        if (CommanStoredPreferences.checkForPreferences(context, "VIBRATE_STATUS")) {
            if (CommanStoredPreferences.getSentenceBooleanPref(context, "VIBRATE_STATUS")) {
                // Pattern: 0 ms delay, then 100 ms on and 100 ms off, giving three short pulses.
                nb.setVibrate(new long[]{0, 100, 100, 100, 100, 100});
            }
        } else {
            nb.setVibrate(new long[]{0, 100, 100, 100, 100, 100});
        }

        // Red LED, 3000 ms on and 3000 ms off.
        nb.setLights(Color.RED, 3000, 3000);
        nb.setColor(context.getResources().getColor(R.color.primaryColor));
        NotificationManager nm = Helper.registerLocationNotifChnnl(context);
        // Fixed id 0 means each new reminder replaces the one still showing instead of adding
        // another.
        nm.notify(0, nb.build());

    }

    /**
     * Copies display fields from the ChatEntity into a ChatScreenEntity, then packs them into a
     * Bundle along with the doctor's ids, status and country. The "HEALTH_RADAR_REMINDER" flag
     * marks the launch as coming from this reminder. Side effect: it overwrites the appointment
     * clinic and physio held on the shared GlobalClassKot.
     */
    private Intent gotoChat(ChatEntity thisDoctor, int setInnerTab, Context context) {

        ChatScreenEntity selectedDoctor = new ChatScreenEntity();
        selectedDoctor.setImageBmpFormat(thisDoctor.getImageBmpFormat());
        selectedDoctor.setId(thisDoctor.getId());
        selectedDoctor.setName(thisDoctor.getName());
        selectedDoctor.setTitle(thisDoctor.getTitle());
        selectedDoctor.setAddress(thisDoctor.getAddress());
        selectedDoctor.setSpecialityName(thisDoctor.getSpecialityName());
        selectedDoctor.setUsername(thisDoctor.getUserName());
        globalVariable.setApptClinic(thisDoctor.getRadarClinicName());
        globalVariable.setApptPhysio(thisDoctor.getName());


        Intent in = new Intent();
        in.putExtra("doctor_id", thisDoctor.getId());
        in.putExtra("clinic_id", thisDoctor.getClinicId());
        Bundle b = new Bundle();

        b.putSerializable("SelectedDoctorsName", selectedDoctor.getName());
        b.putSerializable("SelectedDoctorsTitle", selectedDoctor.getTitle());
        b.putSerializable("SelectedDoctorsAddress", selectedDoctor.getAddress());
        b.putSerializable("SelectedDoctorsSpeciality", selectedDoctor.getSpecialityName());
        b.putSerializable("SelectedDoctorsUsername", selectedDoctor.getUsername());
        b.putSerializable("SelectedDoctorsPassword", selectedDoctor.getPassword());
        b.putSerializable("SelectedDoctorsId", selectedDoctor.getId());
        b.putInt("SelectedDoctorDisclaimer", thisDoctor.getDisclaimerStatus());
        b.putInt("PatientOnSqlServerId", thisDoctor.getPatientOnRadarServerId());
        b.putInt("set_inner_tab", setInnerTab);

        b.putInt("radar_status", thisDoctor.getStatus());

        b.putInt("clinic_id", thisDoctor.getClinicId());
        b.putString("country_name", thisDoctor.getCountryName());
        b.putBoolean("HEALTH_RADAR_REMINDER", true);

        session = new SessionManager(context);
        user = session.getUserDetails();

        in.putExtras(b);
        // The target class is set last. The returned Intent is explicit, and onReceive adds to it
        // before wrapping it.
        in.setClass(context, OneViewRecordActivity.class);
        return in;
    }
}
