/*
 * Holds one beat as a sample offset paired with a BeatType; the private constructor takes the
 * numeric type code instead and converts it through BeatType.fromInt.
 */
package com.evdabex.ecgcore;

public class BeatAnnotation {
    private int offset;
    private BeatType beatType;

    private BeatAnnotation(int offset, int beatType) {
        this.offset = offset;
        this.beatType = BeatType.fromInt(beatType);
    }

    public BeatAnnotation(int offset, BeatType beatType) {
        this.offset = offset;
        this.beatType = beatType;
    }

    public BeatType beatType() {
        return this.beatType;
    }

    public int offset() {
        return this.offset;
    }
}
