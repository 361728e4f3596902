/*
 * Pulls the doctors linked to the signed-in patient from a remote service and merges them into the
 * local database, then fills in other local data that is still missing. onHandleIntent builds a
 * PUT body from two stored sync times and the list of local patient ids, upserts each returned
 * doctor, broadcasts refresh events, and stores the new sync times. After that it checks, in
 * order, for empty speciality, appointment, multimedia and cuisine data, and either downloads it
 * inline or starts another service to fetch it. Every step shares the patientId and dbHelper
 * fields that onHandleIntent sets first.
 */
package com.torvovel.patientapp.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.Appointment;
import com.torvovel.patientapp.entity.DoctorEntity;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PtVisit;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.hospital.HospitalDataInterfaceImpl;
import com.torvovel.patientapp.hospital.SpecialityListModel;
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl;
import com.torvovel.patientapp.mealdiet.CuisineEntity;
import com.torvovel.patientapp.receiver.ReceiverAction;
import com.torvovel.patientapp.utils.AppointmentConstantDef;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchRadarDoctors extends IntentService {
    /**
     * Starts as the session's PtID and is replaced by the intent's "patientId" extra when one is
     * given; every later query, request and started service uses this value.
     */
    int patientId;


    HashMap<String, String> user;

    SessionManager session;
    /**
     * Set to true once a non-empty response body arrives and never set back to false in this
     * class; the start of DrPtSelfMonitoringFirstTimeService depends on it.
     */
    boolean serviceFlag = false;
    /**
     * Only assigned in onHandleIntent, so syncChatAlertAndMsg needs onHandleIntent to have run
     * first.
     */
    private AccountManager mAccountManager;
    /**
     * Static, so an account found once stays set for the life of the process; if a later lookup
     * finds no account, the earlier one is still used.
     */
    private static Account TorvovelHospital;
    DbHelper dbHelper;

    public FetchRadarDoctors() {
        super("FetchRadarDoctors");
    }

    /**
     * Everything runs inside one try block, so any failure (network, missing JSON key, bad PtID)
     * also skips every later step, including the speciality, appointment, multimedia and cuisine
     * checks, and is only printed.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        mAccountManager = AccountManager.get(this);
        Log.e("FetchRadarDoctors", "FetchRadarDoctors");
        try {
            session = new SessionManager(getApplicationContext());
            user = session.getUserDetails();

            boolean appUpgrade = false;
            // Without a stored PtID nothing happens, because every query and request needs a
            // patient id.
            if (!TextUtils.isEmpty(user.get("PtID"))) {
                patientId = Integer.parseInt(user.get("PtID"));
                dbHelper = DbHelper.getInstance(getApplicationContext());
                // The stored upgrade flag is read only when the preference exists; otherwise
                // appUpgrade stays false.
                if (CommanStoredPreferences.checkForPreferences(getApplicationContext(),
                        "upgrade_flag")) {
                    appUpgrade = CommanStoredPreferences.getSentenceBooleanPref(
                            getApplicationContext(), "upgrade_flag");
                }
                Bundle mBundle = intent.getExtras();
                if (mBundle!=null && mBundle.containsKey("patientId")) {
                    patientId = mBundle.getInt("patientId");
                }
                ContentResolver resolver = getContentResolver();

                HttpClient httpClient = new DefaultHttpClient();
                HttpPut httpPut = new HttpPut("https://api.patientcare.example/RestEasy/PatientRadarWebService/getDoctorListForPatient");
                Log.e("url---", "https://api.patientcare.example/RestEasy/PatientRadarWebService/getDoctorListForPatient");
                // Two separate sync markers are kept per patient: one for the radar doctor list,
                // whose time comes from the server, and one for doctor details, whose time comes
                // from the device clock (see the updates after the loop).
                long lastSyncTime = dbHelper.getLastSyncDateTimeFromSyncDataAndTimeRecord(patientId, "radar_doctor_module");
                long doctorLastSyncTime = dbHelper.getLastSyncDateTimeFromSyncDataAndTimeRecord(patientId, "doctor_sync_date_time_utc");
                long serverSyncTime = 0L;
                // Step back five minutes to overlap with the previous sync window
                if (lastSyncTime > 0) {
                    lastSyncTime = lastSyncTime - 300000L;
                    doctorLastSyncTime = doctorLastSyncTime - 300000L;
                }
                // On upgrade both times sent are 0, which asks for everything again. Otherwise the
                // radar marker, moved back, is sent: a stored 1,000,000 goes out as 700,000.
                if (appUpgrade) {
                    doctorLastSyncTime = 0l;
                } else {
                    serverSyncTime = lastSyncTime;
                }

                JsonObject patient_id = new JsonObject();
                patient_id.addProperty("patient_id", String.valueOf(patientId));
                patient_id.addProperty("last_synchronized_time_from_server", serverSyncTime);
                patient_id.addProperty("doctor_sync_date_time_utc", doctorLastSyncTime);
                // The server also gets every patient id held locally, so one response can cover
                // doctors for several patients. This is why the loop below keys its upserts on
                // each doctor's own patient id.
                patient_id.addProperty("patientList", PatientEntity.getAllPatientIds(dbHelper.getReadableDatabase()));
                Log.e("patient_id", "--" + patient_id.toString());
                String patientid = patient_id.toString();
                StringEntity stringEntity = new StringEntity(patientid);
                httpPut.setEntity(stringEntity);
                httpPut.setHeader("Accept", "application/json");
                httpPut.setHeader("Content-type", "application/json");
                // The response is read in full before any parsing. The connection manager is shut
                // down only after the stream is drained.
                HttpResponse response = httpClient.execute(httpPut);
                InputStream is = null;
                HttpEntity entity = response.getEntity();

                response.getHeaders("Content-Length");
                is = entity.getContent();

                byte[] buffer = new byte[1024];
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                int byteReadCount = -1;
                // Copies the body 1024 bytes at a time and stops when read returns -1 at end of
                // stream (or 0).
                do {
                    byteReadCount = is.read(buffer);
                    if (byteReadCount > 0) {
                        output.write(buffer, 0, byteReadCount);
                    }
                } while (byteReadCount > 0);
                output.flush();
                output.close();
                is.close();
                httpClient.getConnectionManager().shutdown();

                String resultantString = output.toString();
                Log.e("FetchRadarDoctors----", "" + resultantString);

                // An empty body skips the whole merge, so the stored sync times stay as they were.
                if (!resultantString.equalsIgnoreCase("") && resultantString.length() > 0) {
                    serviceFlag = true;
                    JSONObject strJason = new JSONObject(resultantString);
                    JSONArray array = strJason.getJSONArray("getDoctorList");
                    Gson gson = new Gson();
                    for (int i = 0; i < array.length(); i++) {

                        DoctorEntity doctorEntity = gson.fromJson
                                (array.getJSONObject(i).toString(), DoctorEntity.class);


                        // Doctors that come back with no patient id are credited to the patient
                        // this run is for.
                        if (doctorEntity.getPatientId() == 0) {
                            doctorEntity.setPatientId(patientId);
                        }
                        // These three fields are read straight from the JSON rather than through
                        // Gson, and each getInt or getString throws if its key is missing, which
                        // ends the run at the outer catch.
                        doctorEntity.setDoctorSpecialityId(array.getJSONObject(i).getInt("specialityId"));
                        doctorEntity.setDoctorShortName(array.getJSONObject(i).getString("doctorShortName"));
                        doctorEntity.setIsConsent(array.getJSONObject(i).getInt("consentAcceptedByPt"));
                        System.out.println("consentAcceptedByPt======================="+doctorEntity.getIsConsent());
                        // The server time is read only inside the loop, so an empty list keeps the
                        // value that was sent in the request, and that value is the one stored
                        // below.
                        serverSyncTime = strJason.getLong("last_synchronized_time_from_server");

                        // Upsert keyed on doctor, clinic and patient: new rows go through the
                        // insert path and existing rows are updated with the shared resolver.
                        if (Helper.doesDatabaseExist(getApplicationContext())) {
                            if (!dbHelper.isDoctorExists(doctorEntity.getDoctorId(), doctorEntity.getClinicId(), doctorEntity.getPatientId())) {
                                RadarPatientEntity.insertDoctorsOnRadar(doctorEntity, getContentResolver());
                            } else {
                                RadarPatientEntity.updateDoctorsOnRadar(doctorEntity, resolver);
                            }
                        }

                        ReceiverAction sendEvent = new ReceiverAction(this);


                        // Listeners are told about each doctor as soon as it is written, not once
                        // at the end.
                        sendEvent.sendBroadCastReceiverToRefreshTheDoctor(doctorEntity.getPatientId(), doctorEntity.getDoctorId(), doctorEntity.getClinicId());
                          sendEvent.sendBroadCastReceiverToRefreshTheRadarStatus(doctorEntity.getPatientId(), doctorEntity.getDoctorId(),  doctorEntity.getClinicId());

                        /**
                         * For getting visit list from server
                         */
                        if (!PtVisit.isVisitExist(doctorEntity.getPatientId(), dbHelper.getReadableDatabase())) {
                            // The visit check runs again for each doctor, and each doctor that
                            // passes it starts its own visit sync with that doctor's id.
                            Bundle bundle = new Bundle();
                            bundle.putInt("ptid", doctorEntity.getPatientId());
                            bundle.putString("doctorID", String.valueOf(doctorEntity.getDoctorId()));
                            startVisitSync(bundle);
                        }

                    }
                    // The radar marker gets the server's time while the doctor marker gets the
                    // device clock, so the two are compared against different clocks on the next
                    // run.
                    if (Helper.doesDatabaseExist(getApplicationContext())) {
                        dbHelper.updateSyncDateTimeFromSyncDateandTimeRecoed(
                                patientId, serverSyncTime,"radar_doctor_module");
                        dbHelper.updateSyncDateTimeFromSyncDateandTimeRecoed(
                                patientId, System.currentTimeMillis(),"doctor_sync_date_time_utc");
                    }
                    // The follow-up monitoring sync starts only when at least one doctor came
                    // back.
                    if (array.length() > 0&&
                            serviceFlag) {
                        Log.d("AppTest_FetchRadarDoctorSSSSS=","=11111serviceFlag="+serviceFlag);
                        Intent mIntent = new Intent(this, DrPtSelfMonitoringFirstTimeService.class);
                        startService(mIntent);
                    }
                }
                // Specialities are downloaded only when the local list is empty, so they are
                // fetched once and not refreshed on later runs.
                HospitalDataInterfaceImpl myInterfaceImpl = new HospitalDataInterfaceImpl(this);
                List specialityList = new ArrayList<>();
                specialityList.addAll(myInterfaceImpl.fetchSpecialityNamesData());
                if (specialityList.size() == 0) {
                    fetchSpecialityData(myInterfaceImpl);
                }

                // A caller that sets the "dr_pt_self_monitoring" extra gets a lab refresh
                // broadcast after the doctor merge.
                if (intent.getExtras() != null && intent.getExtras().containsKey("dr_pt_self_monitoring")) {
                    sendBroadCastReceiverToRefreshTheLab();
                }

                // The appointment sync starts only when this check returns 0.
                if (Appointment.getApptCount(patientId, dbHelper.getReadableDatabase()) == 0) {
                    syncAppointmentData();
                }
                if (!MultiMediaVO.isDataExist(patientId, dbHelper.getReadableDatabase())) {
                    syncMultimediaImage();
                }
                FoodPreferenceInterfaceImpl foodImpl = new FoodPreferenceInterfaceImpl(getApplicationContext());
                if (!foodImpl.isCuisineExist()) {
                    fetchCuisineData(foodImpl);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends an empty body and expects a top-level JSON array of cuisines. A parse error stops at
     * that item, and rows already inserted stay.
     */
    public void fetchCuisineData(FoodPreferenceInterfaceImpl foodImpl) {
        String strJson = Helper.createHTTPConnection("https://api.patientcare.example/RestEasy/PatientRadarWebService/getCuisines","");

        if (!TextUtils.isEmpty(strJson) && strJson!=null) {
            Gson gson=new Gson();
            try {
                JSONArray jsonArray = new JSONArray(strJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    CuisineEntity cuisineEntity = gson.fromJson(jsonArray.getJSONObject(i).toString(), CuisineEntity.class);
                    if (Helper.doesDatabaseExist(getApplicationContext())) {
                        foodImpl.insertCuisineData(cuisineEntity);
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The constructor's action string is replaced by setAction. setPackage limits delivery to
     * receivers in this app.
     */
    private void sendBroadCastReceiverToRefreshTheLab() {
        Intent intent = new Intent("com.torvovel.EvMob.LoadLabProgress.Progress");
        intent.setAction("com.torvovel.EvMob.LoadLabProgress.CUSTOM_INTENT");
        intent.setPackage(getApplicationContext().getPackageName());
        sendBroadcast(intent);
    }

    /**
     * Unlike cuisines, the speciality response is an object whose "specialityList" key holds the
     * array. Each entry is inserted only if the database file exists.
     */
    private void fetchSpecialityData(HospitalDataInterfaceImpl myInterfaceImpl) {
        String strJson = Helper.createHTTPConnection("https://api.patientcare.example/RestEasy/PatientWebService/getspecialityList","");
        if (!TextUtils.isEmpty(strJson) && strJson!=null) {
            Gson gson=new Gson();

            try {
                JSONObject resultantJson = new JSONObject(strJson);
                JSONArray jsonArray = resultantJson.getJSONArray("specialityList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    SpecialityListModel specialityListModel = gson.fromJson(jsonArray.getJSONObject(i).toString(), SpecialityListModel.class);
                    if (Helper.doesDatabaseExist(getApplicationContext())) {
                        myInterfaceImpl.insertSpecialityData(specialityListModel);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The total is added only when it is non-null, so receivers must allow for a missing
     * "totalNumberofDoctor".
     */
    private void sendBroadCastReceiverToRefreshThePgoressBar(int progress, Integer totalNumberOfDoctor) {
        Intent intent = new Intent("com.torvovel.EvMob.LoadDoctorProgress.Progress");
        Bundle bundle=new Bundle();
        bundle.putInt("progress", progress);
        bundle.putInt("ptid", patientId);
        if(totalNumberOfDoctor!=null)
        bundle.putInt("totalNumberofDoctor", totalNumberOfDoctor);
        intent.putExtras(bundle);
        intent.setAction("com.torvovel.EvMob.LoadDoctorProgress.CUSTOM_INTENT");
        intent.setPackage(getApplicationContext().getPackageName());
        sendBroadcast(intent);
    }


    /**
     * The bundle is passed through unchanged; the caller supplies "ptid" and "doctorID" as a
     * String.
     */
    public void startVisitSync(Bundle bundle) {
        Intent mIntent = new Intent(this, VisitSyncService.class);
        mIntent.putExtras(bundle);
        startService(mIntent);

    }


    /**
     * Asks for a forced, non-expedited appointment sync for the current patient, filtered by
     * today's date in the shared appointment format, with no filter flag and no registration id.
     */
    private void syncAppointmentData() {
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("expedited", false);
        mBundle.putBoolean("do_not_retry", false);
        mBundle.putBoolean("force", true);
        mBundle.putString("module", "appointmentModule");
        mBundle.putString("apptDateFilter", AppointmentConstantDef.appt_sync_formatter.format(new Date()));
        mBundle.putString("apptFilterFlag", null);
        mBundle.putBoolean("isApptListScroll", false);
        mBundle.putString("regId", null);
        mBundle.putInt(  "ptid", patientId);
        Intent apptServiceIntent = new Intent(getBaseContext(), MyAppointmentService.class);
        apptServiceIntent.putExtras(mBundle);
        getBaseContext().startService(apptServiceIntent);
    }

    /**
     * Starts an expedited, forced upload-module sync for the current patient's images.
     */
    public void syncMultimediaImage() {
        Bundle data = new Bundle();
        data.putBoolean("force", true);
        data.putBoolean("expedited", true);
        data.putString("syncType", "SyncRequested");
        data.putString("module", "self_image_upload");
        data.putInt("ptid", patientId);
        Intent multimediaIntent = new Intent(getBaseContext(), MultimediaIntentService.class);
        multimediaIntent.putExtras(data);
        getBaseContext().startService(multimediaIntent);
    }


    /**
     * Uses the first account of the app's sync type and, if none has ever been found, returns
     * without requesting anything. The patient id is parsed again from the session rather than
     * taken from the field, so the "patientId" extra does not affect it.
     */
    public void syncChatAlertAndMsg() {
        Account[] accounts = mAccountManager
                .getAccountsByType("com.torvovel.patientapp.services.sync");
        if (accounts.length > 0) {
            TorvovelHospital = accounts[0];
        }
        if (TorvovelHospital == null)
            return;

        Bundle data = new Bundle();
        data.putBoolean("force", true);
        data.putBoolean("expedited", true);
        data.putString("syncType", "SyncRequested");
        data.putString("module", "CHAT_ALERT");
        data.putInt("ptid", Integer.parseInt(user.get("PtID")));
        ContentResolver.requestSync(TorvovelHospital, "com.torvovel.patientapp.data.provider", data);
    }

    /**
     * Passes the id under "patientId", while startVisitSync gives VisitSyncService "ptid" and
     * "doctorID".
     */
    private void getFamilyData(int patientId) {
        Log.d("AppTest_FetchRadarDoctorSSSSS=222","=22222serviceFlag="+serviceFlag);
            Bundle bundle = new Bundle();
            bundle.putInt("patientId", patientId);
            Intent newIntent = new Intent(getBaseContext(), VisitSyncService.class);
            newIntent.putExtras(bundle);
            getBaseContext().startService(newIntent);
    }
}
