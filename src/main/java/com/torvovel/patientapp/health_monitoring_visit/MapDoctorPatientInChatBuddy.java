/*
 * Holds one subscription request that links a doctor and a patient, with clinic, creator,
 * requester, service, duration and payment details, as a serializable bean filled through a
 * constructor or setters and read back through getters. Nothing is computed, and each getter
 * returns its field as last stored. Fields with initial values keep them only when the no-argument
 * constructor is used and their setters are not called. The long constructor overwrites every one
 * of them, while the three payment fields it omits stay at their defaults until set.
 */
package com.torvovel.patientapp.health_monitoring_visit;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so Java serialization can write an instance without
 * needing any other class to be Serializable.
 */
public class MapDoctorPatientInChatBuddy implements Serializable {

    /**
     * paidAmount and discountedAmount are doubles while service_price is an int, and no code here
     * relates them, so any arithmetic between price, discount and paid sum happens outside this
     * class; both amounts start at 0.0 and only their setters change them.
     */
    private double paidAmount;
    private double discountedAmount;
    /**
     * coupon starts null and is not a constructor argument, so only setCoupon fills it.
     */
    private String coupon;
    private int clinicId;
    private int createdById;
    private String createdByName;
    /**
     * The timestamps are plain longs, and nothing here checks that the requested, created and
     * radar end times come in any order or are non-zero.
     */
    private long createdDateTimeUtc;
    /**
     * The INR default applies only to the no-argument constructor; the long constructor assigns
     * its currency argument, so passing null there leaves currency null rather than the default.
     */
    private String currency = "INR";
    private int doctorId;
    private String doctorName;
    private int duration;
    private String durationMode;
    /**
     * Both service ids start at 1 and, like service_name and service_price below, are replaced by
     * whatever the long constructor receives.
     */
    private int eb_service_tariff_id = 1;
    private int evm_service_id = 1;
    private int patientId;
    private String patientName;
    private String radarClinicName;
    private String radarClinicOrgName;
    private long radarEndDateTimeUtc;
    private String requestedByUserName;
    private long requestedDateTimeUtc;
    private String service_name = "Health Radar Subscription";
    /**
     * service_price starts at 0, so a bean built with the no-argument constructor reports a zero
     * price until setService_price is called.
     */
    private int service_price = 0;

    public MapDoctorPatientInChatBuddy() {
    }

    /**
     * Arguments are positional and many share a type: clinicId, createdById, doctorId,
     * eb_service_tariff_id, evm_service_id and patientId are all int, and the three timestamps are
     * all long, so a swapped pair compiles and is stored without error.
     */
    public MapDoctorPatientInChatBuddy(int clinicId, int createdById, String createdByName, long createdDateTimeUtc, String currency, int doctorId, String doctorName, int duration, String durationMode, int eb_service_tariff_id, int evm_service_id, int patientId, String patientName, String radarClinicName, String radarClinicOrgName, long radarEndDateTimeUtc, String requestedByUserName, long requestedDateTimeUtc, String service_name, int service_price) {
        this.clinicId = clinicId;
        this.createdById = createdById;
        this.createdByName = createdByName;
        this.createdDateTimeUtc = createdDateTimeUtc;
        this.currency = currency;
        this.doctorId = doctorId;
        this.doctorName = doctorName;
        this.duration = duration;
        this.durationMode = durationMode;
        this.eb_service_tariff_id = eb_service_tariff_id;
        this.evm_service_id = evm_service_id;
        this.patientId = patientId;
        this.patientName = patientName;
        this.radarClinicName = radarClinicName;
        this.radarClinicOrgName = radarClinicOrgName;
        this.radarEndDateTimeUtc = radarEndDateTimeUtc;
        this.requestedByUserName = requestedByUserName;
        this.requestedDateTimeUtc = requestedDateTimeUtc;
        this.service_name = service_name;
        this.service_price = service_price;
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

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public int getClinicId() {
        return clinicId;
    }

    public void setClinicId(int clinicId) {
        this.clinicId = clinicId;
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

    public long getCreatedDateTimeUtc() {
        return createdDateTimeUtc;
    }

    public void setCreatedDateTimeUtc(long createdDateTimeUtc) {
        this.createdDateTimeUtc = createdDateTimeUtc;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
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

    /**
     * Accessor names copy the underscored field names as they stand, such as
     * getEb_service_tariff_id, so renaming a field without its accessors, or the reverse, breaks
     * the matching pair.
     */
    public int getEb_service_tariff_id() {
        return eb_service_tariff_id;
    }

    public void setEb_service_tariff_id(int eb_service_tariff_id) {
        this.eb_service_tariff_id = eb_service_tariff_id;
    }

    public int getEvm_service_id() {
        return evm_service_id;
    }

    public void setEvm_service_id(int evm_service_id) {
        this.evm_service_id = evm_service_id;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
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

    public long getRadarEndDateTimeUtc() {
        return radarEndDateTimeUtc;
    }

    public void setRadarEndDateTimeUtc(long radarEndDateTimeUtc) {
        this.radarEndDateTimeUtc = radarEndDateTimeUtc;
    }

    public String getRequestedByUserName() {
        return requestedByUserName;
    }

    public void setRequestedByUserName(String requestedByUserName) {
        this.requestedByUserName = requestedByUserName;
    }

    public long getRequestedDateTimeUtc() {
        return requestedDateTimeUtc;
    }

    public void setRequestedDateTimeUtc(long requestedDateTimeUtc) {
        this.requestedDateTimeUtc = requestedDateTimeUtc;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public int getService_price() {
        return service_price;
    }

    public void setService_price(int service_price) {
        this.service_price = service_price;
    }
}
