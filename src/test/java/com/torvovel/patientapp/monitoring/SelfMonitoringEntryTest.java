package com.torvovel.patientapp.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.newdashboardui.Dashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Job 17: a new patient's baseline, from the landing screen's HealthRADAR tile: the family list
 * sends a patient with no baseline to its start page, whose cards ask the baseline questions the
 * server sets (height on the feet and inch card, weight); an empty answer is refused; Done stores
 * the answers, MonitoringDataSyncService uploads them (savePtMonitoringResponse) and the dashboard
 * opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfMonitoringEntryTest extends AppTest {

    /** The page of the card that asks for the item. */
    private static View card(ViewPager cards, String itemName) {
        for (int i = 0; i < cards.getChildCount(); i++) {
            Object item = cards.getChildAt(i).getTag();
            if (item instanceof CategoryItemName && itemName.equals(((CategoryItemName) item).getItemName())) return cards.getChildAt(i);
        }
        throw new AssertionError("no card " + itemName);
    }

    @Test
    public void theBaselineIsAskedAndItsAnswersReachTheServer() throws Exception {
        SignedInPatient patient = MonitorTestApp.patientOfDoctor("Asha");
        AppDriver driver = MonitorTestApp.openMonitoring(patient);
        assertEquals(driver.trail().toString(), "BaselineStartActivity", driver.current().getClass().getSimpleName());
        driver.click(R.id.tv_baseline_start);

        ViewPager cards = driver.view(R.id.viewpager);
        // height, weight, then Done
        assertEquals(3, cards.getAdapter().getCount());
        View height = card(cards, "Height");
        assertEquals(View.VISIBLE, height.findViewById(R.id.layout_height_card).getVisibility());
        driver.click(R.id.txt_next);
        assertEquals(MonitorTestApp.app().getString(R.string.please_answer_the_question), ShadowToast.getTextOfLatestToast());
        assertEquals(0, cards.getCurrentItem());

        ((EditText) height.findViewById(R.id.edt_feet)).setText("5");
        ((EditText) height.findViewById(R.id.edt_inch)).setText("6");
        driver.click(R.id.txt_next);
        ((EditText) card(cards, "Weight").findViewById(R.id.et_editText)).setText("62");
        driver.click(R.id.txt_next);
        driver.click(R.id.txt_next);
        driver.settle(2000);

        assertEquals(driver.trail().toString(), Dashboard.class, driver.current().getClass());
        assertTrue(driver.services().contains("MonitoringDataSyncService"));
        try (Cursor c = MonitorTestApp.db().rawQuery("SELECT itemName, value, sync_flag FROM pt_health_monitoring"
                + " WHERE patient_id = ? AND complaintId = 60000 ORDER BY itemName", new String[]{String.valueOf(patient.patientId)})) {
            assertTrue(c.moveToFirst());
            assertEquals("Height", c.getString(0));
            String heightCm = c.getString(1);
            // uploaded: the server's answer clears the flag
            assertEquals(0, c.getInt(2));
            assertTrue(c.moveToNext());
            assertEquals("Weight", c.getString(0));
            assertEquals("62", c.getString(1));
            assertEquals(List.of(heightCm), MonitorTestApp.serverValues(patient, "Height"));
        }
        assertEquals(List.of("62"), MonitorTestApp.serverValues(patient, "Weight"));
    }
}
