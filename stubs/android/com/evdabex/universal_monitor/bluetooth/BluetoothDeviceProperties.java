/*
 * Stand-in for the ECG device SDK's (com.evdabex.universal_monitor.bluetooth)
 * BluetoothDeviceProperties: the name and address of a recorder whose properties were updated.
 */
package com.evdabex.universal_monitor.bluetooth;

public class BluetoothDeviceProperties {
    public final String name;
    public final String address;

    public BluetoothDeviceProperties(String name, String address) {
        this.name = name;
        this.address = address;
    }
}
