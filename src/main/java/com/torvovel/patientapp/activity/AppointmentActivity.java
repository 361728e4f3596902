/*
 * Shows a patient's appointments with one doctor by hosting an AllAppointmentFragment and keeping
 * the local appointment table in step with a server. onCreate reads the patient id from the
 * session and the doctor id from the intent extras, adds the fragment, marks appointment chat
 * messages as read, and half a second later starts a sync. The sync either refreshes the fragment
 * from stored data or posts a JSON request, stores the returned appointments and date ranges
 * through DbHelper, and broadcasts a custom action. The receiver registered in onResume copies
 * that broadcast's scroll extras into the fragment and calls its refreshContent.
 */
package com.torvovel.patientapp.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.ChatMessages;
import com.torvovel.patientapp.model.GlobalClassKot;
import com.torvovel.patientapp.receiver.ReceiverAction;
import com.torvovel.patientapp.utils.AppointmentConstantDef;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppointmentActivity extends AppCompatActivity {
    TextView patDetailsTxt;
    ImageView ptImage;
    ImageView torvovelImg;
    private FragmentManager fragmentManager;
    GlobalClassKot globalVariable = null;
    private Activity mActivity;
    private DbHelper dbHelper;
    /**
     * Static, so it is shared by every instance; any code can set it, and the next onResume clears
     * it and refreshes the list exactly once.
     */
    static Boolean isRefreshRequired = false;
    private AccountManager mAccountManager;
    Bundle bundle;
    private ImageView imgNewAppointment;
    private Fragment allApptFgm;
    /**
     * Last scroll values taken from a broadcast; refreshAppointmentData copies both into the
     * fragment before asking it to refresh.
     */
    String scrollType = "";
    boolean isScroll = false;
    /**
     * Registered in onResume and unregistered in onPause, so broadcasts sent while the activity is
     * paused never reach it.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getCharSequenceExtra("message");
            isScroll = intent.getBooleanExtra("isScroll", false);
            // getStringExtra returns null when the extra is absent, so scrollType can become null
            // here.
            scrollType = intent.getStringExtra("scrollType");
            refreshAppointmentData();
        }
    };
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Taken from the "doctor_id" extra; getInt yields 0 when the key is missing.
     */
    private int mDocId = 0;
    SessionManager session;
    /**
     * Session values; "PtID" is parsed with Integer.parseInt in several places, which throws
     * NumberFormatException if it is absent or not numeric.
     */
    HashMap<String, String> user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_doctor_tab_layout);
        mActivity = this;

        fragmentManager = getSupportFragmentManager();
        cd = new ConnectionDetector(getApplicationContext());
        session = new SessionManager(getApplicationContext());
        globalVariable = (GlobalClassKot) getApplicationContext();
        user = session.getUserDetails();
        imgNewAppointment = findViewById(R.id.img_new_appointment);
        dbHelper = DbHelper.getInstance(mActivity);
        bundle = getIntent().getExtras();
        // The launching intent must carry extras, otherwise bundle is null and this call fails.
        mDocId = bundle.getInt("doctor_id");

        // The Handler is created on the main thread, so the runnable is queued there; by the time
        // it runs, openAllAppointmentScreen has already set allApptFgm, so any refresh triggered
        // by the sync reaches the fragment.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    long currentSystemTime = new Date().getTime();
                    syncPatientAppointments("appointmentModule", "", currentSystemTime);
                    // Connectivity is checked again after the sync attempt only to decide whether
                    // to show the offline toast.
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toast.makeText(mActivity, getResources().getString(R.string.offline_refresh_alert), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);

        // Net effect is that the flag is always false after onCreate.
        if (ConstantDef.isServerResponded)
            ConstantDef.isServerResponded = !ConstantDef.isServerResponded;

        openAllAppointmentScreen();
        changeReadStatus();
    }

    /**
     * Does nothing until the fragment exists; the cast relies on allApptFgm always being an
     * AllAppointmentFragment, which openAllAppointmentScreen guarantees.
     */
    private void refreshAppointmentData() {
        if (allApptFgm != null) {
            ((AllAppointmentFragment) allApptFgm).isScroll = isScroll;
            ((AllAppointmentFragment) allApptFgm).scrollType = scrollType;
            ((AllAppointmentFragment) allApptFgm).refreshContent();
        }
    }

    /**
     * Asks the AccountManager for an auth token for the sync account type, builds an Account from
     * the returned name, and requests a manual, non-expedited sync on the provider authority,
     * passing the date filter, filter flag and scroll flag as extras. Any failure, including a
     * cancelled token request, is swallowed, so no sync is requested.
     */
    private void refreshDataFromServer(Date apptDate, String apptFilterFlag, boolean isScroll) {
        mAccountManager = (AccountManager) mActivity.getSystemService(Context.ACCOUNT_SERVICE);
        mAccountManager.getAuthTokenByFeatures("com.torvovel.patientapp.services.sync",
                "Full access", null, mActivity, null, null,
                new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        Bundle bnd = null;
                        try {
                            bnd = future.getResult();
                            final String accName = bnd.getString(AccountManager.KEY_ACCOUNT_NAME);
                            Account account = new Account(accName, "com.torvovel.patientapp.services.sync");
                            final Bundle settingsBundle = new Bundle();
                            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, false);
                            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, false);
                            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);

                            settingsBundle.putString("module", "appointmentModule");
                            settingsBundle.putString("apptDateFilter", AppointmentConstantDef.appt_sync_formatter.format(apptDate));
                            settingsBundle.putString("apptFilterFlag", apptFilterFlag);
                            settingsBundle.putBoolean("isApptListScroll", isScroll);
                            settingsBundle.putString("regId", null);

                            ContentResolver.requestSync(account, "com.torvovel.patientapp.data.provider", settingsBundle);
                        } catch (Exception e) {

                        }
                    }
                }, null);
    }

    @Override
    public void onResume() {
        // Registering before the pending refresh means a sync broadcast sent while that refresh
        // runs is still received.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torvovel.evcom.torvovel.patientapp.A_CUSTOM_INTENT");
        registerReceiver(mReceiver, filter);
        if (isRefreshRequired) {
            isRefreshRequired = false;
            refreshAppointmentData();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // mActivity is this activity, set in onCreate, so this unregisters the receiver added in
        // onResume.
        if (mActivity != null)
            mActivity.unregisterReceiver(mReceiver);
        super.onPause();
    }

    /**
     * When getApptCount returns a positive value the list is refreshed from local data without
     * contacting the server; otherwise the server is queried if online, and offline it again falls
     * back to local data.
     */
    private void syncPatientAppointments(String module, String isLoation, long currentSystemTime) {

        String pushRegId = dbHelper.getDeviceRegistrationID(Integer.parseInt(user.get("PtID")));
        int patientId = Integer.parseInt(user.get("PtID"));
        if (dbHelper.getApptCount(patientId) > 0) {
            refreshAppointmentData();
        } else {
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                try {
                    // Only the first row is read; with no row every value stays 0, which
                    // getApptRecordsFromServer treats as a first sync.
                    Cursor cursor = dbHelper.getApptSyncTime(patientId, module);
                    long lastSyncTimeStamp = 0;
                    long apptDateStart = 0;
                    long apptDateEnd = 0;
                    long apptDateStart_backUp = 0;
                    long apptDateEnd_backUp = 0;

                    try {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        lastSyncTimeStamp = cursor.getLong(cursor.getColumnIndex("sync_date_time_utc"));
                        apptDateStart = cursor.getLong(cursor.getColumnIndex("appt_future_start_date_utc"));
                        apptDateEnd = cursor.getLong(cursor.getColumnIndex("appt_future_end_date_utc"));
                        apptDateStart_backUp = cursor.getLong(cursor.getColumnIndex("appt_past_start_date_utc"));
                        apptDateEnd_backUp = cursor.getLong(cursor.getColumnIndex("appt_past_end_date_utc"));
                    }
                    } finally {
                        if (cursor != null)
                            cursor.close();
                    }
                    getApptRecordsFromServer(null, apptDateStart, apptDateEnd,
                            patientId, pushRegId, module, lastSyncTimeStamp, apptDateStart_backUp,
                            apptDateEnd_backUp, currentSystemTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                refreshAppointmentData();
            }
        }
    }

    /**
     * Builds the request, posts it, and on a non-empty reply stores appointments and sync ranges,
     * then broadcasts a refresh. It always returns null; JSON and connection exceptions propagate
     * to syncPatientAppointments, which prints them.
     */
    private String getApptRecordsFromServer(List<PtMobAppointmentVO> ptList, long apptDateStart,
                                            long apptDateEnd, int patientId, String pushRegId, String module,
                                            long lastSyncTimeStamp, long apptDateStart_backUp,
                                            long apptDateEnd_backUp, long currentSystemTime) throws Exception {
        // Both values describe the same moment: timeStamp in epoch milliseconds and blockLocation
        // as Timestamp text in JDBC escape format; both are stored with the sync record.
        Long timeStamp = new Timestamp(new Date().getTime()).getTime();
        String blockLocation = new Timestamp(new Date().getTime()).toString();

        JsonArray bookNewApptJARR = new JsonArray();

        JsonObject params = new JsonObject();
        params.add("bookNewAppointment", bookNewApptJARR);
        params.add("todaysAppointmentList", null);
        params.add("allAppointmentList", null);
        params.addProperty("doctorID", 0);
        params.addProperty("doctor", "");
        params.addProperty("registrationId", pushRegId);
        params.addProperty("patient", "patient");
        params.addProperty("patientID", patientId);
        // On a first sync this adds a JSON null, otherwise the stored last-sync time in
        // milliseconds.
        params.addProperty("fullDataAccess", lastSyncTimeStamp > 0 ? lastSyncTimeStamp : null);
        params.addProperty("isApptListScroll", false);
        boolean fullSyncStatus = false;
        // First sync: request from now on; later syncs resume from the stored past range
        if (lastSyncTimeStamp == 0) {
            // Example: with no stored row the range sent is now to 0, because apptDateEnd was
            // never read from the cursor.
            fullSyncStatus = true;
            apptDateStart = new Date().getTime();
            params.addProperty("appt_start_range", apptDateStart);
            params.addProperty("appt_end_range", apptDateEnd);
        } else {
            // Later syncs send the stored past start as the lower bound and the stored future end
            // as the upper bound.
            params.addProperty("appt_start_range", apptDateStart_backUp);
            params.addProperty("appt_end_range", apptDateEnd);
        }
        // The filter is always today's date with the "future" flag, whatever range was chosen
        // above.
        params.addProperty("apptDateFilter", AppointmentConstantDef.appt_sync_formatter.format(new Date()));
        params.addProperty("apptFilterFlag", "future");

        String webServiceResponse = Helper.createHTTPConnection("https://sync.example/RestEasy/PatientRadarWebService/syncAppointmentList", params.toString());
        System.out.println("Appointment :" + webServiceResponse);

        // A null or empty reply skips storing, updating the sync record and broadcasting.
        if (webServiceResponse != null && !webServiceResponse.equals("")) {
            JSONObject appointmentListObj = new JSONObject(webServiceResponse);
            // The reply must hold a "defaultApptList" object that itself holds a "defaultApptList"
            // array; getJSONObject and getJSONArray throw JSONException if either is missing.
            JSONObject resultObject = appointmentListObj.getJSONObject("defaultApptList");
            JSONArray resultArray = resultObject.getJSONArray("defaultApptList");
            if (resultObject != null) {
                dbHelper.insertAppointment(resultArray, getApplicationContext(), 0, patientId, false);
                if (resultObject.has("bookNewAppointment")) {
                    // The booked list arrives as a string that is parsed again; an empty string or
                    // the text "null" means no newly booked appointments.
                    String bookedApptList = resultObject.getString("bookNewAppointment");
                    System.out.println("bookedApptList :" + bookedApptList);
                    if (!TextUtils.isEmpty(bookedApptList) && !bookedApptList.equalsIgnoreCase("null")) {
                        JSONObject bookedApptObj = new JSONObject(bookedApptList);
                        JSONArray bookedApptArray = bookedApptObj.getJSONArray("bookNewAppointment");
                        dbHelper.insertAppointment(bookedApptArray, getApplicationContext(), 0, patientId, false);
                    }
                }

                // getLong throws JSONException if the server omits either range.
                Long apptStartDate = resultObject.getLong("appt_start_range");
                Long apptEndDate = resultObject.getLong("appt_end_range");
                // A first sync stores the server's start and end in both range slots; a later sync
                // keeps the stored future start and past end and fills the other slots from the
                // server's reply.
                if (lastSyncTimeStamp == 0) {
                    dbHelper.updateSyncDateTime(patientId, module, timeStamp, blockLocation,
                            apptStartDate, apptEndDate, "future",
                            fullSyncStatus, false, apptStartDate, apptEndDate, 0,
                            false, false, true);
                } else {
                    dbHelper.updateSyncDateTime(patientId, module, timeStamp, blockLocation,
                            apptDateStart, apptEndDate, "future",
                            fullSyncStatus, false, apptStartDate, apptDateEnd_backUp, 0,
                            false, false, true);
                }

            }

            if (resultObject != null) {
                String scrollType = "future";
                // setAction below replaces the constructor's action, so the broadcast uses the
                // action this activity's receiver listens for; setPackage limits delivery to this
                // app, and the receiver refreshes with scrollType "future" and isScroll false.
                Intent intent = new Intent("RefreshAppointmentScreen");
                intent.putExtra("scrollType", scrollType);
                intent.putExtra("isScroll", false);
                intent.putExtra("module", module);
                intent.putExtra("message", "Sync done");
                intent.setAction("com.torvovel.evcom.torvovel.patientapp.A_CUSTOM_INTENT");
                intent.setPackage(mActivity.getPackageName());
                getApplicationContext().sendBroadcast(intent);
            }

        }
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The fragment receives the same extras bundle, including doctor_id, and is added under the
     * tag "AllAppointment"; allApptFgm keeps the reference used for later refreshes.
     */
    private void openAllAppointmentScreen() {
        FragmentTransaction allApptFT = fragmentManager.beginTransaction();
        allApptFgm = new AllAppointmentFragment();
        allApptFgm.setArguments(bundle);
        allApptFT.add(R.id.appointment_container, allApptFgm, "AllAppointment");
        allApptFT.commit();
    }

    /**
     * Marks this doctor's "Appointment" chat messages as read for the patient, and broadcasts a
     * prescription-count refresh only when at least one row changed.
     */
    private void changeReadStatus() {
        int patientId = Integer.parseInt(user.get("PtID"));
        int rowsAffected = ChatMessages.setReadFlag(patientId, mDocId, "Appointment", dbHelper);
        if (rowsAffected > 0) {
            ReceiverAction action = new ReceiverAction(this);
            action.sendBroadCastReceiverToRefreshThePrescriptionCount();
        }
    }
}
