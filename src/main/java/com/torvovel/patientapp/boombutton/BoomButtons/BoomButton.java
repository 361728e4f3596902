/*
 * One button of a boom menu. It holds whatever child views its owner puts in it and its index in
 * the menu; the menu reports its clicks.
 */
package com.torvovel.patientapp.boombutton.BoomButtons;

import android.content.Context;
import android.widget.FrameLayout;

public class BoomButton extends FrameLayout {
    private final int index;

    public BoomButton(Context context, int index) {
        super(context);
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
