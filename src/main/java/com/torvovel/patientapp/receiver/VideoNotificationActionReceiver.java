/*
 * Handles the answer and reject buttons of a video call notification by starting ZoomSDKService
 * with a matching action. Answer passes the accept action straight through. Reject first cancels
 * the notification with id 555, then sends the call-drop action. Actions are compared ignoring
 * case, and any other action does nothing.
 */
package com.torvovel.patientapp.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvovel.patientapp.service.ZoomSDKService;

public class VideoNotificationActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equalsIgnoreCase("ANSWER")) {
            sendRequestToOpenTokService("evcom.torvovel.patientapp.torvovel.com.opentokcallAcceptAction", context);
        } else if (intent.getAction().equalsIgnoreCase("REJECT")) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // 555 must match the id the call notification was posted with, or the notification
            // stays on screen.
            notificationManager.cancel(555);
            rejectCall(context);
        }
    }

    private void rejectCall(Context context) {
        Intent intent = new Intent(context, ZoomSDKService.class);
        intent.setAction("evcom.torvovel.patientapp.torvovel.com.openTokbUserCallDropAction");
        context.startService(intent);
    }

    /**
     * this method to trigger zoom service
     *
     * @param action
     */
    private void sendRequestToOpenTokService(String action, Context context) {
        Intent intent = new Intent(context, ZoomSDKService.class);
        intent.setAction(action);
        context.startService(intent);
    }
}
