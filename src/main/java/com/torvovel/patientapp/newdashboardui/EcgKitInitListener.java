/*
 * Handles the EvdaBex InitListener callbacks: parent.val$dialog is dismissed in both outcomes,
 * parent.val$onInit runs only after a successful init, and errors are logged instead.
 */
package com.torvovel.patientapp.newdashboardui;

import android.util.Log;

import com.evdabex.api.InitListener;

class DashboardFragment$9$1 implements InitListener {

    final DashboardFragment$9 parent;

    DashboardFragment$9$1(DashboardFragment$9 parent){
        this.parent = parent;
    }

    @Override
    public void onInitComplete() {
        parent.val$dialog.dismiss();

        parent.val$onInit.run();
    }

    @Override
    public void onInitError(Throwable e) {
        parent.val$dialog.dismiss();
        Log.e("MainActivity", "Error initializing EvdaBexKitLite", e);
    }
}
