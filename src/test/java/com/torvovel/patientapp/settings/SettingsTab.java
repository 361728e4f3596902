package com.torvovel.patientapp.settings;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.kotlinmvvm.ui.splash.MainActivityKot;
import com.torvovel.patientapp.newlandingpage.LandingScreen;

import org.robolectric.RuntimeEnvironment;

/** The landing screen's Settings tab (FragmentSettings), reached from the launcher by a signed-in patient. */
public final class SettingsTab {
    private SettingsTab() {}

    /** Starts the app at its launcher screen and opens the Settings tab of the landing screen it leads to. */
    public static void open(AppDriver app) {
        app.start(MainActivityKot.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        app.settle(6000);
        assertTrue(app.trail().toString(), app.current() instanceof LandingScreen);
        BottomNavigationView nav = app.view(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_notifications);
        app.settle(1000);
    }

    /** Taps the row of the Settings list that shows this label, and lets the app answer. */
    public static Activity tap(AppDriver app, int label) {
        String text = RuntimeEnvironment.getApplication().getString(label);
        ListView rows = app.view(R.id.listView1);
        int row = 0;
        while (row < rows.getCount() && !text.equals(rows.getItemAtPosition(row))) row++;
        assertTrue("no row " + text, row < rows.getCount());
        rows.performItemClick(null, row, row);
        return app.settle(1000);
    }
}
