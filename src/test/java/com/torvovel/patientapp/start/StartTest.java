package com.torvovel.patientapp.start;

import com.torvovel.patientapp.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.ClinicDoctors;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.acceptlicenseagreement.AcceptLicenseAgreementActivityKot;
import com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationActivityKot;
import com.torvovel.patientapp.kotlinmvvm.ui.splash.MainActivityKot;
import com.torvovel.patientapp.kotlinmvvm.ui.startuplogin.StartUpAtLoginKot;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Where the launcher screen sends a new user, a signed-in patient and deep links. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppDriver driver = new AppDriver();

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Lets the launcher screen go on until it opens this screen: its first steps wait on background
     * threads (the link's lookup, the clinic's picture from the server) in real time, which a busy
     * machine or the first server call of a run can stretch past the virtual time of one settle.
     */
    private Activity settleUntil(Class<? extends Activity> screen) {
        Activity shown = driver.settle(6000);
        for (int i = 0; i < 20 && !screen.isInstance(shown); i++) shown = driver.settle(500);
        return shown;
    }

    /** Nobody signed in: the start-up pages one by one, the licence accepted, the mobile number screen. */
    @Test
    public void newUserIsLedThroughStartUpPagesAndLicenceToTheMobileNumber() {
        driver.start(MainActivityKot.class, launcher());
        Activity screen = driver.settle(4000);
        assertTrue(driver.trail().toString(), screen instanceof StartUpAtLoginKot);
        ViewPager pages = driver.view(R.id.viewpager);
        for (int page = 0; page < 4; page++) {
            assertEquals(page, pages.getCurrentItem());
            driver.click(R.id.rv_nextBtn);
        }
        assertEquals(4, pages.getCurrentItem());
        screen = driver.click(R.id.rv_nextBtn);
        assertTrue(driver.trail().toString(), screen instanceof AcceptLicenseAgreementActivityKot);
        assertTrue(((TextView) driver.view(R.id.tvLicenceAgreement)).getText().toString().contains("Terms of Service"));
        assertEquals(0, new SessionManager(context).isAcceptLicenseFlag());

        screen = driver.click(R.id.txtAccept);
        assertTrue(driver.trail().toString(), screen instanceof MobileVerificationActivityKot);
        assertEquals(1, new SessionManager(context).isAcceptLicenseFlag());
    }

    /** A patient signed in earlier goes straight to the landing screen. */
    @Test
    public void signedInPatientGoesToTheLandingScreen() {
        SignedIn.store(context);
        driver.start(MainActivityKot.class, launcher());
        Activity screen = settleUntil(LandingScreen.class);
        assertTrue(driver.trail().toString(), screen instanceof LandingScreen);
    }

    /** A link with a doctor gives a signed-in patient that doctor, on the phone and at the server. */
    @Test
    public void doctorLinkAddsTheDoctor() throws Exception {
        SignedInPatient patient = new SignedInPatient("Asha");
        Intent link = launcher().putExtra("data", "{\"docId\":101,\"clinicId\":201,\"orgId\":2010}");
        driver.start(MainActivityKot.class, link);
        Activity screen = settleUntil(LandingScreen.class);
        assertTrue(driver.trail().toString(), screen instanceof LandingScreen);
        assertTrue(RadarPatientEntity.isDoctorExists(101, 201, patient.patientId, DbHelper.getInstance(context).getReadableDatabase()));
        JSONArray doctors = new JSONObject(Helper.createHTTPConnection(
                "https://api.patientcare.example/RestEasy/PatientRadarWebService/getDoctorListForPatient",
                new JSONObject().put("patient_id", String.valueOf(patient.patientId)).toString())).getJSONArray("getDoctorList");
        assertTrue(doctors.toString(), doctors.toString().contains("\"doctorId\":101"));
    }

    /** A link with a clinic and no doctor (doctorId 0) shows a signed-in patient that clinic's doctors. */
    @Test
    public void clinicLinkShowsTheClinicsDoctors() {
        SignedIn.store(context);
        Intent link = launcher().putExtra("data", "{\"docId\":0,\"clinicId\":2010,\"orgId\":2010}");
        driver.start(MainActivityKot.class, link);
        Activity screen = settleUntil(ClinicDoctors.class);
        assertTrue(driver.trail().toString(), screen instanceof ClinicDoctors);
        assertEquals(2010, screen.getIntent().getIntExtra("orgId", 0));
    }

    /** A link with a clinic and no doctor id at all shows a signed-in patient that clinic's doctors too. */
    @Test
    public void clinicLinkWithoutDoctorIdShowsTheClinicsDoctors() {
        SignedIn.store(context);
        driver.start(MainActivityKot.class, launcher().putExtra("data", "{\"clinicId\":2010,\"orgId\":2010}"));
        Activity screen = settleUntil(ClinicDoctors.class);
        assertTrue(driver.trail().toString(), screen instanceof ClinicDoctors);
    }
}
