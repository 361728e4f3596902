/*
 * Shows the user's sharing code on a screen with an up button and a home menu. onCreate reads the
 * code once from the shared DbHelper instance and shows a placeholder string when the stored code
 * is empty. Menu handling either closes this screen or returns to the landing screen.
 */
package com.torvovel.patientapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.newlandingpage.LandingScreen;

public class AccountActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView txtShareCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity);

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.sharing_code));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtShareCode = (TextView)findViewById(R.id.txtShareCode);
        // The shared DbHelper instance is read once here, so a code generated while this screen is
        // open only appears when the activity is created again.
        DbHelper db = DbHelper.getInstance(this);

        String sharecode = db.getSharingCode();
        // An empty code means none has been generated yet, so the localized placeholder text is
        // shown instead of a blank field.
        if(sharecode.length() == 0){
            txtShareCode.setText(getResources().getString(R.string.not_yet_generated));
        }else{
            txtShareCode.setText(sharecode);
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The up arrow only closes this activity, returning to whatever screen is below it in the
        // stack.
        if (id == android.R.id.home) {
            finish();
        }
        if (id == R.id.menu_home) {
            Intent intent;
            intent = new Intent(this, LandingScreen.class);

            // bring the existing landing screen to the front instead of stacking a new one
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Finishing after the start call keeps this screen from staying in the stack behind
            // the landing screen.
            finish();
        }

        // Neither branch returns early, so every item, handled or not, also reaches the superclass
        // handler.
        return super.onOptionsItemSelected(item);
    }
}
