package com.torvovel.patientapp.monitoring;

import com.torvovel.patientapp.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 18: the family member's dashboard (Dashboard with DashboardFragment), opened as the family
 * list and the home screen open it, lists the doctors panel and every item the member monitors;
 * a card opens its detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends AppTest {

    @Test
    public void dashboardListsTheMonitoredItems() {
        Class<? extends Activity> dashboard = com.torvovel.patientapp.newdashboardui.Dashboard.class;
        MonitorTestApp.signIn(6101, "Asha", "9811122233");
        MonitorTestApp.monitorItem(6101, "Blood Pressure", "EditText", 11, "mmHg");
        MonitorTestApp.monitorItem(6101, "Weight", "EditText", 12, "kg");

        AppDriver driver = new AppDriver();
        Intent intent = new Intent(MonitorTestApp.app(), dashboard);
        intent.putExtra("family_patient", MonitorTestApp.patient());
        driver.start(dashboard, intent);
        driver.settle(2000);

        RecyclerView list = driver.view(R.id.rvListData);
        // the doctors panel, the two items, and the list's closing row
        assertEquals(4, list.getAdapter().getItemCount());
        // the cards are taller than the screen: the user scrolls through them
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            driver.settle(200);
            texts.addAll(AppDriver.texts(driver.current()));
        }
        assertTrue(texts.toString(), texts.contains("Blood Pressure"));
        assertTrue(texts.toString(), texts.contains("Weight"));
    }
}
