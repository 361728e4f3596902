package com.torvovel.patientapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.ManageDoctorSettingActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.RadarPatientEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 35: Manage doctor restores a doctor the patient had hidden, and syncs that (RemoveDoctorSyncService). */
public class ManageDoctorTest extends AppTest {
    @Test
    public void hiddenDoctorIsRestoredAndSynced() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignedInPatient patient = new SignedInPatient("Manage");
        SQLiteDatabase db = DbHelper.getInstance(context).getWritableDatabase();
        ContentValues doctor = new ContentValues();
        doctor.put(RadarPatientEntity.KEY_PATIENT_ID, patient.patientId);
        doctor.put(RadarPatientEntity.KEY_DOCTOR_ID, 101);
        doctor.put(RadarPatientEntity.KEY_CLINIC_ID, 201);
        doctor.put(RadarPatientEntity.KEY_DOCTOR_NAME, "Dr. Rao");
        doctor.put(RadarPatientEntity.KEY_HIDE_DOCTOR_STATUS, 1);
        db.insertOrThrow(RadarPatientEntity.TABLE_PATIENT_ON_RADAR, null, doctor);

        AppDriver app = new AppDriver();
        app.start(ManageDoctorSettingActivity.class, new Intent(context, ManageDoctorSettingActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        app.settle(1000);
        assertTrue(AppDriver.texts(app.current()).contains("Dr. Rao"));
        RecyclerView doctors = app.view(R.id.restoreDoctorRv);
        doctors.getChildAt(0).findViewById(R.id.restoreBt).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(2000);

        assertEquals(View.VISIBLE, app.view(R.id.norecordTv).getVisibility());
        assertTrue(app.services().contains("RemoveDoctorSyncService"));
        try (Cursor row = db.query(RadarPatientEntity.TABLE_PATIENT_ON_RADAR,
                new String[]{RadarPatientEntity.KEY_HIDE_DOCTOR_STATUS, RadarPatientEntity.KEY_SYNC_STATUS},
                RadarPatientEntity.KEY_DOCTOR_ID + " = 101", null, null, null, null)) {
            row.moveToFirst();
            assertEquals(0, row.getInt(0));
            assertEquals("the server took the change", 0, row.getInt(1));
        }
    }
}
