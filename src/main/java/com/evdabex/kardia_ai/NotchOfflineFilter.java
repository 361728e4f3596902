/*
 * Offline filter whose filter method only unwraps the rate and mains enums to codes and delegates
 * the whole array to native filterImpl.
 */
package com.evdabex.kardia_ai;

import com.evdabex.ecgcore.MainsFrequency;
import com.evdabex.ecgcore.SampleRate;

public class NotchOfflineFilter implements OfflineFilter {

    @Override
    public double[] filter(double[] input, SampleRate sampleRate, MainsFrequency mainsFrequency) {
        return this.filterImpl(input, sampleRate.code, mainsFrequency.code);
    }

    public native double[] filterImpl(double[] input, int sampleRate, int mainsFrequency);
}
