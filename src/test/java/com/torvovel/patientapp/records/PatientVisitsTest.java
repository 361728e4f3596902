package com.torvovel.patientapp.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.ShowFullImageActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.commonuiforall.OneViewRecordActivity;
import com.torvovel.patientapp.settings.SettingsTab;
import com.torvovel.patientapp.signin.Backend;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The visits a doctor records reach the phone with the push for them (visit sync) and are
 * listed in that doctor's record, each titled by its remark, with its summary and its print menu,
 * which opens the server's print of the visit; the patient's own visit list (PatientVisitsFragment)
 * fetches them on its first opening and shows each by its date with its case summary, and a visit's
 * prescription snapshot, whose picture is downloaded and opened full size.
 */
public class PatientVisitsTest extends AppTest {

    @Test
    public void theDoctorsVisitsAreSyncedAndListedInHisRecord() throws Exception {
        SignedInPatient patient = new SignedInPatient("Neha");
        AppDriver driver = DoctorsRecord.open(patient);
        RecyclerView records = driver.view(R.id.rv_data_containor);
        assertEquals(0, records.getAdapter().getItemCount());

        long fever = saveVisit(patient, "Patient Remote Consult", "Fever, three days");
        long knee = saveVisit(patient, "Web Check-In", "Knee pain");
        // the push comes twice: the visits it brings again are stored once
        for (int i = 0; i < 2; i++) {
            DoctorsRecord.push("PtVisit");
            driver.settle(3000);
        }

        records = driver.view(R.id.rv_data_containor);
        assertEquals(2, records.getAdapter().getItemCount());
        List<String> texts = AppDriver.texts(driver.current());
        assertTrue(texts.toString(), texts.contains("Patient Triaged (Remote Consultation)"));
        assertTrue(texts.toString(), texts.contains("Patient Triaged (In-clinic consultation)"));
        assertTrue(texts.toString(), texts.contains("Fever, three days"));
        assertTrue(texts.toString(), texts.contains("Knee pain"));

        // a visit's menu gets the server's print of that visit (asked by the visit's id, clinic and
        // doctor), keeps it in the prescription folder and opens it; a second tap opens the kept file
        File folder = new File(driver.current().getExternalFilesDir(null), ConstantDef.RX_PDF_LOCATION);
        long asked = Backend.answered(PRINT);
        assertTrue(print(driver, 0).contains("Visit record " + fever));
        assertTrue(print(driver, 1).contains("Visit record " + knee));
        assertEquals(asked + 2, Backend.answered(PRINT));
        assertEquals(2, folder.list().length);
        assertTrue(print(driver, 0).contains("Visit record " + fever));
        assertEquals(asked + 2, Backend.answered(PRINT));
    }

    @Test
    public void aVisitsBaselineShowsBmiAfterWeightAndTheWeightWithItsUnitAndNote() throws Exception {
        SignedInPatient patient = new SignedInPatient("Neha");
        AppDriver driver = DoctorsRecord.open(patient);
        // the doctor's baseline lists BMI before the weight, which has a note
        JSONArray baseline = new JSONArray()
                .put(new JSONObject().put("name", "BMI").put("_description", "23").put("units", "kg/m2"))
                .put(new JSONObject().put("name", "Weight").put("_description", "64").put("units", "kg").put("notes", "after breakfast"));
        saveVisit(patient, "Web Check-In", "", new JSONArray().put(new JSONObject().put("name", "Baseline")
                .put("displayText", "Baseline").put("tabularForm", true).put("groupedDetails", baseline)));
        DoctorsRecord.push("PtVisit");
        driver.settle(3000);

        List<String> texts = AppDriver.texts(driver.current());
        int weight = texts.indexOf("Weight:");
        assertTrue(texts.toString(), weight >= 0);
        assertEquals(texts.toString(), "64 kg, after breakfast", texts.get(weight + 1));
        assertEquals(texts.toString(), "BMI:", texts.get(weight + 2));
    }

    @Test
    public void theVisitListFetchesTheVisitsOnItsFirstOpeningAndShowsEachByItsDate() throws Exception {
        SignedInPatient patient = new SignedInPatient("Neha");
        saveVisit(patient, "Patient Remote Consult", "Fever, three days");
        saveVisit(patient, "Web Check-In", "Knee pain");
        String today = new SimpleDateFormat("dd MMM", Locale.ENGLISH).format(new Date());

        AppDriver driver = visitList();
        assertTrue(driver.services().toString(), driver.services().contains("FetchPatientVisitFirstTimeService"));
        ListView visits = driver.view(R.id.gridforVisits);
        assertEquals(2, visits.getCount());
        for (int i = 0; i < 2; i++) {
            View row = visits.getAdapter().getView(i, null, visits);
            assertEquals(today, ((TextView) row.findViewById(R.id.dateTxt)).getText().toString());
            assertTrue(((TextView) row.findViewById(R.id.timeTxt)).getText().toString().matches("\\d\\d:\\d\\d [AP]M"));
        }
        // the newest visit's case summary (its doctor's impression) shows first; a tap shows the other's
        assertTrue(AppDriver.texts(driver.current()).contains("Knee pain"));
        visits.performItemClick(visits.getChildAt(1), 1, visits.getItemIdAtPosition(1));
        List<String> summary = AppDriver.texts(driver.settle(1000));
        assertTrue(summary.toString(), summary.contains("Fever, three days") && !summary.contains("Knee pain"));
    }

    @Test
    public void aVisitsPrescriptionSnapshotIsDownloadedAndOpenedFullSize() throws Exception {
        SignedInPatient patient = new SignedInPatient("Neha");
        long visit = saveVisit(patient, "rx_snapshot", "");
        // the clinic's device saves the prescription's picture against the visit
        JSONObject rx = new JSONObject().put("patientID", patient.patientId).put("doctorID", DoctorsRecord.DOCTOR)
                .put("clinicID", DoctorsRecord.CLINIC).put("investigationName", "Prescription").put("tagName", "rx_snapshot")
                .put("torvovelVisitID", visit);
        long item = new JSONObject(Helper.createHTTPConnection("https://api.clinic.example/RestEasy/multimediaServices/saveMultiMediathroughSynFramework",
                new JSONObject().put("patientMultiMediaDetails", new JSONArray().put(rx)).toString()))
                .getJSONArray("patientVisitDetails").getJSONObject(0).getLong("ptInvestigationId");
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
        HttpURLConnection upload = (HttpURLConnection) new URL("https://api.clinic.example/RestEasy/multimediaServices/uploadOriginalImage?ptInvestigationID="
                + item + "&imageFileName=rx.png").openConnection();
        upload.setDoOutput(true);
        try (OutputStream out = upload.getOutputStream()) {
            out.write(picture.toByteArray());
        }
        assertEquals(200, upload.getResponseCode());

        // the visit opens on its snapshot's thumbnail; Download gets the picture, which then opens full size
        AppDriver driver = visitList();
        assertEquals(View.VISIBLE, driver.view(R.id.rv_rx_snapshot).getVisibility());
        assertEquals(View.VISIBLE, driver.view(R.id.tv_rx_snapshot_download).getVisibility());
        long asked = Backend.answered("multimediaServices/downLoadOriginalImage");
        driver.touch(driver.view(R.id.tv_rx_snapshot_download));
        driver.settle(3000);
        assertEquals(asked + 1, Backend.answered("multimediaServices/downLoadOriginalImage"));
        assertEquals(View.GONE, driver.view(R.id.tv_rx_snapshot_download).getVisibility());
        assertEquals(View.VISIBLE, driver.view(R.id.iv_rx_snapshot_zoom).getVisibility());
        driver.touch(driver.view(R.id.iv_rx_snapshot_zoom));
        driver.settle(1000);
        assertEquals(driver.trail().toString(), ShowFullImageActivity.class, driver.current().getClass());
        assertTrue(java.util.Arrays.equals(picture.toByteArray(),
                Files.readAllBytes(new File(driver.current().getIntent().getStringExtra("imagePath")).toPath())));
    }

    /** From the launcher, the Settings tab's Sharing row, whose first tab is the patient's visit list. */
    private static AppDriver visitList() {
        AppDriver driver = new AppDriver();
        SettingsTab.open(driver);
        SettingsTab.tap(driver, R.string.sharing);
        driver.settle(3000);
        return driver;
    }

    private static final String PRINT = "multimediaServices/downLoadPrescription";

    /** Taps "Download PDF" in a visit row's menu; the text of the PDF the viewer is then asked to show. */
    private static String print(AppDriver driver, int row) throws Exception {
        RecyclerView records = driver.view(R.id.rv_data_containor);
        records.getChildAt(row).findViewById(R.id.iv_drop_down).performClick();
        TextView item = (TextView) ((OneViewRecordActivity) driver.current()).getMPopupWindaow().getContentView();
        assertEquals("Download PDF", item.getText().toString());
        int viewed = driver.elsewhere().size();
        item.performClick();
        driver.settle(3000);
        assertEquals(viewed + 1, driver.elsewhere().size());
        Intent view = driver.elsewhere().get(viewed);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        try (InputStream in = driver.current().getContentResolver().openInputStream(view.getData())) {
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    /** A visit the doctor records for the patient, with its summary (shown as the record's display list) and impression pad. */
    public static long saveVisit(SignedInPatient patient, String remark, String complaint) throws Exception {
        JSONArray summary = new JSONArray().put(new JSONObject().put("name", "Complaint").put("displayText", "Complaint")
                .put("_description", complaint));
        return saveVisit(patient, remark, complaint, summary);
    }

    private static long saveVisit(SignedInPatient patient, String remark, String complaint, JSONArray summary) throws Exception {
        JSONObject visit = new JSONObject().put("patientID", patient.patientId).put("doctorID", DoctorsRecord.DOCTOR)
                .put("clinicID", DoctorsRecord.CLINIC).put("remarks", remark).put("recordDisplayJson", summary.toString())
                .put("docPad", "<DocImp><SectionLists><Lbl>Complaint</Lbl><SectionList>" + complaint + "</SectionList></SectionLists></DocImp>");
        return new JSONObject(Helper.createHTTPConnection("https://api.clinic.example/RestEasy/PatientWebService/saveVisitFromTmo",
                new JSONObject().put("patientVisitDetails", visit.toString()).toString())).getLong("ptvisitId");
    }
}
