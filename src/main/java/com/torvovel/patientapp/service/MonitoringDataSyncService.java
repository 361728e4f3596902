/*
 * Uploads a patient's saved self-monitoring results one record at a time.
 * DrPtSelfMonitoringInterfaceImpl reads the saved data and reshapes it into a JSON array, and each
 * element is posted separately. Every non-empty reply goes back through updateResponse and updates
 * the patient's "ptMonitoringResponse" sync time. Any exception stops the remaining uploads and is
 * only printed.
 */
package com.torvovel.patientapp.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl;
import com.torvovel.patientapp.newdashboardui.MonitoringEntity;
import com.torvovel.patientapp.utils.Helper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

/**
 * This service sends the patient's saved monitoring data to the server,
 * one request per entry.
 * */

public class MonitoringDataSyncService extends IntentService {


    /**
     * These fields are not reset between intents. An intent without "ptid" reuses the previous
     * intent's patient and creator values, or 0 and null on the first run.
     */
    int patientId;
    int loginDocId;
    String loginDocName;


    public MonitoringDataSyncService() {
        super("MonitoringDataSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try
        {
            DbHelper dbHelper = DbHelper.getInstance(getApplicationContext());

            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (extras.containsKey("ptid")) {
                    patientId = extras.getInt("ptid");
                    loginDocId = extras.getInt("created_by_id");
                    loginDocName = extras.getString("created_by_name");
                }
            }

            DrPtSelfMonitoringInterfaceImpl drMonitoringInterface= new DrPtSelfMonitoringInterfaceImpl(getApplicationContext());
            ArrayList<MonitoringEntity> monitoringResultJSONList = drMonitoringInterface.getSavedMonitoringData(patientId,"",1);
            // The result must be a JSON array string. getAsJsonArray below throws for any other
            // shape, and the catch then ends the sync.
            String monitoringResultJSONRequest = drMonitoringInterface.getJsonForRequest(monitoringResultJSONList);


            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(monitoringResultJSONRequest).getAsJsonArray();

            Gson gson = new Gson();
            // Posts are sent one after another. An empty array sends nothing and leaves the sync
            // time untouched.
            for (JsonElement jsonElement : jsonArray) {

                String monitoringResponseString =
                        Helper.createHTTPConnection("https://api.careconnect.example/RestEasy/PatientRadarWebService/savePtMonitoringResponse",
                                gson.toJson(jsonElement));

                // An empty or null reply skips the local update for this entry only, and the loop
                // moves on to the next one.
                if(!TextUtils.isEmpty(monitoringResponseString)) {
                    drMonitoringInterface.updateResponse(monitoringResponseString);
                    dbHelper.updateSyncDateTime(patientId, "ptMonitoringResponse",
                            System.currentTimeMillis(), new Timestamp(new Date().getTime()).toString(),
                            0, 0, "", false, false, 0, 0, 0,
                            false, false, false);
                }

            }


        } catch(Exception exception){
            exception.printStackTrace();
        }

    }




}
