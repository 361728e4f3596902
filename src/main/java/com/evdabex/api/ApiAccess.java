/*
 * Puts a validity check in front of a fixed device-list response. Subclasses decide whether the
 * key is valid and which response to supply, and both getResponse and isExpired pass through that
 * check before any response is read.
 */
package com.evdabex.api;

import org.joda.time.DateTime;

abstract class ApiAccess {
  public static class Authorized extends ApiAccess {
    public Authorized(String apiKey) {
      super(apiKey);
    }

    @Override
    protected DeviceListResponse fetchResponse() {
      return ApiResponses.authorizedResponse;
    }

    @Override
    public boolean isValid() {
      return true;
    }
  }

  public static class Unauthorized extends ApiAccess {
    public Unauthorized(String apiKey) {
      super(apiKey);
    }

    @Override
    protected DeviceListResponse fetchResponse() {
      return ApiResponses.unauthorizedResponse;
    }

    @Override
    public boolean isValid() {
      return false;
    }
  }

  protected final String apiKey;

  public ApiAccess(String apiKey) {
    this.apiKey = apiKey;
  }

  final public DeviceListResponse getResponse() {
    // Validity is checked first, so for Unauthorized this always throws and its fetchResponse is
    // never reached through here.
    if (!isValid()) throw ApiKeyException.invalidKey(apiKey);
    return fetchResponse();
  }

  protected abstract DeviceListResponse fetchResponse();

  public final boolean isExpired() {
    // A null expiration means the response never expires; otherwise it expires once the current
    // time passes it.
    if (getResponse().expiration != null) {
      return DateTime.now().isAfter(getResponse().expiration);
    }
    else {
      return false;
    }
  }

  abstract public boolean isValid();
}
