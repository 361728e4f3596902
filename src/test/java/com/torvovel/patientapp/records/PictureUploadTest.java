package com.torvovel.patientapp.records;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionMenu;
import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.GalleryWidget.GalleryViewPager;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.TouchView.TouchImageView;
import com.torvovel.patientapp.TouchView.UrlTouchImageView;
import com.torvovel.patientapp.activity.ShowFullImagePagerActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.commonuiforall.OneViewRecordActivity;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.customcamera.CustomCameraActivityKot;
import com.torvovel.patientapp.signin.Backend;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Pictures the patient takes and tags with the camera in a doctor's record are stored, their
 * details and originals sent to the server, and each opens full screen from the phone, nothing downloaded;
 * pictures the doctor stores at the server are synced on their thumbnails, and each original is fetched once.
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

        // the camera closed without a picture adds nothing; the upload menu's Camera opens it too
        driver.touch(driver.view(R.id.iv_camera));
        assertEquals(CustomCameraActivityKot.class, driver.current().getClass());
        driver.current().finish();
        driver.settle(2000);
        driver.touch(((FloatingActionMenu) driver.view(R.id.uploadFloatingActionMenuBtn)).getMenuIconView());
        driver.touch(driver.shown("Camera"));
        assertEquals(CustomCameraActivityKot.class, driver.current().getClass());
        driver.current().finish();
        driver.settle(2000);
        assertEquals(0, ((RecyclerView) driver.view(R.id.rv_data_containor)).getAdapter().getItemCount());

        for (int width : new int[]{40, 60}) takePicture(driver, width);
        JSONArray stored = new JSONObject(Helper.createHTTPConnection(
                "https://server.example/RestEasy/multimediaServices/patientDocumentThumbnails",
                new JSONObject().put("ptid", patient.patientId).put("last_synchronized_time_from_server", 0).toString()))
                .getJSONArray("patientList");
        assertEquals(stored.toString(), 2, stored.length());
        for (int i = 0; i < 2; i++) {
            assertEquals(86, stored.getJSONObject(i).getInt("investigationID"));   // a picture
            assertEquals(DoctorsRecord.DOCTOR, stored.getJSONObject(i).getInt("doctorID"));
            assertEquals("OK", stored.getJSONObject(i).getString("tagName"));   // the tag tapped
        }

        // each listed picture opens full screen, its original on the phone under its stored name
        long downloads = Backend.answered("multimediaServices/downLoadOriginalImage");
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
            assertArrayEquals(Files.readAllBytes(new File(shown.getOriginalImagePath()).toPath()), Files.readAllBytes(original.toPath()));
            driver.click(R.id.img_back_navigation);
            assertEquals(OneViewRecordActivity.class, driver.current().getClass());
            records = driver.view(R.id.rv_data_containor);
        }
        assertEquals(downloads, Backend.answered("multimediaServices/downLoadOriginalImage"));
    }

    @Test
    public void picturesTheDoctorStoresAreSyncedAndEachOriginalFetchedOnceAndShown() throws Exception {
        SignedInPatient patient = new SignedInPatient("Uma");
        // the doctor stores two pictures for the patient at the server
        byte[][] pictures = {upload(patient, 300), upload(patient, 400)};
        // the app, with no picture of the patient yet, syncs them on starting: each listed on its thumbnail
        AppDriver driver = DoctorsRecord.open(patient);
        RecyclerView records = driver.view(R.id.rv_data_containor);
        assertEquals(2, records.getAdapter().getItemCount());

        // a tap fetches the picture's original once and shows it full screen; a second tap fetches nothing
        ContextWrapper files = new ContextWrapper(RuntimeEnvironment.getApplication());
        long downloads = Backend.answered("multimediaServices/downLoadOriginalImage");
        for (int i = 0; i < 4; i++) {
            records.scrollToPosition(i % 2);
            driver.settle(500);
            records.findViewHolderForAdapterPosition(i % 2).itemView.findViewById(R.id.iv_thumbnail).performClick();
            driver.settle(3000);
            assertEquals(driver.trail().toString(), ShowFullImagePagerActivity.class, driver.current().getClass());
            assertEquals(downloads + Math.min(i + 1, 2), Backend.answered("multimediaServices/downLoadOriginalImage"));
            MultiMediaVO shown = ((ArrayList<MultiMediaVO>) driver.current().getIntent().getSerializableExtra("imageArray")).get(0);
            byte[] original = Files.readAllBytes(Helper.getPath(shown.getOriginalPathFileName(), 0, files).toPath());
            assertTrue(Arrays.equals(pictures[0], original) || Arrays.equals(pictures[1], original));
            GalleryViewPager pages = driver.view(R.id.view_pager);
            TouchImageView picture = ((UrlTouchImageView) ((ViewGroup) pages.getChildAt(0)).getChildAt(0)).getImageView();
            assertEquals(BitmapFactory.decodeByteArray(original, 0, original.length).getWidth(), picture.getDrawable().getIntrinsicWidth());
            driver.click(R.id.img_back_navigation);
            assertEquals(OneViewRecordActivity.class, driver.current().getClass());
            records = driver.view(R.id.rv_data_containor);
        }
    }

    /** A picture the doctor's device stores for the patient at the server: its details, then its file. */
    private static byte[] upload(SignedInPatient patient, int width) throws Exception {
        JSONObject details = new JSONObject().put("patientID", patient.patientId).put("doctorID", DoctorsRecord.DOCTOR)
                .put("clinicID", DoctorsRecord.CLINIC).put("investigationID", 86).put("tagName", "X-Ray");
        long item = new JSONObject(Helper.createHTTPConnection("https://server.example/RestEasy/multimediaServices/saveMultiMediathroughSynFramework",
                new JSONObject().put("patientMultiMediaDetails", new JSONArray().put(details)).toString()))
                .getJSONArray("patientVisitDetails").getJSONObject(0).getLong("ptInvestigationId");
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
        HttpURLConnection file = (HttpURLConnection) new URL("https://server.example/RestEasy/multimediaServices/uploadOriginalImage?ptInvestigationID="
                + item + "&imageFileName=xray" + width + ".png").openConnection();
        file.setDoOutput(true);
        try (OutputStream out = file.getOutputStream()) {
            out.write(picture.toByteArray());
        }
        assertEquals(200, file.getResponseCode());
        return picture.toByteArray();
    }

    /**
     * The shutter tapped, the camera (a device) hands its JPEG to the screen's picture callback;
     * the picture shown, the patient taps its tag, which ends the screen with it.
     */
    private static void takePicture(AppDriver driver, int width) throws Exception {
        driver.click(R.id.iv_camera);
        CustomCameraActivityKot camera = (CustomCameraActivityKot) driver.current();
        driver.click(R.id.cameraIcon);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Field open = CustomCameraActivityKot.class.getDeclaredField("camera");
        open.setAccessible(true);
        camera.getJpegCallback().onPictureTaken(jpeg.toByteArray(), (Camera) open.get(camera));
        // the picture is saved off the main thread, then shown with its tags
        for (int i = 0; i < 40 && !camera.findViewById(R.id.imageSelection).isShown(); i++) {
            Thread.sleep(100);
            driver.settle(100);
        }
        ListView tags = driver.view(R.id.listView);
        assertEquals("OK", ((MultiMediaVO) tags.getItemAtPosition(0)).getTagName());
        tags.performItemClick(tags.getChildAt(0), 0, 0);
        driver.settle(4000);
        assertEquals(OneViewRecordActivity.class, driver.current().getClass());
    }
}
