package com.torvovel.patientapp.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.google.gson.Gson;
import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.ComplaintSearchActvity;
import com.torvovel.patientapp.activity.SwipeCardLayout;
import com.torvovel.patientapp.activity.selfTriaging.TriageComplaintSearchActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.commonuiforall.OneViewRecordActivity;
import com.torvovel.patientapp.entity.selfTriaging.KnComplaintContract;
import com.torvovel.patientapp.kotlinmvvm.ui.splash.MainActivityKot;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.oneview.OneViewRecordTest;
import com.torvovel.patientapp.records.DoctorsRecord;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Self-triage for a remote consultation, opened as the payment screen opens it: the
 * complaints come from getComplaintForDoctorTriaging by category; a blank search is refused;
 * picking one and proceeding fetches its questionnaire and opens the swipe-card questions.
 * Started directly: DefaultPaymentScreen, its only caller, opens from the doctor search only for an
 * e-health camp the server offers (getspecialityList's eCampList, which the stand-in leaves empty)
 * or an "any doctor" row that nothing adds, so no tap from the launcher reaches it here. Self-triage from
 * the launcher is the doctor's record's remote consultation (OneViewRecordTest, the complaint search
 * TriageComplaintSearchActivity), whose tabs and leaving are checked here from the launcher.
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

    /**
     * From the launcher, the doctor's record (My Doctors) opens the complaint search for a remote
     * consultation: leaving it with no complaint asks first (the record hands on that nothing was
     * paid), No stays; a complaint whose cards were opened and left lists under Recent; the category sheet
     * lists a category's complaints, whose Other takes one typed in (with no questions, its cards show
     * none); leaving with it warns the triage is not complete,
     * and Yes saves it at the server as a visit to the doctor today at no set time, then goes home
     * with nothing thrown.
     */
    @Test
    public void theComplaintSearchFromTheDoctorsRecordListsRecentAndCategoryComplaintsAndAsksBeforeLeaving() throws Exception {
        SignedInPatient patient = MonitorTestApp.patientOfDoctor("Ravi");
        AppDriver driver = new AppDriver();
        driver.start(MainActivityKot.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        driver.settle(6000);
        ((BottomNavigationView) driver.view(R.id.nav_view)).setSelectedItemId(R.id.navigation_dashboard);
        driver.settle(2000);
        OneViewRecordTest.tapDoctor(driver, "Dr. Vikram Desai");
        driver.click(R.id.iv_add_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.lv_remote_consultation).performClick();
        driver.settle(2000);
        assertEquals(driver.trail().toString(), TriageComplaintSearchActivity.class, driver.current().getClass());

        driver.current().onBackPressed();
        assertEquals("Are you sure, You don't want to book an appointment?", alert());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals(TriageComplaintSearchActivity.class, driver.current().getClass());

        driver.type(R.id.searchEditText, "Fev");
        ListView list = driver.view(R.id.complaintList);
        int fever = complaints(list).indexOf("Fever");
        list.performItemClick(list.getAdapter().getView(fever, null, list), fever, 0);
        driver.click(R.id.txt_next);
        driver.settle(3000);
        assertEquals(SwipeCardLayout.class, driver.current().getClass());
        driver.current().onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle(2000);
        driver.type(R.id.searchEditText, "");
        driver.click(R.id.rl_recent);
        assertEquals(List.of("Fever"), complaints(driver.view(R.id.complaintList)));

        driver.click(R.id.rl_category);
        driver.click(R.id.rl_category);
        ListView categories = ShadowDialog.getLatestDialog().findViewById(R.id.lv_patient);
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            if ("Heart".equals(((KnComplaintContract) categories.getAdapter().getItem(i)).getCategoryName())) {
                categories.performItemClick(categories.getAdapter().getView(i, null, categories), i, 0);
            }
        }
        driver.settle(500);
        assertEquals("Heart", ((TextView) driver.view(R.id.tv_category)).getText().toString());
        assertEquals(List.of("Chest pain", "Other"), complaints(driver.view(R.id.complaintList)));
        // a refresh fetches the complaints again and keeps the category picked
        driver.touch(driver.view(R.id.refreshBal));
        driver.settle(2000);
        assertEquals(List.of("Chest pain", "Other"), complaints(driver.view(R.id.complaintList)));
        // Other takes a complaint typed in; with no questions, its cards show none
        ListView heart = driver.view(R.id.complaintList);
        heart.performItemClick(heart.getAdapter().getView(1, null, heart), 1, 0);
        Dialog typed = ShadowDialog.getLatestDialog();
        ((EditText) typed.findViewById(R.id.notesText)).setText("Backache");
        typed.findViewById(R.id.save_btn).performClick();
        driver.click(R.id.txt_next);
        driver.settle(3000);
        assertEquals(SwipeCardLayout.class, driver.current().getClass());
        assertTrue(driver.view(R.id.rl_no_data).isShown());
        driver.current().onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle(2000);

        driver.current().onBackPressed();
        assertEquals("Are you sure, you do not want to complete the Robotic Triage session and proceed saving?", alert());
        // Yes saves the picked complaint as a visit to the doctor at the server, for today at no set time
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        driver.settle(3000);
        JSONArray visits = OneViewRecordTest.visitsAtServer(patient.patientId);
        assertEquals(1, visits.length());
        JSONObject visit = visits.getJSONObject(0).getJSONObject("visitDetails");
        assertEquals(104, visit.getInt("doctorID"));
        assertEquals("Backache", visit.getJSONArray("complaintObject").getJSONObject(0).getString("complaintText"));
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(new Date()) + " 12:00 AM", visit.getString("appointmentDate"));
        AlertDialog booked = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your appointment is booked for " + new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()) + ", Anytime - Anytime.", ((TextView) booked.findViewById(android.R.id.message)).getText().toString());
        booked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle(3000);
        assertEquals(LandingScreen.class, driver.current().getClass());
        assertFalse("an exception report was written", new File(driver.current().getFilesDir(), "patientApp").exists());
    }

    /**
     * A patient just signed up has My Doctor (doctor 1, whose speciality names no stored one) in
     * My Doctors: its record's In hospital, Follow-up and Remote consultation open the complaint
     * search, and a complaint triaged there is saved at the server as a visit to him, as for an
     * added doctor.
     */
    @Test
    public void theDefaultDoctorsRecordOpensTheComplaintSearchAndItsTriageIsSaved() throws Exception {
        SignedInPatient patient = new SignedInPatient("Nisha");
        AppDriver driver = DoctorsRecord.myDoctors();
        // My Doctor is the first of the fixed rows that the tab's first row holds
        RecyclerView fixed = ((RecyclerView) driver.view(R.id.recycler_view_list_doctor)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.staticConRv);
        driver.touch(fixed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.staticDataTv));
        driver.settle(3000);
        assertEquals(driver.trail().toString(), OneViewRecordActivity.class, driver.current().getClass());
        for (int entry : new int[]{R.id.lv_in_hospital, R.id.lv_followup}) {
            driver.touch(driver.view(R.id.iv_add_more));
            driver.touch(ShadowDialog.getLatestDialog().findViewById(entry));
            driver.settle(2000);
            assertEquals(driver.trail().toString(), TriageComplaintSearchActivity.class, driver.current().getClass());
            driver.current().onBackPressed();
            driver.settle(500);
            driver.touch(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
            driver.settle(2000);
        }
        OneViewRecordTest.triageFromRecord(driver, R.id.lv_remote_consultation, "Chest", "Chest pain");
        ((EditText) OneViewRecordTest.card(driver, "Severity").findViewById(R.id.et_editText)).setText("6");
        OneViewRecordTest.send(driver);
        JSONObject visit = OneViewRecordTest.visitsAtServer(patient.patientId).getJSONObject(0).getJSONObject("visitDetails");
        assertEquals(1, visit.getInt("doctorID"));
        assertEquals("Chest pain", visit.getJSONArray("complaintObject").getJSONObject(0).getString("complaintText"));
        assertEquals("Severity: 6", visit.getString("historyObject"));
        assertFalse("an exception report was written", new File(driver.current().getFilesDir(), "patientApp").exists());
    }

    /** The message of the alert that shows, whose buttons read Yes and No. */
    private static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Yes", ((TextView) dialog.findViewById(R.id.tv_cancel)).getText().toString());
        assertEquals("No", ((TextView) dialog.findViewById(R.id.tv_ok)).getText().toString());
        return ((TextView) dialog.findViewById(R.id.tv_alert_message)).getText().toString();
    }

    private static List<String> complaints(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(((KnComplaintContract) list.getAdapter().getItem(i)).getComplaintText());
        return out;
    }
}
