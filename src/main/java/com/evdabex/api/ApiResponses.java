/*
 * The fixed device-list responses behind ApiAccess: an authorized key may use every device the
 * kit knows, an unauthorized one none; neither expires.
 */
package com.evdabex.api;

import java.util.Arrays;
import java.util.Collections;

class ApiResponses {
  static final DeviceListResponse authorizedResponse =
      new DeviceListResponse(Arrays.asList(EvdaBexDevice.values()), null);

  static final DeviceListResponse unauthorizedResponse =
      new DeviceListResponse(Collections.<EvdaBexDevice>emptyList(), null);
}
