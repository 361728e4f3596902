/*
 * Watches incoming SMS for the app's validation-code text and relays the whole SMS extras bundle
 * as an in-app "message_action" broadcast. onReceive stores the Context in a field, which
 * sendMessage then uses to send.
 */
package com.torvovel.patientapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

public class SmsReceiver extends BroadcastReceiver {

    private Context _context;

    @Override
    public void onReceive(Context context, Intent intent) {
        _context = context;
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            Object[] pdusObj = (Object[]) bundle.get("pdus");
            // Only the first PDU is parsed, so a message split into several parts is checked on
            // its first part alone.
            SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdusObj[0]);

            String senderAddress = sms.getMessageBody();

            // Both substrings must appear; the forwarded bundle still holds the raw PDUs, not the
            // parsed text.
            if (senderAddress.contains("Torvovel") && senderAddress.contains("Your Torvovel validation code is: ")) {
                Log.e("Torvovel", "Torvovel 1");
                sendMessage(bundle);
            }
        }
    }

    private void sendMessage(Bundle bundle) {
        Log.e("Torvovel", "Torvovel 2");
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setAction("message_action");
        intent.setPackage(_context.getPackageName());
        _context.sendBroadcast(intent);
    }

}
