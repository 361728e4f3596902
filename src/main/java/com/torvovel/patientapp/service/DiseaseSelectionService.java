/*
 * Sends a patient's disease selection to the server as a JSON PUT. onHandleIntent reads every
 * field from the bundle under "Disease_Selection_BUNDLE", copying identity, doctor and XML values
 * into the request body. It then reads the reply into a string that is only logged. Errors are
 * printed, and the finally block closes the stream and shuts down the client's connection manager
 * in every case.
 */
package com.torvovel.patientapp.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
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

public class DiseaseSelectionService extends IntentService {

    public DiseaseSelectionService() {
        super("DataSendService");
    }

    @Override
    protected void onHandleIntent(Intent i) {

        Log.e("on handle", "on handle");

        Intent resultIntent;
        resultIntent = i;
        // All request values come from this one bundle rather than from separate extras.
        Bundle extras = resultIntent.getBundleExtra("Disease_Selection_BUNDLE");

        HttpClient httpClient = new DefaultHttpClient();

        HttpPut httpPut = new HttpPut("https://ht8.patientportal.example/RestEasy/PatientWebService/saveDiseaseXMLForPPSW");

        JsonObject docobj = new JsonObject();

        // Each field is read with getString, so a key missing from the bundle leaves its property
        // null in the body.
        docobj.addProperty("patient_id", extras.getString("patient_id"));
        docobj.addProperty("patient_name", extras.getString("patient_user_name"));
        docobj.addProperty("patient_password", extras.getString("patient_password"));
        docobj.addProperty("doctor_name", extras.getString("doctor_name"));
        docobj.addProperty("doctor_id", extras.getString("doctor_id"));
        docobj.addProperty("xml_value", extras.getString("xml_value"));
        docobj.addProperty("xml", extras.getString("xml"));

        InputStream is = null;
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
            // null marks a reply without Content-Length, which later falls back to a 1024-byte
            // buffer.
            String contentLength = headerArray.length > 0 ? headerArray[0].getValue() : null;


            is = responseEntity.getContent();
            int entitySize = contentLength != null ? Integer.parseInt(contentLength) : 1024;
            // The buffer size only sets how much each read takes; the loop below continues until
            // end of stream.
            byte[] buf = new byte[entitySize];

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int bytesRead = 0;
            // Stops at -1 at end of stream, or at once with the zero-length buffer a
            // "Content-Length: 0" reply produces.
            do {
                bytesRead = is.read(buf);
                if (bytesRead > 0)
                    baos.write(buf, 0, bytesRead);
            } while (bytesRead > 0);

            baos.flush();
            baos.close();

            // Decoded with the platform default charset.
            String stringResp = baos.toString();

            Log.e("response", "" + stringResp);
            if (!stringResp.equalsIgnoreCase("")) {
                stringResp.length();
            }

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            // Closing here covers the failure path too; close errors are ignored so shutdown still
            // runs.
            try {
                if (is != null)
                    is.close();
            } catch (Exception ignored) {
            }
            httpClient.getConnectionManager().shutdown();
        }

    }


}
