/*
 * Uploads diet entries saved offline for one patient and records the server IDs returned for them.
 * onHandleIntent takes the patient ID from the "ptid" extra. syncDietData fetches the unsent rows,
 * copies each row's id into its local-id field and posts them as a "Diet" array. Each returned
 * entry's id becomes its server ID, and syncStatusChanged links it to the local row by the echoed
 * local id. After the last entry a monitoring refresh is broadcast.
 */
package com.torvovel.patientapp.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.torvovel.patientapp.entity.PatientSelectedDiet;
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DietSyncService extends IntentService {
    int patientId,loginDocId;
    String loginDocName;

    public DietSyncService() {
        super("DietSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // An absent "ptid" key gives patient 0.
        patientId = intent.getExtras().getInt("ptid");
        syncDietData();
    }

    private void syncDietData() {
        FoodPreferenceInterfaceImpl dao = new FoodPreferenceInterfaceImpl(getBaseContext());
        ArrayList<PatientSelectedDiet> patientSelectedDietArrayList = dao.fetchOfflineDietSavedData(patientId);
        Gson gson = null;
        // With no offline rows no request is made.
        if (patientSelectedDietArrayList.size()>0) {
            gson = new Gson();
            JsonArray elem = new JsonArray();
            JsonObject docobj = new JsonObject();
            for (PatientSelectedDiet patientSelectedDiet : patientSelectedDietArrayList) {
                // The local id travels in the request so the server can return it and each reply
                // entry can be matched to its row.
                patientSelectedDiet.setLocalSqliteId(patientSelectedDiet.getId());
                elem.add(gson.toJsonTree(patientSelectedDiet));
            }
            docobj.add("Diet", elem);


            String response = Helper.createHTTPConnection("https://ht8.patientportal.example/RestEasy/PatientRadarWebService/saveDietTaken", docobj.toString());
            if (!TextUtils.isEmpty(response)) {
                System.out.println(response);
                try {
                    JSONObject responseObject = new JSONObject(response);
                    JSONArray dietArray = responseObject.getJSONArray("Diet");
                    for (int i=0; i<dietArray.length(); i++) {
                        // gson is non-null here because this code runs only when there were rows
                        // to send.
                        PatientSelectedDiet patientSelectedData = gson.fromJson(dietArray.getJSONObject(i).toString(), PatientSelectedDiet.class);
                        patientSelectedData.setServerId(patientSelectedData.getId());
                        dao.syncStatusChanged(patientSelectedData.getLocalSqliteId(), patientSelectedData.getServerId());
                        // The refresh is broadcast once, after the last entry; an empty reply
                        // array sends none.
                        if (i == (dietArray.length()-1)) {
                            Intent intent = new Intent("RefreshMonitoringResponse");
                            intent.setAction(ConstantDef.REFRESH_MONITORING_RESPONSE);
                            getBaseContext().sendBroadcast(intent);
                        }

                    }
                } catch (JSONException e) {
                    // A JSON error stops the loop, but entries already handled keep their new sync
                    // status.
                    e.printStackTrace();
                }


            }
        }
    }
}
