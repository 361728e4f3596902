/*
 * Shows the lines AppLog has kept, starting LogViewService so that AppLog keeps them from now on.
 */
package com.torvovel.patientapp.Bluetooth.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvovel.patientapp.Bluetooth.controller.util.AppLog;
import com.torvovel.patientapp.Bluetooth.model.service.LogViewService;

public class LogViewActivity extends BaseActivity {

    private TextView logView;

    public static Intent newIntent(Context context) {
        return new Intent(context, LogViewActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting the service turns on AppLog's keeping, and only lines logged from then on are
        // kept, so the first view may be empty. Later starts while the service runs do not repeat
        // its onCreate.
        startService(new Intent(this, LogViewService.class));
        logView = new TextView(this);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(logView);
        setContentView(scrollView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The text is refreshed on every resume from a copy of at most 500 kept lines, so
        // returning to the screen shows lines logged in the meantime.
        logView.setText(TextUtils.join("\n", AppLog.keptLines()));
    }
}
