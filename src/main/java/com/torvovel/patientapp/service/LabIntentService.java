/*
 * Downloads a patient's lab results and PDF records changed since the last sync and merges them
 * into the lab report tables and the one-view table. onHandleIntent picks the patient from the
 * session or from a "ptid" extra, posts the sync time, then handles each returned item. An item
 * with a PDF thumbnail either removes a stored PDF file or records a new PDF entry, and any other
 * item is inserted as a plain result. Each item triggers a broadcast, and if any item's doctor is
 * already stored, a radar doctor refresh follows.
 */
package com.torvovel.patientapp.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.LabResultEntity;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.interfaces.OneviewInterfaceImpl;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LabIntentService extends IntentService {
    private int patientId;
    private SessionManager session;
    private HashMap<String, String> user;
    private int torvovelId;
    private String patientName;
    private PatientEntity patientEntity;

    public LabIntentService() {
        super("LabIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        DbHelper dbHelper = DbHelper.getInstance(this);
        Bundle mBundle = intent.getExtras();
        session = new SessionManager(this);
        user = session.getUserDetails();
        // PtID and PtTorvovelID must both parse as integers, or the service throws before anything
        // is sent.
        this.patientId = Integer.parseInt(user.get("PtID"));
        this.torvovelId = Integer.parseInt(user.get("PtTorvovelID"));
        this.patientName = user.get("PtName");
        // With a "ptid" extra, the id, Torvovel id and name come from that patient's database row
        // instead of the session.
        if (mBundle != null && mBundle.containsKey("ptid")) {
            this.patientId = mBundle.getInt("ptid");
            patientEntity = PatientEntity.getPatientData(PatientEntity.getPatientFromDbWithPatientId(
                    String.valueOf(patientId),
                    dbHelper.getReadableDatabase()));
            torvovelId = patientEntity.getTorvovelID();
            patientName = patientEntity.getFirstName();
        }
        long lastSyncTime = dbHelper.getLabReportLastSyncDateTime(String.valueOf(patientId));
        // Step back five minutes to overlap with the previous sync window
        if (lastSyncTime > 0) {
            lastSyncTime = lastSyncTime - 300000L;
        }
        // doctor_id 0 and request_from 1 are sent as fixed values. Only the patient id and sync
        // time change between calls.
        JsonObject requestObject = new JsonObject();
        requestObject.addProperty("patient_id", String.valueOf(patientId));
        requestObject.addProperty("doctor_id", 0);
        requestObject.addProperty("last_synchronized_time_from_server", lastSyncTime);
        requestObject.addProperty("request_from", 1);
        String result = Helper.createHTTPConnection("https://api.patientcare.example/RestEasy/PatientRadarWebService/fetchLabResult", requestObject.toString());
        Gson gson = new Gson();


        // An empty result does nothing: no rows, no broadcasts.
        if (!TextUtils.isEmpty(result) && result.length() > 0) {
            try {
                JSONObject object = new JSONObject(result);
                JSONArray array = object.getJSONArray("labResultAndPDF");
                // The server's time is passed to every insert and removal below as the sync time
                // for that row.
                long getLabResult = object.getLong("last_synchronized_time_from_server");
                boolean pdfUpdate = false;
                boolean doctorAvailabilityFlag = false;
                for (int i = 0; i < array.length(); i++) {
                    LabResultEntity labResultEntity = gson.fromJson(array.getJSONObject(i).toString(), LabResultEntity.class);
                    boolean doctorExist;
                    doctorExist = dbHelper.isDoctorExists(labResultEntity.getDoctorId(), labResultEntity.getClinicId());
                    // Becomes true once any item names a doctor and clinic that are already
                    // stored, and then stays true.
                    if (doctorExist && !doctorAvailabilityFlag) {
                        doctorAvailabilityFlag = true;
                    }

                    // A non-empty thumbnail id marks a PDF item, and pdfUpdate in the broadcast is
                    // then true.
                    if (!TextUtils.isEmpty(labResultEntity.getPdfThumbnailId())) {
                        String pdfName = LabResultEntity.getPdfName("" + labResultEntity.getPtLabOrderId(),
                                labResultEntity.getPdfThumbnailId(),
                                dbHelper.getReadableDatabase());
                        // A PDF name already stored for this order and thumbnail means the PDF is
                        // being removed. The downloaded file under Download is deleted, and both
                        // tables are updated only when that file exists.
                        if (!TextUtils.isEmpty(pdfName)) {
                            String pdfNameToRemove = LabResultEntity.getPdfName("" + labResultEntity.getPtLabOrderId(),
                                    labResultEntity.getPdfThumbnailId(),
                                    dbHelper.getReadableDatabase());
                            File pdfFile = new File(Environment.getExternalStorageDirectory() + "/Download/" + pdfNameToRemove);
                            if (pdfFile.exists()) {
                                pdfFile.delete();
                                LabResultEntity.removePdfName("" + labResultEntity.getPtLabOrderId(), labResultEntity.getPdfThumbnailId(), getLabResult, dbHelper.getWritableDatabase());
                                OneviewInterfaceImpl oneViewInterfaceImpl = new OneviewInterfaceImpl(getApplicationContext(), patientId);
                                oneViewInterfaceImpl.removePdfNameLabReportOneViewTable("" + labResultEntity.getPtLabOrderId(), labResultEntity.getPdfThumbnailId(), getLabResult);
                            }
                        } else if (!LabResultEntity.pdfExist("" + labResultEntity.getPtLabOrderId(), labResultEntity.getPdfThumbnailId(), dbHelper.getReadableDatabase())) {
                            // Reached only when no PDF name is stored and the entry is not yet
                            // recorded, so a known entry is not inserted twice.
                            LabResultEntity.insertDataInLabReport(labResultEntity, getLabResult, dbHelper.getWritableDatabase());
                            OneviewInterfaceImpl oneViewInterfaceImpl = new OneviewInterfaceImpl(getApplicationContext(), patientId);
                            oneViewInterfaceImpl.insertDataInLabReportOneViewTable(labResultEntity, getLabResult);
                        }

                        pdfUpdate = true;
                    } else {
                        // Plain results are written through the content resolver helper, while PDF
                        // entries use the database directly.
                        Helper.insertDataInLabReport(labResultEntity, getLabResult, getContentResolver(), getApplicationContext());
                        OneviewInterfaceImpl oneViewInterfaceImpl = new OneviewInterfaceImpl(getApplicationContext(), patientId);
                        oneViewInterfaceImpl.insertDataInLabReportOneViewTable(labResultEntity, getLabResult);
                        pdfUpdate = false;
                    }

                    // One broadcast per item, carrying the patient and doctor named in the item
                    // itself.
                    sendBroadCastReceiverToRefreshTheLab(labResultEntity.getPatientId(), labResultEntity.getDoctorId(), pdfUpdate, labResultEntity.getPtLabOrderId());
                }
                // Refreshes radar doctors at most once per run, after all items are handled.
                if (doctorAvailabilityFlag) {
                    Helper.getRadarDoctors(this);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The constructor's action is replaced by setAction, so only receivers of the patient-visit
     * progress action get this. Progress is always 100, and labOrderId is unboxed into the bundle.
     */
    private void sendBroadCastReceiverToRefreshTheLab(int labPatientId, int doctorId, boolean pdfUpdate, Integer labOrderId) {
        Bundle bundle = new Bundle();
        bundle.putInt("doctorID", doctorId);
        bundle.putInt("patientId", labPatientId);
        bundle.putBoolean("pdfUpdate", pdfUpdate);
        bundle.putInt("labOrderId", labOrderId);
        bundle.putInt("progress", 100);
        Intent intent = new Intent("com.torvovel.EvMob.LoadLabProgress.Progress");
        intent.putExtras(bundle);
        intent.setAction("com.torvovel.EvMob.LoadPatientVisitProgress.CUSTOM_INTENT");
        intent.setPackage(getApplicationContext().getPackageName());
        sendBroadcast(intent);
    }

}
