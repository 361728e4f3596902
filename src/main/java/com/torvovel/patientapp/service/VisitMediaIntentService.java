/*
 * Fetches the thumbnails for one patient visit from the server and saves them with their visit
 * records. onHandleIntent builds a request from the ptid, doctorID and visitID extras plus the
 * patient's last sync time from DbHelper, posts it, and walks the "patientList" in the reply.
 * Thumbnail bytes are written to a local file only when the name passes isPlainFileName. Every
 * returned item is persisted through persisitEMRImageAgainstPatientVisit whether or not a file was
 * written. VisitSyncService starts this service once per synced visit.
 */
package com.torvovel.patientapp.service;

import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.utils.Helper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class VisitMediaIntentService extends IntentService {
    public VisitMediaIntentService() {
        super("VisitMediaIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {

            DbHelper dbHelper = DbHelper.getInstance(getApplicationContext());

            String payloadData = "";

            // Defaults apply when an extra is missing: patient 0, doctor "0", visit 0.
            int patientId = 0;
            String doctorId = "0";
            int visitId = 0;

            Bundle bundle = intent.getExtras();

            if (bundle != null && bundle.containsKey("ptid"))
                patientId = bundle.getInt("ptid");

            if (bundle != null && bundle.containsKey("doctorID"))
                doctorId = bundle.getString("doctorID");

            if (bundle != null && bundle.containsKey("visitID"))
                visitId = bundle.getInt("visitID");

            Long serverTime = (Long) dbHelper.getLastSyncDateTimeForPatient(patientId);
            JsonObject radarJSON = new JsonObject();

            radarJSON.addProperty("ptid", patientId);
            radarJSON.addProperty("last_synchronized_time_from_server", serverTime);
            radarJSON.addProperty("patient_sql_lite_visit_id", 0);
            radarJSON.addProperty("upload_feature_flag", true);
            // doctorID arrives as a string and is sent as a number; a non-numeric value throws
            // before the request, and the outer catch drops the whole run.
            radarJSON.addProperty("doctorID", Integer.parseInt(doctorId));
            radarJSON.addProperty("os", "Android-PatientApp");
            radarJSON.addProperty("visitID", visitId);
            radarJSON.addProperty("patient_sql_lite_id", 0);
            radarJSON.addProperty("patient_sql_lite_visit_id", 0);

            System.out.println("media request :"+radarJSON.toString());

            payloadData = radarJSON.toString();

            String parsedResponse = Helper.createHTTPConnection("https://api.clinic.example/RestEasy/multimediaServices/patientVisitThumbnails", payloadData);

            if (!parsedResponse.equalsIgnoreCase("") && parsedResponse.length() > 0) {
                // This inner try covers parsing and file writes; a failure on one item stops the
                // loop, and items already persisted stay in the database.
                try {
                    Gson gson = new Gson();
                    JSONArray jsonParent = new JSONObject(parsedResponse).getJSONArray("patientList");


                    if(jsonParent.length() == 0) {
                        MultiMediaVO multiMediaVO = new MultiMediaVO();
                        multiMediaVO.setThumbNailImagePath("");
                    }
                    for (int i = 0; i < jsonParent.length(); i++) {
                        JSONObject returnedObject = jsonParent.getJSONObject(i);
                        MultiMediaVO multiMediaVO = gson.fromJson(returnedObject.toString(), MultiMediaVO.class);
                        // Items without bytes or with an unusable name skip the file step and are
                        // persisted with whatever thumbnail path the reply carried.
                        if (multiMediaVO.getThumbNailImageInByteFormat() != null
                                && isPlainFileName(multiMediaVO.getThumbNailPathFileName())) {

                            File fileToWrite = Helper.getPath(multiMediaVO.getThumbNailPathFileName(), 0);
                            String fileToLocal = null;
                            // An existing file is reused as is, even if the new bytes differ; only
                            // its absolute path is stored on the item.
                            if (!fileToWrite.exists()) {
                                ContextWrapper cw = new ContextWrapper(this);
                                File file = Helper.createImageFile(cw, multiMediaVO.getThumbNailPathFileName(), 0);
                                FileOutputStream out = new FileOutputStream(file);
                                try {
                                    out.write(multiMediaVO.getThumbNailImageInByteFormat());
                                } finally {
                                    out.close();
                                }
                                multiMediaVO.setThumbNailImagePath(file.getAbsolutePath());
                            } else {
                                fileToLocal = fileToWrite.getAbsolutePath();
                                multiMediaVO.setThumbNailImagePath(fileToLocal);
                            }

                        }
                        dbHelper.persisitEMRImageAgainstPatientVisit(multiMediaVO);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Accepts only a bare file name with no directory part. "scan.jpg" passes, while "a/scan.jpg"
     * fails because getName returns "scan.jpg", and "." or ".." fail outright, so the name carries
     * no path of its own.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty()
                && !name.equals(".") && !name.equals("..")
                && new File(name).getName().equals(name);
    }
}
