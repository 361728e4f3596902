package com.torvovel.patientapp.appointment;

import com.torvovel.patientapp.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.DoctorPaymentActivity;
import com.torvovel.patientapp.entity.HealthRADARSlotEntity;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A doctor for whom the server has no monitoring plan cannot be paid (the plan,
 * coupons and unpaid end are in monitoring/MonitoringEnrolmentTest, from the launcher); the
 * coupons opened for a doctor's plan stay open when the phone is turned.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorPaymentTest extends AppTest {

    @Test
    public void aDoctorWithoutPlansCannotBePaid() throws Exception {
        // opened as MonitoringDoctors opens it to extend a doctor's monitoring
        Bundle bundle = payNow(new SignedInPatient("Asha"), 999, "Dr. Nobody");
        HealthRADARSlotEntity slot = new HealthRADARSlotEntity();
        slot.setType("Extend");
        bundle.putSerializable("HealthRADARSlotEntity", slot);
        bundle.putBoolean("isHealthRADAR", true);
        bundle.putBoolean("isActivateHealthRADAR", false);
        AppDriver app = new AppDriver();
        app.start(DoctorPaymentActivity.class, new Intent(RuntimeEnvironment.getApplication(), DoctorPaymentActivity.class).putExtras(bundle));
        Activity screen = app.settle(3000);

        assertTrue(AppDriver.texts(screen).contains(screen.getString(R.string.doctor_payment_no_plan)));
        assertFalse(screen.findViewById(R.id.txt_pay).isEnabled());
    }

    @Test
    public void theCouponsStayOpenWhenThePhoneIsTurned() throws Exception {
        Bundle bundle = payNow(new SignedInPatient("Asha"), 101, "Dr. Meera Iyer");
        // the screen's own controller, so that the phone can be turned (Android makes the screen
        // and its dialog again); the driver lets the app run
        ActivityController<DoctorPaymentActivity> payment = Robolectric.buildActivity(DoctorPaymentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoctorPaymentActivity.class).putExtras(bundle)).setup();
        AppDriver app = new AppDriver();
        app.settle(3000);
        app.touch(payment.get().findViewById(R.id.tv_apply_coupon));
        DialogFragment coupons = (DialogFragment) payment.get().getSupportFragmentManager().findFragmentByTag("coupons");
        String fee = ((TextView) coupons.getDialog().findViewById(R.id.tv_fees)).getText().toString();

        RuntimeEnvironment.setQualifiers("+land");
        payment.configurationChange();
        app.settle(2000);
        coupons = (DialogFragment) payment.get().getSupportFragmentManager().findFragmentByTag("coupons");
        assertTrue(coupons.getDialog().isShowing());
        assertEquals(fee, ((TextView) coupons.getDialog().findViewById(R.id.tv_fees)).getText().toString());
    }

    /** The payment screen's extras to pay now for the patient's care by the doctor (clinic 201). */
    private static Bundle payNow(SignedInPatient patient, int doctorId, String doctorName) {
        PtMobAppointmentVO doctor = new PtMobAppointmentVO();
        doctor.setApptDocId(doctorId);
        doctor.setApptPhysio(doctorName);
        doctor.setApptClinicId(201);
        PatientEntity member = new PatientEntity();
        member.setPatientID(patient.patientId);
        member.setFirstName(patient.name);
        Bundle bundle = new Bundle();
        bundle.putSerializable("remote_consultation_doc", doctor);
        bundle.putSerializable("family_patient", member);
        bundle.putBoolean("paynow", true);
        return bundle;
    }
}
