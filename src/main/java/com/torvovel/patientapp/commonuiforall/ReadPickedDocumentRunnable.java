/*
 * Background step that reads the picked document from the gallery result and adds a non-empty
 * image path back into the gallery, skipping the literal text null. It then hands the details,
 * possibly null, to the UI thread.
 */
package com.torvovel.patientapp.commonuiforall;

import android.text.TextUtils;

import com.torvovel.patientapp.utils.Helper;

import java.util.HashMap;

class ReadPickedDocumentRunnable implements Runnable {

    final CovidComplaintTask task;

    ReadPickedDocumentRunnable(CovidComplaintTask task) {
        this.task = task;
    }

    public void run() {
        HashMap<String, String> documentFromGallery = Helper.getDocumentFromGallery(this.task.data, this.task.activity);
        if (documentFromGallery != null) {
            String imagePath = documentFromGallery.get("imagePath");
            if (!TextUtils.isEmpty(imagePath) && !imagePath.equalsIgnoreCase("null")) {
                Helper.addImageIntoGallery(imagePath, this.task.activity);
            }
        }
        this.task.activity.runOnUiThread(new AddPickedDocumentRunnable(this, documentFromGallery));
    }
}
