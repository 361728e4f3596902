/*
 * Stand-in for the Omron BLE SDK's jp.co.ohq.ble.enumerate.OHQGender: a user's gender as a device
 * knows it.
 */
package jp.co.ohq.ble.enumerate;

public enum OHQGender {
    Male, Female
}
