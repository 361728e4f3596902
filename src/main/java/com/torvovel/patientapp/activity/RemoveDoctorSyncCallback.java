/*
 * AccountManager callback that, once a token request completes, asks the sync framework for a
 * manual, non-expedited sync on the com.torvovel.patientapp.data.provider authority for the returned
 * account. It passes the module name and the registration id given to its constructor as extras.
 * Any failure, including a canceled request, is only printed.
 */
package com.torvovel.patientapp.activity;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.ContentResolver;
import android.os.Bundle;

class RemoveDoctorSyncCallback implements AccountManagerCallback<Bundle> {
    final ManageDoctorSettingActivity activity;
    final String registrationId;

    RemoveDoctorSyncCallback(ManageDoctorSettingActivity activity, String registrationId) {
        this.activity = activity;
        this.registrationId = registrationId;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        try {
            Bundle bnd = future.getResult();
            String authAccount = bnd.getString("authAccount");
            // The Account is built from the returned name and the fixed type rather than looked
            // up; an empty or null name makes the constructor throw, which the catch absorbs.
            Account account = new Account(authAccount, "com.torvovel.patientapp.services.sync");
            Bundle settingsBundle = new Bundle();
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, false);
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, false);
            settingsBundle.putBoolean(
                    ContentResolver.SYNC_EXTRAS_MANUAL, true);
            settingsBundle.putString("module", "drRemoveFromRadar");
            settingsBundle.putString("regId", registrationId);
            ContentResolver.requestSync(account, "com.torvovel.patientapp.data.provider", settingsBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
