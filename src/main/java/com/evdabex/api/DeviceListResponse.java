/*
 * Holds a device list and an optional expiration time, with the list wrapped read-only when the
 * response is built.
 */
package com.evdabex.api;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

class DeviceListResponse {
  @SerializedName("devices")
  public final List<EvdaBexDevice> devices;

  public final DateTime expiration;

  public DeviceListResponse(List<EvdaBexDevice> devices, DateTime expiration) {
    // The wrapper is a view, so changes to the caller's list still show through.
    this.devices = Collections.unmodifiableList(devices);
    this.expiration = expiration;
  }
}
