package com.torvovel.patientapp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

/**
 * Robolectric's AccountManager lacks getAuthTokenByFeatures (the app asks it for the sync account
 * before each requestSync): as Android does, it takes the one account of the type (no authenticator
 * runs here, so features are not checked) and asks for its token, or adds an account when none is.
 * Registered for all tests in robolectric.properties.
 */
@Implements(AccountManager.class)
public class ShadowSyncAccountManager extends ShadowAccountManager {
    @Implementation
    protected AccountManagerFuture<Bundle> getAuthTokenByFeatures(String accountType, String authTokenType, String[] features,
            Activity activity, Bundle addAccountOptions, Bundle getAuthTokenOptions, AccountManagerCallback<Bundle> callback,
            Handler handler) {
        // the app's authenticator (AuthenticatorService in the manifest) answers for its type
        addAuthenticator(accountType);
        Account[] accounts = getAccountsByType(accountType);
        if (accounts.length == 0) {
            return addAccount(accountType, authTokenType, features, addAccountOptions, activity, callback, handler);
        }
        return getAuthToken(accounts[0], authTokenType, getAuthTokenOptions, activity, callback, handler);
    }
}
