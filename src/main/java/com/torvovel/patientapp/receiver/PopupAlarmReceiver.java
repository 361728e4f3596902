/*
 * Posts the daily HealthRADAR reminder set by PopupBootReceiver. It reads appointment records from
 * the local database and returns early unless the intent carries the popup action and at least one
 * record exists. Each record with a count of 0 gets its own notification, which opens
 * SwipeCardLayout for that patient, followed by a short sound.
 */
package com.torvovel.patientapp.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.SwipeCardLayout;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import java.util.ArrayList;

public class PopupAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = AlarmReceiver.class.getSimpleName();
    /**
     * PopupBootReceiver sets this as the alarm intent's action, and onReceive ignores any other
     * action.
     */
    public static String ACTION_ALARM_RECEIVER = "popup_alarm_receiver";
    int PRIORITY_HIGH = 5;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive");

        DbHelper helper = DbHelper.getInstance(context);
        ArrayList<PtMobAppointmentVO> vos = RadarPatientEntity.getDoctorDetailForSelfNotification(helper.getReadableDatabase());

        // The database query above has already run when this returns for a non-matching action.
        if (!(ACTION_ALARM_RECEIVER.equals(intent.getAction())))
            return;

        if (vos == null || vos.size() <= 0)
            return;

        new SessionManager(context).getUserDetails();
        for (int i = 0; i < vos.size(); i++) {
            // This time-based value is used as both the PendingIntent request code and the
            // notification id. A reminder with a different value therefore neither overwrites
            // another's extras nor replaces its notification.
            int notificationID = (int) System.currentTimeMillis() + i;
            Intent regularNotificationIntent = new Intent(context, SwipeCardLayout.class);
            regularNotificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PtMobAppointmentVO vo = vos.get(i);

            // Only records whose count is 0 get a reminder; all others are skipped silently.
            if (vo.getCount() == 0) {
                // Rebuilds a PatientEntity from the record so SwipeCardLayout receives it as the
                // serializable "family_patient" extra.
                PatientEntity patientEntity = new PatientEntity();
                patientEntity.setPatientID(vo.getPatientId());
                patientEntity.setFirstName(vo.getPatientName());
                patientEntity.setDateofBirth(vo.getDob());
                patientEntity.setAge(vo.getAge());
                patientEntity.setTorvovelID(vo.getTorvovelId());


                Bundle b = new Bundle();
                b.putSerializable("family_patient", patientEntity);
                // Passed to SwipeCardLayout under "backStatus", always true here.
                b.putBoolean("backStatus", true);
                regularNotificationIntent.putExtras(b);


                PendingIntent startIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    startIntent = PendingIntent.getActivity(context, notificationID,
                            regularNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                } else {
                    startIntent = PendingIntent.getActivity(context, notificationID,
                            regularNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                NotificationCompat.Builder nb = new NotificationCompat.Builder(context, "my_notification_channel");
                nb.setSmallIcon((Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) ? R.drawable.evl_notification_icon_lolypop : R.drawable.evl_notification_icon);
                nb.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ev_ic_launcher));
                nb.setContentTitle("HealthRADAR Reminder");
                nb.setContentIntent(startIntent);
                nb.setPriority(PRIORITY_HIGH);
                // Resulting text: "Dear <patient>, <physio> of <org> requests you to update your
                // HealthRADAR monitoring details. Thanks."
                String message = "Dear " + vo.getPatientName() + ", ";
                message = message + vo.getApptPhysio() + " of " + vo.getOrgName();
                message = message + " requests you to update your HealthRADAR monitoring details. Thanks.";
                nb.setContentText(message);
                nb.setAutoCancel(true);

                // BigTextStyle shows the whole message when expanded. The collapsed content text
                // above can be cut to one line.
                nb.setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(message)));

                // Vibration is on unless VIBRATE_STATUS is stored and false. The pattern gives
                // three 100 ms pulses.
                if (CommanStoredPreferences.checkForPreferences(context, "VIBRATE_STATUS")) {
                    if (CommanStoredPreferences.getSentenceBooleanPref(context, "VIBRATE_STATUS")) {
                        nb.setVibrate(new long[]{0, 100, 100, 100, 100, 100});
                    }
                } else {
                    nb.setVibrate(new long[]{0, 100, 100, 100, 100, 100});
                }
                nb.setLights(Color.RED, 3000, 3000);
                nb.setColor(context.getResources().getColor(R.color.primaryColor));
                NotificationManager nm = Helper.registerLocationNotifChnnl(context);
                nm.notify(notificationID, nb.build());

                // Plays once for each posted notification, so three due records mean three plays,
                // unless SOUND_STATUS is stored and false.
                if (!CommanStoredPreferences.checkForPreferences(context, "SOUND_STATUS")
                        || CommanStoredPreferences.getSentenceBooleanPref(context, "SOUND_STATUS")) {
                    playNotifSound(context);
                }
            }
        }
    }

    /**
     * Creates a new MediaPlayer for the raw notification sound on each call and starts it once
     * without looping.
     */
    private void playNotifSound(Context context) {
        MediaPlayer mPlayer = MediaPlayer.create(context, R.raw.notificationsound);

        mPlayer.setLooping(false);
        mPlayer.setOnCompletionListener(mp -> mp.release());

        mPlayer.start();
    }
}
