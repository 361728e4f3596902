package com.torvovel.patientapp.settings;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.activity.NewBillingScreenActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The billing screen lists the patient's bills from the server (getBillingList), unpaid.
 * No code of the app starts NewBillingScreenActivity, so no tap reaches it: it is started directly.
 */
public class BillingHistoryTest extends AppTest {
    @Test
    public void subscriptionBillIsListedAsUnpaid() throws Exception {
        SignedInPatient patient = new SignedInPatient("Bill");
        // a HealthRADAR subscription as DoctorRadarSubscriptionService sends it
        Helper.createHTTPConnection("https://server.example/RestEasy/PatientWebService/saveRadarPayment", new JSONObject()
                .put("doctor_id", 11).put("doctor_name", "Dr. Rao").put("patient_id", String.valueOf(patient.patientId))
                .put("patient_name", patient.name).put("service_name", "HealthRADAR monitoring")
                .put("subscription_amount", "499").put("currency", "INR").toString());

        AppDriver app = new AppDriver();
        app.start(NewBillingScreenActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewBillingScreenActivity.class));
        List<String> shown = AppDriver.texts(app.settle(2000));

        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("HealthRADAR monitoring") && t.contains("Dr. Rao")));
        assertTrue(shown.toString(), shown.contains("INR 499") && shown.contains("INR 0"));
    }
}
