package com.torvovel.patientapp.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.DoctorPaymentActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.family.DoctorSearchForFamily;
import com.torvovel.patientapp.health_monitoring_visit.MonitoringItem;
import com.torvovel.patientapp.kotlinmvvm.ui.splash.MainActivityKot;
import com.torvovel.patientapp.newdashboardui.HealthRADARComplaintsScreen;
import com.torvovel.patientapp.newlandingpage.LandingScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * From the landing screen's HealthRADAR card a patient with no monitoring doctor
 * finds a doctor, picks the condition to monitor (getConditionsToMonitor) and goes to the payment
 * screen with its parameters (fetchHealthRADARConditionParameter); there the plan's fee shows,
 * coupons are refused with the server's message (isCouponValid) and, with the stand-in gateway,
 * the payment ends unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitoringEnrolmentTest extends AppTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void enrolsFromTheHealthRadarCardAndThePaymentRefusesCouponsAndEndsUnpaid() throws Exception {
        SignedInPatient patient = new SignedInPatient("Asha");
        driver.start(MainActivityKot.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(driver.trail().toString(), driver.settle(6000) instanceof LandingScreen);

        // the HealthRADAR card, with no monitoring doctor yet, opens the doctor search
        driver.touch(driver.view(R.id.tvHealthRadarTitle1));
        assertTrue(driver.trail().toString(), driver.settle(2000) instanceof DoctorSearchForFamily);
        driver.type(R.id.et_search, "Meera");
        ((EditText) driver.view(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.settle(3000);
        RecyclerView doctors = driver.view(R.id.rv_data_containor);
        driver.touch(doctors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.physioNameTxt));
        assertTrue(driver.trail().toString(), driver.settle(3000) instanceof HealthRADARComplaintsScreen);
        // Continue waits for a condition picked; a search that finds none says so
        TextView proceed = driver.view(R.id.healthRADARBt);
        assertEquals("Continue", proceed.getText().toString());
        assertFalse(proceed.isEnabled());
        driver.type(R.id.complaintSearchSv, "Toothache");
        ((EditText) driver.view(R.id.complaintSearchSv)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppDriver.texts(driver.current()).contains("No record found"));
        // clearing the search brings the conditions back, and the message goes
        driver.type(R.id.complaintSearchSv, "");
        assertFalse(AppDriver.texts(driver.current()).contains("No record found"));

        // the user searches for the condition and picks it
        driver.type(R.id.complaintSearchSv, "Chest pain");
        ((EditText) driver.view(R.id.complaintSearchSv)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.settle(300);
        View tag = MonitorTestApp.tag(driver.current().getWindow().getDecorView(), "Chest pain");
        assertTrue(AppDriver.texts(driver.current()).toString(), tag != null && tag.performClick());
        driver.settle(300);
        assertTrue(proceed.isEnabled());
        driver.click(R.id.healthRADARBt);
        Activity screen = driver.settle(3000);
        assertTrue(driver.trail().toString(), screen instanceof DoctorPaymentActivity);
        List<String> items = new ArrayList<>();
        for (Object item : (ArrayList<?>) screen.getIntent().getSerializableExtra("health_radar_enrollment")) {
            items.add(((MonitoringItem) item).getItemName());
        }
        assertEquals(List.of("Blood Pressure", "Pulse"), items);
        List<String> shown = AppDriver.texts(screen);
        assertTrue(shown.toString(), shown.containsAll(List.of("Dr. Meera Iyer", "HealthRADAR monitoring", "INR 999")));

        // no coupon is valid: an empty code, then two codes, each refused with the server's message
        driver.click(R.id.tv_apply_coupon);
        View coupons = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("coupons").getView();
        TextView apply = coupons.findViewById(R.id.tv_coupon_apply_new);
        assertEquals("Apply", apply.getText().toString());
        driver.touch(apply);
        assertEquals("Please enter coupon code.", ShadowToast.getTextOfLatestToast());
        for (String code : new String[]{"SAVE10", "WELCOME50"}) {
            ((EditText) coupons.findViewById(R.id.et_coupon_code_new)).setText(code);
            driver.touch(apply);
            driver.settle(2000);
            assertEquals("This coupon code is not valid.", ShadowToast.getTextOfLatestToast());
            assertEquals("Invalid", ((TextView) coupons.findViewById(R.id.tv_coupon_apply_new)).getText().toString());
        }
        driver.touch(coupons.findViewById(R.id.icon_clear));
        driver.settle(500);
        assertNull(((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("coupons"));
        assertTrue(AppDriver.texts(screen).contains("INR 999"));

        driver.click(R.id.txt_pay);
        driver.settle(3000);
        assertEquals("Online payment is not available (the payment gateway is a stand-in).", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(0, RadarPatientEntity.getPaymentStatus(Integer.valueOf(101), Integer.valueOf(patient.patientId),
                DbHelper.getInstance(screen).getReadableDatabase()));
        screen.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    /**
     * Activation: two doctors keep the patient for monitoring, each for a period. The landing
     * screen offers each doctor's activation in turn (Skip goes on to the next); activating asks the
     * server for a health-card code (getActivationCode, radarSubscriptionActivationByHealthCard)
     * and, with none, is refused with the server's message. The dashboard's doctors panel and the
     * monitoring doctors screen (MonitoringDoctors) show both doctors till the end of their period,
     * to activate, and the refusal leaves them unpaid.
     */
    @Test
    public void activationOfTheDoctorsMonitoringIsRefusedWithoutACode() throws Exception {
        SignedInPatient patient = MonitorTestApp.patientOfDoctor("Uma", 102, 202);
        MonitorTestApp.takenOnBy(patient.patientId, patient.name, 104, 201);
        MonitorTestApp.baselineAnsweredEarlier(patient.patientId);
        driver.start(MainActivityKot.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        driver.settle(6000);

        List<String> offered = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer.isShowing());
            offered.add(((TextView) offer.findViewById(R.id.doctorName)).getText().toString());
            assertEquals("Activate", ((TextView) offer.findViewById(R.id.tvActivate)).getText().toString());
            View skip = offer.findViewById(R.id.lv_skip);
            assertEquals(View.VISIBLE, skip.getVisibility());
            assertEquals(List.of("Skip"), MonitorTestApp.texts(skip));
            if (i == 0) skip.performClick();
            else offer.findViewById(R.id.tvActivate).performClick();
            driver.settle(1000);
        }
        assertTrue(offered.toString(), offered.containsAll(List.of("Dr. Arjun Rao", "Dr. Vikram Desai")));
        driver.settle(2000);
        assertTrue(MonitorTestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("No health card activation code is available."));
        ShadowDialog.getLatestDialog().dismiss();
        driver.settle(8000);

        MonitorTestApp.openMonitoring(driver, patient);
        List<String> panel = MonitorTestApp.dashboardCards(driver).get(0);
        assertTrue(panel.toString(), panel.contains("Activate") && panel.stream().anyMatch(t -> t.startsWith("Valid till")));
        RecyclerView cards = driver.view(R.id.rvListData);
        cards.scrollToPosition(0);
        driver.settle(200);
        View doctorsPanel = cards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(2, ((RecyclerView) doctorsPanel.findViewById(R.id.doctorsRv)).getAdapter().getItemCount());
        doctorsPanel.findViewById(R.id.ivAddDoc).performClick();
        driver.settle(2000);
        assertTrue(driver.trail().toString(), driver.current().getClass().getSimpleName().equals("MonitoringDoctors"));
        List<String> shown = AppDriver.texts(driver.current());
        assertTrue(shown.toString(), shown.containsAll(List.of("Dr. Arjun Rao", "Dr. Vikram Desai")));
        assertEquals(shown.toString(), 2, Collections.frequency(shown, "Activate"));
        for (int doctor : new int[]{102, 104}) {
            assertEquals(0, RadarPatientEntity.getPaymentStatus(Integer.valueOf(doctor), Integer.valueOf(patient.patientId),
                    DbHelper.getInstance(driver.current()).getReadableDatabase()));
        }
    }
}
