/*
 * A measuring device registered to users, as stored in Realm (through DeviceInfoRealmProxy):
 * its address and names, category, protocol, the user index and consent code it holds for its
 * user, the sequence number and count of its records, its database change increment and whether
 * its user data needs updating; users are the UserInfo objects that list it. Every accessor goes
 * through the realmGet$/realmSet$ methods, so a managed proxy reads and writes its table row.
 */
package com.torvovel.patientapp.Bluetooth.model.entity;

import io.realm.DeviceInfoRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.RealmResults;
import io.realm.internal.RealmObjectProxy;

/**
 * Every public getter and setter goes through its realmGet$ or realmSet$ partner rather than the
 * field, so on a managed object the proxy's override reads or writes the table row instead. Fields
 * with no public accessor, such as protocol or consentCode, are reached only through that pair.
 */
public class DeviceInfo implements RealmModel, DeviceInfoRealmProxyInterface {

    /**
     * On an unmanaged instance these fields hold the values themselves. On a managed proxy the
     * overridden accessors use the row, and these fields go unread.
     */
    private String address;
    private String localName;
    private String completeLocalName;
    private String modelName;
    private String deviceCategory;
    private String protocol;
    /**
     * The Integer and Long fields are boxed, so a device with no user index, consent code,
     * sequence number, record count or change increment stored reads back null, not zero.
     */
    private Integer userIndex;
    private Integer consentCode;
    private Integer sequenceNumberOfLatestRecord;
    private Integer numberOfRecords;
    private Long databaseChangeIncrement;
    /**
     * This field is primitive, so it reads false until it is set and can never be null.
     */
    private boolean userDataUpdateFlag;
    /**
     * It is exposed only through getUsers and realmGet$users, and nothing in this class assigns
     * it, so an unmanaged instance returns null for it.
     */
    private RealmResults<UserInfo> users;

    public DeviceInfo() {
        // Only a Realm-generated proxy subclass passes this check, and it attaches its Realm
        // context here, before any accessor can run. A plain new DeviceInfo() skips this and stays
        // a detached object.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Returns null when no address has been stored.
     */
    public String getAddress() { return realmGet$address(); }

    public void setAddress(String address) { realmSet$address(address); }

    public void setLocalName(String localName) { realmSet$localName(localName); }

    public void setModelName(String modelName) { realmSet$modelName(modelName); }

    public void setDeviceCategory(String deviceCategory) { realmSet$deviceCategory(deviceCategory); }

    /**
     * Returns null, not 0, when no record count has been stored.
     */
    public Integer getNumberOfRecords() { return realmGet$numberOfRecords(); }

    public void setNumberOfRecords(Integer numberOfRecords) { realmSet$numberOfRecords(numberOfRecords); }

    /**
     * The users have no setter.
     */
    public RealmResults<UserInfo> getUsers() { return realmGet$users(); }

    @Override public String realmGet$address() { return address; }

    @Override public void realmSet$address(String value) { address = value; }

    @Override public String realmGet$localName() { return localName; }

    @Override public void realmSet$localName(String value) { localName = value; }

    @Override public String realmGet$completeLocalName() { return completeLocalName; }

    @Override public void realmSet$completeLocalName(String value) { completeLocalName = value; }

    @Override public String realmGet$modelName() { return modelName; }

    @Override public void realmSet$modelName(String value) { modelName = value; }

    @Override public String realmGet$deviceCategory() { return deviceCategory; }

    @Override public void realmSet$deviceCategory(String value) { deviceCategory = value; }

    @Override public String realmGet$protocol() { return protocol; }

    @Override public void realmSet$protocol(String value) { protocol = value; }

    @Override public Integer realmGet$userIndex() { return userIndex; }

    @Override public void realmSet$userIndex(Integer value) { userIndex = value; }

    @Override public Integer realmGet$consentCode() { return consentCode; }

    @Override public void realmSet$consentCode(Integer value) { consentCode = value; }

    @Override public Integer realmGet$sequenceNumberOfLatestRecord() { return sequenceNumberOfLatestRecord; }

    @Override public void realmSet$sequenceNumberOfLatestRecord(Integer value) { sequenceNumberOfLatestRecord = value; }

    @Override public Integer realmGet$numberOfRecords() { return numberOfRecords; }

    @Override public void realmSet$numberOfRecords(Integer value) { numberOfRecords = value; }

    @Override public Long realmGet$databaseChangeIncrement() { return databaseChangeIncrement; }

    @Override public void realmSet$databaseChangeIncrement(Long value) { databaseChangeIncrement = value; }

    @Override public boolean realmGet$userDataUpdateFlag() { return userDataUpdateFlag; }

    @Override public void realmSet$userDataUpdateFlag(boolean value) { userDataUpdateFlag = value; }

    /**
     * On an unmanaged object this returns the field as it stands.
     */
    @Override public RealmResults<UserInfo> realmGet$users() { return users; }
}
