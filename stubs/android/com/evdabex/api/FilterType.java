/*
 * Stand-in for the ECG device SDK's (com.evdabex.api) FilterType: how a rhythm strip filters the
 * samples before drawing them. ORIGINAL draws them as recorded; ENHANCED smooths them with a
 * five-sample moving average.
 */
package com.evdabex.api;

public enum FilterType {
    ORIGINAL, ENHANCED;

    public double[] apply(double[] samples) {
        if (this == ORIGINAL) return samples;
        double[] out = new double[samples.length];
        for (int i = 0; i < samples.length; i++) {
            int from = Math.max(0, i - 2), to = Math.min(samples.length - 1, i + 2);
            double sum = 0;
            for (int j = from; j <= to; j++) sum += samples[j];
            out[i] = sum / (to - from + 1);
        }
        return out;
    }
}
