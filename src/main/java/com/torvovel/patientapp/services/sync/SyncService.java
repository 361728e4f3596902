package com.torvovel.patientapp.services.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the SyncAdapter to Android: the framework binds this service (registered with the
 * android.content.SyncAdapter action and @xml/syncadapter) whenever ContentResolver.requestSync
 * runs a sync for the account type "com.torvovel.patientapp.services.sync". One adapter serves
 * every bind.
 */
public class SyncService extends Service {
    private static final Object sSyncAdapterLock = new Object();
    private static SyncAdapter sSyncAdapter = null;

    @Override
    public void onCreate() {
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null)
                sSyncAdapter = new SyncAdapter(getApplicationContext(), true);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
