/*
 * Launch screen that clears stored link data, saves any incoming dynamic link's query values to
 * preferences, and on every resume asks AccountManager for a token for the app's sync account type
 * before passing control to SessionManager.checkLogin. The link lookup and the token request both
 * run asynchronously, and nothing orders them, so checkLogin may run before or after the link data
 * is saved. Whatever the token request returns or throws, checkLogin is always scheduled one
 * second after it ends.
 */
package com.torvovel.patientapp.activity;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AccountAuthenticatorActivity {

    private int currentVersion;
    SessionManager session;
    /**
     * Static, so it is shared by all instances; each init call reassigns it before using it.
     */
    private static AccountManager mAccountManager;
    /**
     * Overwritten at each step of the token callback, so its last value marks how far that
     * callback got before any exception.
     */
    int lineNumber = 0;
    /**
     * Filled from the token result's authAccount entry; it stays empty if getResult throws first.
     */
    String authAccount = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainblack);

        Helper.changeNotificatonBarColor(this, Color.BLACK);

        session = new SessionManager(getApplicationContext());

        // Reset before the asynchronous link lookup so that data from an earlier launch does not
        // remain when this launch carries no link.
        session.saveToPref("linkClickOrPlayStoreData", "");

        getDynamicLinkData();

        // set current SDK version.
        currentVersion = Build.VERSION.SDK_INT;

        // Cleared on every creation of this screen, before any login check runs.
        CommanStoredPreferences.setSentenceStringPref(this, "isHealthRADAR_data", "");
    }

    private void init() {
        mAccountManager = (AccountManager) getSystemService(MainActivity.ACCOUNT_SERVICE);
        // Requests a "Full access" token for an account of this type; passing the activity lets
        // AccountManager show its own screens when no account exists, and the null handler
        // delivers the callback on the main thread.
        mAccountManager.getAuthTokenByFeatures("com.torvovel.patientapp.services.sync", "Full access", null, this, null,
                null, new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            lineNumber = 104;
                            // getResult throws if the request was canceled or failed, which skips
                            // the remaining steps and goes to the catch.
                            Bundle bnd = future.getResult();
                            lineNumber = 106;
                            final String tokenNew = bnd.getString(AccountManager.KEY_AUTHTOKEN);
                            lineNumber = 108;
                            final String passwordNew = bnd.getString("password");
                            lineNumber = 110;
                            authAccount = bnd.getString("authAccount");
                            lineNumber = 112;
                            lineNumber = 117;
                            Account[] accounts = mAccountManager.getAccountsByType("com.torvovel.patientapp.services.sync");
                            lineNumber = 119;
                            // Throws ArrayIndexOutOfBoundsException when no account of this type
                            // exists; the catch absorbs it.
                            Account account = accounts[0];
                            lineNumber = 121;
                            String passwordNewWay = mAccountManager.getPassword(account);
                            lineNumber = 123;

                            // Only whether the credentials are blank is logged, never their values
                            Log.e("MainActivity Token", "What IF " + "Blank" + TextUtils.isEmpty(tokenNew));
                            Log.e("MainActivity password", "What IF " + "Blank" + "password" + TextUtils.isEmpty(passwordNew));
                            Log.e("MainActiv authAccount", "What IF " + "Blank" + "authAccount" + authAccount);
                            Log.e("MainActivity NewWay", "What IF " + "Blank" + "passwordNewWay" + TextUtils.isEmpty(passwordNewWay));
                            Log.e("MainActivity udinic", "GetTokenForAccount Bundle is " + bnd.keySet());
                            lineNumber = 137;
                        } catch (Exception e) {
                            final StringWriter stackTrace = new StringWriter();
                            e.printStackTrace(new PrintWriter(stackTrace));
                            e.printStackTrace();
                        } finally {
                            // Runs whether the token call succeeded or threw, so the user always
                            // moves on to the login check.
                            openNewActivity();
                        }
                    }
                }, null);
    }

    private void openNewActivity() {
        // The no-argument Handler posts to the current thread's looper, which is the main thread
        // here, and checkLogin runs after 1000 ms.
        new Handler().postDelayed(() -> {
            session.checkLogin(this);
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first one, so each return to this screen repeats the
        // token request and schedules another checkLogin.
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returns the stored REFERRER_DATA string from default preferences, or a fixed placeholder
     * message when that key has never been written.
     */
    public static String getReferer(Context context) {

        SharedPreferences referrerDetails = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        if (!referrerDetails.contains("REFERRER_DATA"))
            return "Didn't got any referrer follow instructions :)";

        return referrerDetails.getString("REFERRER_DATA", null);
    }

    private void getDynamicLinkData() {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        Uri deepLink = null;
                        // Null data means the launch intent carried no dynamic link; nothing is
                        // saved then, and the preference keeps the empty value set in onCreate.
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                            if (deepLink != null) {
                                getDataFromUri(deepLink);
                            }
                        }
                        System.out.println("deepLink====================error==" + deepLink);
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        System.out.println("firstdynamic====================error==");
                    }
                });
    }

    /**
     * Turns the link query into JSON; for example ?doctorId=12&clinicId=3 gives
     * {"docId":"12","clinicId":"3"}, while a missing parameter passes null to put, and org.json
     * treats that as removing the key.
     */
    private void getDataFromUri(Uri deepLink) {
        // Cleared first, so a JSONException leaves an empty value rather than older data.
        session.saveToPref("linkClickOrPlayStoreData", "");
        String docId = deepLink.getQueryParameter("doctorId");
        String clinicId = deepLink.getQueryParameter("clinicId");

        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("docId", docId);
            dataObj.put("clinicId", clinicId);
            session.saveToPref("linkClickOrPlayStoreData", dataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
