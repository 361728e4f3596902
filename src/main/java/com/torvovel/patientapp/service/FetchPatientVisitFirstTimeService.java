/*
 * Downloads all past visits of the session's patient, starting from visit ID 0. It inserts each
 * visit that is not already stored, then records the sync time under "patientVisitModule".
 * Progress goes out as system broadcasts: 101 with the item count before the inserts, and 105 at
 * the end whether the run succeeded or failed. The patient's IDs and name are read from the
 * session and stored with every visit row.
 */
package com.torvovel.patientapp.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PtVisitSummary;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.HttpConnectionClass;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FetchPatientVisitFirstTimeService extends IntentService {
    private Context serviceContext = this;
    private ContentResolver mContentResolver;
    SessionManager session;
    HashMap<String, String> user;

    public FetchPatientVisitFirstTimeService() {
        super("FetchPatientVisitFirstTime");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        session = new SessionManager(serviceContext);
        user = session.getUserDetails();
        // The session PtID must be numeric; parseInt runs outside the try, so a missing or
        // non-numeric ID ends the run with no progress broadcast.
        Integer patientId = Integer.parseInt(user.get("PtID"));

        JsonObject inputStream = new JsonObject();
        inputStream.addProperty("ptid", patientId);
        inputStream.addProperty("maxPatientVisitID", 0);
        Gson gson = new Gson();
        try {
            DbHelper helper = DbHelper.getInstance(getBaseContext());
            ByteArrayOutputStream serverResponseInByteArray = HttpConnectionClass.serverResponseInByteArray(inputStream.toString(), "https://api.healthapp.example/RestEasy/PatientWebService/fetchPatientVisitAtFirstTimeFromPatientRadar", getBaseContext(),
                    "com.torvovel.EvMob.LoadPatientVisitProgress.Progress",
                    "com.torvovel.EvMob.LoadPatientVisitProgress.CUSTOM_INTENT");
            String result = serverResponseInByteArray.toString();
            Gson g = new Gson();
            if (!result.equalsIgnoreCase("")
                    && result.length() > 0) {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray patientList = jsonObject.getJSONArray("patientList");
                long lastSynchronizedTimeFromServer = jsonObject.getLong("last_synchronized_time_from_server");
                // The five-minute step back is applied before storing. For example, 1,000,000
                // becomes 700,000, and that value goes both into each inserted row and into the
                // sync record.
                lastSynchronizedTimeFromServer = lastSynchronizedTimeFromServer - 300000;
                mContentResolver = getBaseContext().getContentResolver();
                sendBroadCastReceiverToRefreshThePgoressBar(101, patientList.length());
                for (int i = 0; i < patientList.length(); i++) {
                    JSONObject patientJsonObject = patientList.getJSONObject(i);
                    PatientEntity patient = g.fromJson(patientJsonObject.toString(), PatientEntity.class);
                    // Both dates are the device time in milliseconds as text, taken anew for each
                    // row.
                    String createdDate = String.valueOf(new Date().getTime());
                    String modifiedDate = String.valueOf(new Date().getTime());
                    Integer clinicId = patient.getClinicID();
                    Integer doctorId = patient.getDoctorID();
                    Integer casePaperId1 = patient.getPtCaseID();
                    Integer torvovelPtId = Integer.parseInt(user.get("PtTorvovelID"));
                    // patientCaseId, providerId and doctorExternalRef are always blank defaults;
                    // the server's case ID goes in as casePaperId1 instead.
                    Integer patientCaseId = 0;
                    String providerId = "";
                    String doctorExternalRef = "";
                    PtVisitSummary ptVisitSummary = new PtVisitSummary(createdDate, modifiedDate, patientId, clinicId,
                            doctorId, casePaperId1, torvovelPtId, patientCaseId, providerId, doctorExternalRef);
                    ptVisitSummary.setPatientName(user.get("PtName"));
                    System.out.println("patient.getTorvovelVisitId()::"+patient.getTorvovelVisitId());
                    // Visits are matched on visit ID plus doctor ID, so running the service again
                    // skips rows already inserted instead of duplicating them.
                    if (!helper.ifPtVisitExist(patient.getTorvovelVisitId(), patient.getDoctorID())) {
                        Helper.insertIntoPtVisit(mContentResolver, ptVisitSummary, patient, lastSynchronizedTimeFromServer, 1);
                    }
                }
                // This runs even when the list is empty, as long as the body was non-empty and
                // parsed.
                helper.updateSyncDateTimeFromSyncDateandTimeRecoed(Integer.parseInt(user.get("PtID"))
                        , lastSynchronizedTimeFromServer, "patientVisitModule");
            }
            sendBroadCastReceiverToRefreshThePgoressBar(105, null);

        } catch (Exception e) {
            e.printStackTrace();
            sendBroadCastReceiverToRefreshThePgoressBar(105, null);
        }

    }

    /**
     * The item count is put only when it is non-null, so receivers see it on the 101 message and
     * not on the 105 message.
     */
    private void sendBroadCastReceiverToRefreshThePgoressBar(int percentage, Integer totalNumberofDownLoadedItem) {
        Intent progressIntent = new Intent("com.torvovel.EvMob.LoadPatientVisitProgress.Progress");
        Bundle bundle = new Bundle();
        bundle.putInt("progress", percentage);
        if (totalNumberofDownLoadedItem != null)
            bundle.putInt("totalNumberofDownLoadedItem", totalNumberofDownLoadedItem);

        progressIntent.putExtras(bundle);
        progressIntent.setAction("com.torvovel.EvMob.LoadPatientVisitProgress.CUSTOM_INTENT");
        sendBroadcast(progressIntent);
    }
}
