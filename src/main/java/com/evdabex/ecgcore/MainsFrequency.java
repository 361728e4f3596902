/*
 * Names the two mains frequencies with the integer codes that are passed to native code; fromInt
 * maps 0 and 1 back to constants and returns null for any other number.
 */
package com.evdabex.ecgcore;

/**
 *  An enum that specifies the mains frequency to use while processing the ECG using the native analysis library.
 */

public enum MainsFrequency {
    MAINS_60_HZ(0), MAINS_50_HZ(1);

    public int code;

    private MainsFrequency(int code) {
        this.code = code;
    }

    public static MainsFrequency fromInt(int num) {
        switch(num) {
            case 0: return MAINS_60_HZ;
            case 1: return MAINS_50_HZ;
        }
        return null;
    }
};
