package com.torvovel.patientapp.services.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the Authenticator to Android for the account type "com.torvovel.patientapp.services.sync"
 * (registered with the android.accounts.AccountAuthenticator action and @xml/authenticator).
 */
public class AuthenticatorService extends Service {
    private Authenticator mAuthenticator;

    @Override
    public void onCreate() {
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }
}
