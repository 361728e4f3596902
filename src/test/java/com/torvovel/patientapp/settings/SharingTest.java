package com.torvovel.patientapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.ListView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.ShareDoctorActivity;
import com.torvovel.patientapp.activity.SharingActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.records.DoctorsRecord;
import com.torvovel.patientapp.records.PatientVisitsTest;
import com.torvovel.patientapp.signin.Backend;
import com.torvovel.patientapp.utils.ConstantDef;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * From the Settings tab's Sharing row: two visits the doctor recorded at the server, brought by
 * the visit push, are checked and shared with that doctor (referBundle); with nothing checked, Share is refused.
 * A share under way when the phone turns ends with the old screen, and the new one shares again.
 */
public class SharingTest extends AppTest {
    @Test
    public void twoCheckedVisitsAreSharedWithTheChosenDoctor() throws Exception {
        SignedInPatient patient = new SignedInPatient("Share");
        // the doctor takes the patient on and records two visits at the server; the push brings them
        AppDriver record = DoctorsRecord.open(patient);
        long fever = PatientVisitsTest.saveVisit(patient, "Patient Remote Consult", "Fever");
        long cough = PatientVisitsTest.saveVisit(patient, "Web Check-In", "Cough");
        DoctorsRecord.push("PtVisit");
        record.settle(3000);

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
        assertEquals(Set.of((int) fever, (int) cough), shared);

        // the phone turns while a share waits for the server: the screen is made anew and the
        // loader of the old one goes with it
        List<Runnable> waiting = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(waiting::add);
        ((ListView) app.view(R.id.lv_list)).performItemClick(null, 0, 0);
        ShadowPausedAsyncTask.overrideExecutor(null);
        Dialog loader = ShadowDialog.getLatestDialog();
        app.current().recreate();
        app.settle(1000);
        assertFalse(loader.isShowing());
        waiting.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        app.settle(2000);
        assertEquals(ShareDoctorActivity.class, app.current().getClass());
        // back on the list, the checked visits are shared from a new screen
        app.current().finish();
        app.settle(2000);
        app.click(R.id.share);

        long sent = Backend.answered("PatientWebService/referBundle");
        ListView doctors = app.view(R.id.lv_list);
        assertEquals(DoctorsRecord.NAME, doctors.getItemAtPosition(0));
        doctors.performItemClick(null, 0, 0);
        app.settle(3000);

        assertEquals(sent + 1, Backend.answered("PatientWebService/referBundle"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(DoctorsRecord.NAME));
        assertEquals(app.trail().toString(), LandingScreen.class, app.current().getClass());
    }
}
