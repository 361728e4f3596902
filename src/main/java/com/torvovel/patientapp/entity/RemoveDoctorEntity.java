/*
 * A doctor a patient has hidden (or one of the patient's doctors on radar), read from
 * patient_on_radar_entity. Gson sends these objects to insertDoctorsHiddenByPatient as they are,
 * so the field names are the JSON keys.
 */
package com.torvovel.patientapp.entity;

public class RemoveDoctorEntity {

    private int doctorId;
    private int clinicId;
    private String doctorname;
    private int patientId;
    private int status;
    private int hidestatus;

    // Bean accessors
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

    public String getDoctorname() {
        return doctorname;
    }

    public void setDoctorname(String doctorname) {
        this.doctorname = doctorname;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHidestatus() {
        return hidestatus;
    }

    public void setHidestatus(int hidestatus) {
        this.hidestatus = hidestatus;
    }
}
