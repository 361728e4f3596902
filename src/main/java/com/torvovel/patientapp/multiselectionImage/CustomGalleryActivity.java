/*
 * The several-image picker behind the "patientApp.ACTION_MULTIPLE_PICK" action: lets the user pick
 * images from the device's gallery, copies each into the app's image folder and returns their
 * paths as the "all_path" string array (RESULT_OK), or RESULT_CANCELED when nothing was picked.
 */
package com.torvovel.patientapp.multiselectionImage;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;

import com.torvovel.patientapp.utils.Helper;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomGalleryActivity extends Activity {

    private static final int PICK_IMAGES = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(pick, PICK_IMAGES);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<String>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            int count = clip != null ? clip.getItemCount() : 1;
            for (int i = 0; i < count; i++) {
                Intent one = clip != null ? new Intent().setData(clip.getItemAt(i).getUri()) : data;
                HashMap<String, String> copied = Helper.getImageFromGallery(one, this, 0);
                if (copied != null) {
                    paths.add(copied.get("imagePath"));
                }
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("all_path", paths.toArray(new String[0])));
        }
        finish();
    }
}
