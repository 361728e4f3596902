/*
 * Builds ContentValues rows for one combined patient timeline table from several record types
 * (visit summaries, multimedia investigations, appointments, chat alerts and lab results) and
 * writes them through the content resolver at
 * PatientEntityContentProvider.PT_VISIT_CONTENT_URI_NEW. Most writers follow an insert-or-update
 * pattern. A raw query against one_view_table on the DbHelper's readable database decides whether
 * a matching row exists. The code then either inserts and returns the new row id parsed from the
 * returned Uri, or updates by a natural key and returns the count of rows changed. Smaller helpers
 * patch a few columns of existing rows keyed by the local id, an investigation id, an original
 * media id or a lab order id. The context, resolver, helper and patient id set in the constructor
 * are shared by every method.
 */
package com.torvovel.patientapp.interfaces;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.entity.ChatMessages;
import com.torvovel.patientapp.entity.LabResultEntity;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PaymentHistoryContract;
import com.torvovel.patientapp.entity.PtVisitSummary;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Each instance is bound to one patient id, but only the chat insert and the monitoring
 * read-status update use it; the other writers take the patient from their input objects or
 * parameters.
 */
public class OneviewInterfaceImpl implements OneviewInterface {

    /**
     * Every insert, update and delete goes through this resolver; only the existence checks and
     * the payment lookup read the database directly.
     */
    private ContentResolver contentResolver;
    private Context mContext;
    /**
     * Shared helper from DbHelper.getInstance; its readable database serves the raw existence
     * queries.
     */
    private DbHelper dbHelper;
    private int patientId;
    /**
     * Loaded once at construction, so later changes to the stored patient are not reflected in
     * this object.
     */
    private PatientEntity patientEntity;

    /**
     * Any row carrying the given investigation id counts as a match.
     */
    private final String Q_FIND_EXIST_PATIENT_INVESTIGATION_ID = "select id from one_view_table where pt_investigation_id = ?";
    /**
     * A visit row is identified by the pair of Torvovel visit id and doctor id, so the same visit id
     * under another doctor is a separate row.
     */
    private static final String Q_FIND_EXIST_VISIT_ONE_RECORD = "select id from one_view_table where torvovel_visit_id = ? AND doctor_id = ?";

    public OneviewInterfaceImpl(Context mContext, int patientId) {
        this.mContext = mContext;
        this.contentResolver = mContext.getContentResolver();
        dbHelper = DbHelper.getInstance(mContext);
        this.patientId = patientId;
        // The patient is read on the calling thread during construction, so creating this object
        // performs a database query.
        patientEntity = PatientEntity.getPatientData(PatientEntity.getPatientFromDbWithPatientId(String.valueOf(patientId), dbHelper.getReadableDatabase()));
    }

    /**
     * Builds a visit row from a summary item and a patient entity, then inserts it, or updates the
     * existing row when the visit id and doctor pair is already stored. A fromServer value of 1
     * also stores lastSyncTimeFromServer. Returns the new row id on insert but the number of rows
     * updated on update, so the result is not an id in both cases.
     */
    private long insertVisitRecord(PtVisitSummary item, PatientEntity entity, Long lastSyncTimeFromServer, int fromServer) {

        ContentValues cntVals = new ContentValues();
        cntVals.put("date_created_utc", item.getDateCreated());
        cntVals.put("date_updated_utc", item.getDateUpdated());

        // When the entity carries a registration date, it replaces the item's created and updated
        // stamps, so both columns end up holding the same registration value.
        if (entity.getRegistrationDateUTC() != null) {
            cntVals.put("date_created_utc", entity.getRegistrationDateUTC());
            cntVals.put("date_updated_utc", entity.getRegistrationDateUTC());
        }

        cntVals.put("patient_id", item.getPatientId());
        cntVals.put("clinic_id", item.getClinicId());
        cntVals.put("doctor_id", item.getDoctorId());
        cntVals.put("torvovel_id", item.getTorvovelId());
        cntVals.put("torvovel_visit_id", entity.getTorvovelVisitId());
        cntVals.put("torvovel_visited_on", entity.getDateOfVisit());
        cntVals.put("patient_name", item.getPatientName());
        cntVals.put("rx_pad", item.getRxPad());
        cntVals.put("doc_pad", item.getDocPad());
        cntVals.put("print_rx_pad", item.getPrintRxPad());
        cntVals.put("print_doc_pad", item.getDocPad());
        cntVals.put("print_header", item.getPrintHeader());
        cntVals.put("pt_case_id", item.getPtcaseId());
        // These entity puts reuse keys already set from the item above; ContentValues keeps the
        // last value per key, so the pad and print-header columns come from the entity.
        cntVals.put("rx_pad", entity.getRxPad());
        cntVals.put("doc_pad", entity.getDocPad());
        cntVals.put("print_rx_pad", entity.getPrintRxPad());
        cntVals.put("print_doc_pad", entity.getPrintDocPad());
        cntVals.put("print_header", entity.getPrintHeader());
        // When present, the registration date must be a numeric string here. Long.parseLong throws
        // NumberFormatException on non-digit text, and nothing in this method catches it.
        if (entity.getRegistrationDateUTC() != null) {
            cntVals.put("torvovel_visited_on_utc", Long.parseLong(entity.getRegistrationDateUTC()));
        }
        cntVals.put("visit_type", entity.getVisitType());
        cntVals.put("doctor_name", entity.getDoctorName());
        cntVals.put("clinic_name", entity.getClinicName());
        cntVals.put("speciaity_id", entity.getSpecialityId());
        cntVals.put("display_record_json", entity.getDisplay_record_json());
        cntVals.put("status", entity.getStatus());
        // Visit rows get the text -1 for start_time and pt_appt_date, the same values the
        // multimedia and chat inserts write.
        cntVals.put("start_time", "-1");
        cntVals.put("pt_appt_date", "-1");

        // Only server-originated records carry a server sync stamp; for any other fromServer value
        // the column is left out of the values.
        if (fromServer == 1) {
            cntVals.put("last_sync_time_server", lastSyncTimeFromServer);
        }

        cntVals.put("remark", entity.getRemark());


        long id;
        // The existence check uses the entity's visit id and doctor id. A null or zero visit id
        // always takes the insert branch.
        if (!ifPtVisitExistInOneRecord(entity.getTorvovelVisitId(), entity.getDoctorID(), dbHelper.getReadableDatabase())) {
            Uri returnUri = contentResolver.insert(PatientEntityContentProvider.PT_VISIT_CONTENT_URI_NEW, cntVals);
            // parseId reads the trailing numeric segment of the Uri returned by the provider,
            // which is the new row id.
            id = ContentUris.parseId(returnUri);
        } else {
            String[] where = {entity.getTorvovelVisitId().toString(), String.valueOf(item.getDoctorId())};
            id = contentResolver.update(PatientEntityContentProvider.PT_VISIT_CONTENT_URI_NEW, cntVals, "torvovel_visit_id = ? AND doctor_id = ?", where);
        }

        return id;
    }

    /**
     * Returns true only when a row with this visit id and doctor id exists and the first match has
     * a positive id. The database handle passed in is the one queried.
     */
    private boolean ifPtVisitExistInOneRecord(Integer evlVisitId, int doctorId, SQLiteDatabase db) {

        boolean flag = false;
        if (evlVisitId == null || evlVisitId == 0) {// no need to scan duplicates since torvovel visitid is null.hence return false.
            return false;
        }
        String[] strArr = {evlVisitId.toString(), String.valueOf(doctorId)};

        Cursor cursor = db.rawQuery(Q_FIND_EXIST_VISIT_ONE_RECORD, strArr);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Only the first matching row is examined; since the query selects id, a positive
            // value confirms a stored row.
            if (cursor.getInt(0) > 0) {
                flag = true;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return flag;
    }

    /**
     * Sets the Torvovel visit id on the single row whose local id is ptVisitId.
     */
    private void updateVisitId(int ptVisitId, int evlVisitId, int doctorId) {

        ContentValues args = new ContentValues();
        args.put("torvovel_visit_id", evlVisitId);

        String[] where = {String.valueOf(ptVisitId)};

        contentResolver.update(PatientEntityContentProvider.PT_VISIT_CONTENT_URI_NEW, args, "id = ?", where);
    }

    /**
     * Builds a multimedia investigation row. With staticFlag set, it checks for an existing row
     * with the same investigation id and also stores the server sync time. Without staticFlag, a
     * new row is always inserted. Returns the new row id on insert, and 0 when a row already
     * existed, whether or not that row was updated.
     */
    private long insertMultimedia(final MultiMediaVO multiMediaVO, boolean staticFlag) {
        ContentValues args = new ContentValues();

        Integer fileSize;
        boolean ifExist = false;

        if (staticFlag) {
            ifExist = ifPtInvestigationExist(multiMediaVO.getPtInvestigationId());
        }
        // fileSize is used only as the integer 0 for the visit id and private-flag columns below.
        fileSize = 0;

        args.put("pt_investigation_result_id", multiMediaVO.getPtInvestigationResultID());
        args.put("pt_investigation_id", multiMediaVO.getPtInvestigationId());
        args.put("inestigation_result_data_id", multiMediaVO.getInestigationResultDataId());
        args.put("original_video_id", multiMediaVO.getOrignalVideoId());
        args.put("thumbnail_data_id", multiMediaVO.getThumbnailDataId());
        args.put("tag_name", multiMediaVO.getTagName());
        args.put("invesigation_name", multiMediaVO.getFileName());
        args.put("thumbnail_data_id_image_byte", multiMediaVO.getThumbNailImageInByteFormat());
        args.put("file_name", multiMediaVO.getImageName());
        args.put("patient_id", multiMediaVO.getPatientID());
        args.put("date_created_utc", multiMediaVO.getDateCreatedOn());
        args.put("date_updated_utc", new Date().getTime());
        args.put("patient_on_radar_sql_server_id", multiMediaVO.getPatientSqlLiteID());
        args.put("thumbnail_data_id_image_path", multiMediaVO.getThumbNailImagePath());
        args.put("original_file_type", multiMediaVO.getOriginalFileType());
        args.put("thumbnail_image_path_file_name", multiMediaVO.getThumbNailPathFileName());
        args.put("original_image_path_file_name", multiMediaVO.getOriginalPathFileName());

        if (multiMediaVO.getOriginalImagePath() != null) {
            args.put("original_video_id_path", multiMediaVO.getOriginalImagePath());
        }

        if (multiMediaVO.getPatientSqlLiteVisitID() == null) {
            args.put("torvovel_visit_id", fileSize);
        }
        // This put replaces the one above, so the column holds the VO's Torvovel visit id, or 0 when
        // that is null.
        args.put("torvovel_visit_id", multiMediaVO.getTorvovelVisitID() != null ? (multiMediaVO.getTorvovelVisitID()) : 0);
        args.put("image_uploaded_by", multiMediaVO.getImageUploadBy());

        // getSelfFlag is a boxed Integer, so the null check guards unboxing; any value other than
        // 1, including null, stores 0.
        if (multiMediaVO.getSelfFlag() != null && multiMediaVO.getSelfFlag() == 1) {
            args.put("image_private_flag", (1));
        } else {
            args.put("image_private_flag", fileSize);
        }
        args.put("investigation_id", multiMediaVO.getInvestigationID() != null ? (multiMediaVO.getInvestigationID()) : 86);

        if (staticFlag) {
            args.put("last_sync_time_server", multiMediaVO.getLastSyncTimeFromServer());
        }
        args.put("clinic_id", multiMediaVO.getClinicID());
        args.put("doctor_id", multiMediaVO.getDoctorID());
        args.put("start_time", "-1");
        args.put("pt_appt_date", "-1");

        long id = 0;
        // Trace: with staticFlag false, ifExist stays false and the row is always inserted; with
        // staticFlag true and a stored investigation id, the else branch runs instead.
        if (!ifExist) {
            Uri returnUri = contentResolver.insert(PatientEntityContentProvider.PT_VISIT_CONTENT_URI_NEW, args);
            id = ContentUris.parseId(returnUri);

        } else {
            // status 9: the existing record was deleted
            if (multiMediaVO.getStatus() == 9) {
                // Only a status of 9 rewrites the existing row; any other status leaves the table
                // unchanged, and id stays 0.
                String[] where = {multiMediaVO.getPtInvestigationId().toString()};
                contentResolver.update(PatientEntityContentProvider.PT_VISIT_CONTENT_URI_NEW, args, "pt_investigation_id = ?", where);
            }
        }
        return id;
    }

    /**
     * Returns true when any row has this investigation id. A null or 0 id short-circuits to false,
     * so investigations without a server id always take the insert branch.
     */
    private boolean ifPtInvestigationExist(Integer ptInvestigationId) {

        if (ptInvestigationId == null || ptInvestigationId == 0) {// no need to scan duplicates since the investigation id is not set.hence return false.
            return false;
        }
        String[] strArr = {ptInvestigationId.toString()};

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(Q_FIND_EXIST_PATIENT_INVESTIGATION_ID, strArr);

        boolean exists = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return exists;
    }

    /**
     * Refreshes server media ids and the thumbnail for the row with the VO's local id. It writes
     * the thumbnail bytes to a file when no file is there yet and records that file's path. The VO
     * is changed in place: its thumbnail bytes may be replaced and its thumbnail path is set.
     * Returns the count of rows updated.
     */
    private long updateMultimedia(MultiMediaVO multiMediaVO) {
        ContextWrapper cw = new ContextWrapper(mContext);
        ContentValues args = new ContentValues();
        args.put("inestigation_result_data_id", multiMediaVO.getInestigationResultDataId());
        args.put("thumbnail_data_id", multiMediaVO.getThumbnailDataId());
        args.put("original_video_id", multiMediaVO.getOrignalVideoId());
        args.put(MultiMediaVO.THUMBNAIL_IMAGE_IN_BYTE, multiMediaVO.getThumbNailImageInByteFormat());

        // getThumbnailDataId must be non-null, since equals is called on it directly.
        if (multiMediaVO.getThumbnailDataId().equals(multiMediaVO.getOrignalVideoId())) {//in case of pdf, the same file is used as the thumbnail as well
            multiMediaVO.setThumbNailImageInByteFormat(Helper.getPdfThumbnail(mContext));
            args.put(MultiMediaVO.THUMBNAIL_IMAGE_IN_BYTE, multiMediaVO.getThumbNailImageInByteFormat());
        }

        try {
            // Helper.getPath resolves the stored file name. Bytes are written only when that file
            // is missing, so an existing thumbnail file is reused untouched.
            File file = Helper.getPath(multiMediaVO.getThumbNailPathFileName(), 0);
            if (!file.exists()) {
                file = Helper.createImageFile(cw, multiMediaVO.getThumbNailPathFileName(), 0);
                FileOutputStream fos = new FileOutputStream(file);
                // The thumbnail bytes must be non-null when the file is missing; write(null)
                // throws NullPointerException, which the IOException handler below does not catch.
                try {
                    fos.write(multiMediaVO.getThumbNailImageInByteFormat());
                } finally {
                    fos.close();
                }
                multiMediaVO.setThumbNailImagePath(file.getAbsolutePath());
            } else {
                multiMediaVO.setThumbNailImagePath(file.getAbsolutePath());
            }
        } catch (IOException e) {
            // On an IOException the VO keeps the thumbnail path it already had, and that value is
            // what gets stored in the row.
            e.printStackTrace();
        }
        args.put(MultiMediaVO.THUMBNAIL_DATA_ID_IMAGE_PATH, multiMediaVO.getThumbNailImagePath());

        String[] where = {String.valueOf(multiMediaVO.getSqlLiteID())};
        return contentResolver.update(PatientEntityContentProvider.PT_VISIT_CONTENT_URI_NEW, args, "id = ?", where);
    }

    /**
     * Sets only the original media path on the row whose local id equals the given string, and
     * returns the count of rows updated.
     */
    private long updateOriginalImagePath(final String originalImagePath, final String patientOnRadarSqlLiteID) {

        ContentValues args = new ContentValues();
        args.put("original_video_id_path", originalImagePath);

        String[] where = {patientOnRadarSqlLiteID};
        return contentResolver.update(PatientEntityContentProvider.PT_VISIT_CONTENT_URI_NEW, args, "id = ?", where);
    }

    /**
     * Copies the server-side investigation and result ids plus the server sync time onto the local
     * row with the VO's id. Later existence checks by investigation id can then find this row.
     * Returns rows changed.
     */
    private long updateAfterSynchronization(MultiMediaVO multiMediaVO) {
        ContentValues args = new ContentValues();
        args.put("pt_investigation_id", multiMediaVO.getPtInvestigationId());
        args.put("pt_investigation_result_id", multiMediaVO.getPtInvestigationResultID());
        args.put("last_sync_time_server", multiMediaVO.getLastSyncTimeFromServer());

        String[] where = {String.valueOf(multiMediaVO.getSqlLiteID())};
        return contentResolver.update(PatientEntityContentProvider.PT_VISIT_CONTENT_URI_NEW, args, "id = ?", where);
    }

    /**
     * Stores media ids, thumbnail bytes and path, and file-naming fields on the row with the VO's
     * local id. The original path is written only when present, so a null in the VO keeps the
     * stored path rather than clearing it.
     */
    private long updateSynchronizedImageAfterCreatingTheThumbNail(MultiMediaVO multiMediaVO) {
        ContentValues args = new ContentValues();
        args.put("inestigation_result_data_id", multiMediaVO.getInestigationResultDataId());
        args.put("original_video_id", multiMediaVO.getOrignalVideoId());
        args.put("thumbnail_data_id", multiMediaVO.getThumbnailDataId());
        args.put("thumbnail_data_id_image_byte", multiMediaVO.getThumbNailImageInByteFormat());
        args.put("thumbnail_data_id_image_path", multiMediaVO.getThumbNailImagePath());

        args.put("original_file_type", multiMediaVO.getOriginalFileType());
        args.put("thumbnail_image_path_file_name", multiMediaVO.getThumbNailPathFileName());
        args.put("original_image_path_file_name", multiMediaVO.getOriginalPathFileName());

        if (multiMediaVO.getOriginalImagePath() != null) {
            args.put("original_video_id_path", multiMediaVO.getOriginalImagePath());
        }
        String[] where = {String.valueOf(multiMediaVO.getSqlLiteID())};
        return contentResolver.update(PatientEntityContentProvider.PT_VISIT_CONTENT_URI_NEW, args, "id = ?", where);
    }

    /**
     * Matches by investigation id rather than local id, so every row sharing that investigation id
     * gets the new image status and description.
     */
    private long updateDeleteStatus(int status, int ptInvestigationId, final String patientPrivateImageDescription) {
        ContentValues args = new ContentValues();
        args.put("image_status", status);
        args.put("imagedescription", patientPrivateImageDescription);
        String[] where = {String.valueOf(ptInvestigationId)};
        return contentResolver.update(PatientEntityContentProvider.PT_VISIT_CONTENT_URI_NEW, args, "pt_investigation_id = ?", where);
    }

    /**
     * Deletes the row with the given local id, then any rows whose investigation id equals index,
     * then the uploaded files through Helper.deleteUploadsFromFolder using message and imageType.
     * Only the count from the first delete is returned.
     */
    private long deleteSelectedMultimedia(Long patientSqlLiteID, final String message, final Integer imageType, final Integer index) {

        String[] where = {String.valueOf(patientSqlLiteID)};

        long id = contentResolver.delete(PatientEntityContentProvider.PT_VISIT_CONTENT_URI_NEW, "id = ?", where);

        deleteSelectedMultimedia(index, dbHelper.getReadableDatabase());

        Helper.deleteUploadsFromFolder(mContext, message, imageType);
        return id;
    }

    /**
     * Does nothing for a null or non-positive id, so passing 0 never deletes rows whose
     * investigation id is unset.
     */
    private void deleteSelectedMultimedia(Integer ptInvestigationId, SQLiteDatabase db) {

        if (ptInvestigationId != null && ptInvestigationId > 0) {
            String[] where = {ptInvestigationId.toString()};
            contentResolver.delete(PatientEntityContentProvider.PT_VISIT_CONTENT_URI_NEW, "pt_investigation_id = ?", where);
        }
    }

    /**
     * Inserts or updates an appointment row keyed by appt_id. Before building the values, it may
     * link a pending payment record to the appointment and copy its reference number and price
     * onto apptItem. That step must come first for transaction_id and amount to pick them up. Any
     * exception is printed and the method returns 0; otherwise it returns the new row id on insert
     * or the updated row count.
     */
    private long insertAppointment(PtMobAppointmentVO apptItem, int syncFlag, boolean flag) {

        long id;
        try {
            int rowId = 0;
            rowId = isAppExist(apptItem.getApptId());

            PaymentHistoryContract paymentHistoryData = PaymentHistoryContract.getPaymentHistoryData(apptItem.getPtId(), apptItem.getApptDocId(), dbHelper.getReadableDatabase());
            // A payment counts as pending when it has a reference number but no appointment id. It
            // is then tied to this appointment through the writable database, and the price is
            // stored on the item as its string form.
            if (paymentHistoryData != null && (!TextUtils.isEmpty(paymentHistoryData.getReferenceNumber()) && TextUtils.isEmpty(paymentHistoryData.getAppt_id()))) {
                PaymentHistoryContract.updateAppointmentId(paymentHistoryData.getReferenceNumber(), apptItem.getApptId(), DbHelper.getInstance(mContext).getWritableDatabase());
                apptItem.setTransactionId(paymentHistoryData.getReferenceNumber());
                apptItem.setAmount("" + paymentHistoryData.getServicePrice());
            }

            ContentValues contentValues = new ContentValues();
            contentValues.put("appt_id", apptItem.getApptId());
            contentValues.put("patient_name", apptItem.getPtName());
            contentValues.put("doctor_name", apptItem.getApptPhysio());
            contentValues.put("clinic_name", apptItem.getApptClinic());
            contentValues.put("status_name", apptItem.getApptStatusName());
            contentValues.put("status", apptItem.getApptStatus());
            contentValues.put("pt_email", apptItem.getPtEmail());
            contentValues.put("pt_cell_phone", apptItem.getPtCellPhone());
            contentValues.put("doctor_id", apptItem.getApptDocId());
            contentValues.put("clinic_id", apptItem.getApptClinicId());

            contentValues.put("start_time", apptItem.getApptTime());
            contentValues.put("end_time", apptItem.getEndTime());
            contentValues.put("sync_flag", syncFlag);
            contentValues.put("patient_id", apptItem.getPtId());
            contentValues.put("appt_y", apptItem.getY());
            contentValues.put("appt_height", apptItem.getHeight());
            contentValues.put("appt_start_index", apptItem.getStartIndex());
            contentValues.put("appt_notes", apptItem.getNotes());
            // Timestamp.toString gives the yyyy-mm-dd hh:mm:ss.fffffffff form of the UTC millis;
            // the same millis are also stored raw in the two utc columns.
            contentValues.put("current_date", new Timestamp(apptItem.getReferralUpdatedOnUTC()).toString());
            contentValues.put("updated_date", new Timestamp(apptItem.getReferralUpdatedOnUTC()).toString());
            contentValues.put("date_created_utc", apptItem.getReferralUpdatedOnUTC());
            contentValues.put("date_updated_utc", apptItem.getReferralUpdatedOnUTC());
            contentValues.put("pt_appt_date", ConstantDef.globalDateFormat.format(apptItem.getApptDate()));

            // The combined text must match "dd-MMM-yyyy h:mm a": day, abbreviated month name,
            // year, 12-hour time and an AM/PM marker. SimpleDateFormat here uses the device's
            // default time zone and locale. On ParseException appt_date_utc is left out, and the
            // rest of the row is still written.
            String strDate = ConstantDef.globalDateFormat.format(apptItem.getApptDate()) + " " + apptItem.getApptTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy h:mm a");
            Date date;
            try {
                date = dateFormat.parse(strDate);
                contentValues.put("appt_date_utc", date.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Creator and updater ids are written only when present, so an update leaves the
            // stored values in place instead of clearing them.
            if (apptItem.getUpdatedBy() != null) {
                contentValues.put("updated_by_id", apptItem.getUpdatedBy());
            }
            if (apptItem.getCreatedBy() != null) {
                contentValues.put("created_by_id", apptItem.getCreatedBy());
            }
            contentValues.put("reference_no", apptItem.getApptReferenceNo());
            contentValues.put("availableSlot", apptItem.getAvailableSlot());
            contentValues.put("transaction_id", apptItem.getTransactionId());
            contentValues.put("payment_id", apptItem.getPaymentId());
            contentValues.put("amount", apptItem.getAmount());
            contentValues.put("complaintName", apptItem.getComplaintName());
            contentValues.put("referralReplyStatus", apptItem.getReferralReplyStatus());


            // A rowId of 0 means no row has this appt_id, so the row is inserted; otherwise every
            // row with that appt_id is updated.
            if (rowId == 0) {
                Uri insertUri = contentResolver.insert(PatientEntityContentProvider.PT_VISIT_CONTENT_URI_NEW, contentValues);
                id = ContentUris.parseId(insertUri);
            } else {
                String[] where = {String.valueOf(apptItem.getApptId())};
                id = contentResolver.update(PatientEntityContentProvider.PT_VISIT_CONTENT_URI_NEW, contentValues, "appt_id = ?", where);
            }
        } catch (Exception e) {
            e.printStackTrace();
            id = 0;
        }
        return id;
    }

    /**
     * Returns 1 when at least one row has this appointment id, and 0 otherwise, including when the
     * cursor is null.
     */
    private int isAppExist(String apptId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String queryString = "select * from one_view_table where appt_id = ?";
        Cursor cursor = db.rawQuery(queryString, new String[]{String.valueOf(apptId)});
        if (cursor == null)
            return 0;
        try {
            if (cursor.getCount() > 0) {
                return 1;
            }
        } finally {
            cursor.close();
        }
        return 0;
    }

    /**
     * Always inserts the chat alert as a new row, with no duplicate check, tagged with this
     * instance's patient id rather than one from the message. Returns the new row id.
     */
    private long insertChatAlertRecord(ChatMessages alerts) {

        ContentValues cntVals = new ContentValues();
        cntVals.put("message_type", alerts.getMessageType());
        cntVals.put("messgage_text", alerts.getMessgageText());
        cntVals.put("message_location", alerts.getMessageLocation());
        cntVals.put("doctor_id", alerts.getMessageSenderReceiverUserId());
        cntVals.put("direction", alerts.getDirection());
        cntVals.put("doctor_id", alerts.getSenderReceiverId());
        cntVals.put("read", alerts.getRead());
        cntVals.put("deleted", alerts.getDeleted());
        cntVals.put("sent_date_time", alerts.getSentDateTime());
        cntVals.put("received_date_time", alerts.getReceivedDateTime());
        cntVals.put("status", alerts.getStatus());
        cntVals.put("stanzaId", alerts.getStanzaId());
        cntVals.put("media_type", alerts.getMediaType());
        cntVals.put("thumbnail_data_id", alerts.getThumbnailId());
        cntVals.put("original_video_id", alerts.getOrignalId());
        cntVals.put("activationCode", alerts.getActivationCode());

        if (alerts.getDateCreated() != null) {
            // The creation date is stored as the toString text of whatever getDateCreated returns.
            cntVals.put("date_created_utc", alerts.getDateCreated().toString());
        }

        // Each delivery timestamp that is present also sets its matching status column to 1;
        // absent timestamps leave both columns out of the row.
        if (alerts.getServerReceivedDateTime() != null) {
            cntVals.put("server_received_date_time", alerts.getServerReceivedDateTime());
            cntVals.put("server_received_status", 1);
        }

        if (alerts.getReceiverReceivedDateTime() != null) {
            cntVals.put("receiver_received_date_time", alerts.getReceiverReceivedDateTime());
            cntVals.put("receiver_received_status", 1);
        }
        cntVals.put("patient_id", patientId);
        cntVals.put("selfGeneratedStanzaId", alerts.getSelfGeneratedStanzaId());
        cntVals.put("date_updated_utc", alerts.getMessage_date_time_utc());
        cntVals.put("current_date_utc", alerts.getSentDateTimeUTC());
        cntVals.put("extraParameter", alerts.getExtraParameter());
        cntVals.put("start_time", "-1");
        cntVals.put("pt_appt_date", "-1");

        Uri returnUri = contentResolver.insert(PatientEntityContentProvider.PT_VISIT_CONTENT_URI_NEW, cntVals);
        return ContentUris.parseId(returnUri);
    }

    /**
     * Marks every monitoring review message of this instance's patient as read and returns the
     * number of rows changed. The patient id is an int and the message type a literal, so the
     * clause is built by concatenation with no selection arguments.
     */
    private int updateReadStatus() {
        ContentValues values = new ContentValues();
        values.put("read", 1);

        String where = "patient_id = " + patientId + " AND message_type = '" + "monitoring_data_review" + "'";
        return contentResolver.update(PatientEntityContentProvider.PT_VISIT_CONTENT_URI_NEW, values, where, null);
    }

    /**
     * Sets the status on every row whose original media id equals imageId.
     */
    private void updateChatImageStatus(String imageId, int status) {

        ContentValues args = new ContentValues();
        args.put("status", status);

        String[] where = {imageId};
        contentResolver.update(PatientEntityContentProvider.PT_VISIT_CONTENT_URI_NEW, args, "original_video_id= ? ", where);
    }

    /**
     * Marks unread rows as read for all patients, skipping rows whose sender_receiver_id appears
     * as a doctor_id in patient_on_radar_entity.
     */
    private void updateUnReadMessages() {
        ContentValues values = new ContentValues();

        values.put("read", 1);

        contentResolver.update(PatientEntityContentProvider.PT_VISIT_CONTENT_URI_NEW, values, "read = 0 and sender_receiver_id not in (select doctor_id from patient_on_radar_entity)", null);
    }

    /**
     * Records the uploaded media location and type on the rows with the given original id;
     * message_type is set to the media type as well.
     */
    private void updateImageUrl(final String orginalId, String imageUrl, String mediaType) {
        ContentValues values = new ContentValues();
        values.put("message_location", imageUrl);
        values.put("media_type", mediaType);
        // status 7: image upload completed
        values.put("status", 7);
        values.put("message_type", mediaType);

        String[] where = {orginalId};
        contentResolver.update(PatientEntityContentProvider.PT_VISIT_CONTENT_URI_NEW, values, "original_video_id= ? ", where);
    }

    /**
     * Inserts or updates a lab result row. A positive lab report id matches on order id plus
     * report id. Otherwise the row is treated as a PDF upload result and matched on order id plus
     * the upload result id. Example: report id 12 uses the report key; report id 0 uses the pdf
     * upload results key. Returns the update count or the new row id.
     */
    private long insertDataInLabReport(LabResultEntity entity, long server_time) {
        ContentValues cntVals = new ContentValues();
        cntVals.put("pt_lab_order_id", entity.getPtLabOrderId());
        cntVals.put("pt_lab_report_id", entity.getPtLabReportId());
        cntVals.put("pt_lab_order_pdf_upload_results_id", entity.getPtLabOrderPdfUploadResultsId());

        cntVals.put("result_xml", entity.getResultXml());
        cntVals.put("pdf_thumbnail_id", entity.getPdfThumbnailId());
        cntVals.put("pdf_original_id", entity.getPdfOriginalId());
        cntVals.put("patient_card_number", entity.getPatientCardNumber());
        cntVals.put("patient_id", entity.getPatientId());
        cntVals.put("doctor_id", entity.getDoctorId());
        cntVals.put("doctor_name", entity.getDoctorName());
        cntVals.put("lab_id", entity.getLabId());
        cntVals.put("lab_name", entity.getLabName());
        cntVals.put("clinic_id", entity.getClinicId());
        cntVals.put("clinic_name", entity.getClinicName());
        cntVals.put("result_creation_datetime", entity.getResultCreationDatetime());
        cntVals.put("created_by_id", entity.getCreatedById());
        cntVals.put("created_by_name", entity.getCreatedByName());
        cntVals.put("last_sync_time_server", server_time);
        cntVals.put("result_creation_datetime_utc", entity.getResultCreationDatetimeuUTC());
        cntVals.put("investigation_id", entity.getInvestigationID());
        cntVals.put("image_name", entity.getImageName());
        cntVals.put("thumbnail_in_byte", entity.getThumbNailInByte());

        // key and where stay empty and null unless a match was found, and they are read only in
        // the update branch.
        String key = "";
        String[] where = null;
        boolean flagLabRecord = false;
        if (entity.getPtLabReportId() > 0) {
            flagLabRecord = ifLabOrderIdAndLabReportIdExists(entity.getPtLabOrderId(), entity.getPtLabReportId(), dbHelper.getReadableDatabase());
            if (flagLabRecord) {
                key = "pt_lab_order_id = ? and pt_lab_report_id = ?";
                where = new String[]{String.valueOf(entity.getPtLabOrderId()), String.valueOf(entity.getPtLabReportId())};
            }
        } else {
            flagLabRecord = ifLabOrderIdAndPdfUploadResultsIdExists(entity.getPtLabOrderId(), entity.getPtLabOrderPdfUploadResultsId(), dbHelper.getReadableDatabase());
            if (flagLabRecord) {
                key = "pt_lab_order_id = ? and pt_lab_order_pdf_upload_results_id = ?";
                where = new String[]{String.valueOf(entity.getPtLabOrderId()), String.valueOf(entity.getPtLabOrderPdfUploadResultsId())};
            }
        }

        if (flagLabRecord) {
            return contentResolver.update(PatientEntityContentProvider.PT_VISIT_CONTENT_URI_NEW, cntVals, key, where);
        } else {
            Uri returnUri = contentResolver.insert(PatientEntityContentProvider.PT_VISIT_CONTENT_URI_NEW, cntVals);
            return ContentUris.parseId(returnUri);
        }
    }

    /**
     * Both ids are ints, so concatenating them into the SQL cannot add quotes. The second argument
     * is always compared with pt_lab_report_id, and any matching row returns true.
     */
    public static boolean ifLabOrderIdAndLabReportIdExists(int orderId, int labReportId, SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("select id from one_view_table where pt_lab_order_id=" + orderId + " and pt_lab_report_id=" + labReportId, null);
        boolean exists = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return exists;
    }

    private static boolean ifLabOrderIdAndPdfUploadResultsIdExists(int orderId, int pdfUploadResultsId, SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("select id from one_view_table where pt_lab_order_id = ? and pt_lab_order_pdf_upload_results_id = ?",
                new String[]{String.valueOf(orderId), String.valueOf(pdfUploadResultsId)});
        boolean exists = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return exists;
    }

    /**
     * Sets the stored PDF file name to an empty string and stamps the server sync time on rows
     * matching the lab order id and pdf_thumbnail_id. Returns rows changed.
     */
    private long removePdfName(String labOrderId, String orginal_id, long last_sync_time_server) {
        ContentValues values = new ContentValues();
        values.put("pdf_file_name", "");
        values.put("last_sync_time_server", last_sync_time_server);
        String where = "pt_lab_order_id = ? AND pdf_thumbnail_id = ?";
        String[] whereArgs = {String.valueOf(labOrderId), String.valueOf(orginal_id)};
        return contentResolver.update(PatientEntityContentProvider.PT_VISIT_CONTENT_URI_NEW, values, where, whereArgs);
    }

    /**
     * Stores the VO's file name as the PDF name on rows whose pdf_original_id equals the VO's
     * original media id, and returns rows changed.
     */
    private long updatePDFFileName(MultiMediaVO multimedia) {
        ContentValues values = new ContentValues();
        values.put("pdf_file_name", multimedia.getFileName());
        String[] where = {String.valueOf(multimedia.getOrignalVideoId())};
        return contentResolver.update(PatientEntityContentProvider.PT_VISIT_CONTENT_URI_NEW, values, "pdf_original_id = ?", where);
    }

    /**
     * Resets read_status from 1 to 0 for the given patient's rows and returns how many changed;
     * rows already at 0 are not touched.
     */
    private long updateUnreadCountStatus(final String ptId) {

        ContentValues values = new ContentValues();
        values.put("read_status", 0);

        String where = "patient_id = ? AND read_status=1";
        String[] whereArgs = {String.valueOf(ptId)};

        return contentResolver.update(PatientEntityContentProvider.PT_VISIT_CONTENT_URI_NEW, values, where, whereArgs);

    }

    @Override
    public long insertVisitRecordForCommonUI(PtVisitSummary item, PatientEntity entity, Long lastSyncTimeFromServer, int fromServer) {
        return 0;
    }

    @Override
    public long updateMultimediaOneViewTable(MultiMediaVO multiMediaVO) {
        return 0;
    }

    @Override
    public long updateMultimediaImagePath(final String originalImagePath, final String patientOnRadarSqlLiteID) {
        return 0;
    }

    @Override
    public long insertMultimediaIntoOneViewTable(final MultiMediaVO multiMediaVO, boolean exists) {
        return 0;
    }

    @Override
    public long deleteSelectedMultimediaOneViewTable(Long patientSqlLiteID, final String message, final Integer imageType, final Integer index) {
        return 0;
    }

    @Override
    public long insertAppointmentIntoOneView(PtMobAppointmentVO apptItem, int syncFlag, boolean flag) {
        return 0;
    }

    @Override
    public long insertChatAlertRecordIntoOneView(ChatMessages alerts) {
        return 0;
    }

    @Override
    public int updateReadStatusForMonitoringReview() {
        return 0;
    }

    @Override
    public void updateImageStatusForChatAlert(String imageId, int status) {

    }

    @Override
    public void updateVisitIdOneViewTable(int ptVisitId, int evlVisitId, int doctorId) {
    }

    @Override
    public void updateUnReadMessagesForChatAlert() {
    }

    @Override
    public void updateImageUrlInChatAlert(final String orginalId, String imageUrl, String mediaType) {
    }

    @Override
    public long insertDataInLabReportOneViewTable(LabResultEntity entity, long server_time) {
        return 0;
    }

    @Override
    public long removePdfNameLabReportOneViewTable(String labOrderId, String orginal_id, long last_sync_time_server) {
        return 0;
    }

    @Override
    public long updatePDFFileNameLabReportOneViewTable(MultiMediaVO multimedia) {
        return 0;
    }

    @Override
    public long updateUnreadCountStatusLabReportOneViewTable(final String ptId) {
        return 0;
    }

    @Override
    public long updateDeleteStatusOneViewTable(int status, int ptInvestigationId, final String patientPrivateImageDescription) {
        return 0;
    }

    @Override
    public long updateAfterSynchronizationOneViewTable(MultiMediaVO multiMediaVO) {
        return 0;
    }

    @Override
    public long updateSynchronizedImageAfterCreatingTheThumbNailOneViewTable(MultiMediaVO multiMediaVO) {
        return 0;
    }
}
