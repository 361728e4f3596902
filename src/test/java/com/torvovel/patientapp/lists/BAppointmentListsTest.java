/*
 * Stores two appointments for tomorrow as the appointment sync would, then hosts
 * TodaysAppointmentFragment in a bare AppCompatActivity. It refreshes the fragment as its usual
 * host does and checks that both doctors are listed under tomorrow's date header. The fragment
 * must be committed before refreshContent runs.
 */
package com.torvovel.patientapp.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.TodaysAppointmentFragment;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.Appointment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Today's appointments (TodaysAppointmentFragment), hosted by a plain activity as nothing in
 * the app hosts it, list the appointments stored on the phone when its host refreshes it (as
 * AppointmentActivity refreshes its list fragment), under their date.
 */
public class BAppointmentListsTest extends AppTest {

    @Test
    public void storedAppointmentsAreListedUnderTheirDay() throws Exception {
        SignedInPatient patient = new SignedInPatient("Tara");
        // Adding 86400000 ms, one day, gives tomorrow's date in the yyyy-MM-dd form the server
        // sends.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 86400000L));
        // Both entries carry every field the server list has, including the layout fields y,
        // height and startIndex. They differ only in id, doctor and clinic.
        JSONArray synced = new JSONArray()
                .put(new JSONObject().put("apptId", "9001").put("apptDocId", 102).put("apptPhysio", "Dr. Arjun Rao").put("apptClinicId", 202).put("apptClinic", "Arjun Clinic")
                        .put("apptDate", tomorrow).put("apptTime", "10:00 AM").put("apptStatus", 0).put("apptStatusName", "Appointment Scheduled").put("y", 0).put("height", 0).put("startIndex", 0))
                .put(new JSONObject().put("apptId", "9002").put("apptDocId", 101).put("apptPhysio", "Dr. Meera Iyer").put("apptClinicId", 201).put("apptClinic", "Iyer Clinic")
                        .put("apptDate", tomorrow).put("apptTime", "11:00 AM").put("apptStatus", 0).put("apptStatusName", "Appointment Scheduled").put("y", 0).put("height", 0).put("startIndex", 0));
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        // as the appointment sync stores the server's list
        Appointment.insertAppointment(synced, db.getWritableDatabase(), db.getReadableDatabase(), RuntimeEnvironment.getApplication(),
                0, patient.patientId, false);

        AppDriver app = new AppDriver();
        AppCompatActivity host = (AppCompatActivity) app.start(AppCompatActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class));
        TodaysAppointmentFragment fragment = new TodaysAppointmentFragment();
        // commitNow attaches the fragment and creates its view at once, so refreshContent has a
        // list to fill.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.refreshContent();
        app.settle(2000);

        ListView rows = host.findViewById(R.id.apptlist);
        // Two stored appointments give two adapter rows.
        assertEquals(2, rows.getAdapter().getCount());
        List<String> shown = AppDriver.texts(host);
        assertTrue(shown.toString(), shown.contains("Dr. Arjun Rao") && shown.contains("Dr. Meera Iyer"));
        // The header shows tomorrow as weekday, day, short month and year, in the device locale.
        String header = new SimpleDateFormat("EEEE, dd MMM yyyy").format(new Date(System.currentTimeMillis() + 86400000L));
        assertTrue(shown.toString(), shown.contains(header));
    }
}
