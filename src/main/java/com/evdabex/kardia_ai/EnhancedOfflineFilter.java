/*
 * Offline filter that turns the sample rate and mains frequency enums into their codes and sends
 * the whole input array to native filterImpl, whose output it returns.
 */
package com.evdabex.kardia_ai;

import com.evdabex.ecgcore.MainsFrequency;
import com.evdabex.ecgcore.SampleRate;

public class EnhancedOfflineFilter implements OfflineFilter {
    @Override
    public double[] filter(double[] input, SampleRate sampleRate, MainsFrequency mainsFrequency) {
        return this.filterImpl(input, sampleRate.code, mainsFrequency.code);
    }

    public native double[] filterImpl(double[] input, int sampleRate, int mainsFrequency);
}
