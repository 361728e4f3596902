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
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
    public void bookedVisitShowsInTheAppointmentList() {
        Activity screen = openBooking("visitConsult");
        assertTrue(AppDriver.texts(screen).contains("No fee"));
        pickAnytime(screen);

        app.click(R.id.btnPay);
        assertEquals(TriageAppointmentActivity.class, app.current().getClass());
        app.type(R.id.et_editText, "Fever since two days");
        app.click(R.id.txt_next);
        app.settle(5000);

        Bundle card = new Bundle();
        card.putInt("doctor_id", 101);
        Activity list = app.start(AppointmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppointmentActivity.class).putExtras(card));
        app.settle(5000);
        ListView rows = list.findViewById(R.id.apptlist);
        assertTrue(rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        assertTrue(AppDriver.texts(app.current()).stream().anyMatch(t -> t.contains("Meera Iyer")));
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
