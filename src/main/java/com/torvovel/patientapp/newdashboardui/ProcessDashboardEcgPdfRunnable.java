/*
 * Runs on DashboardFragment$10's looper: extracts the ECG PDF's image details with
 * Helper.getEcgPdf, adds a usable image to the gallery, then posts $10$1$1 to the UI thread to
 * store them. The thread's looper quits afterwards.
 */
package com.torvovel.patientapp.newdashboardui;

import android.os.Looper;
import android.text.TextUtils;

import com.torvovel.patientapp.utils.Helper;

import java.util.HashMap;

class DashboardFragment$10$1 implements Runnable {

    final DashboardFragment$10 this$1;

    DashboardFragment$10$1(DashboardFragment$10 thread) {
        this.this$1 = thread;
    }

    @Override
    public void run() {
        HashMap<String, String> imageDetail = Helper.getEcgPdf(this$1.val$file, this$1.this$0.activity);
        if (imageDetail != null) {
            String imagePath = imageDetail.get("imagePath");
            if (!TextUtils.isEmpty(imagePath) && !imagePath.equalsIgnoreCase("null")) {
                Helper.addImageIntoGallery(imagePath, this$1.this$0.activity);
            }
        }
        this$1.this$0.activity.runOnUiThread(new DashboardFragment$10$1$1(this, imageDetail));
        Looper.myLooper().quitSafely();
    }
}
