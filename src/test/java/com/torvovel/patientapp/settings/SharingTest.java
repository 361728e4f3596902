package com.torvovel.patientapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.ShareDoctorActivity;
import com.torvovel.patientapp.activity.SharingActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.entity.RadarPatientEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 30: a checked visit is shared with one of the patient's doctors (referBundle). */
public class SharingTest extends AppTest {
    @Test
    public void checkedVisitIsSharedWithTheChosenDoctor() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignedInPatient patient = new SignedInPatient("Share");
        // a visit and a doctor as the visit and doctor syncs store them
        ContentValues visit = new ContentValues();
        visit.put("patient_id", patient.patientId);
        visit.put("torvovel_visit_id", 9001);
        visit.put("visit_type", "nolegacy");
        visit.put("doctor_name", "Dr. Rao");
        visit.put("remark", "Fever");
        visit.put("clinic_name", "City Clinic");
        visit.put("speciaity_id", 1);
        visit.put("date_created", System.currentTimeMillis());
        context.getContentResolver().insert(PatientEntityContentProvider.PT_VISIT_CONTENT_URI, visit);
        ContentValues doctor = new ContentValues();
        doctor.put(RadarPatientEntity.KEY_PATIENT_ID, patient.patientId);
        doctor.put(RadarPatientEntity.KEY_DOCTOR_ID, 101);
        doctor.put(RadarPatientEntity.KEY_CLINIC_ID, 201);
        doctor.put(RadarPatientEntity.KEY_DOCTOR_NAME, "Dr. Rao");
        DbHelper.getInstance(context).getWritableDatabase().insertOrThrow(RadarPatientEntity.TABLE_PATIENT_ON_RADAR, null, doctor);

        AppDriver app = new AppDriver();
        app.start(SharingActivity.class, new Intent(context, SharingActivity.class));
        app.settle(2000);
        ListView visits = app.view(R.id.gridforVisits);
        visits.performItemClick(visits.getChildAt(0), 0, visits.getItemIdAtPosition(0));
        app.click(R.id.share);

        assertEquals(ShareDoctorActivity.class, app.current().getClass());
        ListView doctors = app.view(R.id.lv_list);
        assertEquals("Dr. Rao", doctors.getItemAtPosition(0));
        doctors.performItemClick(null, 0, 0);
        app.settle(3000);

        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Dr. Rao"));
        assertTrue(app.current() == null || !(app.current() instanceof SharingActivity));
    }
}
