/*
 * Tests that three payment screens show the rows they fetch or are given. A subscription is first
 * posted for the signed-in patient, and the payment screen must list its name and amount. The
 * package and session screens are started with intent extras and must show the values and rows the
 * test expects. The open helper starts a screen, waits and returns all the texts shown, and each
 * test checks these with contains.
 */
package com.torvovel.patientapp.lists;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.activity.PackageDetailActivity;
import com.torvovel.patientapp.activity.PaymentScreenActivity;
import com.torvovel.patientapp.activity.SessionDetailActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The payment screens list their rows: the patient's payments from the server
 * (PaymentFragment), a package's cost and services (PackageDetailActivity) and a service's
 * sessions (SessionDetailActivity).
 */
public class BPaymentListsTest extends AppTest {
    private final AppDriver app = new AppDriver();

    /**
     * Starts the screen, waits with settle(2000) and collects the texts of the activity that
     * settle returns.
     */
    private List<String> open(Class<? extends Activity> screen, Intent intent) {
        app.start(screen, intent);
        return AppDriver.texts(app.settle(2000));
    }

    @Test
    public void paymentsFromTheServerAreListed() throws Exception {
        // The patient's id goes into the posted subscription as a string, so the payment list
        // fetched next has a row for this patient.
        SignedInPatient patient = new SignedInPatient("Payal");
        // a HealthRADAR subscription asked for (DoctorRadarSubscriptionService), kept unpaid
        Helper.createHTTPConnection("https://server.example/RestEasy/PatientWebService/saveRadarPayment",
                new JSONObject().put("doctor_id", 101).put("doctor_name", "Dr. Meera Iyer").put("patient_id", String.valueOf(patient.patientId))
                        .put("service_name", "HealthRADAR 3 months").put("subscription_amount", "900").put("currency", "INR").toString());

        List<String> shown = open(PaymentScreenActivity.class, new Intent(RuntimeEnvironment.getApplication(), PaymentScreenActivity.class));
        assertTrue(shown.toString(), shown.contains("HealthRADAR 3 months"));
        // Currency and amount appear joined by a space: "INR" and "900" give "INR 900".
        assertTrue(shown.toString(), shown.contains("INR 900"));
    }

    @Test
    public void packageShowsItsCostAndServices() throws Exception {
        new SignedInPatient("Pooja");
        // The package extras use plain string keys; cost 5000 equals paid 3000 plus due 2000.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PackageDetailActivity.class)
                .putExtra("pkgName", "Knee Rehab").putExtra("pkgAvailDate", "01-Sep-2014")
                .putExtra("cost", "5000").putExtra("paid", "3000").putExtra("due", "2000");
        List<String> shown = open(PackageDetailActivity.class, intent);
        assertTrue(shown.toString(), shown.contains("3000") && shown.contains("2000"));
        // The services rows are not passed in the intent, so these texts come from what the screen
        // loads for the package.
        assertTrue(shown.toString(), shown.contains("Doctor Consultation") && shown.contains("2 / 2"));
    }

    @Test
    public void serviceShowsItsSessions() throws Exception {
        new SignedInPatient("Priya");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SessionDetailActivity.class)
                .putExtra(SessionDetailActivity.KEY_PKG_SERVICE_NAME, "Massage (half body)");
        List<String> shown = open(SessionDetailActivity.class, intent);
        assertTrue(shown.toString(), shown.contains("Massage (half body)"));
        // Only the service name was passed, so the session date and the DONE status must come from
        // what the screen loads for that name.
        assertTrue(shown.toString(), shown.contains("3-Sep-14") && shown.contains("DONE"));
    }
}
