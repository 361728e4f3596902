package com.torvovel.patientapp.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.monitoring.MonitorTestApp;
import com.torvovel.patientapp.oneview.OneViewRecordTest;
import com.torvovel.patientapp.records.DoctorsRecord;
import com.torvovel.patientapp.utils.Helper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * From the landing screen's HealthRADAR tile and the dashboard, the ECG card (Dr. Arjun
 * Rao monitors ECG) records with the handheld device (after the ECG kit's token); the recording is
 * shown on EcgDetailActivity, where New reading drops it and records again, and Send stores its
 * PDF as the patient's ECG record, the PDF kept on the phone under the record's name. Two
 * recordings are sent, the second from the dashboard opened again, which shows that recording
 * alone (not the first one too); one take is dropped.
 */
public class EcgRecordingTest extends AppTest {

    private static long ecgRecords(SignedInPatient patient) {
        return DatabaseUtils.queryNumEntries(MonitorTestApp.db(), "pt_investigation_results",
                "patient_id = ? AND investigation_id = 1000", new String[]{String.valueOf(patient.patientId)});
    }

    @Test
    public void twoRecordingsAreSentAndARetakeIsDropped() throws Exception {
        SignedInPatient patient = MonitorTestApp.patientOfDoctor("Kala", 102, 202);
        MonitorTestApp.baselineAnsweredEarlier(patient.patientId);
        AppDriver driver = MonitorTestApp.openMonitoring(patient);

        for (int i = 1; i <= 2; i++) {
            if (i == 2) {
                // back on the landing screen, the dashboard is opened again
                driver.current().onBackPressed();
                driver.settle(1000);
                driver.current().onBackPressed();
                driver.settle(1000);
                assertEquals("LandingScreen", driver.current().getClass().getSimpleName());
                MonitorTestApp.openMonitoring(driver, patient);
            }
            int before = driver.trail().size();
            MonitorTestApp.openCard(driver, "ECG");
            driver.settle(3000);
            // the new recording alone is shown
            assertEquals(List.of("RecordActivity", "EcgDetailActivity"), driver.trail().subList(before, driver.trail().size()));
            assertTrue(AppDriver.texts(driver.current()).contains("Kala"));
            if (i == 2) {
                // the take is dropped: the device records again and the new take is shown
                int shown = driver.trail().size();
                driver.click(R.id.tvNewReadingBtn);
                driver.settle(3000);
                assertEquals(driver.trail().toString(), shown + 2, driver.trail().size());
                assertEquals("EcgDetailActivity", driver.current().getClass().getSimpleName());
                assertEquals(1, ecgRecords(patient));
            }
            // Send makes the recording's PDF and stores it as the patient's ECG investigation
            driver.click(R.id.tvSendBtn);
            driver.settle(3000);
            assertEquals("Dashboard", driver.current().getClass().getSimpleName());
            assertEquals(i, ecgRecords(patient));
        }
        // each recording's PDF is on the phone under the name stored for it, in the documents
        // folder where the ECG cards open it
        try (Cursor row = MonitorTestApp.db().rawQuery("SELECT original_image_path_file_name FROM pt_investigation_results"
                + " WHERE patient_id = ? AND investigation_id = 1000", new String[]{String.valueOf(patient.patientId)})) {
            while (row.moveToNext()) {
                File pdf = Helper.getPath(row.getString(0), 2);
                assertTrue(pdf.getPath(), pdf.exists());
                assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII).contains("Patient: Kala"));
            }
        }
    }

    /**
     * A recording made in the doctor's record (My Doctors) shows on the dashboard's ECG card, which
     * opens the ECG page listing it; its add button records on the ECG swipe card, and back on the
     * page after Done the doctor's recording is still listed.
     */
    @Test
    public void aRecordingAddedOnTheEcgPageLeavesTheDoctorsRecordingListed() throws Exception {
        SignedInPatient patient = MonitorTestApp.patientOfDoctor("Kala", 102, 202);
        MonitorTestApp.baselineAnsweredEarlier(patient.patientId);
        AppDriver driver = DoctorsRecord.myDoctors();
        OneViewRecordTest.tapDoctor(driver, "Dr. Arjun Rao");
        driver.click(R.id.iv_add_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.llECG).performClick();
        driver.settle(3000);
        driver.current().onBackPressed();
        driver.settle(2000);
        ((BottomNavigationView) driver.view(R.id.nav_view)).setSelectedItemId(R.id.navigation_home);
        driver.settle(2000);
        MonitorTestApp.openMonitoring(driver, patient);

        MonitorTestApp.openCard(driver, "ECG");
        assertEquals(driver.trail().toString(), "DashboardDetailActivity", driver.current().getClass().getSimpleName());
        List<String> page = AppDriver.texts(driver.current());
        driver.click(R.id.iv_add_new_data);
        // the patient has no swipe-card recording yet, so the card shows its empty-state Record label
        View ecg = MonitorTestApp.card(driver.view(R.id.viewpager), "ECG").findViewById(R.id.cv_ecg_1);
        driver.touch(((ViewGroup) ecg).getChildAt(0));
        driver.settle(3000);
        driver.click(R.id.tvSendBtn);
        driver.settle(3000);
        assertEquals(2, ecgRecords(patient));
        driver.click(R.id.txt_next);
        driver.click(R.id.txt_next);
        driver.settle(3000);
        assertEquals("DashboardDetailActivity", driver.current().getClass().getSimpleName());
        assertTrue(AppDriver.texts(driver.current()).toString(), AppDriver.texts(driver.current()).containsAll(page));
    }
}
