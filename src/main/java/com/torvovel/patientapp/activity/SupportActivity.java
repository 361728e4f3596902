package com.torvovel.patientapp.activity;

import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.Helper;

import org.json.JSONObject;

public class SupportActivity extends AppCompatActivity {

    private Toolbar toolbar;

    private TextView txtSupportEmail, txtSupportContact, txtCopyRights, txtRights;

    // Connection detector class
    private ConnectionDetector mConnectionDetector;

    private String supportEmail, supportContact;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.contact_us));
        getSupportActionBar().setHomeButtonEnabled(true);
        // Home-as-up makes the toolbar's arrow arrive in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Drawable upArrow = getResources().getDrawable(R.drawable.arrow_left_new);
        // SRC_ATOP tints only the arrow drawable's opaque pixels with the filter color.
        upArrow.setColorFilter(getColor(R.color.new_filter_icon_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        txtSupportEmail = (TextView) findViewById(R.id.txt_support_email);
        txtSupportContact = (TextView) findViewById(R.id.txt_support_contact);
        txtCopyRights = (TextView) findViewById(R.id.txtCopyright);
        txtRights = (TextView) findViewById(R.id.txtRights);

        // Hidden until setFromLocalStorage or a successful fetch fills in the support details.
        txtCopyRights.setVisibility(View.INVISIBLE);
        txtRights.setVisibility(View.INVISIBLE);

        mConnectionDetector = new ConnectionDetector(getApplicationContext());
        // Stored values are shown first in both branches, so the screen has content while the
        // request runs; fetched values then overwrite them.
        if (mConnectionDetector.isConnectingToInternet()) {
            setFromLocalStorage();
            new SupportData().execute("https://api.example/RestEasy/PatientWebService/toGetSupportDetails");
        }else {
            setFromLocalStorage();
        }
    }

    private void setFromLocalStorage() {
        // Only support_email is checked; support_contact is read on the assumption that both were
        // saved together, as onPostExecute does.
        if (CommanStoredPreferences.checkForPreferences(getApplicationContext(), "support_email")) {
            supportEmail = CommanStoredPreferences.getSentenceStringPref(getApplicationContext(), "support_email");
            supportContact = CommanStoredPreferences.getSentenceStringPref(getApplicationContext(), "support_contact");

            txtSupportEmail.setText(supportEmail);
            txtSupportContact.setText(supportContact);
            txtCopyRights.setVisibility(View.VISIBLE);
            txtRights.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes this screen; other items fall through to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches support details off the main thread, with a loader dialog shown from onPreExecute
     * until onPostExecute dismisses it.
     */
    private class SupportData extends AsyncTask<String, Void, String> {
        ProgressDialog mLoader;

        @Override
        protected void onPreExecute() {
            mLoader = new ProgressDialog(SupportActivity.this);
            mLoader.setMessage("Loading...");
            // Not cancelable, so back cannot close the loader while the request is pending.
            mLoader.setCancelable(false);
            mLoader.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = null;
            try {
                // Uses the first argument as the URL with an empty second argument; any exception
                // yields null, which onPostExecute treats as a failed fetch.
                result = Helper.createHTTPConnection(arg0[0], "");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String data) {
            try {
                // A reply containing the refused string resource or ECONNRESET is treated as
                // connection error text, not JSON.
                if (data != null
                        && (data.contains(getResources().getString(R.string.refused)) || data.contains("ECONNRESET"))) {
                    setFromLocalStorage();
                } else{
                    if (data != null && data != "" && data.length() > 0) {
                        // getString throws if either key is missing, which jumps to the catch
                        // below: the views keep their current values and only the loader is
                        // dismissed.
                        JSONObject jsonObject = new JSONObject(data);

                        supportEmail = jsonObject.getString("torvovelSupportEmail");
                        supportContact = jsonObject.getString("torvovelSupportPhoneNumber");

                        // Saved so later visits, including offline ones, can show these values
                        // through setFromLocalStorage.
                        CommanStoredPreferences.setSentenceStringPref(getApplicationContext(), "support_email", supportEmail);
                        CommanStoredPreferences.setSentenceStringPref(getApplicationContext(), "support_contact", supportContact);

                        txtSupportEmail.setText(supportEmail);
                        txtSupportContact.setText(supportContact);
                        txtCopyRights.setVisibility(View.VISIBLE);
                        txtRights.setVisibility(View.VISIBLE);
                    }else {
                        setFromLocalStorage();
                    }
                }
                if (mLoader.isShowing() && mLoader != null) {
                    mLoader.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mLoader.isShowing() && mLoader != null) {
                    mLoader.dismiss();
                }
            }
        }
    }

}
