/*
 * One clinic of a doctor who works in several: the clinic and organisation ids and names, as the
 * multi-clinic choice lists them.
 */
package com.torvovel.patientapp.hospital;

import java.io.Serializable;

public class Clinic implements Serializable {

    private int clinicId;
    private int orgId;
    private String clinicName;
    private String orgName;

    public Clinic(int clinicId, int orgId, String clinicName, String orgName) {
        this.clinicId = clinicId;
        this.orgId = orgId;
        this.clinicName = clinicName;
        this.orgName = orgName;
    }

    public int getClinicId() {
        return clinicId;
    }

    public void setClinicId(int clinicId) {
        this.clinicId = clinicId;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getClinicName() {
        return clinicName;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
