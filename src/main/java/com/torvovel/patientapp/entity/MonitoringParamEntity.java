/*
 * A parameter a doctor can monitor for a condition (from fetchHealthRADARConditionParameter), with
 * whether the patient chose it.
 */
package com.torvovel.patientapp.entity;

public class MonitoringParamEntity {

    /**
     * Like questionID and doctorID, this int reads 0 until its setter runs, and an unset id cannot
     * be told apart from a real 0.
     */
    private int monitoringParamID;
    private String monitoringParamCategory;
    private String monitoringParameter;
    /**
     * Kept as the single string received; nothing here splits it into separate options.
     */
    private String monitoringSubParameterOptions;
    private int questionID;
    private int doctorID;
    /**
     * Age and gender are strings, held with no parsing or range checks.
     */
    private String age;
    private String gender;
    private String status;
    /**
     * Both dates stay strings; no parsing or time zone handling happens in this class.
     */
    private String dateCreated;
    private String dateUpdated;
    /**
     * Boxed, but it starts at false rather than null, so getSelected() can be unboxed in a
     * condition before any setter runs; setSelected(null) brings back null, and unboxing that
     * throws NullPointerException.
     */
    private Boolean selected = false;

    // Bean accessors
    public int getMonitoringParamID() {
        return monitoringParamID;
    }

    public void setMonitoringParamID(int monitoringParamID) {
        this.monitoringParamID = monitoringParamID;
    }

    public String getMonitoringParamCategory() {
        return monitoringParamCategory;
    }

    public void setMonitoringParamCategory(String monitoringParamCategory) {
        this.monitoringParamCategory = monitoringParamCategory;
    }

    public String getMonitoringParameter() {
        return monitoringParameter;
    }

    public void setMonitoringParameter(String monitoringParameter) {
        this.monitoringParameter = monitoringParameter;
    }

    public String getMonitoringSubParameterOptions() {
        return monitoringSubParameterOptions;
    }

    public void setMonitoringSubParameterOptions(String monitoringSubParameterOptions) {
        this.monitoringSubParameterOptions = monitoringSubParameterOptions;
    }

    public int getQuestionID() {
        return questionID;
    }

    public void setQuestionID(int questionID) {
        this.questionID = questionID;
    }

    public int getDoctorID() {
        return doctorID;
    }

    public void setDoctorID(int doctorID) {
        this.doctorID = doctorID;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Free text; nothing here checks it against a fixed set of values.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
