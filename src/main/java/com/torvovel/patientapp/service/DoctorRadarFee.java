/*
 * Requests a doctor's radar fee from the server with a JSON PUT that carries the "doctor_id"
 * string extra as doctorID. The full reply is read into a string, logged, and, when non-empty,
 * parsed as a JSON object whose "isNewVersionAvailable" field is read. That read throws
 * JSONException when the field is absent, and all errors land in the single catch and are printed.
 * The class also has a helper that broadcasts a download URL on the app-update action.
 */
package com.torvovel.patientapp.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class DoctorRadarFee extends IntentService {

    public DoctorRadarFee() {
        super("DoctorRadarFee");
    }

    @Override
    protected void onHandleIntent(Intent i) {


        HttpClient httpClient = new DefaultHttpClient();


        HttpPut httpPut = new HttpPut("https://ht8.patientportal.example/RestEasy/PatientWebService/getRadarFeeForDoctor");
        JsonObject docobj = new JsonObject();

        docobj.addProperty("doctorID", i.getStringExtra("doctor_id"));

        try {


            StringEntity se;
            se = new StringEntity(docobj.toString());

            httpPut.setEntity(se);
            httpPut.setHeader("Accept", "application/json");
            httpPut.setHeader("Content-type", "application/json");

            HttpResponse httpResponse = httpClient.execute(httpPut);
            HttpEntity responseEntity = httpResponse.getEntity();
            String headerKey = "Content-Length";
            Header[] headerArray = httpResponse.getHeaders(headerKey);
            // Content-Length sets the read chunk size, 1024 when the header is missing; a
            // non-numeric value makes parseInt throw into the catch.
            String contentLength = headerArray.length > 0 ? headerArray[0].getValue() : "1024";


            InputStream is = responseEntity.getContent();
            int entitySize = Integer.parseInt(contentLength);
            byte[] buf = new byte[entitySize];

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int bytesRead = 0;
            // Reads until read returns -1 at end of stream, or 0 for a zero-length buffer.
            do {
                bytesRead = is.read(buf);
                if (bytesRead > 0)
                    baos.write(buf, 0, bytesRead);
            } while (bytesRead > 0);

            baos.flush();
            baos.close();

            is.close();
            // Shut down right after the body is read, before parsing; a failure earlier in the try
            // skips this line.
            httpClient.getConnectionManager().shutdown();
            String stringResp = baos.toString();

            Log.e("response----aa", "" + stringResp);
            if (!stringResp.equalsIgnoreCase("") && stringResp.length() > 0) {

                JSONObject responseObject = new JSONObject(stringResp);

                // Throws JSONException when the key is absent, which the catch below handles.
                String isNewVersionAvailable = responseObject.getString("isNewVersionAvailable");


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Broadcasts only the download URL; setAction replaces the constructor's action, so receivers
     * must listen for the CUSTOM_INTENT action.
     */
    private void sendBrodcastReceiverToUpdateApp(String appUrl) {
        Log.e("broadcasted", "broadcasted");
        Intent intent = new Intent("com.torvovel.EvMob.AppUpdate");
        intent.putExtra("availableAppVersionUrl", appUrl);
        intent.setAction("com.torvovel.EvMob.AppUpdate.CUSTOM_INTENT");
        sendBroadcast(intent);
    }
}
