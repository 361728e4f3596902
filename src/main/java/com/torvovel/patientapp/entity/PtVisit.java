/*
 * Stores visit records in the local SQLite table pt_visit. It defines the table's column names and
 * create statement, holds one visit as a serializable bean, and supplies static helpers that read
 * and write through a caller's SQLiteDatabase, Cursor or ContentResolver. Server replies enter
 * through visitSavingLogic. That method parses the JSON into PatientEntity objects, passes each to
 * insert or update helpers, then broadcasts a refresh. persisitPatientVisitSummary is a direct
 * insert that skips rows whose torvovel_visit_id already exists. Read helpers either return a Cursor
 * for the caller to read and close, or map rows into PatientEntity or PtVisit lists; parseCursor
 * expects the column set that getVisitData and its siblings select.
 */
package com.torvovel.patientapp.entity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.torvovel.patientapp.customComponent.CaseSummaryAdapterStatic;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.data.provider.PatientEntityContentProvider;
import com.torvovel.patientapp.interfaces.OneviewInterfaceImpl;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances only hold state. All database work is in the static methods, and those touch instances
 * only when the care-plan mappers build new PtVisit objects from cursor rows.
 */
public class PtVisit implements Serializable {

    /**
     * Takes two positional arguments in this order: the server visit id, then the local doctor id.
     * ifPtVisitExist binds them in that order, so reordering the placeholders breaks the lookup.
     * SQLite matches column names case-insensitively, so the upper-case spelling still addresses
     * torvovel_visit_id.
     */
    private static final String Q_FIND_EXIST_VISIT = "select _id from pt_visit where TORVOVEL_VISIT_ID=? AND doctor_id = ?";

    /**
     * Separator placed between column names in the hand-built SELECT lists of
     * fetchOfflineVisitDetail and getUnsyncChatData. The surrounding spaces have no effect on the
     * SQL.
     */
    private static final String COMMA_CONSTANT = " , ";

    /**
     * Text timestamps. The care-plan mappers copy date_updated into dateUpdated as raw text
     * without parsing it.
     */
    private String dateUpdated;
    private String dateCreated;
    private String patientName;
    private Integer patientSqlLiteId;
    private Integer patientId;
    private Integer torvovelId;
    private Integer torvovelVisitId;
    /**
     * The care-plan mappers reuse visitDatajsonFormat to carry the display_record_json column
     * rather than visit_json_format, so its content depends on which method built the object.
     */
    private String visitDatajsonFormat;
    private String visitDataXmlFormat;
    private String rxPad;
    private String docPad;
    private String planPad;
    private String printHeader;
    private String printRxPad;
    private String printDocPad;
    private String printPlanPad;
    /**
     * Each pad field mirrors the pad column of the same name, and each print field its print
     * column. This class only stores them; the insert path reads the matching values from
     * PatientEntity instead.
     */
    private String surgeryPlanPad;
    private String procedurePlanPad;
    private String procedureNotePad;
    private String surgeryNotePad;
    private String invesObPad;
    private String chemoPad;
    private String radioTheraphyPad;
    private String investigationPad;
    private String refractionPad;
    private String printSurgeryPlanPad;
    private String printProcedurePlanPad;
    private String printProcedureNotePad;
    private String printSurgeryNotePad;
    private String printInvesObPad;
    private String printChemoPad;
    private String printRadioTheraphyPad;
    private String printInvestigationPad;
    private String printRefractionPad;
    private String dateOfVisit;
    /**
     * No method in this class sets sqlLiteID or sqlLiteVisitID; callers assign them.
     */
    private Integer sqlLiteID;
    private Integer sqlLiteVisitID;
    private Integer ptCaseID;
    private Integer maxPatientVisitID;
    /**
     * getCarePlanData fills doctoID from doctor_id and clinicID from clinic_id.
     */
    private Integer doctoID;
    private Integer clinicID;
    /**
     * Boxed, so an unset selection reads as null rather than false, and callers that unbox it must
     * handle null.
     */
    private Boolean selected;
    private String vitalXml;
    /**
     * Millisecond value matching the last_sync_time_server column; it stays null until set.
     */
    private Long lastSyncTimeFromServer;
    private String visitType;
    private String doctorName;
    private String clinicName;
    private String remark;
    /**
     * Primitive, so it is 0 whenever no status column was read, for example when getCarePlanData
     * receives an empty cursor.
     */
    private int status;


    /**
     * Holds nested visits for callers that group them. No method here fills it, so it stays null
     * until setPtVisitSubList is called.
     */
    private ArrayList<PtVisit> ptVisitSubList;
    /**
     * Each string below is the literal SQL identifier used by every query in this class. Changing
     * a value changes which column is addressed; renaming a constant does not.
     */
    public static final String PT_VISIT_TABLE = "pt_visit";
    public static final String ID = "_id";
    public static final String NAME = "patient_name";
    public static final String DATE_UPDATED = "date_updated";
    public static final String DATE_CREATED = "date_created";
    public static final String PATIENT_SQL_LITE_ID = "patient_sqlLite_id";
    public static final String PATIENT_ID = "patient_id";
    public static final String TORVOVEL_ID = "torvovel_id";
    public static final String TORVOVEL_VISIT_ID = "torvovel_visit_id";
    /**
     * TORVOVEL_VISITED_ON holds formatted text that is read back through
     * ConstantDef.simpleFormatddMMMyyyyHHmm. TORVOVEL_VISITED_ON_UTC holds a number parsed from the
     * registration UTC string, and getPatientMinimumVisitID takes its minimum.
     */
    public static final String TORVOVEL_VISITED_ON = "torvovel_visited_on";
    public static final String TORVOVEL_VISITED_ON_UTC = "torvovel_visited_on_utc";
    public static final String VISIT_DATA_STRING_FORMAT = "visit_json_format";
    public static final String VISIT_DATA_XML_FORMAT = "visit_data_xml_format";
    public static final String RX_PAD = "rx_pad";
    /**
     * Holds a JSON list of CaseSummaryAdapterStatic entries. parseCursor decodes it with Gson, and
     * the care-plan helpers return it as raw text.
     */
    public static final String DISPLAY_RECORD_JSON = "display_record_json";
    public static final String DOCTOR_IMPRESSION_PAD = "doc_pad";
    public static final String PLAN_PAD = "plan_pad";
    public static final String PRINT_HEADER = "print_header";
    public static final String PRINT_RX_PAD = "print_rx_pad";
    public static final String PRINT_DOCTOR_IMPRESSION_PAD = "print_doc_pad";
    public static final String PRINT_PLAN_PAD = "print_plan_pad";
    public static final String PT_CASE_ID = "pt_case_id";
    public static final String CLINIC_ID = "clinic_id";
    public static final String DOCTOR_ID = "doctor_id";
    public static final String SURGERY_PLAN_PAD = "surgery_plan_pad";
    public static final String PROCEDURE_PLAN_PAD = "procedure_plan_pad";
    public static final String PROCEDURE_NOTES_PAD = "procedure_note_pad";
    public static final String SURGERY_NOTES_PAD = "surgery_note_pad";
    public static final String INVESTIGATION_OB_PAD = "investigation_ob_pad";
    public static final String CHEMO_PAD = "chemo_pad";
    public static final String RADIOTHERAPHY_PAD = "radiotheraphy_pad";
    public static final String INVESTIGATION_PAD = "investigation_pad";
    public static final String REFRACTION_PAD = "refraction_pad";
    public static final String PRINT_SURGERY_PLAN_PAD = "print_surgery_plan_pad";
    public static final String PRINT_PROCEDURE_PLAN_PAD = "print_procedure_plan_pad";
    public static final String PRINT_PROCEDURE_NOTES_PAD = "print_procedure_note_pad";
    public static final String PRINT_SURGERY_NOTES_PAD = "print_surgery_note_pad";
    public static final String PRINT_INVESTIGATION_OB_PAD = "print_investigation_ob_pad";
    public static final String PRINT_CHEMO_PAD = "print_chemo_pad";
    public static final String PRINT_RADIOTHERAPHY_PAD = "print_radiotheraphy_pad";
    public static final String PRINT_INVESTIGATION_PAD = "print_investigation_pad";
    public static final String PRINT_REFRACTION_PAD = "print_refraction_pad";
    public static final String VITALS_XML = "vital_xml";
    /**
     * Written only for rows that came from the server. getLastSyncDateTimeForPatient takes its
     * maximum per patient.
     */
    public static final String LAST_SYNC_TIME_FROM_SERVER = "last_sync_time_server";
    public static final String VISIT_TYPE = "visit_type";
    public static final String UPGRADE_TESTING = "upgrade_testing";
    public static final String DOCTOR_NAME = "doctor_name";
    public static final String CLINIC_NAME = "clinic_name";
    public static final String KEY_STATUS = "status";
    public static final String REMARK = "remark";
    /**
     * The value must match the column name exactly as spelled in the create statement.
     * fetchOfflineVisitDetail repeats the same literal in a local variable, so the two must change
     * together.
     */
    public static final String SPECIALITY_ID = "speciaity_id";

    /**
     * _id is AUTOINCREMENT, so row ids start at 1 and are never reused; ifPtVisitExist relies on
     * this when it treats any id above zero as a hit. Under SQLite's type-name rules the LONG
     * columns get NUMERIC affinity, so millisecond values are stored as integers. Column order
     * here does not affect reads, because every read looks columns up by name.
     */
    public static final String PT_VISIT_TABLE_QUERY_STRING = "CREATE TABLE " + PT_VISIT_TABLE + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + DATE_UPDATED + " TEXT,"
            + DATE_CREATED + " TEXT,"
            + NAME + " TEXT,"
            + PATIENT_SQL_LITE_ID + " INTEGER,"
            + PATIENT_ID + " INTEGER,"
            + TORVOVEL_ID + " INTEGER,"
            + TORVOVEL_VISIT_ID + " INTEGER,"
            + VISIT_DATA_STRING_FORMAT + " TEXT,"
            + VISIT_DATA_XML_FORMAT + " TEXT,"
            + RX_PAD + " TEXT,"
            + DOCTOR_IMPRESSION_PAD + " TEXT,"
            + PLAN_PAD + " TEXT,"
            + PRINT_RX_PAD + " TEXT,"
            + PRINT_DOCTOR_IMPRESSION_PAD + " TEXT,"
            + PRINT_HEADER + " TEXT,"
            + PRINT_PLAN_PAD + " TEXT,"
            + PT_CASE_ID + " INTEGER,"
            + CLINIC_ID + " INTEGER,"
            + DOCTOR_ID + " INTEGER,"
            + TORVOVEL_VISITED_ON + " TEXT,"
            + SURGERY_PLAN_PAD + " TEXT,"
            + PROCEDURE_PLAN_PAD + " TEXT,"
            + PROCEDURE_NOTES_PAD + " TEXT,"
            + SURGERY_NOTES_PAD + " TEXT,"
            + INVESTIGATION_OB_PAD + " TEXT,"
            + CHEMO_PAD + " TEXT,"
            + RADIOTHERAPHY_PAD + " TEXT,"
            + INVESTIGATION_PAD + " TEXT,"
            + REFRACTION_PAD + " TEXT,"
            + PRINT_SURGERY_PLAN_PAD + " TEXT,"
            + PRINT_PROCEDURE_PLAN_PAD + " TEXT,"
            + PRINT_PROCEDURE_NOTES_PAD + " TEXT,"
            + PRINT_SURGERY_NOTES_PAD + " TEXT,"
            + PRINT_INVESTIGATION_OB_PAD + " TEXT,"
            + PRINT_CHEMO_PAD + " TEXT,"
            + PRINT_RADIOTHERAPHY_PAD + " TEXT,"
            + PRINT_INVESTIGATION_PAD + " TEXT,"
            + PRINT_REFRACTION_PAD + " TEXT,"
            + VITALS_XML + " TEXT,"
            + TORVOVEL_VISITED_ON_UTC + " LONG,"
            + LAST_SYNC_TIME_FROM_SERVER + " LONG,"
            + VISIT_TYPE + " TEXT,"
            + DOCTOR_NAME + " TEXT,"
            + CLINIC_NAME + " TEXT,"
            + SPECIALITY_ID + " INTEGER"
            + ")";


    /**
     * Leaves every object field null and status at 0. getCarePlanDataList and getCarePlanData
     * start from this and fill only the columns they read.
     */
    public PtVisit() {
    }


    /**
     * Fills the identity fields, both visit-data formats, and the rx, doc and plan pads with their
     * print variants and the print header. Every other field, including the extra pads, stays
     * null. The argument order puts dateUpdated before dateCreated.
     */
    public PtVisit(String dateUpdated, String dateCreated, String patientName, Integer patientSqlLiteId, Integer patientId, Integer torvovelId, Integer torvovelVisitId, String visitDatajsonFormat, String visitDataXmlFormat, String rxPad, String docPad, String planPad, String printHeader, String printRxPad, String printDocPad, String printPlanPad) {
        this.dateUpdated = dateUpdated;
        this.dateCreated = dateCreated;
        this.patientName = patientName;
        this.patientSqlLiteId = patientSqlLiteId;
        this.patientId = patientId;
        this.torvovelId = torvovelId;
        this.torvovelVisitId = torvovelVisitId;
        this.visitDatajsonFormat = visitDatajsonFormat;
        this.visitDataXmlFormat = visitDataXmlFormat;
        this.rxPad = rxPad;
        this.docPad = docPad;
        this.planPad = planPad;
        this.printHeader = printHeader;
        this.printRxPad = printRxPad;
        this.printDocPad = printDocPad;
        this.printPlanPad = printPlanPad;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public Integer getPatientId() {
        return patientId;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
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


    public String getVisitDatajsonFormat() {
        return visitDatajsonFormat;
    }

    public void setVisitDatajsonFormat(String visitDatajsonFormat) {
        this.visitDatajsonFormat = visitDatajsonFormat;
    }

    public String getVisitDataXmlFormat() {
        return visitDataXmlFormat;
    }

    public void setVisitDataXmlFormat(String visitDataXmlFormat) {
        this.visitDataXmlFormat = visitDataXmlFormat;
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

    public Integer getPtCaseID() {
        return ptCaseID;
    }

    public void setPtCaseID(Integer ptCaseID) {
        this.ptCaseID = ptCaseID;
    }

    public String getDateOfVisit() {
        return dateOfVisit;
    }

    public void setDateOfVisit(String dateOfVisit) {
        this.dateOfVisit = dateOfVisit;
    }

    public ArrayList<PtVisit> getPtVisitSubList() {
        return ptVisitSubList;
    }

    public void setPtVisitSubList(ArrayList<PtVisit> ptVisitSubList) {
        this.ptVisitSubList = ptVisitSubList;
    }

    public Integer getMaxPatientVisitID() {
        return maxPatientVisitID;
    }

    public void setMaxPatientVisitID(Integer maxPatientVisitID) {
        this.maxPatientVisitID = maxPatientVisitID;
    }

    public Integer getDoctoID() {
        return doctoID;
    }

    public void setDoctoID(Integer doctoID) {
        this.doctoID = doctoID;
    }

    public Integer getClinicID() {
        return clinicID;
    }

    public void setClinicID(Integer clinicID) {
        this.clinicID = clinicID;
    }

    public String getSurgeryPlanPad() {
        return surgeryPlanPad;
    }

    public void setSurgeryPlanPad(String surgeryPlanPad) {
        this.surgeryPlanPad = surgeryPlanPad;
    }

    public String getProcedurePlanPad() {
        return procedurePlanPad;
    }

    public void setProcedurePlanPad(String procedurePlanPad) {
        this.procedurePlanPad = procedurePlanPad;
    }

    public String getProcedureNotePad() {
        return procedureNotePad;
    }

    public void setProcedureNotePad(String procedureNotePad) {
        this.procedureNotePad = procedureNotePad;
    }

    public String getSurgeryNotePad() {
        return surgeryNotePad;
    }

    public void setSurgeryNotePad(String surgeryNotePad) {
        this.surgeryNotePad = surgeryNotePad;
    }

    public String getInvesObPad() {
        return invesObPad;
    }

    public void setInvesObPad(String invesObPad) {
        this.invesObPad = invesObPad;
    }

    public String getChemoPad() {
        return chemoPad;
    }

    public void setChemoPad(String chemoPad) {
        this.chemoPad = chemoPad;
    }

    public String getRadioTheraphyPad() {
        return radioTheraphyPad;
    }

    public void setRadioTheraphyPad(String radioTheraphyPad) {
        this.radioTheraphyPad = radioTheraphyPad;
    }

    public String getInvestigationPad() {
        return investigationPad;
    }

    public void setInvestigationPad(String investigationPad) {
        this.investigationPad = investigationPad;
    }

    public String getRefractionPad() {
        return refractionPad;
    }

    public void setRefractionPad(String refractionPad) {
        this.refractionPad = refractionPad;
    }

    public String getPrintSurgeryPlanPad() {
        return printSurgeryPlanPad;
    }

    public void setPrintSurgeryPlanPad(String printSurgeryPlanPad) {
        this.printSurgeryPlanPad = printSurgeryPlanPad;
    }

    public String getPrintProcedurePlanPad() {
        return printProcedurePlanPad;
    }

    public void setPrintProcedurePlanPad(String printProcedurePlanPad) {
        this.printProcedurePlanPad = printProcedurePlanPad;
    }

    public String getPrintProcedureNotePad() {
        return printProcedureNotePad;
    }

    public void setPrintProcedureNotePad(String printProcedureNotePad) {
        this.printProcedureNotePad = printProcedureNotePad;
    }

    public String getPrintSurgeryNotePad() {
        return printSurgeryNotePad;
    }

    public void setPrintSurgeryNotePad(String printSurgeryNotePad) {
        this.printSurgeryNotePad = printSurgeryNotePad;
    }

    public String getPrintInvesObPad() {
        return printInvesObPad;
    }

    public void setPrintInvesObPad(String printInvesObPad) {
        this.printInvesObPad = printInvesObPad;
    }

    public String getPrintChemoPad() {
        return printChemoPad;
    }

    public void setPrintChemoPad(String printChemoPad) {
        this.printChemoPad = printChemoPad;
    }

    public String getPrintRadioTheraphyPad() {
        return printRadioTheraphyPad;
    }

    public void setPrintRadioTheraphyPad(String printRadioTheraphyPad) {
        this.printRadioTheraphyPad = printRadioTheraphyPad;
    }

    public String getPrintInvestigationPad() {
        return printInvestigationPad;
    }

    public void setPrintInvestigationPad(String printInvestigationPad) {
        this.printInvestigationPad = printInvestigationPad;
    }

    public String getPrintRefractionPad() {
        return printRefractionPad;
    }

    public void setPrintRefractionPad(String printRefractionPad) {
        this.printRefractionPad = printRefractionPad;
    }

    public String getVitalXml() {
        return vitalXml;
    }

    public void setVitalXml(String vitalXml) {
        this.vitalXml = vitalXml;
    }

    public Long getLastSyncTimeFromServer() {
        return lastSyncTimeFromServer;
    }

    public void setLastSyncTimeFromServer(Long lastSyncTimeFromServer) {
        this.lastSyncTimeFromServer = lastSyncTimeFromServer;
    }

    public String getVisitType() {
        return visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getClinicName() {
        return clinicName;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    /**
     * Lists one patient's visits whose visit_type contains nolegacy or draft, newest date_created
     * first, mapped into PatientEntity objects. The id argument is compared against the patient_id
     * column. Each row's _id is stored twice, once as a long row id and once as an int visit id,
     * and the visited-on text is parsed and reformatted before it is set, when it parses.
     */
    public static ArrayList<PatientEntity> getAllVisitFromDBAgainstPatientSqlLiteID(Integer patientSqlLiteId, SQLiteDatabase database) {
        String[] tableColumns = new String[]{PtVisit.ID,
                PtVisit.VISIT_DATA_STRING_FORMAT,
                PtVisit.PATIENT_ID,
                PtVisit.TORVOVEL_ID,
                PtVisit.PT_CASE_ID,
                PtVisit.TORVOVEL_VISIT_ID,
                PtVisit.TORVOVEL_VISITED_ON,
                PATIENT_SQL_LITE_ID,
                PtVisit.VISIT_TYPE,
                PtVisit.DOCTOR_NAME,
                PtVisit.CLINIC_NAME
        };
        // A LIKE pattern wrapped in % matches the word anywhere in visit_type, and SQLite's LIKE
        // ignores ASCII case, so a value such as 'Draft-A' qualifies.
        String whereClause = "patient_id=? AND (visit_type LIKE '%nolegacy%' OR visit_type LIKE '%draft%') ";
        String whereArgs[] = new String[]{patientSqlLiteId.toString()};
        Cursor cursor = database.query(PtVisit.PT_VISIT_TABLE, tableColumns, whereClause, whereArgs, null, null, PtVisit.DATE_CREATED + " DESC", null);

        if (cursor != null)
            cursor.moveToFirst();


        ArrayList<PatientEntity> selectedArray = new ArrayList<PatientEntity>();
        // This second moveToFirst is the real emptiness test. It returns false on an empty result,
        // and the method then returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                String dataJSON = cursor.getString(cursor.getColumnIndex(PtVisit.VISIT_DATA_STRING_FORMAT));
                String sqlliteID = cursor.getString(cursor.getColumnIndex(PtVisit.ID));
                String pt_id = cursor.getString(cursor.getColumnIndex(PtVisit.PATIENT_ID));
                String ptcase_id = cursor.getString(cursor.getColumnIndex(PtVisit.PT_CASE_ID));
                String torvovelVisitId = cursor.getString(cursor.getColumnIndex(PtVisit.TORVOVEL_VISIT_ID));
                String dateStr= cursor.getString(cursor.getColumnIndex(PtVisit.TORVOVEL_VISITED_ON));
                String visit_type= cursor.getString(cursor.getColumnIndex(PtVisit.VISIT_TYPE));
                String doctor_name= cursor.getString(cursor.getColumnIndex(PtVisit.DOCTOR_NAME));
                String clinic_name= cursor.getString(cursor.getColumnIndex(PtVisit.CLINIC_NAME));


                PatientEntity entity = new PatientEntity();
                entity.setVisitDatajsonFormat(dataJSON);
                // Integer.parseInt is applied to _id, patient_id, pt_case_id and a non-null
                // torvovel_visit_id, so each must hold integer text; a draft stored without a
                // server visit id keeps a null one.
                entity.setSqlLiteID(Long.parseLong(sqlliteID));
                entity.setSqlLiteVisitID(Integer.parseInt(sqlliteID));
                entity.setPatientID(Integer.parseInt(pt_id));
                entity.setPtCaseID(Integer.parseInt(ptcase_id));
                if (torvovelVisitId != null)
                    entity.setTorvovelVisitId(Integer.parseInt(torvovelVisitId));
                entity.setVisitType(visit_type);
                entity.setDoctorName(doctor_name);
                entity.setClinicName(clinic_name);
                Timestamp dateOfVisit = null;
                try {
                    // Round-trips the stored text through the shared formatter, so the value
                    // handed to the entity follows that formatter's pattern; a NULL or
                    // unparseable text is handed on as stored.
                    if (dateStr != null)
                        dateOfVisit = new Timestamp(ConstantDef.simpleFormatddMMMyyyyHHmm.parse(dateStr).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                entity.setDateOfVisit(dateOfVisit != null ? ConstantDef.simpleFormatddMMMyyyyHHmm.format(dateOfVisit) : dateStr);
                selectedArray.add(entity);
            } while (cursor.moveToNext());

            // The cursor is closed only inside this branch, after the last row.
            cursor.close();
        }
        return selectedArray;

    }

    /**
     * Returns a cursor already moved to its one row. Column 0 holds the patient's highest
     * torvovel_visit_id, or NULL when the patient has no visits, because an aggregate without GROUP
     * BY always yields exactly one row. The caller reads and closes it. A null argument
     * concatenates as the SQL word null, and patient_id=null matches nothing, so the result is
     * NULL.
     */
    public static Cursor getPatientMaximumVisitID(Integer patientSqlLiteId, SQLiteDatabase database) throws SQLException {
        String selectStatement = "select MAX(torvovel_visit_id) from pt_visit where patient_id=" + patientSqlLiteId;
        Cursor cursor = database.rawQuery(selectStatement, null);
        if (cursor != null)
            cursor.moveToFirst();
        return cursor;
    }

    /**
     * Column 0 is the earliest torvovel_visited_on_utc for the patient, not a visit id: for rows
     * 1700, 1500 and NULL it is 1500. The aggregate guarantees one row, so the value can be logged
     * before the cursor is returned. The caller reads and closes the cursor.
     */
    public static Cursor getPatientMinimumVisitID(Integer patientSqlLiteId, SQLiteDatabase database) throws SQLException {
        Log.e("patientID", "" + patientSqlLiteId);
        String selectStatement = "select MIN(torvovel_visited_on_utc) from pt_visit where patient_id=" + patientSqlLiteId;
        Cursor cursor = database.rawQuery(selectStatement, null);
        if (cursor != null)
            cursor.moveToFirst();
        Log.e("Min Torvovel Visit ID:::", "" + cursor.getString(0));
        return cursor;
    }


    /**
     * Looks up local _id values by server visit id across all patients and doctors. The cursor
     * sits on the first match if there is one, so the caller must check getCount before reading,
     * and must close it.
     */
    public static Cursor getPatientVisitSqlLiteFromDb(Integer torvovelVisitId, SQLiteDatabase database) throws SQLException {
        String whereClause = PtVisit.TORVOVEL_VISIT_ID + "=?";
        String whereArgs[] = new String[]{torvovelVisitId.toString()};
        Cursor cursor = database.query(PtVisit.PT_VISIT_TABLE, new String[]{PtVisit.ID}, whereClause, whereArgs, null, null, null);

        if (cursor != null)
            cursor.moveToFirst();

        return cursor;
    }

    /**
     * Inserts one visit row merged from a summary and an entity. It returns the new row id, or 0
     * when a row with the same non-zero torvovel_visit_id already exists. SQLiteDatabase.insert
     * reports failure as -1, so callers should treat both 0 and -1 as no row written.
     */
    public static long persisitPatientVisitSummary(PtVisitSummary ptVisitSummary, PatientEntity ptVisit, SQLiteDatabase database, long systemTime, boolean isFromServer) {
        ContentValues values = new ContentValues();
        long insertedRowID = 0;

        boolean visitIsExist = false;

        // A null or 0 server id skips the duplicate check, so every such call inserts a new row.
        // For id 42 with an existing row, nothing is written and 0 is returned.
        if (ptVisit.getTorvovelVisitId() != null && ptVisit.getTorvovelVisitId() != 0) {
            String strSQL = "select _ID from pt_visit where TORVOVEL_VISIT_ID=" + ptVisit.getTorvovelVisitId();
            Cursor cursor = database.rawQuery(strSQL, null);
            if (cursor != null && cursor.getCount() > 0) {
                visitIsExist = true;
            }
        }

        if (!visitIsExist) {
            // The summary's timestamps are the default. They are kept only when the entity has no
            // registration UTC string.
            values.put(PtVisit.DATE_CREATED, ptVisitSummary.getDateCreated());
            values.put(PtVisit.DATE_UPDATED, ptVisitSummary.getDateUpdated());

            // A non-null registration UTC string replaces both timestamps, because
            // ContentValues.put overwrites earlier values under the same key.
            if (ptVisit.getRegistrationDateUTC() != null) {
                values.put(PtVisit.DATE_CREATED, ptVisit.getRegistrationDateUTC());
                values.put(PtVisit.DATE_UPDATED, ptVisit.getRegistrationDateUTC());
            }
            values.put(PtVisit.PATIENT_ID, ptVisitSummary.getPatientId());
            values.put(PtVisit.CLINIC_ID, ptVisitSummary.getClinicId());
            values.put(PtVisit.DOCTOR_ID, ptVisitSummary.getDoctorId());
            values.put(PtVisit.TORVOVEL_ID, ptVisitSummary.getTorvovelId());
            values.put(PtVisit.TORVOVEL_VISIT_ID, ptVisit.getTorvovelVisitId());
            values.put(PtVisit.TORVOVEL_VISITED_ON, ptVisit.getDateOfVisit());
            values.put(PtVisit.VISIT_DATA_XML_FORMAT, ptVisitSummary.getVisitDataXmlFormat());
            values.put(PtVisit.NAME, ptVisitSummary.getPatientName());
            values.put(PtVisit.PATIENT_SQL_LITE_ID, ptVisitSummary.getPatientSqlLiteId());
            values.put(PtVisit.VISIT_DATA_STRING_FORMAT, ptVisitSummary.getVisitDatajsonFormat());
            values.put(PtVisit.RX_PAD, ptVisitSummary.getRxPad());
            values.put(PtVisit.DOCTOR_IMPRESSION_PAD, ptVisitSummary.getDocPad());
            values.put(PtVisit.PLAN_PAD, ptVisitSummary.getPlanPad());
            values.put(PtVisit.PRINT_RX_PAD, ptVisitSummary.getPrintRxPad());
            values.put(PtVisit.PRINT_DOCTOR_IMPRESSION_PAD, ptVisitSummary.getDocPad());
            values.put(PtVisit.PRINT_HEADER, ptVisitSummary.getPrintHeader());
            values.put(PtVisit.PRINT_PLAN_PAD, ptVisitSummary.getPrintPlanPad());
            values.put(PtVisit.PT_CASE_ID, ptVisitSummary.getPtcaseId());
            //adding more columns
            values.put(PtVisit.RX_PAD, ptVisit.getRxPad());
            values.put(PtVisit.DOCTOR_IMPRESSION_PAD, ptVisit.getDocPad());
            values.put(PtVisit.PLAN_PAD, ptVisit.getPlanPad());
            values.put(PtVisit.PRINT_RX_PAD, ptVisit.getPrintRxPad());
            values.put(PtVisit.PRINT_DOCTOR_IMPRESSION_PAD, ptVisit.getPrintDocPad());
            values.put(PtVisit.PRINT_HEADER, ptVisit.getPrintHeader());
            values.put(PtVisit.SURGERY_PLAN_PAD, ptVisit.getSurgeryPlanPad());
            values.put(PtVisit.PROCEDURE_PLAN_PAD, ptVisit.getProcedurePlanPad());
            values.put(PtVisit.PROCEDURE_NOTES_PAD, ptVisit.getProcedureNotePad());
            values.put(PtVisit.SURGERY_NOTES_PAD, ptVisit.getSurgeryNotePad());
            values.put(PtVisit.INVESTIGATION_OB_PAD, ptVisit.getInvesObPad());
            values.put(PtVisit.CHEMO_PAD, ptVisit.getChemoPad());
            values.put(PtVisit.RADIOTHERAPHY_PAD, ptVisit.getRadioTheraphyPad());
            values.put(PtVisit.INVESTIGATION_PAD, ptVisit.getInvestigationPad());
            values.put(PtVisit.REFRACTION_PAD, ptVisit.getRefractionPad());
            values.put(PtVisit.PRINT_SURGERY_PLAN_PAD, ptVisit.getPrintSurgeryPlanPad());
            values.put(PtVisit.PRINT_PROCEDURE_PLAN_PAD, ptVisit.getPrintProcedurePlanPad());
            values.put(PtVisit.PRINT_PROCEDURE_NOTES_PAD, ptVisit.getPrintProcedureNotePad());
            values.put(PtVisit.PRINT_SURGERY_NOTES_PAD, ptVisit.getPrintSurgeryNotePad());
            values.put(PtVisit.PRINT_INVESTIGATION_OB_PAD, ptVisit.getPrintInvesObPad());
            values.put(PtVisit.PRINT_CHEMO_PAD, ptVisit.getPrintChemoPad());
            values.put(PtVisit.PRINT_RADIOTHERAPHY_PAD, ptVisit.getPrintRadioTheraphyPad());
            values.put(PtVisit.PRINT_INVESTIGATION_PAD, ptVisit.getPrintInvestigationPad());
            values.put(PtVisit.PRINT_REFRACTION_PAD, ptVisit.getPrintRefractionPad());
            // Long.parseLong is applied to a non-null getRegistrationDateUTC, so it must be
            // numeric text; without one the column stays NULL.
            if (ptVisit.getRegistrationDateUTC() != null)
                values.put(PtVisit.TORVOVEL_VISITED_ON_UTC, Long.parseLong(ptVisit.getRegistrationDateUTC()));
            values.put(PtVisit.VISIT_TYPE, ptVisit.getVisitType());
            values.put(PtVisit.DOCTOR_NAME, ptVisit.getDoctorName());
            values.put(PtVisit.CLINIC_NAME, ptVisit.getClinicName());
            // Only server-originated rows get a sync time. Local rows keep NULL, which MAX in
            // getLastSyncDateTimeForPatient ignores.
            if (isFromServer)
                values.put(PtVisit.LAST_SYNC_TIME_FROM_SERVER, systemTime);
            insertedRowID = database.insert(PtVisit.PT_VISIT_TABLE, null, values);
            Log.e("insertedRowID1", "" + insertedRowID);

        }
        return insertedRowID;

    }

    /**
     * Reads one visit row by its local _id and returns it as a one-element list, or an empty list
     * when the id is unknown. The select list is built from local copies of the column names
     * joined by COMMA_CONSTANT, giving text such as '_id , date_created , rx_pad'. Three of the
     * pad values go to static members of PatientEntity rather than to the returned object.
     */
    public static ArrayList<PatientEntity> fetchOfflineVisitDetail(Integer sqlLiteID, SQLiteDatabase database) {
        String ID_CONSTANT = "_id";
        String DATE_CREATED_CONSTANT = "date_created";
        String RX_PAD_CONSTANT = "rx_pad";
        String PRINT_RX_PAD_CONSTANT = "print_rx_pad";
        String DOC_PAD_CONSTANT = "doc_pad";
        String VITALS_XML_CONSTANT = "vital_xml";
        String CHEMO_PAD_CONSTANT = "chemo_pad";
        String PRINT_RADIOTHERAPHY_PAD_CONSTANT = "print_radiotheraphy_pad";
        String DOCTOR_NAME_CONSTANT = "doctor_name";
        String CLINIC_NAME_CONSTANT = "clinic_name";
        String SPECIALITY_ID_CONSTANT = "speciaity_id";
        String PLAN_PAD_CONSTANT = "plan_pad";
        String SURGERY_NOTES_PAD_CONSTANT = "surgery_note_pad";
        String PRINT_PROCEDURE_NOTES_PAD_CONSTANT = "print_procedure_note_pad";


        // The integer id is concatenated into the WHERE text rather than bound as an argument.
        // Only the listed columns are selected, so any getColumnIndex below must name one of them.
        String SQLiteCommand = "SELECT " +
                ID_CONSTANT + COMMA_CONSTANT +
                DATE_CREATED_CONSTANT + COMMA_CONSTANT +
                RX_PAD_CONSTANT + COMMA_CONSTANT +
                PRINT_RX_PAD_CONSTANT + COMMA_CONSTANT +
                DOC_PAD_CONSTANT + COMMA_CONSTANT +
                VITALS_XML_CONSTANT + COMMA_CONSTANT +
                DOCTOR_NAME_CONSTANT + COMMA_CONSTANT +
                CLINIC_NAME_CONSTANT + COMMA_CONSTANT +
                CHEMO_PAD_CONSTANT + COMMA_CONSTANT +
                PRINT_RADIOTHERAPHY_PAD_CONSTANT + COMMA_CONSTANT +
                SPECIALITY_ID_CONSTANT + COMMA_CONSTANT +
                PLAN_PAD_CONSTANT + COMMA_CONSTANT +
                SURGERY_NOTES_PAD_CONSTANT + COMMA_CONSTANT +
                PRINT_PROCEDURE_NOTES_PAD_CONSTANT +
                " FROM " +
                PtVisit.PT_VISIT_TABLE +
                " WHERE " + ID_CONSTANT + "=" + sqlLiteID;
        Log.e("SqlLiteVisitID pt visit", sqlLiteID.toString());
        Cursor cursor = database.rawQuery(SQLiteCommand, null);
        if (cursor != null)
            cursor.moveToFirst();


        ArrayList<PatientEntity> patientVisitDetail = new ArrayList<PatientEntity>();

        //only one visit will be retrieved
        if (cursor.moveToFirst()) {
            do {
                // Despite its name, dataJSON holds the row's _id, which becomes the visit id on
                // the entity.
                String dataJSON = cursor.getString(cursor.getColumnIndex(ID_CONSTANT));
                String date_created = cursor.getString(cursor.getColumnIndex(DATE_CREATED_CONSTANT));
                String rxpad = cursor.getString(cursor.getColumnIndex(RX_PAD_CONSTANT));
                String print_rxpad = cursor.getString(cursor.getColumnIndex(PRINT_RX_PAD_CONSTANT));
                String docPad = cursor.getString(cursor.getColumnIndex(DOC_PAD_CONSTANT));
                String vitalXml = cursor.getString(cursor.getColumnIndex(VITALS_XML_CONSTANT));
                String doctor_name = cursor.getString(cursor.getColumnIndex(DOCTOR_NAME_CONSTANT));
                String clinic_name = cursor.getString(cursor.getColumnIndex(CLINIC_NAME_CONSTANT));

                String chemo_pad = cursor.getString(cursor.getColumnIndex(CHEMO_PAD_CONSTANT));
                String print_radiotheraphy_pad = cursor.getString(cursor.getColumnIndex(PRINT_RADIOTHERAPHY_PAD_CONSTANT));
                String speciality_id = cursor.getString(cursor.getColumnIndex(SPECIALITY_ID_CONSTANT));

                String plan_pad = cursor.getString(cursor.getColumnIndex(PLAN_PAD_CONSTANT));
                String surgery_notes_pad = cursor.getString(cursor.getColumnIndex(SURGERY_NOTES_PAD_CONSTANT));
                String print_procedure_notes_pad = cursor.getString(cursor.getColumnIndex(PRINT_PROCEDURE_NOTES_PAD_CONSTANT));


                PatientEntity patientVisit = new PatientEntity();
                patientVisit.setSqlLiteVisitID(Integer.parseInt(dataJSON));

                // The entity's date of visit is the row's date_created text, not
                // torvovel_visited_on.
                patientVisit.setDateOfVisit(date_created);

                // setRxPadXml, setDocImpXml and setVITAL_PAD_XML are called on the class, so they
                // write shared static state. Each call to this method replaces what an earlier
                // call stored, and readers see whichever visit was loaded last.
                PatientEntity.setRxPadXml(rxpad);
                patientVisit.setPrintRxPad(print_rxpad);
                PatientEntity.setDocImpXml(docPad);
                PatientEntity.setVITAL_PAD_XML(vitalXml);
                patientVisit.setChemoPad(chemo_pad);
                patientVisit.setPrintRadioTheraphyPad(print_radiotheraphy_pad);
                patientVisit.setDoctorName(doctor_name);
                patientVisit.setClinicName(clinic_name);
                // Integer.parseInt is applied to a non-null speciaity_id, so it must hold integer
                // text; a NULL column (persisitPatientVisitSummary never writes it) leaves 0.
                if (speciality_id != null)
                    patientVisit.setSpecialityId(Integer.parseInt(speciality_id));

                patientVisit.setPlanPad(plan_pad);
                patientVisit.setSurgeryNotePad(surgery_notes_pad);
                patientVisit.setPrintProcedureNotePad(print_procedure_notes_pad);
                patientVisitDetail.add(patientVisit);
            } while (cursor.moveToNext());

            cursor.close();
        }
        return patientVisitDetail;
    }


    /**
     * Returns the largest last_sync_time_server for the patient, or 0 when no row has one; for
     * values 1000, NULL and 2500 the result is 2500. The value is read as text and then parsed, so
     * it must be a whole number.
     */
    public static long getLastSyncDateTimeForPatient(int patientSqlLiteId, SQLiteDatabase database) {

        String selectStatement = "SELECT MAX(last_sync_time_server) FROM pt_visit WHERE patient_id=" + patientSqlLiteId;
        Cursor cursor = database.rawQuery(selectStatement, null);
        long lastSyncedDateTime = 0;
        // An aggregate always yields one row, so the real no-sync test is the null check on column
        // 0.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (cursor.getString(0) != null) {
                lastSyncedDateTime = Long.parseLong(cursor.getString(0));
            }
        }
        return lastSyncedDateTime;

    }

    /**
     * Retrive Torvovel Visit ID for local sqlLite ID
     *
     * @param sqlLiteVisitID
     * @param database
     * @return
     * @throws SQLException
     */
    public static Cursor getPatientServerVisitAgainstSqlLiteIDb(Integer sqlLiteVisitID, SQLiteDatabase database) throws SQLException {
        // Binds the local id as an argument. The returned cursor sits on the matching row, whose
        // only column is torvovel_visit_id; the caller checks getCount and closes it.
        String whereClause = PtVisit.ID + "=?";
        String whereArgs[] = new String[]{sqlLiteVisitID.toString()};
        Cursor cursor = database.query(PtVisit.PT_VISIT_TABLE, new String[]{PtVisit.TORVOVEL_VISIT_ID}, whereClause, whereArgs, null, null, null);

        if (cursor != null)
            cursor.moveToFirst();

        return cursor;
    }

    /**
     * return true if the server visit exists for the doctor
     *
     * @param ptVisitId
     * @param database
     * @return
     */
    public static boolean ifPtVisitExist(Integer ptVisitId, int doc_lite_id, SQLiteDatabase database) {
        boolean isExist = false;
        // A null or 0 id returns false without querying. A match needs both the server visit id
        // and the doctor, so the same visit stored under another doctor does not count.
        if (ptVisitId!= null && ptVisitId != 0) {
            String[] args = new String[] {ptVisitId.toString(),String.valueOf(doc_lite_id)};
            Cursor cursor = database.rawQuery(Q_FIND_EXIST_VISIT, args);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // _id comes from AUTOINCREMENT and is at least 1, so any matched row passes this
                // test.
                if (cursor.getInt(0) > 0) {
                    isExist = true;
                }
            }

        }
        return isExist;
    }

    /**
     * return true if visit exist for patient
     *
     * @param patientId
     * @param database
     * @return boolean
     */
    public static boolean isVisitExist(Integer patientId, SQLiteDatabase database) {
        boolean isExist = false;
        // COUNT always returns one row, so the answer rests on the value in column 0. The id is
        // concatenated, so a null argument becomes patient_id = null, which matches nothing and
        // gives false.
        String strSQL = "select count(_id) from pt_visit where patient_id = " + patientId;
        Cursor cursor = database.rawQuery(strSQL, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (cursor.getInt(0) > 0) {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * Despite the name, it returns the unpositioned row cursor itself, not a count. Callers use
     * getCount or iterate it, and must close it.
     */
    public static Cursor getCountForPatientVisit(Integer patientSqlLiteId, SQLiteDatabase db) {
        String[] tableColumns = new String[]{
                PtVisit.ID,
                PtVisit.VISIT_DATA_STRING_FORMAT,
                PtVisit.PATIENT_ID,
                PtVisit.TORVOVEL_ID,
                PtVisit.PT_CASE_ID,
                PtVisit.TORVOVEL_VISIT_ID,
                PtVisit.TORVOVEL_VISITED_ON,
                PATIENT_SQL_LITE_ID,
                PtVisit.VISIT_TYPE,
                PtVisit.DOCTOR_NAME,
                PtVisit.CLINIC_NAME};

        String whereClause = "patient_id=?";
        String whereArgs[] = new String[]{patientSqlLiteId.toString()};
        return db.query(PtVisit.PT_VISIT_TABLE, tableColumns, whereClause, whereArgs, null, null, null);
    }

    /**
     * The id argument is matched against _id, the visit row's own key. The given text replaces
     * display_record_json on that row, and the number of rows changed (0 or 1) is printed to
     * standard output.
     */
    public static void updateDisplayRecordsJson(Integer patientSqlLiteId, String display_record_json, SQLiteDatabase database) {

        ContentValues values = new ContentValues();
        values.put(PtVisit.DISPLAY_RECORD_JSON, display_record_json);

        int updatedRows = 0;
        String whereClause = "_id=?";
        String whereArgs[] = new String[]{patientSqlLiteId.toString()};

        updatedRows = database.update(
                PtVisit.PT_VISIT_TABLE,
                values,
                whereClause,
                whereArgs);
        System.out.println("updatedRows::" + updatedRows);
    }

    /**
     * Returns the display_record_json of the row whose _id matches. When no row matches or the
     * column is NULL it returns an empty string, so callers never receive null.
     */
    public static String fetchDisplayRecordsJson(Integer patientSqlLiteId, SQLiteDatabase database) {

        String selectStatement = "SELECT display_record_json FROM pt_visit WHERE _id=" + patientSqlLiteId;
        Cursor cursor = database.rawQuery(selectStatement, null);
        // Despite its name, this variable holds the display JSON.
        String lastSyncedDateTime = "";
        if (cursor != null && cursor.moveToFirst()) {
            lastSyncedDateTime = cursor.getString(cursor.getColumnIndex("display_record_json"));

        }
        // null handling
        if (lastSyncedDateTime != null) {
            return lastSyncedDateTime;
        }
        return "";

    }

    public Integer getSpecialityId() {
        return specialityId;
    }

    public void setSpecialityId(Integer specialityId) {
        this.specialityId = specialityId;
    }

    /**
     * Declared after its accessors; field position has no effect in Java. fetchOfflineVisitDetail
     * sets the matching value on PatientEntity, not on this field.
     */
    private Integer specialityId;


    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }


    /**
     * Turns a cursor from getVisitData, getLastVisitData, getVisitLastData,
     * getVisitDataUsingSqliteId or getSecureChatVisitData into PatientEntity items typed
     * 'ptvisit'. The cursor must contain pt_case_id, torvovel_visit_id, visit_type, doctor_name,
     * clinic_name, remark, display_record_json and date_created; status, doctor_id and clinic_id are
     * read only when present. A row is kept only if its decoded display list is still non-empty after
     * the Tags and Private Notes entries are dropped.
     */
    public static ArrayList<PatientEntity> parseCursor(Cursor cursor, int patient_id, Context context, boolean hide_media) {
        ArrayList<PatientEntity> cases_list = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            // Column names are captured once, so the optional columns can be probed for each row
            // before getColumnIndex is called on them.
            List<String> columnNames = Arrays.asList(cursor.getColumnNames());
            cursor.moveToFirst();
            do {
                PatientEntity p1 = new PatientEntity();
                p1.setPtCaseID(cursor.getInt(cursor.getColumnIndex(PtVisit.PT_CASE_ID)));
                p1.setTorvovelVisitId(cursor.getInt(cursor.getColumnIndex(PtVisit.TORVOVEL_VISIT_ID)));
                p1.setVisitType(cursor.getString(cursor.getColumnIndex(PtVisit.VISIT_TYPE)));
                p1.setDoctorName(cursor.getString(cursor.getColumnIndex(PtVisit.DOCTOR_NAME)));
                p1.setClinicName(cursor.getString(cursor.getColumnIndex(PtVisit.CLINIC_NAME)));
                // One specific value is renamed to 'ptvisit'; every other remark, NULL included,
                // is kept as it is.
                String remark = cursor.getString(cursor.getColumnIndex(PtVisit.REMARK));
                if ("HealthRADAR".equalsIgnoreCase(remark)) {
                    remark = "ptvisit";
                }
                p1.setRemark(remark);

                if (columnNames.contains(PtVisit.KEY_STATUS))
                    p1.setStatus(cursor.getInt(cursor.getColumnIndex(PtVisit.KEY_STATUS)));
                if (columnNames.contains(PtVisit.DOCTOR_ID))
                    p1.setDoctorID(cursor.getInt(cursor.getColumnIndex(PtVisit.DOCTOR_ID)));
                if (columnNames.contains(PtVisit.CLINIC_ID))
                    p1.setClinicID(cursor.getInt(cursor.getColumnIndex(PtVisit.CLINIC_ID)));

                String jsonString = cursor.getString(cursor.getColumnIndex(PtVisit.DISPLAY_RECORD_JSON));
                ArrayList<CaseSummaryAdapterStatic> csas = new ArrayList<CaseSummaryAdapterStatic>();
                // An empty or null JSON leaves csas as the empty list, so the row is dropped
                // below.
                if (!TextUtils.isEmpty(jsonString)) {
                    Gson gson = new Gson();
                    // A TypeToken supplies the generic List type to Gson, since a plain class
                    // literal cannot express List of CaseSummaryAdapterStatic.
                    csas = gson.fromJson(jsonString, new TypeToken<List<CaseSummaryAdapterStatic>>() {
                    }.getType());

                    // drop the Tags entry
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        int index = -1;
                        for (int i = 0; i < csas.size(); i++) {
                            if (csas.get(i).getName().equalsIgnoreCase("Tags")) {
                                index = i;
                                break;
                            }
                        }
                        if (index != -1) {
                            csas.remove(index);
                        }

                    } else {
                        // The names list keeps the order of csas, so an index found in it points
                        // at the same entry in csas.
                        List<String> namesList = csas.stream().map((csas1) -> csas1.getName()).collect(Collectors.toList());
                        int index = namesList.indexOf("Tags");
                        if (index != -1) {

                            csas.remove(index);
                        }
                    }

                    // drop the Private Notes entry
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        int index = -1;
                        for (int i = 0; i < csas.size(); i++) {
                            if (csas.get(i).getName().equalsIgnoreCase("Private Notes")) {
                                index = i;
                                break;
                            }
                        }
                        if (index != -1) {
                            csas.remove(index);
                        }

                    } else {
                        List<String> namesList = csas.stream().map((csas1) -> csas1.getName()).collect(Collectors.toList());
                        int index = namesList.indexOf("Private Notes");
                        if (index != -1) {

                            csas.remove(index);
                        }
                    }


                    // Only the filtered list is attached. Rows whose list ends empty never receive
                    // it and are dropped below.
                    p1.setCaseSummaryAdapterStatics(csas);

                }
                // date_created is read as a long, matching the millisecond strings that
                // visitSavingLogic writes.
                p1.setCreated_on(cursor.getLong(cursor.getColumnIndex(PtVisit.DATE_CREATED)));
                p1.setType("ptvisit");
                // Media are loaded for every row, before the keep decision, using the caller's
                // patient_id and the row's torvovel_visit_id.
                List<MultiMediaVO> multiMediaVOS = MultiMediaVO.getUploadedImagesForVisit(patient_id, cursor.getInt(cursor.getColumnIndex(TORVOVEL_VISIT_ID)), context);


                // A list of Tags and Diagnosis becomes just Diagnosis, and the row is kept; a list
                // holding only Tags becomes empty, and the row is skipped along with its media.
                // With hide_media set, kept rows carry no media list.
                if (csas.size() > 0) {
                    if (!hide_media) {
                        p1.setMultiMediaVOArrayList(multiMediaVOS);
                    }
                    cases_list.add(p1);
                }

            } while (cursor.moveToNext());
        }
        return cases_list;
    }

    /**
     * Set the server visit id on the local visit row
     */
    public static void updateVisitId(int patient_sql_lite_id, int torvovel_visit_id, int doctor_id, SQLiteDatabase db) {
        // Writes torvovel_visit_id on the row whose _id equals the first argument. The row is chosen
        // by _id alone.
        ContentValues values = new ContentValues();
        values.put(TORVOVEL_VISIT_ID, torvovel_visit_id);
        values.put(TORVOVEL_VISIT_ID, torvovel_visit_id);
        db.update(PtVisit.PT_VISIT_TABLE, values, ID + " = ?", new String[]{String.valueOf(patient_sql_lite_id)});
    }

    /**
     * Set the server visit id on the local visit row through the content provider
     */
    public static void updateVisitIdURI(int patient_sql_lite_id, int torvovel_visit_id, int doctor_id, ContentResolver contentResolver) {
        // Makes the same change as updateVisitId, but sends it through the ContentResolver to the
        // provider's pt_visit URI. How the update is applied is therefore decided by the provider,
        // not by this class.
        ContentValues values = new ContentValues();
        values.put(TORVOVEL_VISIT_ID, torvovel_visit_id);
        values.put(TORVOVEL_VISIT_ID, torvovel_visit_id);
        Uri festival_Uri_temp = PatientEntityContentProvider.PT_VISIT_CONTENT_URI;
        String whereClause = PtVisit.ID + " = ?";
        String[] selectionArgs = new String[]{String.valueOf(patient_sql_lite_id)};
        contentResolver.update(festival_Uri_temp, values, whereClause, selectionArgs);
    }

    /**
     * Returns all matching visits for one patient and doctor, oldest date_created first, with the
     * columns parseCursor expects. The remark filter depends on the flags: fetchAnc false keeps
     * remark != 'ANC'; fetchAnc true with isAnc false keeps only 'ANC'; both true drops the remark
     * test. remark != 'ANC' is not true for a NULL remark, so such rows are excluded in the first
     * case.
     */
    public static Cursor getVisitData(int patient_sql_lite_id, int doc_lite_id, SQLiteDatabase database, boolean isAnc, boolean fetchAnc) {
        // Each LIKE '%' || ? || '%' builds a substring pattern from a bound value. visit_type
        // therefore matches when it contains nolegacy, draft or Discharge in any ASCII case.
        String visitTypeClause = " AND (" + PtVisit.VISIT_TYPE + " like '%' ||?||'%' OR " + PtVisit.VISIT_TYPE + " like '%' ||?||'%' OR " + PtVisit.VISIT_TYPE + " like '%' ||?||'%')";
        String clause = "patient_id = ?" + visitTypeClause + " AND doctor_id = ?" + " AND " + REMARK + " != 'ANC'";
        if (fetchAnc) {
            clause = !isAnc
                    ? "patient_id = ?" + visitTypeClause + " AND doctor_id = ?" + " AND " + REMARK + " = 'ANC'"
                    : "patient_id = ?" + visitTypeClause + " AND doctor_id = ?";
        }

        String whereClause = clause;
        // Argument order must follow the placeholders: patient id, the three visit_type words,
        // then doctor id.
        String whereArgs[] = new String[]{String.valueOf(patient_sql_lite_id), "nolegacy", "draft", "Discharge", String.valueOf(doc_lite_id)};
        String groupBy = null;
        String having = null;
        String orderBy = PtVisit.DATE_CREATED + " ASC";
        // The selected columns include remark, display_record_json, date_created, status and
        // doctor_id, which are the ones parseCursor reads.
        return database.query(PtVisit.PT_VISIT_TABLE, new String[]{
                PtVisit.PT_CASE_ID,
                PtVisit.TORVOVEL_VISIT_ID,
                PtVisit.TORVOVEL_VISITED_ON,
                PtVisit.PATIENT_SQL_LITE_ID,
                PtVisit.VISIT_TYPE,
                PtVisit.DOCTOR_NAME,
                PtVisit.CLINIC_NAME,
                PtVisit.REMARK,
                PtVisit.DISPLAY_RECORD_JSON,
                PtVisit.DATE_CREATED,
                PtVisit.KEY_STATUS,
                PtVisit.CLINIC_ID,
                PtVisit.DOCTOR_ID}, whereClause, whereArgs, groupBy, having, orderBy);
    }

    /**
     * Uses the same filter as getVisitData but sorts newest first with LIMIT 1, so the cursor
     * holds at most the latest visit.
     */
    public static Cursor getLastVisitData(int patient_sql_lite_id, int doc_lite_id, SQLiteDatabase database, boolean isAnc, boolean fetchAnc) {
        String visitTypeClause = " AND (" + PtVisit.VISIT_TYPE + " like '%' ||?||'%' OR " + PtVisit.VISIT_TYPE + " like '%' ||?||'%' OR " + PtVisit.VISIT_TYPE + " like '%' ||?||'%')";
        String clause = "patient_id = ?" + visitTypeClause + " AND doctor_id = ?" + " AND " + REMARK + " != 'ANC'";
        if (fetchAnc) {
            clause = !isAnc
                    ? "patient_id = ?" + visitTypeClause + " AND doctor_id = ?" + " AND " + REMARK + " = 'ANC'"
                    : "patient_id = ?" + visitTypeClause + " AND doctor_id = ?";
        }

        String whereClause = clause;
        String whereArgs[] = new String[]{String.valueOf(patient_sql_lite_id), "nolegacy", "draft", "Discharge", String.valueOf(doc_lite_id)};
        String groupBy = null;
        String having = null;
        String orderBy = PtVisit.DATE_CREATED + " DESC";
        String limit = "1";
        return database.query(PtVisit.PT_VISIT_TABLE, new String[]{
                PtVisit.PT_CASE_ID,
                PtVisit.TORVOVEL_VISIT_ID,
                PtVisit.TORVOVEL_VISITED_ON,
                PtVisit.PATIENT_SQL_LITE_ID,
                PtVisit.VISIT_TYPE,
                PtVisit.DOCTOR_NAME,
                PtVisit.CLINIC_NAME,
                PtVisit.REMARK,
                PtVisit.DISPLAY_RECORD_JSON,
                PtVisit.DATE_CREATED,
                PtVisit.KEY_STATUS,
                PtVisit.DOCTOR_ID}, whereClause, whereArgs, groupBy, having, orderBy, limit);
    }

    /**
     * The int argument is bound to torvovel_visit_id, not to a patient id, and no doctor filter
     * applies. The result is at most one row, filtered on remark the same way as getVisitData.
     */
    public static Cursor getVisitLastData(int patient_sql_lite_id, SQLiteDatabase database, boolean isAnc, boolean fetchAnc) {
        String visitTypeClause = " AND (" + PtVisit.VISIT_TYPE + " like '%' ||?||'%' OR " + PtVisit.VISIT_TYPE + " like '%' ||?||'%' OR " + PtVisit.VISIT_TYPE + " like '%' ||?||'%')";
        String clause = "torvovel_visit_id = ?" + visitTypeClause + " AND " + REMARK + " != 'ANC'";
        if (fetchAnc) {
            clause = !isAnc
                    ? "torvovel_visit_id = ?" + visitTypeClause + " AND " + REMARK + " = 'ANC'"
                    : "torvovel_visit_id = ?" + visitTypeClause;
        }

        String whereClause = clause;
        // Four arguments: the server visit id, then the three visit_type words.
        String whereArgs[] = new String[]{String.valueOf(patient_sql_lite_id), "nolegacy", "draft", "Discharge"};
        String groupBy = null;
        String having = null;
        String orderBy = PtVisit.DATE_CREATED + " DESC";
        String limit = "1";
        return database.query(PtVisit.PT_VISIT_TABLE, new String[]{
                PtVisit.PT_CASE_ID,
                PtVisit.TORVOVEL_VISIT_ID,
                PtVisit.TORVOVEL_VISITED_ON,
                PtVisit.PATIENT_SQL_LITE_ID,
                PtVisit.VISIT_TYPE,
                PtVisit.DOCTOR_NAME,
                PtVisit.CLINIC_NAME,
                PtVisit.REMARK,
                PtVisit.DISPLAY_RECORD_JSON,
                PtVisit.DATE_CREATED,
                PtVisit.KEY_STATUS,
                PtVisit.DOCTOR_ID}, whereClause, whereArgs, groupBy, having, orderBy, limit);
    }

    /**
     * Works like getVisitLastData but is keyed by the local _id. It fetches that one row only if
     * its visit_type and remark pass the filters.
     */
    public static Cursor getVisitDataUsingSqliteId(int patient_sql_lite_id, SQLiteDatabase database, boolean isAnc, boolean fetchAnc) {
        String visitTypeClause = " AND (" + PtVisit.VISIT_TYPE + " like '%' ||?||'%' OR " + PtVisit.VISIT_TYPE + " like '%' ||?||'%' OR " + PtVisit.VISIT_TYPE + " like '%' ||?||'%')";
        String clause = "_id = ?" + visitTypeClause + " AND " + REMARK + " != 'ANC'";
        if (fetchAnc) {
            clause = !isAnc
                    ? "_id = ?" + visitTypeClause + " AND " + REMARK + " = 'ANC'"
                    : "_id = ?" + visitTypeClause;
        }

        String whereClause = clause;
        String whereArgs[] = new String[]{String.valueOf(patient_sql_lite_id), "nolegacy", "draft", "Discharge"};
        String groupBy = null;
        String having = null;
        String orderBy = PtVisit.DATE_CREATED + " DESC";
        String limit = "1";
        return database.query(PtVisit.PT_VISIT_TABLE, new String[]{
                PtVisit.PT_CASE_ID,
                PtVisit.TORVOVEL_VISIT_ID,
                PtVisit.TORVOVEL_VISITED_ON,
                PtVisit.PATIENT_SQL_LITE_ID,
                PtVisit.VISIT_TYPE,
                PtVisit.DOCTOR_NAME,
                PtVisit.CLINIC_NAME,
                PtVisit.REMARK,
                PtVisit.DISPLAY_RECORD_JSON,
                PtVisit.DATE_CREATED,
                PtVisit.KEY_STATUS,
                PtVisit.DOCTOR_ID}, whereClause, whereArgs, groupBy, having, orderBy, limit);
    }


    /**
     * Returns the largest torvovel_visit_id for the patient and doctor, read from column 0. The ids
     * are concatenated into the text, while the visit_type words are passed as selection
     * arguments. The msg_time alias and the limit do not change the single aggregate row.
     */
    public static int getLastVisit(int patient_id, int doc_id, SQLiteDatabase db) {
        String MAX_SQL_QUERY = "select max(" + PtVisit.TORVOVEL_VISIT_ID + ") as msg_time from " + PtVisit.PT_VISIT_TABLE + " where " + PtVisit.PATIENT_ID + " = " + patient_id + " AND " + PtVisit.DOCTOR_ID + " = " + doc_id + " AND (" + PtVisit.VISIT_TYPE + " like '%' ||?||'%' OR " + PtVisit.VISIT_TYPE + " like '%' ||?||'%' OR " + PtVisit.VISIT_TYPE + " like '%' ||?||'%') limit " + 1 + "";
        String[] selectionArgs = new String[]{"nolegacy", "draft", "Discharge"};

        Cursor cursorMax = db.rawQuery(MAX_SQL_QUERY, selectionArgs);
        int count = 0;
        if (cursorMax != null && cursorMax.getCount() > 0) {
            cursorMax.moveToFirst();
            count = cursorMax.getInt(0);
        }

        return count;
    }

    /**
     * Qualifies a column with the table name, so 'remark' becomes 'pt_visit.remark'. This is for
     * queries where a join makes bare names ambiguous.
     */
    public static String setPrfix(String s) {
        return PT_VISIT_TABLE + "." + s;
    }


    /**
     * Returns true when the patient has at least one row whose remark equals 'COVID Vaccination'.
     * The SQL comparison is case-sensitive, so the equalsIgnoreCase check afterwards only confirms
     * that a row was found.
     */
    public static boolean isCovidVaccinationDone(int patientSqlLiteId, SQLiteDatabase database) {

        String selectStatement = "SELECT remark FROM pt_visit WHERE patient_id=" + patientSqlLiteId + " AND remark = 'COVID Vaccination'";
        Cursor cursor = database.rawQuery(selectStatement, null);
        // Despite its name, this variable holds the remark text.
        String lastSyncedDateTime = "";
        if (cursor != null && cursor.moveToFirst()) {
            lastSyncedDateTime = cursor.getString(cursor.getColumnIndex("remark"));

        }
        // null handling
        if (lastSyncedDateTime != null && lastSyncedDateTime.equalsIgnoreCase("COVID Vaccination")) {
            return true;
        }
        return false;
    }

    /**
     * Stores the visits from one server JSON reply for a patient and appointment. Each patientList
     * entry becomes a PatientEntity, gets a new PtVisitSummary stamped with the current time, and
     * is passed to OneviewInterfaceImpl. It is then inserted or updated through Helper, depending
     * on whether the appointment's doctor already has that server visit. After the loop the method
     * may refresh doctors and broadcast a refresh for the patient.
     */
    public static void visitSavingLogic(Context context, PatientEntity patient, String json, PtMobAppointmentVO appVO) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Gson gson = new Gson();

            JSONArray patientsArray = jsonObject.getJSONArray("patientList");
            // The sync time stored with each visit is the server's value minus 5 * 60 * 1000 =
            // 300000 ms; a value of 10,000,000 becomes 9,700,000.
            long serverTimeStamp = jsonObject.getLong("last_synchronized_time_from_server") - 5 * 60 * 1000;
            int ref_id = 0;
            boolean update = false;
            boolean isVisit = false;
            int count = 0;
            DbHelper dbHelper = DbHelper.getInstance(context);

            // A positive top-level ptvisitId overrides the id of every entry in the list, so all
            // entries are written against that one server visit.
            if (jsonObject.has("ptvisitId"))
                if (jsonObject.getInt("ptvisitId") > 0)
                    ref_id = jsonObject.getInt("ptvisitId");
            for (int i = 0; i < patientsArray.length(); i++) {
                PatientEntity ptVisit = gson.fromJson(patientsArray.getJSONObject(i).toString(), PatientEntity.class);
                // use the referenced visit id when one is given
                if (ref_id > 0) {
                    ptVisit.setTorvovelVisitId(ref_id);
                }
                // Both stamps hold the same kind of value: the current millisecond count as text,
                // taken separately for each entry.
                String dateCreated = String.valueOf(new Date().getTime());
                String dateUpdated = String.valueOf(new Date().getTime());
                PtVisitSummary ptVisitSummary = new PtVisitSummary(dateUpdated, dateCreated, patient.getPatientID(), appVO.getApptClinicId(), appVO.getApptDocId(), ptVisit.getPtCaseID(), patient.getTorvovelID(), 0, "", "");
                ptVisitSummary.setPatientName(patient.getFirstName());
                new OneviewInterfaceImpl(context, patient.getPatientID()).insertVisitRecordForCommonUI(ptVisitSummary, ptVisit, serverTimeStamp, 1);
                // Existence is checked against the appointment's doctor, so the same server visit
                // under another doctor is inserted again. count keeps only the last update's
                // result; inserts leave it unchanged.
                if (!dbHelper.ifPtVisitExist(ptVisit.getTorvovelVisitId(), appVO.getApptDocId())) {
                    Helper.insertIntoPtVisit(context.getContentResolver(),
                            ptVisitSummary, ptVisit, serverTimeStamp, 1);
                }else{
                    count = Helper.updateIntoPtVisit(context.getContentResolver(),
                            ptVisitSummary, ptVisit, serverTimeStamp, 1);
                }
                // update turns true once any entry's doctor and clinic pair exists locally, and
                // then stays true, so getRadarDoctors runs at most once per call.
                if (dbHelper.isDoctorExists(ptVisit.getDoctorID(), ptVisit.getClinicID()) && !update) {
                    update = true;
                }
                isVisit = true;
            }
            if(update){
                Helper.getRadarDoctors(context);
            }
            // isVisit is true whenever patientList had at least one entry, so an empty list sends
            // no broadcast.
            if (isVisit) {
                sendMessagePtVisit(context, patient.getPatientID(), appVO.getApptDocId(), count);
            }
        } catch (JSONException e) {
            // Malformed JSON stops processing at the entry that fails. Entries already written
            // stay, and no doctor refresh or broadcast is sent.
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts the doctor id, the patient id and the last update count as extras. setAction
     * replaces the action given to the Intent constructor, so receivers must listen for the second
     * action string.
     */
    private static void sendMessagePtVisit(Context context, int patientId, int doctorId, int count) {
        Bundle bundle = new Bundle();
        bundle.putInt("doctorID", doctorId);
        bundle.putInt("patientId", patientId);
        bundle.putInt("visit_update_status", count);
        Intent intent = new Intent("com.torvovel.PtVisit.ToRefresh");
        intent.setAction("com.torvovel.PtVisit.CUSTOM_INTENT");
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    /**
     * Returns notes visits for a patient and doctor, oldest first: rows whose remark contains
     * Patient Notes or Doctor Notes. There is no visit_type filter, and the column set is the one
     * parseCursor reads.
     */
    public static Cursor getSecureChatVisitData(int patient_sql_lite_id, int doc_lite_id, SQLiteDatabase database) {
        String clause = "patient_id = ?" + " AND doctor_id = ?" + " AND (remark like '%Patient Notes%' OR remark like '%Doctor Notes%')";
        String whereClause = clause;
        String whereArgs[] = new String[]{String.valueOf(patient_sql_lite_id), String.valueOf(doc_lite_id)};
        String groupBy = null;
        String having = null;
        String orderBy = PtVisit.DATE_CREATED + " ASC";
        return database.query(PtVisit.PT_VISIT_TABLE, new String[]{
                PtVisit.PT_CASE_ID,
                PtVisit.TORVOVEL_VISIT_ID,
                PtVisit.TORVOVEL_VISITED_ON,
                PtVisit.PATIENT_SQL_LITE_ID,
                PtVisit.VISIT_TYPE,
                PtVisit.DOCTOR_NAME,
                PtVisit.CLINIC_NAME,
                PtVisit.REMARK,
                PtVisit.DISPLAY_RECORD_JSON,
                PtVisit.DATE_CREATED,
                PtVisit.KEY_STATUS,
                PtVisit.CLINIC_ID,
                PtVisit.DOCTOR_ID}, whereClause, whereArgs, groupBy, having, orderBy);
    }

    /**
     * Finds the newest Care Plan row for the patient and doctor, judged by highest _id. It then
     * returns the display_record_json of a row with the same torvovel_visit_id. The result is an
     * empty string when no Care Plan row exists or the second step finds no row, and null if the
     * matched column itself is NULL.
     */
    public static String checkCarePlanVisitData(String patientId, String doctorId, SQLiteDatabase db) {

        String selectStatement = "Select " + TORVOVEL_VISIT_ID + "  from " + PT_VISIT_TABLE +
                " where " + PATIENT_ID + " = ? AND " + REMARK + " = 'Care Plan' " + " AND " + DOCTOR_ID + " = ? ORDER by " + ID + " DESC LIMIT 1 ";
        Cursor cursor = db.rawQuery(selectStatement, new String[]{patientId, doctorId});
        String torvovel_visit_id = "";
        String visitDatajsonFormat = "";
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            torvovel_visit_id = cursor.getString(cursor.getColumnIndex(TORVOVEL_VISIT_ID));

        }

        // Objects.isNull covers a NULL torvovel_visit_id column, and an empty string means the first
        // query found nothing.
        if (!Objects.isNull(torvovel_visit_id) && !TextUtils.isEmpty(torvovel_visit_id)) {
            // The second lookup uses torvovel_visit_id alone, so if several rows share that id,
            // whichever row SQLite returns first supplies the JSON.
            String selectStatement1 = "Select " + DISPLAY_RECORD_JSON + "  from " + PT_VISIT_TABLE +
                    " where " + TORVOVEL_VISIT_ID + " = '" + torvovel_visit_id + "' ";
            Cursor cursor1 = db.rawQuery(selectStatement1, null);
            if (cursor1 != null && cursor1.getCount() > 0) {
                cursor1.moveToFirst();
                visitDatajsonFormat = cursor1.getString(cursor1.getColumnIndex(DISPLAY_RECORD_JSON));

            }
        }
        return visitDatajsonFormat;
    }

    /**
     * Maps every row to a PtVisit; the JSON lands in visitDatajsonFormat. The cursor must include
     * doctor_name, date_updated, display_record_json and torvovel_visit_id. A null or empty cursor
     * gives an empty list, and the cursor is not closed here.
     */
    public static ArrayList<PtVisit> getCarePlanDataList(Cursor cursor){
        ArrayList<PtVisit> ptVisits = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                PtVisit ptVisit = new PtVisit();
                ptVisit.setDoctorName(cursor.getString(cursor.getColumnIndex(PtVisit.DOCTOR_NAME)));
                ptVisit.setDateUpdated((cursor.getString(cursor.getColumnIndex(PtVisit.DATE_UPDATED))));
                ptVisit.setVisitDatajsonFormat(cursor.getString(cursor.getColumnIndex(PtVisit.DISPLAY_RECORD_JSON)));
                ptVisit.setTorvovelVisitId(cursor.getInt(cursor.getColumnIndex(PtVisit.TORVOVEL_VISIT_ID)));
                ptVisits.add(ptVisit);

            } while (cursor.moveToNext());
        }
        return ptVisits;

    }

    /**
     * Same two-step lookup as checkCarePlanVisitData, but without the doctor filter, so it returns
     * the newest Care Plan across all of the patient's doctors.
     */
    public static String checkCarePlanVisitDataVisible(String patientId, SQLiteDatabase db) {

        String selectStatement = "Select " + TORVOVEL_VISIT_ID + "  from " + PT_VISIT_TABLE +
                " where " + PATIENT_ID + " = ? AND " + REMARK + " = 'Care Plan' ORDER by " + ID + " DESC LIMIT 1 ";
        Cursor cursor = db.rawQuery(selectStatement, new String[]{patientId});
        String torvovel_visit_id = "";
        String visitDatajsonFormat = "";
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            torvovel_visit_id = cursor.getString(cursor.getColumnIndex(TORVOVEL_VISIT_ID));

        }

        if (!Objects.isNull(torvovel_visit_id) && !TextUtils.isEmpty(torvovel_visit_id)) {
            String selectStatement1 = "Select " + DISPLAY_RECORD_JSON + "  from " + PT_VISIT_TABLE +
                    " where " + TORVOVEL_VISIT_ID + " = '" + torvovel_visit_id + "' ";
            Cursor cursor1 = db.rawQuery(selectStatement1, null);
            if (cursor1 != null && cursor1.getCount() > 0) {
                cursor1.moveToFirst();
                visitDatajsonFormat = cursor1.getString(cursor1.getColumnIndex(DISPLAY_RECORD_JSON));

            }
        }
        return visitDatajsonFormat;
    }
    /**
     * Maps only the first row. A null or empty cursor gives an empty PtVisit with null fields and
     * status 0, never null. Besides the care-plan columns, the cursor must include doctor_id,
     * clinic_id, torvovel_id, remark and status.
     */
    public static PtVisit getCarePlanData(Cursor cursor){
        PtVisit ptVisit = new PtVisit();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            ptVisit.setDoctorName(cursor.getString(cursor.getColumnIndex(PtVisit.DOCTOR_NAME)));
            ptVisit.setDoctoID(cursor.getInt(cursor.getColumnIndex(PtVisit.DOCTOR_ID)));
            ptVisit.setDateUpdated((cursor.getString(cursor.getColumnIndex(PtVisit.DATE_UPDATED))));
            ptVisit.setVisitDatajsonFormat(cursor.getString(cursor.getColumnIndex(PtVisit.DISPLAY_RECORD_JSON)));
            ptVisit.setTorvovelVisitId(cursor.getInt(cursor.getColumnIndex(PtVisit.TORVOVEL_VISIT_ID)));
            ptVisit.setClinicID(cursor.getInt(cursor.getColumnIndex(PtVisit.CLINIC_ID)));
            ptVisit.setTorvovelId(cursor.getInt(cursor.getColumnIndex(PtVisit.TORVOVEL_ID)));
            ptVisit.setRemark(cursor.getString(cursor.getColumnIndex(PtVisit.REMARK)));
            ptVisit.setStatus(cursor.getInt(cursor.getColumnIndex(PtVisit.KEY_STATUS)));
        }
        return ptVisit;

    }

    /**
     * Collects rows whose torvovel_visit_id equals 1 and whose remark is 'Patient Notes', across all
     * patients. The argument is only copied onto each returned entity as its patient id.
     * Integer.parseInt is applied to torvovel_visit_id and doctor_id, so both must hold integer
     * text.
     */
    public static ArrayList<PatientEntity> getUnsyncChatData(int patientSqlLiteId, SQLiteDatabase database) {
        String SQLiteCommand = "SELECT " +
                PtVisit.TORVOVEL_VISIT_ID + COMMA_CONSTANT +
                PtVisit.PATIENT_ID + COMMA_CONSTANT +
                PtVisit.DOCTOR_ID + COMMA_CONSTANT +
                PtVisit.DISPLAY_RECORD_JSON +
                " FROM " +
                PtVisit.PT_VISIT_TABLE +
                " WHERE " + PtVisit.TORVOVEL_VISIT_ID + " = 1 and " + PtVisit.REMARK + " = 'Patient Notes'";

        Cursor cursor = database.rawQuery(SQLiteCommand, null);
        if (cursor != null)
            cursor.moveToFirst();


        ArrayList<PatientEntity> patientVisitDetail = new ArrayList<PatientEntity>();

        if (cursor.moveToFirst()) {
            do {
                String torvovelVisitID = cursor.getString(cursor.getColumnIndex(PtVisit.TORVOVEL_VISIT_ID));
                String doctorID = cursor.getString(cursor.getColumnIndex(PtVisit.DOCTOR_ID));
                String display_record_json = cursor.getString(cursor.getColumnIndex(PtVisit.DISPLAY_RECORD_JSON));
                PatientEntity patientVisit = new PatientEntity();
                patientVisit.setTorvovelVisitId(Integer.parseInt(torvovelVisitID));
                patientVisit.setPatientID(patientSqlLiteId);
                patientVisit.setDoctorID(Integer.parseInt(doctorID));
                patientVisit.setDisplay_record_json(display_record_json);
                patientVisitDetail.add(patientVisit);
            } while (cursor.moveToNext());

            cursor.close();
        }
        return patientVisitDetail;
    }


}
