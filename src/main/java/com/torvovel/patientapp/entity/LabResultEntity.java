/*
 * One lab result of the patient (patient_lab_result) as the server's fetchLabResult sends it in
 * labResultAndPDF (Gson fills it, so the field names are the JSON keys): a report (result_xml,
 * pt_lab_report_id) or an uploaded PDF (pdf_thumbnail_id, pdf_original_id,
 * pt_lab_order_pdf_upload_results_id) of a lab order. read_status is 1 until the patient has
 * seen the report; pdf_file_name is the name of the downloaded PDF.
 */
package com.torvovel.patientapp.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.vo.DateModel;
import com.torvovel.patientapp.vo.IndependentInvestigationVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Instances are filled by Gson and written through getContentValues; every other method is static,
 * works on the caller's SQLiteDatabase and closes each cursor it opens. A lab order may have
 * several rows: report rows carry result_xml, file rows carry pdf_original_id, and the queries
 * group or filter on pt_lab_order_id.
 */
public class LabResultEntity {

    public static final String TABLE_LAB_RESULT = "patient_lab_result";
    /**
     * Used as the projection of exists and as the sort order of getjackrabbitIdsForOrderGroup, so
     * files come back in insertion order.
     */
    public static final String KEY_ID = "_id";
    public static final String KEY_PT_LAB_ORDER_ID = "pt_lab_order_id";
    public static final String KEY_PT_LAB_REPORT_ID = "pt_lab_report_id";
    public static final String KEY_PDF_UPLOAD_RESULTS_ID = "pt_lab_order_pdf_upload_results_id";
    public static final String KEY_RESULT_XML = "result_xml";
    public static final String KEY_PDF_THUMBNAIL_ID = "pdf_thumbnail_id";
    public static final String KEY_PDF_ORIGINAL_ID = "pdf_original_id";
    public static final String KEY_PATIENT_ID = "patient_id";
    public static final String KEY_PDF_FILE_NAME = "pdf_file_name";
    /**
     * Set to the server time on insert and by removePdfName; getLabReportLastSyncDateTime takes
     * its maximum.
     */
    public static final String KEY_LAST_SYNC_TIME = "last_sync_time";
    public static final String KEY_RESULT_CREATION_DATETIME = "result_creation_datetime";
    public static final String KEY_RESULT_CREATION_DATETIME_UTC = "result_creation_datetime_utc";
    public static final String KEY_IMAGE_NAME = "image_name";
    public static final String KEY_THUMBNAIL_IN_BYTE = "thumbnail_in_byte";
    /**
     * Written as 1 by getContentValues and as 0 by the two updateUnreadCountStatus methods;
     * nothing here sets it back to 1 except inserting a row again.
     */
    public static final String KEY_READ_STATUS = "read_status";

    private int ptLabOrderId;
    private int ptLabReportId;
    private int ptLabOrderPdfUploadResultsId;
    private String resultXml;
    private String pdfThumbnailId;
    private String pdfOriginalId;
    private String patientCardNumber;
    private int patientId;
    private int doctorId;
    private String doctorName;
    private int labId;
    private String labName;
    private int clinicId;
    private String clinicName;
    private int createdById;
    private String createdByName;
    private String resultCreationDatetime;
    /**
     * The field name is the JSON key, so it must keep its exact spelling for Gson to fill it.
     */
    private long resultCreationDatetimeuUTC;
    /**
     * A boxed Integer, so an absent value stays null and is stored as SQL NULL rather than 0.
     */
    private Integer investigationID;
    private String imageName;
    /**
     * Stored as a BLOB and handed back through getBlob as each file item's thumbnail bytes.
     */
    private byte[] thumbNailInByte;

    /** Stores a result of the server with the server's sync time. */
    public static long insertDataInLabReport(LabResultEntity entity, long serverTime, SQLiteDatabase db) {
        // Inserts unconditionally; it returns the new row id, or -1 when SQLite reports an error,
        // and does not consult ifLabRecordExist itself.
        return db.insert(TABLE_LAB_RESULT, null, getContentValues(entity, serverTime));
    }

    /** The columns of a result of the server, with the server's sync time, marked unread. */
    public static ContentValues getContentValues(LabResultEntity entity, long serverTime) {
        ContentValues values = new ContentValues();
        values.put(KEY_PT_LAB_ORDER_ID, entity.getPtLabOrderId());
        values.put(KEY_PT_LAB_REPORT_ID, entity.getPtLabReportId());
        values.put(KEY_PDF_UPLOAD_RESULTS_ID, entity.getPtLabOrderPdfUploadResultsId());
        values.put(KEY_RESULT_XML, entity.getResultXml());
        values.put(KEY_PDF_THUMBNAIL_ID, entity.getPdfThumbnailId());
        values.put(KEY_PDF_ORIGINAL_ID, entity.getPdfOriginalId());
        // Columns without a KEY_ constant are written by literal name, so renaming one means
        // changing it here and in every query that reads it.
        values.put("patient_card_number", entity.getPatientCardNumber());
        values.put(KEY_PATIENT_ID, entity.getPatientId());
        values.put("doctor_id", entity.getDoctorId());
        values.put("doctor_name", entity.getDoctorName());
        values.put("lab_id", entity.getLabId());
        values.put("lab_name", entity.getLabName());
        values.put("clinic_id", entity.getClinicId());
        values.put("clinic_name", entity.getClinicName());
        values.put("created_by_id", entity.getCreatedById());
        values.put("created_by_name", entity.getCreatedByName());
        values.put(KEY_RESULT_CREATION_DATETIME, entity.getResultCreationDatetime());
        // This value drives getReportDate's ordering and the date that toInvestigation formats; 0,
        // the default when the key is absent, makes toInvestigation fall back to the text column.
        values.put(KEY_RESULT_CREATION_DATETIME_UTC, entity.getResultCreationDatetimeuUTC());
        values.put("investigationID", entity.getInvestigationID());
        values.put(KEY_IMAGE_NAME, entity.getImageName());
        values.put(KEY_THUMBNAIL_IN_BYTE, entity.getThumbNailInByte());
        values.put(KEY_LAST_SYNC_TIME, serverTime);
        // Every stored result starts unread, so its order counts in isLabReportUnreadExist until
        // one of the update methods writes 0.
        values.put(KEY_READ_STATUS, 1);
        return values;
    }

    /**
     * The args bind to the ? marks of where in order, so their count must match; any matching row
     * makes the result true.
     */
    private static boolean exists(SQLiteDatabase db, String where, String... args) {
        Cursor cursor = db.query(TABLE_LAB_RESULT, new String[]{KEY_ID}, where, args, null, null, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Counts distinct lab orders, not rows: order 5 with a report and two PDF rows, plus order 9
     * with one report, gives 2.
     */
    private static int count(SQLiteDatabase db, String where, String... args) {
        Cursor cursor = db.rawQuery("SELECT COUNT(DISTINCT " + KEY_PT_LAB_ORDER_ID + ") FROM " + TABLE_LAB_RESULT
                + " WHERE " + where, args);
        int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return count;
    }

    /** The downloaded PDF's file name of this order and thumbnail, or null. */
    public static String getPdfName(String labOrderId, String pdfThumbnailId, SQLiteDatabase db) {
        String name = null;
        Cursor cursor = db.query(TABLE_LAB_RESULT, new String[]{KEY_PDF_FILE_NAME},
                KEY_PT_LAB_ORDER_ID + " = ? AND " + KEY_PDF_THUMBNAIL_ID + " = ?",
                new String[]{labOrderId, String.valueOf(pdfThumbnailId)}, null, null, null);
        // Only the first matching row is read; no match gives null, and a row cleared by
        // removePdfName gives "".
        if (cursor.moveToFirst()) {
            name = cursor.getString(0);
        }
        cursor.close();
        return name;
    }

    /** Forgets the downloaded PDF of this order and thumbnail. */
    public static long removePdfName(String labOrderId, String pdfThumbnailId, long serverTime, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        // The name is cleared to "" rather than NULL, so getPdfName then returns "" and
        // getjackrabbitIdsForOrderGroup hands out "" as the file name.
        values.put(KEY_PDF_FILE_NAME, "");
        values.put(KEY_LAST_SYNC_TIME, serverTime);
        // Returns the number of rows changed, 0 when no row matches the order and thumbnail.
        return db.update(TABLE_LAB_RESULT, values, KEY_PT_LAB_ORDER_ID + " = ? AND " + KEY_PDF_THUMBNAIL_ID + " = ?",
                new String[]{labOrderId, String.valueOf(pdfThumbnailId)});
    }

    /** True when the PDF of this order and thumbnail is stored. */
    public static boolean pdfExist(String labOrderId, String pdfThumbnailId, SQLiteDatabase db) {
        // Checks only that a row with this order and thumbnail exists, not its pdf_file_name, so
        // it stays true after removePdfName has cleared the name.
        return exists(db, KEY_PT_LAB_ORDER_ID + " = ? AND " + KEY_PDF_THUMBNAIL_ID + " = ?", labOrderId,
                String.valueOf(pdfThumbnailId));
    }

    /** True when this result (order and report, or order and uploaded PDF) is stored. */
    public static boolean ifLabRecordExist(LabResultEntity entity, SQLiteDatabase db) {
        // A report id above 0 selects the report key. Otherwise, for example with a report id of 0
        // from a missing key and an upload id of 42, it checks the order together with upload id
        // 42.
        if (entity.getPtLabReportId() > 0) {
            return ifLabOrderIdAndLabReportIdExists(entity.getPtLabOrderId(), entity.getPtLabReportId(), db);
        }
        return ifLabOrderIdAndPdfUploadResultsIdExists(entity.getPtLabOrderId(), entity.getPtLabOrderPdfUploadResultsId(), db);
    }

    public static boolean ifLabOrderIdAndLabReportIdExists(Integer labOrderId, Integer labReportId, SQLiteDatabase db) {
        return exists(db, KEY_PT_LAB_ORDER_ID + " = ? AND " + KEY_PT_LAB_REPORT_ID + " = ?", String.valueOf(labOrderId),
                String.valueOf(labReportId));
    }

    public static boolean ifLabOrderIdAndPdfUploadResultsIdExists(Integer labOrderId, Integer pdfUploadResultsId, SQLiteDatabase db) {
        return exists(db, KEY_PT_LAB_ORDER_ID + " = ? AND " + KEY_PDF_UPLOAD_RESULTS_ID + " = ?", String.valueOf(labOrderId),
                String.valueOf(pdfUploadResultsId));
    }

    /** Number of the patient's lab orders. */
    public static int isLabReportExist(String patientId, SQLiteDatabase db) {
        return count(db, KEY_PATIENT_ID + " = ?", String.valueOf(patientId));
    }

    /** Number of the patient's lab orders with a report not yet seen. */
    public static int isLabReportUnreadExist(String patientId, SQLiteDatabase db) {
        // An order counts once, however many of its rows are unread.
        return count(db, KEY_PATIENT_ID + " = ? AND " + KEY_READ_STATUS + " = 1", String.valueOf(patientId));
    }

    /** Marks all the patient's reports seen. */
    public static int updateUnreadCountStatus(String patientId, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(KEY_READ_STATUS, 0);
        // Only rows still at 1 are changed, so the returned count is the number of rows newly
        // marked seen.
        return db.update(TABLE_LAB_RESULT, values, KEY_PATIENT_ID + " = ? AND " + KEY_READ_STATUS + " = 1",
                new String[]{String.valueOf(patientId)});
    }

    /** Marks the reports of one lab order of the patient seen. */
    public static int updateUnreadCountStatusBasedOnLocalId(String patientId, int labOrderId, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(KEY_READ_STATUS, 0);
        // Unlike updateUnreadCountStatus, it matches every row of the order whatever its read
        // status, so the count includes rows already seen.
        return db.update(TABLE_LAB_RESULT, values, KEY_PATIENT_ID + " = ? AND " + KEY_PT_LAB_ORDER_ID + " = ?",
                new String[]{String.valueOf(patientId), String.valueOf(labOrderId)});
    }

    /** The time of the patient's last lab sync, 0 when never. */
    public static long getLabReportLastSyncDateTime(String patientId, SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT MAX(" + KEY_LAST_SYNC_TIME + ") FROM " + TABLE_LAB_RESULT + " WHERE "
                + KEY_PATIENT_ID + " = ?", new String[]{String.valueOf(patientId)});
        // MAX returns one row even when the patient has no rows, so moveToFirst succeeds; the 0
        // fallback covers only a missing row.
        long time = cursor.moveToFirst() ? cursor.getLong(0) : 0;
        cursor.close();
        return time;
    }

    /** The lab orders, each once, latest first. */
    public static ArrayList<DateModel> getReportDate(SQLiteDatabase db) {
        ArrayList<DateModel> dates = new ArrayList<>();
        // Grouping by order, taking the latest creation time of each, then ordering by that second
        // column lists each order once, newest first: rows at 100 and 300 for order 5 and 200 for
        // order 9 give order 5 (300), then order 9 (200). There is no patient filter.
        Cursor cursor = db.rawQuery("SELECT " + KEY_PT_LAB_ORDER_ID + ", MAX(" + KEY_RESULT_CREATION_DATETIME_UTC + ") FROM "
                + TABLE_LAB_RESULT + " GROUP BY " + KEY_PT_LAB_ORDER_ID + " ORDER BY 2 DESC", null);
        while (cursor.moveToNext()) {
            DateModel date = new DateModel();
            date.setPtLabOrderId(cursor.getInt(0));
            date.setResultCreationDatetimeUTC(cursor.getLong(1));
            dates.add(date);
        }
        cursor.close();
        return dates;
    }

    /**
     * Reads columns by position, so it relies on the order of REPORT_COLUMNS: result xml, creation
     * time in milliseconds, then creation time as text.
     */
    private static IndependentInvestigationVO toInvestigation(Cursor cursor) {
        IndependentInvestigationVO investigation = new IndependentInvestigationVO();
        investigation.setReportXml(cursor.getString(0));
        long created = cursor.getLong(1);
        // A positive millisecond time is formatted with ConstantDef.dateFormatddMMyy; 0 or less
        // falls back to the stored result_creation_datetime text unchanged.
        investigation.setInvestigationDate(created > 0
                ? ConstantDef.dateFormatddMMyy.format(new Date(created)) : cursor.getString(2));
        return investigation;
    }

    /**
     * Index 3, the patient id, is read only by getDateWiseLabData; changing this order changes
     * what every reader here gets.
     */
    private static final String[] REPORT_COLUMNS = {KEY_RESULT_XML, KEY_RESULT_CREATION_DATETIME_UTC,
            KEY_RESULT_CREATION_DATETIME, KEY_PATIENT_ID};

    /**
     * The results of one lab order (all of it when shared, else its unread and read reports alike),
     * reports first, each with the order's files; an order of files only (a patient's own PDFs)
     * gives its files without a report.
     */
    public static List<IndependentInvestigationVO> getDateWiseLabData(Integer labOrderId, boolean sharing, SQLiteDatabase db) {
        // Stays empty when the order has no rows.
        List<IndependentInvestigationVO> list = new ArrayList<>();
        // "result_xml IS NULL" sorts as 0 for report rows and 1 for the rest, so reports come
        // first, newest first, and rows without a report come after them.
        Cursor cursor = db.query(TABLE_LAB_RESULT, REPORT_COLUMNS, KEY_PT_LAB_ORDER_ID + " = ?",
                new String[]{String.valueOf(labOrderId)}, null, null,
                KEY_RESULT_XML + " IS NULL, " + KEY_RESULT_CREATION_DATETIME_UTC + " DESC");
        while (cursor.moveToNext()) {
            // A row without a report is kept only while the list is still empty: two reports and
            // three PDF rows give two entries, while three PDF rows alone give one entry with a
            // null report.
            if (cursor.isNull(0) && !list.isEmpty()) {
                continue;
            }
            IndependentInvestigationVO investigation = toInvestigation(cursor);
            // Each entry gets the order's whole file list, queried again for each entry and
            // limited to that row's patient.
            investigation.setJackrabbitIdList(getjackrabbitIdsForOrderGroup(labOrderId, db, false, cursor.getInt(3)));
            list.add(investigation);
        }
        cursor.close();
        return list;
    }

    /**
     * The patient's reports for following one test over time: latest first for the table
     * (filterType 1), oldest first for the graph (otherwise).
     */
    public static List<IndependentInvestigationVO> getTestWiseLabData(Integer patientId, int filterType, SQLiteDatabase db) {
        List<IndependentInvestigationVO> list = new ArrayList<>();
        // Only rows with a report, across all the patient's orders.
        Cursor cursor = db.query(TABLE_LAB_RESULT, REPORT_COLUMNS,
                KEY_PATIENT_ID + " = ? AND " + KEY_RESULT_XML + " IS NOT NULL", new String[]{String.valueOf(patientId)},
                null, null, KEY_RESULT_CREATION_DATETIME_UTC + (filterType == 1 ? " DESC" : " ASC"));
        while (cursor.moveToNext()) {
            list.add(toInvestigation(cursor));
        }
        cursor.close();
        return list;
    }

    /** Records the downloaded PDF's file name on its result. */
    public static void updatePDFfileName(MultiMediaVO multiMediaVO, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(KEY_PDF_FILE_NAME, multiMediaVO.getFileName());
        // Matches on pdf_original_id alone, so every row sharing that original id gets the name.
        db.update(TABLE_LAB_RESULT, values, KEY_PDF_ORIGINAL_ID + " = ?",
                new String[]{String.valueOf(multiMediaVO.getOrignalVideoId())});
    }

    /** The files (PDFs and pictures) of a lab order of the patient, as multimedia items to show or download. */
    public static List<MultiMediaVO> getjackrabbitIdsForOrderGroup(Integer labOrderId, SQLiteDatabase db,
                                                                   boolean uploadToServer, int patientId) {
        List<MultiMediaVO> list = new ArrayList<>();
        // Rows with a null or empty pdf_original_id, such as report-only rows, are left out.
        Cursor cursor = db.query(TABLE_LAB_RESULT,
                new String[]{KEY_PDF_ORIGINAL_ID, KEY_PDF_THUMBNAIL_ID, KEY_PDF_FILE_NAME, KEY_IMAGE_NAME, KEY_THUMBNAIL_IN_BYTE},
                KEY_PT_LAB_ORDER_ID + " = ? AND " + KEY_PATIENT_ID + " = ? AND " + KEY_PDF_ORIGINAL_ID + " IS NOT NULL AND "
                        + KEY_PDF_ORIGINAL_ID + " != ''",
                new String[]{String.valueOf(labOrderId), String.valueOf(patientId)}, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            MultiMediaVO media = new MultiMediaVO();
            media.setLabOrderId(labOrderId);
            media.setPatientID(patientId);
            media.setOrignalVideoId(cursor.getString(0));
            media.setThumbnailDataId(cursor.getString(1));
            // Null until updatePDFfileName has recorded the download, and "" after removePdfName.
            media.setFileName(cursor.getString(2));
            media.setImageName(cursor.getString(3));
            // the lab report pager and its strip name an image's files "thumb_"/"original_" + this
            media.setThumbNailImagePath(cursor.getString(3));
            media.setThumbNailImageInByteFormat(cursor.getBlob(4));
            // Every item gets the type "pdf", pictures included; pictures are told apart only by
            // the investigation id set next.
            media.setOriginalFileType("pdf");
            // as the multimedia readers mark a PDF (1000) and a picture (86)
            media.setInvestigationID(cursor.getString(3) != null && !cursor.getString(3).toLowerCase().endsWith(".pdf") ? 86 : 1000);
            // the rows of the group, each shown by the group image screen when a picture of several is tapped
            media.setRowCount(cursor.getCount());
            list.add(media);
        }
        cursor.close();
        return list;
    }

    // Bean accessors
    public int getPtLabOrderId() {
        return ptLabOrderId;
    }

    public void setPtLabOrderId(int ptLabOrderId) {
        this.ptLabOrderId = ptLabOrderId;
    }

    /**
     * 0 when the JSON had no report id, which makes ifLabRecordExist use the upload id.
     */
    public int getPtLabReportId() {
        return ptLabReportId;
    }

    public void setPtLabReportId(int ptLabReportId) {
        this.ptLabReportId = ptLabReportId;
    }

    public int getPtLabOrderPdfUploadResultsId() {
        return ptLabOrderPdfUploadResultsId;
    }

    public void setPtLabOrderPdfUploadResultsId(int ptLabOrderPdfUploadResultsId) {
        this.ptLabOrderPdfUploadResultsId = ptLabOrderPdfUploadResultsId;
    }

    public String getResultXml() {
        return resultXml;
    }

    public void setResultXml(String resultXml) {
        this.resultXml = resultXml;
    }

    public String getPdfThumbnailId() {
        return pdfThumbnailId;
    }

    public void setPdfThumbnailId(String pdfThumbnailId) {
        this.pdfThumbnailId = pdfThumbnailId;
    }

    public String getPdfOriginalId() {
        return pdfOriginalId;
    }

    public void setPdfOriginalId(String pdfOriginalId) {
        this.pdfOriginalId = pdfOriginalId;
    }

    public String getPatientCardNumber() {
        return patientCardNumber;
    }

    public void setPatientCardNumber(String patientCardNumber) {
        this.patientCardNumber = patientCardNumber;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public int getLabId() {
        return labId;
    }

    public void setLabId(int labId) {
        this.labId = labId;
    }

    public String getLabName() {
        return labName;
    }

    public void setLabName(String labName) {
        this.labName = labName;
    }

    public int getClinicId() {
        return clinicId;
    }

    public void setClinicId(int clinicId) {
        this.clinicId = clinicId;
    }

    public String getClinicName() {
        return clinicName;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public int getCreatedById() {
        return createdById;
    }

    public void setCreatedById(int createdById) {
        this.createdById = createdById;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public String getResultCreationDatetime() {
        return resultCreationDatetime;
    }

    public void setResultCreationDatetime(String resultCreationDatetime) {
        this.resultCreationDatetime = resultCreationDatetime;
    }

    public long getResultCreationDatetimeuUTC() {
        return resultCreationDatetimeuUTC;
    }

    public void setResultCreationDatetimeuUTC(long resultCreationDatetimeuUTC) {
        this.resultCreationDatetimeuUTC = resultCreationDatetimeuUTC;
    }

    public Integer getInvestigationID() {
        return investigationID;
    }

    public void setInvestigationID(Integer investigationID) {
        this.investigationID = investigationID;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public byte[] getThumbNailInByte() {
        return thumbNailInByte;
    }

    public void setThumbNailInByte(byte[] thumbNailInByte) {
        this.thumbNailInByte = thumbNailInByte;
    }
}
