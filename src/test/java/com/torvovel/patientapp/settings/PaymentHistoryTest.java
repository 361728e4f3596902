package com.torvovel.patientapp.settings;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.ActivityPaymentHistory;
import com.torvovel.patientapp.appointment.SignedInPatient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 31: the payment history asks the server for the phone's patients' payments; none was paid. */
public class PaymentHistoryTest extends AppTest {
    @Test
    public void patientWithoutPaymentsSeesNoRecords() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new SignedInPatient("Paid");
        AppDriver app = new AppDriver();
        app.start(ActivityPaymentHistory.class, new Intent(context, ActivityPaymentHistory.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        List<String> shown = AppDriver.texts(app.settle(2000));

        assertTrue(shown.toString(), shown.contains(context.getString(R.string.no_record_found)));
    }
}
