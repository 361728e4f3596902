/*
 * One speciality of the doctor search, as doctor_specialty stores it and the speciality answers and
 * e-health camps carry it: name and id, a flag, the specialist title and, for a camp, the clinic,
 * doctor, organisation, fee and the camp's doctors.
 */
package com.torvovel.patientapp.hospital;

import java.io.Serializable;

/**
 * Only the four constructor fields are set when an object is built. clinicId, doctorId and orgId
 * start at 0, and clinicName and currency start null, until their setters run.
 */
public class SpecialityListModel implements Serializable {

    private String specialtyName;
    private int specialtyId;
    private int flag;
    private String drSpecialist;
    private String clinicName;
    private int clinicId;
    private int doctorId;
    private int orgId;
    private String fee;
    private String currency;
    /**
     * Like fee, this field has a getter but no setter here, so it stays null unless filled by
     * deserialisation.
     */
    private String campDoctorsName;

    /**
     * Arguments go in the order name, id, flag, specialist title. specialtyName and drSpecialist
     * have no setters, so the constructor fixes them for the life of the object.
     */
    public SpecialityListModel(String specialtyName, int specialtyId, int flag, String drSpecialist) {
        this.specialtyName = specialtyName;
        this.specialtyId = specialtyId;
        this.flag = flag;
        this.drSpecialist = drSpecialist;
    }

    public String getSpecialtyName() {
        return specialtyName;
    }

    public int getSpecialtyId() {
        return specialtyId;
    }

    public void setSpecialtyId(int specialtyId) {
        this.specialtyId = specialtyId;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getDrSpecialist() {
        return drSpecialist;
    }

    public String getClinicName() {
        return clinicName;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public int getClinicId() {
        return clinicId;
    }

    public void setClinicId(int clinicId) {
        this.clinicId = clinicId;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getFee() {
        return fee;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCampDoctorsName() {
        return campDoctorsName;
    }
}
