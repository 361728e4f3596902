/*
 * UI-thread step that receives the details map built by ProcessEcgPdfRunnable. When the map
 * exists, it is tagged with documentFlag "2" and stored as the layout's stringHashMap, and
 * SwipeCardLayout.insertPatientSelfImage is called. In every case the dialog returned by
 * SwipeCardLayout.getEcgLoaderDialog is dismissed if it is showing.
 */
package com.torvovel.patientapp.activity;

import java.util.HashMap;

class ShowEcgPdfRunnable implements Runnable {
    final HashMap imageDetails;
    final ProcessEcgPdfRunnable pdfRunnable;

    ShowEcgPdfRunnable(ProcessEcgPdfRunnable pdfRunnable, HashMap imageDetails) {
        this.pdfRunnable = pdfRunnable;
        this.imageDetails = imageDetails;
    }

    public void run() {
        if (this.imageDetails != null) {
            this.imageDetails.put("documentFlag", "2");
            this.pdfRunnable.clickListener.swipeCardLayout.stringHashMap = new HashMap();
            this.pdfRunnable.clickListener.swipeCardLayout.stringHashMap = this.imageDetails;
            SwipeCardLayout.insertPatientSelfImage(this.pdfRunnable.clickListener.swipeCardLayout);
        }
        // Runs even when the map is null, so a failed extraction still closes the dialog.
        if (SwipeCardLayout.getEcgLoaderDialog(this.pdfRunnable.clickListener.swipeCardLayout).isShowing()) {
            SwipeCardLayout.getEcgLoaderDialog(this.pdfRunnable.clickListener.swipeCardLayout).dismiss();
        }
    }
}
