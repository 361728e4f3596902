/*
 * Links a patient to a chosen doctor by posting one radar record to the server, then starts
 * FetchRadarDoctors. Doctor and clinic come from the "selectedDoc" JSON extra, which Gson parses
 * into an appointment object. Patient id, name and requesting user come from the session unless a
 * "family_patient" extra is present, in which case all three come from that entity instead. The
 * HTTP call runs on the IntentService worker thread and blocks it, so FetchRadarDoctors is started
 * only after the post returns.
 */
package com.torvovel.patientapp.service;

import android.app.IntentService;
import android.content.Intent;

import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PatientOnRadarVO;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.HashMap;

public class MapDoctorWithPatientService extends IntentService {

	/**
	 * Re-read from the session on every intent. The keys used here are "PtID", "PtName" and
	 * "username".
	 */
	HashMap<String, String> user;
	SessionManager session;

	public MapDoctorWithPatientService() {
		super("Map Doctor Service");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		session = new SessionManager(MapDoctorWithPatientService.this);
		user = session.getUserDetails();

		String selectedDocJson = (String) intent.getSerializableExtra("selectedDoc");

		// "PtID" must parse as an integer even when a family patient will replace it, because
		// parseInt runs before the extras are checked.
		int patientId = Integer.parseInt(user.get("PtID"));
		String patientName = user.get("PtName");
		String requestedByUserName = user.get("username");
		if (intent.getExtras() != null && intent.getExtras().containsKey("family_patient")) {
			PatientEntity patientEntity = (PatientEntity) intent.getExtras().getSerializable("family_patient");
			patientId = patientEntity.getPatientID();
			patientName = patientEntity.getFirstName();
			// For a family member, the requesting user name is that member's TorvovelID turned into
			// a string, not the session username.
			requestedByUserName = patientEntity.getTorvovelID()+"";
		}

		PtMobAppointmentVO ptMobAppointmentVO =
				new Gson().fromJson(selectedDocJson, PtMobAppointmentVO.class);

		String url = "https://api.careconnect.example/RestEasy/PatientRadarWebService/mapDoctorPatientInChatBuddyList";

		// Set patient to the radar
		PatientOnRadarVO patientOnRadarVO = new PatientOnRadarVO();
		patientOnRadarVO.setDoctorId(ptMobAppointmentVO.getApptDocId());
		patientOnRadarVO.setClinicId(ptMobAppointmentVO.getApptClinicId());
		patientOnRadarVO.setPatientId(patientId);
		patientOnRadarVO.setPatientName(patientName);
		patientOnRadarVO.setDoctorName(ptMobAppointmentVO.getApptPhysio());

		patientOnRadarVO.setRequestedByUserName(requestedByUserName);
		// Request time is the device clock in epoch milliseconds.
		patientOnRadarVO.setRequestedDateTimeUtc(new Date().getTime());
		patientOnRadarVO.setRadarActivationFlag(0);
		patientOnRadarVO.setEb_service_tariff_id(0);
		patientOnRadarVO.setEvm_service_id(0);
		patientOnRadarVO.setCreatedById(patientId);
		patientOnRadarVO.setCreatedByName(patientName);

		Gson gson = new Gson();
		JsonArray jsonArray = new JsonArray();
		JsonObject jobj = new JsonObject();
		// The server payload holds a list under "mapOfflineRadarPatients", so the single record is
		// wrapped in a one-element array.
		jsonArray.add(gson.toJsonTree(patientOnRadarVO));
		jobj.add("mapOfflineRadarPatients", jsonArray);
		jobj.addProperty("callFromPatientApp", 1);
		jobj.addProperty("syncDoctorID", 0);
		jobj.addProperty("registrationID", "");
		jobj.addProperty("requestFrom", "patientApp");
		jobj.addProperty("activationCode", "");
		jobj.addProperty("prepiadCardPresent", "No");
		jobj.addProperty("radar_flag", 0);

		System.out.println("request :" + jobj.toString());
		Helper.createHTTPConnection(url, jobj.toString());


		// Started after the blocking post, so the doctor fetch begins only once the mapping
		// request has completed.
		startService(new Intent(this, FetchRadarDoctors.class));
	}
}
