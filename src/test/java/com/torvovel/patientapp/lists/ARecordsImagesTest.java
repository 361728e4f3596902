/*
 * Checks the stored-image screens: the imaging tabs, the full-screen pager, a case-sheet image
 * zoomed by double tap, the records Images tab with its clinic link, and the tag picker. Each test
 * first writes images into the database through store, which shapes each record as the multimedia
 * sync would. It then opens a screen with AppDriver and asserts on the views it finds there. The
 * tests that open ImagingActivity and RecordsTabImagingActivity set GlobalConfig.currentPatientID
 * after storing the images. scale and doubleTap read and drive the zoom of a TouchImageView.
 */
package com.torvovel.patientapp.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.GalleryWidget.GalleryViewPager;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.TouchView.TouchImageView;
import com.torvovel.patientapp.TouchView.UrlTouchImageView;
import com.torvovel.patientapp.activity.ImageTagActivity;
import com.torvovel.patientapp.activity.ImagingActivity;
import com.torvovel.patientapp.activity.PatientCaseSheetImages;
import com.torvovel.patientapp.activity.RecordsTabImagingActivity;
import com.torvovel.patientapp.activity.ShowFullImageActivity;
import com.torvovel.patientapp.activity.ShowFullImagePagerActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.customComponent.SelectedImageTagAdapterView;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.tabs.SlidingTabLayout;
import com.torvovel.patientapp.utils.GlobalConfig;
import com.torvovel.patientapp.utils.Helper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** The images screens show the patient's stored images as grids, tabs and pages. */
public class ARecordsImagesTest extends AppTest {

    /**
     * Stores two images and opens ImagingActivity. It checks both tabs, switches between them,
     * then taps the second clinic image and checks that the full-screen pager opens on that image.
     */
    @Test
    public void theImagingTabsListTheImagesAndOpenTheTappedOneInThePager() throws Exception {
        SignedInPatient patient = new SignedInPatient("Asha");
        store(patient, "Chest X-ray", null);
        store(patient, "Knee X-ray", null);
        GlobalConfig.currentPatientID = patient.patientId;   // as the OTP sign-in sets it
        Context app = RuntimeEnvironment.getApplication();
        AppDriver driver = new AppDriver();
        driver.start(ImagingActivity.class, new Intent(app, ImagingActivity.class));
        // The screen gets 2000 ms to settle before any view is read.
        driver.settle(2000);

        // the tabs are titled from the pager's pages
        SlidingTabLayout tabs = driver.view(R.id.tabs);
        // The tab strip is the layout's first child, and it holds one child per pager page, so two
        // children means two pages.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        assertEquals(2, strip.getChildCount());
        assertEquals("Clinic Upload", ((TextView) strip.getChildAt(0).findViewById(R.id.tabText)).getText().toString());
        assertEquals("My Upload", ((TextView) strip.getChildAt(1).findViewById(R.id.tabText)).getText().toString());
        GridView clinic = driver.view(R.id.list);
        // Both stored images appear under Clinic Upload, one grid cell each.
        assertEquals(2, clinic.getChildCount());
        // A positive intrinsic width shows that the cell's icon has a decoded thumbnail rather
        // than an empty drawable.
        assertTrue(((ImageView) clinic.getChildAt(0).findViewById(R.id.imgIcon)).getDrawable().getIntrinsicWidth() > 0);

        // the second tab shows the patient's own uploads
        strip.getChildAt(1).performClick();
        driver.settle(1000);
        ViewPager pager = driver.view(R.id.pager);
        // Index 1 is the second page, so tapping the second tab must move the pager and also mark
        // that tab selected.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(strip.getChildAt(1).isSelected());
        GridView own = driver.view(R.id.self_image_list);
        // The own-uploads grid shows the same two stored records.
        assertEquals(2, own.getChildCount());

        // a tapped clinic image opens the full-screen pager on it
        strip.getChildAt(0).performClick();
        driver.settle(1000);
        // Position and id 1 point at the second stored image, and the pager is expected to open on
        // page 1.
        clinic.performItemClick(clinic.getChildAt(1), 1, 1);
        driver.settle(1000);
        assertEquals(ShowFullImagePagerActivity.class, driver.current().getClass());
        GalleryViewPager pages = driver.view(R.id.view_pager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        // each page shows its picture, zoomable
        assertEquals(2, pages.getChildCount());
        for (int i = 0; i < pages.getChildCount(); i++) {
            // Each page is a ViewGroup whose first child is the UrlTouchImageView, and the
            // zoomable TouchImageView is reached through it.
            TouchImageView picture = ((UrlTouchImageView) ((ViewGroup) pages.getChildAt(i)).getChildAt(0)).getImageView();
            assertTrue(picture.isShown());
            // The width of 40 matches the 40x30 thumbnail JPEG that store writes.
            assertEquals(40, picture.getDrawable().getIntrinsicWidth());
        }
    }

    /**
     * Writes an 80x60 JPEG as the original image and stores a record naming it. It opens the
     * case-sheet grid, taps the image, and checks that a double tap scales the full-screen image
     * to 2.5 times its fitted scale.
     */
    @Test
    public void aCaseSheetImageOpensFullScreenAndZoomsOnDoubleTap() throws Exception {
        SignedInPatient patient = new SignedInPatient("Bina");
        String original = "original_scan_bina.jpg";
        // Helper.getPath with the file name and 0 gives the file that store's record points to
        // through setOriginalPathFileName.
        try (FileOutputStream out = new FileOutputStream(Helper.getPath(original, 0))) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        store(patient, "Abdomen scan", original);
        Context app = RuntimeEnvironment.getApplication();
        AppDriver driver = new AppDriver();
        driver.start(PatientCaseSheetImages.class, new Intent(app, PatientCaseSheetImages.class));
        driver.settle(2000);

        GridView grid = driver.view(R.id.list);
        assertEquals(1, grid.getChildCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        driver.settle(1000);
        assertEquals(ShowFullImageActivity.class, driver.current().getClass());

        // ShowFullImageActivity's content root holds the TouchImageView as its first child.
        TouchImageView image = (TouchImageView) ((ViewGroup) driver.current().findViewById(android.R.id.content)).getChildAt(0);
        // The fitted scale is read before the tap, so the check does not depend on the screen
        // size.
        float fitted = scale(image);
        doubleTap(image);
        driver.settle(500);
        // The tolerance of 0.01 absorbs float rounding in the image matrix.
        assertEquals(fitted * 2.5f, scale(image), 0.01f);
    }

    /**
     * Opens the records screen's Images tab with one stored image. It checks that the image's date
     * label shows today and that touching the My upload link shows the clinic grid.
     */
    @Test
    public void theRecordsImagingPageListsTheOwnUploadsAndTheClinicsOnItsLink() throws Exception {
        SignedInPatient patient = new SignedInPatient("Chitra");
        store(patient, "Hand X-ray", null);
        GlobalConfig.currentPatientID = patient.patientId;   // as the OTP sign-in sets it
        Context app = RuntimeEnvironment.getApplication();
        AppDriver driver = new AppDriver();
        // the records screen's Images tab
        driver.start(RecordsTabImagingActivity.class, new Intent(app, RecordsTabImagingActivity.class));
        driver.settle(2000);

        GridView own = driver.view(R.id.self_image_list);
        assertEquals(1, own.getChildCount());
        TextView date = own.getChildAt(0).findViewById(R.id.tv_tagName);
        // The record is stamped with the current time in store, so the label must match today in
        // dd-MMM-yyyy form.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), date.getText().toString());
        // the link to the clinic's uploads, touched on the screen
        TextView link = driver.view(R.id.txt_open_layout1);
        // The link text is passed as the assertion message, so a failure shows what was actually
        // displayed.
        assertTrue(link.getText().toString(), link.getText().toString().startsWith("My upload"));
        // The link is touched rather than clicked, so it goes through the touch path as a finger
        // would.
        driver.touch(link);
        GridView clinic = driver.view(R.id.list);
        assertEquals(1, clinic.getChildCount());
    }

    /**
     * Writes a 60x40 JPEG and opens ImageTagActivity with the same extras the self-upload page
     * sends. It then checks the tag list, taps X-Ray, and checks what the screen returns.
     */
    @Test
    public void theTagScreenListsTheTagsAndReturnsTheTappedOne() throws Exception {
        new SignedInPatient("Dina");
        Context app = RuntimeEnvironment.getApplication();
        File photo = Helper.getPath("photo_dina.jpg", 0);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The photo's bytes come from ALabReportListsTest.jpeg, the same helper store uses for
            // thumbnails.
            out.write(ALabReportListsTest.jpeg(60, 40));
        }
        // as the self-upload page sends a new picture to be tagged
        Intent intent = new Intent(app, ImageTagActivity.class).putExtra("imagePath", photo.getAbsolutePath())
                .putExtra("attachmentType", "image").putExtra("imageName", photo.getName());
        AppDriver driver = new AppDriver();
        Activity screen = driver.start(ImageTagActivity.class, intent);
        driver.settle(1000);

        ListView tags = driver.view(R.id.listView);
        // The list shows exactly one row per entry of the image_tag_element string array.
        assertEquals(app.getResources().getStringArray(R.array.image_tag_element).length, tags.getAdapter().getCount());
        assertTrue(AppDriver.texts(screen).toString(), AppDriver.texts(screen).contains("X-Ray"));
        // The X-Ray tag is expected at row 2, so the row, position and id all use 2.
        View xray = tags.getChildAt(2);
        tags.performItemClick(xray, 2, 2);

        // Each row's tag object is its SelectedImageTagAdapterView, and that holder exposes the
        // tag's TextView.
        TextView tag = ((SelectedImageTagAdapterView) xray.getTag()).getTagNameID();
        // A gray background marks the tapped tag as chosen.
        assertEquals(Color.GRAY, ((ColorDrawable) tag.getBackground()).getColor());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result extra is read back as a serializable ArrayList of MultiMediaVO, so the cast
        // cannot be checked at compile time.
        @SuppressWarnings("unchecked")
        ArrayList<MultiMediaVO> chosen = (ArrayList<MultiMediaVO>) shadowOf(screen).getResultIntent().getSerializableExtra("imageTag");
        assertEquals(1, chosen.size());
        assertEquals("X-Ray", chosen.get(0).getTagName());
        // The chosen entry carries the photo's absolute path from the imagePath extra.
        assertEquals(photo.getAbsolutePath(), chosen.get(0).getOriginalImagePath());
    }

    /** An image of the patient's as the multimedia sync stores one (its thumbnail, as bytes and file, and synced ids). */
    static void store(SignedInPatient patient, String name, String originalFile) throws Exception {
        // Patient id and SQLite id are both set to the signed-in patient's id.
        MultiMediaVO vo = new MultiMediaVO();
        vo.setPatientID(patient.patientId);
        vo.setPatientSqlLiteID(patient.patientId);
        // The ids are built from the name's length, so names of different lengths give different
        // ids. For example, "Chest X-ray" (11 characters) gives "511", "711" and "911", while
        // "Knee X-ray" (10) gives "510", "710" and "910".
        vo.setInestigationResultDataId("5" + name.length());
        vo.setThumbnailDataId("7" + name.length());
        vo.setOrignalVideoId("9" + name.length());
        vo.setFileName(name);
        vo.setTagName("X-ray");
        byte[] thumbnail = ALabReportListsTest.jpeg(40, 30);
        // Spaces become underscores in the file name, so "Chest X-ray" is written as
        // thumb_Chest_X-ray.jpg.
        File thumbnailFile = Helper.getPath("thumb_" + name.replace(' ', '_') + ".jpg", 0);
        try (FileOutputStream out = new FileOutputStream(thumbnailFile)) {
            out.write(thumbnail);
        }
        // The same 40x30 JPEG is kept both as bytes on the record and as a file on disk.
        vo.setThumbNailImageInByteFormat(thumbnail);
        vo.setThumbNailImagePath(thumbnailFile.getAbsolutePath());
        vo.setDateCreatedOn(System.currentTimeMillis());
        // A null originalFile leaves the original path unset, and only the case-sheet test passes
        // one.
        if (originalFile != null) vo.setOriginalPathFileName(originalFile);
        // The final false is passed to persisitPtInvestigationResult as the sync would pass it.
        MultiMediaVO.persisitPtInvestigationResult(vo, DbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase(), false);
    }

    /**
     * Returns the horizontal scale of the view's image matrix, read from its nine values at index
     * MSCALE_X.
     */
    private static float scale(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Sends two down-and-up pairs at the view's centre, each tap lasting 50 ms. The second tap
     * starts 150 ms after the first, so the pair reads as a double tap.
     */
    private static void doubleTap(ImageView view) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
    }
}
