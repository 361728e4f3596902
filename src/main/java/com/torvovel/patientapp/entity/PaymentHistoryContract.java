/*
 * Maps each payment to one row of the pt_radar_payment table and back, holding the row's values in
 * a plain bean. A payment is first inserted by persistPaymentHistoryContract, and its status
 * column drives the rest. fetchAllPaymentWhichhasbeenCompletedButNotSynWithServer reads rows with
 * status 0, and updatepaymentHistoryAfterServerVerification rewrites the status of rows that match
 * a reference number. getPaymentHistoryData returns the newest status-1 row for one patient and
 * doctor, and updateAppointmentId attaches an appointment id, again matched by reference number.
 * All methods are static and work on a database handle supplied by the caller.
 */
package com.torvovel.patientapp.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PaymentHistoryContract {
	

	/**
	 * _id is the autoincrement primary key; the unsynced fetch selects it but never copies it into
	 * a bean.
	 */
	public static final String KEY_ID = "_id";
	public static final String KEY_STATUS = "status";
	public static final String KEY_DURATION_MODE = "durationMode";
	public static final String KEY_DATE_UPDATED = "date_updated";
	public static final String KEY_DATE_CREATED = "date_created";
	public static final String KEY_EB_SERVICE_ID = "ebserviceId";
	public static final String KEY_DURATION = "duration";
	public static final String KEY_SERVICE_PRICE = "service_price";
	public static final String KEY_PAYMENT_ID = "payment_id";
	public static final String KEY_REFERENCE_NUMBER = "referenceNo";
	public static final String KEY_APPOINTMENT_ID = "appt_id";
	public static final String KEY_PATIENT_ON_RADAR_SQL_SERVER_ID = "patient_on_radar_sql_server_id";
	/**
	 * Private, unlike the other keys, so only this class names the tariff column.
	 */
	private static final String KEY_EB_SERVICE_TARRIF_ID = "ebServiceTariffId";
	public static final String KEY_SERVICE_NAME = "service_name";
	public static final String KEY_PAYMENT_INTEGRATION_MODE = "payment_integration_mode";
	public static final String KEY_SQL_SERVER_PATIENT_ID = "sql_server_patient_id";
	public static final String KEY_SQL_SERVER_DOCTOR_ID = "sql_server_doctor_id";
	/**
	 * Column for paymentAmountfromPatientApp, stored as REAL and read back as text so that NULL
	 * can be told apart from zero.
	 */
	public static final String KEY_PAYMENT_AMOUNT = "payment_amount";
	
	private Integer ebServiceTarrifID;
	private Integer patientOnRadarSqlServerId;
	private Integer ebServiceID;
	private String serviceName;
	private String durationMode;
	private Long dateupdated;
	private Long dateCreated;
	/**
	 * servicePrice, referenceNumber, appt_id and duration start non-null, so a bean inserted
	 * without setting them writes 0.0, an empty string and 0 rather than NULL; the other wrapper
	 * fields write NULL when left unset.
	 */
	private Double servicePrice = 0.0;
	private Integer status;
	private String referenceNumber = "";
	private String appt_id = "";
	private Integer duration = 0;
	private Integer sqlServerPatientId;
	private Integer sqlServerDoctorId;
	private Integer paymentIntegrationMode;
	private Double paymentAmountfromPatientApp;
	
	
	public String getAppt_id() {
		return appt_id;
	}

	public void setAppt_id(String appt_id) {
		this.appt_id = appt_id;
	}

	public Double getPaymentAmountfromPatientApp() {
		return paymentAmountfromPatientApp;
	}

	public void setPaymentAmountfromPatientApp(Double paymentAmountfromPatientApp) {
		this.paymentAmountfromPatientApp = paymentAmountfromPatientApp;
	}

	public Long getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Long dateCreated) {
		this.dateCreated = dateCreated;
	}

	public Integer getEbServiceTarrifID() {
		return ebServiceTarrifID;
	}

	public void setEbServiceTarrifID(Integer ebServiceTarrifID) {
		this.ebServiceTarrifID = ebServiceTarrifID;
	}

	public Integer getPatientOnRadarSqlServerId() {
		return patientOnRadarSqlServerId;
	}

	public void setPatientOnRadarSqlServerId(Integer patientOnRadarSqlServerId) {
		this.patientOnRadarSqlServerId = patientOnRadarSqlServerId;
	}

	public Integer getEbServiceID() {
		return ebServiceID;
	}

	public void setEbServiceID(Integer ebServiceID) {
		this.ebServiceID = ebServiceID;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getDurationMode() {
		return durationMode;
	}

	public void setDurationMode(String durationMode) {
		this.durationMode = durationMode;
	}

	
	public Long getDateupdated() {
		return dateupdated;
	}

	public void setDateupdated(Long dateUpdated) {
		this.dateupdated = dateUpdated;
	}

	public Double getServicePrice() {
		return servicePrice;
	}

	public void setServicePrice(Double servicePrice) {
		this.servicePrice = servicePrice;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getReferenceNumber() {
		return referenceNumber;
	}

	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public Integer getSqlServerPatientId() {
		return sqlServerPatientId;
	}

	public void setSqlServerPatientId(Integer sqlServerPatientId) {
		this.sqlServerPatientId = sqlServerPatientId;
	}
	
	public Integer getSqlServerDoctorId() {
		return sqlServerDoctorId;
	}

	public void setSqlServerDoctorId(Integer sqlServerDoctorId) {
		this.sqlServerDoctorId = sqlServerDoctorId;
	}

	public Integer getPaymentIntegrationMode() {
		return paymentIntegrationMode;
	}

	public void setPaymentIntegrationMode(Integer paymentIntegrationMode) {
		this.paymentIntegrationMode = paymentIntegrationMode;
	}

	public static final String PAYMENT_HISTORY_TABLE = "pt_radar_payment";

	/**
	 * A "Long" declared type contains none of INT, TEXT, BLOB or REAL, so SQLite gives those
	 * columns NUMERIC affinity, and epoch-millisecond values still store as integers. Every column
	 * except _id is nullable.
	 */
	public static final String PAYMENT_HISTORY_TABLE_TABLE_QUERY_STRING = "CREATE "
			+ "TABLE "
			+ PaymentHistoryContract.PAYMENT_HISTORY_TABLE
			+ "("
			+ PaymentHistoryContract.KEY_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ PaymentHistoryContract.KEY_DATE_UPDATED+" Long,"
			+ PaymentHistoryContract.KEY_DATE_CREATED+" Long,"
			+ PaymentHistoryContract.KEY_EB_SERVICE_TARRIF_ID+" INTEGER,"
			+ PaymentHistoryContract.KEY_PATIENT_ON_RADAR_SQL_SERVER_ID+" INTEGER,"
			+ PaymentHistoryContract.KEY_EB_SERVICE_ID+" INTEGER,"
			+ PaymentHistoryContract.KEY_SERVICE_NAME+" TEXT,"
			+ PaymentHistoryContract.KEY_DURATION_MODE+" TEXT,"
			+  KEY_REFERENCE_NUMBER+" TEXT,"
			+ PaymentHistoryContract.KEY_DURATION+" INTEGER,"
			+ PaymentHistoryContract.KEY_SERVICE_PRICE+" REAL,"
			+ KEY_STATUS+" INTEGER,"
			+ KEY_PAYMENT_INTEGRATION_MODE+" INTEGER,"
			+ KEY_SQL_SERVER_PATIENT_ID+" INTEGER,"
			+ KEY_SQL_SERVER_DOCTOR_ID+" INTEGER,"
			+ KEY_PAYMENT_AMOUNT+" REAL)";

	/**
	 * Copies every bean field except appt_id into one new row, and a null wrapper value becomes
	 * SQL NULL. Callers choose the status, and 0 is the value the unsynced fetch looks for.
	 */
	public static void persistPaymentHistoryContract(SQLiteDatabase db,
			PaymentHistoryContract paymentHistoryContract) {

		ContentValues values = new ContentValues();

		values.put(KEY_DATE_UPDATED, paymentHistoryContract.getDateupdated());
		values.put(KEY_DATE_CREATED, paymentHistoryContract.getDateCreated());
		values.put(KEY_STATUS, paymentHistoryContract.getStatus());
		values.put(KEY_REFERENCE_NUMBER, paymentHistoryContract.getReferenceNumber());
		values.put(KEY_PATIENT_ON_RADAR_SQL_SERVER_ID, paymentHistoryContract.getPatientOnRadarSqlServerId());
		values.put(KEY_EB_SERVICE_TARRIF_ID, paymentHistoryContract.getEbServiceTarrifID());
		values.put(KEY_EB_SERVICE_ID, paymentHistoryContract.getEbServiceID());
		values.put(KEY_SERVICE_NAME, paymentHistoryContract.getServiceName());
		
		values.put(KEY_SERVICE_PRICE, paymentHistoryContract.getServicePrice());
		values.put(KEY_STATUS, paymentHistoryContract.getStatus());
		values.put(KEY_DURATION, paymentHistoryContract.getDuration());
		values.put(KEY_DURATION_MODE, paymentHistoryContract.getDurationMode());
		values.put(KEY_SQL_SERVER_PATIENT_ID, paymentHistoryContract.getSqlServerPatientId());
		values.put(KEY_SQL_SERVER_DOCTOR_ID, paymentHistoryContract.getSqlServerDoctorId());
		values.put(KEY_PAYMENT_INTEGRATION_MODE, paymentHistoryContract.getPaymentIntegrationMode());
		values.put(KEY_PAYMENT_AMOUNT, paymentHistoryContract.getPaymentAmountfromPatientApp());
		 
		// values always holds keys even when their values are null, so the null column hack
		// argument is never needed.
		db.insert(PAYMENT_HISTORY_TABLE, null, values);

	}

	/**
	 * Returns a new list with one bean per row whose status is 0, in the table's natural order
	 * because no ORDER BY is given. If no row matches, the list is empty, never null.
	 */
	public static List<PaymentHistoryContract> fetchAllPaymentWhichhasbeenCompletedButNotSynWithServer(
			SQLiteDatabase database) {
		System.out.println("fetchAllPaymentWhichhasbeenCompletedButNotSynWithServer::: Start");
		List<PaymentHistoryContract> paymentListobj = new ArrayList<PaymentHistoryContract>();
		// rows with status 0 are the ones not yet synced
		Cursor cursor = database.query(PAYMENT_HISTORY_TABLE,
				new String[] { KEY_ID, KEY_DATE_UPDATED, KEY_DATE_CREATED,
						KEY_STATUS, KEY_DURATION, KEY_REFERENCE_NUMBER, KEY_DURATION_MODE,
						KEY_PATIENT_ON_RADAR_SQL_SERVER_ID, KEY_SERVICE_PRICE,
						KEY_PAYMENT_INTEGRATION_MODE, KEY_EB_SERVICE_TARRIF_ID, 
						KEY_EB_SERVICE_ID, KEY_SERVICE_NAME, KEY_SQL_SERVER_PATIENT_ID, KEY_SQL_SERVER_DOCTOR_ID, KEY_PAYMENT_AMOUNT}, KEY_STATUS
						+ " = ?", new String[] { String.valueOf(0) }, null, null,null);
		 
		// The helper appends to the list it is given and returns that same list.
		paymentListobj = setUnsynPaymentList(paymentListobj, cursor);

		// Closed only after the helper has read every row, because reading from a closed cursor
		// fails.
		cursor.close();
		System.out.println("fetchAllPaymentWhichhasbeenCompletedButNotSynWithServer::: End");
		return paymentListobj;
	}

	/**
	 * Walks the cursor from its first row, builds a bean from each row and appends it to
	 * paymentListobj. If moveToFirst fails because there are no rows, the list comes back
	 * untouched. Columns are looked up by name, so their order in the query does not matter. The
	 * caller selects _id and status but neither is copied, so the beans keep a null status and an
	 * empty appt_id.
	 */
	private static List<PaymentHistoryContract> setUnsynPaymentList(List<PaymentHistoryContract> paymentListobj,
			Cursor cursor) {
		if (cursor.moveToFirst()) {
			do {
				System.out.println("Within setUnsynPaymentList::: Start");
				String referenceNumber = cursor.getString(cursor
						.getColumnIndex(KEY_REFERENCE_NUMBER));
				Long date_updated = cursor.getLong(cursor
						.getColumnIndex(KEY_DATE_UPDATED));
				Long date_created = cursor.getLong(cursor
						.getColumnIndex(KEY_DATE_CREATED)); 
				Integer duration = cursor
						.getInt(cursor.getColumnIndex(KEY_DURATION));
				String durationMode = cursor.getString(cursor
						.getColumnIndex(KEY_DURATION_MODE));
				Integer patient_on_radar_sql_server_id = cursor.getInt(cursor
						.getColumnIndex(KEY_PATIENT_ON_RADAR_SQL_SERVER_ID));
				Double servicePrice = cursor.getDouble(cursor
						.getColumnIndex(KEY_SERVICE_PRICE));
				Integer paymentIntegrationMode = cursor.getInt(cursor
						.getColumnIndex(KEY_PAYMENT_INTEGRATION_MODE));
				Integer eb_service_tariff_id = cursor.getInt(cursor
						.getColumnIndex(KEY_EB_SERVICE_TARRIF_ID));
				Integer eb_service_id = cursor.getInt(cursor
						.getColumnIndex(KEY_EB_SERVICE_ID));
				String service_name = cursor.getString(cursor
						.getColumnIndex(KEY_SERVICE_NAME));
				Integer sqlServerPatientId = cursor.getInt(cursor
						.getColumnIndex(KEY_SQL_SERVER_PATIENT_ID));
				Integer sqlServerDoctorId = cursor.getInt(cursor
						.getColumnIndex(KEY_SQL_SERVER_DOCTOR_ID));
				
				PaymentHistoryContract connection = new PaymentHistoryContract();
				connection.setReferenceNumber(referenceNumber);
				connection.setDateupdated(date_updated);
				connection.setDateCreated(date_created);
				connection.setDuration(duration);
				connection.setDurationMode(durationMode);
				connection.setPatientOnRadarSqlServerId(patient_on_radar_sql_server_id);
				connection.setServicePrice(servicePrice);
				connection.setPaymentIntegrationMode(paymentIntegrationMode);
				connection.setEbServiceTarrifID(eb_service_tariff_id);
				connection.setEbServiceID(eb_service_id);
				connection.setServiceName(service_name);
				connection.setSqlServerPatientId(sqlServerPatientId);
				connection.setSqlServerDoctorId(sqlServerDoctorId);  
				// payment_amount is read as a string so that a NULL column leaves the amount null
				// instead of 0.0. A stored REAL such as 250.5 comes back as "250.5" and parses to
				// 250.5.
				if (cursor.getString(cursor
						.getColumnIndex(KEY_PAYMENT_AMOUNT)) != null) {
					connection.setPaymentAmountfromPatientApp(Double.parseDouble(cursor.getString(cursor
							.getColumnIndex(KEY_PAYMENT_AMOUNT))));
				}
				paymentListobj.add(connection);
				System.out.println("Within setUnsynPaymentList::: End");
			} while (cursor.moveToNext());
		}
		return paymentListobj;
	}

	/**
	 * Sets status on every row whose reference number equals uniqueRefNumber. Duplicate references
	 * are all changed, and an unknown number changes nothing. Writing 0 here would make the rows
	 * show up again in the unsynced fetch.
	 */
	public static void updatepaymentHistoryAfterServerVerification(
			SQLiteDatabase database, String uniqueRefNumber,
			Integer paymentStatus) {
		ContentValues values = new ContentValues();
		values.put(KEY_STATUS, paymentStatus);
		// Which row to update, based on the reference number
		String selection = KEY_REFERENCE_NUMBER + " = ?";
		// The reference is bound as an argument rather than concatenated, so every character in it
		// is matched literally.
		String[] selectionArgs = { uniqueRefNumber };
		database.update(PAYMENT_HISTORY_TABLE, values, selection,
				selectionArgs);

	}
	
		/**
		 * Returns the newest row (highest _id) with status 1 for this doctor and patient, or null
		 * when none match. For doctorId 7 and ptSqlId 42 the clause reads sql_server_doctor_id = 7
		 * AND sql_server_patient_id = 42 AND status = 1. The ids are ints, so concatenating them
		 * can only insert plain numbers.
		 */
		public static PaymentHistoryContract getPaymentHistoryData(int ptSqlId, int doctorId, SQLiteDatabase database) {
		PaymentHistoryContract contract =null;
		String query="select prp.appt_id, prp.service_price, prp.referenceNo, prp.date_created, prp.duration, prp.durationMode " +
				"from pt_radar_payment prp " +
				"where prp.sql_server_doctor_id = "+doctorId+" "+
				"AND prp.sql_server_patient_id = "+ptSqlId+" AND prp.status = 1 order by _id desc limit 1";
	    
	    Cursor c	=	database.rawQuery(query, null);
	    if(c != null && c.getCount() > 0)
	    {
	    	// The cursor starts before the first row, so it must be moved before any read; LIMIT 1
	    	// makes this the only row.
	    	c.moveToFirst();
			contract = new PaymentHistoryContract();
	    	contract.setAppt_id(c.getString(c.getColumnIndex(KEY_APPOINTMENT_ID)));
	   		contract.setServicePrice(c.getDouble(c.getColumnIndex(KEY_SERVICE_PRICE)));
	   		contract.setReferenceNumber(c.getString(c.getColumnIndex(KEY_REFERENCE_NUMBER)));
	   		contract.setDateCreated(c.getLong(c.getColumnIndex(KEY_DATE_CREATED))); 
					contract.setDuration(c.getInt(c.getColumnIndex(KEY_DURATION)));
	   		contract.setDurationMode(c.getString(c.getColumnIndex(KEY_DURATION_MODE)));
	   	}
	    if (c != null) {
	    	c.close();
	    }
	    return contract;
	}
	    /**
	     * Sets appt_id on every row with the given reference number, and on no row if none match.
	     * String.valueOf on a null referenceNo yields the text "null", so a null argument matches
	     * only rows whose reference is literally that text.
	     */
	    public static void updateAppointmentId(String referenceNo, String appt_id, SQLiteDatabase database) {

	    	SQLiteDatabase db = database;

	    	ContentValues values = new ContentValues();
	    	values.put(KEY_APPOINTMENT_ID, appt_id);

	    	// updating row
	    	db.update(PAYMENT_HISTORY_TABLE, values, KEY_REFERENCE_NUMBER + " = ?", new String[] { String.valueOf(referenceNo) });
	    }
}
