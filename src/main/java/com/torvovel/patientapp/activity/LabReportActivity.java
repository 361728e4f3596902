/*
 * Hosts LabReportFragment for one patient visit, under a toolbar with a white back arrow. onCreate
 * reads an optional patientVisitId extra, which defaults to an empty string. It hands that id to
 * the fragment in its arguments, with sharing set to false. If the launching Intent holds the
 * DiseaseDetailScreen.SELF_MONITOR key, the toolbar is hidden.
 */
package com.torvovel.patientapp.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.Helper;

public class LabReportActivity extends AppCompatActivity {
    LabReportFragment labReportFragment;
    FragmentManager fragmentManager;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.labreport_activity);
        fragmentManager = getSupportFragmentManager();
        Helper.changeNotificatonBarColor(this, Color.BLACK);
        // find the toolbar view inside the activity layout
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        // set Toolbar to replace the activity's action bar
        setSupportActionBar(toolbar);
        // get a reference to the action bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.lab_report);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.arrow_left_new);
        // SRC_ATOP keeps the arrow's shape and replaces its colour with white.
        upArrow.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        Bundle bundle = getIntent().getExtras();
        String patientVisitId = "";
        if(bundle != null && bundle.containsKey("patientVisitId")) {
             // The value is read as a Serializable and cast, so the sender must put a String; any
             // other type throws a ClassCastException here.
             patientVisitId = (String) bundle.getSerializable("patientVisitId");
        }

        // Only the key's presence counts; its value is never read.
        if(bundle != null && bundle.containsKey(DiseaseDetailScreen.SELF_MONITOR)) {
            toolbar.setVisibility(View.GONE);
        }

        if (savedInstanceState == null) {
            openLabReport(patientVisitId);
        } else {
            labReportFragment = (LabReportFragment) fragmentManager.findFragmentByTag("LabReportFragment");
        }
    }

    private void openLabReport(String patientVisitId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("sharing", false);
        bundle.putString("patientVisitId", patientVisitId);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        labReportFragment = new LabReportFragment();

        labReportFragment.setArguments(bundle);
        // The tag LabReportFragment lets the fragment be looked up later with findFragmentByTag.
        fragmentTransaction.add(R.id.labreport_container, labReportFragment, "LabReportFragment");
        fragmentTransaction.commit();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The up arrow closes the activity, and the item is still passed on to super.
        if (id == android.R.id.home) {
            LabReportActivity.this.finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
