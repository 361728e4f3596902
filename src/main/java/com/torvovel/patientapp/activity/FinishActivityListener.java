/*
 * Dialog button listener that finishes the SwipeCardLayout activity it was built with, ignoring
 * which button was pressed.
 */
package com.torvovel.patientapp.activity;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
    final SwipeCardLayout swipeCardLayout;

    FinishActivityListener(SwipeCardLayout swipeCardLayout) {
        this.swipeCardLayout = swipeCardLayout;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.swipeCardLayout.finish();
    }
}
