/*
 * An ECG filter applied to a whole recording at once, for the given sample rate and mains
 * frequency; returns the filtered samples.
 */
package com.evdabex.kardia_ai;

import com.evdabex.ecgcore.MainsFrequency;
import com.evdabex.ecgcore.SampleRate;

public interface OfflineFilter {
    double[] filter(double[] input, SampleRate sampleRate, MainsFrequency mainsFrequency);
}
