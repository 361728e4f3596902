/*
 * One clinic from the doctor-appointment search, as HospitalAdapter lists it: clinic id and name,
 * its organisation, address and country.
 */
package com.torvovel.patientapp.model;

import java.io.Serializable;

/**
 * Filled only through its setters, since it has no constructor besides the default one; being
 * Serializable, a clinic can travel in Intent extras or a Bundle.
 */
public class HospitalModelClass implements Serializable {

    /**
     * The ids are ints, so an id whose setter was never called reads back as 0, while the text
     * fields read back as null.
     */
    private int clinic_id;
    private String clinic_name;
    private int org_id;
    private String org_name;
    private String clinic_address;
    /**
     * Address and country are kept as plain text, exactly as given to their setters.
     */
    private String clinic_country;

    public int getClinic_id() {
        return clinic_id;
    }

    public void setClinic_id(int clinic_id) {
        this.clinic_id = clinic_id;
    }

    public String getClinic_name() {
        return clinic_name;
    }

    public void setClinic_name(String clinic_name) {
        this.clinic_name = clinic_name;
    }

    public int getOrg_id() {
        return org_id;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getClinic_address() {
        return clinic_address;
    }

    public void setClinic_address(String clinic_address) {
        this.clinic_address = clinic_address;
    }

    public String getClinic_country() {
        return clinic_country;
    }

    public void setClinic_country(String clinic_country) {
        this.clinic_country = clinic_country;
    }
}
