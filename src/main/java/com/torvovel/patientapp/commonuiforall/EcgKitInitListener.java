/*
 * Listens for EvdaBex kit initialization. Either outcome dismisses the activity's loader dialog;
 * success then runs the token callback's onInit, while failure only logs the error.
 */
package com.torvovel.patientapp.commonuiforall;

import android.util.Log;

import com.evdabex.api.InitListener;

class EcgKitInitListener implements  InitListener {

    final EcgKitTokenCallback callback;

    EcgKitInitListener(EcgKitTokenCallback callback) {
        this.callback = callback;
    }

    public void onInitComplete() {
        callback.activity.loaderDialog.dismiss();
        callback.onInit.run();
    }

    public void onInitError(Throwable th) {
        callback.activity.loaderDialog.dismiss();
        Log.e("MainActivity", "Error initializing EvdaBexKitLite", th);
    }
}
