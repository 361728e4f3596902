package com.torvovel.patientapp.home;

import com.torvovel.patientapp.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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
 * patient's doctors and mapped to the patient on the server (MapDoctorWithPatientService). The
 * landing screen's consultation card opens the family doctor search, which finds doctors by name.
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

    @Test
    public void consultationCardSearchesDoctorsByName() {
        Class<? extends Activity> landing = HomeTestApp.screen("com.torvovel.patientapp.newlandingpage.LandingScreen");
        HomeTestApp.signIn(5102, "Meena", "9822233345");
        AppDriver driver = new AppDriver();
        driver.start(landing, new Intent(HomeTestApp.app(), landing));
        driver.settle(3000);
        driver.click(R.id.rl_consultation);
        assertEquals("DoctorSearchForFamily", driver.current().getClass().getSimpleName());

        driver.type(R.id.et_search, "Dr Meera");
        EditText search = driver.view(R.id.et_search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.settle(3000);
        String shown = String.join("|", AppDriver.texts(driver.current()));
        assertTrue(shown, shown.contains("Dr. Meera Iyer"));
        assertTrue(shown, shown.contains(HomeTestApp.app().getString(R.string.search_result_label) + " 1"));
    }
}
