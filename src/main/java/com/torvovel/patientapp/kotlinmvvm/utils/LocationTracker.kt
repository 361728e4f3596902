/*
 * Obtains one device location through the fused location provider of Google Play services,
 * reverse-geocodes it into address fields and passes them to a subclass through setLocationValue.
 * Construction builds the API client, a high-accuracy request and a settings check, then registers
 * a receiver for location provider changes. A successful settings check leads through
 * startLocationUpdates and goAndDetectLocation to connecting the client. On connection the last
 * known location, or any later update from onLocationChanged, goes through updateLocationUI to
 * updateCityAndPincode, which fills the public fields, calls setLocationValue and disconnects via
 * stopTracking.
 */
package com.torvovel.patientapp.kotlinmvvm.utils

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.core.app.ActivityCompat

import com.torvovel.patientapp.utils.ccavenue.LoadingDialog
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes

import java.text.DateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * Subclasses supply setLocationValue, which runs after a successful geocode and also after a
 * suspended or failed connection, when the fields may still hold their initial empty strings and
 * zero coordinates. An Activity is required because permission requests and settings resolutions
 * report back to it.
 */
abstract class LocationTracker(var context: Activity) : com.google.android.gms.location.LocationListener,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    ResultCallback<LocationSettingsResult> {
    var RQS_GooglePlayServices = 0
    /**
     * The address fields start empty and are overwritten together on each successful geocode;
     * address holds the first address line with the other parts stripped out.
     */
    var address: String = ""
    var cityName: String = ""
    var stateName: String = ""
    var countryName: String = ""
    var zipcode: String = ""
    var countryCode: String = ""
    var isdCode: String = ""
    var latitude = 0.0
    var longitude = 0.0
    /**
     * Guards gpsSwitchStateReceiver so that broadcasts are examined only until one finds a provider
     * on; nothing sets it back to true.
     */
    private var isGPSPermission = true
    /**
     * Set true when startTracking connects or an update request completes; locationUpdate
     * re-requests updates only while this is true.
     */
    var mRequestingLocationUpdates = false
    private var mLastUpdateTime: String = ""

    /**
     * The JvmName annotations give Java callers getmSubLocality and setmSubLocality accessors.
     */
    @get:JvmName("getmSubLocality")
    @set:JvmName("setmSubLocality")
    var mSubLocality: String? = null

    private var mLatitudeLabel: String? = null
    private var mLongitudeLabel: String? = null
    private var mLastUpdateTimeLabel: String? = null
    /**
     * Most recent fix; once it is set, onConnected no longer reads the last known location.
     */
    private var mCurrentLocation: Location? = null

    // Google API client object for fetching Location
    private var mGoogleApiClient: GoogleApiClient? = null

    // Location request object, to set location update intervals
    private var mLocationRequest: LocationRequest? = null
    private var mLocationSettingsRequest: LocationSettingsRequest? = null
    /**
     * True from a successful Play services check in startTracking until the next stopTracking.
     */
    var isLocationTrackingRunning = false
    /**
     * Without fine location permission this only requests it with REQUEST_PERMISSION_LOCATION; the
     * answer goes to the Activity, and this class has no handler for it.
     */
    fun startLocationUpdates() {
        // Check if the Location permission is already available.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // Location permission has not been granted.
            // Permission to access the location is missing.
            ActivityCompat.requestPermissions(
                context, arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION),
                REQUEST_PERMISSION_LOCATION
            )
        } else {
            // Location permission is already available, start detecting the location.
            goAndDetectLocation()
        }
    }

    fun goAndDetectLocation() {
        // Either fine or coarse permission is enough to continue; with neither, it returns without
        // any callback or dialog.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        try {
            // The client is non-null here because the constructor always builds it. When
            // connected, updates use the request from createLocationRequest, and the completion
            // callback sets mRequestingLocationUpdates whatever status comes back.
            if (mGoogleApiClient!!.isConnected()) {
                LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient,
                    mLocationRequest, this
                ).setResultCallback { status -> mRequestingLocationUpdates = true }
            } else if (!mGoogleApiClient!!.isConnected()) {
                // When disconnected, for example after stopTracking, the client and both requests
                // are rebuilt so the new client carries fresh callbacks, a new settings check is
                // queued and startTracking connects it.
                buildGoogleApiClient()
                createLocationRequest()
                buildLocationSettingsRequest()
                checkLocationSettings()
                startTracking()
            }
        } catch (e: Exception) {
            // A failure in either branch is only logged, so no location arrives and
            // setLocationValue is not called.
            e.printStackTrace()
            hideProgressDialog()
        }
    }

    override fun onConnected(bundle: Bundle?) {
        // The last known location is read only when no fix is stored yet, so a reconnect keeps the
        // earlier fix and does not geocode again. getLastLocation may return null, in which case
        // updateLocationUI does nothing.
        if (mCurrentLocation == null) {
            if (ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient)
            mLastUpdateTime = DateFormat.getTimeInstance().format(Date())
            updateLocationUI()
        }
    }

    override fun onConnectionSuspended(cause: Int) {
        // Subclasses are notified even without a new fix, so setLocationValue may see values from
        // an earlier geocode or the initial empties.
        hideProgressDialog()
        setLocationValue()
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        // Only the error code is logged; no resolution is attempted.
        Log.i(
            "CONNECTION_FAILED",
            "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode()
        )
        hideProgressDialog()
        setLocationValue()
    }

    override fun onLocationChanged(location: Location) {
        Log.d("Location_trac", "==location==$location")
        // Each update replaces the stored fix and triggers a geocode, which in turn disconnects
        // the client, so normally one update is handled per connection.
        mCurrentLocation = location
        mLastUpdateTime = DateFormat.getTimeInstance().format(Date())
        updateLocationUI()
    }

    // Initialize location updates objects
    @Synchronized
    protected fun buildGoogleApiClient() {
        mGoogleApiClient = GoogleApiClient.Builder(context)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API).build()
    }

    protected fun createLocationRequest() {
        // A fresh request object replaces any earlier one, so buildLocationSettingsRequest must
        // run afterwards to pick up the new request.
        mLocationRequest = LocationRequest()

        // Default value of update interval
        mLocationRequest!!.setInterval(Companion.UPDATE_INTERVAL_IN_MILLISECONDS)

        // Set the fastest update interval, will not receive updates
        // faster than this value
        mLocationRequest!!.setFastestInterval(Companion.FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS)

        // Set priority to GPS accuracy
        mLocationRequest!!.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
    }

    /**
     * Uses a [com.google.android.gms.location.LocationSettingsRequest.Builder] to build
     * a [com.google.android.gms.location.LocationSettingsRequest] that is used for checking
     * if a device has the needed location settings.
     */
    protected fun buildLocationSettingsRequest() {
        val builder = LocationSettingsRequest.Builder()
        // Wraps the single request from createLocationRequest; if that has not run, the non-null
        // assertion throws.
        builder.addLocationRequest(mLocationRequest!!)
        mLocationSettingsRequest = builder.build()
    }

    /**
     * Check if the device's location settings are adequate for the app's needs using the
     * [com.google.android.gms.location.SettingsApi.checkLocationSettings] method, with the results
     * provided through a `PendingResult`.
     */
    protected fun checkLocationSettings() {
        val result: PendingResult<LocationSettingsResult> =
            LocationServices.SettingsApi.checkLocationSettings(
                mGoogleApiClient,
                mLocationSettingsRequest
            )
        // The result arrives asynchronously in onResult on this object.
        result.setResultCallback(this)
    }

    override fun onResult(locationSettingsResult: LocationSettingsResult) {
        val status: Status = locationSettingsResult.getStatus()
        // Status codes other than these three are ignored.
        when (status.getStatusCode()) {
            LocationSettingsStatusCodes.SUCCESS -> {
                Log.i("SUCCESS", "All location settings are satisfied.")
                // Settings are adequate, so the permission check and detection follow.
                startLocationUpdates()
            }
            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                Log.i(
                    "RESOLUTION_REQUIRED",
                    "Location settings are not satisfied. Show the user a dialog toupgrade location settings "
                )
                // Shows the system dialog for changing settings; the user's choice is delivered to
                // the Activity's onActivityResult with REQUEST_CHECK_SETTINGS, not to this class.
                try {
                    // Show the dialog by calling startResolutionForResult().
                    status.startResolutionForResult(
                        context,
                        REQUEST_CHECK_SETTINGS
                    )
                } catch (e: IntentSender.SendIntentException) {
                    hideProgressDialog()
                    Log.i("UNABLE_TO_EXECUTE", "PendingIntent unable to execute request.")
                }
            }
            // Nothing further happens in this case, so no location is detected and
            // setLocationValue is not called.
            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE ->
                Log.i(
                    "SETTING_UNAVAILABLE",
                    "Location settings are inadequate, and cannot be fixed here. Dialog not created."
                )
        }
    }

    /**
     * Stores the current latitude and longitude and resolves the address for them.
     */
    private fun updateLocationUI() {

        if (mCurrentLocation != null) {
            val location = mCurrentLocation!!
            println(String.format("%s: %f", latitude, location.getLatitude()))
            println(String.format("%s: %f", longitude, location.getLongitude()))
            println(String.format("%s: %s", mLastUpdateTimeLabel, mLastUpdateTime))
            // Coordinates are stored before geocoding, so they stay current even if geocoding
            // fails.
            latitude = location.getLatitude()
            longitude = location.getLongitude()
            updateCityAndPincode(location.getLatitude(), location.getLongitude())
        }
    }

    fun updateCityAndPincode(latitude: Double, longitude: Double) {
        try {
            // Asks for at most one address; this Geocoder call blocks the calling thread until it
            // answers.
            val geocoder = Geocoder(context, Locale.getDefault())
            val addresses = geocoder.getFromLocation(
                latitude,
                longitude, 1
            )

            // With an empty list neither setLocationValue nor stopTracking runs, so the client
            // stays connected.
            if (addresses!!.size > 0) {
                address = addresses[0].getAddressLine(0) ?: ""
                println("addressss======" + addresses[0].getSubLocality())
                // Missing platform values are stored as empty strings, so a partial address still
                // reaches setLocationValue.
                cityName = addresses[0].getLocality() ?: ""
                zipcode = addresses[0].getPostalCode() ?: ""
                stateName = addresses[0].getAdminArea() ?: ""
                countryName = addresses[0].getCountryName() ?: ""
                countryCode = addresses[0].getCountryCode() ?: ""

                // A null sublocality leaves the previous value in place.
                if (addresses[0].getSubLocality() != null) {
                    mSubLocality = addresses[0].getSubLocality()
                }
                // Strip the parts that are stored separately from the address line
                if (!TextUtils.isEmpty(cityName)) {
                    if (address.contains(cityName)) address =
                        removeWholePart(address, cityName)
                }
                if (!TextUtils.isEmpty(stateName)) {
                    if (address.contains(stateName)) address =
                        removeWholePart(address, stateName)
                }
                if (!TextUtils.isEmpty(countryCode)) {
                    if (address.contains(countryCode)) address = removeWholePart(
                        address, countryCode
                    )
                }
                if (!TextUtils.isEmpty(countryName)) {
                    if (address.contains(countryName)) address = removeWholePart(
                        address, countryName
                    )
                }
                if (!TextUtils.isEmpty(zipcode)) {
                    if (address.contains("" + zipcode)) address =
                        removeWholePart(address, "" + zipcode)
                }
                address = reomoveAllLastComma(address)
                println("addressLine==" + addresses[0].getAddressLine(0))
                // The subclass receives the filled fields before the client is disconnected.
                setLocationValue()
                println("City=" + addresses[0].getLocality())
                println("Pincode=" + addresses[0].getPostalCode())
                println("getAdminArea=" + addresses[0].getAdminArea())
                println("FeatureName=" + addresses[0].getFeatureName())
                println("getSubAdminArea=" + addresses[0].getSubAdminArea())
                stopTracking()
            }
        } catch (e: Exception) {
            // Any exception, including an IOException from the Geocoder when no geocoding service
            // is reachable, stops tracking and is only logged.
            stopTracking()
            Log.e("EXCEPTION", "exception:" + e)
        }
    }

    // Removes a part only where it stands as a whole word, not inside a longer word
    private fun removeWholePart(text: String, part: String): String {
        return text.replace(Regex("(?<![\\p{L}\\p{N}])" + Regex.escape(part) + "(?![\\p{L}\\p{N}])"), "")
    }

    // Trims surrounding whitespace and removes all trailing commas
    private fun reomoveAllLastComma(add: String?): String {
        // The loop matches String.trim: st advances past leading characters with code 32 or below,
        // then, once val1 is set, len1 moves back past trailing ones.
        var st = 0
        var len1 = add!!.length - 1
        var val1 = false
        while (st <= len1) {
            val check = add[if (!val1) st else len1].code <= 32
            if (!val1) {
                if (!check) val1 = true else st++
            } else {
                if (!check) break
                len1--
            }
        }
        // For an empty input len1 starts at -1, the loop is skipped and the result is an empty
        // string.
        val off = st
        val len2 = len1 + 1
        var str1 = add.subSequence(off, len2).toString()
        // Each call drops one trailing comma and trims again: "a, ," gives "a, ", which trims to
        // "a," and then becomes "a".
        if (str1.endsWith(",")) {
            str1 = str1.substring(0, str1.length - 1)
            str1 = reomoveAllLastComma(str1)
        }
        return str1
    }

    abstract fun setLocationValue()

    fun locationUpdate() {
        // Re-requests updates only while the client is connected and a request is marked active;
        // otherwise it does nothing.
        if (mGoogleApiClient!!.isConnected && mRequestingLocationUpdates) {
            startLocationUpdates()
        }
    }

    /**
     * For a screen's onResume: asks for an update while tracking runs, and otherwise starts it
     * again, as after onPause stopped it.
     */
    fun resumeTracking() {
        if (isLocationTrackingRunning) locationUpdate() else startTracking()
    }

    fun startTracking() {
        val api = GoogleApiAvailability.getInstance()
        val code = api.isGooglePlayServicesAvailable(context)
        // Connects only when Play services is available; the outcome arrives in onConnected or
        // onConnectionFailed.
        if (code == ConnectionResult.SUCCESS) {
            mRequestingLocationUpdates = true
            mGoogleApiClient!!.connect()
            isLocationTrackingRunning = true
        } else {
            isLocationTrackingRunning = false
            // getErrorDialog can return null for codes it cannot resolve, which the safe call
            // handles; RQS_GooglePlayServices is the request code the Activity receives.
            val dlg = api.getErrorDialog(
                context, code,
                RQS_GooglePlayServices
            )
            dlg?.show()
        }
    }

    fun stopTracking() {
        // Unregistering through ReceiverManager does nothing when the receiver was never
        // registered there. After the disconnect, goAndDetectLocation sees an unconnected client
        // and rebuilds everything.
        ReceiverManager.unregisterReceiver(gpsSwitchStateReceiver)
        hideProgressDialog()
        isLocationTrackingRunning = false
        mGoogleApiClient!!.disconnect()
    }

    protected fun stopLocationUpdates() {
    }

    /**
     * Tracks receivers registered through it so unregistering touches only known ones, since
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered.
     */
    class ReceiverManager private constructor(context: Context) {
        init {
            mcontext = context
        }

        companion object {
            private var ref: ReceiverManager? = null
            private var mcontext: Context? = null
            private val receivers: MutableList<BroadcastReceiver> = ArrayList<BroadcastReceiver>()
            @Synchronized
            fun init(context: Context): ReceiverManager? {
                // Only the first call creates the instance and sets mcontext; later calls return
                // it unchanged and ignore their context.
                if (ref == null) ref = ReceiverManager(context)
                return ref
            }

            fun registerReceiver(receiver: BroadcastReceiver, intentFilter: IntentFilter): Intent? {
                // Until init has run, registration does nothing and returns null.
                if (mcontext == null) return null
                // Registering the same receiver twice lists it twice, while remove takes out only
                // one entry.
                receivers.add(receiver)
                val intent = mcontext!!.registerReceiver(receiver, intentFilter)
                Log.i(
                    ReceiverManager::class.java.simpleName,
                    "registered receiver: $receiver  with filter: $intentFilter"
                )
                Log.i(ReceiverManager::class.java.simpleName, "receiver Intent: $intent")
                return intent
            }

            fun isReceiverRegistered(receiver: BroadcastReceiver): Boolean {
                val registered = receivers.contains(receiver)
                Log.i(
                    ReceiverManager::class.java.simpleName,
                    "is receiver $receiver registered? $registered"
                )
                return registered
            }

            fun unregisterReceiver(receiver: BroadcastReceiver) {
                if (mcontext == null) return
                if (isReceiverRegistered(receiver)) {
                    receivers.remove(receiver)
                    mcontext!!.unregisterReceiver(receiver)
                    Log.i(ReceiverManager::class.java.simpleName, "unregistered receiver: $receiver")
                }
            }
        }
    }

    // BroadcastReceiver that retries location detection once a location provider is turned on
    private val gpsSwitchStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(mcontext: Context, intent: Intent) {
            // The flag is cleared only once a provider is found on, so earlier broadcasts that
            // show no enabled provider do not stop later ones from being examined.
            if (isGPSPermission) {
                if ("android.location.PROVIDERS_CHANGED" == intent.getAction()) {
                    val service = mcontext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    val isGPSEnabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    val isNetworkEnabled = service
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    // When either the GPS or the network provider is on, the receiver is
                    // unregistered and detection restarts through goAndDetectLocation.
                    if (isGPSEnabled || isNetworkEnabled) {
                        isGPSPermission = false
                        println("isNetworkEnabled===")
                        context.unregisterReceiver(this)
                        goAndDetectLocation()
                    }
                }
            }
        }
    }

    /**
     * Runs after the property initializers above it, so gpsSwitchStateReceiver already exists when
     * registerGps uses it. The settings check queued here leads to startLocationUpdates through
     * onResult.
     */
    init {
        buildGoogleApiClient()
        createLocationRequest()
        buildLocationSettingsRequest()
        checkLocationSettings()
        registerGps()
        initProgressDialog()
    }

    private fun hideProgressDialog() {
    }

    private fun registerGps() {
        // Skips a finishing or destroyed Activity, and registers only when LoadingDialog.isRunning
        // reports true for it.
        if (!context.isDestroyed() && !context.isFinishing()) {
            // Listens for both the provider-change action string and
            // Intent.ACTION_PROVIDER_CHANGED.
            val filter: IntentFilter = IntentFilter("android.location.PROVIDERS_CHANGED")
            filter.addAction(Intent.ACTION_PROVIDER_CHANGED)
            println("currentAct===" + context.getLocalClassName())
            if (LoadingDialog.isRunning(context)) {
                ReceiverManager.registerReceiver(gpsSwitchStateReceiver, filter)
            }
        }
    }

    private fun initProgressDialog() {
    }

    companion object {
        /**
         * Request codes the Activity sees in its result callbacks for the settings dialog and the
         * permission request.
         */
        const val REQUEST_CHECK_SETTINGS = 20000

        const val REQUEST_PERMISSION_LOCATION = 10
        protected const val KEY_REQUESTING_LOCATION_UPDATES = "requesting-location-updates"
        protected const val KEY_LOCATION = "location"
        protected const val KEY_LAST_UPDATED_TIME_STRING = "last-updated-time-string"
        /**
         * Preferred interval of 10 s; the fastest interval derives from it as 10000 / 2 = 5000 ms.
         */
        const val UPDATE_INTERVAL_IN_MILLISECONDS = 10000L
        const val FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2
    }
}
