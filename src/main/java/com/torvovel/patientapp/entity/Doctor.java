/*
 * A row of the doctor table: a doctor as the server describes it, with the image kept in
 * imageBmpFormat.
 */
package com.torvovel.patientapp.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A plain bean plus one static lookup. Unlike ChatScreenEntity and DoctorEntity it is not
 * Serializable, so it cannot be put into a Bundle as one value.
 */
public class Doctor {

    /**
     * Table name used by isDoctorExist. Being public, it also lets other code address the same
     * table without retyping the string.
     */
    public static final String TABLE_DOCTOR = "doctor";

    /**
     * Integer, so it is null until set. isDoctorExist takes a primitive int, so passing
     * getDoctor_id() to it unboxes the value and throws NullPointerException when the id is null.
     */
    private Integer doctor_id;
    private String name;
    private String degree;
    private String address;
    private String speciality_name;
    private Integer thumbnail_data_id;
    private String country_name;
    private String state_name;
    private String city_name;
    private String userName;
    private String password;
    private String email;
    private String sex;
    private String cellphone;
    /**
     * Image bytes, shared by reference through the getter and setter rather than copied.
     */
    private byte[] imageBmpFormat;

    /** True when the doctor table holds this doctor. */
    public static boolean isDoctorExist(int doctorId, SQLiteDatabase db) {
        // Selects only the doctor_id column, because the method needs just a row count. The id is
        // bound as a selection argument in its decimal string form, for example 42 becomes "42".
        Cursor cursor = db.query(TABLE_DOCTOR, new String[]{"doctor_id"}, "doctor_id = ?",
                new String[]{String.valueOf(doctorId)}, null, null, null);
        // getCount counts every matching row, so duplicate rows still give true, and no match
        // gives false.
        boolean exists = cursor.getCount() > 0;
        // Closed before returning, since the only result needed is the boolean already computed.
        cursor.close();
        return exists;
    }

    // Bean accessors
    public Integer getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(Integer doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSpeciality_name() {
        return speciality_name;
    }

    public void setSpeciality_name(String speciality_name) {
        this.speciality_name = speciality_name;
    }

    public Integer getThumbnail_data_id() {
        return thumbnail_data_id;
    }

    public void setThumbnail_data_id(Integer thumbnail_data_id) {
        this.thumbnail_data_id = thumbnail_data_id;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public byte[] getImageBmpFormat() {
        return imageBmpFormat;
    }

    public void setImageBmpFormat(byte[] imageBmpFormat) {
        this.imageBmpFormat = imageBmpFormat;
    }
}
