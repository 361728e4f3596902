/*
 * Answers each AccountManager request for this app's account type by returning a Bundle at once,
 * never reporting later through the AccountAuthenticatorResponse. No token is generated or cached:
 * every getAuthToken call reads the account's stored password again, so changing that password
 * changes the next token. Feature checks pass for any list, confirmCredentials returns null, and
 * editing properties or updating credentials throws.
 */
package com.torvovel.patientapp.services.sync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torvovel.patientapp.kotlinmvvm.ui.splash.MainActivityKot;

/**
 * The account of a signed-in patient: registration adds it with addAccountExplicitly, the patient's
 * id as its password. getAuthToken hands back that password as the token ("Full access"), with the
 * "password" and account name that the callers of getAuthTokenByFeatures read. With no account,
 * addAccount sends the user to the app's start to sign in.
 */
public class Authenticator extends AbstractAccountAuthenticator {
    /**
     * Context that builds the sign-in Intent and looks up the AccountManager.
     */
    private final Context mContext;

    public Authenticator(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        Intent intent = new Intent(mContext, MainActivityKot.class);
        // The response travels in the Intent so the started screen can report the outcome to
        // whoever called addAccount; returning KEY_INTENT makes the framework launch that screen
        // rather than treat the call as finished.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) {
        // An account with no password gives null here, and that null goes into both the token and
        // the "password" entry.
        String password = AccountManager.get(mContext).getPassword(account);
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        result.putString(AccountManager.KEY_AUTHTOKEN, password);
        result.putString("password", password);
        return result;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return authTokenType;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        Bundle result = new Bundle();
        // True whatever features are asked for, so any feature-filtered lookup matches every
        // account of this type.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
        return result;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        throw new UnsupportedOperationException();
    }
}
