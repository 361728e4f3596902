/*
 * Runs the start screen for a logged-in patient. It shows the clinic's cached or freshly
 * downloaded image, or the clinic name, or a default layout, then starts background syncs and
 * decides where to go next. Control flows from initWidgets through setUIImage or
 * SaveClinicImageInCache to showlayout or hidelayout, and both of those call callPatientRecord.
 * That method schedules the daily reminder and picks between the patient-record request, the
 * monitoring-baseline request and goToNextScreen, and every branch ends in checkConditionAndLock,
 * which opens the lock screen, the clinic-doctors picker or the landing screen. The steps share
 * the session map in user, the DbHelper, the location fields and a custom LifecycleRegistry, which
 * must reach STARTED before observers registered against this activity get results.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.loading

import android.accounts.Account
import android.accounts.AccountAuthenticatorActivity
import android.accounts.AccountManager
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.torvovel.patientapp.R
import com.torvovel.patientapp.activity.AppLockScreen
import com.torvovel.patientapp.activity.ClinicDoctors
import com.torvovel.patientapp.data.provider.DbHelper
import com.torvovel.patientapp.databinding.KotLoadingScreenDarkBinding
import com.torvovel.patientapp.entity.DoctorEntity
import com.torvovel.patientapp.entity.PatientEntity
import com.torvovel.patientapp.entity.RadarPatientEntity
import com.torvovel.patientapp.firebase.RegisterId
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.FetchDataMonitoringRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.GetPatientRecordRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.GetPatientRecordResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.fetchmonitordata.FetchDataMonitoringResposeModel
import com.torvovel.patientapp.kotlinmvvm.utils.Coroutines
import com.torvovel.patientapp.kotlinmvvm.utils.NetworkUtils
import com.torvovel.patientapp.kotlinmvvm.utils.checkClinicImageExitorNot
import com.torvovel.patientapp.kotlinmvvm.utils.showToastShort
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl
import com.torvovel.patientapp.newlandingpage.LandingScreen
import com.torvovel.patientapp.receiver.PopupAlarmReceiver
import com.torvovel.patientapp.service.DrPtSelfMonitoringFirstTimeService
import com.torvovel.patientapp.service.FetchRadarDoctors
import com.torvovel.patientapp.service.MapDoctorWithPatientService
import com.torvovel.patientapp.service.VisitSyncService
import com.torvovel.patientapp.utils.CommanStoredPreferences
import com.torvovel.patientapp.utils.ConnectionDetector
import com.torvovel.patientapp.utils.LocationTracker
import com.torvovel.patientapp.utils.SessionManager
import com.torvovel.patientapp.vo.PtMobAppointmentVO
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.sql.Timestamp
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Implements LifecycleOwner itself by returning its own LifecycleRegistry, so ViewModel results
 * can be observed with this activity as owner; back presses are ignored so the user stays here
 * until navigation is decided.
 */
class LoadingScreenActivityKot : AccountAuthenticatorActivity(), LifecycleOwner {
    /*Variables*/
    private val context: Context = this
    /**
     * Request code for the ClinicDoctors picker; onActivityResult matches on it to run
     * checkAndNavigateDoctorsList again.
     */
    private val CLINIC_DOCTORS_REQ = 100

    private lateinit var session: SessionManager
    lateinit var binding: KotLoadingScreenDarkBinding

    /**
     * Set in initWidgets before any other method reads it; the non-null assertions elsewhere rely
     * on that order.
     */
    private var dbHelper: DbHelper? = null

    /*connection Detector*/
    private var connectionDetector: ConnectionDetector? = null

    /**
     * Assigned in initWidgets before getLocation, which hands it to LocationTracker; it is later
     * the context of the reminder PendingIntent.
     */
    private lateinit var mActivity: Activity

    /*Constants*/
    private val WAIT_TIME = 3000

    /*Loading screen ViewModel*/
    private val viewModel: LoadingActivityViewModel by inject()

    /**
     * Filled in callPatientRecord just before the doctor-list observer is registered, because
     * insertInToDatabase dereferences it.
     */
    private var mContentResolver: ContentResolver? = null

    // Alarm
    private var alarmMgr: AlarmManager? = null
    /**
     * Built with request code 0 and FLAG_UPDATE_CURRENT, so every pass through callPatientRecord
     * updates the same broadcast rather than adding another.
     */
    private var alarmIntent: PendingIntent? = null

    /*Lifecycle variable for onStart Method of activity*/
    private lateinit var lifecycleRegistryActivity: LifecycleRegistry

    /*Initalize location data*/
    var cityAndCountryName: String = ""
    /**
     * Latitude and longitude stay 0.0 and cityAndCountryName stays empty until the tracker's
     * setLocationValue callback runs; createPatientRecordsRequest sends whatever values are
     * present at that moment.
     */
    var getlatitude: Double = 0.0
    var getlongitude: Double = 0.0
    var locationTracker: LocationTracker? = null
    /**
     * Session details read once in initWidgets; later steps expect PtID to hold an integer, and
     * the account and mapping steps also read PtTorvovelID.
     */
    var user: HashMap<String, String>? = null

    /**
     * All work starts from initWidgets, after the binding is set, because every later layout step
     * writes through binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.kot_loading_screen_dark)
        initWidgets()

    }

    /**
     * Order matters here: session and user are read first, mActivity is assigned before
     * getLocation uses it, and the lifecycle registry exists before any observer is registered.
     */
    private fun initWidgets() {
        // here we get data from both patient or family members
        session = SessionManager(context)
        user = session.userDetails
        mActivity = this

        /*Set Onstart Lifecycle State*/
        lifecycleRegistryActivity = LifecycleRegistry(this)
        // Only CREATED is set here; observers tied to this owner stay inactive until onStart marks
        // STARTED.
        lifecycleRegistryActivity.markState(Lifecycle.State.CREATED)

        dbHelper = DbHelper.getInstance(context)
        getLocation()

        // here we check if user is not logged in we had no path to go further screen
        if (!TextUtils.isEmpty(user!!["PtID"])) {
            // A non-null result means an image is already cached, so setUIImage decodes it;
            // otherwise the image is downloaded first. When PtID is empty neither branch runs and
            // nothing in this class moves the user on.
            if (checkClinicImageExitorNot(context) != null) {
                setUIImage()
            } else {
                // here we get the primary patient's clinic ID and clinic org name
                val patientEntity =
                    PatientEntity.getPrimaryUserClinicIDandClinicOrgName(dbHelper!!.readableDatabase)
                // The image address is built from the primary patient's clinic ID; the org name is
                // only used if the download fails.
                val clinicImageUrl =
                    "https://clinic-images.example/flex/images/clinic/" + patientEntity.clinicID + "_thumb.jpg"
                if (!TextUtils.isEmpty(patientEntity.radarClinicOrgName)) {
                    SaveClinicImageInCache(
                        clinicImageUrl,
                        patientEntity.clinicID.toString(),
                        patientEntity.radarClinicOrgName
                    )
                } else {
                    // An empty org name makes the download's failure path skip the clinic-name
                    // layout.
                    SaveClinicImageInCache(
                        clinicImageUrl, patientEntity.clinicID.toString(),
                        ""
                    )
                }

            }
        }
    }

    /**
     * Decides the path when callPatientRecord reaches it: with baseline and nutrition data both
     * local, it waits WAIT_TIME (3000 ms) and goes to checkConditionAndLock; otherwise it clears
     * the stored baseline, starts the first-time monitoring service and requests the baseline
     * again, whose response later calls navigateToLandingScreen.
     */
    private fun goToNextScreen() {
        var nutritionExit = false
        // added logic of dr pt self monitornig for the first time
        var monitoringInterface = DrPtSelfMonitoringInterfaceImpl(context)
        val mMonitorExit = monitoringInterface.checkBaselineData()
        if (mMonitorExit) {
            nutritionExit = monitoringInterface.isNutritionExist()
            if (nutritionExit) {
                // Handler() binds to the current thread's Looper, so the delayed check runs on the
                // main thread.
                Handler().postDelayed({
                    checkConditionAndLock()
                }, WAIT_TIME.toLong())
            } else {
                monitoringInterface.clearBaseline()
                startService(Intent(context, DrPtSelfMonitoringFirstTimeService::class.java))
                fetchPatientMonitorBaselineDetailAPI()

            }
        } else {
            monitoringInterface.clearBaseline()
            startService(Intent(context, DrPtSelfMonitoringFirstTimeService::class.java))
            fetchPatientMonitorBaselineDetailAPI()
        }
    }

    /**
     * Returns the registry created in initWidgets, so it must not be called before onCreate has
     * run initWidgets.
     */
    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistryActivity
    }

    override fun onStart() {
        super.onStart()
        // Marking STARTED is what lets lifecycle-aware observers registered with this owner
        // receive updates.
        lifecycleRegistryActivity.markState(androidx.lifecycle.Lifecycle.State.STARTED)
        // Tracking is started again on every start, in addition to the call in getLocation.
        locationTracker!!.startTracking()
    }

    /*Insert or update the doctor on radar*/
    private fun insertInToDatabase(mPtDoctor: DoctorEntity) {
        // Upsert keyed on doctor, clinic and patient IDs: a new combination is inserted and an
        // existing one is updated, so repeated emissions of the same doctor do not add duplicate
        // rows.
        if (!RadarPatientEntity.isDoctorExists(
                mPtDoctor.doctorId,
                mPtDoctor.clinicId,
                mPtDoctor.patientId,
                dbHelper!!.readableDatabase
            )
        ) {
            RadarPatientEntity.insertDoctorsOnRadar(mPtDoctor, mContentResolver!!)
        } else {
            RadarPatientEntity.updateDoctorsOnRadar(mPtDoctor, mContentResolver!!)
        }
    }

    private fun getPatientRecordsAPI() {
        val request = createPatientRecordsRequest()
        // Null models are filtered out here, so getPatientRecordObserver only receives a response
        // object from this path.
        viewModel.getPatientRecordsResult(request).observe(this) { model ->
            if (model != null)
                getPatientRecordObserver(model)
        }
    }

    private fun createPatientRecordsRequest(): GetPatientRecordRequestModel {
        // Last sync time of the patient list module under ID 0; it is sent in the clientTimeZone
        // field, and getPatientRecordObserver moves it to the current time after a non-empty
        // reply.
        val lastSyncTime =
            dbHelper!!.getLastSyncDateTimeFromSyncDataAndTimeRecord(
                0,
                "patient_list_module"
            )
        val ref = RegisterId(context)
        val deviceJson = ref.deviceRegitratoionJson
        val requestModel = GetPatientRecordRequestModel()
        requestModel.serverMappedKey = ""
        // getString throws JSONException when a key is missing from the device registration JSON.
        requestModel.macAddress = deviceJson.getString("macAddress")
        requestModel.appVersion = deviceJson.getString("appVersion")
        requestModel.phoneModel = deviceJson.getString("phoneModel")
        requestModel.androidVersion = deviceJson.getString("androidVersion")
        requestModel.appName = "PatientApp"
        requestModel.patientId = 0
        requestModel.cellPhone =
            CommanStoredPreferences.getSentenceStringPref(context, "profilePtCellPhone")
        requestModel.clientTimeZone = lastSyncTime
        // Parent ID is the logged-in patient; toInt throws NumberFormatException if PtID is not
        // numeric.
        requestModel.parentId =
            user!!["PtID"]!!.toInt()
        requestModel.deviceLocation = cityAndCountryName
        requestModel.latitude = getlatitude.toString()
        requestModel.longitude = getlongitude.toString()
        // The registration ID is only set when a non-empty value is stored, leaving the model's
        // default otherwise.
        if (!TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(context, "regId"))) {
            requestModel.registrationId =
                CommanStoredPreferences.getSentenceStringPref(context, "regId")
        }
        return requestModel
    }

    private fun getPatientRecordObserver(it: GetPatientRecordResponseModel?) {
        if (it != null) {
            // Colors for new family members come from this array starting at index 1: the first
            // added member gets colorsPrimary[1], the second colorsPrimary[2], and so on.
            val colorsPrimary = resources.getIntArray(R.array.family_title_color_array)
            if (it.patientList.isNotEmpty()) {
                val familyList = PatientEntity()
                var tempPtID = ""
                var count = 1
                (0 until it.patientList.size).forEach { index ->
                    if (it.patientList[index].patientID != user!!["PtID"]?.toInt()) {
                        if (!PatientEntity.isPatientExist(
                                it.patientList[index].patientID,
                                dbHelper?.readableDatabase
                            )
                        ) {
                            familyList.firstName = it.patientList[index].firstName
                            familyList.mobileNo1 = it.patientList[index].mobileNo1
                            familyList.age = it.patientList[index].age
                            familyList.gender = it.patientList[index].gender
                            familyList.emailID = it.patientList[index].emailID
                            familyList.addressLine1 = it.patientList[index].addressLine1
                            familyList.city = it.patientList[index].city
                            familyList.state = it.patientList[index].state
                            familyList.torvovelID = it.patientList[index].torvovelID
                            familyList.patientID = it.patientList[index].patientID
                            familyList.dateofBirth = it.patientList[index].dateofBirth
                            familyList.country = it.patientList[index].country
                            familyList.pinCode = it.patientList[index].pincode
                            familyList.password = it.patientList[index].password
                            familyList.removeFlag = it.patientList[index].remove_flag
                            familyList.nickName = it.patientList[index].nickName
                            familyList.registeredOn = it.patientList[index].registratonDate
                            familyList.textColor = colorsPrimary[count]
                            tempPtID += "${it.patientList[index].patientID},"
                            count += 1
                            PatientEntity.addDummyPatient(familyList, context)
                        }
                    }
                }
                // The sync time only advances when the server returned at least one patient, so an
                // empty reply keeps the old time for the next request.
                dbHelper!!.updateSyncDateTimeFromSyncDateandTimeRecoed(
                    0,
                    System.currentTimeMillis(),
                    "patient_list_module"
                )
            }
        } else {
            showToastShort(context, context.resources.getString(R.string.try_again))
        }
        // Runs whatever the response held: with baseline data already local it goes straight to
        // checkConditionAndLock, otherwise the baseline request carries the chain on.
        val monitorInterface = DrPtSelfMonitoringInterfaceImpl(context)
        val mMonitorExit = monitorInterface.checkBaselineData()
        if (mMonitorExit) {
            checkConditionAndLock()
        } else {
            fetchPatientMonitorBaselineDetailAPI()
        }

    }

    /*Patient Monitor Details Data*/
    private fun fetchPatientMonitorBaselineDetailAPI() {
        val request = createPatientMonitorDetailRequest()
        // Both the result and the error stream lead to navigateToLandingScreen, so a failed
        // baseline request still moves the user on.
        viewModel.getPatientMonitoringBaselineResult(request).observe(this) { model ->
            if (model != null)
                fetchPatientMonitorDetailResponse(model)
        }
        viewModel.showError.observe(this) {
            if (it != null)
                navigateToLandingScreen()
        }
    }

    private fun createPatientMonitorDetailRequest(): FetchDataMonitoringRequestModel {
        // Reads the per-patient sync record for ptBaselineResponse, separate from the patient-list
        // record used by createPatientRecordsRequest.
        val dbHelper = DbHelper.getInstance(context)
        var lastSyncTime =
            dbHelper!!.getLastSyncDateTime(
                user!!["PtID"]!!.toInt(),
                "ptBaselineResponse"
            )
        // A stored time is moved back five minutes (300 * 1000 ms) to overlap the previous sync,
        // e.g. 1,700,000,000,000 becomes 1,699,999,700,000; zero, meaning no earlier sync, is sent
        // unchanged.
        if (lastSyncTime != 0L) {
            lastSyncTime -= (300 * 1000).toLong()
        }
        val ptMonitoringJSON = FetchDataMonitoringRequestModel()
        ptMonitoringJSON.doctorID = 0
        ptMonitoringJSON.selfMonitorDocId = 1
        ptMonitoringJSON.selfMonitorClinicId = 2010
        ptMonitoringJSON.patientID = user!!["PtID"]!!.toInt()
        ptMonitoringJSON.fullDataAccess = lastSyncTime
        ptMonitoringJSON.moduleName = "HealthRADAR"
        ptMonitoringJSON.remark = "Profile Builder"
        // All locally stored patient IDs are sent, including family members added by
        // getPatientRecordObserver, so the baseline covers every profile.
        val patientIdList = PatientEntity.getAllPatientIds(dbHelper.readableDatabase)
        ptMonitoringJSON.ptIDs = patientIdList
        return ptMonitoringJSON
    }

    private fun fetchPatientMonitorDetailResponse(response: FetchDataMonitoringResposeModel?) {
        if (response != null) {
            // Saving and the sync-time update happen only for a non-empty list; navigation follows
            // for any non-null response.
            if (response.ptMonitoringResponseArrayList.size > 0) {
                val patientResponseList = response.ptMonitoringResponseArrayList.toCollection(ArrayList())
                val monitoringInterfaceImpl = DrPtSelfMonitoringInterfaceImpl(context)
                monitoringInterfaceImpl.saveResponseDataForMonitoring(patientResponseList, 0)
                val patientSyncDateTime = Timestamp(Date().time)
                // The sync record gets both the epoch milliseconds and a Timestamp string for the
                // same moment; the remaining arguments are fixed values.
                dbHelper!!.updateSyncDateTime(
                    user!!["PtID"]!!.toInt(),
                    "ptBaselineResponse",
                    System.currentTimeMillis(),
                    patientSyncDateTime.toString(),
                    0,
                    0,
                    "",
                    false,
                    false,
                    0,
                    0,
                    0,
                    false,
                    false,
                    false
                )
            }
            navigateToLandingScreen()
        }
    }

    /**
     * Starts the radar-doctor fetch service for the logged-in patient and then runs the lock and
     * routing checks without waiting for that service.
     */
    fun navigateToLandingScreen() {
        val patientId: Int =
            user!!["PtID"]!!.toInt()
        getFamilyData(patientId)
        checkConditionAndLock()
    }

    fun getFamilyData(patientId: Int) {
        val bundle = Bundle()
        bundle.putInt("patientId", patientId)
        val intent = Intent(baseContext, FetchRadarDoctors::class.java)
        intent.putExtras(bundle)
        baseContext.startService(intent)
    }

    /**
     * Started only when callPatientRecord skips the patient-record request; the service receives
     * the patient ID under the key ptid.
     */
    fun getVisitData(patientId: Int) {
        println("Visit Service Called----------------------------------------")
        val bundle = Bundle()
        bundle.putInt("ptid", patientId)
        val intent = Intent(baseContext, VisitSyncService::class.java)
        intent.putExtras(bundle)
        baseContext.startService(intent)
    }

    private fun checkConditionAndLock() {
        // The lock screen is shown only when the isLock preference exists and is true; this
        // activity then finishes, and AppLockScreen receives landingFrom set to landingScreen.
        if (CommanStoredPreferences.checkForPreferences(context, "isLock")) {
            if (CommanStoredPreferences.getSentenceBooleanPref(context, "isLock")) {
                startActivity(
                    Intent(context, AppLockScreen::class.java)
                        .putExtra("landingFrom", "landingScreen")
                )
                finish()
            } else {
                checkAndNavigateDoctorsList()
            }
        } else {
            checkAndNavigateDoctorsList()
        }
    }

    /**
     * Starts the doctor-mapping step before the landing screen; NEW_TASK with CLEAR_TOP clears
     * activities above an existing LandingScreen instance. This activity is not finished here.
     */
    private fun navigateScreen() {
        mapDoctorWithPatient()
        val intent: Intent = Intent(context, LandingScreen::class.java)
        intent.putExtra("ShowActivationAlert", true)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    private fun mapDoctorWithPatient() {
        println("mapDoctorWithPatient=====================554" +session.getPreferanceValue("linkClickOrPlayStoreData"))
        // Link data is a JSON string holding integer docId and clinicId; when it is empty nothing
        // is mapped.
        if (!TextUtils.isEmpty(session.getPreferanceValue("linkClickOrPlayStoreData"))) {
            var json: JSONObject? = null
            try {
                val url = session.getPreferanceValue("linkClickOrPlayStoreData").toString()
                json = JSONObject(url)
                val doctorId = json.getInt("docId")
                val clinicId = json.getInt("clinicId")
                println("mapDoctorWithPatient=====================561" + json)
                println("doctorId=====================" + doctorId)
                println("clinicId=====================" + clinicId)
                var patientId = (session.getPreferanceValue("PtID")).toInt()
                // Mapping runs only when this doctor and clinic are not yet on the radar for the
                // patient, so a later launch with the same link data does not start the service
                // again.
                if (!RadarPatientEntity.isDoctorExists(
                        doctorId, clinicId,
                        patientId, DbHelper.getInstance(baseContext)
                            .getReadableDatabase()
                    )
                ) {
                    val familyList = PatientEntity()
                    familyList.setPatientID(patientId)
                    familyList.setFirstName((session.getPreferanceValue("PtName")))
                    familyList.setTorvovelID((session.getPreferanceValue("PtTorvovelID")).toInt())
                    val selectedDoc = PtMobAppointmentVO()
                    selectedDoc.apptDocId = doctorId
                    selectedDoc.apptClinicId = clinicId
                    val bundle = Bundle()
                    // The appointment object travels as a Gson JSON string, while the patient
                    // entity goes in as a Serializable object.
                    val json1 = Gson().toJson(selectedDoc)
                    bundle.putSerializable("selectedDoc", json1)
                    bundle.putSerializable("family_patient", familyList)

                    // map doctor with patient
                    val intent =
                        Intent(this@LoadingScreenActivityKot, MapDoctorWithPatientService::class.java)
                    intent.putExtras(bundle);
                    startService(intent)


                }

            } catch (e: JSONException) {
                // Malformed link JSON or a missing key only skips the mapping; navigateScreen
                // still opens the landing screen afterwards.
                e.printStackTrace()
            }


        }
    }

    /**
     * Link data with docId 0 or no docId sends the user to ClinicDoctors to pick a doctor of
     * clinicId, with the result coming back to onActivityResult; any other docId, or no link data,
     * goes to navigateScreen. On a JSON error the exception is logged and navigateScreen runs.
     */
    private fun checkAndNavigateDoctorsList() {
        var json: JSONObject? = null
        if (!TextUtils.isEmpty(session.getPreferanceValue("linkClickOrPlayStoreData"))) {
            try {
                val url = session.getPreferanceValue("linkClickOrPlayStoreData").toString()
                json = JSONObject(url)
                val doctorId = json.optInt("docId")
                val clinicId = json.getInt("clinicId")

                if (doctorId == 0) {
                    startActivityForResult(
                        Intent(
                            context,
                            ClinicDoctors::class.java
                        ).putExtra("orgId", clinicId),
                        CLINIC_DOCTORS_REQ
                    )
                } else {
                    navigateScreen()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                navigateScreen()
            }
        } else {
            navigateScreen()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or non-OK result, or missing data, opens LandingScreen and finishes this
        // activity; an OK result with data runs the link check again.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                CLINIC_DOCTORS_REQ -> {
                    checkAndNavigateDoctorsList()
                }
            }
        } else {
            val intent = Intent(context, LandingScreen::class.java)
            intent.putExtra("ShowActivationAlert", true)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Decodes the cached Clinic_Pic file after 2000 ms on the main thread: a decodable image gives
     * the image layout, and a missing or undecodable file gives the default layout. Both paths
     * call callPatientRecord, so the delay also postpones all syncing.
     */
    internal fun setUIImage() {
        val cacheDir = baseContext.cacheDir
        val imgFile = File(cacheDir, "Clinic_Pic")
        if (cacheDir != null && imgFile.exists()) {
            Handler().postDelayed({
                Coroutines.main {
                    try {
                        val bmp = FileInputStream(imgFile).use { BitmapFactory.decodeStream(it) }
                        if (bmp != null) {
                            // UI code goes here
                            binding.imagSplash.setImageBitmap(bmp)
                            showlayout()
                        } else {
                            hidelayout()
                        }
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        hidelayout()
                    }
                }
            }, 2000)
        } else {
            hidelayout()
        }
    }

    /**
     * Image layout: splash image visible, default layout rl gone. slideVisibility runs before the
     * visibility change so that the change is animated.
     */
    internal fun showlayout() {
        binding.imagSplash.slideVisibility(true)
        binding.imagSplash.visibility = View.VISIBLE
        binding.rl.visibility = View.GONE
        callPatientRecord()
    }

    /**
     * Default layout, used when no clinic image can be shown; it also continues into
     * callPatientRecord.
     */
    internal fun hidelayout() {
        binding.imagSplash.visibility = View.GONE
        binding.rl.slideVisibility(true)
        binding.rl.visibility = View.VISIBLE
        callPatientRecord()
    }

    /**
     * Downloads the clinic image on an IO coroutine and writes it as a quality-100 JPEG to the
     * cache file Clinic_Pic, the same file setUIImage reads. On an exception during download or
     * saving, a non-empty clinic ID other than 2010 with a non-empty org name shows the org-name
     * layout. Afterwards, on the main thread, a downloaded bitmap is read back from the cache file
     * and shown; otherwise, when the org-name layout was chosen, it stays and callPatientRecord
     * runs, and else setUIImage decides the layout.
     */
    fun SaveClinicImageInCache(
        clinicImageUrl: String,
        primaryclinicID: String,
        clinicOrgName: String
    ) {
        Coroutines.io {
            Log.d("GetURL==", "=clinicImageUrl=" + clinicImageUrl)
            var iconBitMap: Bitmap? = null
            try {
                iconBitMap =
                        URL(clinicImageUrl)
                                .openStream()
                                .use { BitmapFactory.decodeStream(it) }
                try {
                    val cacheDir = baseContext.cacheDir
                    val imgFile = File(cacheDir, "Clinic_Pic")
                    val fos = FileOutputStream(imgFile)
                    // A file write error deletes the file; the main-thread step below still sees
                    // iconBitMap set and falls back to setUIImage, as the file cannot be opened.
                    iconBitMap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                    fos.close()
                } catch (e: FileNotFoundException) {
                    File(baseContext.cacheDir, "Clinic_Pic").delete()
                    e.printStackTrace()
                } catch (e: IOException) {
                    File(baseContext.cacheDir, "Clinic_Pic").delete()
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                if (!TextUtils.isEmpty(primaryclinicID) && primaryclinicID != "2010") {
                    Coroutines.main {
                        if (!TextUtils.isEmpty(clinicOrgName)) {
                            binding.orgClinicName.text = clinicOrgName
                            hideMainLayoutShowOrglayout()
                        }
                    }
                }
                e.printStackTrace()
            }
            Coroutines.main {
                if (iconBitMap != null) {
                    val cacheDir = baseContext.cacheDir
                    val imgFile = File(cacheDir, "Clinic_Pic")
                    try {
                        // Reading back from the cache rather than reusing iconBitMap means the
                        // image shown is the saved JPEG.
                        val bmp = FileInputStream(imgFile).use { BitmapFactory.decodeStream(it) }
                        binding.imagSplash.setImageBitmap(bmp)
                        showlayout()
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        setUIImage()
                    }

                } else if (!TextUtils.isEmpty(primaryclinicID) && primaryclinicID != "2010" && !TextUtils.isEmpty(clinicOrgName)) {
                    callPatientRecord()
                } else {
                    setUIImage()

                }
            }

        }

    }

    /**
     * Shows only the clinic-name layout; unlike showlayout and hidelayout it does not call
     * callPatientRecord.
     */
    internal fun hideMainLayoutShowOrglayout() {
        binding.imagSplash.visibility = View.GONE
        binding.rl.visibility = View.GONE
        binding.llOrgClinicName.slideVisibility(true)
        binding.llOrgClinicName.visibility = View.VISIBLE
    }

    /**
     * Begins a left-edge Slide transition, 300 ms by default, on the view's parent so that the
     * visibility change made right after the call is animated; the parent must be a ViewGroup or
     * the cast throws ClassCastException.
     */
    fun View.slideVisibility(visibility: Boolean, durationTime: Long = 300) {
        val slide = Slide(Gravity.LEFT)
        slide.duration = durationTime
        slide.addTarget(this)
        val vg = this.parent as ViewGroup
        TransitionManager.beginDelayedTransition(vg, slide)
    }

    /**
     * Dispatcher reached from showlayout or hidelayout: it starts the loading-screen data fetch,
     * registers the doctor-list observer, adds the patient's sync account, schedules the daily
     * reminder for patients activated on the radar, and then chooses the next step.
     */
    private fun callPatientRecord() {
        connectionDetector = ConnectionDetector(context)
        mContentResolver = contentResolver

        /*Get Data from api*/
        viewModel.getDataofLoadingScreen(context)
        // Every emitted doctor is upserted through insertInToDatabase, which needs
        // mContentResolver from the line above.
        viewModel.listDoctorEntity.observe(this) { mList ->
            insertInToDatabase(mList)
        }

        // The sync account, named after PtTorvovelID, is added for every signed-in patient (as the
        // older LoadingScreenActivity adds it) and reported as this authenticator activity's
        // result; AccountManager adds nothing when the account is already there.
        val accountType = this.intent.getStringExtra("Account_Type")
        val accountManager = AccountManager.get(this)
        val account = Account(
            user?.get("PtTorvovelID").toString(),
            "com.torvovel.patientapp.services.sync"
        )
        accountManager.addAccountExplicitly(
            account,
            user?.get("PtTorvovelID").toString(),
            null
        )
        intent.putExtra(
            AccountManager.KEY_ACCOUNT_NAME,
            user?.get("PtTorvovelID").toString()
        )
        intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, accountType)
        intent.putExtra(AccountManager.KEY_AUTHTOKEN, accountType)
        setAccountAuthenticatorResult(intent.extras)
        setResult(RESULT_OK, intent)

        /*Pending Intent*/
        if (RadarPatientEntity.isPatientActivatedOnRadar(dbHelper!!.readableDatabase)) {
            // Set the daily reminder alarm
            alarmMgr = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent; from API level S a
            // mutability flag is required, hence FLAG_IMMUTABLE on that branch.
            val intent = Intent(mActivity, PopupAlarmReceiver::class.java)
            intent.action = PopupAlarmReceiver.ACTION_ALARM_RECEIVER
            // Create a PendingIntent to be triggered when the alarm goes
            // off
            alarmIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getBroadcast(
                    mActivity,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getBroadcast(
                    mActivity,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
            // The alarm time is today's date with the stored reminder_time in hh:mm a form, or
            // 8:00 PM when none is stored.
            val calendar = Calendar.getInstance()
            val sdf = SimpleDateFormat("hh:mm a", Locale.US)
            if (CommanStoredPreferences.checkForPreferences(context, "reminder_time")) {
                try {
                    val date =
                        sdf.parse(
                            CommanStoredPreferences.getSentenceStringPref(
                                context,
                                "reminder_time"
                            )
                        )
                    // Parsing a time-only pattern yields a date on 1 January 1970, so year, month
                    // and day are reset to today while hour and minute are kept; e.g. 07:30 PM
                    // becomes 19:30 today.
                    calendar.time = date
                    calendar[Calendar.YEAR] = Calendar.getInstance()[Calendar.YEAR]
                    calendar[Calendar.MONTH] = Calendar.getInstance()[Calendar.MONTH]
                    calendar[Calendar.DATE] = Calendar.getInstance()[Calendar.DATE]
                } catch (e: ParseException) {
                    // If parsing fails the calendar stays at the current moment, which the check
                    // below treats as already past and moves to the same time tomorrow.
                    e.printStackTrace()
                }
            } else {
                calendar[Calendar.YEAR] = calendar[Calendar.YEAR]
                calendar[Calendar.MONTH] = calendar[Calendar.MONTH]
                calendar[Calendar.DATE] = calendar[Calendar.DATE]
                // HOUR is the 12-hour field, so 8 with AM_PM set to PM gives 20:00:00 today.
                calendar[Calendar.HOUR] = 8
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.AM_PM] = Calendar.PM
            }
            var alarmTime: Long
            // If the chosen time has already passed today, one day is added: with a reminder at
            // 08:00 PM and the current time 21:15, the first alarm is tomorrow at 20:00.
            if (Calendar.getInstance().before(calendar)) alarmTime =
                calendar.timeInMillis else {
                calendar.add(Calendar.DATE, 1)
                alarmTime = calendar.timeInMillis
            }
            calendar.timeInMillis = alarmTime
            // The computed time is stored back, so later passes take the reminder branch.
            CommanStoredPreferences.setSentenceStringPref(
                context,
                "reminder_time",
                sdf.format(calendar.time)
            )
            // Inexact daily repeat starting at alarmTime with RTC_WAKEUP, so the system may shift
            // delivery to batch it with other alarms.
            alarmMgr!!.setInexactRepeating(
                AlarmManager.RTC_WAKEUP,
                alarmTime,
                AlarmManager.INTERVAL_DAY,
                alarmIntent
            )
        }
        // Sets sync_call_approve to true only when it has never been stored, keeping any value
        // written later.
        if (!CommanStoredPreferences.checkForPreferences(context, "sync_call_approve")) {
            CommanStoredPreferences.setSentenceBooleanPref(context, "sync_call_approve", true)
        }
        // A registered patient skips the patient-record request and goes straight to
        // goToNextScreen.
        if (CommanStoredPreferences.checkForPreferences(
                context,
                "isPatientRegister"
            )
            && CommanStoredPreferences.getSentenceBooleanPref(
                this,
                "isPatientRegister"
            )
        ) {
            goToNextScreen()
            return;
        }
        var isFirstTime = false
        // checking if application run first time or not
        if (CommanStoredPreferences.checkForPreferences(context, "FIRST_TIME_APP")) {
            isFirstTime = true
        } else {
            CommanStoredPreferences.setSentenceBooleanPref(context, "FIRST_TIME_APP", true)
        }
        if (NetworkUtils.isNetworkConnected(context) && !isFirstTime) {
            getPatientRecordsAPI()
        } else {
            println("-----------------------------228");
            getVisitData(user!!["PtID"]!!.toInt());
            goToNextScreen()
        }
        /*handle problem for saving data*/
        if (CommanStoredPreferences.checkForPreferences(context, "gender")) {
            CommanStoredPreferences.clearSentencePrefs(context, "gender")
        }
    }

    /**
     * The anonymous LocationTracker stores each fix in the session preferences and in the fields
     * read by createPatientRecordsRequest. The place text is "City, Country", e.g. Pune and India
     * give "Pune, India"; an empty or null city leaves just the country, and a null country leaves
     * "Pune, " or an empty string.
     */
    private fun getLocation() {
        locationTracker = object : LocationTracker(mActivity) {
            override fun setLocationValue() {
                session.saveToPref("latitude", locationTracker!!.latitude.toString())
                session.saveToPref("longitude", locationTracker!!.longitude.toString())
                getlatitude = locationTracker!!.latitude
                getlongitude = locationTracker!!.longitude
                cityAndCountryName = if (locationTracker!!.cityName != null) {
                    if (locationTracker!!.cityName.length == 0) "" else {
                        locationTracker!!.cityName + ", "
                    }
                } else ""
                cityAndCountryName = if (locationTracker!!.countryName != null) {
                    cityAndCountryName + locationTracker!!.countryName
                } else cityAndCountryName
            }
        }
        locationTracker!!.startTracking()
    }

    override fun onResume() {
        super.onResume()
        // Requests a fresh location on each resume; locationTracker already exists because
        // onCreate always runs initWidgets first.
        locationTracker!!.locationUpdate()
    }

    /*On Back Press*/
    override fun onBackPressed() {}
}
