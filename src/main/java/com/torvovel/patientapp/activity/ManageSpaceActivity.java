/*
 * Closes itself right after creation, so launching it shows nothing and returns immediately.
 */
package com.torvovel.patientapp.activity;

import android.app.Activity;
import android.os.Bundle;

public class ManageSpaceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
