package com.torvovel.patientapp.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.InternetSpeedTest;
import com.torvovel.patientapp.activity.StartUpAtLogin;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.acceptlicenseagreement.AcceptLicenseAgreementActivityKot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens that nothing in the app opens (the manifest declares them), started as Android would:
 * the onboarding pager of StartUpAtLogin and the speed test's arc.
 */
@RunWith(RobolectricTestRunner.class)
public class CWidgetScreensTest extends AppTest {

    @Test
    public void onboardingPagerShowsTheSlidesAndLeadsToTheLicence() {
        AppDriver driver = new AppDriver();
        driver.start(StartUpAtLogin.class, new Intent(RuntimeEnvironment.getApplication(), StartUpAtLogin.class));
        driver.settle(500);
        ViewPager pager = driver.view(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(AppDriver.texts(driver.current()).toString(), shown(pager).contains("Stay Connected with your Care Team"));

        // the user swipes to the next slide
        swipeLeft(pager);
        driver.settle(1000);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shown(pager).toString(), shown(pager).contains("Share your symptoms BP, Blood Sugar, more..."));

        // next goes through the other slides, and on the last one to the licence agreement
        for (int page = 2; page <= 4; page++) {
            driver.click(R.id.rv_nextBtn);
            assertEquals(page, pager.getCurrentItem());
        }
        assertTrue(shown(pager).toString(), shown(pager).contains("Track your Diet and Nutrition"));
        Activity next = driver.click(R.id.rv_nextBtn);
        assertTrue(driver.trail().toString(), next instanceof AcceptLicenseAgreementActivityKot);
    }

    @Test
    public void speedTestFillsTheArcOverItsRun() {
        AppDriver driver = new AppDriver();
        driver.start(InternetSpeedTest.class, new Intent(RuntimeEnvironment.getApplication(), InternetSpeedTest.class));
        driver.settle(500);
        View arc = driver.view(R.id.seekArc);

        driver.click(R.id.testSpeed);
        driver.settle(8000);
        // half way through the 18 s run the arc is half filled
        float sweep = progressSweep(arc);
        assertTrue(String.valueOf(sweep), sweep > 110 && sweep < 160);
        assertEquals("Wait...", ((TextView) driver.view(R.id.seekArcProgress)).getText().toString());

        driver.settle(10000);
        assertEquals(270f, progressSweep(arc), 0.01f);
    }

    /** The sweep of the progress arc that the view draws over its track. */
    private static float progressSweep(View arc) {
        List<Float> sweeps = new ArrayList<>();
        arc.draw(new Canvas(Bitmap.createBitmap(Math.max(1, arc.getWidth()), Math.max(1, arc.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                sweeps.add(sweepAngle);
            }
        });
        // the track, then the progress
        assertEquals(sweeps.toString(), 2, sweeps.size());
        assertEquals(270f, sweeps.get(0), 0.01f);
        return sweeps.get(1);
    }

    /** A finger drawn right to left across the pager. */
    private static void swipeLeft(View pager) {
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        float from = pager.getWidth() * 0.9f;
        float to = pager.getWidth() * 0.1f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, y, 0));
    }

    /** The caption of the page at the pager's current item. */
    private static List<String> shown(ViewPager pager) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                TextView title = page.findViewById(R.id.text_title);
                if (title != null) out.add(title.getText().toString());
            }
        }
        return out;
    }
}
