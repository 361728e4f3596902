/*
 * Once the account manager future resolves, reads the account name from the result and requests a
 * forced, non-expedited sync with module "drRemoveFromRadar" and the stored registration id. If
 * getResult throws, for example on cancel or an auth or IO error, the stack trace is printed and
 * no sync is requested.
 */
package com.torvovel.patientapp.activity.selfTriaging;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.ContentResolver;
import android.os.Bundle;

class DoctorRemovalSyncCallback implements AccountManagerCallback<Bundle> {
	final TriageAppointmentActivity activity;
	final String registrationId;

	DoctorRemovalSyncCallback(TriageAppointmentActivity activity, String registrationId) {
		this.activity = activity;
		this.registrationId = registrationId;
	}

	@Override
	public void run(AccountManagerFuture<Bundle> future) {
		try {
			Bundle result = future.getResult();
			String username = result.getString(AccountManager.KEY_ACCOUNT_NAME);
			// The account type and the provider authority below must match the app's sync adapter
			// for requestSync to reach it.
			Account account = new Account(username, "com.torvovel.patientapp.services.sync");
			Bundle b = new Bundle();
			b.putBoolean("expedited", false);
			b.putBoolean("do_not_retry", false);
			b.putBoolean("force", true);
			b.putString("module", "drRemoveFromRadar");
			b.putString("regId", registrationId);
			String authority = "com.torvovel.patientapp.data.provider";
			ContentResolver.requestSync(account, authority, b);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
