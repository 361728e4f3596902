/*
 * Screen with one button that starts a database export through Helper.exportDBNew, and a toolbar
 * whose up arrow closes the screen.
 */
package com.torvovel.patientapp.activity;

import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.Helper;

public class ExportActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private Button btnExportData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.export_activity);

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Export Data");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        btnExportData = (Button) findViewById(R.id.btnExportData);

        // The button starts disabled and a Handler post re-enables it 500 ms later, so taps in the
        // first half second after creation do nothing.
        btnExportData.setEnabled(false);
        btnExportData.setOnClickListener(this);

        // Created on the main thread in onCreate, so the runnable runs on the main thread and may
        // touch the button.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                btnExportData.setEnabled(true);
            }
        }, 500);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == android.R.id.home){
            // Finishing on the home arrow closes this screen; the call still continues to the
            // superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnExportData) {
            // Export is handed to Helper with the activity wrapped in a ContextWrapper; the button
            // stays enabled, so each tap calls it again.
            Helper.exportDBNew(new ContextWrapper(ExportActivity.this));
        }
    }
}
