package com.torvovel.patientapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.RxSearchForCurrentMedication;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.commonuiforall.OneViewRecordActivity;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;

import com.google.gson.Gson;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.utils.Helper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Job 29: current medication, opened from the profile card or from the one-view record's menu,
 * searches the medicine list on the server and shows the matches.
 */
public class CurrentMedicationTest extends AppTest {
    @Test
    public void typedNameListsTheServersMedicines() throws Exception {
        new SignedInPatient("Rx");
        PatientEntity patient = PatientEntity.getPrimaryPatientData(DbHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase());
        CategoryItemName card = new CategoryItemName();
        card.setItemName("Current medication");
        card.setMandatory("0");
        // as the profile card (SwipeCardLayout.currentMedication) opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RxSearchForCurrentMedication.class)
                .putExtra("family_patient", patient).putExtra("isProfileInSwipe", true)
                .putExtra("categoryItemName", new Gson().toJson(card));
        AppDriver app = new AppDriver();
        app.start(RxSearchForCurrentMedication.class, intent);
        app.type(R.id.searchEditText, "metfor");
        app.settle(3000);

        List<String> shown = AppDriver.texts(app.current());
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("Metformin 500 mg tablet")));
    }

    @Test
    public void opensFromTheOneViewMenuAndSearches() throws Exception {
        new SignedInPatient("Rx");
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, OneViewRecordActivity.class);
        intent.putExtra("remote_consultation_doc", Helper.getDefaultDoctor());
        intent.putExtra("family_patient", PatientEntity.getPrimaryPatientData(DbHelper.getInstance(app).getReadableDatabase()));
        AppDriver driver = new AppDriver();
        driver.start(OneViewRecordActivity.class, intent);
        driver.settle(2000);
        driver.click(R.id.iv_add_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.lv_medicine).performClick();
        driver.settle(1000);
        assertEquals(RxSearchForCurrentMedication.class, driver.current().getClass());

        driver.type(R.id.searchEditText, "metfor");
        driver.settle(3000);
        List<String> shown = AppDriver.texts(driver.current());
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("Metformin 500 mg tablet")));
    }
}
