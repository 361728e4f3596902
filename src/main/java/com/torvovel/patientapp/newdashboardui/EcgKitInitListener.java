/*
 * Handles the EvdaBex InitListener callbacks: parent.dialog is dismissed in both outcomes,
 * parent.onInit runs only after a successful init, and errors are logged instead.
 */
package com.torvovel.patientapp.newdashboardui;

import android.util.Log;

import com.evdabex.api.InitListener;

class EcgKitInitListener implements InitListener {

    final EcgKitTokenCallback parent;

    EcgKitInitListener(EcgKitTokenCallback parent){
        this.parent = parent;
    }

    @Override
    public void onInitComplete() {
        parent.dialog.dismiss();

        parent.onInit.run();
    }

    @Override
    public void onInitError(Throwable e) {
        parent.dialog.dismiss();
        Log.e("MainActivity", "Error initializing EvdaBexKitLite", e);
    }
}
