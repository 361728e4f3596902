package com.torvovel.patientapp.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.records.LabReportTest;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.List;

/** The lab report screen shows an older report's impressions, and a swipe shows or hides the dates. */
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

    static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** A quick horizontal drag of the finger across the view, as a user swipes. */
    public static void swipe(View view, float fromX, float toX) {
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
