/*
 * Runs one remote search per intent and returns the raw result to the UI by a package-local
 * broadcast. onHandleIntent reads the module, URL and search text from the extras, along with
 * paging and package data for the "Medication" module. It adds the patient's country from the
 * local database, posts the request, and broadcasts the result. onDestroy sets a flag that
 * suppresses the success broadcast if the service has already gone.
 */
package com.torvovel.patientapp.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.utils.Helper;
import com.google.gson.JsonObject;

import org.apache.commons.lang.StringUtils;

public class GetDataFromElasticSearchService extends IntentService {

    /**
     * Written by onDestroy and read by the worker thread after the HTTP call returns.
     */
    private volatile boolean stopped = false;
    public String moduleName;
    private Boolean initSearch = false;
    public int startIndex = 0;
    private int patientId = 0;
    private Context _context = this;
    private Boolean comingFromSearchScreen;

    public GetDataFromElasticSearchService() {
        super("GetDataFromElasticSearch");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Getting extras or the module name throws outside the try block, so a missing "module"
        // extra ends the call with no broadcast.
        Bundle extras = intent.getExtras();
        moduleName = extras.getString("module");
        String strUrl = extras.getString("url");
        String searchText = extras.getString("searchText");
        String pkgCode = null;
        DbHelper dbHelper = DbHelper.getInstance(_context);

        // The paging and patient fields are filled only for Medication. Other modules keep the
        // field values, starting at 0, so their country lookup uses patient id 0.
        if (moduleName.equalsIgnoreCase("Medication")) {
            pkgCode = extras.getString("pkgCode");
            comingFromSearchScreen = extras.getBoolean("comingFromSearchScreen");
            initSearch = extras.getBoolean("initSearch");
            startIndex = extras.getInt("startIndex");
            patientId = extras.getInt("patientId");
        }

        PatientEntity patientEntity = PatientEntity.getPatientData(
                PatientEntity.getPatientFromDbWithPatientId(
                        String.valueOf(patientId),
                        dbHelper.getReadableDatabase()));

        JsonObject requestObj = null;
        try {
            requestObj = new JsonObject();
            requestObj.addProperty("searchText", searchText);
            requestObj.addProperty("countryName", patientEntity.getCountry());
            if (moduleName.equalsIgnoreCase("Medication")) {
                // The package code filter is applied only for searches that do not come from the
                // search screen, and only when it is not blank.
                if (!comingFromSearchScreen) {
                    if (StringUtils.isNotBlank(pkgCode)) {
                        requestObj.addProperty("pkgCode", pkgCode);
                    }
                }
                // The start index goes out as a string under "from".
                requestObj.addProperty("from", String.valueOf(startIndex));
            }
            System.out.println("ES search service req::" + requestObj.toString());
            String result = Helper.createHTTPConnection(strUrl, requestObj.toString());
            // Skip the broadcast once the service has been destroyed
            if (!stopped) {
                System.out.println("ES search service result::" + result);
                // A blank result still sends a broadcast, with no extras, so the listener can stop
                // waiting.
                if (StringUtils.isNotBlank(result)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("search_display_list", result);
                    if (moduleName.equalsIgnoreCase("Medication")) {
                        bundle.putBoolean("initSearch", initSearch);
                    }
                    sendBroadCastReceiverToRefreshTheProgressBar(bundle);
                } else {
                    sendBroadCastReceiverToRefreshTheProgressBar(null);
                }
            }
        } catch (Exception e) {
            // The failure broadcast is sent even after onDestroy, unlike the success path.
            e.printStackTrace();
            sendBroadCastReceiverToRefreshTheProgressBar(null);
        }

    }

    /**
     * A null bundle gives an intent with no extras, which is how listeners tell failure or an
     * empty result apart from data.
     */
    private void sendBroadCastReceiverToRefreshTheProgressBar(Bundle bundle) {
        Intent intent = new Intent("com.torvovel.EvMob.LoadSearchDataProgress.Progress");
        if (bundle != null)
            intent.putExtras(bundle);
        intent.setAction("com.torvovel.EvMob.LoadSearchDataProgress.CUSTOM_INTENT");
        intent.setPackage(getApplicationContext().getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopped = true;
    }
}
