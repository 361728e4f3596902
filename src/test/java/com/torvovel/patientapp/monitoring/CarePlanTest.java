package com.torvovel.patientapp.monitoring;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.newdashboardui.CarePlanDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 18: a doctor's care plan, opened as the care-plan pad opens it, lists the items that doctor
 * set up for the patient to monitor.
 * Started directly: only CarePlanPadActivity opens it, which only the dashboard's doctors panel
 * opens, from a doctor row's care-plan label that HealthRadarDoctorsAdapter hides on every path;
 * no tap from the launcher reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class CarePlanTest extends AppTest {

    @Test
    public void theCarePlanListsTheDoctorsItems() {
        MonitorTestApp.signIn(6501, "Asha", "9811122277");
        MonitorTestApp.monitorItem(6501, "Blood Pressure", "EditText", 11, "mmHg");
        MonitorTestApp.monitorItem(6501, "Weight", "EditText", 12, "kg");
        Intent intent = new Intent(MonitorTestApp.app(), CarePlanDashboardActivity.class)
                .putExtra("patientId", 6501).putExtra("doctorId", 1).putExtra("doctorName", "Dr. Meera Iyer");
        AppDriver driver = new AppDriver();
        driver.start(CarePlanDashboardActivity.class, intent);
        driver.settle(4000);

        RecyclerView list = driver.view(R.id.rvListData);
        List<String> texts = new ArrayList<>(AppDriver.texts(driver.current()));
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            driver.settle(200);
            texts.addAll(AppDriver.texts(driver.current()));
        }
        assertTrue(texts.toString(), texts.contains("Care Plan by Dr. Meera Iyer"));
        assertTrue(texts.toString(), texts.contains("Blood Pressure") && texts.contains("Weight"));
    }
}
