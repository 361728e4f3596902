/*
 * Click handler that dismisses its alert dialog and then asks the SwipeCardLayout to open the
 * visit PDF file it was constructed with.
 */
package com.torvovel.patientapp.activity;

import android.app.AlertDialog;
import android.view.View;

import java.io.File;

class OpenVisitPdfClickListener implements View.OnClickListener {
    final AlertDialog alertDialog;
    final File file;
    final SwipeCardLayout swipeCardLayout;

    OpenVisitPdfClickListener(SwipeCardLayout swipeCardLayout, AlertDialog alertDialog, File file) {
        this.swipeCardLayout = swipeCardLayout;
        this.alertDialog = alertDialog;
        this.file = file;
    }

    public void onClick(View view) {
        this.alertDialog.dismiss();
        this.swipeCardLayout.openVisitPdf(this.file);
    }
}
