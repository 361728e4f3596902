/*
 * Shows a patient's package sessions in two lists under a header with the patient's name and ID.
 * onCreate binds the views, fills the header from SessionManager's stored user details, then
 * builds one fixed summary row and one fixed session row and hands each list to its adapter. Each
 * row is a string map whose keys match the KEY_ constants, with the package name taken from the
 * launching intent's extra.
 */
package com.torvovel.patientapp.activity;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.customComponent.SessionDetailArrayAdapter;
import com.torvovel.patientapp.customComponent.SessionDetailWithDateTimeArrayAdapter;
import com.torvovel.patientapp.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class SessionDetailActivity extends Activity {

    TextView ptNameTxt;
    TextView ptTorvovelIdTxt;

    JSONArray android_2 = null;
    ArrayList<HashMap<String, String>> apptList = new ArrayList<HashMap<String, String>>();

    public static final String KEY_PKG_SERVICE_NAME = "pkgServiceName";
    public static final String KEY_TOTAL_SESSIONS = "totalSessions";
    public static final String KEY_USED_SESSIONS = "usedSessions";
    public static final String KEY_REMAINING_SESSIONS = "remainingSessions";
    public static final String KEY_SESSION_S_NO = "sessionSNo";
    public static final String KEY_SESSION_AVAIL_DATE = "sessionAvailDate";
    public static final String KEY_SESSION_STATUS = "sessionStatus";

    static final String KEY_ID = "id";

    ArrayList<HashMap<String, String>> sessionDetailList = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> sessionDetailWithDateTimeList = new ArrayList<HashMap<String, String>>();

    SessionDetailArrayAdapter adapter;
    SessionDetailWithDateTimeArrayAdapter adapter1;

    ListView list;
    ListView list2;
    SessionManager session;
    EditText msgTxt;
    Point point;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.session_detail_screen);
        // The session is created before setHeaderValue runs, because that method reads user
        // details from it.
        session = new SessionManager(getApplicationContext());
        // permitAll builds a thread policy that flags nothing, and it is installed on the main
        // thread for the rest of this activity.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        list = (ListView) findViewById(R.id.sessionsDetaillist2);
        ptNameTxt = (TextView) findViewById(R.id.ptNameTxt);
        ptTorvovelIdTxt = (TextView) findViewById(R.id.ptCardNoTxt);

        // This must run after the two header TextViews are found, or setText would throw a
        // NullPointerException.
        setHeaderValue();

        // setStaticData returns the sessionDetailList field itself, so apptList and
        // sessionDetailList point to one list from here on.
        apptList = setStaticData();
        adapter = new SessionDetailArrayAdapter(this, apptList);
        list.setAdapter(adapter);
        list.invalidateViews();
        list.refreshDrawableState();

        list2 = (ListView) findViewById(R.id.sessionsDetailWithTimelist2);
        adapter1 = new SessionDetailWithDateTimeArrayAdapter(this, setStaticDataForfullDetail());
        list2.setAdapter(adapter1);
        list2.invalidateViews();
        list2.refreshDrawableState();
    }


    /**
     * Adds one summary row with fixed counts to the field list and returns that list; a second
     * call would add a duplicate row. If the intent has no pkgServiceName extra, getStringExtra
     * gives null and the map stores null.
     */
    private ArrayList<HashMap<String, String>> setStaticData() {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", "1");
        map.put("totalSessions", "5");
        map.put("usedSessions", "2");
        map.put("remainingSessions", "3");
        map.put("pkgServiceName", getIntent().getStringExtra(KEY_PKG_SERVICE_NAME));
        sessionDetailList.add(map);


        return sessionDetailList;
    }

    /**
     * Adds one fixed row with serial number, date and a DONE status to the field list and returns
     * it, so the second list shows a single row.
     */
    private ArrayList<HashMap<String, String>> setStaticDataForfullDetail() {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", "1");
        map.put("sessionSNo", "1");
        map.put("sessionAvailDate", "3-Sep-14");
        map.put("sessionStatus", "DONE");
        sessionDetailWithDateTimeList.add(map);

        return sessionDetailWithDateTimeList;
    }

    /**
     * Reads the PtName and PtTorvovelID entries from the user-details map and puts the ID after an
     * "TorvovelID: " label.
     */
    private void setHeaderValue() {
        HashMap<String, String> userDetailMap =  session.getUserDetails();
        ptNameTxt.setText(userDetailMap.get("PtName"));
        ptTorvovelIdTxt.setText("TorvovelID: " + userDetailMap.get("PtTorvovelID"));
    }
}
