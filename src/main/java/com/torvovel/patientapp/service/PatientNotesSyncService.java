/*
 * Uploads locally saved patient notes that have not yet reached the server. onHandleIntent copies
 * the patient, clinic, doctor and location extras into fields, loads the patient's unsynced
 * entries and extracts the plan text from the first element of each entry's display record.
 * syncData then saves that text as a new local "Patient Notes" visit through EmrVisitSavingUtils
 * and posts the visit details. On success it links the local visit to the server's visit and case
 * IDs. syncData reads the fields set in onHandleIntent, so they must be filled before it runs.
 */
package com.torvovel.patientapp.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvovel.patientapp.customComponent.CaseSummaryAdapterStatic;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PtVisit;
import com.torvovel.patientapp.entity.selfTriaging.KnComplaintContract;
import com.torvovel.patientapp.exceptionhandler.ExceptionHandler;
import com.torvovel.patientapp.interfaces.OneviewInterfaceImpl;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.utils.selfTriaging.EmrVisitSavingUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientNotesSyncService extends IntentService {
	SessionManager session;
	HashMap<String, String> user;
	int patientId;
	int torvovelId;
    int clinicId;
    int doctorId;
    double latitude;
    double longitude;
    String patientName, patientGender, patientAge, clinicName, doctorName;

	public PatientNotesSyncService() {
		super("PatientNotesSyncService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		session = new SessionManager(this);
		user = session.getUserDetails();

		DbHelper dbHelper = DbHelper.getInstance(getApplicationContext());
        // Missing extras leave each field with its value from an earlier intent on this instance,
        // or its default.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            patientId = intent.getIntExtra("patient_id", 0);
            torvovelId = intent.getIntExtra("torvovelId",0);
            clinicId = intent.getIntExtra("clinicID", 0);
            doctorId = intent.getIntExtra("doctor_id", 0);
            latitude = intent.getDoubleExtra("latitude", 0.0);
            longitude = intent.getDoubleExtra("longitude", 0.0);
            patientName = intent.getStringExtra("patientName");
            patientAge = intent.getStringExtra("ptAge");
            patientGender = intent.getStringExtra("ptGender");
            clinicName = intent.getStringExtra("clinicName");
            doctorName = intent.getStringExtra("doctor_name");
        }
        // The registration ID is looked up once for the patient and sent with every visit uploaded
        // in this run.
        String registrationId = dbHelper.getDeviceRegistrationID(patientId);
        ArrayList<PatientEntity> arrayList = PtVisit.getUnsyncChatData(patientId, dbHelper.getReadableDatabase());
        JSONArray recordArray;

        if( arrayList != null && arrayList.size()>0){
            for (int i =0; i<arrayList.size(); i++){
                PatientEntity getEntity = arrayList.get(i);
                try {
                    // Only the first element of the stored display JSON is used, and its
                    // description becomes the plan. A malformed or empty array throws
                    // JSONException, which skips just that entry.
                    recordArray = new JSONArray(getEntity.getDisplay_record_json());
                    String record = recordArray.get(0).toString();
                    Gson gson = new Gson();
                    CaseSummaryAdapterStatic casa = gson.fromJson(record, CaseSummaryAdapterStatic.class);
                    String plan = casa.get_description();
                    syncData(plan,registrationId, dbHelper);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
	}

    private void syncData(String plan, String registrationId, DbHelper dbHelper) {
        try {
            // Rewraps the plan as a one-item list named Plan, serialized with Gson, which becomes
            // the description saved for the visit.
            ArrayList<CaseSummaryAdapterStatic> arrayList = new ArrayList<>();
            CaseSummaryAdapterStatic casa = new CaseSummaryAdapterStatic();
            casa.setName("Plan");
            casa.set_description(plan);
            arrayList.add(casa);

            Gson gson = new Gson();
            String description = gson.toJson(arrayList);

            JsonObject patientDetailVo = new JsonObject();
            // patientDetailVo is handed to the constructor and also kept here as a local
            // reference. Clearing the field on the utils object does not affect this reference,
            // which is what gets sent below.
            EmrVisitSavingUtils emrVisitSavingUtils = new EmrVisitSavingUtils(getBaseContext(), latitude, longitude, patientDetailVo, false, false,clinicId,doctorId,clinicName,doctorName,user,session);
            emrVisitSavingUtils.patientDetailVo = null;
            emrVisitSavingUtils.setPatientId(patientId);
            emrVisitSavingUtils.setPatientName(patientName);
            emrVisitSavingUtils.setTorvovelId(torvovelId);
            emrVisitSavingUtils.setPatientAge(patientAge);
            emrVisitSavingUtils.setPatientGender(patientGender);
            emrVisitSavingUtils.setType("Patient Notes");
            emrVisitSavingUtils.set_description(description);
            emrVisitSavingUtils.recordDisplay = description;
            emrVisitSavingUtils.setSyncDateTimeForVisit(dbHelper.getLastSyncDateTimeForPatient(patientId));
            emrVisitSavingUtils.planMonitoringStrBuilder = plan;
            ArrayList<CategoryItemName> selectedItemList = new ArrayList<>();
            ArrayList<KnComplaintContract> complaintList = new ArrayList<>();
            // Empty item and complaint lists mean the visit carries no triage selections, only the
            // note text.
            emrVisitSavingUtils.setCardDataInVariables(selectedItemList, complaintList, false);
            emrVisitSavingUtils.formTriagingSavingData("", 0);
            // The SQLite row ID of the visit just saved locally, cast to int when the server IDs
            // are attached.
            long visitID = emrVisitSavingUtils.getSqlLiteVisitID();
            if (patientDetailVo.has("checkInType")) {
                patientDetailVo.remove("checkInType");
            }
            // checkInType is forced to Patient Notes in the payload, whatever was set while
            // saving.
            patientDetailVo.addProperty("checkInType","Patient Notes");
            JsonObject jsonObject = new JsonObject();
            int ptCaseId = 0;
            jsonObject.addProperty("torvovelID", torvovelId);
            jsonObject.addProperty("registrationID", registrationId);
            // The visit details travel as a JSON string inside the request object, not as a nested
            // object.
            jsonObject.addProperty("patientVisitDetails", patientDetailVo.toString());
            String response = Helper.createHTTPConnection( "https://api.example/RestEasy/PatientWebService/saveVisitFromTmo", jsonObject.toString());
            if(!TextUtils.isEmpty(response)){
                JSONObject responseObj = new JSONObject(response);
                // Without ptvisitId the local visit gets no server ID. ptCaseID is optional and
                // defaults to 0. Both the visit table and the OneView table receive the mapping
                // from the local visit ID to the server IDs.
                if(responseObj.has("ptvisitId")) {
                    if(responseObj.has("ptCaseID")){
                        ptCaseId = responseObj.getInt("ptCaseID");
                    }
                    int mPtVisitId = responseObj.getInt("ptvisitId");
                    PtVisit.updateVisitId((int) visitID, mPtVisitId, ptCaseId, dbHelper.getWritableDatabase());
                    OneviewInterfaceImpl oneviewInterfaceImpl = new OneviewInterfaceImpl(getApplicationContext(),patientId);
                    oneviewInterfaceImpl.updateVisitIdOneViewTable((int) visitID, mPtVisitId, ptCaseId);
                }
            }
        } catch (Exception e) {
            // Failures are logged and also passed to ExceptionHandler; since the exception stops
            // here, the loop in onHandleIntent continues with the next entry.
            e.printStackTrace();
            new ExceptionHandler(getBaseContext()).caughtException(e);
        }
    }
}
