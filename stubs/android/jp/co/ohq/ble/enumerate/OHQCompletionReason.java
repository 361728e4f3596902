/*
 * Stand-in for the Omron BLE SDK's jp.co.ohq.ble.enumerate.OHQCompletionReason: why a scan or a
 * session with a device ended.
 */
package jp.co.ohq.ble.enumerate;

public enum OHQCompletionReason {
    Disconnected, Canceled, TimedOut
}
