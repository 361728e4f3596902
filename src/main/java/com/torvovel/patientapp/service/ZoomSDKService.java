/*
 * Drives a doctor's video call to the patient from intent actions (ConstantDef.VideoCallACTION):
 * the push service starts it with the call details, the call screens and the notification
 * receiver with a bare action. It keeps the call details, posts the incoming-call notification
 * 555, opens the call screens and ends the call.
 * Stand-in: joining and leaving the meeting is the video SDK's work on a device; no SDK is called
 * here. While a call is accepted GlobalConfig.mZoomSDK holds its details, which is what the push
 * service reads as "in a meeting".
 */
package com.torvovel.patientapp.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.IncomingCallActivity;
import com.torvovel.patientapp.activity.VideoChatActivity;
import com.torvovel.patientapp.receiver.VideoNotificationActionReceiver;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.GlobalConfig;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONObject;

public class ZoomSDKService extends Service {

    private static final int NOTIFICATION_ID = 555;
    private static final String CHANNEL_ID = "video_call_channel";

    /** Extras of the last DOCTOR_TO_PATIENT_CALL: doctorID, openTokSessionID (meeting number), OpenTokToken (meeting UUID), patientName, callFrom, ... */
    private static Bundle callDetails;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if (ConstantDef.VideoCallACTION.DOCTOR_TO_PATIENT_CALL.equals(action)) {
            callDetails = intent.getExtras() == null ? new Bundle() : intent.getExtras();
            showCallNotification(true);
            startActivity(screen(IncomingCallActivity.class));
        } else if (ConstantDef.VideoCallACTION.CALL_ACCEPT_CONDITION.equals(action)
                || ConstantDef.VideoCallACTION.ACCEPT_CALL_FROM_NOTIFICATION.equals(action)) {
            Helper.removeNotification(this, NOTIFICATION_ID);
            if (callDetails != null) {
                // The incoming-call screen stays open until told; the call screen takes its place.
                if (GlobalConfig.sessionHelperListener != null)
                    GlobalConfig.sessionHelperListener.callDisconnectd();
                GlobalConfig.mZoomSDK = callDetails;
                System.out.println("ZoomSDKService: joining meeting " + callDetails.getString("openTokSessionID"));
                startActivity(screen(VideoChatActivity.class).putExtra("displayLayout", 1));
            }
        } else if (ConstantDef.VideoCallACTION.USER_ACTION_CALL_DROP_CONDITION.equals(action)
                || ConstantDef.VideoCallACTION.CALL_DROP_CONDITION.equals(action)) {
            // The screens and the notification send the bare action: that is the patient's own
            // drop. The push service sends the doctor's drop with (empty) call extras.
            boolean byPatient = ConstantDef.VideoCallACTION.USER_ACTION_CALL_DROP_CONDITION.equals(action)
                    && intent.getExtras() == null;
            endCall(byPatient);
        } else if (ConstantDef.VideoCallACTION.REMOVE_NOTIFICATION_CONDITION.equals(action)) {
            Helper.removeNotification(this, NOTIFICATION_ID);
        } else if (ConstantDef.VideoCallACTION.NOTIFICATION_CONDITION.equals(action)) {
            if (callDetails != null)
                showCallNotification(GlobalConfig.mZoomSDK == null);
        }
        if (intent != null)
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        return START_NOT_STICKY;
    }

    /** The screen for this call, with the call details as its extras (callFrom, patientName). */
    private Intent screen(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        intent.putExtras(callDetails == null ? new Bundle() : callDetails);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private void endCall(boolean byPatient) {
        Helper.removeNotification(this, NOTIFICATION_ID);
        if (GlobalConfig.sessionHelperListener != null)
            GlobalConfig.sessionHelperListener.callDisconnectd();
        if (byPatient && callDetails != null) {
            final String meetingUUID = callDetails.getString("OpenTokToken", "");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.accumulate("meetingUUID", meetingUUID);
                        Helper.createHTTPConnection(ConstantDef.ZOOM_CALL_ENDED_BY_PATIENT, jsonObj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        GlobalConfig.mZoomSDK = null;
        callDetails = null;
        stopSelf();
    }

    /**
     * Notification 555: while ringing it opens the incoming-call screen and carries answer and
     * reject actions for VideoNotificationActionReceiver; once accepted it is an ongoing-call
     * notification that brings back the call screen.
     */
    private void showCallNotification(boolean ringing) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.video_consultation), NotificationManager.IMPORTANCE_HIGH));
        }
        Intent open = ringing ? screen(IncomingCallActivity.class) : screen(VideoChatActivity.class).putExtra("displayLayout", 1);
        PendingIntent content = PendingIntent.getActivity(this, NOTIFICATION_ID, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.evl_notification_icon_lolypop)
                .setContentTitle(getString(ringing ? R.string.incoming_video_call : R.string.ongoing_video_call))
                .setContentText(callDetails.getString("callFrom"))
                .setContentIntent(content)
                .setOngoing(true);
        if (ringing) {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_CALL)
                    .setFullScreenIntent(content, true)
                    .addAction(0, getString(R.string.answer_call), actionIntent("ANSWER"))
                    .addAction(0, getString(R.string.reject_call), actionIntent("REJECT"));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private PendingIntent actionIntent(String action) {
        Intent intent = new Intent(this, VideoNotificationActionReceiver.class).setAction(action);
        return PendingIntent.getBroadcast(this, action.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
