/*
 * Names the sample rates an ECG can be recorded or resampled at, with the integer codes that are
 * passed to native code; fromInt maps a code back to its constant and returns null for any other
 * number.
 */
package com.evdabex.ecgcore;

/**
 * An enum that specifies the rate at which an ECG signal is sampled.
 */
public enum SampleRate {
    SAMPLE_RATE_150_HZ(0, 150), SAMPLE_RATE_300_HZ(1, 300), SAMPLE_RATE_600_HZ(2, 600);

    public int code;
    public int hertz;

    private SampleRate(int code, int hertz) {
        this.code = code;
        this.hertz = hertz;
    }

    public static SampleRate fromInt(int num) {
        for (SampleRate rate : values()) {
            if (rate.code == num) return rate;
        }
        return null;
    }
}
