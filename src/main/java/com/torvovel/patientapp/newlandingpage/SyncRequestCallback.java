/*
 * Account-manager callback that, once the account lookup finishes, requests a sync of the data
 * provider for that account. The sync carries the doctor-removal module and the registration id
 * given at construction.
 */
package com.torvovel.patientapp.newlandingpage;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.ContentResolver;
import android.os.Bundle;

class SyncRequestCallback implements AccountManagerCallback<Bundle> {
    final MyDoctorMemberListFragment fragment;
    final String registrationId;

    SyncRequestCallback(MyDoctorMemberListFragment fragment, String registrationId)
    {
        this.fragment = fragment;
        this.registrationId = registrationId;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> future) {

        try {
            // `getResult` throws when the account request failed or was cancelled. The catch below
            // only logs this, so no sync is requested.
            String accountName = future.getResult().getString("authAccount");
            Account account = new Account(accountName, "com.torvovel.patientapp.services.sync");
            Bundle extras = new Bundle();
            extras.putBoolean("expedited", false);
            extras.putBoolean("do_not_retry", false);
            extras.putBoolean("force", true);
            extras.putString("module", "drRemoveFromRadar");
            extras.putString("regId", registrationId);

            ContentResolver.requestSync(account, "com.torvovel.patientapp.data.provider", extras);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
