/*
 * Stand-in for the ECG device SDK's recording screen (reached through
 * EvdaBexKitLite.getRecordIntent). No recorder is attached, so it makes a 30-second lead I
 * recording of a resting sinus rhythm (a P wave, QRS complex and T wave per beat, the beat
 * interval varying a little), keeps a files directory for it and returns it at once as the
 * activity result.
 */
package com.evdabex.ecg.record;

import android.app.Activity;
import android.os.Bundle;

import com.evdabex.api.EvdaBexEcg;

import java.io.File;
import java.util.Random;
import java.util.UUID;

public class RecordActivity extends Activity {

    public static final String EXTRA_DEVICE = "com.evdabex.ecg.record.DEVICE";

    static final int SAMPLE_RATE = 300;
    static final int SECONDS = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uuid = UUID.randomUUID().toString();
        File dir = new File(getFilesDir(), "evdabex/" + uuid);
        dir.mkdirs();
        EvdaBexEcg ecg = new EvdaBexEcg(uuid, System.currentTimeMillis(), dir, SAMPLE_RATE, record(new Random()));
        setResult(RESULT_OK, RecordActivityResult.toIntent(ecg));
        finish();
    }

    /** Each wave is a Gaussian bump: amplitude (mV), offset from the R peak (s), width (s). */
    private static final double[][] WAVES = {
            {0.15, -0.20, 0.025}, {-0.10, -0.03, 0.010}, {1.20, 0, 0.010}, {-0.25, 0.03, 0.010}, {0.30, 0.25, 0.040}};

    static double[] record(Random random) {
        double[] samples = new double[SAMPLE_RATE * SECONDS];
        double beat = 0.5;
        while (beat < SECONDS) {
            for (double[] wave : WAVES) {
                double centre = beat + wave[1];
                int from = Math.max(0, (int) ((centre - 4 * wave[2]) * SAMPLE_RATE));
                int to = Math.min(samples.length - 1, (int) ((centre + 4 * wave[2]) * SAMPLE_RATE));
                for (int i = from; i <= to; i++) {
                    double d = ((double) i / SAMPLE_RATE - centre) / wave[2];
                    samples[i] += wave[0] * Math.exp(-d * d / 2);
                }
            }
            beat += 60.0 / 72 * (1 + (random.nextDouble() - 0.5) * 0.06);
        }
        return samples;
    }
}
