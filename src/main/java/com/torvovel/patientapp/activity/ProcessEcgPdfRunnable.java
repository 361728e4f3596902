/*
 * Background step that reads ECG PDF details from the click listener's file through
 * Helper.getEcgPdf and adds any usable image path to the gallery. It then posts ShowEcgPdfRunnable
 * to the UI thread.
 */
package com.torvovel.patientapp.activity;

import android.text.TextUtils;

import com.torvovel.patientapp.utils.Helper;

import java.util.HashMap;

class ProcessEcgPdfRunnable implements Runnable {
    final HomeLandingClickListener clickListener;

    ProcessEcgPdfRunnable(HomeLandingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void run() {
        HashMap<String, String> imageDetails = Helper.getEcgPdf(this.clickListener.file, this.clickListener.swipeCardLayout);
        if (imageDetails != null) {
            String imagePath = imageDetails.get("imagePath");
            // Skips an empty path and the literal text "null", e.g. an imagePath of "null" is
            // never added to the gallery.
            if (!(TextUtils.isEmpty(imagePath) || imagePath.equalsIgnoreCase("null"))) {
                Helper.addImageIntoGallery(imagePath, this.clickListener.swipeCardLayout);
            }
        }
        // Posted even when imageDetails is null, so the UI step can still close its dialog.
        this.clickListener.swipeCardLayout.runOnUiThread(new ShowEcgPdfRunnable(this, imageDetails));
    }
}
