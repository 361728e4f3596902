/*
 * Launch screen that prepares local data and then sends the patient to the landing screen or the
 * app lock screen. onCreate stores a placeholder doctor record and schedules the daily reminder
 * broadcast from the saved or default time. When no reminder time has been stored yet, it also
 * registers a sync account. It then takes one of two paths: a first-run online fetch of family
 * records through GetPatientRecord, or goToNextScreen, which either waits briefly or pulls
 * baseline monitoring data through fetchDataForMonitoring. Every path ends in
 * checkConditionAndLock. The background tasks read the session map user and dbHelper, so they must
 * only start after onCreate has set both.
 */
package com.torvovel.patientapp.activity;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.DoctorEntity;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.firebase.RegisterId;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl;
import com.torvovel.patientapp.newdashboardui.MonitoringEntity;
import com.torvovel.patientapp.newlandingpage.LandingScreen;
import com.torvovel.patientapp.receiver.PopupAlarmReceiver;
import com.torvovel.patientapp.service.DrPtSelfMonitoringFirstTimeService;
import com.torvovel.patientapp.service.FetchRadarDoctors;
import com.torvovel.patientapp.service.MapDoctorWithPatientService;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConnectionDetector;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadingScreenActivity extends AccountAuthenticatorActivity {
    String country = "";
    /**
     * Delay in milliseconds (3 seconds) before navigating when baseline and nutrition data already
     * exist locally.
     */
    private final int WAIT_TIME = 3000;
    private ContentResolver mContentResolver;
    Activity mActivity;

    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    private DbHelper dbHelper;
    /**
     * Session details read once in onCreate; the PtID and PtTorvovelID keys are parsed as integers
     * elsewhere, so a missing or non-numeric value throws NumberFormatException in those places.
     */
    private HashMap<String, String> user;
    private SessionManager session;
    private ConnectionDetector connectionDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_screen);
        mActivity = LoadingScreenActivity.this;

        Helper.changeNotificatonBarColor(LoadingScreenActivity.this, Color.BLACK);
        session = new SessionManager(getApplicationContext());
        user = session.getUserDetails();
        dbHelper = DbHelper.getInstance(getApplicationContext());
        connectionDetector = new ConnectionDetector(LoadingScreenActivity.this);
        mContentResolver = getContentResolver();
        // Runs on every launch; insertInToDatabase turns it into an insert the first time and an
        // update afterwards, so no duplicate placeholder rows build up.
        DoctorEntity doctorEntity = defaultDoctorDetail();
        insertInToDatabase(doctorEntity);
        alarmMgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, PopupAlarmReceiver.class);
        intent.setAction(PopupAlarmReceiver.ACTION_ALARM_RECEIVER);

        // Set the alarm to start at 9:00 p.m. by default
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alarmIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            alarmIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        final Calendar calendar = Calendar.getInstance();
        final SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
        // A saved reminder time is text such as "09:00 PM". Parsing it yields that time on the
        // epoch day, so the next three calls move it onto today's date. If parsing fails, the
        // calendar stays at the current instant and the check below pushes it one day ahead.
        if (CommanStoredPreferences.checkForPreferences(LoadingScreenActivity.this, "reminder_time")) {
            try {
                calendar.setTime(format.parse(CommanStoredPreferences.getSentenceStringPref(LoadingScreenActivity.this, "reminder_time")));
                calendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH));
                calendar.set(Calendar.DATE, Calendar.getInstance().get(Calendar.DATE));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // No saved time, so the default is 9:00 PM today. Calendar.HOUR is the 12-hour field,
            // so HOUR 9 with AM_PM set to PM gives 21:00. Because the reminder time is always
            // saved further down, this branch and the account setup inside it run only while
            // nothing is stored yet.
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE));
            calendar.set(Calendar.HOUR, 9);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.AM_PM, Calendar.PM);
            // Register the sync account for this patient
            String options = getIntent().getStringExtra(ConstantDef.ARG_ACCOUNT_TYPE);
            // Adds an account named after the patient's PtTorvovelID under the sync account type,
            // using the same ID as its password, so the system has an account to sync against.
            AccountManager mAccountManager = AccountManager.get(this);
            Account account = new Account(String.valueOf(user.get("PtTorvovelID")), "com.torvovel.patientapp.services.sync");
            mAccountManager.addAccountExplicitly(account, String.valueOf(user.get("PtTorvovelID")), null);
            Intent intentData = new Intent();
            intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, String.valueOf(user.get("PtTorvovelID")));
            intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, options);
            intent.putExtra(AccountManager.KEY_AUTHTOKEN, options);
            this.setAccountAuthenticatorResult(intent.getExtras());
            this.setResult(RESULT_OK, intent);
        }
        Long time;
        // Moves a past or current time to tomorrow. For example, at 22:30 with a 21:00 reminder,
        // 21:00 today is not after now, so the alarm goes to 21:00 tomorrow. At 20:00 it stays at
        // 21:00 today.
        if (Calendar.getInstance().before(calendar)) {
            time = calendar.getTimeInMillis();
        } else {
            calendar.add(Calendar.DATE, 1);
            time = calendar.getTimeInMillis();
        }
        calendar.setTimeInMillis(time);
        // Stores only the time of day in the "hh:mm a" form. On the next launch the branch above
        // anchors it to that day again.
        CommanStoredPreferences.setSentenceStringPref(LoadingScreenActivity.this, "reminder_time", format.format(calendar.getTime()));

        // If you don't have precise time requirements, use an inexact repeating alarm
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmMgr.set(AlarmManager.RTC, time, alarmIntent);
        } else {
            alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, alarmIntent);
        }

        boolean isSync = false;
        // Defaults sync_call_approve to true only when it has never been set, so a value the user
        // changed is kept.
        if (!CommanStoredPreferences.checkForPreferences(LoadingScreenActivity.this, "sync_call_approve")) {
            CommanStoredPreferences.setSentenceBooleanPref(LoadingScreenActivity.this, "sync_call_approve", true);
        }

        // Registered patients skip the family-record fetch and go straight to the baseline check.
        // The early return also skips the gender cleanup at the end of this method.
        if (CommanStoredPreferences.checkForPreferences(LoadingScreenActivity.this, "isPatientRegister") &&
                CommanStoredPreferences.getSentenceBooleanPref(LoadingScreenActivity.this, "isPatientRegister")) {
            goToNextScreen();
            return;
        }
        // isSync is true only on the launch that first writes FIRST_TIME_APP, so the family fetch
        // below runs at most once unless that preference is cleared.
        if (!CommanStoredPreferences.checkForPreferences(LoadingScreenActivity.this, "FIRST_TIME_APP")) {
            CommanStoredPreferences.setSentenceBooleanPref(LoadingScreenActivity.this, "FIRST_TIME_APP", true);
            isSync = true;
        }

        // Offline or later launches fall back to goToNextScreen, so the screen always moves on
        // even without a network.
        if (connectionDetector.isConnectingToInternet() && isSync) {
            new GetPatientRecord().execute();
        } else {
            goToNextScreen();
        }
        if (CommanStoredPreferences.checkForPreferences(LoadingScreenActivity.this, "gender")) {
            CommanStoredPreferences.clearSentencePrefs(LoadingScreenActivity.this, "gender");
        }

    }


    /**
     * Chooses between a delayed jump to checkConditionAndLock when both baseline and nutrition
     * data are present, and a fresh baseline load otherwise. In the second case, old baseline rows
     * are cleared first, the first-time monitoring service is started, and fetchDataForMonitoring
     * runs and then navigates from its onPostExecute.
     */
    private void goToNextScreen() {
//check baseline data
        DrPtSelfMonitoringInterfaceImpl impl = new DrPtSelfMonitoringInterfaceImpl(LoadingScreenActivity.this);

        if (impl.checkBaselineData() && impl.isNutritionExist()) {
            new Handler().postDelayed(() -> {
                checkConditionAndLock();
            }, WAIT_TIME);
        } else {
            impl.clearBaseline();
            startService(new Intent(LoadingScreenActivity.this, DrPtSelfMonitoringFirstTimeService.class));
            new fetchDataForMonitoring().execute();
        }


    }

    /**
     * Builds the placeholder doctor tied to the session's PtID. Clinic ID 2010 and clinic org ID
     * 2010 match the selfMonitorClinicId sent by fetchDataForMonitoring, and the display fields
     * reuse the default_doctor_name string.
     */
    private DoctorEntity defaultDoctorDetail() {
        final DoctorEntity doctorEntity = new DoctorEntity();
        doctorEntity.setPatientId(Integer.parseInt(user.get("PtID")));
        doctorEntity.setClinicId(2010);
        doctorEntity.setDoctorId(1);
        doctorEntity.setDoctorName(mActivity.getResources().getString(R.string.default_doctor_name));
        doctorEntity.setRadarStatus((short) 1);
        doctorEntity.setRadarrequestedByUserName("");
        doctorEntity.setRadarapprovedByUserName("");
        doctorEntity.setRadarRequestedDateTime(0L);
        doctorEntity.setRadarapprovedDateTime(0L);
        doctorEntity.setPatientOnRadarId(1);
        doctorEntity.setClinicName("");
        doctorEntity.setClinicOrgName("");
        doctorEntity.setClinicOrgId(2010);
        doctorEntity.setPaymentDone(0);
        doctorEntity.setSubscriptionEndDateTimeUTC(0L);
        doctorEntity.setSubscriptionEndDateTimeString("");
        doctorEntity.setDoctorDegree(mActivity.getResources().getString(R.string.default_doctor_name));
        doctorEntity.setSpecialityName(mActivity.getResources().getString(R.string.default_doctor_name));
        doctorEntity.setSpecialityNameToDisplay(mActivity.getResources().getString(R.string.default_doctor_name));
        doctorEntity.setDoctorAddress("123, Any address");
        doctorEntity.setDoctorCity("LUCKNOW");
        doctorEntity.setDoctorState("UTTAR PRADESH");
        doctorEntity.setDoctorCountry("India");
        doctorEntity.setEmailID("qa.doctor@mail.example");
        doctorEntity.setGender("Male");
        doctorEntity.setMobileNo("000000000");
        doctorEntity.setDateofBirth("");
        doctorEntity.setDoctorImageFormat(null);
        doctorEntity.setDoctorUserName("aaaaa");
        doctorEntity.setDoctorPassword("aaaaa");
        doctorEntity.setDoctorSpecialityId(0);
        return doctorEntity;
    }

    /**
     * Upsert keyed on doctor ID, clinic ID and patient ID: an existing row is updated through the
     * content resolver, otherwise a new one is inserted.
     */
    private void insertInToDatabase(DoctorEntity doctorEntity) {
        if (!RadarPatientEntity.isDoctorExists(doctorEntity.getDoctorId(), doctorEntity.getClinicId(), doctorEntity.getPatientId(), dbHelper.getReadableDatabase())) {
            RadarPatientEntity.insertDoctorsOnRadar(doctorEntity, mContentResolver);
        } else {
            RadarPatientEntity.updateDoctorsOnRadar(doctorEntity, mContentResolver);
        }
    }

    /**
     * Fetches self-monitoring data in "first_time" mode for the session patient. It reads the
     * fetchDrPtSelfMonitoring array into MonitoringEntity objects and adds them to local storage.
     * An empty response skips parsing, but onPostExecute still navigates.
     */
    private class GetBaselineDataBasedOnUpgradeApp extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            DrPtSelfMonitoringInterfaceImpl impl = new DrPtSelfMonitoringInterfaceImpl(LoadingScreenActivity.this, Integer.parseInt(user.get("PtID")));
            String urlSufix = "https://ht8.service.example/RestEasy/PatientRadarWebService/fetchDrPtSelfMonitoring";
            String reuest = impl.requestDataForDrPtSelfMonitoring(Integer.parseInt(user.get("PtID")), "first_time");
            Gson gson = new Gson();
            ArrayList<MonitoringEntity> monitoringList = new ArrayList<>();
            String result = Helper.createHTTPConnection(urlSufix, reuest);
            if (!TextUtils.isEmpty(result)) {
                try {
                JsonParser parser = new JsonParser();
                JsonElement mJson = parser.parse(result);
                JsonObject asJsonObject = mJson.getAsJsonObject();

                Long synDatemillis = asJsonObject.get("last_synchronized_time_from_server").getAsLong();

                JsonArray responseArray = asJsonObject.getAsJsonArray("fetchDrPtSelfMonitoring");
                monitoringList = gson.fromJson(responseArray, impl.typeMonitoringEntity);
                impl.addMultipleDataData(monitoringList);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            checkConditionAndLock();
            super.onPostExecute(result);
        }
    }

    /**
     * Incremental baseline download for this patient and every locally stored patient ID, followed
     * by navigation.
     */
    private class fetchDataForMonitoring extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            DbHelper dbHelper = DbHelper.getInstance(LoadingScreenActivity.this);
            long fromDateTime = dbHelper.getLastSyncDateTime(Integer.parseInt(user.get("PtID")), "ptBaselineResponse");
            // Zero means no earlier sync, so the full history is requested from 0. Otherwise the
            // start goes back 5 minutes (300000 ms) to overlap the last sync; a last sync at
            // 1,000,000 ms requests from 700,000 ms.
            if (fromDateTime != 0) {
                fromDateTime = fromDateTime - 5 * 60 * 1000;
            }
            String urlSufix = "https://ht8.service.example/RestEasy/PatientRadarWebService/getPtMonitoringBaselineDetail";
            JsonObject inputJson = new JsonObject();
            inputJson.addProperty("doctorID", 0);
            inputJson.addProperty("selfMonitorDocId", 1);
            inputJson.addProperty("selfMonitorClinicId", 2010);
            inputJson.addProperty("patientID", Integer.parseInt(user.get("PtID")));
            inputJson.addProperty("fullDataAccess", fromDateTime);
            inputJson.addProperty("moduleName", "HealthRADAR");
            inputJson.addProperty("remark", "Profile Builder");
            inputJson.addProperty("ptIDs", PatientEntity.getAllPatientIds(dbHelper.getReadableDatabase()));
            String result = Helper.createHTTPConnection(urlSufix, inputJson.toString());

            try {
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    JsonParser parser = new JsonParser();
                    JsonElement mJson = parser.parse(result);
                    // The sync time is recorded only when the array has entries, so an empty
                    // response leaves the next request starting from the same point. Any parsing
                    // or storage error is printed and the result is still returned, so navigation
                    // in onPostExecute always runs.
                    JsonArray mArray = mJson.getAsJsonObject().get("ptMonitoringResponse").getAsJsonArray();
                    if (mArray != null && mArray.size() > 0) {
                        Type type = new TypeToken<ArrayList<MonitoringEntity>>() {
                        }.getType();
                        ArrayList<MonitoringEntity> selfMonitoringOtherPats = gson.fromJson(mArray, type);
                        DrPtSelfMonitoringInterfaceImpl impl = new DrPtSelfMonitoringInterfaceImpl(LoadingScreenActivity.this);
                        impl.saveResponseDataForMonitoring(selfMonitoringOtherPats, 0);
                        long currentMillisecond = System.currentTimeMillis();
                        Timestamp timestamp = new Timestamp(new Date().getTime());
                        dbHelper.updateSyncDateTime(Integer.parseInt(user.get("PtID")), "ptBaselineResponse", currentMillisecond, timestamp.toString(), 0, 0, "", false, false, 0, 0, 0, false, false, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Starts the FetchRadarDoctors service for the session patient before navigating, so
            // that it runs while the next screen opens.
            getFamilyData(Integer.parseInt(user.get("PtID")));
            checkConditionAndLock();
            super.onPostExecute(result);
        }
    }

    /**
     * Adds a fixed sample family member only when exactly one patient row exists. Once a second
     * row is present, later calls add nothing.
     */
    private void insertdummyPatient() {
        int patientCount = PatientEntity.getPatientCount(dbHelper.getReadableDatabase());
        if (patientCount == 1) {
            PatientEntity patientEntity = new PatientEntity();
            patientEntity.setFirstName("test_user_90");
            patientEntity.setMobileNo1("+915550100000");
            patientEntity.setAge("25Y");
            patientEntity.setGender("F");
            patientEntity.setEmailID("test.patient@mail.example");
            patientEntity.setAddressLine1("Sample Road");
            patientEntity.setPinCode("100001");
            patientEntity.setDateofBirth("1990-01-01");
            patientEntity.setCity("Lucknow");
            patientEntity.setState("Uttar Pradesh");
            patientEntity.setCountry("India");
            patientEntity.setPatientID(701610703);
            patientEntity.setOtherIDDetails("");
            patientEntity.setOtherIdLabel("");
            patientEntity.setEmergencyContact("");
            patientEntity.setEmergencyContactName("");
            patientEntity.setFinancialResponsiblityContact("");
            patientEntity.setFinancialResponsiblityPartyName("");
            patientEntity.setTorvovelID(883017);
            patientEntity.setFatherName("");
            PatientEntity.addDummyPatient(patientEntity, this);
        }
    }

    /**
     * Passes the patient ID in a bundle under "patientId" and starts FetchRadarDoctors from the
     * base context.
     */
    private void getFamilyData(int patientId) {
        Bundle mexBundle = new Bundle();
        mexBundle.putInt("patientId", patientId);
        Intent intent = new Intent(this.getBaseContext(),
                FetchRadarDoctors.class);
        intent.putExtras(mexBundle);
        this.getBaseContext().startService(intent);
    }

    /**
     * The isLock preference decides the next screen; when it is absent or false, the landing
     * screen opens. The lock branch starts AppLockScreen with from=landingScreen and leaves this
     * activity running, while the landing branch finishes it.
     */
    private void checkConditionAndLock() {
        Class openClass = null;
        if (CommanStoredPreferences.checkForPreferences(LoadingScreenActivity.this, "isLock")) {
            if (CommanStoredPreferences.getSentenceBooleanPref(LoadingScreenActivity.this, "isLock")) {
                openClass = AppLockScreen.class;
                Intent monitoringIntent = new Intent(LoadingScreenActivity.this, openClass);
                monitoringIntent.putExtra("from", "landingScreen");
                startActivity(monitoringIntent);
            } else {
                navigateLandingScreen();
            }
        } else {
            navigateLandingScreen();
        }
    }

    /**
     * Starts the doctor-mapping service before opening LandingScreen, then finishes this activity
     * so Back does not return to the loading screen.
     */
    private void navigateLandingScreen() {
        mapDoctorWithPatient();
        Class openClass = LandingScreen.class;
        startActivity(new Intent(this, openClass));
        finish();
    }



    /**
     * First-run fetch of family patient records linked to the session patient. New records are
     * stored locally, and the task then continues to the baseline check.
     */
    class GetPatientRecord extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... params) {
            // Last sync time of the patient list module, kept under patient ID 0. It is sent in
            // the clientTimeZone field of the request.
            long lastSyncDate = dbHelper.getLastSyncDateTimeFromSyncDataAndTimeRecord(0, "patient_list_module");
            RegisterId registerId = new RegisterId(LoadingScreenActivity.this);
            JSONObject sendRegJson = registerId.getDeviceRegitratoionJson();
            // Adds the lookup fields to the device registration JSON. The session PtID goes in
            // parentId and patientId is 0. If a put fails, the error is printed and whatever JSON
            // was built so far is still sent.
            try {
                sendRegJson.put("patientId", 0);
                sendRegJson.put("cellPhone", CommanStoredPreferences.getSentenceStringPref(LoadingScreenActivity.this, "profilePtCellPhone"));
                sendRegJson.put("clientTimeZone", lastSyncDate);
                sendRegJson.put("parentId", Integer.parseInt(user.get("PtID")));
                sendRegJson.put("registrationId", CommanStoredPreferences.getSentenceStringPref(LoadingScreenActivity.this, "regId"));
                System.out.println("Request : getPatientRecord");

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            return Helper.createHTTPConnection("https://ht8.service.example/RestEasy/PatientWebService/getPatientRecord", sendRegJson.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                // Only a response that begins with "{" is parsed. Anything else skips storage but
                // still reaches the baseline check below.
                if (result.startsWith("{")) {
                    try {
                        JSONObject resp = null;
                        JSONArray patList;
                        resp = new JSONObject(result);
                        boolean success = resp.getBoolean("success");
                        patList = resp.getJSONArray("PatientList");

                        Gson gson = new Gson();


                        int[] colorArray = getResources().getIntArray(R.array.family_title_color_array);

                        if (patList.length() > 0) {
                            int count = 1;
                            String registeredPatientId = "";
                            for (int i = 0; i < patList.length(); i++) {
                                PatientEntity patientteEntity = gson.fromJson(patList.getJSONObject(i).toString(), PatientEntity.class);

                                // Stores a record only when it is not the logged-in patient and
                                // its ID is not already in the local table, so rerunning the fetch
                                // adds no duplicates.
                                if (patientteEntity.getPatientID() != Integer.parseInt(user.get("PtID"))) {
                                    if (!PatientEntity.isPatientExist(patientteEntity.getPatientID(), dbHelper.getReadableDatabase())) {
                                        // Image bytes from the response are decoded and saved to
                                        // internal storage under the patient ID.
                                        if (patientteEntity.getImageFormat() != null) {
                                            Bitmap image = BitmapFactory.decodeByteArray(patientteEntity.getImageFormat(), 0, patientteEntity.getImageFormat().length);
                                            Helper.saveToInternalStorage(getApplicationContext(), image, patientteEntity.getPatientID());
                                        } else {
                                            Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.blank_avatar_actionbar);
                                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                            image.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                            Bitmap picture = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().length);
                                        }
                                        // pincode, remove_flag and registratonDate are read from
                                        // the raw JSON under these exact keys rather than taken
                                        // from the Gson mapping.
                                        patientteEntity.setPinCode(patList.getJSONObject(i).getString("pincode"));
                                        patientteEntity.setRemoveFlag(patList.getJSONObject(i).getInt("remove_flag"));

                                        // count starts at 1 and grows only for stored records, so
                                        // the first new family member gets colorArray[1] and the
                                        // second colorArray[2]. An index past the array's end
                                        // throws, and the catch below stops the loop.
                                        patientteEntity.setTextColor(colorArray[count]);
                                        patientteEntity.setRegisteredOn(patList.getJSONObject(i).getLong("registratonDate"));

                                        registeredPatientId += patientteEntity.getPatientID()+",";
                                        count++;
                                        PatientEntity.addDummyPatient(patientteEntity, LoadingScreenActivity.this);
                                    }
                                }
                            }
                            // Runs only when the server list is non-empty. An exception earlier in
                            // the loop skips this update, so the next fetch starts from the
                            // previous sync time again.
                            dbHelper.updateSyncDateTimeFromSyncDateandTimeRecoed(0, System.currentTimeMillis(), "patient_list_module");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Unlike goToNextScreen, this check does not look at nutrition data. Missing baseline
            // data triggers fetchDataForMonitoring, which navigates when it finishes.
            boolean isBaselineData = new DrPtSelfMonitoringInterfaceImpl(LoadingScreenActivity.this).checkBaselineData();
            if (isBaselineData) {
                checkConditionAndLock();
            } else {
                new fetchDataForMonitoring().execute();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Links the doctor from stored link or Play Store data ("linkClickOrPlayStoreData", a JSON
     * string with docId and clinicId) to the session patient. It does this only when that doctor,
     * clinic and patient combination is not already in the local radar table. The service gets the
     * appointment VO as a JSON string under selectedDoc and the patient entity under
     * family_patient. If a key is missing, JSONException is thrown, printed, and no mapping is
     * made.
     */
    private void mapDoctorWithPatient() {
        System.out.println("mapDoctorWithPatient=====================");
        String data = session.getPreferanceValue("linkClickOrPlayStoreData");
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject dataJson = new JSONObject(String.valueOf(data));
                int doctorId = dataJson.getInt("docId");
                int clinicId = dataJson.getInt("clinicId");
                int patientId = Integer.parseInt(session.getPreferanceValue("PtID"));
                boolean isDoctorExist = RadarPatientEntity.isDoctorExists(doctorId, clinicId, patientId, DbHelper.getInstance(getBaseContext()).getReadableDatabase());
                if (!isDoctorExist) {
                    PatientEntity patientEntity = new PatientEntity();
                    patientEntity.setPatientID(patientId);
                    patientEntity.setFirstName(session.getPreferanceValue("PtName"));
                    patientEntity.setTorvovelID(Integer.parseInt(session.getPreferanceValue("PtTorvovelID")));
                    PtMobAppointmentVO ptMobAppointmentVO = new PtMobAppointmentVO();
                    ptMobAppointmentVO.setApptDocId(doctorId);
                    ptMobAppointmentVO.setApptClinicId(clinicId);
                    ptMobAppointmentVO.setApptPhysio("");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectedDoc", new Gson().toJson(ptMobAppointmentVO));
                    bundle.putSerializable("family_patient", patientEntity);

                    Intent intent = new Intent(LoadingScreenActivity.this, MapDoctorWithPatientService.class);
                    intent.putExtras(bundle);
                    startService(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Back is ignored, so the user cannot leave while the loading flow is still choosing the next
     * screen.
     */
    @Override
    public void onBackPressed() {
    }
}
