package com.torvovel.patientapp.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.commonuiforall.OneViewRecordActivity;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/**
 * Job 25: the visits a doctor records reach the phone with the push for them (visit sync) and are
 * listed in that doctor's record, each titled by its remark, with its summary and its print menu.
 */
public class PatientVisitsTest extends AppTest {

    @Test
    public void theDoctorsVisitsAreSyncedAndListedInHisRecord() throws Exception {
        SignedInPatient patient = new SignedInPatient("Neha");
        AppDriver driver = DoctorsRecord.open(patient);
        RecyclerView records = driver.view(R.id.rv_data_containor);
        assertEquals(0, records.getAdapter().getItemCount());

        saveVisit(patient, "Patient Remote Consult", "Fever, three days");
        saveVisit(patient, "Web Check-In", "Knee pain");
        // the push comes twice: the visits it brings again are stored once
        for (int i = 0; i < 2; i++) {
            DoctorsRecord.push("PtVisit");
            driver.settle(3000);
        }

        records = driver.view(R.id.rv_data_containor);
        assertEquals(2, records.getAdapter().getItemCount());
        List<String> texts = AppDriver.texts(driver.current());
        assertTrue(texts.toString(), texts.contains("Patient Triaged (Remote Consultation)"));
        assertTrue(texts.toString(), texts.contains("Patient Triaged (In-clinic consultation)"));
        assertTrue(texts.toString(), texts.contains("Fever, three days"));
        assertTrue(texts.toString(), texts.contains("Knee pain"));

        // a visit's menu offers its record as a PDF
        records.getChildAt(0).findViewById(R.id.iv_drop_down).performClick();
        PopupWindow menu = ((OneViewRecordActivity) driver.current()).getMPopupWindaow();
        assertEquals("Download PDF", ((TextView) menu.getContentView()).getText().toString());
    }

    /** A visit the doctor records for the patient, with its summary (shown as the record's display list). */
    private static void saveVisit(SignedInPatient patient, String remark, String complaint) throws Exception {
        JSONArray summary = new JSONArray().put(new JSONObject().put("name", "Complaint").put("displayText", "Complaint")
                .put("_description", complaint));
        JSONObject visit = new JSONObject().put("patientID", patient.patientId).put("doctorID", DoctorsRecord.DOCTOR)
                .put("clinicID", DoctorsRecord.CLINIC).put("remarks", remark).put("recordDisplayJson", summary.toString());
        Helper.createHTTPConnection("https://api.clinic.example/RestEasy/PatientWebService/saveVisitFromTmo",
                new JSONObject().put("patientVisitDetails", visit.toString()).toString());
    }
}
