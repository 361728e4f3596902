package com.torvovel.patientapp.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.DisplayDoctorListFragment;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The self-monitoring doctor list (DisplayDoctorListFragment, hosted in a plain activity
 * since no screen of the app hosts it) opens a doctor's self-monitoring screen
 * (PatientMonitoringActivity, the twin of SelfMonitoringActivity) with that doctor.
 */
public class BMonitoringScreensTest extends AppTest {

    @Test
    public void doctorRowOpensSelfMonitoring() throws Exception {
        SignedInPatient patient = new SignedInPatient("Usha");
        Context app = RuntimeEnvironment.getApplication();
        // a doctor the patient is mapped to (as the doctor sync stores one)
        ContentValues map = new ContentValues();
        map.put("patient_id", patient.patientId);
        map.put("doctor_id", 1);
        map.put("clinic_id", 2010);
        map.put("doctor_name", "Dr. Kavita Rao");
        map.put("clinic_name", "Demo Clinic");
        map.put("doctor_clinic_combination", "Dr. Kavita Rao, Demo Clinic");
        map.put("doctor_clinic_map_id", 3001);
        map.put("status", 1);
        DbHelper.getInstance(app).getWritableDatabase().insertOrThrow("doctor_clinic_map", null, map);
        AppDriver driver = new AppDriver();
        FragmentActivity host = (FragmentActivity) driver.start(FragmentActivity.class, new Intent(app, FragmentActivity.class));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DisplayDoctorListFragment()).commitNow();
        driver.settle(2000);

        ListView doctors = driver.view(R.id.visitDocList);
        assertTrue(doctors.getAdapter().getCount() > 0);
        doctors.performItemClick(doctors.getAdapter().getView(0, null, doctors), 0, 0);
        driver.settle(2000);
        assertEquals(driver.trail().toString(), "PatientMonitoringActivity", driver.current().getClass().getSimpleName());
        // it lists the parameters to record
        assertTrue(AppDriver.texts(driver.current()).toString(), AppDriver.texts(driver.current()).contains("Symptoms"));
    }
}
