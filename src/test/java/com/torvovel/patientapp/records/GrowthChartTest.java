package com.torvovel.patientapp.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.GrowthChartActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 28: a height and weight added on the growth chart screen are stored as the patient's vitals. */
public class GrowthChartTest extends AppTest {

    @Test
    public void anAddedMeasurementIsStored() throws Exception {
        SignedInPatient patient = new SignedInPatient("Ravi");
        Context app = RuntimeEnvironment.getApplication();
        // as the landing screen (HomeFragmentLatest) keeps the patient's country, which picks the weight unit
        CommanStoredPreferences.setSentenceStringPref(app, "isCountryName", "India");
        // as the one-view record's menu opens the growth chart, with its extras
        Intent intent = new Intent(app, GrowthChartActivity.class);
        intent.putExtra("family_patient", LabReportTest.patient(app, patient));
        intent.putExtra("remote_consultation_doc", Helper.getDefaultDoctor());
        AppDriver driver = new AppDriver();
        driver.start(GrowthChartActivity.class, intent);
        driver.settle(2000);
        driver.click(R.id.addIcon);

        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.edt_height)).setText("112.5");
        ((EditText) popup.findViewById(R.id.edt_weight)).setText("19");
        popup.findViewById(R.id.txt_save).performClick();
        driver.settle(1000);

        assertEquals(GrowthChartActivity.class, driver.current().getClass());
        try (Cursor c = DbHelper.getInstance(app).getReadableDatabase().rawQuery(
                "SELECT vital_name, vital_value FROM pt_vitals WHERE patient_id = ? ORDER BY vital_name",
                new String[]{String.valueOf(patient.patientId)})) {
            assertTrue(c.moveToFirst());
            assertEquals("Height", c.getString(0));
            assertEquals("112.5", c.getString(1));
            assertTrue(c.moveToNext());
            assertEquals("Weight", c.getString(0));
            assertEquals("19", c.getString(1));
        }
    }
}
