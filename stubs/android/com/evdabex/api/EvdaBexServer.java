/*
 * Stand-in for the ECG device SDK's (com.evdabex.api) EvdaBexServer: the vendor server the kit is
 * initialised against. The stand-in calls no server.
 */
package com.evdabex.api;

public enum EvdaBexServer {
    STAGING, PRODUCTION
}
