/*
 * Describes a patient visit summary and the SQLite table pt_visit_summary that stores it, with
 * static helpers that read, build column values for, and update rows there. The instance fields
 * double as an in-memory carrier: saveVisitData parses a server JSON payload into one
 * PtVisitSummary per entry and hands each to the common UI layer and to the pt visit content
 * provider helpers. Queries run directly on a caller-supplied SQLiteDatabase, while saveVisitData
 * goes through DbHelper, a ContentResolver and a final broadcast via ReceiverAction.
 */
package com.torvovel.patientapp.entity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.interfaces.OneviewInterfaceImpl;
import com.torvovel.patientapp.receiver.ReceiverAction;
import com.torvovel.patientapp.utils.Helper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PtVisitSummary {

	/**
	 * Table and column names shared by the CREATE statement, the raw queries and the ContentValues
	 * keys below, so a rename here changes all of them together.
	 */
	public static final String PT_VISIT_SUMMARY_TABLE = "pt_visit_summary";
	public static final String ID = "_id";
	public static final String DATE_UPDATED = "date_updated";
	public static final String DATE_CREATED = "date_created";
	public static final String PATIENT_ID = "patient_id";
	public static final String CLINIC_ID = "clinic_id";
	public static final String DOCTOR_ID = "doctor_id";
	public static final String PTCASE_ID = "ptcase_id";
	public static final String TORVOVEL_ID = "torvovel_id";
	public static final String TORVOVEL_VISIT_ID = "torvovel_visit_id";
	public static final String TORVOVEL_VISITED_ON = "torvovel_visited_on";
	public static final String VISIT_DATA_XML_FORMAT = "visit_data_xml_format";

	/**
	 * Of the fields from here to printHeader, only dateUpdated, dateCreated, visitDataXmlFormat
	 * and torvovelVisitedOn have a column in the table; the rest, including the sqlLite ids and
	 * patientName, exist only in memory.
	 */
	private String coupon;
	private String follow_up;
	private String amount;
	private String payment_id;
	private String transaction_id;
	private String rxPad;
	private String planPad;
	private String dateUpdated;
	private String dateCreated;
	private String visitDataXmlFormat;
	private String torvovelVisitedOn;
	private String visitDatajsonFormat;
	private String patientName;
	private String docPad;
	private Integer sqlLiteID;
	private Integer sqlLiteVisitID;
	private Integer patientSqlLiteId;
	private String printRxPad;
	private String printPlanPad;
	private String printDocPad;
	private String printHeader;

	private Integer patientId;
	private Integer clinicId;
	private Integer doctorId;
	private Integer ptcaseId;
	private Integer torvovelId;
	private Integer torvovelVisitId;

	/**
	 * Positional order mirrors the table columns after _id; saveVisitData passes ten arguments in
	 * exactly this order, so reordering parameters silently swaps values there.
	 */
	public PtVisitSummary(String dateUpdated, String dateCreated,Integer patientId, Integer clinicId, Integer doctorId, Integer ptcaseId,	Integer torvovelId, Integer torvovelVisitId,String torvovelVisitedOn, String visitDataXmlFormat) {
		super();
		this.dateUpdated = dateUpdated;
		this.dateCreated = dateCreated;
		this.patientId = patientId;
		this.clinicId = clinicId;
		this.doctorId = doctorId;
		this.ptcaseId = ptcaseId;
		this.torvovelId = torvovelId;
		this.torvovelVisitId = torvovelVisitId;
		this.torvovelVisitedOn = torvovelVisitedOn;
		this.visitDataXmlFormat = visitDataXmlFormat;
	}
	
	public PtVisitSummary() {
	}

	public String getDateUpdated() {
		return dateUpdated;
	}

	public void setDateUpdated(String dateUpdated) {
		this.dateUpdated = dateUpdated;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public Integer getPatientId() {
		return patientId;
	}

	public void setPatientId(Integer patientId) {
		this.patientId = patientId;
	}

	public Integer getClinicId() {
		return clinicId;
	}

	public void setClinicId(Integer clinicId) {
		this.clinicId = clinicId;
	}

	public Integer getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(Integer doctorId) {
		this.doctorId = doctorId;
	}

	public Integer getPtcaseId() {
		return ptcaseId;
	}

	public void setPtcaseId(Integer ptcaseId) {
		this.ptcaseId = ptcaseId;
	}

	public Integer getTorvovelId() {
		return torvovelId;
	}

	public void setTorvovelId(Integer torvovelId) {
		this.torvovelId = torvovelId;
	}

	public Integer getTorvovelVisitId() {
		return torvovelVisitId;
	}

	public void setTorvovelVisitId(Integer torvovelVisitId) {
		this.torvovelVisitId = torvovelVisitId;
	}

	public String getTorvovelVisitedOn() {
		return torvovelVisitedOn;
	}

	public void setTorvovelVisitedOn(String torvovelVisitedOn) {
		this.torvovelVisitedOn = torvovelVisitedOn;
	}

	public String getVisitDataXmlFormat() {
		return visitDataXmlFormat;
	}

	public void setVisitDataXmlFormat(String visitDataXmlFormat) {
		this.visitDataXmlFormat = visitDataXmlFormat;
	}

	public Integer getSqlLiteID() {
		return sqlLiteID;
	}

	public void setSqlLiteID(Integer sqlLiteID) {
		this.sqlLiteID = sqlLiteID;
	}

	public Integer getSqlLiteVisitID() {
		return sqlLiteVisitID;
	}

	public void setSqlLiteVisitID(Integer sqlLiteVisitID) {
		this.sqlLiteVisitID = sqlLiteVisitID;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public Integer getPatientSqlLiteId() {
		return patientSqlLiteId;
	}

	public void setPatientSqlLiteId(Integer patientSqlLiteId) {
		this.patientSqlLiteId = patientSqlLiteId;
	}

	public String getVisitDatajsonFormat() {
		return visitDatajsonFormat;
	}

	public void setVisitDatajsonFormat(String visitDatajsonFormat) {
		this.visitDatajsonFormat = visitDatajsonFormat;
	}

	public String getRxPad() {
		return rxPad;
	}

	public void setRxPad(String rxPad) {
		this.rxPad = rxPad;
	}

	public String getDocPad() {
		return docPad;
	}

	public void setDocPad(String docPad) {
		this.docPad = docPad;
	}

	public String getPlanPad() {
		return planPad;
	}

	public void setPlanPad(String planPad) {
		this.planPad = planPad;
	}

	public String getPrintRxPad() {
		return printRxPad;
	}

	public void setPrintRxPad(String printRxPad) {
		this.printRxPad = printRxPad;
	}

	public String getPrintDocPad() {
		return printDocPad;
	}

	public void setPrintDocPad(String printDocPad) {
		this.printDocPad = printDocPad;
	}

	public String getPrintPlanPad() {
		return printPlanPad;
	}

	public void setPrintPlanPad(String printPlanPad) {
		this.printPlanPad = printPlanPad;
	}

	public String getPrintHeader() {
		return printHeader;
	}

	public void setPrintHeader(String printHeader) {
		this.printHeader = printHeader;
	}

	/**
	 * _id is the only NOT NULL column and is assigned by SQLite; every other column accepts null,
	 * and the dates are stored as TEXT rather than numbers.
	 */
	public static final String PT_VISIT_TABLE_QUERY_STRING = "CREATE TABLE "
			+ PT_VISIT_SUMMARY_TABLE + "(" + ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + DATE_UPDATED
			+ " TEXT," + DATE_CREATED + " TEXT," + PATIENT_ID + " INTEGER,"
			+ CLINIC_ID + " INTEGER," + DOCTOR_ID + " INTEGER," + PTCASE_ID
			+ " INTEGER," + TORVOVEL_ID + " INTEGER," + TORVOVEL_VISIT_ID
			+ " INTEGER," + TORVOVEL_VISITED_ON + " TEXT, "
			+ VISIT_DATA_XML_FORMAT + " TEXT )";

	/**
	 * Returns one PatientEntity per stored visit of the patient, carrying only the visited-on
	 * date; an unknown patient yields an empty list. The id is concatenated into the SQL, so a
	 * null patientId produces the text "=null" in the WHERE clause.
	 */
	public static ArrayList<PatientEntity> getallPatientVisitsFromDB(
			Integer patientId, SQLiteDatabase db) {

		final Cursor result = db.rawQuery("SELECT " + ID + ","
				+ TORVOVEL_VISITED_ON + "," + TORVOVEL_VISIT_ID + " FROM " + PT_VISIT_SUMMARY_TABLE
				+ " WHERE " + PATIENT_ID + "=" + patientId, null);

		if (result != null) {
			result.moveToFirst();
		}
		ArrayList<PatientEntity> entityList = new ArrayList<PatientEntity>();
		if (result.moveToFirst()) {
			do {

				// Columns are looked up by name, so the SELECT list must keep torvovel_visited_on
				// and torvovel_visit_id or getColumnIndex returns -1.
				String dateofVisit = result.getString(result
						.getColumnIndex(PtVisitSummary.TORVOVEL_VISITED_ON));

				String sqlLiteId = result.getString(result
						.getColumnIndex(PtVisitSummary.TORVOVEL_VISIT_ID));

				PtVisitSummary ptV = new PtVisitSummary();
				ptV.setSqlLiteID(Integer.parseInt(sqlLiteId));
				ptV.setSqlLiteVisitID(Integer.parseInt(sqlLiteId));

				PatientEntity pe = new PatientEntity();
				pe.setDateOfVisit(dateofVisit);

				entityList.add(pe);

			} while (result.moveToNext());

			result.close();
		}
		return entityList;
	}

	/**
	 * Reads the stored visit document for one visit, matching the first argument against ptcase_id
	 * together with patient_id and torvovel_visit_id.
	 */
	public static String fetchVisitSummary(Integer clinicId,Integer patientId, Integer visitId, SQLiteDatabase db) {
		final Cursor result = db.rawQuery("SELECT "
				+ VISIT_DATA_XML_FORMAT + " FROM " + PT_VISIT_SUMMARY_TABLE
				+ " WHERE " + PTCASE_ID + "=" + clinicId
				+ " AND " + PATIENT_ID + "=" + patientId
				+ " AND " + TORVOVEL_VISIT_ID + "=" + visitId, null);

		if (result != null) {
			result.moveToFirst();
		}

		// Starts as an empty string so callers get "" rather than null when no row matches.
		String xmlBlob = "";

		if (result.moveToFirst()) {
			// Each row overwrites xmlBlob, so when several rows match, the value of the last row
			// the cursor returns wins.
			do {

				xmlBlob = result.getString(result.getColumnIndex(PtVisitSummary.VISIT_DATA_XML_FORMAT));



			} while (result.moveToNext());

			result.close();
		}

		return xmlBlob;
	}

	/**
	 * The visited-on value is taken from the PatientEntity, not from pvts, while every other
	 * column comes from the summary object.
	 */
	public static void persisitPatientVisitSummary(PtVisitSummary pvts, PatientEntity pe, SQLiteDatabase db) {
		ContentValues cv = new ContentValues();
		cv.put(PtVisitSummary.DATE_CREATED, pvts.getDateCreated());
		cv.put(PtVisitSummary.DATE_UPDATED, pvts.getDateUpdated());
		cv.put(PtVisitSummary.PATIENT_ID, pvts.getPatientId());
		cv.put(PtVisitSummary.CLINIC_ID, pvts.getClinicId());
		cv.put(PtVisitSummary.DOCTOR_ID, pvts.getDoctorId());
		cv.put(PtVisitSummary.TORVOVEL_ID,pvts.getTorvovelId());
		cv.put(PtVisitSummary.TORVOVEL_VISITED_ON, pe.getDateOfVisit());
		cv.put(PtVisitSummary.VISIT_DATA_XML_FORMAT,pvts.getVisitDataXmlFormat());

	}
	
	/**
	 * The WHERE clause matches torvovel_visit_id, not the _id primary key, so every row sharing that
	 * server visit id receives the same blob.
	 */
	public static void updatePatientVisitSummary(int ptSummaryId, String blob, SQLiteDatabase db) {
		ContentValues cv = new ContentValues();
		cv.put(PtVisitSummary.VISIT_DATA_XML_FORMAT, blob);
		db.update(PtVisitSummary.PT_VISIT_SUMMARY_TABLE, cv, PtVisitSummary.TORVOVEL_VISIT_ID + " = ?",
				new String[] { String.valueOf(ptSummaryId) });
	}

	public String getTransaction_id() {
		return transaction_id;
	}

	public void setTransaction_id(String transaction_id) {
		this.transaction_id = transaction_id;
	}

	public String getPayment_id() {
		return payment_id;
	}

	public void setPayment_id(String payment_id) {
		this.payment_id = payment_id;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getFollow_up() {
		return follow_up;
	}

	public void setFollow_up(String follow_up) {
		this.follow_up = follow_up;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	/**
	 * Parses a JSON object that must hold a "patientList" array and a
	 * "last_synchronized_time_from_server" long; a missing key throws JSONException to the caller.
	 * An empty visitData skips all work, including the broadcast.
	 */
	public static void saveVisitData(String visitData, int patientId, DbHelper dbHelper, ContentResolver cr, Context c) throws JSONException {
		Gson gson = new Gson();
		// The local patient row is read first so every visit built below carries this patient's
		// torvovel id and first name.
		PatientEntity patient = PatientEntity.getPatientData(
				PatientEntity.getPatientFromDbWithPatientId(String.valueOf(patientId), dbHelper.getReadableDatabase()));
		int torvovelId = patient.getTorvovelID();
		String patName = patient.getFirstName();

		if (!(visitData.equalsIgnoreCase("")) && visitData.length() > 0) {
			JSONObject responseObject = new JSONObject(visitData);
			JSONArray patientArray = responseObject.getJSONArray("patientList");
			long lastSyncTimeFromServer = responseObject.getLong("last_synchronized_time_from_server");
			// Both values are overwritten inside the loop, so the broadcast reports the doctor of
			// the last entry and the result of the last update; with an empty array both stay 0.
			int doctorId = 0;
			int calledOnment = 0;

			for (int i = 0; i < patientArray.length(); i++) {
				JSONObject patientData = patientArray.getJSONObject(i);
				PatientEntity ptEntity = gson.fromJson(patientData.toString(), PatientEntity.class);
				// Both dates are the current time in milliseconds as a decimal string, e.g.
				// "1700000000000"; torvovelVisitId is 0 and the visited-on and XML fields are empty,
				// because the per-visit details travel in ptEntity instead.
				PtVisitSummary ptVisit = new PtVisitSummary(
						String.valueOf(new Date().getTime()),
						String.valueOf(new Date().getTime()), 
						patientId, 
						ptEntity.getClinicID(), 
						ptEntity.getDoctorID(),
						ptEntity.getPtCaseID(), 
						torvovelId, 
						0, 
						"", 
						"");
				doctorId = ptEntity.getDoctorID();

				ptVisit.setPatientName(patName);

				// Runs for every entry whether the visit is new or already stored, before the
				// insert-or-update decision.
				new OneviewInterfaceImpl(c, patientId).insertVisitRecordForCommonUI(ptVisit, ptEntity, lastSyncTimeFromServer, 1);

				// Existence is keyed on the server visit id plus the doctor id, so the same visit
				// id under two doctors is inserted twice; only the update path sets calledOnment.
				if (!dbHelper.ifPtVisitExist(ptEntity.getTorvovelVisitId(), ptEntity.getDoctorID())) {
					Helper.insertIntoPtVisit(cr, ptVisit, ptEntity, lastSyncTimeFromServer, 1);
				} else {
					calledOnment = Helper.updateIntoPtVisit(cr, ptVisit, ptEntity, lastSyncTimeFromServer, 1);
				}
			}

			// One broadcast is sent after all entries are written, so receivers see the stored
			// state of the whole batch.
			ReceiverAction ra = new ReceiverAction(c);
			ra.sendMessagePtVisit(patientId, doctorId, calledOnment);
		}
	}
}
