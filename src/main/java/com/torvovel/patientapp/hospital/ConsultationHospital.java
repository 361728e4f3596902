/*
 * A hospital found by the online-consultation hospital search, as Gson reads it from the search
 * answer and pt_hospital stores it: organisation id, name, location, city, state, country, phone and
 * map position.
 */
package com.torvovel.patientapp.hospital;

import java.io.Serializable;

/**
 * Gson matches JSON keys to these field names by default, so renaming a field stops it being
 * filled from the search answer.
 */
public class ConsultationHospital implements Serializable {

    /**
     * An answer without org_id leaves it at 0, the int default.
     */
    private int org_id;
    private String name;
    private String location_name;
    private String city_name;
    private String state_name;
    private String country_name;
    private String cell_phone;
    /**
     * Latitude and longitude stay 0.0 when the answer lacks them, which is a real map point rather
     * than no position.
     */
    private double latitude;
    private double longitude;

    public int getOrg_id() {
        return org_id;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getCell_phone() {
        return cell_phone;
    }

    public void setCell_phone(String cell_phone) {
        this.cell_phone = cell_phone;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
