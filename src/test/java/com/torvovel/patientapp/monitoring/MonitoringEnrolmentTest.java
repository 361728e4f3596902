package com.torvovel.patientapp.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.newdashboardui.HealthRADARComplaintsScreen;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 15: enrolling in HealthRADAR monitoring with a doctor, from the doctor search as it opens the
 * condition screen: the conditions come from getConditionsToMonitor; the chosen condition's
 * parameters (fetchHealthRADARConditionParameter) go with the doctor to the payment screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitoringEnrolmentTest extends AppTest {

    @Test
    public void aChosenConditionGoesToPaymentWithItsParameters() {
        MonitorTestApp.signIn(6301, "Asha", "9811122255");
        PtMobAppointmentVO doctor = new PtMobAppointmentVO();
        doctor.setApptDocId(101);
        doctor.setApptPhysio("Dr. Meera Iyer");
        doctor.setApptClinicId(201);
        Intent intent = new Intent(MonitorTestApp.app(), HealthRADARComplaintsScreen.class)
                .putExtra("family_patient", MonitorTestApp.patient())
                .putExtra("isHealthRADAR", true).putExtra("isActivateHealthRADAR", false)
                .putExtra("remote_consultation_doc", doctor);
        AppDriver driver = new AppDriver();
        driver.start(HealthRADARComplaintsScreen.class, intent);
        Activity screen = driver.settle(3000);

        // the user searches for the condition and picks it
        driver.type(R.id.complaintSearchSv, "Chest pain");
        ((EditText) driver.view(R.id.complaintSearchSv)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.settle(300);
        View tag = MonitorTestApp.tag(screen.getWindow().getDecorView(), "Chest pain");
        assertTrue(AppDriver.texts(screen).toString(), tag != null && tag.performClick());
        driver.settle(300);
        driver.click(R.id.healthRADARBt);
        driver.settle(3000);

        assertEquals("DoctorPaymentActivity", driver.trail().get(driver.trail().size() - 1));
        List<String> items = new ArrayList<>();
        for (Object item : (ArrayList<?>) driver.current().getIntent().getSerializableExtra("health_radar_enrollment")) {
            items.add(((com.torvovel.patientapp.health_monitoring_visit.MonitoringItem) item).getItemName());
        }
        assertEquals(List.of("Blood Pressure", "Pulse"), items);
    }
}
