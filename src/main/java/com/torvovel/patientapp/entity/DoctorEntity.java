/*
 * One doctor of a patient as the server's doctor list sends it (Gson fills it, so the field names
 * are the JSON keys) or as the app builds its default doctor. RadarPatientEntity stores it as a
 * row of patient_on_radar_entity.
 */
package com.torvovel.patientapp.entity;

import java.io.Serializable;

/**
 * Serializable, so a whole doctor can pass between screens as one value. Every field is a wrapper
 * type, so a key missing from the server's JSON leaves that field null. Code that unboxes any of
 * them, for example into an int, must check for null first or it throws NullPointerException.
 */
public class DoctorEntity implements Serializable {

    /**
     * Null when the JSON has no doctorId key. Nothing in this class ties it to patientId or
     * clinicId.
     */
    private Integer doctorId;
    private String doctorName;
    /**
     * Held apart from doctorName. This class does not derive the short name from the full one.
     */
    private String doctorShortName;
    private String doctorDegree;
    private String specialityName;
    /**
     * A separate value from specialityName. Neither is computed from the other here, so a caller
     * that changes one must set the other itself if both are shown.
     */
    private String specialityNameToDisplay;
    private Integer doctorSpecialityId;
    private String doctorAddress;
    private String doctorCity;
    private String doctorState;
    private String doctorCountry;
    private String emailID;
    private String gender;
    private String mobileNo;
    private String dateofBirth;
    /**
     * Image bytes. The getter and setter share the array by reference, and Gson would read it from
     * a JSON array of numbers.
     */
    private byte[] doctorImageFormat;
    private String doctorUserName;
    private String doctorPassword;
    private Integer clinicId;
    private String clinicName;
    private String clinicLocation;
    private String clinicPhone;
    private Integer clinicOrgId;
    private String clinicOrgName;
    private String orgPhone;
    private Integer orgDrSearchOnly;
    private Integer patientId;
    /**
     * patientOnRadarId is an Integer of its own. Nothing in this class relates it to patientId or
     * doctorId.
     */
    private Integer patientOnRadarId;
    /**
     * Short, unlike the Integer flags, so a setter call needs a Short value, for example (short)
     * 1. The plain literal 1 is an int and does not compile here.
     */
    private Short radarStatus;
    /**
     * A String, though the neighbouring status and flag fields are numbers, so it is compared as
     * text.
     */
    private String hideDoctorStatus;
    private String radarrequestedByUserName;
    private String radarapprovedByUserName;
    /**
     * The request and approval times are Long, while radarEndDate below is a String. Nothing in
     * this class converts between these forms.
     */
    private Long radarRequestedDateTime;
    private Long radarapprovedDateTime;
    /**
     * Duration and its mode are both Strings. Nothing here combines them into radarEndDate, so
     * each value is stored as given.
     */
    private String radarDuration;
    private String radarDurationMode;
    private String radarEndDate;
    private Integer paymentDone;
    /**
     * The only snake_case field of this class, so Gson fills it only from a key spelled
     * payment_date, not paymentDate.
     */
    private Long payment_date;
    /**
     * The subscription end is held twice, as a Long and as a String. Nothing in this class keeps
     * the two in step.
     */
    private Long subscriptionEndDateTimeUTC;
    private String subscriptionEndDateTimeString;
    /**
     * Flags are Integers and may be null. Integer.valueOf(1).equals(flag) tests for 1 without the
     * NullPointerException that unboxing a null would throw.
     */
    private Integer remoteConsultationFlag;
    private Integer remoteConsultationPayment;
    private Integer inPersonAppointment;
    private Integer askForTriaging;
    private String currency;
    /**
     * Gson uses the field name, so the JSON key is isConsent. The accessor pair is getIsConsent
     * and setIsConsent.
     */
    private Integer isConsent;

    // Bean accessors
    public Integer getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorShortName() {
        return doctorShortName;
    }

    public void setDoctorShortName(String doctorShortName) {
        this.doctorShortName = doctorShortName;
    }

    public String getDoctorDegree() {
        return doctorDegree;
    }

    public void setDoctorDegree(String doctorDegree) {
        this.doctorDegree = doctorDegree;
    }

    public String getSpecialityName() {
        return specialityName;
    }

    public void setSpecialityName(String specialityName) {
        this.specialityName = specialityName;
    }

    public String getSpecialityNameToDisplay() {
        return specialityNameToDisplay;
    }

    public void setSpecialityNameToDisplay(String specialityNameToDisplay) {
        this.specialityNameToDisplay = specialityNameToDisplay;
    }

    public Integer getDoctorSpecialityId() {
        return doctorSpecialityId;
    }

    public void setDoctorSpecialityId(Integer doctorSpecialityId) {
        this.doctorSpecialityId = doctorSpecialityId;
    }

    public String getDoctorAddress() {
        return doctorAddress;
    }

    public void setDoctorAddress(String doctorAddress) {
        this.doctorAddress = doctorAddress;
    }

    public String getDoctorCity() {
        return doctorCity;
    }

    public void setDoctorCity(String doctorCity) {
        this.doctorCity = doctorCity;
    }

    public String getDoctorState() {
        return doctorState;
    }

    public void setDoctorState(String doctorState) {
        this.doctorState = doctorState;
    }

    public String getDoctorCountry() {
        return doctorCountry;
    }

    public void setDoctorCountry(String doctorCountry) {
        this.doctorCountry = doctorCountry;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getDateofBirth() {
        return dateofBirth;
    }

    public void setDateofBirth(String dateofBirth) {
        this.dateofBirth = dateofBirth;
    }

    public byte[] getDoctorImageFormat() {
        return doctorImageFormat;
    }

    public void setDoctorImageFormat(byte[] doctorImageFormat) {
        this.doctorImageFormat = doctorImageFormat;
    }

    public String getDoctorUserName() {
        return doctorUserName;
    }

    public void setDoctorUserName(String doctorUserName) {
        this.doctorUserName = doctorUserName;
    }

    public String getDoctorPassword() {
        return doctorPassword;
    }

    public void setDoctorPassword(String doctorPassword) {
        this.doctorPassword = doctorPassword;
    }

    public Integer getClinicId() {
        return clinicId;
    }

    public void setClinicId(Integer clinicId) {
        this.clinicId = clinicId;
    }

    public String getClinicName() {
        return clinicName;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public String getClinicLocation() {
        return clinicLocation;
    }

    public void setClinicLocation(String clinicLocation) {
        this.clinicLocation = clinicLocation;
    }

    public String getClinicPhone() {
        return clinicPhone;
    }

    public void setClinicPhone(String clinicPhone) {
        this.clinicPhone = clinicPhone;
    }

    public Integer getClinicOrgId() {
        return clinicOrgId;
    }

    public void setClinicOrgId(Integer clinicOrgId) {
        this.clinicOrgId = clinicOrgId;
    }

    public String getClinicOrgName() {
        return clinicOrgName;
    }

    public void setClinicOrgName(String clinicOrgName) {
        this.clinicOrgName = clinicOrgName;
    }

    public String getOrgPhone() {
        return orgPhone;
    }

    public void setOrgPhone(String orgPhone) {
        this.orgPhone = orgPhone;
    }

    public Integer getOrgDrSearchOnly() {
        return orgDrSearchOnly;
    }

    public void setOrgDrSearchOnly(Integer orgDrSearchOnly) {
        this.orgDrSearchOnly = orgDrSearchOnly;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public Integer getPatientOnRadarId() {
        return patientOnRadarId;
    }

    public void setPatientOnRadarId(Integer patientOnRadarId) {
        this.patientOnRadarId = patientOnRadarId;
    }

    /**
     * Returns a Short object. Comparing two of them with == compares references, which only works
     * reliably inside the cached range -128 to 127; equals compares the values.
     */
    public Short getRadarStatus() {
        return radarStatus;
    }

    public void setRadarStatus(Short radarStatus) {
        this.radarStatus = radarStatus;
    }

    public String getHideDoctorStatus() {
        return hideDoctorStatus;
    }

    public void setHideDoctorStatus(String hideDoctorStatus) {
        this.hideDoctorStatus = hideDoctorStatus;
    }

    public String getRadarrequestedByUserName() {
        return radarrequestedByUserName;
    }

    public void setRadarrequestedByUserName(String radarrequestedByUserName) {
        this.radarrequestedByUserName = radarrequestedByUserName;
    }

    public String getRadarapprovedByUserName() {
        return radarapprovedByUserName;
    }

    public void setRadarapprovedByUserName(String radarapprovedByUserName) {
        this.radarapprovedByUserName = radarapprovedByUserName;
    }

    public Long getRadarRequestedDateTime() {
        return radarRequestedDateTime;
    }

    public void setRadarRequestedDateTime(Long radarRequestedDateTime) {
        this.radarRequestedDateTime = radarRequestedDateTime;
    }

    public Long getRadarapprovedDateTime() {
        return radarapprovedDateTime;
    }

    public void setRadarapprovedDateTime(Long radarapprovedDateTime) {
        this.radarapprovedDateTime = radarapprovedDateTime;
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

    public String getRadarEndDate() {
        return radarEndDate;
    }

    public void setRadarEndDate(String radarEndDate) {
        this.radarEndDate = radarEndDate;
    }

    public Integer getPaymentDone() {
        return paymentDone;
    }

    public void setPaymentDone(Integer paymentDone) {
        this.paymentDone = paymentDone;
    }

    public Long getPayment_date() {
        return payment_date;
    }

    public void setPayment_date(Long payment_date) {
        this.payment_date = payment_date;
    }

    /**
     * Null when the server sent no such key, so unboxing the result into a long needs a null check
     * first.
     */
    public Long getSubscriptionEndDateTimeUTC() {
        return subscriptionEndDateTimeUTC;
    }

    public void setSubscriptionEndDateTimeUTC(Long subscriptionEndDateTimeUTC) {
        this.subscriptionEndDateTimeUTC = subscriptionEndDateTimeUTC;
    }

    public String getSubscriptionEndDateTimeString() {
        return subscriptionEndDateTimeString;
    }

    public void setSubscriptionEndDateTimeString(String subscriptionEndDateTimeString) {
        this.subscriptionEndDateTimeString = subscriptionEndDateTimeString;
    }

    public Integer getRemoteConsultationFlag() {
        return remoteConsultationFlag;
    }

    public void setRemoteConsultationFlag(Integer remoteConsultationFlag) {
        this.remoteConsultationFlag = remoteConsultationFlag;
    }

    public Integer getRemoteConsultationPayment() {
        return remoteConsultationPayment;
    }

    public void setRemoteConsultationPayment(Integer remoteConsultationPayment) {
        this.remoteConsultationPayment = remoteConsultationPayment;
    }

    public Integer getInPersonAppointment() {
        return inPersonAppointment;
    }

    public void setInPersonAppointment(Integer inPersonAppointment) {
        this.inPersonAppointment = inPersonAppointment;
    }

    public Integer getAskForTriaging() {
        return askForTriaging;
    }

    public void setAskForTriaging(Integer askForTriaging) {
        this.askForTriaging = askForTriaging;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Integer getIsConsent() {
        return isConsent;
    }

    public void setIsConsent(Integer isConsent) {
        this.isConsent = isConsent;
    }
}
