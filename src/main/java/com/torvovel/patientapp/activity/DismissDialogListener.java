/*
 * Dialog button listener that only dismisses the clicked dialog; the SwipeCardLayout it receives
 * is kept in a field.
 */
package com.torvovel.patientapp.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SwipeCardLayout swipeCardLayout;

    DismissDialogListener(SwipeCardLayout swipeCardLayout) {
        this.swipeCardLayout = swipeCardLayout;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
