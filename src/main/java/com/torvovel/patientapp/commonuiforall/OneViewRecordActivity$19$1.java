/*
 * Listens for EvdaBex kit initialization. Either outcome dismisses the activity's loader dialog;
 * success then runs the owner's onInit callback, while failure only logs the error.
 */
package com.torvovel.patientapp.commonuiforall;

import android.util.Log;

import com.evdabex.api.InitListener;

class OneViewRecordActivity$19$1 implements  InitListener {

    final OneViewRecordActivity$19 owner;

    OneViewRecordActivity$19$1(OneViewRecordActivity$19 outer) {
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
