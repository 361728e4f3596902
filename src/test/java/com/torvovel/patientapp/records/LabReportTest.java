package com.torvovel.patientapp.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.activity.LabReportActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.service.LabIntentService;
import com.torvovel.patientapp.utils.Helper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job 24: the lab results the background sync fetches (LabIntentService, as SyncAdapter starts it)
 * are shown by the lab report screen opened from the doctor list's lab row, newest first.
 */
public class LabReportTest extends AppTest {

    @Test
    public void theNewestReportIsFetchedAndShown() throws Exception {
        AppDriver driver = openLabReports(new SignedInPatient("Lata"));

        assertEquals(LabReportActivity.class, driver.current().getClass());
        List<String> texts = AppDriver.texts(driver.current());
        assertTrue(texts.toString(), texts.contains("Haemoglobin"));
        assertTrue(texts.toString(), texts.contains("12.6"));
        assertTrue(texts.toString(), texts.contains("City Diagnostics"));
    }

    /** Syncs the patient's lab results and opens the lab report screen on them. */
    public static AppDriver openLabReports(SignedInPatient patient) {
        Context app = RuntimeEnvironment.getApplication();
        AppDriver driver = new AppDriver();
        app.startService(new Intent(app, LabIntentService.class));
        driver.settle(500);
        // as MyDoctorMemberListFragment opens the lab report row
        Intent intent = new Intent(app, LabReportActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("family_patient", patient(app, patient));
        intent.putExtra("remote_consultation_doc", Helper.getDefaultDoctor());
        driver.start(LabReportActivity.class, intent);
        driver.settle(4000);
        return driver;
    }

    /** The patient's stored row, as the screens pass it under "family_patient". */
    public static PatientEntity patient(Context app, SignedInPatient signedIn) {
        return PatientEntity.getPatientData(PatientEntity.getPatientFromDbWithPatientId(
                String.valueOf(signedIn.patientId), DbHelper.getInstance(app).getReadableDatabase()));
    }
}
