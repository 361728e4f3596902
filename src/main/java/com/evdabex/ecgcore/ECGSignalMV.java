/*
 * Holds mV samples with their sample rate. resample passes the current and target rate codes to
 * the native resampler and wraps the output in a new ECGSignalMV tagged with the target rate. ATC
 * output is refused outright by getATCSamples, which throws.
 */
package com.evdabex.ecgcore;

/**
 * Class that represents an ECG signal in mV units as a sequence of doubles, to be processed by the native analysis library,
 * along with the ECG signal's sample rate.
 */

public class ECGSignalMV implements ECGSignal {

    /**
     * The caller's array is kept by reference, and getMVSamples returns that same array, so edits
     * made through either path change this signal and every later resample.
     */
    private double[] samplesMV;
    private SampleRate sampleRate;

    /**
     * Takes both rates as integer codes rather than SampleRate values, so callers must unwrap them
     * first.
     */
    private native double[] resampleSignal(double[] mVSamples, int inputSampleRate, int outputSampleRate);

    public ECGSignalMV(double[] samplesMV, SampleRate sampleRate) {
        this.samplesMV = samplesMV;
        this.sampleRate = sampleRate;
    }

    /**
     * This function is not supported in this class type (the return value would be an array of doubles, which converted down to a short would cause precision loss).
     * @return An array of short integers in ATC units (NOT SUPPORTED BY THIS CLASS)
     */

    @Override
    public short[] getATCSamples() { throw new IllegalArgumentException("Implicit conversion from double-precision to short int not allowed in ECGSignalMV getATCSamples."); }

    /**
     * Provides a reference to the ECG samples in mV units.  If you plan on doing analysis on any data contained in the return value,
     * you should cache the return value of this function in a local variable, rather than repeatedly calling getMVSamples(), to maximize performance.
     * @return A reference to an array of double precision floating point samples in mV units
     */

    @Override
    public double[] getMVSamples() { return samplesMV; }

    /**
     * Provides the length of the sample array
     * @return The number of samples in the ECG sample array
     */

    @Override
    public int length() { return samplesMV.length; }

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
        // Both codes come from SampleRate.code; asking for the current rate still makes the native
        // call and returns a new object.
        double[] temp = this.resampleSignal(samplesMV, this.sampleRate.code, sampleRate.code);
        // The target rate is stored with the output, so a later resample on the result treats it
        // as the input rate; calling getATCSamples on the result still throws
        // IllegalArgumentException.
        return new ECGSignalMV(temp, sampleRate);
    }

}
