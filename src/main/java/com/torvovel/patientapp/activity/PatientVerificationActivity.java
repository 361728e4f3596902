/*
 * Runs the one-time-code step of patient sign-in. It shows the phone number the code was sent to,
 * collects the code in five single-character boxes, and posts the assembled code to the
 * verification service. The code arrives in one of two ways. The user can type it, and a text
 * watcher moves focus and validates once the boxes are full. Or the SMS Retriever delivers it
 * through a broadcast receiver, which is registered only between onResume and onPause and fills
 * the boxes through onOTPReceived. Every server call goes through ConnectToServer with an action
 * string, and onRetrofitCallBack uses that string to route the reply to the resend, verify or
 * login handler. A verify reply sets the session's verified, registered and logged-in flags, then
 * either opens registration or sends a login request whose reply stores the patient profile and
 * opens the loading screen.
 */
package com.torvovel.patientapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.firebase.RegisterId;
import com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationActivityKot;
import com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationActivityKot;
import com.torvovel.patientapp.landingpage.BmiAndTarget;
import com.torvovel.patientapp.model.GlobalClassKot;
import com.torvovel.patientapp.networkrequest.ConnectToServer;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl;
import com.torvovel.patientapp.kotlinmvvm.ui.base.smsmodule.MySMSBroadcastReceiver;
import com.torvovel.patientapp.utils.AppointmentConstantDef;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.GlobalConfig;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PtLoginVO;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as its own Play Services connection listener, SMS code listener and network callback, so
 * every asynchronous result comes back to a method of this activity.
 */
public class PatientVerificationActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, MySMSBroadcastReceiver.OTPReceiveListener,
        ConnectToServer.retrofitcallbackListner {
    /**
     * Used by HttpAsyncTaskForDoLogin to load the blank avatar drawable.
     */
    final Context context = this;
    String ptPhone = "";
    /**
     * Sent with each resend request and incremented in handleResendOTPData after each reply, so
     * the first resend reports 0, the second 1, and so on.
     */
    Integer resendCount = 0;
    Boolean isInternetPresent = false;
    String message = "";

    /**
     * Handed to the SMS receiver in onCreate so that retrieved messages reach onOTPReceived.
     */
    MySMSBroadcastReceiver.OTPReceiveListener otpReceiveListener = this;
    private ConnectToServer connectToServer = new ConnectToServer();
    /**
     * Action tags passed to getDataFromServer and echoed back to onRetrofitCallBack; its switch
     * matches these exact values, so changing one changes which handler its reply reaches.
     */
    private final String RESENDOTPACTION = "resendOTPAction";
    private final String OTPVERIFY = "OTPVerifyAction";
    private final String PATIENTLOGIN = "patientLogin";
    /**
     * Status from the last verify reply: 0 means the code was accepted, while 1, 2 and 3 select
     * the error branches in handleOTPVerify.
     */
    Integer errorStatus = 0;
    /**
     * Filled from a successful verify reply and reused by the login request; an empty appTcStatus
     * makes handleLogin pass profile extras to the loading screen.
     */
    String userName = "", passWord = "", appTcStatus = "";
    /**
     * Static, so the values written by getDeviceInfo are shared by every instance of this
     * activity.
     */
    static String appVersion = "";
    static String PhoneModel = "";
    static String AndroidVersion = "";
    static String address = "";
    /**
     * Consulted only when a verify reply fails to parse, to choose between a retry message and a
     * no-internet message.
     */
    ConnectionDetector cd;
    private EditText verificationCode1;
    private EditText verificationCode2;
    private EditText verificationCode3;
    private EditText verificationCode4;
    private EditText verificationCode5;
    private String regId;
    private TextView phoneNumber;
    private TextView resendCodeBtn;
    /**
     * Hyphenated code built by validateSecurityCode and sent by getVerifyOTPData.
     */
    private String verificationCode;
    private TextView errorStr;
    /**
     * Milliseconds left on the current resend countdown, updated on each tick.
     */
    private long timeRemaining = 0;
    SessionManager session;
    DbHelper dbHelper;
    private Activity mActivityRef;
    /**
     * Set from the login reply: patientID holds the parsed id, and patientEntity holds the
     * matching local database row.
     */
    PatientEntity patientEntity;
    int patientID;
    private Button cancelBtn;
    private GoogleApiClient googleApiClient;
    DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterfaceImpl;
    ProgressDialog progressDialog;

    /**
     * Created in onCreate and registered only while the activity is resumed.
     */
    private MySMSBroadcastReceiver mySMSBroadcastReceiver;

    /**
     * Wires up views, text watchers and click handlers, resolves the phone number, starts the
     * first resend countdown and the SMS Retriever, and builds the SMS receiver that onResume
     * later registers.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Helper.changeNotificatonBarColor(this, Color.BLACK);
        session = new SessionManager(getApplicationContext());

        // Permits every operation on the main thread, including network and disk access, for the
        // rest of this thread's life.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.patient_verification_screen);

        Log.d("OpenActivity_", "=PatientVerificationActivity==");
        mActivityRef = this;

        dbHelper = DbHelper.getInstance(this);

        phoneNumber = findViewById(R.id.phoneTxt);
        errorStr = findViewById(R.id.errorStr);
        cancelBtn = findViewById(R.id.cancelBtn);
        resendCodeBtn = findViewById(R.id.resendBtn);


        verificationCode1 = findViewById(R.id.ver_pass1);
        verificationCode2 = findViewById(R.id.ver_pass2);
        verificationCode3 = findViewById(R.id.ver_pass3);
        verificationCode4 = findViewById(R.id.ver_pass4);
        verificationCode5 = findViewById(R.id.ver_pass5);

        // Each watcher knows its box's position, 1 to 5, so it can move focus to the next box and
        // decide when to validate.
        verificationCode1.addTextChangedListener(new MyEditTextWatcher(verificationCode1, 1));
        verificationCode2.addTextChangedListener(new MyEditTextWatcher(verificationCode2, 2));
        verificationCode3.addTextChangedListener(new MyEditTextWatcher(verificationCode3, 3));
        verificationCode4.addTextChangedListener(new MyEditTextWatcher(verificationCode4, 4));
        verificationCode5.addTextChangedListener(new MyEditTextWatcher(verificationCode5, 5));

        String countryList = CommanStoredPreferences.getSentenceStringPref(PatientVerificationActivity.this, "COUNTRY_LIST");
        Gson gson = new Gson();

        // Prefers the number passed by the launching screen; when that extra is missing or empty,
        // the number saved in the session before verification is used instead.
        ptPhone = getIntent().getStringExtra("ptPhoneNumber");

        cd = new ConnectionDetector(getApplicationContext());
        message = "Please wait, Login in progress....";

        if (ptPhone == null || ptPhone.length() == 0) {
            HashMap<String, String> user = session.getUserDetails();
            ptPhone = user.get("ptMobileForVerification");
            phoneNumber.setText(getResources().getString(R.string.code_validation_string) + " " + ptPhone);
        }

        // The spans use fixed offsets into the prompt resource: 0 to 29 are coloured, 29 to 46 are
        // bold, and the rest is coloured from 46 to the prompt's end, since the end value is the
        // full length minus the number and its separating space. For a 60-character prompt and a
        // 10-digit number the total is 71, so the last span ends at 71 - 11 = 60 and the number
        // itself stays unstyled. The prompt must be at least 46 characters long, or setSpan
        // throws.
        String ptPhoneData = getResources().getString(R.string.code_validation_string) + " " + ptPhone;
        Spannable spanText = new SpannableString(ptPhoneData);

        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.datetime)),//text color
                0, 29,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );

        spanText.setSpan(new StyleSpan(Typeface.BOLD), 29,
                46,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );

        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.datetime)),//text color
                46, (ptPhoneData.length() - (ptPhone.length() + 1)),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );

        phoneNumber.setText(spanText);

        phoneNumber.setEnabled(false);

        phoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorStr.setText("");
            }
        });

        // Cancelling clears the mobile-verified and registered flags and the saved number, so the
        // session no longer points at this step, then returns to number entry.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.createLoginSession("IsMobileVerified", 0);
                session.createRegistrationSession("IsRegistered", 0);
                session.setPtMobileForVerification("ptMobileForVerification", "");
                Intent intent = new Intent(getApplicationContext(), MobileVerificationActivityKot.class);
                startActivity(intent);
                finish();
            }
        });

        // The resend button starts disabled, and the countdown re-enables it after 60 seconds.
        showResendCounter();

        resendCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendOTP();
            }
        });

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle,
        // which is why no explicit connect call appears.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .enableAutoManage(this, this)
                .addApi(Auth.CREDENTIALS_API)
                .build();

        // Asks Play Services to watch for the code SMS; a match arrives later as an
        // SMS_RETRIEVED_ACTION broadcast.
        startSMSListener();

        mySMSBroadcastReceiver = new MySMSBroadcastReceiver();
        mySMSBroadcastReceiver.initOTPReceiveListener(otpReceiveListener);

    }

    /**
     * Re-arms the SMS Retriever before asking for a new code, so the new message can still be
     * captured after the earlier retrieval has ended. The reply comes back under RESENDOTPACTION.
     */
    private void resendOTP() {
        startSMSListener();
        Call<String> resend = ConnectToServer.getRetrofitAPI("https://service.example/RestEasy/PatientRadarWebService/").resendOTP(getResendOTPData());
        connectToServer.getDataFromServer(mActivityRef, resend, RESENDOTPACTION, this, "", true);
    }

    /**
     * Routes each reply by the action string given when the call was made. A reply is handled only
     * when showAlert is true, and every request in this activity passes true to getDataFromServer.
     * An action matching no case is ignored.
     */
    @Override
    public void onRetrofitCallBack(String successString, String action, boolean showAlert) throws JSONException {
        if (showAlert) {
            switch (action) {
                case RESENDOTPACTION:
                    handleResendOTPData(successString);
                    break;
                case OTPVERIFY:
                    handleOTPVerify(successString);
                    break;
                case PATIENTLOGIN:
                    handleLogin(successString);
                    break;
            }
        }
    }

    /**
     * Handles the login reply requested after a successful verification. A false success only
     * shows a retry toast and keeps this screen open. On success it publishes both ids and the
     * name to GlobalConfig, stores the profile details, decodes an optional photo, and looks the
     * patient up in the local database. It then records the id in the session, calls
     * RegisterId.registerGCM and opens the loading screen. Any missing key, wrong type or
     * non-numeric id throws into the catch, which shows a try-again toast.
     */
    private void handleLogin(String successString) {
        try {
            if (successString != null || !successString.equals("") || successString.length() > 0) {
                Gson gson = new Gson();
                JSONObject jsonObject = new JSONObject(successString);
                Boolean successResult = (Boolean) jsonObject.get("success");
                System.out.println("successResult-->" + successResult);
                if (!successResult) {
                    Helper.showToast(mActivityRef, "Retry");
                }
                if (successResult) {
                    // The ids arrive as strings and are parsed here; a non-numeric value throws
                    // before the session, preferences or database are touched.
                    GlobalConfig.currentPatientID = Integer.parseInt((String) jsonObject.get("patientId"));
                    GlobalConfig.torvovelID = Integer.parseInt((String) jsonObject.get("torvovelId"));
                    GlobalConfig.patientName = (String) jsonObject.get("patientName");
                    Helper.setPatientDetailsInSharedPreference(PatientVerificationActivity.this, session, jsonObject);
                    GlobalClassKot gc = (GlobalClassKot) getApplicationContext();
                    Bitmap bitmap = null;
                    // The photo is optional: only a non-null JSON array is read, and only its
                    // first element is mapped to PtLoginVO. An empty array throws into the catch,
                    // and an empty image byte array leaves bitmap null.
                    if (jsonObject.has("patientImage") && !jsonObject.isNull("patientImage") && jsonObject.get("patientImage") instanceof JSONArray) {
                        PtLoginVO ptLoginVO = gson.fromJson(jsonObject.getJSONArray("patientImage").getJSONObject(0).toString(), PtLoginVO.class);
                        if (ptLoginVO.getPtImage() != null && ptLoginVO.getPtImage().length > 0) {
                            bitmap = BitmapFactory.decodeByteArray(ptLoginVO.getPtImage(), 0, ptLoginVO.getPtImage().length);
                        }
                    }
                    String patientID;
                    if (!TextUtils.isEmpty((String) jsonObject.get("patientId"))) {
                        patientID = (String) jsonObject.get("patientId");
                    } else {
                        patientID = "0";
                    }

                    // Only a decoded photo is saved, under the numeric patient id; gc.setPtImage
                    // below receives null when there is no photo.
                    if (bitmap != null)
                        Helper.saveToInternalStorage(getApplicationContext(), bitmap, Integer.parseInt(patientID));

                    this.patientID = Integer.parseInt(patientID);
                    drPtSelfMonitoringInterfaceImpl = new DrPtSelfMonitoringInterfaceImpl(PatientVerificationActivity.this, Integer.parseInt(patientID));
                    // The lookup uses the raw id string from the reply, and getPatientData turns
                    // the returned cursor into the entity kept in the patientEntity field.
                    Cursor cursor = PatientEntity.getPatientFromDbWithPatientId((String) jsonObject.get("patientId"), dbHelper.getReadableDatabase());
                    PatientEntity patientEntity = PatientEntity.getPatientData(cursor);
                    this.patientEntity = patientEntity;
                    session.setNewPatientId((String) jsonObject.get("patientId"));
                    gc.setPtImage(bitmap);

                    RegisterId registerId = new RegisterId(PatientVerificationActivity.this);
                    registerId.registerGCM();

                    // appTcStatus was copied from the verify reply in handleOTPVerify before this
                    // request was sent. When it is empty, the loading screen gets the phone number
                    // and profile fields as extras, and each field must be present or get()
                    // throws. Otherwise the screen is started with CLEAR_TOP and no extras.
                    if (appTcStatus.equals("")) {
                        Intent intent = new Intent(getApplicationContext(), LoadingScreenActivity.class);
                        intent.putExtra("ptPhoneNumber", ptPhone);
                        intent.putExtra("patientName", GlobalConfig.patientName);
                        intent.putExtra("ptCityName", jsonObject.get("ptCityName").toString());
                        intent.putExtra("ptEmail", jsonObject.get("ptEmail").toString());
                        intent.putExtra("ptSex", jsonObject.get("ptSex").toString());
                        intent.putExtra("ptDob", jsonObject.get("ptDob").toString());
                        intent.putExtra("ptStateName", jsonObject.get("ptStateName").toString());
                        intent.putExtra("ptCountryName", jsonObject.get("ptCountryName").toString());
                        intent.putExtra("ptAddress", jsonObject.get("ptAddress").toString());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), LoadingScreenActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    // Finishes in both branches, so Back cannot return to the code screen.
                    finish();
                }

            }
        } catch (Exception e) {
            Toast.makeText(PatientVerificationActivity.this, "Try again...", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Interprets the verify reply. The server first reports whether the device time matched its
     * clock; a mismatch shows a sync alert and nothing else. Otherwise errorStatus picks the path.
     * Status 0 with a userName logs in, while status 0 without one, or status 1 with an empty
     * errorString, goes to registration. Status 1 with a message, or status 3, shows the message
     * and clears the boxes; status 2 marks the user verified and registered without logging in.
     */
    private void handleOTPVerify(String successString) {
        try {
            if (successString != null || !successString.equals("") || successString.length() > 0) {
                JSONObject jsonObject = new JSONObject(successString);
                // The cast requires a JSON boolean; a missing key or another type throws and is
                // handled by the catch below.
                boolean deviceTimeToServerCompare = (boolean) jsonObject.get("isdeviceTimeSynServerTime");
                if (!deviceTimeToServerCompare) {
                    // Cancel is re-enabled at full opacity so the user can go back to number entry
                    // after a failed attempt.
                    cancelBtn.setEnabled(true);
                    cancelBtn.setAlpha((float) 1);
                    AlertDialog alertDialog = showConfirmationAlert(getString(R.string.client_server_time_synchronizatin_alert), -1);
                    alertDialog.show();
                } else {
                    errorStatus = (Integer) jsonObject.get("errorStatus");
                    String errorString = (String) jsonObject.get("errorString");
                    // The error text is set here but kept INVISIBLE; only the
                    // status-1-with-message and status-3 branches make it visible. toggleSoftInput
                    // flips the keyboard's current visibility for another attempt.
                    if (errorStatus != 0) {
                        cancelBtn.setEnabled(true);
                        cancelBtn.setAlpha((float) 1);
                        errorStr.setText("* Please enter the correct verification code");
                        errorStr.setVisibility(View.INVISIBLE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null)
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        // Status 1 with an empty errorString is treated as a verified number with
                        // no account. The flags become verified, not registered and not logged in,
                        // and registration opens.
                        if (errorStatus == 1) {
                            if (errorString.length() == 0) {
                                session.createVerifictaionSession("IsVerified", 1);
                                session.createRegistrationSession("IsRegistered", 0);
                                session.createLoginSession("IsLoggedIn", 0);
                                Intent intent = new Intent(getApplicationContext(), RegistrationActivityKot.class);
                                intent.putExtra("ptPhoneNumber", ptPhone);
                                // The launching intent's extras are merged after ptPhoneNumber, so
                                // a ptPhoneNumber key among them replaces the value set on the
                                // line above.
                                intent.putExtras(getIntent().getExtras());
                                startActivity(intent);
                                finish();
                            } else {
                                resetAllFields();
                                errorStr.setVisibility(View.VISIBLE);
                                AlertDialog alertDialog = showConfirmationAlert(errorString, errorStatus);
                                alertDialog.show();
                            }
                        }
                        // Status 2 sets verified and registered but leaves logged-in at 0, and the
                        // user stays on this screen with cleared boxes.
                        if (errorStatus == 2) {
                            session.createVerifictaionSession("IsVerified", 1);
                            session.createRegistrationSession("IsRegistered", 1);
                            session.createLoginSession("IsLoggedIn", 0);
                            resetAllFields();
                        } else if (errorStatus == 3) {
                            resetAllFields();
                            errorStr.setVisibility(View.VISIBLE);
                            AlertDialog alertDialog = showConfirmationAlert(errorString, errorStatus);
                            alertDialog.show();
                        }
                    } else if (errorStatus == 0) {
                        // A non-empty userName means an account exists. The credentials are kept
                        // in fields and GlobalConfig for the login request, all three session
                        // flags are set to 1 before the login reply arrives, and appTcStatus is
                        // saved for handleLogin.
                        if (!TextUtils.isEmpty((String) jsonObject.get("userName"))) {
                            userName = (String) jsonObject.get("userName");
                            passWord = (String) jsonObject.get("passWord");
                            appTcStatus = (String) jsonObject.get("appTcStatus");
                            GlobalConfig.loggedInPersonUsername = userName;
                            GlobalConfig.loggedInPersonPassword = passWord;
                            session.createVerifictaionSession("IsVerified", 1);
                            session.createRegistrationSession("IsRegistered", 1);
                            session.createLoginSession("IsLoggedIn", 1);
                            patientLoginRequest();
                        } else {
                            /*verify success and move for registration*/
                            session.createVerifictaionSession("IsVerified", 1);
                            session.createRegistrationSession("IsRegistered", 0);
                            session.createLoginSession("IsLoggedIn", 0);

                            Intent intent = new Intent(getApplicationContext(), RegistrationActivityKot.class);
                            intent.putExtra("ptPhoneNumber", ptPhone);
                            intent.putExtras(getIntent().getExtras());
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        resetAllFields();
                        AlertDialog alertDialog = showConfirmationAlert("Try again..... ", -1);
                        alertDialog.show();
                    }
                }
            } else {
                resetAllFields();
                AlertDialog alertDialog = showConfirmationAlert("Try again..... ", -1);
                alertDialog.show();
            }
        } catch (Exception e) {
            // Runs for any parse or cast failure. The message depends on connectivity at that
            // moment, and the boxes are cleared either way.
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                AlertDialog alertDialog = showConfirmationAlert("Try again..... ", -1);
                alertDialog.show();
            } else {
                AlertDialog alertDialog = showConfirmationAlert(getResources().getString(R.string.internet_not_available), -1);
                alertDialog.show();

            }

            resetAllFields();
            e.printStackTrace();
        }
    }

    /**
     * Sends the stored credentials, and the reply is routed to handleLogin under PATIENTLOGIN.
     * Must run only after handleOTPVerify has filled userName, passWord and appTcStatus.
     */
    private void patientLoginRequest() {
        Call<String> login = ConnectToServer.getRetrofitAPI("https://service.example/RestEasy/PatientRadarWebService/").patientLogin(getPatientLoginData());
        connectToServer.getDataFromServer(mActivityRef, login, PATIENTLOGIN, this, "", true);
    }

    /**
     * Builds the login body from the fields set by handleOTPVerify plus fixed browser and address
     * values. clientTimeZone carries the current epoch time in milliseconds rather than a zone
     * name.
     */
    private String getPatientLoginData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", userName);
            jsonObject.put("passWord", passWord);
            jsonObject.put("browserName", "Mozilla");
            jsonObject.put("userIpAddress", "127.0.0.0");
            jsonObject.put("clientTimeZone", new Date().getTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Restarts the 60-second lock and increments resendCount before parsing, so both happen even
     * if the reply cannot be parsed. The success value must be a JSON string, and it is handed to
     * AppointmentConstantDef.showAlertForPastAppts.
     */
    private void handleResendOTPData(String successString) {
        showResendCounter();
        resendCount++;
        try {

            JSONObject jsonObject = new JSONObject(successString);
            String successResult = (String) jsonObject.get("success");
            AppointmentConstantDef.showAlertForPastAppts(successResult,PatientVerificationActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Body of a resend request: the phone number and how many resend replies have been handled so
     * far.
     */
    private String getResendOTPData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userPhoneNumber", ptPhone);
            jsonObject.put("resendCount", resendCount);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Starting the retriever only arms it. Success needs no action because the code arrives
     * through the broadcast receiver, while failure shows a generic error toast. Called from
     * onCreate and before every resend.
     */
    private void startSMSListener() {
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Toast.makeText(PatientVerificationActivity.this, "Error", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Assembles the typed code as the first two boxes, a hyphen, then the last three, the same
     * layout onOTPReceived reads from the SMS. Boxes holding 1, 2, 3, 4, 5 give "12-345", length
     * 6; any empty box makes the code shorter and shows the enter-code error. The phone check
     * reads the label, which holds the prompt plus the number, so it passes whenever that text
     * trims to 10 or more characters.
     */
    private void validateSecurityCode() {

        if (phoneNumber.getText().toString() != "" && phoneNumber.getText().toString().trim().length() != 0 && phoneNumber.getText().toString().trim().length() >= 10) {
            verificationCode = "";
            verificationCode = verificationCode1.getText().toString();
            verificationCode = verificationCode + verificationCode2.getText().toString();
            verificationCode = verificationCode + "-" + verificationCode3.getText().toString();
            verificationCode = verificationCode + verificationCode4.getText().toString();
            verificationCode = verificationCode + verificationCode5.getText().toString();

            Log.e("", "code length:" + verificationCode.length());
            if (verificationCode.length() != 6) {
                errorStr.setText("* Please enter verification code");
                cancelBtn.setEnabled(true);
                cancelBtn.setAlpha((float) 1);
            } else {
                verifyOTP();
            }
        } else {
            errorStr.setText("* Please enter valid Cell phone number");
        }
    }

    /**
     * Sends the assembled code; the reply returns under OTPVERIFY to handleOTPVerify.
     */
    private void verifyOTP() {
        Call<String> verify = ConnectToServer.getRetrofitAPI("https://service.example/RestEasy/PatientRadarWebService/").OTPVerify(getVerifyOTPData());
        connectToServer.getDataFromServer(mActivityRef, verify, OTPVERIFY, this, "", true);
    }


    /**
     * verificationCode must already be set by validateSecurityCode, and clientTimeZone again
     * carries the current epoch milliseconds.
     */
    private String getVerifyOTPData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("verificationCode", verificationCode);
            jsonObject.put("userPhoneNumber", ptPhone);
            jsonObject.put("clientTimeZone", new Date().getTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Clearing the boxes fires their watchers, but no box reaches length 1, so no focus move or
     * validation follows. Focus returns to the first box and cancel is re-enabled at full opacity.
     */
    private void resetAllFields() {
        verificationCode1.setText("");
        verificationCode2.setText("");
        verificationCode3.setText("");
        verificationCode4.setText("");
        verificationCode5.setText("");
        verificationCode1.setFocusable(true);
        verificationCode1.requestFocus();
        cancelBtn.setEnabled(true);
        cancelBtn.setAlpha((float) 1);
    }

    /**
     * Takes the six characters after the fixed prefix in the SMS and spreads them over the boxes,
     * skipping index 2, the hyphen; "12-345" fills the boxes with 1, 2, 3, 4, 5. Each setText
     * fires that box's watcher, which moves focus and, once the fifth box is set, validates and
     * sends the code. A message with the prefix but fewer than six following characters makes
     * substring throw, and one without the prefix is ignored.
     */
    @Override
    public void onOTPReceived(String message) {
        if (!TextUtils.isEmpty(message)) {
            if (message.contains("Your Torvovel validation code is: ")) {
                int indexOfMatch = message.indexOf("Your Torvovel validation code is: ");
                indexOfMatch = indexOfMatch + "Your Torvovel validation code is: ".length();
                String otp = message.substring(indexOfMatch, indexOfMatch + 6);
                verificationCode1.setText("" + otp.charAt(0));
                verificationCode2.setText("" + otp.charAt(1));
                verificationCode3.setText("" + otp.charAt(3));
                verificationCode4.setText("" + otp.charAt(4));
                verificationCode5.setText("" + otp.charAt(5));
            }
        }
    }

    /**
     * Nothing happens on timeout; the user can still type the code or use resend.
     */
    @Override
    public void onOTPTimeOut() {

    }


    /**
     * Builds a non-cancelable dialog with one OK button, which the caller must show(). The
     * errorStatus parameter shadows the field, so the button uses the value passed in. Passing 2
     * makes OK close the activity, and any other value only cancels the dialog.
     */
    private AlertDialog showConfirmationAlert(String message, int errorStatus) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        if (errorStatus == 2) {
                            dialog.dismiss();
                            finish();
                        } else {

                            dialog.cancel();
                        }
                    }
                });
        return builder.create();
    }

    /**
     * Auto-advance for the code boxes: it acts only when its box holds exactly one character, so
     * clearing a box or pasting longer text does nothing.
     */
    public class MyEditTextWatcher implements TextWatcher {

        EditText myEditText;
        int tag;

        public MyEditTextWatcher(EditText myEditText, int tag) {
            this.myEditText = myEditText;
            this.tag = tag;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Boxes 1 to 4 move focus to the next box and validate only when all five are filled,
            // which covers an earlier box being filled last. Box 5 always hides the keyboard and
            // validates, leaving validateSecurityCode to reject a code with gaps.
            if (myEditText.getText().length() == 1) {

                switch (tag) {
                    case 1:
                        verificationCode2.requestFocus();
                        if (allEditTextFilledOrNot()) {
                            validateSecurityCode();
                        }
                        break;
                    case 2:
                        verificationCode3.requestFocus();
                        if (allEditTextFilledOrNot()) {
                            validateSecurityCode();
                        }
                        break;
                    case 3:
                        verificationCode4.requestFocus();
                        if (allEditTextFilledOrNot()) {
                            validateSecurityCode();
                        }
                        break;
                    case 4:
                        verificationCode5.requestFocus();
                        if (allEditTextFilledOrNot()) {
                            validateSecurityCode();
                        }
                        break;
                    case 5:
                        session.showETMO(true);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(verificationCode5.getWindowToken(), 0);

                        validateSecurityCode();
                        break;
                }
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Back sends the user to the home screen and finishes this activity instead of returning to
     * the previous screen.
     */
    @Override
    public void onBackPressed() {
        Intent a = new Intent(Intent.ACTION_MAIN);
        a.addCategory(Intent.CATEGORY_HOME);
        startActivity(a);
        finish();
    }

    /**
     * Returns true only when all five boxes have text, and in that case also hides the keyboard.
     */
    private boolean allEditTextFilledOrNot() {
        boolean flag = false;
        if (verificationCode1.getText().length() > 0 && verificationCode2.getText().length() > 0 &&
                verificationCode3.getText().length() > 0 && verificationCode4.getText().length() > 0 &&
                verificationCode5.getText().length() > 0) {
            flag = true;

            Helper.hideSoftKeyBoard(this);

        }
        return flag;
    }

    /**
     * Fills the static device fields with the Wi-Fi MAC address, the package versionCode as a
     * string, the model and the OS release. If the package is not found, appVersion keeps its
     * previous value.
     */
    private static void getDeviceInfo(Context context) {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();

        address = info.getMacAddress();
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        PhoneModel = Build.MODEL;
        AndroidVersion = Build.VERSION.RELEASE;
    }

    /**
     * The auto-managed GoogleApiClient needs these callbacks, but no action is taken on connect,
     * suspend or failure.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * When another screen has left the "classname" marker, the login session is re-checked. The
     * "ptapp" marker is cleared first so it fires once, while the check-in marker stays and fires
     * on every resume. The SMS receiver is registered on each resume and unregistered in onPause,
     * so retrieved codes reach this screen only while it is in the foreground.
     */
    @Override
    protected void onResume() {
        /*re-check the login session when coming back from the patient app or the doctor search*/
        if (CommanStoredPreferences.checkForPreferences(PatientVerificationActivity.this, "classname")) {
            String classname = CommanStoredPreferences.getSentenceStringPref(PatientVerificationActivity.this, "classname");
            if (TextUtils.equals(classname, "ptapp")) {
                CommanStoredPreferences.clearSentencePrefs(PatientVerificationActivity.this, "classname");
                session.checkLogin();
            }
            if (TextUtils.equals(classname, ActivityAddDoctorForWebCheckIn.class.getName())) {
                session.checkLogin();
            }
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        this.registerReceiver(mySMSBroadcastReceiver, intentFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.unregisterReceiver(mySMSBroadcastReceiver);
    }

    /**
     * Disables resend and starts a 60-second countdown that ticks each second. The label shows
     * minutes and seconds after removing whole hours and minutes: at 59,000 ms that is 0 minutes
     * and 59 seconds, shown as "(wait 00:59)". On finish the label clears and resend is enabled
     * again.
     */
    @SuppressLint("DefaultLocale")
    private void showResendCounter() {
        final TextView tView = findViewById(R.id.timerTxt);
        resendCodeBtn.setEnabled(false);
        CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String ts = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
                                .toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                                .toMinutes(millisUntilFinished)));
                tView.setText("(wait " + ts + ")");
                timeRemaining = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                tView.setText("");
                resendCodeBtn.setEnabled(true);
            }
        }.start();
    }

    /**
     * Login path that posts the same credentials body as getPatientLoginData, on a background
     * thread, to the URL passed as its first argument.
     */
    private class HttpAsyncTaskForDoLogin extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... urls) {

            JsonObject loginJson = new JsonObject();

            loginJson.addProperty("userName", userName);
            loginJson.addProperty("passWord", passWord);
            loginJson.addProperty("browserName", "Mozilla");
            loginJson.addProperty("userIpAddress", "127.0.0.0");
            loginJson.addProperty("clientTimeZone", (new java.util.Date().getTime()));
            return Helper.createHTTPConnection(urls[0], loginJson.toString());
        }

        /**
         * Mirrors handleLogin with two differences. patientImage must be present as an array, or
         * getJSONArray throws into the catch. A missing photo is replaced by the blank avatar
         * drawable, so a bitmap is always saved and set on the application object.
         */
        @Override
        protected void onPostExecute(String result) {

            System.out.println("result" + result);
            try {
                if (result != null || result != "" || result.length() > 0) {

                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result);

                    Boolean successResult = (Boolean) jsonObject.get("success");
                    System.out.println("successResult-->" + successResult);
                    if (!successResult) {
                        Toast.makeText(getApplicationContext(), "Retry", Toast.LENGTH_LONG).show();
                    }
                    if (successResult) {
                        GlobalConfig.currentPatientID = Integer.parseInt((String) jsonObject.get("patientId"));
                        GlobalConfig.torvovelID = Integer.parseInt((String) jsonObject.get("torvovelId"));
                        GlobalConfig.patientName = (String) jsonObject.get("patientName");
                        Helper.setPatientDetailsInSharedPreference(PatientVerificationActivity.this, session, jsonObject);
                        GlobalClassKot gc = (GlobalClassKot) getApplicationContext();
                        Bitmap bitmap = null;
                        PtLoginVO ptLoginVO = gson.fromJson(jsonObject.getJSONArray("patientImage").getJSONObject(0).toString(), PtLoginVO.class);
                        boolean str = (ptLoginVO.getPtImage() != null && ptLoginVO.getPtImage().length > 0);
                        if (str) {
                            bitmap = BitmapFactory.decodeByteArray(ptLoginVO.getPtImage(), 0, ptLoginVO.getPtImage().length);
                        } else {
                            // The avatar is round-tripped through PNG bytes, where the quality
                            // value is ignored, giving a freshly decoded copy of the drawable.
                            bitmap = BitmapFactory.decodeResource(context.getResources(),
                                    R.drawable.blank_avatar_actionbar);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().length);
                        }
                        String patientID;
                        if (!TextUtils.isEmpty((String) jsonObject.get("patientId"))) {
                            patientID = (String) jsonObject.get("patientId");
                        } else {
                            patientID = "0";
                        }

                        Helper.saveToInternalStorage(getApplicationContext(), bitmap, Integer.parseInt(patientID));
                        PatientVerificationActivity.this.patientID = Integer.parseInt(patientID);
                        drPtSelfMonitoringInterfaceImpl = new DrPtSelfMonitoringInterfaceImpl(PatientVerificationActivity.this, Integer.parseInt(patientID));
                        Cursor cursor = PatientEntity.getPatientFromDbWithPatientId((String) jsonObject.get("patientId"), dbHelper.getReadableDatabase());
                        PatientEntity patientEntity = PatientEntity.getPatientData(cursor);
                        PatientVerificationActivity.this.patientEntity = patientEntity;
                        session.setNewPatientId((String) jsonObject.get("patientId"));
                        gc.setPtImage(bitmap);

                        RegisterId registerId = new RegisterId(PatientVerificationActivity.this);
                        registerId.registerGCM();

                        if (appTcStatus.equals("")) {
                            Intent intent = new Intent(getApplicationContext(), LoadingScreenActivity.class);
                            intent.putExtra("ptPhoneNumber", ptPhone);
                            intent.putExtra("patientName", GlobalConfig.patientName);
                            intent.putExtra("ptCityName", jsonObject.get("ptCityName").toString());
                            intent.putExtra("ptEmail", jsonObject.get("ptEmail").toString());
                            intent.putExtra("ptSex", jsonObject.get("ptSex").toString());
                            intent.putExtra("ptDob", jsonObject.get("ptDob").toString());
                            intent.putExtra("ptStateName", jsonObject.get("ptStateName").toString());
                            intent.putExtra("ptCountryName", jsonObject.get("ptCountryName").toString());
                            intent.putExtra("ptAddress", jsonObject.get("ptAddress").toString());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), LoadingScreenActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        finish();
                    }

                }
            } catch (Exception e) {
                Toast.makeText(PatientVerificationActivity.this, "Try again...", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens BmiAndTarget with the patient as a Serializable extra under family_patient and
     * timerTime under redirectClassname, then finishes this screen.
     */
    private void openDialog(String timerTime, PatientEntity patientEntity) {

        Bundle arguments = new Bundle();
        arguments.putSerializable("family_patient", patientEntity);
        arguments.putString("redirectClassname", timerTime);
        Intent intent = new Intent(PatientVerificationActivity.this, BmiAndTarget.class);
        intent.putExtras(arguments);
        startActivity(intent);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        finish();
    }


}
