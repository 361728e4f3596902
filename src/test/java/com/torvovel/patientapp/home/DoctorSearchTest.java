package com.torvovel.patientapp.home;

import com.torvovel.patientapp.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 10: the doctor search for online consultation lists the server's doctors
 * (searchAppointmentDoctorFromES); a doctor taken from it, once confirmed, is stored among the
 * patient's doctors and mapped to the patient on the server (MapDoctorWithPatientService).
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorSearchTest extends AppTest {

    @Test
    public void searchListsDoctorsAndAddsTheOneTaken() {
        Class<? extends Activity> search = HomeTestApp.screen("com.torvovel.patientapp.hospital.HospitalSearchForOnlineConsultation");
        HomeTestApp.signIn(5101, "Meena", "9822233344");

        AppDriver driver = new AppDriver();
        // as the doctors tab's add button opens it
        driver.start(search, new Intent(HomeTestApp.app(), search));
        driver.settle(3000);
        driver.type(R.id.et_search, "Meera");
        driver.settle(3000);
        assertTrue(AppDriver.texts(driver.current()).contains("Dr. Meera Iyer"));

        RecyclerView doctors = driver.view(R.id.rv_doctor_list);
        assertEquals(1, doctors.getAdapter().getItemCount());
        doctors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lv_parent).performClick();
        driver.settle(500);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle(2000);

        assertTrue(driver.services().toString(), driver.services().toString().contains("MapDoctorWithPatientService"));
        try (Cursor c = HomeTestApp.db().rawQuery("SELECT COUNT(*) FROM patient_on_radar_entity WHERE patient_id = ?", new String[]{"5101"})) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
        }
    }
}
