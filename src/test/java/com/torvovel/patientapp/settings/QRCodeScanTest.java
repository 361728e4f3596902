/*
 * Feeds three codes to the scanner opened from the Settings QR row. A code naming doctor 101 adds
 * that doctor, runs MapDoctorWithPatientService, shows a toast and returns to LandingScreen. A
 * code with doctorId=0 opens ClinicDoctors, where the second row is picked and confirmed. Plain
 * text brings a refusal dialog whose OK button returns to LandingScreen. A direct query to
 * getDoctorListForPatient must then include both doctor ids. The scan helper hands each code
 * straight to the callback that BarcodeView holds.
 */
package com.torvovel.patientapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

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
import com.torvovel.patientapp.activity.ClinicDoctors;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * From the Settings tab's QR scan row: a doctor's code adds that doctor to the patient's
 * doctors, a clinic's code shows the clinic's doctors to pick one from, plain text is refused.
 */
public class QRCodeScanTest extends AppTest {
    /**
     * Both fields serve the test method and the scan helper, so each scan runs on the same driver
     * and app.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppDriver app = new AppDriver();

    @Test
    public void doctorAndClinicCodesAddTheirDoctorAndPlainTextIsRefused() throws Exception {
        SignedInPatient patient = new SignedInPatient("Scan");
        // the beep the scanner plays is a sound Robolectric's player takes as given
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        SettingsTab.open(app);

        SettingsTab.tap(app, R.string.qr_scan);
        // A nonzero doctorId makes this a doctor's code, which adds that doctor directly.
        scan("https://app.medora.example/clinic?doctorId=101&clinicId=201&orgId=201");
        assertEquals(context.getString(R.string.doctorissuccessfullyadded), ShadowToast.getTextOfLatestToast());
        assertTrue(app.services().toString(), app.services().contains("MapDoctorWithPatientService"));
        assertEquals(app.trail().toString(), LandingScreen.class, app.current().getClass());

        // a clinic's code: no doctor in it, the clinic's doctors to pick from (ClinicDoctors)
        SettingsTab.tap(app, R.string.qr_scan);
        scan("https://app.medora.example/clinic?doctorId=0&clinicId=301&orgId=301");
        assertEquals(app.trail().toString(), ClinicDoctors.class, app.current().getClass());
        assertTrue(AppDriver.texts(app.current()).toString(), AppDriver.texts(app.current()).contains("Dr. Meera Iyer"));
        RecyclerView doctors = app.view(R.id.clinicDoctorsRv);
        // The holder at position 1 may not exist until the list is scrolled and laid out; without
        // this, findViewHolderForAdapterPosition can return null.
        doctors.scrollToPosition(1);
        app.settle(200);
        doctors.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lv_parent).performClick();
        // Confirms the pick in the dialog that the row's tap raises; the add only happens on the
        // positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(3000);
        assertEquals(app.trail().toString(), LandingScreen.class, app.current().getClass());
        // the server now lists both doctors among the patient's (FetchRadarDoctors asks it the same)
        String listed = new JSONObject(Helper.createHTTPConnection(
                "https://api.patientcare.example/RestEasy/PatientRadarWebService/getDoctorListForPatient",
                new JSONObject().put("patient_id", String.valueOf(patient.patientId)).toString())).getJSONArray("getDoctorList").toString();
        // A substring check on the serialized array, so field order does not matter, but the key
        // and value must be written with no space between them.
        assertTrue(listed, listed.contains("\"doctorId\":101") && listed.contains("\"doctorId\":104"));

        SettingsTab.tap(app, R.string.qr_scan);
        scan("Dr. Meera Iyer");
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        // The refusal is a dialog with this exact message, not a toast.
        assertEquals("Unable to verify QR code. Please try again later.", shadowOf(refused).getMessage().toString());
        // Until OK is pressed the scanner screen stays in front.
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(1000);
        assertEquals(app.trail().toString(), LandingScreen.class, app.current().getClass());
    }

    /** Robolectric has no camera: the code the camera would decode is handed to the scanner's callback. */
    private void scan(String code) throws ReflectiveOperationException {
        assertEquals(app.trail().toString(), QRCodeScannerActivity.class, app.current().getClass());
        BarcodeView camera = ((DecoratedBarcodeView) app.view(R.id.barcode_scanner)).getBarcodeView();
        // BarcodeView keeps its callback in a private field named "callback", so reflection reads
        // it; without setAccessible, get would throw.
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(camera)).barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null));
        // Gives the app's handling of the code, including any server calls, time to finish before
        // the caller asserts.
        app.settle(3000);
    }
}
