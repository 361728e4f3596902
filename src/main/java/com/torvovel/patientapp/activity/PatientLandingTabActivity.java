/*
 * The landing screen as the older landing fragments (HomeFragment, BrowseFragment) and the
 * screens that return to the landing page (payment, sharing, app lock) know it: LandingScreen
 * with the older tab host's members. bottom_navigation is the landing screen's bottom bar;
 * replaceFragment and loadFragmentByTagName show a fragment in its fragment area under a tag, and
 * hideToolBar hides its header while such a fragment is shown. NewLandingFragment reports its
 * shortcut menu to it (viewShown), which the landing screen has nothing to redraw for.
 */
package com.torvovel.patientapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.family.FamilyListActivity;
import com.torvovel.patientapp.landingpage.BrowseFragment;
import com.torvovel.patientapp.landingpage.HomeFragment;
import com.torvovel.patientapp.landingpage.NewLandingFragment;
import com.torvovel.patientapp.newlandingpage.FragmentMyDoctors;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class PatientLandingTabActivity extends LandingScreen implements HomeFragment.HomeFragmentInterface,
        BrowseFragment.BrowseFragmentInterface, FragmentMyDoctors.fragmentInterface, NewLandingFragment.BoomViewListener {

    public BottomNavigationView bottom_navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bottom_navigation = findViewById(R.id.nav_view);
    }

    public void hideToolBar(Context context) {
        findViewById(R.id.hdrcontainerLl).setVisibility(View.GONE);
    }

    public void replaceFragment(Fragment fragment, FragmentManager fragmentManager, String tag) {
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /** Shows the fragment already added under tag, else adds the given one under it. */
    public void loadFragmentByTagName(Fragment fragment, String tag) {
        Fragment existing = fragmentManager.findFragmentByTag(tag);
        replaceFragment(existing != null ? existing : fragment, fragmentManager, tag);
    }

    @Override
    public void viewFamilyPopup(View view) {
        startActivity(new Intent(this, FamilyListActivity.class));
    }

    @Override
    public void browseFragmentCallback(Fragment fragment) {
        callback(fragment);
    }

    @Override
    public void viewShown(boolean shown) {
    }
}
