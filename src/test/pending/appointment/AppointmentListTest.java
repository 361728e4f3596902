package com.torvovel.patientapp.appointment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.AppointmentActivity;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Job 12: the appointments screen fetches the patient's appointments from the server and lists them. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentListTest {

    @Test
    public void appointmentsFromTheServerAreListed() throws Exception {
        SignedInPatient patient = new SignedInPatient("Meena", "9876500012");
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 86400000L));
        JSONObject booked = new JSONObject().put("apptDocId", 102).put("apptPhysio", "Dr. Arjun Rao").put("apptClinic", "Arjun Clinic")
                .put("apptDate", tomorrow).put("apptTime", "10:00 AM").put("apptStatus", 0).put("apptStatusName", "Appointment Scheduled");
        Helper.createHTTPConnection("https://sync.example/RestEasy/PatientRadarWebService/syncAppointmentList",
                new JSONObject().put("patientID", patient.patientId).put("bookNewAppointment", new JSONArray().put(booked)).toString());

        AppDriver app = new AppDriver();
        Bundle card = new Bundle();
        card.putInt("doctor_id", 102);
        Activity screen = app.start(AppointmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppointmentActivity.class).putExtras(card));
        app.settle(5000);

        ListView rows = screen.findViewById(R.id.apptlist);
        assertTrue(rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        assertTrue(AppDriver.texts(app.current()).stream().anyMatch(t -> t.contains("Arjun Rao")));
    }
}
