/*
 * The Visits tab of the records screen: hosts the patient's visits (PatientVisitsFragment), which
 * gets this activity's extras as its arguments.
 */
package com.torvovel.patientapp.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class PatientRecordsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            PatientVisitsFragment fragment = new PatientVisitsFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, "RecordsFragment").commit();
        }
    }
}
