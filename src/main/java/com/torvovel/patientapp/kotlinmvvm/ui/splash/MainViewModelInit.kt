/*
 * On the main thread, this sets the status bar black and asks AccountManager for an auth token for
 * the sync account type with the "Full access" token type. The callback reads the result bundle,
 * takes the first account of that type and its stored password, and passes them with the account
 * name to openNewActivity. Any failure, including having no such account, is caught and its stack
 * trace printed.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.splash

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import com.torvovel.patientapp.kotlinmvvm.utils.Coroutines
import com.torvovel.patientapp.utils.Helper
import java.io.PrintWriter
import java.io.StringWriter

fun MainViewModel.init() {
    Coroutines.main {
    Helper.changeNotificatonBarColor(activity, Color.BLACK)
    /* Syncing Intiated */

    var accounts: Array<out Account>
    MainViewModel.mAccountManager =
        activity.getSystemService(Context.ACCOUNT_SERVICE) as AccountManager
    // The null Handler makes the callback run on the main thread; passing activity lets the system
    // prompt the user to choose or add an account.
    MainViewModel.mAccountManager!!.getAuthTokenByFeatures(
        "com.torvovel.patientapp.services.sync",
        "Full access",
        null,
        activity,
        null,
        null,
        { future ->
            var bnd: Bundle? = null
            try {
                // lineNumber is updated as each step is reached.
                lineNumber = 104
                bnd = future.result
                lineNumber = 106
                val authtoken =
                    bnd!!.getString(AccountManager.KEY_AUTHTOKEN)
                lineNumber = 108
                val password =
                    bnd.getString(AccountManager.KEY_PASSWORD)
                lineNumber = 110

                authAccount =
                    bnd.getString(AccountManager.KEY_ACCOUNT_NAME)
                lineNumber = 112
                lineNumber = 117
                accounts =
                    MainViewModel.mAccountManager!!.getAccountsByType(
                        "com.torvovel.patientapp.services.sync"
                    )
                lineNumber = 119
                // This throws if no account of the type exists, and the catch below handles it.
                val mAccount: Account = accounts[0]
                lineNumber = 121
                // mAccountName holds the password from getPassword, not an account name.
                val mAccountName = MainViewModel.mAccountManager!!.getPassword(mAccount)
                lineNumber = 123
                lineNumber = 137
                // start session here
                openNewActivity(
                    mAccount, authAccount,
                    mAccountName
                )
            } catch (ex: Exception) {
                val sw = StringWriter()
                ex.printStackTrace(PrintWriter(sw))
                ex.printStackTrace()
            }
        }, null
    )
    }
}
