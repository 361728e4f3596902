/*
 * Takes a free-text help message from the signed-in patient and posts it to a feedback web
 * service. The request also carries profile values read from stored preferences and optional
 * doctor and transaction context from the launching intent. The send button is live only while the
 * trimmed text is longer than one character. A click disables the button, checks the text again,
 * then sendFeedback checks connectivity and queues helpRequest on the main thread. helpRequest
 * builds the body with getHelpInput and hands the call to ConnectToServer, which answers through
 * onRetrofitCallBack under the HELPMESSAGEACTION key. The shared feedback field is refreshed on
 * every keystroke and read by back handling and by both request builders.
 */
package com.torvovel.patientapp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.networkrequest.ConnectToServer;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.GlobalConfig;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.utils.ccavenue.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class HelpMessage extends AppCompatActivity implements
        ConnectToServer.retrofitcallbackListner {

    Button sendBtn;
    EditText emailTxt, contactTxt, feedbackTxt;
    SessionManager session;

    /**
     * user holds the session's user details map, which SaveHelpFeedback reads for "PtID".
     */
    HashMap<String, String> user, feedbackMap = new HashMap<>();
    /**
     * feedback is null until the first text change, and after that it holds the latest trimmed
     * text.
     */
    String contactDtails, feedback;
    private Toolbar toolbar;
    private PatientEntity patientEntity;
    /**
     * The defaults 0 and "" mean "no context", and getHelpInput leaves out any key that still
     * holds its default.
     */
    private Integer doctorId = 0;
    private String doctorName = "";
    private String action = "";
    private String transactionId = "";

    /**
     * The same tag is passed to ConnectToServer and matched again in onRetrofitCallBack, so the
     * response is only handled when both agree.
     */
    private final String HELPMESSAGEACTION = "helpMessageAction";

    AlertDialog mAlert = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_message);
        Helper.changeNotificatonBarColor(HelpMessage.this, Color.BLACK);
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.black));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.contact_us));
        // Session class instance
        session = new SessionManager(getApplicationContext());
        user = session.getUserDetails();

        Gson gson = new Gson();
        // The patient record is rebuilt from JSON kept in the session, and getHelpInput later
        // takes the patient ID and first name from it.
        patientEntity = gson.fromJson(session.getUpdatePatientId(), PatientEntity.class);

        sendBtn = (Button) findViewById(R.id.sendFeedback);
        feedbackTxt = (EditText) findViewById(R.id.feedback);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        Drawable upArrow = getResources().getDrawable(R.drawable.arrow_left_new);
        upArrow.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // The button starts disabled and dimmed, and it stays that way until the text watcher sees
        // enough input.
        sendBtn.setClickable(false);
        sendBtn.setAlpha(.5f);

        feedbackTxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        feedbackTxt.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The threshold is length greater than 1 after trimming: " a " gives length 1 and
                // keeps the button disabled, while "ok" enables it. Setting a new click listener
                // also makes the view clickable again, which is why the enabled branch does not
                // call setClickable.
                feedback = feedbackTxt.getText().toString().trim();
                if (feedback.length() > 1) {
                    sendBtn.setAlpha(1.0f);
                    sendBtn.setOnClickListener(new CommonClickListner());
                } else {
                    // Removing the listener together with setClickable(false) means a tap does
                    // nothing while the text is too short.
                    sendBtn.setOnClickListener(null);
                    sendBtn.setClickable(false);
                    sendBtn.setAlpha(.5f);
                }
            }
        });
        // Intent extras are read last, once all views and listeners exist.
        getIntentData();
    }

    /**
     * Context is taken only when the "data" extra holds a non-null PatientEntity. The "from" extra
     * may be missing and leave action null. transactionId is replaced only by a non-empty value,
     * so otherwise it stays "".
     */
    private void getIntentData() {
        if (getIntent() != null && getIntent().hasExtra("data")) {
            PatientEntity patientEntity = (PatientEntity) getIntent().getSerializableExtra("data");
            if (patientEntity != null) {
                doctorId = patientEntity.getDoctorID();
                doctorName = patientEntity.getDoctorName();
                action = getIntent().getStringExtra("from");
                if (getIntent().hasExtra("transactionId") && !TextUtils.isEmpty(getIntent().getStringExtra("transactionId"))) {
                    transactionId = getIntent().getStringExtra("transactionId");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // isNotBlank treats a null feedback as blank, so leaving before any typing finishes at
        // once instead of asking to discard.
        if (StringUtils.isNotBlank(feedback)) {
            showAlertForDiscardMessage();
        } else {
            finish();
        }
    }

    private void showAlertForDiscardMessage() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.Discard_msg));
        // The dialog cannot be cancelled by tapping outside it, so the user must choose Discard or
        // Cancel.
        builder.setCancelable(false);
        builder.setPositiveButton("Discard", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        mAlert = builder.create();
        mAlert.show();
    }

    /**
     * Offline, only a toast is shown. Online, helpRequest is posted to the main looper, so it runs
     * after the current click handling returns.
     */
    protected void sendFeedback() {
        if (Helper.checkInternetConnectivity(getBaseContext())) {

            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {

                    System.out.println("SAVE_HELP_FEEDBACK----https://api.patientcare.example/RestEasy/PatientRadarWebService/saveHelpFeedback");
                    helpRequest();

                }
            });
        } else {
            Toast.makeText(getBaseContext(), "You must be connect with internet to send help request",
                    Toast.LENGTH_SHORT).show();
        }

        // The button is re-enabled whether or not a request was queued, so after the offline toast
        // the user can tap again without retyping.
        sendBtn.setClickable(true);
        sendBtn.setAlpha(1.0f);
        sendBtn.setOnClickListener(new CommonClickListner());
    }

    private void helpRequest() {
        // The JSON string from getHelpInput becomes the body of the Retrofit call.
        // HELPMESSAGEACTION identifies this request when the result comes back to this activity as
        // listener.
        Call<String> call = ConnectToServer.getRetrofitAPI("https://api.patientcare.example/RestEasy/PatientRadarWebService/")
                .getSaveHelpFeedback(getHelpInput());
        new ConnectToServer().getDataFromServer(this, call, HELPMESSAGEACTION, this, "", true);
    }

    /**
     * doctorName and action are added only as a pair, when both are non-empty; for example, a
     * missing "from" extra drops both. If any put throws, the exception is caught and the partly
     * filled object is still sent.
     */
    private String getHelpInput() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (doctorId != 0) {
                jsonObject.put("doctorId", doctorId);
            }
            if (!TextUtils.isEmpty(transactionId)) {
                jsonObject.put("transactionId", transactionId);
            }
            if (!TextUtils.isEmpty(doctorName) && !TextUtils.isEmpty(action)) {
                jsonObject.put("doctorName", doctorName);
                jsonObject.put("action", action);
            }
            // contactNo and clinicName are always sent empty, and the phone, email, city and
            // registration id come from stored preferences.
            jsonObject.put("contactNo", "");
            jsonObject.put("feedback", feedback);
            jsonObject.put("userId", patientEntity.getPatientID());
            jsonObject.put("name", patientEntity.getFirstName());
            jsonObject.put("deviceId", "YOUR_FCM_SENDER_ID");
            jsonObject.put("mbNumber", CommanStoredPreferences.getSentenceStringPref(HelpMessage.this, "profilePtCellPhone"));
            jsonObject.put("email", CommanStoredPreferences.getSentenceStringPref(HelpMessage.this, "profilePtEmail"));
            jsonObject.put("clinicName", "");
            jsonObject.put("roleId", 10);
            jsonObject.put("requestSource", "PatientApp");
            jsonObject.put("location", CommanStoredPreferences.getSentenceStringPref(HelpMessage.this, "profilePtCityName"));
            jsonObject.put("device_registeration_id", CommanStoredPreferences.getSentenceStringPref(HelpMessage.this, "regId"));
            jsonObject.put("domainName", "ht8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void onRetrofitCallBack(String output, String action, boolean IsRecordFound) throws JSONException {
        if (IsRecordFound) {
            if (action.equalsIgnoreCase(HELPMESSAGEACTION)) {
                feedbackTxt.setText("");
                if (!TextUtils.isEmpty(output)) {
                    JSONObject jsonObject = new JSONObject(output);
                    if (jsonObject.has("success") && jsonObject.getBoolean("success")) {
                        Toast.makeText(getBaseContext(),
                                getResources().getString(R.string.help_message_success_return_string),
                                Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getBaseContext(), getResources().getString(R.string.server_down_msg),
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
                finish();
            }
        }
    }

    /**
     * The listener detaches itself before anything else, so a quick second tap cannot send the
     * same message twice.
     */
    private class CommonClickListner implements android.view.View.OnClickListener {
        public void onClick(View v) {
            v.setOnClickListener(null);
            switch (v.getId()) {
                case R.id.sendFeedback:
                    sendBtn.setClickable(false);
                    sendBtn.setAlpha(.5f);
                    feedback = feedbackTxt.getText().toString().trim();
                    // If the text is blank the button stays dimmed with no listener until the next
                    // text change brings it back.
                    if (feedback.length() == 0) {
                        Toast.makeText(HelpMessage.this.getBaseContext(),
                                R.string.help_message_feedback_blank_string, Toast.LENGTH_SHORT)
                                .show();
                        break;
                    }
                    sendFeedback();
                    break;
            }
        }
    }

    /**
     * The AsyncTask form of the send takes the endpoint as params[0] and shows a loading dialog
     * while it runs. It builds nearly the same body as getHelpInput, but takes userId from the
     * session map and name from GlobalConfig.
     */
    private class SaveHelpFeedback extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingDialog.showLoadingDialog(HelpMessage.this, "Please Wait...");
        }

        protected String doInBackground(String... params) {
            try {

                JsonObject jsonObject1 = new JsonObject();
                if (doctorId != 0) {
                    jsonObject1.addProperty("doctorId", doctorId);
                }
                if (!TextUtils.isEmpty(transactionId)) {
                    jsonObject1.addProperty("transactionId", transactionId);
                }
                if (!TextUtils.isEmpty(doctorName) && !TextUtils.isEmpty(action)) {
                    jsonObject1.addProperty("doctorName", doctorName);
                    jsonObject1.addProperty("action", action);
                }
                jsonObject1.addProperty("contactNo", "");
                jsonObject1.addProperty("feedback", feedback);
                // Integer.parseInt throws on a missing or non-numeric "PtID". The catch below then
                // makes doInBackground return null, and no request is made.
                jsonObject1.addProperty("userId", Integer.parseInt(user.get("PtID")));
                jsonObject1.addProperty("name", GlobalConfig.patientName);
                jsonObject1.addProperty("deviceId", "YOUR_FCM_SENDER_ID");
                jsonObject1.addProperty("mbNumber", CommanStoredPreferences.getSentenceStringPref(
                        HelpMessage.this, "profilePtCellPhone"));
                jsonObject1.addProperty(
                        "email",
                        CommanStoredPreferences.getSentenceStringPref(HelpMessage.this,
                                "profilePtEmail"));
                jsonObject1.addProperty("clinicName", "");
                jsonObject1.addProperty("roleId", 10);
                jsonObject1.addProperty("requestSource", "PatientApp");
                jsonObject1.addProperty("location", CommanStoredPreferences.getSentenceStringPref(
                        HelpMessage.this, "profilePtCityName"));
                jsonObject1.addProperty("device_registeration_id", CommanStoredPreferences.getSentenceStringPref(
                        HelpMessage.this, "regId"));
                jsonObject1.addProperty("domainName", "ht8");
                System.out.println("jsonObject1.toString()----" + jsonObject1.toString());
                return Helper.createHTTPConnection(params[0],
                        jsonObject1.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(String outPutResponse) {

            feedbackTxt.setText("");
            // Only a response containing the R.string.refused text counts as a failure. Every
            // other result, including null, shows the success message before the dialog closes and
            // the activity finishes.
            if (outPutResponse != null
                    && outPutResponse.contains(getResources().getString(R.string.refused))) {
                Toast.makeText(HelpMessage.this.getBaseContext(),
                        getResources().getString(R.string.server_down_msg),
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(HelpMessage.this.getBaseContext(),
                        getResources()
                                .getString(R.string.help_message_success_return_string),
                        Toast.LENGTH_LONG).show();
            }
            LoadingDialog.cancelLoading(HelpMessage.this);
            finish();
        }

    }
    
}
