/*
 * Pulls a patient's visit list from the server, stores each visit locally and starts a thumbnail
 * fetch for each. onHandleIntent loads the patient from the database and posts the last sync time.
 * For each returned visit it records the visit in the one-view table, inserts or updates the
 * PtVisit row and starts VisitMediaIntentService. After the loop it refreshes radar doctors if any
 * visit's doctor was already known, then broadcasts a refresh when at least one visit was handled.
 * The patientId field is shared with callVisitMediaService, which reads it for every visit it
 * starts.
 */
package com.torvovel.patientapp.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PtVisitSummary;
import com.torvovel.patientapp.interfaces.OneviewInterfaceImpl;
import com.torvovel.patientapp.utils.Helper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class VisitSyncService extends IntentService {

	int patientId = 0;
	/**
	 * Filled from the doctorID extra, or from the first returned visit when that is empty; it must
	 * parse as an int by the time the refresh broadcast is sent.
	 */
	String doctorId = "";

	public VisitSyncService() {
		super("VisitSyncService");
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onHandleIntent(Intent intent) {

		try {

			Log.e(VisitSyncService.class.getName(),"Visit Service called");

			DbHelper dbHelper = DbHelper.getInstance(getApplicationContext());

			String payloadData = "";

			Bundle bundle = intent.getExtras();
			Integer torvovelPatientId = 0;
			String patientName = "";
			PatientEntity patientEntity = new PatientEntity();
			ContentResolver cr = getContentResolver();

			if (bundle != null && bundle.containsKey("ptid")) {
				patientId = bundle.getInt("ptid");
				String activityP = String.valueOf(patientId);
				patientEntity = PatientEntity.getPatientData(PatientEntity.getPatientFromDbWithPatientId(
						activityP, dbHelper.getReadableDatabase()));
				torvovelPatientId = patientEntity.getTorvovelID();
				patientName = patientEntity.getFirstName();
			}
			if (bundle != null && bundle.containsKey("doctorID"))
				doctorId = bundle.getString("doctorID");
			int ptVisit = -1;
			int visitUpdateCount = 0;
			ArrayList<PatientEntity> patientEntityList = new ArrayList<PatientEntity>();
			JsonArray patientJsonArrayreach = new JsonArray();
			Gson gson = new Gson();

			JsonObject ptVisitJson = new JsonObject();
			Long serverTime = (Long) dbHelper.getLastSyncDateTimeForPatient(patientId);
			ptVisitJson.addProperty("ptid", patientId);
			// The same last-sync value DbHelper returns for the patient is sent under
			// "maxPatientVisitID".
			ptVisitJson.addProperty("maxPatientVisitID", serverTime);

			String parsedResponse_Server = Helper.createHTTPConnection(""
					+ "https://api.clinic.example/RestEasy/PatientWebService/"
					+ "getmaxvisitIdsFromPatientRadar",
					ptVisitJson.toString());

			long currentTime = new Date().getTime();
			boolean doctorSync = false;

			if (!parsedResponse_Server.equalsIgnoreCase("")
					&& parsedResponse_Server.length() > 0) {

				JSONObject ptVisitObject = new JSONObject(
						parsedResponse_Server);
				JSONArray jsonParent = ptVisitObject.getJSONArray("patientList");
				
				currentTime = ptVisitObject
						.getLong("last_synchronized_time_from_server");
				// Shifts the server's sync time back by 300000, which is five minutes if the value
				// is in milliseconds like the Date fallback above; the result is passed to every
				// insert and update in the loop.
				currentTime = currentTime - 300000;

				/** The Following Code Is used for inserting pt visit details in the database **/

				for (int i = 0; i < jsonParent.length(); i++) {
					JSONObject returnedObject = jsonParent.getJSONObject(i);
					PatientEntity patientEntitytemp = gson.fromJson(returnedObject.toString(), PatientEntity.class);
					PtVisitSummary ptVisitSummary = new PtVisitSummary(
							"" + new Date().getTime(), "" + new Date().getTime(),
							patientId, patientEntitytemp.getClinicID(),
							patientEntitytemp.getDoctorID(),
							patientEntitytemp.getPtCaseID(), 
							torvovelPatientId, 0, "", "");
					if (TextUtils.isEmpty(doctorId)) {
						doctorId =""+patientEntitytemp.getDoctorID();
					}

					ptVisitSummary.setPatientName(patientName);

					// When the database file is missing the visit is skipped entirely, and ptVisit
					// stays -1, so no broadcast follows.
					if (Helper.doesDatabaseExist(getApplicationContext())) {
						new OneviewInterfaceImpl(getApplicationContext(), patientId).insertVisitRecordForCommonUI(ptVisitSummary,
								patientEntitytemp, currentTime, 1);
						// Existence is checked by server visit id and doctor. Inserts leave
						// visitUpdateCount alone and each update overwrites it, so the broadcast
						// reports the last update's count rather than a total.
						if (!dbHelper.ifPtVisitExist(
								patientEntitytemp.getTorvovelVisitId(),
								patientEntitytemp.getDoctorID())) {
							Helper.insertIntoPtVisit(cr, ptVisitSummary,
									patientEntitytemp, currentTime, 1);
						} else {

							visitUpdateCount = Helper.updateIntoPtVisit(cr,
									ptVisitSummary, patientEntitytemp,
									currentTime, 1);
						}
						// checking whether the doctor is already available or
						// not
						if (dbHelper.isDoctorExists(
								patientEntitytemp.getDoctorID(),
								patientEntitytemp.getClinicID())) {
							// One known doctor is enough to trigger a single getRadarDoctors call
							// after the loop.
							if (!doctorSync) {
								doctorSync = true;
							}
						}
						callVisitMediaService(patientEntitytemp.getTorvovelVisitId(),patientEntitytemp.getDoctorID());

					ptVisit = 1;
					}
				}
					if (doctorSync) {
						Helper.getRadarDoctors(getApplicationContext());
					}


				}

			if (ptVisit == 1) {
				// Reached only after a visit was handled, which also guarantees doctorId is
				// non-empty; an exception anywhere earlier skips the broadcast.
				sendMessagePtVisit(patientId, Integer.parseInt(doctorId), visitUpdateCount);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void sendMessagePtVisit(int ptid, int doctorId, int visitUpdateCount) {
		Bundle b = new Bundle();
		b.putInt("doctorID", doctorId);
		b.putInt("patientId", ptid);
		b.putInt("visit_update_status", visitUpdateCount);
		Intent toRefresh = new Intent("com.torvovel.PtVisit.ToRefresh");
		// As in the image service, setAction replaces the constructor's action, so receivers
		// listen for CUSTOM_INTENT.
		toRefresh.setAction("com.torvovel.PtVisit.CUSTOM_INTENT");
		toRefresh.putExtras(b);
		sendBroadcast(toRefresh);
	}

	public void callVisitMediaService(Integer visitId, int doctor_id) {

		Bundle b = new Bundle();
		// The extra names and types match what VisitMediaIntentService reads: int ptid and
		// visitID, and string doctorID.
		b.putInt("ptid", patientId);
		b.putString("doctorID", String.valueOf(doctor_id));
		b.putInt("visitID", visitId);
		Intent intent = new Intent(VisitSyncService.this, VisitMediaIntentService.class);
		intent.putExtras(b);
		startService(intent);
	}
}
