/*
 * While it runs, AppLog keeps its lines in memory for LogViewActivity to show; stopping it stops
 * the keeping.
 */
package com.torvovel.patientapp.Bluetooth.model.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.torvovel.patientapp.Bluetooth.controller.util.AppLog;

public class LogViewService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.setKeeping(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        AppLog.setKeeping(false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
