/*
 * The images and files attached to visits (pt_investigation_results_against_visit): the copy that
 * MultiMediaVO keeps of each image of pt_investigation_results that belongs to a server visit or
 * is waiting for one (a negative pt_investigation_id). The columns are those of
 * pt_investigation_results, named by MultiMediaVO's constants.
 */
package com.torvovel.patientapp.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PatientEMRImagingForVisits {

    /**
     * The methods below insert, update and delete in this table only, matching rows by column
     * values; they do not touch pt_investigation_results itself.
     */
    public static final String TABLE_PATIENT_EMR_IMAGING = "pt_investigation_results_against_visit";

    /** Later upgrade steps add doctorId, clinicId and investigation_id to this table. */
    public static final String TABLE_PATIENT_EMR_IMAGING_STRING = "CREATE TABLE " + TABLE_PATIENT_EMR_IMAGING + "("
            + MultiMediaVO.KEY_ID + " INTEGER PRIMARY KEY,"
            + MultiMediaVO.PT_INVESTIGATION_RESULT_ID + " INTEGER,"
            + MultiMediaVO.PT_INVESTIGATION_ID + " INTEGER,"
            + MultiMediaVO.INVESTIGATION_RESULT_DATE_ID + " INTEGER,"
            + MultiMediaVO.ORIGINAL_VIDEO_ID + " INTEGER,"
            + MultiMediaVO.THUMBNAIL_DATA_ID + " INTEGER,"
            + MultiMediaVO.TAG_NAME + " TEXT,"
            + MultiMediaVO.INVESTIGATION_NAME + " TEXT,"
            + MultiMediaVO.PT_VISIT_ID + " INTEGER,"
            + MultiMediaVO.PATIENT_ID + " INTEGER,"
            + MultiMediaVO.PATIENT_SQL_LITE_ID + " INTEGER,"
            + MultiMediaVO.THUMBNAIL_IMAGE_IN_BYTE + " BLOB,"
            + MultiMediaVO.THUMBNAIL_DATA_ID_IMAGE_PATH + " TEXT,"
            + MultiMediaVO.ORIGINAL_VIDEO_ID_PATH + " TEXT,"
            + MultiMediaVO.DATE_CREATED + " LONG,"
            + MultiMediaVO.DATE_UPDATED + " LONG,"
            + MultiMediaVO.KEY_IMAGE_DESCRIPTION + " TEXT,"
            + MultiMediaVO.KEY_IMAGE_TYPE + " TEXT,"
            + MultiMediaVO.FILE_NAME + " TEXT,"
            + MultiMediaVO.ORIGINAL_FILE_TYPE + " TEXT,"
            + MultiMediaVO.THUMBNAIL_IMAGE_PATH_FILE_NAME + " TEXT,"
            + MultiMediaVO.ORIGINAL_IMAGE_PATH_FILE_NAME + " TEXT,"
            + MultiMediaVO.PATIENT_SQL_LITE_VISIT_ID + " INTEGER)";

    /** Copies an image to the visit table and returns its row id. */
    public static long persisitPtInvestigationResultAgainstVisit(MultiMediaVO media, SQLiteDatabase db) {
        // Most columns copy one media getter straight across; DATE_UPDATED and the two visit ids
        // are handled differently, as noted below.
        ContentValues v = new ContentValues();
        v.put(MultiMediaVO.PT_INVESTIGATION_RESULT_ID, media.getPtInvestigationResultID());
        v.put(MultiMediaVO.PT_INVESTIGATION_ID, media.getPtInvestigationId());
        v.put(MultiMediaVO.INVESTIGATION_RESULT_DATE_ID, media.getInestigationResultDataId());
        v.put(MultiMediaVO.ORIGINAL_VIDEO_ID, media.getOrignalVideoId());
        v.put(MultiMediaVO.THUMBNAIL_DATA_ID, media.getThumbnailDataId());
        v.put(MultiMediaVO.TAG_NAME, media.getTagName());
        // The names cross over here: INVESTIGATION_NAME takes getFileName() and FILE_NAME takes
        // getImageName(). fromCursor reads them back crossed the same way, so a round trip keeps
        // each value in its own field.
        v.put(MultiMediaVO.INVESTIGATION_NAME, media.getFileName());
        v.put(MultiMediaVO.THUMBNAIL_IMAGE_IN_BYTE, media.getThumbNailImageInByteFormat());
        v.put(MultiMediaVO.FILE_NAME, media.getImageName());
        v.put(MultiMediaVO.PATIENT_ID, media.getPatientID());
        v.put(MultiMediaVO.PATIENT_SQL_LITE_ID, media.getPatientSqlLiteID());
        v.put(MultiMediaVO.DATE_CREATED, media.getDateCreatedOn());
        // Stamped with the insert time in epoch milliseconds, not copied from the media object.
        v.put(MultiMediaVO.DATE_UPDATED, new Date().getTime());
        v.put(MultiMediaVO.THUMBNAIL_DATA_ID_IMAGE_PATH, media.getThumbNailImagePath());
        v.put(MultiMediaVO.ORIGINAL_VIDEO_ID_PATH, media.getOriginalImagePath());
        v.put(MultiMediaVO.ORIGINAL_FILE_TYPE, media.getOriginalFileType());
        v.put(MultiMediaVO.THUMBNAIL_IMAGE_PATH_FILE_NAME, media.getThumbNailPathFileName());
        v.put(MultiMediaVO.ORIGINAL_IMAGE_PATH_FILE_NAME, media.getOriginalPathFileName());
        v.put(MultiMediaVO.KEY_IMAGE_DESCRIPTION, media.getRemark());
        // A media object not yet tied to a server visit is stored with 0 here, not NULL.
        v.put(MultiMediaVO.PT_VISIT_ID, media.getTorvovelVisitID() == null ? 0 : media.getTorvovelVisitID());
        // Stored as 0 rather than NULL when absent, and the lookup in
        // updateTemporaryUploadsForVisit relies on that.
        v.put(MultiMediaVO.PATIENT_SQL_LITE_VISIT_ID,
                media.getPatientSqlLiteVisitID() == null ? 0 : media.getPatientSqlLiteVisitID());
        // These three columns come from the later upgrade steps, so on a table that lacks them the
        // insert fails.
        v.put(MultiMediaVO.DOCTOR_ID, media.getDoctorID());
        v.put(MultiMediaVO.CLINIC_ID, media.getClinicID());
        v.put(MultiMediaVO.INVESTIGATION_ID, media.getInvestigationID());
        // Returns the new row id, or -1 when SQLite rejects the row, for example when a column
        // named above does not exist.
        return db.insert(TABLE_PATIENT_EMR_IMAGING, null, v);
    }

    /** Removes the visit copy of the image with this server id (none for a null or 0 id). */
    public static void deleteSelectedMultimedia(Integer ptInvestigationId, SQLiteDatabase db) {
        if (ptInvestigationId != null && ptInvestigationId != 0) {
            // Matches on PT_INVESTIGATION_ID, so every visit copy carrying that id is removed; a
            // negative, temporary id passes the guard too.
            db.delete(TABLE_PATIENT_EMR_IMAGING, MultiMediaVO.PT_INVESTIGATION_ID + " = ?",
                    new String[]{String.valueOf(ptInvestigationId)});
        }
    }

    public static boolean ifPtInvestigationResultIDExist(Integer ptInvestigationResultId, SQLiteDatabase db) {
        // True when at least one visit copy has this result id; only KEY_ID is fetched because
        // just the row count is used.
        Cursor c = db.query(TABLE_PATIENT_EMR_IMAGING, new String[]{MultiMediaVO.KEY_ID},
                MultiMediaVO.PT_INVESTIGATION_RESULT_ID + " = ?", new String[]{String.valueOf(ptInvestigationResultId)},
                null, null, null);
        boolean exists = c.getCount() > 0;
        c.close();
        return exists;
    }

    /** Writes the created thumbnail's values to the visit copies of this result. */
    public static void updateRowsWhichShowsThumbNailNotGenerated(ContentValues values, Integer ptInvestigationResultId,
                                                                 SQLiteDatabase db) {
        // Updates every row carrying this result id, so all visit copies of one result get the
        // same values; which columns change is whatever the caller put in values.
        db.update(TABLE_PATIENT_EMR_IMAGING, values, MultiMediaVO.PT_INVESTIGATION_RESULT_ID + " = ?",
                new String[]{String.valueOf(ptInvestigationResultId)});
    }

    public static void updateThumbnailByteDataAgainstPtInvestigationResultID(ContentValues values,
                                                                            Integer ptInvestigationResultId, SQLiteDatabase db) {
        // Delegates unchanged, so both method names write the same rows and columns.
        updateRowsWhichShowsThumbNailNotGenerated(values, ptInvestigationResultId, db);
    }

    /**
     * The images uploaded while a visit was being written (negative server id): dropped when the
     * visit is discarded, else given the saved visit's server id.
     */
    public static void updateTemporaryUploadsForVisit(SQLiteDatabase db, boolean isDeleteTemporary,
                                                      Integer patientSqLiteVisitId, Integer torvovelVisitID) {
        // A negative PT_INVESTIGATION_ID marks an upload made before the visit had a server id;
        // the local visit id narrows the match to one visit being written.
        String where = MultiMediaVO.PT_INVESTIGATION_ID + " < ? AND " + MultiMediaVO.PATIENT_SQL_LITE_VISIT_ID + " = ?";
        // Example: a null patientSqLiteVisitId gives args {"0", "0"}, which selects temporary rows
        // stored with local visit id 0, as the insert stores a null one.
        String[] args = {"0", String.valueOf(patientSqLiteVisitId == null ? 0 : patientSqLiteVisitId)};
        if (isDeleteTemporary) {
            db.delete(TABLE_PATIENT_EMR_IMAGING, where, args);
        } else {
            ContentValues v = new ContentValues();
            // Only PT_VISIT_ID changes, so PT_INVESTIGATION_ID stays negative and the same rows
            // still match this where clause afterwards; a null torvovelVisitID writes NULL.
            v.put(MultiMediaVO.PT_VISIT_ID, torvovelVisitID);
            db.update(TABLE_PATIENT_EMR_IMAGING, v, where, args);
        }
    }

    /**
     * Finds each column by name, so the cursor has to carry all of them; both callers query with a
     * null projection, which selects every column.
     */
    private static MultiMediaVO fromCursor(Cursor c) {
        MultiMediaVO media = new MultiMediaVO();
        media.setSqlLiteID(c.getLong(c.getColumnIndex(MultiMediaVO.KEY_ID)));
        media.setPtInvestigationResultID(c.getInt(c.getColumnIndex(MultiMediaVO.PT_INVESTIGATION_RESULT_ID)));
        media.setPtInvestigationId(c.getInt(c.getColumnIndex(MultiMediaVO.PT_INVESTIGATION_ID)));
        // The column is declared INTEGER, but SQLite keeps non-numeric text as text, so the
        // "thumbnail_not_generated" marker searched for below reads back intact through getString.
        media.setInestigationResultDataId(c.getString(c.getColumnIndex(MultiMediaVO.INVESTIGATION_RESULT_DATE_ID)));
        media.setOrignalVideoId(c.getString(c.getColumnIndex(MultiMediaVO.ORIGINAL_VIDEO_ID)));
        media.setThumbnailDataId(c.getString(c.getColumnIndex(MultiMediaVO.THUMBNAIL_DATA_ID)));
        media.setTagName(c.getString(c.getColumnIndex(MultiMediaVO.TAG_NAME)));
        media.setFileName(c.getString(c.getColumnIndex(MultiMediaVO.INVESTIGATION_NAME)));
        media.setImageName(c.getString(c.getColumnIndex(MultiMediaVO.FILE_NAME)));
        media.setPatientID(c.getInt(c.getColumnIndex(MultiMediaVO.PATIENT_ID)));
        media.setPatientSqlLiteID(c.getInt(c.getColumnIndex(MultiMediaVO.PATIENT_SQL_LITE_ID)));
        media.setThumbNailImageInByteFormat(c.getBlob(c.getColumnIndex(MultiMediaVO.THUMBNAIL_IMAGE_IN_BYTE)));
        media.setThumbNailImagePath(c.getString(c.getColumnIndex(MultiMediaVO.THUMBNAIL_DATA_ID_IMAGE_PATH)));
        media.setOriginalImagePath(c.getString(c.getColumnIndex(MultiMediaVO.ORIGINAL_VIDEO_ID_PATH)));
        media.setDateCreatedOn(c.getLong(c.getColumnIndex(MultiMediaVO.DATE_CREATED)));
        media.setOriginalFileType(c.getString(c.getColumnIndex(MultiMediaVO.ORIGINAL_FILE_TYPE)));
        media.setThumbNailPathFileName(c.getString(c.getColumnIndex(MultiMediaVO.THUMBNAIL_IMAGE_PATH_FILE_NAME)));
        media.setOriginalPathFileName(c.getString(c.getColumnIndex(MultiMediaVO.ORIGINAL_IMAGE_PATH_FILE_NAME)));
        media.setRemark(c.getString(c.getColumnIndex(MultiMediaVO.KEY_IMAGE_DESCRIPTION)));
        // Images not yet tied to a server visit were stored with 0, so a visit id read back here
        // can be 0 rather than null.
        media.setTorvovelVisitID(c.getInt(c.getColumnIndex(MultiMediaVO.PT_VISIT_ID)));
        media.setPatientSqlLiteVisitID(c.getInt(c.getColumnIndex(MultiMediaVO.PATIENT_SQL_LITE_VISIT_ID)));
        media.setDoctorID(c.getInt(c.getColumnIndex(MultiMediaVO.DOCTOR_ID)));
        media.setClinicID(c.getInt(c.getColumnIndex(MultiMediaVO.CLINIC_ID)));
        return media;
    }

    /** The patient's visit images, newest first. */
    public static List<MultiMediaVO> getPatientAllImagesAgainstVisit(int patientId, SQLiteDatabase db) {
        List<MultiMediaVO> images = new ArrayList<>();
        Cursor c = db.query(TABLE_PATIENT_EMR_IMAGING, null, MultiMediaVO.PATIENT_ID + " = ?",
                new String[]{String.valueOf(patientId)}, null, null, MultiMediaVO.KEY_ID + " DESC");
        // Rows from all of the patient's visits come back in one list; nothing filters by visit
        // id.
        while (c.moveToNext()) {
            images.add(fromCursor(c));
        }
        c.close();
        return images;
    }

    /** Adds to the list the visit images whose thumbnail has not been made yet, and returns it. */
    public static List<MultiMediaVO> getSynchronizedImageWhichThumbNailNotCreatedFromImagesAgainstVisitTable(
            List<MultiMediaVO> images, SQLiteDatabase db) {
        // Matches the text marker kept in INVESTIGATION_RESULT_DATE_ID while a thumbnail is
        // pending; rows of every patient are included.
        Cursor c = db.query(TABLE_PATIENT_EMR_IMAGING, null, MultiMediaVO.INVESTIGATION_RESULT_DATE_ID + " = ?",
                new String[]{"thumbnail_not_generated"}, null, null, null);
        while (c.moveToNext()) {
            // Appends to the caller's list, so that list has to be mutable, and rows are added
            // without checking what the list already holds.
            images.add(fromCursor(c));
        }
        c.close();
        // Returns the same list object that was passed in, now extended.
        return images;
    }
}
