/*
 * Sends a doctor-radar subscription payment to the server as one JSON PUT for each queued intent.
 * The doctor, patient, service, tariff, amount, duration and currency come from the intent extras.
 * The response body is read fully into memory, parsed as JSON, and its dataSaved flag is checked.
 * Every failure is caught and printed, so the caller gets no result back. A separate helper can
 * broadcast an app-update intent that carries a URL.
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

public class DoctorRadarSubscriptionService extends IntentService {

    public DoctorRadarSubscriptionService() {
        super("DoctorRadarSubscriptionService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // A fresh client is built per intent, and its connection manager is shut down once the
        // response body has been read.
        HttpClient client = new DefaultHttpClient();
        HttpPut post = new HttpPut("https://server.example/RestEasy/PatientWebService/saveRadarPayment");
        String input = null;


        JsonObject inputJson = new JsonObject();
        // Integer extras fall back to 0 when absent, while missing string extras go in as JSON
        // null, so the server sees every key either way.
        inputJson.addProperty("doctor_id",intent.getIntExtra("doctor_id",0));
        inputJson.addProperty("doctor_name",intent.getStringExtra("doctor_name"));
        inputJson.addProperty("patient_id",intent.getStringExtra("patient_id"));
        inputJson.addProperty("patient_name",intent.getStringExtra("patient_name"));
        inputJson.addProperty("service_id",intent.getIntExtra("service_id",0));
        inputJson.addProperty("service_name",intent.getStringExtra("service_name"));
        inputJson.addProperty("eb_service_tarrif_id",intent.getIntExtra("eb_service_tarrif_id",0));
        inputJson.addProperty("subscription_amount",intent.getStringExtra("subscription_amount"));
        inputJson.addProperty("subscription_duration",intent.getStringExtra("subscription_duration"));
        inputJson.addProperty("subscription_duration_mode",intent.getStringExtra("subscription_duration_mode"));
        inputJson.addProperty("currency",intent.getStringExtra("currency"));


        StringEntity organizationEntity = null;
        try {
            // StringEntity encodes the JSON text with its default charset, and the Content-type
            // header set below labels the body as JSON.
            organizationEntity = new StringEntity(inputJson.toString());
            Log.e("aa","aa" + inputJson.toString());
            post.setEntity(organizationEntity);

            post.setHeader("Accept", "application/json");
            post.setHeader("Content-type", "application/json");

            HttpResponse response = client.execute(post);

            HttpEntity entity = response.getEntity();
            Header[] contentLengthHeaders = response.getHeaders("Content-Length");
            // The read buffer is sized from the Content-Length header, or 1024 bytes when the
            // header is absent; for example, Content-Length: 57 gives a 57-byte buffer. A
            // non-numeric header value makes parseInt throw, which lands in the catch below.
            int contentLength = contentLengthHeaders.length > 0 ? Integer.parseInt(contentLengthHeaders[0].getValue()) : 1024;
            InputStream in = entity.getContent();


            byte[] byteBuffer = new byte[contentLength];
            int bytesRead = 0;
            ByteArrayOutputStream outstream = new ByteArrayOutputStream();

            // read until the stream returns no more bytes
            do {

                // The loop stops when read returns -1 at end of stream. With a zero-length buffer
                // (Content-Length: 0), read returns 0 at once, so the body stays empty.
                bytesRead = in.read(byteBuffer);
                if (bytesRead > 0) {
                    outstream.write(byteBuffer, 0, bytesRead);
                }
            } while (bytesRead > 0);
            outstream.flush();
            outstream.close();
            in.close();
            client.getConnectionManager().shutdown();

            // toString decodes the collected bytes with the platform default charset.
            input = outstream.toString();
            Log.e("response----","aa" + input);

            // Only a non-empty body is parsed. A missing dataSaved key makes getString throw into
            // the catch, and a true value is only logged.
            if(!input.equalsIgnoreCase("") && input.length() > 0) {
                JSONObject json = new JSONObject(input);
                if(json.getString("dataSaved").equalsIgnoreCase("true"))
                    Log.e("done","done");
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Broadcasts an update notice whose constructor action is replaced by setAction, so receivers
     * must listen for the CUSTOM_INTENT action. The URL travels in the availableAppVersionUrl
     * extra.
     */
    private void sendBrodcastReceiverToUpdateApp(String url){
             Log.e("broadcasted", "broadcasted");
                Intent intent = new Intent("com.torvovel.EvMob.AppUpdate");
                intent.putExtra("availableAppVersionUrl", url);
                intent.setAction("com.torvovel.EvMob.AppUpdate.CUSTOM_INTENT");
                sendBroadcast(intent);
        }

}
