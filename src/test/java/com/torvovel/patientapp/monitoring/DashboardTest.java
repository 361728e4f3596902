package com.torvovel.patientapp.monitoring;

import com.torvovel.patientapp.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.newdashboardui.Dashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The dashboard (Dashboard with DashboardFragment) of a patient who answered the baseline,
 * from the landing screen's HealthRADAR tile: it lists the doctors panel and the items the doctor
 * monitors with their latest readings; a card opens its detail screen, whose add button takes a
 * reading (an empty one is refused) that the detail screen lists and the server receives.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends AppTest {

    @Test
    public void theDashboardListsTheReadingsAndACardTakesMore() throws Exception {
        SignedInPatient patient = MonitorTestApp.patientOfDoctor("Ravi");
        MonitorTestApp.baselineAnsweredEarlier(patient.patientId);
        AppDriver driver = MonitorTestApp.openMonitoring(patient);
        assertEquals(driver.trail().toString(), Dashboard.class, driver.current().getClass());

        for (String pulse : new String[]{"72", "80"}) {
            MonitorTestApp.openCard(driver, "Pulse");
            assertEquals("DashboardDetailActivity", driver.current().getClass().getSimpleName());
            driver.click(R.id.iv_add_new_data);
            if (pulse.equals("72")) {
                driver.click(R.id.txt_next);
                assertEquals(MonitorTestApp.app().getString(R.string.please_answer_the_question), ShadowToast.getTextOfLatestToast());
            }
            driver.type(R.id.et_editText, pulse);
            driver.click(R.id.txt_next);
            driver.click(R.id.txt_next);
            assertEquals("DashboardDetailActivity", driver.current().getClass().getSimpleName());
            assertTrue(AppDriver.texts(driver.current()).toString(), AppDriver.texts(driver.current()).contains(pulse));
            driver.current().onBackPressed();
            driver.settle(1000);
        }

        List<List<String>> cards = MonitorTestApp.dashboardCards(driver);
        // the doctors panel, the doctor's three items, and the list's closing row
        assertEquals(cards.toString(), 5, cards.size());
        assertTrue(cards.toString(), cards.get(1).containsAll(List.of("Weight", "64", "kg")));
        assertTrue(cards.toString(), cards.get(2).containsAll(List.of("Pulse", "80", "bpm")));
        assertTrue(cards.toString(), cards.get(3).contains("Physical Activity"));
        assertEquals(List.of("72", "80"), MonitorTestApp.serverValues(patient, "Pulse"));
    }
}
