/*
 * Checks two routes to secondary screens: the about screen reached from the settings list that the
 * landing screen's bottom navigation shows, and the redeem screen reached from a service row of
 * the package details. Each test signs in its own patient, starts the first screen with an intent,
 * lets it settle and then taps through, asserting the current activity and the texts on it. tapRow
 * finds a list row by its label and taps it.
 */
package com.torvovel.patientapp.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.AboutActivity;
import com.torvovel.patientapp.activity.PackageDetailActivity;
import com.torvovel.patientapp.activity.RedeemActivity;
import com.torvovel.patientapp.home.HomeTestApp;
import com.torvovel.patientapp.newlandingpage.LandingScreen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The about screen from the landing screen's settings list, and a package's
 * service redeemed from the package details.
 */
public class ASettingsScreensTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppDriver app = new AppDriver();

    /** Taps the row of the list that shows this label. */
    private void tapRow(ListView list, String label) {
        // Walks the positions until an item equals the label, so the label must be in the list;
        // the settle lets the tapped row's screen open.
        int row = 0;
        while (!label.equals(list.getItemAtPosition(row))) row++;
        list.performItemClick(null, row, row);
        app.settle(1000);
    }

    @Test
    public void aboutOpensFromTheSettingsTab() {
        HomeTestApp.signIn(5311, "Nisha", "9876500311");
        app.start(LandingScreen.class, new Intent(context, LandingScreen.class));
        app.settle(3000);
        BottomNavigationView nav = app.view(R.id.nav_view);
        // Selecting this navigation item shows the list with the about row tapped below.
        nav.setSelectedItemId(R.id.navigation_notifications);
        app.settle(1000);
        tapRow(app.view(R.id.listView1), context.getString(R.string.about));
        assertEquals(app.trail().toString(), AboutActivity.class, app.current().getClass());
        assertTrue(AppDriver.texts(app.current()).toString(), AppDriver.texts(app.current()).contains("Version 1.0"));
    }

    @Test
    public void tappedServiceOfAPackageOpensItsRedeemScreen() {
        HomeTestApp.signIn(5312, "Nisha", "9876500312");
        // Starts the details with the package's name, date and amounts in string extras.
        app.start(PackageDetailActivity.class, new Intent(context, PackageDetailActivity.class)
                .putExtra("pkgName", "Knee care").putExtra("pkgAvailDate", "01/05/2024")
                .putExtra("cost", "5000").putExtra("paid", "3000").putExtra("due", "2000"));
        app.settle(1000);
        assertTrue(AppDriver.texts(app.current()).contains("Doctor Consultation"));
        ListView services = app.view(R.id.sessionDetaillist);
        // Taps the row at position 1, the list's second row; the redeem screen must then show
        // "Doctor Consultation".
        services.performItemClick(null, 1, 1);
        app.settle(1000);
        assertEquals(app.trail().toString(), RedeemActivity.class, app.current().getClass());
        assertTrue(AppDriver.texts(app.current()).toString(), AppDriver.texts(app.current()).contains("Doctor Consultation"));
    }
}
