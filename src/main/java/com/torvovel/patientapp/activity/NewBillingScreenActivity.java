/*
 * Fetches the signed-in patient's billing entries from a web service and lists them. onCreate
 * reads the session's user map and starts a getBillingList task, whose background step posts the
 * patient ID as JSON. It then fills the header from the same session. Back on the main thread,
 * onPostExecute turns each element of the response's patientBillingList array into a
 * PtMobBillingVO with Gson and collects them in apptList. It then hands the whole list to a new
 * NewBillingScreenAdapter. A response that cannot be parsed shows a Retry toast instead.
 */
package com.torvovel.patientapp.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.customComponent.NewBillingScreenAdapter;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PtMobBillingVO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewBillingScreenActivity extends Activity {

    TextView ptNameTxt, ptTorvovelIdTxt;
    ListView list;
    NewBillingScreenAdapter adapter;
    SessionManager session;
    HashMap<String, String> user;
    /**
     * Only onPostExecute fills this list, and it only appends and never clears, so each finished
     * task adds to the rows already held.
     */
    ArrayList<PtMobBillingVO> apptList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_billing_screen);
        session = new SessionManager(getApplicationContext());
        // permitAll turns off every StrictMode thread check for the main thread, so disk or
        // network access there is neither reported nor penalized.
        StrictMode.ThreadPolicy gfgPolicy =
                new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(gfgPolicy);
        // Kept in a field because doInBackground reads PtID from it on a worker thread, so it must
        // be assigned before the task is started below.
        user = session.getUserDetails();
        list = findViewById(R.id.billinglist);

        ptNameTxt = findViewById(R.id.ptNameTxt);
        ptTorvovelIdTxt = findViewById(R.id.ptCardNoTxt);

        // The task runs asynchronously, so setHeaderValue normally fills the header before the
        // billing response arrives.
        new getBillingList().execute("https://ht8.clinic.example/RestEasy/PatientRadarWebService/getBillingList");
        setHeaderValue();
    }

    private void setHeaderValue() {
        HashMap<String, String> user = session.getUserDetails();
        ptNameTxt.setText(user.get("PtName"));
        ptTorvovelIdTxt.setText("CareID: " + user.get("PtTorvovelID"));
    }

    /**
     * Builds a fresh adapter over the given list on each call rather than notifying an existing
     * one.
     */
    private void showApptList(ArrayList<PtMobBillingVO> apptList) {
        System.out.println("showApptList");
        adapter = new NewBillingScreenAdapter(this, apptList);
        list.setAdapter(adapter);
    }

    private class getBillingList extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            JsonObject jsonObject = new JsonObject();
            // The request body is a one-property object; for a PtID of 42 it is
            // {"patientID":"42"}.
            jsonObject.addProperty("patientID", user.get("PtID"));
            return Helper.createHTTPConnection(params[0], jsonObject.toString());
        }

        @Override
        protected void onPostExecute(String s) {
            System.out.println("result" + s.length());
            if (s != null) {
                try {
                    if (s.length() > 0) {
                        Gson gson = new Gson();
                        JSONObject object = new JSONObject(s);
                        // getJSONArray throws when the key is absent or not an array, which the
                        // catch below turns into the Retry toast.
                        JSONArray patientBillingList = object.getJSONArray("patientBillingList");
                        for (int i = 0; i < patientBillingList.length(); i++) {
                            // Each array element is re-serialized to a string so Gson can map it
                            // onto PtMobBillingVO field by field.
                            PtMobBillingVO apptObj = gson.fromJson(patientBillingList.getJSONObject(i).toString(), PtMobBillingVO.class);
                            apptList.add(apptObj);
                        }
                        // Reached only when every element parsed. If one element fails, the rows
                        // parsed before it stay in apptList but are not shown for this response.
                        showApptList(apptList);
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Retry", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        }
    }
}
