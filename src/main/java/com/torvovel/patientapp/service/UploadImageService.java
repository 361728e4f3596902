/*
 * Uploads one locally captured investigation image or PDF as a multipart POST and applies the
 * server's reply to local storage. onHandleIntent reads the file path and ids from the intent
 * extras. It skips the work when the file is gone or DbHelper reports the investigation already
 * synchronized, and otherwise posts the file with its metadata. Each entry the server returns is
 * written back through DbHelper and OneviewInterfaceImpl, and a broadcast per entry lets screens
 * reload patient images. Every failure, from a missing extra to a malformed reply, is printed and
 * dropped; entries handled before the failure stay updated.
 */
package com.torvovel.patientapp.service;

import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.interfaces.OneviewInterfaceImpl;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Service which uploads the picture to the server.
 *
 */
public class UploadImageService extends IntentService {


    public UploadImageService() {
        super("UploadImageService");
    }

    @SuppressWarnings({"resource", "deprecation"})
    @Override
    protected void onHandleIntent(Intent intent) {
        DbHelper dbHelper =  DbHelper.getInstance(getBaseContext());
        MultiMediaVO multiMediaVO = null;
        Bundle extras = intent.getExtras();

        try {
            String originalImagePath = (String) extras.get("originalImagePath");
            String ptInvestigationID = (String) extras.get("ptInvestigationID");
            String imageFileName = (String) extras.get("imageFileName");
            String todayDate = (String) extras.get("todayDate");
            String sqllite_ID = (String) extras.get("sqlLiteID");
            String invesitigationId=(String) extras.get("investigation_id");
            // The patient id must be stored as an int extra under MultiMediaVO.PATIENT_ID; a
            // missing or differently typed value throws and aborts the upload.
            int PatientId=(int)extras.get(MultiMediaVO.PATIENT_ID);

            String url="";
            ContextWrapper cw = new ContextWrapper(this.getApplicationContext());

            File filetoUpload = null;
            filetoUpload = new File(originalImagePath);

            if (filetoUpload.exists()) {
                // ptInvestigationID arrives as a string and must parse as an int, both here and
                // again for the broadcast; a non-numeric value aborts before any network call.
                if (!dbHelper.isImageAlreadySynchronized(Integer.parseInt(ptInvestigationID))) {

                    HttpClient httpclient = new DefaultHttpClient();
                    // An investigation_id of "1000" sends the file to the PDF endpoint, and every
                    // other value goes to the image endpoint; the multipart fields are the same
                    // for both.
                    if(invesitigationId.equals(String.valueOf(1000))){
                        url="https://api.clinic.example/RestEasy/videoUploadServices/saveUploadedPDF";
                    }else{
                        url="https://api.clinic.example/RestEasy/multimediaServices/uploadOriginalImage";
                    }
                    HttpPost httppost = new HttpPost(url);
                    // The part names added below are the field names the request carries: the file
                    // goes under "uploaded", the ids and date as plain strings, and imageTag is
                    // always "PatientApp".
                    MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                    FileBody etFileBody = new FileBody(new File(originalImagePath));
                    StringBody ptInvestigationIDBody = new StringBody(ptInvestigationID);
                    StringBody imageFileNameBody = new StringBody(imageFileName);
                    StringBody todayDateBody = new StringBody(todayDate);
                    StringBody imageTagBody = new StringBody("PatientApp");
                    StringBody sqllite_IDBody = new StringBody(sqllite_ID);

                    reqEntity.addPart("uploaded", etFileBody);
                    reqEntity.addPart("ptInvestigationID", ptInvestigationIDBody);
                    reqEntity.addPart("imageFileName", imageFileNameBody);
                    reqEntity.addPart("todayDate", todayDateBody);
                    reqEntity.addPart("imageTag", imageTagBody);
                    reqEntity.addPart("sqlLiteID", sqllite_IDBody);

                    httppost.setEntity(reqEntity);
                    String result;
                    try {
                        HttpResponse responce = httpclient.execute(httppost);
                        final BufferedReader reader = new BufferedReader(new InputStreamReader(responce.getEntity().getContent(), "UTF-8"));

                        final StringBuilder sb = new StringBuilder();
                        try {
                            String line = null;
                            // readLine drops line breaks, so the lines are joined directly, which leaves a
                            // JSON body parseable.
                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                            }
                        } finally {
                            reader.close();
                        }
                        result = sb.toString();
                    } finally {
                        httpclient.getConnectionManager().shutdown();
                    }

                    JSONArray jsonParent = new JSONArray();
                    Gson gson = new Gson();
                    // A reply without "returnInvestigationResultParameterList" makes getJSONArray
                    // throw, so nothing is updated or broadcast.
                    jsonParent = new JSONObject(result).getJSONArray("returnInvestigationResultParameterList");

                    if (jsonParent != null) {
                        for (int i = 0; i < jsonParent.length(); i++) {
                            JSONObject returnedObject = jsonParent.getJSONObject(i);
                            multiMediaVO = gson.fromJson(returnedObject.toString(), MultiMediaVO.class);
                            // The local row is updated first, then the one-view table, then the
                            // broadcast is sent, so receivers that reload see both tables already
                            // changed.
                            DbHelper.getInstance(getBaseContext()).updateAfterUploadingthePicture(multiMediaVO);


                            OneviewInterfaceImpl oneviewInterface = new OneviewInterfaceImpl
                                    (getApplicationContext(), PatientId);

                            oneviewInterface.updateMultimediaOneViewTable(multiMediaVO);

                            sendBroadCastReceiverToRefreshPatientImages(multiMediaVO.getSqlLiteID(), Integer.parseInt(ptInvestigationID));

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Broadcasts that an image was uploaded so the patient images get refreshed.
     *
     * @param sqlLite_id local id of the uploaded image
     * @param ptInvestigationID investigation id of the uploaded image
     */
    private void sendBroadCastReceiverToRefreshPatientImages(long sqlLite_id, int ptInvestigationID) {

        Log.v("payload sync multimedia", "" + ptInvestigationID);

        Bundle b = new Bundle();
        // Both ids travel as int extras; the long local id is narrowed with a cast.
        b.putInt("sqlLiteID", (int) sqlLite_id);
        b.putInt("ptInvestigationID", ptInvestigationID);

        Intent intent = new Intent("com.torvovel.EvMob.FetchPatientImage.Progress");
        // setAction replaces the action given to the constructor, so receivers must register for
        // the CUSTOM_INTENT action.
        intent.setAction("com.torvovel.EvMob.FetchPatientImages.CUSTOM_INTENT");
        intent.putExtras(b);
        sendBroadcast(intent);
    }

}
