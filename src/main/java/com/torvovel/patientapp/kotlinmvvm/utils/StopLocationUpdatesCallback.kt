/*
 * Result callback that clears the tracker's mRequestingLocationUpdates flag whenever a status
 * arrives, whatever that status says.
 */
package com.torvovel.patientapp.kotlinmvvm.utils

import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status

class StopLocationUpdatesCallback internal constructor(private val tracker: LocationTracker) :
    ResultCallback<Status> {
    override fun onResult(status: Status) {
        tracker.mRequestingLocationUpdates = false
    }

}
