/*
 * Handed to a streaming filter with each sample; the filter records here the heart rate it has
 * measured so far and whether this sample changed it.
 */
package com.evdabex.kardia_ai;

public class HeartRateUpdate {

    private int heartRate;
    private boolean updated;

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.updated = heartRate != this.heartRate;
        this.heartRate = heartRate;
    }

    public boolean isUpdated() {
        return updated;
    }
}
