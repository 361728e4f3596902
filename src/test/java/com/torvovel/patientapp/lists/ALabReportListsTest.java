package com.torvovel.patientapp.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.GalleryWidget.GalleryViewPager;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.LabReportMultiMediaImages;
import com.torvovel.patientapp.activity.ViewPagerForLabReport;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.LabResultEntity;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.records.LabReportTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.List;

/** Job 24: the lab report screens show their rows and pages: impressions, the images of an order and its pager. */
public class ALabReportListsTest extends AppTest {

    @Test
    public void theOlderReportListsItsImpressionsAndASwipeShowsTheDates() throws Exception {
        AppDriver driver = LabReportTest.openLabReports(new SignedInPatient("Uma"));
        // the arrow to the previous (older) report, which has the pathologist's impression
        driver.click(R.id.rl_prev);

        ListView impressions = driver.view(R.id.lv_pathologist_impressions);
        assertEquals(1, impressions.getAdapter().getCount());
        List<String> texts = AppDriver.texts(driver.current());
        assertTrue(texts.toString(), texts.contains("Mild anaemia; raised fasting sugar."));
        assertTrue(texts.toString(), texts.contains("11.2"));

        // a swipe to the left over the report hides the list of report dates behind the date
        // header, a swipe to the right brings it back
        View dates = driver.view(R.id.response_date_layout), header = driver.view(R.id.ll_date_layout);
        swipe(driver.view(R.id.base_layout), 700, 100);
        assertEquals(View.GONE, dates.getVisibility());
        assertEquals(View.VISIBLE, header.getVisibility());
        swipe(driver.view(R.id.base_layout), 100, 700);
        assertEquals(View.VISIBLE, dates.getVisibility());
        assertEquals(View.GONE, header.getVisibility());
    }

    @Test
    public void anOrdersImagesOpenInAPagerThatSwipes() throws Exception {
        SignedInPatient patient = new SignedInPatient("Ila");
        Context app = RuntimeEnvironment.getApplication();
        int order = 4242;
        // two images of one lab order, as the lab sync stores an order's files
        for (int i = 1; i <= 2; i++) {
            LabResultEntity image = new LabResultEntity();
            image.setPtLabOrderId(order);
            image.setPatientId(patient.patientId);
            image.setPdfOriginalId("90" + i);
            image.setPdfThumbnailId("80" + i);
            image.setImageName("xray" + i + ".jpg");
            image.setThumbNailInByte(jpeg(30 * i, 20));
            LabResultEntity.insertDataInLabReport(image, System.currentTimeMillis(), DbHelper.getInstance(app).getWritableDatabase());
        }
        // as the lab report screen opens an order's images (callTOGroupImageScreen)
        MultiMediaVO vo = new MultiMediaVO();
        vo.setPatientID(patient.patientId);
        vo.setLabOrderId(order);
        AppDriver driver = new AppDriver();
        driver.start(LabReportMultiMediaImages.class, new Intent(app, LabReportMultiMediaImages.class).putExtra("image_list", vo));
        driver.settle(1000);

        GridView grid = driver.view(R.id.gv_images);
        assertEquals(2, grid.getChildCount());
        ImageView picture = grid.getChildAt(1).findViewById(R.id.iv_lab_report);
        assertEquals(60, picture.getDrawable().getIntrinsicWidth());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Activity pager = driver.settle(1000);
        assertEquals(ViewPagerForLabReport.class, pager.getClass());
        GalleryViewPager pages = driver.view(R.id.pager);
        Gallery strip = driver.view(R.id.gallery1);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        assertEquals(2, strip.getCount());
        // the strip shows each image's own thumbnail
        for (int i = 0; i < 2; i++) {
            ImageView thumbnail = (ImageView) strip.getChildAt(i - strip.getFirstVisiblePosition());
            assertEquals(30 * (i + 1), thumbnail.getDrawable().getIntrinsicWidth());
        }

        // a swipe to the right goes back to the first image, and the strip follows
        swipe(pages, 100, 900);
        driver.settle(1000);
        assertEquals(0, pages.getCurrentItem());
        assertEquals(0, strip.getSelectedItemPosition());
    }

    static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** A quick horizontal drag of the finger across the view, as a user swipes. */
    static void swipe(View view, float fromX, float toX) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + fromX, at[1] + y, 0));
        for (int step = 1; step <= 5; step++) {
            float x = fromX + (toX - fromX) * step / 5;
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, at[0] + x, at[1] + y, 0));
        }
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, at[0] + toX, at[1] + y, 0));
    }
}
