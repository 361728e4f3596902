/*
 * Stand-in for the ECG device SDK's (com.evdabex.api) EvdaBexEcg: one recording (lead I samples
 * in mV at sampleRate Hz), its id, time, the directory kept for its files, and the evaluation
 * made of it when it was recorded.
 */
package com.evdabex.api;

import java.io.File;
import java.io.Serializable;

public class EvdaBexEcg implements Serializable {

    private final String uuid;
    private final long recordedAtMs;
    private final File filesDirectory;
    private final int sampleRate;
    private final double[] samples;
    private final EcgEvaluation ecgEvaluation;

    public EvdaBexEcg(String uuid, long recordedAtMs, File filesDirectory, int sampleRate, double[] samples) {
        this.uuid = uuid;
        this.recordedAtMs = recordedAtMs;
        this.filesDirectory = filesDirectory;
        this.sampleRate = sampleRate;
        this.samples = samples;
        this.ecgEvaluation = EcgEvaluation.of(samples, sampleRate);
    }

    public String getUuid() { return uuid; }

    public long getRecordedAtMs() { return recordedAtMs; }

    public File getFilesDirectory() { return filesDirectory; }

    public int getSampleRate() { return sampleRate; }

    public double[] getSamples() { return samples; }

    public EcgEvaluation getEcgEvaluation() { return ecgEvaluation; }

    /**
     * Heart rate from the R peaks found in the recording, and the finding it gives: a rate of 50
     * to 100 beats a minute reads normal, a slower one bradycardia, a faster one tachycardia.
     */
    public static class EcgEvaluation implements Serializable {
        private final int heartRate;
        private final String algorithmResultText;
        private final int resultColor;

        EcgEvaluation(int heartRate, String algorithmResultText, int resultColor) {
            this.heartRate = heartRate;
            this.algorithmResultText = algorithmResultText;
            this.resultColor = resultColor;
        }

        static EcgEvaluation of(double[] samples, int sampleRate) {
            // An R peak is a local maximum above 60% of the largest sample, at least 250 ms after
            // the previous one.
            double max = 0;
            for (double s : samples) max = Math.max(max, s);
            int peaks = 0, last = -sampleRate;
            for (int i = 1; i < samples.length - 1; i++) {
                if (samples[i] > 0.6 * max && samples[i] >= samples[i - 1] && samples[i] > samples[i + 1]
                        && i - last > sampleRate / 4) {
                    peaks++;
                    last = i;
                }
            }
            double seconds = (double) samples.length / sampleRate;
            int rate = seconds > 0 ? (int) Math.round(peaks * 60 / seconds) : 0;
            if (rate < 50) return new EcgEvaluation(rate, "Bradycardia", android.R.color.holo_orange_dark);
            if (rate > 100) return new EcgEvaluation(rate, "Tachycardia", android.R.color.holo_orange_dark);
            return new EcgEvaluation(rate, "Normal", android.R.color.holo_green_dark);
        }

        public int getHeartRate() { return heartRate; }

        public String getAlgorithmResultText() { return algorithmResultText; }

        /** A colour resource id for the finding's indicator. */
        public int getResultColor() { return resultColor; }
    }
}
