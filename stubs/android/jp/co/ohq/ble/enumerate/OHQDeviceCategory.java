/*
 * Stand-in for the Omron BLE SDK's jp.co.ohq.ble.enumerate.OHQDeviceCategory: the kinds of
 * measuring device.
 */
package jp.co.ohq.ble.enumerate;

public enum OHQDeviceCategory {
    BloodPressureMonitor, WeightScale, BodyCompositionMonitor
}
