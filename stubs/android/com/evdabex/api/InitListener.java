/*
 * Stand-in for the ECG device SDK's (com.evdabex.api) InitListener: told once when
 * EvdaBexKitLite.initialize has finished or has failed.
 */
package com.evdabex.api;

public interface InitListener {
    void onInitComplete();

    void onInitError(Throwable error);
}
