package com.torvovel.patientapp;

import android.app.Activity;
import android.content.Intent;

import com.torvovel.patientapp.kotlinmvvm.ui.splash.MainActivityKot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher icon does: MainActivityKot under Robolectric (tools/start.sh runs
 * this against the backend stand-in), lets it run, and prints each screen it passed and what the
 * last one shows. Not a test: its name keeps it out of the normal test runs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTest {
    @Test
    public void start() {
        AppDriver driver = new AppDriver();
        driver.start(MainActivityKot.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Activity last = driver.settle(Long.getLong("start.settle", 10000));
        System.out.println("Screens: " + String.join(" -> ", driver.trail()));
        System.out.println("Now showing " + last.getClass().getSimpleName() + ":");
        for (String text : AppDriver.texts(last)) System.out.println("  " + text);
    }
}
