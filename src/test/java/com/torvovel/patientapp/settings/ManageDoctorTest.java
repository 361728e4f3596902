/*
 * Seeds the server with two doctors mapped to the patient and marked hidden, then opens Manage
 * doctor from the Settings tab and restores one of them through the row's confirmation dialog. The
 * restore helper finds the row whose physioNameTxt shows the given name, taps its restoreBt and
 * presses the dialog button it is given. After a No the list still has two rows. After a Yes it
 * has one, and RemoveDoctorSyncService has run. A final query to getDoctorListForPatient must
 * report doctor 101 unhidden and doctor 104 still hidden.
 */
package com.torvovel.patientapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.ManageDoctorSettingActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * From the Settings tab's Manage doctor row: of two doctors the patient had hidden, the
 * one whose restore is confirmed comes back, on the phone and on the server (RemoveDoctorSyncService);
 * a restore answered No changes nothing.
 */
public class ManageDoctorTest extends AppTest {
    /**
     * Base URL; each service name is appended to it, both for seeding and for the final query.
     */
    private static final String SERVICE = "https://api.patientcare.example/RestEasy/PatientRadarWebService/";
    private final AppDriver app = new AppDriver();

    @Test
    public void confirmedDoctorIsRestoredAndSynced() throws Exception {
        SignedInPatient patient = new SignedInPatient("Manage");
        // two doctors of the patient's, hidden by the patient, as the server keeps them
        JSONArray doctors = new JSONArray(), hidden = new JSONArray();
        // Each pair is {doctorId, clinicId}; both doctors belong to clinic 201.
        for (int[] d : new int[][]{{101, 201}, {104, 201}}) {
            // The same loop fills the mapping and the hidden list, so both name exactly the same
            // two doctors.
            doctors.put(new JSONObject().put("doctorId", d[0]).put("clinicId", d[1]).put("patientId", patient.patientId).put("patientName", patient.name));
            hidden.put(new JSONObject().put("doctorId", d[0]).put("patientId", patient.patientId).put("hidestatus", 1));
        }
        // Seeding happens before SettingsTab.open starts the app, so the doctors are on the server
        // before anything the app asks for.
        Helper.createHTTPConnection(SERVICE + "mapDoctorPatientInChatBuddyList", new JSONObject().put("mapOfflineRadarPatients", doctors).toString());
        Helper.createHTTPConnection(SERVICE + "insertDoctorsHiddenByPatient", new JSONObject().put("drPtArray", hidden).toString());

        SettingsTab.open(app);
        SettingsTab.tap(app, R.string.manage_doctor);
        assertEquals(app.trail().toString(), ManageDoctorSettingActivity.class, app.current().getClass());
        List<String> shown = AppDriver.texts(app.current());
        assertTrue(shown.toString(), shown.contains("Dr. Meera Iyer") && shown.contains("Dr. Vikram Desai"));
        RecyclerView rows = app.view(R.id.restoreDoctorRv);

        // BUTTON_NEGATIVE is the No answer; the row count must stay at 2.
        restore(rows, "Dr. Meera Iyer", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, rows.getAdapter().getItemCount());
        restore(rows, "Dr. Meera Iyer", DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, rows.getAdapter().getItemCount());
        shown = AppDriver.texts(app.current());
        assertTrue(shown.toString(), !shown.contains("Dr. Meera Iyer") && shown.contains("Dr. Vikram Desai"));
        assertEquals(View.GONE, app.view(R.id.norecordTv).getVisibility());
        assertTrue(app.services().toString(), app.services().contains("RemoveDoctorSyncService"));

        // the server now shows the restored doctor, and the other still hidden
        JSONArray kept = new JSONObject(Helper.createHTTPConnection(SERVICE + "getDoctorListForPatient",
                new JSONObject().put("patient_id", String.valueOf(patient.patientId)).toString())).getJSONArray("getDoctorList");
        assertEquals(kept.toString(), 2, kept.length());
        for (int i = 0; i < kept.length(); i++) {
            JSONObject d = kept.getJSONObject(i);
            // Expects hideDoctorStatus 0 for doctor 101, the one restored, and 1 for the other:
            // for example, doctor 104 must still read 1.
            assertEquals(d.toString(), d.getInt("doctorId") == 101 ? 0 : 1, d.getInt("hideDoctorStatus"));
        }
    }

    /** Taps the restore button of the doctor's row and answers the question it asks. */
    private void restore(RecyclerView rows, String doctor, int answer) {
        int row = 0;
        while (!doctor.equals(((TextView) rows.getChildAt(row).findViewById(R.id.physioNameTxt)).getText().toString())) row++;
        rows.getChildAt(row).findViewById(R.id.restoreBt).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(answer).performClick();
        // Gives the dialog's action and any sync it starts time to finish before the caller counts
        // rows.
        app.settle(2000);
    }
}
