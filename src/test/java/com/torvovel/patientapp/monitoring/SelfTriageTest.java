package com.torvovel.patientapp.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.Gson;
import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.ComplaintSearchActvity;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 14: self-triage for a remote consultation, opened as the payment screen opens it: the
 * complaints come from getComplaintForDoctorTriaging by category; a blank search is refused;
 * picking one and proceeding fetches its questionnaire and opens the swipe-card questions.
 * Started directly: DefaultPaymentScreen, its only caller, opens from the doctor search only for an
 * e-health camp the server offers (getspecialityList's eCampList, which the stand-in leaves empty)
 * or an "any doctor" row that nothing adds, so no tap from the launcher reaches it here. Job 14 from
 * the launcher is the doctor's record's remote consultation (OneViewRecordTest, the complaint search
 * TriageComplaintSearchActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class SelfTriageTest extends AppTest {

    @Test
    public void pickingAComplaintOpensItsQuestionnaire() {
        MonitorTestApp.signIn(6201, "Asha", "9811122244");
        PtMobAppointmentVO doctor = new PtMobAppointmentVO();
        doctor.setApptDocId(101);
        doctor.setApptPhysio("Dr. Meera Iyer");
        doctor.setApptClinicId(201);
        doctor.setDrSpecialty("General Medicine");
        Intent intent = new Intent(MonitorTestApp.app(), ComplaintSearchActvity.class)
                .putExtra("remoteConsult", true)
                .putExtra("SelectedReferToDoctor", new Gson().toJson(doctor))
                .putExtra("remote_consultation_doc", doctor)
                .putExtra("family_patient", MonitorTestApp.patient());
        AppDriver driver = new AppDriver();
        driver.start(ComplaintSearchActvity.class, intent);
        Activity screen = driver.settle(3000);

        assertTrue(AppDriver.texts(screen).toString(), AppDriver.texts(screen).contains("General"));
        ((EditText) driver.view(R.id.complaintSearchSv)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(screen.getString(R.string.pls_enter_complaint), ShadowToast.getTextOfLatestToast());
        assertTrue(MonitorTestApp.tag(screen.getWindow().getDecorView(), "Fever").performClick());
        driver.settle(500);
        assertTrue(driver.view(R.id.triageProceedBt).isEnabled());

        driver.click(R.id.triageProceedBt);
        driver.settle(3000);
        assertEquals("SwipeCardLayout", driver.trail().get(driver.trail().size() - 1));
        // the first card asks the complaint's first question (its item, Temperature)
        assertTrue(AppDriver.texts(driver.current()).toString(), AppDriver.texts(driver.current()).contains("Temperature"));
    }
}
