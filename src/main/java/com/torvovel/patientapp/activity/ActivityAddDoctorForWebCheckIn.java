/*
 * Lets a patient pick a doctor for an OPD web check-in, either from doctors already stored on the
 * device or from a remote search that starts as the patient types, and then opens
 * TriageComplaintSearchActivity with that doctor's clinic and doctor ids and finishes. On creation
 * it reads the session, records the device coordinates for the search, and either starts the
 * FetchRadarDoctors service when no sync time is recorded or loads the local list at once. A
 * broadcast receiver, registered in onResume and unregistered in onPause, turns progress codes
 * into dialog messages and reloads the local list when an import ends. reponseList holds the
 * current search results, and whether it is empty decides if a new search may start and whether
 * back and up clear the search or leave the screen.
 */
package com.torvovel.patientapp.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.selfTriaging.TriageComplaintSearchActivity;
import com.torvovel.patientapp.customComponent.SearchPhysioAdapter;
import com.torvovel.patientapp.customComponent.SearchedPhysioListAdapter;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.elasticSearch.DoctorAppointmentsFromES;
import com.torvovel.patientapp.entity.ChatEntity;
import com.torvovel.patientapp.service.FetchRadarDoctors;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PatientOnRadarVO;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * This class is responsible to fetch doctor from elastic search engine with a search query.
 */
public class ActivityAddDoctorForWebCheckIn extends AppCompatActivity implements LocationListener {

    /**
     * Doctors read from the local database by getChatDoctorList; addDataIntoList converts each one
     * into an entry of addedList.
     */
    List<ChatEntity> chatList;
    public static final int ACTIVITY_FINISH_STATUS = 1;
    private ListView addedDotorList;
    /**
     * Locally stored doctors shown in addedDotorList; whether it is empty decides between showing
     * lv_list and the no-result message throughout the screen.
     */
    ArrayList<PtMobAppointmentVO> addedList;
    HashMap<String, String> user;
    SearchPhysioAdapter searchPhysioListAdapter;
    SessionManager session;
    SearchedPhysioListAdapter physiListAdapter;
    /**
     * Refreshed on every text change, so the confirmation dialog's OK button sees the connection
     * state as of the last keystroke, not of the click.
     */
    Boolean isInternetPresent = false;
    /**
     * The doctor last tapped in either list; both click listeners overwrite it and
     * setDataInBundleForPaymentScreen reads it, so it must be set before that method runs.
     */
    PtMobAppointmentVO apptObj;
    private EditText et_search;
    /**
     * Sent as the "serahcDoctorByClinicName" flag in every search request; nothing in this class
     * sets it to true.
     */
    boolean searchInClinicFlag = false;
    private Button btnProceed;


    /**
     * Used as keys both in the bundle for the triage screen and in the extras for the payment
     * screen, so the receiving screens read the ids under these names.
     */
    public static final String KEY_CLINIC_ID = "clinic_id";
    public static final String KEY_DOCTOR_ID = "doctor_id";

    /**
     * Current search results; an empty list means no search is showing, which lets a new search
     * start and makes back and up leave the screen instead of clearing the search.
     */
    List<PtMobAppointmentVO> reponseList;
    private ListView searchList;
    RelativeLayout txtNoResultFound;
    private TextView txtNoRecord;
    LinearLayout lv_list;
    private Toolbar toolbar;


    /**
     * Stay 0 until a location fix arrives through onLocationChanged; each search sends whatever
     * values they hold at that moment.
     */
    double latitude;
    double longitude;

    LocationManager locationManager;
    /**
     * Chosen in onCreate by getBestProvider; may be null, which getLatitudeAndLongitude turns into
     * a "No Provider Found" toast.
     */
    String provider;
    ConnectionDetector cd;

    private ImageView clear;

    /**
     * Keeps the doctor last sent to the payment screen; set at the end of
     * setDataInBundleForPaymentScreen.
     */
    private PtMobAppointmentVO mPtMobAppointmentVO_NewDoctor = null;
    /**
     * Adapter over addedList; ListItemClickListener reads its addedList by position, so it must be
     * built by fetchLocalData before a tap on the local list.
     */
    private DoctorSearchAdapter doctorClinicNameAdapter = null;
    /**
     * The receiver only changes or closes this dialog when it is not null.
     */
    private ProgressDialog ringProgressDialog;
    private ConnectionDetector mConnectionDetector;
    private DbHelper dbHelper;
    /**
     * Aliases id as _id, the column name Android cursor adapters require.
     */
    private String[] projection = {"id as _id", "doctor_id", "clinic_id", "doctor_name", "clinic_name",
            "doctor_clinic_combination", "doctor_clinic_map_id"};
    private String sortedBy = "doctor_name ASC";
    private String whereClause = "patient_id = ? AND status = ?";
    /**
     * Bundle the caller passed under "Disease_Selection_BUNDLE"; null when the intent has no such
     * extra.
     */
    private Bundle diseaseSectionBundle;
    /**
     * Set when a local doctor is tapped; gotoProceedNextActivity only moves on while it is true.
     */
    private boolean isSelected = false;
    /**
     * Extras for the triage screen, rebuilt by each click listener just before it is used.
     */
    private Bundle bundle;

    /**
     * Wires the views and listeners, resolves a location provider and coordinates, and decides
     * between starting a doctor sync and loading local doctors; user must hold a numeric "PtID",
     * or the parse below throws and the screen fails to open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_doctor_by_search);


        session = new SessionManager(getApplicationContext());
        user = session.getUserDetails();

        diseaseSectionBundle = getIntent().getBundleExtra("Disease_Selection_BUNDLE");

        // Toolbar
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("OPD Web Check-In");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // get controller
        et_search = (EditText) findViewById(R.id.et_search);
        searchList = (ListView) findViewById(R.id.searchedDocList);
        addedDotorList = (ListView) findViewById(R.id.addedDotorList);
        btnProceed = (Button) findViewById(R.id.bt_done);
        // Selection proceeds directly on tap, so the proceed button stays hidden.
        btnProceed.setVisibility(View.GONE);
        txtNoResultFound = (RelativeLayout) findViewById(R.id.txt_no_result_found);
        txtNoRecord = (TextView) findViewById(R.id.txt_no_record);
        lv_list = (LinearLayout) findViewById(R.id.lv_main_list);
        clear = (ImageView) findViewById(R.id.clear);
        // Hidden until fetchLocalData or the text watcher finds added doctors to show.
        lv_list.setVisibility(View.GONE);

        cd = new ConnectionDetector(ActivityAddDoctorForWebCheckIn.this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        reponseList = new ArrayList<PtMobAppointmentVO>();
        addedList = new ArrayList<PtMobAppointmentVO>();
        chatList = new ArrayList<ChatEntity>();

        Criteria criteria = new Criteria();

        // With empty Criteria and enabledOnly false the best provider may be a disabled one; null
        // is possible and handled in getLatitudeAndLongitude.
        provider = locationManager.getBestProvider(criteria, false);
        getLatitudeAndLongitude();

        et_search.addTextChangedListener(new TextWatcher() {

            // Updates visibility for the current text and decides whether to search or to clear
            // results; count is the number of characters just inserted, so 0 means text was
            // removed. For example, typing "abcd" with no results gives a trimmed length of 4,
            // above 3, and starts a search; typing "abc" does not.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // check device online or offline
                isInternetPresent = cd.isConnectingToInternet();
                System.out.println(count);
                // onPostExecute may have replaced this message with "No Record found", so it is
                // reset on every change.
                txtNoRecord.setText("" + getResources().getString(R.string
                        .txt_no_doctor_added_script));

                if (s.length() > 0) {
                    lv_list.setVisibility(View.GONE);
                    clear.setVisibility(View.VISIBLE);
                    txtNoResultFound.setVisibility(View.GONE);
                } else {
                    if (addedList != null && addedList.size() > 0) {
                        lv_list.setVisibility(View.VISIBLE);
                        txtNoResultFound.setVisibility(View.GONE);
                    } else {
                        txtNoResultFound.setVisibility(View.VISIBLE);
                    }
                    clear.setVisibility(View.GONE);
                }

                if (isInternetPresent) {
                    String searchString = s.toString();
                    // A search starts only while reponseList is empty, so further typing after
                    // results arrive does not refine them. With results for "abcd", typing "abcde"
                    // keeps the old list; a backspace from "abcdef" to "abcde" clears the list,
                    // and the next keystroke with more than 3 characters then searches again.
                    if (null != searchString && searchString.trim().length() > 3 && reponseList.size() == 0) {
                        searchDoctorInAppointment();
                    } else {
                        if (reponseList != null) {
                            // Any deletion clears the results and shows the local list or the
                            // no-result message, depending on addedList.
                            if (count == 0) {
                                reponseList.clear();
                                if (addedList != null && addedList.size() > 0) {
                                    txtNoResultFound.setVisibility(View.GONE);
                                } else {
                                    txtNoResultFound.setVisibility(View.VISIBLE);
                                }
                                showDoctorClinicList(reponseList);
                            }
                        }
                    }

                } else {

                    // display network connection msg
                    Helper.showSnackBarAlert("You must be connected to internet in order to proceed", ActivityAddDoctorForWebCheckIn.this);

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Emptying the text also fires onTextChanged with count 0, which hides this button and
        // clears any search results.
        clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                et_search.setText("");

                if (addedList != null && addedList.size() > 0) {
                    txtNoResultFound.setVisibility(View.GONE);
                } else {
                    txtNoResultFound.setVisibility(View.VISIBLE);
                }
            }
        });

        searchList.setOnItemClickListener(new SearchListItemClickListener());

        // hide the keyboard while the search list is scrolled
        searchList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                System.out.println("scrollState: " + scrollState);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        addedDotorList.setOnItemClickListener(new ListItemClickListener());

        mConnectionDetector = new ConnectionDetector(getApplicationContext());
        CommanStoredPreferences.getSentenceBooleanPref(ActivityAddDoctorForWebCheckIn.this, "radar_doctor_download");
        dbHelper = DbHelper.getInstance(this);

        // get lastSyncDataTime
        long lastSyncDateTime = dbHelper.getLastSyncDateTimeFromSyncDataAndTimeRecord(Integer.parseInt
                (user.get("PtID")), "radar_doctor_module");
        Log.e("lastSyncTime","activity----"+lastSyncDateTime);
        // if user open the radar for the first time or date-time not record yet then sync the doctor
        if (lastSyncDateTime == 0) {
            Intent mintService = new Intent(getBaseContext(), FetchRadarDoctors.class);
            getBaseContext().startService(mintService);
            fetchLocalData();
        } else {
            fetchLocalData();
        }

        // The "isDoctorAdded" preference is reset to false every time this screen is created.
        CommanStoredPreferences.setSentenceBooleanPref(getApplicationContext(), "isDoctorAdded", false);

    }

    /**
     * Reads this patient's stored doctors, appends them to addedList through addDataIntoList, sets
     * the empty-state views and attaches a new adapter over addedList; runs from onCreate and
     * again from the receiver when an import ends.
     */
    private void fetchLocalData() {
        // get the added doctors from the local database
        chatList = dbHelper.getChatDoctorList(user
          .get("PtID"));

        if (chatList.size() > 0) {
            addDataIntoList();
        }

        // check the list is null or not to show the message according to
        // condition
        if (addedList != null && addedList.size() > 0) {
            lv_list.setVisibility(View.VISIBLE);
            txtNoResultFound.setVisibility(View.GONE);
        } else {
            txtNoResultFound.setVisibility(View.VISIBLE);
        }

        // set the adapter class
        doctorClinicNameAdapter = new DoctorSearchAdapter(
                ActivityAddDoctorForWebCheckIn.this, addedList);
        addedDotorList.setAdapter(doctorClinicNameAdapter);

    }



    /**
     * Deserializes JSON into whatever type is passed, using a fresh Gson each call; callers cast
     * the result.
     */
    public static Object fromJson(String jsonStr, Type className) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, className);
    }

    /**
     * Takes the most accurate last known fix at once, then subscribes for updates every 20000 ms
     * or 1 m of movement. Without either location permission it returns before subscribing, and
     * the coordinates stay at their previous values, 0 on the first call.
     */
    private void getLatitudeAndLongitude() {

        if (provider != null && !provider.equals("")) {
            // Getting the most accurate last known location
            Location location = getLastKnownLocation();

            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            locationManager.requestLocationUpdates(provider, 20000, 1,
                    this);

            if (location != null) {
                onLocationChanged(location);
            }

        } else {
            Toast.makeText(this, "No Provider Found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scans the enabled providers and keeps the fix with the smallest accuracy radius, skipping
     * providers with no fix; returns null when none has a fix or when location permission is
     * missing.
     */
    private Location getLastKnownLocation() {
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                return null;
            }
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            // A smaller accuracy value is a tighter radius; with fixes of 30 m and 500 m, the 30 m
            // fix wins.
            if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = location;
            }
        }
        if (bestLocation == null) {
            return null;
        }
        return bestLocation;
    }


    /**
     * This method is responsible to get the ES result for a search query of doctor.
     */
    private void searchDoctorInAppointment() {
        try {
            String url = "https://search.service.example/RestEasy/elasticSearchWebService/doctorRadarActivationSearch";
            searchAppointmentDoctor searchQuery = new searchAppointmentDoctor();
            searchQuery.execute(url, et_search.getText().toString().trim());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This method shows the doctor list and manage the visibility of control on the screen.
     *
     * @param response This the list of doctor found in ES server.
     */
    private void showDoctorClinicList(
            List<PtMobAppointmentVO> response) {

        if (reponseList != null && reponseList.size() > 0) {
            searchList.setVisibility(View.VISIBLE);
            searchPhysioListAdapter = new SearchPhysioAdapter(this,
                    response);
            searchPhysioListAdapter.notifyDataSetChanged();
            searchList.setAdapter(searchPhysioListAdapter);
            lv_list.setVisibility(View.GONE);
        } else {
            // lv_list is only shown here, never hidden, so an empty addedList leaves its
            // visibility as it was.
            if (addedList.size() > 0) {
                lv_list.setVisibility(View.VISIBLE);
            }
            searchList.setAdapter(null);
        }

    }

    /**
     * Coordinates stored here are picked up by the next search request.
     */
    @Override
    public void onLocationChanged(Location location) {
        // Getting latitude of the current location
        latitude = location.getLatitude();
        // Getting longitude of the current location
        longitude = location.getLongitude();

    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Up first clears the stored "classname" preference; if results are showing it clears the
     * search and hides the keyboard, otherwise it returns RESULT_CANCELED and finishes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (CommanStoredPreferences.checkForPreferences(ActivityAddDoctorForWebCheckIn.this, "classname")) {
                CommanStoredPreferences.clearSentencePrefs(ActivityAddDoctorForWebCheckIn.this, "classname");
            }
            if (reponseList.size() > 0) {
                reponseList.clear();
                showDoctorClinicList(reponseList);

                et_search.setText("");
                searchList.setAdapter(null);
                searchList.setVisibility(View.GONE);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
            } else {
                setResult(RESULT_CANCELED, new Intent());
                finish();
            }

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * With results showing, back only clears the search; otherwise a caller that set "backstatus"
     * gets a normal back after "classname" is cleared, and any other caller gets
     * Helper.doubleTapExit.
     */
    @Override
    public void onBackPressed() {
        if (reponseList.size() > 0) {

            reponseList.clear();
            showDoctorClinicList(reponseList);

            et_search.setText("");
            searchList.setAdapter(null);
            searchList.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);

        } else {
            Intent intent = getIntent();
            if (intent.hasExtra("backstatus")) {
                // go back to previous screen
                if (CommanStoredPreferences.checkForPreferences(ActivityAddDoctorForWebCheckIn.this, "classname")) {
                    CommanStoredPreferences.clearSentencePrefs(ActivityAddDoctorForWebCheckIn.this, "classname");
                }
                super.onBackPressed();
            } else {
                // To exit application
                Helper.doubleTapExit(ActivityAddDoctorForWebCheckIn.this);
            }
        }
    }

    /**
     * Builds the confirmation dialog for connecting to the radar of the given doctor.
     */
    private AlertDialog getAlertDialog(PtMobAppointmentVO appointmentVO) {
        String message = String.format("Connecting you to the RADAR of %s ",
                appointmentVO.getDoctorClinicCombination().toString());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirm");
        builder.setMessage(message);
        builder.setNegativeButton(getResources().getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
        builder.setPositiveButton(getResources().getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (isInternetPresent) {
                            searchList.setOnItemClickListener(new SearchListItemClickListener());
                            setDataInBundleForPaymentScreen();
                        } else {
                            Toast.makeText(getApplicationContext(), "Offline", Toast.LENGTH_SHORT).show();
                        }
                        reponseList.clear();
                        showDoctorClinicList(reponseList);
                        et_search.setText("");
                        searchList.setAdapter(null);
                        searchList.setVisibility(View.GONE);
                    }
                });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                searchList.setOnItemClickListener(new SearchListItemClickListener());
            }
        });
        AlertDialog alertDialog = builder.create();
        // Taps outside the dialog do not close it, so only the buttons end it.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * Passes the selected doctor and patient details to the payment screen.
     */
    private void setDataInBundleForPaymentScreen() {
        PatientOnRadarVO patientOnRadarVO = new PatientOnRadarVO();
        patientOnRadarVO.setDoctorId(apptObj.getApptDocId());
        patientOnRadarVO.setClinicId(apptObj.getApptClinicId());
        patientOnRadarVO.setPatientId(Integer.parseInt(user.get("PtID")));
        patientOnRadarVO.setPatientName(user.get("PtName"));
        patientOnRadarVO.setDoctorName(apptObj.getApptPhysio());
        patientOnRadarVO.setRequestedByUserName(user.get("username"));
        patientOnRadarVO.setRequestedDateTimeUtc(new Date().getTime());
        patientOnRadarVO.setRadarActivationFlag(0);
        patientOnRadarVO.setEb_service_tariff_id(0);
        patientOnRadarVO.setEvm_service_id(0);
        patientOnRadarVO.setCreatedById(Integer.parseInt(user.get("PtID")));
        patientOnRadarVO.setCreatedByName(user.get("PtName"));

        Bundle paymentBundle = new Bundle();
        paymentBundle.putSerializable("SelectedDoctorsImageBitmap", null);
        paymentBundle.putSerializable("SelectedDoctorsName", apptObj.getApptPhysio());
        paymentBundle.putSerializable("SelectedDoctorsTitle", "");
        paymentBundle.putSerializable("SelectedDoctorsAddress", apptObj.getApptClinic());
        paymentBundle.putSerializable("SelectedDoctorsSpeciality", apptObj.getDrSpecialty());
        paymentBundle.putSerializable("SelectedDoctorsId", apptObj.getApptDocId());
        paymentBundle.putSerializable("object", patientOnRadarVO);
        paymentBundle.putBoolean("paynow", false);

        Intent paymentIntent = new Intent(ActivityAddDoctorForWebCheckIn.this, DoctorPaymentActivity.class);
        paymentIntent.putExtras(paymentBundle);
        paymentIntent.putExtra(KEY_CLINIC_ID, apptObj.getApptClinicId());
        paymentIntent.putExtra(KEY_DOCTOR_ID, apptObj.getApptDocId());
        startActivity(paymentIntent);

        if (mPtMobAppointmentVO_NewDoctor != null) {
            mPtMobAppointmentVO_NewDoctor = null;
        }
        mPtMobAppointmentVO_NewDoctor = apptObj;
    }

    /**
     * Posts the search to the given URL and parses the reply into appointment entries; a null
     * result means no request was made, the reply was blank, or the parser returned nothing.
     */
    private class searchAppointmentDoctor extends
            AsyncTask<String, Void, List<PtMobAppointmentVO>> {


        @Override
        protected List<PtMobAppointmentVO> doInBackground(String... params) {
            String response = null;
            List<PtMobAppointmentVO> responseList = null;
            JsonObject jsonObject = new JsonObject();
            // The query is passed through Helper.removeDrPrefixFromSearchStr and checked again
            // below, so text over 3 characters can still send no request if this call shortens it
            // to 3 or fewer.
            String physioSearchString = Helper.removeDrPrefixFromSearchStr(params[1]);
            jsonObject.addProperty("physioSearchString", physioSearchString);
            jsonObject.addProperty("serahcDoctorByClinicName", searchInClinicFlag);
            jsonObject.addProperty("latitude", latitude);
            jsonObject.addProperty("longitude", longitude);

            if (null != physioSearchString && physioSearchString.trim().length() > 3) {
                response = Helper.createHTTPConnection(params[0], jsonObject
                        .toString());
            }

            // A null or blank reply skips parsing and returns null, which onPostExecute treats as
            // no results.
            if (response != null && !response.trim().equalsIgnoreCase("") && response.trim().length() > 0) {
                // get the fetched data from server and save it in list
                responseList = DoctorAppointmentsFromES
                        .doctorAppointmentListES(response);
            }
            return responseList;
        }

        /**
         * On no results it shows "No Record found" only if the search box still has text; on
         * results it stores them in reponseList, which blocks further searches until they are
         * cleared. Any exception while updating the views clears the result list.
         */
        @Override
        protected void onPostExecute(List<PtMobAppointmentVO> response) {
            // callback after the completion of task and load the data in
            // drop down
            try {
                if (response == null || response.size() == 0) {

                    String serachedString = et_search.getText().toString();
                    if (serachedString.trim().length() > 0) {

                        txtNoResultFound.setVisibility(View.VISIBLE);
                        txtNoRecord.setText("No Record found! Please try later");
                    } else {
                        txtNoResultFound.setVisibility(View.GONE);
                    }
                    searchList.setAdapter(null);
                } else {
                    txtNoResultFound.setVisibility(View.GONE);
                    reponseList = response;
                    showDoctorClinicList(response);
                }
            } catch (Exception e) {
                searchList.setAdapter(null);
                e.printStackTrace();
            }
        }

    }

    /**
     * Paired with onPause, so progress broadcasts are handled only while this screen is in the
     * foreground.
     */
    @Override
    protected void onResume() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torvovel.EvMob.LoadDoctorProgress.CUSTOM_INTENT");
        registerReceiver(receiver, filter);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onResume();
    }

    /**
     * Maps progress codes to dialog text: -1 offline, above -1 importing, 101 waiting, while 104
     * and 105 close the dialog and reload the local list. For 101 both the importing and waiting
     * messages are set, and the waiting message wins because it is set last.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The broadcast must carry extras; a missing "progress" key reads as 0, which shows
            // the importing message.
            Integer progresCounter = intent.getExtras().getInt("progress");

            if (null != ringProgressDialog && progresCounter == -1) {
                ringProgressDialog.setMessage("Device offline, Please Check Connection ");
            }
            if (null != ringProgressDialog && progresCounter > -1) {
                ringProgressDialog.setMessage("Importing Doctors.....");
            }
            if (null != ringProgressDialog && progresCounter == 101) {
                ringProgressDialog.setMessage("Please wait for a moments.....");
            }

            if (null != ringProgressDialog && progresCounter == 104) {
                // Offline at the end of an import, the alert stays visible for 3000 ms before the
                // dialog is cancelled and the local list loads.
                if (!mConnectionDetector.isConnectingToInternet()) {
                    ringProgressDialog.setMessage(getResources().getString(R.string.offline_refresh_alert));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ringProgressDialog != null) {
                                if (ringProgressDialog.isShowing()) {
                                    ringProgressDialog.cancel();
                                }
                            }
                            fetchLocalData();
                        }
                    }, 3000);
                } else {
                    DbHelper dbHelper = DbHelper.getInstance(getApplicationContext());
                    dbHelper.getChatDoctorList(user.get("PtID"));
                    ringProgressDialog.dismiss();
                    fetchLocalData();
                }
            }
            if (null != ringProgressDialog && progresCounter == 105) {
                ringProgressDialog.dismiss();
                fetchLocalData();
            }

        }
    };


    /**
     * This intent is to navigate to the add added doctor screen of self triaged.
     */
    private class ListItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, final View view, int position, long l) {
            apptObj = doctorClinicNameAdapter.addedList.get(position);

            bundle = new Bundle();
            bundle.putString("clinicName", apptObj.getApptClinic());
            bundle.putInt(KEY_CLINIC_ID, apptObj.getApptClinicId());
            bundle.putString("doctor_name", apptObj.getApptPhysio());
            bundle.putInt(KEY_DOCTOR_ID, apptObj.getApptDocId());
            bundle.putString("SelectedReferToDoctor", new Gson().toJson(apptObj));

            for (PtMobAppointmentVO listChatVO : addedList) {
                listChatVO.setSelected(false);
            }

            apptObj.setSelected(true);
            doctorClinicNameAdapter.notifyDataSetChanged();
            isSelected = true;

            gotoProceedNextActivity();

            addedDotorList.setOnItemClickListener(null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    addedDotorList.setOnItemClickListener(new ListItemClickListener());
                }
            }, 2000);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.null_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * check the status of doctor selection and in case of valid check pass the data to actual activity and navigate
     * to that
     */
    private void gotoProceedNextActivity() {
        if (isSelected) {


            if (getIntent().hasExtra("cn")) {
                // Remove the stored caller class name from Shared Preferences

                if (CommanStoredPreferences.checkForPreferences(ActivityAddDoctorForWebCheckIn.this, "classname")) {
                    CommanStoredPreferences.clearSentencePrefs(ActivityAddDoctorForWebCheckIn.this, "classname");
                }
            }

            Intent doctorSelectedIntent = new Intent(getApplicationContext(), TriageComplaintSearchActivity.class);
            doctorSelectedIntent.putExtras(bundle);
            startActivity(doctorSelectedIntent);
            finish();

        } else {
            Toast.makeText(ActivityAddDoctorForWebCheckIn.this, "Please select a doctor to proceed.", Toast
                    .LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    /**
     * Converts the locally stored chat doctors into entries of the added doctor list.
     */
    private void addDataIntoList() {
        for (int i = 0; i < chatList.size(); i++) {
            ChatEntity chatEntity = chatList.get(i);
            StringBuilder drClinicCombinationSB = new StringBuilder();
            String name = "";
            String specialityTitle = "";
            String clinicName2 = "";
            if (chatEntity.getName() != null) {
                name = chatEntity.getName();
            }
            if (chatEntity.getTitle() != null) {
                specialityTitle = chatEntity.getTitle();
            }

            // An empty address is treated like a null one and left out of the display text.
            if (chatEntity.getAddress() != null && !chatEntity.getAddress().equalsIgnoreCase("")) {
                clinicName2 = chatEntity.getAddress();
            }

            if (chatEntity.getSpecialityName() != null) {
                specialityTitle = specialityTitle + " " + "(" + chatEntity.getSpecialityName() + ")";
            }
            drClinicCombinationSB.append(name).append(", ").append(specialityTitle).append(", ").append(clinicName2);

            PtMobAppointmentVO listVo = new PtMobAppointmentVO();
            listVo.setDoctorClinicCombination(drClinicCombinationSB.toString());
            listVo.setApptDocId(chatEntity.getId());
            listVo.setApptClinicId(chatEntity.getClinicId());
            listVo.setApptPhysio(chatEntity.getName());
            listVo.setDrQualification(chatEntity.getDegree());
            listVo.setDrSpecialty(chatEntity.getSpecialityName());
            listVo.setApptClinic(chatEntity.getAddress());
            listVo.setImageBmpFormat(chatEntity.getImageBmpFormat());
            Log.e("", "chatEntity.getName():" + chatEntity.getName() + " chatEntity.getSpecialityName():" + chatEntity
                    .getSpecialityName() + " patient.getDrClinicName():" + chatEntity.getAddress());
            addedList.add(listVo);
        }

    }

    /**
     * This click event is to move to the triage complaint search screen with the searched doctor selected from
     * list.
     */
    private class SearchListItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, final View view, int position, long l) {

            apptObj = searchPhysioListAdapter.data.get(position);
            Intent doctorSelectedIntent = new Intent(getApplicationContext(), TriageComplaintSearchActivity.class);
            bundle = new Bundle();
            bundle.putString("clinicName", apptObj.getApptClinic());
            bundle.putInt(KEY_CLINIC_ID, apptObj.getApptClinicId());
            bundle.putString("doctor_name", apptObj.getApptPhysio());
            bundle.putInt(KEY_DOCTOR_ID, apptObj.getApptDocId());
            bundle.putString("SelectedReferToDoctor", new Gson().toJson(apptObj));
            doctorSelectedIntent.putExtras(bundle);
            startActivity(doctorSelectedIntent);
            finish();

        }
    }


}
