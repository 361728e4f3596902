package com.torvovel.patientapp.home;

import com.torvovel.patientapp.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.PatientProfileActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.commonuiforall.OneViewRecordActivity;
import com.torvovel.patientapp.kotlinmvvm.ui.splash.MainActivityKot;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.records.DoctorsRecord;
import com.torvovel.patientapp.settings.SettingsTab;
import com.torvovel.patientapp.utils.Helper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The landing screen that the launcher leads a signed-in patient to shows that patient; its
 * settings tab lists the settings, and the profile row opens the profile, whose edited name and
 * city are stored, and which refuses an empty name. Its chat card refuses a patient with no doctor
 * and, once a doctor takes the patient on, opens that doctor's record; with two doctors, the list of
 * both, where a tap on a doctor's name opens that doctor's record.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingScreenTest extends AppTest {

    @Test
    public void landingShowsThePatientAndSettingsOpenTheProfile() throws Exception {
        SignedInPatient asha = new SignedInPatient("Asha");
        AppDriver driver = new AppDriver();
        driver.start(MainActivityKot.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        driver.settle(6000);
        assertEquals(driver.trail().toString(), LandingScreen.class, driver.current().getClass());
        assertTrue(String.join("|", AppDriver.texts(driver.current())).contains("Asha"));

        driver.click(R.id.navigation_notifications);
        assertTrue(AppDriver.texts(driver.current()).contains(HomeTestApp.app().getString(R.string.profile)));
        SettingsTab.tap(driver, R.string.profile);
        assertEquals(PatientProfileActivity.class, driver.current().getClass());

        driver.type(R.id.et_profile_name, "");
        driver.click(R.id.tv_profile_save);
        assertEquals(HomeTestApp.app().getString(R.string.please_enter_name), ShadowToast.getTextOfLatestToast());
        assertEquals(PatientProfileActivity.class, driver.current().getClass());

        driver.type(R.id.et_profile_name, "Asha Kulkarni");
        driver.type(R.id.et_profile_city, "Pune");
        driver.click(R.id.tv_profile_save);
        try (Cursor c = HomeTestApp.db().rawQuery("SELECT first_name, city FROM patient WHERE patient_id = ?",
                new String[]{String.valueOf(asha.patientId)})) {
            assertTrue(c.moveToFirst());
            assertEquals("Asha Kulkarni", c.getString(0));
            assertEquals("Pune", c.getString(1));
        }
        assertEquals(LandingScreen.class, driver.current().getClass());
    }

    @Test
    public void theChatCardOpensTheRecordOfThePatientsDoctor() throws Exception {
        SignedInPatient asha = new SignedInPatient("Asha");
        AppDriver driver = new AppDriver();
        driver.start(MainActivityKot.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        driver.settle(6000);
        driver.click(R.id.secureChatLl);
        assertEquals(HomeTestApp.app().getString(R.string.please_add_doctor_to_activate), ShadowToast.getTextOfLatestToast());
        assertEquals(LandingScreen.class, driver.current().getClass());

        // the doctor takes her on at the server; the app, started again, learns it
        Helper.createHTTPConnection("https://api.patientcare.example/RestEasy/PatientRadarWebService/mapDoctorPatientInChatBuddyList",
                new JSONObject().put("mapOfflineRadarPatients", new JSONArray().put(new JSONObject().put("doctorId", DoctorsRecord.DOCTOR)
                        .put("patientId", asha.patientId).put("clinicId", DoctorsRecord.CLINIC).put("patientName", asha.name))).toString());
        driver = new AppDriver();
        driver.start(MainActivityKot.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        driver.settle(6000);
        driver.touch(driver.view(R.id.ivSecureChat));
        driver.settle(2000);
        assertEquals(driver.trail().toString(), OneViewRecordActivity.class, driver.current().getClass());
        assertEquals(DoctorsRecord.NAME, ((TextView) driver.view(R.id.toolbar_title)).getText().toString());

        // a second doctor takes her on: the card now opens the list of her doctors, both shown,
        // and a tap on the second one's name opens his record
        Helper.createHTTPConnection("https://api.patientcare.example/RestEasy/PatientRadarWebService/mapDoctorPatientInChatBuddyList",
                new JSONObject().put("mapOfflineRadarPatients", new JSONArray().put(new JSONObject().put("doctorId", 104)
                        .put("patientId", asha.patientId).put("clinicId", DoctorsRecord.CLINIC).put("patientName", asha.name))).toString());
        DoctorsRecord.push("patient_on_radar");
        driver = new AppDriver();
        driver.start(MainActivityKot.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        driver.settle(6000);
        driver.click(R.id.secureChatLl);
        driver.settle(2000);
        RecyclerView list = driver.view(R.id.recycler_view_list_doctor);
        List<String> doctors = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            doctors.addAll(AppDriver.texts(driver.settle(200)));
        }
        assertTrue(doctors.toString(), doctors.contains(DoctorsRecord.NAME) && doctors.contains("Dr. Vikram Desai"));
        driver.touch(AppDriver.named(list, "Dr. Vikram Desai"));
        driver.settle(2000);
        assertEquals(driver.trail().toString(), OneViewRecordActivity.class, driver.current().getClass());
        assertEquals("Dr. Vikram Desai", ((TextView) driver.view(R.id.toolbar_title)).getText().toString());
    }
}
