/*
 * Defines a flat, serializable record that can carry patient, visit, appointment,
 * investigation-image and message values, together with the SQLite column names and the CREATE
 * TABLE statement for the table that stores such rows. The static string constants are the one
 * place the column names are spelled: they are concatenated into CREATE_TABLE_ONE_VIEW and are
 * also available as keys to code that builds inserts and queries, so changing a value here changes
 * the column it names. Instances hold a much smaller set of private fields, reached only through
 * plain getters and setters. The class never opens, reads or writes a database itself and keeps no
 * state beyond those fields, so no call order is required.
 */
package com.torvovel.patientapp.commonuiforall;

import java.io.Serializable;

/**
 * Every instance field is an Integer, Long, long, String or byte[], all of which are serializable,
 * so an instance can be written whole to an object stream. Every field is boxed except
 * referralUpdatedOnUTC, so an unset value reads back as null everywhere except there, where it
 * reads as 0.
 */
public class OneRecordViewModelClass implements Serializable {

    /**
     * Table name that CREATE_TABLE_ONE_VIEW creates. Queries must use this same constant. Changing
     * the value does not rename a table that already exists in an installed database, because this
     * class only builds the creation text.
     */
    public static final String TABLE_ONE_VIEW = "one_view_table";
    /**
     * Declared INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL in the schema, so SQLite assigns the
     * value on insert when it is omitted. AUTOINCREMENT also stops a value from being reused after
     * its row is deleted, so ids only grow.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_PATIENT_ID = "patient_id";
    public static final String KEY_DOCTOR_ID = "doctor_id";
    public static final String KEY_CLINIC_ID = "clinic_id";
    public static final String KEY_EB_SERVICE_TARRIF_ID = "ebServiceTariffId";
    public static final String KEY_PATIENT_ON_RADAR_SQL_SERVER_ID = "patient_on_radar_sql_server_id";
    public static final String KEY_EB_SERVICE_ID = "ebserviceId";
    public static final String KEY_SERVICE_NAME = "service_name";
    public static final String KEY_DURATION_MODE = "durationMode";
    public static final String KEY_TRANSACTION_ID = "transaction_id";
    public static final String KEY_DURATION = "duration";
    /**
     * Stored in a REAL column, so prices keep their fractional part as floating-point values.
     */
    public static final String KEY_SERVICE_PRICE = "service_price";
    public static final String KEY_STATUS = "status";
    public static final String KEY_PAYMENT_INTEGRATION_MODE = "payment_integration_mode";
    /**
     * Unlike the price above, this column is TEXT, so values are stored as strings and ORDER BY
     * compares them as text: "100" sorts before "20".
     */
    public static final String KEY_AMOUNT = "amount";
    public static final String PATIENT_NAME = "patient_name";
    public static final String TORVOVEL_ID = "torvovel_id";
    public static final String TORVOVEL_VISIT_ID = "torvovel_visit_id";
    public static final String RX_PAD = "rx_pad";
    public static final String DOCTOR_IMPRESSION_PAD = "doc_pad";
    public static final String PRINT_RX_PAD = "print_rx_pad";
    public static final String PRINT_DOCTOR_IMPRESSION_PAD = "print_doc_pad";
    public static final String PRINT_HEADER = "print_header";
    public static final String KEY_PT_CASE_ID = "pt_case_id";
    public static final String TORVOVEL_VISITED_ON = "torvovel_visited_on";
    /**
     * This is a separate column from the TEXT one above. It is declared LONG, which SQLite gives
     * NUMERIC affinity because the type name contains none of INT, CHAR, CLOB, TEXT, BLOB, REAL,
     * FLOA or DOUB. A whole-number timestamp such as 1700000000000 is therefore stored as an
     * integer.
     */
    public static final String TORVOVEL_VISITED_ON_UTC = "torvovel_visited_on_utc";
    public static final String LAST_SYNC_TIME_FROM_SERVER = "last_sync_time_server";
    public static final String VISIT_TYPE = "visit_type";
    public static final String DOCTOR_NAME = "doctor_name";
    public static final String CLINIC_NAME = "clinic_name";
    /**
     * The column is named by the string value exactly as written here, so altering the spelling
     * would point queries at a column that existing tables do not have.
     */
    public static final String SPECIALITY_ID = "speciaity_id";
    public static final String DISPLAY_RECORD_JSON = "display_record_json";
    public static final String KEY_APPOINTMENT_ID = "appt_id";
    public static final String KEY_STATUS_NAME = "status_name";
    public static final String KEY_PT_EMAIL = "pt_email";
    public static final String KEY_PT_CELLPHONE = "pt_cell_phone";
    public static final String KEY_APPT_GROUP_ID = "appt_group_id";
    public static final String KEY_APPT_PKG_GROUP_ID = "appt_pkg_group_id";
    public static final String KEY_PT_AGE = "pt_age";
    public static final String KEY_END_TIME = "end_time";
    /**
     * This column and the appointment date below are NOT NULL in the schema. Every insert into
     * this table must supply both of them, whatever else the row holds, or SQLite rejects it with
     * a constraint error.
     */
    public static final String KEY_START_TIME = "start_time";
    public static final String KEY_PT_APPT_DATE = "pt_appt_date";
    /**
     * Declared with the type name Long; SQLite type names are case-insensitive, so it gets the
     * same NUMERIC affinity as the LONG columns.
     */
    public static final String KEY_APPT_DATE_UTC = "appt_date_utc"; //Timestamp
    public static final String KEY_REFERENCE_NO = "reference_no";
    public static final String KEY_APPOINTMENT_SLOT = "availableSlot";
    /**
     * The schema gives this column DEFAULT 0, so a row inserted without it reads back 0 rather
     * than null.
     */
    public static final String KEY_REPLY_STATUS = "referralReplyStatus";
    public static final String KEY_COMPLAINT_NAME = "complaintName";
    public static final String PT_INVESTIGATION_ID = "pt_investigation_id";
    public static final String PT_INVESTIGATION_RESULT_ID = "pt_investigation_result_id";
    public static final String INVESTIGATION_RESULT_DATE_ID = "inestigation_result_data_id";
    public static final String ORIGINAL_VIDEO_ID = "original_video_id";
    public static final String THUMBNAIL_DATA_ID = "thumbnail_data_id";
    public static final String TAG_NAME = "tag_name";
    public static final String ORIGINAL_VIDEO_ID_PATH = "original_video_id_path";
    public static final String IMAGE_PRIVATE_FLAG = "image_private_flag";
    public static final String IMAGE_UPLOAD_BY = "image_uploaded_by";
    public static final String IMAGE_STATUS = "image_status";
    public static final String INVESTIGATION_ID = "investigation_id";
    public static final String INVESTIGATION_NAME = "invesigation_name";
    /**
     * Backed by a BLOB column, so raw thumbnail bytes such as those held in
     * thumbNailImageInByteFormat can be stored in the row itself instead of as a file path.
     */
    public static final String THUMBNAIL_IMAGE_IN_BYTE = "thumbnail_data_id_image_byte";
    public static final String THUMBNAIL_DATA_ID_IMAGE_PATH = "thumbnail_data_id_image_path";
    public static final String THUMBNAIL_IMAGE_PATH_FILE_NAME = "thumbnail_image_path_file_name";
    public static final String ORIGINAL_IMAGE_PATH_FILE_NAME = "original_image_path_file_name";
    public static final String KEY_IMAGE_NAME = "image_name";
    public static final String ORIGINAL_FILE_TYPE = "original_file_type";
    public static final String KEY_IMAGE_DESCRIPTION = "imagedescription";
    public static final String KEY_IMAGE_TYPE = "imagetype";
    public static final String FILE_NAME = "file_name";
    public static final String KEY_PATIENT_CARD_NUMBER = "patient_card_number";
    public static final String KEY_CREATED_BY_NAME = "created_by_name";
    public static final String MEDIA_TYPE = "media_type";
    public static final String KEY_CURRENT_DATE_TIME = "current_date";
    public static final String KEY_UPDATED_DATE_TIME = "updated_date";
    public static final String KEY_CURRENT_DATE_TIME_UTC = "current_date_utc";
    public static final String DELETED = "deleted";
    public static final String KEY_STANZA_ID = "stanzaId";
    /**
     * The schema writes this column name as a literal instead of using this constant. Changing the
     * value here would therefore leave the created column as it is and make the key and the column
     * disagree.
     */
    public static final String SELF_GENERATED_STANZA_ID = "selfGeneratedStanzaId";
    public static final String MESSAGE_TYPE = "message_type";
    public static final String MESSAGE_TEXT = "messgage_text";
    /**
     * Both this column and READ below are INTEGER, so flag values are stored as numbers, not text.
     */
    public static final String DIRECTION = "direction";
    public static final String READ = "read";
    public static final String SENT_DATE_TIME_STAMP = "sent_date_time";
    public static final String RECEIVER_RECEIVED_DATE_TIME_STAMP = "receiver_received_date_time";
    public static final String RECEIVER_RECEIVED_STATUS = "receiver_received_status";
    public static final String RECEIVED_DATE_TIME_STAMP = "received_date_time";
    public static final String SERVER_RECEIVED_DATE_TIME_STAMP = "server_received_date_time";
    public static final String SERVER_RECEIVED_STATUS = "server_received_status";
    public static final String KEY_READ_STATUS = "read_status";
    public static final String MESSAGE_LOC = "message_location";
    public static final String KEY_APPT_Y = "appt_y";
    public static final String KEY_RESULT_XML = "result_xml";
    public static final String KEY_RESULT_CREATION_DATETIME = "result_creation_datetime";
    public static final String KEY_RESULT_CREATION_DATETIME_UTC = "result_creation_datetime_utc";
    public static final String KEY_LAB_ID = "lab_id";
    public static final String KEY_LAB_NAME = "lab_name";
    public static final String KEY_LAB_ORDER_ID = "pt_lab_order_id";
    public static final String KEY_PDF_UPLOAD_RESULTS_ID = "pt_lab_order_pdf_upload_results_id";
    public static final String KEY_PDF_THUMBNAIL_ID = "pdf_thumbnail_id";
    public static final String KEY_PDF_ORIGINAL_ID = "pdf_original_id";
    public static final String KEY_PDF_FILE_NAME = "pdf_file_name";
    public static final String KEY_LAB_REPORT_ID = "pt_lab_report_id";
    public static final String KEY_PAYMENT_ID = "payment_id";
    public static final String KEY_HEIGHT = "appt_height";
    public static final String KEY_START_INDEX = "appt_start_index";
    public static final String KEY_DATE_UPDATED_UTC = "date_updated_utc";
    public static final String KEY_DATE_CREATED_UTC = "date_created_utc";
    public static final String KEY_UPDATED_BY_ID = "updated_by_id";
    public static final String KEY_CREATED_BY_ID = "created_by_id";
    public static final String KEY_SYNC_FLAG = "sync_flag";
    public static final String KEY_NOTES = "appt_notes";
    public static final String KEY_THUMBNAIL_BYTE = "thumbnail_in_byte";
    public static final String KEY_REMARK = "remark";
    public static final String ACTIVATION_CODE = "activationCode";
    public static final String EXTRA_PARAMETER = "extraParameter";
    /**
     * Built once, when the class is initialised, by joining constants and type names into one
     * CREATE TABLE string. Only constants appended here become columns, and their order here is
     * the column order that SELECT * returns. To add a column, append a constant and its type,
     * keeping a comma after every entry but the last, which closes with " )". Running this
     * statement against a database that already has the table fails instead of adding columns, so
     * an existing database needs its own ALTER TABLE step.
     */
    public static final String CREATE_TABLE_ONE_VIEW = "CREATE TABLE "
            + TABLE_ONE_VIEW
            + " ("
            + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + KEY_PATIENT_ID
            + " INTEGER,"
            + KEY_DOCTOR_ID
            + " INTEGER,"
            + KEY_CLINIC_ID
            + " INTEGER,"
            + KEY_EB_SERVICE_TARRIF_ID
            + " INTEGER,"
            + KEY_PATIENT_ON_RADAR_SQL_SERVER_ID
            + " INTEGER,"
            + KEY_EB_SERVICE_ID			+ " INTEGER,"
            + KEY_SERVICE_NAME			+ " TEXT,"
            + KEY_DURATION_MODE         + " TEXT,"
            + KEY_TRANSACTION_ID        + " TEXT,"
            + KEY_DURATION            + " INTEGER,"
            + KEY_SERVICE_PRICE          + " REAL,"
            + KEY_STATUS                + " INTEGER,"
            + KEY_PAYMENT_INTEGRATION_MODE			+ " INTEGER,"
            + KEY_AMOUNT			+ " TEXT,"
            + PATIENT_NAME			+ " TEXT,"
            + TORVOVEL_ID			+ " INTEGER,"
            + TORVOVEL_VISIT_ID			+ " INTEGER,"
            + RX_PAD			+ " TEXT,"
            + DOCTOR_IMPRESSION_PAD			+ " TEXT,"
            + PRINT_RX_PAD			+ " TEXT,"
            + PRINT_DOCTOR_IMPRESSION_PAD			+ " TEXT,"
            + PRINT_HEADER			+ " TEXT,"
            + KEY_PT_CASE_ID			+ " INTEGER,"
            + TORVOVEL_VISITED_ON     	+ " TEXT,"
            + TORVOVEL_VISITED_ON_UTC     	+ " LONG,"
            + LAST_SYNC_TIME_FROM_SERVER			+ " LONG,"
            + VISIT_TYPE			+ " TEXT,"
            + DOCTOR_NAME			+ " TEXT,"
            + CLINIC_NAME			+ " TEXT,"
            + SPECIALITY_ID			+ " INTEGER,"
            + DISPLAY_RECORD_JSON			+ " TEXT,"
            + KEY_APPOINTMENT_ID	+ " TEXT,"
            + KEY_STATUS_NAME 		+ " TEXT ,"
            + KEY_PT_EMAIL 			+ " TEXT,"
            + KEY_PT_CELLPHONE 		+ " TEXT,"
            + KEY_APPT_GROUP_ID		+ " TEXT,"
            + KEY_APPT_PKG_GROUP_ID		+ " TEXT,"
            + KEY_PT_AGE			+ " TEXT,"
            + KEY_END_TIME 			+ " TEXT,"
            + KEY_START_TIME 			+ " TEXT NOT NULL,"
            + KEY_PT_APPT_DATE 			+ " TEXT NOT NULL,"
            + KEY_APPT_DATE_UTC + " Long,"
            + KEY_REFERENCE_NO 		+ " TEXT,"
            + KEY_APPOINTMENT_SLOT + " INTEGER,"
            + KEY_COMPLAINT_NAME + " TEXT,"
            + KEY_REPLY_STATUS + " INTEGER DEFAULT 0,"
            + PT_INVESTIGATION_RESULT_ID + " INTEGER,"
            + PT_INVESTIGATION_ID + " INTEGER,"
            + INVESTIGATION_RESULT_DATE_ID + " INTEGER,"
            + ORIGINAL_VIDEO_ID + " INTEGER,"
            + THUMBNAIL_DATA_ID + " INTEGER,"
            + TAG_NAME		+ " TEXT,"
            + INVESTIGATION_NAME			+ " TEXT,"
            + THUMBNAIL_IMAGE_IN_BYTE	+ " BLOB,"
            + THUMBNAIL_DATA_ID_IMAGE_PATH	+ " TEXT,"
            + ORIGINAL_VIDEO_ID_PATH	+ " TEXT,"
            + KEY_IMAGE_DESCRIPTION		+ " TEXT,"
            + KEY_IMAGE_TYPE			+ " TEXT,"
            + FILE_NAME					+ " TEXT,"
            + ORIGINAL_FILE_TYPE		+ " TEXT,"
            + THUMBNAIL_IMAGE_PATH_FILE_NAME		+ " TEXT,"
            + ORIGINAL_IMAGE_PATH_FILE_NAME	+ " TEXT,"
            + KEY_STANZA_ID		+ " TEXT,"
            + MESSAGE_TYPE		+ " TEXT,"
            + MESSAGE_TEXT		+ " TEXT,"
            + DIRECTION		+ " INTEGER,"
            + READ		+ " INTEGER,"
            + SENT_DATE_TIME_STAMP   	+ " TEXT,"
            + RECEIVER_RECEIVED_DATE_TIME_STAMP	+ " TEXT ,"
            + RECEIVER_RECEIVED_STATUS	+ " INTEGER,"
            + RECEIVED_DATE_TIME_STAMP   	+ " TEXT,"
            + "selfGeneratedStanzaId TEXT,"
            + KEY_REMARK		+ " Text,"
            + KEY_CREATED_BY_ID			+ " INTEGER,"
            + KEY_UPDATED_BY_ID			+ " INTEGER,"
            + KEY_DATE_UPDATED_UTC			+ " Long,"
            + KEY_DATE_CREATED_UTC			+ " Long,"
            + KEY_SYNC_FLAG + " Integer"
            + " )";

    /**
     * Boxed and nullable. A getter caller that unboxes it to long before any setter has run gets a
     * NullPointerException.
     */
    private Long lastSyncTimeFromServer;
    private Integer patientSqlLiteVisitID;
    private Integer patientSqlLiteID;
    private Integer patientID;
    private Integer doctorID;
    private Integer clinicID;
    private Integer status;
    private Integer y;
    private Integer height;
    private Integer startIndex;
    private String notes;
    private Integer selfFlag;
    /**
     * A primitive, unlike the other fields, so a new instance holds 0 and there is no way to mark
     * it as unset.
     */
    private long referralUpdatedOnUTC;
    private Integer torvovelVisitID;
    /**
     * Holds the array reference it was given. The setter and getter share one array with the
     * caller, so writing to the array after setting it also changes this object's contents.
     */
    private byte[] thumbNailImageInByteFormat;
    private String imageName;
    /**
     * Boxed Long, so null means no value was set. Which clock or zone it uses is not fixed here;
     * it holds whatever number the caller passes in.
     */
    private Long dateCreatedOn;
    private Integer imageUploadBy;
    private Integer investigationID;
    private String thumbnailDataId;
    private String inestigationResultDataId;
    private String tagName;
    private String originalImagePath;
    private String thumbNailPathFileName;
    private String originalPathFileName;
    private String originalFileType;
    private String fileName;
    private String thumbNailImagePath;
    private String orignalVideoId;
    /**
     * This field and ptInvestigationResultID below are independent. Neither setter reads or
     * changes the other, so callers must set both when both apply.
     */
    private Integer ptInvestigationId;
    private Integer ptInvestigationResultID;

    public String getOriginalImagePath() {
        return originalImagePath;
    }

    public void setOriginalImagePath(String originalImagePath) {
        this.originalImagePath = originalImagePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Integer getPtInvestigationId() {
        return ptInvestigationId;
    }

    public void setPtInvestigationId(Integer ptInvestigationId) {
        this.ptInvestigationId = ptInvestigationId;
    }

    public Integer getPtInvestigationResultID() {
        return ptInvestigationResultID;
    }

    public void setPtInvestigationResultID(Integer ptInvestigationResultID) {
        this.ptInvestigationResultID = ptInvestigationResultID;
    }

    public String getInestigationResultDataId() {
        return inestigationResultDataId;
    }

    public void setInestigationResultDataId(String inestigationResultDataId) {
        this.inestigationResultDataId = inestigationResultDataId;
    }

    public String getOrignalVideoId() {
        return orignalVideoId;
    }

    public void setOrignalVideoId(String orignalVideoId) {
        this.orignalVideoId = orignalVideoId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getThumbnailDataId() {
        return thumbnailDataId;
    }

    public void setThumbnailDataId(String thumbnailDataId) {
        this.thumbnailDataId = thumbnailDataId;
    }

    /**
     * Returns the stored array itself, not a copy, so edits made by the caller go straight into
     * this object.
     */
    public byte[] getThumbNailImageInByteFormat() {
        return thumbNailImageInByteFormat;
    }

    /**
     * Keeps the reference, not a copy. Passing null clears the thumbnail, and a later get returns
     * null.
     */
    public void setThumbNailImageInByteFormat(byte[] thumbNailImageInByteFormat) {
        this.thumbNailImageInByteFormat = thumbNailImageInByteFormat;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public Integer getPatientID() {
        return patientID;
    }

    public void setPatientID(Integer patientID) {
        this.patientID = patientID;
    }

    public Long getDateCreatedOn() {
        return dateCreatedOn;
    }

    public void setDateCreatedOn(Long dateCreatedOn) {
        this.dateCreatedOn = dateCreatedOn;
    }

    /**
     * Separate from patientID above. The two setters never touch each other's field, so one can be
     * null while the other is set.
     */
    public Integer getPatientSqlLiteID() {
        return patientSqlLiteID;
    }

    public void setPatientSqlLiteID(Integer patientSqlLiteID) {
        this.patientSqlLiteID = patientSqlLiteID;
    }

    public String getThumbNailImagePath() {
        return thumbNailImagePath;
    }

    public void setThumbNailImagePath(String thumbNailImagePath) {
        this.thumbNailImagePath = thumbNailImagePath;
    }

    public String getOriginalFileType() {
        return originalFileType;
    }

    public void setOriginalFileType(String originalFileType) {
        this.originalFileType = originalFileType;
    }

    public String getThumbNailPathFileName() {
        return thumbNailPathFileName;
    }

    public void setThumbNailPathFileName(String thumbNailPathFileName) {
        this.thumbNailPathFileName = thumbNailPathFileName;
    }

    public String getOriginalPathFileName() {
        return originalPathFileName;
    }

    public void setOriginalPathFileName(String originalPathFileName) {
        this.originalPathFileName = originalPathFileName;
    }

    public Integer getPatientSqlLiteVisitID() {
        return patientSqlLiteVisitID;
    }

    public void setPatientSqlLiteVisitID(Integer patientSqlLiteVisitID) {
        this.patientSqlLiteVisitID = patientSqlLiteVisitID;
    }

    public Integer getTorvovelVisitID() {
        return torvovelVisitID;
    }

    public void setTorvovelVisitID(Integer torvovelVisitID) {
        this.torvovelVisitID = torvovelVisitID;
    }

    public Integer getImageUploadBy() {
        return imageUploadBy;
    }

    public void setImageUploadBy(Integer imageUploadBy) {
        this.imageUploadBy = imageUploadBy;
    }

    public Integer getSelfFlag() {
        return selfFlag;
    }

    public void setSelfFlag(Integer selfFlag) {
        this.selfFlag = selfFlag;
    }

    public Integer getInvestigationID() {
        return investigationID;
    }

    public void setInvestigationID(Integer investigationID) {
        this.investigationID = investigationID;
    }

    /**
     * Returns null until the setter has been called with a value. Assigning the result straight to
     * a long unboxes it and throws on null.
     */
    public Long getLastSyncTimeFromServer() {
        return lastSyncTimeFromServer;
    }

    public void setLastSyncTimeFromServer(Long lastSyncTimeFromServer) {
        this.lastSyncTimeFromServer = lastSyncTimeFromServer;
    }

    public Integer getClinicID() {
        return clinicID;
    }

    public void setClinicID(Integer clinicID) {
        this.clinicID = clinicID;
    }

    public Integer getDoctorID() {
        return doctorID;
    }

    public void setDoctorID(Integer doctorID) {
        this.doctorID = doctorID;
    }

    /**
     * Never returns null, even though the return type is Integer. An unset or null status is
     * reported as 0, so callers cannot tell "never set" from an explicit 0. For example, after
     * setStatus(null) this returns 0.
     */
    public Integer getStatus() {
        return status == null ? 0 : status;
    }

    /**
     * Stores null as given. Only the getter substitutes 0, so the field itself can still be null
     * when the object is serialized.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Like height and startIndex below, this is boxed and returned as stored, null included, with
     * no default applied.
     */
    public Integer getY() {
        return y;
    }

    public void setY(Integer y) {
        this.y = y;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * Returned as stored, so it may be null or empty. Callers that show the value need to handle
     * both cases.
     */
    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Returns 0 for an instance whose setter was never called, since the field is primitive.
     */
    public long getReferralUpdatedOnUTC() {
        return referralUpdatedOnUTC;
    }

    /**
     * Takes a primitive long. Passing a null Long from a boxed source is unboxed at the call site
     * and throws NullPointerException before this method runs. Any value, including 0 and negative
     * numbers, is stored unchanged.
     */
    public void setReferralUpdatedOnUTC(long referralUpdatedOnUTC) {
        this.referralUpdatedOnUTC = referralUpdatedOnUTC;
    }
}
