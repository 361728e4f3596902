/*
 * Stores patient multimedia records (image, video and PDF files) as rows of the SQLite table
 * pt_investigation_results, with thumbnails and originals also kept as files on the device, and
 * maps those rows to and from MultiMediaVO, PatientEntity and MonitoringEntity objects. The sign
 * of pt_investigation_id drives the sync cycle: negative rows are pending local uploads settled by
 * updateTemporaryUploads, 0 marks rows without a server id that the unsynchronized queries pick
 * up, and positive values are written back by updateAfterSynchroniation. Rows are inserted through
 * persisitPtInvestigationResult, and the thumbnail and sync updaters later key their writes by
 * local _ID. Most writes are mirrored into the per-visit table through PatientEMRImagingForVisits.
 */
package com.torvovel.patientapp.entity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.newdashboardui.MonitoringEntity;
import com.torvovel.patientapp.utils.Helper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each instance holds the fields of one table row, or, through the constructor taking
 * ptInvestigationSubList, a wrapper that carries several row instances together with patient,
 * case, clinic and doctor ids. Java serialization of an instance also serializes the list held in
 * ptInvestigationSubList and the thumbnail byte array, so that list must be a serializable
 * implementation.
 */
public class MultiMediaVO implements Serializable {

	/**
	 * Column names of pt_investigation_results; every query, projection and ContentValues key in
	 * this class is built from these strings when the class initialises, so renaming one changes
	 * the SQL everywhere at once and needs a matching table schema.
	 */
	public static final String PT_INVESTIGATION_RESULT_ID = "pt_investigation_result_id";
	public static final String PT_INVESTIGATION_ID = "pt_investigation_id";
	/**
	 * Column whose value the readers treat as a state marker: the literal thumbnail_not_generated
	 * is excluded by every listing query and selected by the thumbnail query, an empty string
	 * selects positive-id rows in getAllUnsynchronizedImages, and any other non-empty value lets a
	 * row be listed even when its thumbnail file is missing.
	 */
	public static final String INVESTIGATION_RESULT_DATE_ID = "inestigation_result_data_id";
	public static final String ORIGINAL_VIDEO_ID = "original_video_id";
	public static String THUMBNAIL_DATA_ID = "thumbnail_data_id";
	public static String TAG_NAME = "tag_name";
	public static String INVESTIGATION_NAME = "invesigation_name";
	public static String PT_VISIT_ID = "pt_visit_id";
	public static String PATIENT_ID = "patient_id";
	public static String PATIENT_SQL_LITE_ID = "patient_sql_lite_id";
	public static String THUMBNAIL_IMAGE_IN_BYTE = "thumbnail_data_id_image_byte";
	public static final String FILE_NAME = "file_name";
	public static String THUMBNAIL_DATA_ID_IMAGE_PATH = "thumbnail_data_id_image_path";
	public static String ORIGINAL_VIDEO_ID_PATH = "original_video_id_path";
	public static String DATE_CREATED = "date_created";
	/**
	 * Local primary key, declared INTEGER PRIMARY KEY in the CREATE statement, so it aliases the
	 * SQLite rowid and db.insert returns its value, which callers keep as sqlLiteID for the later
	 * updates by _ID.
	 */
	public static final String KEY_ID = "_ID";
	public static String DATE_UPDATED = "date_updated";
	public static final String KEY_IMAGE_DESCRIPTION = "imagedescription";
	public static final String KEY_IMAGE_TYPE = "imagetype";
	public static final String THUMBNAIL_IMAGE_PATH_FILE_NAME = "thumbnail_image_path_file_name";
	public static final String ORIGINAL_IMAGE_PATH_FILE_NAME = "original_image_path_file_name";
	public static final String ORIGINAL_FILE_TYPE = "original_file_type";
	/**
	 * Prefix only: callers append their own WHERE clause. The qualified reference to
	 * TABLE_PT_INVESTIGATION_RESULT, declared further down, works because both fields are constant
	 * expressions inlined at compile time; if either lost final or its constant initialiser, the
	 * forward reference would read null during class initialisation and the SQL would name a table
	 * called null.
	 */
	public static final String MAXIMUM_PT_INVESTIGATION_ID = "SELECT MAX(pt_investigation_id) FROM "
			+ MultiMediaVO.TABLE_PT_INVESTIGATION_RESULT;
	/**
	 * Selects every row with pt_investigation_id 0, whatever its patient or uploader, with the
	 * columns getAllUnSynchronizedImagesFromDB reads; that reader looks columns up by name, so
	 * their order here does not matter but each name it reads must appear in this select list.
	 */
	private static final String UNSYNCHRONIZED_ROW_QUERY = "select ptinv._ID,"
			+ "ptinv.date_created,"
			+ "ptinv.image_private_flag, "
			+ "ptinv.tag_name , "
			+ "ptinv.investigation_id,"
			+ " ptinv.pt_visit_id,  "
			+ "ptinv.doctorId, "
			+ "ptinv.clinicId from "
			+ MultiMediaVO.TABLE_PT_INVESTIGATION_RESULT
			+ " ptinv where ptinv.pt_investigation_id=0";
	/**
	 * Two placeholders bound in order: first the image_uploaded_by value, then the
	 * INVESTIGATION_RESULT_DATE_ID marker; getSynchronizedImageWhichThumbNailNotCreated binds the
	 * clinic id and the literal thumbnail_not_generated.
	 */
	private static final String IMAGES_WHICH_THUMB_NAIL_NOT_CREATED_QUERY = "select ptinv._ID,"
			+ "ptinv.date_created,"
			+ "ptinv.image_private_flag, "
			+ "ptinv.doctorId, "
			+ "ptinv.clinicId, "
			+ "ptinv.pt_investigation_result_id,"
			+ "ptinv.inestigation_result_data_id,"
			+ " ptinv.pt_visit_id from "
			+ MultiMediaVO.TABLE_PT_INVESTIGATION_RESULT
			+ " ptinv where "
			+ MultiMediaVO.IMAGE_UPLOAD_BY + "=?" + " and " + "ptinv."
			+ INVESTIGATION_RESULT_DATE_ID + " =?";

	/**
	 * Bound with one server-side pt_investigation_id; ifPtInvestigationExist only checks whether
	 * any row comes back, so the selected _ID value itself is not read there.
	 */
	private static final String Q_FIND_EXIST_PATIENT_INVESTIGATION_ID = "select _ID from "
			+ MultiMediaVO.TABLE_PT_INVESTIGATION_RESULT
			+ " where "
			+ PT_INVESTIGATION_ID + " = ?";
	public static final String IMAGE_UPLOAD_BY = "image_uploaded_by";
	public static final String IMAGE_PRIVATE_FLAG = "image_private_flag";
	public static final String CLINIC_ID = "clinicId";
	public static final String DOCTOR_ID = "doctorId";
	public static final String INVESTIGATION_ID = "investigation_id";
	public static final String PATIENT_SQL_LITE_VISIT_ID = "patient_sqllite_visit_id";
	public static final String IMAGE_STATUS = "image_status";

	/**
	 * Projection for getPatientAllImages. That reader calls getColumnIndex for each name it uses,
	 * so a new column read there must also be added here; Cursor.getColumnIndex returns -1 for a
	 * name that is not in the projection and the following get call then fails.
	 */
	private static final String[] columnProjection = { KEY_ID,
			PT_INVESTIGATION_RESULT_ID, PT_INVESTIGATION_ID,
			INVESTIGATION_RESULT_DATE_ID, ORIGINAL_VIDEO_ID,
			THUMBNAIL_DATA_ID, TAG_NAME, INVESTIGATION_NAME, PT_VISIT_ID,
			PATIENT_ID, PATIENT_SQL_LITE_ID, THUMBNAIL_IMAGE_IN_BYTE, FILE_NAME,
			THUMBNAIL_DATA_ID_IMAGE_PATH, ORIGINAL_VIDEO_ID_PATH,
			ORIGINAL_IMAGE_PATH_FILE_NAME, INVESTIGATION_ID, DATE_CREATED };
	/**
	 * Filter bound with the patient id, thumbnail_not_generated and rx_snapshot, in that order.
	 * The explicit tag_name is null branch is needed because in SQL a comparison with NULL yields
	 * NULL, not true, so tag_name != 'rx_snapshot' alone would drop every untagged row. Example: a
	 * row with tag_name NULL passes through the second branch, while a row tagged rx_snapshot
	 * fails both branches.
	 */
	private static final String whereCaluse = MultiMediaVO.PATIENT_ID
			+ " = ?"
			+ " AND " + INVESTIGATION_RESULT_DATE_ID + " != ?" + " AND " + "("
			+ TAG_NAME + " != ?" + " OR " + TAG_NAME + " is null" + " )";
	/**
	 * Columns read by getAllUnsynchronizedImages; INVESTIGATION_ID is read as text and passed to
	 * the constructor that parses it with Integer.parseInt, so rows returned there need a numeric
	 * value in that column.
	 */
	private static final String[] projectionColumns = { KEY_ID,
			PT_INVESTIGATION_ID, INVESTIGATION_RESULT_DATE_ID,
			ORIGINAL_VIDEO_ID, THUMBNAIL_DATA_ID, FILE_NAME,
			ORIGINAL_VIDEO_ID_PATH, ORIGINAL_IMAGE_PATH_FILE_NAME,
			INVESTIGATION_ID, PATIENT_ID };
	/**
	 * Projection for isImageAlreadySynchronized, which only looks at how many rows come back, not
	 * at their values.
	 */
	private static final String[] isImageAlreadySynchronizedColumnProjtection = {
			KEY_ID, PT_INVESTIGATION_ID, INVESTIGATION_RESULT_DATE_ID };

	public static final String TABLE_PT_INVESTIGATION_RESULT = "pt_investigation_results";
	/**
	 * Schema text for the table. SQLite derives column affinity from the type names: INTEGER, TEXT
	 * and BLOB map directly, while LONG matches none of SQLite's affinity patterns and gets
	 * NUMERIC affinity, under which the millisecond timestamps written to date_created and
	 * date_updated are still stored as integers.
	 */
	public static final String TABLE_PT_INVESTIGATION_RESULT_STRING = "CREATE "
			+ "TABLE "
			+ TABLE_PT_INVESTIGATION_RESULT
			+ "("
			+ KEY_ID
			+ " "
			+ "INTEGER PRIMARY KEY,"
			+ PT_INVESTIGATION_RESULT_ID
			+ " "
			+ "INTEGER,"
			+ PT_INVESTIGATION_ID
			+ " "
			+ "INTEGER,"
			+ INVESTIGATION_RESULT_DATE_ID
			+ " "
			+ "INTEGER,"
			+ ORIGINAL_VIDEO_ID
			+ " "
			+ "INTEGER,"
			+ THUMBNAIL_DATA_ID
			+ " "
			+ "INTEGER,"
			+ TAG_NAME
			+ " TEXT,"
			+ INVESTIGATION_NAME
			+ " TEXT,"
			+ PT_VISIT_ID
			+ " "
			+ "INTEGER,"
			+ PATIENT_ID
			+ " "
			+ "INTEGER,"
			+ PATIENT_SQL_LITE_ID
			+ " "
			+ "INTEGER,"
			+ THUMBNAIL_IMAGE_IN_BYTE
			+ " BLOB,"
			+ THUMBNAIL_DATA_ID_IMAGE_PATH
			+ " TEXT,"
			+ ORIGINAL_VIDEO_ID_PATH
			+ " "
			+ "TEXT,"
			+ DATE_CREATED
			+ " "
			+ "LONG,"
			+ DATE_UPDATED
			+ " "
			+ "LONG,"
			+ KEY_IMAGE_DESCRIPTION
			+ " "
			+ "TEXT,"
			+ KEY_IMAGE_TYPE
			+ " "
			+ "TEXT,"
			+ FILE_NAME
			+ " "
			+ "TEXT,"
			+

			ORIGINAL_FILE_TYPE
			+ " "
			+ "TEXT,"
			+

			THUMBNAIL_IMAGE_PATH_FILE_NAME
			+ " TEXT,"
			+ ORIGINAL_IMAGE_PATH_FILE_NAME
			+ " TEXT,"

			+ PATIENT_SQL_LITE_VISIT_ID
			+ " INTEGER"
			+ ")";
	/**
	 * Column written only for rows that come from the server and by updateAfterSynchroniation; the
	 * last-sync queries take its maximum per uploader, and SQL MAX skips the NULL left in locally
	 * inserted rows.
	 */
	public static final String LAST_SYNC_TIME_FROM_SERVER = "last_sync_time_server";
	/**
	 * Filled only by the constructor that also takes ptInvestigationSubList; none of the database
	 * methods here read or write it.
	 */
	private Integer patientMaxInvestigationID;
	private List<MultiMediaVO> ptInvestigationSubList;
	private Integer patientID;
	private Integer doctorID;
	/**
	 * The upload readers pass date_created into this field through the six-argument constructor,
	 * so for those instances it holds the row's creation time in milliseconds rather than a
	 * separately taken clock value.
	 */
	private long deviceTimeUTC;
	/**
	 * Local _ID of the row; the update methods use it as the only key of their WHERE clause, and a
	 * null value becomes the argument string null through String.valueOf, which matches no row.
	 */
	private Long sqlLiteID;
	private Integer ptCaseID;
	private String deviceRegistrationID;
	private Integer clinicID;
	private boolean checked;
	private Integer torvovelVisitID;
	private Integer patientSqlLiteVisitID;
	private Integer ptInvestigationResultID;
	/**
	 * Server id of the row. The shown queries treat its sign as state: rows with 0 are picked by
	 * the unsynchronized queries, negative rows with local visit 0 are handled by
	 * updateTemporaryUploads, and positive values come back through updateAfterSynchroniation and
	 * feed the maximum and last-sync queries.
	 */
	private Integer ptInvestigationId;
	private Integer imageUploadBy;
	private Integer selfFlag;
	private Integer synchronizeImageThumbNailNotCreatedFlag;
	private Integer addUploadedVisitRequiredFlag;
	private String inestigationResultDataId;
	private String orignalVideoId;
	private String thumbnailDataId;
	private String imageName;
	private String tagName;
	private String investigationName;
	private Long dateCreatedOn;
	private Long lastSyncTimeFromServer;
	private Integer patientSqlLiteID;
	private String fileName;
	/**
	 * Thumbnail bytes as stored in the BLOB column; the readers replace the constructor's null
	 * with the column value only when that value is non-null, and the pdf_icon branch in the
	 * readers overwrites it with freshly encoded PNG bytes.
	 */
	private byte[] thumbNailImageInByteFormat;
	private String thumbNailImagePath;
	private Integer investigationID;
	private Integer updatedById;
	private Integer doctorIDForPatientSelfImageUpload;

	private String originalImagePath;

	private String originalFileType;

	private String thumbNailPathFileName;

	private String originalPathFileName;
	private String remark;
	private Integer status;

	private int questionId;

	private boolean selected;

	private Integer visitID;
	/**
	 * Starts at 0 and only changes through its setter; the database methods in this class neither
	 * read nor write it.
	 */
	private int referredParentVisitID = 0;

	/**
	 * Not a table column: the list readers set it from whether the original file exists at the
	 * Helper.getPath location chosen by investigationID.
	 */
	private boolean downloaded;
	/**
	 * Returns 0 for an unset status, so callers comparing the result with 9 through unboxing get
	 * false instead of a NullPointerException.
	 */
	public Integer getStatus() {
		return status == null ? 0 : status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getUpdatedById() {
		return updatedById;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public String getThumbnailDataId() {
		return thumbnailDataId;
	}

	public void setThumbnailDataId(String thumbnailDataId) {
		this.thumbnailDataId = thumbnailDataId;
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

	public int getReferredParentVisitID() {
		return referredParentVisitID;
	}

	public void setReferredParentVisitID(int referredParentVisitID) {
		this.referredParentVisitID = referredParentVisitID;
	}

	public String getInvestigationName() {
		return investigationName;
	}

	public void setInvestigationName(String investigationName) {
		this.investigationName = investigationName;
	}

	/**
	 * Leaves every field null, zero or false; persisitPtInvestigationResult then writes NULL for
	 * each unset getter except where it substitutes its own defaults (visit id 0, private flag 0,
	 * investigation id 86, status 0).
	 */
	public MultiMediaVO() {
		super();
	}

	public Integer getPtInvestigationResultID() {
		return ptInvestigationResultID;
	}

	public void setPtInvestigationResultID(Integer ptInvestigationResultID) {
		this.ptInvestigationResultID = ptInvestigationResultID;
	}

	public Integer getPtInvestigationId() {
		return ptInvestigationId;
	}

	public void setPtInvestigationId(Integer ptInvestigationId) {
		this.ptInvestigationId = ptInvestigationId;
	}

	public Integer getVisitID() {
		return visitID;
	}

	public void setVisitID(Integer visitID) {
		this.visitID = visitID;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public byte[] getThumbNailImageInByteFormat() {
		return thumbNailImageInByteFormat;
	}

	public void setThumbNailImageInByteFormat(byte[] thumbNailImageInByteFormat) {
		this.thumbNailImageInByteFormat = thumbNailImageInByteFormat;
	}

	public String getInestigationResultDataId() {
		return inestigationResultDataId;
	}

	public void setInestigationResultDataId(String inestigationResultDataId) {
		this.inestigationResultDataId = inestigationResultDataId;
	}

	public Integer getPatientID() {
		return patientID;
	}

	public void setPatientID(Integer patientID) {
		this.patientID = patientID;
	}

	public Long getSqlLiteID() {
		return sqlLiteID;
	}

	public void setSqlLiteID(Long sqlLiteID) {
		this.sqlLiteID = sqlLiteID;
	}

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

	/**
	 * Fills the two path file names, imageName, originalFileType and patientID but not sqlLiteID,
	 * so the instance has no local key until persisitPtInvestigationResult returns one.
	 */
	public MultiMediaVO(Integer ptInvestigationResultID,
			Integer ptInvestigationId, String inestigationResultDataId,
			String orignalVideoId, String thumbnailDataId, String tagName,
			String investigationName, Integer patientID,
			String thumbNailPathFileName, String originalPathFileName,
			String imageName, String originalFileType, String originalImagePath,
			Integer patientSqlLiteID) {
		this.ptInvestigationResultID = ptInvestigationResultID;
		this.ptInvestigationId = ptInvestigationId;
		this.inestigationResultDataId = inestigationResultDataId;
		this.orignalVideoId = orignalVideoId;
		this.thumbnailDataId = thumbnailDataId;
		this.tagName = tagName;
		this.investigationName = investigationName;
		this.patientID = patientID;
		this.thumbNailPathFileName = thumbNailPathFileName;
		this.originalPathFileName = originalPathFileName;
		this.imageName = imageName;
		this.originalFileType = originalFileType;
		this.originalImagePath = originalImagePath;
		this.patientSqlLiteID = patientSqlLiteID;
	}

	/**
	 * Row-reading constructor used by all list readers here. They pass the INVESTIGATION_NAME
	 * column as investigationName and the FILE_NAME column as fileName, with null thumbnail bytes
	 * and an empty thumbnail path that they overwrite right after from the BLOB and path columns.
	 */
	public MultiMediaVO(Long sqlLiteID, Integer ptInvestigationResultID,
			Integer ptInvestigationId, String inestigationResultDataId,
			String orignalVideoId, String thumbnailDataId, String tagName,
			String investigationName, Integer patientSqlLiteID, String fileName,
			byte[] thumbNailImageInByteFormat, String thumbNailImagePath,
			String originalImagePath, String originalPathFileName) {
		super();
		this.sqlLiteID = sqlLiteID;
		this.ptInvestigationResultID = ptInvestigationResultID;
		this.ptInvestigationId = ptInvestigationId;
		this.inestigationResultDataId = inestigationResultDataId;
		this.orignalVideoId = orignalVideoId;
		this.thumbnailDataId = thumbnailDataId;
		this.tagName = tagName;
		this.investigationName = investigationName;
		this.patientSqlLiteID = patientSqlLiteID;
		this.fileName = fileName;
		this.thumbNailImageInByteFormat = thumbNailImageInByteFormat;
		this.thumbNailImagePath = thumbNailImagePath;
		this.originalImagePath = originalImagePath;
		this.originalPathFileName = originalPathFileName;
	}

	/**
	 * Builds a wrapper whose ptInvestigationSubList holds row instances; the list is stored by
	 * reference, so later changes to the caller's list are visible through this object.
	 */
	public MultiMediaVO(Integer patientMaxInvestigationID, Integer patientID,
			Integer ptCaseID, List<MultiMediaVO> ptInvestigationSubList,
			Integer clinicID, Integer doctorID, long deviceTimeUTC) {
		super();
		this.patientMaxInvestigationID = patientMaxInvestigationID;
		this.patientID = patientID;
		this.ptCaseID = ptCaseID;
		this.ptInvestigationSubList = ptInvestigationSubList;
		this.clinicID = clinicID;
		this.doctorID = doctorID;
		this.deviceTimeUTC = deviceTimeUTC;
	}

	/**
	 * Row-reading constructor for the upload readers; note the parameter order with patientID
	 * first. getAllUnSynchronizedImagesFromDB and getSynchronizedImageWhichThumbNailNotCreated
	 * pass their doctorID argument in that first slot, 0 as doctorID and ptCaseID, and
	 * date_created as deviceTimeUTC, then overwrite doctorID and clinicID from the cursor.
	 */
	public MultiMediaVO(Integer patientID, Integer doctorID,
			long deviceTimeUTC, Long sqlLiteID, Integer ptCaseID,
			Integer clinicID) {

		this.patientID = patientID;
		this.doctorID = doctorID;
		this.deviceTimeUTC = deviceTimeUTC;
		this.sqlLiteID = sqlLiteID;
		this.ptCaseID = ptCaseID;
		this.clinicID = clinicID;

	}

	/**
	 * Fills only the local key, the server id, the data id and the three file fields; every other
	 * field keeps its default.
	 */
	public MultiMediaVO(Long sqlLiteID, Integer ptInvestigationId,
			String inestigationResultDataId, String fileName,
			String originalImagePath, String originalPathFileName) {
		super();
		this.sqlLiteID = sqlLiteID;
		this.ptInvestigationId = ptInvestigationId;
		this.inestigationResultDataId = inestigationResultDataId;
		this.fileName = fileName;
		this.originalImagePath = originalImagePath;
		this.originalPathFileName = originalPathFileName;
	}

	/**
	 * Same as the previous constructor plus investigationID, which arrives as text from a cursor
	 * and is parsed with Integer.parseInt: "86" gives 86, while null, "" or non-numeric text
	 * throws NumberFormatException.
	 */
	public MultiMediaVO(Long sqlLiteID, Integer ptInvestigationId,
			String inestigationResultDataId, String fileName,
			String originalImagePath, String originalPathFileName,
			String investigationID) {
		super();
		this.sqlLiteID = sqlLiteID;
		this.ptInvestigationId = ptInvestigationId;
		this.inestigationResultDataId = inestigationResultDataId;
		this.fileName = fileName;
		this.originalImagePath = originalImagePath;
		this.originalPathFileName = originalPathFileName;
		this.investigationID = Integer.parseInt(investigationID);
	}

	public Integer getPtCaseID() {
		return ptCaseID;
	}

	public void setPtCaseID(Integer ptCaseID) {
		this.ptCaseID = ptCaseID;
	}

	public Integer getDoctorID() {
		return doctorID;
	}

	public void setDoctorID(Integer doctorID) {
		this.doctorID = doctorID;
	}

	public long getDeviceTimeUTC() {
		return deviceTimeUTC;
	}

	public void setDeviceTimeUTC(long deviceTimeUTC) {
		this.deviceTimeUTC = deviceTimeUTC;
	}

	/**
	 * Convenience overload that passes a null Context; the Context is only used on the status 9
	 * path, where it is handed to Helper.deleteUploadsFromFolder.
	 */
	public static Long persisitPtInvestigationResult(
			MultiMediaVO multiMediaVO, SQLiteDatabase db, boolean isFromServer) {
		return persisitPtInvestigationResult(null, multiMediaVO, db,
				isFromServer);
	}

	/**
	 * Writes one row from the instance and returns what db.insert gave (the new _ID, or -1 on
	 * failure), or 0 when nothing was inserted. With isFromServer false the row is always
	 * inserted, even when the same pt_investigation_id exists locally; with isFromServer true an
	 * existing pt_investigation_id is either updated (status 9) or skipped. Inserts with a status
	 * other than 9 are also copied to the visit table when a visit id or a negative server id is
	 * present.
	 */
	public static Long persisitPtInvestigationResult(Context context,
			MultiMediaVO multiMediaVO, SQLiteDatabase db, boolean isFromServer) {
		ContentValues v = new ContentValues();

		// The lookup by server id runs only for server data; ifPtInvestigationExist returns false
		// for null or 0, so rows without a server id are always inserted.
		boolean isAlreadyExist = false;
		if (isFromServer) {
			isAlreadyExist = ifPtInvestigationExist(
					multiMediaVO.getPtInvestigationId(), db);

		}

		v.put(PT_INVESTIGATION_RESULT_ID,
				multiMediaVO.getPtInvestigationResultID());
		v.put(PT_INVESTIGATION_ID, multiMediaVO.getPtInvestigationId());
		v.put(INVESTIGATION_RESULT_DATE_ID,
				multiMediaVO.getInestigationResultDataId());
		v.put(ORIGINAL_VIDEO_ID, multiMediaVO.getOrignalVideoId());
		v.put(THUMBNAIL_DATA_ID, multiMediaVO.getThumbnailDataId());
		v.put(TAG_NAME, multiMediaVO.getTagName());
		// The INVESTIGATION_NAME column is filled from fileName and the FILE_NAME column from
		// imageName; the row-reading constructor later hands these columns back as
		// investigationName and fileName, so a write-then-read round trip moves the values between
		// those fields.
		v.put(INVESTIGATION_NAME, multiMediaVO.getFileName());
		v.put(THUMBNAIL_IMAGE_IN_BYTE,
				multiMediaVO.getThumbNailImageInByteFormat());
		v.put(FILE_NAME, multiMediaVO.getImageName());
		v.put(PATIENT_ID, multiMediaVO.getPatientID());
		v.put(DATE_CREATED, multiMediaVO.getDateCreatedOn());
		// Stamp of this write in milliseconds since the epoch from the device clock, taken anew on
		// every call.
		v.put(DATE_UPDATED, new Date().getTime());
		v.put(PATIENT_SQL_LITE_ID, multiMediaVO.getPatientSqlLiteID());
		v.put(THUMBNAIL_DATA_ID_IMAGE_PATH, multiMediaVO.getThumbNailImagePath());
		v.put(ORIGINAL_FILE_TYPE, multiMediaVO.getOriginalFileType());
		v.put(THUMBNAIL_IMAGE_PATH_FILE_NAME,
				multiMediaVO.getThumbNailPathFileName());
		v.put(ORIGINAL_IMAGE_PATH_FILE_NAME,
				multiMediaVO.getOriginalPathFileName());

		v.put(CLINIC_ID, multiMediaVO.getClinicID());
		v.put(DOCTOR_ID, multiMediaVO.getDoctorID());

		// The key is added only when a path is known; on insert an absent key leaves the column
		// NULL, and on the status 9 update it leaves the stored path unchanged instead of clearing
		// it.
		if(multiMediaVO.getOriginalImagePath() != null) {
			v.put(ORIGINAL_VIDEO_ID_PATH, multiMediaVO.getOriginalImagePath());
		}

		// Only null is replaced by 0; a non-null patientSqlLiteVisitID is not written at all, so
		// the column stays NULL on insert and keeps its old value on update.
		if (multiMediaVO.getPatientSqlLiteVisitID() == null) {
			v.put(PATIENT_SQL_LITE_VISIT_ID, 0);
		}
		// Server visit id used both for the column and for the visit-table decisions below; null
		// becomes 0, so 0 means no visit in those checks.
		int visitID = 0;
		if (multiMediaVO.getTorvovelVisitID() != null)
			visitID = multiMediaVO.getTorvovelVisitID();

		v.put(PT_VISIT_ID, visitID);
		v.put(IMAGE_UPLOAD_BY, multiMediaVO.getImageUploadBy());
		// Normalises the flag to 0 or 1: only a selfFlag of exactly 1 marks the row private, null
		// or any other value writes 0. The upload readers rely on this because they parse the
		// column with Integer.parseInt.
		if (multiMediaVO.getSelfFlag() != null
				&& multiMediaVO.getSelfFlag() == 1) {
			v.put(IMAGE_PRIVATE_FLAG, 1);
		} else {
			v.put(IMAGE_PRIVATE_FLAG, 0);
		}
		// A null investigationID is stored as 86; the readers apply the same 86 when the column is
		// NULL, so both sides agree on unset values.
		v.put(INVESTIGATION_ID, multiMediaVO.getInvestigationID() != null ? multiMediaVO
				.getInvestigationID() : 86);

		// getStatus maps null to 0, so IMAGE_STATUS is written on every call. A status of 9 also
		// removes the stored upload files through Helper.deleteUploadsFromFolder, using the
		// original path file name and investigationID, before the row is written.
		if (multiMediaVO.getStatus() != null) {
			v.put(IMAGE_STATUS, multiMediaVO.getStatus());
			if(multiMediaVO.getStatus() == 9) {
				Helper.deleteUploadsFromFolder(context, multiMediaVO.getOriginalPathFileName(), multiMediaVO.getInvestigationID());
			}
		}

		if (multiMediaVO.getRemark() != null) {
			v.put(KEY_IMAGE_DESCRIPTION, multiMediaVO.getRemark());
		}

		// The sync time is recorded only for server rows; local inserts leave the column NULL,
		// which keeps them out of the MAX taken by the last-sync queries.
		if (isFromServer) {
			v.put(LAST_SYNC_TIME_FROM_SERVER,
					multiMediaVO.getLastSyncTimeFromServer());
		}

		// Stays 0 when the row already existed, so the return value does not tell an update apart
		// from a skipped row.
		long insertedRowID = 0;

		// SQLiteDatabase.insert returns the new rowid, equal to _ID here, or -1 when the insert
		// fails; -1 is returned unchanged.
		if (!isAlreadyExist) {
			insertedRowID = db.insert(TABLE_PT_INVESTIGATION_RESULT, null, v);
			System.out.println("persisitPtInvestigationResult insertedRowID::"
					+ insertedRowID);

			// Status 9 rows are stored but not linked to a visit. Otherwise the row is copied to
			// the visit table when it belongs to a server visit or carries a negative server id:
			// visitID 12 copies, ptInvestigationId -3 with visitID 0 copies, ptInvestigationId 40
			// with visitID 0 does not.
			if (multiMediaVO.getStatus() != 9) {
				if (visitID > 0
						|| (multiMediaVO.getPtInvestigationId() != null && multiMediaVO
						.getPtInvestigationId() < 0)) {
					PatientEMRImagingForVisits
							.persisitPtInvestigationResultAgainstVisit(
									multiMediaVO, db);
				}
			}

		} else {
			// For an already known server row only status 9 causes a write: the whole
			// ContentValues set is applied to every local row with that pt_investigation_id and,
			// when a visit is set, the visit-table entry is removed. Any other status leaves the
			// existing row untouched.
			if (multiMediaVO.getStatus() == 9) {
				db.update(TABLE_PT_INVESTIGATION_RESULT, v, PT_INVESTIGATION_ID
						+ " = ?",
						new String[]{multiMediaVO.getPtInvestigationId()
								.toString()});
				if (visitID > 0) {
					PatientEMRImagingForVisits.deleteSelectedMultimedia(
							multiMediaVO.getPtInvestigationId(), db);
				}
			}

		}
		return insertedRowID;
	}

	/**
	 * Same mapping as persisitPtInvestigationResult, but the main-table insert and update go
	 * through the ContentResolver at PT_IMAGING_URI, while the existence check and the visit-table
	 * calls still use db directly. This variant writes neither IMAGE_STATUS nor the description
	 * and deletes no files; getStatus still decides the visit-table branches.
	 */
	public static Long persisitPtInvestigationResultContentResolver(
			MultiMediaVO multiMediaVO, SQLiteDatabase db, boolean isFromServer, ContentResolver contentResolver) {
		ContentValues v = new ContentValues();

		boolean isAlreadyExist = false;
		if (isFromServer) {
			isAlreadyExist = ifPtInvestigationExist(
					multiMediaVO.getPtInvestigationId(), db);

		}

		v.put(PT_INVESTIGATION_RESULT_ID,
				multiMediaVO.getPtInvestigationResultID());
		v.put(PT_INVESTIGATION_ID, multiMediaVO.getPtInvestigationId());
		v.put(INVESTIGATION_RESULT_DATE_ID,
				multiMediaVO.getInestigationResultDataId());
		v.put(ORIGINAL_VIDEO_ID, multiMediaVO.getOrignalVideoId());
		v.put(THUMBNAIL_DATA_ID, multiMediaVO.getThumbnailDataId());
		v.put(TAG_NAME, multiMediaVO.getTagName());
		v.put(INVESTIGATION_NAME, multiMediaVO.getFileName());
		v.put(THUMBNAIL_IMAGE_IN_BYTE,
				multiMediaVO.getThumbNailImageInByteFormat());
		v.put(FILE_NAME, multiMediaVO.getImageName());
		v.put(PATIENT_ID, multiMediaVO.getPatientID());
		v.put(DATE_CREATED, multiMediaVO.getDateCreatedOn());
		v.put(DATE_UPDATED, new Date().getTime());
		v.put(PATIENT_SQL_LITE_ID, multiMediaVO.getPatientSqlLiteID());
		v.put(THUMBNAIL_DATA_ID_IMAGE_PATH, multiMediaVO.getThumbNailImagePath());
		v.put(ORIGINAL_FILE_TYPE, multiMediaVO.getOriginalFileType());
		v.put(THUMBNAIL_IMAGE_PATH_FILE_NAME,
				multiMediaVO.getThumbNailPathFileName());
		v.put(ORIGINAL_IMAGE_PATH_FILE_NAME,
				multiMediaVO.getOriginalPathFileName());
		if(multiMediaVO.getOriginalImagePath() != null) {
			v.put(ORIGINAL_VIDEO_ID_PATH, multiMediaVO.getOriginalImagePath());
		}

		if (multiMediaVO.getPatientSqlLiteVisitID() == null) {
			v.put(PATIENT_SQL_LITE_VISIT_ID, 0);
		}
		int visitID = 0;
		if (multiMediaVO.getTorvovelVisitID() != null)
			visitID = multiMediaVO.getTorvovelVisitID();

		v.put(PT_VISIT_ID, visitID);
		v.put(IMAGE_UPLOAD_BY, multiMediaVO.getImageUploadBy());
		if (multiMediaVO.getSelfFlag() != null
				&& multiMediaVO.getSelfFlag() == 1) {
			v.put(IMAGE_PRIVATE_FLAG, 1);
		} else {
			v.put(IMAGE_PRIVATE_FLAG, 0);
		}
		v.put(INVESTIGATION_ID, multiMediaVO.getInvestigationID() != null ? multiMediaVO
				.getInvestigationID() : 86);

		if (isFromServer) {
			v.put(LAST_SYNC_TIME_FROM_SERVER,
					multiMediaVO.getLastSyncTimeFromServer());
		}

		v.put(CLINIC_ID, multiMediaVO.getClinicID());
		v.put(DOCTOR_ID, multiMediaVO.getDoctorID());


		long insertedRowID = 0;

		if (!isAlreadyExist) {
			// The returned Uri must end in the numeric id: ContentUris.parseId reads its last path
			// segment, so a Uri ending in /57 gives 57, and a non-numeric last segment throws
			// NumberFormatException.
			Uri nedwUri =  contentResolver.insert(PatientEntityContentProvider.PT_IMAGING_URI, v);
			insertedRowID = ContentUris.parseId(nedwUri);
			System.out.println("persisitPtInvestigationResultContentResolver insertedRowID::"
					+ insertedRowID);

			if (multiMediaVO.getStatus() != 9) {
				if (visitID > 0
						|| (multiMediaVO.getPtInvestigationId() != null && multiMediaVO
						.getPtInvestigationId() < 0)) {
					PatientEMRImagingForVisits
							.persisitPtInvestigationResultAgainstVisit(
									multiMediaVO, db);
				}
			}

		} else {
			if (multiMediaVO.getStatus() == 9) {
				contentResolver.update(PatientEntityContentProvider.PT_IMAGING_URI, v, PT_INVESTIGATION_ID
						+ " = ?",
						new String[]{multiMediaVO.getPtInvestigationId()
								.toString()});
				if (visitID > 0) {
					PatientEMRImagingForVisits.deleteSelectedMultimedia(
							multiMediaVO.getPtInvestigationId(), db);
				}
			}

		}
		return insertedRowID;
	}

	/**
	 * Lists every listable row of the patient, newest local _ID first, as MultiMediaVO instances;
	 * whereCaluse leaves out rows tagged rx_snapshot and rows still marked
	 * thumbnail_not_generated.
	 */
	public static List<MultiMediaVO> getPatientAllImages(Integer patientID,
												 Integer doctorID, SQLiteDatabase db) {
		List<MultiMediaVO> imagePathList = new ArrayList<MultiMediaVO>();

		Cursor multiMediaTableCursor = db.query(
				TABLE_PT_INVESTIGATION_RESULT, columnProjection, whereCaluse,
				new String[]{String.valueOf(patientID),
						"thumbnail_not_generated",
						"rx_snapshot"}, null, null, KEY_ID
						+ " DESC");

		MultiMediaVO multiMediaVO;

		// A fresh cursor sits before its first row, so moveToFirst is required before the do-while
		// reads; the getCount check keeps the loop from reading an empty result.
		if (multiMediaTableCursor != null && multiMediaTableCursor.getCount() > 0) {
			multiMediaTableCursor.moveToFirst();

			do {

				int localDBID = multiMediaTableCursor.getInt(multiMediaTableCursor
						.getColumnIndex(KEY_ID));
				// PATIENT_SQL_LITE_ID is read as text and parsed, so a NULL value in that column
				// makes Integer.parseInt throw and ends the whole listing.
				multiMediaVO = new MultiMediaVO(

						Long.valueOf(localDBID),
						Integer.valueOf(multiMediaTableCursor.getInt(multiMediaTableCursor
								.getColumnIndex(PT_INVESTIGATION_RESULT_ID))),
						Integer.valueOf(multiMediaTableCursor.getInt(multiMediaTableCursor
								.getColumnIndex(PT_INVESTIGATION_ID))),
						multiMediaTableCursor
								.getString(multiMediaTableCursor
										.getColumnIndex(INVESTIGATION_RESULT_DATE_ID)),
						multiMediaTableCursor.getString(multiMediaTableCursor
								.getColumnIndex(ORIGINAL_VIDEO_ID)),
						multiMediaTableCursor.getString(multiMediaTableCursor
								.getColumnIndex(THUMBNAIL_DATA_ID)),
						multiMediaTableCursor.getString(multiMediaTableCursor
								.getColumnIndex(TAG_NAME)),
						multiMediaTableCursor.getString(multiMediaTableCursor
								.getColumnIndex(INVESTIGATION_NAME)),
						Integer.parseInt(multiMediaTableCursor
								.getString(multiMediaTableCursor
										.getColumnIndex(PATIENT_SQL_LITE_ID))),
						multiMediaTableCursor.getString(multiMediaTableCursor
								.getColumnIndex(FILE_NAME)), null, "",
						multiMediaTableCursor.getString(multiMediaTableCursor
								.getColumnIndex(ORIGINAL_VIDEO_ID_PATH)),
						multiMediaTableCursor.getString(multiMediaTableCursor
								.getColumnIndex(ORIGINAL_IMAGE_PATH_FILE_NAME)));

				// Rows with an empty or NULL patient_id are skipped entirely; only rows passing
				// this check get their thumbnail, investigation id and creation time filled and
				// are added to the list.
				if (!TextUtils.isEmpty(multiMediaTableCursor
						.getString(multiMediaTableCursor
								.getColumnIndex(PATIENT_ID)))) {

					multiMediaVO.setPatientID(Integer
							.parseInt(multiMediaTableCursor
									.getString(multiMediaTableCursor
											.getColumnIndex(PATIENT_ID))));

					if (multiMediaTableCursor
							.getBlob(multiMediaTableCursor
									.getColumnIndex(THUMBNAIL_IMAGE_IN_BYTE)) != null) {
						multiMediaVO
								.setThumbNailImageInByteFormat(multiMediaTableCursor
										.getBlob(multiMediaTableCursor
												.getColumnIndex(THUMBNAIL_IMAGE_IN_BYTE)));
					}

					// The thumbnail path falls back to the original file path, so a row whose
					// thumbnail path was never stored still gets a non-null path when the original
					// path is known.
					if (multiMediaTableCursor
							.getString(multiMediaTableCursor
									.getColumnIndex(THUMBNAIL_DATA_ID_IMAGE_PATH)) != null) {
						multiMediaVO
								.setThumbNailImagePath(multiMediaTableCursor
										.getString(multiMediaTableCursor
												.getColumnIndex(THUMBNAIL_DATA_ID_IMAGE_PATH)));
					} else {
						multiMediaVO
								.setThumbNailImagePath(multiMediaTableCursor
										.getString(multiMediaTableCursor
												.getColumnIndex(ORIGINAL_VIDEO_ID_PATH)));
					}

					// invid stays 86 when the column is NULL; getString is used as the null test
					// because getInt returns 0 for a NULL value and could not tell the two apart.
					int invid = 86;

					if (multiMediaTableCursor
							.getString(multiMediaTableCursor
									.getColumnIndex(INVESTIGATION_ID)) != null) {

						invid = multiMediaTableCursor
								.getInt(multiMediaTableCursor
										.getColumnIndex(INVESTIGATION_ID));

					}

					multiMediaVO.setInvestigationID(invid);

					multiMediaVO
							.setDateCreatedOn(multiMediaTableCursor.getLong(multiMediaTableCursor.getColumnIndex(DATE_CREATED)));

					imagePathList.add(multiMediaVO);
				}

			} while (multiMediaTableCursor.moveToNext());

		}

		if (multiMediaTableCursor != null)
			multiMediaTableCursor.close();
		return imagePathList;

	}

	/**
	 * Returns true when at least one listable row exists for the patient, using the same filter as
	 * whereCaluse but with the patient id concatenated into the SQL text. A null patientID yields
	 * patient_id = null, which is never true in SQL, so the method returns false.
	 */
	public static boolean isDataExist(Integer patientID, SQLiteDatabase db) {

		String query = "Select count(_ID) as count from "
				+ TABLE_PT_INVESTIGATION_RESULT + " where " + PATIENT_ID
				+ " = " + patientID + " AND " + INVESTIGATION_RESULT_DATE_ID
				+ " != '" + "thumbnail_not_generated" + "'"
				+ " AND " + "(" + TAG_NAME + " != 'rx_snapshot'" + " OR "
				+ TAG_NAME + " is null" + " )";
		Cursor cursor = db.rawQuery(query, null);
		boolean success = false;
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			int count = cursor.getInt(0);
			if (count > 0)
				success = true;
		}
		if (cursor != null)
			cursor.close();
		return success;

	}
	/**
	 * Same count as isDataExist, further limited to rows whose doctorId column equals docId, which
	 * is also concatenated into the SQL text.
	 */
	public static boolean isDataExistAgainstDoc(Integer patientID, Integer docId , SQLiteDatabase db) {

		String query = "Select count(_ID) as count from "
				+ TABLE_PT_INVESTIGATION_RESULT + " where " + PATIENT_ID
				+ " = " + patientID + " AND " + DOCTOR_ID + " = " + docId + " AND "
				+ INVESTIGATION_RESULT_DATE_ID
				+ " != '" + "thumbnail_not_generated" + "'"
				+ " AND " + "(" + TAG_NAME + " != 'rx_snapshot'" + " OR "
				+ TAG_NAME + " is null" + " )";
		Cursor cursor = db.rawQuery(query, null);
		boolean success = false;
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			int count = cursor.getInt(0);
			if (count > 0)
				success = true;
		}
		if (cursor != null)
			cursor.close();
		return success;

	}

	/**
	 * Sets the original file path of the row with the given local _ID; the id is bound as text,
	 * and SQLite converts it to a number before comparing because the key column has INTEGER
	 * affinity.
	 */
	public static void updateOriginalImagePath(String originalPath, String id,
			SQLiteDatabase db) {
		ContentValues values = new ContentValues();
		values.put(ORIGINAL_VIDEO_ID_PATH, originalPath);
		db.update(TABLE_PT_INVESTIGATION_RESULT, values, KEY_ID + " = ?",
				new String[]{id});

	}

	/**
	 * Same change, sent through the ContentResolver at PT_IMAGING_URI instead of straight to
	 * SQLite.
	 */
	public static void updateOriginalImagePathURI(String originalPath, String id,
											   SQLiteDatabase db, ContentResolver contentResolver) {

		ContentValues values = new ContentValues();
		values.put(ORIGINAL_VIDEO_ID_PATH, originalPath);
		contentResolver.update(PatientEntityContentProvider.PT_IMAGING_URI,
				values, KEY_ID + " = ?",
				new String[]{id});

	}

	/**
	 * Writes the server's pt_investigation_id, result id and last sync time onto the local row
	 * with sqlLiteID. Once pt_investigation_id is non-zero the row no longer matches
	 * UNSYNCHRONIZED_ROW_QUERY, so it is not picked for upload again; writing 0 keeps it there,
	 * while NULL also drops it because NULL = 0 is not true.
	 */
	public static void updateAfterSynchroniation(MultiMediaVO multimediaVO,
			SQLiteDatabase db) {
		ContentValues values = new ContentValues();
		values.put(PT_INVESTIGATION_ID, multimediaVO.getPtInvestigationId());
		values.put(PT_INVESTIGATION_RESULT_ID,
				multimediaVO.getPtInvestigationResultID());
		values.put(LAST_SYNC_TIME_FROM_SERVER,
				multimediaVO.getLastSyncTimeFromServer());
		db.update(TABLE_PT_INVESTIGATION_RESULT, values, KEY_ID + " = ?",
				new String[]{String.valueOf(multimediaVO.getSqlLiteID())});

	}

	/**
	 * Same write, sent through the ContentResolver at PT_IMAGING_URI.
	 */
	public static void updateAfterSynchroniation(MultiMediaVO multimediaVO,
									SQLiteDatabase db, ContentResolver contentResolver) {
		ContentValues values = new ContentValues();
		values.put(PT_INVESTIGATION_ID, multimediaVO.getPtInvestigationId());
		values.put(PT_INVESTIGATION_RESULT_ID,
				multimediaVO.getPtInvestigationResultID());
		values.put(LAST_SYNC_TIME_FROM_SERVER,
				multimediaVO.getLastSyncTimeFromServer());
		contentResolver.update(PatientEntityContentProvider.PT_IMAGING_URI,
				values, KEY_ID + " = ?",
				new String[]{String.valueOf(multimediaVO.getSqlLiteID())});

	}
	/**
	 * Stores the data id, thumbnail and original ids and thumbnail bytes of the row with
	 * sqlLiteID, writes the bytes to a thumbnail file when none exists yet, and saves that file's
	 * absolute path. The instance is changed too: its thumbnail bytes may be replaced and its
	 * thumbnail path is set.
	 */
	public static void updateAfterUploadingthePicture(MultiMediaVO multimediaVO,
			Context context, SQLiteDatabase db) {

		ContextWrapper cw = new ContextWrapper(context);
		ContentValues values = new ContentValues();
		values.put(INVESTIGATION_RESULT_DATE_ID,
				multimediaVO.getInestigationResultDataId());
		values.put(THUMBNAIL_DATA_ID, multimediaVO.getThumbnailDataId());
		values.put(ORIGINAL_VIDEO_ID, multimediaVO.getOrignalVideoId());
		values.put(THUMBNAIL_IMAGE_IN_BYTE,
				multimediaVO.getThumbNailImageInByteFormat());

		// When the thumbnail id equals the original id, the bytes from Helper.getPdfThumbnail
		// replace the received thumbnail; the second put overwrites the first value under the same
		// ContentValues key. thumbnailDataId must be non-null here because equals is called on it.
		if(multimediaVO.getThumbnailDataId()
				.equals(multimediaVO.getOrignalVideoId())) {
			multimediaVO.setThumbNailImageInByteFormat(Helper.getPdfThumbnail(context));
			values.put(THUMBNAIL_IMAGE_IN_BYTE,
					multimediaVO.getThumbNailImageInByteFormat());
		}

		FileOutputStream fos;
		try {
			// An existing file at Helper.getPath(name, 0) is reused as is and its content is not
			// rewritten; only a missing file is created through Helper.createImageFile and filled
			// with the thumbnail bytes.
			File file = Helper.getPath(multimediaVO.getThumbNailPathFileName(), 0);
			if (!file.exists()) {
				file = Helper.createImageFile(cw, multimediaVO.getThumbNailPathFileName(),0);
				fos = new FileOutputStream(file);
				fos.write(multimediaVO.getThumbNailImageInByteFormat());
				fos.close();
				multimediaVO.setThumbNailImagePath(file.getAbsolutePath());
			} else {
				multimediaVO.setThumbNailImagePath(file.getAbsolutePath());
			}




		} catch (IOException ignored) {
			ignored.printStackTrace();
		}

		// If file handling threw IOException, the thumbnail path keeps whatever value the instance
		// already had, and the row update below still runs with that value.
		values.put(THUMBNAIL_DATA_ID_IMAGE_PATH,
				multimediaVO.getThumbNailImagePath());

		db.update(TABLE_PT_INVESTIGATION_RESULT, values, KEY_ID + " = ?",
				new String[]{String.valueOf(multimediaVO.getSqlLiteID())});
	}

	/**
	 * Returns every row with pt_investigation_id 0, across all patients and uploaders, as an
	 * upload candidate. The doctorID argument goes into the patientID slot of the six-argument
	 * constructor and date_created becomes deviceTimeUTC; doctor, clinic, visit, tag, private flag
	 * and investigation id come from the row.
	 */
	public static List<MultiMediaVO> getAllUnSynchronizedImagesFromDB(
			Integer doctorID, Integer parentClinicId, Integer clinicId,
			SQLiteDatabase db) {

		Cursor cursor = db.rawQuery(UNSYNCHRONIZED_ROW_QUERY, null);

		if (cursor != null)
			cursor.moveToFirst();

		List<MultiMediaVO> patientImageList = new ArrayList<MultiMediaVO>();

		// moveToFirst returns false on an empty result, so a table without such rows yields an
		// empty list.
		if (cursor.moveToFirst()) {

			do {

				String sqlLiteID = cursor.getString(cursor
						.getColumnIndex(MultiMediaVO.KEY_ID));
				String dateCreatedOn = cursor.getString(cursor
						.getColumnIndex(MultiMediaVO.DATE_CREATED));

				// Integer.parseInt throws on a NULL flag; persisitPtInvestigationResult always
				// writes 0 or 1, so rows created there parse.
				Integer selfFlag = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex(IMAGE_PRIVATE_FLAG)));
				MultiMediaVO multiMediaVO = new MultiMediaVO(doctorID, 0,
						Long.parseLong(dateCreatedOn), Long.valueOf(Long
						.parseLong(sqlLiteID)), 0, cursor.getInt(cursor
						.getColumnIndex(CLINIC_ID)));

				multiMediaVO.setTorvovelVisitID(cursor.getInt(cursor
						.getColumnIndex(MultiMediaVO.PT_VISIT_ID)));
				multiMediaVO.setDoctorIDForPatientSelfImageUpload(cursor.getInt(cursor
						.getColumnIndex(MultiMediaVO.DOCTOR_ID)));
				multiMediaVO.setPatientSqlLiteVisitID(0);
				// Same default as the other readers: 86 when investigation_id is NULL, detected
				// through getString because getInt would return 0.
				int invid = 86;
				if ((cursor.getString(
						cursor.getColumnIndex(INVESTIGATION_ID))) != null) {
					invid = cursor.getInt(cursor.getColumnIndex(INVESTIGATION_ID));
				}
				multiMediaVO.setInvestigationID(invid);

				multiMediaVO.setSelfFlag(selfFlag);
				multiMediaVO.setTagName(cursor.getString(cursor.getColumnIndex(MultiMediaVO.TAG_NAME)));

				multiMediaVO.setDoctorID(cursor.getInt(cursor.getColumnIndex(DOCTOR_ID)));
				multiMediaVO.setClinicID(cursor.getInt(cursor.getColumnIndex(CLINIC_ID)));
				patientImageList.add(multiMediaVO);

			} while (cursor.moveToNext());
		}
		cursor.close();

		return patientImageList;
	}

	/**
	 * Returns true when a local row already carries this server id. Null and 0 return false
	 * without a query, because 0 is the value every row without a server id carries and would
	 * match unrelated rows.
	 */
	public static boolean ifPtInvestigationExist(Integer ptInvestigationID,
			SQLiteDatabase db) {

		if (ptInvestigationID != null && ptInvestigationID != 0) {

			Cursor ptInvExistCursor = db.rawQuery(
					Q_FIND_EXIST_PATIENT_INVESTIGATION_ID,
					new String[]{ptInvestigationID.toString()});
			boolean exists = ptInvExistCursor != null && ptInvExistCursor.getCount() > 0;
			if (ptInvExistCursor != null)
				ptInvExistCursor.close();
			if (exists) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Collects rows to send in two groups: rows with a positive server id but an empty data id,
	 * and rows linked to a server visit whose server id is still 0. pt_coach_result_id only
	 * supplies the bound lower limit 0.
	 */
	public static List<MultiMediaVO> getAllUnsynchronizedImages(
			SQLiteDatabase db) {
		System.out.println("Within getAllUnsynchronizedImages::");
		Integer pt_coach_result_id = 0;
		List<MultiMediaVO> patientImageList = new ArrayList<MultiMediaVO>();

		// SQL gives AND priority over OR, so the clause reads (pt_investigation_id > 0 AND data id
		// = '') OR (pt_visit_id > 0 AND pt_investigation_id = 0). Example: id 15 with data id ''
		// matches the first group, id 0 with visit 7 the second, and id 0 with visit 0 neither.
		Cursor cursor = db
				.query(TABLE_PT_INVESTIGATION_RESULT, projectionColumns,
						PT_INVESTIGATION_ID
								+ ">? and "
								+ INVESTIGATION_RESULT_DATE_ID
								+ "=? OR "
								+ "(pt_visit_id >0 and pt_investigation_id=0)"
						, new String[]{pt_coach_result_id.toString(), ""}, null, null, null, null);
		if (cursor != null)
			cursor.moveToFirst();

		if (cursor.moveToFirst()) {

			do {

				// KEY_ID and PT_INVESTIGATION_ID are parsed from text, and the last argument goes
				// through the constructor's Integer.parseInt, so rows read here need a numeric
				// investigation_id; NULL there makes parseInt throw.
				MultiMediaVO multiMediaVO = new MultiMediaVO(
						Long.parseLong(cursor.getString(cursor
								.getColumnIndex(KEY_ID))),
						Integer.parseInt(cursor.getString(cursor
								.getColumnIndex(PT_INVESTIGATION_ID))),
						cursor.getString(cursor
								.getColumnIndex(INVESTIGATION_RESULT_DATE_ID)),
						cursor.getString(cursor.getColumnIndex(FILE_NAME)),
						cursor.getString(cursor
								.getColumnIndex(ORIGINAL_VIDEO_ID_PATH)),
						cursor.getString(cursor
								.getColumnIndex(ORIGINAL_IMAGE_PATH_FILE_NAME)),
						cursor.getString(cursor
								.getColumnIndex(MultiMediaVO.INVESTIGATION_ID)));
				if (!cursor.isNull(cursor.getColumnIndex(PATIENT_ID)))
					multiMediaVO.setPatientID(cursor.getInt(cursor.getColumnIndex(PATIENT_ID)));

				patientImageList.add(multiMediaVO);

			} while (cursor.moveToNext());
		}

		cursor.close();
		System.out
				.println("Within getAllUnsynchronizedImages patientImageList Size::"
						+ patientImageList.size());
		return patientImageList;

	}

	/**
	 * Returns an open cursor with _ID and result id for the patient's rows uploaded by doctorId;
	 * the caller owns it and must close it. Both ids must be non-null because toString is called
	 * on them.
	 */
	public static Cursor getCountForPatientImages(Integer patientID,
			Integer doctorId, SQLiteDatabase db) {

		Cursor multiMediaTableCursor = null;

		String selectionSyncedPatientImages = MultiMediaVO.PATIENT_ID
				+ " = ?" + " AND " + MultiMediaVO.IMAGE_UPLOAD_BY + " = ?";

		multiMediaTableCursor = db.query(
				MultiMediaVO.TABLE_PT_INVESTIGATION_RESULT, new String[]{
						MultiMediaVO.KEY_ID,
						MultiMediaVO.PT_INVESTIGATION_RESULT_ID },
				selectionSyncedPatientImages, new String[]{
						patientID.toString(), doctorId.toString() },
				null, null, null, null);

		return multiMediaTableCursor;

	}

	/**
	 * Largest server id among rows uploaded by doctorId, or 0 when there are none: MAX over an
	 * empty set returns one row holding NULL, which the getString null check turns into the
	 * default 0. Rows with 0 or negative ids never raise the result above a positive maximum.
	 */
	public static Integer getMaximumPtInvestigationID(Integer doctorId,
			SQLiteDatabase db) {
		Integer ptInvestigationID = 0;
		String query = MAXIMUM_PT_INVESTIGATION_ID + " where "
				+ IMAGE_UPLOAD_BY + " = ?";
		Cursor cursor = db.rawQuery(query, new String[]{doctorId.toString()});
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			if (cursor.getString(0) != null) {
				ptInvestigationID = Integer.parseInt(cursor.getString(0));
			}

		}

		if (cursor != null)
			cursor.close();
		return ptInvestigationID;

	}
	/**
	 * Same maximum, further limited to the given doctor id column value and patient id; those two
	 * strings are concatenated into the SQL as given, while doctorId is bound to
	 * image_uploaded_by.
	 */
	public static Integer getMaximumPtInvestigationIDAgainstDoctor(Integer doctorId,
										SQLiteDatabase db, String patient_id, String doc_id) {
		Integer ptInvestigationID = 0;
		String query1 = " where "
				+ IMAGE_UPLOAD_BY + " = ?";
		String query2 = query1 + " AND " + DOCTOR_ID + " = " + doc_id + " AND " + PATIENT_ID + " = "  + patient_id;
		String query = MAXIMUM_PT_INVESTIGATION_ID + query2 ;
		Cursor cursor = db.rawQuery(query, new String[]{doctorId.toString()});
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			if (cursor.getString(0) != null) {
				ptInvestigationID = Integer.parseInt(cursor.getString(0));
			}

		}

		if (cursor != null)
			cursor.close();
		return ptInvestigationID;

	}

	/**
	 * Appends to the caller's list, and returns that same list, every row uploaded under clinicId
	 * whose data id is still thumbnail_not_generated. doctorID goes into the constructor's
	 * patientID slot and the doctorId column into its clinicID slot before doctorID and clinicID
	 * are overwritten from the row.
	 */
	public static List<MultiMediaVO> getSynchronizedImageWhichThumbNailNotCreated(
			Integer doctorID, Integer parentClinicId, Integer clinicId,
			List<MultiMediaVO> patientImageList, SQLiteDatabase db) {

		Cursor cursor = db.rawQuery(IMAGES_WHICH_THUMB_NAIL_NOT_CREATED_QUERY,
				new String[]{String.valueOf(clinicId),
						"thumbnail_not_generated"});

		if (cursor != null)
			cursor.moveToFirst();

		if (cursor.moveToFirst()) {

			do {

				String sqlLiteID = cursor.getString(cursor
						.getColumnIndex(MultiMediaVO.KEY_ID));
				String dateCreatedOn = cursor.getString(cursor
						.getColumnIndex(MultiMediaVO.DATE_CREATED));
				Integer selfFlag = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex(MultiMediaVO.IMAGE_PRIVATE_FLAG)));
				String ptInvestigationResultID = cursor
						.getString(cursor
								.getColumnIndex(MultiMediaVO.PT_INVESTIGATION_RESULT_ID));
				String inestigationResultDataId = cursor
						.getString(cursor
								.getColumnIndex(MultiMediaVO.INVESTIGATION_RESULT_DATE_ID));
				MultiMediaVO multiMediaVO = new MultiMediaVO(doctorID, 0,
						Long.parseLong(dateCreatedOn), Long.valueOf(Long
						.parseLong(sqlLiteID)), 0, cursor.getInt(cursor
						.getColumnIndex(MultiMediaVO.DOCTOR_ID)));
				multiMediaVO.setTorvovelVisitID(cursor.getInt(cursor
						.getColumnIndex(MultiMediaVO.PT_VISIT_ID)));

				multiMediaVO.setDoctorIDForPatientSelfImageUpload(cursor.getInt(cursor
						.getColumnIndex(MultiMediaVO.DOCTOR_ID)));

				multiMediaVO.setPatientSqlLiteVisitID(0);
				multiMediaVO.setSelfFlag(selfFlag);

				// pt_investigation_result_id is parsed from text, so a NULL value throws
				// NumberFormatException and ends the scan.
				multiMediaVO.setPtInvestigationResultID(Integer
						.parseInt(ptInvestigationResultID));
				multiMediaVO
						.setInestigationResultDataId(inestigationResultDataId);
				multiMediaVO.setDoctorID(cursor.getInt(cursor.getColumnIndex(DOCTOR_ID)));
				multiMediaVO.setClinicID(cursor.getInt(cursor.getColumnIndex(CLINIC_ID)));

				patientImageList.add(multiMediaVO);

			} while (cursor.moveToNext());
			cursor.close();
		}

		return patientImageList;

	}

	/**
	 * Saves the thumbnail data of a synced row by its local _ID, then applies the same
	 * ContentValues to the visit table rows that share its result id. The original path is written
	 * only when known, so a null path keeps the stored one in both tables.
	 */
	public static void updateSynchronizedImageAfterCreatingTheThumbNail(
			MultiMediaVO multiMediaVO, SQLiteDatabase db) {

		ContentValues v = new ContentValues();

		v.put(INVESTIGATION_RESULT_DATE_ID,
				multiMediaVO.getInestigationResultDataId());
		v.put(ORIGINAL_VIDEO_ID, multiMediaVO.getOrignalVideoId());
		v.put(THUMBNAIL_DATA_ID, multiMediaVO.getThumbnailDataId());
		v.put(THUMBNAIL_IMAGE_IN_BYTE,
				multiMediaVO.getThumbNailImageInByteFormat());

		v.put(THUMBNAIL_DATA_ID_IMAGE_PATH,
				multiMediaVO.getThumbNailImagePath());
		v.put(ORIGINAL_FILE_TYPE, multiMediaVO.getOriginalFileType());
		v.put(THUMBNAIL_IMAGE_PATH_FILE_NAME,
				multiMediaVO.getThumbNailPathFileName());
		v.put(ORIGINAL_IMAGE_PATH_FILE_NAME,
				multiMediaVO.getOriginalPathFileName());
		if(multiMediaVO.getOriginalImagePath() != null) {
			v.put(ORIGINAL_VIDEO_ID_PATH, multiMediaVO.getOriginalImagePath());
		}

		db.update(TABLE_PT_INVESTIGATION_RESULT, v, KEY_ID + " = ?",
				new String[]{String.valueOf(multiMediaVO.getSqlLiteID())});

		// update the thumbNaildata id if there was some row with the
		// thumbNailDataId not yet create
		if (PatientEMRImagingForVisits.ifPtInvestigationResultIDExist(
				multiMediaVO.getPtInvestigationResultID(), db)) {
			PatientEMRImagingForVisits
					.updateRowsWhichShowsThumbNailNotGenerated(v,
							multiMediaVO.getPtInvestigationResultID(), db);
		}
	}

	/**
	 * Performs the same two updates as the two-argument variant above.
	 */
	public static void updateSynchronizedImageAfterCreatingTheThumbNail(
			MultiMediaVO multiMediaVO, SQLiteDatabase db, ContentResolver contentResolver) {

		ContentValues v = new ContentValues();

		v.put(INVESTIGATION_RESULT_DATE_ID,
				multiMediaVO.getInestigationResultDataId());
		v.put(ORIGINAL_VIDEO_ID, multiMediaVO.getOrignalVideoId());
		v.put(THUMBNAIL_DATA_ID, multiMediaVO.getThumbnailDataId());
		v.put(THUMBNAIL_IMAGE_IN_BYTE,
				multiMediaVO.getThumbNailImageInByteFormat());

		v.put(THUMBNAIL_DATA_ID_IMAGE_PATH,
				multiMediaVO.getThumbNailImagePath());
		v.put(ORIGINAL_FILE_TYPE, multiMediaVO.getOriginalFileType());
		v.put(THUMBNAIL_IMAGE_PATH_FILE_NAME,
				multiMediaVO.getThumbNailPathFileName());
		v.put(ORIGINAL_IMAGE_PATH_FILE_NAME,
				multiMediaVO.getOriginalPathFileName());
		if(multiMediaVO.getOriginalImagePath() != null) {
			v.put(ORIGINAL_VIDEO_ID_PATH, multiMediaVO.getOriginalImagePath());
		}

		db.update(TABLE_PT_INVESTIGATION_RESULT, v, KEY_ID + " = ?",
				new String[]{String.valueOf(multiMediaVO.getSqlLiteID())});

		// update the thumbNaildata id if there was some row with the
		// thumbNailDataId not yet create
		if (PatientEMRImagingForVisits.ifPtInvestigationResultIDExist(
				multiMediaVO.getPtInvestigationResultID(), db)) {
			PatientEMRImagingForVisits
					.updateRowsWhichShowsThumbNailNotGenerated(v,
							multiMediaVO.getPtInvestigationResultID(), db);
		}


	}

	/**
	 * True when some row with this server id has a data id other than the empty string. A NULL
	 * data id also fails the != test, because SQL comparisons with NULL are not true, so such rows
	 * do not count.
	 */
	public static boolean isImageAlreadySynchronized(int ptInvestigationID,
			SQLiteDatabase db) {
		Cursor cursor = db.query(TABLE_PT_INVESTIGATION_RESULT,
				isImageAlreadySynchronizedColumnProjtection,
				PT_INVESTIGATION_ID + " = ?" + " AND "
						+ INVESTIGATION_RESULT_DATE_ID + " != ?",
				new String[]{String.valueOf(ptInvestigationID), ""}, null,
				null, null, null);
		boolean synchronizedImage = cursor != null && cursor.getCount() > 0;
		if (cursor != null)
			cursor.close();
		if (synchronizedImage) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * * get the last sync time on device for the patient ,
	 **/
	public static Long getLastSyncDateTimeForPatientForMultiMedia(
			Integer doctorId, SQLiteDatabase db) {
		// Returns 0 when the uploader has no row with a positive server id. Otherwise it returns
		// the largest last_sync_time_server among that uploader's rows; MAX ignores NULL values,
		// so only times written for server rows count.
		Long lastSyncTime = 0l;
		String query = "SELECT MAX(_ID) FROM " + TABLE_PT_INVESTIGATION_RESULT
				+ " WHERE pt_investigation_id>0" + " AND "
				+ IMAGE_UPLOAD_BY + " = ?";
		boolean flag = false;
		Cursor cursor = db.rawQuery(query, new String[]{doctorId.toString()});
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			if (cursor.getString(0) != null) {
				// stays null when synced rows exist but no sync time is stored
				lastSyncTime = null;
				flag = true;
			}

		}
		if (cursor != null)
			cursor.close();

		if (flag) {
			String maxUpdatedTimeQuery = "SELECT MAX(last_sync_time_server) FROM "
					+ MultiMediaVO.TABLE_PT_INVESTIGATION_RESULT
					+ " WHERE "
					+ IMAGE_UPLOAD_BY + " = ?";
			cursor = db.rawQuery(maxUpdatedTimeQuery,
					new String[]{doctorId.toString()});
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				if (cursor.getString(0) != null) {
					lastSyncTime = Long.parseLong(cursor.getString(0));
				}
			}
			if (cursor != null)
				cursor.close();
		}
		return lastSyncTime;
	}
	/**
	 * * get the last sync time on device for the patient , against doc
	 **/
	public static Long getLastSyncDateTimeForPatientForMultiMediaAgainstDoctor(
			Integer doctorId,  SQLiteDatabase db, String patient_id, String doc_id ) {

		// Only the existence check is limited by doc_id and patient_id, which are concatenated
		// into the SQL; the maximum sync time below is then taken over all rows of the uploader,
		// as in the method above.
		Long lastSyncTime = 0l;
		String query = "SELECT MAX(_ID) FROM " + TABLE_PT_INVESTIGATION_RESULT
				+ " WHERE pt_investigation_id>0" + " AND "
				+ DOCTOR_ID + " = " + doc_id
				+ " AND "
				+ PATIENT_ID + " = " + patient_id
				+ " AND "
				+ IMAGE_UPLOAD_BY + " = ?";
		boolean flag = false;
		Cursor cursor = db.rawQuery(query, new String[]{doctorId.toString()});
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			if (cursor.getString(0) != null) {
				// stays null when synced rows exist but no sync time is stored
				lastSyncTime = null;
				flag = true;
			}

		}
		if (cursor != null)
			cursor.close();

		if (flag) {
			String maxUpdatedTimeQuery = "SELECT MAX(last_sync_time_server) FROM "
					+ MultiMediaVO.TABLE_PT_INVESTIGATION_RESULT
					+ " WHERE "
					+ IMAGE_UPLOAD_BY + " = ?";
			cursor = db.rawQuery(maxUpdatedTimeQuery,
					new String[]{doctorId.toString()});
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				if (cursor.getString(0) != null) {
					lastSyncTime = Long.parseLong(cursor.getString(0));
				}
			}
			if (cursor != null)
				cursor.close();
		}
		return lastSyncTime;
	}
	/**
	 * Reads only the BLOB column of one row; returns null when no row has that _ID or the stored
	 * value is NULL.
	 */
	public static byte[] getThumnailByteArray(long localDBID, SQLiteDatabase db) {

		Cursor multiMediaTableCursor = db
				.query(TABLE_PT_INVESTIGATION_RESULT,
						new String[]{THUMBNAIL_IMAGE_IN_BYTE}, KEY_ID
								+ " = ?", new String[]{String
								.valueOf(localDBID)}, null, null, null);

		byte[] byteArrray = null;
		if (multiMediaTableCursor != null
				&& multiMediaTableCursor.getCount() > 0) {
			multiMediaTableCursor.moveToFirst();
			byteArrray = multiMediaTableCursor.getBlob(multiMediaTableCursor
					.getColumnIndex(THUMBNAIL_IMAGE_IN_BYTE));

		}

		multiMediaTableCursor.close();
		return byteArrray;

	}

	public Long getDateCreatedOn() {
		return dateCreatedOn;
	}

	public void setDateCreatedOn(Long dateCreatedOn) {
		this.dateCreatedOn = dateCreatedOn;
	}

	public Integer getImageUploadBy() {
		return imageUploadBy;
	}

	public void setImageUploadBy(Integer imageUploadBy) {
		this.imageUploadBy = imageUploadBy;
	}

	public Integer getDoctorIDForPatientSelfImageUpload() {
		return doctorIDForPatientSelfImageUpload;
	}

	public void setDoctorIDForPatientSelfImageUpload(
			Integer doctorIDForPatientSelfImageUpload) {
		this.doctorIDForPatientSelfImageUpload = doctorIDForPatientSelfImageUpload;
	}

	public Integer getSelfFlag() {
		return selfFlag;
	}

	public void setSelfFlag(Integer selfFlag) {
		this.selfFlag = selfFlag;
	}

	public Integer getTorvovelVisitID() {
		return torvovelVisitID;
	}

	public void setTorvovelVisitID(Integer torvovelVisitID) {
		this.torvovelVisitID = torvovelVisitID;
	}

	public Integer getPatientSqlLiteVisitID() {
		return patientSqlLiteVisitID;
	}

	public void setPatientSqlLiteVisitID(Integer patientSqlLiteVisitID) {
		this.patientSqlLiteVisitID = patientSqlLiteVisitID;
	}

	public Integer getClinicID() {
		return clinicID;
	}

	public void setClinicID(Integer clinicID) {
		this.clinicID = clinicID;
	}

	public String getDeviceRegistrationID() {
		return deviceRegistrationID;
	}

	public void setDeviceRegistrationID(String deviceRegistrationID) {
		this.deviceRegistrationID = deviceRegistrationID;
	}

	public List<MultiMediaVO> getPtInvestigationSubList() {
		return ptInvestigationSubList;
	}

	public void setPtInvestigationSubList(
			List<MultiMediaVO> ptInvestigationSubList) {
		this.ptInvestigationSubList = ptInvestigationSubList;
	}

	public Integer getPatientMaxInvestigationID() {
		return patientMaxInvestigationID;
	}

	public void setPatientMaxInvestigationID(Integer patientMaxInvestigationID) {
		this.patientMaxInvestigationID = patientMaxInvestigationID;
	}

	public String getOriginalImagePath() {
		return originalImagePath;
	}

	public void setOriginalImagePath(String originalImagePath) {
		this.originalImagePath = originalImagePath;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getOriginalFileType() {
		return originalFileType;
	}

	public void setOriginalFileType(String originalFileType) {
		this.originalFileType = originalFileType;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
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

	public Integer getSynchronizeImageThumbNailNotCreatedFlag() {
		return synchronizeImageThumbNailNotCreatedFlag;
	}

	public void setSynchronizeImageThumbNailNotCreatedFlag(
			Integer synchronizeImageThumbNailNotCreatedFlag) {
		this.synchronizeImageThumbNailNotCreatedFlag = synchronizeImageThumbNailNotCreatedFlag;
	}

	public Integer getAddUploadedVisitRequiredFlag() {
		return addUploadedVisitRequiredFlag;
	}

	public void setAddUploadedVisitRequiredFlag(
			Integer addUploadedVisitRequiredFlag) {
		this.addUploadedVisitRequiredFlag = addUploadedVisitRequiredFlag;
	}

	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Integer getInvestigationID() {
		return investigationID;
	}

	public void setInvestigationID(Integer investigationID) {
		this.investigationID = investigationID;
	}

	public Long getLastSyncTimeFromServer() {
		return lastSyncTimeFromServer;
	}

	public void setLastSyncTimeFromServer(Long lastSyncTimeFromServer) {
		this.lastSyncTimeFromServer = lastSyncTimeFromServer;
	}

	private Integer rowCount;

	public Integer getRowCount() {
		return rowCount;
	}

	public void setRowCount(Integer rowCount) {
		this.rowCount = rowCount;
	}

	private Integer labOrderId;

	public Integer getLabOrderId() {
		return labOrderId;
	}

	public void setLabOrderId(Integer labOrderId) {
		this.labOrderId = labOrderId;
	}

	/**
	 * Settles uploads held with a negative server id and local visit 0. With isDeleteTemporary
	 * they are removed, files first and rows after; otherwise they are attached to the given local
	 * and server visit and their server id is set to 0, which makes UNSYNCHRONIZED_ROW_QUERY pick
	 * them up. The same choice is then forwarded to the visit table.
	 */
	public static void updateTemporaryUploads(SQLiteDatabase db, boolean isDeleteTemporary, int patientSqLiteVisitId, int torvovelVisitID)
	{

		if(isDeleteTemporary) {
			// Both placeholders are 0: the first is the upper bound for pt_investigation_id, the
			// second the required local visit id. SQLite applies numeric affinity to the bound
			// text, so '0' compares as the number 0.
			String args[] = new String[2];
			args[0] = "0";
			args[1] = "0";

			Cursor cursor = db.query(TABLE_PT_INVESTIGATION_RESULT, new String[] {
							MultiMediaVO.ORIGINAL_VIDEO_ID_PATH
					}, MultiMediaVO.PT_INVESTIGATION_ID + "<?  AND "
									+ MultiMediaVO.PATIENT_SQL_LITE_VISIT_ID +
									" = ?", args, null, null,
							null);
			if (cursor != null)
				cursor.moveToFirst();

			if (cursor.moveToFirst()) {

				do {
					String originalVideoPath = cursor.getString(cursor
							.getColumnIndex(MultiMediaVO.ORIGINAL_VIDEO_ID_PATH));

					// Each stored original file is deleted before its row, because after the
					// db.delete below the paths are no longer available; a file that does not
					// exist is skipped.
					File videoFile = originalVideoPath != null ? new File(originalVideoPath) : null;
					if(videoFile != null && videoFile.exists()) {
						if(videoFile.getAbsoluteFile().delete()) {
							System.out.println("deleted temporary images yes yes..");
						}
					}
				} while (cursor.moveToNext());
			}

			cursor.close();
			db.delete(TABLE_PT_INVESTIGATION_RESULT, MultiMediaVO.PT_INVESTIGATION_ID + "<?  AND "
					+ MultiMediaVO.PATIENT_SQL_LITE_VISIT_ID + " = ?" , args);

		}
		else {
			// Promotes the selected rows: they get the visit ids and server id 0; the number of
			// rows changed is only printed.
			ContentValues v = new ContentValues();
			v.put(PATIENT_SQL_LITE_VISIT_ID, patientSqLiteVisitId);
			v.put(PT_VISIT_ID, torvovelVisitID);
			v.put(PT_INVESTIGATION_ID, 0);
			String parameter[] = new String[2];
			parameter[0] = "0";
			parameter[1] = "0";

			int row = db.update(TABLE_PT_INVESTIGATION_RESULT, v, PT_INVESTIGATION_ID + "<?  AND "
					+ PATIENT_SQL_LITE_VISIT_ID + " = ?", parameter);

			System.out.println("Temporary images updated ***" + row);
		}

		// Runs for both branches, so the visit table receives the same delete or promote decision
		// for the same rows.
		PatientEMRImagingForVisits.updateTemporaryUploadsForVisit(db,isDeleteTemporary, patientSqLiteVisitId,torvovelVisitID);
	}

	/**
	 * Builds Imaging PatientEntity items for one patient and doctor, each wrapping a MultiMediaVO,
	 * keeping rows with pt_visit_id up to 10 whose visit is not a known PtVisit of that doctor and
	 * whose file exists or whose data id is non-empty. Thumbnails missing for investigationID 1000
	 * rows are generated from the pdf_icon drawable.
	 */
	public static List<PatientEntity> getUploadedImages(Integer patientId,int doctorId, SQLiteDatabase db, Context context) {
		ContextWrapper cw = new ContextWrapper(context);
		List<PatientEntity> patientMultimediaList = new ArrayList<PatientEntity>();

		// patientId and doctorId are concatenated into the SQL text; a null patientId gives
		// patient_id= null, which matches nothing. pt_visit_id <= 10 keeps rows with visit id 0
		// through 10.
		String query = "SELECT "
		+ MultiMediaVO.KEY_ID
		+ ", "+ MultiMediaVO.PT_INVESTIGATION_RESULT_ID
		+ ", " + MultiMediaVO.PT_INVESTIGATION_ID
		+ ", " + MultiMediaVO.INVESTIGATION_RESULT_DATE_ID
		+ ", " + MultiMediaVO.ORIGINAL_VIDEO_ID
		+ ", " + MultiMediaVO.THUMBNAIL_DATA_ID
		+ ", " + MultiMediaVO.TAG_NAME
		+ ", " + MultiMediaVO.INVESTIGATION_NAME
		+ ", "+ MultiMediaVO.PT_VISIT_ID
		+ ", "+ MultiMediaVO.PATIENT_ID
		+ ", "+ MultiMediaVO.PATIENT_SQL_LITE_ID
		+ ", "+ MultiMediaVO.THUMBNAIL_IMAGE_IN_BYTE
		+ ", "+ MultiMediaVO.FILE_NAME
		+ ", "+ MultiMediaVO.THUMBNAIL_DATA_ID_IMAGE_PATH
		+ ", "+ MultiMediaVO.ORIGINAL_VIDEO_ID_PATH
		+ ", "+ MultiMediaVO.ORIGINAL_IMAGE_PATH_FILE_NAME
		+ ", "+ MultiMediaVO.INVESTIGATION_ID
		+ ", "+ MultiMediaVO.DATE_CREATED
		+ ", "+ MultiMediaVO.IMAGE_UPLOAD_BY
			+ ", "+ MultiMediaVO.IMAGE_STATUS
		+ " FROM " + TABLE_PT_INVESTIGATION_RESULT +
		" WHERE ( "
				+ MultiMediaVO.PATIENT_ID
				+ "= "
				+ patientId
				+ " AND "
				+ MultiMediaVO.DOCTOR_ID
				+	 " = " + doctorId + " AND "
				+ INVESTIGATION_RESULT_DATE_ID + " != '" + "thumbnail_not_generated" + "'"
			+	 " and "
				+ PT_VISIT_ID  + " <= "
				+ 10
		+ " )";

		Cursor patientMediaCursor = db
				.rawQuery(query, null);
		if (patientMediaCursor != null
				&& patientMediaCursor.getCount() > 0) {
			patientMediaCursor.moveToFirst();
			do {
				int localDBID = patientMediaCursor.getInt(patientMediaCursor
						.getColumnIndex(MultiMediaVO.KEY_ID));
				int eVisitId = patientMediaCursor.getInt(patientMediaCursor
						.getColumnIndex(MultiMediaVO.PT_VISIT_ID));
				PatientEntity patientEntity = new PatientEntity();
				patientEntity.setDoctorID(doctorId);
				patientEntity.setPatientID(patientId);
				patientEntity.setSqlLiteID((long) localDBID);
				patientEntity.setPatientSqlLiteID(patientId);
				patientEntity.setOtherIdLabel("Imaging");
				patientEntity.setRemark("Imaging");
				patientEntity.setType("Imaging");
				// rootClinicId receives the server pt_investigation_id, parsed from text, and
				// state receives the image_uploaded_by value as text, so consumers of these
				// entities find those values under those fields.
				patientEntity.setRootClinicId(Integer.parseInt(patientMediaCursor
						.getString(patientMediaCursor
								.getColumnIndex(MultiMediaVO.PT_INVESTIGATION_ID))));
				patientEntity.setState(patientMediaCursor.getString(patientMediaCursor
						.getColumnIndex(MultiMediaVO.IMAGE_UPLOAD_BY)));
				patientEntity.setStatus(patientMediaCursor.getInt(patientMediaCursor
						.getColumnIndex(MultiMediaVO.IMAGE_STATUS)));
				System.out.println("getUploadedImages IMAGE_STATUS-------" + patientEntity.getStatus());
				long createdOn = patientMediaCursor.getLong(patientMediaCursor.getColumnIndex(DATE_CREATED));
				patientEntity.setRecordDateUTC(createdOn);
				patientEntity.setCreated_on(createdOn);
				patientEntity.setTorvovelVisitId(eVisitId);


				// Prefers the thumbnail path and falls back to the original file path; the path
				// chosen here decides below whether the row is listed.
				String thumbnailFilePath = null;
				if (patientMediaCursor
						.getString(patientMediaCursor.getColumnIndex(
							THUMBNAIL_DATA_ID_IMAGE_PATH
						)) != null) {
					thumbnailFilePath = patientMediaCursor
							.getString(patientMediaCursor.getColumnIndex(
									THUMBNAIL_DATA_ID_IMAGE_PATH));
				}
				else {
					thumbnailFilePath = patientMediaCursor
							.getString(patientMediaCursor.getColumnIndex(
									MultiMediaVO.ORIGINAL_VIDEO_ID_PATH
							));
				}

				String inestigationResultDataId = patientMediaCursor.getString(patientMediaCursor.getColumnIndex(INVESTIGATION_RESULT_DATE_ID));
				File thumbNailImageFile = null;
				if(thumbnailFilePath != null) {
					thumbNailImageFile = new File(thumbnailFilePath);
				}

				// A row is listed when its file exists or it has a non-empty data id. When the
				// file is missing the data id is dereferenced, so a NULL value there throws a
				// NullPointerException.
				if((thumbNailImageFile != null && thumbNailImageFile.exists()) || inestigationResultDataId.length() > 0) {
					MultiMediaVO multiMediaVO = new MultiMediaVO(

							Long.valueOf(localDBID),
							Integer.valueOf(Integer.parseInt(patientMediaCursor.getString(patientMediaCursor
							.getColumnIndex(PT_INVESTIGATION_RESULT_ID)))),
							Integer.valueOf(Integer.parseInt(patientMediaCursor.getString(patientMediaCursor
							.getColumnIndex(PT_INVESTIGATION_ID)))),
							patientMediaCursor
									.getString(patientMediaCursor
					.getColumnIndex(INVESTIGATION_RESULT_DATE_ID)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(ORIGINAL_VIDEO_ID)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(THUMBNAIL_DATA_ID)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(TAG_NAME)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(INVESTIGATION_NAME)),
							Integer.parseInt(patientMediaCursor
									.getString(patientMediaCursor
											.getColumnIndex(PATIENT_SQL_LITE_ID))),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(FILE_NAME)), null, "",
					       patientMediaCursor.getString(patientMediaCursor
							.getColumnIndex(ORIGINAL_VIDEO_ID_PATH)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(ORIGINAL_IMAGE_PATH_FILE_NAME)));

					if (patientMediaCursor
							.getBlob(patientMediaCursor
									.getColumnIndex(THUMBNAIL_IMAGE_IN_BYTE)) != null) {
						multiMediaVO
								.setThumbNailImageInByteFormat(patientMediaCursor
										.getBlob(patientMediaCursor
												.getColumnIndex(THUMBNAIL_IMAGE_IN_BYTE)));
					}
					multiMediaVO.setThumbNailImagePath(
								thumbnailFilePath);

					// getColumnIndex is checked for -1 so the same code works for queries that
					// omit investigation_id; an absent column or a NULL value gives 86.
					if (patientMediaCursor.getColumnIndex(INVESTIGATION_ID) != -1 &&
							patientMediaCursor
									.getString(patientMediaCursor
											.getColumnIndex(INVESTIGATION_ID)) != null) {

						multiMediaVO.setInvestigationID(
								patientMediaCursor
										.getInt(patientMediaCursor
												.getColumnIndex(INVESTIGATION_ID)));
					} else {
						multiMediaVO.setInvestigationID(86);
					}

					try {
						// The original file's expected location depends on investigationID: 86 or
						// null uses Helper.getPath(name, 0), 85 uses index 1 and 1000 uses index
						// 2, and downloaded records whether that file exists. An IOException from
						// Helper.getPath is caught below and leaves downloaded at its default
						// false.
						multiMediaVO.setDownloaded((multiMediaVO.getInvestigationID() != null && multiMediaVO.getInvestigationID() != 86 ?
								(multiMediaVO.getInvestigationID() == 85 ?
										Helper.getPath(multiMediaVO.getOriginalPathFileName(), 1) :
										(multiMediaVO.getInvestigationID() == 1000 ? Helper.getPath(multiMediaVO.getOriginalPathFileName(), 2) : null)) :
								Helper.getPath(multiMediaVO.getOriginalPathFileName(), 0)).exists());
						// For 1000 rows with no thumbnail path, the pdf_icon drawable is encoded
						// as PNG (the quality 100 is ignored because PNG is lossless) and written
						// to a new file from Helper.createImageFile with index 2, whose path
						// becomes the thumbnail path. The drawable must be a BitmapDrawable for
						// the cast, and the file is rewritten on every listing because the new
						// path is not saved to the table.
						if(TextUtils.isEmpty(multiMediaVO.getThumbNailImagePath()) && multiMediaVO.getInvestigationID() == 1000) {
							try {
								Bitmap pdfBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.pdf_icon)).getBitmap();
								ByteArrayOutputStream stream = new ByteArrayOutputStream();
								pdfBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
								multiMediaVO.setThumbNailImageInByteFormat(stream.toByteArray());
								thumbNailImageFile = Helper.createImageFile(cw, multiMediaVO.getThumbNailPathFileName(), 2);
								FileOutputStream fos = new FileOutputStream(thumbNailImageFile);
								fos.write(multiMediaVO.getThumbNailImageInByteFormat());
								fos.close();
								multiMediaVO.setThumbNailImagePath(thumbNailImageFile.getAbsolutePath());
							} catch (IOException ignored) {
								ignored.printStackTrace();
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}


					// Rows whose visit id belongs to an existing PtVisit of this doctor are left
					// out of the result, even after the thumbnail work above has run.
					if((patientEntity.getTorvovelVisitId() == null) || (patientEntity.getTorvovelVisitId() != null &&
							!PtVisit.ifPtVisitExist(
									(int) patientEntity.getTorvovelVisitId(), doctorId, db))) {
						patientEntity.setMultiMediaVO(multiMediaVO);
						patientMultimediaList.add(patientEntity);
					}
				}
			} while (patientMediaCursor.moveToNext());
			patientMediaCursor.close();
		}

		return patientMultimediaList;
	}

	/**
	 * Returns at most one entity: the patient's newest row for this doctor by local _ID that is
	 * not marked thumbnail_not_generated, with no visit-range or PtVisit filter. The entity's
	 * doctor id is taken from the row.
	 */
	public static List<PatientEntity> getUploadedImagesNew1(Integer patientId,int doctorId, SQLiteDatabase db, Context context) {
		ContextWrapper cw = new ContextWrapper(context);
		List<PatientEntity> patientMultimediaList = new ArrayList<PatientEntity>();

		String query = "SELECT "
		+ MultiMediaVO.KEY_ID
		+ ", "+ MultiMediaVO.PT_INVESTIGATION_RESULT_ID
		+ ", " + MultiMediaVO.PT_INVESTIGATION_ID
		+ ", " + MultiMediaVO.INVESTIGATION_RESULT_DATE_ID
		+ ", " + MultiMediaVO.ORIGINAL_VIDEO_ID
		+ ", " + MultiMediaVO.THUMBNAIL_DATA_ID
		+ ", " + MultiMediaVO.TAG_NAME
		+ ", " + MultiMediaVO.INVESTIGATION_NAME
		+ ", "+ MultiMediaVO.PT_VISIT_ID
		+ ", "+ MultiMediaVO.PATIENT_ID
		+ ", "+ MultiMediaVO.PATIENT_SQL_LITE_ID
		+ ", "+ MultiMediaVO.THUMBNAIL_IMAGE_IN_BYTE
		+ ", "+ MultiMediaVO.FILE_NAME
		+ ", "+ MultiMediaVO.THUMBNAIL_DATA_ID_IMAGE_PATH
		+ ", "+ MultiMediaVO.ORIGINAL_VIDEO_ID_PATH
		+ ", "+ MultiMediaVO.ORIGINAL_IMAGE_PATH_FILE_NAME
		+ ", "+ MultiMediaVO.INVESTIGATION_ID
		+ ", "+ MultiMediaVO.DATE_CREATED
		+ ", "+ MultiMediaVO.IMAGE_UPLOAD_BY
		+ ", "+ PATIENT_ID
		+ ", "+ DOCTOR_ID
		+ ", " + MultiMediaVO.IMAGE_STATUS
		+ " FROM " + TABLE_PT_INVESTIGATION_RESULT +
		" WHERE ( "
				+ MultiMediaVO.PATIENT_ID
				+ "= "
				+ patientId
				+ " AND " + DOCTOR_ID + " = " + doctorId + " AND "
				+ INVESTIGATION_RESULT_DATE_ID + " != '" + "thumbnail_not_generated" + "'"
				+ ") order by " + MultiMediaVO.KEY_ID
				+ " DESC limit 1";


		Cursor patientMediaCursor = db
				.rawQuery(query, null);
		if (patientMediaCursor != null
				&& patientMediaCursor.getCount() > 0) {
			patientMediaCursor.moveToFirst();
			do {
				int localDBID = patientMediaCursor.getInt(patientMediaCursor
						.getColumnIndex(MultiMediaVO.KEY_ID));
				int eVisitId = patientMediaCursor.getInt(patientMediaCursor
						.getColumnIndex(MultiMediaVO.PT_VISIT_ID));
				PatientEntity patientEntity = new PatientEntity();
				patientEntity.setSqlLiteID((long) localDBID);
				patientEntity.setPatientSqlLiteID(patientId);
				patientEntity.setOtherIdLabel("Imaging");
				patientEntity.setRemark("Imaging");
				patientEntity.setType("Imaging");
				patientEntity.setRootClinicId(Integer.parseInt(patientMediaCursor
						.getString(patientMediaCursor
								.getColumnIndex(MultiMediaVO.PT_INVESTIGATION_ID))));
				patientEntity.setState(patientMediaCursor.getString(patientMediaCursor
						.getColumnIndex(MultiMediaVO.IMAGE_UPLOAD_BY)));
				patientEntity.setStatus(patientMediaCursor.getInt(patientMediaCursor
						.getColumnIndex(MultiMediaVO.IMAGE_STATUS)));
				System.out.println("getUploadedImagesNew1 IMAGE_STATUS-------" + patientEntity.getStatus());
				long createdOn = patientMediaCursor.getLong(patientMediaCursor.getColumnIndex(DATE_CREATED));
				patientEntity.setRecordDateUTC(createdOn);
				patientEntity.setCreated_on(createdOn);
				patientEntity.setTorvovelVisitId(eVisitId);
				patientEntity.setDoctorID(patientMediaCursor.getInt(patientMediaCursor
						.getColumnIndex(MultiMediaVO.DOCTOR_ID)));


				String thumbnailFilePath = null;
				if (patientMediaCursor
						.getString(patientMediaCursor.getColumnIndex(
							THUMBNAIL_DATA_ID_IMAGE_PATH
						)) != null) {
					thumbnailFilePath = patientMediaCursor
							.getString(patientMediaCursor.getColumnIndex(
									THUMBNAIL_DATA_ID_IMAGE_PATH));
				}
				else {
					thumbnailFilePath = patientMediaCursor
							.getString(patientMediaCursor.getColumnIndex(
									MultiMediaVO.ORIGINAL_VIDEO_ID_PATH
							));
				}

				String inestigationResultDataId = patientMediaCursor.getString(patientMediaCursor.getColumnIndex(INVESTIGATION_RESULT_DATE_ID));
				File thumbNailImageFile = null;
				if(thumbnailFilePath != null) {
					thumbNailImageFile = new File(thumbnailFilePath);
				}

				if((thumbNailImageFile != null && thumbNailImageFile.exists()) || inestigationResultDataId.length() > 0) {
					MultiMediaVO multiMediaVO = new MultiMediaVO(

							Long.valueOf(localDBID),
							Integer.valueOf(Integer.parseInt(patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(PT_INVESTIGATION_RESULT_ID)))),
							Integer.valueOf(Integer.parseInt(patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(PT_INVESTIGATION_ID)))),
							patientMediaCursor
									.getString(patientMediaCursor
											.getColumnIndex(INVESTIGATION_RESULT_DATE_ID)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(ORIGINAL_VIDEO_ID)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(THUMBNAIL_DATA_ID)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(TAG_NAME)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(INVESTIGATION_NAME)),
							Integer.parseInt(patientMediaCursor
									.getString(patientMediaCursor
											.getColumnIndex(PATIENT_SQL_LITE_ID))),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(FILE_NAME)), null, "",
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(ORIGINAL_VIDEO_ID_PATH)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(ORIGINAL_IMAGE_PATH_FILE_NAME)));
					if (patientMediaCursor
							.getBlob(patientMediaCursor
									.getColumnIndex(THUMBNAIL_IMAGE_IN_BYTE)) != null) {
						multiMediaVO
								.setThumbNailImageInByteFormat(patientMediaCursor
										.getBlob(patientMediaCursor
												.getColumnIndex(THUMBNAIL_IMAGE_IN_BYTE)));
					}
					multiMediaVO.setThumbNailImagePath(
								thumbnailFilePath);

					if (patientMediaCursor.getColumnIndex(INVESTIGATION_ID) != -1 &&
							patientMediaCursor
									.getString(patientMediaCursor
											.getColumnIndex(INVESTIGATION_ID)) != null) {

						multiMediaVO.setInvestigationID(
								patientMediaCursor
										.getInt(patientMediaCursor
												.getColumnIndex(INVESTIGATION_ID)));
					} else {
						multiMediaVO.setInvestigationID(86);
					}

					try {
						multiMediaVO.setDownloaded((multiMediaVO.getInvestigationID() != null && multiMediaVO.getInvestigationID() != 86 ?
								(multiMediaVO.getInvestigationID() == 85 ?
										Helper.getPath(multiMediaVO.getOriginalPathFileName(), 1) :
										(multiMediaVO.getInvestigationID() == 1000 ? Helper.getPath(multiMediaVO.getOriginalPathFileName(), 2) : null)) :
								Helper.getPath(multiMediaVO.getOriginalPathFileName(), 0)).exists());
						if(TextUtils.isEmpty(multiMediaVO.getThumbNailImagePath()) && multiMediaVO.getInvestigationID() == 1000) {
							try {
								Bitmap pdfBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.pdf_icon)).getBitmap();
								ByteArrayOutputStream stream = new ByteArrayOutputStream();
								pdfBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
								multiMediaVO.setThumbNailImageInByteFormat(stream.toByteArray());
								thumbNailImageFile = Helper.createImageFile(cw, multiMediaVO.getThumbNailPathFileName(), 2);
								FileOutputStream fos = new FileOutputStream(thumbNailImageFile);
								fos.write(multiMediaVO.getThumbNailImageInByteFormat());
								fos.close();
								multiMediaVO.setThumbNailImagePath(thumbNailImageFile.getAbsolutePath());
							} catch (IOException ignored) {
								ignored.printStackTrace();
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

					patientEntity.setMultiMediaVO(multiMediaVO);
					patientMultimediaList.add(patientEntity);

				}
			} while (patientMediaCursor.moveToNext());
			patientMediaCursor.close();
		}

		return patientMultimediaList;
	}

	/**
	 * Returns at most one entity: the patient's most recent row by date_created whose tag is
	 * exactly ECG (SQLite's default comparison is case-sensitive), from any doctorId other than 1,
	 * skipping rows marked thumbnail_not_generated.
	 */
	public static List<PatientEntity> getLastEcgUploadedPDF(Integer patientId,int doctorId, SQLiteDatabase db, Context context) {
		ContextWrapper cw = new ContextWrapper(context);
		List<PatientEntity> patientMultimediaList = new ArrayList<PatientEntity>();

		String query = "SELECT "
		+ MultiMediaVO.KEY_ID
		+ ", "+ MultiMediaVO.PT_INVESTIGATION_RESULT_ID
		+ ", " + MultiMediaVO.PT_INVESTIGATION_ID
		+ ", " + MultiMediaVO.INVESTIGATION_RESULT_DATE_ID
		+ ", " + MultiMediaVO.ORIGINAL_VIDEO_ID
		+ ", " + MultiMediaVO.THUMBNAIL_DATA_ID
		+ ", " + MultiMediaVO.TAG_NAME
		+ ", " + MultiMediaVO.INVESTIGATION_NAME
		+ ", "+ MultiMediaVO.PT_VISIT_ID
		+ ", "+ MultiMediaVO.PATIENT_ID
		+ ", "+ MultiMediaVO.PATIENT_SQL_LITE_ID
		+ ", "+ MultiMediaVO.THUMBNAIL_IMAGE_IN_BYTE
		+ ", "+ MultiMediaVO.FILE_NAME
		+ ", "+ MultiMediaVO.THUMBNAIL_DATA_ID_IMAGE_PATH
		+ ", "+ MultiMediaVO.ORIGINAL_VIDEO_ID_PATH
		+ ", "+ MultiMediaVO.ORIGINAL_IMAGE_PATH_FILE_NAME
		+ ", "+ MultiMediaVO.INVESTIGATION_ID
		+ ", "+ MultiMediaVO.DATE_CREATED
		+ ", "+ MultiMediaVO.IMAGE_UPLOAD_BY
		+ ", "+ PATIENT_ID
		+ ", "+ DOCTOR_ID
		+ ", " + MultiMediaVO.IMAGE_STATUS
		+ " FROM " + TABLE_PT_INVESTIGATION_RESULT +
		" WHERE ( "
				+ MultiMediaVO.PATIENT_ID
				+ "= "
				+ patientId
				+ " AND " + DOCTOR_ID + " != 1"  + " AND "
				+ INVESTIGATION_RESULT_DATE_ID + " != '" + "thumbnail_not_generated" + "'"
				+ ") AND "
				+ "(" + TAG_NAME + " = 'ECG' " + " )" +
				" order by " + MultiMediaVO.DATE_CREATED
				+ " DESC limit 1";




		Cursor patientMediaCursor = db
				.rawQuery(query, null);
		if (patientMediaCursor != null
				&& patientMediaCursor.getCount() > 0) {
			patientMediaCursor.moveToFirst();
			do {
				int localDBID = patientMediaCursor.getInt(patientMediaCursor
						.getColumnIndex(MultiMediaVO.KEY_ID));
				int eVisitId = patientMediaCursor.getInt(patientMediaCursor
						.getColumnIndex(MultiMediaVO.PT_VISIT_ID));
				PatientEntity patientEntity = new PatientEntity();
				patientEntity.setSqlLiteID((long) localDBID);
				patientEntity.setPatientSqlLiteID(patientId);
				patientEntity.setOtherIdLabel("Imaging");
				patientEntity.setRemark("Imaging");
				patientEntity.setType("Imaging");
				patientEntity.setRootClinicId(Integer.parseInt(patientMediaCursor
						.getString(patientMediaCursor
								.getColumnIndex(MultiMediaVO.PT_INVESTIGATION_ID))));
				patientEntity.setState(patientMediaCursor.getString(patientMediaCursor
						.getColumnIndex(MultiMediaVO.IMAGE_UPLOAD_BY)));
				patientEntity.setStatus(patientMediaCursor.getInt(patientMediaCursor
						.getColumnIndex(MultiMediaVO.IMAGE_STATUS)));
				System.out.println("getUploadedImagesNew1 IMAGE_STATUS-------" + patientEntity.getStatus());
				long createdOn = patientMediaCursor.getLong(patientMediaCursor.getColumnIndex(DATE_CREATED));
				patientEntity.setRecordDateUTC(createdOn);
				patientEntity.setCreated_on(createdOn);
				patientEntity.setTorvovelVisitId(eVisitId);


				String thumbnailFilePath = null;
				if (patientMediaCursor
						.getString(patientMediaCursor.getColumnIndex(
							THUMBNAIL_DATA_ID_IMAGE_PATH
						)) != null) {
					thumbnailFilePath = patientMediaCursor
							.getString(patientMediaCursor.getColumnIndex(
									THUMBNAIL_DATA_ID_IMAGE_PATH));
				}
				else {
					thumbnailFilePath = patientMediaCursor
							.getString(patientMediaCursor.getColumnIndex(
									MultiMediaVO.ORIGINAL_VIDEO_ID_PATH
							));
				}

				String inestigationResultDataId = patientMediaCursor.getString(patientMediaCursor.getColumnIndex(INVESTIGATION_RESULT_DATE_ID));
				File thumbNailImageFile = null;
				if(thumbnailFilePath != null) {
					thumbNailImageFile = new File(thumbnailFilePath);
				}

				if((thumbNailImageFile != null && thumbNailImageFile.exists()) || inestigationResultDataId.length() > 0) {
					MultiMediaVO multiMediaVO = new MultiMediaVO(

							Long.valueOf(localDBID),
							Integer.valueOf(Integer.parseInt(patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(PT_INVESTIGATION_RESULT_ID)))),
							Integer.valueOf(Integer.parseInt(patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(PT_INVESTIGATION_ID)))),
							patientMediaCursor
									.getString(patientMediaCursor
											.getColumnIndex(INVESTIGATION_RESULT_DATE_ID)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(ORIGINAL_VIDEO_ID)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(THUMBNAIL_DATA_ID)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(TAG_NAME)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(INVESTIGATION_NAME)),
							Integer.parseInt(patientMediaCursor
									.getString(patientMediaCursor
											.getColumnIndex(PATIENT_SQL_LITE_ID))),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(FILE_NAME)), null, "",
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(ORIGINAL_VIDEO_ID_PATH)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(ORIGINAL_IMAGE_PATH_FILE_NAME)));

					if (patientMediaCursor
							.getBlob(patientMediaCursor
									.getColumnIndex(THUMBNAIL_IMAGE_IN_BYTE)) != null) {
						multiMediaVO
								.setThumbNailImageInByteFormat(patientMediaCursor
										.getBlob(patientMediaCursor
												.getColumnIndex(THUMBNAIL_IMAGE_IN_BYTE)));
					}
					multiMediaVO.setThumbNailImagePath(
								thumbnailFilePath);

					if (patientMediaCursor.getColumnIndex(INVESTIGATION_ID) != -1 &&
							patientMediaCursor
									.getString(patientMediaCursor
											.getColumnIndex(INVESTIGATION_ID)) != null) {

						multiMediaVO.setInvestigationID(
								patientMediaCursor
										.getInt(patientMediaCursor
												.getColumnIndex(INVESTIGATION_ID)));
					} else {
						multiMediaVO.setInvestigationID(86);
					}

					try {
						multiMediaVO.setDownloaded((multiMediaVO.getInvestigationID() != null && multiMediaVO.getInvestigationID() != 86 ?
								(multiMediaVO.getInvestigationID() == 85 ?
										Helper.getPath(multiMediaVO.getOriginalPathFileName(), 1) :
										(multiMediaVO.getInvestigationID() == 1000 ? Helper.getPath(multiMediaVO.getOriginalPathFileName(), 2) : null)) :
								Helper.getPath(multiMediaVO.getOriginalPathFileName(), 0)).exists());
						if(TextUtils.isEmpty(multiMediaVO.getThumbNailImagePath()) && multiMediaVO.getInvestigationID() == 1000) {
							try {
								Bitmap pdfBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.pdf_icon)).getBitmap();
								ByteArrayOutputStream stream = new ByteArrayOutputStream();
								pdfBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
								multiMediaVO.setThumbNailImageInByteFormat(stream.toByteArray());
								thumbNailImageFile = Helper.createImageFile(cw, multiMediaVO.getThumbNailPathFileName(), 2);
								FileOutputStream fos = new FileOutputStream(thumbNailImageFile);
								fos.write(multiMediaVO.getThumbNailImageInByteFormat());
								fos.close();
								multiMediaVO.setThumbNailImagePath(thumbNailImageFile.getAbsolutePath());
							} catch (IOException ignored) {
								ignored.printStackTrace();
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

					patientEntity.setMultiMediaVO(multiMediaVO);
					patientMultimediaList.add(patientEntity);
				}
			} while (patientMediaCursor.moveToNext());
			patientMediaCursor.close();
		}

		return patientMultimediaList;
	}

	/**
	 * Converts an ECG cursor supplied by the caller into MonitoringEntity items labelled ECG, with
	 * Vitals as location and chart display on. The cursor must contain every column read here,
	 * including image_status; this method closes it when it had rows, and an empty cursor stays
	 * open for the caller.
	 */
	public static List<MonitoringEntity> getAllEcgUploadedPDF(Cursor patientMediaCursor, Context context) {
		List<MonitoringEntity> monitoringEntityList = new ArrayList<MonitoringEntity>();
		if (patientMediaCursor != null
				&& patientMediaCursor.getCount() > 0) {
			patientMediaCursor.moveToFirst();
			do {
				int localDBID = patientMediaCursor.getInt(patientMediaCursor
						.getColumnIndex(MultiMediaVO.KEY_ID));
				patientMediaCursor.getInt(patientMediaCursor
						.getColumnIndex(MultiMediaVO.PT_VISIT_ID));
				MonitoringEntity monitoringEntity = new MonitoringEntity();
				monitoringEntity.setItemName("ECG");
				monitoringEntity.setRemark("ECG");
				// MonitoringEntity keeps status as text, so the integer image_status is converted,
				// e.g. 3 becomes "3".
				monitoringEntity.setStatus(String.valueOf(patientMediaCursor.getInt(patientMediaCursor
						.getColumnIndex(MultiMediaVO.IMAGE_STATUS))));
				monitoringEntity.setXmlLocation("Vitals");
				long createdOn = patientMediaCursor.getLong(patientMediaCursor.getColumnIndex(DATE_CREATED));
				monitoringEntity.setUpdatedDateTimeUTC(createdOn);
				monitoringEntity.setCreatedDateTimeUTC(createdOn);
				monitoringEntity.setDisplayChart(true);


				String thumbnailFilePath = null;
				if (patientMediaCursor
						.getString(patientMediaCursor.getColumnIndex(
								THUMBNAIL_DATA_ID_IMAGE_PATH
						)) != null) {
					thumbnailFilePath = patientMediaCursor
							.getString(patientMediaCursor.getColumnIndex(
									THUMBNAIL_DATA_ID_IMAGE_PATH));
				}
				else {
					thumbnailFilePath = patientMediaCursor
							.getString(patientMediaCursor.getColumnIndex(
									MultiMediaVO.ORIGINAL_VIDEO_ID_PATH
							));
				}

				String inestigationResultDataId = patientMediaCursor.getString(patientMediaCursor.getColumnIndex(INVESTIGATION_RESULT_DATE_ID));
				File thumbNailImageFile = null;
				if(thumbnailFilePath != null) {
					thumbNailImageFile = new File(thumbnailFilePath);
				}

				if((thumbNailImageFile != null && thumbNailImageFile.exists()) || inestigationResultDataId.length() > 0) {
					MultiMediaVO multiMediaVO = new MultiMediaVO(

							Long.valueOf(localDBID),
							Integer.valueOf(Integer.parseInt(patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(PT_INVESTIGATION_RESULT_ID)))),
							Integer.valueOf(Integer.parseInt(patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(PT_INVESTIGATION_ID)))),
							patientMediaCursor
									.getString(patientMediaCursor
											.getColumnIndex(INVESTIGATION_RESULT_DATE_ID)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(ORIGINAL_VIDEO_ID)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(THUMBNAIL_DATA_ID)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(TAG_NAME)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(INVESTIGATION_NAME)),
							Integer.parseInt(patientMediaCursor
									.getString(patientMediaCursor
											.getColumnIndex(PATIENT_SQL_LITE_ID))),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(FILE_NAME)), null, "",
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(ORIGINAL_VIDEO_ID_PATH)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(ORIGINAL_IMAGE_PATH_FILE_NAME)));

					if (patientMediaCursor
							.getBlob(patientMediaCursor
									.getColumnIndex(THUMBNAIL_IMAGE_IN_BYTE)) != null) {
						multiMediaVO
								.setThumbNailImageInByteFormat(patientMediaCursor
										.getBlob(patientMediaCursor
												.getColumnIndex(THUMBNAIL_IMAGE_IN_BYTE)));
					}
					multiMediaVO.setThumbNailImagePath(
								thumbnailFilePath);

					if (patientMediaCursor.getColumnIndex(INVESTIGATION_ID) != -1 &&
							patientMediaCursor
									.getString(patientMediaCursor
											.getColumnIndex(INVESTIGATION_ID)) != null) {

						multiMediaVO.setInvestigationID(
								patientMediaCursor
										.getInt(patientMediaCursor
												.getColumnIndex(INVESTIGATION_ID)));
					} else {
						multiMediaVO.setInvestigationID(86);
					}

					try {
						multiMediaVO.setDownloaded((multiMediaVO.getInvestigationID() != null && multiMediaVO.getInvestigationID() != 86 ?
								(multiMediaVO.getInvestigationID() == 85 ?
										Helper.getPath(multiMediaVO.getOriginalPathFileName(), 1) :
										(multiMediaVO.getInvestigationID() == 1000 ? Helper.getPath(multiMediaVO.getOriginalPathFileName(), 2) : null)) :
								Helper.getPath(multiMediaVO.getOriginalPathFileName(), 0)).exists());
						if(TextUtils.isEmpty(multiMediaVO.getThumbNailImagePath()) && multiMediaVO.getInvestigationID() == 1000) {
							try {
								Bitmap pdfBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.pdf_icon)).getBitmap();
								ByteArrayOutputStream stream = new ByteArrayOutputStream();
								pdfBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
								multiMediaVO.setThumbNailImageInByteFormat(stream.toByteArray());
								thumbNailImageFile = Helper.createImageFile(new ContextWrapper(context), multiMediaVO.getThumbNailPathFileName(), 2);
								FileOutputStream fos = new FileOutputStream(thumbNailImageFile);
								fos.write(multiMediaVO.getThumbNailImageInByteFormat());
								fos.close();
								multiMediaVO.setThumbNailImagePath(thumbNailImageFile.getAbsolutePath());
							} catch (IOException ignored) {
								ignored.printStackTrace();
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

					monitoringEntity.setMultiMediaVO(multiMediaVO);
					monitoringEntityList.add(monitoringEntity);
				}
			} while (patientMediaCursor.moveToNext());
			patientMediaCursor.close();
		}

		return monitoringEntityList;
	}

	/**
	 * Looks up one row by local _ID and returns it as an Imaging entity, or an empty list when the
	 * row does not exist, is marked thumbnail_not_generated, has neither a file nor a data id, or
	 * belongs to an existing PtVisit of its doctor.
	 */
	public static List<PatientEntity> getUploadedImagesNew(int sqlLiteId,SQLiteDatabase db, Context context) {
		List<PatientEntity> patientMultimediaList = new ArrayList<PatientEntity>();

		String query = "SELECT "
				+ MultiMediaVO.KEY_ID
				+ ", "+ MultiMediaVO.PT_INVESTIGATION_RESULT_ID
				+ ", " + MultiMediaVO.PT_INVESTIGATION_ID
				+ ", " + MultiMediaVO.INVESTIGATION_RESULT_DATE_ID
				+ ", " + MultiMediaVO.ORIGINAL_VIDEO_ID
				+ ", " + MultiMediaVO.THUMBNAIL_DATA_ID
				+ ", " + MultiMediaVO.TAG_NAME
				+ ", " + MultiMediaVO.INVESTIGATION_NAME
				+ ", "+ MultiMediaVO.PT_VISIT_ID
				+ ", "+ MultiMediaVO.PATIENT_ID
				+ ", "+ MultiMediaVO.PATIENT_SQL_LITE_ID
				+ ", "+ MultiMediaVO.THUMBNAIL_IMAGE_IN_BYTE
				+ ", "+ MultiMediaVO.FILE_NAME
				+ ", "+ MultiMediaVO.THUMBNAIL_DATA_ID_IMAGE_PATH
				+ ", "+ MultiMediaVO.ORIGINAL_VIDEO_ID_PATH
				+ ", "+ MultiMediaVO.ORIGINAL_IMAGE_PATH_FILE_NAME
				+ ", "+ MultiMediaVO.INVESTIGATION_ID
				+ ", "+ MultiMediaVO.DATE_CREATED
				+ ", "+ MultiMediaVO.IMAGE_UPLOAD_BY
				+ ", "+ MultiMediaVO.DOCTOR_ID
				+ " FROM " + TABLE_PT_INVESTIGATION_RESULT +
				" WHERE ( "
				+ KEY_ID
				+ "= "
				+ sqlLiteId
				+ " AND "
				+ INVESTIGATION_RESULT_DATE_ID + " != '" + "thumbnail_not_generated" + "'"
				+ ") limit 1";


		Cursor patientMediaCursor = db
				.rawQuery(query, null);
		if (patientMediaCursor != null
				&& patientMediaCursor.getCount() > 0) {
			patientMediaCursor.moveToFirst();
			do {
				int localDBID = patientMediaCursor.getInt(patientMediaCursor
						.getColumnIndex(MultiMediaVO.KEY_ID));
				int eVisitId = patientMediaCursor.getInt(patientMediaCursor
						.getColumnIndex(MultiMediaVO.PT_VISIT_ID));
				PatientEntity patientEntity = new PatientEntity();
				patientEntity.setSqlLiteID((long) localDBID);
				// patientSqlLiteID is set to the requested row id, not to the PATIENT_SQL_LITE_ID
				// column; the MultiMediaVO built below carries the column value.
				patientEntity.setPatientSqlLiteID(sqlLiteId);
				patientEntity.setOtherIdLabel("Imaging");
				patientEntity.setRemark("Imaging");
				patientEntity.setType("Imaging");
				patientEntity.setPatientID(patientMediaCursor.getInt(patientMediaCursor
						.getColumnIndex(PATIENT_ID)));
				patientEntity.setDoctorID(patientMediaCursor.getInt(patientMediaCursor
						.getColumnIndex(DOCTOR_ID)));
				patientEntity.setState(patientMediaCursor.getString(patientMediaCursor
						.getColumnIndex(IMAGE_UPLOAD_BY)));

				long createdOn = patientMediaCursor.getLong(patientMediaCursor.getColumnIndex(DATE_CREATED));
				patientEntity.setRecordDateUTC(createdOn);
				patientEntity.setCreated_on(createdOn);
				patientEntity.setTorvovelVisitId(eVisitId);


				String thumbnailFilePath = null;
				if (patientMediaCursor
						.getString(patientMediaCursor.getColumnIndex(
								THUMBNAIL_DATA_ID_IMAGE_PATH)) != null) {
					thumbnailFilePath = patientMediaCursor
							.getString(patientMediaCursor
									.getColumnIndex(THUMBNAIL_DATA_ID_IMAGE_PATH));
				} else {
					thumbnailFilePath = patientMediaCursor
							.getString(patientMediaCursor
									.getColumnIndex(ORIGINAL_VIDEO_ID_PATH));
				}

				String inestigationResultDataId = patientMediaCursor.getString(patientMediaCursor.getColumnIndex(INVESTIGATION_RESULT_DATE_ID));
				File thumbNailImageFile = null;
				if(thumbnailFilePath != null) {
					thumbNailImageFile = new File(thumbnailFilePath);
				}

				if((thumbNailImageFile != null && thumbNailImageFile.exists()) || inestigationResultDataId.length() > 0) {

					MultiMediaVO multiMediaVO = new MultiMediaVO(

							Long.valueOf(localDBID),
							Integer.valueOf(Integer.parseInt(patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(PT_INVESTIGATION_RESULT_ID)))),
							Integer.valueOf(Integer.parseInt(patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(PT_INVESTIGATION_ID)))),
							patientMediaCursor
									.getString(patientMediaCursor
											.getColumnIndex(INVESTIGATION_RESULT_DATE_ID)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(ORIGINAL_VIDEO_ID)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(THUMBNAIL_DATA_ID)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(TAG_NAME)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(INVESTIGATION_NAME)),
							Integer.parseInt(patientMediaCursor
									.getString(patientMediaCursor
											.getColumnIndex(PATIENT_SQL_LITE_ID))),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(FILE_NAME)), null, "",
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(ORIGINAL_VIDEO_ID_PATH)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(ORIGINAL_IMAGE_PATH_FILE_NAME)));

					multiMediaVO.setPatientID(patientMediaCursor.getInt(patientMediaCursor
							.getColumnIndex(PATIENT_ID)));
					multiMediaVO.setDoctorID(patientMediaCursor.getInt(patientMediaCursor
							.getColumnIndex(DOCTOR_ID)));

					if (patientMediaCursor
							.getBlob(patientMediaCursor
									.getColumnIndex(THUMBNAIL_IMAGE_IN_BYTE)) != null) {
						multiMediaVO
								.setThumbNailImageInByteFormat(patientMediaCursor
										.getBlob(patientMediaCursor
												.getColumnIndex(THUMBNAIL_IMAGE_IN_BYTE)));
					}
					multiMediaVO.setThumbNailImagePath(
							thumbnailFilePath);

					if (patientMediaCursor.getColumnIndex(INVESTIGATION_ID) != -1 &&
							patientMediaCursor
									.getString(patientMediaCursor
											.getColumnIndex(INVESTIGATION_ID)) != null) {

						multiMediaVO.setInvestigationID(
								patientMediaCursor
										.getInt(patientMediaCursor
												.getColumnIndex(INVESTIGATION_ID)));
					} else {
						multiMediaVO.setInvestigationID(86);
					}

					try {
						multiMediaVO.setDownloaded((multiMediaVO.getInvestigationID() != null && multiMediaVO.getInvestigationID() != 86 ?
								(multiMediaVO.getInvestigationID() == 85 ?
										Helper.getPath(multiMediaVO.getOriginalPathFileName(), 1) :
										(multiMediaVO.getInvestigationID() == 1000 ? Helper.getPath(multiMediaVO.getOriginalPathFileName(), 2) : null)) :
								Helper.getPath(multiMediaVO.getOriginalPathFileName(), 0)).exists());
						if(TextUtils.isEmpty(multiMediaVO.getThumbNailImagePath()) && multiMediaVO.getInvestigationID() == 1000) {
							try {
								Bitmap pdfBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.pdf_icon)).getBitmap();
								ByteArrayOutputStream stream = new ByteArrayOutputStream();
								pdfBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
								multiMediaVO.setThumbNailImageInByteFormat(stream.toByteArray());
								thumbNailImageFile = Helper.createImageFile(new ContextWrapper(context), multiMediaVO.getThumbNailPathFileName(), 2);
								FileOutputStream fos = new FileOutputStream(thumbNailImageFile);
								fos.write(multiMediaVO.getThumbNailImageInByteFormat());
								fos.close();
								multiMediaVO.setThumbNailImagePath(thumbNailImageFile.getAbsolutePath());
							} catch (IOException ignored) {
								ignored.printStackTrace();
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

					if((patientEntity.getTorvovelVisitId() == null) || (patientEntity.getTorvovelVisitId() != null &&
							!PtVisit.ifPtVisitExist(
									patientEntity.getTorvovelVisitId(), patientEntity.getDoctorID(), db))) {
						patientEntity.setMultiMediaVO(multiMediaVO);
						patientMultimediaList.add(patientEntity);
					}
				}
			} while (patientMediaCursor.moveToNext());
			patientMediaCursor.close();
		}

		return patientMultimediaList;
	}

	/**
	 * Same as getUploadedImagesNew but looks the row up by server pt_investigation_id; when
	 * several local rows share that id, limit 1 returns whichever SQLite yields first, since there
	 * is no ORDER BY.
	 */
	public static List<PatientEntity> getUploadedImagesBasedOnPtInvestigationId(int ptInvestigationId,SQLiteDatabase db, Context context) {
		List<PatientEntity> patientMultimediaList = new ArrayList<PatientEntity>();

		String query = "SELECT "
				+ MultiMediaVO.KEY_ID
				+ ", "+ MultiMediaVO.PT_INVESTIGATION_RESULT_ID
				+ ", " + MultiMediaVO.PT_INVESTIGATION_ID
				+ ", " + MultiMediaVO.INVESTIGATION_RESULT_DATE_ID
				+ ", " + MultiMediaVO.ORIGINAL_VIDEO_ID
				+ ", " + MultiMediaVO.THUMBNAIL_DATA_ID
				+ ", " + MultiMediaVO.TAG_NAME
				+ ", " + MultiMediaVO.INVESTIGATION_NAME
				+ ", "+ MultiMediaVO.PT_VISIT_ID
				+ ", "+ MultiMediaVO.PATIENT_ID
				+ ", "+ MultiMediaVO.PATIENT_SQL_LITE_ID
				+ ", "+ MultiMediaVO.THUMBNAIL_IMAGE_IN_BYTE
				+ ", "+ MultiMediaVO.FILE_NAME
				+ ", "+ MultiMediaVO.THUMBNAIL_DATA_ID_IMAGE_PATH
				+ ", "+ MultiMediaVO.ORIGINAL_VIDEO_ID_PATH
				+ ", "+ MultiMediaVO.ORIGINAL_IMAGE_PATH_FILE_NAME
				+ ", "+ MultiMediaVO.INVESTIGATION_ID
				+ ", "+ MultiMediaVO.DATE_CREATED
				+ ", "+ MultiMediaVO.IMAGE_UPLOAD_BY
				+ ", "+ MultiMediaVO.DOCTOR_ID
				+ " FROM " + TABLE_PT_INVESTIGATION_RESULT +
				" WHERE ( "
				+ MultiMediaVO.PT_INVESTIGATION_ID
				+ "= "
				+ ptInvestigationId
				+ " AND "
				+ INVESTIGATION_RESULT_DATE_ID + " != '" + "thumbnail_not_generated" + "'"
				+ ") limit 1";


		Cursor patientMediaCursor = db
				.rawQuery(query, null);
		if (patientMediaCursor != null
				&& patientMediaCursor.getCount() > 0) {
			patientMediaCursor.moveToFirst();
			do {
				int localDBID = patientMediaCursor.getInt(patientMediaCursor
						.getColumnIndex(MultiMediaVO.KEY_ID));
				int eVisitId = patientMediaCursor.getInt(patientMediaCursor
						.getColumnIndex(MultiMediaVO.PT_VISIT_ID));
				PatientEntity patientEntity = new PatientEntity();
				patientEntity.setSqlLiteID((long) localDBID);
				// Here patientSqlLiteID receives the row's own _ID.
				patientEntity.setPatientSqlLiteID(localDBID);
				patientEntity.setOtherIdLabel("Imaging");
				patientEntity.setRemark("Imaging");
				patientEntity.setType("Imaging");
				patientEntity.setPatientID(patientMediaCursor.getInt(patientMediaCursor
						.getColumnIndex(PATIENT_ID)));
				patientEntity.setDoctorID(patientMediaCursor.getInt(patientMediaCursor
						.getColumnIndex(DOCTOR_ID)));
				patientEntity.setState(patientMediaCursor.getString(patientMediaCursor
						.getColumnIndex(IMAGE_UPLOAD_BY)));

				long createdOn = patientMediaCursor.getLong(patientMediaCursor.getColumnIndex(DATE_CREATED));
				patientEntity.setRecordDateUTC(createdOn);
				patientEntity.setCreated_on(createdOn);
				patientEntity.setTorvovelVisitId(eVisitId);


				String thumbnailFilePath = null;
				if (patientMediaCursor
						.getString(patientMediaCursor.getColumnIndex(
								THUMBNAIL_DATA_ID_IMAGE_PATH)) != null) {
					thumbnailFilePath = patientMediaCursor
							.getString(patientMediaCursor
									.getColumnIndex(THUMBNAIL_DATA_ID_IMAGE_PATH));
				} else {
					thumbnailFilePath = patientMediaCursor
							.getString(patientMediaCursor
									.getColumnIndex(ORIGINAL_VIDEO_ID_PATH));
				}

				String inestigationResultDataId = patientMediaCursor.getString(patientMediaCursor.getColumnIndex(INVESTIGATION_RESULT_DATE_ID));
				File thumbNailImageFile = null;
				if(thumbnailFilePath != null) {
					thumbNailImageFile = new File(thumbnailFilePath);
				}

				if((thumbNailImageFile != null && thumbNailImageFile.exists()) || inestigationResultDataId.length() > 0) {

					MultiMediaVO multiMediaVO = new MultiMediaVO(

							Long.valueOf(localDBID),
							Integer.valueOf(Integer.parseInt(patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(PT_INVESTIGATION_RESULT_ID)))),
							Integer.valueOf(Integer.parseInt(patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(PT_INVESTIGATION_ID)))),
							patientMediaCursor
									.getString(patientMediaCursor
											.getColumnIndex(INVESTIGATION_RESULT_DATE_ID)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(ORIGINAL_VIDEO_ID)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(THUMBNAIL_DATA_ID)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(TAG_NAME)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(INVESTIGATION_NAME)),
							Integer.parseInt(patientMediaCursor
									.getString(patientMediaCursor
											.getColumnIndex(PATIENT_SQL_LITE_ID))),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(FILE_NAME)), null, "",
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(ORIGINAL_VIDEO_ID_PATH)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(ORIGINAL_IMAGE_PATH_FILE_NAME)));

					multiMediaVO.setPatientID(patientMediaCursor.getInt(patientMediaCursor
							.getColumnIndex(PATIENT_ID)));
					multiMediaVO.setDoctorID(patientMediaCursor.getInt(patientMediaCursor
							.getColumnIndex(DOCTOR_ID)));

					if (patientMediaCursor
							.getBlob(patientMediaCursor
									.getColumnIndex(THUMBNAIL_IMAGE_IN_BYTE)) != null) {
						multiMediaVO
								.setThumbNailImageInByteFormat(patientMediaCursor
										.getBlob(patientMediaCursor
												.getColumnIndex(THUMBNAIL_IMAGE_IN_BYTE)));
					}
					multiMediaVO.setThumbNailImagePath(
							thumbnailFilePath);

					if (patientMediaCursor.getColumnIndex(INVESTIGATION_ID) != -1 &&
							patientMediaCursor
									.getString(patientMediaCursor
											.getColumnIndex(INVESTIGATION_ID)) != null) {

						multiMediaVO.setInvestigationID(
								patientMediaCursor
										.getInt(patientMediaCursor
												.getColumnIndex(INVESTIGATION_ID)));
					} else {
						multiMediaVO.setInvestigationID(86);
					}

					try {
						multiMediaVO.setDownloaded((multiMediaVO.getInvestigationID() != null && multiMediaVO.getInvestigationID() != 86 ?
								(multiMediaVO.getInvestigationID() == 85 ?
										Helper.getPath(multiMediaVO.getOriginalPathFileName(), 1) :
										(multiMediaVO.getInvestigationID() == 1000 ? Helper.getPath(multiMediaVO.getOriginalPathFileName(), 2) : null)) :
								Helper.getPath(multiMediaVO.getOriginalPathFileName(), 0)).exists());
						if(TextUtils.isEmpty(multiMediaVO.getThumbNailImagePath()) && multiMediaVO.getInvestigationID() == 1000) {
							try {
								Bitmap pdfBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.pdf_icon)).getBitmap();
								ByteArrayOutputStream stream = new ByteArrayOutputStream();
								pdfBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
								multiMediaVO.setThumbNailImageInByteFormat(stream.toByteArray());
								thumbNailImageFile = Helper.createImageFile(new ContextWrapper(context), multiMediaVO.getThumbNailPathFileName(), 2);
								FileOutputStream fos = new FileOutputStream(thumbNailImageFile);
								fos.write(multiMediaVO.getThumbNailImageInByteFormat());
								fos.close();
								multiMediaVO.setThumbNailImagePath(thumbNailImageFile.getAbsolutePath());
							} catch (IOException ignored) {
								ignored.printStackTrace();
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

					if((patientEntity.getTorvovelVisitId() == null) || (patientEntity.getTorvovelVisitId() != null &&
							!PtVisit.ifPtVisitExist(
									patientEntity.getTorvovelVisitId(), patientEntity.getDoctorID(), db))) {
						patientEntity.setMultiMediaVO(multiMediaVO);
						patientMultimediaList.add(patientEntity);
					}
				}
			} while (patientMediaCursor.moveToNext());
			patientMediaCursor.close();
		}

		return patientMultimediaList;
	}

	public boolean isDownloaded() {
		return downloaded;
	}

	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}

	/**
	 * Lists the attachments of one server visit: rows come from the main table when it has any
	 * listable row for the visit, otherwise from pt_investigation_results_against_visit. The
	 * database is the DbHelper singleton's readable handle and is not closed here.
	 */
	public static List<MultiMediaVO> getUploadedImagesForVisit(Integer patientID
												  , int eVisitId, Context context) {
		List<MultiMediaVO> imagePathList = new ArrayList<MultiMediaVO>();
		SQLiteDatabase db = DbHelper.getInstance(context).getReadableDatabase();
		// The count decides the source table, so a visit with rows in both tables is always read
		// from the main table only.
		boolean checkImageLocation = checkImageLocation(eVisitId, db);
		String query = null;
		if(checkImageLocation) {
			query = "SELECT "
					+ MultiMediaVO.KEY_ID
					+ ", "+ MultiMediaVO.PT_INVESTIGATION_RESULT_ID
					+ ", " + MultiMediaVO.PT_INVESTIGATION_ID
					+ ", " + MultiMediaVO.INVESTIGATION_RESULT_DATE_ID
					+ ", " + MultiMediaVO.ORIGINAL_VIDEO_ID
					+ ", " + MultiMediaVO.THUMBNAIL_DATA_ID
					+ ", " + MultiMediaVO.TAG_NAME
					+ ", " + MultiMediaVO.INVESTIGATION_NAME
					+ ", "+ MultiMediaVO.PT_VISIT_ID
					+ ", "+ MultiMediaVO.PATIENT_ID
						+ ", "+ MultiMediaVO.ORIGINAL_FILE_TYPE
					+ ", "+ MultiMediaVO.PATIENT_SQL_LITE_ID
					+ ", "+ MultiMediaVO.THUMBNAIL_IMAGE_IN_BYTE
					+ ", "+ MultiMediaVO.FILE_NAME
					+ ", "+ MultiMediaVO.THUMBNAIL_DATA_ID_IMAGE_PATH
					+ ", "+ MultiMediaVO.ORIGINAL_VIDEO_ID_PATH
					+ ", "+ MultiMediaVO.ORIGINAL_IMAGE_PATH_FILE_NAME
					+ ", "+ MultiMediaVO.INVESTIGATION_ID
					+ ", "+ MultiMediaVO.DATE_CREATED
					+ ", "+ MultiMediaVO.IMAGE_UPLOAD_BY
					+ ", "+ MultiMediaVO.IMAGE_STATUS
					+ " FROM " + TABLE_PT_INVESTIGATION_RESULT +
					" WHERE ( " + INVESTIGATION_RESULT_DATE_ID + " != '" + "thumbnail_not_generated" + "'"
							+ " and "
							+ PT_VISIT_ID + " = "+ eVisitId + ")";
		}

		else {
			// The visit table query selects neither image_status nor image_uploaded_by, which is
			// why the status read below is guarded by getColumnIndex.
			query = "SELECT "
					+ MultiMediaVO.KEY_ID
					+ ", "+ MultiMediaVO.PT_INVESTIGATION_RESULT_ID
					+ ", " + MultiMediaVO.PT_INVESTIGATION_ID
					+ ", " + MultiMediaVO.INVESTIGATION_RESULT_DATE_ID
					+ ", " + MultiMediaVO.ORIGINAL_VIDEO_ID
					+ ", " + MultiMediaVO.THUMBNAIL_DATA_ID
					+ ", " + MultiMediaVO.TAG_NAME
					+ ", " + MultiMediaVO.INVESTIGATION_NAME
					+ ", "+ MultiMediaVO.PT_VISIT_ID
					+ ", "+ MultiMediaVO.PATIENT_ID
						+ ", "+ MultiMediaVO.ORIGINAL_FILE_TYPE
					+ ", "+ MultiMediaVO.PATIENT_SQL_LITE_ID
					+ ", "+ MultiMediaVO.THUMBNAIL_IMAGE_IN_BYTE
					+ ", "+ MultiMediaVO.FILE_NAME
					+ ", "+ MultiMediaVO.THUMBNAIL_DATA_ID_IMAGE_PATH
					+ ", "+ MultiMediaVO.ORIGINAL_VIDEO_ID_PATH
					+ ", "+ MultiMediaVO.ORIGINAL_IMAGE_PATH_FILE_NAME
					+ ", "+ MultiMediaVO.INVESTIGATION_ID
					+ ", "+ MultiMediaVO.DATE_CREATED +
					" FROM " + TABLE_PT_INVESTIGATION_RESULT+ "_against_visit" +
					" WHERE (" + INVESTIGATION_RESULT_DATE_ID + " != '" + "thumbnail_not_generated" + "'"
							+ " and "
							+ PT_VISIT_ID + " = "+ eVisitId + ")";
		}

		Cursor patientMediaCursor = db
				.rawQuery(query, null);
		if (patientMediaCursor != null
				&& patientMediaCursor.getCount() > 0) {
			patientMediaCursor.moveToFirst();
			do {
				int localDBID = patientMediaCursor.getInt(patientMediaCursor
						.getColumnIndex(MultiMediaVO.KEY_ID));


				String imagePath = null;
				if (patientMediaCursor
						.getString(patientMediaCursor.getColumnIndex(
								THUMBNAIL_DATA_ID_IMAGE_PATH
						)) != null) {
					imagePath = patientMediaCursor
							.getString(patientMediaCursor.getColumnIndex(
									THUMBNAIL_DATA_ID_IMAGE_PATH));
				}
				else {
					imagePath = patientMediaCursor
							.getString(patientMediaCursor.getColumnIndex(
									MultiMediaVO.ORIGINAL_VIDEO_ID_PATH
							));
				}

				String inestigationResultDataId = patientMediaCursor.getString(patientMediaCursor.getColumnIndex(INVESTIGATION_RESULT_DATE_ID));
				File thumbNailImageFile = null;
				if(imagePath != null) {
					thumbNailImageFile = new File(imagePath);
				}


				if((thumbNailImageFile != null && thumbNailImageFile.exists()) || inestigationResultDataId.length() > 0) {
					MultiMediaVO multiMediaVO = new MultiMediaVO(

							Long.valueOf(localDBID),
							Integer.valueOf(Integer.parseInt(patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(PT_INVESTIGATION_RESULT_ID)))),
							Integer.valueOf(Integer.parseInt(patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(PT_INVESTIGATION_ID)))),
							patientMediaCursor
									.getString(patientMediaCursor
											.getColumnIndex(INVESTIGATION_RESULT_DATE_ID)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(ORIGINAL_VIDEO_ID)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(THUMBNAIL_DATA_ID)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(TAG_NAME)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(INVESTIGATION_NAME)),
							Integer.parseInt(patientMediaCursor
									.getString(patientMediaCursor
											.getColumnIndex(PATIENT_SQL_LITE_ID))),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(FILE_NAME)), null, "",
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(ORIGINAL_VIDEO_ID_PATH)),
							patientMediaCursor.getString(patientMediaCursor
									.getColumnIndex(ORIGINAL_IMAGE_PATH_FILE_NAME)));

					// Status is set only when the column exists; for visit-table rows the field
					// stays null and getStatus reports 0.
					if(patientMediaCursor.getColumnIndex(IMAGE_STATUS) != -1) {
						multiMediaVO.setStatus(patientMediaCursor.getInt(patientMediaCursor
								.getColumnIndex(IMAGE_STATUS)));
					}
					System.out.println("getUploadedImagesForVisit IMAGE_STATUS-------" + multiMediaVO.getStatus());

					if (patientMediaCursor
							.getBlob(patientMediaCursor
									.getColumnIndex(THUMBNAIL_IMAGE_IN_BYTE)) != null) {
						multiMediaVO
								.setThumbNailImageInByteFormat(patientMediaCursor
										.getBlob(patientMediaCursor
												.getColumnIndex(THUMBNAIL_IMAGE_IN_BYTE)));
					}
					multiMediaVO.setThumbNailImagePath(
							imagePath);





					if (patientMediaCursor.getColumnIndex(INVESTIGATION_ID) != -1 &&
							patientMediaCursor
									.getString(patientMediaCursor
											.getColumnIndex(INVESTIGATION_ID)) != null) {

						multiMediaVO.setInvestigationID(
								patientMediaCursor
										.getInt(patientMediaCursor
												.getColumnIndex(INVESTIGATION_ID)));
					} else {
						// Without investigation_id the value comes from original_file_type,
						// compared ignoring case: "PDF" or "pdf" gives 1000, "jpg" gives 86, any
						// other non-empty text such as "png" gives 85, and empty or NULL gives 86.
						if (patientMediaCursor.getColumnIndex(ORIGINAL_FILE_TYPE) != -1 &&
								patientMediaCursor
										.getString(patientMediaCursor
												.getColumnIndex(ORIGINAL_FILE_TYPE)) != null) {


							String originalFileType = patientMediaCursor
									.getString(patientMediaCursor
											.getColumnIndex(MultiMediaVO.ORIGINAL_FILE_TYPE));

							if (!TextUtils.isEmpty(originalFileType)
									&& originalFileType.equalsIgnoreCase("pdf")) {
								multiMediaVO
										.setInvestigationID(1000);
							} else if (!TextUtils.isEmpty(originalFileType)
									&& originalFileType.equalsIgnoreCase("jpg")) {
								multiMediaVO
										.setInvestigationID(86);
							} else if (!TextUtils.isEmpty(originalFileType)) {
								multiMediaVO
										.setInvestigationID(85);
							} else {
								multiMediaVO.setInvestigationID(86);
							}
						} else {
							multiMediaVO.setInvestigationID(86);
						}
					}
					try {
						// Same download check as in the other readers, using the investigationID
						// chosen just above.
						multiMediaVO.setDownloaded((multiMediaVO.getInvestigationID() != null && multiMediaVO.getInvestigationID() != 86 ?
								(multiMediaVO.getInvestigationID() == 85 ?
										Helper.getPath(multiMediaVO.getOriginalPathFileName(), 1) :
										(multiMediaVO.getInvestigationID() == 1000 ? Helper.getPath(multiMediaVO.getOriginalPathFileName(), 2) : null)) :
								Helper.getPath(multiMediaVO.getOriginalPathFileName(), 0)).exists());
						if(TextUtils.isEmpty(multiMediaVO.getThumbNailImagePath()) && multiMediaVO.getInvestigationID() == 1000) {
							try {
								Bitmap pdfBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.pdf_icon)).getBitmap();
								ByteArrayOutputStream stream = new ByteArrayOutputStream();
								pdfBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
								multiMediaVO.setThumbNailImageInByteFormat(stream.toByteArray());
								thumbNailImageFile = Helper.createImageFile(new ContextWrapper(context), multiMediaVO.getThumbNailPathFileName(), 2);
								FileOutputStream fos = new FileOutputStream(thumbNailImageFile);
								fos.write(multiMediaVO.getThumbNailImageInByteFormat());
								fos.close();
								multiMediaVO.setThumbNailImagePath(thumbNailImageFile.getAbsolutePath());
							} catch (IOException ignored) {
								ignored.printStackTrace();
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					imagePathList.add(multiMediaVO);
				}
			} while (patientMediaCursor.moveToNext());
			patientMediaCursor.close();
		}
		return imagePathList;
	}

	/**
	 * Returns true when the main table has at least one row for the visit that is not marked
	 * thumbnail_not_generated; the int visit id is concatenated into the SQL text.
	 */
	private static boolean checkImageLocation(int eVisitId, SQLiteDatabase db) {

		boolean isImageAddedAgainstVisit = false;
		String checkImageLocationQuery = "SELECT "
				+ " count(_ID) as count " +

				" FROM " + TABLE_PT_INVESTIGATION_RESULT+
				" WHERE (" + INVESTIGATION_RESULT_DATE_ID + " != '" + "thumbnail_not_generated" + "'"
				 + " and "
					+ PT_VISIT_ID + " = "+ eVisitId + ")";


		Cursor patientMediaLocationCursor = db
				.rawQuery(checkImageLocationQuery, null);

		if (patientMediaLocationCursor != null
				&& patientMediaLocationCursor.getCount() > 0) {
			patientMediaLocationCursor.moveToFirst();

			int count = patientMediaLocationCursor.getInt(0);
			if(count>0) {
				isImageAddedAgainstVisit = true;
			}


		}
		return isImageAddedAgainstVisit;
	}
	/**
	 * Writes status and description to every local row sharing the server id, since the WHERE uses
	 * pt_investigation_id rather than _ID; an id of 0 would change all rows without a server id at
	 * once. The affected row count is only printed.
	 */
	public static void updateDeleteStatus(int status, int id, String description, SQLiteDatabase db) {
		ContentValues cv = new ContentValues();
		cv.put(IMAGE_STATUS, status);
		cv.put(KEY_IMAGE_DESCRIPTION, description);
		int flag = db.update(TABLE_PT_INVESTIGATION_RESULT, cv, "pt_investigation_id = ?", new String[] {String.valueOf(id)});
		System.out.println("multimedia deleted-------------updateDeleteStatus----------" + flag);
	}

	/**
	 * Runs three steps in this order: the row is deleted by local _ID, the visit-table entry by
	 * server id, and then the stored files through Helper.deleteUploadsFromFolder with the given
	 * path and type.
	 */
	public static void deleteSelectedMultimedia( Context context, Long sqlLiteId,
												 String originalImagePath, Integer investType,
												 Integer ptInvestigationId, SQLiteDatabase db) {

		db.delete(TABLE_PT_INVESTIGATION_RESULT,
				"_ID" + " = ?", new String[]{String.valueOf(sqlLiteId)});
		PatientEMRImagingForVisits.deleteSelectedMultimedia(ptInvestigationId, db);
		Helper.deleteUploadsFromFolder(context, originalImagePath, investType);
	}


}
