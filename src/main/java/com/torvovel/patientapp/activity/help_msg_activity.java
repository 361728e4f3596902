/*
 * Shows a settings list with "Help", "Profile" and "App Lock", and routes each tap to another
 * screen. The click handler compares the tapped label text with fixed strings. Help opens
 * HelpMessage only when Helper reports connectivity. Profile opens PatientProfileActivity only
 * when ConnectionDetector reports a connection. App Lock always opens AppLockScreen. Profile and
 * App Lock finish this screen, but Help keeps it on the back stack.
 */
package com.torvovel.patientapp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.Helper;

public class help_msg_activity extends AppCompatActivity {

    private Toolbar toolbar;
    ListView listView;
    ConnectionDetector cd;
    String internetNotAvailable;
    boolean isInternetPresent = false;

    /**
     * The full-screen flag is set before setContentView, so the layout is inflated without the
     * status bar.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.help_msg_activity);
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(" Settings");
        cd = new ConnectionDetector(getApplicationContext());
        listView = (ListView) findViewById(R.id.listView1);
        internetNotAvailable = getResources()
                .getString(R.string.internet_not_available);

        // These labels must match the strings in the click handler exactly. If one is renamed on
        // only one side, tapping that item does nothing.
        String[] settings = new String[]{"Help", "Profile", "App Lock"};

        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, settings);
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long arg3) {
                // Each if is checked separately, so a label that matches none of them is ignored.
                String s = (String)listView.getItemAtPosition(position);
                if (s.equals("Profile")) {
                    openPatientProfileScreen();
                }
                if (s.equals("Help")) {
                    onClick();
                }
                if (s.equals("App Lock")) {
                    openLockAppActivity();
                }
                if (s.equals("Feedback")) {
                    sendFeedbackEmail();
                }

            }
        });

    }
    /**
     * Toasts the help message resource when Helper.checkInternetConnectivity reports no
     * connection. This screen is not finished, so back returns to the list.
     */
    public void onClick() {
        if (Helper.checkInternetConnectivity(getBaseContext()) == true) {
            Intent HelpMessageActivity = new Intent(help_msg_activity.this,
                    HelpMessage.class);
            startActivity(HelpMessageActivity);
        }else{
            Toast.makeText(getBaseContext(),getResources().getString(R.string.user_help_msg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Finishes this screen after starting the lock screen, so back does not return here.
     */
    public void openLockAppActivity(){
        Intent lockMessageActivity = new Intent(help_msg_activity.this,
                AppLockScreen.class);
        startActivity(lockMessageActivity);
        finish();
    }

    /**
     * Builds a plain-text ACTION_SEND with fixed recipients, subject and body, and lets the user
     * pick an app from a chooser. This screen then finishes.
     */
    public void sendFeedbackEmail(){
        Intent email = new Intent(Intent.ACTION_SEND);
        String[] TO = {"user1@company.example", "user2@company.example"};
        email.putExtra(Intent.EXTRA_EMAIL, TO);
        email.putExtra(Intent.EXTRA_SUBJECT, "Acme Mobile Feedback");
        email.putExtra(Intent.EXTRA_TEXT, "This test email to feedback@company.example");

        email.setType("text/plain");
        startActivity(Intent.createChooser(email, "Send mail..."));
        finish();
    }

    /**
     * Builds a dialog that cannot be cancelled, so only its OK button closes it.
     */
    private void showAlert(String message) {
        final AlertDialog alertDialog = new AlertDialog.Builder(
                help_msg_activity.this).create();
        alertDialog.setCancelable(false);
        setAlertPopUp(message, alertDialog);
    }

    private void setAlertPopUp(String message, final AlertDialog alertDialog) {
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }


    private void openPatientProfileScreen(){
        // Checks connectivity through ConnectionDetector here, not through the Helper check used
        // for Help. On failure only the profile toast shows, and the screen stays open.
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            Intent intent = new Intent(getApplicationContext(), PatientProfileActivity.class);
            startActivity(intent);
            finish();
        }else{
            Toast.makeText(getBaseContext(),getResources().getString(R.string.user_profile_msg), Toast.LENGTH_LONG).show();
        }
    }
}
