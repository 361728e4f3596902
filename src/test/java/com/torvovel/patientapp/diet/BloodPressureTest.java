package com.torvovel.patientapp.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.Bluetooth.view.activity.BluetoothMainActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.model.CategoryItemName;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 20: the Bluetooth blood-pressure reading (BluetoothMainActivity), opened as the Blood
 * Pressure card opens it, measures with the meter and hands the reading back to the card.
 */
public class BloodPressureTest extends AppTest {

    @Test
    public void readingComesBackToTheCard() throws Exception {
        new SignedInPatient("Uma");
        CategoryItemName card = new CategoryItemName();
        card.setItemName("Blood Pressure");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BluetoothMainActivity.class);
        intent.putExtra("categoryName", card.getItemName());
        intent.putExtra("categoryItemObj", new Gson().toJson(card));
        AppDriver driver = new AppDriver();
        Activity screen = driver.start(BluetoothMainActivity.class, intent);
        driver.settle(5000);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent reading = shadowOf(screen).getResultIntent();
        assertTrue(Integer.parseInt(reading.getStringExtra("syctolic")) > Integer.parseInt(reading.getStringExtra("diastolic")));
        assertEquals("BP Device Connected", reading.getStringExtra("deviceConnected"));
    }
}
