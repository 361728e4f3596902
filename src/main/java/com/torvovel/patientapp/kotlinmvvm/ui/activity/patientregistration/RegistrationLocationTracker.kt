/*
 * Location callback for registration that stores latitude and longitude in the session as strings,
 * then calls setValues on the activity.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration

import android.app.Activity
import com.torvovel.patientapp.kotlinmvvm.utils.LocationTracker

class RegistrationLocationTracker (val activity: RegistrationActivityKot,
                                   trackerActivity: Activity): LocationTracker(trackerActivity) {
    /*
		Setting location value to the shared preference ("latitude", "longitude")
	 */
    override fun setLocationValue() {
        // The coordinates are read through activity.locationTracker, so that property must already
        // be set or !! throws.
        activity.session.saveToPref("latitude", activity.locationTracker!!.latitude.toString())
        activity.session.saveToPref("longitude", activity.locationTracker!!.longitude.toString())
        activity.setValues()
    }
}
