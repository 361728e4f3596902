/*
 * Native-backed streaming filter, processed one sample per call. The constructor runs init with
 * the rate and mains codes, filterSample takes each value along with a HeartRateUpdate, and
 * finalize triggers dispose.
 */
package com.evdabex.kardia_ai;

import com.evdabex.ecgcore.MainsFrequency;
import com.evdabex.ecgcore.SampleRate;

public class StandardStreamingFilter {

    private long nativeHandle = 0;

    public StandardStreamingFilter(SampleRate sampleRate, MainsFrequency mainsFrequency) {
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
