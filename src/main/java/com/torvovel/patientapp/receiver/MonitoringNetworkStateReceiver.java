/*
 * Reacts to connectivity changes. It broadcasts the new internet status inside the app and, when
 * online, starts the FetchRadarDoctors service if the doctor list has not been synced for about 24
 * hours. When offline, it sends a progress value of -1 instead. Every call ends with a local
 * broadcast telling screens whether their send button should be enabled.
 */
package com.torvovel.patientapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.service.FetchRadarDoctors;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class MonitoringNetworkStateReceiver extends BroadcastReceiver {

    /**
     * Set on every onReceive call; the private helpers read it, so they only work after onReceive
     * has stored it.
     */
    private Context _context;
    SessionManager session;
    HashMap<String, String> user;

    @Override
    public void onReceive(Context context, Intent intent) {

        _context = context;

        session = new SessionManager(context);

        user = session.getUserDetails();

        boolean isConnected = Helper.isConnected((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

        sendNetworkStatus(isConnected);

        DbHelper dbHelper = DbHelper.getInstance(_context);

        if (isConnected) {
            CommanStoredPreferences.getSentenceBooleanPref(_context, "radar_doctor_download");
            long lastFetchedTimeRealPatient = 0;
            boolean hasPatient = true;

            // Without a numeric "PtID" entry in the session no patient is logged in, so no doctor
            // sync is started.
            try {
                lastFetchedTimeRealPatient = dbHelper.getLastSyncDateTimeFromSyncDataAndTimeRecord(Integer.parseInt(user.get("PtID")),
                        "doctor_sync_date_time_utc");
            } catch (NumberFormatException e) {
                hasPatient = false;
            }

            /*Step back five minutes from the last sync before checking the 24-hour window*/
            if (lastFetchedTimeRealPatient > 0) {
                // Example: a sync 23 h 57 min ago becomes 24 h 2 min once 5 minutes are
                // subtracted, so the check below fetches.
                lastFetchedTimeRealPatient = lastFetchedTimeRealPatient - (5 * 60 * 1000);
            }

            // A zero value skips the step-back and fetches at once.
            if (hasPatient && lastFetchedTimeRealPatient == 0) {
                getFamilyData();
            } else if (hasPatient) {
                // toHours truncates, so 23 h 59 min counts as 23 and does not fetch.
                if (TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - lastFetchedTimeRealPatient) >= 24) {
                    getFamilyData();
                }

            }
        } else {
            sendBroadCastReceiverToRefreshThePgoressBar();
        }

        // Runs whether or not a fetch started. The message is empty, under the key taken from
        // R.string.message_string.
        sendBroadcastToEnableDisableSendBtn(isConnected, "");
    }

    private void getFamilyData() {
        Intent intent = new Intent(_context, FetchRadarDoctors.class);
        _context.startService(intent);
    }

    private void sendBroadcastToEnableDisableSendBtn(boolean status, String message) {
        Intent intent = new Intent("msg-to-update-send-button");
        intent.putExtra("isConnected", status);
        intent.putExtra(_context.getString(R.string.message_string), message);
        LocalBroadcastManager.getInstance(_context).sendBroadcast(intent);
    }

    private void stopOpenTokService() {
    }

    private void sendBroadCastReceiverToRefreshThePgoressBar() {
        // The action passed to the constructor is replaced by setAction below; receivers must
        // listen for the CUSTOM_INTENT action.
        Intent in = new Intent("com.torvovel.EvMob.LoadDoctorProgress.Progress");
        Bundle b = new Bundle();
        // -1 is the value this class sends for the doctor-loading progress while offline.
        b.putInt("progress", -1);
        in.putExtras(b);
        in.setAction("com.torvovel.EvMob.LoadDoctorProgress.CUSTOM_INTENT");
        // Limiting the broadcast to this package keeps other apps from receiving it.
        in.setPackage(_context.getPackageName());
        _context.sendBroadcast(in);
    }

    /*Broadcasting the updated internet status within the app*/
    private void sendNetworkStatus(boolean internetStatus) {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putBoolean("internet_status", internetStatus);
        intent.putExtras(b);
        intent.setAction("com.torvovel.patientapp.internet_status");
        intent.setPackage(_context.getPackageName());
        _context.sendBroadcast(intent);
    }
}
