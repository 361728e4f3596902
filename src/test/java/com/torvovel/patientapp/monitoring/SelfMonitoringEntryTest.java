package com.torvovel.patientapp.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.SwipeCardLayout;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.newdashboardui.Dashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A new patient's baseline, from the landing screen's HealthRADAR tile: the family list
 * sends a patient with no baseline to its start page, whose cards ask the baseline questions the
 * server sets (height on the feet and inch card, weight, activity level, cuisine); an empty
 * answer is refused; Done stores the answers, MonitoringDataSyncService uploads them
 * (savePtMonitoringResponse) and the dashboard opens. And the cards of the items due ask again for
 * an item once its frequency allows.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfMonitoringEntryTest extends AppTest {

    @Test
    public void theBaselineIsAskedAndItsAnswersReachTheServer() throws Exception {
        SignedInPatient patient = MonitorTestApp.patientOfDoctor("Asha");
        AppDriver driver = MonitorTestApp.openMonitoring(patient);
        assertEquals(driver.trail().toString(), "BaselineStartActivity", driver.current().getClass().getSimpleName());
        driver.click(R.id.tv_baseline_start);

        ViewPager cards = driver.view(R.id.viewpager);
        // height, weight, activity level, cuisine, then Done
        assertEquals(5, cards.getAdapter().getCount());
        View height = MonitorTestApp.card(cards, "Height");
        assertEquals(View.VISIBLE, height.findViewById(R.id.layout_height_card).getVisibility());
        driver.click(R.id.txt_next);
        assertEquals(MonitorTestApp.app().getString(R.string.please_answer_the_question), ShadowToast.getTextOfLatestToast());
        assertEquals(0, cards.getCurrentItem());

        MonitorTestApp.answerBaseline(driver, "5", "6", "62", "Sedentary", "North Indian");

        assertEquals(driver.trail().toString(), Dashboard.class, driver.current().getClass());
        assertTrue(driver.services().contains("MonitoringDataSyncService"));
        try (Cursor c = MonitorTestApp.db().rawQuery("SELECT itemName, value, sync_flag FROM pt_health_monitoring"
                + " WHERE patient_id = ? AND itemName IN ('Height', 'Weight') ORDER BY itemName", new String[]{String.valueOf(patient.patientId)})) {
            assertTrue(c.moveToFirst());
            assertEquals("Height", c.getString(0));
            // 5 ft 6 in, in centimetres
            assertEquals("167.6", c.getString(1));
            // uploaded: the server's answer clears the flag
            assertEquals(0, c.getInt(2));
            assertTrue(c.moveToNext());
            assertEquals("Weight", c.getString(0));
            assertEquals("62", c.getString(1));
            assertEquals(List.of("167.6"), MonitorTestApp.serverValues(patient, "Height"));
        }
        assertEquals(List.of("62"), MonitorTestApp.serverValues(patient, "Weight"));
    }

    @Test
    public void aTwiceADayItemLastTaken26HoursAgoIsAskedAgain() {
        int patientId = 6701;
        MonitorTestApp.signIn(patientId, "Asha", "9811122244");
        // the doctor monitors the weight twice a day (HealthRADAR, paid, running)
        ContentValues radar = new ContentValues();
        radar.put("patient_id", patientId);
        radar.put("doctor_id", 1);
        radar.put("radarEndDate", System.currentTimeMillis() + 30 * 86400_000L);
        radar.put("payment_done", 1);
        radar.put("status", 1);
        radar.put("hideDoctorStatus", 0);
        MonitorTestApp.db().insertOrThrow("patient_on_radar_entity", null, radar);
        // last taken 26 hours ago
        monitoredEvery(patientId, "Weight", 12, "kg", "bid", "64", 26 * 3600_000L);
        // and the pulse weekly, last taken 367 days ago
        monitoredEvery(patientId, "Pulse", 13, "bpm", "7", "72", 367 * 86400_000L);

        // the cards of the items due, as the landing screen's update opens them
        AppDriver driver = new AppDriver();
        driver.start(SwipeCardLayout.class, new Intent(MonitorTestApp.app(), SwipeCardLayout.class).putExtra("family_patient", MonitorTestApp.patient()));
        driver.settle(1000);
        MonitorTestApp.card(driver.view(R.id.viewpager), "Weight");
        MonitorTestApp.card(driver.view(R.id.viewpager), "Pulse");
    }

    /** A first-card item the doctor monitors at the given frequency, with one reading taken ago ms back. */
    private static void monitoredEvery(int patientId, String itemName, int questionId, String unit, String frequency, String value, long ago) {
        MonitorTestApp.monitorItem(patientId, itemName, "EditText", questionId, unit);
        MonitorTestApp.db().execSQL("UPDATE dr_pt_selfMonitor SET frequency = ?, type = 'First card' WHERE itemName = ?", new Object[]{frequency, itemName});
        ContentValues reading = new ContentValues();
        reading.put("patient_id", patientId);
        reading.put("itemName", itemName);
        reading.put("questionId", questionId);
        reading.put("value", value);
        reading.put("updatedDateTimeUTC", System.currentTimeMillis() - ago);
        MonitorTestApp.db().insertOrThrow("pt_health_monitoring", null, reading);
    }
}
