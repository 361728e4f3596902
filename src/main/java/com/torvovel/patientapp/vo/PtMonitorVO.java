/*
 * One monitoring entry of the patient for a doctor's monitoring parameter: ids (entry, patient,
 * doctor, clinic, case), the parameter with its category, regional names, unit, bounds, entered
 * value and alert flag, the response text and its index, comments, remark, language, status, sync
 * flag and the creation and update times. PtMonitoringParameter and PtMonitoringResponse store it;
 * the meal monitoring list marks the checked entry.
 */
package com.torvovel.patientapp.vo;

import com.google.gson.JsonObject;
import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Plain holder with no checks: each setter stores its argument as given and each getter returns
 * the stored reference, so the JsonObject and Timestamp fields are shared with whoever set or read
 * them. No serialVersionUID is declared, so Java serialization derives one from the class shape,
 * and adding or removing a field makes earlier serialized copies fail to load.
 */
public class PtMonitorVO implements Serializable {

    private int id;
    private int patientId;
    private int doctorId;
    /**
     * Boxed, unlike the other ids: it stays null until set, and unboxing it into an int then
     * throws NullPointerException.
     */
    private Integer clinicId;
    private int ptCaseId;
    private String ptMonitoringParameter;
    private String categoryName;
    /**
     * Held by reference, so editing the object returned by getItemRegionalName changes this entry
     * too.
     */
    private JsonObject itemRegionalName;
    private JsonObject regionalOptionLanguage;
    private String unit;
    /**
     * The bounds are text and stay null until set; comparing them with inputValue needs parsing,
     * which fails on null or non-numeric text.
     */
    private String min;
    private String max;
    /**
     * A float that starts at 0, so an entry whose value was never set reads the same as one where
     * 0 was entered.
     */
    private float inputValue;
    /**
     * Stored as given; nothing here recomputes it from inputValue, min or max, so whoever changes
     * those must set it again.
     */
    private boolean alertFlag;
    private boolean dataDisplayed;
    private String ptMonitoringResponse;
    /**
     * Starts at 0 when unset, the same as a stored index of 0.
     */
    private int ptMonitoringResponseIndex;
    private String comments;
    private String remark;
    private String prefrenceLanguage;
    /**
     * An int rather than a boolean, so callers test it against a number.
     */
    private int isCommentsRow;
    private int autoMonitorParameter;
    private int status;
    private int syncFlag;
    /**
     * java.sql.Timestamp is mutable and is kept by reference, so a later setTime on the object
     * passed in changes this entry.
     */
    private Timestamp createdOn;
    private Timestamp updatedOn;
    /**
     * Read by two getters, isCheckedState and getCheckedState, which return the same field.
     */
    private boolean checkedState;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    /**
     * Returns null when no clinic was set.
     */
    public Integer getClinicId() {
        return clinicId;
    }

    public void setClinicId(Integer clinicId) {
        this.clinicId = clinicId;
    }

    public int getPtCaseId() {
        return ptCaseId;
    }

    public void setPtCaseId(int ptCaseId) {
        this.ptCaseId = ptCaseId;
    }

    public String getPtMonitoringParameter() {
        return ptMonitoringParameter;
    }

    public void setPtMonitoringParameter(String ptMonitoringParameter) {
        this.ptMonitoringParameter = ptMonitoringParameter;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public JsonObject getItemRegionalName() {
        return itemRegionalName;
    }

    public void setItemRegionalName(JsonObject itemRegionalName) {
        this.itemRegionalName = itemRegionalName;
    }

    public JsonObject getRegionalOptionLanguage() {
        return regionalOptionLanguage;
    }

    public void setRegionalOptionLanguage(JsonObject regionalOptionLanguage) {
        this.regionalOptionLanguage = regionalOptionLanguage;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public float getInputValue() {
        return inputValue;
    }

    public void setInputValue(float inputValue) {
        this.inputValue = inputValue;
    }

    /**
     * The "is" prefix makes the bean property name alertFlag.
     */
    public boolean isAlertFlag() {
        return alertFlag;
    }

    public void setAlertFlag(boolean alertFlag) {
        this.alertFlag = alertFlag;
    }

    public boolean isDataDisplayed() {
        return dataDisplayed;
    }

    public void setDataDisplayed(boolean dataDisplayed) {
        this.dataDisplayed = dataDisplayed;
    }

    public String getPtMonitoringResponse() {
        return ptMonitoringResponse;
    }

    public void setPtMonitoringResponse(String ptMonitoringResponse) {
        this.ptMonitoringResponse = ptMonitoringResponse;
    }

    public int getPtMonitoringResponseIndex() {
        return ptMonitoringResponseIndex;
    }

    public void setPtMonitoringResponseIndex(int ptMonitoringResponseIndex) {
        this.ptMonitoringResponseIndex = ptMonitoringResponseIndex;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The accessors keep the field's spelling, so bean and reflection based code sees the property
     * as prefrenceLanguage.
     */
    public String getPrefrenceLanguage() {
        return prefrenceLanguage;
    }

    public void setPrefrenceLanguage(String prefrenceLanguage) {
        this.prefrenceLanguage = prefrenceLanguage;
    }

    public int getIsCommentsRow() {
        return isCommentsRow;
    }

    public void setIsCommentsRow(int isCommentsRow) {
        this.isCommentsRow = isCommentsRow;
    }

    public int getAutoMonitorParameter() {
        return autoMonitorParameter;
    }

    public void setAutoMonitorParameter(int autoMonitorParameter) {
        this.autoMonitorParameter = autoMonitorParameter;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSyncFlag() {
        return syncFlag;
    }

    public void setSyncFlag(int syncFlag) {
        this.syncFlag = syncFlag;
    }

    public Timestamp getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Timestamp createdOn) {
        this.createdOn = createdOn;
    }

    public Timestamp getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(Timestamp updatedOn) {
        this.updatedOn = updatedOn;
    }

    public boolean isCheckedState() {
        return checkedState;
    }

    /**
     * Returns the same field as isCheckedState; a change to how the checked state is read has to
     * go into both.
     */
    public boolean getCheckedState() {
        return checkedState;
    }

    public void setCheckedState(boolean checkedState) {
        this.checkedState = checkedState;
    }
}
