package com.torvovel.patientapp.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.newdashboardui.Dashboard;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 19: tapping the ECG item on the dashboard records with the handheld device (after the ECG
 * kit's token); the recording is shown on EcgDetailActivity, and Send stores its PDF as the
 * patient's ECG record.
 */
public class EcgRecordingTest extends AppTest {

    @Test
    public void recordingIsShown() throws Exception {
        SignedInPatient patient = new SignedInPatient("Kala");
        SQLiteDatabase db = DbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues v = new ContentValues();
        v.put("patientId", patient.patientId);
        v.put("doctorId", 1);
        v.put("categoryName", "Vitals");
        v.put("itemName", "ECG");
        v.put("xmlLocation", "Vitals");
        v.put("uiControl", "ECG");
        v.put("questionId", "21");
        v.put("status", "1");
        v.put("selfRegistration", 1);
        v.put("displayOnDashboard", 1);
        v.put("radarStartDateUtc", System.currentTimeMillis() - 86400000L);
        v.put("radarEndDateUtc", System.currentTimeMillis() + 30 * 86400000L);
        db.insertOrThrow("dr_pt_selfMonitor", null, v);

        // the cards open only once the health baseline has an answer: a baseline question (the
        // template rows kept under patient 100) answered by the patient
        ContentValues question = new ContentValues();
        question.put("patientId", 100);
        question.put("complaintId", 60000);
        question.put("itemName", "Weight");
        question.put("questionId", "11");
        question.put("displayOnDashboard", 1);
        question.put("selfRegistration", 1);
        question.put("clinicRegistration", 1);
        question.put("cardSavingFlag", 1);
        db.insertOrThrow("dr_pt_selfMonitor", null, question);
        ContentValues answer = new ContentValues();
        answer.put("patient_id", patient.patientId);
        answer.put("itemName", "Weight");
        answer.put("value", "64");
        answer.put("xmlLocation", "Vitals");
        db.insertOrThrow("pt_health_monitoring", null, answer);

        AppDriver driver = new AppDriver();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Dashboard.class);
        intent.putExtra("family_patient", PatientEntity.getPatientData(
                PatientEntity.getPatientFromDbWithPatientId(String.valueOf(patient.patientId), db)));
        driver.start(Dashboard.class, intent);
        driver.settle(2000);
        RecyclerView list = driver.view(R.id.rvListData);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_view2).performClick();
        driver.settle(3000);

        assertEquals("EcgDetailActivity", driver.current().getClass().getSimpleName());
        assertTrue(AppDriver.texts(driver.current()).contains("Kala"));

        // Send makes the recording's PDF and stores it as the patient's ECG investigation
        driver.click(R.id.tvSendBtn);
        driver.settle(3000);
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "pt_investigation_results",
                "patient_id = ? AND investigation_id = 1000", new String[]{String.valueOf(patient.patientId)}));
    }
}
