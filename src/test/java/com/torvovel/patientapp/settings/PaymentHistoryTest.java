/*
 * Stores two paid payments in the phone's payment table through DbHelper, then opens Payment
 * history from the Settings tab. The test checks that the screen made exactly one
 * getPatientDetails request and that it lists both doctors with their amounts after the currency
 * string. Each payment is built by Gson from a JSONObject, so its fields are filled from the JSON
 * keys the entity maps.
 */
package com.torvovel.patientapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.ActivityPaymentHistory;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PaymentDetailsContract;
import com.torvovel.patientapp.signin.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * From the Settings tab's Payment history row: the screen asks the server for the phone's
 * patients' payments and lists the patient's paid ones. The payment stand-in answers unpaid, so
 * the two paid payments are set by the test, kept on the phone as this screen keeps a server's answer.
 */
public class PaymentHistoryTest extends AppTest {
    @Test
    public void twoPaidPaymentsAreListed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignedInPatient patient = new SignedInPatient("Paid");
        // Each row is {transaction id, doctor id, doctor name, amount}.
        for (Object[] p : new Object[][]{{"TX-1", 101, "Dr. Meera Iyer", 499}, {"TX-2", 104, "Dr. Vikram Desai", 1200}}) {
            // paymentId is 7000 plus the doctor id: doctor 101 gives 7101, which is the "Payment
            // Id: 7101" the screen must show.
            PaymentDetailsContract paid = new Gson().fromJson(new JSONObject().put("transcationID", p[0]).put("paymentId", 7000 + (int) p[1])
                    .put("patientId", patient.patientId).put("doctorID", p[1]).put("doctorName", p[2]).put("subscriptionAmount", p[3])
                    .put("remark", "Paid").put("serviceName", "HealthRADAR").put("paymentDate", System.currentTimeMillis()).toString(),
                    PaymentDetailsContract.class);
            // The patient name is set after parsing because the JSON does not carry it.
            paid.setPatientName(patient.name);
            DbHelper.getInstance(context).insertInPaymentDetailsContract(paid);
        }
        // Baseline count, so that only the request made by opening the screen is measured.
        long asked = Backend.answered("v1/paymentGateway/getPatientDetails");

        AppDriver app = new AppDriver();
        SettingsTab.open(app);
        SettingsTab.tap(app, R.string.payment_history);
        assertEquals(app.trail().toString(), ActivityPaymentHistory.class, app.current().getClass());
        List<String> shown = AppDriver.texts(app.settle(2000));

        // Exactly one request: the baseline plus 1.
        assertEquals(asked + 1, Backend.answered("v1/paymentGateway/getPatientDetails"));
        assertTrue(shown.toString(), shown.contains("Dr. Meera Iyer") && shown.contains("Payment Id: 7101")
                && shown.contains(context.getString(R.string.Rs) + " 499"));
        assertTrue(shown.toString(), shown.contains("Dr. Vikram Desai") && shown.contains(context.getString(R.string.Rs) + " 1200"));
        // The empty-list text must be absent once the stored payments are listed.
        assertTrue(shown.toString(), !shown.contains(context.getString(R.string.no_record_found)));
    }
}
