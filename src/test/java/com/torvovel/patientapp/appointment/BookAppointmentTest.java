package com.torvovel.patientapp.appointment;

import com.torvovel.patientapp.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.AppointmentActivity;
import com.torvovel.patientapp.activity.selfTriaging.TriageAppointmentActivity;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.Appointment;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/** Job 13: booking a clinic visit with a doctor stores an appointment that the appointments list shows. */
@RunWith(RobolectricTestRunner.class)
public class BookAppointmentTest extends AppTest {
    private SignedInPatient patient;
    private final AppDriver app = new AppDriver();

    @Before
    public void signIn() throws Exception {
        patient = new SignedInPatient("Ravi");
    }

    /** Opened as DoctorSearchForFamily opens it for the doctor the patient picked. */
    private Activity openBooking(String consultType) {
        PtMobAppointmentVO doctor = new PtMobAppointmentVO();
        doctor.setApptDocId(101);
        doctor.setApptPhysio("Dr. Meera Iyer");
        doctor.setApptClinic("Kothrud Family Clinic");
        doctor.setApptClinicId(201);
        PatientEntity member = new PatientEntity();
        member.setPatientID(patient.patientId);
        member.setTorvovelID(patient.torvovelId);
        member.setFirstName(patient.name);
        Bundle bundle = new Bundle();
        bundle.putSerializable("family_patient", member);
        bundle.putString("consultType", consultType);
        bundle.putSerializable("remote_consultation_doc", doctor);
        bundle.putInt("set_inner_tab", 7);
        app.start(BookAppointmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), BookAppointmentActivity.class).putExtras(bundle));
        return app.settle(3000);
    }

    private void pickAnytime(Activity screen) {
        RecyclerView slots = screen.findViewById(R.id.rv_time_slots);
        slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_time_label).performClick();
        app.settle(200);
    }

    @Test
    public void bookedVisitShowsOnTheHomeCardWhichOpensTheAppointmentList() {
        Activity screen = openBooking("visitConsult");
        assertTrue(AppDriver.texts(screen).contains("No fee"));
        app.click(R.id.iv_next_date);
        pickAnytime(screen);

        app.click(R.id.btnPay);
        assertEquals(TriageAppointmentActivity.class, app.current().getClass());
        app.type(R.id.et_editText, "Fever since two days");
        app.click(R.id.txt_next);
        app.settle(5000);

        assertEquals(LandingScreen.class, app.current().getClass());
        // the appointment sync that the home screen starts stores it; the card shows it when the home screen is back
        app.leaveAndReturn(100);
        assertTrue(AppDriver.texts(app.current()).stream().anyMatch(t -> t.contains("Meera Iyer")));
        app.click(R.id.appointmentLl);
        app.settle(5000);
        assertEquals(AppointmentActivity.class, app.current().getClass());
        ListView rows = app.current().findViewById(R.id.apptlist);
        assertTrue(rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        assertTrue(AppDriver.texts(app.current()).stream().anyMatch(t -> t.contains("Meera Iyer")));
    }

    @Test
    public void aSlotAnotherPatientHasBookedIsNotBookedTwice() throws Exception {
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 86400000L));
        Helper.createHTTPConnection("https://app.medora.example/RestEasy/PatientWebService/saveVisitFromTmo", new JSONObject()
                .put("patientID", new SignedInPatient("Asha").patientId).put("doctorID", 101).put("clinicID", 201)
                .put("apptDate", tomorrow).put("startTime", "09:00 AM").toString());
        Activity screen = openBooking("visitConsult");
        app.click(R.id.iv_next_date);
        RecyclerView slots = screen.findViewById(R.id.rv_time_slots);
        slots.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_time_label).performClick();
        app.settle(200);

        app.click(R.id.btnPay);
        app.type(R.id.et_editText, "Knee pain");
        app.click(R.id.txt_next);
        app.settle(3000);

        assertEquals(TriageAppointmentActivity.class, app.current().getClass());
        assertEquals("This time slot is not available. Kindly select the next available slot.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, Appointment.isApptTableEmpty(patient.patientId, DbHelper.getInstance(screen).getReadableDatabase()));
    }

    @Test
    public void anOnlineConsultationIsNotBookedWithoutPayment() {
        Activity screen = openBooking("onlineConsult");
        assertTrue(AppDriver.texts(screen).contains("\u20B9 500"));
        pickAnytime(screen);

        app.click(R.id.btnPay);
        app.settle(3000);

        assertEquals("Online payment is not available (the payment gateway is a stand-in).", ShadowToast.getTextOfLatestToast());
        assertEquals(BookAppointmentActivity.class, app.current().getClass());
    }
}
