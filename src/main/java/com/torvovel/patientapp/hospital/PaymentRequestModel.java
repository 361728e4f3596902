/*
 * The payment-status request of a consultation payment, sent as JSON to the payment gateway's status
 * path and echoed back in the payment notification: order and transaction ids, the service with its
 * duration, price and ids, patient and doctor, when it was paid, the gateway's access token, coupon
 * and the start of the paying day.
 */
package com.torvovel.patientapp.hospital;

import java.io.Serializable;

/**
 * The constructor stores all fourteen of its arguments as given. access_token, coupon,
 * patientRemoteConsult and dayStartTimeUTC start as null or 0 and are set only through their
 * setters afterwards.
 */
public class PaymentRequestModel implements Serializable {

    private String orderId;
    private String transactionId;
    private String serviceDuration;
    private String serviceDurationUOM;
    private String patientId;
    private String doctorID;
    /**
     * A String, so its date format is whatever the caller passes. dayStartTimeUTC holds a separate
     * numeric long.
     */
    private String paymentDate;
    /**
     * A String, like serviceDuration, so the amount is carried as text and never parsed in this
     * class.
     */
    private String subscriptionAmount;
    private String source;
    private String patientName;
    private String paymentId;
    private String ptRadarPaymentId;
    /**
     * An Integer, so it may be null. Assigning getEvm_service_id to an int then throws
     * NullPointerException on unboxing.
     */
    private Integer evm_service_id;
    private String service_name;
    /**
     * Has a setter but no getter, like patientRemoteConsult and dayStartTimeUTC, so code here can
     * write these values but cannot read them back.
     */
    private String access_token;
    private String coupon;
    private int patientRemoteConsult;
    private long dayStartTimeUTC;

    /**
     * Most parameters are adjacent Strings, so swapping two of them compiles without error and
     * sends wrong values. For example, patientId and doctorID passed in the wrong order go
     * unnoticed.
     */
    public PaymentRequestModel(String orderId, String transactionId, String serviceDuration,
                               String serviceDurationUOM, String patientId, String doctorID,
                               String paymentDate, String subscriptionAmount, String source,
                               String patientName, String paymentId, String ptRadarPaymentId,
                               Integer evm_service_id, String service_name) {
        this.orderId = orderId;
        this.transactionId = transactionId;
        this.serviceDuration = serviceDuration;
        this.serviceDurationUOM = serviceDurationUOM;
        this.patientId = patientId;
        this.doctorID = doctorID;
        this.paymentDate = paymentDate;
        this.subscriptionAmount = subscriptionAmount;
        this.source = source;
        this.patientName = patientName;
        this.paymentId = paymentId;
        this.ptRadarPaymentId = ptRadarPaymentId;
        this.evm_service_id = evm_service_id;
        this.service_name = service_name;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getServiceDuration() {
        return serviceDuration;
    }

    public String getServiceDurationUOM() {
        return serviceDurationUOM;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getDoctorID() {
        return doctorID;
    }

    public void setDoctorID(String doctorID) {
        this.doctorID = doctorID;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getSubscriptionAmount() {
        return subscriptionAmount;
    }

    public void setSubscriptionAmount(String subscriptionAmount) {
        this.subscriptionAmount = subscriptionAmount;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getPtRadarPaymentId() {
        return ptRadarPaymentId;
    }

    public void setPtRadarPaymentId(String ptRadarPaymentId) {
        this.ptRadarPaymentId = ptRadarPaymentId;
    }

    public Integer getEvm_service_id() {
        return evm_service_id;
    }

    public void setEvm_service_id(Integer evm_service_id) {
        this.evm_service_id = evm_service_id;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setPatientRemoteConsult(int patientRemoteConsult) {
        this.patientRemoteConsult = patientRemoteConsult;
    }

    public void setDayStartTimeUTC(long dayStartTimeUTC) {
        this.dayStartTimeUTC = dayStartTimeUTC;
    }
}
