/*
 * Shows the pending self-monitoring layout and, as soon as the screen is created, asks Helper to
 * remove notification 100.
 */
package com.torvovel.patientapp.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.Helper;

public class PendingSelfMonitoringActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_self_monitoring);
        Helper.removeNotification(this,100);
    }
}
