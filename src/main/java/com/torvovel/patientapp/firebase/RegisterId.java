/*
 * Registers the device's push token with the application server once per patient. Each registerGCM
 * overload gathers device details into static fields and reads the token from preferences "regId",
 * asking Firebase when that is empty. It posts only when DeviceRegistrationMapping has no stored
 * id for the patient. The post runs in an AsyncTask; a JSON reply with success 1 makes
 * storeRegistrationId record the token in the database, the session and a preference file, so
 * later calls skip the post. The location overloads add the device location and coordinates to the
 * payload.
 */
package com.torvovel.patientapp.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.torvovel.patientapp.activity.LoginActivity;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.DeviceRegistrationMapping;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterId {
    /**
     * Read again from preferences by every registerGCM. The async tasks read this field only when
     * they run, so a later call changes what a pending task sends.
     */
    String regId;

    Context context;
    /**
     * These static fields are shared by every instance. getDeviceInfo writes them, and the tasks
     * and getDeviceRegitratoionJson read them.
     */
    static String address = "";
    static String appVersion = "";
    static String PhoneModel = "";
    static String AndroidVersion = "";
    private int patientId = 0;
    private SessionManager session;
    private HashMap<String, String> user;
    DbHelper dbHelper;

    /**
     * Needs a stored session whose "PtID" is numeric, because Integer.parseInt throws
     * NumberFormatException on a null or non-numeric value.
     */
    public RegisterId(Context context) {
        this.context = context;
        regId = CommanStoredPreferences.getSentenceStringPref(context,
                "regId");
        session = new SessionManager(context);
        user = session.getUserDetails();
        patientId = Integer.parseInt(user.get("PtID"));
        dbHelper = DbHelper.getInstance(context);
    }

    /**
     * Uses the patient id from the constructor, or the one set by setPatientId, and posts without
     * location fields.
     */
    public String registerGCM() {

        getDeviceInfo(context);
        regId = CommanStoredPreferences.getSentenceStringPref(context,
                "regId");

        if (TextUtils.isEmpty(regId)) {
            regId = MyFirebaseMessagingService.getRegistrationID();
            System.out.println("regID================" + regId);
        }
        String storedRegistrationId = DeviceRegistrationMapping.getDeviceRegistrationID
                (patientId, dbHelper.getReadableDatabase());
        if (TextUtils.isEmpty(storedRegistrationId)) {
            shareRegistrartionToApplicatinServer();
        }

        Log.d("RegisterActivity",
                "registerGCM - successfully registered with GCM server - regId: "
                        + regId);
        return regId;
    }

    /**
     * Same flow as the first overload, but uses getPatientId and sends the update task with
     * coordinates and location text.
     */
    public String registerGCM(double lat, double longs, String deviceLocation) {

        getDeviceInfo(context);
        regId = CommanStoredPreferences.getSentenceStringPref(context,
                "regId");

        if (TextUtils.isEmpty(regId)) {
            regId = MyFirebaseMessagingService.getRegistrationID();
            System.out.println("regID================82" + regId);
        }

        String storedRegistrationId = DeviceRegistrationMapping.getDeviceRegistrationID
                (getPatientId(), dbHelper.getReadableDatabase());
        if (TextUtils.isEmpty(storedRegistrationId)) {
            shareRegistrartionToApplicatinServer(lat, longs, deviceLocation);
        }
        return regId;
    }

    /**
     * Overwrites the patientId field, so the posted doctorID and the later storeRegistrationId
     * both use the argument.
     */
    public String registerGCM(int patientId, double lat, double longs, String deviceLocation) {
        this.patientId = patientId;
        getDeviceInfo(context);
        regId = CommanStoredPreferences.getSentenceStringPref(context,
                "regId");

        if (TextUtils.isEmpty(regId)) {
            regId = MyFirebaseMessagingService.getRegistrationID();
            System.out.println("regID================133" + regId);
        }

        String storedRegistrationId = DeviceRegistrationMapping.getDeviceRegistrationID(patientId, dbHelper.getReadableDatabase());
        if (TextUtils.isEmpty(storedRegistrationId)) {
            shareRegistrartionToApplicatinServer(lat, longs, deviceLocation);
        }
        return regId;
    }

    /**
     * Reads the MAC address of the Wi-Fi connection and the version code as a string. If the
     * package lookup fails, appVersion keeps its earlier value, which starts as "".
     */
    private static void getDeviceInfo(Context context) {
        WifiManager wifiMan = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        address = wifiInf.getMacAddress();
        Integer integer;
        try {
            integer = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            appVersion = integer.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        PhoneModel = Build.MODEL;
        AndroidVersion = Build.VERSION.RELEASE;
    }


    /**
     * Records the token in three places: the device registration table for this patient, the
     * session, and the preference file named after LoginActivity together with the version code.
     * The table entry is what makes later registerGCM calls skip the post.
     */
    private void storeRegistrationId(Context context, String regId) {
        DbHelper dbHelper = DbHelper.getInstance(context);
        dbHelper.insertDeviceRegistrationID(regId, patientId);
        session.storeRegistrationIDInSession("regId", regId);
        int appVersion = getAppVersion(context);
        session.storeApplicationVersionInSession("appVersion", appVersion);

        final SharedPreferences prefs = context.getSharedPreferences(
                LoginActivity.class.getSimpleName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("regId", regId);
        editor.putInt("appVersion", appVersion);
        editor.commit();
    }


    /**
     * Unlike getDeviceInfo, a failed lookup here is rethrown as a RuntimeException.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("RegisterActivity",
                    "I never expected this! Going down, going down!" + e);
            throw new RuntimeException(e);
        }
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    /**
     * Both overloads post to the same endpoint and differ only in the task they run.
     */
    private void shareRegistrartionToApplicatinServer() {
        SaveRegistrationIdTask mAsyncTask = new SaveRegistrationIdTask();
        mAsyncTask.execute(new String[]{"https://api.clinic.example/RestEasy/PatientWebService/SaveGCMRegistartionID"});
    }

    private void shareRegistrartionToApplicatinServer(double lat, double longs, String deviceLocation) {
        SaveRegistrationIdWithLocationTask mAsyncTask = new SaveRegistrationIdWithLocationTask(lat, longs, deviceLocation);
        mAsyncTask.execute(new String[]{"https://api.clinic.example/RestEasy/PatientWebService/SaveGCMRegistartionID"});
    }

    // Builds the device details JSON without the registration id.
    public JSONObject getDeviceRegitratoionJson() {
        // Refreshes the static device fields before reading them.
        getDeviceInfo(context);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.accumulate("serverMappedKey", "");
            jsonObj.accumulate("macAddress", address);
            jsonObj.accumulate("appVersion", appVersion);
            jsonObj.accumulate("phoneModel", PhoneModel);
            jsonObj.accumulate("androidVersion", AndroidVersion);
            jsonObj.accumulate("appName", "PatientApp");
            // resetPatientId is the stored preference parsed as an int when it exists, and 0
            // otherwise.
            jsonObj.accumulate("resetPatientId", CommanStoredPreferences.checkForPreferences(context, "resetPatientId") ? Integer.parseInt(CommanStoredPreferences.getSentenceStringPref(context, "resetPatientId")) : 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }


    /**
     * Builds the payload on the background thread. The "doctorID" key holds this patient's id as a
     * string.
     */
    class SaveRegistrationIdTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... urls) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.accumulate("registrationID", regId);
                jsonObj.accumulate("doctorID", String.valueOf(patientId));
                jsonObj.accumulate("serverMappedKey", "");
                jsonObj.accumulate("macAddress", address);
                jsonObj.accumulate("appVersion", appVersion);
                jsonObj.accumulate("phoneModel", PhoneModel);
                jsonObj.accumulate("androidVersion", AndroidVersion);
                jsonObj.accumulate("appName", "PatientApp");
                jsonObj.accumulate("resetPatientId", CommanStoredPreferences.checkForPreferences(context, "resetPatientId") ? Integer.parseInt(CommanStoredPreferences.getSentenceStringPref(context, "resetPatientId")) : 0);

                System.out.println("GCM:" + jsonObj.toString());

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Log.d("RegisterDeviceID_URL_Object=1=", "=URL=" + urls[0] + "=request" + jsonObj.toString());
            // The reply from Helper.createHTTPConnection is passed to onPostExecute on the main
            // thread.
            return Helper.createHTTPConnection(urls[0], jsonObj.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            // Only replies that start with "{" are parsed. A missing "success" key throws
            // JSONException, which is printed, and nothing is stored.
            if (!TextUtils.isEmpty(result) && result.startsWith("{")) {
                try {
                    Log.d("RegisterDeviceID_URL_Object=2=", "==Result==" + result);
                    JSONObject obj = new JSONObject(result);
                    int isSuccess = obj.getInt("success");
                    if (isSuccess == 1) {
                        storeRegistrationId(context, regId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Takes the location values at construction time. The coordinates are sent as strings built by
     * concatenation, so 12.5 becomes "12.5".
     */
    class SaveRegistrationIdWithLocationTask extends AsyncTask<String, Void, String> {
        double lat;
        double longs;
        String deviceLocation;

        SaveRegistrationIdWithLocationTask(double lat, double longs, String deviceLocation) {
            this.lat = lat;
            this.longs = longs;
            this.deviceLocation = deviceLocation;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... urls) {

            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.accumulate("registrationID", regId);
                jsonObj.accumulate("doctorID", String.valueOf(patientId));
                jsonObj.accumulate("serverMappedKey", "");
                jsonObj.accumulate("macAddress", address);
                jsonObj.accumulate("appVersion", appVersion);
                jsonObj.accumulate("phoneModel", PhoneModel);
                jsonObj.accumulate("androidVersion", AndroidVersion);
                jsonObj.accumulate("appName", "PatientApp");
                jsonObj.accumulate("deviceLocation", deviceLocation);
                jsonObj.accumulate("latitude", lat + "");
                jsonObj.accumulate("longitude", longs + "");


                jsonObj.accumulate("resetPatientId", CommanStoredPreferences.checkForPreferences(context, "resetPatientId") ? Integer.parseInt(CommanStoredPreferences.getSentenceStringPref(context, "resetPatientId")) : 0);

                System.out.println("GCM:" + jsonObj.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return Helper.createHTTPConnection(urls[0], jsonObj.toString());
        }

        @Override
        protected void onPostExecute(String result) {

            // Storing happens only for success 1. Any other value leaves the database untouched,
            // so the next registerGCM call posts again.
            if (!TextUtils.isEmpty(result) && result.startsWith("{")) {
                try {
                    JSONObject obj = new JSONObject(result);
                    int isSuccess = obj.getInt("success");
                    if (isSuccess == 1) {
                        storeRegistrationId(context, regId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
