/*
 * Names the leads a recording can hold, with the integer codes that select a lead in native
 * code.
 */
package com.evdabex.ecgcore;

/**
 * An enum that specifies which lead of a recording to read.
 */
public enum ECGLead {
    LEAD_I(0), LEAD_II(1), LEAD_III(2), LEAD_AVR(3), LEAD_AVL(4), LEAD_AVF(5);

    public int code;

    private ECGLead(int code) {
        this.code = code;
    }
}
