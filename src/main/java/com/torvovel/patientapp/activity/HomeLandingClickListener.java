/*
 * Click handler that dismisses its alert dialog, syncs images when the layout's
 * imagesFromCardUploaded flag is set, then goes to the home landing page for the layout's doctorID
 * and patientId.
 */
package com.torvovel.patientapp.activity;

import android.app.AlertDialog;
import android.view.View;

import com.torvovel.patientapp.utils.Helper;

import java.io.File;

class HomeLandingClickListener implements View.OnClickListener {
    final AlertDialog alertDialog;
    final SwipeCardLayout swipeCardLayout;
    // ECG PDF read by ProcessEcgPdfRunnable
    File file;

    HomeLandingClickListener(SwipeCardLayout swipeCardLayout, AlertDialog alertDialog) {
        this.swipeCardLayout = swipeCardLayout;
        this.alertDialog = alertDialog;
    }

    public void onClick(View view) {
        this.alertDialog.dismiss();
        if (this.swipeCardLayout.imagesFromCardUploaded) {
            // Image sync is requested before navigation starts, and only when card images were
            // uploaded.
            this.swipeCardLayout.syncImages();
        }
        Helper.goToHomeLandingPage(this.swipeCardLayout, this.swipeCardLayout.doctorID, this.swipeCardLayout.patientId);
    }
}
