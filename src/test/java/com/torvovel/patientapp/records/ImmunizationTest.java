package com.torvovel.patientapp.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.immunization.ImmunizationNewActivity;
import com.torvovel.patientapp.activity.immunization.ImmunizationScheduleNewActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.vo.ImmunizationVO;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The immunization chart, opened from the doctor's record, lists a vaccine's doses of the
 * standard schedule the server sends, and each dose given is saved on the phone and the server and
 * shown on the schedule by age with the age it was given at.
 */
public class ImmunizationTest extends AppTest {

    @Test
    public void aVaccinesDosesAreListedAndBothGivenDosesSaved() throws Exception {
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -1);
        SignedInPatient patient = new SignedInPatient("Mira", new SimpleDateFormat("dd/MM/yyyy").format(born.getTime()));
        Context app = RuntimeEnvironment.getApplication();
        AppDriver driver = DoctorsRecord.open(patient);
        driver.click(R.id.iv_add_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.lv_immunization).performClick();
        driver.settle(3000);
        assertEquals(driver.trail().toString(), ImmunizationNewActivity.class, driver.current().getClass());

        // the vaccine tab: Hepatitis B lists its two doses; each, given, is saved (the first,
        // without its date, is refused)
        for (int dose = 0; dose < 2; dose++) {
            driver.click(R.id.tv_immunization_vaccine);
            RecyclerView vaccines = driver.view(R.id.vaccineListView);
            View hepB = null;
            for (int i = 0; i < vaccines.getChildCount(); i++) {
                if (((TextView) vaccines.getChildAt(i).findViewById(R.id.lblListHeader)).getText().toString().startsWith("Hepatitis B")) hepB = vaccines.getChildAt(i);
            }
            hepB.performClick();
            driver.settle(1000);
            Dialog popup = ShadowDialog.getLatestDialog();
            ListView doses = popup.findViewById(R.id.scheduleListView);
            assertEquals(2, doses.getAdapter().getCount());
            List<String> schedules = new ArrayList<>();
            for (int i = 0; i < 2; i++) schedules.add(((ImmunizationVO) doses.getAdapter().getItem(i)).getScheduleName());
            assertEquals(List.of("At birth", "6 weeks"), schedules);
            // the dose's row, scrolled into view as the user scrolls to it
            doses.setSelection(dose);
            driver.settle(300);
            doses.getChildAt(dose - doses.getFirstVisiblePosition()).findViewById(R.id.scheduleBox).performClick();
            driver.settle(1000);
            assertEquals(ImmunizationScheduleNewActivity.class, driver.current().getClass());
            driver.touch(driver.view(R.id.dateTimecrossBtn));
            assertEquals(app.getString(R.string.given), ((TextView) driver.view(R.id.button1)).getText().toString());
            driver.touch(driver.view(R.id.button1));
            if (dose == 0) {
                driver.click(R.id.saveSelectionButton);
                assertEquals("Please select vaccination Date", ShadowToast.getTextOfLatestToast());
            }
            // the vaccination date's calendar, touched on the screen
            assertNotNull(((ImageView) driver.view(R.id.dateTimeBtn)).getDrawable());
            driver.touch(driver.view(R.id.dateTimeBtn));
            Calendar given = (Calendar) born.clone();
            given.add(Calendar.WEEK_OF_YEAR, 6 * dose);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(given.get(Calendar.YEAR), given.get(Calendar.MONTH), given.get(Calendar.DAY_OF_MONTH));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            driver.settle(500);
            if (dose == 1) {
                // an expiry date picked and then cleared by its cross is not saved
                driver.touch(driver.view(R.id.expirydateBtn));
                DatePickerDialog expiry = (DatePickerDialog) ShadowDialog.getLatestDialog();
                expiry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                driver.settle(500);
                driver.touch(driver.view(R.id.expirydatecrossBtn));
            }
            driver.click(R.id.saveSelectionButton);
            driver.settle(2000);
            assertEquals(ImmunizationNewActivity.class, driver.current().getClass());
            // the doses popup, still over the chart, closes by a touch on the dimmed space above it
            driver.touch(popup.findViewById(R.id.lv_parent));
            assertFalse(popup.isShowing());
        }

        // the schedule by age now shows the age each dose was given at
        driver.click(R.id.tv_immunization_schedule);
        driver.settle(1000);
        TextView picked = driver.view(R.id.tv_immunization_schedule);
        assertNotEquals(picked.getCurrentTextColor(), ((GradientDrawable) picked.getBackground()).getColor().getDefaultColor());
        RecyclerView schedule = driver.view(R.id.vaccineListView);
        List<String> ages = new ArrayList<>();
        for (int p = 0; p < schedule.getAdapter().getItemCount(); p++) {
            // each age group scrolled into view as the user scrolls to it
            schedule.scrollToPosition(p);
            driver.settle(200);
            ViewGroup group = schedule.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.ll_schedule_doses);
            for (int i = 0; i < group.getChildCount(); i++) {
                if ("(HepB)".contentEquals(((TextView) group.getChildAt(i).findViewById(R.id.vaccineFullNameLbl)).getText())) {
                    ages.add(((TextView) group.getChildAt(i).findViewById(R.id.vaccinationAgeLbl)).getText().toString());
                }
            }
        }
        assertEquals(List.of("At Age : 0D", "At Age : 1M"), ages);
        // a dose of the schedule by age, touched on the screen, opens its screen
        schedule.scrollToPosition(0);
        driver.settle(200);
        driver.touch(((ViewGroup) schedule.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_schedule_doses)).getChildAt(0).findViewById(R.id.vaccineLbl));
        assertEquals(driver.trail().toString(), ImmunizationScheduleNewActivity.class, driver.current().getClass());

        try (Cursor c = DbHelper.getInstance(app).getReadableDatabase().query("pt_immunization", new String[]{"vaccine_name", "_dose"},
                "pt_sqlLite_id = ?", new String[]{String.valueOf(patient.patientId)}, null, null, "_dose")) {
            assertEquals(2, c.getCount());
            for (String dose : new String[]{"1", "2"}) {
                c.moveToNext();
                assertEquals("HepB", c.getString(0));
                assertEquals(dose, c.getString(1));
            }
        }
        JSONArray onServer = new JSONObject(Helper.createHTTPConnection("https://server.example/RestEasy/PatientWebService/fetchPatientPtImmunizationData",
                new JSONObject().put("patientID", patient.patientId).put("fetchAllData", "true").toString())).getJSONArray("ImmunizationVoList");
        assertEquals(2, onServer.length());
        for (int i = 0; i < 2; i++) {
            assertEquals("HepB", onServer.getJSONObject(i).getString("vaccineName"));
            assertEquals("Given", onServer.getJSONObject(i).getString("status"));
            assertFalse(onServer.getJSONObject(i).has("expDateUTC"));
        }
    }

    /** Opens the patient's immunization chart as the doctor list's row opens it. */
    public static AppDriver openImmunizationChart(SignedInPatient patient) {
        Context app = RuntimeEnvironment.getApplication();
        // as MyDoctorMemberListFragment opens the immunization chart row
        Intent intent = new Intent(app, ImmunizationNewActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("family_patient", LabReportTest.patient(app, patient));
        intent.putExtra("remote_consultation_doc", Helper.getDefaultDoctor());
        AppDriver driver = new AppDriver();
        driver.start(ImmunizationNewActivity.class, intent);
        driver.settle(3000);
        return driver;
    }
}
