package com.torvovel.patientapp.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.commonuiforall.OneViewRecordActivity;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.customcamera.CustomCameraActivityKot;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Job 26: a picture the patient takes with the camera from the one-view record is stored and its
 * details sent to the server (multimedia sync), then the original picture, which the server then
 * lists among the patient's documents.
 */
public class PictureUploadTest extends AppTest {

    @Test
    public void aCameraPictureIsUploaded() throws Exception {
        SignedInPatient patient = new SignedInPatient("Tara");
        Context app = RuntimeEnvironment.getApplication();
        // the patient has let the app use the camera and storage
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the phone's back and front cameras
        Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        Intent intent = new Intent(app, OneViewRecordActivity.class);
        intent.putExtra("remote_consultation_doc", Helper.getDefaultDoctor());
        intent.putExtra("family_patient", LabReportTest.patient(app, patient));
        AppDriver driver = new AppDriver();
        driver.start(OneViewRecordActivity.class, intent);
        driver.settle(2000);
        driver.click(R.id.iv_camera);
        assertEquals(CustomCameraActivityKot.class, driver.current().getClass());

        // the camera (a device) hands back its picture, tagged, as the camera screen returns one
        File photo = new File(app.getFilesDir(), "photo_tara.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MultiMediaVO tag = new MultiMediaVO();
        tag.setTagName("OK");
        tag.setPtInvestigationId(1);
        tag.setSelfFlag(0);
        tag.setFileName(photo.getName());
        tag.setOriginalImagePath(photo.getAbsolutePath());
        ArrayList<MultiMediaVO> tags = new ArrayList<>();
        tags.add(tag);
        Activity camera = driver.current();
        camera.setResult(Activity.RESULT_OK, new Intent().putExtra("imageTag", tags));
        camera.finish();
        driver.settle(4000);

        assertEquals(OneViewRecordActivity.class, driver.current().getClass());
        JSONArray stored = new JSONObject(Helper.createHTTPConnection(
                "https://server.example/RestEasy/multimediaServices/patientDocumentThumbnails",
                new JSONObject().put("ptid", patient.patientId).put("last_synchronized_time_from_server", 0).toString()))
                .getJSONArray("patientList");
        assertEquals(stored.toString(), 1, stored.length());
        assertEquals(86, stored.getJSONObject(0).getInt("investigationID"));   // a picture
        assertEquals("OK", stored.getJSONObject(0).getString("tagName"));
        // the original was sent after its details (UploadImageService) and stored under its name
        assertEquals("photo_tara.jpg", stored.getJSONObject(0).getString("imageName"));
        assertTrue(stored.getJSONObject(0).getString("orignalVideoId").endsWith("photo_tara.jpg"));
    }
}
