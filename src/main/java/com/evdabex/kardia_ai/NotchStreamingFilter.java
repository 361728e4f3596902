/*
 * Streaming filter with its state in native code. init receives the rate and mains codes at
 * construction, each filterSample call takes one input value and a HeartRateUpdate, and dispose
 * runs from finalize.
 */
package com.evdabex.kardia_ai;

import com.evdabex.ecgcore.MainsFrequency;
import com.evdabex.ecgcore.SampleRate;

public class NotchStreamingFilter {

    private long nativeHandle = 0;

    public NotchStreamingFilter(SampleRate sampleRate, MainsFrequency mainsFrequency) {
        init(sampleRate.code, mainsFrequency.code);
    }

    @Override
    protected  void finalize() {
        this.dispose();
    }

    public native double filterSample(double input, HeartRateUpdate heartRateUpdate);
    public native int delay();
    public native void reset();

    private native void dispose();
    private native void init(int sampleRate, int mainsFrequency);
}
