/*
 * Listens for EvdaBex kit initialization. Either outcome dismisses the activity's loader dialog;
 * success then runs the owner's onInit callback, while failure only logs the error.
 */
package com.torvovel.patientapp.commonuiforall;

import android.util.Log;

import com.evdabex.api.InitListener;

class EcgKitInitListener implements  InitListener {

    final EcgKitTokenCallback owner;

    EcgKitInitListener(EcgKitTokenCallback outer) {
        owner = outer;
    }

    public void onInitComplete() {
        owner.activity.loaderDialog.dismiss();
        owner.onInit.run();
    }

    public void onInitError(Throwable th) {
        owner.activity.loaderDialog.dismiss();
        Log.e("MainActivity", "Error initializing EvdaBexKitLite", th);
    }
}
