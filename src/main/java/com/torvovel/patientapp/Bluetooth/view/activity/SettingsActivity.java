/*
 * Shows the Bluetooth connectivity settings (R.xml.connectivity_settings).
 */
package com.torvovel.patientapp.Bluetooth.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.torvovel.patientapp.R;

public class SettingsActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment by itself, so adding it again
        // here would stack a second copy over the first.
        if (savedInstanceState == null) {
            replaceFragment(android.R.id.content, new ConnectivitySettingsFragment());
        }
    }

    /**
     * The fragment is public and static with a default constructor, so the system can re-create it
     * when the activity is recreated. A null rootKey shows the whole settings file.
     */
    public static class ConnectivitySettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.connectivity_settings, rootKey);
        }
    }
}
