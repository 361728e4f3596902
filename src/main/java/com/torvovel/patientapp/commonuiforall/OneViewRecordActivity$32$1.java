/*
 * Background step that reads the picked document from the gallery result and adds a non-empty
 * image path back into the gallery, skipping the literal text null. It then hands the details,
 * possibly null, to the UI thread.
 */
package com.torvovel.patientapp.commonuiforall;

import android.text.TextUtils;

import com.torvovel.patientapp.utils.Helper;

import java.util.HashMap;

class OneViewRecordActivity$32$1 implements Runnable {

    final OneViewRecordActivity$32 owner;

    OneViewRecordActivity$32$1(OneViewRecordActivity$32 outer) {
        this.owner = outer;
    }

    public void run() {
        HashMap<String, String> documentFromGallery = Helper.getDocumentFromGallery(this.owner.data, this.owner.activity);
        if (documentFromGallery != null) {
            String str = documentFromGallery.get("imagePath");
            if (!TextUtils.isEmpty(str) && !str.equalsIgnoreCase("null")) {
                Helper.addImageIntoGallery(str, this.owner.activity);
            }
        }
        this.owner.activity.runOnUiThread(new OneViewRecordActivity$32$1$1(this, documentFromGallery));
    }
}
