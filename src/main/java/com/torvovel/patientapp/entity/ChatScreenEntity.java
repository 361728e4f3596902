/*
 * The doctor whose chat or record screen is being opened: the screens that open it fill it from a
 * ChatEntity or an appointment and pass it on as bundle values or as JSON ("doctorDetail").
 */
package com.torvovel.patientapp.entity;

import java.io.Serializable;

/**
 * Serializable, so the whole object can go into a Bundle or Intent extra as one value, and not
 * only field by field. Every field is a wrapper or an array, so a field that is never set reads as
 * null rather than 0.
 */
public class ChatScreenEntity implements Serializable {

    /**
     * Null until set. Unboxing a null id into an int throws NullPointerException.
     */
    private Integer id;
    private String name;
    private String title;
    private String address;
    private String specialityName;
    private Integer doctorSpecialityId;
    private String username;
    private String password;
    /**
     * clinicId and clinicName are set independently, and nothing in this class keeps them
     * describing the same clinic.
     */
    private Integer clinicId;
    private String clinicName;
    /**
     * Raw image bytes. The getter and setter pass the array reference itself, so every holder of
     * it sees the same bytes.
     */
    private byte[] imageBmpFormat;

    // Bean accessors
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSpecialityName() {
        return specialityName;
    }

    public void setSpecialityName(String specialityName) {
        this.specialityName = specialityName;
    }

    public Integer getDoctorSpecialityId() {
        return doctorSpecialityId;
    }

    public void setDoctorSpecialityId(Integer doctorSpecialityId) {
        this.doctorSpecialityId = doctorSpecialityId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getClinicId() {
        return clinicId;
    }

    public void setClinicId(Integer clinicId) {
        this.clinicId = clinicId;
    }

    public String getClinicName() {
        return clinicName;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    /**
     * Returns the stored array, not a copy, so a caller that edits it changes this object's image.
     */
    public byte[] getImageBmpFormat() {
        return imageBmpFormat;
    }

    public void setImageBmpFormat(byte[] imageBmpFormat) {
        this.imageBmpFormat = imageBmpFormat;
    }
}
