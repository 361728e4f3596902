package com.torvovel.patientapp.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.kotlinmvvm.ui.splash.MainActivityKot;
import com.torvovel.patientapp.newdashboardui.CarePlanDashboardActivity;
import com.torvovel.patientapp.newdashboardui.CarePlanRevisionsActivity;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.records.DoctorsRecord;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The care plans a doctor records reach the phone with the visit push and give the
 * landing screen its Care Plan tab (CarePlanVisitDetail): the latest plan, its revisions
 * (CarePlanRevisionsActivity) of which a tap shows that one, and Share, which opens the server's
 * print of the plan shown (a plan of the server is no unsynced one).
 * And a doctor's care plan (CarePlanDashboardActivity), opened as the care-plan pad opens it, lists the items that doctor
 * set up for the patient to monitor.
 * Started directly: only CarePlanPadActivity opens it, which only the dashboard's doctors panel
 * opens, from a doctor row's care-plan label that HealthRadarDoctorsAdapter hides on every path;
 * no tap from the launcher reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class CarePlanTest extends AppTest {

    @Test
    public void theCarePlanListsTheDoctorsItems() {
        MonitorTestApp.signIn(6501, "Asha", "9811122277");
        MonitorTestApp.monitorItem(6501, "Blood Pressure", "EditText", 11, "mmHg");
        MonitorTestApp.monitorItem(6501, "Weight", "EditText", 12, "kg");
        Intent intent = new Intent(MonitorTestApp.app(), CarePlanDashboardActivity.class)
                .putExtra("patientId", 6501).putExtra("doctorId", 1).putExtra("doctorName", "Dr. Meera Iyer");
        AppDriver driver = new AppDriver();
        driver.start(CarePlanDashboardActivity.class, intent);
        driver.settle(4000);

        RecyclerView list = driver.view(R.id.rvListData);
        List<String> texts = new ArrayList<>(AppDriver.texts(driver.current()));
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            driver.settle(200);
            texts.addAll(AppDriver.texts(driver.current()));
        }
        assertTrue(texts.toString(), texts.contains("Care Plan by Dr. Meera Iyer"));
        assertTrue(texts.toString(), texts.contains("Blood Pressure") && texts.contains("Weight"));
    }

    @Test
    public void theCarePlanTabShowsTheLatestPlanItsRevisionsAndItsPrint() throws Exception {
        SignedInPatient patient = new SignedInPatient("Neha");
        AppDriver driver = DoctorsRecord.open(patient);
        long first = carePlan(patient, "Walk 30 minutes");
        carePlan(patient, "Walk 45 minutes");
        DoctorsRecord.push("PtVisit");
        driver.settle(3000);
        // the app started again from the launcher
        driver = new AppDriver();
        driver.start(MainActivityKot.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        driver.settle(6000);
        assertEquals(driver.trail().toString(), LandingScreen.class, driver.current().getClass());
        BottomNavigationView nav = driver.view(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.navigation_carePlan).isVisible());
        driver.click(R.id.navigation_carePlan);
        List<String> texts = AppDriver.texts(driver.current());
        assertTrue(texts.toString(), texts.contains("Dr. Meera Iyer") && texts.contains("Monitoring: Walk 45 minutes"));

        driver.click(R.id.llRevisionView);
        assertEquals(CarePlanRevisionsActivity.class, driver.current().getClass());
        RecyclerView revisions = driver.view(R.id.rvCarePlanRevision);
        assertEquals(2, revisions.getAdapter().getItemCount());
        driver.touch(revisions.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvItemName));
        assertEquals(LandingScreen.class, driver.current().getClass());
        assertTrue(AppDriver.texts(driver.current()).toString(), AppDriver.texts(driver.current()).contains("Monitoring: Walk 30 minutes"));

        int viewed = driver.elsewhere().size();
        driver.click(R.id.llShareView);
        driver.settle(3000);
        assertEquals(viewed + 1, driver.elsewhere().size());
        Intent view = driver.elsewhere().get(viewed);
        assertEquals("application/pdf", view.getType());
        try (InputStream in = driver.current().getContentResolver().openInputStream(view.getData())) {
            String pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(pdf.contains("Visit record " + first) && pdf.contains("Remarks: Care Plan"));
        }
    }

    /** A care plan the doctor records for the patient: a visit remarked Care Plan, with its items as the record's display list. */
    private static long carePlan(SignedInPatient patient, String item) throws Exception {
        JSONArray plan = new JSONArray().put(new JSONObject().put("name", "Monitoring").put("displayText", "Monitoring").put("_description", item));
        JSONObject visit = new JSONObject().put("patientID", patient.patientId).put("doctorID", DoctorsRecord.DOCTOR)
                .put("clinicID", DoctorsRecord.CLINIC).put("remarks", "Care Plan").put("recordDisplayJson", plan.toString());
        return new JSONObject(Helper.createHTTPConnection("https://api.clinic.example/RestEasy/PatientWebService/saveVisitFromTmo",
                new JSONObject().put("patientVisitDetails", visit.toString()).toString())).getLong("ptvisitId");
    }
}
