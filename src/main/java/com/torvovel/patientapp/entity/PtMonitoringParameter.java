/*
 * Stores patient monitoring parameters as a JSON string in the pt_monitor_parameter table,
 * together with doctor, clinic and patient ids and several timestamps. syncPtMonitorParameterData
 * adds a row with status 0 from a raw JSON string, and getPtMonitorParameterData reads the JSON
 * back for one patient. The private helpers insert or update rows from a PtMonitorVO, keyed by
 * pt_monitor_parameter_id, and check whether a row exists by id. Timestamps are kept both as
 * Timestamp text and as epoch milliseconds in the *_utc columns.
 */
package com.torvovel.patientapp.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvovel.patientapp.vo.PtMonitorVO;

import java.io.Serializable;
import java.sql.Timestamp;

public class PtMonitoringParameter implements Serializable {

	/********************************
	 * 
	 * 
	 * purpose: this is pt_monitor_parameter table
	 * 
	 * *****************************
	 */
	public static final String KEY_CLINIC_ID = "clinic_id";
	public static final String KEY_STATUS = "status";
	public static final String KEY_DOCTOR_ID = "doctor_id";
	public static final String KEY_PT_PARAMETER_JSON_STRING = "parameterJsonString";
	public static final String KEY_ID = "id";
	public static final String KEY_PATIENT_ID = "patient_id";
	public static final String KEY_PT_MONITOR_PARAMETER_ID = "pt_monitor_parameter_id";
	public static final String KEY_UPDATED_DATE_TIME = "updated_date";
	public static final String KEY_CREATED_DATE_TIME = "created_date";
	public static final String KEY_SERVER_UPDATED_DATE_TIME = "server_updated_date";
	public static final String KEY_SERVER_CREATED_DATE_TIME = "server_created_date";

	public static final String KEY_UPDATED_DATE_TIME_UTC = "updated_date_utc";
	public static final String KEY_CREATED_DATE_TIME_UTC = "created_date_utc";
	public static final String KEY_SERVER_UPDATED_DATE_TIME_UTC = "server_updated_date_utc";
	public static final String KEY_SERVER_CREATED_DATE_TIME_UTC = "server_created_date_utc";

	public static final String TABLE_PT_MONITOR_PARAMETER = "pt_monitor_parameter";
	/**
	 * status, doctor_id, clinic_id and patient_id are NOT NULL, so every insert must supply them
	 * or SQLite rejects the row. id is the local autoincrement key, and pt_monitor_parameter_id
	 * holds the PtMonitorVO id.
	 */
	public static final String TABLE_PT_MONITOR_PARAMETER_STRING = "CREATE"
			+ " TABLE " + TABLE_PT_MONITOR_PARAMETER + "(" + KEY_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + KEY_PT_PARAMETER_JSON_STRING + " TEXT" +" ,"
			+ KEY_STATUS + " INTEGER NOT NULL," + KEY_DOCTOR_ID
			+ " INTEGER NOT NULL,"
			+ KEY_CLINIC_ID + " INTEGER NOT NULL,"+ KEY_PATIENT_ID + " INTEGER NOT NULL,"
			+ KEY_PT_MONITOR_PARAMETER_ID + " INTEGER,"
			+ KEY_CREATED_DATE_TIME + " TEXT,"+ KEY_UPDATED_DATE_TIME + " TEXT," 
			+ KEY_SERVER_CREATED_DATE_TIME+ " TEXT,"+ KEY_SERVER_UPDATED_DATE_TIME + " TEXT,"
			+ KEY_SERVER_CREATED_DATE_TIME_UTC + " Long,"
			+ KEY_SERVER_UPDATED_DATE_TIME_UTC + " Long,"
			+ KEY_CREATED_DATE_TIME_UTC + " Long,"
			+ KEY_UPDATED_DATE_TIME_UTC + " Long)";

	private static final long serialVersionUID = 1L;

	/**
	 * Inserts a row from a PtMonitorVO and stores its id in pt_monitor_parameter_id, which is the
	 * key updatePtMonitorResponseTable matches on. getCreatedOn and getUpdatedOn are each
	 * dereferenced, so both must be non-null. The server times go in both as text and as
	 * milliseconds.
	 */
	private static void insertPtMonitorParameterTable(PtMonitorVO ptapPrescriptionsResponse,
			SQLiteDatabase database) {
		
		ContentValues values = new ContentValues();
		
		values.put(KEY_PT_MONITOR_PARAMETER_ID, ptapPrescriptionsResponse.getId());
		values.put(KEY_PT_PARAMETER_JSON_STRING, ptapPrescriptionsResponse.getPtMonitoringResponse());
		values.put(KEY_STATUS, ptapPrescriptionsResponse.getStatus());
		values.put(KEY_DOCTOR_ID, ptapPrescriptionsResponse.getDoctorId());
		values.put(KEY_CLINIC_ID, ptapPrescriptionsResponse.getClinicId());
		values.put(KEY_PATIENT_ID, ptapPrescriptionsResponse.getPatientId());
		
		values.put(KEY_PATIENT_ID, ptapPrescriptionsResponse.getPatientId());
		values.put(KEY_PATIENT_ID, ptapPrescriptionsResponse.getPatientId());
		values.put(KEY_SERVER_CREATED_DATE_TIME, ptapPrescriptionsResponse.getCreatedOn().toString());
		values.put(KEY_SERVER_UPDATED_DATE_TIME, ptapPrescriptionsResponse.getUpdatedOn().toString());
		values.put(KEY_SERVER_CREATED_DATE_TIME_UTC, ptapPrescriptionsResponse.getCreatedOn().getTime());
		values.put(KEY_SERVER_UPDATED_DATE_TIME_UTC, ptapPrescriptionsResponse.getUpdatedOn().getTime());
		// Wrapping the Date in a Timestamp and calling getTime gives back the same epoch
		// milliseconds, so the local created and updated times are both the current moment.
		values.put(KEY_CREATED_DATE_TIME_UTC, new Timestamp(new java.util.Date().getTime()).getTime());
		values.put(KEY_UPDATED_DATE_TIME_UTC, new Timestamp(new java.util.Date().getTime()).getTime());
		
	
		database.insert(TABLE_PT_MONITOR_PARAMETER, null, values);
	}
	
	
	/**
	 * Rewrites the JSON, status, doctor and clinic on every row whose pt_monitor_parameter_id
	 * equals the VO id, and inserts nothing if no row matches. The local created and updated times
	 * are both reset to now, as Timestamp.toString text in yyyy-mm-dd hh:mm:ss.fffffffff form and
	 * as milliseconds.
	 */
	private static void updatePtMonitorResponseTable(PtMonitorVO ptapPrescriptionsResponse,
			SQLiteDatabase database) {
		
		ContentValues values = new ContentValues();
		
		values.put(KEY_PT_PARAMETER_JSON_STRING, ptapPrescriptionsResponse.getPtMonitoringResponse());
		values.put(KEY_STATUS, ptapPrescriptionsResponse.getStatus());
		values.put(KEY_DOCTOR_ID, ptapPrescriptionsResponse.getDoctorId());
		values.put(KEY_CLINIC_ID, ptapPrescriptionsResponse.getClinicId());
		
		values.put(KEY_CREATED_DATE_TIME, new Timestamp(new java.util.Date().getTime()).toString());
		values.put(KEY_UPDATED_DATE_TIME, new Timestamp(new java.util.Date().getTime()).toString());
		values.put(KEY_CREATED_DATE_TIME_UTC, new Timestamp(new java.util.Date().getTime()).getTime());
		values.put(KEY_UPDATED_DATE_TIME_UTC, new Timestamp(new java.util.Date().getTime()).getTime());
		
		
		database.update(TABLE_PT_MONITOR_PARAMETER, values, KEY_PT_MONITOR_PARAMETER_ID +" = ?", new String[]{String.valueOf(ptapPrescriptionsResponse.getId())});
	}
	
	/**
	 * Returns 1 if the pt_monitor_response table has any row with the given
	 * pt_monitor_response_id, and 0 otherwise, including when the cursor is null.
	 */
	private static int isPtMonitorResponseRowExist(int ptapPrescriptionsResponse, SQLiteDatabase db)
	{
		Cursor c = db.rawQuery("select * from pt_monitor_response where pt_monitor_response_id ="+ptapPrescriptionsResponse, null);
		if(c == null)
		{
			return 0;
		}
		else if(c.getCount() > 0)
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * Inserts a fresh row with status 0 holding the given JSON through the database handle,
	 * without looking for an earlier row for the same patient. Only the local *_utc times are set,
	 * so the text date and server time columns stay NULL.
	 */
	public static void syncPtMonitorParameterData(String jsonStringMonitor, int doctorid, int housemaid_sql_server_id, int patientId, SQLiteDatabase database,
			SQLiteDatabase db) throws Exception {

		ContentValues values = new ContentValues();
		
		values.put(KEY_PT_PARAMETER_JSON_STRING, jsonStringMonitor);
		values.put(KEY_STATUS, 0);
		values.put(KEY_DOCTOR_ID, doctorid);
		values.put(KEY_CLINIC_ID, housemaid_sql_server_id);
		values.put(KEY_PATIENT_ID, patientId);
		
		values.put(KEY_CREATED_DATE_TIME_UTC, new Timestamp(new java.util.Date().getTime()).getTime());
		values.put(KEY_UPDATED_DATE_TIME_UTC, new Timestamp(new java.util.Date().getTime()).getTime());
		
	
		database.insert(TABLE_PT_MONITOR_PARAMETER, null, values);
		
	}
	
	
	/**
	 * Returns the stored JSON for a patient, matching on patient_id alone. When no row matches,
	 * the result is the empty string.
	 */
	public static String getPtMonitorParameterData(int patientId, int housemaid_sql_server_id, int doctorid, 
			SQLiteDatabase database) throws Exception {

		String jsonValue = "" ;
		Cursor c = database.rawQuery("SELECT " + KEY_PT_PARAMETER_JSON_STRING + " FROM " + TABLE_PT_MONITOR_PARAMETER
				+ " WHERE " + KEY_PATIENT_ID + "=" +patientId,null);
		System.out.println("getPtMonitorParameterData-->"+c.getCount());
		if (c != null) {
			c.moveToFirst();
		}
		// the last matching row wins
		if (c.moveToFirst()) {
			do {
				jsonValue = c.getString(c
						.getColumnIndex(PtMonitoringParameter.KEY_PT_PARAMETER_JSON_STRING));
				
			} while (c.moveToNext());
			c.close();
	}

		return jsonValue;
	
}
}
