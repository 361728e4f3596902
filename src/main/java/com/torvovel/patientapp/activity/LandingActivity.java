/*
 * Shows the activity_landing layout and adds no behaviour of its own.
 */
package com.torvovel.patientapp.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torvovel.patientapp.R;

public class LandingActivity extends AppCompatActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
    }
}
