/*
 * Tests the two self-triage list screens, using intents built the way their callers build them. A
 * speciality record and a doctor with the same speciality name are prepared, and the complaint
 * search screen must list exactly its complaints, read row by row from the adapter. The doctor
 * selection screen gets one Fever complaint with speciality id 1, plus empty card data and an
 * empty image list, and must show exactly two free doctors. The patient helper turns the signed-in
 * patient's stored row into the Serializable that both screens take under "family_patient".
 */
package com.torvovel.patientapp.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.selfTriaging.SelectDoctorActivity;
import com.torvovel.patientapp.activity.selfTriaging.TriageComplaintSearchActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.hospital.HospitalDataInterfaceImpl;
import com.torvovel.patientapp.hospital.SpecialityListModel;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.torvovel.patientapp.entity.selfTriaging.KnComplaintContract;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Self-triage lists: the complaints of the doctor's speciality (getComplaintForDoctorTriaging),
 * and, after the questions, the doctors free for a consultation on the complaint
 * (fetchAvailableDoctorForConsultation).
 */
public class BTriageListsTest extends AppTest {
    private final AppDriver app = new AppDriver();

    /**
     * Reads the patient row by id from the local database and converts it with getPatientData; the
     * id is passed as a string.
     */
    private static Serializable patient(SignedInPatient patient) {
        return PatientEntity.getPatientData(PatientEntity.getPatientFromDbWithPatientId(
                String.valueOf(patient.patientId), DbHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()));
    }

    @Test
    public void complaintsOfTheDoctorsSpecialityAreListed() throws Exception {
        SignedInPatient patient = new SignedInPatient("Rupa");
        // the specialities the doctor search keeps (FetchRadarDoctors)
        new HospitalDataInterfaceImpl(RuntimeEnvironment.getApplication()).insertSpecialityData(new SpecialityListModel("General Physician", 1, 0, ""));
        // The doctor's speciality text below is the same name as the speciality record just
        // stored.
        PtMobAppointmentVO doctor = new PtMobAppointmentVO();
        doctor.setApptDocId(101);
        doctor.setApptPhysio("Dr. Meera Iyer");
        doctor.setApptClinicId(201);
        doctor.setDrSpecialty("General Physician");
        // as the one-view record opens it for a remote consultation, with the chosen doctor given
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TriageComplaintSearchActivity.class)
                .putExtra("remoteConsult", true)
                .putExtra("SelectedReferToDoctor", new Gson().toJson(doctor))
                .putExtra("remote_consultation_doc", doctor)
                .putExtra("family_patient", patient(patient));
        // The chosen doctor went into the intent twice, once as Gson JSON and once as the object
        // itself; the second form compiles only because PtMobAppointmentVO is Serializable or
        // Parcelable.
        app.start(TriageComplaintSearchActivity.class, intent);
        app.settle(3000);

        ListView complaints = app.view(R.id.complaintList);
        List<String> rows = new ArrayList<>();
        // Rows are built with getView and a null convert view, so every adapter row is read,
        // including any row not laid out on screen.
        for (int i = 0; i < complaints.getAdapter().getCount(); i++) {
            rows.add(((TextView) complaints.getAdapter().getView(i, null, complaints).findViewById(R.id.txt_complaint_name)).getText().toString());
        }
        // List.of fixes both the count and the order: Fever first, then Other.
        assertEquals(List.of("Fever", "Other"), rows);
    }

    @Test
    public void doctorsFreeForTheComplaintAreShown() throws Exception {
        SignedInPatient patient = new SignedInPatient("Gita");
        KnComplaintContract fever = new KnComplaintContract();
        fever.setComplaintText("Fever");
        fever.setSpecialityId(1);
        // The list is copied into an ArrayList because putExtra needs a Serializable type, and the
        // static type List that List.of returns is not one.
        ArrayList<KnComplaintContract> complaints = new ArrayList<>(List.of(fever));
        // as the swipe cards open it when no doctor was chosen before (SwipeCardLayout.finishCards)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDoctorActivity.class)
                .putExtra("family_patient", patient(patient))
                .putExtra("triagingCardData", "[]")
                .putExtra("uploaded", false)
                .putExtra("selectedEMRImagesList", new ArrayList<>())
                .putExtra("SelectedComplaint", complaints);
        // The empty JSON array and the empty image list give the screen no cards or images to
        // carry along.
        app.start(SelectDoctorActivity.class, intent);
        app.settle(3000);

        GridView doctors = app.view(R.id.grid_view);
        // The grid must hold exactly two doctors; their names are then read from all the texts of
        // the current screen.
        assertEquals(2, doctors.getAdapter().getCount());
        List<String> shown = AppDriver.texts(app.current());
        assertTrue(shown.toString(), shown.contains("Dr. Meera Iyer") && shown.contains("Dr. Emily Carter"));
    }
}
