/*
 * Base for receivers of device updates: each hook has an empty body, so a subclass overrides only
 * the events it cares about and every other event is silently ignored.
 */
package com.evdabex.universal_monitor.devices;

import com.evdabex.universal_monitor.bluetooth.BluetoothDeviceProperties;

/**
 * A simple class providing several callbacks for when the properties of a device are updated.
 *
 * <p>To use this, simply subclass {@link TriangleDeviceCallback} and override the functions you
 * would like to use as callbacks</p>
 */
public abstract class TriangleDeviceCallback {
  public void triangleDevicePropertiesUpdated(final BluetoothDeviceProperties deviceProperties) {

  }

  public void triangleDeviceCaptureEnabled() {

  }

  public void triangleBatteryLevelUpdated(int batteryLevel) {

  }
}
