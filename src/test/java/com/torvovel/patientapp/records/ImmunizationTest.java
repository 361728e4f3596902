package com.torvovel.patientapp.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.immunization.ImmunizationNewActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.utils.Helper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 27: the immunization chart, opened from the doctor list's row, lists the vaccines the server sends. */
public class ImmunizationTest extends AppTest {

    @Test
    public void theVaccineTabListsTheServersVaccines() throws Exception {
        AppDriver driver = openImmunizationChart(new SignedInPatient("Mira"));
        driver.click(R.id.tv_immunization_vaccine);

        assertEquals(ImmunizationNewActivity.class, driver.current().getClass());
        List<String> texts = AppDriver.texts(driver.current());
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("BCG")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("MMR")));
    }

    /** Opens the patient's immunization chart as the doctor list's row opens it. */
    public static AppDriver openImmunizationChart(SignedInPatient patient) {
        Context app = RuntimeEnvironment.getApplication();
        // as MyDoctorMemberListFragment opens the immunization chart row
        Intent intent = new Intent(app, ImmunizationNewActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("family_patient", LabReportTest.patient(app, patient));
        intent.putExtra("remote_consultation_doc", Helper.getDefaultDoctor());
        AppDriver driver = new AppDriver();
        driver.start(ImmunizationNewActivity.class, intent);
        driver.settle(3000);
        return driver;
    }
}
