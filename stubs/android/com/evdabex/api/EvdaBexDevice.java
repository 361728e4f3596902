/*
 * Stand-in for the ECG device SDK's (com.evdabex.api) EvdaBexDevice: the recorders the kit can
 * record from.
 */
package com.evdabex.api;

public enum EvdaBexDevice {
    TRIANGLE
}
