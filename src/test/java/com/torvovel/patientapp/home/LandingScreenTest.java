package com.torvovel.patientapp.home;

import com.torvovel.patientapp.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 8: the landing screen a signed-in patient reaches shows that patient; its settings tab lists
 * the settings, and the profile row opens the profile, whose edit is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingScreenTest extends AppTest {

    @Test
    public void landingShowsThePatientAndSettingsOpenTheProfile() {
        Class<? extends Activity> landing = HomeTestApp.screen("com.torvovel.patientapp.newlandingpage.LandingScreen");
        HomeTestApp.signIn(5001, "Asha", "9876543210");
        AppDriver driver = new AppDriver();
        driver.start(landing, new Intent(HomeTestApp.app(), landing));
        driver.settle(3000);
        assertEquals(landing, driver.current().getClass());
        assertTrue(String.join("|", AppDriver.texts(driver.current())).contains("Asha"));

        BottomNavigationView nav = driver.view(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_notifications);
        driver.settle(1000);
        String profile = HomeTestApp.app().getString(R.string.profile);
        assertTrue(AppDriver.texts(driver.current()).contains(profile));

        ListView settings = driver.view(R.id.listView1);
        settings.performItemClick(null, 0, 0);
        driver.settle(1000);
        assertEquals("PatientProfileActivity", driver.current().getClass().getSimpleName());
        driver.type(R.id.et_profile_name, "Asha Kulkarni");
        driver.click(R.id.tv_profile_save);

        try (Cursor c = HomeTestApp.db().rawQuery("SELECT first_name FROM patient WHERE patient_id = ?", new String[]{"5001"})) {
            assertTrue(c.moveToFirst());
            assertEquals("Asha Kulkarni", c.getString(0));
        }
        assertEquals(landing, driver.current().getClass());
    }
}
