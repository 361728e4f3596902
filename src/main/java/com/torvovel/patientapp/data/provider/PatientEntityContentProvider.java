/*
 * Exposes the app's local SQLite tables through one content authority. A static UriMatcher turns
 * each path into an int code, and query, insert, update and getType switch on that code to pick a
 * table, a join, a row filter or a grouping. All calls share the database opened in onCreate, and
 * the platform runs onCreate before the other calls. Cursors from query register on their URI.
 * Insert and update call notifyChange on the written URI and, for some tables, on other URIs whose
 * queries read the same data, so cursors open elsewhere reload too.
 */
package com.torvovel.patientapp.data.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.torvovel.patientapp.entity.DoctorClinicMap;
import com.torvovel.patientapp.entity.DoctorPatientSelfMonitoring;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoring;
import com.torvovel.patientapp.newdashboardui.PtMonitorResponse;

public class PatientEntityContentProvider extends ContentProvider {
	/**
	 * Match codes returned by uriMatcher, each paired with a path in the static block. Plain codes
	 * address a whole table, while the _ID codes expect a numeric last path segment.
	 */
	private static final int PATIENT = 1;
	private static final int PATIENT_ID = 2;
	private static final int PT_VISIT = 3;
	private static final int PT_VISIT_ID = 4;
	private static final int SELF_MONITORING = 5;
	private static final int SELF_MONITORING_ID = 6;
	private static final int DOCTOR_LIST_AGAINST_PT_VISIT = 7;
	private static final int DOCTOR_LIST_AGAINST_PT_VISIT_ID = 8;
	private static final int SELF_MONITOR_DATA_AGAINST_PRISCRIPTION = 9;
	private static final int DR_PT_SELF_MONITOR_RESULT = 10;
	private static final int PATIENT_LAB_REPORT = 11;
	private static final int PATIENT_LAB_REPORT_ID = 12;
	private static final int PT_IMMUNIZATION = 13;
	private static final int PT_IMMUNIZATION_ID = 14;
	private static final int ALERT_LIST = 15;
	public static final int DIET_COMBO = 16;
	public static final int PATIENT_TAKEN_MEAL = 17;
    public static final int KN_QUESTIONNAIRE = 18;
    public static final int KN_QUESTIONNAIRE_ID = 19;
    public static final int KN_COMPLAINT = 20;
    public static final int KN_COMPLAINT_ID = 21;
    public static final int KN_REFERRAL = 22;
    public static final int KN_REFERRAL_ID = 23;
    public static final int DR_PT_SELFMONITOR_RESULT = 24;
    public static final int PT_MONITOR_RESPONSE_RESULT = 25;
    public static final int PT_HOSPITAL_RESULT = 26;
    public static final int PT_IMAGING_RESULT = 27;
    public static final int PT_VITALS_RESULT = 28;
    public static final int PT_VISIT_RESULT = 29;
    public static final int DIET_ITEM_RESULT = 30;

    /**
     * Code for the doctor and patient list read from patient_on_radar_entity; it sits apart from
     * the consecutive codes but only needs to differ from them.
     */
    private static final int DOCTOR_LIST = 99;
    // fields for my content provider
	public static final String PROVIDER_NAME = "com.com.torvovel.patientapp.provider";
	
	/**
	 * Opened once in onCreate and reused by query and insert; update takes its own handle from
	 * dbHelper instead.
	 */
	private SQLiteDatabase db;
	private DbHelper dbHelper;
	
	// URI for table
	private static final String PATIENT_URL = "content://" + PROVIDER_NAME + "/patient";
	public static final Uri PATIENT_CONTENT_URI = Uri.parse(PATIENT_URL);
	
	private static final String PT_VISIT_URL  = "content://" + PROVIDER_NAME + "/pt_visit";
	public static final Uri PT_VISIT_CONTENT_URI = Uri.parse(PT_VISIT_URL);
	
	private static final String PT_VISIT_URL_NEW  = "content://" + PROVIDER_NAME + "/one_view_table";
	public static final Uri PT_VISIT_CONTENT_URI_NEW = Uri.parse(PT_VISIT_URL_NEW);
	
	public static final String IMMUNIZATION_URL  =  "content://" + PROVIDER_NAME + "/pt_immunization";
	public static final Uri IMMUNIZATION_CONTENT_URI = Uri.parse(IMMUNIZATION_URL);

	public static final String KN_REFERRAL_URL  =  "content://" + PROVIDER_NAME + "/kn_referral";
	public static final Uri KN_REFERRAL_CONTENT_URI = Uri.parse(KN_REFERRAL_URL);

	private static final String PT_VITALS_URL  =  "content://" + PROVIDER_NAME + "/pt_vitals";
	public static final Uri PT_VITALS_URI = Uri.parse(PT_VITALS_URL);
	
	private static final String SELF_MONITORING_URL  =  "content://" + PROVIDER_NAME + "/pt_monitor_response";
	/**
	 * Points at the pt_monitor_response path (SELF_MONITORING), not at pt_health_monitoring, which
	 * PT_MONITOR_RESPONSE_URI names.
	 */
	public static final Uri SELF_MONITORING_URI = Uri.parse(SELF_MONITORING_URL);
	
	private static final String DOCTOR_LIST_AGAINST_PT_VISIT_URL = "content://" + PROVIDER_NAME + "/doctor_clinic_map";
	public static final Uri DOCTOR_LIST_AGAINST_PT_VISIT_URI = Uri.parse(DOCTOR_LIST_AGAINST_PT_VISIT_URL);
	
	private static final String DR_PT_SELF_MONITOR = "content://" + PROVIDER_NAME + "/dr_pt_self_monitoring";
	public static final Uri DR_PT_SELF_MONITOR_URI = Uri.parse(DR_PT_SELF_MONITOR);

	private static final String DOCTOR_LIST_DISPLAY_URL = "content://" + PROVIDER_NAME + "/doctor_list_display";
	/**
	 * Resolves to SELF_MONITOR_DATA_AGAINST_PRISCRIPTION, the doctor_clinic_map join, so inserts
	 * into doctor_clinic_map notify this URI as well.
	 */
	public static final Uri DOCTOR_LIST_DISPLAY_URI = Uri.parse(DOCTOR_LIST_DISPLAY_URL);
	
	private static final String PATIENT_LAB_REPORT_URL = "content://" + PROVIDER_NAME + "/pt_lab_report";
	public static final Uri PATIENT_LAB_REPORT_URI = Uri.parse(PATIENT_LAB_REPORT_URL);
	
	private static final String DOCTOR_LIST_URL = "content://" + PROVIDER_NAME + "/doctor_list";
	public static final Uri DOCTOR_LIST_URI = Uri.parse(DOCTOR_LIST_URL);
	
	private static final String ALERT_LIST_URL = "content://" + PROVIDER_NAME + "/chat_messages_patient";
	public static final Uri ALERT_LIST_URI = Uri.parse(ALERT_LIST_URL);
	
	private static final String DIET_PLAN_URL = "content://" + PROVIDER_NAME + "/diet_combo";
	public static final Uri DIET_PLAN_URI = Uri.parse(DIET_PLAN_URL);
	
	private static final String KN_QUESTIONNAIRE_URL  =  "content://" + PROVIDER_NAME + "/kn_questionnaire";
	public static final Uri KN_QUESTIONNAIRE_CONTENT_URI = Uri.parse(KN_QUESTIONNAIRE_URL);
	
	private static final String KN_COMPLAINT_URL  =  "content://" + PROVIDER_NAME + "/kn_complaint";
	public static final Uri KN_COMPLAINT_CONTENT_URI = Uri.parse(KN_COMPLAINT_URL);
	
	private static final String PATIENT_TAKEN_MEAL_URL = "content://" + PROVIDER_NAME + "/patient_taken_meal";
	public static final Uri PATIENT_TAKEN_MEAL_URI = Uri.parse(PATIENT_TAKEN_MEAL_URL);
	
	private static final String DR_PT_SELFMONITOR =  "content://" + PROVIDER_NAME + "/dr_pt_selfMonitor";
	public static final Uri DR_PT_SELFMONITOR_URI = Uri.parse(DR_PT_SELFMONITOR);

	private static final String PT_MONITOR_RESPONSE  =  "content://" + PROVIDER_NAME + "/pt_health_monitoring";
	/**
	 * The pt_health_monitoring path maps to PT_MONITOR_RESPONSE_RESULT. Many writes notify this
	 * URI because its query joins dr_pt_selfMonitor with pt_health_monitoring.
	 */
	public static final Uri PT_MONITOR_RESPONSE_URI = Uri.parse(PT_MONITOR_RESPONSE);

	private static final String PT_HOSPITAL  =  "content://" + PROVIDER_NAME + "/pt_hospital";
	public static final Uri PT_HOSPITAL_URI = Uri.parse(PT_HOSPITAL);

	private static final String PT_IMAGING  =  "content://" + PROVIDER_NAME + "/pt_investigation_results";
	public static final Uri PT_IMAGING_URI = Uri.parse(PT_IMAGING);

	private static final String DIET_ITEM  =  "content://" + PROVIDER_NAME + "/diet_items";
	public static final Uri DIET_ITEM_URI = Uri.parse(DIET_ITEM);

	/**
	 * Built once in the static block and shared by every call; any path not added there matches
	 * UriMatcher.NO_MATCH.
	 */
	static final UriMatcher uriMatcher;
	
	 private static final String APPLICATION_PACAKAGE = "com.torvovel.evcom.torvovel.patientapp.";
	 /**
	  * MIME prefixes from the Android cursor type convention. getType appends APPLICATION_PACAKAGE
	  * and a table name, using item for a single row and dir for many rows.
	  */
	 private static final String CUSTOM_PROVIDER_URI_SINGLE_ROWS = "vnd.android.cursor.item/";
	 private static final String CUSTOM_PROVIDER_URI_ALL_ROWS = "vnd.android.cursor.dir/";
	 
	static	{
		// NO_MATCH is returned for the root and for every unregistered path, and those fall to
		// each switch's default.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	    // Maps "patient" to the patient table and "patient/#" to a single patient row
		uriMatcher.addURI(PROVIDER_NAME, "patient", PATIENT);
		// # matches only a numeric segment, so patient/abc is NO_MATCH; query reads the number
		// back with getLastPathSegment.
		uriMatcher.addURI(PROVIDER_NAME, "patient/#", PATIENT_ID);
		
		uriMatcher.addURI(PROVIDER_NAME, "pt_visit", PT_VISIT);
		uriMatcher.addURI(PROVIDER_NAME, "pt_visit/#", PT_VISIT_ID);

        uriMatcher.addURI(PROVIDER_NAME, "pt_monitor_response", SELF_MONITORING);
		uriMatcher.addURI(PROVIDER_NAME, "pt_monitor_response/#", SELF_MONITORING_ID);

        uriMatcher.addURI(PROVIDER_NAME, "doctor_clinic_map/#", DOCTOR_LIST_AGAINST_PT_VISIT_ID);
		uriMatcher.addURI(PROVIDER_NAME, "doctor_clinic_map", DOCTOR_LIST_AGAINST_PT_VISIT);
        uriMatcher.addURI(PROVIDER_NAME, "dr_pt_self_monitoring", DR_PT_SELF_MONITOR_RESULT);
		// The doctor_list_display path is bound to the join code, not to a table of that name.
		uriMatcher.addURI(PROVIDER_NAME, "doctor_list_display", SELF_MONITOR_DATA_AGAINST_PRISCRIPTION);
		
		uriMatcher.addURI(PROVIDER_NAME, "pt_lab_report", PATIENT_LAB_REPORT);
		uriMatcher.addURI(PROVIDER_NAME, "pt_lab_report/#", PATIENT_LAB_REPORT_ID);
		
		uriMatcher.addURI(PROVIDER_NAME, "doctor_list", DOCTOR_LIST);
        uriMatcher.addURI(PROVIDER_NAME, "pt_immunization", PT_IMMUNIZATION);
		uriMatcher.addURI(PROVIDER_NAME, "pt_immunization/#", PT_IMMUNIZATION_ID);
		
		uriMatcher.addURI(PROVIDER_NAME, "chat_messages_patient", ALERT_LIST);
		uriMatcher.addURI(PROVIDER_NAME, "diet_combo", DIET_COMBO);
		uriMatcher.addURI(PROVIDER_NAME, "patient_taken_meal", PATIENT_TAKEN_MEAL);
		uriMatcher.addURI(PROVIDER_NAME, "kn_questionnaire", KN_QUESTIONNAIRE);
        uriMatcher.addURI(PROVIDER_NAME, "kn_questionnaire/#", KN_QUESTIONNAIRE_ID);

        uriMatcher.addURI(PROVIDER_NAME, "kn_complaint", KN_COMPLAINT);
        uriMatcher.addURI(PROVIDER_NAME, "kn_complaint/#", KN_COMPLAINT_ID);

        uriMatcher.addURI(PROVIDER_NAME, "kn_referral", KN_REFERRAL);
        uriMatcher.addURI(PROVIDER_NAME, "kn_referral/#", KN_REFERRAL_ID);

        uriMatcher.addURI(PROVIDER_NAME, "dr_pt_selfMonitor", DR_PT_SELFMONITOR_RESULT);
        uriMatcher.addURI(PROVIDER_NAME, "pt_health_monitoring", PT_MONITOR_RESPONSE_RESULT);
        uriMatcher.addURI(PROVIDER_NAME, "pt_hospital", PT_HOSPITAL_RESULT);
        uriMatcher.addURI(PROVIDER_NAME, "pt_investigation_results", PT_IMAGING_RESULT);
        uriMatcher.addURI(PROVIDER_NAME, "pt_vitals", PT_VITALS_RESULT);
        // one_view_table is reached through PT_VISIT_CONTENT_URI_NEW with the code
        // PT_VISIT_RESULT.
        uriMatcher.addURI(PROVIDER_NAME, "one_view_table", PT_VISIT_RESULT);
        uriMatcher.addURI(PROVIDER_NAME, "diet_items", DIET_ITEM_RESULT);
	}
	
	/**
	 * Opens the writable database once and stores it in db, which query and insert depend on.
	 * Returning false when no database was obtained reports that the provider did not load.
	 */
	@Override
	public boolean onCreate() {
        Context  context = getContext();
        dbHelper = DbHelper.getInstance(context);
      
        /* Create a write able database which will trigger its 
          creation if it doesn't already exist. */
        
        db = dbHelper.getWritableDatabase();
        return (db == null) ? false:true;
	}

	/**
	 * Builds a SELECT with SQLiteQueryBuilder. The matched code picks the table or join, an
	 * optional row filter and a GROUP BY. The caller's projection, selection and args are then
	 * applied, and sortOrder becomes the ORDER BY unless a case rewrites it. Unknown URIs throw
	 * IllegalArgumentException.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,String[] selectionArgs, String sortOrder) {

		// Using SQLiteQueryBuilder instead of query() method
		SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
		// Text for the single-row filters; the builder ANDs appendWhere text with the caller's
		// selection.
		StringBuilder  strBuilder = new StringBuilder();
		int uriType = uriMatcher.match(uri);
		// Null means no GROUP BY. Several cases set it to collapse repeated rows.
		String groupBy = null;
		switch (uriType) {
		case PATIENT_ID:		
			sqLiteQueryBuilder.setTables("patient");

			// Filters on the numeric path id, so patient/7 gives _ID=7. SQLite column names ignore
			// case, so this matches an _id column.
			sqLiteQueryBuilder.appendWhere(strBuilder
					.append("_ID").append("=")
					.append(uri.getLastPathSegment()));
			break;
		case PATIENT:
				sqLiteQueryBuilder.setTables("patient");
				// Grouping by patient_id returns one row per patient even when the table holds
				// several rows for the same id.
				groupBy = "patient_id";
			break;
		case PT_VISIT:
			sqLiteQueryBuilder.setTables("pt_visit");
			break;
		case PT_VISIT_ID:
			sqLiteQueryBuilder.setTables("pt_visit");
			sqLiteQueryBuilder.appendWhere(strBuilder
					.append("_id").append("=")
					.append(uri.getLastPathSegment()));
			break;
        case SELF_MONITORING:
			sqLiteQueryBuilder.setTables("pt_monitor_response");
			// Grouping by created_date_utc keeps one row per timestamp.
			groupBy = "created_date_utc";
			break;
        case  SELF_MONITORING_ID:
			sqLiteQueryBuilder.setTables("pt_monitor_response");
			// This table is filtered by id, not _id.
			sqLiteQueryBuilder.appendWhere(strBuilder
					.append("id").append("=")
					.append(uri.getLastPathSegment()));
			break;
			case DOCTOR_LIST_AGAINST_PT_VISIT:
				sqLiteQueryBuilder.setTables("doctor_clinic_map");

				break;

         case DOCTOR_LIST_AGAINST_PT_VISIT_ID:
             sqLiteQueryBuilder.setTables("doctor_clinic_map");

             sqLiteQueryBuilder.appendWhere(strBuilder.append("id").append("=")
                     .append(uri.getLastPathSegment()));

			break;
		case SELF_MONITOR_DATA_AGAINST_PRISCRIPTION:
			// The LEFT JOIN keeps every doctor_clinic_map row even without a dr_pt_self_monitoring
			// match, and grouping by the map's doctor_id returns one row per doctor.
			sqLiteQueryBuilder.setTables("doctor_clinic_map LEFT JOIN dr_pt_self_monitoring ON "
					+ DoctorClinicMap.addPrefix("doctor_id") + " = "
					+ DoctorPatientSelfMonitoring.addPrefix("doctor_id"));
			groupBy = DoctorClinicMap.addPrefix("doctor_id");
			break;
		case PATIENT_LAB_REPORT:
			sqLiteQueryBuilder.setTables("patient_lab_result");
			// One row per lab order even when an order has several results; the ID case applies
			// the same grouping after filtering by _id.
			groupBy = "pt_lab_order_id";
			break;
		case PATIENT_LAB_REPORT_ID:
			sqLiteQueryBuilder.setTables("patient_lab_result");
			sqLiteQueryBuilder.appendWhere(strBuilder
					.append("_id").append("=")
					.append(uri.getLastPathSegment()));
			groupBy = "pt_lab_order_id";
			break;
	    case DOCTOR_LIST:
	    	String substring = "";
			// sortOrder doubles as a mode flag here. Any text containing appointment selects the
			// radar table alone, and that text is cleared so it never becomes the ORDER BY.
			if(!TextUtils.isEmpty(sortOrder) && (sortOrder.contains("appointment"))){
				sqLiteQueryBuilder.setTables("patient_on_radar_entity");
				sortOrder = "";
			}else{
				// Otherwise each radar row is left-joined to patient on patient_id, and the
				// caller's sort order is kept.
				sqLiteQueryBuilder.setTables("patient_on_radar_entity left join patient on "
						+ RadarPatientEntity.addPrefix("patient_id") + "="
						+ PatientEntity.setPrfix("patient_id"));
			}

	    	// An empty sortOrder, including the cleared appointment case, falls back to
	    	// doctor_name ascending. Both branches group by patient id and doctor id, so each pair
	    	// appears once.
	    	if(TextUtils.isEmpty(sortOrder)){
	    		sortOrder = RadarPatientEntity.addPrefix("doctor_name") + " ASC";
				substring =   RadarPatientEntity.addPrefix("patient_id") +", " + RadarPatientEntity.addPrefix("doctor_id");
	    		groupBy = substring;
	    	}else{
				substring = PatientEntity.setPrfix("patient_id") + ", " +  RadarPatientEntity.addPrefix("doctor_id");
				groupBy = substring;
			}
			break;

	    case PT_IMMUNIZATION:
	    	sqLiteQueryBuilder.setTables("pt_immunization");
			break;
	        
	    case  ALERT_LIST:
            sqLiteQueryBuilder.setTables("chat_messages_patient");
			break;
	    case DIET_COMBO:
	    	sqLiteQueryBuilder.setTables("diet_combo");
	    	break;
		case PATIENT_TAKEN_MEAL:
			sqLiteQueryBuilder.setTables("patient_taken_meal");
			// created_date_utc holds milliseconds. Dividing by 1000.0 gives the seconds that
			// unixepoch expects, and grouping on the local date string yields one row per day, so
			// meals logged at 08:00 and 20:00 on the same local day collapse into one row.
			groupBy = "strftime('%Y-%m-%d', (patient_taken_meal.created_date_utc)/1000.0, 'unixepoch', 'localtime')";
			break;
		case KN_QUESTIONNAIRE:
			sqLiteQueryBuilder.setTables("kn_questionnaire");
			break;

		case KN_COMPLAINT:
			sqLiteQueryBuilder.setTables("kn_complaint");
			break;

		case KN_REFERRAL:
			sqLiteQueryBuilder.setTables("kn_referral");
			break;

		case DR_PT_SELFMONITOR_RESULT:
			sqLiteQueryBuilder.setTables("dr_pt_selfMonitor");
			groupBy = "itemName";
			break;
		// sortOrder acts as a mode string here, so callers must pass it non-null. Profile Builder,
		// or text naming neither createdDateTimeUTC nor Insulin, selects the item join; anything
		// else reads the history table. For example, Insulin reads history grouped by title, while
		// "Profile Builder createdDateTimeUTC" still uses the join because Profile Builder wins.
		case PT_MONITOR_RESPONSE_RESULT:
			// Self-monitoring items joined with the patient's responses, unless history or insulin is asked for
			if((!sortOrder.contains("createdDateTimeUTC") && !sortOrder.contains("Insulin"))
					|| sortOrder.contains("Profile Builder"))
			{
				// Requires selectionArgs with the patient id at index 0. The id is quoted by
				// sqlEscapeString and written into the join. A null id becomes the word null, and
				// patient_id = null is never true, so the LEFT JOIN returns the doctor items with
				// empty response columns.
				String patientId = selectionArgs[0] == null ? "null" : DatabaseUtils.sqlEscapeString(selectionArgs[0]);
				String joinString = DrPtSelfMonitoring.setPrfix("itemName") + " = "
						+ PtMonitorResponse.addPrefix("itemName") +
						" AND "+PtMonitorResponse.addPrefix("patient_id")+" = "+patientId;
				// One row per doctor-assigned item, carrying one matching response or nulls when
				// there is none.
				groupBy = DrPtSelfMonitoring.setPrfix("itemName");

				if(sortOrder.contains("Profile Builder")){
					// Profile Builder items are ordered by questionId; the other join modes keep
					// the caller's sortOrder as the ORDER BY.
					sortOrder =  DrPtSelfMonitoring.setPrfix("questionId") + " ASC";
				}

				sqLiteQueryBuilder.setTables("dr_pt_selfMonitor LEFT JOIN pt_health_monitoring ON " + joinString);
				// The patient id is already inside the join text, so the args are dropped; a
				// caller selection in this mode must contain no ? placeholders.
				selectionArgs = null;
			}
			else {
				// History mode lists rows newest first and, with Insulin, keeps one row per title;
				// the caller's sortOrder is always replaced.
				groupBy = sortOrder.contains("Insulin") ? "title" : null;
				sqLiteQueryBuilder.setTables("pt_health_monitoring");
				sortOrder = "createdDateTimeUTC DESC";
			}
			break;
		case PT_VITALS_RESULT:
			sqLiteQueryBuilder.setTables("pt_vitals");
			break;
		case PT_VISIT_RESULT:
			sqLiteQueryBuilder.setTables("one_view_table");
			break;
		case PT_HOSPITAL_RESULT:
			sqLiteQueryBuilder.setTables("pt_hospital");
			break;
		case DIET_ITEM_RESULT:
			sqLiteQueryBuilder.setTables("diet_items");
			break;
		case PT_IMAGING_RESULT:
			sqLiteQueryBuilder.setTables("pt_investigation_results");
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		

		// HAVING is never used. Projection, selection and selectionArgs pass through unchanged
		// except where a case replaced them.
		Cursor cursor = sqLiteQueryBuilder.query(db, projection, selection,
				selectionArgs, groupBy, null, sortOrder);

		/*
		 * register to watch a content URI for changes
		 */
        final ContentResolver contentResolver = getContext().getContentResolver();
        // Binds the cursor to the requested URI, so notifyChange on that URI, including the
        // cross-notifications sent by insert and update, lets the cursor's observers reload.
        cursor.setNotificationUri(contentResolver, uri);
        
		return cursor;
	}

	/**
	 * Builds the MIME type as prefix plus APPLICATION_PACAKAGE plus table name; for example,
	 * PATIENT_ID gives vnd.android.cursor.item/com.torvovel.evcom.torvovel.patientapp.patient. Only
	 * the listed codes have a type. Every other code, including several that query accepts, throws
	 * IllegalArgumentException.
	 */
	@Override
	public String getType(Uri uri) {
		StringBuilder mimeType = new StringBuilder();
		int uriType = uriMatcher.match(uri);
		switch (uriType) {

		case PATIENT:
			return mimeType.append(CUSTOM_PROVIDER_URI_ALL_ROWS).append(APPLICATION_PACAKAGE)
					.append("patient").toString();
		case PATIENT_ID:
			return mimeType.append(CUSTOM_PROVIDER_URI_SINGLE_ROWS).append(APPLICATION_PACAKAGE)
					.append("patient").toString();
		case PT_VISIT:
			return mimeType.append(CUSTOM_PROVIDER_URI_ALL_ROWS).append(APPLICATION_PACAKAGE)
					.append("pt_visit").toString();
		case PT_VISIT_ID:
			return mimeType.append(CUSTOM_PROVIDER_URI_SINGLE_ROWS).append(APPLICATION_PACAKAGE)
					.append("pt_visit").toString();
        case SELF_MONITORING:
        	return mimeType.append(CUSTOM_PROVIDER_URI_ALL_ROWS).append(APPLICATION_PACAKAGE)
					.append("pt_monitor_response").toString();
        case SELF_MONITORING_ID:
        	return mimeType.append(CUSTOM_PROVIDER_URI_SINGLE_ROWS).append(APPLICATION_PACAKAGE)
					.append("pt_monitor_response").toString();
        case DOCTOR_LIST_AGAINST_PT_VISIT:
                return mimeType.append(CUSTOM_PROVIDER_URI_ALL_ROWS).append(APPLICATION_PACAKAGE)
                        .append("doctor_clinic_map").toString();
        case DOCTOR_LIST_AGAINST_PT_VISIT_ID:
                return mimeType.append(CUSTOM_PROVIDER_URI_SINGLE_ROWS).append(APPLICATION_PACAKAGE)
                        .append("doctor_clinic_map").toString();
		case PATIENT_LAB_REPORT:
			return mimeType.append(CUSTOM_PROVIDER_URI_ALL_ROWS).append(APPLICATION_PACAKAGE)
					.append("patient_lab_result").toString();
		case PATIENT_LAB_REPORT_ID:
        	return mimeType.append(CUSTOM_PROVIDER_URI_SINGLE_ROWS).append(APPLICATION_PACAKAGE)
					.append("patient_lab_result").toString();
	    case DOCTOR_LIST:
	    	return mimeType.append(CUSTOM_PROVIDER_URI_ALL_ROWS).append(APPLICATION_PACAKAGE)
					.append("patient_on_radar_entity").toString();
	    case PT_IMMUNIZATION_ID:
	    	return mimeType.append(CUSTOM_PROVIDER_URI_SINGLE_ROWS).append(APPLICATION_PACAKAGE)
					.append("pt_immunization").toString();
	    case PT_IMMUNIZATION:
	    	return mimeType.append(CUSTOM_PROVIDER_URI_ALL_ROWS).append(APPLICATION_PACAKAGE)
					.append("pt_immunization").toString();
		case KN_QUESTIONNAIRE:
			return mimeType.append(CUSTOM_PROVIDER_URI_ALL_ROWS).append(APPLICATION_PACAKAGE)
					.append("kn_questionnaire").toString();

        case KN_QUESTIONNAIRE_ID:
        	return mimeType.append(CUSTOM_PROVIDER_URI_SINGLE_ROWS).append(APPLICATION_PACAKAGE)
					.append("kn_questionnaire").toString();

        case KN_COMPLAINT:
        	return mimeType.append(CUSTOM_PROVIDER_URI_ALL_ROWS).append(APPLICATION_PACAKAGE)
					.append("kn_complaint").toString();

        case KN_COMPLAINT_ID:
        	return mimeType.append(CUSTOM_PROVIDER_URI_SINGLE_ROWS).append(APPLICATION_PACAKAGE)
					.append("kn_complaint").toString();
        case KN_REFERRAL:
        	return mimeType.append(CUSTOM_PROVIDER_URI_ALL_ROWS).append(APPLICATION_PACAKAGE)
					.append("kn_referral").toString();
        case KN_REFERRAL_ID:
        	return mimeType.append(CUSTOM_PROVIDER_URI_SINGLE_ROWS).append(APPLICATION_PACAKAGE)
					.append("kn_referral").toString();
			case PT_VISIT_RESULT:
				return mimeType.append(CUSTOM_PROVIDER_URI_ALL_ROWS).append(APPLICATION_PACAKAGE)
						.append("one_view_table").toString();
			default:
		throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
	
	/**
	 * Each case inserts values into one table. SQLiteDatabase.insert returns the new row id or -1,
	 * so only a positive id leads to a result URI and change notifications; for example, row 42 in
	 * patient gives PATIENT_CONTENT_URI followed by /42. A failed insert or an unmatched URI
	 * returns null rather than throwing, unlike query.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		StringBuilder ret = new StringBuilder();
		int uriType = uriMatcher.match(uri);
		long row;
		switch (uriType) {
			case PATIENT:
				row = db.insert("patient", "", values);
				if (row > 0) {
					ret.append(PATIENT_CONTENT_URI).append("/").append(row);
					// Notifying the insert URI reaches cursors that query registered on the same
					// URI.
					getContext().getContentResolver().notifyChange(uri, null);
					return Uri.parse(ret.toString());
				}
				return null;
			case PT_VISIT:
				row = db.insert("pt_visit", "", values);
				if (row > 0) {
					ret.append(PT_VISIT_CONTENT_URI).append("/").append(row);
					getContext().getContentResolver().notifyChange(uri, null);
					// pt_visit inserts also notify PT_MONITOR_RESPONSE_URI, so cursors opened on
					// that URI reload too.
					getContext().getContentResolver().notifyChange(PT_MONITOR_RESPONSE_URI,null);
					return Uri.parse(ret.toString());
				}
				return null;
		case SELF_MONITORING:
			row = db.insert("pt_monitor_response", "", values);
			if (row > 0) {
				ret.append(SELF_MONITORING_URI).append("/").append(row);
				getContext().getContentResolver().notifyChange(uri, null);
				return Uri.parse(ret.toString());
			}
			return null;
			case DOCTOR_LIST_AGAINST_PT_VISIT:
				row = db.insert("doctor_clinic_map", "", values);
				if (row > 0) {
					ret.append(DOCTOR_LIST_AGAINST_PT_VISIT_URI).append("/").append(row);
					getContext().getContentResolver().notifyChange(uri, null);
					// DOCTOR_LIST_DISPLAY_URI's query joins doctor_clinic_map, so its cursors must
					// learn about the new mapping.
					getContext().getContentResolver().notifyChange(DOCTOR_LIST_DISPLAY_URI, null);
					return Uri.parse(ret.toString());
				}
				return null;
                case DR_PT_SELF_MONITOR_RESULT:
                    row = db.insert("dr_pt_self_monitoring", "", values);
                    if (row > 0) {
                        ret.append(DR_PT_SELF_MONITOR_URI).append("/").append(row);
						getContext().getContentResolver().notifyChange(uri,null);
						// Also notifies DOCTOR_LIST_URI so that doctor list cursors reload after
						// this insert.
						getContext().getContentResolver().notifyChange(DOCTOR_LIST_URI,null);
                        return Uri.parse(ret.toString());
                    }
                    return null;
		case PATIENT_LAB_REPORT:
			row = db.insert("patient_lab_result", "", values);
			if (row > 0) {
				ret.append(PATIENT_LAB_REPORT_URI).append("/").append(row);
				getContext().getContentResolver().notifyChange(uri, null);
				// New lab results also notify cursors on the pt_visit URI.
				getContext().getContentResolver().notifyChange(PT_VISIT_CONTENT_URI, null);
				return Uri.parse(ret.toString());
			}
			return null;
		case DOCTOR_LIST:
			// Any exception from the insert or its notifications is printed, and the call ends in
			// a null return instead of reaching the caller.
			try {
				row = db.insert("patient_on_radar_entity", "", values);
				if (row > 0) {
					ret.append(DOCTOR_LIST_URI).append("/").append(row);
					getContext().getContentResolver().notifyChange(PT_MONITOR_RESPONSE_URI, null);
					getContext().getContentResolver().notifyChange(uri, null);
					return Uri.parse(ret.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
        case PT_IMMUNIZATION:
	    	row = db.insert("pt_immunization", "", values);
			if (row > 0) {
				ret.append(IMMUNIZATION_CONTENT_URI).append("/").append(row);
				getContext().getContentResolver().notifyChange(uri, null);
				return Uri.parse(ret.toString());
			}
			return null;
        case ALERT_LIST:
			try {
				row = db.insert("chat_messages_patient", "", values);
				if (row > 0) {
					ret.append(ALERT_LIST_URI).append("/").append(row);
					getContext().getContentResolver().notifyChange(uri, null);
					// New chat messages also notify the pt_visit URI.
					getContext().getContentResolver().notifyChange(PT_VISIT_CONTENT_URI, null);
					return Uri.parse(ret.toString());
				}
				return null;
			} catch (Exception e) {
				e.printStackTrace();
			}

		 return null;
        case DIET_COMBO:
        	row = db.insert("diet_combo", "", values);
    		if (row > 0) {
    			ret.append(DIET_PLAN_URI).append("/").append(row);
    			getContext().getContentResolver().notifyChange(uri, null);
    			return Uri.parse(ret.toString());
    		}
    	return null;
		case PATIENT_TAKEN_MEAL:
			row = db.insert("patient_taken_meal", "", values);
			if (row > 0) {
				ret.append(PATIENT_TAKEN_MEAL_URI).append("/").append(row);
				getContext().getContentResolver().notifyChange(uri, null);
				getContext().getContentResolver().notifyChange(PT_MONITOR_RESPONSE_URI,null);
				return Uri.parse(ret.toString());
			}
			return null;
		case KN_QUESTIONNAIRE:
			row = db.insert("kn_questionnaire", "", values);
			if (row > 0) {
				ret.append(KN_QUESTIONNAIRE_CONTENT_URI).append("/").append(row);
				getContext().getContentResolver().notifyChange(uri, null);
				return Uri.parse(ret.toString());
			}
			// From here on, cases break when the insert fails and reach the shared return null at
			// the end.
			break;

		case KN_COMPLAINT:
			row = db.insert("kn_complaint", "", values);
			if (row > 0) {
				ret.append(KN_COMPLAINT_CONTENT_URI).append("/").append(row);
				getContext().getContentResolver().notifyChange(uri, null);
				return Uri.parse(ret.toString());
			}
			break;
		case KN_REFERRAL:
			row = db.insert("kn_referral", "", values);
			if (row > 0) {
				ret.append(KN_REFERRAL_CONTENT_URI).append("/").append(row);
				getContext().getContentResolver().notifyChange(uri, null);
				return Uri.parse(ret.toString());
			}
			break;
			case DR_PT_SELFMONITOR_RESULT:
				row = db.insert("dr_pt_selfMonitor", "", values);
				if (row > 0) {
					ret.append(DR_PT_SELFMONITOR_URI).append("/").append(row);
					getContext().getContentResolver().notifyChange(uri,null);
					// The PT_MONITOR_RESPONSE_RESULT query joins dr_pt_selfMonitor, so cursors on
					// that URI are notified along with the doctor list.
					getContext().getContentResolver().notifyChange(PT_MONITOR_RESPONSE_URI,null);
					getContext().getContentResolver().notifyChange(DOCTOR_LIST_URI,null);
					return Uri.parse(ret.toString());
				}
				break;
			case PT_MONITOR_RESPONSE_RESULT:
				try {
					row = db.insert("pt_health_monitoring", "", values);
					if (row > 0) {
						ret.append(PT_MONITOR_RESPONSE_URI).append("/").append(row);
						getContext().getContentResolver().notifyChange(uri,null);
						// A new health-monitoring response also notifies the patient URI.
						getContext().getContentResolver().notifyChange(PATIENT_CONTENT_URI, null);
						return Uri.parse(ret.toString());
					}
					break;
				} catch (Exception e) {
					e.printStackTrace();
				}
			break;
		case PT_HOSPITAL_RESULT:
			try {
				row = db.insert("pt_hospital", "", values);
				if (row > 0) {
					ret.append(PT_HOSPITAL_URI).append("/").append(row);
					getContext().getContentResolver().notifyChange(uri, null);
					return Uri.parse(ret.toString());
				}
				break;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			case PT_IMAGING_RESULT:
				try {
					row = db.insert("pt_investigation_results", "", values);
					if (row > 0) {
						ret.append(PT_IMAGING_URI).append("/").append(row);
						getContext().getContentResolver().notifyChange(uri, null);
						// Investigation results also notify the pt_visit URI.
						getContext().getContentResolver().notifyChange(PT_VISIT_CONTENT_URI,null);

						return Uri.parse(ret.toString());
					}
					break;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case PT_VITALS_RESULT:
				row = db.insert("pt_vitals", "", values);
				if (row > 0) {
					ret.append(PT_VITALS_URI).append("/").append(row);
					getContext().getContentResolver().notifyChange(uri, null);
					return Uri.parse(ret.toString());
				}
				break;
			case PT_VISIT_RESULT:
				row = db.insert("one_view_table", "", values);
				if (row > 0) {
					ret.append(PT_VISIT_CONTENT_URI_NEW).append("/").append(row);
					getContext().getContentResolver().notifyChange(uri, null);
					return Uri.parse(ret.toString());
				}
				break;
			case DIET_ITEM_RESULT:
				try {
					row = db.insert("diet_items", "", values);
					if (row > 0) {
						ret.append(DIET_ITEM_URI).append("/").append(row);
						getContext().getContentResolver().notifyChange(uri, null);
						return Uri.parse(ret.toString());
					}
					break;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// URIs with no insert case, such as the /# forms, return null.
			default:
			    break;
		}
		return null;
	}

	/**
	 * Works in two passes over the same match code. The first pass rejects unsupported URIs with
	 * IllegalArgumentException and fully handles a few tables; the second pass updates the
	 * remaining tables. Rows are chosen only by selection and selectionArgs, so for /# URIs the
	 * path id plays no part, and a null selection updates every row. The return is the number of
	 * rows changed.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Takes its own handle from dbHelper; this local shadows the db field for the rest of the
        // method.
        SQLiteDatabase  db = dbHelper.getWritableDatabase();
        int count = 0;
        
        switch (uriMatcher.match(uri)) {
        case PATIENT_ID:
        case PATIENT:
        case PT_VISIT_ID:
        case PT_VISIT:
        case SELF_MONITORING:
        case SELF_MONITORING_ID:
        case DOCTOR_LIST_AGAINST_PT_VISIT:
        case DOCTOR_LIST_AGAINST_PT_VISIT_ID:
		case PATIENT_LAB_REPORT:
		case PATIENT_LAB_REPORT_ID:
	    case PT_IMMUNIZATION:
	    case PT_IMMUNIZATION_ID:
			case KN_QUESTIONNAIRE:
			case KN_QUESTIONNAIRE_ID:
			case KN_COMPLAINT:
			case KN_COMPLAINT_ID:
			case KN_REFERRAL:
			case KN_REFERRAL_ID:
			case PT_VISIT_RESULT:
			case PT_IMAGING_RESULT:
				// these tables are updated below
				count = 0;
				break;
	    // Radar list edits notify both the health-monitoring and patient URIs. They then fall to
	    // the second switch's default, so count keeps this result.
	    case DOCTOR_LIST:
	    	count = db.update("patient_on_radar_entity", values, selection, selectionArgs);
	    	getContext().getContentResolver().notifyChange(PT_MONITOR_RESPONSE_URI,null);
	    	getContext().getContentResolver().notifyChange(PATIENT_CONTENT_URI, null);
			break;
			case PATIENT_TAKEN_MEAL:
				count = db.update("patient_taken_meal", values, selection, selectionArgs);
				getContext().getContentResolver().notifyChange(PT_MONITOR_RESPONSE_URI,null);
				break;
			case DR_PT_SELFMONITOR_RESULT:
				count = db.update("dr_pt_selfMonitor", values, selection, selectionArgs);
				getContext().getContentResolver().notifyChange(PT_MONITOR_RESPONSE_URI,null);
				break;

			case PT_MONITOR_RESPONSE_RESULT:
				count = db.update("pt_health_monitoring", values, selection, selectionArgs);
				break;
			case DIET_ITEM_RESULT:
				count = db.update("diet_items", values, selection, selectionArgs);
				break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        // Second pass: codes already written in the first switch land in default and leave count
        // unchanged.
        switch (uriMatcher.match(uri)) {
        case PATIENT_ID:
        case PATIENT:
        	count = db.update("patient", values, selection, selectionArgs);
        	break;
        case PT_VISIT_ID:
        case PT_VISIT:
        	count = db.update("pt_visit", values, selection, selectionArgs);
        	// pt_visit updates also notify PT_MONITOR_RESPONSE_URI.
        	getContext().getContentResolver().notifyChange(PT_MONITOR_RESPONSE_URI, null);
        	break;
        case SELF_MONITORING:
        case SELF_MONITORING_ID:
        	count = db.update("pt_monitor_response", values, selection, selectionArgs);
        	break;
        case DOCTOR_LIST_AGAINST_PT_VISIT:
        case DOCTOR_LIST_AGAINST_PT_VISIT_ID:
        	count = db.update("doctor_clinic_map", values, selection, selectionArgs);
        	break;
		case PATIENT_LAB_REPORT:
		case PATIENT_LAB_REPORT_ID:
			count = db.update("patient_lab_result", values, selection, selectionArgs);
			// Lab result updates also notify the pt_visit URI, matching what insert does.
			getContext().getContentResolver().notifyChange(PT_VISIT_CONTENT_URI, null);
			break;
	    case PT_IMMUNIZATION:
	    case PT_IMMUNIZATION_ID:
	    	count = db.update("pt_immunization", values, selection, selectionArgs);
	    	break;
			case PT_VISIT_RESULT:
				count = db.update("one_view_table", values, selection, selectionArgs);
				break;
			case KN_REFERRAL:
			case KN_REFERRAL_ID:
				count = db.update("kn_referral", values, selection, selectionArgs);
				break;
			case KN_COMPLAINT:
			case KN_COMPLAINT_ID:
				count = db.update("kn_complaint", values, selection, selectionArgs);
				break;
			case KN_QUESTIONNAIRE:
			case KN_QUESTIONNAIRE_ID:
				count = db.update("kn_questionnaire", values, selection, selectionArgs);
				break;
			case PT_IMAGING_RESULT:
				count = db.update("pt_investigation_results", values, selection, selectionArgs);
				break;
		default:
			break;
        }
		// Sent for every accepted URI, even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
