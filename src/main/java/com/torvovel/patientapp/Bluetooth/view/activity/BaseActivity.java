/*
 * Base of the Bluetooth measurement screens: an AppCompatActivity that can swap the fragment shown
 * in a container.
 */
package com.torvovel.patientapp.Bluetooth.view.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public abstract class BaseActivity extends AppCompatActivity {

    protected void replaceFragment(int containerViewId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerViewId, fragment).commit();
    }
}
