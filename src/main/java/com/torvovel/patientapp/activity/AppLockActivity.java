/*
 * Guards the app behind a four-digit code: the first visit sets and confirms a code, later visits
 * ask for it to unlock, and a remove view clears the lock when the stored code is entered. The
 * code, lock flag, wrong-attempt count, lockout timestamp, forgot-code request count and chosen
 * inactivity timeout live in CommanStoredPreferences, so state survives restarts and onCreate and
 * onResume rebuild the view from them. Sixteen digit boxes share one TextWatcher class that moves
 * focus from box to box and submits unlock or remove when the fourth box fills. Wrong codes raise
 * a shared counter that triggers timed lockouts, counted down by a Timer task that hands back to
 * the main thread through a Handler. The forgot button asks a web service through an AsyncTask to
 * send the code and shows where it went, and a successful unlock forwards to the landing screen or
 * to a notification's target activity.
 */
package com.torvovel.patientapp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.exceptionhandler.ExceptionHandler;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.GlobalConfig;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SelectLockTime so the lock-time dialog fragment can call onTimeValueClick on this
 * activity after a choice.
 */
public class AppLockActivity extends AppCompatActivity implements View.OnClickListener, AppLockDialogFragment.SelectLockTime {
    private Activity mActivity;
    /**
     * Four boxes for the new code; the next row repeats it for confirmation, and the unlock and
     * remove rows each take the stored code.
     */
    EditText lockPass1, lockPass2, lockPass3, lockPass4;
    EditText confirmPass1, confirmPass2, confirmPass3, confirmPass4;
    EditText unlockPass1, unlockPass2, unlockPass3, unlockPass4;
    LinearLayout layoutLockApp, layoutUnlockApp;
    LinearLayout remove_app_layout;
    Button btnLock, btnForgot, ClearBtn, btnUnLockCancel;
    Button btnCancel;
    // for remove app pin
    EditText removePin1, removePin2, removePin3, removePin4;
    ImageView icon_back, icon_home;
    ImageView icon_app_lock;
    SessionManager session;
    /**
     * Filled from the session inside sendSecurityCode's background work.
     */
    Map<String, String> user;
    LinearLayout selectLockTime;
    TextView textLockTime;
    TextView wrongLockCodeText;
    TextView forgotBtnAlert;
    private Toolbar toolbar;
    LinearLayout toolbarTextTitle;
    ImageView image;

    /**
     * Timer and task that poll the lockout; the task cancels and nulls myTimer when the lockout
     * ends, and startCountDown rebuilds both only when myTimer is null.
     */
    Timer myTimer;
    MyTimerTask myTask;
    Handler mHandler;
    /**
     * Static, so it is shared by every instance of this activity in the process; onCreate reloads
     * it from the lockCount preference and each wrong code writes it back.
     */
    static int countWrongPassword;
    /**
     * Seconds since the epoch when the latest lockout began, also stored as lockTimeStamp.
     */
    Long timeStamp;
    /**
     * Extras of the launching intent, forwarded unchanged to the notification target.
     */
    Bundle passDataToTargetActivity;
    boolean isNotificationReceived = false;
    /**
     * Fully qualified class name resolved with Class.forName for the notification redirect.
     */
    String targetClassName = "";
    /**
     * Request code matched in onActivityResult before the timeout label is refreshed.
     */
    private final int LOCK_TIME_REQUEST = 100;
    String lockTimeName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lock_app_activity);
        mActivity = this;
        session = new SessionManager(getApplicationContext());

        toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        textLockTime = findViewById(R.id.textLockTime);

        Helper.changeNotificatonBarColor(this, Color.BLACK);

        // A read of 0 means no timeout is stored yet, so the default is written before the label
        // is built; textLockTime must already be found above because setSelectedLockTime writes
        // into it.
        if (CommanStoredPreferences.getSentenceLongPref(mActivity, "isLockSelectTime") == 0) {
            // 30 Second
            CommanStoredPreferences.setSentenceLongPref(mActivity, "isLockSelectTime", 30000L);
        }
        setSelectedLockTime();

        // Initialize controls

        layoutLockApp = findViewById(R.id.lock_app_layout);
        layoutUnlockApp = findViewById(R.id.unlock_app_layout);
        remove_app_layout = findViewById(R.id.remove_app_layout);

        lockPass1 = findViewById(R.id.lock_pass1);
        lockPass2 = findViewById(R.id.lock_pass2);
        lockPass3 = findViewById(R.id.lock_pass3);
        lockPass4 = findViewById(R.id.lock_pass4);

        confirmPass1 = findViewById(R.id.confirm_pass1);
        confirmPass2 = findViewById(R.id.confirm_pass2);
        confirmPass3 = findViewById(R.id.confirm_pass3);
        confirmPass4 = findViewById(R.id.confirm_pass4);

        unlockPass1 = findViewById(R.id.unlock_pass1);
        unlockPass2 = findViewById(R.id.unlock_pass2);
        unlockPass3 = findViewById(R.id.unlock_pass3);
        unlockPass4 = findViewById(R.id.unlock_pass4);

        wrongLockCodeText = findViewById(R.id.wrong_lock_code_text);
        wrongLockCodeText = findViewById(R.id.wrong_lock_code_text);
        forgotBtnAlert = findViewById(R.id.forgotBtnAlert);

        btnCancel = findViewById(R.id.btnCancel);
        btnUnLockCancel = findViewById(R.id.btnUnLockCancel);
        btnLock = findViewById(R.id.btnLock);

        btnForgot = findViewById(R.id.forgotBtn);
        ClearBtn = findViewById(R.id.ClearBtn);

        icon_back = findViewById(R.id.icon_back);
        icon_home = findViewById(R.id.icon_home);
        icon_app_lock = findViewById(R.id.icon_app_lock);
        image = findViewById(R.id.image);

        removePin1 = findViewById(R.id.removePin1);
        removePin2 = findViewById(R.id.removePin2);
        removePin3 = findViewById(R.id.removePin3);
        removePin4 = findViewById(R.id.removePin4);
        selectLockTime = findViewById(R.id.selectLockTime);
        toolbarTextTitle = findViewById(R.id.toolbarTextTitle);

        // set event listener on buttons (OnClick)

        btnCancel.setOnClickListener(this);
        btnUnLockCancel.setOnClickListener(this);
        btnLock.setOnClickListener(this);
        btnForgot.setOnClickListener(this);
        ClearBtn.setOnClickListener(this);
        selectLockTime.setOnClickListener(this);
        image.setOnClickListener(this);

        // The home and back icons use DashBoardClickListener, which ignores repeat taps, instead
        // of this activity's onClick.
        icon_back.setOnClickListener(new DashBoardClickListener());
        icon_home.setOnClickListener(new DashBoardClickListener());

        // register EditText change listener to move cursor
        lockPass1.addTextChangedListener(new MyEditTextWatcher(lockPass1, 1));
        lockPass2.addTextChangedListener(new MyEditTextWatcher(lockPass2, 2));
        lockPass3.addTextChangedListener(new MyEditTextWatcher(lockPass3, 3));
        lockPass4.addTextChangedListener(new MyEditTextWatcher(lockPass4, 4));

        confirmPass1.addTextChangedListener(new MyEditTextWatcher(confirmPass1, 5));
        confirmPass2.addTextChangedListener(new MyEditTextWatcher(confirmPass2, 6));
        confirmPass3.addTextChangedListener(new MyEditTextWatcher(confirmPass3, 7));
        confirmPass4.addTextChangedListener(new MyEditTextWatcher(confirmPass4, 8));

        unlockPass1.addTextChangedListener(new MyEditTextWatcher(unlockPass1, 9));
        unlockPass2.addTextChangedListener(new MyEditTextWatcher(unlockPass2, 10));
        unlockPass3.addTextChangedListener(new MyEditTextWatcher(unlockPass3, 11));
        unlockPass4.addTextChangedListener(new MyEditTextWatcher(unlockPass4, 12));

        removePin1.addTextChangedListener(new MyEditTextWatcher(removePin1, 13));
        removePin2.addTextChangedListener(new MyEditTextWatcher(removePin2, 14));
        removePin3.addTextChangedListener(new MyEditTextWatcher(removePin3, 15));
        removePin4.addTextChangedListener(new MyEditTextWatcher(removePin4, 16));

        // The Timer thread must not touch views, so MyTimerTask only sends an empty message here
        // and enableUnlockView then runs on the main thread that created this Handler.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                enableUnlockView();
            }
        };

        // Built up front so the first startCountDown has a timer and task ready to schedule.
        myTask = new MyTimerTask();
        myTimer = new Timer();

        Log.e("", "ConstantDef.MAXLOCKCOUNT: " + CommanStoredPreferences.getSentenceIntPref(mActivity, "lockCount"));

        // Restores a lockout across restarts: a stored count of exactly 5, or 10 and above, with
        // the lock set, resumes the countdown against the stored lockTimeStamp, so reopening the
        // screen does not reset the wait. Counts 6 to 9 are not lockout states.
        if (CommanStoredPreferences.checkForPreferences(mActivity, "lockCount")) {
            countWrongPassword = CommanStoredPreferences.getSentenceIntPref(mActivity, "lockCount");
            if ((CommanStoredPreferences.getSentenceIntPref(mActivity, "lockCount") == 5) || (CommanStoredPreferences.getSentenceIntPref(mActivity, "lockCount") >= 10)) {
                if (CommanStoredPreferences.getSentenceBooleanPref(mActivity, "isLock")) {

                    countWrongPassword = CommanStoredPreferences.getSentenceIntPref(mActivity, "lockCount");

                    if (countWrongPassword == 5) {
                        wrongLockCodeText.setText(R.string.wrong_lock_text);
                    } else {
                        wrongLockCodeText.setText(R.string.wrong_lock_text_2);
                    }

                    startCountDown();
                }
            }
        }

        // Confirm boxes start disabled; the watcher enables them only once all four code boxes
        // hold a character.
        disableFields(confirmPass1, confirmPass2, confirmPass3, confirmPass4);
        // Every digit box gets a black underline tint regardless of theme.
        lockPass1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        lockPass2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        lockPass3.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        lockPass4.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));

        confirmPass1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        confirmPass2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        confirmPass3.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        confirmPass4.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));

        unlockPass1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        unlockPass2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        unlockPass3.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        unlockPass4.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));

        removePin1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        removePin2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        removePin3.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        removePin4.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));

        passDataToTargetActivity = this.getIntent().getExtras();

        // Without extras isNotificationReceived stays false and targetClassName stays empty.
        if (passDataToTargetActivity != null) {
            isNotificationReceived = passDataToTargetActivity.getBoolean("Notification");
            targetClassName = passDataToTargetActivity.getString("redirectClassname");
        }

        // When no lock is set there is nothing to unlock, so a notification launch goes straight
        // on to its target class.
        if (!CommanStoredPreferences.getSentenceBooleanPref(AppLockActivity.this, "isLock")) {
            if (isNotificationReceived) {
                Intent targetIntent = null;
                try {
                    targetIntent = new Intent(getApplicationContext(), Class.forName(targetClassName));
                } catch (ClassNotFoundException e1) {
                    e1.printStackTrace();
                }
                targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The target receives every original extra so it sees what the notification
                // delivered.
                targetIntent.putExtras(passDataToTargetActivity);
                startActivity(targetIntent);
            }
        }
    }

    /**
     * Asks for confirmation only when all eight setup boxes are filled, that is a code and its
     * confirmation are typed but not saved; any empty box closes the screen directly.
     */
    private void onCancelClick() {

        if ((lockPass1.getText().length() > 0) && (lockPass2.getText().length() > 0) && (lockPass3.getText().length() > 0) && (lockPass4.getText().length() > 0) && (confirmPass1.getText().length() > 0) && (confirmPass2.getText().length() > 0) && (confirmPass3.getText().length() > 0) && (confirmPass4.getText().length() > 0)) {
            alertOnCancel();
        } else {
            finish();
        }
    }

    private void alertOnCancel() {

        // The positive slot carries the no label and only dismisses; the negative slot carries yes
        // and calls finishAffinity, closing this activity and those below it in the task.
        new AlertDialog.Builder(mActivity).setTitle(mActivity.getString(R.string.app_lock_title)).setMessage(mActivity.getString(R.string.are_you_sure_unlock_app)).setPositiveButton(mActivity.getString(R.string.no_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).setNegativeButton(mActivity.getString(R.string.yes_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                finishAffinity();
            }

        }).setIcon(android.R.drawable.ic_dialog_alert).show();

    }

    @Override
    public void onClick(View v) {
        // check which button was clicked
        switch (v.getId()) {
            case R.id.btnCancel:
                onCancelClick();
                break;

            case R.id.btnUnLockCancel:
                onCancelClick();
                break;

            case R.id.btnLock:

                // Concatenates the four boxes in order; the builder capacity does not limit the
                // length.
                String strPass = new StringBuilder(5).append(lockPass1.getText()).append(lockPass2.getText()).append(lockPass3.getText()).append(lockPass4.getText()).toString();
                String confirmPass = new StringBuilder(5).append(confirmPass1.getText()).append(confirmPass2.getText()).append(confirmPass3.getText()).append(confirmPass4.getText()).toString();

                // Saving needs exactly four characters and an exact match with the confirmation.
                // Example: 1234 and 1234 saves; 1234 and 1243, or 123 and 123, fall to the last
                // branch, which clears all eight boxes.
                if ((strPass.length() == 4) && strPass.equals(confirmPass)) {
                    // Stores the code and sets isLock, then swaps straight to the unlock view so
                    // the lock is in effect at once.
                    CommanStoredPreferences.setSentenceStringPref(mActivity, "appLock", strPass);
                    CommanStoredPreferences.setSentenceBooleanPref(mActivity, "isLock", true);

                    // The timeout picker and the navigation icons are hidden and the picker
                    // disabled, since the unlock view does not offer them.
                    layoutLockApp.setVisibility(View.GONE);
                    toolbarTextTitle.setVisibility(View.GONE);
                    layoutUnlockApp.setVisibility(View.VISIBLE);
                    remove_app_layout.setVisibility(View.GONE);
                    btnForgot.setVisibility(View.VISIBLE);
                    selectLockTime.setVisibility(View.GONE);
                    selectLockTime.setClickable(false);
                    selectLockTime.setEnabled(false);
                    ClearBtn.setVisibility(View.VISIBLE);
                    unlockPass1.requestFocus();

                    icon_home.setVisibility(View.GONE);
                    icon_back.setVisibility(View.GONE);
                    icon_app_lock.setVisibility(View.GONE);

                    Toast.makeText(mActivity, mActivity.getString(R.string.app_lock_successfully), Toast.LENGTH_SHORT).show();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    }

                } else if (strPass.length() == 0) {
                    Toast.makeText(getApplicationContext(), mActivity.getString(R.string.please_enter_lock_code), Toast.LENGTH_LONG).show();
                } else {
                    resetAllEditText();
                    Toast.makeText(getApplicationContext(), "Security code does not match with Confirm security code!", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.forgotBtn:
                // Up to the feedback limit ask before sending the code; after that only show where it was sent.
                if (CommanStoredPreferences.getSentenceIntPref(mActivity, "lockFeedbackCount") <= 3) {
                    showAlertForSendingSecurityCode();
                } else {
                    String userEmail = CommanStoredPreferences.getSentenceStringPref(mActivity, "userEmail");
                    // When the stored email equals the fixed helpdesk address, the message says
                    // the code went to the admin instead of the user.
                    if (userEmail.equalsIgnoreCase("helpdesk@acme.example")) {
                        showAlertOfEmailNotificationResponse("Security code has been sent to Acme Admin. Please contact Acme", userEmail);
                    } else {
                        showAlertOfEmailNotificationResponse("Security code sent to your registered email account", userEmail);
                    }
                }

                break;

            // Switches to the remove view, which asks for the stored code before clearing the
            // lock.
            case R.id.ClearBtn:
                layoutLockApp.setVisibility(View.GONE);
                layoutUnlockApp.setVisibility(View.GONE);
                btnForgot.setVisibility(View.VISIBLE);
                ClearBtn.setVisibility(View.INVISIBLE);
                remove_app_layout.setVisibility(View.VISIBLE);
                removePin1.requestFocus();

                icon_home.setVisibility(View.GONE);
                icon_back.setVisibility(View.GONE);
                selectLockTime.setVisibility(View.GONE);
                selectLockTime.setClickable(false);
                selectLockTime.setEnabled(false);
                icon_app_lock.setVisibility(View.GONE);
                break;

            case R.id.selectLockTime:
                openDialogLockTime();
                break;

            case R.id.image:
                showPopUp();
                break;
        }
    }

    /**
     * Called from the fourth unlock box's watcher; compares the four boxes with the stored code.
     */
    private void unlockApp() {
        btnForgot.setVisibility(View.VISIBLE);
        String strPass = new StringBuilder(5).append(unlockPass1.getText()).append(unlockPass2.getText()).append(unlockPass3.getText()).append(unlockPass4.getText()).toString();

        // On a match the wrong-attempt and forgot-request counts reset and isLock stays true, so
        // the lock remains set for next time.
        if (strPass.equals(CommanStoredPreferences.getSentenceStringPref(mActivity, "appLock"))) {
            GlobalConfig.isTempLockEnabled = true;
            CommanStoredPreferences.setSentenceBooleanPref(mActivity, "isLock", true);
            CommanStoredPreferences.setSentenceIntPref(mActivity, "lockCount", 0);
            CommanStoredPreferences.setSentenceIntPref(mActivity, "lockFeedbackCount", 0);
            countWrongPassword = 0;

            // A landingFrom extra of landingScreen returns to LandingScreen, reusing any existing
            // instance through CLEAR_TOP and SINGLE_TOP, and closes the task's other activities;
            // otherwise a notification launch goes on to its target. With neither, only the finish
            // below runs.
            if (getIntent() != null && getIntent().hasExtra("landingFrom")) { //MainLandingScreen
                if (getIntent().getStringExtra("landingFrom").equalsIgnoreCase("landingScreen")) {
                    Intent intent = new Intent(this, LandingScreen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finishAffinity();
                }
            } else { //For notification
                // A failure resolving or starting the target, such as an unknown class name, is
                // reported to ExceptionHandler and falls back to LandingScreen.
                try {
                    if (isNotificationReceived) {
                        Intent targetIntent = null;
                        targetIntent = new Intent(getApplicationContext(), Class.forName(targetClassName));
                        targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        targetIntent.putExtras(passDataToTargetActivity);
                        startActivity(targetIntent);
                        finish();
                    }
                } catch (Exception e) {
                    new ExceptionHandler(this).caughtException(e);
                    startActivity(new Intent(this, LandingScreen.class));
                    finish();
                }
            }

            // Reached on every matching path, including when an earlier branch already finished
            // the activity.
            finish();
        } else {
            // Each wrong code is persisted at once so the count survives a restart.
            countWrongPassword = countWrongPassword + 1;
            CommanStoredPreferences.setSentenceIntPref(mActivity, "lockCount", countWrongPassword);
            // Clearing fires the boxes' watchers with length 0, which for tags 9 to 12 does
            // nothing, so clearing never resubmits.
            clearFields(unlockPass1, unlockPass2, unlockPass3, unlockPass4);
            unlockPass1.requestFocus();

            Toast.makeText(getApplicationContext(), "Unlock code incorrect!", Toast.LENGTH_LONG).show();
            // True for exactly 5 or for 10 and above. Example: attempts 1 to 4 only show the
            // toast, the 5th starts a 600 second lockout, 6 to 9 stay open, and the 10th and each
            // later one start a 3600 second lockout.
            if (countWrongPassword >= 5 && (countWrongPassword <= 5 || countWrongPassword >= 10)) {
                disableFields(unlockPass1, unlockPass2, unlockPass3, unlockPass4);
                wrongLockCodeText.setVisibility(View.VISIBLE);
                if (countWrongPassword == 5) {
                    wrongLockCodeText.setText(R.string.wrong_lock_text);
                } else {
                    wrongLockCodeText.setText(R.string.wrong_lock_text_2);
                }
                // Lockout start in whole seconds, the unit MyTimerTask compares against.
                timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
                long nanoTime = System.nanoTime();
                Log.e("", "timeStamp:" + timeStamp + " nanoTime:" + nanoTime);
                CommanStoredPreferences.setSentenceLongPref(mActivity, "lockTimeStamp", timeStamp);
                startCountDown();
            } else {
                wrongLockCodeText.setVisibility(View.GONE);
                enableFields(unlockPass1, unlockPass2, unlockPass3, unlockPass4);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
            }
        }
    }

    /**
     * Same check and lockout rules as unlockApp, but a match sets isLock false, removing the lock.
     */
    private void removeApp() {
        String strPass = new StringBuilder(5).append(removePin1.getText()).append(removePin2.getText()).append(removePin3.getText()).append(removePin4.getText()).toString();

        if (strPass.equals(CommanStoredPreferences.getSentenceStringPref(mActivity, "appLock"))) {
            CommanStoredPreferences.setSentenceBooleanPref(mActivity, "isLock", false);
            CommanStoredPreferences.setSentenceIntPref(mActivity, "lockCount", 0);
            CommanStoredPreferences.setSentenceIntPref(mActivity, "lockFeedbackCount", 0);
            countWrongPassword = 0;

            // LandingScreen page code after removing the lock from Main.

            if (getIntent() != null && getIntent().hasExtra("landingFrom")) { //MainLandingScreen
                if (getIntent().getStringExtra("landingFrom").equalsIgnoreCase("landingScreen")) {
                    Intent intent = new Intent(this, LandingScreen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finishAffinity();
                }
            } else { //For notification
                try {
                    if (isNotificationReceived) {
                        Intent targetIntent = null;
                        targetIntent = new Intent(getApplicationContext(), Class.forName(targetClassName));
                        targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        targetIntent.putExtras(passDataToTargetActivity);
                        startActivity(targetIntent);
                        finish();
                    }
                } catch (Exception e) {
                    new ExceptionHandler(this).caughtException(e);
                    startActivity(new Intent(this, LandingScreen.class));
                    finish();
                }
            }

            finish();
        } else {
            countWrongPassword = countWrongPassword + 1;
            CommanStoredPreferences.setSentenceIntPref(mActivity, "lockCount", countWrongPassword);
            clearFields(removePin1, removePin2, removePin3, removePin4);
            removePin1.requestFocus();

            Toast.makeText(getApplicationContext(), "Unlock code incorrect!", Toast.LENGTH_LONG).show();
            // Uses the same thresholds and the same static counter as unlockApp, so wrong remove
            // and wrong unlock attempts add up. Example: 3 wrong unlocks then 2 wrong removes
            // reach 5 and lock out.
            if (countWrongPassword >= 5 && (countWrongPassword <= 5 || countWrongPassword >= 10)) {
                disableFields(removePin1, removePin2, removePin3, removePin4);
                wrongLockCodeText.setVisibility(View.VISIBLE);

                if (countWrongPassword == 5) {
                    wrongLockCodeText.setText(R.string.wrong_lock_text);
                } else {
                    wrongLockCodeText.setText(R.string.wrong_lock_text_2);
                }
                timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
                long nanoTime = System.nanoTime();
                Log.e("", "timeStamp:" + timeStamp + " nanoTime:" + nanoTime);
                CommanStoredPreferences.setSentenceLongPref(mActivity, "lockTimeStamp", timeStamp);
                startCountDown();
            } else {
                wrongLockCodeText.setVisibility(View.GONE);
                enableFields(removePin1, removePin2, removePin3, removePin4);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
            }
        }
    }

    /**
     * Clearing lockPass1 to lockPass4 also fires their watchers, which disable and clear the
     * confirm row again.
     */
    private void resetAllEditText() {
        clearFields(lockPass1, lockPass2, lockPass3, lockPass4, confirmPass1, confirmPass2, confirmPass3, confirmPass4);
        lockPass1.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    /**
     * setText fires each field's TextWatcher, so callers get the watcher's side effects.
     */
    private void clearFields(EditText... fields) {
        for (EditText field : fields)
            field.setText("");
    }

    private void disableFields(EditText... fields) {
        for (EditText field : fields)
            field.setEnabled(false);
    }

    private void enableFields(EditText... fields) {
        for (EditText field : fields)
            field.setEnabled(true);
    }

    // handle EditText to move cursor when inputing pin number
    public class MyEditTextWatcher implements TextWatcher {

        /**
         * The watched box and its position 1 to 16: 1 to 4 code, 5 to 8 confirm, 9 to 12 unlock,
         * 13 to 16 remove; afterTextChanged branches on it.
         */
        EditText myEditText;
        int tag;

        public MyEditTextWatcher(EditText editText, int tag) {
            super();
            myEditText = editText;
            this.tag = tag;
        }

        /**
         * Acts only when the box holds exactly one character or is blank after trimming; a box
         * holding two characters triggers neither branch.
         */
        public void afterTextChanged(Editable s) {
            int len = myEditText.getText().length();

            if (len == 1) {
                switch (tag) {
                    // if current EditText filled with 1 char then move cursor
                    case 1:
                        lockPass2.requestFocus();
                        break;
                    case 2:
                        lockPass3.requestFocus();
                        break;
                    case 3:
                        lockPass4.requestFocus();
                        break;
                    case 4:
                        confirmPass1.requestFocus();
                        break;

                    case 5:
                        confirmPass2.requestFocus();
                        break;
                    case 6:
                        confirmPass3.requestFocus();
                        break;
                    case 7:
                        confirmPass4.requestFocus();
                        break;
                    case 8:
                        // Filling the last confirm box only hides the keyboard; saving waits for
                        // btnLock.
                        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.hideSoftInputFromWindow(confirmPass4.getWindowToken(), 0);
                        break;

                    case 9:
                        unlockPass2.requestFocus();
                        break;
                    case 10:
                        unlockPass3.requestFocus();
                        break;
                    case 11:
                        unlockPass4.requestFocus();
                        break;
                    // Filling the fourth unlock box submits whatever the four boxes hold, even if
                    // an earlier one is still empty, and that counts as an attempt.
                    case 12:
                        InputMethodManager im2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        im2.hideSoftInputFromWindow(unlockPass4.getWindowToken(), 0);
                        unlockApp();
                        break;

                    case 13:
                        removePin2.requestFocus();
                        break;
                    case 14:
                        removePin3.requestFocus();
                        break;
                    case 15:
                        removePin4.requestFocus();
                        break;
                    // Same as the unlock row, but the remove row submits to removeApp.
                    case 16:
                        InputMethodManager im3 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        im3.hideSoftInputFromWindow(removePin4.getWindowToken(), 0);
                        removeApp();
                        break;

                    // rest case not handled
                    default:
                        break;
                }

                // Runs after any one-character entry in any group: the confirm row is enabled only
                // while all four code boxes are non-blank. Example: typing in box 3 with box 4
                // empty keeps the confirm row disabled.
                confirmPass1.setEnabled(!(lockPass1.getText().toString().trim().isEmpty() || lockPass2.getText().toString().trim().isEmpty() ||
                        lockPass3.getText().toString().trim().isEmpty() || lockPass4.getText().toString().trim().isEmpty()));

                confirmPass2.setEnabled(!(lockPass1.getText().toString().trim().isEmpty() || lockPass2.getText().toString().trim().isEmpty() ||
                        lockPass3.getText().toString().trim().isEmpty() || lockPass4.getText().toString().trim().isEmpty()));

                confirmPass3.setEnabled(!(lockPass1.getText().toString().trim().isEmpty() || lockPass2.getText().toString().trim().isEmpty() ||
                        lockPass3.getText().toString().trim().isEmpty() || lockPass4.getText().toString().trim().isEmpty()));

                confirmPass4.setEnabled(!(lockPass1.getText().toString().trim().isEmpty() || lockPass2.getText().toString().trim().isEmpty() ||
                        lockPass3.getText().toString().trim().isEmpty() || lockPass4.getText().toString().trim().isEmpty()));


            } else if (myEditText.getText().toString().trim().isEmpty()) {
                // Emptying any code box disables and clears the confirm row, so an edited code
                // must be confirmed again. Clearing the confirm boxes re-enters this watcher with
                // tags 5 to 8, which stops here.
                if (tag == 1 || tag == 2 || tag == 3 || tag == 4) {
                    confirmPass1.setEnabled(false);
                    confirmPass2.setEnabled(false);
                    confirmPass3.setEnabled(false);
                    confirmPass4.setEnabled(false);

                    clearFields(confirmPass1, confirmPass2, confirmPass3, confirmPass4);
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the polling thread so no more messages reach mHandler after the screen is gone.
        if (myTimer != null) {
            myTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Hides a keyboard that was shown implicitly by the toggles elsewhere.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilds the view from stored state on each resume: with a lock set, the unlock view is
        // shown and its boxes are enabled unless the count is exactly 5 or at least 10, mirroring
        // the lockout thresholds; without a lock, the setup view is shown.
        if (CommanStoredPreferences.checkForPreferences(mActivity, "isLock") && CommanStoredPreferences.getSentenceBooleanPref(mActivity, "isLock")) {
            layoutLockApp.setVisibility(View.GONE);
            layoutUnlockApp.setVisibility(View.VISIBLE);
            remove_app_layout.setVisibility(View.GONE);
            btnForgot.setVisibility(View.VISIBLE);
            ClearBtn.setVisibility(View.VISIBLE);

            icon_home.setVisibility(View.GONE);
            icon_app_lock.setVisibility(View.VISIBLE);
            icon_back.setVisibility(View.GONE);
            selectLockTime.setVisibility(View.GONE);

            unlockPass1.requestFocus();
            if (countWrongPassword < 5 || (countWrongPassword > 5 && countWrongPassword < 10)) {
                enableUnlockView();
            } else {
                disableFields(unlockPass1, unlockPass2, unlockPass3, unlockPass4);
                wrongLockCodeText.setVisibility(View.VISIBLE);
            }
        } else {

            lockPass1.requestFocus();

            // The keyboard toggle is posted 500 ms later, after focus has moved to the first code
            // box.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    }

                }
            }, 500);
        }
    }

    /**
     * Polls the lockout first after 500 ms and then every 1500 ms. A new timer and task are built
     * only when myTimer is null, as after a finished countdown; with a non-null timer and a null
     * task nothing is scheduled.
     */
    private void startCountDown() {

        if (myTimer == null) {
            myTimer = new Timer();
            myTask = new MyTimerTask();
        }
        if (myTask != null) {
            myTimer.schedule(myTask, 500, 1500);

        }
    }

    /**
     * Runs on the Timer's own thread; it reads preferences and the static count but touches no
     * views.
     */
    class MyTimerTask extends TimerTask {
        public void run() {

            Calendar now = Calendar.getInstance();
            Long nowTime = now.getTimeInMillis() / 1000;
            // Elapsed seconds since lockTimeStamp; abs keeps the value positive if the clock is
            // set back.
            long secodes = Math.abs(nowTime - CommanStoredPreferences.getSentenceLongPref(mActivity, "lockTimeStamp"));
            long delay = 0;

            // Wait length in seconds by count: 5 gives 600, 10 or more gives 3600, and anything
            // else gives 0, so the task ends on its first run. Example: a lockout stored at 1000
            // with now at 1300 gives 300 elapsed, below 600, so polling continues.
            if (countWrongPassword == 5) {
                delay = 600;
            } else if (countWrongPassword >= 10) {
                delay = 3600;
            }
            Log.e("", "secodes:" + (delay - secodes));

            // Ends the timer and hands the re-enable to the main thread; nulling myTimer lets
            // startCountDown build a fresh one.
            if (secodes >= delay) {
                myTimer.cancel();
                myTimer = null;
                mHandler.sendEmptyMessage(0);

            }
        }
    }

    /**
     * Enables the unlock boxes at once, then 400 ms later cancels and drops the timer task and
     * refocuses the first box with the keyboard.
     */
    private void enableUnlockView() {
        wrongLockCodeText.setVisibility(View.GONE);
        enableFields(unlockPass1, unlockPass2, unlockPass3, unlockPass4);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (myTask != null) {
                    try {
                        myTask.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                myTask = null;

                enableFields(unlockPass1, unlockPass2, unlockPass3, unlockPass4);
                unlockPass1.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }


            }
        }, 400);

    }

    /**
     * This class call (sendSecurityCode) webservice
     */

    private class sendSecurityCode extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            int tempUserID = 0;
            String tempSecurityCode = "";
            JsonObject jsonObject = new JsonObject();
            // Runs off the main thread; fills the shared user map from the session and parses its
            // PtID entry as the numeric user ID.
            user = session.getUserDetails();
            tempUserID = Integer.parseInt(user.get("PtID"));
            tempSecurityCode = CommanStoredPreferences.getSentenceStringPref(mActivity, "appLock");
            String urlString = params[0];

            // The request body carries the user ID, the stored lock code and a fixed role ID of
            // 10; the reply string from Helper.createHTTPConnection goes to onPostExecute.
            jsonObject.addProperty("userID", tempUserID);
            jsonObject.addProperty("securityCode", tempSecurityCode);
            jsonObject.addProperty("userRoleID", 10);

            return Helper.createHTTPConnection(urlString, jsonObject.toString());
        }


        /**
         * Back on the main thread, a reply holding userEmail raises lockFeedbackCount by one and
         * stores the email, which the forgot button shows on its own once the count passes 3. A
         * reply that is not valid JSON or lacks userEmail ends in the JSONException branch with a
         * retry toast and no count change.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                btnForgot.setBackgroundColor(Color.TRANSPARENT);
                JSONObject jsonObject = new JSONObject(result);
                String userEmail = jsonObject.getString("userEmail");
                int indexCount = CommanStoredPreferences.getSentenceIntPref(mActivity, "lockFeedbackCount");
                CommanStoredPreferences.setSentenceIntPref(mActivity, "lockFeedbackCount", ++indexCount);
                CommanStoredPreferences.setSentenceStringPref(mActivity, "userEmail", userEmail);

                userEmail = CommanStoredPreferences.getSentenceStringPref(mActivity, "userEmail");

                if (userEmail.equalsIgnoreCase("helpdesk@acme.example")) {
                    showAlertOfEmailNotificationResponse("Security code has been sent to Acme Admin. Please contact Acme", userEmail);
                } else {
                    showAlertOfEmailNotificationResponse("Security code sent to your registered email account", userEmail);
                }
            } catch (JSONException e) {
                // If service failed
                btnForgot.setBackgroundColor(Color.TRANSPARENT);
                e.printStackTrace();
                Toast.makeText(mActivity, "Unable to send security code. Please try again.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     *  Shows where the security code was sent after the user taps forgot.
     */
    private void showAlertOfEmailNotificationResponse(String emailNotificationResponse, String userEmail) {
        // Replaces each standalone word at with the email; the word boundaries leave words such as
        // that or data untouched.
        forgotBtnAlert.setText("");
        emailNotificationResponse = emailNotificationResponse.replaceAll("\\bat\\b", userEmail);
        forgotBtnAlert.setVisibility(View.VISIBLE);
        forgotBtnAlert.setText(emailNotificationResponse);
    }

    /**
     * Kept so a second tap on forgot cancels the earlier dialog before a new one is shown.
     */
    AlertDialog unlockCodeConfirmationAlert = null;

    /**
     *  Asks the user to confirm sending the security code for unlocking the app.
     */
    private void showAlertForSendingSecurityCode() {
        if (unlockCodeConfirmationAlert != null) {
            unlockCodeConfirmationAlert.cancel();
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AppLockActivity.this);
        alertDialogBuilder.setMessage("Security code will be sent to you registered email account. If no email account is registered, code will be sent to Acme Admin");
        // Only a yes button is set; closing the dialog by back or an outside touch sends nothing.
        alertDialogBuilder.setCancelable(true);

        alertDialogBuilder.setPositiveButton(mActivity.getString(R.string.yes_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Each yes starts a new request task.
                new sendSecurityCode().execute("https://api.acme.example/RestEasy/PatientRadarWebService/sendSecurityCodeToUnlockApp");
            }
        });

        // create alert dialog
        unlockCodeConfirmationAlert = alertDialogBuilder.create();

        // show it
        unlockCodeConfirmationAlert.show();
    }

    /**
     *  This method is called when user taps on select lock time to open a popup to select the timeout
     *  for the module when user is inactive in the module.
     */
    private void openDialogLockTime() {
        // Passes this activity as the SelectLockTime callback, so the chosen timeout comes back
        // through onTimeValueClick.
        if (mActivity == null) {
            return;
        }
        AppLockDialogFragment mAppLockDialogFragment = new AppLockDialogFragment(mActivity, this);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mAppLockDialogFragment.show(mFragmentTransaction, "dialog");
    }

    @Override
    public void onTimeValueClick(String timeValueClick) {
        // Ignores the argument and re-reads the stored timeout, so the label shows whatever value
        // is stored.
        setSelectedLockTime();
    }

    private void setSelectedLockTime() {
        // Maps the stored milliseconds to a label. Example: 120000 selects the two-minute string.
        // Any value not listed keeps the previous lockTimeName, which starts empty.
        long lockTime = CommanStoredPreferences.getSentenceLongPref(mActivity, "isLockSelectTime");
        if (lockTime == 1000L) {
            lockTimeName = mActivity.getString(R.string.immediately);
        } else if (lockTime == 30000L) {
            lockTimeName = mActivity.getString(R.string.thirty_seconds);
        } else if (lockTime == 60000L) {
            lockTimeName = mActivity.getString(R.string.one_minute);
        } else if (lockTime == 120000L) {
            lockTimeName = mActivity.getString(R.string.two_minute);
        } else if (lockTime == 300000L) {
            lockTimeName = mActivity.getString(R.string.five_minute);
        } else if (lockTime == 600000L) {
            lockTimeName = mActivity.getString(R.string.ten_minute);
        } else if (lockTime == 1200000L) {
            lockTimeName = mActivity.getString(R.string.twenty_minute);
        } else if (lockTime == 1800000L) {
            lockTimeName = mActivity.getString(R.string.thirty_minute);
        }
        textLockTime.setText(lockTimeName);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent reads in unlockApp, removeApp and the back
        // icon see the newest extras.
        setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // With the lock flag set, back goes to Helper.doubleTapExit instead of finishing; with no
        // flag stored or the flag false, the screen simply closes.
        if (CommanStoredPreferences.checkForPreferences(mActivity, "isLock")) {
            if (CommanStoredPreferences.getSentenceBooleanPref(mActivity, "isLock")) {
                Helper.doubleTapExit(AppLockActivity.this);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }


    class DashBoardClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            // Detaches itself so repeated taps are ignored; a fresh listener is attached again
            // 3000 ms later.
            v.setOnClickListener(null);
            switch (v.getId()) {
                case R.id.icon_home:
                    // Home opens PatientLandingTabActivity and closes this screen.
                    Intent intent = new Intent(mActivity, PatientLandingTabActivity.class);
                    startActivity(intent);
                    finish();
                    break;

                case R.id.icon_back:
                    Bundle extras = getIntent().getExtras();
                    if (extras != null) {
                        if (extras.containsKey("redirect_classname")) {
                            String redirectClassname = extras.getString("redirect_classname");
                            if (redirectClassname.equalsIgnoreCase(redirectClassname)) {
                                finish();
                            }
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                    break;
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setOnClickListener(new DashBoardClickListener());
                }
            }, 3000);
        }
    }

    private void showPopUp() {
        // An untitled dialog with a transparent window background shows the set-your-code message;
        // tapping the tvok view dismisses it.
        final Dialog popupView = new Dialog(mActivity);
        popupView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupView.setContentView(R.layout.alert_popup);
        popupView.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The attributes are copied, widened to full width and applied after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(popupView.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        TextView titile = popupView.findViewById(R.id.tvok);
        TextView body = popupView.findViewById(R.id.tvmsg);

        body.setText(mActivity.getResources().getString(R.string.set_your_code_in_order_to_secure_this_aap));
        titile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
            }
        });
        popupView.show();
        popupView.getWindow().setAttributes(lp);
        popupView.setCanceledOnTouchOutside(true);
        popupView.setCancelable(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the timeout label only for LOCK_TIME_REQUEST with RESULT_OK and non-null data.
        if (requestCode == LOCK_TIME_REQUEST && resultCode == RESULT_OK) {
            if (data != null) {
                setSelectedLockTime();
            }
        }
    }
}
