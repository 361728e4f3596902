/*
 * Drives the app from its launcher intent through the home screen's appointment card to the
 * appointment list, after posting the signed-in patient's appointments to the sync endpoint. One
 * test checks that rows come in day order. The other cancels the 10:00 AM appointment from the
 * dialog its row click opens, then checks the toast, the status each row shows and the statuses
 * stored in the appointment table. The statuses() helper tells rows apart by the last eight
 * characters of their date-time text, so each test books its appointments at distinct times.
 */
package com.torvovel.patientapp.appointment;

import com.torvovel.patientapp.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.AppointmentActivity;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.kotlinmvvm.ui.splash.MainActivityKot;
import com.torvovel.patientapp.records.DoctorsRecord;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The appointments that the home card opens are the patient's appointments from the server,
 * listed without the empty-list hint, and one can be cancelled: it reads as cancelled by the patient,
 * the others stay scheduled.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentListTest extends AppTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own driver, trail and
     * current screen.
     */
    private final AppDriver app = new AppDriver();

    /**
     * Builds one appointment entry of the sync payload: doctor 102, status 0 and the scheduled
     * status name, dated inDays days from now, with the time string kept as given.
     */
    private static JSONObject booked(long inDays, String time) throws Exception {
        // The offset is in milliseconds: inDays 2 gives now plus 172,800,000 ms, formatted as the
        // date two days on in the default time zone.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + inDays * 86400000L));
        return new JSONObject().put("apptDocId", 102).put("apptPhysio", "Dr. Arjun Rao").put("apptClinic", "Arjun Clinic")
                .put("apptDate", day).put("apptTime", time).put("apptStatus", 0).put("apptStatusName", ConstantDef.SCHEDULED_APPOINTMENT);
    }

    /** The status each row of the list shows, by its time. */
    private Map<String, String> statuses() {
        ListView rows = app.view(R.id.apptlist);
        Map<String, String> out = new HashMap<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            String when = ((TextView) row.findViewById(R.id.tv_appt_date_time)).getText().toString();
            // Rows are keyed by their last eight characters, so a text ending in "11:30 AM" gives
            // the key "11:30 AM". Two rows with the same time would overwrite each other, and only
            // rows currently laid out as children are read.
            out.put(when.substring(when.length() - 8), ((TextView) row.findViewById(R.id.tv_appt_status)).getText().toString());
        }
        return out;
    }

    /** An Anytime appointment (12:00 AM) on a later day is listed after an earlier day's timed one. */
    @Test
    public void appointmentsAreListedDayByDay() throws Exception {
        SignedInPatient patient = new SignedInPatient("Meena");
        // Both appointments are posted before the app starts, so the sync the home screen runs can
        // pick them up. The 12:00 AM one falls on the later day.
        Helper.createHTTPConnection("https://sync.example/RestEasy/PatientRadarWebService/syncAppointmentList",
                new JSONObject().put("patientID", patient.patientId)
                        .put("bookNewAppointment", new JSONArray().put(booked(1, "10:00 AM")).put(booked(2, "12:00 AM"))).toString());
        app.start(MainActivityKot.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        app.settle(6000);
        app.leaveAndReturn(100);
        app.click(R.id.appointmentLl);
        app.settle(5000);
        ListView rows = app.view(R.id.apptlist);
        String first = ((TextView) rows.getChildAt(0).findViewById(R.id.tv_appt_date_time)).getText().toString();
        String second = ((TextView) rows.getChildAt(1).findViewById(R.id.tv_appt_date_time)).getText().toString();
        // Child 0 ending in 10:00 AM and child 1 ending in 12:00 AM shows that the day decides the
        // order, not the clock time: within one day, 12:00 AM would come before 10:00 AM.
        assertTrue(first + " | " + second, first.endsWith("10:00 AM") && second.endsWith("12:00 AM"));
    }

    @Test
    public void theCancelledOfTwoAppointmentsReadsCancelledAndTheOtherStaysScheduled() throws Exception {
        SignedInPatient patient = new SignedInPatient("Meena");
        // the doctor keeps the patient: the list offers booking with him by its floating menu, over the list
        Helper.createHTTPConnection("https://api.patientcare.example/RestEasy/PatientRadarWebService/mapDoctorPatientInChatBuddyList",
                new JSONObject().put("mapOfflineRadarPatients", new JSONArray().put(new JSONObject().put("doctorId", 102)
                        .put("patientId", patient.patientId).put("clinicId", 202).put("patientName", patient.name))).toString());
        DoctorsRecord.push("patient_on_radar");
        Helper.createHTTPConnection("https://sync.example/RestEasy/PatientRadarWebService/syncAppointmentList",
                new JSONObject().put("patientID", patient.patientId)
                        .put("bookNewAppointment", new JSONArray().put(booked(1, "10:00 AM")).put(booked(2, "11:30 AM"))).toString());
        app.start(MainActivityKot.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        app.settle(6000);
        // the appointment sync that the home screen starts stores them; the card shows them when the home screen is back
        app.leaveAndReturn(100);
        app.click(R.id.appointmentLl);
        app.settle(5000);
        assertEquals(app.trail().toString(), AppointmentActivity.class, app.current().getClass());
        List<String> shown = AppDriver.texts(app.current());
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("Arjun Rao")));
        assertTrue("no empty-list hint over the list: " + shown, shown.stream().noneMatch(t -> t.startsWith("No appointments yet")));
        assertEquals(View.VISIBLE, app.view(R.id.material_design_android_floating_action_menu).getVisibility());
        // Before the cancel, both rows read scheduled, so the later change can only come from the
        // cancel.
        assertEquals(Map.of("10:00 AM", ConstantDef.SCHEDULED_APPOINTMENT, "11:30 AM", ConstantDef.SCHEDULED_APPOINTMENT), statuses());

        ListView rows = app.view(R.id.apptlist);
        // The row is found by its time text rather than a fixed index. Child index i is passed as
        // the position, which matches the adapter position only while the list's first row is at
        // the top.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.tv_appt_date_time)).getText().toString().endsWith("10:00 AM")) {
                rows.performItemClick(rows.getChildAt(i), i, rows.getAdapter().getItemId(i));
            }
        }
        app.settle(500);
        // The row click opens a dialog, and its cancel button is reached through the latest dialog
        // Robolectric recorded.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel_appointment).performClick();
        app.settle(3000);

        assertEquals(app.current().getString(R.string.appoitment_cancelled_alert), ShadowToast.getTextOfLatestToast());
        assertEquals(Map.of("10:00 AM", ConstantDef.CANCELED_PATIENT_APPOINTMENT_MOB_STRING, "11:30 AM", ConstantDef.SCHEDULED_APPOINTMENT),
                statuses());
        // ORDER BY status returns the lowest status first, so the asserts below expect the
        // scheduled code to be lower than the patient-cancelled code. The doctor_id 102 matches
        // apptDocId in booked().
        Cursor c = DbHelper.getInstance(app.current()).getReadableDatabase().rawQuery(
                "SELECT status FROM appointment WHERE pt_id = ? AND doctor_id = 102 ORDER BY status", new String[]{String.valueOf(patient.patientId)});
        assertTrue(c.moveToFirst());
        assertEquals(ConstantDef.SCHEDULED_APPOINTMENT_STATUS, c.getInt(0));
        assertTrue(c.moveToNext());
        assertEquals(ConstantDef.CANCELED_PATIENT_APPOINTMENT_MOB, c.getInt(0));
        c.close();
    }
}
