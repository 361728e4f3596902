/*
 * Once the account-manager request completes, builds a sync Account from the returned
 * "authAccount" name and requests a manual, non-expedited sync. The request is sent to the
 * provider authority and carries the module name and registration id, the same extras that
 * MyDoctorAdapter sends to RemoveDoctorSyncService.
 */
package com.torvovel.patientapp.adapter;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.ContentResolver;
import android.os.Bundle;

class RemoveDoctorSyncCallback implements AccountManagerCallback<Bundle> {

    final String registrationId;
    final MyDoctorAdapter outerAdapter;

    RemoveDoctorSyncCallback(MyDoctorAdapter adapter, String registrationId) {
        this.outerAdapter = adapter;
        this.registrationId = registrationId;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        try {
            // getResult throws if the request failed or was cancelled; the catch prints the error
            // and no sync is requested.
            Bundle result = future.getResult();
            String accountName = result.getString("authAccount");

            Account mAccount = new Account(accountName, "com.torvovel.patientapp.services.sync");
            Bundle settingsBundle = new Bundle();
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, false);
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, false);
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);

            settingsBundle.putString("module", "drRemoveFromRadar");
            settingsBundle.putString("regId", registrationId);

            // requestSync queues the sync for this account and authority, and the bundle reaches
            // the sync adapter as its extras.
            ContentResolver.requestSync(mAccount, "com.torvovel.patientapp.data.provider", settingsBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
