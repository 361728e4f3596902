package com.torvovel.patientapp.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.SwipeCardLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 17: entering a self-monitoring reading on the item's card, opened as the dashboard detail
 * screen's add button opens it: the reading is stored for the patient and uploaded by
 * MonitoringDataSyncService (savePtMonitoringResponse).
 */
@RunWith(RobolectricTestRunner.class)
public class SelfMonitoringEntryTest extends AppTest {

    @Test
    public void aReadingIsStoredAndUploaded() {
        MonitorTestApp.signIn(6401, "Asha", "9811122266");
        // without a paid monitoring plan the patient answers the default items (patientId 0)
        MonitorTestApp.monitorItem(0, "Pulse", "EditText", 13, "bpm");
        Intent intent = new Intent(MonitorTestApp.app(), SwipeCardLayout.class)
                .putExtra("family_patient", MonitorTestApp.patient())
                .putExtra("item_name", "Pulse").putExtra("uiControl", "EditText");
        AppDriver driver = new AppDriver();
        driver.start(SwipeCardLayout.class, intent);
        driver.settle(1000);

        driver.type(R.id.et_editText, "72");
        driver.click(R.id.txt_next);
        driver.click(R.id.txt_next);
        driver.settle(3000);

        assertTrue(driver.services().toString(), driver.services().contains("MonitoringDataSyncService"));
        try (Cursor c = MonitorTestApp.db().rawQuery(
                "SELECT value, sync_flag FROM pt_health_monitoring WHERE patient_id = ? AND itemName = ?",
                new String[]{"6401", "Pulse"})) {
            assertTrue(c.moveToFirst());
            assertEquals("72", c.getString(0));
            // stored with sync_flag 1 (to upload); the upload's answer clears it
            assertEquals(0, c.getInt(1));
        }
    }
}
