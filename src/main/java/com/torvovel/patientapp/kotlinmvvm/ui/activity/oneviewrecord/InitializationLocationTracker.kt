/*
 * Subclasses the location tracker so that its setLocationValue hook forwards to the activity's
 * setValues.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.oneviewrecord

import com.torvovel.patientapp.utils.LocationTracker

class InitializationLocationTracker(private val activity: OneViewRecordKotlinActivity) :
    LocationTracker(activity) {

    override fun setLocationValue() {
        activity.setValues()
    }
}
