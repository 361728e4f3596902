/*
 * Wraps a beat series held by native code: both constructors hand offsets and type codes to native
 * init methods, and each public method turns a BeatType into its integer code before calling the
 * matching native routine.
 */
package com.evdabex.ecgcore;

public class BeatSeries {
    /**
     * No Java method here reads or writes this beyond its initial 0.
     */
    private long nativeHandle = 0;

    public BeatSeries() {
        this.initEmpty();
    }

    public BeatSeries(BeatAnnotation[] beats) {
        // Splits the annotations into parallel arrays, so index i of both describes beats[i];
        // beats at offsets 120 and 310 give offsets [120, 310] and their type codes in the same
        // order.
        int[] indices = new int[beats.length];
        int[] beatTypes = new int[beats.length];
        for (int i = 0; i < beats.length; ++i) {
            indices[i] = beats[i].offset();
            beatTypes[i] = beats[i].beatType().code;
        }
        this.init(indices, beatTypes);
    }

    @Override
    protected void finalize() {
        this.dispose();
    }

    public BeatSeries beatsOfType(BeatType beatType) {
        // The matching beats come back as annotations and go through the array constructor, so the
        // result is a new BeatSeries.
        BeatAnnotation[] beats = this.getBeatsOfType(beatType.code);
        return new BeatSeries(beats);
    }

    public int countOfType(BeatType beatType) {
        return this.countBeatsWithType(beatType.code);
    }

    public boolean insert(int offset, BeatType beatType) {
        return this.insertBeatAtOffset(offset, beatType.code);
    }

    public boolean insert(BeatAnnotation beat) {
        return this.insert(beat.offset(), beat.beatType());
    }

    private native void initEmpty();
    private native void init(int[] offsets, int[] types);
    private native void dispose();
    public native void clear();
    private native BeatAnnotation[] getBeatsOfType(int beatType);
    private native int countBeatsWithType(int beatType);
    public native int length();
    private native boolean insertBeatAtOffset(int offset, int beatType);
    public native BeatAnnotation[] beatAnnotations();
}
