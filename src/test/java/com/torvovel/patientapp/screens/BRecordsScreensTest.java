package com.torvovel.patientapp.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.RecordsTabLayoutActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;

import android.widget.TabHost;

import androidx.fragment.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;



/**
 * Jobs 25-27: the records tab host (RecordsTabLayoutActivity) shows the visits
 * (PatientRecordsActivity), lab, images (RecordsTabImagingActivity) and vaccination
 * (ImmunizationActivity) tabs as the patient picks them; the images tab switches to the clinic's
 * uploads (PatientCaseSheetFragment).
 */
public class BRecordsScreensTest extends AppTest {

    private static PatientEntity patient(SignedInPatient signedIn) {
        return PatientEntity.getPatientData(PatientEntity.getPatientFromDbWithPatientId(
                String.valueOf(signedIn.patientId), DbHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()));
    }

    private static RecordsTabLayoutActivity openRecords(AppDriver driver, SignedInPatient patient, int tab) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, RecordsTabLayoutActivity.class);
        intent.putExtra("family_patient", patient(patient));
        intent.putExtra("set_inner_tab_visit", tab);
        driver.start(RecordsTabLayoutActivity.class, intent);
        driver.settle(3000);
        return (RecordsTabLayoutActivity) driver.current();
    }

    /**
     * The patient picks a tab and the host starts its screen: Robolectric runs no activities
     * embedded in a TabActivity, so the test starts the screen from the intent the picked tab
     * holds, as the host's LocalActivityManager would.
     */
    @SuppressWarnings("unchecked")
    private static Activity openTab(AppDriver driver, RecordsTabLayoutActivity records, String tab) throws Exception {
        records.getTabHost().setCurrentTabByTag(tab);
        TabHost.TabSpec spec = shadowOf(records.getTabHost()).getCurrentTabSpec();
        assertEquals(tab, shadowOf(spec).getIndicatorAsView().<TextView>findViewById(R.id.text_view_tab_title).getText().toString());
        Intent intent = shadowOf(spec).getContentAsIntent();
        driver.start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        driver.settle(3000);
        return driver.current();
    }

    @Test
    public void tabsShowVisitsImagesAndVaccination() throws Exception {
        SignedInPatient patient = new SignedInPatient("Asha");
        AppDriver driver = new AppDriver();
        RecordsTabLayoutActivity records = openRecords(driver, patient, 0);

        Activity visits = openTab(driver, records, "Visits");
        assertEquals("PatientRecordsActivity", visits.getClass().getSimpleName());
        assertNotNull(visits.findViewById(R.id.gridforVisits));

        Activity vaccination = openTab(driver, records, "Vaccination");
        assertEquals("ImmunizationActivity", vaccination.getClass().getSimpleName());
        assertNotNull(vaccination.findViewById(R.id.scheduleExpandableListView));

        Activity images = openTab(driver, records, "Images");
        assertEquals("RecordsTabImagingActivity", images.getClass().getSimpleName());
        // the images tab opens on the patient's own uploads; its switch shows the clinic's (PatientCaseSheetFragment)
        driver.click(R.id.txt_open_layout1);
        assertNotNull(((FragmentActivity) images).getSupportFragmentManager().findFragmentByTag("PatientCaseSheetFragment"));
        assertTrue(AppDriver.texts(images).contains("Asha"));
    }
}
