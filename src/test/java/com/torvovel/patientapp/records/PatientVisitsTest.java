package com.torvovel.patientapp.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.activity.SharingActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job 25: a visit the patient had with a doctor (saved on the server as the booking saves one) is
 * fetched and shown with its doctor on the records-sharing screen that Settings opens.
 */
public class PatientVisitsTest extends AppTest {

    @Test
    public void theServersVisitIsFetchedAndShown() throws Exception {
        SignedInPatient patient = new SignedInPatient("Neha");
        JSONObject visit = new JSONObject().put("patientID", patient.patientId).put("doctorID", 1)
                .put("doctorName", "Dr. Kavita Rao").put("clinicName", "Demo Clinic").put("clinicID", 2010).put("remarks", "Fever");
        Helper.createHTTPConnection("https://api.medora.example/RestEasy/PatientWebService/saveVisitFromTmo",
                new JSONObject().put("patientVisitDetails", visit.toString()).toString());
        Context app = RuntimeEnvironment.getApplication();

        AppDriver driver = new AppDriver();
        driver.start(SharingActivity.class, new Intent(app, SharingActivity.class));
        driver.settle(4000);

        assertEquals(SharingActivity.class, driver.current().getClass());
        List<String> texts = AppDriver.texts(driver.current());
        assertTrue(texts.toString(), texts.contains("Dr. Kavita Rao"));
    }
}
