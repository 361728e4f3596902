package com.torvovel.patientapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.widget.ListView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.ShareDoctorActivity;
import com.torvovel.patientapp.activity.SharingActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.signin.Backend;
import com.torvovel.patientapp.utils.ConstantDef;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Job 30, from the Settings tab's Sharing row: two checked visits are shared with one of the
 * patient's doctors (referBundle); with nothing checked, Share is refused.
 */
public class SharingTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void twoCheckedVisitsAreSharedWithTheChosenDoctor() throws Exception {
        SignedInPatient patient = new SignedInPatient("Share");
        visit(patient, 9001, "Fever");
        visit(patient, 9002, "Cough");
        // a doctor as the radar doctors sync stores one
        ContentValues doctor = new ContentValues();
        doctor.put(RadarPatientEntity.KEY_PATIENT_ID, patient.patientId);
        doctor.put(RadarPatientEntity.KEY_DOCTOR_ID, 101);
        doctor.put(RadarPatientEntity.KEY_CLINIC_ID, 201);
        doctor.put(RadarPatientEntity.KEY_DOCTOR_NAME, "Dr. Rao");
        DbHelper.getInstance(context).getWritableDatabase().insertOrThrow(RadarPatientEntity.TABLE_PATIENT_ON_RADAR, null, doctor);

        AppDriver app = new AppDriver();
        SettingsTab.open(app);
        SettingsTab.tap(app, R.string.sharing);
        app.settle(2000);
        assertEquals(app.trail().toString(), SharingActivity.class, app.current().getClass());

        app.click(R.id.share);
        assertEquals("Please select some data for sharing", ShadowToast.getTextOfLatestToast());
        assertEquals(SharingActivity.class, app.current().getClass());

        ListView visits = app.view(R.id.gridforVisits);
        assertEquals(2, visits.getCount());
        for (int i = 0; i < 2; i++) visits.performItemClick(visits.getChildAt(i), i, visits.getItemIdAtPosition(i));
        // Share takes taps again two seconds after the last one
        app.settle(2000);
        app.click(R.id.share);
        assertEquals(ShareDoctorActivity.class, app.current().getClass());
        Set<Integer> shared = new HashSet<>();
        for (PatientEntity v : (ArrayList<PatientEntity>) app.current().getIntent().getSerializableExtra(ConstantDef.VISIT_LIST)) {
            shared.add(v.getTorvovelVisitId());
        }
        assertEquals(Set.of(9001, 9002), shared);

        long sent = Backend.answered("PatientWebService/referBundle");
        ListView doctors = app.view(R.id.lv_list);
        assertEquals("Dr. Rao", doctors.getItemAtPosition(0));
        doctors.performItemClick(null, 0, 0);
        app.settle(3000);

        assertEquals(sent + 1, Backend.answered("PatientWebService/referBundle"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Dr. Rao"));
        assertEquals(app.trail().toString(), LandingScreen.class, app.current().getClass());
    }

    /** A visit of the patient's as the visit sync stores one. */
    private void visit(SignedInPatient patient, int torvovelVisitId, String remark) {
        ContentValues visit = new ContentValues();
        visit.put("patient_id", patient.patientId);
        visit.put("torvovel_visit_id", torvovelVisitId);
        visit.put("visit_type", "nolegacy");
        visit.put("doctor_name", "Dr. Rao");
        visit.put("remark", remark);
        visit.put("clinic_name", "City Clinic");
        visit.put("speciaity_id", 1);
        visit.put("date_created", System.currentTimeMillis());
        context.getContentResolver().insert(PatientEntityContentProvider.PT_VISIT_CONTENT_URI, visit);
    }
}
