package com.torvovel.patientapp.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.LabReportActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job 24: the lab results that the landing screen's first sync of the patient fetches
 * (fetchLabResult) are shown by the lab report screen that the My Doctors tab's Lab Reports row
 * opens: both reports listed by date, the newest shown first.
 */
public class LabReportTest extends AppTest {

    @Test
    public void bothReportsAreFetchedAndTheNewestShown() throws Exception {
        AppDriver driver = openLabReports(new SignedInPatient("Lata"));

        assertEquals(driver.trail().toString(), LabReportActivity.class, driver.current().getClass());
        assertEquals(2, ((ListView) driver.view(R.id.lv_date)).getAdapter().getCount());
        List<String> texts = AppDriver.texts(driver.current());
        assertTrue(texts.toString(), texts.contains("Haemoglobin"));
        assertTrue(texts.toString(), texts.contains("12.6"));
        assertTrue(texts.toString(), texts.contains("City Diagnostics"));
    }

    /** From the launcher, the signed-in patient's lab reports: My Doctors tab, the Lab Reports row. */
    public static AppDriver openLabReports(SignedInPatient patient) {
        AppDriver driver = DoctorsRecord.myDoctors();
        String label = RuntimeEnvironment.getApplication().getString(R.string.lab_report_text);
        // the tab's first row holds the fixed rows: My Doctor, Immunization chart, Lab Reports
        RecyclerView doctors = driver.view(R.id.recycler_view_list_doctor);
        RecyclerView fixed = doctors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.staticConRv);
        for (int p = 0; p < fixed.getAdapter().getItemCount(); p++) {
            // each row scrolled into view as the user scrolls to it
            fixed.scrollToPosition(p);
            driver.settle(200);
            View row = fixed.findViewHolderForAdapterPosition(p).itemView;
            if (label.contentEquals(((TextView) row.findViewById(R.id.staticDataTv)).getText())) {
                row.findViewById(R.id.staticDataContRl).performClick();
                driver.settle(4000);
                return driver;
            }
        }
        throw new AssertionError("no row " + label + " for " + patient.name + " in " + AppDriver.texts(driver.current()));
    }

    /** The patient's stored row, as the screens pass it under "family_patient". */
    public static PatientEntity patient(Context app, SignedInPatient signedIn) {
        return PatientEntity.getPatientData(PatientEntity.getPatientFromDbWithPatientId(
                String.valueOf(signedIn.patientId), DbHelper.getInstance(app).getReadableDatabase()));
    }
}
