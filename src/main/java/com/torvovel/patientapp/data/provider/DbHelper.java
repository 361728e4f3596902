/*
 * Creates and migrates the app's local SQLite schema, and gives the rest of the app one object
 * through which every local read and write passes. onCreate builds the base tables and then
 * replays every numbered upgrade step. onUpgrade starts the same chain at the stored version and
 * falls through to the end. Each public method takes a readable or writable database from this
 * helper and hands it to a static method on an entity, contract or VO class, so the SQL for each
 * feature lives in that class. SQLiteOpenHelper runs onCreate or onUpgrade on the first
 * getReadableDatabase or getWritableDatabase call, so the schema is current before any delegated
 * query runs.
 */
package com.torvovel.patientapp.data.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torvovel.patientapp.activity.MultiSelectList;
import com.torvovel.patientapp.entity.Appointment;
import com.torvovel.patientapp.entity.ChatAlert;
import com.torvovel.patientapp.entity.ChatEntity;
import com.torvovel.patientapp.entity.ChatMessages;
import com.torvovel.patientapp.entity.ChatTemplates;
import com.torvovel.patientapp.entity.DeviceRegistrationMapping;
import com.torvovel.patientapp.entity.DgUsers;
import com.torvovel.patientapp.entity.Doctor;
import com.torvovel.patientapp.entity.DoctorClinicMap;
import com.torvovel.patientapp.entity.DoctorPatientSelfMonitoring;
import com.torvovel.patientapp.entity.KnTreatmentRxContract;
import com.torvovel.patientapp.entity.LabResultEntity;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.entity.PatientEMRImagingForVisits;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PatientLoginStatus;
import com.torvovel.patientapp.entity.PatientOnRadar;
import com.torvovel.patientapp.entity.PaymentDetailsContract;
import com.torvovel.patientapp.entity.PaymentDoctorListEntity;
import com.torvovel.patientapp.entity.PaymentHistoryContract;
import com.torvovel.patientapp.entity.PtMonitoringParameter;
import com.torvovel.patientapp.entity.PtMonitoringResponse;
import com.torvovel.patientapp.entity.PtVisit;
import com.torvovel.patientapp.entity.PtVisitReferral;
import com.torvovel.patientapp.entity.PtVisitSummary;
import com.torvovel.patientapp.entity.PtVitals;
import com.torvovel.patientapp.entity.RadarPatientEntity;
import com.torvovel.patientapp.entity.RemoveDoctorEntity;
import com.torvovel.patientapp.entity.SharingContract;
import com.torvovel.patientapp.entity.SyncDataAndTimeRecord;
import com.torvovel.patientapp.entity.TrackSyncDateTime;
import com.torvovel.patientapp.entity.immunization.EvmImminizationVaccine;
import com.torvovel.patientapp.entity.immunization.EvmImmunizationStandardSchedule;
import com.torvovel.patientapp.entity.immunization.EvmVaccinationSchedules;
import com.torvovel.patientapp.entity.immunization.PtImmunization;
import com.torvovel.patientapp.entity.selfTriaging.KnComplaintContract;
import com.torvovel.patientapp.entity.selfTriaging.KnQuestionnaire;
import com.torvovel.patientapp.entity.selfTriaging.KnReferralContract;
import com.torvovel.patientapp.entity.selfTriaging.TempCardData;
import com.torvovel.patientapp.hospital.SpecialityName;
import com.torvovel.patientapp.model.HelpItemModel;
import com.torvovel.patientapp.model.NotificationInfo;
import com.torvovel.patientapp.utils.DBUpgradeMethods;
import com.torvovel.patientapp.utils.GlobalConfig;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.DateModel;
import com.torvovel.patientapp.vo.ImmunizationVO;
import com.torvovel.patientapp.vo.IndependentInvestigationVO;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.torvovel.patientapp.vo.PtMonitorVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This class helps in operations related to db
 */
public class DbHelper extends SQLiteOpenHelper {
	/**
	 * Holds the context given at construction. getPatientTorvovelId uses it to build a
	 * SessionManager, and updateAfterUploadingthePicture passes it on. A helper made by
	 * getInstance holds the application context here, so it keeps no reference to an activity.
	 */
	Context context;
	/**
	 * Shared helper that getInstance creates lazily. Nothing in this class resets it, so once set,
	 * every getInstance caller in the process shares this one SQLiteOpenHelper and its connection.
	 */
	private static DbHelper dbHelperInstance;

	/**
	 * Private, so that outside this class only getInstance creates helpers through it.
	 * GlobalConfig.DBNAME and DATABASE_VERSION go to SQLiteOpenHelper, which compares that version
	 * with the one stored in the file on first open and then calls onCreate or onUpgrade.
	 */
	private DbHelper(Context context) {
		super(context, GlobalConfig.DBNAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * Opens the same GlobalConfig.DBNAME file at the same DATABASE_VERSION as the private
	 * constructor. An object built here is a separate helper from the getInstance singleton and
	 * opens its own connection.
	 */
	public DbHelper(Context context, String name) {
		super(context, GlobalConfig.DBNAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * DbHelper is managed as a singleton to make sure we always use the
	 * same helper. More than one helper for a database is considered dangerous
	 * 
	 * @param context
	 *            : Calling context needed to create and open the database.
	 * @return DBhelper instance which is singleton object
	 */
	public static DbHelper getInstance(Context context) {
		// The null check and the creation both run while the class lock is held. Two threads
		// calling at once therefore cannot both see null and each build a helper. The inner
		// synchronized block takes the same lock again, which Java allows because the lock is
		// reentrant.
		synchronized (DbHelper.class) {
			if (dbHelperInstance == null) {
				synchronized (DbHelper.class) {
					// Double check
					if (dbHelperInstance == null) {
						// Only the first caller's context is used, and only its application
						// context is kept. That call needs a non-null context or
						// getApplicationContext throws NullPointerException. Later calls never
						// touch their argument.
						dbHelperInstance = new DbHelper(
								context.getApplicationContext());
					}
				}
			}
		}
		// Every later call returns this same instance, whatever context it passes.
		return dbHelperInstance;
	}

	/**
	 * SQLiteOpenHelper stores this number in the database file's version after a successful create
	 * or upgrade. On the next open it calls onUpgrade with the old stored value if that value is
	 * lower. Raising this number therefore needs a matching case added at the end of the onUpgrade
	 * chain.
	 */
	public static final int DATABASE_VERSION = 289;

	/**
	 * Runs only when the file has no stored version, such as a fresh install or cleared app data.
	 * SQLiteOpenHelper wraps this call in a transaction, so if any execSQL below throws, none of
	 * the tables stay and the next open runs onCreate again.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// Each table's statement is assembled clause by clause and executed, and then the builder
		// is replaced, so no text carries into the next CREATE. Every clause except the last ends
		// in a comma; moving or removing a column means adjusting the commas or execSQL fails with
		// a syntax error.
		StringBuilder query = new StringBuilder();
		// patient_id, doctor_id, clinic_id, status and doctor_clinic_map_id are NOT NULL, so an
		// insert that leaves any of them out fails the constraint. The id column is the local
		// AUTOINCREMENT key, while doctor_clinic_map_id holds a separate value that the inserter
		// must supply.
		query.append("CREATE TABLE doctor_clinic_map(");
		query.append("doctor_id INTEGER NOT NULL,");
		query.append("id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
		query.append("clinic_id INTEGER NOT NULL,");
		query.append("status INTEGER NOT NULL,");
		query.append("patient_id INTEGER NOT NULL,");
		query.append("doctor_clinic_map_id INTEGER NOT NULL,");
		query.append("doctor_name TEXT ,");
		query.append("doctor_clinic_combination TEXT ,");
		query.append("clinic_name TEXT ,");
		query.append("current_date TEXT ,");
		query.append("updated_date TEXT ,");
		// A column declared Long has no "INT" in its type name, so SQLite gives it NUMERIC
		// affinity. Whole numbers such as millisecond times are still stored as integers and read
		// back with getLong.
		query.append("current_date_utc Long ,");
		query.append("updated_date_utc Long ,");
		query.append("state TEXT");
		query.append(")");
		db.execSQL(query.toString());

		query = new StringBuilder();
		// appt_id is TEXT and is not the row key; id is the local AUTOINCREMENT key. doctor_id may
		// be null, but clinic_id, pt_id, status and sync_flag must be given. getApptRowId receives a
		// String appointment id.
		query.append("CREATE TABLE appointment(");
		query.append("appt_id TEXT NOT NULL,");
		query.append("id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
		query.append("pt_name TEXT ,");
		query.append("doctor_name TEXT ,");
		query.append("clinic_name TEXT ,");
		query.append("status_name TEXT ,");
		query.append("pt_email TEXT,");
		query.append("pt_cell_phone TEXT,");
		query.append("status INTEGER NOT NULL,");
		query.append("doctor_id INTEGER ,");
		query.append("clinic_id INTEGER NOT NULL,");
		query.append("pt_id INTEGER NOT NULL,");
		query.append("sync_flag INTEGER NOT NULL,");
		query.append("current_date TEXT,");
		query.append("appt_group_id TEXT,");
		query.append("appt_pkg_group_id TEXT,");
		query.append("pt_age TEXT,");
		query.append("end_time TEXT,");
		query.append("appt_notes TEXT,");
		// appt_y, appt_height and appt_start_index are NOT NULL with no default, so every
		// appointment insert must supply all three along with start_time and pt_appt_date.
		query.append("appt_y INTEGER NOT NULL,");
		query.append("appt_height INTEGER NOT NULL,");
		query.append("appt_start_index INTEGER NOT NULL,");
		query.append("start_time TEXT NOT NULL,");
		query.append("pt_appt_date TEXT NOT NULL,");
		query.append("appt_date_utc Long,");
		query.append("updated_date TEXT,");
		query.append("created_by TEXT,");
		query.append("updated_by TEXT,");
		query.append("reference_no TEXT,");
		query.append("current_date_utc Long,");
		query.append("updated_date_utc Long");
		query.append(")");
		db.execSQL(query.toString());

		query = new StringBuilder();
		// The local key here is _ID. patient_id and torvovel_id are separate nullable integers.
		// doctor_id and CLINIC_ID are TEXT in this table while most other tables declare them
		// INTEGER, so values read back from here come out as text.
		query.append("CREATE TABLE patient (");
		query.append("_ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
		query.append("first_name TEXT,");
		query.append("phone_number1 TEXT,");
		query.append("phone_number2 TEXT,");
		query.append("last_name TEXT,");
		query.append("age TEXT,");
		query.append("gender TEXT,");
		query.append("email_ID TEXT,");
		query.append("address1 TEXT,");
		query.append("address2 TEXT,");
		query.append("city TEXT,");
		query.append("state TEXT,");
		query.append("visit_date TEXT,");
		query.append("doctor_id TEXT,");
		query.append("CLINIC_ID TEXT,");
		// The picture bytes live inside the patient row as a blob, so any query that selects this
		// column loads the whole image into the cursor.
		query.append("patient_image blob,");
		query.append("torvovel_id INTEGER,");
		query.append("patient_id INTEGER,");
		query.append("patient_diagnosis TEXT,");
		query.append("patient_registration TEXT,");
		query.append("father_name TEXT,");
		query.append("patient_visited_on TEXT,");
		query.append("doctor_name TEXT,");
		query.append("user_name TEXT,");
		query.append("user_dob TEXT,");
		query.append("verification_code TEXT,");
		query.append("root_clinic_id INTEGER,");
		query.append("pt_case_id INTEGER,");
		query.append("visited_on_utc_date LONG,");
		query.append("patient_on_radar_flag INTEGER,");
		query.append("patient_user_name TEXT");
		query.append(")");
		db.execSQL(query.toString());

		query = new StringBuilder();
		// A visit row holds both patient_sqlLite_id and patient_id/torvovel_id, so it can be matched
		// either by the local patient key or by the other identifiers. Each pad column has a
		// print_ column with the same suffix beside it.
		query.append("CREATE TABLE pt_visit(");
		query.append("_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
		query.append("date_updated TEXT,");
		query.append("date_created TEXT,");
		query.append("patient_name TEXT,");
		query.append("patient_sqlLite_id INTEGER,");
		query.append("patient_id INTEGER,");
		query.append("torvovel_id INTEGER,");
		query.append("torvovel_visit_id INTEGER,");
		query.append("visit_json_format TEXT,");
		query.append("visit_data_xml_format TEXT,");
		query.append("rx_pad TEXT,");
		query.append("doc_pad TEXT,");
		query.append("plan_pad TEXT,");
		query.append("print_rx_pad TEXT,");
		query.append("print_doc_pad TEXT,");
		query.append("print_header TEXT,");
		query.append("print_plan_pad TEXT,");
		query.append("pt_case_id INTEGER,");
		query.append("clinic_id INTEGER,");
		query.append("doctor_id INTEGER,");
		query.append("torvovel_visited_on TEXT,");
		query.append("surgery_plan_pad TEXT,");
		query.append("procedure_plan_pad TEXT,");
		query.append("procedure_note_pad TEXT,");
		query.append("surgery_note_pad TEXT,");
		query.append("investigation_ob_pad TEXT,");
		query.append("chemo_pad TEXT,");
		query.append("radiotheraphy_pad TEXT,");
		query.append("investigation_pad TEXT,");
		query.append("refraction_pad TEXT,");
		query.append("print_surgery_plan_pad TEXT,");
		query.append("print_procedure_plan_pad TEXT,");
		query.append("print_procedure_note_pad TEXT,");
		query.append("print_surgery_note_pad TEXT,");
		query.append("print_investigation_ob_pad TEXT,");
		query.append("print_chemo_pad TEXT,");
		query.append("print_radiotheraphy_pad TEXT,");
		query.append("print_investigation_pad TEXT,");
		query.append("print_refraction_pad TEXT,");
		query.append("vital_xml TEXT,");
		query.append("torvovel_visited_on_utc LONG,");
		query.append("last_sync_time_server LONG,");
		query.append("visit_type TEXT,");
		query.append("doctor_name TEXT,");
		query.append("clinic_name TEXT,");
		// The column name is spelled speciaity_id, and any query on this column must use that
		// exact spelling.
		query.append("speciaity_id INTEGER");
		query.append(")");

		db.execSQL(query.toString());

		query = new StringBuilder();
		// No primary key is declared, so only SQLite's hidden rowid tells rows apart. The schema
		// does not stop two rows with the same patient_id and module_name. The four appt_ range
		// columns have matching future and past start/end parameters in updateSyncDateTime.
		query.append("CREATE TABLE track_sync_date_time(");
		query.append("patient_id INTEGER NOT NULL,");
		query.append("status INTEGER NOT NULL,");
		query.append("module_name TEXT ,");
		query.append("requested_appt_count INTEGER,");
		query.append("sync_date_time TEXT ,");
		query.append("sync_date_time_utc Long,");
		query.append("appt_future_start_date_utc Long,");
		query.append("appt_future_end_date_utc Long,");
		query.append("appt_past_start_date_utc Long,");
		query.append("appt_past_end_date_utc Long");
		query.append(")");
		db.execSQL(query.toString());

		query = new StringBuilder();
		// date_created and date_updated default to CURRENT_TIMESTAMP, which SQLite fills with UTC
		// text in "YYYY-MM-DD HH:MM:SS" form when an insert leaves them out. The other date_time
		// columns have no default and stay null until written. stanzaId is not declared unique,
		// which leaves duplicate checks to methods such as checkForStanzaId.
		query.append("CREATE TABLE chat_messages_patient (");
		query.append("id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
		query.append("stanzaId TEXT,");
		query.append("message_type TEXT,");
		// The column name is spelled messgage_text here and in chat_template_patient; queries must
		// match that spelling.
		query.append("messgage_text TEXT,");
		query.append("message_location TEXT,");
		query.append("message_sender_receiver_user_id TEXT,");
		query.append("sender_receiver_id INTEGER,");
		query.append("direction INTEGER,");
		query.append("read INTEGER,");
		query.append("deleted INTEGER,");
		query.append("sent_date_time TEXT ,");
		query.append("sent_status INTEGER,");
		query.append("server_received_date_time TEXT ,");
		query.append("server_received_status INTEGER,");
		query.append("receiver_received_date_time TEXT ,");
		query.append("receiver_received_status INTEGER,");
		query.append("received_date_time TEXT ,");
		query.append("status TEXT,");
		query.append("date_created TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL ,");
		query.append("date_updated TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL");
		query.append(")");
		db.execSQL(query.toString());

		query = new StringBuilder();
		// Uses the same CURRENT_TIMESTAMP defaults as the message table, so an insert that gives
		// only messgage_text still gets both timestamps.
		query.append("CREATE TABLE chat_template_patient (");
		query.append("id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
		query.append("messgage_text TEXT,");
		query.append("deleted INTEGER,");
		query.append("status TEXT,");
		query.append("date_created TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL ,");
		query.append("date_updated TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL");
		query.append(")");
		db.execSQL(query.toString());

		query = new StringBuilder();
		// SQLite has no boolean type, so flags such as isRegistered, login_status and isVerified
		// are plain INTEGER columns. The key column is spelled Id, unlike the id and _id used
		// elsewhere.
		query.append("CREATE TABLE pt_login_status(");
		query.append("Id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
		query.append("name TEXT,");
		query.append("torvovelId INTEGER,");
		query.append("isRegistered INTEGER,");
		query.append("ptPhNo TEXT,");
		query.append("ptImage TEXT,");
		query.append("ptId INTEGER,");
		query.append("role_id INTEGER,");
		query.append("login_status INTEGER,");
		query.append("deviceUniqueId TEXT,");
		query.append("current_date_time TEXT,");
		query.append("current_date_time_utc LONG,");
		query.append("isVerified INTEGER");
		query.append(")");
		db.execSQL(query.toString());

		query = new StringBuilder();
		// pt_monitor_response_id is NOT NULL in addition to the local AUTOINCREMENT id, so even an
		// offline insert must give it a value. Here sync_flag is nullable, while the appointment
		// table requires it.
		query.append("CREATE TABLE pt_monitor_response(");
		query.append("id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
		query.append("responseXml TEXT ,");
		query.append("responseJsonString TEXT ,");
		query.append("status INTEGER NOT NULL,");
		query.append("doctor_id INTEGER NOT NULL,");
		query.append("clinic_id INTEGER NOT NULL,");
		query.append("patient_id INTEGER NOT NULL,");
		query.append("pt_monitor_response_id INTEGER NOT NULL,");
		query.append("created_date TEXT,");
		query.append("updated_date TEXT,");
		query.append("server_created_date TEXT,");
		query.append("server_updated_date TEXT,");
		query.append("server_created_date_utc Long,");
		query.append("server_updated_date_utc Long,");
		query.append("sync_flag INTEGER,");
		query.append("created_date_utc Long,");
		query.append("updated_date_utc Long");
		query.append(")");
		db.execSQL(query.toString());

		query = new StringBuilder();
		// Unlike the response table, pt_monitor_parameter_id may be null here. The parameters
		// themselves are kept as one JSON text per row in parameterJsonString.
		query.append("CREATE TABLE pt_monitor_parameter(");
		query.append("id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
		query.append("parameterJsonString TEXT ,");
		query.append("status INTEGER NOT NULL,");
		query.append("doctor_id INTEGER NOT NULL,");
		query.append("clinic_id INTEGER NOT NULL,");
		query.append("patient_id INTEGER NOT NULL,");
		query.append("pt_monitor_parameter_id INTEGER,");
		query.append("created_date TEXT,");
		query.append("updated_date TEXT,");
		query.append("server_created_date TEXT,");
		query.append("server_updated_date TEXT,");
		query.append("server_created_date_utc Long,");
		query.append("server_updated_date_utc Long,");
		query.append("created_date_utc Long,");
		query.append("updated_date_utc Long");
		query.append(")");
		db.execSQL(query.toString());

		query = new StringBuilder();
		// The key column is patient_on_radar_id, not id. Both the request and the approval keep a
		// TEXT time and a separate _utc number, and a writer has to fill both columns of a pair to
		// keep them consistent.
		query.append("CREATE TABLE patient_on_radar(");
		query.append("patient_on_radar_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
		query.append("clinic_id INTEGER,");
		query.append("doctor_id INTEGER,");
		query.append("patient_id INTEGER,");
		query.append("status INTEGER,");
		query.append("requested_by_user_name TEXT,");
		query.append("approved_by_user_name TEXT,");
		query.append("requested_date_time TEXT,");
		query.append("approved_date_time TEXT,");
		query.append("requested_date_time_utc Long,");
		query.append("approved_date_time_utc Long");
		query.append(")");
		db.execSQL(query.toString());

		query = new StringBuilder();
		// The date columns here are LONG only, with no TEXT twin, unlike most tables, which store
		// a text date beside a _utc number.
		query.append("CREATE TABLE device_registration_mapping(");
		query.append("_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
		query.append("doctor_id INTEGER,");
		query.append("date_updated LONG,");
		query.append("date_created LONG,");
		query.append("device_registration_id TEXT");
		query.append(")");
		db.execSQL(query.toString());

		// patient_on_radar_entity table
		query = new StringBuilder();
		// Unlike patient_on_radar, this table keeps display names and two links:
		// patient_sql_lite_id points at the local patient row and patient_on_radar_sqlserver_id
		// holds the other identifier.
		query.append("CREATE TABLE patient_on_radar_entity(");
		query.append("_ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
		query.append("clinic_id INTEGER,");
		query.append("doctor_id INTEGER,");
		query.append("patient_id INTEGER,");
		query.append("status INTEGER,");
		query.append("doctor_name TEXT,");
		query.append("patient_name TEXT,");
		query.append("requested_by_user_name TEXT,");
		query.append("approved_by_user_name TEXT,");
		query.append("requested_date_time_utc Long,");
		query.append("approved_date_time_utc Long,");
		query.append("created_date_time_utc LONG,");
		query.append("patient_sql_lite_id LONG,");
		query.append("patient_on_radar_sqlserver_id INTEGER");
		query.append(")");
		db.execSQL(query.toString());

		// doctor table
		query = new StringBuilder();
		query.append("CREATE TABLE doctor");
		query.append("(");
		// doctor_sql_lite_id is the local AUTOINCREMENT key, while doctor_id is NOT NULL and
		// supplied by the inserter. doctor_id has no UNIQUE constraint, so the table itself
		// accepts two rows with the same doctor_id.
		query.append("doctor_sql_lite_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,");
		query.append("doctor_id INTEGER NOT NULL ,");
		query.append("name TEXT ,");
		query.append("address TEXT ,");
		query.append("thumbnail_data_id INTEGER ,");
		query.append("country_name TEXT ,");
		query.append("state_name TEXT ,");
		query.append("city_name TEXT ,");
		query.append("speciality_name TEXT ,");
		query.append("degree TEXT ,");
		query.append("username TEXT ,");
		query.append("password TEXT ,");
		query.append("email TEXT ,");
		query.append("sex TEXT ,");
		query.append("cellphone TEXT ,");
		query.append("date_of_birth TEXT ");
		query.append(")");
		db.execSQL(query.toString());

		query = new StringBuilder();
		// quaninty, frequency and the two duration columns are TEXT, so a value such as "10" sorts
		// and compares as a string, not a number. The column names must be used exactly as
		// spelled.
		query.append("CREATE TABLE kn_treatment_rx(");
		query.append("_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
		query.append("date_updated TEXT,");
		query.append("date_created TEXT,");
		query.append("brand_drug_name TEXT,");
		query.append("brand_drug_id INTEGER,");
		query.append("generic_name TEXT,");
		query.append("generic_id INTEGER,");
		query.append("category_name TEXT,");
		query.append("category_id INTEGER,");
		query.append("brand_group_id INTEGER,");
		query.append("generic_qty_uom TEXT,");
		query.append("pkg_code TEXT,");
		query.append("patient_id INTEGER,");
		query.append("quaninty TEXT,");
		query.append("frequency TEXT,");
		query.append("duration_number TEXT,");
		query.append("duration_value TEXT");
		query.append(")");
		db.execSQL(query.toString());

		query = new StringBuilder();
		// The constant already holds a complete CREATE statement. It is appended to an empty
		// builder and run unchanged, so this table's columns are defined in MultiMediaVO, not in
		// this method.
		query.append(MultiMediaVO.TABLE_PT_INVESTIGATION_RESULT_STRING);
		db.execSQL(query.toString());

		query = new StringBuilder();
		// The statement text comes from PatientEMRImagingForVisits in the same way, so changing
		// that constant changes what a fresh install creates.
		query.append(PatientEMRImagingForVisits.TABLE_PATIENT_EMR_IMAGING_STRING);
		db.execSQL(query.toString());

		query = new StringBuilder();
		// Like track_sync_date_time, this table has no primary key. Its rows are told apart only
		// by the doctor_id, table_name and module_name values they hold.
		query.append("CREATE TABLE sync_date_time_record(");
		query.append("doctor_id INTEGER NOT NULL,");
		query.append("status INTEGER NOT NULL,");
		query.append("sync_date_time TEXT ,");
		query.append("sync_date_time_utc Long,");
		query.append("table_name TEXT,");
		query.append("module_name TEXT");
		query.append(")");
		db.execSQL(query.toString());

		// A fresh install applies every schema upgrade step in order
		DBUpgradeMethods.upgradeFromVersion220TO221(db);
		// This list follows the order of onUpgrade's cases. Any new step added to that chain must
		// also be added here, or a fresh install would end with a different schema than an
		// upgraded one.
		DBUpgradeMethods.upgradeFromVersion221TO222(db);
		DBUpgradeMethods.upgradeFromVersion222TO223(db);
		DBUpgradeMethods.upgradeFromVersion223TO224(db);
		DBUpgradeMethods.upgradeFromVersion224TO225(db);
		DBUpgradeMethods.upgradeFromVersion225TO226(db);
		DBUpgradeMethods.upgradeFromVersion226TO227(db);
		DBUpgradeMethods.upgradeFromVersion227TO228(db);
		DBUpgradeMethods.upgradeFromVersion228TO229(db);
		DBUpgradeMethods.upgradeFromVersion229TO230(db);
		DBUpgradeMethods.upgradeFromVersion230TO231(db);
		DBUpgradeMethods.upgradeFromVersion231TO232(db);
		DBUpgradeMethods.upgradeFromVersion232TO233(db);
		DBUpgradeMethods.upgradeFromVersion233to234(db);
		DBUpgradeMethods.upgradeFromVersion234to235(db);
		DBUpgradeMethods.upgradeFromVersion235to236(db);
		DBUpgradeMethods.upgradeFromVersion236to237(db);
		DBUpgradeMethods.upgradeFromVersion237to238(db);
		DBUpgradeMethods.upgradeFromVersion238to239(db);
		DBUpgradeMethods.upgradeFromVersion239to240(db);
		DBUpgradeMethods.upgradeFromVersion240to241(db);
		DBUpgradeMethods.upgradeFromVersion241to242(db);
		DBUpgradeMethods.upgradeFromVersion242to243(db);
		DBUpgradeMethods.upgradeFromVersion243to244(db);
		DBUpgradeMethods.upgradeFromVersion244to245(db);
		DBUpgradeMethods.upgradeFromVersion245to246(db);
		DBUpgradeMethods.upgradeFromVersion247to248(db);
		DBUpgradeMethods.upgradeFromVersion248to249(db);
		DBUpgradeMethods.upgradeFromVersion249to250(db);
		DBUpgradeMethods.upgradeFromVersion250to251(db);
		DBUpgradeMethods.upgradeFromVersion251to252(db);
		DBUpgradeMethods.upgradeFromVersion252to253(db);
		DBUpgradeMethods.upgradeFromVersion253to254(db);
		DBUpgradeMethods.upgradeFromVersion254to255(db);
		DBUpgradeMethods.upgradeFromVersion255to256(db);
		DBUpgradeMethods.upgradeFromVersion256to257(db);
		DBUpgradeMethods.upgradeFromVersion257to258(db);
		DBUpgradeMethods.upgradeFromVersion258to259(db);
		DBUpgradeMethods.upgradeFromVersion259to260(db);
		DBUpgradeMethods.upgradeFromVersion260to261(db);
		DBUpgradeMethods.upgradeFromVersion261to262(db);
		DBUpgradeMethods.upgradeFromVersion262to263(db);
		DBUpgradeMethods.upgradeFromVersion263to264(db);
		DBUpgradeMethods.upgradeFromVersion264to265(db);
		DBUpgradeMethods.upgradeFromVersion265to266(db);
		DBUpgradeMethods.upgradeFromVersion266to267(db);
		DBUpgradeMethods.upgradeFromVersion267to268(db);
		DBUpgradeMethods.upgradeFromVersion268to269(db);
		DBUpgradeMethods.upgradeFromVersion269to270(db);
		DBUpgradeMethods.upgradeFromVersion270to271(db);
		DBUpgradeMethods.upgradeFromVersion271to272(db);
		DBUpgradeMethods.upgradeFromVersion272to273(db);
		DBUpgradeMethods.upgradeFromVersion273to274(db);
		DBUpgradeMethods.upgradeFromVersion274to275(db);
		DBUpgradeMethods.upgradeFromVersion275to276(db);
		DBUpgradeMethods.upgradeFromVersion276to278(db);
		DBUpgradeMethods.upgradeFromVersion278to279(db);
		DBUpgradeMethods.upgradeFromVersion279to280(db);
		DBUpgradeMethods.upgradeFromVersion280to281(db);
		DBUpgradeMethods.upgradeFromVersion281to282(db);
		DBUpgradeMethods.upgradeFromVersion282to283(db);
		DBUpgradeMethods.upgradeFromVersion283to284(db);
		DBUpgradeMethods.upgradeFromVersion284to285(db);
		DBUpgradeMethods.upgradeFromVersion285to286(db);
		DBUpgradeMethods.upgradeFromVersion286to287(db);
		DBUpgradeMethods.upgradeFromVersion287to288(db);
		DBUpgradeMethods.upgradeFromVersion288to289(db);
		DBUpgradeMethods.upgradeFromVersion289to290(db);
	}

	// Updating SQLite tables when updating the application; each case falls
	// through so every later upgrade step runs as well
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// oldVersion picks where to start; every case before the last has no break, so control
		// falls into all later cases. For example, a file stored at 283 enters case 283 and runs
		// 284to285, 285to286, 286to287, 287to288, 288to289 and 289to290, then stops at the break.
		switch (oldVersion) {
		// The lowest handled start is 220. A stored version below 220 matches no case and reaches
		// default, so no step runs for it.
		case 220:
			DBUpgradeMethods.upgradeFromVersion220TO221(db);
		case 221:
			DBUpgradeMethods.upgradeFromVersion221TO222(db);
		case 222:
			DBUpgradeMethods.upgradeFromVersion222TO223(db);
		case 223:
			DBUpgradeMethods.upgradeFromVersion223TO224(db);
		case 224:
			DBUpgradeMethods.upgradeFromVersion224TO225(db);
		case 225:
			DBUpgradeMethods.upgradeFromVersion225TO226(db);
		case 226:
			DBUpgradeMethods.upgradeFromVersion226TO227(db);
		case 227:
			DBUpgradeMethods.upgradeFromVersion227TO228(db);
		case 228:
			DBUpgradeMethods.upgradeFromVersion228TO229(db);
		case 229:
			DBUpgradeMethods.upgradeFromVersion229TO230(db);
		case 230:
			DBUpgradeMethods.upgradeFromVersion230TO231(db);
		case 231:
			DBUpgradeMethods.upgradeFromVersion231TO232(db);
		case 232:
			DBUpgradeMethods.upgradeFromVersion232TO233(db);
		case 233:
			DBUpgradeMethods.upgradeFromVersion233to234(db);
		case 234:
			DBUpgradeMethods.upgradeFromVersion234to235(db);
		case 235:
			DBUpgradeMethods.upgradeFromVersion235to236(db);
		case 236:
			DBUpgradeMethods.upgradeFromVersion236to237(db);
		case 237:
			DBUpgradeMethods.upgradeFromVersion237to238(db);
		case 238:
			DBUpgradeMethods.upgradeFromVersion238to239(db);
		case 239:
			DBUpgradeMethods.upgradeFromVersion239to240(db);
		case 240:
			DBUpgradeMethods.upgradeFromVersion240to241(db);

		// The blank lines only group the cases visually; control still falls through them into the
		// next case.
		case 241:
			DBUpgradeMethods.upgradeFromVersion241to242(db);
		case 242:
			DBUpgradeMethods.upgradeFromVersion242to243(db);
		case 243:
			DBUpgradeMethods.upgradeFromVersion243to244(db);
		case 244:
			DBUpgradeMethods.upgradeFromVersion244to245(db);

		case 245:
			DBUpgradeMethods.upgradeFromVersion245to246(db);
		case 246:
			DBUpgradeMethods.upgradeFromVersion247to248(db);
		case 247:
			DBUpgradeMethods.upgradeFromVersion248to249(db);
		case 248:
			DBUpgradeMethods.upgradeFromVersion249to250(db);
		case 249:
			DBUpgradeMethods.upgradeFromVersion250to251(db);
		case 250:
			DBUpgradeMethods.upgradeFromVersion251to252(db);
		case 251:
			DBUpgradeMethods.upgradeFromVersion252to253(db);
		case 252:
			DBUpgradeMethods.upgradeFromVersion253to254(db);
		case 253:
			DBUpgradeMethods.upgradeFromVersion254to255(db);
		case 254:
			DBUpgradeMethods.upgradeFromVersion255to256(db);
		case 255:
			DBUpgradeMethods.upgradeFromVersion256to257(db);
		case 256:
			DBUpgradeMethods.upgradeFromVersion257to258(db);
		case 257:
			DBUpgradeMethods.upgradeFromVersion258to259(db);
		case 258:
			DBUpgradeMethods.upgradeFromVersion259to260(db);
		case 259:
			DBUpgradeMethods.upgradeFromVersion260to261(db);
		case 260:
			DBUpgradeMethods.upgradeFromVersion261to262(db);
		case 261:
			DBUpgradeMethods.upgradeFromVersion262to263(db);
		case 262:
			DBUpgradeMethods.upgradeFromVersion263to264(db);
		case 263:
			DBUpgradeMethods.upgradeFromVersion264to265(db);
		case 264:
			DBUpgradeMethods.upgradeFromVersion265to266(db);

		case 265:
			DBUpgradeMethods.upgradeFromVersion266to267(db);
		case 266:
			DBUpgradeMethods.upgradeFromVersion267to268(db);
		case 267:
			DBUpgradeMethods.upgradeFromVersion268to269(db);
		case 268:
			DBUpgradeMethods.upgradeFromVersion269to270(db);
		case 269:
			DBUpgradeMethods.upgradeFromVersion270to271(db);

		case 270:
			DBUpgradeMethods.upgradeFromVersion271to272(db);
		case 271:
			DBUpgradeMethods.upgradeFromVersion272to273(db);
		case 272:
			DBUpgradeMethods.upgradeFromVersion273to274(db);
		case 273:
			DBUpgradeMethods.upgradeFromVersion274to275(db);

		case 274:
			DBUpgradeMethods.upgradeFromVersion275to276(db);
		case 275:
			DBUpgradeMethods.upgradeFromVersion276to278(db);
		// case 276 has no statements, so a stored 276 falls straight into case 277, and both start
		// with upgradeFromVersion278to279.
		case 276:
		case 277:
			DBUpgradeMethods.upgradeFromVersion278to279(db);
		case 278:
			DBUpgradeMethods.upgradeFromVersion279to280(db);
		case 279:
			DBUpgradeMethods.upgradeFromVersion280to281(db);
		case 280:
			DBUpgradeMethods.upgradeFromVersion281to282(db);
		case 281:
			DBUpgradeMethods.upgradeFromVersion282to283(db);
		case 282:
			DBUpgradeMethods.upgradeFromVersion283to284(db);
		case 283:
			DBUpgradeMethods.upgradeFromVersion284to285(db);
		case 284:
			DBUpgradeMethods.upgradeFromVersion285to286(db);
		case 285:
			DBUpgradeMethods.upgradeFromVersion286to287(db);
		case 286:
			DBUpgradeMethods.upgradeFromVersion287to288(db);
		case 287:
			DBUpgradeMethods.upgradeFromVersion288to289(db);
		case 288:
			DBUpgradeMethods.upgradeFromVersion289to290(db);
			// The only break in the chain; every start point ends here after the final step.
			break;
		// Also catches any stored version above 288, which has no step in this chain.
		default:
			break;

		}
	}

	/**
	 * The caller owns the returned Cursor and must close it. The database it reads from stays open
	 * and belongs to this helper.
	 */
	public Cursor getPatientMaximumID() throws SQLException {
		return PatientEntity.getPatientMaximumID(getReadableDatabase());

	}

	/**
	 * Returns the long that PatientEntity.addPersonContact gives for the written row, unchanged.
	 */
	public long addPersonContact(PatientEntity patientInfo) {
		return PatientEntity.addPersonContact(patientInfo, getWritableDatabase());
	}

	/**
	 * Writes the same PatientEntity through DgUsers instead of PatientEntity, so the two tables
	 * are filled by separate calls.
	 */
	public long addPersonContactInDgUsers(PatientEntity patientInfo) {
		return DgUsers.addPersonContactInDgUsers(patientInfo, getWritableDatabase());
	}

	/**
	 * patientVisitedId is a boxed Integer, so a null can reach PatientEntity.updatePatient, unlike
	 * the three int ids.
	 */
	public void updatePatient(int patientID, int torvovelId, Integer patientVisitedId, int patient_id) {
		PatientEntity.updatePatient(patientID, torvovelId, patientVisitedId, patient_id, getWritableDatabase());
	}

	/**
	 * Looks up by the local patient key and returns a Cursor that the caller must close.
	 */
	public Cursor getPatientSqlServerIDagainstPatientSqlLiteID(Integer patientSqlliteID) throws SQLException {
		return PatientEntity.getPatientSqlServerIDagainstPatientSqlLiteID(patientSqlliteID, getReadableDatabase());
	}

	/**
	 * Builds the visit list inside PtVisit from the local patient key; this method adds no
	 * filtering of its own.
	 */
	public ArrayList<PatientEntity> getAllVisitFromDBAgainstPatientSqlLiteID(int patientSQLliteID) throws SQLException {
		return PtVisit.getAllVisitFromDBAgainstPatientSqlLiteID(patientSQLliteID, getReadableDatabase());
	}


	/**
	 * Both this method and getPatientMinimumVisitID return open Cursors, which the caller must
	 * close after reading the single value.
	 */
	public Cursor getPatientMaximumVisitID(int SQLliteVisitId) throws SQLException {
		return PtVisit.getPatientMaximumVisitID(SQLliteVisitId, getReadableDatabase());
	}

	public Cursor getPatientMinimumVisitID(int SQLliteVisitId) throws SQLException {
		return PtVisit.getPatientMinimumVisitID(SQLliteVisitId, getReadableDatabase());
	}

	/**
	 * Boxed Integer parameter, so a null local patient id reaches PtVisit unchanged.
	 */
	public Cursor getPatientVisitSqlLiteFromDb(Integer patientSQLliteID) throws SQLException {
		return PtVisit.getPatientVisitSqlLiteFromDb(patientSQLliteID, getReadableDatabase());
	}

	/**
	 * Passes the server patient id and the merge flag through with a writable database, and
	 * PtVisit performs the whole persist.
	 */
	public void persisitPatientVisitSummary1(PtVisitSummary patientPreviousVisit, PatientEntity patientEntity,
											 long patientServerid, boolean isEmergepatient) {
		PtVisit.persisitPatientVisitSummary(patientPreviousVisit, patientEntity, getWritableDatabase(), patientServerid,
				isEmergepatient);
	}

	/**
	 * Reads offline visit details for one local patient id, and PtVisit builds the list.
	 */
	public ArrayList<PatientEntity> fetchOfflineVisitDetail(int PtSqlLiteId) {
		return PtVisit.fetchOfflineVisitDetail(PtSqlLiteId, getReadableDatabase());
	}

	/**
	 * Returns whatever JSON text PtVisit reads for the local patient. fetchDisplayRecordsJson and
	 * updateDisplayRecordJson form a read and write pair.
	 */
	public String fetchDisplayRecordsJson(int PtSqlLiteId) {
		return PtVisit.fetchDisplayRecordsJson(PtSqlLiteId, getReadableDatabase());
	}

	/**
	 * Hands the new display text to PtVisit.updateDisplayRecordsJson, passing the database
	 * obtained here.
	 */
	public void updateDisplayRecordJson(int PtSqlLiteId, String displayReocrdXmlTemp) {
		PtVisit.updateDisplayRecordsJson(PtSqlLiteId, displayReocrdXmlTemp, getReadableDatabase());

	}

	/**
	 * startTime, endTime and currentTime are forwarded unchanged; PtVisit is not involved, since
	 * Appointment decides which rows fall in the window.
	 */
	public List<PtMobAppointmentVO> getAppointmentsForSync(int doctorId, long startTime, long endTime, long currentTime) {
		return Appointment.getAppointmentsForSync(doctorId, getReadableDatabase(), startTime, endTime, currentTime);
	}

	/**
	 * Passes both a readable and a writable database. With SQLiteOpenHelper these are normally the
	 * same connection, because getReadableDatabase returns the writable database when it can open
	 * it.
	 */
	public List<PtMobAppointmentVO> getAppointmentsFirstLogin(int clinic_id, long startTime, long endTime,
			long currentTime, int patient_id) {
		return Appointment.getAppointmentsFirstLogin(clinic_id, getReadableDatabase(), startTime, endTime, currentTime,
				patient_id, getWritableDatabase());
	}

	/**
	 * Returns Appointment's int result for the string appointment id; this method does not turn it
	 * into a boolean.
	 */
	public int getApptRowId(String pt_appt_id) {
		return Appointment.getApptRowId(pt_appt_id, getReadableDatabase());
	}

	/**
	 * Parses the JSON array inside Appointment and returns the value objects it builds. A
	 * malformed entry surfaces here as a JSONException for the caller. isSetAlaram is forwarded
	 * unchanged.
	 */
	public ArrayList<PtMobAppointmentVO> insertAppointment(JSONArray myarray, Context context, int patient_id, int doctor_id, boolean isSetAlaram)
			throws JSONException {
		return Appointment.insertAppointment(myarray, getWritableDatabase(), getReadableDatabase(), context, patient_id,
				doctor_id,isSetAlaram);
	}

	/**
	 * Only the appointments passed in are handed to Appointment; any JSONException from it reaches
	 * the caller.
	 */
	public void updateSyncFlagInLocalDB(ArrayList<PtMobAppointmentVO> apptVO) throws JSONException {
		Appointment.updateSyncFlagInLocalDB(apptVO, getWritableDatabase());

	}

	/**
	 * Passes the list, the patient and a single appointment id together to
	 * deletePendingApptInLocalDB with both database handles.
	 */
	public void deletePendingAppt(List<PtMobAppointmentVO> apptVO, int patient_id, String appt_Id) throws JSONException {
		Appointment.deletePendingApptInLocalDB(apptVO, getWritableDatabase(), patient_id, appt_Id,
				getReadableDatabase());
	}

	/**
	 * The three update flags and the two sync flags are forwarded unchanged to
	 * TrackSyncDateTime.updateLastSyncDateTime, which decides which of the range and count columns
	 * it writes. Note the order changes: the database is placed after isPastSync there.
	 */
	public void updateSyncDateTime(int patientId, String moduleName, long syncDateTimeUtc, String syncDateTime,
			long futureStartDateUtc, long futureEndDateUtc, String statusText, boolean isFutureSync,
			boolean isPastSync, long pastStartDateUtc, long pastEndDateUtc, int requestedApptCount,
			boolean updateFutureRange, boolean updatePastRange, boolean updateRequestedCount) {
		TrackSyncDateTime.updateLastSyncDateTime(patientId, moduleName, syncDateTimeUtc, syncDateTime,
				futureStartDateUtc, futureEndDateUtc, statusText, isFutureSync, isPastSync, getWritableDatabase(),
				pastStartDateUtc, pastEndDateUtc, requestedApptCount, updateFutureRange, updatePastRange,
				updateRequestedCount);
	}

	/**
	 * Returns TrackSyncDateTime's long for the patient and module name; what comes back when no
	 * row exists is decided there.
	 */
	public long getLastSyncDateTime(int patientId, String moduleName) {
		return TrackSyncDateTime.getLastSyncDateTime(patientId, moduleName, getWritableDatabase());
	}
	
	/**
	 * Throws any Exception from DoctorClinicMap.insertIntoDoctorClinicMap, including JSON errors
	 * from parsing the array.
	 */
	public void updateDoctorClinicList(JSONArray myarray, Context context,
			ContentResolver contentResolver) throws Exception {
		DoctorClinicMap.insertIntoDoctorClinicMap(myarray,
				getWritableDatabase(), getReadableDatabase(), context,
				contentResolver);
	}

	/**
	 * Reads the doctor-clinic pairs for one patient as PtMobAppointmentVO objects.
	 */
	public ArrayList<PtMobAppointmentVO> getDoctorClinicList(int patientId)
			throws Exception {
		return DoctorClinicMap.getDoctorClinicList(patientId,
				getReadableDatabase());

	}

	/**
	 * Forwards the login fields to PatientLoginStatus.savePatientLoginStatus in a different order,
	 * with ptImage placed after patientId.
	 */
	public void setPatientLoginStatus(String name, String ptPhNo,
			int patientId, String ptImage, String deviceUniqueId,
			int loginStatus) {
		PatientLoginStatus.savePatientLoginStatus(name, ptPhNo, patientId,
				ptImage, deviceUniqueId, loginStatus, getWritableDatabase());

	}

	/**
	 * savedDateTime is an int, not a long, and is passed unchanged to ChatMessages.addChatsinDB.
	 */
	public void addChatsinDB(ChatMessages entity, int savedDateTime)
			throws JSONException {

		ChatMessages.addChatsinDB(entity, savedDateTime, getWritableDatabase());

	}

	/**
	 * The array is parsed inside PtMonitoringResponse, and any exception it raises propagates.
	 */
	public void syncPtMonitorResponseData(JSONArray Array) throws Exception {
		PtMonitoringResponse.syncPtMonitorResponseData(Array,
				getWritableDatabase(), getReadableDatabase());
		
		
	}

	/**
	 * Filters monitor responses by doctor, clinic and patient, all three of which are needed.
	 */
	public ArrayList<PtMonitorVO> getPtMonitorResponseData(int DoctorId,
			int ClinicId, int patientId) throws Exception {
		return PtMonitoringResponse.getPtMonitorResponseData(DoctorId,ClinicId,patientId,
				getReadableDatabase());
	}

	/**
	 * Gives the JSON text plus the three owner ids to PtMonitoringParameter, which stores it for
	 * that doctor, clinic and patient.
	 */
	public void syncPtMonitorParameterData(String Json, int DoctorId,
			int ClinicId, int patientId) throws Exception {
		PtMonitoringParameter.syncPtMonitorParameterData(Json, DoctorId, ClinicId, patientId,
				getWritableDatabase(), getReadableDatabase());
		
	}

	/**
	 * Counterpart of syncPtMonitorParameterData: returns the stored parameter text for the same
	 * three ids.
	 */
	public String getPtMonitorParameterData(int DoctorId, int ClinicId,
			int patientId) throws Exception {
		return PtMonitoringParameter.getPtMonitorParameterData(DoctorId, ClinicId, patientId, getReadableDatabase());
	}
	
	/**
	 * The messages list passed in goes to ChatMessages.fetchChatsFromDB along with limit and the
	 * two user ids. The returned list is raw-typed, so callers must cast its elements.
	 */
	public ArrayList fetchChatsFromDB(String currentUserId,int limit, String currentLoggedInId,ArrayList<HashMap<String, String>> messages) throws JSONException {
		return ChatMessages.fetchChatsFromDB(currentUserId, limit,currentLoggedInId,messages, getWritableDatabase());

	}
	
	/**
	 * Maps one doctor and patient pair, with clinic, status and doctor name, through
	 * PatientOnRadar.
	 */
	public void mapDoctorPatientInChatBuddyList(int clinicId,int doctorId,
			int patientId, int status,String doctorName) throws JSONException {
		PatientOnRadar.mapDoctorPatientInChatBuddyList(clinicId,doctorId,patientId,status,doctorName,
				getWritableDatabase());
		
	}

	/**
	 * Stores one template text; the new row picks up the table's CURRENT_TIMESTAMP defaults for
	 * both dates.
	 */
	public void addChatsTemplateinDB(String messgage_text)
			throws JSONException {
		ChatTemplates.addChatsTemplateinDB(messgage_text,getWritableDatabase());
		
	}

	/**
	 * The selected items from MultiSelectList are passed whole, and ChatTemplates decides which
	 * rows to delete.
	 */
	public void deleteTemplatesFromDB(ArrayList<MultiSelectList.mItems> deleteItemlist)
			throws JSONException {
		ChatTemplates.deleteTemplatesFromDB(deleteItemlist,getWritableDatabase());
		
	}

	/**
	 * Returns ChatTemplates' raw-typed list.
	 */
	public ArrayList fetchChatsTemplatesFromDB() throws JSONException {
		return ChatTemplates.fetchChatsTemplateFromDB(getWritableDatabase());

	}

	/**
	 * Reads the last sync time for a patient from PtVisit as a long.
	 */
	public long getLastSyncDateTimeForPatient(int patientId) {
		return PtVisit.getLastSyncDateTimeForPatient(patientId,getWritableDatabase());
	}
	
	/**
	 * The registration string and user id go straight to DeviceRegistrationMapping; the row's LONG
	 * date columns are filled there.
	 */
	public void insertDeviceRegistrationID(String device_registration_id_Fetched, Integer current_user_id)
	{
		DeviceRegistrationMapping.insertDeviceRegistrationID(device_registration_id_Fetched,
				current_user_id, getWritableDatabase());
	}
	
	/**
	 * Returns the stored registration string for the user id, as read by
	 * DeviceRegistrationMapping.
	 */
	public String getDeviceRegistrationID(Integer current_user_id)
	{
		return DeviceRegistrationMapping.getDeviceRegistrationID(current_user_id,
				getWritableDatabase());
	}

	/**
	 * clinicId arrives as a String while doctorId is an Integer; both are forwarded unchanged.
	 */
	public void updatePatientOnRadarList(JSONArray patientOnRadarListArray,
			Integer doctorId, String clinicId) throws Exception {
		RadarPatientEntity.updatePatientOnRadarList(patientOnRadarListArray, doctorId, clinicId,getWritableDatabase(), getReadableDatabase());
	}

	// Radar
	public void insertDoctorsOnRadar(JSONArray doctorsOnRadarListArray,
			String patientId) throws Exception {
		RadarPatientEntity.insertDoctorsOnRadar(doctorsOnRadarListArray,Integer.parseInt(patientId),getWritableDatabase());
		
	}

	/**
	 * Returns Appointment's int answer for the patient id.
	 */
	public int getApptCount(Integer patientId) {
		return Appointment.getApptCount(patientId,getReadableDatabase());
	}

	/**
	 * Writes through the ContentResolver, not a database from this helper, so this row passes
	 * through whatever provider is registered for it.
	 */
	public long insertPtMonitorResponseDataOffline(ContentResolver contentResolver,String jsonStringPtMonitor, int sync_flag)
			throws Exception {
		return PtMonitoringResponse.insertPtMonitorResponseDataOffline( contentResolver, jsonStringPtMonitor,
			sync_flag);

	}

	/**
	 * The ids arrive as one string, and PtMonitoringResponse splits or parses it.
	 */
	public void updateSyncFlagInPtMonitorResponse(
			String pt_monitor_response_id_array) throws JSONException {
		PtMonitoringResponse.updateSyncFlagInPtMonitorResponse(pt_monitor_response_id_array,
				getWritableDatabase());
		
		
	}

	/**
	 * Reads responses for sync using the writable database handle.
	 */
	public List<PtMonitorVO> getPtMonitorResponseDataForSync(int patientId) throws Exception {
		return PtMonitoringResponse.getPtMonitorResponseDataForSync(patientId,getWritableDatabase());
	}

	/**
	 * Returns a Cursor over track_sync_date_time for the patient and module; the caller closes it.
	 */
	public Cursor getApptSyncTime(int PatientId,String Module_name) {
		return TrackSyncDateTime.getApptSyncTime(PatientId,Module_name,getReadableDatabase());
	}
	
	/**
	 * Returns Appointment's count of requested appointments for the patient as an int.
	 */
	public int getRequestedApptCount(int PatientId) {
		return Appointment.getRequestedApptCount(PatientId,getReadableDatabase());
	}
	
	/**
	 * Returns the latest appointment date for the patient as a long, as computed by Appointment.
	 */
	public long getMaxAppointmentDate(int PatientId) {
		return Appointment.getMaxAppointmentDate(PatientId,getReadableDatabase());
	}
	

	// For getting notification messages
	public List getUnreadMessagesCount() {
		// Raw List from ChatMessages, so callers cast each element.
		return ChatMessages.getUnreadMessagesCount(getReadableDatabase());

	}

	// Returns true or false depending on stanzaId
	public boolean checkForStanzaId(String stanzaId) {
		// Lets callers skip a message whose stanzaId is already stored, since the schema does not
		// enforce uniqueness on that column.
		return ChatMessages.checkForStanzaId(stanzaId,getReadableDatabase());

	}
	
	/**
	 * The received time is an int, matching addChatsinDB's savedDateTime type.
	 */
	public void updateChatsStatus(int received_date_time,
			String message_sender_receiver_user_id)  {
		ChatMessages.updateChatsStatus(received_date_time,message_sender_receiver_user_id,getWritableDatabase());

	}

	/**
	 * Returns the ChatMessages object built for one stanza id.
	 */
	public ChatMessages showMessageStatus(String stanza_id) {
		return ChatMessages.showMessageStatus(stanza_id,getReadableDatabase());

	}

	/**
	 * Same handles as updateDoctorClinicList, but for a single value object created while offline.
	 */
	public void insertOfflineDoctorClinicMap(
			PtMobAppointmentVO entity, Context context,
			ContentResolver contentResolver) throws JSONException {
		DoctorClinicMap.insertOfflineDoctorClinicMap(entity,getWritableDatabase(),
				getReadableDatabase(), context,
				contentResolver);
	}

	/**
	 * Returns a Cursor from PtVisit for the local patient key; the caller closes it.
	 */
	public Cursor getPatientServerVisitAgainstSqlLiteIDb(
			Integer PatientSqlLiteID) throws SQLException{
		
		return PtVisit.getPatientServerVisitAgainstSqlLiteIDb(PatientSqlLiteID, getReadableDatabase());
	}

	/**
	 * Replaces an image path inside MultiMediaVO's table, matching on the old path text.
	 */
	public void updateOriginalImagePath(String oldImagePath,String newImagePath){
		MultiMediaVO.updateOriginalImagePath(oldImagePath,newImagePath,getWritableDatabase());
	}

	/**
	 * Overload without a context. Both forms return MultiMediaVO's long result for the stored row.
	 */
	public long persisitPtInvestigationResult(MultiMediaVO multiMediaVO,boolean fromUploadImage) {
		return MultiMediaVO.persisitPtInvestigationResult(multiMediaVO, getWritableDatabase(),fromUploadImage);
	}

	/**
	 * Same as the overload above but also hands appContext to MultiMediaVO.
	 */
	public long persisitPtInvestigationResult(Context appContext,
			MultiMediaVO multiMediaVO,boolean fromUploadImage) {

		return MultiMediaVO.persisitPtInvestigationResult(appContext,
				multiMediaVO, getWritableDatabase(),fromUploadImage);
	}

	/**
	 * syncDateTimeUTC is a boxed Long, so a null reaches SyncDataAndTimeRecord unchanged.
	 */
	public void updateSyncDateTimeFromSyncDateandTimeRecoed(
			int patientId, Long syncDateTimeUTC, String moduleName){

		SyncDataAndTimeRecord.updateSyncDateTimeFromSyncDateandTimeRecoed(patientId,
				syncDateTimeUTC, moduleName, getWritableDatabase());
	
	}

	/**
	 * Returns the stored time for the patient and table name, read with the writable handle.
	 */
	public long getLastSyncDateTimeFromSyncDataAndTimeRecord(int patientId,
			String tableName) {
		
		return SyncDataAndTimeRecord.getLastSyncDateTime(patientId,
				tableName, getWritableDatabase());
	}

	/**
	 * Returns a boxed Integer, so callers should expect null if MultiMediaVO yields none.
	 */
	public Integer getMaximumPtInvestigationID(Integer patientId) {
		return MultiMediaVO.getMaximumPtInvestigationID(patientId,getWritableDatabase());
	}

	/**
	 * Answers whether any investigation row exists for the patient.
	 */
	public boolean ifPtInvestigationExist(Integer patientId) {
		return MultiMediaVO.ifPtInvestigationExist(patientId,getReadableDatabase());
	}
	
	/**
	 * True or false from PtVisit for the pair of patient id and visit id; both must match.
	 */
	public boolean ifPtVisitExist(Integer patientId,int torvovelVisitId) {
		return PtVisit.ifPtVisitExist(patientId,torvovelVisitId,getReadableDatabase());
	}

	/**
	 * Reads from the visit imaging table defined by PatientEMRImagingForVisits, not from the
	 * investigation table.
	 */
	public ArrayList<MultiMediaVO> getPatientAllImagesAgainstVisit(int patientId) {
		return new ArrayList<MultiMediaVO>(PatientEMRImagingForVisits.getPatientAllImagesAgainstVisit(patientId,getReadableDatabase()));
	}

	/**
	 * Writes to the same visit imaging table that getPatientAllImagesAgainstVisit reads.
	 */
	public long persisitEMRImageAgainstPatientVisit(MultiMediaVO multiMediaVO) {
		return PatientEMRImagingForVisits.persisitPtInvestigationResultAgainstVisit(multiMediaVO, getWritableDatabase());

	}

	/**
	 * Returns the count as a Cursor, not an int; the caller reads the first column and closes it.
	 */
	public Cursor getCountForPatientVisit(int patientSqlLiteID)
			throws SQLException {
		return PtVisit.getCountForPatientVisit(patientSqlLiteID,getReadableDatabase());
	}
	
	/**
	 * Filters the investigation images by patient and by VisitId.
	 */
	public ArrayList<MultiMediaVO> getPatientAllImages(Integer patientId,Integer VisitId) {
		return new ArrayList<MultiMediaVO>(MultiMediaVO.getPatientAllImages(patientId,VisitId,getReadableDatabase()));
	}

	/**
	 * Counterpart of getPatientAllImages that returns a Cursor over the count, which the caller
	 * must close.
	 */
	public Cursor getCountForPatientImages(int patientSqlLiteID,Integer VisitId)
			throws SQLException {
		return MultiMediaVO.getCountForPatientImages(patientSqlLiteID,VisitId,getReadableDatabase());
	}
	
	
	/**
	 * All the unsynchronized images will come irrespective of patient Getting
	 * all the unsynchronized images
	 */
	public List<MultiMediaVO> getAllUnSynchronizedImagesFromDB(Integer patientId,Integer visitId,Integer labReportOrderID) {
		// The three ids are forwarded unchanged, and MultiMediaVO applies any filtering by them.
		return MultiMediaVO.getAllUnSynchronizedImagesFromDB(patientId,visitId,labReportOrderID, getReadableDatabase());
	}

	/**
	 * Update multimediatable after synchronization
	 */
	public void updateAfterSynchroniation(MultiMediaVO multiMediaVO) {
		// Writes back the fields MultiMediaVO reads from the object after its upload.
		MultiMediaVO.updateAfterSynchroniation(multiMediaVO,getWritableDatabase());	
	}
	
	/**
	 * Takes the patient id from the session through getPatientTorvovelId, not from a parameter, so
	 * it only affects the patient stored in SessionManager.
	 */
	public void updateSharingCode(String sharingCode) {
		PatientEntity.updateSharingCode(getPatientTorvovelId(),sharingCode,getWritableDatabase());	
	}
	
	/**
	 * Unlike updateSharingCode, the caller names the partner and supplies the ContentValues; the
	 * argument order flips when passed on.
	 */
	public long insertSharingCode(String sharingCode,String partnerId,ContentValues contentValues){
		return PatientEntity.insertSharingCode(partnerId,sharingCode, getWritableDatabase(), contentValues);
	}
	
	public String getSharingCode() {
		// Reads the code for the session's patient, so it pairs with updateSharingCode.
		return PatientEntity.getSharingCode(getPatientTorvovelId(),getReadableDatabase());	
	}
	/**
	 * Returns all the unsynchronized images irrespective of patient
	 */
	public List<MultiMediaVO> getAllUnsynchronizedImages() {
		// Takes no filter at all, unlike getAllUnSynchronizedImagesFromDB.
		return MultiMediaVO.getAllUnsynchronizedImages(getReadableDatabase());
	}
	
	/**
	 * Update in multimedia table after uploading the picture
	 */
	public void updateAfterUploadingthePicture(MultiMediaVO multiMediaVO) {
		// Passes the stored context field, which for a getInstance helper is the application
		// context.
		MultiMediaVO.updateAfterUploadingthePicture(multiMediaVO,context,getWritableDatabase());		
	}
	
	//Check for particular images whether thumbnail is created or not
	public List<MultiMediaVO> getSynchronizedImageWhichThumbNailNotCreated(Integer patientId,Integer visitId,Integer LabReportOrderId,List<MultiMediaVO> multiMediaList) {
		// The list passed in is handed to MultiMediaVO together with the three ids, and the
		// filtered result comes back.
		return MultiMediaVO.getSynchronizedImageWhichThumbNailNotCreated(patientId,visitId,LabReportOrderId,multiMediaList,getReadableDatabase());	
	}
	
	/**
	 * Update after creating the thumbnail 
	 * @param multiMediaVO
	 */	

	public void updateSynchronizedImageAfterCreatingTheThumbNail(MultiMediaVO multiMediaVO) {
		// Stores the result of thumbnail creation for the given image object.
		MultiMediaVO.updateSynchronizedImageAfterCreatingTheThumbNail(multiMediaVO,getWritableDatabase());
	}

	private String getPatientTorvovelId() {
		// A new SessionManager is built on every call. HashMap.get returns null when the
		// "PtTorvovelID" key is missing, and that null is then passed on by updateSharingCode and
		// getSharingCode.
		HashMap<String,String> temp = new SessionManager(context).getUserDetails();
		return temp.get("PtTorvovelID");
	}

	/**
	 * Returns the int result from PtMonitoringResponse for the local patient key.
	 */
	public int isPtMonitorResponseRowExist(int patientSqlLiteId) {
		return PtMonitoringResponse.isPtMonitorResponseRowExist(patientSqlLiteId,getWritableDatabase());

	}

	/**
	 * Any exception from DoctorClinicMap propagates to the caller.
	 */
	public int isDataExistInDoctorClinicMap(int patientIdSqlLite ) throws Exception{
		return DoctorClinicMap.isDataExistInTable(patientIdSqlLite,getReadableDatabase() );
	}

	/**
	 * This method will check whether the image has been already synchronized for the corresponding visit
	 */
	public boolean isImageAlreadySynchronized(int PatientVisitID) {
		// Checks by visit id only; the patient is not part of the lookup.
		return MultiMediaVO.isImageAlreadySynchronized(PatientVisitID,getWritableDatabase());
	}
	
	/**
	 * Lookup by server doctor id; any exception propagates.
	 */
	public boolean isDoctorExistInLocalDB(Integer doctorID) throws Exception {
		return RadarPatientEntity.isDoctorExistInLocalDb(doctorID,getReadableDatabase());
	}

	/**
	 * Inserts a Doctor row through RadarPatientEntity. The doctor table has no UNIQUE rule on
	 * doctor_id, so repeated calls can add repeated rows.
	 */
	public void insertDoctorInLocalDB(Doctor doctor) {
		RadarPatientEntity.insertDoctorFromDocor(doctor,getWritableDatabase());
	}
	
	public void insertRadarDetailInLocalDB(RadarPatientEntity patientOnRadarEntityValue) {
		// Writes the whole radar entity object through RadarPatientEntity.
		RadarPatientEntity.insertRadarOnPatientEntityValueRadarOnPatientEntity(patientOnRadarEntityValue,getWritableDatabase());
	}
	
	public void insertPaymentDoctorDetailInLocalDB(PaymentDoctorListEntity patientOnRadarEntityValue) {
		// Stores one payment doctor entry.
		PaymentDoctorListEntity.insertPaymentDoctorDetail(patientOnRadarEntityValue,getWritableDatabase());
	}


	/**
	 * Returns a boxed Integer, which may be null when RadarPatientEntity finds no row.
	 */
	public Integer getDoctorSqliteIdFromDB(Integer doctorID) {
		return RadarPatientEntity.getDoctorSqliteIdFromLocalDB(doctorID, getReadableDatabase());
	}

	/**
	 * Reports whether any radar row is stored at all, with no filter.
	 */
	public boolean isDataExistInRadarDB() {
		return RadarPatientEntity.isDataExistInRadarDB(getReadableDatabase());
	}

	/**
	 * The filter text is passed unchanged to ChatEntity.getRadarDoctorList.
	 */
	public List<ChatEntity> getChatDoctorList(String str_filter) {
		return ChatEntity.getRadarDoctorList(str_filter, getReadableDatabase());
	}
	
	/**
	 * Unfiltered list of payment doctors.
	 */
	public List<PaymentDoctorListEntity> getPaymentDoctorList() {
		return PaymentDoctorListEntity.getPaymentDoctorList(getReadableDatabase());
	}
	/** Update message status on radar using doctor id*/
	public void updateMessageStatusOnRadar(Integer radarMessageStatus,Integer doctor_id){
		// Keyed by doctor only, so it applies to every matching row regardless of patient.
		RadarPatientEntity.updateMessageStatus(radarMessageStatus,doctor_id, getWritableDatabase());
	}

	public int getMessageStatusFromRadar(Integer doctor_id,int patient_id) {
		// Unlike updateMessageStatusOnRadar, the read also filters by patient_id.
		return RadarPatientEntity.getMessageStatus(doctor_id,patient_id,getReadableDatabase());
	}

	/** Update payment status on radar using doctor id and patient id*/
	public void updatePaymentStatus( Integer payment_status,Integer doctor_id, Integer patient_id,ContentResolver contentResolver, long radarItemsId){
		// Goes through the ContentResolver instead of a database from this helper; radarItemsId is
		// passed along with the doctor and patient ids.
		RadarPatientEntity.updatePaymentStatus(payment_status,doctor_id,patient_id,contentResolver, radarItemsId);
	}

	/** Update consent status on radar using doctor id*/
	public void updateConsentStatus(Integer consentStatus,Integer doctor_id,  ContentResolver contentResolver){
		// Also goes through the ContentResolver and is keyed by doctor only.
		RadarPatientEntity.updateConsentStatus(consentStatus,doctor_id, contentResolver);
	}

	public int getPaymentStatus(Integer doctorId, Integer torvovelId) {
		// Reads the payment status using the patient's torvovelId as the patient key.
		return RadarPatientEntity.getPaymentStatus(doctorId,torvovelId,getReadableDatabase());
	}

	/**
	 * Returns an open Cursor over patient rows; the caller closes it.
	 */
	public Cursor getPatientFromDb() throws SQLException {
		return PatientEntity.getPatientFromDb(getReadableDatabase());
	}

	public boolean checkDataBaseEntryForPatient(String torvovelId) throws SQLException {
		// torvovelId is a String here, while the patient table stores torvovel_id as INTEGER.
		return PatientEntity.checkDataBaseEntryForPatient(torvovelId,getReadableDatabase());
	}

	public String checkSyncPatientDetail(String torvovelId) throws SQLException {
		// Returns the text result that PatientEntity builds for the given id.
		return PatientEntity.checkSyncPatientDetail(torvovelId,getReadableDatabase());
	}

	public void updateDeviceDb(String torvovelId, ContentValues contentValues, ContentResolver resolver) {
		// Both the database and a resolver are passed, so PatientEntity may write through either.
		PatientEntity.updateDeviceDb(torvovelId,contentValues,getWritableDatabase(),resolver);
	}

	public void updateDisclaimerStatus(int consentStatus) {
		 // Takes only the status; the rows it changes are chosen inside RadarPatientEntity.
		 RadarPatientEntity.updateDisclaimerStatus(consentStatus,getWritableDatabase());
	}
	
	public ChatEntity getDoctorDetails(String doctorNewId) {
		// doctorNewId is a String, forwarded unchanged to ChatEntity.
		return ChatEntity.getDoctorDetails(doctorNewId,getReadableDatabase());
	}

	public void insertThumbnailImageInDB(byte[] thumbnail, String stanzaId) {
		// Attaches the thumbnail bytes to the message with this stanzaId.
		ChatMessages.insertThumbnailImageInDB(thumbnail,stanzaId,getWritableDatabase());
		
	}
	
	public void updateImageUrlInDB(String absoluteImagePath, String smallImageUrl,String largeImageUrl,Context ctx) {
		// Matches the message by local path and stores both image URLs; the context goes along to
		// ChatMessages.
		ChatMessages.updateImageUrlInDB(absoluteImagePath,smallImageUrl,largeImageUrl,getWritableDatabase(),ctx);
		
	}
	
	/**
	 * Checks by visit date text only; no doctor or patient filter is applied here.
	 */
	public boolean ifMonitoringVisitExists(String visitDate){
		return DoctorPatientSelfMonitoring.ifVisitExists(visitDate,getReadableDatabase());
	}

	public void addMonitoringData(DoctorPatientSelfMonitoring doctorPatientSelfMonitoring) {
		// Writes one self-monitoring record through DoctorPatientSelfMonitoring.
		DoctorPatientSelfMonitoring.addMonitoringData(doctorPatientSelfMonitoring,getWritableDatabase());

	}

	public String getJsonStringForSelfMonitor(String str_visit_date_time,String doctorId) {
		// Both the visit time and the doctor id are strings here, and the stored JSON text comes
		// back.
		return DoctorPatientSelfMonitoring.getJsonString(str_visit_date_time,doctorId,getReadableDatabase());
	}

	public int getDoctorAddedCount() {
		// Returns the count computed by DoctorPatientSelfMonitoring.getDoctorAdded.
		return DoctorPatientSelfMonitoring.getDoctorAdded(getReadableDatabase());
	}

	public boolean ifLabRecordExist(LabResultEntity labResultEntity) {
		// The whole entity is passed, and LabResultEntity chooses which fields to match.
		return LabResultEntity.ifLabRecordExist(labResultEntity,getReadableDatabase());
	}

	public ArrayList<DateModel> getReportDate() {
		// Returns the report dates as DateModel objects.
		return LabResultEntity.getReportDate(getReadableDatabase());
	}

	public List<IndependentInvestigationVO> getDateWiseLabData(Integer reportDateLong, boolean typeDate) {
		// Despite its name, reportDateLong is an Integer. typeDate is passed along to
		// LabResultEntity.
		return LabResultEntity.getDateWiseLabData(reportDateLong,typeDate,getReadableDatabase());
	}

	public void updatePDFfileName(MultiMediaVO multiMediaVO) {
		// Stores the PDF file name held in the multimedia object.
		LabResultEntity.updatePDFfileName(multiMediaVO,getWritableDatabase());

	}
	
	public long getLabReportLastSyncDateTime(String moduleName) {
		// Reads the last lab sync time by module name alone, with no patient id.
		return LabResultEntity.getLabReportLastSyncDateTime(moduleName,getReadableDatabase());
	}

	public boolean ifLabOrderIdAndLabReportIdExists(Integer labOrderId, Integer labReportId) {
		// True only when LabResultEntity finds the order id and report id together.
		return LabResultEntity.ifLabOrderIdAndLabReportIdExists(labOrderId,labReportId,getReadableDatabase());
	}

	public boolean ifLabOrderIdAndPdfUploadResultsIdExists(Integer labOrderId, Integer pdfUploadResultsId) {
		// Same check as the one above, but pairs the order id with a PDF upload result id.
		return LabResultEntity.ifLabOrderIdAndPdfUploadResultsIdExists(labOrderId,pdfUploadResultsId,getReadableDatabase());
	}

	public List<IndependentInvestigationVO> getTestWiseLabData(Integer reportDateLong, int filterType) {
		// filterType is an int selector read by LabResultEntity; this method does not check its
		// range.
		return LabResultEntity.getTestWiseLabData(reportDateLong,filterType,getReadableDatabase());
	}

	//Check for particular images whether thumbnail is created or not
	public List<MultiMediaVO> getSynchronizedImageWhichThumbNailNotCreatedFromImagesAgainstVisitTable(List<MultiMediaVO> multiMediaList) {
		// The candidate list is checked against the visit imaging table, not the investigation
		// table.
		return PatientEMRImagingForVisits.getSynchronizedImageWhichThumbNailNotCreatedFromImagesAgainstVisitTable(multiMediaList,getReadableDatabase());
	}

	//Update Thumbnail in the DB
	public void updateThumbnailByteDataAgainstPtInvestigationResultID(ContentValues contentValuesForUpdation,Integer patientVisitID) {
		// patientVisitID selects the row to receive the given ContentValues.
		PatientEMRImagingForVisits.updateThumbnailByteDataAgainstPtInvestigationResultID(contentValuesForUpdation,patientVisitID,getReadableDatabase());
	}

	public void insertNewDocClinicMapRecord(PtMobAppointmentVO ptMobAppointmentVO, Context context, ContentResolver contentResolver) {
		// Passes only a writable database, unlike insertOfflineDoctorClinicMap, which passes both
		// handles.
		DoctorClinicMap.insertNewDocClinicMapRecord(ptMobAppointmentVO,getWritableDatabase(),context,contentResolver);
	}

	public List<NotificationInfo> getOtherMessages() {
		// Builds NotificationInfo items in ChatMessages.
		return ChatMessages.getOtherMessages(getReadableDatabase());
	}

	public boolean isDoctorExist(int doctorID) {
		// Checks the doctor table for the given id through Doctor.isDoctorExist.
		return Doctor.isDoctorExist(doctorID,getReadableDatabase());

	}

	public int updateUnReadMessages(Context appContext) {
		// Returns the int from ChatMessages.updateUnReadMessages, which also receives the app
		// context.
		return ChatMessages.updateUnReadMessages(getWritableDatabase(),appContext);
	}

	public int getOtherUnReadMessageCount() {
		// Reads the other unread count without changing any rows.
		return ChatMessages.getOtherUnReadMessageCount(getReadableDatabase());
	}

	public long getLastSyncDateTimeForPatientForMultiMedia(Integer patient_id) {
		// Reads the patient's multimedia sync time with the writable handle.
		return MultiMediaVO.getLastSyncDateTimeForPatientForMultiMedia(patient_id,getWritableDatabase());

	}

	public void updateImageStatusInDB(String absoluteImagePath, int bytesLength, Context ctx) {
		// Records the byte length against the image matched by absolute path.
		ChatMessages.updateImageStatusInDB(absoluteImagePath,bytesLength,getWritableDatabase(),ctx);

	}

	public long insertIntoSharingTable(SharingContract sharingContract) {
		// Returns the long SharingContract gives for the new row.
		return SharingContract.inserIntoSharingTable(sharingContract,getWritableDatabase());
	}

	public void updateSharingRow(long id) {
		// Takes the long returned by insertIntoSharingTable to update that same row.
		SharingContract.updateSharingRow(id,getWritableDatabase());
	}

	public ArrayList<PtVisitReferral> getReferralAllData() {
		// Unfiltered list of referral rows.
		return PtVisitReferral.getReferralAllData(getReadableDatabase());
	}

	public byte[] getThumbnailByteArray(long sqlLiteIdentifier) {
		// Takes the local row id and returns its thumbnail bytes.
		return MultiMediaVO.getThumnailByteArray(sqlLiteIdentifier,getReadableDatabase());
	}
	/**
	 * age is an int and vaccineId is text, and the schedule comes back as a String.
	 */
	public String fetchAgeWiseSchedule(int age,String vaccineId) throws SQLException {
		return EvmVaccinationSchedules.fetchAgeWiseSchedule(age,vaccineId,getReadableDatabase());
	}

	/**
	 * Writes the immunization through PtImmunization, which receives both the ContentResolver and
	 * a database.
	 */
	public long persisitPtImmunization(ContentResolver contentResolver,ImmunizationVO immunizationVO) {
		return PtImmunization.persisitPtImmunization(contentResolver,immunizationVO,getWritableDatabase());
	}

	/**
	 * Answers whether scheduled vaccination data exists for the patient.
	 */
	public boolean checkPatientScheduledVaccinationData(Integer patientId) {
		return PtImmunization.checkPatientScheduledVaccinationData(patientId,getWritableDatabase());
	}

	/**
	 * Delegates to LabResultEntity.getjackrabbitIdsForOrderGroup, passing the order id, the upload
	 * flag and torvovelOrderGroupID unchanged.
	 */
	public List<MultiMediaVO> getMultimediaDataOfLabReport(Integer labOrderId,boolean uploadToServer,int torvovelOrderGroupID) {
		return LabResultEntity.getjackrabbitIdsForOrderGroup(labOrderId,getReadableDatabase(),uploadToServer,torvovelOrderGroupID);
	}

	public ChatAlert getLatestChatMessage(String doc_id) {
		// Both this method and getLatestAlertMessage take the doctor id as text and return one
		// ChatAlert.
		return ChatMessages.getLatestChatMessage(doc_id,getReadableDatabase());
	}

	public ChatAlert getLatestAlertMessage(String doc_id) {
		return ChatMessages.getLatestAlertMessage(doc_id,getReadableDatabase());
	}

	/**
	 * Two-argument overload: matches on doctor and clinic only.
	 */
	public boolean isDoctorExists(Integer doc_Id, Integer clinic_id) {
		return RadarPatientEntity.isDoctorExists(doc_Id,clinic_id,getReadableDatabase());
	}

	/**
	 * Adds patient_id to the match, so the same doctor and clinic can exist for one patient but
	 * not another.
	 */
	public boolean isDoctorExists(Integer doc_Id, Integer clinic_id,int patient_id) {
		return RadarPatientEntity.isDoctorExists(doc_Id,clinic_id,patient_id,getReadableDatabase());
	}

	/**
	 * Returns the image bytes for the pair of doctor id and patient id.
	 */
	public byte[] getDoctorImage(int doctor_id,int patient_id) {
		return RadarPatientEntity.getDoctorImage(doctor_id,patient_id,getReadableDatabase());
	}

	public void insertPaymentDetails(PaymentHistoryContract paymentHistoryContract) {
		// The database comes first in PaymentHistoryContract's signature, before the contract
		// object.
		PaymentHistoryContract.persistPaymentHistoryContract(getWritableDatabase(),paymentHistoryContract);
	}
	
	public void updatepaymentHistoryAfterServerVerification(String tran_id, Integer sqlLite_id) {
		// tran_id and the local row id are passed together; the local id chooses the payment row.
		PaymentHistoryContract.updatepaymentHistoryAfterServerVerification(getWritableDatabase(),tran_id,sqlLite_id);
	}
	
	public List<PaymentHistoryContract> fetchAllPaymentWhichhasbeenCompletedButNotSynWithServer() {
		// Returns payments whose local state PaymentHistoryContract treats as completed but not
		// yet synced.
		return PaymentHistoryContract.fetchAllPaymentWhichhasbeenCompletedButNotSynWithServer(getReadableDatabase());

	}

	public ImmunizationVO fetchScheduledVaccinationData(ImmunizationVO immunizationVO) {
		// The passed object is used as the query input and a filled ImmunizationVO is returned.
		return PtImmunization.fetchScheduledVaccinationData(immunizationVO,getWritableDatabase());
	}

	public ArrayList<String> fetchDoctorIdList() {
		// Returns doctor ids as strings from the self-monitoring data.
		return DoctorPatientSelfMonitoring.getDoctorsID(getReadableDatabase());
	}

	public ArrayList<PatientEntity> fetchDoctorNameList(String doctorId){
		// Takes a doctor id string and returns PatientEntity objects built by RadarPatientEntity.
		return RadarPatientEntity.getDoctorsName(doctorId,getReadableDatabase());
	}

	public ArrayList<RemoveDoctorEntity> getRemovedDoctor() {
		// Unfiltered list of RemoveDoctorEntity rows.
		return RadarPatientEntity.getRemovedDoctor(getReadableDatabase());
	}

	public ArrayList<RemoveDoctorEntity> getDoctorOnRadar(String patientId) {
		// patientId is text here, forwarded unchanged.
		return RadarPatientEntity.getDoctorsOnRadar(patientId,getReadableDatabase());
	}

	public boolean updateSyncStatus() {
		// Returns RadarPatientEntity's boolean result, using the readable handle obtained here.
		return RadarPatientEntity.updateSyncStatus(getReadableDatabase());
	}

	public ArrayList<String> getMonitorCondition() {
		// Returns the monitor conditions as strings.
		return DoctorPatientSelfMonitoring.getMonitorCondition(getReadableDatabase());
	}

	public int isDataExistInMonitor(int pt_id) {
		// Returns an int from PtMonitoringResponse, not a boolean.
		return PtMonitoringResponse.isMonitorDataExist(pt_id,getReadableDatabase());
	}

	public String[] getLastSeenDate(int pt_id) {
		// Returns the String array that PtMonitoringResponse builds for the patient; its size is
		// set there.
		return PtMonitoringResponse.getLastSeenDate(pt_id,getReadableDatabase());
	}

	public String getDoctorNameById(int _id) {
		// Looks up a doctor's name by the given _id.
		return RadarPatientEntity.getDoctorNameById(_id,getReadableDatabase());
	}
	public ArrayList<PtMonitorVO> getMonitoringData(String date, String remark) {
		// Filters monitoring rows by date and remark text.
		return PtMonitoringResponse.getMonitoringData(date,remark,getReadableDatabase());
	}
	public boolean isMonitoringExist(String visitDate){
		// Checks existence by visit date text only.
		return PtMonitoringResponse.isMonitoringDataExist(visitDate,getReadableDatabase());
	}
	public ArrayList<PtMonitorVO> getLastMonitoringData(String date,String doctorId){
		// Filters by date and doctor id, both as strings.
		return PtMonitoringResponse.getLastMonitoringData(date,doctorId,getReadableDatabase());
	}

	public ArrayList<PtMonitorVO> getMonitoringDataOnRemark(String date,String doctorId,String remark){
		// Same filter as getLastMonitoringData, plus a remark.
		return PtMonitoringResponse.getMonitoringDataOnRemark(date,doctorId,remark,getReadableDatabase());
	}

	public void removeData(int jackrabbitId,int syncId) {
		// Passes both ids to PtMonitoringResponse.removeData.
		PtMonitoringResponse.removeData(jackrabbitId,syncId,getReadableDatabase());
	}

	public ArrayList<PatientEntity> getDoctorsListForActivity(String patientId) {
		// Builds the activity doctor list from radar data for the given patient id string.
		return RadarPatientEntity.getDoctorsListForActivity(patientId,getReadableDatabase());
	}

	public long InsertIntoKnComplaintContract(ContentResolver contentResolver,KnComplaintContract contract) throws Exception {
		// Passes the resolver and a writable database together, and the new row id comes back.
		return KnComplaintContract.addValuesIntoKnComplaintThroughContentResolver(contentResolver,contract,getWritableDatabase());
	}

	public long InsertValueIntoKnComplaintContract(KnComplaintContract contract) throws Exception {
		// Same contract insert as the method above, but with no ContentResolver, so it writes
		// through the database only.
		return KnComplaintContract.addValuesIntoKnComplaintTable(contract,getWritableDatabase());
	}


	public void updatedDateUpdated(int jackrabbitId) throws Exception {
		// Changes the stored update date for the row chosen by jackrabbitId.
		KnComplaintContract.updatedDateUpdated(jackrabbitId,getWritableDatabase());
	}

	public void insertIntoKnQuestionnaire(ContentResolver contentResolver,KnQuestionnaire knQuestionnaire) {
		// Gives KnQuestionnaire both the ContentResolver and a writable database.
		KnQuestionnaire.insertIntoKnQuestionnaire(contentResolver,knQuestionnaire,getWritableDatabase());
	}
	public List getComplaintResponseWiseQuestionnaire(String responseId,
													  Integer complaintId) {
		// Selects questionnaire entries by the pair of response id and complaint id.
		return KnQuestionnaire.getComplaintResponseWiseQuestionnaire(responseId,complaintId,getReadableDatabase());
	}

	public List<PtMobAppointmentVO> selectTmoDefaultDoctor() {
		// Returns appointment value objects built from the referral table.
		return KnReferralContract.selectTmoDefaultDoctor(getReadableDatabase());
	}

	public Long InsertValueIntoKnReferralTable(ContentResolver contentResolver,KnReferralContract contract) {
		// Returns a boxed Long row id from KnReferralContract.
		return KnReferralContract.InsertValueIntoKnReferralTable(contentResolver,contract,getWritableDatabase());
	}


	public void deleteAllTMOdefaultDoctors() {
		// Removes every default doctor row that KnReferralContract selects, with no filter from
		// the caller.
		KnReferralContract.deleteAllTMOdefaultDoctors(getWritableDatabase());
	}

	public Long insertHelpData(ArrayList<HelpItemModel> fetchData) {
		// Stores the whole help list at once and returns a boxed Long.
		return HelpItemModel.insertHelpDataIntoLocalDB(fetchData,getWritableDatabase());
	}

	public ArrayList<HelpItemModel> getHelpData() {
		// Returns the stored help items.
		return HelpItemModel.getHelpData(getReadableDatabase());
	}

	public void insert_Into_TempCard_table(ArrayList temp_list, String id,
			Long date) {
		// The raw-typed list and the date are forwarded unchanged.
		TempCardData.insert_Into_TempCard_table(temp_list,id,date,getWritableDatabase());
		
	}

	public ArrayList fetchTempSavedData(String patientId,
			Long patientCreatedOnUTC, Class currentCls) {
		// currentCls is a raw Class passed along to TempCardData, which reads the saved rows for
		// the patient.
		return TempCardData.fetchTempSavedData(patientId,patientCreatedOnUTC,currentCls,getReadableDatabase());
		
	}

	public void updateTemporaryUploads(boolean isComingFromTempCard,
			int imageId, int patientId) {
		// The flag, image id and patient id all go to MultiMediaVO, with the database placed
		// first.
		MultiMediaVO.updateTemporaryUploads(getWritableDatabase(),isComingFromTempCard,imageId,patientId);
		
	}
	
	public Integer getSpecialtyId(String specilityValue) {
		// Maps speciality text to its id, returning a boxed Integer that may be null.
		return SpecialityName.getSpecialtyId(specilityValue,getReadableDatabase());
	}

	public long removeOldComplaints(Integer Torvovel_Id) throws Exception {
		// Returns the long count or id given by KnComplaintContract for the removal.
		return  KnComplaintContract.removeOldComplaints(Torvovel_Id,getWritableDatabase());
	}

	public void deleteAllQuestionnaire() {
		// No filter, so every questionnaire row that KnQuestionnaire targets is removed.
		KnQuestionnaire.deleteAllQuestionnaire(getWritableDatabase());
	}

	public List<Integer> getPatientIDS(SQLiteDatabase db) {
		// Uses the database the caller passes instead of one from this helper, so it can run
		// inside a caller's open database or transaction.
		return PatientEntity.getPatientIDS(db);
	}

	public List<ImmunizationVO> fetchScheduleWiseVaccineNameAndDose(ImmunizationVO immunizationVO,Context context,String newVaccineId,Date scheduleDueDate,Integer onCallVaccineStatus,Integer age) throws SQLException {
		// Forwards the full scheduling context (due date, on-call status and age) to
		// EvmVaccinationSchedules.
		return EvmVaccinationSchedules.fetchScheduleWiseVaccineNameAndDose(immunizationVO,context,newVaccineId,scheduleDueDate,onCallVaccineStatus,age,getReadableDatabase());
	}

	public List<ImmunizationVO> fetchVaccinationSchedule(String newVaccineid,Integer gestationalAge) throws SQLException {
		// Selects the schedule by vaccine id and gestational age.
		return EvmVaccinationSchedules.fetchVaccinationSchedule(newVaccineid,gestationalAge,getReadableDatabase());
	}


	public Long InsertValueIntoEvmVaccinationSchedulesTable(EvmVaccinationSchedules evmVaccinationSchedules) {
		// Returns a boxed Long for the inserted schedule row.
		return EvmVaccinationSchedules.InsertValueIntoEvmVaccinationSchedulesTable(evmVaccinationSchedules,getWritableDatabase());
	}

	public Long InsertValueIntoEvmImminizationVaccineTable(EvmImminizationVaccine evmImminizationVaccine) {
		// Inserts a vaccine row through EvmImminizationVaccine, keeping that class's spelling.
		return EvmImminizationVaccine.InsertValueIntoEvmImminizationVaccineTable(evmImminizationVaccine,getWritableDatabase());
	}

	public Long InsertValueIntoEvmImmunizationStandardScheduleTable(EvmImmunizationStandardSchedule evmImmunizationStandardSchedule) {
		// Inserts a standard schedule row and returns a boxed Long.
		return EvmImmunizationStandardSchedule.InsertValueIntoEvmImmunizationStandardScheduleTable(evmImmunizationStandardSchedule,getWritableDatabase());
	}


	public List<ImmunizationVO> fetchVaccineWiseStandardSchedule(ImmunizationVO immunizationVO,Context context,Date scheduleDueDate,Integer onCallVaccineStatus,Integer age) throws SQLException {
		// Standard-schedule counterpart of fetchScheduleWiseVaccineNameAndDose, without a vaccine
		// id argument.
		return  EvmImmunizationStandardSchedule.fetchVaccineWiseStandardSchedule(immunizationVO,context,scheduleDueDate,onCallVaccineStatus,age,getReadableDatabase());
	}

	public List<ImmunizationVO> fetchVaccines(String vaccineId, Integer vaccineStatus) throws SQLException {
		// Filters vaccines by id text and status.
		return EvmImminizationVaccine.fetchVaccines(vaccineId,vaccineStatus,getReadableDatabase());
	}

	public long insertInPaymentDetailsContract (final  PaymentDetailsContract mPaymentDetailsContract){
		// Returns the long row result from PaymentDetailsContract.
		return PaymentDetailsContract.insertInPaymentDetailsContract(mPaymentDetailsContract,this.getWritableDatabase());
	}
	public ArrayList<PaymentDetailsContract> fetchPaymentDetials_fromdb(Integer patientId){
		// Lists the payment details for one patient.
		return PaymentDetailsContract.fetchPaymentDetials(patientId ,this.getReadableDatabase());
	}

	public List fetchChartData(Integer patientId, String vital, Date fromDate){
		// Chart rows start at fromDate, and the raw List is built by PtVitals.
		return PtVitals.getDataForChart(patientId,this.getWritableDatabase(),vital,fromDate);
	}

	public boolean checkIfVitalsAlreadySaved(Integer patientId,Long visitID){
		// visitID is a boxed Long, so a null visit id reaches PtVitals unchanged.
		return PtVitals.checkIfVitalsAlreadySaved(patientId,visitID,this.getReadableDatabase());
	}

	public List getDataForChartAllSave(Integer patientId, String vital, String date) {
		// Unlike fetchChartData, the date arrives as a String.
		return PtVitals.getDataForChartAll(patientId,getWritableDatabase(),vital,date);
	}

	public void deleteSelectedMultimedia(Context appContext, Long imageId, String actiontype, Integer patientId, Integer type) {
		// actiontype and type are forwarded unchanged, and MultiMediaVO interprets them.
		MultiMediaVO.deleteSelectedMultimedia(appContext,imageId,actiontype,patientId,type,getWritableDatabase());
	}

	public int InsertValueIntoKnTreatmentRxTable(KnTreatmentRxContract contract) throws Exception {
		// Returns the int from KnTreatmentRxContract; any exception propagates.
		return KnTreatmentRxContract.InsertValueIntoKnTreatmentRxTable(contract,getWritableDatabase());
	}

	public void updateDateUpdatedInMedicine(int jackrabbitId) throws Exception {
		 // Sets the update date for the row chosen by jackrabbitId.
		 KnTreatmentRxContract.updateDateUpdated(jackrabbitId,getWritableDatabase());
	}

	public List<KnTreatmentRxContract> searchRxView(String rxSearchData, Boolean isInternet) {
		// isInternet is a boxed Boolean forwarded to the search.
		return KnTreatmentRxContract.searchRxView(rxSearchData, getReadableDatabase(),isInternet);
	}

	public List<KnTreatmentRxContract> searchRxCategoryWiseData(Integer categoryId,String rxSearchData,String _id) {
		// Searches within one category; _id is passed as text.
		return KnTreatmentRxContract.searchRxCategoryWiseData(categoryId,rxSearchData,getReadableDatabase(),_id);
	}

	public int InsertProtocolMed(KnTreatmentRxContract contract) throws Exception {
		// Inserts a protocol medicine through KnTreatmentRxContract and returns its int.
		return KnTreatmentRxContract.InsertProtocolMed(contract,getWritableDatabase());
	}

	public int updateMedicineDetail(KnTreatmentRxContract contract, Integer _id) {
		// _id chooses the row to overwrite with the contract's fields, and the int result comes
		// back.
		return KnTreatmentRxContract.updateMedicineDetail(contract,_id,getWritableDatabase());
	}

}
