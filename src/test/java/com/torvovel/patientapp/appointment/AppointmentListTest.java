package com.torvovel.patientapp.appointment;

import com.torvovel.patientapp.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.AppointmentActivity;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Job 12: the appointments screen lists the patient's appointments from the server, and one can be cancelled. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentListTest extends AppTest {

    private SignedInPatient patient;
    private final AppDriver app = new AppDriver();

    /** The patient has a booked appointment with Dr. Arjun Rao on the server; the home card opens the list. */
    private Activity openList() throws Exception {
        patient = new SignedInPatient("Meena");
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 86400000L));
        JSONObject booked = new JSONObject().put("apptDocId", 102).put("apptPhysio", "Dr. Arjun Rao").put("apptClinic", "Arjun Clinic")
                .put("apptDate", tomorrow).put("apptTime", "10:00 AM").put("apptStatus", 0).put("apptStatusName", "Appointment Scheduled");
        Helper.createHTTPConnection("https://sync.example/RestEasy/PatientRadarWebService/syncAppointmentList",
                new JSONObject().put("patientID", patient.patientId).put("bookNewAppointment", new JSONArray().put(booked)).toString());
        Bundle card = new Bundle();
        card.putInt("doctor_id", 102);
        app.start(AppointmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppointmentActivity.class).putExtras(card));
        return app.settle(5000);
    }

    @Test
    public void appointmentsFromTheServerAreListed() throws Exception {
        Activity screen = openList();
        ListView rows = screen.findViewById(R.id.apptlist);
        assertTrue(rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        assertTrue(AppDriver.texts(app.current()).stream().anyMatch(t -> t.contains("Arjun Rao")));
    }

    @Test
    public void cancellingAnAppointmentMarksItCancelledByThePatient() throws Exception {
        Activity screen = openList();
        ListView rows = screen.findViewById(R.id.apptlist);
        rows.performItemClick(rows.getChildAt(0), 0, rows.getAdapter().getItemId(0));
        app.settle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel_appointment).performClick();
        app.settle(3000);

        assertEquals(screen.getString(R.string.appoitment_cancelled_alert), ShadowToast.getTextOfLatestToast());
        Cursor c = DbHelper.getInstance(screen).getReadableDatabase().rawQuery(
                "SELECT status FROM appointment WHERE pt_id = ? AND doctor_id = 102", new String[]{String.valueOf(patient.patientId)});
        assertTrue(c.moveToFirst());
        assertEquals(ConstantDef.CANCELED_PATIENT_APPOINTMENT_MOB, c.getInt(0));
        c.close();
    }
}
