/*
 * Runs the first-time sync of self-monitoring data for the session's patient, or for a family
 * member passed in the intent, and does nothing when the session has no patient ID. It first
 * fetches doctor/patient monitoring records changed since the stored sync time and saves them,
 * then clears the upgrade flag. Next it fetches monitoring or baseline response data, depending on
 * whether a "Remark" extra is present. Last, it pulls diet and cuisine data only when none is
 * stored locally. The fields set in onHandleIntent (patientId, dbHelper,
 * foodPreferenceInterfaceImpl) are read by the helper methods, so those helpers must run after
 * them, and each parsed result is written only when the database file exists.
 */
package com.torvovel.patientapp.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PatientSelectedDiet;
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl;
import com.torvovel.patientapp.mealdiet.CuisineEntity;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl;
import com.torvovel.patientapp.newdashboardui.MonitoringEntity;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrPtSelfMonitoringFirstTimeService extends IntentService {
    SessionManager session;
    HashMap<String, String> user;
    private PatientEntity patientEntity;
    /**
     * This starts as the session PtID and may be replaced by a family member's ID; every request
     * and sync record later in the run uses the final value.
     */
    private Integer patientId;
    private FoodPreferenceInterfaceImpl foodPreferenceInterfaceImpl;
    DbHelper dbHelper;
    private ContentResolver mContentResolver;

    public DrPtSelfMonitoringFirstTimeService() {
        super("DrPtSelfMonitoring");
    }

    private DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterface;

    @Override
    protected void onHandleIntent(Intent intent) {
        session = new SessionManager(getApplicationContext());
        user = session.getUserDetails();
        String strPtID = user.get("PtID");
        // With no PtID in the session the whole run is skipped, including the diet and cuisine
        // checks.
        if (!TextUtils.isEmpty(strPtID)) {
            drPtSelfMonitoringInterface = new DrPtSelfMonitoringInterfaceImpl(this);
            dbHelper = DbHelper.getInstance(getBaseContext());
            mContentResolver = getContentResolver();
            patientId = Integer.parseInt(user.get("PtID"));
            boolean upgradeFlag = false;
            // The stored flag is read only when the preference exists, so a missing preference
            // leaves upgradeFlag false and the incremental window applies.
            if (CommanStoredPreferences.checkForPreferences(getApplicationContext(), "upgrade_flag")) {
                upgradeFlag = CommanStoredPreferences.getSentenceBooleanPref(
                        getApplicationContext(), "upgrade_flag");
            }

            Bundle extras = intent.getExtras();
            // A "family_patient" extra overrides the session ID, so all later requests and sync
            // records in this run are for that family member.
            if (extras != null && extras.containsKey("family_patient")) {
                patientEntity = (PatientEntity) extras
                        .getSerializable("family_patient");
                patientId = patientEntity.getPatientID();
            }
            long lastSyncDateTime = dbHelper.getLastSyncDateTimeFromSyncDataAndTimeRecord(
                    patientId, "dr_pt_self_monitoring");
            // after an upgrade everything is fetched again; otherwise go back five minutes
            if (!upgradeFlag) {
                // For example, a stored time of 1,000,000 becomes 700,000. A zero or negative
                // value is passed through unchanged, so a patient with no sync record asks for all
                // data.
                lastSyncDateTime = (lastSyncDateTime > 0) ? (lastSyncDateTime - 300000) : lastSyncDateTime;
            } else {
                lastSyncDateTime = 0;
            }
            JsonObject inputStream = new JsonObject();
            inputStream.addProperty("patient_id", String.valueOf(patientId));
            inputStream.addProperty("last_synchronized_time_from_server", lastSyncDateTime);
            inputStream.addProperty("callNewAPI", true);
            Log.d("Reqiurement_API_DrPtSelfMonitoringFirstTimeService==1=", "=URL=https://api.healthapp.example/RestEasy/PatientRadarWebService/fetchDrPtSelfMonitoring==Request==" + inputStream.toString());

            String result = Helper.createHTTPConnection("https://api.healthapp.example/RestEasy/PatientRadarWebService/fetchDrPtSelfMonitoring", inputStream.toString());
            try {
                Log.e("DR_PT_MONITORING_RESULT", result);
                // An empty body skips parsing. A body that is not JSON, or that lacks the expected
                // keys, throws and is caught below, which leaves the stored sync time untouched.
                if (!result.equalsIgnoreCase("")
                        && result.length() > 0) {
                    JsonParser jsonParser = new JsonParser();
                    JsonObject inputStreamObject = jsonParser.parse(result).getAsJsonObject();
                    // The server's time, not the device clock, is what gets stored as the next
                    // sync point for this module.
                    long lastSynchronizedTimeFromServer = inputStreamObject.get("last_synchronized_time_from_server").getAsLong();

                    JsonArray drPtList = inputStreamObject.getAsJsonArray("fetchDrPtSelfMonitoring");

                    Gson gson = new Gson();
                    ArrayList<MonitoringEntity> monitoringList = gson.fromJson(drPtList, drPtSelfMonitoringInterface.typeMonitoringEntity);
                    if (Helper.doesDatabaseExist(getApplicationContext())) {
                        drPtSelfMonitoringInterface.addMultipleDataData(monitoringList);
                        // The sync time advances only when at least one record came back, so an
                        // empty reply leaves the next request's window where it was.
                        if (monitoringList != null && monitoringList.size() > 0) {
                            dbHelper.updateSyncDateTimeFromSyncDateandTimeRecoed(patientId, lastSynchronizedTimeFromServer, "dr_pt_self_monitoring");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag is cleared whether or not the fetch above succeeded, so the full refetch
            // after an upgrade is attempted only once.
            CommanStoredPreferences.setSentenceBooleanPref(getApplicationContext(),
                    "upgrade_flag", false);
            // Any non-empty "Remark" switches fetchDataForMonitoring to the baseline endpoint; the
            // value itself is only checked for emptiness and is never sent.
            String remark = extras != null &&
                    extras.containsKey("Remark") ? extras.getString("Remark") : "";
            fetchDataForMonitoring(patientId, remark);

            foodPreferenceInterfaceImpl = new FoodPreferenceInterfaceImpl(getApplicationContext());
            // Diet and cuisine are fetched only when nothing is stored yet; data that already
            // exists is never refreshed from here.
            boolean isDietExist = foodPreferenceInterfaceImpl.isDietExist(patientId);
            if (!isDietExist) {
                syncDiet();
            }
            boolean isCusineExist = foodPreferenceInterfaceImpl.isCuisineExist();
            if (!isCusineExist) {
                fetchCuisineData();
            }
        }
    }

    /**
     * Sends an empty body and expects a bare JSON array back. Each element is converted to a
     * CuisineEntity and inserted one at a time, with the database check made per item. A parse
     * error partway through leaves the earlier items inserted.
     */
    public void fetchCuisineData() {
        String result = Helper.createHTTPConnection("https://api.healthapp.example/RestEasy/PatientRadarWebService/getCuisines", "");
        if (!TextUtils.isEmpty(result) && result != null) {
            Gson gson = new Gson();
            try {
                JSONArray cuisineArray = new JSONArray(result);
                for (int i = 0; i < cuisineArray.length(); i++) {
                    JSONObject jsonObject = cuisineArray.getJSONObject(i);
                    CuisineEntity cuisineEntity = gson.fromJson(jsonObject.toString(), CuisineEntity.class);
                    if (Helper.doesDatabaseExist(getApplicationContext())) {
                        foodPreferenceInterfaceImpl.insertCuisineData(cuisineEntity);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any non-zero stored time is moved back five minutes here, negative values included, which
     * differs from the first fetch. For example, 1,000,000 becomes 700,000, and 0 stays 0.
     */
    private void syncDiet() {
        long lastSyncDateTime = dbHelper.getLastSyncDateTime(patientId, "ptDietResponse");
        if (lastSyncDateTime != 0) {
            lastSyncDateTime -= 300000;
        }
        JSONObject inputStream = new JSONObject();
        try {
            inputStream.put("patient_id", patientId);
            inputStream.put("syncDateTime", lastSyncDateTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = Helper.createHTTPConnection("https://api.healthapp.example/RestEasy/PatientRadarWebService/fetchDietTaken", inputStream.toString());
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(result)) {
            System.out.println(result);
            try {
                JSONObject json = new JSONObject(result);
                // A missing "Diet" key throws JSONException, which is caught below; in that case
                // no rows are inserted and the sync time is not updated.
                JSONArray mealArray = json.getJSONArray("Diet");
                PatientSelectedDiet patientSelectedDiet;
                for (int i = 0; i < mealArray.length(); i++) {
                    JSONObject jsonObject = mealArray.getJSONObject(i);
                    patientSelectedDiet = gson.fromJson(jsonObject.toString(), PatientSelectedDiet.class);
                    // The entity's own id is copied into the server-id field before the insert, so
                    // the stored row keeps the server's identifier.
                    patientSelectedDiet.setServerId(patientSelectedDiet.getId());
                    if (Helper.doesDatabaseExist(getApplicationContext())) {
                        foodPreferenceInterfaceImpl.insertPatientSelectedMeal(patientSelectedDiet, patientId, 1);
                    }
                }
                // Each insert and the sync-time update below wait on the database check.
                if (Helper.doesDatabaseExist(getApplicationContext())) {
                    // This record stores the device clock, both as milliseconds and as a Timestamp
                    // string, rather than a time returned by the server.
                    Date date = new Date();
                    Timestamp timestamp = new Timestamp(date.getTime());
                    dbHelper.updateSyncDateTime(patientId, "ptDietResponse",
                            System.currentTimeMillis(), timestamp.toString(), 0, 0, "", false, false, 0, 0, 0,
                            false, false, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one JSON array from this patient's saved monitoring data and posts each element as
     * its own request. Each non-empty reply is passed to updateResponse. An exception at any step
     * stops the remaining uploads.
     */
    private void syncMonitoringData() {
        try {
            DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterface = new DrPtSelfMonitoringInterfaceImpl(getApplicationContext(), patientId);
            Gson gson = new Gson();
            String requestStr = drPtSelfMonitoringInterface.getJsonForRequest(
                    drPtSelfMonitoringInterface.getSavedMonitoringData(patientId, "", 1));
            JsonParser jsonParser = new JsonParser();
            JsonArray requestArray = jsonParser.parse(requestStr).getAsJsonArray();
            for (JsonElement subElement : requestArray) {
                String json = gson.toJson(subElement);
                String result = Helper.createHTTPConnection("https://api.healthapp.example/RestEasy/PatientRadarWebService/savePtMonitoringResponse", json);
                if (!TextUtils.isEmpty(result)) {
                    drPtSelfMonitoringInterface.updateResponse(result);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses between two endpoints. An empty remark requests the patient's monitoring parameters
     * and tracks time under "ptMonitoringResponse". A non-empty remark sends "Profile Builder"
     * with all locally stored patient IDs and tracks time under "ptBaselineResponse". Both use the
     * same five-minute step back and parse the same response shape.
     */
    private void fetchDataForMonitoring(int patientId, String remark) {
        DbHelper dbHelper = DbHelper.getInstance(getApplicationContext());
        JsonObject inputStream = new JsonObject();
        inputStream.addProperty("doctorID", 0);
        inputStream.addProperty("selfMonitorDocId", 1);
        inputStream.addProperty("selfMonitorClinicId", 2010);
        inputStream.addProperty("patientID", patientId);
        inputStream.addProperty("moduleName", "HealthRADAR");
        long lastSyncDateTime = 0;
        String urlString;
        if(TextUtils.isEmpty(remark)){
            inputStream.addProperty("remark", "");
            inputStream.addProperty("ptIDs", "");
            lastSyncDateTime = dbHelper.getLastSyncDateTime(patientId, "ptMonitoringResponse");
            if (lastSyncDateTime != 0) {
                lastSyncDateTime -= 300000;
            }
            // The adjusted sync time is sent under the key "fullDataAccess"; it is zero when no
            // record exists yet.
            inputStream.addProperty("fullDataAccess", lastSyncDateTime);
            urlString = "https://api.healthapp.example/RestEasy/PatientRadarWebService/getPtMonitoringParameterDetail";
        }else{
            inputStream.addProperty("remark", "Profile Builder");
            // The IDs are read from the local database, so the baseline request covers every
            // stored patient and not only patientId.
            String ptIds = PatientEntity.getAllPatientIds(dbHelper.getReadableDatabase());
            inputStream.addProperty("ptIDs", ptIds);
            lastSyncDateTime = dbHelper.getLastSyncDateTime(patientId, "ptBaselineResponse");
            if (lastSyncDateTime != 0) {
                lastSyncDateTime -= 300000;
            }
            inputStream.addProperty("fullDataAccess", lastSyncDateTime);
            urlString = "https://api.healthapp.example/RestEasy/PatientRadarWebService/getPtMonitoringBaselineDetail";
        }

        String result = Helper.createHTTPConnection(urlString, inputStream.toString());
        try {
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                JsonParser jsonParser = new JsonParser();
                JsonObject inputStreamObject = jsonParser.parse(result).getAsJsonObject();
                JsonArray ptMonitoringResponse = inputStreamObject.get("ptMonitoringResponse").getAsJsonArray();
                // A missing "ptMonitoringResponse" key makes get return null, and the
                // getAsJsonArray call on it throws into the catch below. An empty array skips
                // saving and leaves the sync time unchanged.
                if (ptMonitoringResponse != null && ptMonitoringResponse.size() > 0) {
                    ArrayList<MonitoringEntity> list = gson.fromJson(ptMonitoringResponse, new TypeToken<ArrayList<MonitoringEntity>>() {
                    }.getType());
                    DrPtSelfMonitoringInterfaceImpl drPtSelfMonitoringInterface = new DrPtSelfMonitoringInterfaceImpl(getApplicationContext());
                    if (Helper.doesDatabaseExist(getApplicationContext())) {
                        drPtSelfMonitoringInterface.saveResponseDataForMonitoring(list, 0);
                        // The record updated here is the same one read above, so the monitoring
                        // and baseline endpoints each keep their own window.
                        if(TextUtils.isEmpty(remark)){
                            dbHelper.updateSyncDateTime(patientId, "ptMonitoringResponse",
                                    System.currentTimeMillis(), new Timestamp(new Date().getTime()).toString(), 0, 0, "", false, false, 0, 0, 0,
                                    false, false, false);
                        }else{
                            dbHelper.updateSyncDateTime(patientId, "ptBaselineResponse",
                                    System.currentTimeMillis(), new Timestamp(new Date().getTime()).toString(), 0, 0, "", false, false, 0, 0, 0,
                                    false, false, false);
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
