package com.torvovel.patientapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activities.QRCodeScannerActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Job 36: a scanned doctor's QR code adds that doctor to the patient's doctors. */
public class QRCodeScanTest extends AppTest {
    @Test
    public void scannedDoctorCodeAddsTheDoctor() throws Exception {
        SignedInPatient patient = new SignedInPatient("Scan");
        AppDriver app = new AppDriver();
        app.start(QRCodeScannerActivity.class, new Intent(RuntimeEnvironment.getApplication(), QRCodeScannerActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));

        // Robolectric has no camera: the code the camera would decode is handed to the scanner's
        // callback; the beep it plays is a sound Robolectric's player takes as given
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        BarcodeView camera = ((DecoratedBarcodeView) app.view(R.id.barcode_scanner)).getBarcodeView();
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(camera)).barcodeResult(new BarcodeResult(new Result(
                "https://app.medora.example/clinic?doctorId=101&clinicId=201&orgId=201", null, null, BarcodeFormat.QR_CODE), null));
        app.settle(3000);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.doctorissuccessfullyadded), ShadowToast.getTextOfLatestToast());
        assertTrue(app.services().toString(), app.services().contains("MapDoctorWithPatientService"));
        // the server now lists the doctor among the patient's (FetchRadarDoctors asks it the same)
        JSONArray doctors = new JSONObject(Helper.createHTTPConnection(
                "https://api.patientcare.example/RestEasy/PatientRadarWebService/getDoctorListForPatient",
                new JSONObject().put("patient_id", String.valueOf(patient.patientId)).toString())).getJSONArray("getDoctorList");
        assertTrue(doctors.toString(), doctors.toString().contains("\"doctorId\":101"));
    }
}
