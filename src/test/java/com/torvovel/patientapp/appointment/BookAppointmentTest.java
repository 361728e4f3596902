package com.torvovel.patientapp.appointment;

import com.torvovel.patientapp.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.ActivitySelectAppointmentTimeForWebCheckIn;
import com.torvovel.patientapp.activity.AppointmentActivity;
import com.torvovel.patientapp.activity.selfTriaging.TriageAppointmentActivity;
import com.torvovel.patientapp.kotlinmvvm.ui.splash.MainActivityKot;
import com.torvovel.patientapp.newlandingpage.LandingScreen;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.Appointment;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.selfTriaging.KnComplaintContract;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/**
 * From the launcher: the home screen's visit and consultation cards open the doctor search,
 * whose doctor opens the booking; two clinic visits booked there are held as appointments at the
 * server, the first shown by the home card and the appointments list, and a slot another patient
 * has taken is refused; a visit booked for a family member picked in the carousel is on that
 * member's home card alone.
 */
@RunWith(RobolectricTestRunner.class)
public class BookAppointmentTest extends AppTest {
    private final AppDriver app = new AppDriver();
    /** The location service of the last reason screen that book() reached. */
    private LocationManager reasonScreenLocation;

    private void startApp() {
        app.start(MainActivityKot.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        app.settle(6000);
        assertEquals(app.trail().toString(), LandingScreen.class, app.current().getClass());
    }

    /** Taps the home card, searches the doctor by name and touches the doctor's name on the screen; the screen it leads to. */
    private Activity pickDoctor(int card, String name) {
        app.touch(((ViewGroup) app.view(card)).getChildAt(0));
        app.type(R.id.et_search, name);
        ((EditText) app.view(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(3000);
        RecyclerView doctors = app.view(R.id.rv_data_containor);
        View row = doctors.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(AppDriver.texts(app.current()).toString(), shows(row, name));
        app.touch(row.findViewById(R.id.physioNameTxt));
        return app.settle(3000);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** On the booking screen: the day this many days ahead, the slot at this position (0 is "Anytime", 1 is 09:00 AM), then the reason. */
    private void book(int days, int slot, String reason) {
        for (int d = 0; d < days; d++) app.click(R.id.iv_next_date);
        RecyclerView slots = app.view(R.id.rv_time_slots);
        slots.findViewHolderForAdapterPosition(slot).itemView.findViewById(R.id.tv_time_label).performClick();
        app.settle(200);
        app.click(R.id.btnPay);
        assertEquals(TriageAppointmentActivity.class, app.current().getClass());
        reasonScreenLocation = app.current().getSystemService(LocationManager.class);
        app.type(R.id.et_editText, reason);
        app.click(R.id.txt_next);
        app.settle(5000);
    }

    @Test
    public void twoVisitsAreBookedTheFirstListedAndASlotAnotherPatientHasTakenIsRefused() throws Exception {
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 86400000L));
        // Asha, who uses the app on another phone, has booked Dr. Meera Iyer at 09:00 AM tomorrow
        JSONObject asha = new JSONObject(Helper.createHTTPConnection("https://app.medora.example/RestEasy/PatientRadarWebService/doPatientRegistration",
                new JSONObject().put("patientList", new JSONArray().put(new JSONObject().put("firstName", "Asha").put("mobileNo1", "9000000001")))
                        .toString())).getJSONArray("patientList").getJSONObject(0);
        Helper.createHTTPConnection("https://app.medora.example/RestEasy/PatientWebService/saveVisitFromTmo", new JSONObject()
                .put("patientID", asha.getLong("patientID")).put("doctorID", 101).put("clinicID", 201)
                .put("apptDate", tomorrow).put("startTime", "09:00 AM").toString());
        SignedInPatient patient = new SignedInPatient("Ravi");
        startApp();

        Activity screen = pickDoctor(R.id.scheduleVisitLl, "Meera Iyer");
        assertEquals(app.trail().toString(), BookAppointmentActivity.class, screen.getClass());
        assertTrue(AppDriver.texts(screen).contains("No fee"));
        book(1, 0, "Fever since two days");
        assertEquals(LandingScreen.class, app.current().getClass());
        // the reason screen, once closed, no longer asks for location updates
        assertEquals(List.of(), shadowOf(reasonScreenLocation).getLocationUpdateListeners());
        // the appointment sync that the home screen starts stores it; the card shows it when the home screen is back
        app.leaveAndReturn(100);
        assertTrue(AppDriver.texts(app.current()).stream().anyMatch(t -> t.contains("Meera Iyer")));
        app.click(R.id.appointmentLl);
        app.settle(5000);
        assertEquals(AppointmentActivity.class, app.current().getClass());
        ListView rows = app.view(R.id.apptlist);
        assertTrue(rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        assertTrue(AppDriver.texts(app.current()).stream().anyMatch(t -> t.contains("Meera Iyer")));
        app.current().onBackPressed();
        app.settle(2000);

        pickDoctor(R.id.scheduleVisitLl, "Vikram Desai");
        book(1, 1, "Sugar check");
        assertEquals(LandingScreen.class, app.current().getClass());

        // Asha's 09:00 with Dr. Meera Iyer is not booked twice
        pickDoctor(R.id.scheduleVisitLl, "Meera Iyer");
        book(1, 1, "Knee pain");
        assertEquals(TriageAppointmentActivity.class, app.current().getClass());
        assertEquals("This time slot is not available. Kindly select the next available slot.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(1, Appointment.getApptCount(patient.patientId, DbHelper.getInstance(app.current()).getReadableDatabase()));

        // the server holds the two booked visits (the app fetches appointments by itself only while it has none)
        JSONArray held = new JSONObject(Helper.createHTTPConnection("https://sync.example/RestEasy/PatientRadarWebService/syncAppointmentList",
                new JSONObject().put("patientID", patient.patientId).toString())).getJSONObject("defaultApptList").getJSONArray("defaultApptList");
        List<String> booked = new ArrayList<>();
        for (int i = 0; i < held.length(); i++) booked.add(held.getJSONObject(i).getString("apptPhysio") + " " + held.getJSONObject(i).getString("apptTime"));
        assertEquals(List.of("Dr. Meera Iyer Anytime", "Dr. Vikram Desai 09:00 AM"), booked);
    }

    /**
     * The web check-in's slot screen, started as its caller would (nothing in the app opens it
     * today): a slot tomorrow and Next save the patient's visit at the server, at the slot's
     * start (11:30 to 12:00 starts in the morning), and go home.
     */
    @Test
    public void aWebCheckInSlotSavedAtTheServerGoesHome() throws Exception {
        SignedInPatient patient = new SignedInPatient("Ravi");
        KnComplaintContract fever = new KnComplaintContract();
        fever.setComplaintText("Fever");
        fever.setComplaintId(1);
        fever.setPrintVisit((short) 0);
        app.start(ActivitySelectAppointmentTimeForWebCheckIn.class, new Intent(RuntimeEnvironment.getApplication(), ActivitySelectAppointmentTimeForWebCheckIn.class)
                .putExtra("SelectedComplaint", new ArrayList<>(List.of(fever))).putExtra("clinic_id", 201).putExtra("clinicName", "City Clinic")
                .putExtra("doctor_id", 101).putExtra("doctor_name", "Dr. Meera Iyer").putExtra("draft_data_UTC", System.currentTimeMillis()));
        app.click(R.id.img_next);
        ListView slots = app.view(R.id.listview_time_slot);
        assertEquals("11:30 - 12:00 PM", ((ActivitySelectAppointmentTimeForWebCheckIn.TimeSlot) slots.getItemAtPosition(5)).getTimeSlot());
        slots.performItemClick(slots.getAdapter().getView(5, null, slots), 5, 0);
        String day = ((TextView) app.view(R.id.txt_date)).getText().toString();
        app.click(R.id.txt_next);
        app.settle(5000);
        assertEquals(app.trail().toString(), LandingScreen.class, app.current().getClass());
        JSONArray visits = new JSONObject(Helper.createHTTPConnection("https://app.medora.example/RestEasy/PatientWebService/GetPatientVisitsFromPatientRadar",
                new JSONObject().put("patientID", patient.patientId).toString())).getJSONArray("patientList");
        assertEquals(101, visits.getJSONObject(0).getInt("doctorID"));
        assertEquals(day + " 11:30 AM", visits.getJSONObject(0).getJSONObject("visitDetails").getString("appointmentDate"));
    }

    /** Of the two in the landing carousel, picks the one not picked, whose name the home tab then shows. */
    private void pick(String name) {
        RecyclerView carousel = app.view(R.id.recycler_familyList);
        for (int i = 0; i < carousel.getChildCount(); i++) {
            if (carousel.getChildAt(i).findViewById(R.id.cv_image).getVisibility() == View.VISIBLE) {
                carousel.getChildAt(i).findViewById(R.id.roundedimage).performClick();
                break;
            }
        }
        app.settle(2000);
        assertEquals(name, ((TextView) app.view(R.id.tv_familyName)).getText().toString());
    }

    /** A visit booked for a family member picked in the carousel: its card is the member's, and the primary's home tab shows none. */
    @Test
    public void aVisitBookedForAFamilyMemberIsOnTheMembersHomeTabAlone() throws Exception {
        SignedInPatient patient = new SignedInPatient("Ravi");
        // Kiran, whom Ravi has added to the family; the app loads the family from the server when it starts
        long kiran = new JSONObject(Helper.createHTTPConnection("https://app.medora.example/RestEasy/PatientRadarWebService/doPatientRegistration",
                new JSONObject().put("patientList", new JSONArray().put(new JSONObject().put("firstName", "Kiran").put("gender", "M")
                        .put("dateofBirth", "15/03/2016").put("registered_by", patient.patientId))).toString()))
                .getJSONArray("patientList").getJSONObject(0).getLong("patientID");
        startApp();
        pick("Kiran");
        pickDoctor(R.id.scheduleVisitLl, "Meera Iyer");
        book(3, 1, "Cough for a week");
        assertEquals(LandingScreen.class, app.current().getClass());
        app.leaveAndReturn(100);
        String date = new SimpleDateFormat("EEE dd MMM", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 3 * 86400000L)) + " 09:00 AM";
        assertTrue(AppDriver.texts(app.current()).toString(), AppDriver.texts(app.current()).contains(date));

        pick("Ravi");
        assertTrue(AppDriver.texts(app.current()).toString(), AppDriver.texts(app.current()).stream().noneMatch(t -> t.contains("Meera Iyer")));
        pick("Kiran");
        View card = app.view(R.id.appointmentLl);
        assertTrue(card.isShown() && shows(card, "Dr. Meera Iyer"));
        assertTrue(AppDriver.texts(app.current()).contains(date));
        app.click(R.id.appointmentLl);
        app.settle(5000);
        assertEquals(AppointmentActivity.class, app.current().getClass());
        assertEquals(101, app.current().getIntent().getIntExtra("doctor_id", 0));
        assertEquals(kiran, ((PatientEntity) app.current().getIntent().getSerializableExtra("family_patient")).getPatientID().longValue());
        ListView rows = app.view(R.id.apptlist);
        assertTrue(rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
    }

    @Test
    public void anOnlineConsultationIsNotBookedWithoutPayment() throws Exception {
        new SignedInPatient("Ravi");
        startApp();
        Activity screen = pickDoctor(R.id.llConsultDoc, "Meera Iyer");
        assertEquals(app.trail().toString(), BookAppointmentActivity.class, screen.getClass());
        assertTrue(AppDriver.texts(screen).contains("\u20B9 500"));
        RecyclerView slots = app.view(R.id.rv_time_slots);
        slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_time_label).performClick();
        app.settle(200);
        app.click(R.id.btnPay);
        app.settle(3000);

        assertEquals("Online payment is not available (the payment gateway is a stand-in).", ShadowToast.getTextOfLatestToast());
        assertEquals(BookAppointmentActivity.class, app.current().getClass());
    }
}
