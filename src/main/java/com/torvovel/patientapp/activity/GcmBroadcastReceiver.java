/*
 * Handles incoming push messages by acting on three independent extras. A message or patientID
 * extra asks for an expedited manual sync on the first account of the app's sync type, passing a
 * module name and an optional patient id. A paymentReceived extra starts PaymentRecievedService
 * with its first comma field as doctorID. A VideoCall extra is split into patient, doctor, session
 * and token fields. The checks do not exclude each other, so one message can reach several
 * branches.
 */
package com.torvovel.patientapp.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.torvovel.patientapp.service.PaymentRecievedService;
import com.torvovel.patientapp.utils.SessionManager;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    private AccountManager mAccountManager;
    private Context receiverContext;
    /**
     * Static, so the account found by one receiver instance stays set for later instances; written
     * on each sync request that finds an account.
     */
    private static Account torvovelHospital = null;

    public GcmBroadcastReceiver() {
    }

    @Override
    public void onReceive(final Context context, Intent intent) {

        // Extras are dereferenced without a null check, so an intent with no extras throws here.
        Bundle extras = intent.getExtras();
        String PtIds = (String) extras.get("message");
        Log.e("In patient extras:::", intent.getExtras().get("message") + "");
        Object appointmentId = extras.get("patientID");
        this.receiverContext = context;
        if((intent.getExtras()).get("message") != null || appointmentId != null){
            // This method will be entered when a gcm message comes
            mAccountManager = AccountManager.get(context);

            Log.e("Within On Received:", "hmmm Are You There !!!");

            final Account[] availableAccounts = mAccountManager.getAccountsByType("com.torvovel.patientapp.services.sync");
            // If no accounts are available, return
            if (null != availableAccounts && availableAccounts.length != 0) {
                torvovelHospital = availableAccounts[0];
            }else {
                return;
            }

            Bundle settingsBundle = new Bundle();
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            settingsBundle.putString("syncType", "SyncRequested");
            String module = PtIds;
            if(appointmentId != null){
                // patientID must look like "12,lab": this sends patientID 12 and module "lab",
                // replacing the message text. A value without a comma throws on apptId[1], and a
                // non-numeric id throws NumberFormatException.
                String[] apptId = String.valueOf(appointmentId).split(",");
                settingsBundle.putInt("patientID", Integer.parseInt(apptId[0].toString()));
                module = apptId[1].toString();
            }
            settingsBundle.putString("module", module);
            ContentResolver.requestSync(torvovelHospital, "com.torvovel.patientapp.data.provider", settingsBundle);

            // Releases the wakeful intent only after the sync branch; the other branches never
            // call this.
            completeWakefulIntent(intent);
        }

        if((intent.getExtras()).get("paymentReceived") != null){

            // Only the first comma field is used, so "7,x" yields doctorID "7"; parsing it to int
            // first makes a non-numeric value throw.
            String patientApptDate = extras.get("paymentReceived").toString();
            String[] str = patientApptDate.split(",");
            int queueId = Integer.parseInt(str[0]);

            Intent intent2 = new Intent(context, PaymentRecievedService.class);
            intent2.putExtra("doctorID", String.valueOf(queueId));
            context.startService(intent2);
        }

        if ((intent.getExtras()).get("VideoCall") != null) {
            System.out.println("Within Video Call");
            String videoCallExtras = extras.getString("VideoCall");
            // Needs at least four comma fields (patient id, doctor id, session id, token); fewer
            // throw ArrayIndexOutOfBoundsException.
            String[] split = videoCallExtras.split(",");
            int patientId = Integer.parseInt(split[0]);
            int doctorId = Integer.parseInt(split[1]);
            String sessionId = split[2];
            String tokenId = split[3];

            SessionManager sessionManager=new SessionManager(context);

            // Reads PtID from the stored session details; a missing entry makes parseInt throw
            // NumberFormatException.
            Integer ptId = Integer.parseInt(sessionManager.getUserDetails().get("PtID"));
        }
    }

    private void startOpenTokService(int ptId, int doctorId, String appId, String token, final String sessionTime){

    }
}
