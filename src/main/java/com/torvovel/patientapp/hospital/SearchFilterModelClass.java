/*
 * The filters of the doctor search: city, location, speciality, language, gender and the fee range
 * (0 to 0 when no range is chosen), each text empty when not set.
 */
package com.torvovel.patientapp.hospital;

import java.io.Serializable;

/**
 * Each text starts as "", so callers can test emptiness without a null check until a setter stores
 * null. The setters accept any value, null included.
 */
public class SearchFilterModelClass implements Serializable {

    private String city = "";
    private String location = "";
    private String speciality = "";
    private String language = "";
    private String gender = "";
    /**
     * Both fees default to 0, which gives the 0-to-0 range meaning no range is chosen. Nothing in
     * this class checks that startFee is at most endFee.
     */
    private int startFee;
    private int endFee;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getStartFee() {
        return startFee;
    }

    public void setStartFee(int startFee) {
        this.startFee = startFee;
    }

    public int getEndFee() {
        return endFee;
    }

    public void setEndFee(int endFee) {
        this.endFee = endFee;
    }
}
