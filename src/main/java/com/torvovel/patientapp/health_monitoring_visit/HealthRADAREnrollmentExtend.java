/*
 * Carries the details of a request to extend a patient's HealthRADAR service. These cover the
 * patient, doctor, clinic and radar record, the current and extended expiration times, the
 * complaint, the requested duration, the service and tariff identifiers, and payment details. It
 * is a mutable Serializable bean with a getter and a setter for each field and no logic of its
 * own. Callers fill it through the eight-argument constructor and the setters. Only callFrom
 * starts with a value other than the type default.
 */
package com.torvovel.patientapp.health_monitoring_visit;

import java.io.Serializable;

/**
 *Object to record the HealthRADAR Service Extension details
 */

public class HealthRADAREnrollmentExtend implements Serializable{

  private  int patientId;
    private  int doctorId;
    private  int clinicId;
    private  int ptRadarId;
    /**
     * Expiration times are long values. The constructor sets the current and extended ones, while
     * finalExtendedExpirationDateUTC and startRadarDateUTC stay at 0 until set.
     */
    private long currentExpirationDateUTC;
    private long extendedExpirationDateUTC;
    private  int complaintId;
    private  String complaintName;
    private long finalExtendedExpirationDateUTC;
    /**
     * type, duration and durationMode start as null, 0 and null, and no constructor sets them.
     */
    private  String type;
    private int duration;
    private String durationMode;
    private String requestedByUserName;
    /**
     * Starts as "PatientApp" in every instance, whichever constructor is used, until setCallFrom
     * replaces it.
     */
    private String callFrom = "PatientApp";
    private String patientName;
    /**
     * service_name, ptRadarPaymentId and transcationID are Strings that only their setters fill;
     * they are null otherwise.
     */
    private String service_name;
    /**
     * eb_service_tariff_id, service_price and evm_service_id default to 0 and are set only through
     * their setters.
     */
    private  int eb_service_tariff_id;
    /**
     * The service price is an int, while discountedAmount and paidAmount below are doubles, so
     * only those two keep fractional values.
     */
    private int service_price;
    private int evm_service_id;
    private String requestFrom;
    /**
     * Has no default here, so it is null until set, unlike the same-named field in
     * MapDoctorPatient, which starts as "No".
     */
    private  String prepiadCardPresent;
    private String ptRadarPaymentId;
    private String transcationID;
    private long startRadarDateUTC;

    /**
     * coupon, currency and the two amounts are set only through setters; the constructors never
     * touch them.
     */
    private String coupon;
    private String currency;
    private double discountedAmount;
    private double paidAmount;

    /**
     * Leaves ints and longs at 0, doubles at 0.0 and Strings null, apart from callFrom.
     */
    public HealthRADAREnrollmentExtend() {
    }

    /**
     * Sets only the eight identity, expiration and complaint fields; the service, payment and
     * duration fields keep their defaults.
     */
    public HealthRADAREnrollmentExtend(int patientId, int doctorId, int clinicId, int ptRadarId, long currentExpirationDateUTC, long extendedExpirationDateUTC, int complaintId, String complaintName) {
        this.patientId = patientId;
        this.doctorId = doctorId;
        this.clinicId = clinicId;
        this.ptRadarId = ptRadarId;
        this.currentExpirationDateUTC = currentExpirationDateUTC;
        this.extendedExpirationDateUTC = extendedExpirationDateUTC;
        this.complaintId = complaintId;
        this.complaintName = complaintName;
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

    public int getClinicId() {
        return clinicId;
    }

    public void setClinicId(int clinicId) {
        this.clinicId = clinicId;
    }

    public int getPtRadarId() {
        return ptRadarId;
    }

    public void setPtRadarId(int ptRadarId) {
        this.ptRadarId = ptRadarId;
    }

    public long getCurrentExpirationDateUTC() {
        return currentExpirationDateUTC;
    }

    public void setCurrentExpirationDateUTC(long currentExpirationDateUTC) {
        this.currentExpirationDateUTC = currentExpirationDateUTC;
    }

    public long getExtendedExpirationDateUTC() {
        return extendedExpirationDateUTC;
    }

    public void setExtendedExpirationDateUTC(long extendedExpirationDateUTC) {
        this.extendedExpirationDateUTC = extendedExpirationDateUTC;
    }

    public int getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(int complaintId) {
        this.complaintId = complaintId;
    }

    public String getComplaintName() {
        return complaintName;
    }

    public void setComplaintName(String complaintName) {
        this.complaintName = complaintName;
    }

    public long getFinalExtendedExpirationDateUTC() {
        return finalExtendedExpirationDateUTC;
    }

    public void setFinalExtendedExpirationDateUTC(long finalExtendedExpirationDateUTC) {
        this.finalExtendedExpirationDateUTC = finalExtendedExpirationDateUTC;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getDurationMode() {
        return durationMode;
    }

    public void setDurationMode(String durationMode) {
        this.durationMode = durationMode;
    }

    public String getRequestedByUserName() {
        return requestedByUserName;
    }

    public void setRequestedByUserName(String requestedByUserName) {
        this.requestedByUserName = requestedByUserName;
    }

    public String getCallFrom() {
        return callFrom;
    }

    /**
     * Replaces the "PatientApp" value every instance starts with.
     */
    public void setCallFrom(String callFrom) {
        this.callFrom = callFrom;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public int getEb_service_tariff_id() {
        return eb_service_tariff_id;
    }

    public void setEb_service_tariff_id(int eb_service_tariff_id) {
        this.eb_service_tariff_id = eb_service_tariff_id;
    }

    public int getService_price() {
        return service_price;
    }

    public void setService_price(int service_price) {
        this.service_price = service_price;
    }

    public int getEvm_service_id() {
        return evm_service_id;
    }

    public void setEvm_service_id(int evm_service_id) {
        this.evm_service_id = evm_service_id;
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

    public long getStartRadarDateUTC() {
        return startRadarDateUTC;
    }

    public void setStartRadarDateUTC(long startRadarDateUTC) {
        this.startRadarDateUTC = startRadarDateUTC;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getDiscountedAmount() {
        return discountedAmount;
    }

    public void setDiscountedAmount(double discountedAmount) {
        this.discountedAmount = discountedAmount;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }
}
