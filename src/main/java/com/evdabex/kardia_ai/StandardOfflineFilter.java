/*
 * Offline filter that passes the input array and the integer codes of the rate and mains frequency
 * to native filterImpl and returns its result.
 */
package com.evdabex.kardia_ai;

import com.evdabex.ecgcore.MainsFrequency;
import com.evdabex.ecgcore.SampleRate;

public class StandardOfflineFilter implements OfflineFilter {

    @Override
    public double[] filter(double[] input, SampleRate sampleRate, MainsFrequency mainsFrequency) {
        return this.filterImpl(input, sampleRate.code, mainsFrequency.code);
    }

    public native double[] filterImpl(double[] input, int sampleRate, int mainsFrequency);
}
