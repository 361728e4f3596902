/*
 * Synchronises a patient's appointments with the server in the background. onHandleIntent works
 * out which patient to sync, either from the session or from the "ptid" extra, and loads that
 * patient's stored sync time and past and future date windows. getApptRecordsFromServer then posts
 * the locally stored appointments together with a requested date range, stores the returned list
 * and records the new windows. sendMessageAppt finally broadcasts that the list should be
 * refreshed. The fields patientId and doctorId carry state from onHandleIntent into these later
 * calls, and a stored sync time of 0 means no earlier sync.
 */
package com.torvovel.patientapp.service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAppointmentService extends IntentService {
	SessionManager session;
	HashMap<String, String> user;
	private int patientId;
	private int torvovelId;
	private String patientName;
	private String doctorId;
	private PatientEntity patientEntity;
	public MyAppointmentService() {
		super("MyAppointmentService");

	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Gets data from the incoming Intent
		if (intent != null) {
			try {
				Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
				session = new SessionManager(this);
				user = session.getUserDetails();

				// Nothing runs without a patient ID in the session; PtID and PtTorvovelID must parse
				// as integers, or the catch below swallows the NumberFormatException.
				if (!TextUtils.isEmpty(user.get("PtID"))) {
					String registrationId = CommanStoredPreferences
							.getSentenceStringPref(this, "regId");
					DbHelper dbHelper = DbHelper.getInstance(this);
					patientId = Integer.parseInt(user
							.get("PtID"));
					torvovelId = Integer.parseInt(user
							.get("PtTorvovelID"));
					patientName = user.get("PtName");

					// A "ptid" extra switches the sync to another patient stored on the device, so
					// the session values are replaced with that patient's torvovel ID and first name
					// from the local table.
					if (extras != null && extras.containsKey("ptid")) {
						patientId = extras.getInt("ptid");
						String ptId=String.valueOf(patientId);
						Cursor cursor = PatientEntity.getPatientFromDbWithPatientId(ptId, dbHelper.getReadableDatabase());
						patientEntity = PatientEntity.getPatientData(cursor);
						torvovelId = patientEntity.getTorvovelID();
						patientName = patientEntity.getFirstName();
					}

					if (extras != null && extras.containsKey("doctorID")) {
						doctorId = extras.getString("doctorID");
					}

					// Reads the per-patient sync row for the appointment module; with no row,
					// every time and bound stays 0, which getApptRecordsFromServer treats as a
					// first sync.
					Cursor cursor = dbHelper.getApptSyncTime(patientId,
							"appointmentModule");
					long apptStartFutureRangeUTC = 0;
					long apptEndFutureRangeUTC = 0;

					long apptStartPastRangeUTC = 0;
					long apptEndPastRangeUTC =0;
					long syncDateTimeUTC = 0;

					if (cursor != null && cursor.getCount() > 0) {
						cursor.moveToFirst();
						syncDateTimeUTC = cursor.getLong(cursor
								.getColumnIndex("sync_date_time_utc"));
						apptStartFutureRangeUTC = cursor.getLong(cursor
								.getColumnIndex("appt_future_start_date_utc"));
						apptEndFutureRangeUTC = cursor.getLong(cursor
								.getColumnIndex("appt_future_end_date_utc"));

						apptStartPastRangeUTC = cursor
								.getLong(cursor
										.getColumnIndex("appt_past_start_date_utc"));
						apptEndPastRangeUTC = cursor.getLong(cursor
								.getColumnIndex("appt_past_end_date_utc"));
					}
					if (cursor != null) {
						cursor.close();
					}
					// Collects local appointments between the stored past start and future end,
					// the widest span synced so far, so they can be sent with the request.
					List<PtMobAppointmentVO> appointments = dbHelper.getAppointmentsForSync(patientId,0,apptStartPastRangeUTC,apptEndFutureRangeUTC);
					// Both branches pass identical arguments; the first-sync versus delta decision
					// is made inside getApptRecordsFromServer from syncDateTimeUTC.
					if (syncDateTimeUTC == 0) {
						// case full sync
						getApptRecordsFromServer(appointments,apptStartFutureRangeUTC,apptEndFutureRangeUTC,patientId,registrationId,extras,"appointmentModule",syncDateTimeUTC,apptStartPastRangeUTC,apptEndPastRangeUTC);
					} else {
						// case delta sync
						getApptRecordsFromServer(appointments,apptStartFutureRangeUTC,apptEndFutureRangeUTC,patientId,registrationId,extras,"appointmentModule",syncDateTimeUTC,apptStartPastRangeUTC,apptEndPastRangeUTC);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

		/**
		 * Needs a non-null extras bundle. When isApptListScroll is set, apptFilterFlag picks the
		 * window to extend: "future" (case-insensitive, and also the default when absent) picks
		 * the future window, and any other value picks the past one.
		 */
		private void getApptRecordsFromServer(List<PtMobAppointmentVO> appointments, long apptStartFutureRangeUTC, long apptEndFutureRangeUTC, int patientId, String registrationId, Bundle extras, String module, long syncDateTimeUTC, long apptStartPastRangeUTC, long apptEndPastRangeUTC) throws Exception {
			String filterFlag = extras.getString("apptFilterFlag");
			boolean isApptListScroll = extras.getBoolean("isApptListScroll");
			if(filterFlag==null){
				filterFlag = "future";
			}
			Long tmst=0L;
			String syncDateTime ="";
			// A scroll keeps the previous sync time so that paging does not move the delta point;
			// otherwise the current time becomes the new sync time, kept both as millis and as a
			// Timestamp string.
			if(isApptListScroll){
				tmst=syncDateTimeUTC;
				Timestamp timestamp = new Timestamp(tmst);
				syncDateTime=timestamp.toString();
			}else{
				tmst = new Timestamp(new Date().getTime()).getTime();
				syncDateTime = new Timestamp(new Date().getTime()).toString();
			}
			Gson gson = new Gson();
			int patientId1 = 0;
			DbHelper dbHelper = DbHelper.getInstance(MyAppointmentService.this);
			JsonArray prevApptJsonArray = new JsonArray();
			// Every local appointment is serialized with Gson into bookNewAppointment, so the
			// server receives the device's records.
			if(appointments!=null && appointments.size()>0) {
				for (PtMobAppointmentVO vo : appointments) {
					prevApptJsonArray.add(gson.toJsonTree(vo));
				}
			}
			JsonObject jsonObject1 = new JsonObject();
			jsonObject1.add("bookNewAppointment",prevApptJsonArray);
			jsonObject1.add("todaysAppointmentList", null);
			jsonObject1.add("allAppointmentList", null);
			jsonObject1.addProperty("doctorID", 0);
			jsonObject1.addProperty("doctor", "");
			jsonObject1.addProperty("registrationId",registrationId);
			jsonObject1.addProperty("patient", "patient");
			jsonObject1.addProperty("patientID", patientId);
			// fullDataAccess carries the previous sync time, or a JSON null on the first sync.
			jsonObject1.addProperty("fullDataAccess", syncDateTimeUTC > 0? syncDateTimeUTC : null);
			jsonObject1.addProperty("isApptListScroll",isApptListScroll);
			boolean isFullSync =false;
			// First sync: the range starts at the current time and ends at the stored future end,
			// which is 0 when no sync row existed, and isFullSync is passed on to the stored sync
			// row.
			if (syncDateTimeUTC == 0) {// no sync time yet: request from now

				apptStartFutureRangeUTC = new Date().getTime();

					jsonObject1.addProperty("appt_start_range", apptStartFutureRangeUTC);
					jsonObject1.addProperty("appt_end_range",
							apptEndFutureRangeUTC);

				isFullSync =true;
			}else{
				// A scroll fetches only the window being extended, while a normal delta sync asks
				// for the whole stored span. Example: stored past 100–500 and future 500–900 give
				// 100–900 for a delta sync, 500–900 for a future scroll and 100–500 for a past
				// scroll.
				if(isApptListScroll){
					if(filterFlag.equalsIgnoreCase("future")){
						jsonObject1.addProperty("appt_start_range",apptStartFutureRangeUTC);
						jsonObject1.addProperty("appt_end_range",
								apptEndFutureRangeUTC);
					}else{
						jsonObject1.addProperty("appt_start_range",apptStartPastRangeUTC);
						jsonObject1.addProperty("appt_end_range",
								apptEndPastRangeUTC);
					}
				}else{
					jsonObject1.addProperty("appt_start_range",apptStartPastRangeUTC);
					jsonObject1.addProperty("appt_end_range",
							apptEndFutureRangeUTC);
				}
			}
			jsonObject1.addProperty("apptDateFilter", extras.getString("apptDateFilter"));
			jsonObject1.addProperty("apptFilterFlag", filterFlag);
			String url = "https://api.example/RestEasy/PatientRadarWebService/syncAppointmentList";
			String result = Helper.createHTTPConnection(url,jsonObject1.toString());
			// An empty or null reply leaves the database and sync row untouched and sends no
			// broadcast. The reply holds an object named defaultApptList containing an array of
			// the same name, plus the range the server actually served.
			if(result != null && !result.equals("")) {
				JSONObject jsonObject = new JSONObject(result);
				jsonObject = jsonObject.getJSONObject("defaultApptList");
				JSONArray apptJsonArray = jsonObject
						.getJSONArray("defaultApptList");
				if (apptJsonArray != null) {
					// The local changes went with this request, so the server list now holds them.
					dbHelper.updateSyncFlagInLocalDB(new ArrayList<>(appointments));
					// The server list is stored for patientId; the second ID argument is always 0
					// from this method.
					dbHelper.insertAppointment(apptJsonArray,
							MyAppointmentService.this,patientId1,patientId,false);
					Long apptStartRange = Long.parseLong(jsonObject.getLong("appt_start_range") + "");
					Long apptEndRange = Long.parseLong(jsonObject
							.getLong("appt_end_range") + "");

					// The sync row keeps separate future and past windows. A future scroll
					// replaces the future window with the served range and keeps the past one; a
					// past scroll does the reverse.
					if(isApptListScroll){
						if(filterFlag.equalsIgnoreCase("future")){
							dbHelper.updateSyncDateTime(patientId,
									module, tmst, syncDateTime, apptStartRange, apptEndRange,
									filterFlag, isFullSync,
									isApptListScroll,apptStartPastRangeUTC,apptEndPastRangeUTC,0,false,false,true);
						}else{
							dbHelper.updateSyncDateTime(patientId,
									module, tmst, syncDateTime, apptStartFutureRangeUTC, apptEndFutureRangeUTC,
									filterFlag, isFullSync,
									isApptListScroll,apptStartRange,apptEndRange,0,false,false,true);
						}

					}else{
						// A first sync stores the served range as both windows. A delta sync keeps
						// the stored future start and past end and takes the served end and start
						// for the other two bounds. Example: stored future 500–900 and past
						// 100–500 with a served range of 50–1200 give future 500–1200 and past
						// 50–500.
						if (syncDateTimeUTC == 0) {// no sync time yet
							dbHelper.updateSyncDateTime(patientId,
									module, tmst, syncDateTime, apptStartRange,
									apptEndRange, filterFlag, isFullSync,
									isApptListScroll,apptStartRange,apptEndRange,0,false,false,true);
						}else{
							dbHelper.updateSyncDateTime(patientId,
									module, tmst, syncDateTime, apptStartFutureRangeUTC, apptEndRange,
									filterFlag, isFullSync,
									isApptListScroll,apptStartRange,apptEndPastRangeUTC,0,false,false,true);
						}
					}

					// The broadcast carries the doctorID extra as an int, or 0 when none was
					// given; a non-numeric doctorID throws and is caught in onHandleIntent.
					if(!TextUtils.isEmpty(doctorId)){
						sendMessageAppt(patientId, Integer.parseInt(doctorId));
					}else{
						sendMessageAppt(patientId, Integer.parseInt("0"));
					}
				}
			}

	}

	private void sendMessageAppt(int patientId1, int doctorId) {
		// Construct an Intent tying it to the ACTION (arbitrary event namespace)
		Bundle extras = new Bundle();
		extras.putInt("doctorID", doctorId);
		extras.putInt("patientId", patientId1);
		// setAction replaces the action given to the constructor, so receivers must filter on the
		// CUSTOM_INTENT action to get the doctorID and patientId extras.
		Intent intent = new Intent("com.torvovel.Appointment.ToRefresh");
		intent.setAction("com.torvovel.Appointment.CUSTOM_INTENT");
		intent.putExtras(extras);
		sendBroadcast(intent);
	}
}
