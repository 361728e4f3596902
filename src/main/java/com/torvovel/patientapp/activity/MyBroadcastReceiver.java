/*
 * Shows a long toast for every intent it receives, joining a fixed label with the intent's
 * "message" char-sequence extra. A missing extra prints as null.
 */
package com.torvovel.patientapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        CharSequence intentMessage = intent.getCharSequenceExtra("message");
        Toast.makeText(context,
                "Javacodegeeks received the Intent's message: " + intentMessage,
                Toast.LENGTH_LONG).show();
    }
}
