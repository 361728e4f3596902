/*
 * One entry of the patient's billing list as Gson reads it from the getBillingList answer
 * (patientBillingList): the bill, its date, doctor, clinic and service, and the amounts billed, paid
 * and due with the currency and payment mode.
 */
package com.torvovel.patientapp.vo;

import java.io.Serializable;

/**
 * Every field is private with a plain getter and setter, and Gson fills the fields directly from
 * keys of the same names; an entry missing from the JSON leaves the Strings null and billId 0.
 */
public class PtMobBillingVO implements Serializable {

    /**
     * Primitive, so 0 stands both for a missing key and for a bill numbered 0.
     */
    private int billId;
    /**
     * Kept as the string the server sent; nothing here parses it into a date.
     */
    private String billDate;
    private String doctorName;
    private String clinicName;
    private String serviceName;
    /**
     * The amounts are kept as text, so sums or comparisons need parsing first, and the caller must
     * handle a null or non-numeric value; nothing here checks that the paid and balance amounts
     * add up to the amount.
     */
    private String amount;
    private String paidAmount;
    private String balanceAmount;
    private String currency;
    private String paymentMode;

    public int getBillId() {
        return billId;
    }

    public void setBillId(int billId) {
        this.billId = billId;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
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

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }
}
