/*
 * Stores and queries the local SQLite rows that tie a patient to a doctor at a clinic, one row per
 * link in patient_on_radar_entity, and the class itself also serves as a Serializable value bean
 * for one such row. Writes go either straight to a passed SQLiteDatabase or through a
 * ContentResolver on PatientEntityContentProvider.DOCTOR_LIST_URI, and nearly all of them find
 * rows by doctor_id plus patient_id. Incoming data arrives as a JSONArray that Gson parses into
 * ChatEntity, or as DoctorEntity and PtMobAppointmentVO objects, and is flattened into
 * ContentValues keyed by the KEY_ constants. Readers build SQL from the same constants, often
 * joining patient, pt_visit, chat_messages_patient, dr_pt_selfMonitor and pt_health_monitoring,
 * and return beans, lists, counts or strings. Times are epoch milliseconds, compared with
 * System.currentTimeMillis() or with strftime('%s', 'now')*1000.
 */
package com.torvovel.patientapp.entity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.hospital.DoctorSearchModelClass;
import com.torvovel.patientapp.service.MapDoctorWithPatientService;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.GlobalConfig;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.validator.Validation;
import com.torvovel.patientapp.vo.PatientOnRadarVO;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Instances are plain value holders. The static readers getPaymentStatus(int, int, db),
 * getPrimaryUserClinicOrgName and getAllOrgDoctorSearch each return one with only the few fields
 * their query reads, so every other field keeps its Java default of null or 0. Serializable lets
 * an instance travel in a Bundle or Intent extra, which needs every field type to be serializable
 * as well; all fields here are boxed numbers, primitives or String.
 */
public class RadarPatientEntity implements Serializable {

    /**
     * Table name shared by every query, insert and update that goes straight to a SQLiteDatabase.
     * Writes through DOCTOR_LIST_URI use the same KEY_ column names, so they depend on the
     * provider mapping that URI to rows of this shape. addPrefix builds qualified column names
     * from it.
     */
    public static final String TABLE_PATIENT_ON_RADAR = "patient_on_radar_entity";
    /**
     * Autoincrement primary key declared in TABLE_PATIENT_ON_RADAR_STRING. The two
     * radar-expiration methods select it as entity_id so that each write-back of radarEndDate
     * addresses exactly one row.
     */
    public static final String ID = "_ID";
    public static final String ALIAS_KEY_ID = "_id";

    /**
     * Column names. Each literal is used verbatim in SQL text, in ContentValues keys and in cursor
     * lookups by getColumnIndex, so changing a literal changes which column every method touches.
     * A lookup of a name absent from a cursor returns -1, and the following getInt or getString
     * then fails. Naming is mixed, e.g. clinic_id next to clinicOrgId, and both spellings must
     * match the table exactly.
     */
    public static final String KEY_CLINIC_ID  = "clinic_id";
    public static final String KEY_DOCTOR_ID = "doctor_id";
    public static final String KEY_PATIENT_ID = "patient_id";
    public static final String KEY_STATUS = "status";
    public static final String KEY_DOCTOR_NAME = "doctor_name";
    /**
     * The constant is spelled KEY_PATENT_NAME but its value is patient_name; callers use the
     * constant name as it stands.
     */
    public static final String KEY_PATENT_NAME = "patient_name";
    public static final String KEY_REQUESTED_BY_USER_NAME = "requested_by_user_name";
    public static final String KEY_APPROVED_BY_USER_NAME = "approved_by_user_name";
    /**
     * These date-time columns hold epoch milliseconds as written by addPatientOnRadar and by the
     * DoctorEntity insert methods.
     */
    public static final String KEY_REQUESTED_DATE_TIME_UTC = "requested_date_time_utc";
    public static final String KEY_APPROVED_DATE_TIME_UTC = "approved_date_time_utc";
    public static final String KEY_CREATED_DATE_TIME_UTC = "created_date_time_utc";
    public static final String KEY_PATIENT_SQL_LITE_ID = "patient_sql_lite_id";
    public static final String KEY_DOCTOR_SQL_LITE_ID = "doctor_sql_lite_id";
    /**
     * Id of this link on the server side. getHealthRadarDoctorsList, getPtResponse and
     * isDoctorEnrolledButNotActivated treat a value above 0 as enrolled on the server, and enroll
     * treats 0 or NULL as not yet enrolled. The track CASE in getPaymentStatus(int, int, db)
     * returns 1 for 0. updateRadarExpiration matches rows by this value.
     */
    public static final String KEY_PATIENT_ON_RADAR_SQL_SERVER_ID ="patient_on_radar_sqlserver_id";
    public static final String KEY_EVM_SERVICE_ID ="evm_service_id";
    public static final String KEY_SERVICE_PRICE ="service_price";
    public static final String KEY_EB_SERVICE_TERRIF_ID ="eb_service_tariff_id";
    public static final String KEY_DURATION ="duration";
    public static final String KEY_RADAR_CLINIC_NAME ="radarClinicName";
    public static final String KEY_RADAR_CLINIC_ORG_NAME ="radarClinicOrgName";
    /**
     * Unread message counter per row. updateMsgCountAndTime adds one.
     * updateMsgTimeOnSendingMessage and every full insert or update from a DoctorEntity set it
     * back to 0. The unread readers sum this value or count the rows where it is not 0.
     */
    public static final String KEY_COUNT ="count";
    /**
     * Most queries read this as 0 or 1: payment_done = 1 for activated links and = 0 for enrolled
     * but unpaid ones. isPaymentDone only requires a value above 0. updatePaymentStatus writes the
     * same number into status as well.
     */
    public static final String KEY_PAYMENT_DONE ="payment_done";
    public static final String KEY_SUBSCRIPTION_END_DATE_UTC ="subscription_end_date_utc";
    public static final String KEY_SUBSCRIPTION_END_DATE ="subscription_end_date";
    public static final String KEY_DISCLAIMER_STATUS ="disclaimer_status";
    public static final String KEY_CLINIC_PHONE="clinicPhone";
    public static final String KEY_ORG_PHONE="orgPhone";
    public static final String KEY_ASK_FOR_TRIAGING="askForTriaging";

    /**
     * updateMessageStatus writes this by doctor only, and updateRadarOnPatientEntityMessageStatus
     * writes it by doctor and patient. getMessageStatus reads it back through
     * messageStatusProjection, which repeats this literal.
     */
    public static final String KEY_MESSAGE_ON_SERVER_STATUS = "messages_onserver_status";
    public static final String KEY_MSG_TIME="msg_time";
    /**
     * Set to 1 by removeDoctorsOnRadar, by updateDoctorsOnRadar(int, PtMobAppointmentVO, ...) or
     * by removeDoctorsOnRadarFromDb when the caller passes 1. getRemovedDoctor collects the rows
     * at 1 and updateSyncStatus sets all of them back to 0. The two must run in that order, or the
     * pending rows are cleared before they are read.
     */
    public static final String KEY_SYNC_STATUS="sync_status";
    /**
     * Visibility switch written by updateIsShowHideDoctor from a boolean.
     * getHealthRadarDoctorsList keeps only rows where it is not 0, and in SQL a NULL value fails
     * that test too, so a row holding NULL is left out there.
     */
    public static final String IS_SHOW_DOCTOR ="is_show_doctor";
    public static final String KEY_CLINIC_ORG_ID ="clinicOrgId";

    public static final String KEY_DOCTOR_IMAGE = "doctor_image";
    public static final String KEY_DOCTOR_SPECIALITY = "doctor_speciality";
    public static final String KEY_ONLINE_CONSULT_PAYMENT = "online_Consult_Payment";
    public static final String KEY_REMOTE_CONSULTAION_PAYMENT = "remoteConsultationPayment";
    public static final String KEY_REMOTE_CONSULTAION_PAYMENT_FLAG = "remoteConsultationFlag";
    public static final String KEY_IN_PERSON_PAYMENT_FLAG = "inPersonAppointment";
    public static final String KEY_DOCTOR_SPECIALITY_TODISPLAY ="doctor_speciality_todisplay";
    public static final String KEY_PAYMENT_DATE_UTC = "payment_date_utc";
    public static final String KEY_DOCTOR_SPECIALITY_ID ="specialityId";
    public static final String KEY_DOCTOR_SHORT_NAME ="doctorShortName";

    public static final String KEY_CURRENCY ="currency";
    public static final String KEY_IS_CONSENT ="consent";
    public static final String KEY_IS_ORG_DR_SEARCH_ONLY ="orgDrSearchOnly";
    /**
     * Hide flag per row. Readers use three forms: = 0, where only an explicit 0 shows the row; !=
     * 1, which NULL also fails, as any comparison with NULL does in SQL; and != 1 OR IS NULL,
     * where NULL counts as visible. getDoctorsOnRadar and getRemovedDoctors return the rows where
     * it is 1. The DoctorEntity writers store 0 when the source value is null.
     */
    public static final String KEY_HIDE_DOCTOR_STATUS = "hideDoctorStatus";

    /**
     * radarDuration and radarDurationMode are copied from DoctorEntity on insert and update;
     * getHealthRadarDoctorsList reads them back.
     */
    public static final String KEY_RADAR_DURATION = "radarDuration";
    public static final String KEY_RADAR_DURATION_MODE = "radarDurationMode";
    /**
     * radarEndDate holds epoch milliseconds. Queries compare it with System.currentTimeMillis() or
     * strftime('%s', 'now')*1000 to tell whether monitoring is still running. The DoctorEntity
     * writers store either a numeric string as given or a parsed date moved one day later.
     */
    public static final String KEY_RADAR_END_DATE = "radarEndDate";

    public static final String KEY_DOCTOR_CELLPHONE = "doctor_cellphone";
    public static final String KEY_DOCTOR_EMAIL = "doctor_email";
    public static final String KEY_DOCTOR_USERNAME = "doctor_username";
    public static final String KEY_DOCTOR_DOB = "doctor_dob";
    public static final String KEY_DOCTOR_DEGREE = "doctor_degree";
    public static final String KEY_DOCTOR_PASSWORD = "doctor_password";
    public static final String KEY_DOCTOR_ADDRESS= "doctor_address";
    public static final String KEY_DOCTOR_CITY = "doctor_city";
    public static final String KEY_DOCTOR_STATE = "doctor_state";
    public static final String KEY_DOCTOR_COUNTRY = "doctor_country";
    public static final String KEY_DOCTOR_SEX = "doctor_sex";

    /**
     * Instance fields mirror table columns for one row. Names such as dotor_id and patient_d are
     * used as they stand, and the getters and setters keep them.
     */
    private Integer dotor_id;
    private Integer patient_d;
    private Integer clinic_id;
    private Integer status;
    private String doctor_name;
    private String patient_name;
    private String requested_by_user_name;
    private String approved_by_user_name;
    private Long requested_date_time_utc;
    private Long approved_date_time_utc;
    private Long created_date_time_utc;
    private Long patient_sql_lite_id;
    private Long doctor_sql_lite_id;
    /**
     * Boxed so that a missing server id can be null. getPaymentStatus(int, int, db) sets it to 0
     * before reading, so its result never holds null here.
     */
    private Integer patientOnRadarServerId;
    private Integer messagesOnServerStatus;
    private String doctor_degree;
    private String currency;
    private int evm_service_id;
    private double service_price;
    private int eb_service_tariff_id;
    private double duration;
    private String radarClinicName;
    private String radarClinicOrgName;
    private int count;
    private int payment_done;
    private long subscription_end_date_utc;
    private String subscription_end_date;
    private String disclaimer_status;
    private String clinicPhone;
    private String orgPhone;
    private int askForTriaging;
    /**
     * Not a column. getPaymentStatus(int, int, db) stores its computed track value here: 0 when no
     * row matched, otherwise 1 to 4 per the CASE in that query.
     */
    private Integer activeStatus;
    private int clinicOrgId;
    private int online_Consult_Payment;
    private int remoteConsultationFlag;
    private int inPersonAppointment;
    private int remoteConsultationPayment;
    private int isConsent;
    private int orgDrSearchOnly;
    private long payment_date;
    /**
     * syncStatus and hideDoctorStatus start at 0, so a new instance reads as synced and visible
     * until they are set.
     */
    private int syncStatus = 0;
    private int hideDoctorStatus = 0;
    private int ACTIVATED_DOCTOR = 0;
    private int REMOVED_DOCTOR = 1;
    private int WAITNG_FOR_DOCTOR_CONFIRMATIN = 2;

    /**
     * Copies the 25 arguments one-to-one into fields. Every field not in this list, such as
     * currency, isConsent, clinicPhone or hideDoctorStatus, keeps its declared default.
     */
    public RadarPatientEntity(Integer dotor_id,
                              Integer patient_d,
                              Integer clinic_id,
                              Integer status,
                              String doctor_name,
                              String patient_name,
                              String requested_by_user_name,
                              String approved_by_user_name,
                              Long requested_date_time_utc,
                              Long approved_date_time_utc,
                              Long created_date_time_utc,
                              Long patient_sql_lite_id,
                              Long doctor_sql_lite_id,
                              Integer patientOnRadarServerId,
                              Integer messagesOnServerStatus, int evmServiceId,
                              double servicePrice, int ebServiceTariffId, double duration,
                              String radarClinicName, String radarClinicOrgName,
                              int count, int payment_done,
                              long subscription_end_date_utc, String subscription_end_date) {
        this.dotor_id = dotor_id;
        this.patient_d = patient_d;
        this.clinic_id = clinic_id;
        this.status = status;
        this.doctor_name = doctor_name;
        this.patient_name = patient_name;
        this.requested_by_user_name = requested_by_user_name;
        this.approved_by_user_name = approved_by_user_name;
        this.requested_date_time_utc = requested_date_time_utc;
        this.approved_date_time_utc = approved_date_time_utc;
        this.created_date_time_utc = created_date_time_utc;
        this.patient_sql_lite_id = patient_sql_lite_id;
        this.doctor_sql_lite_id =doctor_sql_lite_id;
        this.patientOnRadarServerId = patientOnRadarServerId;
        this.messagesOnServerStatus=messagesOnServerStatus;
        this.evm_service_id=evmServiceId;
        this.service_price=servicePrice;
        this.eb_service_tariff_id=ebServiceTariffId;
        this.duration=duration;
        this.radarClinicName=radarClinicName;
        this.radarClinicOrgName = radarClinicOrgName;
        this.count=count;
        this.payment_done=payment_done;
        this.subscription_end_date_utc=subscription_end_date_utc;
        this.subscription_end_date=subscription_end_date;

    }

    /**
     * Used by the static readers, which set only the fields their query returns.
     */
    public RadarPatientEntity(){

    }

    /**
     * CREATE TABLE text for the primary key and the first block of columns. The declared types
     * Long and LONG contain none of SQLite's affinity keywords INT, CHAR, CLOB, TEXT, BLOB, REAL,
     * FLOA or DOUB. Those columns therefore get NUMERIC affinity, which still stores whole-number
     * millisecond values as integers.
     */
    public static final String TABLE_PATIENT_ON_RADAR_STRING = "CREATE TABLE " + TABLE_PATIENT_ON_RADAR + "("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + KEY_CLINIC_ID + " INTEGER,"
            + KEY_DOCTOR_ID + " INTEGER,"
            + KEY_PATIENT_ID + " INTEGER,"
            + KEY_STATUS + " INTEGER,"
            + KEY_DOCTOR_NAME + " TEXT,"
            + KEY_PATENT_NAME + " TEXT,"
            + KEY_REQUESTED_BY_USER_NAME + " TEXT,"
            + KEY_APPROVED_BY_USER_NAME + " TEXT,"
            + KEY_REQUESTED_DATE_TIME_UTC + " Long,"
            + KEY_APPROVED_DATE_TIME_UTC + " Long,"
            + KEY_CREATED_DATE_TIME_UTC + " LONG,"
            + KEY_PATIENT_SQL_LITE_ID + " LONG,"
            + KEY_PATIENT_ON_RADAR_SQL_SERVER_ID + " INTEGER" +
             ")";

    /**
     * Projection for getMessageStatus. Its one entry equals KEY_MESSAGE_ON_SERVER_STATUS, which is
     * the name that method then looks up in the cursor.
     */
    private static String[] messageStatusProjection={"messages_onserver_status"};
    /**
     * Bound with doctor_id and then clinic_id by the two-argument isDoctorExists; it matches rows
     * for any patient.
     */
    private static String FIND_DOCTOR_BY_DCTORID = "select * from patient_on_radar_entity where doctor_id = ? and clinic_id = ?";
    /**
     * Reads the separate doctor table, not patient_on_radar_entity. isDoctorExistInLocalDb uses it
     * so that doctor details are inserted once per doctor_id.
     */
    private static String FIND_DOCTOR_BY_ID = "select * from doctor where doctor_id = ?";

    public String getDoctor_degree() {
        return doctor_degree;
    }

    public void setDoctor_degree(String doctor_degree) {
        this.doctor_degree = doctor_degree;
    }

    public int getIsConsent() {
        return isConsent;
    }

    public void setIsConsent(int isConsent) {
        this.isConsent = isConsent;
    }

    public int getOrgDrSearchOnly() {
        return orgDrSearchOnly;
    }

    public void setOrgDrSearchOnly(int orgDrSearchOnly) {
        this.orgDrSearchOnly = orgDrSearchOnly;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Integer getDotor_id() {
        return dotor_id;
    }

    /**
     * Holds the track code set by getPaymentStatus(int, int, db); it stays null on other instances
     * until set.
     */
    public Integer getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(Integer activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setDotor_id(Integer dotor_id) {
        this.dotor_id = dotor_id;
    }

    public Integer getPatient_d() {
        return patient_d;
    }

    public void setPatient_d(Integer patient_d) {
        this.patient_d = patient_d;
    }

    public Integer getClinic_id() {
        return clinic_id;
    }

    public void setClinic_id(Integer clinic_id) {
        this.clinic_id = clinic_id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getRequested_by_user_name() {
        return requested_by_user_name;
    }

    public void setRequested_by_user_name(String requested_by_user_name) {
        this.requested_by_user_name = requested_by_user_name;
    }

    public String getApproved_by_user_name() {
        return approved_by_user_name;
    }

    public void setApproved_by_user_name(String approved_by_user_name) {
        this.approved_by_user_name = approved_by_user_name;
    }

    public Long getRequested_date_time_utc() {
        return requested_date_time_utc;
    }

    public void setRequested_date_time_utc(Long requested_date_time_utc) {
        this.requested_date_time_utc = requested_date_time_utc;
    }

    public Long getApproved_date_time_utc() {
        return approved_date_time_utc;
    }

    public void setApproved_date_time_utc(Long approved_date_time_utc) {
        this.approved_date_time_utc = approved_date_time_utc;
    }

    /**
     * getPaymentStatus(int, int, db) stores radarEndDate here, so on that result this getter
     * returns the end date in milliseconds rather than a creation time.
     */
    public Long getCreated_date_time_utc() {
        return created_date_time_utc;
    }

    public void setCreated_date_time_utc(Long created_date_time_utc) {
        this.created_date_time_utc = created_date_time_utc;
    }

    public Long getPatient_sql_lite_id() {
        return patient_sql_lite_id;
    }

    public void setPatient_sql_lite_id(Long patient_sql_lite_id) {
        this.patient_sql_lite_id = patient_sql_lite_id;
    }

    public Long getDoctor_sql_lite_id() {
        return doctor_sql_lite_id;
    }

    public void setDoctor_sql_lite_id(Long doctor_sql_lite_id) {
        this.doctor_sql_lite_id = doctor_sql_lite_id;
    }

    public Integer getPatientOnRadarServerId() {
        return patientOnRadarServerId;
    }

    public void setPatientOnRadarServerId(Integer patientOnRadarServerId) {
        this.patientOnRadarServerId = patientOnRadarServerId;
    }

    public Integer getMessagesOnServerStatus() {
        return messagesOnServerStatus;
    }

    public void setMessagesOnServerStatus(Integer messagesOnServerStatus) {
        this.messagesOnServerStatus = messagesOnServerStatus;
    }

    public int getEvm_service_id() {
        return evm_service_id;
    }

    public void setEvm_service_id(int evm_service_id) {
        this.evm_service_id = evm_service_id;
    }

    public double getService_price() {
        return service_price;
    }

    public void setService_price(double service_price) {
        this.service_price = service_price;
    }

    public int getEb_service_tariff_id() {
        return eb_service_tariff_id;
    }

    public void setEb_service_tariff_id(int eb_service_tariff_id) {
        this.eb_service_tariff_id = eb_service_tariff_id;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public String getRadarClinicName() {
        return radarClinicName;
    }

    public void setRadarClinicName(String radarClinicName) {
        this.radarClinicName = radarClinicName;
    }

    public String getRadarClinicOrgName() {
        return radarClinicOrgName;
    }

    public void setRadarClinicOrgName(String radarClinicOrgName) {
        this.radarClinicOrgName = radarClinicOrgName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPayment_done() {
        return payment_done;
    }

    public void setPayment_done(int payment_done) {
        this.payment_done = payment_done;
    }

    public long getSubscription_end_date_utc() {
        return subscription_end_date_utc;
    }

    public void setSubscription_end_date_utc(long subscription_end_date_utc) {
        this.subscription_end_date_utc = subscription_end_date_utc;
    }

    public String getSubscription_end_date() {
        return subscription_end_date;
    }

    public void setSubscription_end_date(String subscription_end_date) {
        this.subscription_end_date = subscription_end_date;
    }

    public String getDisclaimer_status() {
        return disclaimer_status;
    }

    public void setDisclaimer_status(String disclaimer_status) {
        this.disclaimer_status = disclaimer_status;
    }

    public String getClinicPhone() {
        return clinicPhone;
    }

    public void setClinicPhone(String clinicPhone) {
        this.clinicPhone = clinicPhone;
    }


    public String getOrgPhone() {
        return orgPhone;
    }

    public void setOrgPhone(String orgPhone) {
        this.orgPhone = orgPhone;
    }

    /**
     * Inserts one link row built from a ChatEntity and returns the new row id. It returns -1 when
     * a row for the same doctor and clinic already exists, and db.insert also returns -1 on
     * failure. The duplicate check runs only when getId() is neither null nor 0, so such entities
     * are always inserted. Example: getId() 7 and getClinicId() 3, with an existing row where
     * doctor_id = 7 AND clinic_id = 3, gives -1 and writes nothing. patient_id is not part of the
     * check.
     */
    public static long addPatientOnRadar( ChatEntity patientOnRadarEntity, SQLiteDatabase db) {

        // check if doctor already added
        boolean flag = false;
        if (patientOnRadarEntity.getId() != null && patientOnRadarEntity.getId() != 0) {
            // Ids are concatenated into the SQL. A null clinic id becomes the text null, so the
            // clause reads clinic_id = null, which is never true in SQL, and the insert goes
            // ahead.
            String isExistQuery = "select " + ID + " from " + TABLE_PATIENT_ON_RADAR + " where " + KEY_DOCTOR_ID + "=" + patientOnRadarEntity.getId() + " AND clinic_id = " + patientOnRadarEntity.getClinicId();
            Cursor cursor = db.rawQuery(isExistQuery, null);
            if (cursor != null && cursor.getCount() > 0) {
                flag = true;
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        // Optional values are put only when non-null, so their columns stay unset on the new row.
        // The patient id, patient name, time values and server id below are put even when null,
        // which stores SQL NULL.
        if (!flag) {
            ContentValues cv = new ContentValues();
            cv.put(KEY_PATIENT_ID, patientOnRadarEntity.getPatientId());
            cv.put(KEY_PATENT_NAME, patientOnRadarEntity.getPatientName());
            if (patientOnRadarEntity.getName() != null) {
                cv.put(KEY_DOCTOR_NAME, patientOnRadarEntity.getName());
            }
            if (patientOnRadarEntity.getClinicId() != null) {
                cv.put(KEY_CLINIC_ID, patientOnRadarEntity.getClinicId());
            }
            if (patientOnRadarEntity.getId() != null) {
                cv.put(KEY_DOCTOR_ID, patientOnRadarEntity.getId());
            }

            if (patientOnRadarEntity.getStatus() != null) {
                cv.put(KEY_STATUS, patientOnRadarEntity.getStatus());
            }
            if (patientOnRadarEntity.getRequestedByUserName() != null) {
                cv.put(KEY_REQUESTED_BY_USER_NAME, patientOnRadarEntity.getRequestedByUserName());
            }
            if (patientOnRadarEntity.getApprovedByUserName() != null) {
                cv.put(KEY_APPROVED_BY_USER_NAME, patientOnRadarEntity.getApprovedByUserName());
            }
            cv.put(KEY_REQUESTED_DATE_TIME_UTC, patientOnRadarEntity.getRequestedDateTime());
            cv.put(KEY_APPROVED_DATE_TIME_UTC, patientOnRadarEntity.getApprovedDateTime());
            // created_date_time_utc gets the requested time, the same value as
            // requested_date_time_utc.
            cv.put(KEY_CREATED_DATE_TIME_UTC, patientOnRadarEntity.getRequestedDateTime());
            cv.put(KEY_PATIENT_ON_RADAR_SQL_SERVER_ID,patientOnRadarEntity.getPatientOnRadarServerId());
            cv.put(KEY_PAYMENT_DATE_UTC, patientOnRadarEntity.getPayment_date());

            long id = db.insert(TABLE_PATIENT_ON_RADAR, null, cv);
            return id;
        }
        return -1;
    }

    public static void searchRadarPatient(int doctorId, SQLiteDatabase db) throws SQLException{
        Log.e("searchRadarPatient::", "searchRadarPatient");
        String query = "SELECT " +
                "p.first_name," +
                "p.age," +
                "p.phone_number1," +
                "p.father_name, " +
                "p.patient_id," +
                "p.patient_image," +

                "por.clinic_id," +
                "por.status," +

                "p.torvovel_id," +
                "p.patient_user_name," +
                "p.address1," +
                "p.email_ID," +
                "p.city," +
                "p.state," +
                "p.gender," +
                "p.user_dob, " +
                "p.doctor_id," +
                "p.patient_diagnosis," +
                "p.visited_on_utc_date," +
                "p.address1," +
                "p.address2," +
                "p.phone_number2 " +
                " FROM patient p" +
                " INNER JOIN patient_on_radar_entity por" +
                " ON p._ID=por.patient_sql_lite_id where por.doctor_id=?";

        Cursor cur = db.rawQuery(query, new String[]{String.valueOf(doctorId)});
        if(cur!=null){
            Log.e("cur.getCount()",""+cur.getCount());
        }else{
            Log.e("cur.getCount()","NULL");
        }

    }

    /**
     * Returns every row for doctorId whose sync_flag is not 1, each wrapped by PatientOnRadarVO's
     * Cursor constructor, which must read the eight columns selected here. In SQL a row whose
     * sync_flag is NULL also fails != 1 and is not returned. doctorId is concatenated as an int,
     * so no quoting is needed.
     */
    public static ArrayList<PatientOnRadarVO> getDeSyncronizedRadarPatientFromLocalDB(int doctorId, int getDocId, SQLiteDatabase db) {
        String query = "Select "+KEY_PATIENT_ID+","+KEY_CLINIC_ID+","+KEY_DOCTOR_ID+","+KEY_DOCTOR_NAME+"," +
                KEY_PATENT_NAME+","+KEY_REQUESTED_BY_USER_NAME+","+ KEY_REQUESTED_DATE_TIME_UTC +"," +
                KEY_CREATED_DATE_TIME_UTC+" from "+TABLE_PATIENT_ON_RADAR+" where " +
                KEY_DOCTOR_ID+"="+doctorId+" and sync_flag!=1";

        Cursor mCursor = db.rawQuery(query, null);
        if(mCursor!=null)
            mCursor.moveToFirst();
        Log.e("RadarPatientFromLocalDB",query+"mCursor"+mCursor.getCount());
        ArrayList<PatientOnRadarVO> deSyncDataList = new ArrayList<PatientOnRadarVO>();
        // moveToFirst returns false on an empty result, so no rows give an empty list rather than
        // null.
        if (mCursor.moveToFirst()) {
            do {
                deSyncDataList.add(new PatientOnRadarVO(mCursor));
            } while (mCursor.moveToNext());
        }
        return deSyncDataList;

    }

    /**
     * Returns 1 when any row has the given value in patient_id and 0 otherwise; the value is bound
     * as a string argument. A null id throws NullPointerException at the log call before any query
     * runs.
     */
    private static int isPatientExistOnRadar(Integer patientId, SQLiteDatabase db) throws Exception {
        int isPatientExist = 0;
        Log.e("In ispatientIdExist", patientId.toString());
        String isExistQuery = "SELECT " + ID + " FROM " + TABLE_PATIENT_ON_RADAR
                + " WHERE "+KEY_PATIENT_ID+"=" + patientId;
        Cursor cursor = db.rawQuery("select * from patient_on_radar_entity where patient_id = ?",
                new String[]{String.valueOf(patientId.toString())}, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                isPatientExist = 1;
            }
        }
        return isPatientExist;

    }

    /**
     * Walks each JSON object and parses it into a ChatEntity with Gson. It makes sure the doctor
     * exists in the doctor table, stamps the given patient id and name on the entity, and then
     * either inserts a link row through addPatientOnRadar or refreshes an existing one. mydb
     * serves only the existence checks and db takes all writes. A null or empty array does
     * nothing.
     */
    public static void updatePatientOnRadarList(JSONArray jArrayDoctorOnRadarOb, Integer patientId, String patientName,
                                         SQLiteDatabase db, SQLiteDatabase mydb) throws Exception {
        Gson gson=new Gson();
        if (jArrayDoctorOnRadarOb != null && (jArrayDoctorOnRadarOb.length() > 0)) {
            for (int i = 0; i < jArrayDoctorOnRadarOb.length(); i++) {
                // Gson maps each object's JSON keys onto ChatEntity fields by name, so the server
                // key names must match that class. getJSONObject throws JSONException when an
                // element is not an object.
                ChatEntity localPtRadarPatient = gson.fromJson(jArrayDoctorOnRadarOb.getJSONObject(i).toString(),ChatEntity.class);
                insertDoctorInLocalDb(localPtRadarPatient.getId(),  jArrayDoctorOnRadarOb,patientId,mydb,db);
                localPtRadarPatient.setPatientId(patientId);
                localPtRadarPatient.setPatientName(patientName);
                if (!isDoctorExistsForPatient(localPtRadarPatient.getId(), patientId, mydb)) {
                    addPatientOnRadar(localPtRadarPatient, db);
                } else {

                    // For an existing match, the entity's status is copied into both the hide
                    // status and status, and the matching patient row is flagged with
                    // patient_on_radar_flag = 1. The link update matches the doctor id from getId()
                    // and the given patient id, and the patient update matches the given patient id.
                    ContentValues cv = new ContentValues();
                    cv.put(KEY_HIDE_DOCTOR_STATUS, localPtRadarPatient.getStatus());
                    cv.put(KEY_STATUS, localPtRadarPatient.getStatus());
                    db.update(TABLE_PATIENT_ON_RADAR, cv, KEY_DOCTOR_ID + " = ? AND " + KEY_PATIENT_ID + " = ?", new String[]{String.valueOf(localPtRadarPatient.getId()), String.valueOf(patientId)});

                    ContentValues cv1 = new ContentValues();
                    cv1.put("patient_on_radar_flag", 1);
                    db.update("patient", cv1, KEY_PATIENT_ID + " = ?", new String[]{String.valueOf(patientId)});
                }
            }
        }

    }

    public static void insertDoctorsOnRadar(JSONArray jsonArrayPatientOnRadarOb,Integer patientId, SQLiteDatabase db) throws JSONException {
        boolean success = ((Integer) 0) == 0 ? false : true;

        if (!success)
            return;
        ArrayList<PatientEntity> contentValuesPatientoRadar = new ArrayList<PatientEntity>();
        Gson gson=new Gson();
        if (jsonArrayPatientOnRadarOb != null && jsonArrayPatientOnRadarOb.length() > 0) {

            for (int i = 0; i < jsonArrayPatientOnRadarOb.length(); i++) {
                ChatEntity doctorEntity = gson.fromJson(jsonArrayPatientOnRadarOb.getJSONObject(i).toString(),ChatEntity.class);

                ContentValues values = new ContentValues();
                values.put("name", doctorEntity.getName());
                values.put(KEY_DOCTOR_ID, doctorEntity.getId());
                values.put("degree", doctorEntity.getDegree());
                values.put("address", doctorEntity.getAddress());
                values.put("speciality_name", doctorEntity.getSpecialityName());
                values.put("thumbnail_data_id", doctorEntity.getImageBmpFormat());
                values.put("country_name", doctorEntity.getCountryName());
                values.put("state_name", doctorEntity.getStateName());
                values.put("city_name", doctorEntity.getCityName());
                values.put("userName", doctorEntity.getUserName());
                values.put("password", doctorEntity.getUserPassword());
                values.put("email", doctorEntity.getEmail());
                values.put("sex", doctorEntity.getGender());
                values.put("cellphone", doctorEntity.getMobile());

                long id = db.insert("doctor", null, values);
                doctorEntity.setDoctor_sql_lite_id((int) id);
                addPatientOnRadar(doctorEntity, db);
            }

        }

    }

    /**
     * Calls insertDoctorsOnRadar(JSONArray, ...) only when the doctor table in mydb has no row for
     * doctorId, passing the whole array and db as the target.
     */
    private static void insertDoctorInLocalDb(Integer doctorId, JSONArray jArrayOb, Integer patientId,
                                              SQLiteDatabase mydb, SQLiteDatabase db ) throws Exception {

        if(!isDoctorExistInLocalDb(doctorId,mydb))
            insertDoctorsOnRadar(jArrayOb, patientId,db);

    }

    /**
     * True when the doctor table has at least one row for doctorId. A null doctorId throws
     * NullPointerException at toString() before the query runs.
     */
    public static boolean isDoctorExistInLocalDb(Integer doctorId,SQLiteDatabase db) throws Exception {
        boolean b= false;
        Cursor cursor = db.rawQuery(FIND_DOCTOR_BY_ID, new String[]{String.valueOf(doctorId.toString())});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                b= true;
            }
        }
        return b;

    }


    /*
    * Inserts doctor into local DB without checking whether the doctor already exists.
    */
    public static void insertDoctorFromDocor(Doctor doctorFromJSON, SQLiteDatabase db){
        // A null argument writes nothing. Besides thumbnail_data_id, this insert fills the
        // imageBmpFormat column. The logged value is the new rowid, or -1 if SQLite rejected the
        // insert.
        if(doctorFromJSON!=null) {
            ContentValues values = new ContentValues();

            values.put("name", doctorFromJSON.getName());
            values.put("doctor_id", doctorFromJSON.getDoctor_id());
            values.put("degree", doctorFromJSON.getDegree());
            values.put("address", doctorFromJSON.getAddress());
            values.put("speciality_name", doctorFromJSON.getSpeciality_name());
            values.put("thumbnail_data_id", doctorFromJSON.getThumbnail_data_id());
            values.put("country_name", doctorFromJSON.getCountry_name());
            values.put("state_name", doctorFromJSON.getState_name());
            values.put("city_name", doctorFromJSON.getCity_name());
            values.put("userName", doctorFromJSON.getUserName());
            values.put("password", doctorFromJSON.getPassword());
            values.put("email", doctorFromJSON.getEmail());
            values.put("sex", doctorFromJSON.getSex());
            values.put("cellphone", doctorFromJSON.getCellphone());
            values.put("imageBmpFormat", doctorFromJSON.getImageBmpFormat());
            long id = db.insert("doctor", null, values);
            Log.e("Inserted DOCTOR Rows Id", "" + id);
        }

    }

    public static void insertRadarOnPatientEntityValueRadarOnPatientEntity(RadarPatientEntity radarOnPatientEntity, SQLiteDatabase database){
        boolean success = (radarOnPatientEntity != null);
        if(success){
            ContentValues cv = new ContentValues();
            cv.put(KEY_CLINIC_ID, radarOnPatientEntity.getClinic_id());
            cv.put(KEY_DOCTOR_ID, radarOnPatientEntity.getDotor_id());
            cv.put(KEY_PATIENT_ID,radarOnPatientEntity.getPatient_d());
            cv.put(KEY_STATUS,radarOnPatientEntity.getStatus());
            cv.put(KEY_DOCTOR_NAME, radarOnPatientEntity.getDoctor_name());
            cv.put(KEY_PATENT_NAME, radarOnPatientEntity.getPatient_name());
            cv.put(KEY_REQUESTED_BY_USER_NAME, radarOnPatientEntity.getRequested_by_user_name());
            cv.put(KEY_APPROVED_BY_USER_NAME, radarOnPatientEntity.getApproved_by_user_name());
            cv.put(KEY_REQUESTED_DATE_TIME_UTC, radarOnPatientEntity.getRequested_date_time_utc());
            cv.put(KEY_APPROVED_DATE_TIME_UTC, radarOnPatientEntity.getApproved_date_time_utc());
            cv.put(KEY_CREATED_DATE_TIME_UTC, radarOnPatientEntity.getCreated_date_time_utc());
            cv.put(KEY_PATIENT_SQL_LITE_ID, radarOnPatientEntity.getPatient_sql_lite_id());
            cv.put(KEY_PATIENT_ON_RADAR_SQL_SERVER_ID, radarOnPatientEntity.getPatientOnRadarServerId());
            cv.put(KEY_MESSAGE_ON_SERVER_STATUS, radarOnPatientEntity.getMessagesOnServerStatus());
            cv.put(KEY_EVM_SERVICE_ID, radarOnPatientEntity.getEvm_service_id());
            cv.put(KEY_SERVICE_PRICE, radarOnPatientEntity.getService_price());
            cv.put(KEY_EB_SERVICE_TERRIF_ID, radarOnPatientEntity.getEb_service_tariff_id());
            cv.put(KEY_DURATION, radarOnPatientEntity.getDuration());
            cv.put(KEY_RADAR_CLINIC_NAME, radarOnPatientEntity.getRadarClinicName());
            cv.put(KEY_RADAR_CLINIC_ORG_NAME, radarOnPatientEntity.getRadarClinicOrgName());
            cv.put(KEY_COUNT, radarOnPatientEntity.getCount());
            cv.put(KEY_PAYMENT_DONE, radarOnPatientEntity.getPayment_done());
            cv.put(KEY_SUBSCRIPTION_END_DATE_UTC, radarOnPatientEntity.getSubscription_end_date_utc());
            cv.put(KEY_SUBSCRIPTION_END_DATE, radarOnPatientEntity.getSubscription_end_date());

        }



    }



    /**
     * Sets messages_onserver_status only on the rows for this doctor and patient pair.
     * String.valueOf turns a null id into the text null, which matches no integer id, so nothing
     * changes in that case.
     */
    public static void updateRadarOnPatientEntityMessageStatus(Integer doctorId,Integer patientId,Integer msgStatus,SQLiteDatabase db){
        ContentValues cv = new ContentValues();
        cv.put(KEY_MESSAGE_ON_SERVER_STATUS, msgStatus);
        db.update(TABLE_PATIENT_ON_RADAR, cv,KEY_DOCTOR_ID  + " = ?"+" AND " +KEY_PATIENT_ID+ " = ?" ,
                new String[]{String.valueOf(doctorId),String.valueOf(patientId)});

    }

    /**
     * Reads doctor_sql_lite_id from the doctor table for doctorId. The loop keeps the value of the
     * last matching row, and the method returns 0 when nothing matches. The cursor is closed
     * before returning. The local named patientSqliteId holds the doctor column name.
     */
    public static Integer getDoctorSqliteIdFromLocalDB(Integer doctorId,SQLiteDatabase db){
        Integer doctorSqliteId = 0;
        String patientSqliteId = KEY_DOCTOR_SQL_LITE_ID;
        String query = "SELECT " + patientSqliteId + " FROM doctor"
                + " WHERE "+ KEY_DOCTOR_ID +" = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(doctorId)});
        cursor.moveToFirst();
        if (cursor.moveToFirst()) {
            do {
                doctorSqliteId = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return doctorSqliteId;
    }

    /**
     * Counts the rows whose doctor_id is not 1 with a compiled statement and answers true when the
     * count is at least 1. simpleQueryForLong returns the single COUNT(*) value.
     */
    public static boolean isDataExistInRadarDB(SQLiteDatabase mDatabase){
        SQLiteStatement statement = mDatabase.compileStatement("SELECT COUNT(*) FROM "+TABLE_PATIENT_ON_RADAR+" WHERE "+
                KEY_DOCTOR_ID +"!=1");
        long count = statement.simpleQueryForLong();
        statement.close();
        if(count>0)
            return true;

        return false;
    }

    /**
     * Sets messages_onserver_status on every row for this doctor, for all patients and clinics.
     * updateRadarOnPatientEntityMessageStatus narrows the same write to one patient.
     */
    public static void updateMessageStatus(Integer id,Integer onServerStatus,SQLiteDatabase db){
        Log.e("insideupdateStatus:",""+onServerStatus);
        ContentValues cv = new ContentValues();
        cv.put(KEY_MESSAGE_ON_SERVER_STATUS,onServerStatus);
        int rows=  db.update(TABLE_PATIENT_ON_RADAR, cv, KEY_DOCTOR_ID  + " = ?",
                new String[]{String.valueOf(id)});
    }


    /**
     * Writes through the content provider, copying paymentDone into both payment_done and status
     * and storing the payment time. Example: paymentDone 1 gives payment_done = 1 and status = 1
     * for the doctor and patient pair. GlobalConfig.isPaymentDone is then set to the same value
     * for the whole process, even when no row matched.
     */
    public static void updatePaymentStatus(Integer doctorId, Integer patientId, Integer paymentDone, ContentResolver resolver, long payment_date){

        ContentValues cv = new ContentValues();
        cv.put(KEY_PAYMENT_DONE, paymentDone);
        cv.put(KEY_STATUS, paymentDone);
        cv.put(KEY_PAYMENT_DATE_UTC, payment_date);

        int rows = resolver.update(PatientEntityContentProvider.DOCTOR_LIST_URI, cv, KEY_DOCTOR_ID  + " = ?"+" AND " +KEY_PATIENT_ID+ " = ?" ,
                new String[]{String.valueOf(doctorId), String.valueOf(patientId)});

        GlobalConfig.isPaymentDone = paymentDone;


    }

    /**
     * Sets consent to 1 through the provider for the doctor and patient pair. Nothing here writes
     * 0; consent changes otherwise only through a full DoctorEntity insert or update carrying
     * getIsConsent().
     */
    public static void updateConsentStatus(Integer doctorId, Integer patientId, ContentResolver resolver){

        ContentValues cv = new ContentValues();
        cv.put(KEY_IS_CONSENT, 1);

        int rows = resolver.update(PatientEntityContentProvider.DOCTOR_LIST_URI, cv, KEY_DOCTOR_ID  + " = ?"+" AND " +KEY_PATIENT_ID+ " = ?" ,
                new String[]{String.valueOf(doctorId), String.valueOf(patientId)});


    }

    /**
     * Returns consent from the first row for the pair, or 0 when there is none. The ids are
     * concatenated as ints, and the cursor is closed before returning.
     */
    public static int getDoctorConsent(int patientId, int doctorId, SQLiteDatabase db){
        int consent = 0;
        Cursor cursor = db.rawQuery("SELECT "+KEY_IS_CONSENT +" from "+TABLE_PATIENT_ON_RADAR + " WHERE " +KEY_PATIENT_ID
                + " = " + patientId + " AND " + KEY_DOCTOR_ID + " = " +doctorId+ ";", null);

        if (cursor.moveToFirst()) {

            consent = cursor.getInt(cursor.getColumnIndex(KEY_IS_CONSENT));
        }
        cursor.close();

        return consent;
    }

    /**
     * Same provider write as updatePaymentStatus, except that status comes from its own argument
     * and GlobalConfig is left alone. A caller can therefore record a payment without setting
     * status to the same value.
     */
    public static void updateEnrollmentStatus(Integer doctorId, Integer patientId, int paymentDone, int status, ContentResolver resolver, long payment_date){

        ContentValues cv = new ContentValues();
        cv.put(KEY_PAYMENT_DONE, paymentDone);
        cv.put(KEY_STATUS, status);
        cv.put(KEY_PAYMENT_DATE_UTC, payment_date);

        int rows = resolver.update(PatientEntityContentProvider.DOCTOR_LIST_URI, cv, KEY_DOCTOR_ID  + " = ?"+" AND " +KEY_PATIENT_ID+ " = ?" ,
                new String[]{String.valueOf(doctorId), String.valueOf(patientId)});


    }

    /**
     * Returns payment_done for the doctor and patient pair, or 0 when there is none; with
     * duplicate rows the loop leaves the last row's value. Two other methods share the name
     * getPaymentStatus, with different parameters and return types.
     */
    public static int getPaymentStatus(Integer doctorId, Integer patientId,SQLiteDatabase db){

        String[] projection = new String[]{KEY_PAYMENT_DONE};
        String whereClause = KEY_DOCTOR_ID  + " = ?"+" AND " +KEY_PATIENT_ID+ " = ?";
        Cursor cursor = db.query(TABLE_PATIENT_ON_RADAR, projection, whereClause,
                new String[]{String.valueOf(doctorId), String.valueOf(patientId)}, null, null, null);
        cursor.moveToFirst();
        int statusNum = 0;
        if (cursor.moveToFirst()) {
            do {

                statusNum = cursor.getInt(cursor.getColumnIndex(KEY_PAYMENT_DONE));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return statusNum;
    }

    /**
     * Returns messages_onserver_status from the first row for the doctor and patient, or 0 when
     * there is none, reading through messageStatusProjection.
     */
    public static Integer getMessageStatus(Integer id,int patientId,SQLiteDatabase db){

        Cursor cursor = db.query(TABLE_PATIENT_ON_RADAR, messageStatusProjection, KEY_DOCTOR_ID  + " = ?"+" AND " +KEY_PATIENT_ID+ " = ?",
                new String[]{String.valueOf(id), String.valueOf(patientId)}, null, null, null);
        cursor.moveToFirst();
        int statusNum = 0;
        if (cursor.moveToFirst()) {
            statusNum = cursor.getInt(cursor.getColumnIndex(KEY_MESSAGE_ON_SERVER_STATUS));
        }
        cursor.close();

        return statusNum;

    }

    /**
     * Sets disclaimer_status to 1 on every row of this doctor, across patients and clinics, and
     * logs how many rows changed. getDoctorDetailById later reads this column.
     */
    public static void updateDisclaimerStatus(Integer docId,SQLiteDatabase db) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_DISCLAIMER_STATUS,1);
        long rows= db.update(TABLE_PATIENT_ON_RADAR, cv, KEY_DOCTOR_ID  + " = ?",
                new String[]{String.valueOf(docId)});
        Log.e("updated--", "--" + rows);

    }

    /**
     * True when any row pairs doc_id with clinic doc_book_with, whatever the patient. Null
     * arguments throw NullPointerException at toString().
     */
    public static boolean isDoctorExists(Integer doc_id, Integer doc_book_with, SQLiteDatabase db){
        boolean isDoctorExist = false;
        Cursor cursor = db.rawQuery(FIND_DOCTOR_BY_DCTORID, new String[]{String.valueOf(doc_id.toString()), String.valueOf(doc_book_with.toString())});
        if(cursor == null){
            isDoctorExist = false;
        }else{
            if(cursor.getCount()>0){
                isDoctorExist = true;
            }
        }
        return isDoctorExist;
    }

    /**
     * Checks one doctor, clinic and patient triple and reads doctor_id back from the first match.
     * It answers true only when that id is above 0, so a row stored with doctor_id 0 counts as
     * absent. insertDoctorsOnRadar(DoctorEntity, SQLiteDatabase) and
     * savedDoctorBasedOnPatientFamily use the answer to choose between insert and update, or
     * between insert and return.
     */
    public static boolean isDoctorExists(Integer doc_id,Integer doc_book_with, int patientId, SQLiteDatabase db){
        boolean isDoctorExists=false;
        int getStatus=-1;

        String query = "select doctor_id from patient_on_radar_entity where doctor_id = ? and clinic_id = ?" +
                " and patient_id = ?";
        Cursor getStatusCursor= db.rawQuery(query,new String[]{String.valueOf(doc_id.toString()), String.valueOf(doc_book_with.toString()), String.valueOf(patientId)});
        if(getStatusCursor!=null&&getStatusCursor.getCount()>0){
            getStatusCursor.moveToFirst();
            getStatus = getStatusCursor.getInt(0);
            if(getStatus>0)
                isDoctorExists=true;

        }

        return isDoctorExists;

    }

    /**
     * Same test as the three-argument isDoctorExists but without the clinic, so a doctor linked to
     * the patient through any clinic gives true.
     */
    public static boolean isDoctorExistsForPatient(Integer doc_id, int patientId, SQLiteDatabase db){
        boolean isDoctorExists=false;
        int getStatus=-1;

        String query = "select doctor_id from patient_on_radar_entity where doctor_id = ? and patient_id = ?";
        Cursor getStatusCursor= db.rawQuery(query,new String[]{String.valueOf(doc_id), String.valueOf(patientId)});
        if(getStatusCursor!=null&&getStatusCursor.getCount()>0){
            getStatusCursor.moveToFirst();
            getStatus = getStatusCursor.getInt(0);
            if(getStatus>0)
                isDoctorExists=true;

        }

        return isDoctorExists;

    }

    /**
     * Finds paid links whose radarEndDate differs from the matching
     * dr_pt_self_monitoring.radarEndDateUtc and whose payment day, as a UTC calendar day, differs
     * from both the monitoring start day and end day. For each, endDate is the start of the UTC
     * day after radarEndDateUtc, in milliseconds. Example: radarEndDateUtc 1,700,000,000,000 falls
     * at 22:13:20 UTC on its day. The next day starts at 1,700,006,400 seconds, and times 1000
     * that gives 1,700,006,400,000.
     */
    public static void updateDataForDoctorRadarExpiration(SQLiteDatabase dbRadarDB) {
        String query = "SELECT strftime('%s', datetime(strftime('%Y-%m-%d', radarEndDateUtc/1000.0, 'unixepoch'), " +
                "'+1 day')) * 1000 as endDate, d.id as dr_pt_id, p._ID as entity_id " +
                "from dr_pt_self_monitoring d, "+TABLE_PATIENT_ON_RADAR+" p " +
                "where d.doctor_id = p.doctor_id AND d.patient_id = p.patient_id AND " +
                "p.payment_done = 1 AND p.radarEndDate != d.radarEndDateUtc AND " +
                "(julianday(date(strftime( '%Y-%m-%d', p.payment_date_utc/1000, 'unixepoch')))" +
                " - julianday(date(strftime( '%Y-%m-%d', d.radarStartDateUtc/1000, 'unixepoch'))) != 0 AND" +
                " julianday(date(strftime( '%Y-%m-%d', d.radarEndDateUtc/1000, 'unixepoch')))" +
                " - julianday(date(strftime( '%Y-%m-%d', p.payment_date_utc/1000, 'unixepoch'))) != 0)";
        Cursor cursor = dbRadarDB.rawQuery(query,null);
        if(cursor!=null && cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                // The aliases endDate, dr_pt_id and entity_id are read by name, so renaming one in
                // the SELECT means renaming it here too.
                long radarEndDate = cursor.getLong(cursor.getColumnIndex("endDate"));
                int dr_pt_self_monitoring_id = cursor.getInt(cursor.getColumnIndex("dr_pt_id"));
                int patientOnRadarEntityId = cursor.getInt(cursor.getColumnIndex("entity_id"));

                String drPtRadarQuery = "Update dr_pt_self_monitoring set radarEndDateUtc = "+radarEndDate+" where id = "+dr_pt_self_monitoring_id;
                String patientOnRadarQuery = "Update "+TABLE_PATIENT_ON_RADAR+" set "+KEY_RADAR_END_DATE+" = "+radarEndDate+" where "+ID+" = "+patientOnRadarEntityId;

                Cursor cursor1 = dbRadarDB.rawQuery(drPtRadarQuery, null);
                if(!cursor1.isClosed())
                    cursor1.close();
                cursor1 = dbRadarDB.rawQuery(patientOnRadarQuery, null);
                if(!cursor1.isClosed())
                    cursor1.close();
            }while (cursor.moveToNext());
        }

    }

    /**
     * Same selection as updateDataForDoctorRadarExpiration, but read from dr_pt_selfMonitor with
     * its camelCase doctorId and patientId columns. The day comparisons are taken in local time
     * through the 'localtime' modifier. endDate itself is still built from the UTC day of
     * radarEndDateUtc.
     */
    public static void updateDataForRadarExpiration(SQLiteDatabase dbRadarDB) {
        String query = "SELECT strftime('%s', datetime(strftime('%Y-%m-%d', radarEndDateUtc/1000.0, 'unixepoch'), " +
                "'+1 day')) * 1000 as endDate, d.id as dr_pt_id, p._ID as entity_id " +
                "from dr_pt_selfMonitor d, "+TABLE_PATIENT_ON_RADAR+" p " +
                "where d.doctorId = p.doctor_id AND d.patientId = p.patient_id AND " +
                "p.payment_done = 1 AND p.radarEndDate != d.radarEndDateUtc AND " +
                "(julianday(date(strftime( '%Y-%m-%d', p.payment_date_utc/1000, 'unixepoch','localtime')))" +
                " - julianday(date(strftime( '%Y-%m-%d', d.radarStartDateUtc/1000, 'unixepoch','localtime'))) != 0 AND" +
                " julianday(date(strftime( '%Y-%m-%d', d.radarEndDateUtc/1000, 'unixepoch','localtime')))" +
                " - julianday(date(strftime( '%Y-%m-%d', p.payment_date_utc/1000, 'unixepoch','localtime'))) != 0)";
        Cursor cursor = dbRadarDB.rawQuery(query,null);
        if(cursor!=null && cursor.getCount() > 0){
            cursor.moveToFirst();
            do{
                long radarEndDate = cursor.getLong(cursor.getColumnIndex("endDate"));
                int dr_pt_self_monitoring_id = cursor.getInt(cursor.getColumnIndex("dr_pt_id"));
                int patientOnRadarEntityId = cursor.getInt(cursor.getColumnIndex("entity_id"));

                String drPtRadarQuery = "Update dr_pt_self_monitoring set radarEndDateUtc = "+radarEndDate+" where id = "+dr_pt_self_monitoring_id;
                String patientOnRadarQuery = "Update "+TABLE_PATIENT_ON_RADAR+" set "+KEY_RADAR_END_DATE+" = "+radarEndDate+" where "+ID+" = "+patientOnRadarEntityId;

                Cursor cursor1 = dbRadarDB.rawQuery(drPtRadarQuery, null);
                if(!cursor1.isClosed())
                    cursor1.close();
                cursor1 = dbRadarDB.rawQuery(patientOnRadarQuery, null);
                if(!cursor1.isClosed())
                    cursor1.close();
            }while (cursor.moveToNext());
        }

    }

    public int getAskForTriaging() {
        return askForTriaging;
    }

    public void setAskForTriaging(int askForTriaging) {
        this.askForTriaging = askForTriaging;
    }

    /**
     * Inserts a full link row through the provider with no duplicate check;
     * insertDoctorsOnRadar(DoctorEntity, SQLiteDatabase) is the variant that updates when the
     * triple already exists. A null entity writes nothing. The requested-by and approved-by name
     * columns both take getRadarapprovedByUserName(), and count starts at 0.
     */
    public static void insertDoctorsOnRadar(DoctorEntity patientOnRadarEntity, ContentResolver contentResolver) {

        if (patientOnRadarEntity != null) {
            ContentValues cv = new ContentValues();
            cv.put(KEY_CLINIC_ID, patientOnRadarEntity.getClinicId());
            cv.put(KEY_DOCTOR_ID, patientOnRadarEntity.getDoctorId());
            cv.put(KEY_PATIENT_ID, patientOnRadarEntity.getPatientId());
            cv.put(KEY_STATUS, patientOnRadarEntity.getRadarStatus());
            // A null hide status stores 0. Any other string goes through Integer.parseInt, which
            // throws NumberFormatException for text such as an empty string or "true".
            cv.put(KEY_HIDE_DOCTOR_STATUS, patientOnRadarEntity.getHideDoctorStatus() == null ? 0 : Integer.parseInt(patientOnRadarEntity.getHideDoctorStatus()));
            cv.put(KEY_DOCTOR_NAME, patientOnRadarEntity.getDoctorName());
            cv.put(KEY_REQUESTED_BY_USER_NAME, patientOnRadarEntity.getRadarapprovedByUserName());
            cv.put(KEY_APPROVED_BY_USER_NAME, patientOnRadarEntity.getRadarapprovedByUserName());
            cv.put(KEY_REQUESTED_DATE_TIME_UTC, patientOnRadarEntity.getRadarRequestedDateTime());
            cv.put(KEY_APPROVED_DATE_TIME_UTC, patientOnRadarEntity.getRadarapprovedDateTime());
            cv.put(KEY_PATIENT_ON_RADAR_SQL_SERVER_ID, patientOnRadarEntity.getPatientOnRadarId());
            cv.put(KEY_RADAR_CLINIC_NAME, patientOnRadarEntity.getClinicName());
            cv.put(KEY_RADAR_CLINIC_ORG_NAME, patientOnRadarEntity.getClinicOrgName());
            cv.put(KEY_COUNT, 0);
            cv.put(KEY_PAYMENT_DONE, patientOnRadarEntity.getPaymentDone());
            cv.put(KEY_SUBSCRIPTION_END_DATE_UTC, patientOnRadarEntity.getSubscriptionEndDateTimeUTC());
            cv.put(KEY_SUBSCRIPTION_END_DATE, patientOnRadarEntity.getSubscriptionEndDateTimeString());
            cv.put(KEY_DOCTOR_DEGREE, patientOnRadarEntity.getDoctorDegree());
            cv.put(KEY_DOCTOR_SPECIALITY, patientOnRadarEntity.getSpecialityName());
            cv.put(KEY_DOCTOR_SPECIALITY_TODISPLAY,patientOnRadarEntity.getSpecialityNameToDisplay());
            cv.put(KEY_DOCTOR_ADDRESS, patientOnRadarEntity.getDoctorAddress());
            // The city column stores the clinic location and the city joined with a comma.
            // Example: location Block A and city Town B give "Block A, Town B". An empty or null
            // location leaves just the city, and a null city is appended as the text null.
            String clinicLocation = "";
            if(!TextUtils.isEmpty(patientOnRadarEntity.getClinicLocation()))
                clinicLocation = patientOnRadarEntity.getClinicLocation()+", ";
            cv.put(KEY_DOCTOR_CITY, clinicLocation + patientOnRadarEntity.getDoctorCity());
            cv.put(KEY_DOCTOR_STATE, patientOnRadarEntity.getDoctorState());
            cv.put(KEY_DOCTOR_COUNTRY, patientOnRadarEntity.getDoctorCountry());
            cv.put(KEY_DOCTOR_EMAIL, patientOnRadarEntity.getEmailID());
            cv.put(KEY_DOCTOR_SEX, patientOnRadarEntity.getGender());
            cv.put(KEY_DOCTOR_CELLPHONE, patientOnRadarEntity.getMobileNo());
            cv.put(KEY_DOCTOR_DOB, patientOnRadarEntity.getDateofBirth());
            cv.put(KEY_DOCTOR_IMAGE, patientOnRadarEntity.getDoctorImageFormat());
            cv.put(KEY_RADAR_DURATION, patientOnRadarEntity.getRadarDuration());
            cv.put(KEY_RADAR_DURATION_MODE, patientOnRadarEntity.getRadarDurationMode());
            // A numeric end date is stored as given. Any other non-empty text is parsed by
            // Date(String), which throws IllegalArgumentException when it cannot parse it, and is
            // moved one calendar day later in the device time zone. A value that parses to local
            // midnight becomes the next local midnight, 86,400,000 ms later except across a
            // daylight-saving change. An empty or null value is stored unchanged.
            if(!TextUtils.isEmpty(patientOnRadarEntity.getRadarEndDate())){
                if(Validation.isNumeric(patientOnRadarEntity.getRadarEndDate()))
                    cv.put(KEY_RADAR_END_DATE, patientOnRadarEntity.getRadarEndDate());
                else{
                    String strDate = patientOnRadarEntity.getRadarEndDate();
                    Date date = new Date(strDate);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    cal.add(Calendar.DATE, 1);
                    cv.put(KEY_RADAR_END_DATE, cal.getTimeInMillis());
                }

            }
            else
                cv.put(KEY_RADAR_END_DATE, patientOnRadarEntity.getRadarEndDate());
            cv.put(KEY_PAYMENT_DATE_UTC, patientOnRadarEntity.getPayment_date());
            cv.put(KEY_REMOTE_CONSULTAION_PAYMENT_FLAG, patientOnRadarEntity.getRemoteConsultationFlag());
            cv.put(KEY_IN_PERSON_PAYMENT_FLAG, patientOnRadarEntity.getInPersonAppointment());
            cv.put(KEY_REMOTE_CONSULTAION_PAYMENT, patientOnRadarEntity.getRemoteConsultationPayment());
            cv.put(KEY_CLINIC_ORG_ID, patientOnRadarEntity.getClinicOrgId());
            cv.put(KEY_ASK_FOR_TRIAGING, patientOnRadarEntity.getAskForTriaging());
            cv.put(KEY_DOCTOR_SPECIALITY_ID, patientOnRadarEntity.getDoctorSpecialityId());
            cv.put(KEY_DOCTOR_SHORT_NAME, patientOnRadarEntity.getDoctorShortName());
            cv.put(KEY_CURRENCY, patientOnRadarEntity.getCurrency());
            cv.put(KEY_IS_CONSENT, patientOnRadarEntity.getIsConsent());
            cv.put(KEY_IS_ORG_DR_SEARCH_ONLY, patientOnRadarEntity.getOrgDrSearchOnly());
            cv.put(KEY_CLINIC_PHONE, patientOnRadarEntity.getClinicPhone());
            cv.put(KEY_ORG_PHONE, patientOnRadarEntity.getOrgPhone());

            // The provider receives the values for DOCTOR_LIST_URI; the URI of the new row is not
            // read back here.
            contentResolver.insert(PatientEntityContentProvider.DOCTOR_LIST_URI, cv);
        }
    }

    /**
     * Upsert keyed on doctor, clinic and patient. An existing triple goes to
     * updateDoctorsOnRadar(DoctorEntity, SQLiteDatabase), which matches on doctor and patient
     * only; otherwise a row is inserted directly into the database. The entity must be non-null,
     * since the existence check reads its ids. This insert writes no speciality id and no
     * orgDrSearchOnly flag.
     */
    public static void insertDoctorsOnRadar(DoctorEntity patientOnRadarEntity, SQLiteDatabase db) {

        // check if doctor already added

        if (isDoctorExists(patientOnRadarEntity.getDoctorId(), patientOnRadarEntity.getClinicId(), patientOnRadarEntity.getPatientId(), db)) {
            updateDoctorsOnRadar(patientOnRadarEntity, db);
        } else {
            if (patientOnRadarEntity != null) {
                ContentValues cv = new ContentValues();
                cv.put(KEY_CLINIC_ID, patientOnRadarEntity.getClinicId());
                cv.put(KEY_DOCTOR_ID, patientOnRadarEntity.getDoctorId());
                cv.put(KEY_PATIENT_ID, patientOnRadarEntity.getPatientId());
                cv.put(KEY_STATUS, patientOnRadarEntity.getRadarStatus());
                cv.put(KEY_HIDE_DOCTOR_STATUS, patientOnRadarEntity.getHideDoctorStatus() == null ? 0 : Integer.parseInt(patientOnRadarEntity.getHideDoctorStatus()));
                cv.put(KEY_DOCTOR_NAME, patientOnRadarEntity.getDoctorName());
                cv.put(KEY_REQUESTED_BY_USER_NAME, patientOnRadarEntity.getRadarapprovedByUserName());
                cv.put(KEY_APPROVED_BY_USER_NAME, patientOnRadarEntity.getRadarapprovedByUserName());
                cv.put(KEY_REQUESTED_DATE_TIME_UTC, patientOnRadarEntity.getRadarRequestedDateTime());
                cv.put(KEY_APPROVED_DATE_TIME_UTC, patientOnRadarEntity.getRadarapprovedDateTime());
                cv.put(KEY_PATIENT_ON_RADAR_SQL_SERVER_ID, patientOnRadarEntity.getPatientOnRadarId());
                cv.put(KEY_RADAR_CLINIC_NAME, patientOnRadarEntity.getClinicName());
                cv.put(KEY_RADAR_CLINIC_ORG_NAME, patientOnRadarEntity.getClinicOrgName());
                cv.put(KEY_COUNT, 0);
                cv.put(KEY_PAYMENT_DONE, patientOnRadarEntity.getPaymentDone());
                cv.put(KEY_SUBSCRIPTION_END_DATE_UTC, patientOnRadarEntity.getSubscriptionEndDateTimeUTC());
                cv.put(KEY_SUBSCRIPTION_END_DATE, patientOnRadarEntity.getSubscriptionEndDateTimeString());
                cv.put(KEY_DOCTOR_DEGREE, patientOnRadarEntity.getDoctorDegree());
                cv.put(KEY_DOCTOR_SPECIALITY, patientOnRadarEntity.getSpecialityName());
                cv.put(KEY_DOCTOR_SPECIALITY_TODISPLAY,patientOnRadarEntity.getSpecialityNameToDisplay());
                cv.put(KEY_DOCTOR_ADDRESS, patientOnRadarEntity.getDoctorAddress());
                String clinicLocation = "";
                if(!TextUtils.isEmpty(patientOnRadarEntity.getClinicLocation()))
                    clinicLocation = patientOnRadarEntity.getClinicLocation()+", ";
                cv.put(KEY_DOCTOR_CITY, clinicLocation + patientOnRadarEntity.getDoctorCity());
                cv.put(KEY_DOCTOR_STATE, patientOnRadarEntity.getDoctorState());
                cv.put(KEY_DOCTOR_COUNTRY, patientOnRadarEntity.getDoctorCountry());
                cv.put(KEY_DOCTOR_EMAIL, patientOnRadarEntity.getEmailID());
                cv.put(KEY_DOCTOR_SEX, patientOnRadarEntity.getGender());
                cv.put(KEY_DOCTOR_CELLPHONE, patientOnRadarEntity.getMobileNo());
                cv.put(KEY_DOCTOR_DOB, patientOnRadarEntity.getDateofBirth());
                cv.put(KEY_DOCTOR_IMAGE, patientOnRadarEntity.getDoctorImageFormat());
                cv.put(KEY_RADAR_DURATION, patientOnRadarEntity.getRadarDuration());
                cv.put(KEY_RADAR_DURATION_MODE, patientOnRadarEntity.getRadarDurationMode());
                // Here every non-empty end date, numeric or not, is parsed with Date(String) and
                // moved one day later, so callers must pass date text rather than milliseconds.
                if (!TextUtils.isEmpty(patientOnRadarEntity.getRadarEndDate())) {
                        String strDate = patientOnRadarEntity.getRadarEndDate();
                        Date date = new Date(strDate);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        cal.add(Calendar.DATE, 1);
                        cv.put(KEY_RADAR_END_DATE, cal.getTimeInMillis());

                } else
                    cv.put(KEY_RADAR_END_DATE, patientOnRadarEntity.getRadarEndDate());
                cv.put(KEY_PAYMENT_DATE_UTC, patientOnRadarEntity.getPayment_date());
                cv.put(KEY_REMOTE_CONSULTAION_PAYMENT_FLAG, patientOnRadarEntity.getRemoteConsultationFlag());
                cv.put(KEY_IN_PERSON_PAYMENT_FLAG, patientOnRadarEntity.getInPersonAppointment());
                cv.put(KEY_REMOTE_CONSULTAION_PAYMENT, patientOnRadarEntity.getRemoteConsultationPayment());
                cv.put(KEY_CLINIC_ORG_ID, patientOnRadarEntity.getClinicOrgId());
                cv.put(KEY_ASK_FOR_TRIAGING, patientOnRadarEntity.getAskForTriaging());
                cv.put(KEY_DOCTOR_SHORT_NAME, patientOnRadarEntity.getDoctorShortName());
                cv.put(KEY_CURRENCY, patientOnRadarEntity.getCurrency());
                cv.put(KEY_IS_CONSENT, patientOnRadarEntity.getIsConsent());
                cv.put(KEY_CLINIC_PHONE, patientOnRadarEntity.getClinicPhone());
                cv.put(KEY_ORG_PHONE, patientOnRadarEntity.getOrgPhone());
                long id = db.insert(TABLE_PATIENT_ON_RADAR, null, cv);
            }
        }
    }

    /**
     * Overwrites every column listed below on the rows for the doctor and patient pair, through
     * the provider. clinic_id is written but is not in the WHERE clause, so the pair's rows under
     * any clinic all take the new clinic id. The end date is handled as in
     * insertDoctorsOnRadar(DoctorEntity, SQLiteDatabase), and the doctor short name is not
     * written.
     */
    public static void updateDoctorsOnRadar(DoctorEntity patientOnRadarEntity, ContentResolver contentResolver) {

        if (patientOnRadarEntity != null) {
            ContentValues cv = new ContentValues();
            cv.put(KEY_CLINIC_ID, patientOnRadarEntity.getClinicId());
            cv.put(KEY_DOCTOR_ID, patientOnRadarEntity.getDoctorId());
            cv.put(KEY_PATIENT_ID, patientOnRadarEntity.getPatientId());
            cv.put(KEY_STATUS, patientOnRadarEntity.getRadarStatus());
            cv.put(KEY_HIDE_DOCTOR_STATUS, patientOnRadarEntity.getHideDoctorStatus() == null ? 0 : Integer.parseInt(patientOnRadarEntity.getHideDoctorStatus()));
            cv.put(KEY_DOCTOR_NAME, patientOnRadarEntity.getDoctorName());
            cv.put(KEY_REQUESTED_BY_USER_NAME, patientOnRadarEntity.getRadarapprovedByUserName());
            cv.put(KEY_APPROVED_BY_USER_NAME, patientOnRadarEntity.getRadarapprovedByUserName());
            cv.put(KEY_REQUESTED_DATE_TIME_UTC, patientOnRadarEntity.getRadarRequestedDateTime());
            cv.put(KEY_APPROVED_DATE_TIME_UTC, patientOnRadarEntity.getRadarapprovedDateTime());
            cv.put(KEY_PATIENT_ON_RADAR_SQL_SERVER_ID, patientOnRadarEntity.getPatientOnRadarId());
            cv.put(KEY_RADAR_CLINIC_NAME, patientOnRadarEntity.getClinicName());
            cv.put(KEY_RADAR_CLINIC_ORG_NAME, patientOnRadarEntity.getClinicOrgName());
            // Every full update resets the unread counter to 0 as well.
            cv.put(KEY_COUNT, 0);
            cv.put(KEY_PAYMENT_DONE, patientOnRadarEntity.getPaymentDone());
            cv.put(KEY_SUBSCRIPTION_END_DATE_UTC, patientOnRadarEntity.getSubscriptionEndDateTimeUTC());
            cv.put(KEY_SUBSCRIPTION_END_DATE, patientOnRadarEntity.getSubscriptionEndDateTimeString());
            cv.put(KEY_DOCTOR_DEGREE, patientOnRadarEntity.getDoctorDegree());
            cv.put(KEY_DOCTOR_SPECIALITY, patientOnRadarEntity.getSpecialityName());
            cv.put(KEY_DOCTOR_SPECIALITY_TODISPLAY,patientOnRadarEntity.getSpecialityNameToDisplay());
            cv.put(KEY_DOCTOR_ADDRESS, patientOnRadarEntity.getDoctorAddress());
            String clinicLocation = "";
            if(!TextUtils.isEmpty(patientOnRadarEntity.getClinicLocation()))
                clinicLocation = patientOnRadarEntity.getClinicLocation()+", ";
            cv.put(KEY_DOCTOR_CITY, clinicLocation + patientOnRadarEntity.getDoctorCity());
            cv.put(KEY_DOCTOR_STATE, patientOnRadarEntity.getDoctorState());
            cv.put(KEY_DOCTOR_COUNTRY, patientOnRadarEntity.getDoctorCountry());
            cv.put(KEY_DOCTOR_EMAIL, patientOnRadarEntity.getEmailID());
            cv.put(KEY_DOCTOR_SEX, patientOnRadarEntity.getGender());
            cv.put(KEY_DOCTOR_CELLPHONE, patientOnRadarEntity.getMobileNo());
            cv.put(KEY_DOCTOR_DOB, patientOnRadarEntity.getDateofBirth());
            cv.put(KEY_DOCTOR_IMAGE, patientOnRadarEntity.getDoctorImageFormat());
            cv.put(KEY_RADAR_DURATION, patientOnRadarEntity.getRadarDuration());
            cv.put(KEY_RADAR_DURATION_MODE, patientOnRadarEntity.getRadarDurationMode());
            if (!TextUtils.isEmpty(patientOnRadarEntity.getRadarEndDate())) {
                String strDate = patientOnRadarEntity.getRadarEndDate();
                Date date = new Date(strDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.add(Calendar.DATE, 1);
                cv.put(KEY_RADAR_END_DATE, cal.getTimeInMillis());

            } else
                cv.put(KEY_RADAR_END_DATE, patientOnRadarEntity.getRadarEndDate());
            cv.put(KEY_PAYMENT_DATE_UTC, patientOnRadarEntity.getPayment_date());
            cv.put(KEY_REMOTE_CONSULTAION_PAYMENT_FLAG, patientOnRadarEntity.getRemoteConsultationFlag());
            cv.put(KEY_IN_PERSON_PAYMENT_FLAG, patientOnRadarEntity.getInPersonAppointment());
            cv.put(KEY_REMOTE_CONSULTAION_PAYMENT, patientOnRadarEntity.getRemoteConsultationPayment());
            cv.put(KEY_CLINIC_ORG_ID, patientOnRadarEntity.getClinicOrgId());
            cv.put(KEY_ASK_FOR_TRIAGING, patientOnRadarEntity.getAskForTriaging());
            cv.put(KEY_DOCTOR_SPECIALITY_ID, patientOnRadarEntity.getDoctorSpecialityId());
            cv.put(KEY_CURRENCY, patientOnRadarEntity.getCurrency());
            cv.put(KEY_IS_CONSENT, patientOnRadarEntity.getIsConsent());
            cv.put(KEY_IS_ORG_DR_SEARCH_ONLY, patientOnRadarEntity.getOrgDrSearchOnly());
            cv.put(KEY_CLINIC_PHONE, patientOnRadarEntity.getClinicPhone());
            cv.put(KEY_ORG_PHONE, patientOnRadarEntity.getOrgPhone());

            contentResolver.update(PatientEntityContentProvider.DOCTOR_LIST_URI, cv,KEY_DOCTOR_ID + " = ? AND "+KEY_PATIENT_ID+"=?",
                    new String[]{String.valueOf(patientOnRadarEntity.getDoctorId()),String.valueOf(patientOnRadarEntity.getPatientId())});
        }
    }

    /**
     * Direct-database twin of the provider update above, called by
     * insertDoctorsOnRadar(DoctorEntity, SQLiteDatabase). It leaves speciality id,
     * orgDrSearchOnly, both phone columns and the short name untouched, so those keep their stored
     * values.
     */
    public static void updateDoctorsOnRadar(DoctorEntity patientOnRadarEntity, SQLiteDatabase db) {

        if (patientOnRadarEntity != null) {
            ContentValues cv = new ContentValues();
            cv.put(KEY_CLINIC_ID, patientOnRadarEntity.getClinicId());
            cv.put(KEY_DOCTOR_ID, patientOnRadarEntity.getDoctorId());
            cv.put(KEY_PATIENT_ID, patientOnRadarEntity.getPatientId());
            cv.put(KEY_STATUS, patientOnRadarEntity.getRadarStatus());
            cv.put(KEY_HIDE_DOCTOR_STATUS, patientOnRadarEntity.getHideDoctorStatus() == null ? 0 : Integer.parseInt(patientOnRadarEntity.getHideDoctorStatus()));
            cv.put(KEY_DOCTOR_NAME, patientOnRadarEntity.getDoctorName());
            cv.put(KEY_REQUESTED_BY_USER_NAME, patientOnRadarEntity.getRadarapprovedByUserName());
            cv.put(KEY_APPROVED_BY_USER_NAME, patientOnRadarEntity.getRadarapprovedByUserName());
            cv.put(KEY_REQUESTED_DATE_TIME_UTC, patientOnRadarEntity.getRadarRequestedDateTime());
            cv.put(KEY_APPROVED_DATE_TIME_UTC, patientOnRadarEntity.getRadarapprovedDateTime());
            cv.put(KEY_PATIENT_ON_RADAR_SQL_SERVER_ID, patientOnRadarEntity.getPatientOnRadarId());
            cv.put(KEY_RADAR_CLINIC_NAME, patientOnRadarEntity.getClinicName());
            cv.put(KEY_RADAR_CLINIC_ORG_NAME, patientOnRadarEntity.getClinicOrgName());
            cv.put(KEY_COUNT, 0);
            cv.put(KEY_PAYMENT_DONE, patientOnRadarEntity.getPaymentDone());
            cv.put(KEY_SUBSCRIPTION_END_DATE_UTC, patientOnRadarEntity.getSubscriptionEndDateTimeUTC());
            cv.put(KEY_SUBSCRIPTION_END_DATE, patientOnRadarEntity.getSubscriptionEndDateTimeString());
            cv.put(KEY_DOCTOR_DEGREE, patientOnRadarEntity.getDoctorDegree());
            cv.put(KEY_DOCTOR_SPECIALITY, patientOnRadarEntity.getSpecialityName());
            cv.put(KEY_DOCTOR_SPECIALITY_TODISPLAY,patientOnRadarEntity.getSpecialityNameToDisplay());
            cv.put(KEY_DOCTOR_ADDRESS, patientOnRadarEntity.getDoctorAddress());
            String clinicLocation = "";
            if(!TextUtils.isEmpty(patientOnRadarEntity.getClinicLocation()))
                clinicLocation = patientOnRadarEntity.getClinicLocation()+", ";
            cv.put(KEY_DOCTOR_CITY, clinicLocation + patientOnRadarEntity.getDoctorCity());
            cv.put(KEY_DOCTOR_STATE, patientOnRadarEntity.getDoctorState());
            cv.put(KEY_DOCTOR_COUNTRY, patientOnRadarEntity.getDoctorCountry());
            cv.put(KEY_DOCTOR_EMAIL, patientOnRadarEntity.getEmailID());
            cv.put(KEY_DOCTOR_SEX, patientOnRadarEntity.getGender());
            cv.put(KEY_DOCTOR_CELLPHONE, patientOnRadarEntity.getMobileNo());
            cv.put(KEY_DOCTOR_DOB, patientOnRadarEntity.getDateofBirth());
            cv.put(KEY_DOCTOR_IMAGE, patientOnRadarEntity.getDoctorImageFormat());
            cv.put(KEY_RADAR_DURATION, patientOnRadarEntity.getRadarDuration());
            cv.put(KEY_RADAR_DURATION_MODE, patientOnRadarEntity.getRadarDurationMode());
            if (!TextUtils.isEmpty(patientOnRadarEntity.getRadarEndDate())) {
                String strDate = patientOnRadarEntity.getRadarEndDate();
                Date date = new Date(strDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.add(Calendar.DATE, 1);
                cv.put(KEY_RADAR_END_DATE, cal.getTimeInMillis());

            } else
                cv.put(KEY_RADAR_END_DATE, patientOnRadarEntity.getRadarEndDate());
            cv.put(KEY_PAYMENT_DATE_UTC, patientOnRadarEntity.getPayment_date());
            cv.put(KEY_REMOTE_CONSULTAION_PAYMENT_FLAG, patientOnRadarEntity.getRemoteConsultationFlag());
            cv.put(KEY_IN_PERSON_PAYMENT_FLAG, patientOnRadarEntity.getInPersonAppointment());
            cv.put(KEY_REMOTE_CONSULTAION_PAYMENT, patientOnRadarEntity.getRemoteConsultationPayment());
            cv.put(KEY_CLINIC_ORG_ID, patientOnRadarEntity.getClinicOrgId());
            cv.put(KEY_ASK_FOR_TRIAGING, patientOnRadarEntity.getAskForTriaging());
            cv.put(KEY_CURRENCY, patientOnRadarEntity.getCurrency());
            cv.put(KEY_IS_CONSENT, patientOnRadarEntity.getIsConsent());

            // Matches on doctor and patient only, like the provider version, so all clinic rows of
            // the pair are overwritten.
            db.update(TABLE_PATIENT_ON_RADAR, cv, KEY_DOCTOR_ID + " = ? AND " + KEY_PATIENT_ID + "=?",
                    new String[]{String.valueOf(patientOnRadarEntity.getDoctorId()), String.valueOf(patientOnRadarEntity.getPatientId())});

        }

    }

    /**
     * Stamps msg_time with the current epoch milliseconds and resets the unread count to 0 for the
     * doctor and patient pair. pId is bound as given, so it must be the patient id as text.
     */
    public static void updateMsgTimeOnSendingMessage(Integer doctorId, String pId, ContentResolver resolver){
        ContentValues cv=new ContentValues();
        cv.put(KEY_MSG_TIME,System.currentTimeMillis());
        cv.put(KEY_COUNT,0);

        int rows=resolver.update(PatientEntityContentProvider.DOCTOR_LIST_URI,cv,KEY_DOCTOR_ID  + " = ?"+" AND " +KEY_PATIENT_ID+ " = ?" ,
                new String[]{String.valueOf(doctorId),pId});
    }

    /**
     * Reads count from the first row of this doctor, for any patient, through db, adds one, and
     * writes the result with the current time to every row of that doctor through the provider.
     * Example: a stored count of 2 becomes 3 on all of the doctor's rows. With no row the value
     * written is 1, but the update then matches nothing. A null doctorId throws at toString().
     */
    public static void updateMsgCountAndTime(Integer doctorId,SQLiteDatabase db, ContentResolver resolver){

        Cursor cursor = db.query(TABLE_PATIENT_ON_RADAR,
                new String[]{KEY_COUNT},KEY_DOCTOR_ID + "=?",
                new String[]{doctorId.toString()}, null, null, null, null);

        int count=0;
        // With no row for the doctor the count starts from 0.
        if (cursor!=null&&cursor.moveToFirst()) {
            count = cursor.getInt(cursor.getColumnIndex(KEY_COUNT));

        }
        if (cursor!=null)
            cursor.close();
        count=count+1;
        ContentValues cv=new ContentValues();
        cv.put(KEY_COUNT,count);
        cv.put(KEY_MSG_TIME,System.currentTimeMillis());
        int row= resolver.update(PatientEntityContentProvider.DOCTOR_LIST_URI,cv, KEY_DOCTOR_ID + " = ?" ,
                new String[]{String.valueOf(doctorId)});

    }

    /**
     * Counts distinct doctors, across all patients, that have at least one row whose count is
     * neither 0 nor NULL. GROUP BY doctor_id turns each such doctor into one result row, and
     * getCount() counts those rows.
     */
    public static int getUnreadMessagePatientCount(SQLiteDatabase db){
        String query = " select * from "+ TABLE_PATIENT_ON_RADAR+ " where " +KEY_COUNT+"!='0' and "+KEY_COUNT+" is not null "+
                " group by "+KEY_DOCTOR_ID;
        Cursor cursor = db.rawQuery(query,null);
        int unreadCount = cursor.getCount();
        cursor.close();
        return unreadCount;
    }

    /**
     * Sums count over the whole table. SUM always yields exactly one row, so moveToFirst succeeds
     * and the -1 start value is replaced whenever the query runs.
     */
    public static int getTotalUnreadMessage(SQLiteDatabase db){
        int unreadMsg=-1;
        String query="select sum(count) from "+TABLE_PATIENT_ON_RADAR+";";
        Cursor c=db.rawQuery(query,null);
        if (c.moveToFirst()) {
            unreadMsg=c.getInt(0);
        }
        return unreadMsg;
    }

    /**
     * Returns doctor_image from the first row for the doctor and clinic pair, or null when there
     * is none. Grouping by the two ids collapses duplicate rows into one result.
     */
    public static byte[] getDoctorImage(int doc_id, int clinic_id,SQLiteDatabase db){
        byte[] image = null;
        String clause=KEY_DOCTOR_ID+" = ? AND "+KEY_CLINIC_ID+" = ?";
        Cursor cur = db.query(TABLE_PATIENT_ON_RADAR, projImage,clause,
                new String[]{String.valueOf(doc_id),String.valueOf(clinic_id)}, KEY_DOCTOR_ID+", "+KEY_CLINIC_ID, null, null);
        if(cur.moveToFirst()){
            image = cur.getBlob(cur.getColumnIndex(KEY_DOCTOR_IMAGE));
        }
        return image;
    }

    /**
     * Projection for getDoctorImage. Static fields are initialized when the class loads, before
     * any static method runs, so that method sees this array filled.
     */
    static String[] projImage = { KEY_DOCTOR_IMAGE };

    /**
     * Lists doctors the patient can reach now: paid, radarEndDate later than the current epoch
     * milliseconds, hide status 0 and status 1, one entry per doctor. Ids are read as strings and
     * parsed, so a NULL doctor_id or clinic_id throws NumberFormatException. Doctor, clinic and
     * organisation phone numbers are copied into each entry.
     */
    public static ArrayList<PatientEntity> getDoctorsName(String patientId, SQLiteDatabase db){
        ArrayList<PatientEntity> patientOnRadarEntityArrayList = new ArrayList<PatientEntity>();
        String query="SELECT p."+KEY_DOCTOR_ID + ", p." + KEY_DOCTOR_NAME + ", p." + KEY_CLINIC_ID + ", p." + KEY_DOCTOR_CELLPHONE
                + ", p." + KEY_CLINIC_PHONE + ", p." + KEY_ORG_PHONE
                + " from " + TABLE_PATIENT_ON_RADAR + " p where (p." + KEY_PATIENT_ID + " = ?" +
                " AND p."+KEY_PAYMENT_DONE+" = 1" +
                " AND strftime('%s', 'now')*1000 < p."+KEY_RADAR_END_DATE+")" +
                " and p." + KEY_HIDE_DOCTOR_STATUS + " = 0 and p." + KEY_STATUS + " = 1 group by p." + KEY_DOCTOR_ID;

        Cursor cur = db.rawQuery(query,new String[]{String.valueOf(patientId)});
        if(cur!=null){
            cur.moveToFirst();
        }

        if(cur.moveToFirst()) {
            do {
                int doctor_id = Integer.parseInt(cur.getString(cur.getColumnIndex(KEY_DOCTOR_ID)));
                String doctor_name = cur.getString(cur.getColumnIndex(KEY_DOCTOR_NAME));
                int clinicId = Integer.parseInt(cur.getString(cur.getColumnIndex(KEY_CLINIC_ID)));
                PatientEntity patientEntity = new PatientEntity();
                patientEntity.setDoctorID(doctor_id);
                patientEntity.setDoctorName(doctor_name);
                patientEntity.setClinicID(clinicId);
                patientEntity.setDoctorMobileNo(cur.getString(cur.getColumnIndex(KEY_DOCTOR_CELLPHONE)));
                patientEntity.setClinicPhone(cur.getString(cur.getColumnIndex(KEY_CLINIC_PHONE)));
                patientEntity.setOrgPhone(cur.getString(cur.getColumnIndex(KEY_ORG_PHONE)));
                patientOnRadarEntityArrayList.add(patientEntity);
            }while(cur.moveToNext());
        }
        return patientOnRadarEntityArrayList;

    }

    /**
     * Writes hide status and sync status through the provider for one patient and doctor pair.
     * With sync status 1, getRemovedDoctor later picks the change up.
     */
    public static void removeDoctorsOnRadar(int patientId, int doctorid, int apptStatus, int syncStatus, int hideDoctorStatus, ContentResolver contentResolver) {
        Log.e("doctorId", "doctorId ::" + doctorid+"  activeStatus ::"+hideDoctorStatus);
        ContentValues cv = new ContentValues();
        cv.put(KEY_HIDE_DOCTOR_STATUS, hideDoctorStatus);
        cv.put(KEY_SYNC_STATUS, syncStatus);
        int row = contentResolver.update(PatientEntityContentProvider.DOCTOR_LIST_URI, cv, KEY_PATIENT_ID+ "=? AND "+KEY_DOCTOR_ID +" = ?",
                new String[]{String.valueOf(patientId), String.valueOf(doctorid)});
        Log.e("update", "update :::" + row);


    }

    /**
     * Same provider write as removeDoctorsOnRadar, also copying the in-person flag, the remote
     * consultation payment and the triage flag from the appointment. The doctor id comes from
     * apptVO.getApptDocId().
     */
    public static void updateDoctorsOnRadar(int patientId, PtMobAppointmentVO apptVO, int syncStatus, int hideDoctorStatus, ContentResolver contentResolver) {
        Log.e("doctorId", "doctorId ::" + apptVO.getApptDocId()+"  activeStatus ::"+hideDoctorStatus);
        ContentValues cv = new ContentValues();
        cv.put(KEY_HIDE_DOCTOR_STATUS, hideDoctorStatus);
        cv.put(KEY_SYNC_STATUS, syncStatus);
        cv.put(KEY_IN_PERSON_PAYMENT_FLAG, apptVO.getInPersonAppointment());
        cv.put(KEY_REMOTE_CONSULTAION_PAYMENT, apptVO.getRemoteConsultationPayment());
        cv.put(KEY_ASK_FOR_TRIAGING, apptVO.getAskForTriaging());
        int row = contentResolver.update(PatientEntityContentProvider.DOCTOR_LIST_URI, cv, KEY_PATIENT_ID+ "=? AND "+KEY_DOCTOR_ID +" = ?",
                new String[]{String.valueOf(patientId), String.valueOf(apptVO.getApptDocId())});
        Log.e("update", "update :::" + row);


    }

    /**
     * Same writes as removeDoctorsOnRadar, but straight to the database rather than through
     * DOCTOR_LIST_URI.
     */
    public static void removeDoctorsOnRadarFromDb(int patientId, int doctorid, int apptStatus, int syncStatus, int hideDoctorStatus, SQLiteDatabase db) {
        Log.e("doctorId", "doctorId ::" + doctorid+"  activeStatus ::"+hideDoctorStatus);
        ContentValues cv = new ContentValues();
        cv.put(KEY_HIDE_DOCTOR_STATUS, hideDoctorStatus);
        cv.put(KEY_SYNC_STATUS, syncStatus);
        db.update(TABLE_PATIENT_ON_RADAR, cv,KEY_PATIENT_ID+ "=? AND "+KEY_DOCTOR_ID +" = ?",
                new String[]{String.valueOf(patientId), String.valueOf(doctorid)});

    }

    /**
     * Returns only the rows hidden for this patient (hide status 1), excluding doctor_id 1, one
     * per doctor because of the GROUP BY. Each becomes a RemoveDoctorEntity with ids, name, status
     * and hide flag.
     */
    public static ArrayList<RemoveDoctorEntity> getDoctorsOnRadar(String patientId, SQLiteDatabase db){

        ArrayList<RemoveDoctorEntity> patientOnRadarEntityArrayList = new ArrayList<RemoveDoctorEntity>();
        String[] projection = new String[]{KEY_DOCTOR_ID,KEY_DOCTOR_NAME,KEY_CLINIC_ID,KEY_PATIENT_ID, KEY_HIDE_DOCTOR_STATUS, KEY_STATUS};
        // The hide status is compared with the number 1 written into the SQL text, while patientId
        // is bound. The fourth argument of query is the selection args, and the fifth groups by
        // doctor_id.
        Cursor cursor = db.query(TABLE_PATIENT_ON_RADAR,projection,KEY_PATIENT_ID  + " =?" +" AND " +KEY_DOCTOR_ID+ "!=1"+ " AND  " + KEY_HIDE_DOCTOR_STATUS + " = " + 1 ,new String[]{patientId},KEY_DOCTOR_ID,null,null);
        if (cursor!=null && cursor.getCount()>0){
            cursor.moveToFirst();
            do{
                RemoveDoctorEntity removeDoctorEntity = new RemoveDoctorEntity();
                removeDoctorEntity.setDoctorId(cursor.getInt(cursor.getColumnIndex(KEY_DOCTOR_ID)));
                removeDoctorEntity.setClinicId(cursor.getInt(cursor.getColumnIndex(KEY_CLINIC_ID)));
                removeDoctorEntity.setDoctorname(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_NAME)));
                removeDoctorEntity.setPatientId(cursor.getInt(cursor.getColumnIndex(KEY_PATIENT_ID)));
                removeDoctorEntity.setStatus(cursor.getInt(cursor.getColumnIndex(KEY_STATUS)));
                removeDoctorEntity.setHidestatus(cursor.getInt(cursor.getColumnIndex(KEY_HIDE_DOCTOR_STATUS)));
                patientOnRadarEntityArrayList.add(removeDoctorEntity);
            }while(cursor.moveToNext());


        }
        return patientOnRadarEntityArrayList;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    /**
     * Collects the rows of all patients whose sync_status is 1, excluding doctor_id 1, as
     * RemoveDoctorEntity objects with doctor, patient and hide flag. The list is empty when none
     * are pending. updateSyncStatus clears those flags afterwards.
     */
    public static ArrayList<RemoveDoctorEntity> getRemovedDoctor(SQLiteDatabase db) {
        ArrayList<RemoveDoctorEntity> patientOnRadarEntityArrayList = new ArrayList<RemoveDoctorEntity>();
        String[] projection = new String[]{KEY_DOCTOR_ID, KEY_PATIENT_ID, KEY_HIDE_DOCTOR_STATUS};
        Cursor cursor = db.query(TABLE_PATIENT_ON_RADAR, projection, KEY_DOCTOR_ID + " != 1 AND " + KEY_SYNC_STATUS + " = 1", null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                RemoveDoctorEntity removeDoctorEntity = new RemoveDoctorEntity();
                removeDoctorEntity.setDoctorId(cursor.getInt(cursor.getColumnIndex(KEY_DOCTOR_ID)));
                removeDoctorEntity.setPatientId(cursor.getInt(cursor.getColumnIndex(KEY_PATIENT_ID)));
                removeDoctorEntity.setHidestatus(cursor.getInt(cursor.getColumnIndex(KEY_HIDE_DOCTOR_STATUS)));
                patientOnRadarEntityArrayList.add(removeDoctorEntity);
            } while (cursor.moveToNext());


        }
        return patientOnRadarEntityArrayList;
    }

    /**
     * Resets every sync_status of 1 to 0 in one statement. Returns true when at least one row
     * changed and false when none were pending.
     */
    public static boolean updateSyncStatus(SQLiteDatabase db){
        boolean isSuccess=false;
        ContentValues cv=new ContentValues();
        cv.put(KEY_SYNC_STATUS,0);
        int up=db.update(TABLE_PATIENT_ON_RADAR,cv, KEY_SYNC_STATUS + " = 1", null);
        if(up>0)
            isSuccess=true;
        else
            isSuccess=false;
        return isSuccess;
    }

    public int getHideDoctorStatus() {
        return hideDoctorStatus;
    }

    public void setHideDoctorStatus(int hideDoctorStatus) {
        this.hideDoctorStatus = hideDoctorStatus;
    }

    /**
     * Returns the doctor_name of the last row for doctorId, or an empty string when there is no
     * row.
     */
    public static String getDoctorNameById(int doctorId, SQLiteDatabase db){
        String doctorName = "";
        String[] projection = new String[]{KEY_DOCTOR_NAME};
        Cursor cursor = db.query(TABLE_PATIENT_ON_RADAR, projection, KEY_DOCTOR_ID + " = ?",
                new String[]{String.valueOf(doctorId)}, null, null, null);
        if (cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();
            do {
                doctorName = cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_NAME));
            }while(cursor.moveToNext());
        }
        return doctorName;
    }

    /**
     * Lists each doctor linked to the patient except doctor_id 1, one entry per doctor, with no
     * hide, status or payment filter. Ids are parsed from strings, so NULL values throw
     * NumberFormatException.
     */
    public static ArrayList<PatientEntity> getDoctorsListForActivity(String patientId, SQLiteDatabase db){
        ArrayList<PatientEntity> patientOnRadarEntityArrayList = new ArrayList<PatientEntity>();
        String query3 = "select T1."+KEY_DOCTOR_ID+",T1."+KEY_DOCTOR_NAME+",T1."+KEY_CLINIC_ID+" from "
                +TABLE_PATIENT_ON_RADAR+" T1 where T1."+KEY_DOCTOR_ID+" != 1 AND T1."+KEY_PATIENT_ID + " = ?" +
                " group by T1." + KEY_DOCTOR_ID+";";
        Cursor cur = db.rawQuery(query3,new String[]{String.valueOf(patientId)});
        if(cur!=null){
            cur.moveToFirst();
        }

        if(cur.moveToFirst()) {
            do {
                String doctor_id = cur.getString(cur.getColumnIndex(KEY_DOCTOR_ID));
                String doctorName = cur.getString(cur.getColumnIndex(KEY_DOCTOR_NAME));
                String clinicId = cur.getString(cur.getColumnIndex(KEY_CLINIC_ID));
                PatientEntity patientEntity = new PatientEntity();
                patientEntity.setDoctorID(Integer.parseInt(doctor_id));
                patientEntity.setDoctorName(doctorName);
                patientEntity.setClinicID(Integer.parseInt(clinicId));
                patientOnRadarEntityArrayList.add(patientEntity);
            }while(cur.moveToNext());
        }

        return patientOnRadarEntityArrayList;

    }

    /**
     * Returns a number of rows, not a 0-or-1 flag: the patient's rows with status 1, payment_done
     * above 0 and a doctor other than 1. Example: two paid doctors give 2, so callers must test it
     * against 0.
     */
    public static int isPaymentDone(SQLiteDatabase db, String patientId){

        int isPaymentDone = 0;
        String query = "Select count(*) from "+TABLE_PATIENT_ON_RADAR+
               " WHERE " +KEY_PATIENT_ID+" = ?"+
        " AND "+KEY_STATUS+" = 1 AND "+KEY_PAYMENT_DONE+">0"+" AND "+KEY_DOCTOR_ID+"!= 1" ;

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(patientId)});
        if (c != null) {
            if (c.getCount() > 0 && c.moveToFirst()) {
                isPaymentDone = c.getInt(0);
            }
        }

        return isPaymentDone;

    }

    /**
     * Counts unpaid, visible links of the patient whose end date is still ahead. leftDays is the
     * start of radarEndDate's UTC day minus the current moment, in fractional days, and SQLite
     * allows that alias in WHERE. Example: an end day starting 2.5 days from now counts, one that
     * started 0.2 days ago does not. The LEFT JOIN adds no filter, but a doctor with several
     * dr_pt_self_monitoring rows is counted once per row.
     */
    public static int isRadarActivated(SQLiteDatabase db, String patientId){

        int isRadarActivated = 0;
        String query = "Select count(pre."+ID+"), (julianday(date(strftime( '%Y-%m-%d', pre."+KEY_RADAR_END_DATE+"/1000, 'unixepoch'))) - julianday('now')) as leftDays" +
                " from  "+TABLE_PATIENT_ON_RADAR+" as pre" +
                " left join dr_pt_self_monitoring as dpsm on" +
                " pre."+KEY_DOCTOR_ID+" = dpsm.doctor_id"+
                " where" +
                " pre."+KEY_DOCTOR_ID+" != 1" + " and pre." +KEY_PATIENT_ID+" = ?"+
                " and pre."+KEY_HIDE_DOCTOR_STATUS+" = 0" +
                " and pre."+KEY_PAYMENT_DONE+" = 0" +
                " and leftDays > 0";

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(patientId)});
        if (c != null) {
            if (c.getCount() > 0 && c.moveToFirst()) {
                isRadarActivated = c.getInt(0);
            }
        }
        return isRadarActivated;

    }

    /**
     * Counts the patient's rows with any status above 0 and a doctor other than 1.
     */
    public static int isHealthMonitorExist(SQLiteDatabase db, String patientId){

        int isRadarActivated = 0;
        String query = "Select count(*) from "+TABLE_PATIENT_ON_RADAR+
                " WHERE " +KEY_PATIENT_ID+" = ?"+
                " AND "+KEY_STATUS+" > 0"+" AND "+KEY_DOCTOR_ID+"!= 1" ;

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(patientId)});
        if (c != null) {
            if (c.getCount() > 0 && c.moveToFirst()) {
                isRadarActivated = c.getInt(0);
            }
        }
            return isRadarActivated;

    }

    /**
     * Counts the patient's rows with a non-zero unread count, excluding doctor 1 and hidden rows.
     * The IS NULL branch keeps rows whose hide status was never set, because NULL != 1 is not true
     * in SQL. Each row counts once, however many messages it holds.
     */
    public static int getUnreadChatCount(SQLiteDatabase db, String patientId){

        int unreadChatCount = 0;
        String query = "Select count(*) from "+TABLE_PATIENT_ON_RADAR+
                " WHERE " +KEY_PATIENT_ID+" = ?"+
                " AND "+KEY_COUNT+" != 0"+" AND "+KEY_DOCTOR_ID+"!= 1 AND (" +KEY_HIDE_DOCTOR_STATUS+" != 1 "+
                " or "+KEY_HIDE_DOCTOR_STATUS + " IS NULL)";

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(patientId)});
        if (c != null) {
            if (c.getCount() > 0 && c.moveToFirst()) {
                unreadChatCount = c.getInt(0);
            }
        }
        return unreadChatCount;

    }

    /**
     * Adds up unread counts for the patient, one value per doctor and clinic group, with the same
     * visibility rule as getUnreadChatCount. Example: groups holding 2 and 3 give 5. When a group
     * has several rows, SQLite reports the count of one of them, not their sum.
     */
    public static int getUnreadToatalChatCount(SQLiteDatabase db, String patientId){

        int unreadChatCount = 0;
        String query = "Select "+KEY_COUNT+" from "+TABLE_PATIENT_ON_RADAR+
                " WHERE " +KEY_PATIENT_ID+" = ?"+
                " AND "+KEY_COUNT+" != 0"+" AND "+KEY_DOCTOR_ID+"!= 1 AND (" +KEY_HIDE_DOCTOR_STATUS+" != 1 "+
                " or "+KEY_HIDE_DOCTOR_STATUS + " IS NULL) group by "+KEY_DOCTOR_ID+","+KEY_CLINIC_ID;

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(patientId)});
        if (c != null) {
            if (c.getCount() > 0) {
                c.moveToFirst();
                do{
                    unreadChatCount = unreadChatCount+c.getInt(0);
                }while (c.moveToNext());

            }
        }
        return unreadChatCount;

    }

    /**
     * True when the doctor and patient have a hidden row, with hide status '1'. An empty clinicId
     * leaves the clinic out of the match; any other value must equal clinic_id.
     */
    public static boolean getDoctorExistWithHideFlag(SQLiteDatabase db, String patientId, String doctorId, String clinicId){

        boolean doctorExist = false;
        String query ="";
        String[] args;
        // clinicId must not be null, since length() is called on it to pick which query runs.
        if (clinicId.length() == 0){
            query = "select count(*) as count from " + TABLE_PATIENT_ON_RADAR + " WHERE " + KEY_DOCTOR_ID +
                    "=? and " + KEY_PATIENT_ID + "=? and " + KEY_HIDE_DOCTOR_STATUS + "='1'";
            args = new String[]{String.valueOf(doctorId), String.valueOf(patientId)};
        }else{
            query = "select count(*) as count from " + TABLE_PATIENT_ON_RADAR + " WHERE " + KEY_DOCTOR_ID +
                    "=? and " + KEY_PATIENT_ID + "=? and " + KEY_CLINIC_ID + "=? and " + KEY_HIDE_DOCTOR_STATUS + "='1'";
            args = new String[]{String.valueOf(doctorId), String.valueOf(patientId), clinicId};
        }
        Cursor c = db.rawQuery(query, args);
        int count=0;
        if (c != null && c.getCount()>0){
                c.moveToFirst();
                count=c.getInt(0);
            if (count>0)
                doctorExist = true;
        }
        return doctorExist;

    }

    /**
     * True when the first row for the doctor, patient and clinic has payment_done above 0; false
     * when no row matches.
     */
    public static boolean getDoctorExistWithPaymentDoneFlag(SQLiteDatabase db, String patientId, String doctorId, String clinicId){

        boolean doctorExist = false;
        String query = "select payment_done from "+TABLE_PATIENT_ON_RADAR + " WHERE " +KEY_DOCTOR_ID+
                    "=?"+" and " +KEY_PATIENT_ID+ "=?" + " and "+KEY_CLINIC_ID+ "=?";

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(doctorId), String.valueOf(patientId), String.valueOf(clinicId)});
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
            int count=c.getInt(c.getColumnIndex(KEY_PAYMENT_DONE));
            if (count>0){
                doctorExist = true;
            }
        }
        return doctorExist;

    }

    public int getOnline_Consult_Payment() {
        return online_Consult_Payment;
    }

    public void setOnline_Consult_Payment(int online_Consult_Payment) {
        this.online_Consult_Payment = online_Consult_Payment;
    }

    /**
     * Sets online_Consult_Payment through the provider for the doctor and patient pair.
     */
    public static void updateOnlineConsultPaymentStatus(Integer doctorId, Integer patientId, Integer onlineConsultPayment, ContentResolver resolver){

        ContentValues cv = new ContentValues();
        cv.put(KEY_ONLINE_CONSULT_PAYMENT, onlineConsultPayment);

        int rows = resolver.update(PatientEntityContentProvider.DOCTOR_LIST_URI, cv, KEY_DOCTOR_ID  + " = ?"+" AND " +KEY_PATIENT_ID+ " = ?" ,
                new String[]{String.valueOf(doctorId), String.valueOf(patientId)});

    }

    /**
     * Returns a two-element list [hide status, clinic id] from the first row for the doctor,
     * whatever the patient, or an empty list when there is none. Callers must check the size
     * before reading index 0 or 1.
     */
    public static ArrayList<Integer> getFlagOfDoctor(String doctorId, SQLiteDatabase db){
        ArrayList<Integer> flag = new ArrayList<>();
        int hideFlag = 0;
        int clinicId = 0;

        String query="select "+KEY_HIDE_DOCTOR_STATUS+","+KEY_CLINIC_ID+" from " + TABLE_PATIENT_ON_RADAR + " WHERE " +KEY_DOCTOR_ID+
                "=?";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(doctorId)});
        // Only the first row is read when the doctor has links for several patients, so the values
        // come from whichever row SQLite returns first.
        if (c != null && c.getCount()>0 && c.moveToFirst()){
            hideFlag=c.getInt(c.getColumnIndex(KEY_HIDE_DOCTOR_STATUS));
            clinicId = c.getInt(c.getColumnIndex(KEY_CLINIC_ID));

            flag.add(hideFlag);
            flag.add(clinicId);
        }
        return flag;

    }

    /**
     * Returns the name of one doctor of the patient who is enrolled on the server (id above 0),
     * unpaid and with radarEndDate after the current time. Without ORDER BY, LIMIT 1 takes
     * whichever matching row SQLite returns first. The result is an empty string when none
     * matches.
     */
    public static String getPtResponse(SQLiteDatabase db, String patientId){
        String name = "";
        String query ="";

        query = "select "+KEY_DOCTOR_NAME +" from "+TABLE_PATIENT_ON_RADAR + " WHERE " +KEY_PATIENT_ON_RADAR_SQL_SERVER_ID+
                "> 0 and "+KEY_PATIENT_ID+"=?"+" AND "+KEY_PAYMENT_DONE+"=0"+ " and "+KEY_RADAR_END_DATE+ ">"+System.currentTimeMillis()+ " and "+KEY_DOCTOR_ID+" != 1 Limit 1";

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(patientId)});
        if (c != null && c.getCount()>0 && c.moveToFirst()){
                name=c.getString(c.getColumnIndex(KEY_DOCTOR_NAME));
        }
        return name;

    }

    /**
     * Builds name#dd.Mon.yyyy for a paid, visible doctor of the patient whose dr_pt_selfMonitor
     * end date is still ahead. The inner CASE turns month numbers 1 to 11 into Jan to Nov and
     * anything else into Dec; day and year come from strftime in local time. Example: end day 05
     * in month 3 gives doctor_name#05.Mar. followed by the four-digit year.
     */
    public static String getPaymentStatus(SQLiteDatabase db, String patientId){
        String name = "";
        String query ="";

        query = "SELECT (date || '.' || title || '.' || year) as date, doctor_name from (SELECT  (SELECT case cast (strftime('%m', (drpt.radarEndDateUtc)/1000.0, 'unixepoch', 'localtime') as integer)" +
                " when 1 then 'Jan' when 2 then 'Feb' when 3 then 'Mar' when 4 then 'Apr' when 5 then 'May' when 6 then 'Jun' " +
                "when 7 then 'Jul' when 8 then 'Aug' when 9 then 'Sep' when 10 then 'Oct' when 11 then 'Nov' else 'Dec' end" +
                " FROM dr_pt_selfMonitor) as title," +
                " strftime('%d', ((drpt.radarEndDateUtc))/1000.0, 'unixepoch', 'localtime') as date, strftime('%Y', " +
                "((drpt.radarEndDateUtc))/1000.0, 'unixepoch', 'localtime') as year, pre."+KEY_DOCTOR_ID +", pre."+KEY_DOCTOR_NAME +
                " FROM dr_pt_selfMonitor as drpt, "+TABLE_PATIENT_ON_RADAR + " as" +
                " pre where drpt.doctorId = pre." +
                KEY_DOCTOR_ID  + " AND pre." +KEY_PAYMENT_DONE+ " = 1 "+
                " and "+KEY_HIDE_DOCTOR_STATUS+" = 0 and " +
                " drpt.radarEndDateUtc > (strftime( '%s', 'now', 'localtime')*1000) and pre."+
                KEY_PATIENT_ID+" = ? group by pre."+KEY_DOCTOR_ID+")";

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(patientId)});
        // Only the first grouped row is read, so with several paid doctors the result names one of
        // them; an empty string means no match.
        if (c != null && c.getCount()>0 && c.moveToFirst()){
            name=c.getString(c.getColumnIndex(KEY_DOCTOR_NAME))+"#"+c.getString(c.getColumnIndex("date"));
        }
        return name;

    }

    /**
     * Picks one unpaid, visible doctor of the patient, excluding doctor 1 and clinic 2010, whose
     * dr_pt_selfmonitor end date is still ahead, and returns it as a ChatEntity, or null when
     * there is none. LIMIT 1 makes the loop run once. An empty server id leaves that field unset,
     * and an empty end date is stored as "0".
     */
    public static ChatEntity getStatusActivate(SQLiteDatabase db,String patientId){
        ChatEntity ptMobAppointmentVO = null;

        String query = "select pre.clinic_id, pre.doctor_id, pre.doctor_image, pre.doctor_name, pre.patient_on_radar_sqlserver_id, pre.radarClinicName, pre.doctor_address" +
                ", drpt.radarEndDateUtc" +
                " from " +TABLE_PATIENT_ON_RADAR+" pre " +
                " LEFT JOIN  dr_pt_selfmonitor drpt on " +
                "pre." +KEY_DOCTOR_ID + " = drpt.doctorId" +
                " WHERE pre." +KEY_DOCTOR_ID+" != 1 and pre."+KEY_CLINIC_ID+" != 2010 " +
                "and pre."+KEY_HIDE_DOCTOR_STATUS+" = 0 and pre.patient_id = ? " +
                "and drpt.radarEndDateUtc > (strftime( '%s', 'now', 'localtime')*1000) and payment_done = 0 group by pre."+KEY_DOCTOR_ID+" LIMIT 1";

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(patientId)});
        if (c != null && c.getCount()>0 && c.moveToFirst()){
            ptMobAppointmentVO = new ChatEntity();
            do {
                String docId = c.getString(c.getColumnIndex(KEY_DOCTOR_ID));
                String docName = c.getString(c.getColumnIndex(KEY_DOCTOR_NAME));
                String clinicId = c.getString(c.getColumnIndex(KEY_CLINIC_ID));
                byte[] image = c.getBlob(c.getColumnIndex(KEY_DOCTOR_IMAGE));
                String serverId = c.getString(c.getColumnIndex(KEY_PATIENT_ON_RADAR_SQL_SERVER_ID));
                String clinicName = c.getString(c.getColumnIndex(KEY_RADAR_CLINIC_NAME));
                String drAddress = c.getString(c.getColumnIndex(KEY_DOCTOR_ADDRESS));
                String endDate = c.getString(c.getColumnIndex("radarEndDateUtc"));
                // doctor_id and clinic_id are parsed from strings, so NULL values there throw.
                ptMobAppointmentVO.setDoctorId(Integer.valueOf(docId));
                ptMobAppointmentVO.setName(docName);
                ptMobAppointmentVO.setClinicId(Integer.parseInt(clinicId));
                ptMobAppointmentVO.setImageBmpFormat(image);
                if(!TextUtils.isEmpty(serverId))
                    ptMobAppointmentVO.setPatientOnRadarServerId(Integer.valueOf(serverId));
                ptMobAppointmentVO.setRadarClinicName(clinicName);
                ptMobAppointmentVO.setAddress(drAddress);
                if(TextUtils.isEmpty(endDate))
                    endDate = "0";
                ptMobAppointmentVO.setRadarEndDate(endDate);
            }while(c.moveToNext());
        }

        return ptMobAppointmentVO;
    }

    /**
     * Returns any doctor name of the patient except doctor 1, hidden rows included, or an empty
     * string.
     */
    public static String getPtDoctor(SQLiteDatabase db, String patientId){
        String name = "";
        String query ="";

        query = "select "+KEY_DOCTOR_NAME +" from "+TABLE_PATIENT_ON_RADAR + " WHERE " +KEY_PATIENT_ID+
                "=? and "+KEY_DOCTOR_ID+" != 1 Limit 1";

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(patientId)});
        if (c != null && c.getCount()>0 && c.moveToFirst()){
            name=c.getString(c.getColumnIndex(KEY_DOCTOR_NAME));
        }
        return name;

    }

    public long getPayment_date() {
        return payment_date;
    }

    public void setPayment_date(long payment_date) {
        this.payment_date = payment_date;
    }

    /**
     * Qualifies a column with the table name: addPrefix("status") gives
     * patient_on_radar_entity.status, for joins where another table has a column of the same name.
     */
    public static  String addPrefix(String columnName) {
        return TABLE_PATIENT_ON_RADAR + "." +columnName;
    }

    /**
     * True when the patient's first visible row, with hide status not 1 or NULL, is for a doctor
     * other than 1 whose doctor_id is above 0.
     */
    public static boolean isDoctorNameExists(int patientId, SQLiteDatabase db){
        boolean isDoctorExist = false;
        int getStatus=-1;
        String query = "select "+KEY_DOCTOR_ID+" from "+TABLE_PATIENT_ON_RADAR+" where "+KEY_DOCTOR_ID+" != 1 and "+
                KEY_PATIENT_ID+" = ? "+"AND (" +KEY_HIDE_DOCTOR_STATUS+" != 1"+
                " or "+KEY_HIDE_DOCTOR_STATUS + " IS NULL" + ")";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(patientId)});
        if (c != null && c.getCount()>0){
            c.moveToFirst();
            getStatus=c.getInt(c.getColumnIndex(KEY_DOCTOR_ID));
            if (getStatus > 0)
                isDoctorExist = true;
        }
        return isDoctorExist;
    }

    /**
     * Returns the name of one visible doctor of the patient, excluding doctor 1 and clinic 2010,
     * whose server id is 0 or NULL; an empty string when there is none.
     */
    public static String enroll(SQLiteDatabase db, String patId){
        String doctorName="";
        String query = " SELECT " +KEY_DOCTOR_NAME+" from "+TABLE_PATIENT_ON_RADAR+" WHERE "+KEY_DOCTOR_ID+
                " != 1 and "+KEY_CLINIC_ID+" != 2010 " +
                "and "+KEY_HIDE_DOCTOR_STATUS+" = 0 and " +KEY_PATIENT_ID+" = ? and" +
                " ("+KEY_PATIENT_ON_RADAR_SQL_SERVER_ID+" = 0 OR "+KEY_PATIENT_ON_RADAR_SQL_SERVER_ID +
                " is null) LIMIT 1";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(patId)});
        if (c != null && c.getCount()>0 && c.moveToFirst()){
            doctorName=c.getString(0);

        }
        return doctorName;
    }

    /**
     * Returns the name of one visible doctor, with the same exclusions as enroll, whose
     * radarEndDate is NULL or before the current time; an empty string when there is none.
     */
    public static String expired(SQLiteDatabase db, String patId){
        String doctorName="";
        String query = " SELECT " +KEY_DOCTOR_NAME+" from "+TABLE_PATIENT_ON_RADAR+" WHERE "+KEY_DOCTOR_ID+
                " != 1 and "+KEY_CLINIC_ID+" != 2010 " +
                "and "+KEY_HIDE_DOCTOR_STATUS+" = 0 and "
                +KEY_PATIENT_ID+" = ? and ("+KEY_RADAR_END_DATE+" is NULL or"
                +" "+KEY_RADAR_END_DATE+" < "+"(strftime( '%s', 'now', 'localtime')*1000))"+" LIMIT 1";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(patId)});
        if (c != null && c.getCount()>0 && c.moveToFirst()){
            doctorName=c.getString(0);

        }
        return doctorName;
    }

    public int getRemoteConsultationFlag() {
        return remoteConsultationFlag;
    }

    public void setRemoteConsultationFlag(int paymentFlag) {
        this.remoteConsultationFlag = paymentFlag;
    }

    public int getInPersonAppointment() {
        return inPersonAppointment;
    }

    public void setInPersonAppointment(int inPersonAppointment) {
        this.inPersonAppointment = inPersonAppointment;
    }

    public int getRemoteConsultationPayment() {
        return remoteConsultationPayment;
    }

    public void setRemoteConsultationPayment(int remoteConsultationPayment) {
        this.remoteConsultationPayment = remoteConsultationPayment;
    }

    /**
     * Returns an open cursor positioned on its first row, one row per doctor, or null when nothing
     * matches; the caller owns the cursor and must close it. The inner query groups the patient's
     * unread messages by stanzaId, so count is per message id, and the outer GROUP BY keeps one of
     * those rows per doctor. patientId is concatenated as an int.
     */
    public static Cursor getDataForNotification(int patientId, SQLiteDatabase db){
        String query = "SELECT * FROM (SELECT  DISTINCT(count(cmp.stanzaId)) as count, cmp.stanzaId, cmp.messgage_text," +
                " cmp.message_sender_receiver_user_id, pre."+KEY_DOCTOR_ID+", cmp.sender_receiver_id, cmp.direction, cmp.read, cmp.received_date_time,"
                + " cmp.status, cmp.date_created,\n"
                +"cmp.date_updated, cmp.patient_id, pre."+KEY_MSG_TIME+", pre."+KEY_DOCTOR_NAME+", pre."+KEY_RADAR_END_DATE
                +" from chat_messages_patient as cmp LEFT JOIN " +
                TABLE_PATIENT_ON_RADAR+" as pre on "+
                " cmp.message_sender_receiver_user_id = pre."+KEY_DOCTOR_ID +
                " where cmp.read = 0 and pre."+
                KEY_PATIENT_ID + " = "+patientId+
                " GROUP by cmp.stanzaId)" +
                " GROUP by "+KEY_DOCTOR_ID;

        Cursor c = db.rawQuery(query, null);
        if(c!=null && c.getCount() > 0){
            c.moveToFirst();
            return c;
        }
        return null;
    }

    public int getClinicOrgId() {
        return clinicOrgId;
    }

    public void setClinicOrgId(int clinicOrgId) {
        this.clinicOrgId = clinicOrgId;
    }

    /**
     * Lists doctors from every patient's links, one per doctor, sorted by name. It excludes doctor
     * 1, speciality id 41, ConstantDef.DEFAULT_CLINIC_ID and hidden rows. The LEFT JOIN to
     * pt_visit only feeds the second sort key. Each entry is marked as a local doctor with the
     * label Recently Used and the colour R.color.recent_used_dr_color; Context.getColor(int) needs
     * API level 23 or later.
     */
    public static ArrayList<DoctorSearchModelClass> getAllDoctor(SQLiteDatabase sqLiteDatabase, Context mContext){

        String selectColumnNames[] = new String[]{KEY_DOCTOR_ID,KEY_DOCTOR_NAME,KEY_DOCTOR_ADDRESS,KEY_DOCTOR_CELLPHONE,KEY_DOCTOR_DEGREE,KEY_DOCTOR_SPECIALITY,KEY_DOCTOR_SPECIALITY_TODISPLAY,KEY_CLINIC_ID,KEY_RADAR_CLINIC_NAME,KEY_RADAR_CLINIC_ORG_NAME,KEY_DOCTOR_COUNTRY,KEY_IN_PERSON_PAYMENT_FLAG,KEY_REMOTE_CONSULTAION_PAYMENT_FLAG,KEY_DOCTOR_STATE,KEY_DOCTOR_CITY, KEY_CLINIC_ORG_ID, KEY_ASK_FOR_TRIAGING, KEY_DOCTOR_EMAIL, KEY_CURRENCY, KEY_IS_CONSENT};
        String query = "Select" +
                           " pre."+KEY_DOCTOR_NAME+","+
                           " pre."+KEY_DOCTOR_ID+","+
                           " pre."+KEY_PATIENT_ID+","+
                           " pre."+KEY_CLINIC_ID+","+
                           " pre."+KEY_DOCTOR_DEGREE+","+
                           " pre."+KEY_DOCTOR_SPECIALITY+","+
                           " pre."+KEY_DOCTOR_ADDRESS+","+
                           " pre."+KEY_DOCTOR_CITY+","+
                           " pre."+KEY_DOCTOR_STATE+","+
                           " pre."+KEY_DOCTOR_IMAGE+","+
                           " pre."+KEY_DOCTOR_CELLPHONE+","+
                            " pre."+KEY_DOCTOR_COUNTRY+","+
                           " pre."+KEY_DOCTOR_EMAIL+","+
                           " pre."+KEY_DOCTOR_SPECIALITY_TODISPLAY+","+
                           " pre."+KEY_REMOTE_CONSULTAION_PAYMENT_FLAG+
                           ", pre."+KEY_RADAR_CLINIC_ORG_NAME+
                           ", pre."+KEY_IN_PERSON_PAYMENT_FLAG+
                           ", pre."+KEY_REMOTE_CONSULTAION_PAYMENT+
                           ", pre."+KEY_CLINIC_ORG_ID+
                           ", pre."+KEY_ASK_FOR_TRIAGING+
                           ", pre."+KEY_MSG_TIME+
                           ", pre."+KEY_RADAR_CLINIC_NAME+
                           ", pre."+KEY_CURRENCY+
                            ", pre."+KEY_IS_ORG_DR_SEARCH_ONLY+
                            " ,pre."+KEY_IS_CONSENT+
                           "  from "+ TABLE_PATIENT_ON_RADAR+" pre left join"+
                          " pt_visit pt on pre."+KEY_DOCTOR_ID+" = pt.doctor_id"+
                          " where pre."+KEY_DOCTOR_ID+" != 1 and pre."+KEY_DOCTOR_SPECIALITY_ID+" != 41 and pre."+KEY_CLINIC_ID+" != "+ ConstantDef.DEFAULT_CLINIC_ID +
                          " and pre."+KEY_HIDE_DOCTOR_STATUS+" != 1"+
                                " group by pre."+KEY_DOCTOR_ID+" " +
                                " order by pre."+ KEY_DOCTOR_NAME+" ASC, pt.torvovel_visited_on_utc DESC";

        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        ArrayList<DoctorSearchModelClass> arrayList = new ArrayList<>();
        if(cursor!=null&&cursor.getCount()>0) {
            cursor.moveToFirst();
            do {
                DoctorSearchModelClass dsmc = new DoctorSearchModelClass();
                dsmc.setDid(cursor.getInt(cursor.getColumnIndex(KEY_DOCTOR_ID)));
                dsmc.setCid(cursor.getInt(cursor.getColumnIndex(KEY_CLINIC_ID)));
                dsmc.setOrgId(cursor.getInt(cursor.getColumnIndex(KEY_CLINIC_ORG_ID)));
                dsmc.setDr(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_NAME)));
                dsmc.setSpecialty_name(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_SPECIALITY)));
                dsmc.setDr_specialist(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_SPECIALITY_TODISPLAY)));
                dsmc.setDegree(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_DEGREE)));
                dsmc.setName(cursor.getString(cursor.getColumnIndex(KEY_RADAR_CLINIC_NAME)));
                dsmc.setAddress(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_ADDRESS)));
                dsmc.setCity_name(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_CITY)));
                dsmc.setState_name(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_STATE)));
                dsmc.setCountry_name(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_COUNTRY)));
                dsmc.setCell_phone(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_CELLPHONE)));
                dsmc.setEmail(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_EMAIL)));
                dsmc.setRemoteConsultationFlag(cursor.getInt(cursor.getColumnIndex(KEY_REMOTE_CONSULTAION_PAYMENT_FLAG)));
                dsmc.setInPersonAppointment(cursor.getInt(cursor.getColumnIndex(KEY_IN_PERSON_PAYMENT_FLAG)));
                dsmc.setRemoteConsultationPayment(cursor.getInt(cursor.getColumnIndex(KEY_REMOTE_CONSULTAION_PAYMENT_FLAG)));
                // The organisation name fills orgRemark, clinicRemark and clinic alike, while the
                // clinic name goes to setName.
                dsmc.setOrgRemark(cursor.getString(cursor.getColumnIndex(KEY_RADAR_CLINIC_ORG_NAME)));
                dsmc.setClinicRemark(cursor.getString(cursor.getColumnIndex(KEY_RADAR_CLINIC_ORG_NAME)));
                dsmc.setAskForTriaging(cursor.getInt(cursor.getColumnIndex(KEY_ASK_FOR_TRIAGING)));
                dsmc.setImageBmpFormat(cursor.getBlob(cursor.getColumnIndex(KEY_DOCTOR_IMAGE)));
                dsmc.setLabel("Recently Used");
                dsmc.setDoctorNameColor(mContext.getColor(R.color.recent_used_dr_color));
                dsmc.setLocalDoctor(true);
                dsmc.setClinic(cursor.getString(cursor.getColumnIndex(KEY_RADAR_CLINIC_ORG_NAME)));
                dsmc.setCurrency(cursor.getString(cursor.getColumnIndex(KEY_CURRENCY)));
                dsmc.setIsConsent(cursor.getInt(cursor.getColumnIndex(KEY_IS_CONSENT)));
                dsmc.setOrgDrSearchOnly(cursor.getInt(cursor.getColumnIndex(KEY_IS_ORG_DR_SEARCH_ONLY)));
                arrayList.add(dsmc);
            } while (cursor.moveToNext());
        }
        return arrayList;
    }

    /**
     * Like getAllDoctor, this gives one entry per doctor with the same exclusions, sorted by name.
     * It adds a WHERE term on radarEndDate and patient_id and has no pt_visit join. Entries carry
     * currency and consent, but not the org-only flag or the clinic field.
     */
    public static ArrayList<DoctorSearchModelClass> getAllUnEnrolledDoctor(SQLiteDatabase sqLiteDatabase, Context mContext, int patientId){

        String selectColumnNames[] = new String[]{KEY_DOCTOR_ID,KEY_DOCTOR_NAME,KEY_DOCTOR_ADDRESS,KEY_DOCTOR_CELLPHONE,KEY_DOCTOR_DEGREE,KEY_DOCTOR_SPECIALITY,KEY_DOCTOR_SPECIALITY_TODISPLAY,KEY_CLINIC_ID,KEY_RADAR_CLINIC_NAME,KEY_RADAR_CLINIC_ORG_NAME,KEY_DOCTOR_COUNTRY,KEY_IN_PERSON_PAYMENT_FLAG,KEY_REMOTE_CONSULTAION_PAYMENT_FLAG,KEY_DOCTOR_STATE,KEY_DOCTOR_CITY, KEY_CLINIC_ORG_ID, KEY_ASK_FOR_TRIAGING, KEY_DOCTOR_EMAIL};
        String query = "Select" +
                " pre."+KEY_DOCTOR_NAME+","+
                " pre."+KEY_DOCTOR_ID+","+
                " pre."+KEY_PATIENT_ID+","+
                " pre."+KEY_CLINIC_ID+","+
                " pre."+KEY_DOCTOR_DEGREE+","+
                " pre."+KEY_DOCTOR_SPECIALITY+","+
                " pre."+KEY_DOCTOR_ADDRESS+","+
                " pre."+KEY_DOCTOR_CITY+","+
                " pre."+KEY_DOCTOR_STATE+","+
                " pre."+KEY_DOCTOR_IMAGE+","+
                " pre."+KEY_DOCTOR_CELLPHONE+","+
                " pre."+KEY_DOCTOR_COUNTRY+","+
                " pre."+KEY_DOCTOR_EMAIL+","+
                " pre."+KEY_DOCTOR_SPECIALITY_TODISPLAY+","+
                " pre."+KEY_REMOTE_CONSULTAION_PAYMENT_FLAG+
                ", pre."+KEY_RADAR_CLINIC_ORG_NAME+
                ", pre."+KEY_IN_PERSON_PAYMENT_FLAG+
                ", pre."+KEY_REMOTE_CONSULTAION_PAYMENT+
                ", pre."+KEY_CLINIC_ORG_ID+
                ", pre."+KEY_ASK_FOR_TRIAGING+
                ", pre."+KEY_MSG_TIME+
                ", pre."+KEY_RADAR_CLINIC_NAME+
                ", pre."+KEY_CURRENCY+
                ", pre."+KEY_IS_CONSENT

                +"  from "+ TABLE_PATIENT_ON_RADAR+" pre"+
                 " where pre."+KEY_DOCTOR_ID+" != 1 and pre."+KEY_DOCTOR_SPECIALITY_ID+" != 41 and pre."+KEY_CLINIC_ID+" != "+ ConstantDef.DEFAULT_CLINIC_ID +
                 " and pre."+KEY_HIDE_DOCTOR_STATUS+" != 1"+
                 " and (((pre."+KEY_RADAR_END_DATE+" = '' or pre."+KEY_RADAR_END_DATE+" is NULL OR pre."+KEY_RADAR_END_DATE+" < "+System.currentTimeMillis()
                 + ") and pre."+ KEY_PATIENT_ID+" = "+patientId +" )|| pre."+ KEY_PATIENT_ID+" != "+patientId +
                 ") group by pre."+KEY_DOCTOR_ID+" " +
                 " order by pre."+ KEY_DOCTOR_NAME+" ASC";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        ArrayList<DoctorSearchModelClass> arrayList = new ArrayList<>();
        if(cursor!=null&&cursor.getCount()>0) {
            cursor.moveToFirst();
            do {
                DoctorSearchModelClass dsmc = new DoctorSearchModelClass();
                dsmc.setDid(cursor.getInt(cursor.getColumnIndex(KEY_DOCTOR_ID)));
                dsmc.setCid(cursor.getInt(cursor.getColumnIndex(KEY_CLINIC_ID)));
                dsmc.setOrgId(cursor.getInt(cursor.getColumnIndex(KEY_CLINIC_ORG_ID)));
                dsmc.setDr(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_NAME)));
                dsmc.setSpecialty_name(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_SPECIALITY)));
                dsmc.setDr_specialist(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_SPECIALITY_TODISPLAY)));
                dsmc.setDegree(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_DEGREE)));
                dsmc.setName(cursor.getString(cursor.getColumnIndex(KEY_RADAR_CLINIC_NAME)));
                dsmc.setAddress(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_ADDRESS)));
                dsmc.setCity_name(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_CITY)));
                dsmc.setState_name(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_STATE)));
                dsmc.setCountry_name(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_COUNTRY)));
                dsmc.setCell_phone(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_CELLPHONE)));
                dsmc.setEmail(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_EMAIL)));
                dsmc.setRemoteConsultationFlag(cursor.getInt(cursor.getColumnIndex(KEY_REMOTE_CONSULTAION_PAYMENT_FLAG)));
                dsmc.setInPersonAppointment(cursor.getInt(cursor.getColumnIndex(KEY_IN_PERSON_PAYMENT_FLAG)));
                dsmc.setRemoteConsultationPayment(cursor.getInt(cursor.getColumnIndex(KEY_REMOTE_CONSULTAION_PAYMENT_FLAG)));
                dsmc.setOrgRemark(cursor.getString(cursor.getColumnIndex(KEY_RADAR_CLINIC_ORG_NAME)));
                dsmc.setClinicRemark(cursor.getString(cursor.getColumnIndex(KEY_RADAR_CLINIC_ORG_NAME)));
                dsmc.setAskForTriaging(cursor.getInt(cursor.getColumnIndex(KEY_ASK_FOR_TRIAGING)));
                dsmc.setImageBmpFormat(cursor.getBlob(cursor.getColumnIndex(KEY_DOCTOR_IMAGE)));
                dsmc.setLabel("Recently Used");
                dsmc.setDoctorNameColor(mContext.getColor(R.color.recent_used_dr_color));
                dsmc.setLocalDoctor(true);
                dsmc.setCurrency(cursor.getString(cursor.getColumnIndex(KEY_CURRENCY)));
                dsmc.setIsConsent(cursor.getInt(cursor.getColumnIndex(KEY_IS_CONSENT)));
                arrayList.add(dsmc);
            } while (cursor.moveToNext());
        }
        return arrayList;
    }

    /**
     * Links the given patient to the appointment's doctor and clinic, returning without changes
     * when the three-argument isDoctorExists already finds the triple. Otherwise it builds a
     * DoctorEntity from appointment fields and inserts it through the provider. Only then does it
     * start MapDoctorWithPatientService, with the appointment as a Gson JSON string under
     * selectedDoc and the PatientEntity under family_patient, so the local row exists before the
     * service is started.
     */
    public static void savedDoctorBasedOnPatientFamily(PatientEntity listObject, PtMobAppointmentVO ptMobAppointVO, Context context) {

        if (isDoctorExists(ptMobAppointVO.getApptDocId(), ptMobAppointVO.getApptClinicId(), listObject.getPatientID().intValue(), DbHelper.getInstance(context).getReadableDatabase())) {

            return;

        }

        ptMobAppointVO.setPtId(listObject.getPatientID());
        // Map status 1 and map id -1 are set on the appointment before it is serialized for the
        // service, so the service receives those values.
        ptMobAppointVO.setDoctorClinicMapStatus(1);
        ptMobAppointVO.setDoctorClinicMapId(-1);
        DoctorEntity patientOnRadarEntity = new DoctorEntity();

        patientOnRadarEntity.setClinicId(ptMobAppointVO.getApptClinicId());
        patientOnRadarEntity.setDoctorId(ptMobAppointVO.getApptDocId());
        patientOnRadarEntity.setDoctorName(ptMobAppointVO.getApptPhysio());
        patientOnRadarEntity.setPatientId(listObject.getPatientID());
        patientOnRadarEntity.setClinicName(ptMobAppointVO.getApptClinic());
        patientOnRadarEntity.setClinicOrgName(ptMobAppointVO.getApptClinic());

        patientOnRadarEntity.setClinicOrgId(ptMobAppointVO.getClinicOrgId());
        patientOnRadarEntity.setPaymentDone(ptMobAppointVO.getPayment_done());
        patientOnRadarEntity.setDoctorDegree(ptMobAppointVO.getDrQualification());
        patientOnRadarEntity.setSpecialityName(ptMobAppointVO.getDrSpecialty());
        patientOnRadarEntity.setSpecialityNameToDisplay(ptMobAppointVO.getDrSpecialty());
        // The doctor's address, phone and email come from the appointment's patient-named getters
        // getPtAddress, getPtCellPhone and getPtEmail.
        patientOnRadarEntity.setDoctorAddress(ptMobAppointVO.getPtAddress());
        patientOnRadarEntity.setDoctorCity(ptMobAppointVO.getCityName());
        patientOnRadarEntity.setClinicLocation(ptMobAppointVO.getClinicLocation());
        patientOnRadarEntity.setDoctorState(ptMobAppointVO.getStateName());
        patientOnRadarEntity.setDoctorCountry(ptMobAppointVO.getCountryName());
        patientOnRadarEntity.setMobileNo(ptMobAppointVO.getPtCellPhone());
        patientOnRadarEntity.setEmailID(ptMobAppointVO.getPtEmail());

        patientOnRadarEntity.setRemoteConsultationFlag(ptMobAppointVO.getRemoteConsultationFlag());
        patientOnRadarEntity.setInPersonAppointment(ptMobAppointVO.getInPersonAppointment());
        patientOnRadarEntity.setRemoteConsultationPayment(ptMobAppointVO.getRemoteConsultationPayment());
        patientOnRadarEntity.setAskForTriaging(ptMobAppointVO.getAskForTriaging());

        // Radar status is the appointment status when above 0 and 0 otherwise, passed through a
        // string into Short. Example: status 3 gives 3; null or -1 gives 0.
        patientOnRadarEntity.setRadarStatus(Short.valueOf(ptMobAppointVO.getApptStatus() != null && ptMobAppointVO.getApptStatus().intValue() > 0 ? String.valueOf(ptMobAppointVO.getApptStatus()) : "0"));
        // getRadarDuration() becomes the end date. insertDoctorsOnRadar stores it as given when it
        // is numeric and otherwise parses it as date text.
        patientOnRadarEntity.setRadarEndDate(ptMobAppointVO.getRadarDuration());

        insertDoctorsOnRadar(patientOnRadarEntity, context.getContentResolver());
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        // The appointment is passed as a JSON String, which putSerializable accepts because String
        // is Serializable. listObject must be Serializable too, as putSerializable's parameter
        // type requires at compile time.
        bundle.putSerializable("selectedDoc", gson.toJson(ptMobAppointVO));
        bundle.putSerializable("family_patient", listObject);

        // startService returns at once; the mapping work runs later in
        // MapDoctorWithPatientService.
        Intent serviceIntent = new Intent(context, MapDoctorWithPatientService.class);
        serviceIntent.putExtras(bundle);
        context.startService(serviceIntent);
    }

    /**
     * Lists every visible doctor link across all patients, joined to the patient table, newest
     * first and then by name. msg_time is replaced by the latest pt_visit time for that patient
     * and doctor. Although the join is LEFT, pt.remove_flag != 1 is not true for links with no
     * patient row or a NULL remove_flag, so those are dropped. Duplicate doctor and patient pairs
     * collapse to the first row seen.
     */
    public static List<PtMobAppointmentVO> getAllFamilyDoctor(SQLiteDatabase db){
        List<PtMobAppointmentVO> upcomingList = new ArrayList<>();

        String query = "Select distinct pre."+KEY_DOCTOR_NAME+", " +
                "pre."+KEY_DOCTOR_ID+", pre." +KEY_PATIENT_ID +", pre."+KEY_CLINIC_ID +", pt.first_name, pt.registration_date" +
                ", pre."+KEY_DOCTOR_DEGREE +", pre."+KEY_DOCTOR_SPECIALITY
                +", pre."+KEY_DOCTOR_ADDRESS+ ", pre."+KEY_DOCTOR_CITY+ ", pre."+KEY_DOCTOR_STATE+", "+
                "pre."+KEY_DOCTOR_IMAGE+", pre."+KEY_DOCTOR_COUNTRY+", "+
                "pre."+ KEY_DOCTOR_EMAIL+", pre."+KEY_DOCTOR_SPECIALITY_TODISPLAY+
                ", pre."+KEY_REMOTE_CONSULTAION_PAYMENT_FLAG+", pre."+KEY_IN_PERSON_PAYMENT_FLAG +
                ", pre."+KEY_REMOTE_CONSULTAION_PAYMENT+", pre."+KEY_CLINIC_ORG_ID+
                ", pre."+KEY_ASK_FOR_TRIAGING+", pt.age, pt.user_dob, pt.torvovel_id, pre."+KEY_RADAR_CLINIC_NAME +", pre."+KEY_PATIENT_ON_RADAR_SQL_SERVER_ID+", " +
                "(SELECT max(torvovel_visited_on_utc) from pt_visit where patient_id = pt.patient_id" +
                " and doctor_id = pre."+KEY_DOCTOR_ID+" and doctor_id !=1) as "+KEY_MSG_TIME+", pt.patient_name_color from "+ TABLE_PATIENT_ON_RADAR+" pre left join patient pt on pre." +KEY_PATIENT_ID+" = " +
                "pt.patient_id where pre."+
                KEY_HIDE_DOCTOR_STATUS+" != 1 and pt.remove_flag != 1 order by "+
                KEY_MSG_TIME+" DESC, pre."+KEY_DOCTOR_NAME+" ASC";

        Cursor cursor = db.rawQuery(query, null);
        Random r = new Random();
        HashMap<String,Integer> colorMaps = new HashMap<>();
        if (cursor!=null && cursor.getCount()>0){
            cursor.moveToFirst();
            do{
                PtMobAppointmentVO vo =new PtMobAppointmentVO(cursor, 1);
                vo.setDrQualification(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_DEGREE)));
                vo.setDrAddress(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_ADDRESS)));
                vo.setCityName(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_CITY)));
                vo.setStateName(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_STATE)));
                vo.setCountryName(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_COUNTRY)));
                vo.setDrEmail(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_EMAIL)));
                // patient_id is read from the link row, the only selected column with that name.
                vo.setPatientId(cursor.getInt(cursor.getColumnIndex("patient_id")));
                vo.setTorvovelId(cursor.getInt(cursor.getColumnIndex("torvovel_id")));
                vo.setPatientName(cursor.getString(cursor.getColumnIndex("first_name")));
                vo.setDob(cursor.getString(cursor.getColumnIndex("user_dob")));
                vo.setAge(cursor.getString(cursor.getColumnIndex("age")));
                vo.setDate(cursor.getLong(cursor.getColumnIndex(KEY_MSG_TIME)));
                vo.setColor(cursor.getInt(cursor.getColumnIndex("patient_name_color")));
                vo.setPatientOnRadarServerId(cursor.getInt(cursor.getColumnIndex(KEY_PATIENT_ON_RADAR_SQL_SERVER_ID)));
                // The registration_date value travels in the amount field, as a string of its
                // millisecond value.
                vo.setAmount(String.valueOf(cursor.getLong(cursor.getColumnIndex("registration_date"))));

                // keep one entry per doctor and patient
                int doctorId=vo.getApptDocId();
                boolean isDocIdExist = false;
                for (int i = 0; i < upcomingList.size(); i++) {
                    if (upcomingList.get(i).getApptDocId().intValue() == doctorId&&upcomingList.get(i).getPatientId()==vo.getPatientId()) {
                        isDocIdExist = true;
                        break;
                    }
                }
                if (!isDocIdExist) {
                    upcomingList.add(vo);
                }

            }while(cursor.moveToNext());
        }
        return upcomingList;

    }

    /**
     * Same query and mapping as getAllFamilyDoctor, limited to one patient and excluding doctor 1.
     * patientId is concatenated as an int.
     */
    public static List<PtMobAppointmentVO> getAllFamilyDoctorList(int patientId, SQLiteDatabase db){

        String query = "Select distinct pre."+KEY_DOCTOR_NAME+", " +
                "pre."+KEY_DOCTOR_ID+", pre." +KEY_PATIENT_ID +", pre."+KEY_CLINIC_ID +", pt.first_name, pt.registration_date" +
                ", pre."+KEY_DOCTOR_DEGREE +", pre."+KEY_DOCTOR_SPECIALITY
                +", pre."+KEY_DOCTOR_ADDRESS+ ", pre."+KEY_DOCTOR_CITY+ ", pre."+KEY_DOCTOR_STATE+", "+
                "pre."+KEY_DOCTOR_IMAGE+", pre."+KEY_DOCTOR_COUNTRY+", "+
                "pre."+ KEY_DOCTOR_EMAIL+", pre."+KEY_DOCTOR_SPECIALITY_TODISPLAY+
                ", pre."+KEY_REMOTE_CONSULTAION_PAYMENT_FLAG+", pre."+KEY_IN_PERSON_PAYMENT_FLAG +
                ", pre."+KEY_REMOTE_CONSULTAION_PAYMENT+", pre."+KEY_CLINIC_ORG_ID+
                ", pre."+KEY_ASK_FOR_TRIAGING+", pt.age, pt.user_dob, pt.torvovel_id, pre."+KEY_RADAR_CLINIC_NAME +", pre."+KEY_PATIENT_ON_RADAR_SQL_SERVER_ID+", " +
                "(SELECT max(torvovel_visited_on_utc) from pt_visit where patient_id = pt.patient_id" +
                " and doctor_id = pre."+KEY_DOCTOR_ID+" and doctor_id !=1) as "+KEY_MSG_TIME+", pt.patient_name_color from "+ TABLE_PATIENT_ON_RADAR+" pre left join patient pt on pre." +KEY_PATIENT_ID+" = " +
                "pt.patient_id where pre."+
                KEY_HIDE_DOCTOR_STATUS+" != 1 and pt.remove_flag != 1 and pt.patient_id="+patientId+" and pre."+KEY_DOCTOR_ID+" != 1 order by "+
                KEY_MSG_TIME+" DESC, pre."+KEY_DOCTOR_NAME+" ASC";

        System.out.println("query111111111111111"+query);
        List<PtMobAppointmentVO> upcomingList = new ArrayList<>();

        Cursor cursor = db.rawQuery(query, null);
        Random r = new Random();
        HashMap<String,Integer> colorMaps = new HashMap<>();
        if (cursor!=null && cursor.getCount()>0){
            cursor.moveToFirst();
            do{
                PtMobAppointmentVO vo =new PtMobAppointmentVO(cursor, 1);
                vo.setDrQualification(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_DEGREE)));
                vo.setDrAddress(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_ADDRESS)));
                vo.setCityName(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_CITY)));
                vo.setStateName(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_STATE)));
                vo.setCountryName(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_COUNTRY)));
                vo.setDrEmail(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_EMAIL)));
                vo.setPatientId(cursor.getInt(cursor.getColumnIndex("patient_id")));
                vo.setTorvovelId(cursor.getInt(cursor.getColumnIndex("torvovel_id")));
                vo.setPatientName(cursor.getString(cursor.getColumnIndex("first_name")));
                vo.setDob(cursor.getString(cursor.getColumnIndex("user_dob")));
                vo.setAge(cursor.getString(cursor.getColumnIndex("age")));
                vo.setDate(cursor.getLong(cursor.getColumnIndex(KEY_MSG_TIME)));
                vo.setColor(cursor.getInt(cursor.getColumnIndex("patient_name_color")));
                vo.setPatientOnRadarServerId(cursor.getInt(cursor.getColumnIndex(KEY_PATIENT_ON_RADAR_SQL_SERVER_ID)));
                vo.setAmount(String.valueOf(cursor.getLong(cursor.getColumnIndex("registration_date"))));

                int doctorId=vo.getApptDocId();
                boolean isDocIdExist = false;
                for (int i = 0; i < upcomingList.size(); i++) {
                    if (upcomingList.get(i).getApptDocId().intValue() == doctorId&&upcomingList.get(i).getPatientId()==vo.getPatientId()) {
                        isDocIdExist = true;
                        break;
                    }
                }
                if (!isDocIdExist) {
                    upcomingList.add(vo);
                }

            }while(cursor.moveToNext());
        }
        return upcomingList;

    }

    /**
     * Maps a cursor that the caller supplies and still owns; it is not closed here. Besides the
     * columns PtMobAppointmentVO(cursor, 1) reads, the cursor must contain every column looked up
     * below, because getColumnIndex returns -1 for a missing name. Currency and consent are the
     * only columns checked against the column list first. Duplicate doctor and patient pairs keep
     * the first row.
     */
    public static List<PtMobAppointmentVO> getAllFamilyDoctorNew(Cursor cursor){
        List<PtMobAppointmentVO> upcomingList = new ArrayList<>();

        List<String> cols=Arrays.asList(cursor.getColumnNames());
        if (cursor.moveToFirst()){
            do{
                // PtMobAppointmentVO(cursor, 1) reads its own columns first; the setters below
                // then overwrite or add fields from the same row.
                PtMobAppointmentVO vo =new PtMobAppointmentVO(cursor, 1);
                vo.setDrQualification(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_DEGREE)));
                vo.setApptClinicId(cursor.getInt(cursor.getColumnIndex(KEY_CLINIC_ID)));
                vo.setDrAddress(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_ADDRESS)));
                vo.setCityName(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_CITY)));
                vo.setStateName(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_STATE)));
                vo.setCountryName(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_COUNTRY)));
                vo.setDrEmail(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_EMAIL)));
                vo.setPatientId(cursor.getInt(cursor.getColumnIndex("patient_id")));
                vo.setTorvovelId(cursor.getInt(cursor.getColumnIndex("torvovel_id")));
                vo.setPatientName(cursor.getString(cursor.getColumnIndex("first_name")));
                vo.setDob(cursor.getString(cursor.getColumnIndex("user_dob")));
                vo.setAge(cursor.getString(cursor.getColumnIndex("age")));
                vo.setDate(cursor.getLong(cursor.getColumnIndex(KEY_MSG_TIME)));
                vo.setColor(cursor.getInt(cursor.getColumnIndex("patient_name_color")));
                vo.setPatientOnRadarServerId(cursor.getInt(cursor.getColumnIndex(KEY_PATIENT_ON_RADAR_SQL_SERVER_ID)));
                vo.setAmount(String.valueOf(cursor.getLong(cursor.getColumnIndex("registration_date"))));

                vo.setDoctorSpecialityId(cursor.getInt(cursor.getColumnIndex(KEY_DOCTOR_SPECIALITY_ID)));
                vo.setDrSpecialty(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_SPECIALITY_TODISPLAY)));
                vo.setApptClinic(cursor.getString(cursor.getColumnIndex(KEY_RADAR_CLINIC_NAME)));
                // cols is built once from getColumnNames(), so these optional columns are tested
                // without a failing getColumnIndex lookup.
                if(cols.contains(KEY_CURRENCY))
                    vo.setCurrency(cursor.getString(cursor.getColumnIndex(KEY_CURRENCY)));
                if(cols.contains(KEY_IS_CONSENT))
                    vo.setIsConsent(cursor.getInt(cursor.getColumnIndex(KEY_IS_CONSENT)));

                int doctorId=vo.getApptDocId();
                boolean isDocIdExist = false;
                for (int i = 0; i < upcomingList.size(); i++) {
                    if (upcomingList.get(i).getApptDocId().intValue() == doctorId&&upcomingList.get(i).getPatientId()==vo.getPatientId()) {
                        isDocIdExist = true;
                        break;
                    }
                }
                if (!isDocIdExist) {
                    upcomingList.add(vo);
                }

            }while(cursor.moveToNext());
        }
        return upcomingList;

    }

    /**
     * Returns the detail of one visible link for the doctor and patient, with msg_time replaced by
     * the latest visit time; LIMIT 1 makes the loop run at most once. With no match it returns a
     * PtMobAppointmentVO from the no-argument constructor, not null, so callers cannot test for
     * null.
     */
    public static PtMobAppointmentVO getDoctorDetailById(int doctorId, int ptId, SQLiteDatabase db){
        String query = "Select distinct pre."+KEY_DOCTOR_NAME+", " +
                "pre."+KEY_DOCTOR_ID+", pre." +KEY_PATIENT_ID +", pre."+KEY_CLINIC_ID +", pt.first_name, pt.registration_date" +
                ", pre."+KEY_DOCTOR_DEGREE +", pre."+KEY_DOCTOR_SPECIALITY
                +", pre."+KEY_DOCTOR_ADDRESS+ ", pre."+KEY_DOCTOR_CITY+ ", pre."+KEY_DOCTOR_STATE+", "+
                "pre."+KEY_DOCTOR_IMAGE+", pre."+KEY_DOCTOR_COUNTRY+", "+
                "pre."+ KEY_DOCTOR_EMAIL+", pre."+KEY_DOCTOR_SPECIALITY_TODISPLAY+
                ", pre."+KEY_REMOTE_CONSULTAION_PAYMENT_FLAG+", pre."+KEY_IN_PERSON_PAYMENT_FLAG +
                ", pre."+KEY_REMOTE_CONSULTAION_PAYMENT+", pre."+KEY_CLINIC_ORG_ID+
                ", pre."+KEY_ASK_FOR_TRIAGING+", pre."+ KEY_DISCLAIMER_STATUS+", pt.age, pt.user_dob, pt.torvovel_id, pre."+KEY_RADAR_CLINIC_NAME +", pre."+KEY_PATIENT_ON_RADAR_SQL_SERVER_ID+", " +
                "pre."+KEY_DOCTOR_SPECIALITY_ID+
                ", (SELECT max(torvovel_visited_on_utc) from pt_visit where patient_id = pt.patient_id" +
                " and doctor_id = pre."+KEY_DOCTOR_ID+")" +
                " as "+KEY_MSG_TIME+", pre."+KEY_CURRENCY +" from "
                + TABLE_PATIENT_ON_RADAR+" pre left join  patient pt on pre." +KEY_PATIENT_ID+" = pt.patient_id where pre."
                +KEY_DOCTOR_ID+" != 1 and pre."+
                KEY_HIDE_DOCTOR_STATUS+" != 1 AND pre."+
                KEY_DOCTOR_ID+" = "+doctorId+ " AND pre."+KEY_PATIENT_ID+" = "+ptId+" order by "+
                KEY_MSG_TIME+" DESC, pre."+KEY_DOCTOR_NAME+" ASC"+" limit 1";

        PtMobAppointmentVO vo = new PtMobAppointmentVO();

        Cursor cursor = db.rawQuery(query, null);
        Random r = new Random();
        HashMap<String,Integer> colorMaps = new HashMap<>();
        if (cursor!=null && cursor.getCount()>0){
            cursor.moveToFirst();
            do{
                vo =new PtMobAppointmentVO(cursor, 1);
                vo.setDrQualification(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_DEGREE)));
                vo.setDrAddress(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_ADDRESS)));
                vo.setCityName(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_CITY)));
                vo.setStateName(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_STATE)));
                vo.setCountryName(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_COUNTRY)));
                vo.setDrEmail(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_EMAIL)));
                vo.setPatientId(cursor.getInt(cursor.getColumnIndex("patient_id")));
                vo.setTorvovelId(cursor.getInt(cursor.getColumnIndex("torvovel_id")));
                vo.setPatientName(cursor.getString(cursor.getColumnIndex("first_name")));
                vo.setDob(cursor.getString(cursor.getColumnIndex("user_dob")));
                vo.setAge(cursor.getString(cursor.getColumnIndex("age")));
                vo.setDate(cursor.getLong(cursor.getColumnIndex(KEY_MSG_TIME)));
                vo.setDisclaimerStatus(cursor.getInt(cursor.getColumnIndex(KEY_DISCLAIMER_STATUS)));
                vo.setPatientOnRadarServerId(cursor.getInt(cursor.getColumnIndex(KEY_PATIENT_ON_RADAR_SQL_SERVER_ID)));
                vo.setAmount(String.valueOf(cursor.getLong(cursor.getColumnIndex("registration_date"))));
                vo.setDoctorSpecialityId(cursor.getInt(cursor.getColumnIndex(KEY_DOCTOR_SPECIALITY_ID)));
                vo.setCurrency(cursor.getString(cursor.getColumnIndex(KEY_CURRENCY)));


            }while(cursor.moveToNext());
        }
        return vo;

    }

    /**
     * Lists the hidden links (hide status 1) of every patient except doctor 1, newest msg_time
     * first, one entry per doctor and patient pair.
     */
    public static  List<PtMobAppointmentVO> getRemovedDoctors(SQLiteDatabase db){
        List<PtMobAppointmentVO> removedDoctorsList = new ArrayList<>();
        String query = "Select distinct pre."+KEY_DOCTOR_NAME+", " +
                "pre."+KEY_DOCTOR_ID+", pre." +KEY_PATIENT_ID +", pre."+KEY_CLINIC_ID +
                ", pt.first_name, pre."+KEY_DOCTOR_IMAGE+", pre."+KEY_CLINIC_ORG_ID+
                ", pt.torvovel_id, pre."+KEY_RADAR_CLINIC_NAME+", pt.patient_name_color"+
                " from "
                + TABLE_PATIENT_ON_RADAR+" pre left join patient pt on pre." +KEY_PATIENT_ID+" = pt.patient_id where pre."
                +KEY_DOCTOR_ID+" != 1 and pre." +
                KEY_HIDE_DOCTOR_STATUS+" = 1 order by "+
                KEY_MSG_TIME+" DESC, pre."+KEY_DOCTOR_NAME+" ASC";

        Cursor cursor = db.rawQuery(query, null);
        Random r = new Random();
        HashMap<String,Integer> colorMaps = new HashMap<>();
        if (cursor!=null && cursor.getCount()>0){
            cursor.moveToFirst();
            do{
                PtMobAppointmentVO vo =new PtMobAppointmentVO(cursor, 1);
                vo.setPatientId(cursor.getInt(cursor.getColumnIndex("patient_id")));
                vo.setTorvovelId(cursor.getInt(cursor.getColumnIndex("torvovel_id")));
                vo.setPatientName(cursor.getString(cursor.getColumnIndex("first_name")));
                vo.setColor(cursor.getInt(cursor.getColumnIndex("patient_name_color")));
                int doctorId=vo.getApptDocId();
                boolean isDocIdExist = false;
                for (int i = 0; i < removedDoctorsList.size(); i++) {
                    if (removedDoctorsList.get(i).getApptDocId().intValue() == doctorId&&removedDoctorsList.get(i).getPatientId()==vo.getPatientId()) {
                        isDocIdExist = true;
                        break;
                    }
                }
                if (!isDocIdExist) {
                    removedDoctorsList.add(vo);
                }
            }while(cursor.moveToNext());
        }
        return removedDoctorsList;
    }

    /**
     * Classifies the single link for the doctor and patient. CASE branches are tried in order, so
     * a server id of 0 yields 1 even when the end date is ahead. A row matching no branch, such as
     * one whose radarEndDate equals the current millisecond, gets a NULL track. Example: server id
     * 12, an end date one day ahead and payment_done 0 give 2.
     */
    public static RadarPatientEntity getPaymentStatus(int patientId, int doctorId, SQLiteDatabase db){
        // track: 1 no server id, 2 running but unpaid, 3 running and paid, 4 ended or no end date
        String query = "SELECT radarEndDate, payment_done, case"+
                " WHEN patient_on_radar_sqlserver_id = 0 THEN 1"+
                " WHEN "+"("+KEY_RADAR_END_DATE+" > "+"(strftime( '%s', 'now', 'localtime')*1000)"+" and payment_done = 0)"+
                " THEN 2 "+
                "WHEN "+KEY_RADAR_END_DATE+" > "+"(strftime( '%s', 'now', 'localtime')*1000)"+" and payment_done = 1"+
                " THEN 3 WHEN ("+KEY_RADAR_END_DATE+" is NULL or "+"("+KEY_RADAR_END_DATE+" < "+"(strftime( '%s', 'now', 'localtime')*1000))"+
                ") THEN 4 END track,  patient_on_radar_sqlserver_id"+
                " from "+TABLE_PATIENT_ON_RADAR + " WHERE " +KEY_DOCTOR_ID+" = " + doctorId+" and "+
                KEY_PATIENT_ID + " = "+ patientId;

        Cursor cursor = db.rawQuery(query, null);
        RadarPatientEntity radarPatientEntity = new RadarPatientEntity();
        // These defaults hold when no row matches: active status 0 and server id 0. When a row is
        // found, the end date goes into created_date_time_utc and track into activeStatus.
        radarPatientEntity.setActiveStatus(0);
        radarPatientEntity.setPatientOnRadarServerId(0);
        if (cursor!=null && cursor.getCount()>0){
            cursor.moveToFirst();
            radarPatientEntity.setActiveStatus((cursor.getInt(cursor.getColumnIndex("track"))));
            radarPatientEntity.setCreated_date_time_utc(cursor.getLong(cursor.getColumnIndex(KEY_RADAR_END_DATE)));
            radarPatientEntity.setPayment_done(cursor.getInt(cursor.getColumnIndex(KEY_PAYMENT_DONE)));
            radarPatientEntity.setPatientOnRadarServerId(cursor.getInt(cursor.getColumnIndex(KEY_PATIENT_ON_RADAR_SQL_SERVER_ID)));
        }
        return radarPatientEntity;
    }

    /**
     * Returns the highest track value, from the same CASE as getPaymentStatus(int, int, db), over
     * all the patient's links except doctor 1, or 0 when there are none. Example: tracks 1, 4 and
     * 2 give 4.
     */
    public static int getHlthRdrDctrSatus(int patientId, SQLiteDatabase db){
        String query = "SELECT radarEndDate, payment_done, case"+
                " WHEN patient_on_radar_sqlserver_id = 0 THEN 1"+
                " WHEN "+"("+KEY_RADAR_END_DATE+" > "+"(strftime( '%s', 'now', 'localtime')*1000)"+" and payment_done = 0)"+
                " THEN 2 "+
                "WHEN "+KEY_RADAR_END_DATE+" > "+"(strftime( '%s', 'now', 'localtime')*1000)"+" and payment_done = 1"+
                " THEN 3 WHEN ("+KEY_RADAR_END_DATE+" is NULL or "+"("+KEY_RADAR_END_DATE+" < "+"(strftime( '%s', 'now', 'localtime')*1000))"+
                ") THEN 4 END track"+
                " from "+
                TABLE_PATIENT_ON_RADAR + " WHERE  "+KEY_DOCTOR_ID+" != 1 AND " +
                KEY_PATIENT_ID+" = "+ patientId;

        Cursor cursor = db.rawQuery(query, null);
        int status=0;
        if (cursor!=null && cursor.getCount()>0){
            cursor.moveToFirst();
            do{
                int leadStatus = cursor.getInt(cursor.getColumnIndex("track"));
                if (leadStatus>status)
                    status=leadStatus;
            }while(cursor.moveToNext());
        }
        return status;
    }

    /**
     * Builds one entry per visible, server-enrolled doctor of the patient whose is_show_doctor is
     * not 0 and whose end date is set. Two scalar subqueries add the latest monitoring_data_review
     * message time from this doctor and the latest pt_health_monitoring update for the patient,
     * from any doctor. Each row then runs getCarePlan and getHealthRADARSlots, two extra queries
     * per doctor.
     */
    public static ArrayList<PtMobAppointmentVO> getHealthRadarDoctorsList(int patientId, SQLiteDatabase db){
        String query = "Select distinct pre." +KEY_DOCTOR_NAME +
                ", pre." +KEY_DOCTOR_ID  +
                ", pre." +KEY_PATIENT_ID  +
                ", pre." +KEY_CLINIC_ID  +
                ", pre." +KEY_DOCTOR_DEGREE  +
                ", pre." +KEY_PAYMENT_DONE  +
                ", pre." +KEY_STATUS  +
                ", pre." +KEY_DOCTOR_SPECIALITY +
                ", pre." +KEY_DOCTOR_ADDRESS +
                ", pre." +KEY_DOCTOR_CITY +
                ", pre." +KEY_DOCTOR_STATE +
                ", pre." +KEY_RADAR_END_DATE +
                ", pre." +KEY_DOCTOR_COUNTRY +
                ", pre." +KEY_DOCTOR_EMAIL +
                ", pre." +KEY_DOCTOR_SPECIALITY_TODISPLAY +
                ", pre." +KEY_CLINIC_ORG_ID +
                ", pre." +KEY_REMOTE_CONSULTAION_PAYMENT_FLAG+
                ", pre." +KEY_IN_PERSON_PAYMENT_FLAG +
                ", pre." +KEY_REMOTE_CONSULTAION_PAYMENT+
                ", pre." +KEY_CLINIC_ORG_ID+
                ", pre." +KEY_RADAR_CLINIC_NAME +
                ", pre." +KEY_PATIENT_ON_RADAR_SQL_SERVER_ID+
                ", pre." +IS_SHOW_DOCTOR +
                ", pre." +KEY_IS_CONSENT +
                ", pre." +KEY_RADAR_CLINIC_ORG_NAME +
                ", pre." +KEY_RADAR_DURATION +
                ", pre." +KEY_RADAR_DURATION_MODE +
                ", pre." +KEY_DOCTOR_COUNTRY +
                ", pre." +KEY_DOCTOR_CELLPHONE +
                ", (SELECT max(message_date_time_utc) from chat_messages_patient WHERE deleted =0 and" +
                " message_sender_receiver_user_id = pre." + KEY_DOCTOR_ID +
                " AND patient_id = " + patientId + " and message_type = 'monitoring_data_review') as review_time" +
                ", (Select updatedDateTimeUTC from pt_health_monitoring where patient_id = " + patientId +
                " order by updatedDateTimeUTC desc limit 1) as lastEnteredRecord" +
                ", pre." + KEY_CURRENCY +
                " from " + TABLE_PATIENT_ON_RADAR+" pre" +
                " where pre." + KEY_DOCTOR_ID + " != 1" +
                " and pre."+ IS_SHOW_DOCTOR+ " != 0" +
                " and pre." + KEY_HIDE_DOCTOR_STATUS + " != 1 AND pre." +
                KEY_PATIENT_ID+" = "+patientId +" AND pre."+KEY_PATIENT_ON_RADAR_SQL_SERVER_ID+" > 0 and (pre."+
                KEY_RADAR_END_DATE + " is not NULL or pre."+ KEY_RADAR_END_DATE+" > 0)"
                + " group by pre."+KEY_DOCTOR_ID;

        ArrayList<PtMobAppointmentVO> upcomingList = new ArrayList<>();

        Cursor cursor = db.rawQuery(query, null);
        if (cursor!=null && cursor.getCount()>0){
            cursor.moveToFirst();
            do{
                PtMobAppointmentVO vo = new PtMobAppointmentVO();
                // apptTypeId receives payment_done, date receives radarEndDate and complaintName
                // receives the clinic name; readers of the VO must use those fields that way.
                vo.setApptDocId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_ID))));
                vo.setApptPhysio(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_NAME)));
                vo.setApptClinicId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_CLINIC_ID))));
                vo.setDrAddress(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_ADDRESS)));
                // The server id is read as a string and parsed. The WHERE clause requires it to be
                // above 0, so it is never NULL here.
                vo.setPatientOnRadarServerId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_PATIENT_ON_RADAR_SQL_SERVER_ID))));
                vo.setCountryName(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_COUNTRY)));
                vo.setApptTypeId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_PAYMENT_DONE))));
                vo.setDate(cursor.getLong(cursor.getColumnIndex(KEY_RADAR_END_DATE)));
                vo.setComplaintName(cursor.getString(cursor.getColumnIndex(KEY_RADAR_CLINIC_NAME)));
                vo.setDrSpecialty(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_SPECIALITY_TODISPLAY)));
                vo.setApptStatus((cursor.getInt(cursor.getColumnIndex(KEY_STATUS))));
                vo.setInPersonAppointment(cursor.getInt(cursor.getColumnIndex(KEY_IN_PERSON_PAYMENT_FLAG)));
                vo.setCurrency(cursor.getString(cursor.getColumnIndex(KEY_CURRENCY)));
                vo.setIsConsent(cursor.getInt(cursor.getColumnIndex(KEY_IS_CONSENT)));
                vo.setRadarClinicOrgName(cursor.getString(cursor.getColumnIndex(KEY_RADAR_CLINIC_ORG_NAME)));
                vo.setRadarDuration(cursor.getString(cursor.getColumnIndex(KEY_RADAR_DURATION)));
                vo.setRadarDurationMode(cursor.getString(cursor.getColumnIndex(KEY_RADAR_DURATION_MODE)));
                vo.setDoctorCountry(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_COUNTRY)));
                vo.setPtCellPhone(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_CELLPHONE)));
                vo.setClinicOrgId(cursor.getInt(cursor.getColumnIndex(KEY_CLINIC_ORG_ID)));

                // A review time of 0 or less is stored as 0, and the same rule applies to
                // lastEnteredRecord below.
                Long reviewTime = cursor.getLong(cursor.getColumnIndex("review_time"));
                Long lastEnteredRecord = cursor.getLong(cursor.getColumnIndex("lastEnteredRecord"));

                if (reviewTime != null && reviewTime > 0) {
                    vo.setReferralUpdatedOnUTC(reviewTime);
                } else {
                    vo.setReferralUpdatedOnUTC(0L);
                }

                // getCarePlan runs a PtVisit query for this doctor, and setModify stores its
                // boolean result.
                vo.setModify(getCarePlan(patientId, Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_ID))),db));

                if (lastEnteredRecord != null && lastEnteredRecord > 0) {
                    vo.setLastUpdatedOnUTC(lastEnteredRecord);
                } else {
                    vo.setLastUpdatedOnUTC(0L);
                }

                // getHealthRADARSlots runs its own query per doctor and receives the status just
                // set on the VO.
                vo.setHealthRADARSlotEntities(getHealthRADARSlots(patientId, Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_ID))),
                        vo.getApptStatus(), db));
                upcomingList.add(vo);
            }while(cursor.moveToNext());
        }
        return upcomingList;
    }

    /**
     * Same as getHealthRadarDoctorsList without the is_show_doctor and end-date filters, and
     * without currency, consent, duration or care-plan data. Instead it copies is_show_doctor into
     * each VO.
     */
    public static ArrayList<PtMobAppointmentVO> getMonitoringDoctorsList(int patientId, SQLiteDatabase db){
        String query = "Select distinct pre." +KEY_DOCTOR_NAME +
                ", pre." +KEY_DOCTOR_ID  +
                ", pre." +KEY_PATIENT_ID  +
                ", pre." +KEY_CLINIC_ID  +
                ", pre." +KEY_DOCTOR_DEGREE  +
                ", pre." +KEY_PAYMENT_DONE  +
                ", pre." +KEY_STATUS  +
                ", pre." +KEY_DOCTOR_SPECIALITY +
                ", pre." +KEY_DOCTOR_ADDRESS +
                ", pre." +KEY_DOCTOR_CITY +
                ", pre." +KEY_DOCTOR_STATE +
                ", pre." +KEY_RADAR_END_DATE +
                ", pre." +KEY_DOCTOR_COUNTRY +
                ", pre." +KEY_DOCTOR_EMAIL +
                ", pre." +KEY_DOCTOR_SPECIALITY_TODISPLAY +
                ", pre." +KEY_REMOTE_CONSULTAION_PAYMENT_FLAG+
                ", pre." +KEY_IN_PERSON_PAYMENT_FLAG +
                ", pre." +KEY_REMOTE_CONSULTAION_PAYMENT+
                ", pre." +KEY_CLINIC_ORG_ID+
                ", pre." +KEY_RADAR_CLINIC_NAME +
                ", pre." +KEY_PATIENT_ON_RADAR_SQL_SERVER_ID+
                ", pre." +IS_SHOW_DOCTOR +
                ", (SELECT max(message_date_time_utc) from chat_messages_patient WHERE deleted =0 and" +
                " message_sender_receiver_user_id = pre." + KEY_DOCTOR_ID +
                " AND patient_id = " + patientId + " and message_type = 'monitoring_data_review') as review_time" +
                " from " + TABLE_PATIENT_ON_RADAR+" pre" +
                " where pre." + KEY_DOCTOR_ID + " != 1" +
                " and pre." + KEY_HIDE_DOCTOR_STATUS + " != 1 AND pre." +
                KEY_PATIENT_ID+" = "+patientId +" AND pre."+KEY_PATIENT_ON_RADAR_SQL_SERVER_ID+" > 0"
                + " group by pre."+KEY_DOCTOR_ID;

        ArrayList<PtMobAppointmentVO> upcomingList = new ArrayList<>();

        Cursor cursor = db.rawQuery(query, null);
        if (cursor!=null && cursor.getCount()>0){
            cursor.moveToFirst();
            do{
                PtMobAppointmentVO vo = new PtMobAppointmentVO();
                vo.setApptDocId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_ID))));
                vo.setApptPhysio(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_NAME)));
                vo.setApptClinicId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_CLINIC_ID))));
                vo.setDrAddress(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_ADDRESS)));
                vo.setPatientOnRadarServerId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_PATIENT_ON_RADAR_SQL_SERVER_ID))));
                vo.setCountryName(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_COUNTRY)));
                vo.setApptTypeId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_PAYMENT_DONE))));
                vo.setDate(cursor.getLong(cursor.getColumnIndex(KEY_RADAR_END_DATE)));
                vo.setComplaintName(cursor.getString(cursor.getColumnIndex(KEY_RADAR_CLINIC_NAME)));
                vo.setDrSpecialty(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_SPECIALITY_TODISPLAY)));
                vo.setApptStatus((cursor.getInt(cursor.getColumnIndex(KEY_STATUS))));
                vo.setInPersonAppointment(cursor.getInt(cursor.getColumnIndex(KEY_IN_PERSON_PAYMENT_FLAG)));

                Long reviewTime = cursor.getLong(cursor.getColumnIndex("review_time"));
                if (reviewTime != null && reviewTime > 0) {
                    vo.setReferralUpdatedOnUTC(reviewTime);
                } else {
                    vo.setReferralUpdatedOnUTC(0L);
                }
                vo.setIsShowDoctor((cursor.getInt(cursor.getColumnIndex(IS_SHOW_DOCTOR))));
                vo.setHealthRADARSlotEntities(getHealthRADARSlots(patientId, Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_ID))),
                        vo.getApptStatus(), db));
                upcomingList.add(vo);
            }while(cursor.moveToNext());
        }
        return upcomingList;
    }

    /**
     * Maps a cursor that the caller built and still owns, with the same field mapping as
     * getMonitoringDoctorsList. The cursor must also carry patient_id, review_time,
     * is_show_doctor, doctor_cellphone and radarClinicOrgName. Slots come from getHealthRADARSlots
     * using the row's own patient_id.
     */
    public static ArrayList<PtMobAppointmentVO> parseMonitoringDoctorsList(Integer patientId, Cursor cursor, SQLiteDatabase db){
        ArrayList<PtMobAppointmentVO> upcomingList = new ArrayList<>();
        if (cursor!=null && cursor.getCount()>0){
            cursor.moveToFirst();
            do{
                PtMobAppointmentVO vo = new PtMobAppointmentVO();
                vo.setApptDocId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_ID))));
                vo.setApptPhysio(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_NAME)));
                vo.setApptClinicId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_CLINIC_ID))));
                vo.setDrAddress(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_ADDRESS)));
                vo.setPatientOnRadarServerId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_PATIENT_ON_RADAR_SQL_SERVER_ID))));
                vo.setCountryName(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_COUNTRY)));
                vo.setApptTypeId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_PAYMENT_DONE))));
                vo.setDate(cursor.getLong(cursor.getColumnIndex(KEY_RADAR_END_DATE)));
                vo.setComplaintName(cursor.getString(cursor.getColumnIndex(KEY_RADAR_CLINIC_NAME)));
                vo.setDrSpecialty(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_SPECIALITY_TODISPLAY)));
                vo.setApptStatus((cursor.getInt(cursor.getColumnIndex(KEY_STATUS))));
                vo.setInPersonAppointment(cursor.getInt(cursor.getColumnIndex(KEY_IN_PERSON_PAYMENT_FLAG)));

                long reviewTime=cursor.getLong(cursor.getColumnIndex("review_time"));
                if(reviewTime>0){
                    vo.setReferralUpdatedOnUTC(reviewTime);
                }else
                    vo.setReferralUpdatedOnUTC(0L);
                vo.setIsShowDoctor((cursor.getInt(cursor.getColumnIndex(IS_SHOW_DOCTOR))));
                // Consent is not taken from the cursor; getDoctorConsent runs one extra query per
                // row.
                vo.setIsConsent(getDoctorConsent(patientId, vo.getApptDocId(), db));
                vo.setHealthRADARSlotEntities(getHealthRADARSlots(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_PATIENT_ID))),
                        Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_ID))),
                        vo.getApptStatus(), db));
                vo.setDoctorCountry(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_COUNTRY)));
                vo.setPtCellPhone(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_CELLPHONE)));
                vo.setRadarClinicOrgName(cursor.getString(cursor.getColumnIndex(KEY_RADAR_CLINIC_ORG_NAME)));
                upcomingList.add(vo);
            }while(cursor.moveToNext());
        }
        return upcomingList;
    }

    /**
     * Returns one slot per distinct dr_pt_selfMonitor end date for the doctor and patient, newest
     * first. startDate is dd-Mon-yyyy of the monitoring start in local time. endDate is dd-Mon
     * while radarEndDate is still ahead and dd-Mon-yyyy once it has passed, and color is '#FFC000'
     * while running, '#A5A0A0' otherwise. Because of the LEFT JOIN, a link with no monitoring row
     * still yields one slot with NULL start date, complaint id and category.
     */
    public static ArrayList<HealthRADARSlotEntity> getHealthRADARSlots(int patientId, int doctorId, Integer apptStatus, SQLiteDatabase db){
        String query="Select distinct "
                +" pre."+KEY_STATUS+","
                +" pre."+KEY_PAYMENT_DONE+
                ", drpt.radarStartDateUtc"+
                ", pre."+KEY_RADAR_END_DATE+
                ", pre."+KEY_PATIENT_ON_RADAR_SQL_SERVER_ID +
                ", (SELECT max(message_date_time_utc) from chat_messages_patient WHERE deleted =0 and" +
                " message_sender_receiver_user_id = pre."+KEY_DOCTOR_ID+
                " AND patient_id = "+patientId+" and message_type = 'monitoring_data_review') as review_time"+

                ", strftime('%d', (drpt.radarStartDateUtc)/1000.0, 'unixepoch', 'localtime')" +
                " ||'-'|| (SELECT case cast " +
                "(strftime('%m', (radarStartDateUtc)/1000.0, 'unixepoch', 'localtime') as integer)" +
                " when 1 then 'Jan' when 2 then 'Feb' when 3 then 'Mar' when 4 then 'Apr' when 5 then 'May' " +
                "when 6 then 'Jun' when 7 then 'Jul' when 8 then 'Aug' when 9 then 'Sep' when 10 then 'Oct' " +
                "when 11 then 'Nov' else 'Dec' end" +
                ") ||'-'|| strftime('%Y', (drpt.radarStartDateUtc)" +
                "/1000.0, 'unixepoch', 'localtime') as startDate," +

                " case WHEN pre.radarEndDate > CAST(strftime('%s', 'now', 'localtime') as long)*1000 then" +
                " strftime('%d', (pre.radarEndDate)/1000.0, 'unixepoch', 'localtime')" +
                " ||'-'|| (SELECT case cast " +
                "(strftime('%m', (pre.radarEndDate)/1000.0, 'unixepoch', 'localtime')" +
                " as integer) when 1 then 'Jan' when 2 then 'Feb' when 3 then 'Mar' when 4 then 'Apr'" +
                " when 5 then 'May' when 6 then 'Jun' when 7 then 'Jul' when 8 then 'Aug' " +
                "when 9 then 'Sep' when 10 then 'Oct' when 11 then 'Nov' else 'Dec' end) " +
                " else" +
                " strftime('%d', (pre.radarEndDate)/1000.0, 'unixepoch', 'localtime')" +
                " ||'-'|| (SELECT case cast " +
                "(strftime('%m', (pre.radarEndDate)/1000.0, 'unixepoch', 'localtime')" +
                " as integer) when 1 then 'Jan' when 2 then 'Feb' when 3 then 'Mar' when 4 then 'Apr'" +
                " when 5 then 'May' when 6 then 'Jun' when 7 then 'Jul' when 8 then 'Aug' " +
                "when 9 then 'Sep' when 10 then 'Oct' when 11 then 'Nov' else 'Dec' end) ||'-'|| strftime('%Y', " +
                "(pre.radarEndDate)" +
                "/1000.0, 'unixepoch', 'localtime') end as endDate," +

                " case WHEN pre.radarEndDate > CAST(strftime('%s', 'now', 'localtime') as long)*1000" +
                " then '#FFC000' else '#A5A0A0' end as color"+

                ", drpt.complaintId"+
                ", drpt.categoryName"+

                " from "+ TABLE_PATIENT_ON_RADAR+" pre"+
                " LEFT JOIN dr_pt_selfMonitor drpt on "+
                "drpt.patientId = pre."+KEY_PATIENT_ID+
                " and drpt.doctorId = pre."+KEY_DOCTOR_ID+
                " where pre."+KEY_DOCTOR_ID+" != 1" +
                " and pre."+KEY_HIDE_DOCTOR_STATUS+" != 1"+
                " AND pre." + KEY_DOCTOR_ID + " = " + doctorId +
                " AND pre." +KEY_PATIENT_ID+" = "+patientId +
                " AND pre."+KEY_PATIENT_ON_RADAR_SQL_SERVER_ID+" > 0" +
                " group by drpt.radarEndDateUtc" +
                " ORDER BY drpt.radarEndDateUtc DESC ";

        Cursor cursor = db.rawQuery(query, null);
        ArrayList<HealthRADARSlotEntity> slotEntities = new ArrayList<>();
        if (cursor!=null && cursor.getCount()>0){
            cursor.moveToFirst();
            do{
                HealthRADARSlotEntity entity = new HealthRADARSlotEntity();
                entity.setStatus(cursor.getInt(cursor.getColumnIndex(KEY_STATUS)));
                entity.setPaymentDone(cursor.getInt(cursor.getColumnIndex(KEY_PAYMENT_DONE)));
                entity.setStartDate(cursor.getString(cursor.getColumnIndex("startDate")));
                entity.setEndDate(cursor.getString(cursor.getColumnIndex("endDate")));
                entity.setColorToSet(cursor.getString(cursor.getColumnIndex("color")));
                entity.setComplaintId(cursor.getInt(cursor.getColumnIndex("complaintId")));
                entity.setComplaintName(cursor.getString(cursor.getColumnIndex("categoryName")));
                entity.setRadarEndDateUtc(cursor.getLong(cursor.getColumnIndex(KEY_RADAR_END_DATE)));
                entity.setRadarSQLServerId(cursor.getLong(cursor.getColumnIndex(KEY_PATIENT_ON_RADAR_SQL_SERVER_ID)));
                // apptStatus comes from the caller, not from the query, so every slot of one
                // doctor carries the same value.
                entity.setApptStatus(apptStatus);
                slotEntities.add(entity);
            }while(cursor.moveToNext());
        }
        return slotEntities;
    }

    /**
     * ContentValues stores the boolean as SQLite integer 1 or 0, which matches the != 0 test in
     * getHealthRadarDoctorsList.
     */
    public static void updateIsShowHideDoctor(int doctorId, int patiendId, boolean isShowDoctor, SQLiteDatabase database) {
        ContentValues cv = new ContentValues();
        cv.put(IS_SHOW_DOCTOR, isShowDoctor);
        database.update(TABLE_PATIENT_ON_RADAR, cv, KEY_DOCTOR_ID + " = ? AND " + KEY_PATIENT_ID + "=?",
                new String[]{String.valueOf(doctorId), String.valueOf(patiendId)});
    }

    /**
     * Matches by server id only, so every local row sharing that id gets the new end date; the row
     * count is logged.
     */
    public static void updateRadarExpiration(int patientOnRadarServerId,long radarEndDate ,ContentResolver resolver) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_RADAR_END_DATE, radarEndDate);
        int row = resolver.update(PatientEntityContentProvider.DOCTOR_LIST_URI, cv, KEY_PATIENT_ON_RADAR_SQL_SERVER_ID +"=? ",
                new String[]{String.valueOf(patientOnRadarServerId)});
        Log.e("update", "update :::" + row);

    }

    /**
     * Returns "<doctor name> reviewed on <text from Helper.getDateDifference>" for the patient's
     * newest non-deleted monitoring_data_review message, or reviewedMsg unchanged when there is
     * none. Because of the LEFT JOIN, a message from a sender with no link row gives a NULL name,
     * which Java concatenates as null.
     */
    public static String reviewString(int patientId, String reviewedMsg, SQLiteDatabase db){
        Cursor cursor = db.rawQuery("Select pre."+ KEY_DOCTOR_ID
                +", pre."+ KEY_DOCTOR_NAME+", cmp.message_date_time_utc from"+
                " chat_messages_patient cmp Left join " +
                TABLE_PATIENT_ON_RADAR+" pre on cmp.message_sender_receiver_user_id = pre." +KEY_DOCTOR_ID +
                " where  cmp.deleted =0 AND cmp.patient_id = "+patientId +
                " and cmp.message_type = 'monitoring_data_review' order by cmp.message_date_time_utc desc limit 1 ",null);
        if (cursor!=null&&cursor.getCount()>0){
            cursor.moveToFirst();
            // Only the newest message is used, because of ORDER BY message_date_time_utc DESC with
            // LIMIT 1.
            reviewedMsg = cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_NAME)) + " reviewed on " + Helper.getDateDifference(cursor.getLong(cursor.getColumnIndex("message_date_time_utc")), "");
        }
        return reviewedMsg;
    }

    /**
     * True when the doctor and patient have no row or the stored end date is 0 or less. Example:
     * an end date of 0 gives true; any positive end date in milliseconds gives false, even when it
     * has already passed.
     */
    public static boolean isToAddDoctor(int doctorId, int patientId, SQLiteDatabase db){
        long endDate = 0;
        Cursor cursor = db.rawQuery("Select "+KEY_RADAR_END_DATE+" from "+TABLE_PATIENT_ON_RADAR+" " +
                " where " + KEY_DOCTOR_ID +" = "+ doctorId +
                "  and " +KEY_PATIENT_ID+ "= " +  patientId, null);
        if (cursor!=null&&cursor.getCount()>0){
            cursor.moveToFirst();
            endDate= cursor.getLong(cursor.getColumnIndex(KEY_RADAR_END_DATE));
        }
        return endDate <= 0;
    }

    /**
     * Returns Helper.getDateDifference of the patient's latest pt_health_monitoring update,
     * skipping complaintId 60000, or an empty string when there is none.
     */
    public static String getHealthRadarUpdatedTime(int patient_id,DbHelper dbHelper){
        String monitoringString = "";
        String query="Select updatedDateTimeUTC from pt_health_monitoring" +
                " where patient_id = "+patient_id + " and complaintId != 60000 order by updatedDateTimeUTC desc limit 1";
        Cursor c = dbHelper.getReadableDatabase().rawQuery(query, null);

        if (c!=null&&c.getCount()>0){
            c.moveToFirst();
            long updatedTime = c.getLong(c.getColumnIndex("updatedDateTimeUTC"));
            monitoringString = Helper.getDateDifference(updatedTime,"");
        }
        return monitoringString;
    }

    /**
     * Returns the number of visible links to doctors other than 1 as text, e.g. "2". COUNT always
     * yields one row, so a patient with no links gives "0".
     */
    public static String checkDoctorNameExist(int patientId, SQLiteDatabase db){
        String query = "Select count(pre."+KEY_DOCTOR_ID+") as count from "+TABLE_PATIENT_ON_RADAR+" pre where pre."+
                KEY_HIDE_DOCTOR_STATUS+" != 1 and pre."+KEY_DOCTOR_ID+" != 1 and pre."+KEY_PATIENT_ID+"="+patientId+" ";
        Cursor c = db.rawQuery(query, null);
        if (c != null && c.getCount()>0){
            c.moveToFirst();
            return c.getString(0);
        }
        return "";
    }

    /**
     * True when any patient has a link with status 1, payment_done 1, an end date not yet passed
     * and a displayed speciality other than 'TMO'. The WHERE filters on link columns make the LEFT
     * JOIN behave like an inner join, and a NULL speciality also fails != 'TMO'.
     */
    public static boolean isPatientActivatedOnRadar(SQLiteDatabase db){
        boolean isActivated = false;
        String query = "select count(pre."+KEY_DOCTOR_ID+") as count from patient as pt left join "+TABLE_PATIENT_ON_RADAR+
                " as pre on pre."+KEY_PATIENT_ID+" = pt.patient_id where "+KEY_DOCTOR_SPECIALITY_TODISPLAY+" != 'TMO' and "+
                KEY_STATUS+" = 1 and "+KEY_PAYMENT_DONE+" = 1  and "+KEY_RADAR_END_DATE+" >= "+System.currentTimeMillis();
        Cursor c = db.rawQuery(query, null);
        if (c != null && c.getCount()>0){
            c.moveToFirst();
            if (c.getInt(0) > 0)
                isActivated = true;
        }
        return isActivated;
    }

    /**
     * Lists every patient and doctor pair that passes the same activation filter as
     * isPatientActivatedOnRadar, with patient details. healthRadarCount is the number of the
     * patient's pt_health_monitoring entries whose complaintId is not 60000 or 0 and whose update
     * time falls on the current date.
     */
    public static ArrayList<PtMobAppointmentVO> getDoctorDetailForSelfNotification(SQLiteDatabase db){
        ArrayList<PtMobAppointmentVO> doctorList = new ArrayList<>();
        String query = "select pt.first_name, pt.patient_id, pre."+KEY_DOCTOR_NAME+",  pre."+KEY_RADAR_CLINIC_NAME+", pre."+KEY_RADAR_CLINIC_ORG_NAME+
                ", pt.age, pt.user_dob, pt.torvovel_id, (Select count(phm.id) from pt_health_monitoring phm where phm.patient_id = pt.patient_id" +
                " and phm.complaintId not in (60000, 0) AND strftime('%Y-%m-%d', (phm.updatedDateTimeUTC)/1000.0, 'unixepoch', 'localtime') = Date('now')) as healthRadarCount" +
                " from patient as pt left join "+TABLE_PATIENT_ON_RADAR+" as pre on pre."+KEY_PATIENT_ID+" = pt.patient_id where "+
                KEY_DOCTOR_SPECIALITY_TODISPLAY+" != 'TMO' and "+KEY_STATUS+" = 1 and "+KEY_PAYMENT_DONE+" = 1  and "+
                KEY_RADAR_END_DATE+" >= "+System.currentTimeMillis();
        System.out.println("query :" + query);
        Cursor cursor = db.rawQuery(query, null);
        if (cursor!=null && cursor.getCount()>0){
            cursor.moveToFirst();
            do{
                PtMobAppointmentVO vo = new PtMobAppointmentVO();
                vo.setPatientId(cursor.getInt(cursor.getColumnIndex("patient_id")));
                vo.setPatientName(cursor.getString(cursor.getColumnIndex("first_name")));
                vo.setApptPhysio(cursor.getString(cursor.getColumnIndex(KEY_DOCTOR_NAME)));
                vo.setApptClinic(cursor.getString(cursor.getColumnIndex(KEY_RADAR_CLINIC_NAME)));
                vo.setOrgName(cursor.getString(cursor.getColumnIndex(KEY_RADAR_CLINIC_ORG_NAME)));
                vo.setTorvovelId(cursor.getInt(cursor.getColumnIndex("torvovel_id")));
                vo.setDob(cursor.getString(cursor.getColumnIndex("user_dob")));
                vo.setAge(cursor.getString(cursor.getColumnIndex("age")));
                vo.setCount(cursor.getInt(cursor.getColumnIndex("healthRadarCount")));
                doctorList.add(vo);
            }while(cursor.moveToNext());
        }
        return doctorList;
    }

    /**
     * True when the patient has a visible link to a doctor other than 1 that is on the server,
     * unpaid and still within its end date.
     */
    public static boolean isDoctorEnrolledButNotActivated(int patientId, SQLiteDatabase db){
        boolean isEnrolled;
        String query = "SELECT "+KEY_PATIENT_ON_RADAR_SQL_SERVER_ID+", "+KEY_PAYMENT_DONE+" from "+TABLE_PATIENT_ON_RADAR+
                " WHERE  "+KEY_DOCTOR_ID+" != 1 AND "+KEY_PATIENT_ON_RADAR_SQL_SERVER_ID+" > 0 AND "+KEY_PAYMENT_DONE+" = 0 AND "+
                KEY_HIDE_DOCTOR_STATUS+" != 1 AND "+KEY_RADAR_END_DATE+"> "+System.currentTimeMillis()+" AND "+KEY_PATIENT_ID+" = "+patientId;
        Cursor c = db.rawQuery(query, null);
        if (c != null && c.getCount()>0){
            c.moveToFirst();
            c.getInt(c.getColumnIndex(KEY_PATIENT_ON_RADAR_SQL_SERVER_ID));
            c.getInt(c.getColumnIndex(KEY_PAYMENT_DONE));
            isEnrolled = true;
        }else{
            isEnrolled = false;
        }
        return isEnrolled;
    }

    /**
     * True when the patient has a link to a doctor other than 1 with status 1, payment_done 1 and
     * an end date ahead of now; visibility is not checked.
     */
    public static boolean isDoctorActivated(int patientId, SQLiteDatabase db){
        boolean isActivated;
        String query = "SELECT "+KEY_STATUS+", "+KEY_PAYMENT_DONE+" from "+TABLE_PATIENT_ON_RADAR+
                " WHERE  "+KEY_DOCTOR_ID+" != 1 AND "+KEY_STATUS+" = 1  AND "+KEY_PAYMENT_DONE+" = 1 AND "+
                KEY_RADAR_END_DATE+" > "+System.currentTimeMillis()+" AND "+KEY_PATIENT_ID+" = "+patientId;
        Cursor c = db.rawQuery(query, null);
        if (c != null && c.getCount()>0){
            c.moveToFirst();
            c.getInt(c.getColumnIndex(KEY_STATUS));
            c.getInt(c.getColumnIndex(KEY_PAYMENT_DONE));
            isActivated = true;
        }else{
            isActivated = false;
        }
        return isActivated;
    }

    /**
     * Returns Pair(count, doctor_id) over the patient's visible links to doctors other than 1.
     * With an aggregate and no GROUP BY, SQLite returns one row and takes doctor_id from one of
     * the counted rows. Example: two links give count 2 and one of the two ids.
     */
    public static Pair<Integer, Integer> getDoctorNameAndId(int patientId, SQLiteDatabase db){
        String query = "Select count(pre."+KEY_DOCTOR_ID+") as count, pre."+KEY_DOCTOR_ID+"  from "+TABLE_PATIENT_ON_RADAR+" pre where pre."+
                KEY_HIDE_DOCTOR_STATUS+" != 1 and pre."+KEY_DOCTOR_ID+" != 1 and pre."+KEY_PATIENT_ID+"="+patientId+" ";
        Cursor c = db.rawQuery(query, null);
        Integer zero = 0;
        if (c != null && c.getCount()>0){
            c.moveToFirst();
            // getInt(0) reads the count and getInt(1) reads the doctor_id column.
            return Pair.create(c.getInt(0), c.getInt(1));
        }
        return Pair.create(zero, zero);
    }

    /**
     * True when PtVisit.checkCarePlanVisitData returns a non-empty string for the patient and
     * doctor; null or empty gives false.
     */
    public static boolean getCarePlan(int patientId, int doctorId, SQLiteDatabase db){
        String carePlan = PtVisit.checkCarePlanVisitData(String.valueOf(patientId), String.valueOf(doctorId), db);
        return !Objects.isNull(carePlan) && !TextUtils.isEmpty(carePlan) && !Objects.isNull(carePlan) && carePlan.length() > 0;
    }

    /**
     * Patient-wide version, using PtVisit.checkCarePlanVisitDataVisible with the same null and
     * empty handling.
     */
    public static boolean getCarePlanVisible(int patientId, SQLiteDatabase db){
        String carePlan = PtVisit.checkCarePlanVisitDataVisible(String.valueOf(patientId), db);
        return !Objects.isNull(carePlan) && !TextUtils.isEmpty(carePlan) && !Objects.isNull(carePlan) && carePlan.length() > 0;
    }

    /**
     * Returns an entity with the first organisation name stored for the clinic and the clinic id
     * parsed by Integer.valueOf, which throws NumberFormatException for non-numeric text. With no
     * match the entity keeps null fields. Grouping by org name yields each distinct name once.
     */
    public static RadarPatientEntity getPrimaryUserClinicOrgName(String clinicId, SQLiteDatabase db){
        RadarPatientEntity radarPatientEntity = new RadarPatientEntity();
        String query = "select "+KEY_RADAR_CLINIC_ORG_NAME+" from "+TABLE_PATIENT_ON_RADAR+" where "+KEY_CLINIC_ID+" = ?"+
                " and "+KEY_CLINIC_ID+" is not NULL group By "+KEY_RADAR_CLINIC_ORG_NAME;
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(clinicId)});
        if (c != null && c.getCount()>0){
            c.moveToFirst();
            radarPatientEntity.setRadarClinicOrgName(c.getString(c.getColumnIndex(KEY_RADAR_CLINIC_ORG_NAME)));
            radarPatientEntity.setClinic_id(Integer.valueOf(clinicId));
        }
        System.out.println("radarPatientEntity===================" + radarPatientEntity);
        return radarPatientEntity;
    }

    /**
     * Counts the patient's links to doctors other than 1 whose hide status is exactly 0. COUNT
     * always gives one row, so the result is 0 when there are none.
     */
    public static int isDoctorExist(String patientId, SQLiteDatabase db){
        String query = "SELECT count("+KEY_DOCTOR_ID+") as count from "+TABLE_PATIENT_ON_RADAR+" where "+KEY_PATIENT_ID+" = ?"+
                " and "+KEY_DOCTOR_ID+" != 1 and "+KEY_HIDE_DOCTOR_STATUS+" = 0";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(patientId)});
        if (c != null && c.getCount()>0){
            c.moveToFirst();
            return c.getInt(0);
        }
        return 0;
    }

    /**
     * Counts the patient's visible, paid links to doctors other than 1 whose status is 1 or 11.
     */
    public static int getActivatedDoctorList(int patientId, SQLiteDatabase db){
        String query = "SELECT count("+KEY_DOCTOR_ID+") as count from "+TABLE_PATIENT_ON_RADAR+" where "+KEY_PATIENT_ID+" = "+patientId+
                " and "+KEY_DOCTOR_ID+" != 1 and "+KEY_HIDE_DOCTOR_STATUS+" = 0 and ("+KEY_STATUS+" = 1 or "+KEY_STATUS+" = 11) and "+
                KEY_PAYMENT_DONE+" = 1";
        Cursor c = db.rawQuery(query, null);
        if (c != null && c.getCount()>0){
            c.moveToFirst();
            return c.getInt(0);
        }
        return 0;
    }

    /**
     * Returns clinic id, org id and the flag from the patient's first visible link whose
     * orgDrSearchOnly is 1. With none, org id and flag stay 0 and clinic id stays null.
     */
    public static RadarPatientEntity getAllOrgDoctorSearch(int patientId, SQLiteDatabase db){
        RadarPatientEntity radarPatientEntity = new RadarPatientEntity();
        String query = "SELECT "+KEY_IS_ORG_DR_SEARCH_ONLY+", "+KEY_CLINIC_ORG_ID+", "+KEY_CLINIC_ID+" from "+TABLE_PATIENT_ON_RADAR+
                " where "+KEY_PATIENT_ID+" = "+patientId+" and "+KEY_DOCTOR_ID+" != 1 and "+KEY_HIDE_DOCTOR_STATUS+" = 0 and "+
                KEY_IS_ORG_DR_SEARCH_ONLY+" = 1 ";
        Cursor c = db.rawQuery(query, null);
        if (c != null && c.getCount()>0){
            c.moveToFirst();
            radarPatientEntity.setClinic_id(c.getInt(c.getColumnIndex(KEY_CLINIC_ID)));
            radarPatientEntity.setClinicOrgId(c.getInt(c.getColumnIndex(KEY_CLINIC_ORG_ID)));
            radarPatientEntity.setOrgDrSearchOnly(c.getInt(c.getColumnIndex(KEY_IS_ORG_DR_SEARCH_ONLY)));
        }
        return radarPatientEntity;
    }

    public static void updateSyncFlagBasedOnUpdate(int patientId, SQLiteDatabase db){
        db.execSQL("update sync_date_time_record set status = 0 where module_name = 'dr_pt_self_monitoring' and status = 1");
        db.execSQL("update sync_date_time_record set status = 0 where module_name = 'radar_doctor_module' and status = 1");
        db.execSQL("update sync_date_time_record set status = 0 where module_name = 'doctor_sync_date_time_utc' and status = 1");
    }

    /**
     * Same test as isDoctorActivated, limited to one doctor.
     */
    public static boolean isDoctorAppActivated(int patientId, int doctorId, SQLiteDatabase db){
        boolean isActivated;
        String query = "SELECT "+KEY_STATUS+", "+KEY_PAYMENT_DONE+" from "+TABLE_PATIENT_ON_RADAR+
                " WHERE  "+KEY_DOCTOR_ID+" =  "+doctorId+" AND "+KEY_STATUS+" = 1  AND "+KEY_PAYMENT_DONE+" = 1 AND "+
                KEY_RADAR_END_DATE+" > "+System.currentTimeMillis()+" AND "+KEY_PATIENT_ID+" = "+patientId;
        Cursor c = db.rawQuery(query, null);
        if (c != null && c.getCount()>0){
            c.moveToFirst();
            c.getInt(c.getColumnIndex(KEY_STATUS));
            c.getInt(c.getColumnIndex(KEY_PAYMENT_DONE));
            isActivated = true;
        }else{
            isActivated = false;
        }
        return isActivated;
    }
}
