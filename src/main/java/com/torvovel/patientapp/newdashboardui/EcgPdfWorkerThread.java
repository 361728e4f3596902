/*
 * Background thread of DashboardFragment.createDirectory: with its own Looper it posts
 * ProcessDashboardEcgPdfRunnable, which reads the ECG PDF's image details and hands them to the UI
 * thread (SaveDashboardEcgPdfRunnable).
 */
package com.torvovel.patientapp.newdashboardui;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

class EcgPdfWorkerThread extends Thread {

    final DashboardFragment fragment;
    final File file;

    EcgPdfWorkerThread(DashboardFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void run() {
        Looper.prepare();
        new Handler().post(new ProcessDashboardEcgPdfRunnable(this));
        Looper.loop();
    }
}
