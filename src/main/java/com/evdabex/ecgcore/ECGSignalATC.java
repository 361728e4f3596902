/*
 * Holds raw ATC samples with their sample rate and reaches mV data only through native code.
 * getMVSamples runs the native conversion over the whole array on every call. resample first
 * converts to mV, then hands the result to an ECGSignalMV, which does the actual rate change.
 */
package com.evdabex.ecgcore;

/**
 * Class that represents an ATC ECG signal as a raw sequence of short integers, to be processed by the native analysis library,
 * along with the ECG signal's sample rate.
 */

public class ECGSignalATC implements ECGSignal {

    /**
     * Kept as the caller's array reference with no copy, so later changes by the caller show up
     * here and in length().
     */
    private short[] samplesATC;
    private SampleRate sampleRate;

    private native double[] convertSamplesToMV(short[] samplesATC);

    /**
     * Neither argument is checked; a null sampleRate only fails later, when resample passes it to
     * the ECGSignalMV constructor and that object's resample dereferences it.
     */
    public ECGSignalATC(short[] samplesATC, SampleRate sampleRate) {
        this.samplesATC = samplesATC;
        this.sampleRate = sampleRate;
    }

    /**
     * Provides a reference to the ECG samples in ATC values.
     * @return A reference to a short array
     */

    @Override
    public short[] getATCSamples() { return samplesATC; }

    /**
     * Provides a copy of the ECG samples in mV units (converted from ATC values).  If you plan on doing analysis on any data contained in the return value,
     * you should cache the return value of this function in a local variable, rather than repeatedly calling getMVSamples(), to maximize performance.
     * @return An array of double precision floating point samples in mV units
     */

    @Override
    public double[] getMVSamples() { return this.convertSamplesToMV(samplesATC); }

    /**
     * Provides the length of the sample array
     * @return The number of samples in the ECG sample array
     */

    @Override
    public int length() { return samplesATC.length; }

    /**
     * Provides the rate used to sample the ECG
     * @return A SampleRate representing the sample rate used to sample the ECG
     */

    @Override
    public SampleRate sampleRate() { return sampleRate; }


    /**
     * Resamples the sample array using the native analysis library, and returns the resampled data as a new mV signal.  If you need to process the same ECG at multiple different sample rates,
     * for instance for a machine learning algorithm, you should cache the getMVSamples() return value in a local variable before calling this function, to minimize conversion operations.
     * @param sampleRate A sample rate to resample the ECG at, represented by an SampleRate value.
     * @return A signal representing the ECG data resampled at the new rate.
     */

    @Override
    public ECGSignal resample(SampleRate sampleRate) {
        // The mV wrapper keeps the original rate so the native resampler knows the input rate;
        // each call repeats the full ATC-to-mV conversion before resampling.
        ECGSignalMV temp = new ECGSignalMV(this.getMVSamples(), this.sampleRate);
        // The returned signal is an ECGSignalMV, whose getATCSamples always throws, so ATC values
        // are not available after resampling.
        return temp.resample(sampleRate);
    }

}
