/*
 * Bridges the EvdaBex kit's initialisation callbacks to the activity. Both outcomes dismiss the
 * loader dialog; success then runs onInit, and failure only logs the error.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.oneviewrecord

import android.util.Log
import com.evdabex.api.InitListener

class PrepareToRecordInitListener(
    private val activity: OneViewRecordKotlinActivity,
    private val onInit: Runnable
) : InitListener {

    override fun onInitComplete() {
        activity.loaderDialog!!.dismiss()
        onInit.run()
    }

    override fun onInitError(error: Throwable) {
        activity.loaderDialog!!.dismiss()
        Log.e("MainActivity", "Error initializing EvdaBexKitLite", error)
    }
}
