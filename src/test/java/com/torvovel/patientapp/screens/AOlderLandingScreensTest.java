/*
 * Checks that the older landing tabs and the fragments they host lead to the expected screens when
 * their tiles are tapped. Most tests sign in Kavya through landingWith, which starts
 * PatientLandingTabActivity and swaps the given fragment into it the way the tab host does, before
 * the test clicks a view and asserts the current activity from the driver. The sharing test
 * instead signs in through SignedInPatient and reaches the tabs from SharingActivity's home
 * button. Every failure message carries the driver's trail of screens.
 */
package com.torvovel.patientapp.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.AboutActivity;
import com.torvovel.patientapp.activity.ActivityMyDoctor;
import com.torvovel.patientapp.activity.PatientLandingTabActivity;
import com.torvovel.patientapp.activity.PatientProfileActivity;
import com.torvovel.patientapp.activity.SettingScreenActivity;
import com.torvovel.patientapp.activity.SharingActivity;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.home.HomeTestApp;
import com.torvovel.patientapp.landingpage.BrowseFragment;
import com.torvovel.patientapp.landingpage.HomeFragment;
import com.torvovel.patientapp.landingpage.NewLandingFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The older landing parts: the landing tabs (PatientLandingTabActivity) that the screens
 * returning home open, and the fragments that it hosts (HomeFragment, BrowseFragment,
 * NewLandingFragment) opening the profile, the settings list, its about screen and the doctors.
 */
public class AOlderLandingScreensTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppDriver app = new AppDriver();

    /**
     * Signs in patient 5301 before the tabs start, so the landing screens show Kavya's details.
     */
    private PatientLandingTabActivity landingWith(Fragment fragment) {
        HomeTestApp.signIn(5301, "Kavya", "9876500301");
        return landingTabsShowing(app, fragment);
    }

    /** The landing tabs with the fragment shown in them, as the tab host shows one. */
    static PatientLandingTabActivity landingTabsShowing(AppDriver app, Fragment fragment) {
        app.start(PatientLandingTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), PatientLandingTabActivity.class));
        app.settle(2000);
        PatientLandingTabActivity tabs = (PatientLandingTabActivity) app.current();
        // The fragment's simple class name is its tag, e.g. "HomeFragment" for a HomeFragment.
        tabs.replaceFragment(fragment, tabs.fragmentManager, fragment.getClass().getSimpleName());
        // Waits for the fragment transaction to be carried out before the caller taps its views.
        app.settle(1000);
        return tabs;
    }

    @Test
    public void homeFromSharingOpensTheLandingTabs() throws Exception {
        new SignedInPatient("Kavya");
        app.start(SharingActivity.class, new Intent(context, SharingActivity.class));
        app.settle(1000);
        app.click(R.id.img_home);
        assertEquals(app.trail().toString(), PatientLandingTabActivity.class, app.current().getClass());
        // The landing tabs must show the name of the patient signed in above.
        assertTrue(AppDriver.texts(app.current()).toString(), AppDriver.texts(app.current()).contains("Kavya"));
    }

    @Test
    public void homeFragmentPhotoOpensTheProfile() {
        landingWith(new HomeFragment());
        app.click(R.id.user_image);
        assertEquals(app.trail().toString(), PatientProfileActivity.class, app.current().getClass());
        assertTrue(AppDriver.texts(app.current()).contains("Kavya"));
    }

    @Test
    public void browseSettingsTileOpensTheSettingsListAndItsAbout() {
        landingWith(new BrowseFragment());
        app.click(R.id.rl_settings);
        assertEquals(app.trail().toString(), SettingScreenActivity.class, app.current().getClass());
        ListView settings = app.view(R.id.listView1);
        String about = context.getString(R.string.about);
        // Scans the settings rows until one equals the about label; the label must be among them.
        int row = 0;
        while (!about.equals(settings.getItemAtPosition(row))) row++;
        // The click goes by position with no row view, with the position also passed as the id.
        settings.performItemClick(null, row, row);
        app.settle(1000);
        assertEquals(AboutActivity.class, app.current().getClass());
        assertTrue(AppDriver.texts(app.current()).contains("Version 1.0"));
    }

    @Test
    public void newLandingDoctorTileOpensTheDoctorsScreen() {
        NewLandingFragment landing = new NewLandingFragment();
        // The argument must be set before landingWith attaches the fragment, since the fragment is
        // created with it.
        Bundle args = new Bundle();
        args.putBoolean("HEALTH_RADAR_REMINDER", false);
        landing.setArguments(args);
        landingWith(landing);
        app.click(R.id.rl_my_doctor);
        // The failure message lists the screens visited on the way.
        assertEquals(app.trail().toString(), ActivityMyDoctor.class, app.current().getClass());
        // FragmentMyDoctors is shown in it and titles its header
        assertEquals(context.getString(R.string.my_records), ((TextView) app.view(R.id.tv_title)).getText().toString());
    }
}
