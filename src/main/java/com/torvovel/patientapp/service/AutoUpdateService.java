/*
 * Asks the server whether a newer build of this app exists and broadcasts the answer to the update
 * screen. onHandleIntent loads the logged-in user from the session and reads the installed
 * versionCode. It then sends a JSON PUT with the app name, version and patient ID, and reads the
 * whole reply into a string. A JSON reply whose flag is "yes" clears the patient's stored sentence
 * preferences and broadcasts the new version, download URL and store flag. Any other flag value
 * broadcasts three empty strings, and network or parse errors send no broadcast at all.
 */
package com.torvovel.patientapp.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class AutoUpdateService extends IntentService {

    /**
     * Both are rebuilt for each intent; user must hold "PtID", which is sent as userID and also
     * keys the stored preferences.
     */
    SessionManager session;
    HashMap<String, String> user;  // User data from session

    public AutoUpdateService() {
        super("AutoUpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.e("on handle", "on handle");


        // ********** intializing Session variable **********//
        session = new SessionManager(getApplicationContext());
        user = session.getUserDetails();


        int currentAppVersion = 0;

        //checking App Version
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentAppVersion = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the app's own package cannot be found, version 1 is reported so the request can
            // still go out.
            currentAppVersion = 1;
        }


        // The app-name resource is the identifier the server matches versions against.
        String appName = getResources().getString(R.string.app_name_dup);

        HttpClient httpClient = new DefaultHttpClient();


        HttpPut httpPut = new HttpPut("https://ht8.patientportal.example/RestEasy/PatientWebService/checkAppVersion");
        JsonObject docobj = new JsonObject();

        docobj.addProperty("appName", appName);
        docobj.addProperty("currentAppVersion", currentAppVersion);
        docobj.addProperty("userID", user.get("PtID"));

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
            // The buffer size follows Content-Length when present and is 1024 otherwise; the loop
            // below reads until end of stream either way, so this value only sets the chunk size.
            String contentLength = headerArray.length > 0 ? headerArray[0].getValue() : "1024";


            InputStream is = responseEntity.getContent();
            int entitySize = Integer.parseInt(contentLength);
            byte[] buf = new byte[entitySize];

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int bytesRead = 0;
            // Ends when read returns -1 at end of stream, or 0, which a zero-length buffer from
            // "Content-Length: 0" gives at once.
            do {
                bytesRead = is.read(buf);
                if (bytesRead > 0)
                    baos.write(buf, 0, bytesRead);
            } while (bytesRead > 0);

            baos.flush();
            baos.close();

            is.close();
            // Decodes the collected bytes with the platform default charset.
            String stringResp = baos.toString();

            Log.e("response----", "" + stringResp);
            if (!stringResp.equalsIgnoreCase("") && stringResp.length() > 0) {
                // Only replies that start with "{" are parsed; any other reply sends no broadcast.
                if (stringResp.startsWith("{")) {
                    JSONObject responseObject = new JSONObject(stringResp);

                    String isNewVersionAvailable = responseObject.getString("isNewVersionAvailable");

                    if (isNewVersionAvailable.equalsIgnoreCase("yes")) {
                        // Stored sentence preferences for this patient are removed before the new
                        // version is announced.
                        if (CommanStoredPreferences.checkForPreferences(getApplicationContext(),user.get("PtID"))) {
                            CommanStoredPreferences.clearSentencePrefs(getApplicationContext(),user.get("PtID"));
                        }
                        String availableAppVersionUrl = responseObject.getString("availableAppVersionUrl");
                        // Each getString throws JSONException when its key is missing; that lands
                        // in the catch, and nothing is broadcast.
                        sendBrodcastReceiverToUpdateApp(responseObject.getString("availableAppVersion"), availableAppVersionUrl,responseObject.getString("playStoreUpgrade"));
                    } else {
                        sendBrodcastReceiverToUpdateApp("", "","");
                    }


                }
            }

        } catch (Exception e) {
           e.printStackTrace();
        } finally {
            // In finally, so the client's connections are released whether the request succeeded,
            // failed or threw.
            httpClient.getConnectionManager().shutdown();
        }
    }


    /**
     * Builds the update broadcast; setAction replaces the action given to the constructor, so
     * receivers must register for the CUSTOM_INTENT action.
     */
    private void sendBrodcastReceiverToUpdateApp(String appVersion, String appUrl, String isPlayStore) {
        Log.e("broadcasted", "broadcasted");
        Intent intent = new Intent("com.torvovel.EvMob.AppUpdate");
        intent.putExtra("availableAppVersion", appVersion);
        intent.putExtra("availableAppVersionUrl", appUrl);
        intent.putExtra("playStoreUpgrade", isPlayStore);
        intent.setAction("com.torvovel.EvMob.AppUpdate.CUSTOM_INTENT");
        sendBroadcast(intent);
    }
}
