/*
 * Tests three patient screens against data stored in the local database. Two doctor mappings are
 * written, and the doctor list fragment, added to a bare AppCompatActivity, must list them and
 * open the monitoring screen for the tapped doctor. The monitoring screen, started with a doctor
 * id and a clinic id, must show each group's rows as that group is expanded. The old chat must add
 * the typed message as a new row. Each test starts its screen through the AppDriver field, waits
 * with settle and reads the texts shown.
 */
package com.torvovel.patientapp.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.DisplayDoctorListFragment;
import com.torvovel.patientapp.activity.OldChatActivity;
import com.torvovel.patientapp.activity.PatientMonitoringActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.DoctorClinicMap;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The patient's doctors (DisplayDoctorListFragment, hosted by a plain activity as nothing in the app
 * hosts it) are listed from the phone's doctor-clinic table, and a doctor opens the monitoring
 * checklist (PatientMonitoringActivity), which shows its two groups of parameters; the old chat
 * (OldChatActivity) shows its exchanges and the one the patient sends.
 */
public class BMonitoringChatListsTest extends AppTest {
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own driver.
     */
    private final AppDriver app = new AppDriver();

    @Test
    public void doctorsAreListedAndOneOpensItsChecklist() throws Exception {
        // The patient's id is written into each mapping below, so the list is built for this
        // patient.
        SignedInPatient patient = new SignedInPatient("Dia");
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        for (String[] d : new String[][]{{"101", "Dr. Meera Iyer", "Iyer Clinic"}, {"102", "Dr. Arjun Rao", "Arjun Clinic"}}) {
            PtMobAppointmentVO doctor = new PtMobAppointmentVO();
            doctor.setApptDocId(Integer.parseInt(d[0]));
            // The clinic id follows from the doctor id: 101 gives 200 + 1 = 201 and 102 gives 202,
            // the same pair the checklist test passes for doctor 101.
            doctor.setApptClinicId(200 + doctor.getApptDocId() % 100);
            doctor.setApptPhysio(d[1]);
            doctor.setApptClinic(d[2]);
            // The combination text joins doctor and clinic with " - ", for example "Dr. Meera Iyer
            // - Iyer Clinic".
            doctor.setDoctorClinicCombination(d[1] + " - " + d[2]);
            doctor.setDoctorClinicMapStatus(1);
            doctor.setPtId(patient.patientId);
            // as the doctor mapping stores a doctor taken
            DoctorClinicMap.insertNewDocClinicMapRecord(doctor, db.getWritableDatabase(), RuntimeEnvironment.getApplication(),
                    RuntimeEnvironment.getApplication().getContentResolver());
        }
        // The cast is needed because the host's support fragment manager is used next.
        AppCompatActivity host = (AppCompatActivity) app.start(AppCompatActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class));
        // commitNow attaches the fragment at once, so its views exist in the host before the
        // settle that lets the list load.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DisplayDoctorListFragment()).commitNow();
        app.settle(2000);

        ListView doctors = host.findViewById(R.id.visitDocList);
        // the two doctors and the default "Self Record" entry the list stores for the patient
        assertEquals(3, doctors.getAdapter().getCount());
        List<String> shown = AppDriver.texts(host);
        // The assertion message prints every text found, so a failure shows what the screen held
        // instead.
        assertTrue(shown.toString(), shown.contains("Dr. Meera Iyer") && shown.contains("Iyer Clinic") && shown.contains("Dr. Arjun Rao")
                && shown.contains("Self Record"));

        // Clicks position 1 with id 1, passing that position's current child view; the test
        // expects this position to hold doctor 101, the first one inserted.
        doctors.performItemClick(doctors.getChildAt(1), 1, 1);
        app.settle(1000);
        // The tap must have started the monitoring screen, checked by the current activity's
        // simple class name.
        assertEquals("PatientMonitoringActivity", app.current().getClass().getSimpleName());
        // The default of 0 makes a missing extra fail the check instead of throwing.
        assertEquals(101, app.current().getIntent().getIntExtra(DisplayDoctorListFragment.KEY_DOCTOR_ID, 0));
    }

    @Test
    public void checklistShowsSymptomsAndTrackedValues() throws Exception {
        new SignedInPatient("Mona");
        // as the doctor list opens it (DisplayDoctorListFragment)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientMonitoringActivity.class)
                .putExtra(PatientMonitoringActivity.KEY_DOCTOR_ID, 101).putExtra(PatientMonitoringActivity.KEY_CLINIC_ID, 201);
        // 101 and 201 are the doctor and clinic pair the first test stores for that doctor.
        app.start(PatientMonitoringActivity.class, intent);
        List<String> shown = AppDriver.texts(app.settle(2000));
        // The first group's rows must be on screen before any expand call.
        assertTrue(shown.toString(), shown.contains("Symptoms") && shown.contains("Fever") && shown.contains("Cough"));

        ExpandableListView list = app.view(android.R.id.list);
        // Group 0 is collapsed before group 1 is expanded, so the second group's rows are laid
        // out; the short settle lets the list redraw.
        list.collapseGroup(0);
        list.expandGroup(1);
        shown = AppDriver.texts(app.settle(500));
        // The unit must appear as a text of its own, apart from the parameter name.
        assertTrue(shown.toString(), shown.contains("Temperature") && shown.contains("°F"));
    }

    @Test
    public void oldChatShowsExchangesAndTheOneSent() throws Exception {
        new SignedInPatient("Chitra");
        app.start(OldChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), OldChatActivity.class));
        List<String> shown = AppDriver.texts(app.settle(1000));
        // Exchange rows show the sender as "name: text", using the signed-in patient's name.
        assertTrue(shown.toString(), shown.contains("Chitra: Knee Pain is not going away"));

        ((EditText) app.view(R.id.chatTxt1)).setText("Still swollen");
        // The list is checked right after the click, with no settle.
        app.click(R.id.sendBtn1);
        ListView chat = app.view(R.id.chatlist);
        // After sending, the adapter holds three rows, with the sent one last at index 2.
        assertEquals(3, chat.getAdapter().getCount());
        // getView with a null convert view builds a fresh row, so the check does not depend on
        // which rows are laid out on screen.
        View sent = chat.getAdapter().getView(2, null, chat);
        assertEquals("Chitra: Still swollen", ((TextView) sent.findViewById(R.id.tv_pt_chat)).getText().toString());
        // The same row also carries the reply text next to the patient's message.
        assertEquals("Dr Alex Berger is offline .", ((TextView) sent.findViewById(R.id.tv_physio_chat)).getText().toString());
    }
}
