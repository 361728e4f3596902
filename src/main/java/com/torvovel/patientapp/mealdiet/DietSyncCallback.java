/*
 * Requests a manual, non-expedited sync of the "ptDietResponse" module for the account named in an
 * AccountManager result, passing the given registration id.
 */
package com.torvovel.patientapp.mealdiet;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.ContentResolver;
import android.os.Bundle;

 class DietSyncCallback implements AccountManagerCallback<Bundle> {

     final String registrationId;
     final MyCustomMeal myCustomMeal;
     DietSyncCallback(MyCustomMeal myCustomMeal, String registrationId) {
        this.myCustomMeal=myCustomMeal;
        this.registrationId = registrationId;
     }

    @Override
    public void run(AccountManagerFuture<Bundle> accountManagerFuture) {
        try {
            // getResult blocks until the account request completes; a cancelled or failed request
            // throws, is caught and printed, and no sync is requested.
            Bundle extras = accountManagerFuture.getResult();
            String accountName = extras.getString(AccountManager.KEY_ACCOUNT_NAME);
            // The account type here and the authority passed to requestSync must match what the
            // sync adapter is registered for.
            Account syncAccount = new Account(accountName, "com.torvovel.patientapp.services.sync");

            Bundle settingsBundle = new Bundle();
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, false);
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, false);
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            settingsBundle.putString("module", "ptDietResponse");
            // Unlike the service started from MyCustomMeal, no patient id is included in these
            // extras.
            settingsBundle.putString("regId", registrationId);
            settingsBundle.putInt("selfMonitorDocId", 1);
            settingsBundle.putInt("selfMonitorClinicId", 2010);
            ContentResolver.requestSync(syncAccount, "com.torvovel.patientapp.data.provider", settingsBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
