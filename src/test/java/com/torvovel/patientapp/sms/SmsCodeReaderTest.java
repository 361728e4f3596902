/*
 * Builds an SMS code receiver whose listener records each callback in a list, then feeds it
 * broadcasts that should pass nothing on. The test sends one broadcast with an unrelated action
 * and one SMS Retriever broadcast with an ERROR status, and expects the list to stay empty.
 */
package com.torvovel.patientapp.sms;

import com.torvovel.patientapp.AppTest;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.torvovel.patientapp.kotlinmvvm.ui.base.smsmodule.MySMSBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The SMS code reader passes on only the SMS Retriever's message or timeout (the code screen
 * reading it through its receiver: SignInTest.codeReadFromTheSmsLeadsToRegistration).
 */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeReaderTest extends AppTest {

    /**
     * Holds "otp:" plus the code for each message and "timeout" for each timeout. JUnit creates a
     * new instance for each test, so the list starts empty every time.
     */
    private final List<String> heard = new ArrayList<>();

    private MySMSBroadcastReceiver receiver() {
        MySMSBroadcastReceiver receiver = new MySMSBroadcastReceiver();
        receiver.initOTPReceiveListener(new MySMSBroadcastReceiver.OTPReceiveListener() {
            @Override public void onOTPReceived(String otp) { heard.add("otp:" + otp); }
            @Override public void onOTPTimeOut() { heard.add("timeout"); }
        });
        return receiver;
    }

    @Test
    public void otherActionsAndStatusesAreIgnored() {
        MySMSBroadcastReceiver receiver = receiver();
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("some.other.ACTION"));
        // This broadcast has the right action but an ERROR status and no message extra, so it
        // reaches neither the message callback nor the timeout callback.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.ERROR)));
        assertTrue(heard.isEmpty());
    }
}
