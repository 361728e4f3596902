/*
 * Background thread of DashboardFragment.createDirectory: with its own Looper it posts $10$1,
 * which reads the ECG PDF's image details and hands them to the UI thread ($10$1$1).
 */
package com.torvovel.patientapp.newdashboardui;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

class DashboardFragment$10 extends Thread {

    final DashboardFragment this$0;
    final File val$file;

    DashboardFragment$10(DashboardFragment fragment, File file) {
        this.this$0 = fragment;
        this.val$file = file;
    }

    @Override
    public void run() {
        Looper.prepare();
        new Handler().post(new DashboardFragment$10$1(this));
        Looper.loop();
    }
}
