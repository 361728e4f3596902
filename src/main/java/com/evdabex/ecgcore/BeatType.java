/*
 * The class of one annotated beat, with the integer code used by native code; fromInt maps a code
 * back to its constant and returns null for any other number.
 */
package com.evdabex.ecgcore;

public enum BeatType {
    NORMAL(0), SUPRAVENTRICULAR(1), VENTRICULAR(2), FUSION(3), UNCLASSIFIED(4);

    public int code;

    private BeatType(int code) {
        this.code = code;
    }

    public static BeatType fromInt(int num) {
        for (BeatType type : values()) {
            if (type.code == num) return type;
        }
        return null;
    }
}
