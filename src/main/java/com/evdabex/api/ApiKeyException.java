/*
 * Thrown when a device list is asked for with an API key that is not valid.
 */
package com.evdabex.api;

class ApiKeyException extends RuntimeException {
  ApiKeyException(String message) {
    super(message);
  }

  static ApiKeyException invalidKey(String apiKey) {
    return new ApiKeyException("Invalid API key: " + apiKey);
  }
}
