package com.torvovel.patientapp.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.monitoring.MonitorTestApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The Bluetooth blood-pressure reading, from the landing screen's HealthRADAR tile, the
 * dashboard and its Blood Pressure card (Dr. Arjun Rao monitors it) and the detail screen's add
 * button: the card refuses to go on unanswered; its meter button opens BluetoothMainActivity,
 * which measures and hands the reading back onto the card; Done stores it, the detail screen and
 * the dashboard show it and the server receives it. Twice.
 */
public class BloodPressureTest extends AppTest {

    /** The page of the card that asks for the item. */
    private static View card(AppDriver driver, String itemName) {
        ViewPager cards = driver.view(R.id.viewpager);
        for (int i = 0; i < cards.getChildCount(); i++) {
            Object item = cards.getChildAt(i).getTag();
            if (item instanceof CategoryItemName && itemName.equals(((CategoryItemName) item).getItemName())) return cards.getChildAt(i);
        }
        throw new AssertionError("no card " + itemName);
    }

    @Test
    public void twoMeterReadingsComeOntoTheCardAndAreStored() throws Exception {
        SignedInPatient patient = MonitorTestApp.patientOfDoctor("Uma", 102, 202);
        MonitorTestApp.baselineAnsweredEarlier(patient.patientId);
        AppDriver driver = MonitorTestApp.openMonitoring(patient);
        MonitorTestApp.openCard(driver, "Blood Pressure");
        assertEquals(driver.trail().toString(), "DashboardDetailActivity", driver.current().getClass().getSimpleName());

        List<String> readings = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            driver.click(R.id.iv_add_new_data);
            assertEquals("SwipeCardLayout", driver.current().getClass().getSimpleName());
            if (i == 0) {
                driver.click(R.id.txt_next);
                assertEquals(MonitorTestApp.app().getString(R.string.please_answer_the_question), ShadowToast.getTextOfLatestToast());
                assertEquals(0, ((ViewPager) driver.view(R.id.viewpager)).getCurrentItem());
            }
            driver.touch(card(driver, "Blood Pressure").findViewById(R.id.btnConnectBluetooth));
            driver.settle(3000);
            assertEquals("BluetoothMainActivity", driver.trail().get(driver.trail().size() - 1));
            assertEquals("SwipeCardLayout", driver.current().getClass().getSimpleName());
            View card = card(driver, "Blood Pressure");
            String systolic = ((TextView) card.findViewById(R.id.editText1)).getText().toString();
            String diastolic = ((TextView) card.findViewById(R.id.editText2)).getText().toString();
            assertTrue(systolic + "/" + diastolic, Integer.parseInt(systolic) > Integer.parseInt(diastolic));
            readings.add(systolic + "/" + diastolic);

            driver.click(R.id.txt_next);
            driver.click(R.id.txt_next);
            driver.settle(2000);
            assertEquals("DashboardDetailActivity", driver.current().getClass().getSimpleName());
            assertTrue(AppDriver.texts(driver.current()).toString(), AppDriver.texts(driver.current()).contains(systolic + "/" + diastolic));
        }
        driver.current().onBackPressed();
        driver.settle(1000);
        List<List<String>> cards = MonitorTestApp.dashboardCards(driver);
        assertTrue(cards.toString(), cards.get(1).containsAll(List.of("Blood Pressure", readings.get(1), "mmHg")));
        assertEquals(readings, MonitorTestApp.serverValues(patient, "Blood Pressure"));
    }
}
