/*
 * Fetches every lab result for the patient given in the "patientId" int extra, using one PUT
 * request with a sync time of zero. It then saves each result and its thumbnail locally and
 * reports progress through system broadcasts. serverResponseInByteArray reads the whole response
 * into memory. onHandleIntent parses that response, writes thumbnails, inserts rows through the
 * content resolver, and calls getRadarDoctors when isDoctorExists was true for at least one
 * result. The progress values sent are 1 at the start and again when results exist, 100 when done,
 * and 0 when the list is empty or an error occurs.
 */
package com.torvovel.patientapp.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.LabResultEntity;
import com.torvovel.patientapp.utils.Helper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class FetchLabReportFirstTimeService extends IntentService {
    /**
     * This is the service itself, handed to the insert helper as its context.
     */
    private Context serviceContext = this;
    private DbHelper databaseHandler;
    private ContentResolver mContentResolver;

    public FetchLabReportFirstTimeService() {
        super("FetchLabReportFirstTimeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        databaseHandler = DbHelper.getInstance(getBaseContext());
        mContentResolver = getContentResolver();
        Bundle extras = intent.getExtras();
        Log.e("startFetchLabReportService", "startFetchLabReportService");

        // getInt yields 0 when the key is missing.
        int patientId = extras.getInt("patientId");
        JsonObject inputStream = new JsonObject();
        inputStream.addProperty("patient_id", patientId);
        inputStream.addProperty("doctor_id", 0);
        // Always zero, so every call asks for the full list rather than for changes since an
        // earlier sync.
        inputStream.addProperty("last_synchronized_time_from_server", 0);
        inputStream.addProperty("request_from", 1);

        Log.e("request ", inputStream.toString());
        try {
            sendBroadCastReceiverToRefreshThePgoressBar(1);
            ByteArrayOutputStream serverResponseInByteArray = serverResponseInByteArray
                    (inputStream.toString(), "https://api.healthapp.example/RestEasy/PatientRadarWebService/fetchLabResult", getBaseContext(),
                            "com.torvovel.EvMob.LoadPatientVisitProgress.Progress",
                            "com.torvovel.EvMob.LoadPatientVisitProgress.CUSTOM_INTENT");
            // toString decodes the bytes with the platform's default charset.
            String result = serverResponseInByteArray.toString();
            Log.e("FetchPatientVisitFirstTimeService_result", result);
            Gson gson = new Gson();
            if (!result.equalsIgnoreCase("")
                    && result.length() > 0) {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray patientList = jsonObject.getJSONArray("labResultAndPDF");
                // The server time is passed into each inserted row; no separate sync record is
                // written by this service.
                long lastSynchronizedTimeFromServer = jsonObject.getLong("last_synchronized_time_from_server");
                if (patientList.length() > 0) {
                    sendBroadCastReceiverToRefreshThePgoressBar(1);
                    boolean newDoctor = false;
                    for (int i = 0; i < patientList.length(); i++) {
                        JSONObject patientJsonObject = patientList.getJSONObject(i);
                        LabResultEntity labResultEntity = gson.fromJson(patientJsonObject.toString(), LabResultEntity.class);
                        // file type 3 is a downloaded lab report
                        if(labResultEntity.getThumbNailInByte() != null){
                            Helper.createThumbNailForLabReport("thumb_"+labResultEntity.getImageName(),labResultEntity.getThumbNailInByte(),3);
                        }
                        if (databaseHandler.isDoctorExists(labResultEntity.getDoctorId(), labResultEntity.getClinicId())) {
                            // Once any result's doctor and clinic pair passes isDoctorExists, the
                            // flag stays set, and getRadarDoctors runs once after the loop rather
                            // than once per result.
                            if (!newDoctor) newDoctor = true;
                        }
                        Helper.insertDataInLabReport(labResultEntity, lastSynchronizedTimeFromServer, mContentResolver, serviceContext);
                    }
                    if (newDoctor) {
                        Helper.getRadarDoctors(getApplicationContext());
                    }
                    sendBroadCastReceiverToRefreshThePgoressBar(100);
                } else {
                    // An empty list sends 0, the same value the catch block sends.
                    sendBroadCastReceiverToRefreshThePgoressBar(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendBroadCastReceiverToRefreshThePgoressBar(0);
        }
    }
    /**
     * Sends the body as a JSON PUT through Apache HttpClient and copies the response 1 KB at a
     * time into a ByteArrayOutputStream until read returns 0 or -1. It then closes the input and
     * shuts down the client's connection manager. The status code is not checked, so an error body
     * is returned like any other, and exceptions propagate to onHandleIntent, which reports
     * progress 0.
     */
    public ByteArrayOutputStream serverResponseInByteArray(String inputStream, String resourceURL, Context context,
                                                           String broadcastAction, String progressAction) throws Exception {
        ByteArrayOutputStream baosItemValue;
        Log.e("resourceURL", resourceURL);
        HttpClient httpclient = new DefaultHttpClient();
        HttpPut httpPut = new HttpPut(resourceURL);

        StringEntity stringEntityForServer = new StringEntity(inputStream);
        httpPut.setEntity(stringEntityForServer);

		/*------ Setting the JSON headers ------*/
        httpPut.setHeader("Accept", "application/json");
        httpPut.setHeader("Content-type", "application/json");

		/*------ Checking response from the server ------*/
        InputStream responseInputStream = null;
        try {
            HttpResponse response = httpclient.execute(httpPut);
            HttpEntity responseEntity = response.getEntity();
            response.getHeaders("Content-Length");

            responseInputStream = responseEntity.getContent();

            int readBytes = 0;
            byte[] sBuffer = new byte[1024];
            baosItemValue = new ByteArrayOutputStream();
            while ((readBytes = responseInputStream.read(sBuffer)) > 0) {
                baosItemValue.write(sBuffer, 0, readBytes);
            }
            baosItemValue.flush();
            // Closing a ByteArrayOutputStream has no effect, so toByteArray and toString still work on
            // the returned stream.
            baosItemValue.close();
        } finally {
            if (responseInputStream != null) {
                responseInputStream.close();
            }
            httpclient.getConnectionManager().shutdown();
        }
        return baosItemValue;
    }

    /**
     * setAction replaces the action given to the constructor, so this broadcast goes out under the
     * same CUSTOM_INTENT action that the visit service uses, with only a "progress" extra.
     */
    private void sendBroadCastReceiverToRefreshThePgoressBar(int percentage) {
        Intent progressIntent = new Intent("com.torvovel.EvMob.LoadPatientLabReportProgress.Progress");
        Bundle bundle = new Bundle();
        bundle.putInt("progress", percentage);
        progressIntent.putExtras(bundle);
        progressIntent.setAction("com.torvovel.EvMob.LoadPatientVisitProgress.CUSTOM_INTENT");
        sendBroadcast(progressIntent);
    }
}
