/*
 * Stateful per-sample filter backed by native code. The constructor sends the rate and mains codes
 * to native init, and filterSample then handles one value at a time along with a HeartRateUpdate.
 * finalize calls dispose when the object is collected.
 */
package com.evdabex.kardia_ai;

import com.evdabex.ecgcore.MainsFrequency;
import com.evdabex.ecgcore.SampleRate;

public class EnhancedStreamingFilter {

    private long nativeHandle = 0;

    public EnhancedStreamingFilter(SampleRate sampleRate, MainsFrequency mainsFrequency) {
        init(sampleRate.code, mainsFrequency.code);
    }

    @Override
    protected void finalize() {
        this.dispose();
    }

    public native double filterSample(double input, HeartRateUpdate heartRateUpdate);
    public native int delay();
    public native void reset();

    private native void dispose();
    private native void init(int sampleRate, int mainsFrequency);
}
