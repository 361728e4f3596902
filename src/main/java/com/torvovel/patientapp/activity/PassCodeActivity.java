/*
 * Lets a signed-in patient link other patients who share the same cell phone number by entering
 * each one's six-digit PIN. On create it reads the local patient table, puts the primary user on
 * the header card and indexes the rest by patient ID, then asks the server for every patient tied
 * to the stored phone number and shows the others in a grid. All network calls go through one
 * ConnectToServer instance and come back to onRetrofitCallBack, which routes each response by its
 * action tag. The shared field position records which grid entry the PIN dialog, the relation
 * popup and later responses act on, so it must be set before those run. A successful PIN check
 * saves the member locally, fetches their doctors, registers the device and reports the link to
 * the server.
 */
package com.torvovel.patientapp.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.adapter.PasscodePatientListAdapter;
import com.torvovel.patientapp.adapter.PatientRelationShipAdapter;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.DeviceRegistrationMapping;
import com.torvovel.patientapp.entity.DoctorEntity;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PtVisit;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.exceptionhandler.ExceptionHandler;
import com.torvovel.patientapp.firebase.RegisterId;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.loading.LoadingScreenActivityKot;
import com.torvovel.patientapp.networkrequest.ConnectToServer;
import com.torvovel.patientapp.receiver.ReceiverAction;
import com.torvovel.patientapp.service.VisitSyncService;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.LocationTracker;
import com.torvovel.patientapp.utils.RoundedImageView;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Patient list screen , it shows the list of patient like the parents, grand parents who
 * logged with same mobile number
 */
public class PassCodeActivity extends AppCompatActivity implements View.OnClickListener, ConnectToServer.retrofitcallbackListner {

    private Toolbar toolbar;
    private GridView gv_patientList;
    private TextView patient_name, relation, refresh;
    RoundedImageView img_profile;
    LocationTracker locationTracker;
    /**
     * Last coordinates from the location tracker, used for device registration when the stored
     * location preferences are incomplete. Both stay 0.0 until the tracker first reports.
     */
    double getlatitude, getlongitude;
    private RelativeLayout rl_no_data;
    private RelativeLayout rl_card_container;
    /**
     * Filled by setProfileData from the logged-in patient's stored row.
     */
    private PatientEntity mUpdatePatientEntity;

    TextView tvNameInitial;
    private CircleImageView patientProfileImage;
    Bundle bundle;
    PasscodePatientListAdapter passcodePatientListAdapter;
    ConnectionDetector cd;
    /**
     * Server patients other than the primary user, in grid order. The index in position points
     * into this list for every PIN, relation and status step.
     */
    ArrayList<PatientEntity> patientEntities;
    ArrayList<PatientEntity> patientEntitiesFromDb;
    /**
     * Locally stored patients that are not the primary user, keyed by patient ID. setPatientRecord
     * uses it to tell members that are already linked from new ones.
     */
    HashMap<Integer, PatientEntity> patientsById;
    /**
     * Kept parallel to patientEntities: setPatientRecord appends one entry per grid item, true
     * when the member is already linked locally. The options menu shows Done instead of Skip once
     * any entry is true.
     */
    ArrayList<Boolean> status;
    /**
     * Grid index chosen through the adapter callbacks, -1 until the user taps a card. The PIN,
     * forgot-PIN, relation and status-update steps all read it, so it must point at a valid entry
     * before they run.
     */
    int position = -1;
    /**
     * Primary user's patient ID, taken from the local primary row or, failing that, from the
     * profilePtId preference. Server entries with this ID are left out of the grid, and doctors
     * with a zero patient ID are assigned to it.
     */
    int patientId = 0;
    private String ptGender = "";
    PatientEntity patient, primaryUser;
    DbHelper dbHelper;
    Boolean isInternetPresent = false;
    final Context context = this;
    String userName = "", passWord = "", verificationPhone = "";
    private EditText ptPrimaryReason;

    private ProgressDialog dialog;
    private String dobDateStr = "";
    private String PATIENT_DATA_JSONSTRING;
    private String PATIENT_DOB;
    private TextView text_add;
    private EditText edt_dob;
    EditText edit_name;

    private Dialog dialogBox;
    private Dialog popupView;
    String finalDate = "";
    /**
     * The PIN last sent for verification. handleOTPVerify stores it on the member once the server
     * accepts it.
     */
    private String passCode = "";
    /**
     * Format template for the PIN dialog, where %s becomes the member's first name.
     * showPopupForPatient colours it using fixed character offsets into this text, so rewording it
     * shifts those spans.
     */
    String alertMsg = "Please enter 6 digit PIN to add %s on your Torvovel account ";
    /**
     * Set to false when the stored cell phone is empty or all zeros. In that case the server
     * lookup is skipped and the empty-state view is shown.
     */
    boolean isPhoneNumberValid = true;
    HashMap<String, String> user;
    SessionManager session;
    RadioGroup recent_all_layout;
    /**
     * Logged-in patient ID parsed from the session's PtID entry. It is sent as parentId in the
     * family status update.
     */
    private int loginUserId = 0;
    RadioButton male, female;
    /**
     * Single helper for all Retrofit calls here. Each call passes this activity as the listener
     * together with one of the action tags below.
     */
    private ConnectToServer connectToServer = new ConnectToServer();
    /**
     * Tags that identify which request a callback answers. onRetrofitCallBack switches on them, so
     * each value must stay unique.
     */
    private final String GETPATIENTRECORDACTION = "getPatientRecordAction";
    private final String PATIENTFORGOTPASSACTION = "forgotPassAction";
    private final String PATIENTFORGOTPASSVERIFYACTION = "forgotPassVerifyAction";
    private final String FETCHDOCTORLISTACTION = "fetchDoctorList";
    private final String UPDATEFAMILYMEMBERLIST = "updateFamilyMemberList";
    /**
     * Activity reference handed to the network helper and used for strings and toasts inside
     * callbacks.
     */
    private Activity mActivityRef;
    private long rowID1 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_code);
        mActivityRef = this;
        // Paints the status bar black before any view setup.
        Helper.changeNotificatonBarColor(PassCodeActivity.this, Color.BLACK);
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        session = new SessionManager(getApplicationContext());
        user = session.getUserDetails();
        // Integer.parseInt throws NumberFormatException when the session has no numeric PtID, so
        // the session must be filled before this screen opens.
        loginUserId = Integer
                .parseInt(user.get("PtID"));
        this.patient = new PatientEntity();
        dialogBox = new Dialog(this);
        // Creates locationTracker here because onStart, which runs after onCreate, calls it
        // directly.
        getLocation();
        //check phone number validation
        String phonenumber = CommanStoredPreferences.getSentenceStringPref(PassCodeActivity.this, "profilePtCellPhone");

        // A missing number, or the all-zero string checked below, counts as no phone and disables
        // the server lookup in initView.
        if (TextUtils.isEmpty(phonenumber)) {
            isPhoneNumberValid = false;
        }

        if (!TextUtils.isEmpty(phonenumber) && phonenumber.equalsIgnoreCase("0000000000")) {
            isPhoneNumberValid = false;
        }

        // Optional extras from the launching screen, read only when the intent carries
        // patient_data.
        if (getIntent().hasExtra("patient_data")) {
            PATIENT_DATA_JSONSTRING = getIntent().getStringExtra("patient_data");
            PATIENT_DOB = getIntent().getStringExtra("date_string");
        }
        dataGetForDataBase();
        // initView must run before setProfileData because it assigns dbHelper, which
        // setProfileData reads.
        initView();
        setProfileData();
    }

    private void setProfileData() {
        Cursor patient = PatientEntity.getPatientFromDbWithPatientId(user.get("PtID"), dbHelper.getReadableDatabase());
        mUpdatePatientEntity = new PatientEntity();
        mUpdatePatientEntity.setAddressLine1(
                patient.getString(patient.getColumnIndex("address1")));
        mUpdatePatientEntity.setAddressLine2(
                "");
        mUpdatePatientEntity.setEmailID(
                patient.getString(patient.getColumnIndex("email_ID")));
        mUpdatePatientEntity.setCity(
                patient.getString(patient.getColumnIndex("city")));
        mUpdatePatientEntity.setState(
                patient.getString(patient.getColumnIndex("state")));
        mUpdatePatientEntity.setCountry(
                patient.getString(patient.getColumnIndex("country")));
        mUpdatePatientEntity
                .setFinancialResponsiblityPartyName(
                        patient.getString(patient.getColumnIndex("financial_responsiblity_party_name")));
        mUpdatePatientEntity
                .setFinancialResponsiblityContact(patient
                        .getString(patient.getColumnIndex("financial_contact")));
        mUpdatePatientEntity.setMobileNo1(
                patient.getString(patient.getColumnIndex("phone_number1")));

        // torvovel_id is stored as text and parsed here, so a non-numeric value throws
        // NumberFormatException.
        mUpdatePatientEntity.setTorvovelID(Integer.parseInt(
                patient.getString(patient.getColumnIndex("torvovel_id"))));


        mUpdatePatientEntity.setOtherIdLabel(
                patient.getString(patient.getColumnIndex("uida_type")));
        mUpdatePatientEntity.setOtherIDDetails(
                patient.getString(patient.getColumnIndex("uida_value")));
        patient.close();
    }

    /**
     * This function is used to initialize the view of the page
     */
    void initView() {
        // A non-null bundle means the screen was opened with extras. Later branches use it to
        // choose between staying on this screen and moving on to the loading screen.
        bundle = getIntent().getExtras();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        gv_patientList = (GridView) findViewById(R.id.gv_patientList);
        refresh = (TextView) findViewById(R.id.refresh);
        patient_name = (TextView) findViewById(R.id.patient_name);
        relation = (TextView) findViewById(R.id.user_type);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        rl_card_container = (RelativeLayout) findViewById(R.id.rl_card_container);
        patientProfileImage = (CircleImageView) findViewById(R.id.civ_profile);
        img_profile = findViewById(R.id.img_profile);
        tvNameInitial = (TextView) findViewById(R.id.tvNameInitial);

        refresh.setOnClickListener(this);
        rl_no_data.setOnClickListener(this);

        // dbHelper is first assigned here, and setProfileData and every database step after it
        // depend on that.
        dbHelper = DbHelper.getInstance(this);
        patientEntities = new ArrayList<>();
        status = new ArrayList<>();
        patientsById = new HashMap<>();


        patientEntitiesFromDb = PatientEntity.getPatientData(dbHelper.getReadableDatabase());

        if (patientEntitiesFromDb.size() > 0) {
            // Splits the local rows. The row whose relation is Primary User (ignoring case) fills
            // the header card, and every other row goes into patientsById keyed by patient ID,
            // with a later duplicate ID replacing an earlier one. If several rows are primary, the
            // last one wins.
            for (PatientEntity con : patientEntitiesFromDb) {
                if (!TextUtils.isEmpty(con.getRelation()) &&
                        con.getRelation().equalsIgnoreCase("Primary User")) {
                    primaryUser = con;
                } else {
                    patientsById.put(con.getPatientID(), con);
                }

            }
        }
        // Shows the card container only when a linked member exists. The primary-user check below
        // can still make it visible.
        if (patientsById.size() > 0) {
            rl_card_container.setVisibility(View.VISIBLE);
        } else {
            rl_card_container.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
        }
        // Falls back to the stored profile ID when no primary row exists locally. That preference
        // must hold a number, or parsing throws.
        if (primaryUser == null || primaryUser.getPatientID() == null) {
            patientId = Integer.parseInt(CommanStoredPreferences.getSentenceStringPref(this, "profilePtId"));

        } else {
            patientId = primaryUser.getPatientID();
        }
        setHeader();//set header info
        if (primaryUser != null) {
            rl_card_container.setVisibility(View.VISIBLE);
            // The image path is looked up by patient ID. An empty path means no saved picture, so
            // the coloured first initial is shown instead; charAt(0) needs a non-empty first name.
            String pathPatientProfileImage = Helper.readFileFromInternalStorage(getApplicationContext(), patientId);
            tvNameInitial.setText(primaryUser.getFirstName().charAt(0) + "");
            tvNameInitial.setTextColor(primaryUser.getTextColor());
            img_profile.setImageDrawable(Drawable.createFromPath(pathPatientProfileImage));
            if (!TextUtils.isEmpty(pathPatientProfileImage)) {
                tvNameInitial.setVisibility(View.GONE);
                img_profile.setVisibility(View.VISIBLE);
            } else {
                tvNameInitial.setVisibility(View.VISIBLE);
                img_profile.setVisibility(View.GONE);
            }

            patient_name.setText(primaryUser.getFirstName());
            relation.setText(primaryUser.getRelation());
        }

        //create instance of grid view adapter
        passcodePatientListAdapter = new PasscodePatientListAdapter(PassCodeActivity.this, patientEntities) {
            @Override
            public void verifyPasscode(int key) {

                PassCodeActivity.this.position = key;
                showPopupForPatient();
            }

            @Override
            public void showRelationList(int key, View view) {
                PassCodeActivity.this.position = key;
                showPopUp(view);

            }
        };

        gv_patientList.setAdapter(passcodePatientListAdapter);
        // The server lookup needs the phone number, so without a valid number only the empty state
        // is shown.
        if (isPhoneNumberValid) {
            getPatientRecord();
        } else {
            rl_no_data.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Installs the toolbar with a white back arrow and records in the classname preference which
     * screen to return to: ptapp whenever extras exist, this activity's class name otherwise. The
     * up button is shown only when the screen is opened with the SETTING key.
     */
    private void setHeader() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setTitle(getString(R.string.passcode));

        Drawable upArrow = getResources().getDrawable(R.drawable.arrow_left_new);
        upArrow.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        if (bundle != null) {
            if (bundle.containsKey("SETTING")) {
                CommanStoredPreferences.setSentenceStringPref(PassCodeActivity.this, "classname", "ptapp");

                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                getSupportActionBar().setDisplayShowHomeEnabled(true);

            } else {
                CommanStoredPreferences.setSentenceStringPref(PassCodeActivity.this, "classname", "ptapp");

            }
        } else {
            CommanStoredPreferences.setSentenceStringPref(PassCodeActivity.this, "classname", PassCodeActivity.class.getName());
        }
    }


    @Override
    public void onClick(View v) {
        // Refresh runs the same server lookup as initView, and its result goes through
        // setPatientRecord.
        switch (v.getId()) {
            case R.id.refresh:
                getPatientRecord();
                break;
        }
    }


    /**
     * get data from DB
     */
    public void dataGetForDataBase() {

        // Only the mobile number saved for verification is loaded, and it is kept in
        // verificationPhone.
        verificationPhone = session.getPtMobileForVerification();

    }


    @Override
    public boolean onSupportNavigateUp() {
        // Routes up navigation through back handling first, so it behaves like the system back
        // button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The end item leaves the screen. With the SETTING extra it simply finishes; with no
        // extras at all it resets classname to ptapp and opens the loading screen. With extras but
        // no SETTING key nothing happens.
        switch (item.getItemId()) {
            case R.id.menu_end:
                if (bundle != null) {
                    if (bundle.containsKey("SETTING")) {

                        finish();
                    }
                } else {
                    CommanStoredPreferences.clearSentencePrefs(PassCodeActivity.this, "classname");
                    CommanStoredPreferences.setSentenceStringPref(getApplicationContext(), "classname", "ptapp");

                    startActivity(new Intent(getApplicationContext(), LoadingScreenActivityKot.class));
                    finish();
                }
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getPatientRecord() {
        // The body comes from getDataForPatientRecord, and the answer arrives in
        // onRetrofitCallBack under GETPATIENTRECORDACTION for setPatientRecord.
        Call<String> call = ConnectToServer.getRetrofitAPI("https://api.clinic.example/RestEasy/PatientWebService/").getPatientRecord(getDataForPatientRecord());

        connectToServer.getDataFromServer(mActivityRef, call, GETPATIENTRECORDACTION, this, "", true);
    }

    /**
     * Builds the request body with zero patient and parent IDs and the stored cell phone, so
     * patients are matched by phone, plus the saved device location and coordinates. The
     * clientTimeZone key carries the last sync time of the patient_list_module record, which
     * setPatientRecord moves forward after each successful parse.
     */
    private String getDataForPatientRecord() {
        JSONObject jsonObject = new JSONObject();
        try {
            long lastsycdatetime = dbHelper.getLastSyncDateTimeFromSyncDataAndTimeRecord(0, "patient_list_module");
            try {
                jsonObject.put("patientId", 0);
                jsonObject.put("cellPhone", CommanStoredPreferences.getSentenceStringPref(this, "profilePtCellPhone"));
                jsonObject.put("clientTimeZone", lastsycdatetime);
                jsonObject.put("parentId", 0);
                jsonObject.put("registrationId", "");
                jsonObject.put("deviceLocation", session.getPreferanceValue("deviceLocation"));
                jsonObject.put("latitude", session.getPreferanceValue("latitude"));
                jsonObject.put("longitude", session.getPreferanceValue("longitude"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // On failure the object built so far is still serialized and sent.
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public void onRetrofitCallBack(String response, String apicall, boolean isSuccessfull) throws JSONException {
        // Only successful calls are dispatched. Failed calls, and tags with no matching case,
        // cause no change here.
        if (isSuccessfull) {
            switch (apicall) {

                case GETPATIENTRECORDACTION:
                    setPatientRecord(response);
                    break;
                case PATIENTFORGOTPASSACTION:
                    handleForgotPass(response);
                    break;
                case PATIENTFORGOTPASSVERIFYACTION:
                    handleOTPVerify(response);
                    break;

                case FETCHDOCTORLISTACTION:
                  handleFetchDocResult(response);
                    break;
                case UPDATEFAMILYMEMBERLIST:
                    updateFamilymemberStatus(response);
                    break;


            }
        }
    }

    private void updateFamilymemberStatus(String response) {
        // The status update reply is only logged.
        Helper.println(response);
    }

    /**
     * Turns each entry of getDoctorList into a DoctorEntity, replacing a zero patient ID with the
     * primary patientId. Each doctor is stored for the radar, two refresh broadcasts go out, and
     * VisitSyncService starts when no visit exists yet for patientId. An empty response is
     * ignored, and a JSON error stops the loop at that entry while keeping the doctors already
     * stored.
     */
    private void handleFetchDocResult(String jsonString) {
        if (!jsonString.equalsIgnoreCase("") && jsonString.length() > 0) {
            try {
                JSONObject jsonObjRec = null;
                jsonObjRec = new JSONObject(jsonString);
                JSONArray jsonArray = jsonObjRec.getJSONArray("getDoctorList");
                Gson gson = new Gson();
                for (int i = 0; i < jsonArray.length(); i++) {

                    DoctorEntity doctorEntity = gson.fromJson(jsonArray.getJSONObject(i).toString(), DoctorEntity.class);
                    if (doctorEntity.getPatientId() == 0) {
                        doctorEntity.setPatientId(patientId);
                    }
                    RadarPatientEntity.insertDoctorsOnRadar(
                            doctorEntity,
                            dbHelper.getWritableDatabase());
                    ReceiverAction receiverAction = new ReceiverAction(PassCodeActivity.this);
                    receiverAction.sendBroadCastReceiverToRefreshTheDoctor(
                            doctorEntity.getPatientId(),
                            doctorEntity.getDoctorId(),
                            doctorEntity.getClinicId());
                    receiverAction.sendBroadCastReceiverToRefreshTheRadarStatus(
                            doctorEntity.getPatientId(),
                            doctorEntity.getDoctorId(),
                            doctorEntity.getClinicId());

                    // The visit check and the service both use the doctor's own patient ID.
                    if (!PtVisit.isVisitExist(doctorEntity.getPatientId(), dbHelper.getReadableDatabase())) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("ptid", doctorEntity.getPatientId());
                        bundle.putString("doctorID", String.valueOf(doctorEntity.getDoctorId()));
                        Intent ptIntent = new Intent(PassCodeActivity.this, VisitSyncService.class);
                        ptIntent.putExtras(bundle);
                        startService(ptIntent);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * A validationResult of 1 links the member at position: it is marked verified with the entered
     * PIN, its remove flag is cleared, and fixed defaults fill zero or missing doctor and clinic
     * IDs. Then the local row is updated or inserted, the grid refreshes, the member's doctors are
     * fetched, the device is registered if this member has no mapping, and the link is reported.
     * Any other value shows a wrong-PIN toast.
     */
    private void handleOTPVerify(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                // validationResult arrives as a string and must be numeric, or parseInt throws.
                int validationResult = Integer.parseInt(jsonObj.getString("validationResult"));
                if (validationResult == 1) {
                    // Puts true into status at the member's index. This turns the menu label to
                    // Done once invalidateOptionsMenu rebuilds the menu.
                    status.set(position, true);
                    patientEntities.get(position).setPasscodeVerified(true);
                    patientEntities.get(position).setPasscode(this.passCode);
                    patientEntities.get(position).setRemoveFlag(0);
                    patientsById.put(patientEntities.get(position).getPatientID(), patientEntities.get(position));
                    if (patientEntities.get(position).getDoctorID() == null ||
                            patientEntities.get(position).getDoctorID() == 0) {
                        patientEntities.get(position).setDoctorID(1);

                    }
                    if (patientEntities.get(position).getClinicID() == null ||
                            patientEntities.get(position).getClinicID() == 0) {
                        patientEntities.get(position).setClinicID(2010);

                    }


                    // An existing row only has its flags updated. Otherwise the whole member is
                    // inserted as a family member.
                    if (PatientEntity.isPatientExist(patientEntities.get(position).getPatientID(), dbHelper.getReadableDatabase())) {
                        PatientEntity.updatePatientFlagViaURI(patientEntities.get(position), getContentResolver());
                    } else {
                        PatientEntity.insertFamilyMember(patientEntities.get(position), this, getContentResolver());
                    }

                    passcodePatientListAdapter.notifyDataSetChanged();
                    fetchDoctorList(String.valueOf(patientEntities.get(position).getPatientID()));

                    if (!DeviceRegistrationMapping.isPatientExist(String.valueOf(patientEntities.get(position).getPatientID()), dbHelper.getReadableDatabase())) {
                        RegisterId registerId = new RegisterId(this);
                        registerId.setPatientId(patientEntities.get(position).getPatientID());
                        // Stored coordinates are used when latitude, longitude and deviceLocation
                        // are all non-empty. Otherwise the live tracker values and city text are
                        // used, which stay 0.0 and empty until the tracker first reports.
                        if (!TextUtils.isEmpty(session.getPreferanceValue("latitude")) &&
                                !TextUtils.isEmpty(session.getPreferanceValue("longitude")) &&
                                !TextUtils.isEmpty(session.getPreferanceValue("deviceLocation"))) {
                            registerId.registerGCM(Double.parseDouble(session.getPreferanceValue("latitude")), Double.parseDouble(session.getPreferanceValue("longitude")), session.getPreferanceValue("deviceLocation"));
                        } else {
                            registerId.registerGCM(getlatitude, getlongitude, cityAndCountryName);
                        }

                    }
                    familyMemberStatusUpdateApi();


                } else {
                    Toast.makeText(this, mActivityRef.getString(R.string.pls_insert_correct_pin), Toast.LENGTH_SHORT).show();

                }
                // Rebuilds the options menu on either outcome so its label reflects the current
                // status list.
                invalidateOptionsMenu();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests a full doctor list for one patient: both sync times are 0 and patientList carries
     * the same single ID. The result returns under FETCHDOCTORLISTACTION to handleFetchDocResult.
     */
    private void fetchDoctorList(String patientId) {
        String object = "";
        try {
            object = new JSONObject().put("patient_id", patientId)
                    .put("last_synchronized_time_from_server", 0)
                    .put("doctor_sync_date_time_utc", 0)
                    .put("patientList", patientId)
                    .toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<String> call = ConnectToServer.getRetrofitAPI("https://api.clinic.example/RestEasy/PatientRadarWebService/")
                .fetchAllDoctors(object);

        connectToServer.getDataFromServer(mActivityRef, call, FETCHDOCTORLISTACTION, this, "", true);
    }

    /**
     * Toasts whether the server sent a new PIN, based on its success flag. An empty response shows
     * nothing.
     */
    private void handleForgotPass(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                boolean success = jsonObj.getBoolean("success");
                if (success) {
                    Helper.showToast(mActivityRef, mActivityRef.getString(R.string.your_pin_sent_to_your_registered_mobile));
                } else {

                    Helper.showToast(mActivityRef, mActivityRef.getString(R.string.pls_try_after_some_time));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns the phone lookup into grid entries. Every patient except the primary user is added;
     * those already in patientsById keep their local passcode, relation and remove flag and count
     * as verified, and new ones get their picture saved if the server sent one. If the result is
     * empty, blank or unreadable, the screen shows the empty state when opened with extras, or
     * otherwise opens the loading screen and finishes.
     */
    private void setPatientRecord(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // success must be present or parsing falls to the catch below, but its value does
                // not change what follows.
                boolean success = jsonObject.getBoolean("success");
                JSONArray array = jsonObject.getJSONArray("PatientList");
                Gson gson = new Gson();

                if (array.length() > 0) {
                    patientEntities.clear();
                    status.clear();
                    for (int i = 0; i < array.length(); i++) {

                        PatientEntity patientEntity = gson.fromJson(array.getJSONObject(i).toString(), PatientEntity.class);
                        // remove primary user from patient list
                        if (patientEntity.getPatientID().intValue() != patientId) {
                            if (patientsById.containsKey(patientEntity.getPatientID())) {
                                patientEntity.setPasscode(patientsById.get(patientEntity.getPatientID()).getPasscode());
                                patientEntity.setRelation(patientsById.get(patientEntity.getPatientID()).getRelation());
                                patientEntity.setRemoveFlag(patientsById.get(patientEntity.getPatientID()).getRemoveFlag());
                                patientEntity.setPasscodeVerified(true);
                                // status gets one entry per grid item in the same order, which
                                // keeps it index-aligned with patientEntities.
                                status.add(true);

                            } else {

                                // Caches the server image under the patient ID so the grid and the
                                // PIN dialog can load it from internal storage.
                                if (patientEntity.getImageFormat() != null) {
                                    final Bitmap decodeByteArray = BitmapFactory.decodeByteArray(patientEntity.getImageFormat(), 0, patientEntity.getImageFormat().length);
                                    Helper.saveToInternalStorage(
                                            getApplicationContext(),
                                            decodeByteArray,
                                            patientEntity.getPatientID());
                                } else {
                                    Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.blank_avatar_actionbar);
                                    ByteArrayOutputStream blob = new ByteArrayOutputStream();
                                    largeIcon.compress(Bitmap.CompressFormat.PNG, 100, blob);
                                    final Bitmap decodeByteArray = BitmapFactory.decodeByteArray(blob.toByteArray(), 0, blob.toByteArray().length);

                                }

                                status.add(false);


                            }
                            // Every entry is given the same local patient count as its status.
                            patientEntity.setStatus(PatientEntity.getPatientCountUsingPatientId(dbHelper.getReadableDatabase()));
                            patientEntities.add(patientEntity);
                        }


                    }
                    passcodePatientListAdapter.notifyDataSetChanged();
                    //check if patient list size is zero then call intent to loading screen
                    if (patientEntities.size() == 0) {

                        if (bundle != null) {
                            rl_no_data.setVisibility(View.VISIBLE);
                            rl_card_container.setVisibility(View.VISIBLE);
                        } else {
                            startActivity(new Intent(getApplicationContext(), LoadingScreenActivityKot.class));
                            finish();
                        }

                    } else {
                        rl_no_data.setVisibility(View.GONE);
                        rl_card_container.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (bundle != null) {
                        rl_no_data.setVisibility(View.VISIBLE);
                        rl_card_container.setVisibility(View.VISIBLE);

                    } else {
                        startActivity(new Intent(getApplicationContext(), LoadingScreenActivityKot.class));
                        finish();
                    }
                }
                // The sync time moves forward only after a successful parse, so a failed response
                // leaves the next request using the previous time.
                dbHelper.updateSyncDateTimeFromSyncDateandTimeRecoed(0,
                        System.currentTimeMillis(),
                        "patient_list_module");

            } catch (JSONException e) {
                e.printStackTrace();
                if (bundle != null) {
                    rl_no_data.setVisibility(View.VISIBLE);
                    rl_card_container.setVisibility(View.VISIBLE);

                } else {
                    startActivity(new Intent(getApplicationContext(), LoadingScreenActivityKot.class));
                    finish();
                }
            }

        } else {
            if (bundle != null) {
                rl_no_data.setVisibility(View.VISIBLE);
                rl_card_container.setVisibility(View.VISIBLE);

            } else {
                startActivity(new Intent(getApplicationContext(), LoadingScreenActivityKot.class));
                finish();
            }
        }
    }

    /**
     * Reports the selected member's remove flag to the server together with the screen's patientId
     * and the logged-in parentId. The reply is only logged by updateFamilymemberStatus.
     */
    private void familyMemberStatusUpdateApi() {
        String jsonObject = "";
        try {
            jsonObject = new JSONObject().put("patient_id", patientId)
                    .put("parentId", loginUserId)
                    .put("removeFlag", patientEntities.get(position).getRemoveFlag())
                    .toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<String> call = ConnectToServer.getRetrofitAPI("https://api.clinic.example/RestEasy/PatientWebService/")
                .updateFamilyMemberStatu(jsonObject);

        connectToServer.getDataFromServer(mActivityRef, call, UPDATEFAMILYMEMBERLIST, this, "", true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With the SETTING extra no menu is added. Otherwise the end item reads Done once any
        // entry in status is true and Skip before that, the settings item is hidden, and tapping
        // the label does the same as the end menu action.
        if (bundle != null) {
            if (bundle.containsKey("SETTING")) {
                return super.onCreateOptionsMenu(menu);
            }
        }
        getMenuInflater().inflate(R.menu.swipe_card_end, menu);
        MenuItem endItem = menu.findItem(R.id.menu_end);
        MenuItem item1 = menu.findItem(R.id.menu_setting);
        item1.setVisible(false);
        View next = MenuItemCompat.getActionView(endItem);
        TextView textview_end = next.findViewById(R.id.tv_skip);
        if (status.contains(true)) {
            textview_end.setText("Done");
        } else {
            textview_end.setText("Skip");
        }

        textview_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bundle != null) {
                    if (bundle.containsKey("SETTING")) {

                        finish();
                    }
                } else {
                    CommanStoredPreferences.clearSentencePrefs(PassCodeActivity.this, "classname");
                    CommanStoredPreferences.setSentenceStringPref(getApplicationContext(), "classname", "ptapp");

                    Intent intent = new Intent(getApplicationContext(), LoadingScreenActivityKot.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Drives the six-box PIN entry. Each box is paired with the next one and, 100 ms after a
     * change, colours itself and moves focus on when it holds one character. The last box is
     * paired with itself and instead enables or disables the done button and swaps its check icon,
     * so it needs the four-argument constructor; the two-argument form leaves those views null.
     */
    public class MyEditTextWatcher implements TextWatcher {
        EditText myEditText;
        EditText myEditText2;
        RelativeLayout relativeLayout;
        ImageView imageView;

        public MyEditTextWatcher(EditText editText, EditText editText2) {
            this.myEditText = editText;
            this.myEditText2 = editText2;
        }

        public MyEditTextWatcher(EditText editText, EditText editText2, RelativeLayout relativeLayout, ImageView imageView) {
            this.myEditText = editText;
            this.myEditText2 = editText2;
            this.relativeLayout = relativeLayout;
            this.imageView = imageView;

        }

        int tag;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // update the field colour and move focus after a short delay
            Handler delay = new Handler();
            // Each change posts its own delayed runnable, and the length is read when it runs
            // rather than when the change happens.
            delay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Both IDs equal var_6 only for the last box.
                    if (myEditText.getId() == R.id.var_6 && myEditText2.getId() == R.id.var_6) {
                        if (myEditText.getText().length() == 1) {
                            myEditText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.app_theme_color), PorterDuff.Mode.SRC_ATOP);
                            relativeLayout.setClickable(true);
                            imageView.setBackground(getResources().getDrawable(R.drawable.check_symbol));
                        } else {
                            myEditText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.doctor_name_color), PorterDuff.Mode.SRC_ATOP);
                            relativeLayout.setClickable(false);
                            imageView.setBackground(getResources().getDrawable(R.drawable.check_symbol_disable));
                        }
                    } else {
                        if (myEditText.getText().length() == 1) {
                            myEditText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.app_theme_color), PorterDuff.Mode.SRC_ATOP);
                            myEditText2.requestFocus();
                        } else {
                            myEditText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.doctor_name_color), PorterDuff.Mode.SRC_ATOP);

                        }
                    }
                }
            }, 100);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Shows the relationship choices from relationship_array in a full-width popup placed just
     * under the tapped view, using the bottom edge from locateView. Picking one sets that relation
     * on the member at the activity's position and refreshes the grid.
     */
    private void showPopUp(View anchorView) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.patient_list, null);
        Rect location = locateView(anchorView);
        Display display = getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        int screenWidth = display.getWidth();
        final PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        Drawable drawable = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.showAtLocation(popupView, Gravity.TOP | Gravity.LEFT, location.left, location.bottom);
        LinearLayout mainContainer = (LinearLayout) popupView.findViewById(R.id.lv_main_container);
        ListView listView = (ListView) popupView.findViewById(R.id.lv_patient);
        String[] spinner = getResources().getStringArray(R.array.relationship_array);
        final ArrayList relationArr = new ArrayList(Arrays.asList(spinner));
        final PatientRelationShipAdapter patientRelationShipAdapter =
                new PatientRelationShipAdapter(PassCodeActivity.this, relationArr);
        listView.setAdapter(patientRelationShipAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener's own position parameter hides the field, so the selected member is
                // reached through PassCodeActivity.this.
                patientEntities.get(PassCodeActivity.this.position).setRelation((String) relationArr.get(position));
                passcodePatientListAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });

        // The popup also closes when its container loses focus.
        mainContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Returns the view's on-screen bounds: left and top come from getLocationOnScreen, and right
     * and bottom add the width and height. It returns null for a null view or if that call throws.
     * For a 100 by 40 view at (20, 300) the result is left 20, top 300, right 120, bottom 340.
     */
    public Rect locateView(View v) {
        int[] loc_int = new int[2];
        if (v == null) return null;
        Rect location = null;
        try {

            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return location;
        }
        location = new Rect();


        location.left = loc_int[0];

        location.top = loc_int[1];

        location.right = location.left + v.getWidth();

        location.bottom = location.top + v.getHeight();
        return location;
    }

    /**
     * Opens a non-cancelable PIN dialog for the member at position, showing their name, relation
     * and picture (or the blank avatar) above alertMsg with the name filled in. Done joins the six
     * boxes and sends the PIN for verification, forgot PIN asks the server to resend it, and close
     * only dismisses the dialog.
     */
    void showPopupForPatient() {

        String message = String.format(alertMsg, patientEntities.get(position).getFirstName());

        Spannable spanText = new SpannableString(message);
        // Colour spans use fixed offsets into alertMsg, and only the name span and the tail depend
        // on the first name's length. For example, a four-letter name ends the name span at 37,
        // and the rest is coloured from 37 to the end.
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey_patient_list)), 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.doctor_name_color)), 12, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey_patient_list)), 24, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.doctor_name_color)), 32, 33 + patientEntities.get(position).getFirstName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey_patient_list)), 33 + patientEntities.get(position).getFirstName().length(), message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Forces the soft keyboard to show while the dialog is open.
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.patient_popup_detail);

        TextView patient_name = (TextView) dialog.findViewById(R.id.patient_name);
        TextView user_type = (TextView) dialog.findViewById(R.id.user_type);
        TextView alert_msg = (TextView) dialog.findViewById(R.id.tv_alert_msg);
        TextView forgot_pin = (TextView) dialog.findViewById(R.id.tv_forgot_pin);
        RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.rl_done_container);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_check);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);
        CircleImageView patient_img = (CircleImageView) dialog.findViewById(R.id.civ_profile);
        // The done container starts disabled, and only the last box's watcher enables it.
        relativeLayout.setClickable(false);
        final EditText et_var_1 = (EditText) dialog.findViewById(R.id.var_1);
        final EditText et_var_2 = (EditText) dialog.findViewById(R.id.var_2);
        final EditText et_var_3 = (EditText) dialog.findViewById(R.id.var_3);
        final EditText et_var_4 = (EditText) dialog.findViewById(R.id.var_4);
        final EditText et_var_5 = (EditText) dialog.findViewById(R.id.var_5);
        final EditText et_var_6 = (EditText) dialog.findViewById(R.id.var_6);
        et_var_1.requestFocus();

        // Chains focus from box to box. The last watcher gets the done container and check icon
        // instead of a next box.
        et_var_1.addTextChangedListener(new PassCodeActivity.MyEditTextWatcher(et_var_1, et_var_2));
        et_var_2.addTextChangedListener(new PassCodeActivity.MyEditTextWatcher(et_var_2, et_var_3));
        et_var_3.addTextChangedListener(new PassCodeActivity.MyEditTextWatcher(et_var_3, et_var_4));
        et_var_4.addTextChangedListener(new PassCodeActivity.MyEditTextWatcher(et_var_4, et_var_5));
        et_var_5.addTextChangedListener(new PassCodeActivity.MyEditTextWatcher(et_var_5, et_var_6));
        et_var_6.addTextChangedListener(new PassCodeActivity.MyEditTextWatcher(et_var_6, et_var_6, relativeLayout, imageView));

        patient_name.setText(patientEntities.get(position).getFirstName());
        user_type.setText(patientEntities.get(position).getRelation());
        String pathPatientProfileImage = Helper.readFileFromInternalStorage(this, patientEntities.get(position).getPatientID());
        if (!TextUtils.isEmpty(pathPatientProfileImage)) {
            patient_img.setImageDrawable(Drawable.createFromPath(pathPatientProfileImage));
        } else {
            Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.blank_avatar_actionbar);
            Drawable d = new BitmapDrawable(getResources(), largeIcon);
            patient_img.setImageDrawable(d);
        }

        alert_msg.setText(spanText);


        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String passcode = et_var_1.getText().toString() +
                        "" + et_var_2.getText().toString() + "" + et_var_3.getText().toString() + "" + et_var_4.getText().toString() + "" + et_var_5.getText().toString() + "" + et_var_6.getText().toString();
                // Fewer than six characters after trimming is rejected with a toast and the dialog
                // stays open. Otherwise the PIN is sent and the dialog closes before the answer
                // arrives.
                if (TextUtils.isEmpty(passcode.trim()) || passcode.trim().length() < 6) {
                    Toast.makeText(PassCodeActivity.this, mActivityRef.getString(R.string.pls_enter_6_digi_pin), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    verifyForgotPass(passcode);
                    dialog.dismiss();
                }

            }
        });

        // if decline button is clicked, close the custom dialog
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dialog
                dialog.dismiss();
            }
        });

        forgot_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getForgotPassData();
            }
        });
        dialog.show();
    }

    /**
     * Asks the server to resend the PIN for the member at position. The reply is handled by
     * handleForgotPass.
     */
    private void getForgotPassData() {
        String object = "";
        try {
            object = new JSONObject().put("patientId", patientEntities.get(position).getPatientID())
                    .toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<String> call = ConnectToServer.getRetrofitAPI("https://api.clinic.example/RestEasy/PatientWebService/")
                .getPatientForgotPass(object);

        connectToServer.getDataFromServer(mActivityRef, call, PATIENTFORGOTPASSACTION, this, "", true);
    }

    /**
     * Sends the entered PIN for the member at position. The PIN is kept in passCode first so
     * handleOTPVerify can save it once accepted.
     */
    private void verifyForgotPass(String passcode) {
        this.passCode = passcode;
        String object = "";
        try {
            object = new JSONObject().put("patientId", patientEntities.get(position).getPatientID())
                    .put("passCode", passcode)
                    .toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<String> call = ConnectToServer.getRetrofitAPI("https://api.clinic.example/RestEasy/PatientWebService/")
                .verifyOTPForgotPass(object);

        connectToServer.getDataFromServer(mActivityRef, call, PATIENTFORGOTPASSVERIFYACTION, this, "", true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Dialog ID for the date-of-birth picker handled in onCreateDialog.
     */
    final static int DATE_DIALOG_ID = 999;

    /**
     * For DATE_DIALOG_ID, builds a date picker that opens on today and has today as the latest
     * selectable day, so no future birth date can be chosen. Any other ID yields null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog dpd = null;
        Calendar mcurrentDate_for_expiry_to_be_used = Calendar.getInstance();
        final long currentDateTime = mcurrentDate_for_expiry_to_be_used.getTimeInMillis();
        switch (id) {
            case DATE_DIALOG_ID:
                int year_ch = mcurrentDate_for_expiry_to_be_used.get(Calendar.YEAR);
                int month_ch = mcurrentDate_for_expiry_to_be_used.get(Calendar.MONTH);
                int day_ch = mcurrentDate_for_expiry_to_be_used.get(Calendar.DAY_OF_MONTH);
                dpd = new DatePickerDialog(this, R.style.CustomDatePickerDialogTheme, DOBSelectedDate, year_ch, month_ch, day_ch);
                dpd.getDatePicker().setMaxDate(currentDateTime);
                break;

        }
        return dpd;
    }

    /**
     * Formats the chosen day as day-MMM-year text, keeps it in dobDateStr and shows it in edt_dob.
     */
    private DatePickerDialog.OnDateSetListener DOBSelectedDate = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            dobDateStr = changeToddMMMyyyyFormatter(year, monthOfYear, dayOfMonth);

            edt_dob.setText(dobDateStr);

        }
    };


    /**
     * Builds day-month-year text with the short month name. The picker's month is zero-based, so
     * it is incremented to parse with dd-MM-yyyy; only the month name is taken from the parsed
     * date, and day and year are copied as given. For day 5 and month index 0 the text begins
     * 5-Jan- in an English locale, and it always ends in a space. A parse failure is reported and
     * yields an empty string.
     */
    private String changeToddMMMyyyyFormatter(int year, int month, int day) {

        Date dateToFormat = null;
        String formattedDateStr = "";
        try {
            // DateFormat.parse(String) stops once the pattern is matched, so the trailing space in
            // this input is ignored.
            dateToFormat = new SimpleDateFormat("dd-MM-yyyy").parse(day + "-" + (month + 1) + "-" + year + " ");
            Calendar cal = Calendar.getInstance();
            cal.setTime(dateToFormat);
            formattedDateStr = day + "-" + new SimpleDateFormat("MMM").format(cal.getTime()) + "-" + year + " ";

        } catch (ParseException e) {
            e.printStackTrace();
            new ExceptionHandler(PassCodeActivity.this).caughtException(e);
        }
        return formattedDateStr;
    }


    @Override
    protected void onStart() {
        // Tracking starts before the superclass call. locationTracker must already exist, which
        // getLocation in onCreate ensures.
        locationTracker.startTracking();
        super.onStart();
    }

    @Override
    protected void onPause() {
        // Stops updates when the screen leaves the foreground. onResume starts tracking again
        // when it is stopped, and otherwise calls locationUpdate.
        locationTracker.stopTracking();
        super.onPause();
    }

    @Override
    protected void onResume() {
        locationTracker.resumeTracking();
        super.onResume();
    }

    /**
     * City and country text from the last location fix. It is used as the device location when the
     * stored preferences are incomplete.
     */
    String cityAndCountryName = "";

    /**
     * Defines what happens on each fix. Coordinates go to the session preferences, which
     * getDataForPatientRecord and handleOTPVerify read, and to the local fields. The label is
     * "City, Country", just the country when the city is empty, and ends in a space when no
     * country is known.
     */
    private void getLocation() {
        locationTracker = new LocationTracker(PassCodeActivity.this) {
            @Override
            public void setLocationValue() {
                session.saveToPref("latitude", String.valueOf(locationTracker.getLatitude()));
                session.saveToPref("longitude", String.valueOf(locationTracker.getLongitude()));
                getlatitude = locationTracker.getLatitude();
                getlongitude = locationTracker.getLongitude();

                if (locationTracker.getCityName() != null && !locationTracker.getCityName().isEmpty()) {
                    cityAndCountryName = locationTracker.getCityName() + ", ";
                } else {
                    cityAndCountryName = "";
                }
                if (locationTracker.getCountryName() != null)
                    cityAndCountryName = cityAndCountryName + locationTracker.getCountryName();
                else
                    cityAndCountryName = cityAndCountryName + " ";
            }
        };
    }


    /**
     * Fetches doctors for one patient ID through a direct HTTP call while a progress dialog is
     * shown. Its result handling matches handleFetchDocResult, and execute needs the patient ID as
     * its first argument.
     */
    class FetchDoctorList extends AsyncTask<String, Void, String> {
        ProgressDialog pd;
        String Passcode="";
        protected void onPreExecute() {
            pd = new ProgressDialog(PassCodeActivity.this, R.style.AppCompatAlertDialogStyle);
            pd.setMessage(mActivityRef.getString(R.string.fetch_messages_label));
            pd.setCanceledOnTouchOutside(false);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... passcode) {
            String fetchDoctorPatientURL;

            // Only the first argument is used, as both patient_id and patientList.
            String patientRegId = passcode[0];
            JsonObject jo = new JsonObject();
            jo.addProperty("patient_id", patientRegId);
            jo.addProperty("last_synchronized_time_from_server", 0);
            jo.addProperty("doctor_sync_date_time_utc", 0);
            jo.addProperty("patientList", patientRegId);
            fetchDoctorPatientURL = "https://api.clinic.example/RestEasy/PatientRadarWebService/getDoctorListForPatient";
            // Runs the blocking request on the background thread and hands the response string to
            // onPostExecute.
            return Helper.createHTTPConnection(fetchDoctorPatientURL, jo.toString());

        }

        @Override
        protected void onPostExecute(String result) {
            // The progress dialog is dismissed before parsing, so it closes even when parsing
            // fails.
            if (pd.isShowing()) {
                pd.dismiss();
            }

            // The broad catch also covers a null result. Processing stops at the first failing
            // entry, and doctors already stored are kept.
            try {
                if (!result.equalsIgnoreCase("") && result.length() > 0) {
                    JSONObject jsonObjRec = null;
                    jsonObjRec = new JSONObject(result);
                    JSONArray jsonArray = jsonObjRec.getJSONArray("getDoctorList");
                    Gson gson = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        DoctorEntity doctorEntity = gson.fromJson(jsonArray.getJSONObject(i).toString(), DoctorEntity.class);
                        if (doctorEntity.getPatientId() == 0) {
                            doctorEntity.setPatientId(patientId);
                        }
                        RadarPatientEntity.insertDoctorsOnRadar(
                                doctorEntity, dbHelper.getWritableDatabase());
                        ReceiverAction receiverAction = new ReceiverAction(PassCodeActivity.this);
                        receiverAction.sendBroadCastReceiverToRefreshTheDoctor(
                                doctorEntity.getPatientId(),
                                doctorEntity.getDoctorId(),
                                doctorEntity.getClinicId());
                        receiverAction.sendBroadCastReceiverToRefreshTheRadarStatus(
                                doctorEntity.getPatientId(),
                                doctorEntity.getDoctorId(),
                                doctorEntity.getClinicId());

                        if (!PtVisit.isVisitExist(doctorEntity.getPatientId(),dbHelper.getReadableDatabase())){
                            Bundle bundle = new Bundle();
                            bundle.putInt("ptid",doctorEntity.getPatientId());
                            bundle.putString("doctorID", String.valueOf(doctorEntity.getDoctorId()));
                            Intent ptIntent = new Intent(PassCodeActivity.this, VisitSyncService.class);
                            ptIntent.putExtras(bundle);
                            startService(ptIntent);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

            super.onPostExecute(result);
        }

    }

}
