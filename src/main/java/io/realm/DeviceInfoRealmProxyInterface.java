/*
 * The accessors of every persisted DeviceInfo field, and of its users backlink, through which
 * DeviceInfoRealmProxy reads and writes an object's table row in place of its fields.
 */
package io.realm;

import com.torvovel.patientapp.Bluetooth.model.entity.UserInfo;

public interface DeviceInfoRealmProxyInterface {
    String realmGet$address();

    void realmSet$address(String value);

    String realmGet$localName();

    void realmSet$localName(String value);

    String realmGet$completeLocalName();

    void realmSet$completeLocalName(String value);

    String realmGet$modelName();

    void realmSet$modelName(String value);

    String realmGet$deviceCategory();

    void realmSet$deviceCategory(String value);

    String realmGet$protocol();

    void realmSet$protocol(String value);

    Integer realmGet$userIndex();

    void realmSet$userIndex(Integer value);

    Integer realmGet$consentCode();

    void realmSet$consentCode(Integer value);

    Integer realmGet$sequenceNumberOfLatestRecord();

    void realmSet$sequenceNumberOfLatestRecord(Integer value);

    Integer realmGet$numberOfRecords();

    void realmSet$numberOfRecords(Integer value);

    Long realmGet$databaseChangeIncrement();

    void realmSet$databaseChangeIncrement(Long value);

    boolean realmGet$userDataUpdateFlag();

    void realmSet$userDataUpdateFlag(boolean value);

    RealmResults<UserInfo> realmGet$users();
}
