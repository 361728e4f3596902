package com.torvovel.patientapp.appointment;

import com.torvovel.patientapp.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.DoctorPaymentActivity;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.HealthRADARSlotEntity;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 16: paying a doctor's monitoring plan shows the fee, refuses coupons with the server's message
 * and, with the stand-in gateway, ends unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorPaymentTest extends AppTest {
    private SignedInPatient patient;
    private final AppDriver app = new AppDriver();
    private int doctorId = 101;

    @Before
    public void signIn() throws Exception {
        patient = new SignedInPatient("Asha");
    }

    /** Opened as MonitoringDoctors opens it to extend a doctor's monitoring. */
    private Activity openForExtension() {
        PtMobAppointmentVO doctor = new PtMobAppointmentVO();
        doctor.setApptDocId(doctorId);
        doctor.setApptPhysio("Dr. Meera Iyer");
        doctor.setApptClinicId(201);
        PatientEntity member = new PatientEntity();
        member.setPatientID(patient.patientId);
        member.setFirstName(patient.name);
        HealthRADARSlotEntity slot = new HealthRADARSlotEntity();
        slot.setType("Extend");
        Bundle bundle = new Bundle();
        bundle.putSerializable("remote_consultation_doc", doctor);
        bundle.putSerializable("family_patient", member);
        bundle.putSerializable("HealthRADARSlotEntity", slot);
        bundle.putBoolean("paynow", true);
        bundle.putBoolean("isHealthRADAR", true);
        bundle.putBoolean("isActivateHealthRADAR", false);
        app.start(DoctorPaymentActivity.class, new Intent(RuntimeEnvironment.getApplication(), DoctorPaymentActivity.class).putExtras(bundle));
        return app.settle(3000);
    }

    @Test
    public void showsThePlanRefusesCouponsAndEndsUnpaid() {
        Activity screen = openForExtension();
        assertTrue(AppDriver.texts(screen).contains("HealthRADAR monitoring"));
        assertTrue(AppDriver.texts(screen).contains("\u20B9 999"));

        // no coupon is valid: an empty code, then two codes, each refused with the server's message
        app.click(R.id.tv_apply_coupon);
        View coupons = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("coupons").getView();
        coupons.findViewById(R.id.tv_coupon_apply_new).performClick();
        assertEquals("Please enter coupon code.", ShadowToast.getTextOfLatestToast());
        for (String code : new String[]{"SAVE10", "WELCOME50"}) {
            ((EditText) coupons.findViewById(R.id.et_coupon_code_new)).setText(code);
            coupons.findViewById(R.id.tv_coupon_apply_new).performClick();
            app.settle(2000);
            assertEquals("This coupon code is not valid.", ShadowToast.getTextOfLatestToast());
            assertEquals("Invalid", ((TextView) coupons.findViewById(R.id.tv_coupon_apply_new)).getText().toString());
        }
        coupons.findViewById(R.id.icon_clear).performClick();
        app.settle(500);
        assertTrue(AppDriver.texts(screen).contains("\u20B9 999"));

        app.click(R.id.txt_pay);
        app.settle(3000);

        assertEquals("Online payment is not available (the payment gateway is a stand-in).", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(0, RadarPatientEntity.getPaymentStatus(Integer.valueOf(101), Integer.valueOf(patient.patientId),
                DbHelper.getInstance(screen).getReadableDatabase()));
        screen.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void aDoctorWithoutPlansCannotBePaid() {
        doctorId = 999;
        Activity screen = openForExtension();
        assertTrue(AppDriver.texts(screen).contains(screen.getString(R.string.doctor_payment_no_plan)));
        assertFalse(screen.findViewById(R.id.txt_pay).isEnabled());
    }
}
