/*
 * Common view of an ECG signal, whatever units its samples are held in: the samples in ATC or mV
 * units, their count, the rate they were sampled at, and a copy resampled at another rate.
 */
package com.evdabex.ecgcore;

public interface ECGSignal {

    short[] getATCSamples();

    double[] getMVSamples();

    int length();

    SampleRate sampleRate();

    ECGSignal resample(SampleRate sampleRate);
}
