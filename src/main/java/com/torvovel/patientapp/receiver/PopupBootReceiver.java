/*
 * After a reboot, arms a repeating alarm that fires PopupAlarmReceiver once a day at 21:00 local
 * time. setAlarm builds the broadcast PendingIntent and computes the next 21:00. It also enables
 * this receiver in the PackageManager, which uses the mContext that onReceive stores.
 */
package com.torvovel.patientapp.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Calendar;

public class PopupBootReceiver extends BroadcastReceiver {
    private static final String TAG = PopupBootReceiver.class.getSimpleName();

    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;

        // Any other action leaves the alarm untouched.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            setAlarm(context);
        }
    }

    public void setAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, PopupAlarmReceiver.class);
        alarmIntent.setAction(PopupAlarmReceiver.ACTION_ALARM_RECEIVER);
        PendingIntent pendingIntent;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Request code 0 with FLAG_UPDATE_CURRENT means calling setAlarm again replaces the
            // earlier pending broadcast instead of adding a second one.
            pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        }


        Calendar alarmStartTime = Calendar.getInstance();
        alarmStartTime.set(Calendar.YEAR, alarmStartTime.get(Calendar.YEAR));
        alarmStartTime.set(Calendar.MONTH, alarmStartTime.get(Calendar.MONTH));
        // HOUR 9 with AM_PM set to PM below gives 21:00:00.
        alarmStartTime.set(Calendar.HOUR, 9);
        alarmStartTime.set(Calendar.MINUTE, 0);
        alarmStartTime.set(Calendar.SECOND, 0);
        alarmStartTime.set(Calendar.AM_PM, Calendar.PM);

        long start;
        Calendar now = Calendar.getInstance();
        // Example: at 20:30 the alarm starts today at 21:00; at 22:15 one day is added, so it
        // starts at 21:00 tomorrow.
        if (now.before(alarmStartTime))
            start = alarmStartTime.getTimeInMillis();
        else {
            alarmStartTime.add(Calendar.DAY_OF_MONTH, 1);
            start = alarmStartTime.getTimeInMillis();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Below API 19 the alarm fires only once and does not wake the device.
            alarmManager.set(AlarmManager.RTC, start, pendingIntent);
        } else
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, start, AlarmManager.INTERVAL_DAY, pendingIntent);

        setBootReceiverEnabled(PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }


    /**
     * Uses mContext, so it depends on onReceive having run first. DONT_KILL_APP applies the change
     * without stopping the app's process.
     */
    private void setBootReceiverEnabled(int componentEnabledState) {
        ComponentName receiver = new ComponentName(mContext, PopupBootReceiver.class);
        PackageManager pm = mContext.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                componentEnabledState,
                PackageManager.DONT_KILL_APP);
    }
}
