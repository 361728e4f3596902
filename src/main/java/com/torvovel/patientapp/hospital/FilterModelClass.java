/*
 * The filters of the online-consultation hospital search: city, speciality and consultation type,
 * each empty when not set.
 */
package com.torvovel.patientapp.hospital;

import java.io.Serializable;

public class FilterModelClass implements Serializable {

    private String city_name = "";
    private String specialty_name = "";
    private String consultation_type = "";

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getSpecialty_name() {
        return specialty_name;
    }

    public void setSpecialty_name(String specialty_name) {
        this.specialty_name = specialty_name;
    }

    public String getConsultation_type() {
        return consultation_type;
    }

    public void setConsultation_type(String consultation_type) {
        this.consultation_type = consultation_type;
    }
}
