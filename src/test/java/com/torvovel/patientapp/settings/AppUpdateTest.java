/*
 * Launches the app from its launcher entry until the landing screen is reached, then looks among
 * Robolectric's shown dialogs for the update alert. The test launches twice. The first launch uses
 * the version answer as it stands and expects no alert. The second comes after versionCode 2 is
 * published through Helper.createHTTPConnection and expects the alert and a view intent from its
 * button.
 */
package com.torvovel.patientapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.kotlinmvvm.ui.splash.MainActivityKot;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The landing screen asks the server for the app's version each time it shows
 * (AutoUpdateService, checkAppVersion); a newer one published at the store brings the update alert,
 * whose button opens the app's store page; the same version brings none.
 */
public class AppUpdateTest extends AppTest {
    private static final String PUBLISH = "https://app.medora.example/RestEasy/PatientWebService/publishAppVersion";

    private static AppDriver launch() {
        AppDriver app = new AppDriver();
        app.start(MainActivityKot.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        app.settle(6000);
        // Six seconds of settling must carry the launch through to the landing screen; otherwise
        // the trail of screens is printed with the failure.
        assertTrue(app.trail().toString(), app.trail().contains(LandingScreen.class.getSimpleName()));
        return app;
    }

    /** The update alert shown, or null. */
    private static AlertDialog updateAlert() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // Matched by title text; the first showing AlertDialog titled "App update" is
            // returned.
            if (d instanceof AlertDialog && d.isShowing() && "App update".equals(String.valueOf(shadowOf(d).getTitle()))) return (AlertDialog) d;
        }
        return null;
    }

    @Test
    public void aNewerVersionAtTheStoreBringsTheUpdateAlertAndTheSameNone() throws Exception {
        new SignedInPatient("Ira");
        launch();
        assertNull(updateAlert());

        String published = Helper.createHTTPConnection(PUBLISH, new JSONObject().put("versionCode", 2)
                .put("url", "https://play.google.com/store/apps/details?id=com.torvovel.patientapp").toString());
        try {
            AppDriver app = launch();
            AlertDialog alert = updateAlert();
            alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            app.settle(1000);
            assertFalse(alert.isShowing());
            // The store page intent is the last one recorded by app.elsewhere() after the button
            // click.
            Intent store = app.elsewhere().get(app.elsewhere().size() - 1);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("http://play.google.com/store/apps/details?id=com.torvovel.patientapp", store.getDataString());
        } finally {
            // The value returned when publishing is passed back to the same call here, so it is
            // put back even when an assertion in the try fails.
            Helper.createHTTPConnection(PUBLISH, published);
        }
    }
}
