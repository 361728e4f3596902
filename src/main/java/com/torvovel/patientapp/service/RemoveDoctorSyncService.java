/*
 * Uploads the doctors the patient has hidden locally, then has DbHelper update their sync status
 * once the server accepts them. Gson turns each row from getRemovedDoctor into a JSON tree, and
 * the rows are posted together with the stored "regId" preference. Only an exact "true" reply
 * leads to updateSyncStatus. Any exception is printed and swallowed, so a failed run never reaches
 * updateSyncStatus.
 */
package com.torvovel.patientapp.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.RemoveDoctorEntity;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class RemoveDoctorSyncService extends IntentService {
    public RemoveDoctorSyncService() {
        super("RemoveDoctorSyncService");
    }

    /* (non-Javadoc)
     * @see android.app.IntentService#onHandleIntent(android.content.Intent)
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        try {

            DbHelper dbHelper = DbHelper.getInstance(getApplicationContext());

            ArrayList<RemoveDoctorEntity> removeDoctorEntities=dbHelper.getRemovedDoctor();
            Log.e("removeDoctorE:::","removeDoctorEntities :::"+removeDoctorEntities.size());
            Gson gson = new Gson();
            JsonArray jsonArray = new JsonArray();

            // An empty list sends no request at all.
            if (removeDoctorEntities.size() > 0) {

                for(RemoveDoctorEntity obj : removeDoctorEntities) {
                    {

                        jsonArray.add(gson.toJsonTree(obj));
                    }
                }
                String registrationId = CommanStoredPreferences.getSentenceStringPref(getApplicationContext(), "regId");


                JsonObject jsonObject = new JsonObject();
                // The list goes under "drPtArray" and the device under "registrationId"; each
                // element keeps the field names Gson derives from RemoveDoctorEntity.
                jsonObject.add("drPtArray", jsonArray);
                jsonObject.addProperty("registrationId", registrationId);

                String result = Helper.createHTTPConnection("https://api.clinic.example/RestEasy/PatientRadarWebService/insertDoctorsHiddenByPatient", jsonObject.toString());

                Log.e("result :::","result :::"+result);

                // Exact, case-sensitive match: "True" or a JSON body does not count as success.
                if (result.equals("true")) {


                    dbHelper.updateSyncStatus();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
