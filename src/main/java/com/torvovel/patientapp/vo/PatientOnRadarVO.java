/*
 * A request to put the patient on a doctor's HealthRADAR (or to map the patient to the doctor), as
 * sent to the server: patient, doctor and clinic, who asked and when, the activation flag, and the
 * service with its ids, price and duration. The cursor constructor reads an unsynced patient_on_radar_entity row.
 */
package com.torvovel.patientapp.vo;

import android.database.Cursor;
import java.io.Serializable;

/**
 * Built either empty and filled through setters, or from a cursor row, which fills only the
 * patient, doctor, clinic, requester and time fields.
 */
public class PatientOnRadarVO implements Serializable {

    /**
     * Boxed ids stay null on an empty record until set; the cursor constructor always gives them a
     * value because getInt returns a primitive.
     */
    private Integer patientId;
    private String patientName;
    private Integer doctorId;
    private String doctorName;
    private Integer clinicId;
    private String requestedByUserName;
    private long requestedDateTimeUtc;
    private long createdDateTimeUtc;
    /**
     * Not read from the cursor, so a record built from a row keeps 0 here until set.
     */
    private int radarActivationFlag;
    /**
     * Like the tariff id and creator id below, a primitive that defaults to 0 and is filled only
     * through its setter.
     */
    private int evm_service_id;
    private int eb_service_tariff_id;
    private int createdById;
    private String createdByName;
    private String service_name;
    /**
     * Boxed, so an unset price or duration is null rather than 0.
     */
    private Double service_price;
    private Double duration;
    /**
     * Read together with duration; the number alone does not say its unit.
     */
    private String durationMode;

    /**
     * Leaves ids, names, price and duration null and the int and long fields 0.
     */
    public PatientOnRadarVO() {
    }

    /**
     * Reads the row the cursor is on now, so the caller must move it to a row first;
     * getColumnIndex gives -1 for an absent column and reading at -1 fails.
     */
    public PatientOnRadarVO(Cursor cursor) {
        // The int from getInt is boxed into the Integer field.
        patientId = cursor.getInt(cursor.getColumnIndex("patient_id"));
        clinicId = cursor.getInt(cursor.getColumnIndex("clinic_id"));
        doctorId = cursor.getInt(cursor.getColumnIndex("doctor_id"));
        doctorName = cursor.getString(cursor.getColumnIndex("doctor_name"));
        patientName = cursor.getString(cursor.getColumnIndex("patient_name"));
        requestedByUserName = cursor.getString(cursor.getColumnIndex("requested_by_user_name"));
        // Both times are read with getLong, keeping the full stored value.
        requestedDateTimeUtc = cursor.getLong(cursor.getColumnIndex("requested_date_time_utc"));
        createdDateTimeUtc = cursor.getLong(cursor.getColumnIndex("created_date_time_utc"));
    }

    public Integer getPatientId() {
        return patientId;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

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

    public Integer getClinicId() {
        return clinicId;
    }

    public void setClinicId(Integer clinicId) {
        this.clinicId = clinicId;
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

    public long getCreatedDateTimeUtc() {
        return createdDateTimeUtc;
    }

    public void setCreatedDateTimeUtc(long createdDateTimeUtc) {
        this.createdDateTimeUtc = createdDateTimeUtc;
    }

    public int getRadarActivationFlag() {
        // Reads 0 on a record built from a cursor unless set afterwards.
        return radarActivationFlag;
    }

    public void setRadarActivationFlag(int radarActivationFlag) {
        this.radarActivationFlag = radarActivationFlag;
    }

    public int getEvm_service_id() {
        return evm_service_id;
    }

    public void setEvm_service_id(int evm_service_id) {
        this.evm_service_id = evm_service_id;
    }

    public int getEb_service_tariff_id() {
        return eb_service_tariff_id;
    }

    public void setEb_service_tariff_id(int eb_service_tariff_id) {
        this.eb_service_tariff_id = eb_service_tariff_id;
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

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    /**
     * May return null; unboxing it into a double throws a NullPointerException.
     */
    public Double getService_price() {
        return service_price;
    }

    public void setService_price(Double service_price) {
        this.service_price = service_price;
    }

    public Double getDuration() {
        return duration;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    /**
     * Null until set, including on every record built from a cursor.
     */
    public String getDurationMode() {
        return durationMode;
    }

    public void setDurationMode(String durationMode) {
        this.durationMode = durationMode;
    }
}
