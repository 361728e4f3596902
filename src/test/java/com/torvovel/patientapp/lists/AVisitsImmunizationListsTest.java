/*
 * Checks two record lists. The first test stores one visit with a two-section prescription pad,
 * opens the records screen, and reads the visit tile and its case summary. The second test opens
 * the immunization chart through ImmunizationTest.openImmunizationChart, checks the schedule
 * cards, then taps the BCG vaccine and reads the dose dialog. Assertions read views through
 * AppDriver and the latest Robolectric dialog.
 */
package com.torvovel.patientapp.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.PatientRecordsActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PtVisitSummary;
import com.torvovel.patientapp.records.ImmunizationTest;
import com.torvovel.patientapp.utils.Helper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The visits list with its case summary, and the immunization chart's rows. */
public class AVisitsImmunizationListsTest extends AppTest {

    /**
     * Stores one visit as the visit sync would, opens PatientRecordsActivity, and checks the visit
     * tile's date and year. It also checks that each RxPad section becomes a case-summary row.
     */
    @Test
    public void theVisitsTabShowsTheVisitTileAndItsCaseSummary() throws Exception {
        SignedInPatient patient = new SignedInPatient("Rita");
        // a visit with its prescription pad, as the visit sync stores one from the server
        PtVisitSummary summary = new PtVisitSummary();
        summary.setPatientId(patient.patientId);
        summary.setDoctorId(1);
        summary.setClinicId(2010);
        PatientEntity visit = new PatientEntity();
        visit.setTorvovelVisitId(77);
        // The tile splits this date into "12 Mar" and "2024", as the assertions below expect.
        visit.setDateOfVisit("12.Mar.2024 10:30");
        visit.setRegistrationDateUTC(String.valueOf(System.currentTimeMillis()));
        visit.setVisitType("nolegacy");
        visit.setDoctorName("Dr. Kavita Rao");
        visit.setClinicName("Demo Clinic");
        // The pad holds two SectionLists, one Diagnosis and one Instruction, which become the two
        // case-summary rows.
        visit.setRxPad("<RxPad><SectionLists><Lbl>Diagnosis</Lbl><SectionList>Viral fever</SectionList></SectionLists>"
                + "<SectionLists><Lbl>Instruction</Lbl><SectionList>Rest and fluids</SectionList></SectionLists></RxPad>");
        Context app = RuntimeEnvironment.getApplication();
        // The current time and 1 are passed with the summary and visit, as the sync passes them
        // when it stores a visit.
        Helper.insertIntoPtVisit(app.getContentResolver(), summary, visit, System.currentTimeMillis(), 1);
        AppDriver driver = new AppDriver();
        // the records screen's Visits tab
        driver.start(PatientRecordsActivity.class, new Intent(app, PatientRecordsActivity.class));
        driver.settle(3000);

        ListView visits = driver.view(R.id.gridforVisits);
        // Only the one stored visit is expected, so the grid has a single tile.
        assertEquals(1, visits.getChildCount());
        assertEquals("12 Mar", ((TextView) visits.getChildAt(0).findViewById(R.id.dateTxt)).getText().toString());
        assertEquals("2024", ((TextView) visits.getChildAt(0).findViewById(R.id.txt_year)).getText().toString());
        ListView sections = driver.view(R.id.gridforcasesummary);
        assertEquals(2, sections.getChildCount());
        // The collected screen texts are used as the failure message, so a missing label shows
        // what was actually on screen.
        List<String> texts = AppDriver.texts(driver.current());
        assertTrue(texts.toString(), texts.contains("Diagnosis"));
        assertTrue(texts.toString(), texts.contains("Viral fever"));
        assertTrue(texts.toString(), texts.contains("Dr. Kavita Rao"));
    }

    @Test
    public void theScheduleListsItsGroupsAndAVaccineListsItsDoses() throws Exception {
        // ImmunizationTest.openImmunizationChart signs in the patient's chart and returns the
        // driver on that screen.
        AppDriver driver = ImmunizationTest.openImmunizationChart(new SignedInPatient("Lina"));

        // the chart opens on the schedule by age: one card per age group, with its doses
        RecyclerView schedule = driver.view(R.id.vaccineListView);
        // These checks require at least one group and one dose, not exact counts.
        assertTrue(schedule.getAdapter().getItemCount() > 0);
        assertTrue(schedule.getChildCount() > 0);
        TextView group = schedule.getChildAt(0).findViewById(R.id.tv_main_schedule);
        assertTrue(group.getText().length() > 0);
        assertTrue(((android.view.ViewGroup) schedule.getChildAt(0).findViewById(R.id.ll_schedule_doses)).getChildCount() > 0);

        // the vaccine tab: a tapped vaccine lists its doses
        driver.click(R.id.tv_immunization_vaccine);
        RecyclerView vaccines = driver.view(R.id.vaccineListView);
        // Stays at -1 if no header starts with BCG; otherwise the last matching row wins.
        int bcg = -1;
        for (int i = 0; i < vaccines.getChildCount(); i++) {
            if (((TextView) vaccines.getChildAt(i).findViewById(R.id.lblListHeader)).getText().toString().startsWith("BCG")) bcg = i;
        }
        vaccines.getChildAt(bcg).performClick();
        driver.settle(1000);
        // The dose list opens in a dialog, so it is read from the latest dialog Robolectric
        // recorded.
        Dialog doses = ShadowDialog.getLatestDialog();
        assertNotNull(doses);
        ListView rows = doses.findViewById(R.id.scheduleListView);
        assertTrue(rows.getAdapter().getCount() > 0);
        assertTrue(rows.getChildCount() > 0);
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.vaccineLbl)).getText().length() > 0);
    }
}
