/*
 * Stand-in for the Omron BLE SDK's jp.co.ohq.ble.enumerate.OHQDeviceInfoKey: the keys of what a
 * scan tells about a discovered device.
 */
package jp.co.ohq.ble.enumerate;

public enum OHQDeviceInfoKey {
    AddressKey, LocalNameKey, ModelNameKey, CategoryKey
}
