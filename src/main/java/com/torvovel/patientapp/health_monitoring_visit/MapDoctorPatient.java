/*
 * Carries the data that links a HealthRADAR patient to a doctor. It holds a list of
 * MapDoctorPatientInChatBuddy entries, the doctor, patient and sync IDs, the device registration
 * ID, request-origin markers and payment details. It is a mutable Serializable bean. The
 * eight-argument constructor fills the mapping and identity fields, and setters supply the payment
 * fields. Three fields start with defaults that every new instance carries.
 */
package com.torvovel.patientapp.health_monitoring_visit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *Object to record the mapping of HealthRADAR patient and doctor
 */

public class MapDoctorPatient implements Serializable {
    /**
     * Stored by reference in both the constructor and the setter, so later changes to the caller's
     * list show up here.
     */
    private ArrayList<MapDoctorPatientInChatBuddy> mapOfflineRadarPatients;

    /**
     * Defaults to 2. The no-argument constructor keeps that value, while the eight-argument
     * constructor replaces it with whatever the caller passes.
     */
    private int callFromPatientApp=2;
    private int syncDoctorID;
    private int doctorId;
    /**
     * isSearch is an int, not a boolean, and the class places no limit on its values.
     */
    private int isSearch;
    private int patientId;
    private String registrationID;
    private String fullDataAccess;
    /**
     * Defaults to "patientApp" with a lower-case p, unlike the "PatientApp" default of callFrom in
     * HealthRADAREnrollmentExtend. Neither constructor changes it.
     */
    private String requestFrom="patientApp";
    /**
     * Starts as "No" in every instance, and only setPrepiadCardPresent changes it.
     */
    private String prepiadCardPresent="No";
    private String  ptRadarPaymentId;
    private String transcationID;
    /**
     * coupon, currency and the two amounts are never set by a constructor, so they start as null,
     * null, 0.0 and 0.0.
     */
    private String coupon;
    private String currency;
    private double discountedAmount;
    private double paidAmount;


    /**
     * Keeps the three defaults above and leaves every other field at 0 or null.
     */
    public MapDoctorPatient() {
    }

    public MapDoctorPatient(ArrayList<MapDoctorPatientInChatBuddy> mapOfflineRadarPatients, int callFromPatientApp, int syncDoctorID, int doctorId, int isSearch, int patientId, String registrationID, String fullDataAccess) {
        this.mapOfflineRadarPatients = mapOfflineRadarPatients;
        this.callFromPatientApp = callFromPatientApp;
        this.syncDoctorID = syncDoctorID;
        this.doctorId = doctorId;
        this.isSearch = isSearch;
        this.patientId = patientId;
        this.registrationID = registrationID;
        this.fullDataAccess = fullDataAccess;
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

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public ArrayList<MapDoctorPatientInChatBuddy> getMapOfflineRadarPatients() {
        return mapOfflineRadarPatients;
    }

    public void setMapOfflineRadarPatients(ArrayList<MapDoctorPatientInChatBuddy> mapOfflineRadarPatients) {
        this.mapOfflineRadarPatients = mapOfflineRadarPatients;
    }

    public int getCallFromPatientApp() {
        return callFromPatientApp;
    }

    public void setCallFromPatientApp(int callFromPatientApp) {
        this.callFromPatientApp = callFromPatientApp;
    }

    public int getSyncDoctorID() {
        return syncDoctorID;
    }

    public void setSyncDoctorID(int syncDoctorID) {
        this.syncDoctorID = syncDoctorID;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public int getIsSearch() {
        return isSearch;
    }

    public void setIsSearch(int isSearch) {
        this.isSearch = isSearch;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public String getRegistrationID() {
        return registrationID;
    }

    public void setRegistrationID(String registrationID) {
        this.registrationID = registrationID;
    }

    public String getFullDataAccess() {
        return fullDataAccess;
    }

    public void setFullDataAccess(String fullDataAccess) {
        this.fullDataAccess = fullDataAccess;
    }

    public String getPtRadarPaymentId() {
        return ptRadarPaymentId;
    }

    public void setPtRadarPaymentId(String ptRadarPaymentId) {
        this.ptRadarPaymentId = ptRadarPaymentId;
    }

    public String getTranscationID() {
        return transcationID;
    }

    public void setTranscationID(String transcationID) {
        this.transcationID = transcationID;
    }

    public String getRequestFrom() {
        return requestFrom;
    }

    public void setRequestFrom(String requestFrom) {
        this.requestFrom = requestFrom;
    }

    public String getPrepiadCardPresent() {
        return prepiadCardPresent;
    }

    public void setPrepiadCardPresent(String prepiadCardPresent) {
        this.prepiadCardPresent = prepiadCardPresent;
    }
}
