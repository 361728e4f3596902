/*
 * The location tracker as the Java screens and the loading screen import it: the fused-location
 * tracker of kotlinmvvm.utils, whose subclasses receive the place in setLocationValue.
 */
package com.torvovel.patientapp.utils;

import android.app.Activity;

public abstract class LocationTracker extends com.torvovel.patientapp.kotlinmvvm.utils.LocationTracker {

    public LocationTracker(Activity context) {
        super(context);
    }
}
