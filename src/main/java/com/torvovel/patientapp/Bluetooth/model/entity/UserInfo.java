/*
 * A person who measures with the Bluetooth devices, as stored in Realm: name, date of birth,
 * height, gender, and the devices registered to them.
 */
package com.torvovel.patientapp.Bluetooth.model.entity;

import java.math.BigDecimal;

import io.realm.RealmList;
import io.realm.RealmModel;
import jp.co.ohq.ble.enumerate.OHQGender;

public class UserInfo implements RealmModel {

    private String name;
    private String dateOfBirth;
    private BigDecimal height;
    private OHQGender gender;
    private RealmList<DeviceInfo> registeredDevices = new RealmList<>();

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getDateOfBirth() { return dateOfBirth; }

    public void setDateOfBirth(String dateOfBirth) { this.dateOfBirth = dateOfBirth; }

    public BigDecimal getHeight() { return height; }

    public void setHeight(BigDecimal height) { this.height = height; }

    public OHQGender getGender() { return gender; }

    public void setGender(OHQGender gender) { this.gender = gender; }

    public RealmList<DeviceInfo> getRegisteredDevices() { return registeredDevices; }
}
