package com.torvovel.patientapp.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.PatientLandingTabActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.commonuiforall.OneViewRecordActivity;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.hospital.ConsultationHospital;
import com.torvovel.patientapp.hospital.DoctorSearch;
import com.torvovel.patientapp.hospital.HospitalDataInterfaceImpl;
import com.torvovel.patientapp.hospital.HospitalSearch;
import com.torvovel.patientapp.hospital.HospitalSearchForOnlineConsultation;
import com.torvovel.patientapp.landingpage.BrowseFragment;
import com.torvovel.patientapp.landingpage.HomeFragment;
import com.torvovel.patientapp.newlandingpage.FragmentMyDoctors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * From the older landing fragments: the browse page's doctor tile shows the
 * patient's doctors (FragmentMyDoctors) and its OPD check-in finds a doctor and goes on to the
 * complaint search (TriageComplaintSearchActivity) for that doctor; the home page's card, for a
 * patient with no doctor yet, opens the doctor search for online consultation. The landing screen
 * opens a doctor's record (OneViewRecordActivity, DoctorDetailActivity's twin) that a screen it
 * started hands back. A hospital picked in the hospital search (HospitalSearch), stored or found
 * by name, opens the doctor search (DoctorSearch) of that hospital.
 */
public class BHomeScreensTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppDriver app = new AppDriver();

    private PatientLandingTabActivity landingWith(Fragment fragment) throws Exception {
        new SignedInPatient("Lata");
        return AOlderLandingScreensTest.landingTabsShowing(app, fragment);
    }

    @Test
    public void browseDoctorTileShowsMyDoctors() throws Exception {
        PatientLandingTabActivity tabs = landingWith(new BrowseFragment());
        app.click(R.id.rl_my_doctor);
        assertTrue(tabs.fragmentManager.findFragmentByTag("mydoctor fragment") instanceof FragmentMyDoctors);
        assertTrue(tabs.fragmentManager.findFragmentByTag("mydoctor fragment").isVisible());
    }

    @Test
    public void browseOpdCheckInTriagesWithTheDoctorFound() throws Exception {
        landingWith(new BrowseFragment());
        app.click(R.id.rl_opd_checkin);
        assertEquals("ActivityAddDoctorForWebCheckIn", app.current().getClass().getSimpleName());
        app.type(R.id.et_search, "Meera");
        app.settle(3000);
        ListView found = app.view(R.id.searchedDocList);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        app.settle(3000);
        assertEquals(app.trail().toString(), "TriageComplaintSearchActivity", app.current().getClass().getSimpleName());
        // it shows the complaint categories to search in
        assertTrue(((TextView) app.view(R.id.tv_category)).getText().length() > 0);
    }

    @Test
    public void homeCardWithoutADoctorSearchesDoctors() throws Exception {
        landingWith(new HomeFragment());
        app.click(R.id.rl_data_containor_home);
        assertEquals(app.trail().toString(), "HospitalSearchForOnlineConsultation", app.current().getClass().getSimpleName());
        app.view(R.id.rv_doctor_list);
    }

    @Test
    public void landingOpensTheDoctorRecordAScreenHandsBack() throws Exception {
        SignedInPatient patient = new SignedInPatient("Lata");
        app.start(LandingScreen.class, new Intent(context, LandingScreen.class));
        app.settle(2000);
        // a screen it started comes back (not OK) asking for the doctor's record, with the doctor and patient
        Intent back = new Intent().putExtra("moveToRecord", true)
                .putExtra("remote_consultation_doc", Helper.getDefaultDoctor())
                .putExtra("family_patient", PatientEntity.getPatientData(PatientEntity.getPatientFromDbWithPatientId(
                        String.valueOf(patient.patientId), DbHelper.getInstance(context).getReadableDatabase())));
        shadowOf(app.current()).callOnActivityResult(1, Activity.RESULT_CANCELED, back);
        app.settle(2000);
        assertEquals(app.trail().toString(), OneViewRecordActivity.class, app.current().getClass());
        assertTrue(AppDriver.texts(app.current()).toString(), AppDriver.texts(app.current()).stream().anyMatch(t -> t.contains(Helper.getDefaultDoctor().getApptPhysio())));
    }

    @Test
    public void hospitalPickedOpensItsDoctorSearch() throws Exception {
        new SignedInPatient("Lata");
        // a hospital the patient chose before, as the hospital search keeps it
        ConsultationHospital hospital = new ConsultationHospital();
        hospital.setOrg_id(2010);
        hospital.setName("Demo Clinic");
        hospital.setCity_name("Pune");
        new HospitalDataInterfaceImpl(context).insertSingleDataForHospital(hospital);
        app.start(HospitalSearchForOnlineConsultation.class, new Intent(context, HospitalSearchForOnlineConsultation.class));
        app.settle(2000);
        HospitalSearchForOnlineConsultation search = (HospitalSearchForOnlineConsultation) app.current();
        // the screen shows the hospital list in its fragment area, as its callbacks do
        search.setNextFragment(new HospitalSearch(), "HospitalSearch", null);
        app.settle(2000);

        RecyclerView hospitals = app.view(R.id.rv_hospital_list);
        hospitals.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_parent).performClick();
        app.settle(2000);
        Fragment doctors = search.getSupportFragmentManager().findFragmentByTag("DoctorSearch");
        assertTrue(doctors instanceof DoctorSearch && doctors.isVisible());
        assertEquals(2010, doctors.getArguments().getInt("orgId"));
    }

    @Test
    public void hospitalFoundByNameOpensItsDoctorSearch() throws Exception {
        new SignedInPatient("Lata");
        app.start(HospitalSearchForOnlineConsultation.class, new Intent(context, HospitalSearchForOnlineConsultation.class));
        app.settle(2000);
        HospitalSearchForOnlineConsultation search = (HospitalSearchForOnlineConsultation) app.current();
        search.setNextFragment(new HospitalSearch(), "HospitalSearch", null);
        app.settle(2000);

        // the clinic search answers with the clinic's map position in degrees, with decimals
        app.type(R.id.et_search, "Heart Care");
        app.settle(3000);
        RecyclerView hospitals = app.view(R.id.rv_hospital_list);
        assertEquals(1, hospitals.getAdapter().getItemCount());
        View found = hospitals.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Heart Care Centre", ((TextView) found.findViewById(R.id.tv_hospital_name)).getText().toString());
        found.findViewById(R.id.rl_parent).performClick();
        app.settle(2000);
        assertEquals(302, search.getSupportFragmentManager().findFragmentByTag("DoctorSearch").getArguments().getInt("orgId"));
        // the picked hospital is kept with its map position as found
        Cursor kept = DbHelper.getInstance(context).getReadableDatabase().rawQuery(
                "SELECT latitude, longitude FROM pt_hospital WHERE org_id = 302", null);
        assertTrue(kept.moveToFirst());
        assertEquals(12.9656, kept.getDouble(0), 1e-9);
        assertEquals(77.6010, kept.getDouble(1), 1e-9);
        kept.close();
    }
}
