/*
 * About screen of the settings list: the app's name and installed version.
 */
package com.torvovel.patientapp.activity;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.Helper;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Helper.changeNotificatonBarColor(this, Color.BLACK);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.about);
        findViewById(R.id.iv_action_back).setOnClickListener(v -> finish());
        // Starts empty so that, when the package lookup throws, the version line is still filled
        // in, only with no version in it.
        String version = "";
        try {
            // Flags 0 asks for the basic package entry only; versionName is the version string
            // that this app's own package declares.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.home_about_version, version));
    }
}
