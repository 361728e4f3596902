package com.torvovel.patientapp.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.Manifest;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.widget.ImageView;
import android.view.View;
import android.widget.ExpandableListView;
import android.content.ContentValues;
import android.view.ViewGroup;
import android.widget.GridView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.PatientCaseSheetImages;
import com.torvovel.patientapp.activity.RecordsTabLayoutActivity;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.immunization.EvmImmunizationStandardSchedule;
import com.torvovel.patientapp.entity.immunization.EvmVaccinationSchedules;

import android.widget.TabHost;

import androidx.fragment.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;



/**
 * The records tab host (RecordsTabLayoutActivity) shows the visits
 * (PatientRecordsActivity), lab, images (RecordsTabImagingActivity) and vaccination
 * (ImmunizationActivity, listing the stored vaccination schedule, whose given dose opens
 * ImmunizationScheduleNewActivity) tabs as the patient picks them;
 * the images tab switches to the clinic's uploads (PatientCaseSheetFragment), and the upload menu opens the camera (CustomCameraActivityKot)
 * and, for pictures picked from the gallery, the tag screen (CustomGalleryEditActivity). A doctor's
 * upload tapped among the case-sheet images opens full screen (ShowFullImageActivity).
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

    @Test
    public void imagesUploadOpensTheCameraAndTheGalleryTagScreen() throws Exception {
        SignedInPatient patient = new SignedInPatient("Asha");
        Context app = RuntimeEnvironment.getApplication();
        // the patient has let the app use the camera and storage; the phone's back and front cameras
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        AppDriver driver = new AppDriver();
        // the host shows the visits first (which sets the current patient the uploads read)
        RecordsTabLayoutActivity records = openRecords(driver, patient, 0);
        openTab(driver, records, "Visits");
        Activity images = openTab(driver, records, "Images");

        driver.touch(driver.view(R.id.img_upload));
        driver.touch(driver.shown("Camera"));
        assertEquals(driver.trail().toString(), "CustomCameraActivityKot", driver.current().getClass().getSimpleName());
        driver.current().finish();
        driver.settle(1000);
        assertEquals(images, driver.current());

        // the gallery (patientApp.ACTION_MULTIPLE_PICK) hands back the picked picture, and the tab
        // host passes the result on to the uploads, which open the tag screen for it
        File photo = new File(app.getFilesDir(), "photo_asha.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(records).callOnActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("all_path", new String[]{photo.getAbsolutePath()}));
        driver.settle(2000);
        assertEquals(driver.trail().toString(), "CustomGalleryEditActivity", driver.current().getClass().getSimpleName());
        assertNotNull(((ImageView) driver.view(R.id.KutCameraFragment)).getDrawable());
    }

    @Test
    public void caseSheetImageOpensFullScreen() throws Exception {
        SignedInPatient patient = new SignedInPatient("Asha");
        Context app = RuntimeEnvironment.getApplication();
        // a doctor's upload whose original the phone already holds
        File original = Helper.getPath("xray_asha.jpg", 0);
        try (FileOutputStream out = new FileOutputStream(original)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues upload = new ContentValues();
        upload.put("patient_id", patient.patientId);
        upload.put("patient_sql_lite_id", "1");
        upload.put("inestigation_result_data_id", "2024-01-05");
        upload.put("tag_name", "X-Ray");
        upload.put("file_name", original.getName());
        upload.put("original_image_path_file_name", original.getName());
        upload.put("image_uploaded_by", 1);
        DbHelper.getInstance(app).getWritableDatabase().insertOrThrow("pt_investigation_results", null, upload);

        AppDriver driver = new AppDriver();
        driver.start(PatientCaseSheetImages.class, new Intent(app, PatientCaseSheetImages.class));
        driver.settle(2000);
        GridView grid = driver.view(R.id.list);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        driver.settle(1000);
        assertEquals(driver.trail().toString(), "ShowFullImageActivity", driver.current().getClass().getSimpleName());
        assertTrue(driver.current().findViewById(android.R.id.content) != null && !driver.current().isFinishing());
        assertTrue(((ViewGroup) driver.current().findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
    }

    @Test
    public void vaccinationTabListsTheScheduleAndOpensAGivenDose() throws Exception {
        SignedInPatient patient = new SignedInPatient("Asha");
        Context app = RuntimeEnvironment.getApplication();
        // the vaccination schedule the immunization sync stores: one age band and its dose
        DbHelper db = DbHelper.getInstance(app);
        // the birth date in the form the immunization screens read it (dd-MMM-yyyy)
        ContentValues dob = new ContentValues();
        dob.put("user_dob", "01-Jan-2025");
        db.getWritableDatabase().update("patient", dob, "patient_id = ?", new String[]{String.valueOf(patient.patientId)});
        EvmVaccinationSchedules band = new EvmVaccinationSchedules();
        band.setScheduleName("Birth");
        band.setMinAge(0);
        band.setMaxAge(2);
        band.setAgeUnit("Weeks");
        db.InsertValueIntoEvmVaccinationSchedulesTable(band);
        EvmImmunizationStandardSchedule dose = new EvmImmunizationStandardSchedule();
        dose.setVaccineName("BCG");
        dose.setScheduleName("Birth");
        dose.setMinAge(0);
        dose.setMaxAge(2);
        dose.setAgeUnit("Weeks");
        dose.setDose("1");
        db.InsertValueIntoEvmImmunizationStandardScheduleTable(dose);
        // the dose given, as the immunization screens store it for the patient's row
        ContentValues given = new ContentValues();
        given.put("pt_sqlLite_id", PatientEntity.getPrimaryPatientData(db.getReadableDatabase()).getPatientSqlLiteID());
        given.put("vaccine_name", "BCG");
        given.put("_dose", "1");
        given.put("schedule_name", "Birth");
        given.put("given_date", String.valueOf(System.currentTimeMillis()));
        given.put("_status", "Given");
        db.getWritableDatabase().insertOrThrow("pt_immunization", null, given);

        AppDriver driver = new AppDriver();
        RecordsTabLayoutActivity records = openRecords(driver, patient, 0);
        openTab(driver, records, "Visits");
        Activity vaccination = openTab(driver, records, "Vaccination");
        assertEquals("ImmunizationActivity", vaccination.getClass().getSimpleName());
        ExpandableListView schedule = driver.view(R.id.scheduleExpandableListView);
        assertEquals(1, schedule.getExpandableListAdapter().getGroupCount());
        assertTrue(AppDriver.texts(vaccination).toString(), AppDriver.texts(vaccination).contains("Birth"));
        View bcg = schedule.getExpandableListAdapter().getChildView(0, 0, true, null, schedule);
        assertEquals("(BCG)", ((TextView) bcg.findViewById(R.id.vaccineFullNameLbl)).getText().toString());

        // the given dose's more icon opens its screen through the tab host that the tab runs in
        shadowOf(vaccination).setParent(records);
        bcg.findViewById(R.id.moreBtn).performClick();
        driver.settle(2000);
        assertEquals(driver.trail().toString(), "ImmunizationScheduleNewActivity", driver.current().getClass().getSimpleName());
        assertTrue(AppDriver.texts(driver.current()).toString(), AppDriver.texts(driver.current()).contains("BCG"));
    }
}
