/*
 * Collects what is recorded for one health monitoring check-in: clinic and doctor, patient
 * identity and contact, complaint, vitals and self-monitoring text, radar duration and end date,
 * sync and visit times, author ids and payment details, plus a list of MonitoringItem entries. It
 * is a serializable bean without behaviour. The 28-argument constructor fills the core visit
 * fields, and the audit, payment, display and age fields are set only through setters. Several
 * values appear twice in different forms, such as patient_id and patientID or docId and doctorID,
 * and nothing here keeps such pairs equal.
 */
package com.torvovel.patientapp.health_monitoring_visit;

import java.io.Serializable;
import java.util.ArrayList;

public class VisitDataJsonFormat implements Serializable {

    /**
     * Category, Complaint and SelfMonitroing begin with an upper-case letter while their accessors
     * are getCategory, getComplaint and getSelfMonitroing, so field and accessor spellings differ
     * in case and must be renamed together.
     */
    private String Category;
    /**
     * checkInType starts as a fixed marker, but the long constructor replaces it with its
     * argument, including null.
     */
    private String checkInType = "HealthRADAR";
    /**
     * clinicID is an int while doctorID, docId, patientID and patient_id are Strings, so callers
     * convert numeric ids before setting them here.
     */
    private int clinicID;
    private String clinicName;
    private String Complaint;

    private String docId;
    private String doctorID;
    private String doctorName;
    private int torvovelID;
    /**
     * last_synchronized_time_from_server, latitude and longitude are longs starting at 0, so
     * latitude and longitude can hold only whole values.
     */
    private long last_synchronized_time_from_server = 0;
    private long latitude = 0;
    private long longitude = 0;
    private String patient_id;
    private String selectedComplaintId;
    /**
     * patientApp starts at 1 and, unlike in PtVisitSubList, is an argument of the long
     * constructor, so every caller of that constructor supplies it and the default is then
     * replaced.
     */
    private int patientApp = 1;
    private String patientCellPhone;
    private String patientID;
    private String patientName;
    /**
     * patientSelfMonitoring and patientVitals are plain Strings kept apart from the SelfMonitroing
     * list, and no code here builds one from the other.
     */
    private String patientSelfMonitoring;
    private String patientVitals;
    private String radarDuration;
    private String radarDurationMode;
    /**
     * radarEndDate is a long whereas radarDuration and radarDurationMode are Strings, and nothing
     * here derives the end date from the duration.
     */
    private long radarEndDate;
    private String updatedByName;
    private long todayVisitedDateTime;
    /**
     * recordDisplayJson is kept as a String, not as a RecordDisplayJson object, so any structure
     * inside it is left to the code that writes and reads it.
     */
    private String recordDisplayJson;
    private int updatedById;
    /**
     * SelfMonitroing stays null after the no-argument constructor, so a caller must check for null
     * before iterating it.
     */
    private ArrayList<MonitoringItem> SelfMonitroing;
    private int ptCaseID;
    private int sqlLiteVisitID;
    /**
     * created_by_id is a String while updatedById is an int, so the two author ids need different
     * handling.
     */
    private String created_by_id;
    private String created_by_name;
    /**
     * Payment fields start null or 0.0, and currency has no default here, unlike the INR default
     * in MapDoctorPatientInChatBuddy.
     */
    private String coupon;
    private double paidAmount;
    private double discountedAmount;
    private String currency;
    private String ptAge;

    public VisitDataJsonFormat(){

    }

    /**
     * Argument order does not follow field order: patientApp comes after patient_id and
     * selectedComplaintId after radarEndDate, and many neighbouring arguments share String or long
     * types, so a misplaced value still compiles. updatedById, recordDisplayJson, the created_by
     * fields, the payment fields and ptAge are not parameters.
     */
    public VisitDataJsonFormat(String category, String checkInType, int clinicID, String clinicName, String complaint, String docId, String doctorID, String doctorName, int torvovelID, long last_synchronized_time_from_server, long latitude, long longitude, String patient_id, int patientApp, String patientCellPhone, String patientID, String patientName, String patientSelfMonitoring, String patientVitals, String radarDuration, String radarDurationMode, long radarEndDate, String selectedComplaintId, String updatedByName, ArrayList<MonitoringItem> selfMonitroing, long todayVisitedDateTime, int ptCaseID, int sqlLiteVisitID) {
        Category = category;
        this.checkInType = checkInType;
        this.clinicID = clinicID;
        this.clinicName = clinicName;
        Complaint = complaint;
        this.docId = docId;
        this.doctorID = doctorID;
        this.doctorName = doctorName;
        this.torvovelID = torvovelID;
        this.last_synchronized_time_from_server = last_synchronized_time_from_server;
        this.latitude = latitude;
        this.longitude = longitude;
        this.patient_id = patient_id;
        this.patientApp = patientApp;
        this.patientCellPhone = patientCellPhone;
        this.patientID = patientID;
        this.patientName = patientName;
        this.patientSelfMonitoring = patientSelfMonitoring;
        this.patientVitals = patientVitals;
        this.radarDuration = radarDuration;
        this.radarDurationMode = radarDurationMode;
        this.radarEndDate = radarEndDate;
        this.selectedComplaintId = selectedComplaintId;
        this.updatedByName = updatedByName;
        // The list reference is stored directly, so later changes to the caller's list are visible
        // through getSelfMonitroing.
        SelfMonitroing = selfMonitroing;
        this.todayVisitedDateTime = todayVisitedDateTime;
        this.ptCaseID = ptCaseID;
        this.sqlLiteVisitID = sqlLiteVisitID;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getCheckInType() {
        return checkInType;
    }

    public void setCheckInType(String checkInType) {
        this.checkInType = checkInType;
    }

    public int getClinicID() {
        return clinicID;
    }

    public void setClinicID(int clinicID) {
        this.clinicID = clinicID;
    }

    public String getClinicName() {
        return clinicName;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public String getComplaint() {
        return Complaint;
    }

    public void setComplaint(String complaint) {
        Complaint = complaint;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDoctorID() {
        return doctorID;
    }

    public void setDoctorID(String doctorID) {
        this.doctorID = doctorID;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public int getTorvovelID() {
        return torvovelID;
    }

    public void setTorvovelID(int torvovelID) {
        this.torvovelID = torvovelID;
    }

    public long getLast_synchronized_time_from_server() {
        return last_synchronized_time_from_server;
    }

    public void setLast_synchronized_time_from_server(long last_synchronized_time_from_server) {
        this.last_synchronized_time_from_server = last_synchronized_time_from_server;
    }

    public long getLatitude() {
        return latitude;
    }

    public void setLatitude(long latitude) {
        this.latitude = latitude;
    }

    public long getLongitude() {
        return longitude;
    }

    public void setLongitude(long longitude) {
        this.longitude = longitude;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public int getPatientApp() {
        return patientApp;
    }

    public void setPatientApp(int patientApp) {
        this.patientApp = patientApp;
    }

    public String getPatientCellPhone() {
        return patientCellPhone;
    }

    public void setPatientCellPhone(String patientCellPhone) {
        this.patientCellPhone = patientCellPhone;
    }

    public String getPatientID() {
        return patientID;
    }

    public void setPatientID(String patientID) {
        this.patientID = patientID;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientSelfMonitoring() {
        return patientSelfMonitoring;
    }

    public void setPatientSelfMonitoring(String patientSelfMonitoring) {
        this.patientSelfMonitoring = patientSelfMonitoring;
    }

    public String getPatientVitals() {
        return patientVitals;
    }

    public void setPatientVitals(String patientVitals) {
        this.patientVitals = patientVitals;
    }

    public String getRadarDuration() {
        return radarDuration;
    }

    public void setRadarDuration(String radarDuration) {
        this.radarDuration = radarDuration;
    }

    public String getRadarDurationMode() {
        return radarDurationMode;
    }

    public void setRadarDurationMode(String radarDurationMode) {
        this.radarDurationMode = radarDurationMode;
    }

    public long getRadarEndDate() {
        return radarEndDate;
    }

    public void setRadarEndDate(long radarEndDate) {
        this.radarEndDate = radarEndDate;
    }

    public String getSelectedComplaintId() {
        return selectedComplaintId;
    }

    public void setSelectedComplaintId(String selectedComplaintId) {
        this.selectedComplaintId = selectedComplaintId;
    }

    public String getUpdatedByName() {
        return updatedByName;
    }

    public void setUpdatedByName(String updatedByName) {
        this.updatedByName = updatedByName;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits by the caller change this
     * object's data, and the result is null if the list was never set.
     */
    public ArrayList<MonitoringItem> getSelfMonitroing() {
        return SelfMonitroing;
    }

    public void setSelfMonitroing(ArrayList<MonitoringItem> selfMonitroing) {
        SelfMonitroing = selfMonitroing;
    }

    public long getTodayVisitedDateTime() {
        return todayVisitedDateTime;
    }

    public void setTodayVisitedDateTime(long todayVisitedDateTime) {
        this.todayVisitedDateTime = todayVisitedDateTime;
    }

    public int getPtCaseID() {
        return ptCaseID;
    }

    public void setPtCaseID(int ptCaseID) {
        this.ptCaseID = ptCaseID;
    }

    public int getSqlLiteVisitID() {
        return sqlLiteVisitID;
    }

    public void setSqlLiteVisitID(int sqlLiteVisitID) {
        this.sqlLiteVisitID = sqlLiteVisitID;
    }

    public String getRecordDisplayJson() {
        return recordDisplayJson;
    }

    public void setRecordDisplayJson(String recordDisplayJson) {
        this.recordDisplayJson = recordDisplayJson;
    }

    public int getUpdatedById() {
        return updatedById;
    }

    public void setUpdatedById(int updatedById) {
        this.updatedById = updatedById;
    }

    public String getCreated_by_id() {
        return created_by_id;
    }

    public void setCreated_by_id(String created_by_id) {
        this.created_by_id = created_by_id;
    }

    public String getCreated_by_name() {
        return created_by_name;
    }

    public void setCreated_by_name(String created_by_name) {
        this.created_by_name = created_by_name;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public double getDiscountedAmount() {
        return discountedAmount;
    }

    public void setDiscountedAmount(double discountedAmount) {
        this.discountedAmount = discountedAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPtAge() {
        return ptAge;
    }

    public void setPtAge(String ptAge) {
        this.ptAge = ptAge;
    }
}
