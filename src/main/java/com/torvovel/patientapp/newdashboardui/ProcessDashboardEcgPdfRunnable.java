/*
 * Runs on EcgPdfWorkerThread's looper: extracts the ECG PDF's image details with
 * Helper.getEcgPdf, adds a usable image to the gallery, then posts SaveDashboardEcgPdfRunnable to
 * the UI thread to store them. The thread's looper quits afterwards.
 */
package com.torvovel.patientapp.newdashboardui;

import android.os.Looper;
import android.text.TextUtils;

import com.torvovel.patientapp.utils.Helper;

import java.util.HashMap;

class ProcessDashboardEcgPdfRunnable implements Runnable {

    final EcgPdfWorkerThread thread;

    ProcessDashboardEcgPdfRunnable(EcgPdfWorkerThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        HashMap<String, String> imageDetail = Helper.getEcgPdf(thread.file, thread.fragment.activity);
        if (imageDetail != null) {
            String imagePath = imageDetail.get("imagePath");
            if (!TextUtils.isEmpty(imagePath) && !imagePath.equalsIgnoreCase("null")) {
                Helper.addImageIntoGallery(imagePath, thread.fragment.activity);
            }
        }
        thread.fragment.activity.runOnUiThread(new SaveDashboardEcgPdfRunnable(this, imageDetail));
        Looper.myLooper().quitSafely();
    }
}
