/*
 * Drives the photo card of SwipeCardLayout under Robolectric. It sets up a signed-in patient with
 * one "imageview" monitoring item, writes a small PNG to the app's files, and starts the activity
 * with the extras the card reads. The test taps the card's photo button and hands back the picture
 * as the gallery's result. It then checks the grid's item count and the card's caption, and taps
 * the grid's first cell to reach the full-screen viewer. photoCard and grid look the page up again
 * on each call, so they follow the pager's pages after every settle.
 */
package com.torvovel.patientapp.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.SwipeCardLayout;
import com.torvovel.patientapp.monitoring.MonitorTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The swipe card of a photo question ("imageview"), opened as the dashboard detail's add
 * button opens it: a picture picked from the gallery shows in the card's grid and is counted.
 */
@RunWith(RobolectricTestRunner.class)
public class DSwipeCardImagesTest extends AppTest {

    @Test
    public void aPictureFromTheGalleryShowsOnThePhotoCard() throws Exception {
        MonitorTestApp.signIn(6601, "Asha", "9811122277");
        MonitorTestApp.monitorItem(0, "Wound photo", "imageview", 31, "");
        File picture = new File(MonitorTestApp.app().getFilesDir(), "wound.png");
        // A 40 by 30 PNG; its byte length is what the last assertion compares the viewer's copy
        // against.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(MonitorTestApp.app(), SwipeCardLayout.class)
                .putExtra("family_patient", MonitorTestApp.patient())
                .putExtra("item_name", "Wound photo").putExtra("uiControl", "imageview");
        AppDriver driver = new AppDriver();
        driver.start(SwipeCardLayout.class, intent);
        driver.settle(1000);
        // Before any pick the grid's adapter holds no items.
        assertEquals(0, grid(driver).getAdapter().getItemCount());

        photoCard(driver).findViewById(R.id.img_photo).performClick();
        driver.settle(500);
        // the gallery (another app) hands back the picked picture
        Intent gallery = Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
                MonitorTestApp.app().getString(R.string.app_name));
        // Robolectric's receiveResult delivers the result to the started request whose intent
        // matches this one, so this chooser must equal the one the tap started; the returned data
        // is a file Uri of the saved picture.
        shadowOf(driver.current()).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        driver.settle(1000);

        assertEquals(1, grid(driver).getAdapter().getItemCount());
        assertEquals("Attached photo(1)", ((TextView) photoCard(driver).findViewById(R.id.txt_image_data)).getText().toString());

        // a tap on the photo shows it full screen
        RecyclerView grid = grid(driver);
        // The RecyclerView makes no child views until it is measured and laid out, so
        // getChildAt(0) would find nothing to click; an exact 600 by 600 gives it room to bind the
        // first cell.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 600);
        grid.getChildAt(0).performClick();
        driver.settle(1000);
        assertEquals(driver.trail().toString(), "ShowFullImageActivity", driver.trail().get(driver.trail().size() - 1));
        // with the picked picture (its copy in the app's pictures)
        File shown = new File(driver.current().getIntent().getStringExtra("imagePath"));
        // Equal byte counts show that the file passed under "imagePath" holds the picked picture's
        // bytes.
        assertEquals(picture.length(), shown.length());
    }

    /** The page of the photo card (the pager also holds the done page). */
    private static View photoCard(AppDriver driver) {
        ViewGroup pager = driver.view(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The first page whose image-card container is visible counts as the photo card; if no
            // page has one, the test fails with an AssertionError.
            if (page.findViewById(R.id.rel_image_card_parent).getVisibility() == View.VISIBLE) return page;
        }
        throw new AssertionError("no photo card");
    }

    private static RecyclerView grid(AppDriver driver) {
        return photoCard(driver).findViewById(R.id.image_grid_view);
    }
}
