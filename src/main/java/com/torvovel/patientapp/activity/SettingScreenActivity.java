/*
 * The settings list of the older landing screens: hosts SettingFragment.
 */
package com.torvovel.patientapp.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torvovel.patientapp.R;

/**
 * Holds no state of its own; the screen is SettingFragment placed in fragment_container.
 */
public class SettingScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // Runs only on a fresh start. After a recreation the fragment manager restores
        // SettingFragment itself, and replacing it again would build a second instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new SettingFragment())
                    .commit();
        }
    }
}
