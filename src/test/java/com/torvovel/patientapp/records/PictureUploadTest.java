package com.torvovel.patientapp.records;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.ShowFullImagePagerActivity;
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
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Job 26: pictures the patient takes with the camera in a doctor's record are stored, their details
 * and originals sent to the server, and each opens full screen, its original downloaded again.
 */
public class PictureUploadTest extends AppTest {

    @Test
    public void cameraPicturesAreUploadedAndOpenFullScreen() throws Exception {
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
        AppDriver driver = DoctorsRecord.open(patient);

        // the camera closed without a picture adds nothing
        driver.click(R.id.iv_camera);
        assertEquals(CustomCameraActivityKot.class, driver.current().getClass());
        driver.current().finish();
        driver.settle(2000);
        assertEquals(0, ((RecyclerView) driver.view(R.id.rv_data_containor)).getAdapter().getItemCount());

        String[] names = {"rash_tara.jpg", "wound_tara.jpg"};
        for (String name : names) takePicture(driver, app, name);
        JSONArray stored = new JSONObject(Helper.createHTTPConnection(
                "https://server.example/RestEasy/multimediaServices/patientDocumentThumbnails",
                new JSONObject().put("ptid", patient.patientId).put("last_synchronized_time_from_server", 0).toString()))
                .getJSONArray("patientList");
        assertEquals(stored.toString(), 2, stored.length());
        for (int i = 0; i < 2; i++) {
            assertEquals(86, stored.getJSONObject(i).getInt("investigationID"));   // a picture
            assertEquals(DoctorsRecord.DOCTOR, stored.getJSONObject(i).getInt("doctorID"));
            assertTrue(stored.getJSONObject(i).getString("orignalVideoId").endsWith(names[i]));
        }

        // each listed picture opens full screen, its original downloaded from the server
        RecyclerView records = driver.view(R.id.rv_data_containor);
        assertEquals(2, records.getAdapter().getItemCount());
        ContextWrapper files = new ContextWrapper(app);
        for (int i = 0; i < 2; i++) {
            records.scrollToPosition(i);
            driver.settle(500);
            records.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_thumbnail).performClick();
            driver.settle(3000);
            assertEquals(ShowFullImagePagerActivity.class, driver.current().getClass());
            MultiMediaVO shown = ((ArrayList<MultiMediaVO>) driver.current().getIntent().getSerializableExtra("imageArray")).get(0);
            File original = Helper.getPath(shown.getOriginalPathFileName(), 0, files);
            assertTrue(original.getPath(), original.exists());
            assertArrayEquals(Files.readAllBytes(new File(app.getFilesDir(), shown.getFileName()).toPath()), Files.readAllBytes(original.toPath()));
            driver.click(R.id.img_back_navigation);
            assertEquals(OneViewRecordActivity.class, driver.current().getClass());
            records = driver.view(R.id.rv_data_containor);
        }
    }

    /** The camera (a device) hands back its picture, tagged, as the camera screen returns one. */
    private static void takePicture(AppDriver driver, Context app, String name) throws Exception {
        driver.click(R.id.iv_camera);
        assertEquals(CustomCameraActivityKot.class, driver.current().getClass());
        File photo = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40 + name.length(), 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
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
    }
}
