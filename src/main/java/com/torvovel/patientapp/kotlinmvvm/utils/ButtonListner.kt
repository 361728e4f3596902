/*
 * Handles taps on the continue and next buttons by starting the next activity and finishing the
 * current one. For continue, it checks connectivity and stores a flag. It then reads stored
 * preferences to choose: a registered patient, or one whose readStatus is "read", goes to the
 * loading screen, and everyone else gets the start-up pages. Each branch detaches the button's
 * listener before navigating and attaches a fresh ButtonListner after 500 ms, so quick repeated
 * taps start only one activity. The companion applies the same 500 ms lock to menu items.
 */
package com.torvovel.patientapp.kotlinmvvm.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.Toast

import com.torvovel.patientapp.R
import com.torvovel.patientapp.kotlinmvvm.ui.activity.loading.LoadingScreenActivityKot
import com.torvovel.patientapp.kotlinmvvm.ui.startuplogin.StartUpAtLoginKot
import com.torvovel.patientapp.utils.CommanStoredPreferences
import com.torvovel.patientapp.utils.ConnectionDetector
import com.torvovel.patientapp.utils.ConstantDef

class ButtonListner : View.OnClickListener {

    var mConnectionDetector: ConnectionDetector
    var _context: Context

    /**
     * The context must be an Activity, because onClick casts it in order to finish the screen.
     */
    constructor(_context: Context) {
        this._context = _context
        this.mConnectionDetector = ConnectionDetector(_context)
    }

    override fun onClick(v: View) {
        // Views with any other id fall through the when and are ignored.
        when (v.getId()) {
            // With no connection, nothing is stored or started, and only a toast is shown.
            R.id.btnContinue -> if (mConnectionDetector.isConnectingToInternet()) {

                if (v is Button) {
                    val button = v
                    // This flag is written on every continue tap that passes the connectivity
                    // check, before any routing happens.
                    CommanStoredPreferences.setSentenceBooleanPref(
                        _context,
                        "call_server_for_doctor",
                        ConstantDef.TRUE_CONSTANT
                    )
                    button.setOnClickListener(null)
                    // The key's presence is checked first, so the boolean is read only when it
                    // exists; an absent key falls through to the readStatus rule below.
                    if (CommanStoredPreferences.checkForPreferences(_context, "isPatientRegister")) {
                        if (CommanStoredPreferences.getSentenceBooleanPref(
                                _context,
                                "isPatientRegister"
                            )
                        ) {
                            _context.startActivity(
                                Intent(
                                    _context,
                                    LoadingScreenActivityKot::class.java
                                )
                            )

                        } else {

                            // Example: isPatientRegister stored as false with readStatus "read"
                            // opens the loading screen, while readStatus missing or any other text
                            // opens the start-up pages.
                            if (CommanStoredPreferences.checkForPreferences(_context, "readStatus") &&
                                CommanStoredPreferences.getSentenceStringPref(
                                    _context,
                                    "readStatus"
                                ) == "read"
                            ) {
                                _context.startActivity(
                                    Intent(
                                        _context,
                                        LoadingScreenActivityKot::class.java
                                    )
                                )

                            } else {
                                _context.startActivity(
                                    Intent(
                                        _context,
                                        StartUpAtLoginKot::class.java
                                    )
                                )

                            }

                        }

                    } else {
                        // With no registration key, the same readStatus rule applies, and if there
                        // is no readStatus at all the start-up pages open.
                        if (CommanStoredPreferences.checkForPreferences(_context, "readStatus")) {
                            if (CommanStoredPreferences.getSentenceStringPref(
                                    _context,
                                    "readStatus"
                                ) == "read"
                            ) {
                                _context.startActivity(
                                    Intent(
                                        _context,
                                        LoadingScreenActivityKot::class.java
                                    )
                                )

                            } else {
                                _context.startActivity(
                                    Intent(
                                        _context,
                                        StartUpAtLoginKot::class.java
                                    )
                                )

                            }
                        } else {
                            _context.startActivity(
                                Intent(
                                    _context,
                                    StartUpAtLoginKot::class.java
                                )
                            )

                        }

                    }


                    (_context as Activity).finish()
                    // The listener is restored after 500 ms, so taps made during the transition
                    // are dropped.
                    Handler().postDelayed(Runnable { button.setOnClickListener(ButtonListner(_context)) }, 500)
                }
            } else {
                Toast.makeText(
                    _context,
                    _context.resources.getString(R.string.internet_not_available),
                    Toast.LENGTH_LONG
                ).show()
            }
            // Next skips the connectivity check and always opens the loading screen.
            R.id.btnNext ->
                if (v is Button) {
                    val button = v
                    button.setOnClickListener(null)
                    // Any stored classname is removed before the loading screen starts.
                    if (CommanStoredPreferences.checkForPreferences(_context, "classname")) {

                        CommanStoredPreferences.clearSentencePrefs(_context, "classname")
                    }

                    _context.startActivity(Intent(_context, LoadingScreenActivityKot::class.java))
                    (_context as Activity).finish()
                    Handler().postDelayed(Runnable { button.setOnClickListener(ButtonListner(_context)) }, 500)
                }
        }
    }


    companion object {


        /**
         * The item is disabled for 500 ms to absorb repeated taps; the Handler needs a Looper on
         * the calling thread.
         */
        @JvmStatic
        fun appLockListener(mMenuItem: MenuItem) {
            mMenuItem.setEnabled(false)
            Handler().postDelayed(Runnable { mMenuItem.setEnabled(true) }, 500)

        }
    }


}
