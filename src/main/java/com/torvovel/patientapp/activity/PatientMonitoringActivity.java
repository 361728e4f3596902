/*
 * Shows a two-group expandable checklist of patient monitoring parameters, checks the entered
 * symptoms and temperature, stores the answers in the local database and then asks the platform
 * sync framework to upload them. On creation an AsyncTask serializes the built-in parameter
 * definitions to JSON and parses them back into ptMonitoringArrList. showMonitoringParameterData
 * then splits that list into the Symptoms and Patient Tracked Data groups held in childrenByHeader,
 * and both structures share the same objects. Tapping save runs sendResponse, which checks the
 * groups and starts savePtMonitoringResponse; that task stamps every parameter with the comment
 * and the patient, doctor and clinic IDs and writes one offline row, and back on the UI thread it
 * calls syncData and closes the screen. Doctor and clinic IDs come from the launching intent, and
 * the patient ID comes from the session's "PtID" entry.
 */
package com.torvovel.patientapp.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.customComponent.MonitoringParameterArrayAdapter;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.PtMonitoringConstantDef;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PtMonitorVO;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientMonitoringActivity extends ExpandableListActivity implements AbsListView.OnScrollListener {

    ExpandableListView ptMonitorParameterList;
    /**
     * Its elements are the same objects placed into the groups of childrenByHeader, so a response
     * set on a group item is what formJsonObject later serializes.
     */
    ArrayList<PtMonitorVO> ptMonitoringArrList = new ArrayList<PtMonitorVO>(); // contains the entire data
    ArrayList<HashMap<String, String>> monitoringParameterArrayList = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, ArrayList>> monitoringParameterRespnseArrayList = new ArrayList<HashMap<String, ArrayList>>();
    public static final String KEY_PT_MONITORING_PARAMETER = "ptMonitoringParameter";
    public static final String KEY_PT_MONITORING_RESPONSE = null;
    int doctorID = 0, clinicID = 0;
    final Context context = this;
    public static final String KEY_DOCTOR_ID = "doctor_id";
    public static final String KEY_CLINIC_ID = "clinic_id";
    ImageView btnSave;
    EditText commentTxt;

    TextView ptNameTxt, ptTorvovelIdTxt;
    HashMap<String, String> user;
    SessionManager session;
    ConnectionDetector cd;
    boolean isInternetPresent = false;
    View loadingAlert;
    ImageView ptImage;
    private ContentResolver mContentResolver;
    private AccountManager mAccountManager;
    EditText msgTxt;
    private ImageView imgBackNavigation;

    MonitoringParameterArrayAdapter ptMonitorParameterAdapter;

    /**
     * Order matters: index 0 is the Symptoms group and index 1 is the Patient Tracked Data group,
     * and sendResponse and showMonitoringParameterData look groups up by these positions.
     */
    ArrayList<String> headersArrayList = new ArrayList<String>();
    /**
     * Maps each header title to its group's items; it is empty until showMonitoringParameterData
     * runs.
     */
    HashMap<String, ArrayList<PtMonitorVO>> childrenByHeader = new HashMap<String, ArrayList<PtMonitorVO>>();

    static final int FEVER_VALUE_MIN = 0;
    /**
     * sendResponse accepts a temperature only in the closed range FEVER_VALUE_MAX to
     * FEVER_VALUE_BOUNDARY, that is 50 through 120 inclusive.
     */
    static final int FEVER_VALUE_MAX = 50;
    static final int FEVER_VALUE_BOUNDARY = 120;
    /**
     * Whole-string match of two or three digits with at most one decimal digit, so "98.6" and
     * "101" match while "98.65", "9" and "1000" do not.
     */
    private static final Pattern tempraturePattern = Pattern.compile("\\d{2,3}+(\\.\\d{1})?");

    static final String KEY_ID = "id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patient_monitoring_screen);

        // session manager
        session = new SessionManager(getApplicationContext());

        user = session.getUserDetails();

        // Used later only to choose which toast to show after a save.
        cd = new ConnectionDetector(getApplicationContext());

        // Enabling strict mode
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // btnSave button is used to send the ptMonitoringResponse
        btnSave = (ImageView) findViewById(R.id.btn_save);
        // Starts disabled. The list adapter receives this button in showMonitoringParameterData,
        // and sendResponse disables it again on each tap.
        btnSave.setEnabled(false);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendResponse();
            }
        });

        imgBackNavigation = (ImageView) findViewById(R.id.img_back_navigation);
        imgBackNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving; entered responses exist only in memory until a save.
                finish();
            }
        });

        ptMonitorParameterList = (ExpandableListView) findViewById(android.R.id.list);

        headersArrayList.add("Symptoms");
        headersArrayList.add("Patient Tracked Data");

        commentTxt = (EditText) findViewById(R.id.enter_message);

        // loading panel
        loadingAlert = findViewById(R.id.loadingPanel);


        //        fetching actionbar title id.
        int actionBarTitleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        if (actionBarTitleId > 0) {
            TextView title = (TextView) findViewById(actionBarTitleId);
        }

        // Runs on the thread-pool executor. Its onPostExecute runs on the UI thread only after
        // onCreate returns, so the intent extras below are read before any result is shown or
        // saved.
        new getPatientMonitoringParameterAgainstLatestCase().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave both IDs at 0, and that 0 goes into the saved response and the
            // sync extras.
            doctorID = intent.getIntExtra(KEY_DOCTOR_ID, 0);
            clinicID = intent.getIntExtra(KEY_CLINIC_ID, 0);
        }

        //hide keyboard when list scrolled
        ptMonitorParameterList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Hide the keyboard
                InputMethodManager imm =
                        (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Any scroll state change, including the start of a drag, hides the keyboard and
                // clears the focused view, so no input in the list stays active.
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    getCurrentFocus().clearFocus();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.send_response_btn_menu, menu);

        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here; every selection falls through to the default behavior.
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Splits the loaded parameters, keeping list order: items whose autoMonitorParameter is 1 go
     * to the Patient Tracked Data group and all others go to Symptoms. For example, three items
     * flagged 0, 1, 0 put the first and third into Symptoms and the second into tracked data. put
     * replaces any earlier groups stored under the same titles, and a new adapter is built on
     * every call.
     */
    private void showMonitoringParameterData(ArrayList<PtMonitorVO> ptMonitoringArrList) {
        ArrayList <PtMonitorVO> listSymptomsArray = new ArrayList<PtMonitorVO>();
        ArrayList <PtMonitorVO> listPatientTrackedDataArray = new ArrayList<PtMonitorVO>();

        for(int i=0; i<ptMonitoringArrList.size();i++){
            PtMonitorVO ptMonVO = ptMonitoringArrList.get(i);
            if(ptMonVO.getAutoMonitorParameter() == 1){
                listPatientTrackedDataArray.add(ptMonVO);
            } else {
                listSymptomsArray.add(ptMonVO);
            }
        }

        childrenByHeader.put(headersArrayList.get(0),listSymptomsArray);
        childrenByHeader.put(headersArrayList.get(1),listPatientTrackedDataArray);

        ptMonitorParameterAdapter = new MonitoringParameterArrayAdapter(this, this, headersArrayList, childrenByHeader, btnSave);
        ptMonitorParameterList.setIndicatorBounds(0, 20);
        ptMonitorParameterList.setAdapter(ptMonitorParameterAdapter);
        // Only the Symptoms group opens at first; true animates the expansion.
        ptMonitorParameterList.expandGroup(0, true);
    }


    private void setVisibilityOfSendButton() {
    }


    /**
     * Builds the upload payload by changing every parameter in ptMonitoringArrList: each gets the
     * same comment text, case ID 0, the session patient ID, the intent's doctor and clinic IDs and
     * id -1 before Gson serializes it. For example, patient "42" and doctor 7 give elements with
     * patientId 42, doctorId 7 and id -1, wrapped in an object whose ptMonitoringResponseSqliteId
     * is the argument. A missing or non-numeric "PtID" makes parseInt throw, and the calling task
     * catches that.
     */
    private String formJsonObject(int mPtMonitoringResponseSqliteId) {
        Gson gson = new Gson();
        JsonArray jsonArrayArrayList = new JsonArray();

        for(PtMonitorVO vo : ptMonitoringArrList) {
            vo.setComments(commentTxt.getText().toString());
            vo.setPtCaseId(0);
            vo.setPatientId(Integer.parseInt(user.get("PtID")));
            vo.setDoctorId(doctorID);
            vo.setClinicId(clinicID);
            vo.setId(-1);

            jsonArrayArrayList.add(gson.toJsonTree(vo));
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.add("patientMonitoringParameter", jsonArrayArrayList);
        jsonObject.addProperty("ptMonitoringResponseSqliteId", mPtMonitoringResponseSqliteId);

        return jsonObject.toString();
    }

    /**
     * Posts through syncParameterData, which fills and shows the list from the server response
     * instead of from the built-in definitions.
     */
    private void fetchParametersFromServer() {
        //getting parameters from server.
        new syncParameterData().execute("https://api.example/RestEasy/PatientRadarWebService/getPatientMonitoringParameter");
    }

    /**
     * Same as the back arrow: closes with no confirmation.
     */
    @Override
    public void onBackPressed() {
        finish();
        return;
    }

    /**
     * The dialog cannot be cancelled, so back or an outside tap does not dismiss it; only OK does.
     */
    private void showAlert() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);
        setAlertPopUp("Please Enter Correct Value", alertDialog);
    }

    private void setAlertPopUp(String msg, final AlertDialog alertDialog) {
        alertDialog.setMessage(msg);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /*requests a sync of the saved responses through the SyncAdapter*/
    private void syncData() {
        // Reads the stored device registration ID on the calling thread before the account
        // request, so the callback only uses the captured value.
        final String regId = DbHelper.getInstance(this).getDeviceRegistrationID(Integer.parseInt(user.get("PtID")));
        mAccountManager = (AccountManager) getSystemService(ACCOUNT_SERVICE);
        // Passing this activity lets the account manager show its own screens, such as adding an
        // account when none of this type exists. With a null handler the callback runs on the main
        // thread and receives the chosen account name.
        mAccountManager.getAuthTokenByFeatures(
                "com.torvovel.patientapp.services.sync",
                "Full access",
                null,
                this,
                null,
                null,
                new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            Bundle bnd = future.getResult();
                            String accountName = bnd.getString(AccountManager.KEY_ACCOUNT_NAME);
                            // Rebuilds the account from the returned name, using the same type as
                            // the request.
                            Account account = new Account(accountName, "com.torvovel.patientapp.services.sync");
                            Bundle params = new Bundle();
                            params.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, false);
                            params.putBoolean(ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, false);
                            // A manual sync is not held back by the automatic-sync setting or by
                            // backoff; expedited and do-not-retry stay off.
                            params.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
                            // These extras tell the sync adapter which module to upload and which
                            // registration, doctor and clinic IDs to attach.
                            params.putString("module", "ptMonitoringResponse");
                            params.putString("regId", regId);
                            params.putInt("selfMonitorDocId", doctorID);
                            params.putInt("selfMonitorClinicId", clinicID);
                            ContentResolver.requestSync(account, "com.torvovel.patientapp.data.provider",
                                    params);
                        } catch (Exception e) {

                            // Failures, including a cancelled account prompt, are only logged; the
                            // row written earlier is not removed here.
                            e.printStackTrace();
                        }
                    }
                }, null);
    }

    /**
     * Decides whether the entered data is worth saving. A symptom counts as selected when its
     * response is not null, not "0" and not "No" in any letter case, and the temperature is read
     * from the first tracked-data item. Saving starts at once if a symptom is selected or the
     * temperature is valid. A non-empty temperature that fails a check stops with an alert before
     * anything is saved.
     */
    private void sendResponse() {
        // Disabled first so repeated taps cannot start a second save. The "No" choice of the
        // confirmation dialog is the path here that enables it again.
        btnSave.setEnabled(false);
        /*intialize variables*/
        boolean isTemperatureValid = false;
        boolean isSymptomsSelected = false;

        for( PtMonitorVO item : childrenByHeader.get(headersArrayList.get(0))){
            String responseObj = item.getPtMonitoringResponse();

            if (responseObj != null){
                // Any other value, for example "Yes" or "2", counts as a selection and ends the
                // scan early.
                if(!responseObj.equals("0") && !responseObj.equalsIgnoreCase("No")){
                    isSymptomsSelected = true;
                    break;
                }
            }
        }

        // patient tracked Data ie, patient temp
        ArrayList<PtMonitorVO> patientTrackedData_ArrList = childrenByHeader.get(headersArrayList.get(1));
        // Treats the first tracked-data item as the temperature, relying on the order in which the
        // definitions are loaded.
        PtMonitorVO vo = patientTrackedData_ArrList.get(0);//this should be patient's temperature
        String temparature = vo.getPtMonitoringResponse();

        //checking for the temperature is empty
        if(temparature != null && temparature.trim().length() > 0){

            boolean matcher = tempraturePattern.matcher(temparature).matches();
            // A leading dot is rejected before parsing, so ".5" shows the alert even though
            // parseDouble would accept it.
            String firstLetter = Character.toString(temparature.charAt(0));
            if(firstLetter.equals(".")){
                //alert box
                showAlert();
                return;
            } else {
                // For example, "98.6" parses to 98.6, lies between 50 and 120 and matches the
                // pattern, so it is valid. "37" fails the range, and "98.65" passes the range but
                // fails the pattern; both show the alert.
                double patientTemperature = Double.parseDouble(temparature);
                if(patientTemperature >= FEVER_VALUE_MAX && patientTemperature <= FEVER_VALUE_BOUNDARY){

                    if(matcher){
                        isTemperatureValid = true;
                    }else{
                        showAlert();
                        return;
                    }

                } else {
                    showAlert();
                    return;
                }
            }
        } else {
            // set temperature valid flag to false, if temparature is empty.
            isTemperatureValid = false;
        }

        // Either a selected symptom or a valid temperature is enough; with neither, the user must
        // confirm saving an empty response.
        if(isSymptomsSelected || isTemperatureValid){
            new savePtMonitoringResponse().execute("https://api.example/RestEasy/PatientRadarWebService/savePtMonitoringResponse");
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // set dialog message
            builder
                    .setMessage(getResources().getString(R.string.txt_save_without_data))
                    .setPositiveButton(getResources().getString(R.string.Yes),new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            // Confirming saves the same way as the direct path above.
                            new savePtMonitoringResponse().execute("https://api.example/RestEasy/PatientRadarWebService/savePtMonitoringResponse");
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.No),new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            // if this button is clicked, re-enable the save button
                            // and close the dialog box
                            btnSave.setEnabled(true);
                            dialog.cancel();
                        }
                    });

            // create alert dialog
            AlertDialog alertDialog = builder.create();

            // show it
            alertDialog.show();
        }
    }


    /**
     * gets the static patient monitoring parameters as a JSON string.
     */
    private String getPatientMonitoringParameter() throws Exception {
        // Copies the built-in definitions into a new list. A null or empty source yields an object
        // with an empty patientMonitoringParameter array, never a null string.
        List<PtMonitorVO> list = new ArrayList<PtMonitorVO>();
        List<PtMonitorVO> listNew = new ArrayList<PtMonitorVO>();
        List<PtMonitorVO> arrayList = PtMonitoringConstantDef.getStaticData();
        if(null != arrayList && arrayList.size() >0){
            for(PtMonitorVO ptMonitorParam : arrayList)
            {
                list.add(ptMonitorParam);
            }
        }
        return convertPtMonitoringParameterToJsonObject(list).toString();
    }

    /**
     * Converts Arraylist of PtMonitorVO to JsonObject
     * @param ptMonitoringParameterList
     * @return converted JsonObject
     */
    private JsonObject convertPtMonitoringParameterToJsonObject(List<PtMonitorVO> ptMonitoringParameterList) {
        // Serializes each element with Gson under the patientMonitoringParameter key, the same key
        // both load tasks parse.
        Gson gson = new Gson();
        JsonArray arrayList = new JsonArray();

        for(PtMonitorVO ptMonitoringParameter : ptMonitoringParameterList){
            arrayList.add(gson.toJsonTree(ptMonitoringParameter));
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.add("patientMonitoringParameter", arrayList);

        return jsonObject;
    }


    /**
     * Requests the parameter definitions for the session patient with case ID 0. On success it
     * stores them locally and adds them to the list that is shown.
     */
    private class syncParameterData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... uri) {

            //get last sync time for the patient.
            DbHelper.getInstance(PatientMonitoringActivity.this).getLastSyncDateTime( Integer.parseInt(user.get("PtID")), "PatientMonitoring" );
            JsonObject jsonObj = new JsonObject();
            String responseString = null;
            try {
                jsonObj.addProperty("patientID", user.get("PtID"));
                jsonObj.addProperty("ptCaseID", 0);
                // Any exception from building or sending the request becomes a null result, and
                // onPostExecute ignores a null result.
                responseString = Helper.createHTTPConnection(uri[0], jsonObj.toString());
            } catch (Exception e) {
                responseString = null;
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                // A response containing the refused text is treated as the server being
                // unreachable and only a toast is shown; a null or empty result does nothing.
                if(result != null && result.contains(getResources().getString(R.string.refused))){
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_down_msg), Toast.LENGTH_LONG).show();
                } else if (result != null && result.length() > 0){

                    //syncing data with the local database.
                    DbHelper.getInstance(PatientMonitoringActivity.this).syncPtMonitorParameterData(result, doctorID, clinicID, Integer.parseInt(user.get("PtID")));

                    ArrayList<PtMonitorVO> ptMonitoringArrList = new ArrayList<PtMonitorVO>();
                    Gson gson = new Gson();
                    JSONObject paramsObj = new JSONObject(result);
                    JSONArray jsonArray = paramsObj.getJSONArray("patientMonitoringParameter");

                    for ( int i = 0; i < jsonArray.length(); i++ ) {
                        PtMonitorVO ptMonParam = gson.fromJson( jsonArray.getJSONObject(i).toString(), PtMonitorVO.class);
                        // Parsed items are appended to the activity-wide list after anything
                        // already loaded, and that whole list is regrouped and shown.
                        PatientMonitoringActivity.this.ptMonitoringArrList.add(ptMonParam);
                    }
                    showMonitoringParameterData(PatientMonitoringActivity.this.ptMonitoringArrList);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the response offline on a background thread, then on the UI thread reports the result
     * and requests a sync.
     */
    private class savePtMonitoringResponse extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... uri) {
            DbHelper dbHelper = DbHelper.getInstance(PatientMonitoringActivity.this);
            mContentResolver = getContentResolver();
            String responseString = null;
            try {
                // The payload is built here, on the background thread, from the current comment
                // text and parameter objects.
                String strPatientMonitoringParametervalue = formJsonObject(-1);//send "-1" as sqliteId on insert
                // The returned row ID is wrapped as JSON so that onPostExecute receives a non-null
                // result. If building or inserting throws, the result stays null.
                long ptCaseResponseId = dbHelper.insertPtMonitorResponseDataOffline(mContentResolver, strPatientMonitoringParametervalue, 1);

                JsonObject jsonObj = new JsonObject();
                jsonObj.addProperty("ptMonitoringResponseSqliteId", ptCaseResponseId);

                responseString = jsonObj.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String responseString) {

            // A null result means the save failed; nothing is shown and the screen stays open.
            if (responseString != null) {
                try {
                    PatientMonitoringActivity.this.isInternetPresent = cd.isConnectingToInternet();
                    // Connectivity only picks the toast text; the sync request and closing the
                    // screen happen in both cases.
                    if (PatientMonitoringActivity.this.isInternetPresent) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.online_save_alert), Toast.LENGTH_SHORT).show();
                    } else {

                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.offline_save_alert), Toast.LENGTH_SHORT).show();
                    }
                    //invokes SyncAdapter
                    syncData();

                    //closes PatientMonitoringActivity
                    PatientMonitoringActivity.this.finish();
                } catch (Exception e) {

                    // An exception here shows the generic error and leaves the screen open.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }

    }


    /**
     * Required by OnScrollListener; the list's scroll events go to the anonymous listener
     * registered in onCreate.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }


    /*loads the patient monitoring parameters and shows them*/
    private class getPatientMonitoringParameterAgainstLatestCase extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Produces the JSON string from the built-in definitions. On an exception the result is
         * null and nothing is shown.
         */
        @Override
        protected String doInBackground(String... uri) {
            String returnString = null;
            try {
                returnString = getPatientMonitoringParameter();
            } catch (Exception e1) {
                e1.printStackTrace();
                loadingAlert.setVisibility(View.GONE);
            }

            return returnString;
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                // The loading panel is hidden whether or not any data arrived.
                loadingAlert.setVisibility(View.GONE);
                if (result != null && result.length() > 0) {

                    // parse array and add it to ptMonitoringArrList
                    Gson gson = new Gson();
                    JSONObject paramsObj = new JSONObject(result);
                    JSONArray jsonArray = paramsObj.getJSONArray("patientMonitoringParameter");

                    for ( int i = 0; i < jsonArray.length(); i++ ) {
                        // Parsing the JSON back with Gson creates new objects, so the stamping
                        // done later in formJsonObject never touches the built-in definitions.
                        PtMonitorVO ptMonParam = gson.fromJson( jsonArray.getJSONObject(i).toString(), PtMonitorVO.class);
                        PatientMonitoringActivity.this.ptMonitoringArrList.add(ptMonParam);
                    }
                    // Grouping and display happen only after every item is parsed. A malformed
                    // element jumps to the catch below, so items parsed before it stay in the list
                    // but are not shown.
                    showMonitoringParameterData(PatientMonitoringActivity.this.ptMonitoringArrList);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

}
