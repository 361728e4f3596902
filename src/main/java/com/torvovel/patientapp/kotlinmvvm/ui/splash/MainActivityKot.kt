/*
 * Splash entry point that turns an optional incoming link into a stored doctor/clinic payload,
 * shows a splash layout, then routes the user to the next screen. A Firebase dynamic link, or a
 * JSON string in the "data" extra, is saved as JSON under the preference
 * "linkClickOrPlayStoreData"; a clinic thumbnail may be cached; and after timed delays init()
 * runs. init() either asks the session to check the login or loads local state, schedules a daily
 * reminder alarm, syncs patient records and monitoring baseline through MainViewModel, and ends in
 * checkConditionAndLock(). That method opens the lock screen, the clinic doctor list, the landing
 * screen or mobile verification. The session, the user map and dbHelper are shared across these
 * steps, and dbHelper only exists after loadingOncreateMethods() has run.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.splash

import android.accounts.Account
import android.accounts.AccountAuthenticatorActivity
import android.accounts.AccountManager
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.transition.Slide
import androidx.transition.TransitionManager

import com.torvovel.patientapp.R
import com.torvovel.patientapp.activity.AppLockScreen
import com.torvovel.patientapp.activity.ClinicDoctors
import com.torvovel.patientapp.data.provider.DbHelper
import com.torvovel.patientapp.databinding.KotMainblackDarkBinding
import com.torvovel.patientapp.entity.ChatMessages
import com.torvovel.patientapp.entity.DoctorEntity
import com.torvovel.patientapp.entity.PatientEntity
import com.torvovel.patientapp.entity.RadarPatientEntity
import com.torvovel.patientapp.firebase.RegisterId
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.FetchDataMonitoringRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.GetPatientRecordRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.GetPatientRecordResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.fetchmonitordata.FetchDataMonitoringResposeModel
import com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationActivityKot
import com.torvovel.patientapp.kotlinmvvm.utils.Coroutines
import com.torvovel.patientapp.kotlinmvvm.utils.checkClinicImageExitorNot
import com.torvovel.patientapp.kotlinmvvm.utils.showToastShort
import com.torvovel.patientapp.kotlinmvvm.utils.NetworkUtils
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl
import com.torvovel.patientapp.newlandingpage.LandingScreen
import com.torvovel.patientapp.receiver.PopupAlarmReceiver
import com.torvovel.patientapp.service.ChatMessagesSyncService
import com.torvovel.patientapp.service.DrPtSelfMonitoringFirstTimeService
import com.torvovel.patientapp.service.FetchRadarDoctors
import com.torvovel.patientapp.service.MapDoctorWithPatientService
import com.torvovel.patientapp.service.VisitSyncService
import com.torvovel.patientapp.utils.CommanStoredPreferences
import com.torvovel.patientapp.utils.ConnectionDetector
import com.torvovel.patientapp.utils.Helper
import com.torvovel.patientapp.utils.SessionManager
import com.torvovel.patientapp.vo.PtMobAppointmentVO
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.gson.Gson

import java.io.File
import java.io.FileInputStream
import java.io.Serializable
import java.sql.Timestamp
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject

/**
 * The activity extends AccountAuthenticatorActivity, a plain android.app.Activity that is not a
 * LifecycleOwner. It supplies its own LifecycleRegistry through getLifecycle() so that LiveData
 * from the view model can be observed with `this`; it also uses setAccountAuthenticatorResult when
 * it registers an account in loadingOncreateMethods.
 */
class MainActivityKot : AccountAuthenticatorActivity(), LifecycleOwner {

    /**
     * Assigned in initWidgets before initilization() reads it to tint the status bar.
     */
    private lateinit var mActivity: Activity
    /**
     * Stays null until loadingOncreateMethods() runs. insertInToDatabase,
     * createPatientRecordsRequest, getPatientRecordObserver, fetchPatientMonitorDetailResponse and
     * syncChatMessages dereference it with !!, so they only work after that method.
     */
    private var dbHelper: DbHelper? = null
    private var mContentResolver: ContentResolver? = null
    private var connectionDetector: ConnectionDetector? = null
    private var alarmMgr: AlarmManager? = null
    private var alarmIntent: PendingIntent? = null
    /**
     * Snapshot of session.getUserDetails(); the code reads the keys "PtID" and "PtTorvovelID". It
     * is reloaded in the dynamic-link success path, in init and in loadingOncreateMethods.
     */
    var user: HashMap<String, String>? = null
    var session: SessionManager? = null
    /**
     * Created in initWidgets and advanced to CREATED there and to STARTED in onStart; nothing
     * shown moves it further, so observers registered with this owner stay active.
     */
    private lateinit var lifecycleRegistryActivity: LifecycleRegistry
    var height = 0
    var width = 0
    /**
     * Request code for ClinicDoctors, matched in onActivityResult.
     */
    private val CLINIC_DOCTORS_REQ = 100
    var mAccountManager: AccountManager? = null
    var authAccount = ""
    var lineNumber = 0
    lateinit var binding: KotMainblackDarkBinding
    /**
     * Resolved by Koin lazily, on its first use in loadingOncreateMethods or one of the API calls.
     */
    private val viewModel    : MainViewModel by inject()
    lateinit var context: Context

    /**
     * Binds the layout, records the screen size and prepares state; link handling starts only if
     * initilization() did not already call finish().
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, com.torvovel.patientapp.R.layout.kot_mainblack_dark)

        val displaymetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displaymetrics)
        width = displaymetrics.widthPixels
        height = displaymetrics.heightPixels

        initWidgets()
        // A duplicate launch that is not the task root has finished by now, so it never starts the
        // link and routing chain.
        if (!isFinishing) getDynamicLinkData()
    }

    override fun onResume() {
        super.onResume()
    }




    /**
     * context and mActivity must be set before initilization(), because it passes mActivity to the
     * status-bar helper.
     */
    private fun initWidgets() {
        context=this
        mActivity = this
        initilization()
        lifecycleRegistryActivity = LifecycleRegistry(this)
        lifecycleRegistryActivity.markState(Lifecycle.State.CREATED)
        //Shared Preference
        session = SessionManager(context)
        session?.saveTempImage("")
        session?.saveRegistration("")
        session?.saveToPref("isInstall", "")

    }




    /**
     * Resolves the launch source in priority order: a Firebase dynamic link, then a "data" extra,
     * then the logged-in user's primary clinic. Each branch ends in getClinicID or
     * clinicImagePresentOrNot, which drives the rest of the splash sequence.
     */
    private fun getDynamicLinkData() {
        session = SessionManager(this)
        // The payload is cleared first so that a link from an earlier launch is not reused by
        // checkAndNavigateDoctorsList or mapDoctorWithPatient.
        session?.saveToPref("linkClickOrPlayStoreData", "")
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                if (pendingDynamicLinkData != null) {
                    val uriString = pendingDynamicLinkData.link!!
                    getDataFromUri(uriString)
                } else if (intent.extras != null && intent.hasExtra("data")) {
                    val bundle = intent.extras!!
                    getDataFromDeepLink(bundle.getString("data").toString())
                } else {
                    // With no link and a non-empty PtID, the primary clinic's thumbnail is
                    // downloaded only when checkClinicImageExitorNot returns null. Otherwise the
                    // cached image path is taken directly.
                    user = session!!.getUserDetails()
                    if (!TextUtils.isEmpty(user!!["PtID"])) {
                        if (checkClinicImageExitorNot(context!!) == null) {
                            val primaryUserclinic =
                                PatientEntity.getPrimaryUserClinicIDandClinicOrgName(DbHelper.getInstance(context).readableDatabase)
                            val clinicImageUrl =
                                "https://images.clinic-portal.example/flex/images/clinic/" + primaryUserclinic.clinicID.toInt() + "_thumb.jpg"
                            // An empty organisation name is passed as "" rather than skipped, so
                            // the cache task always gets three strings.
                            if(!TextUtils.isEmpty(primaryUserclinic.radarClinicOrgName)){
                                saveClinicImageInCache(clinicImageUrl, primaryUserclinic.clinicID.toString(), primaryUserclinic.radarClinicOrgName.toString())
                            }else{
                                saveClinicImageInCache(clinicImageUrl, primaryUserclinic.clinicID.toString(),"")
                            }
                        } else {
                            clinicImagePresentOrNot()
                        }
                    } else {
                        clinicImagePresentOrNot()
                    }
                }
            }
            .addOnFailureListener(this) { e ->
                if (intent.extras != null && intent.hasExtra("data")) {
                    val bundle = intent.extras!!
                    getDataFromDeepLink(bundle.getString("data").toString())
                } else {
                    clinicImagePresentOrNot()
                }
            }
    }

    /**
     * Copies doctorId, clinicId and orgId from the link into a JSON payload. With org.json,
     * putting a null value removes the key, so a missing doctorId leaves no "docId" key. A query
     * of clinicId=7&orgId=3 stores {"clinicId":"7","orgId":"3"}, and checkAndNavigateDoctorsList
     * later reads docId as 0.
     */
    fun getDataFromUri(uriString: Uri) {
        val docId = uriString.getQueryParameter("doctorId")
        val clinicId = uriString.getQueryParameter("clinicId")
        val orgId = uriString.getQueryParameter("orgId")
        println("clinicId============$clinicId")
        println("docId============$docId")
        println("orgId============$orgId")
        val dataObject = JSONObject()
        dataObject.put("docId", docId)
        dataObject.put("clinicId", clinicId)
        dataObject.put("orgId", orgId)
        println("dataObject============$dataObject")
        session?.saveToPref("linkClickOrPlayStoreData", dataObject.toString())
        // A link without a clinicId still keeps its payload but skips the image download.
        if (!clinicId.isNullOrBlank()) {
            getClinicID(clinicId)
        } else {
            clinicImagePresentOrNot()
        }

    }

    /**
     * The extra must be a JSON object. If "clinicId" is absent, getString throws JSONException,
     * and this method does not catch it.
     */
    private fun getDataFromDeepLink(data: String) {
        val dataObject = JSONObject(data)
        session?.saveToPref("linkClickOrPlayStoreData", dataObject.toString())
        if (!TextUtils.isEmpty(dataObject.getString("clinicId"))) {
            val clinicId = dataObject.getString("clinicId")
            getClinicID(clinicId)
        } else {
            clinicImagePresentOrNot()
        }
    }


    /**
     * Hands the URL, this activity, the clinic ID and the organisation name to
     * saveClinicImageInCacheTask on an IO coroutine, so the download stays off the main thread.
     */
    fun saveClinicImageInCache(clinicImageUrl: String, primaryUserclinicID: String, clinicOrgName: String){
        Coroutines.io {
            saveClinicImageInCacheTask(
                clinicImageUrl,
                this@MainActivityKot,
                primaryUserclinicID,
                clinicOrgName
            )
        }
    }


    /**
     * The image is fetched only for a non-blank ID and with a network connection; otherwise the
     * splash goes on with whatever is already cached.
     */
    private fun getClinicID(clinicIDStr: String?) {
        if (!clinicIDStr.isNullOrBlank()) {
            if (NetworkUtils.isNetworkConnected(context)) {
                val clinicImageUrl =
                    "https://images.clinic-portal.example/flex/images/clinic/" + clinicIDStr + "_thumb.jpg"
                saveClinicImageInCache(clinicImageUrl, clinicIDStr,"")
            } else {
                clinicImagePresentOrNot()
            }
        } else {
            clinicImagePresentOrNot()
        }
    }


    /**
     * If cacheDir/Clinic_Pic exists, clinicImagePresentOrNotTask runs on the main coroutine after
     * 2000 ms, with a null stream and that file. Otherwise the splash image is hidden and the flow
     * continues at once.
     */
    internal fun clinicImagePresentOrNot(){
        val directory = baseContext.cacheDir
        val mypath = File(directory, "Clinic_Pic")
        var fis: FileInputStream? = null
        if (directory != null && mypath.exists()) {
            Handler().postDelayed({
                Coroutines.main {
                    clinicImagePresentOrNotTask(fis, mypath, this@MainActivityKot)
                }
            }, 2000)
        } else {
            hidelayout()
        }
    }

    /**
     * Internal, so module code outside the class can call it; it shows the splash image and waits
     * 3000 ms before init().
     */
    internal fun showlayout() {
        binding.imagSplash.visibility = View.VISIBLE
        binding.rl.visibility = View.VISIBLE
        callViewModelDelay(3000)
    }

    /**
     * Hides only the splash image while keeping rl visible. From here init's body runs about 2000
     * + 500 = 2500 ms later.
     */
    internal fun hidelayout() {
        binding.imagSplash.visibility = View.GONE
        binding.rl.visibility = View.VISIBLE
        callViewModelDelay(2000)
    }


    /**
     * The no-argument Handler binds to the calling thread's looper; callers shown here run on the
     * main thread, so init() runs there too.
     */
    private fun callViewModelDelay(mLong: Long) {
        Handler().postDelayed({
            init()
        }, mLong)
    }

    /**
     * Upserts one doctor row keyed by doctor, clinic and patient ID: it inserts when the row is
     * absent and updates it otherwise. It is fed by the listDoctorEntity observer.
     */
    private fun insertInToDatabase(doctorList: DoctorEntity) {
        var doctorId: Int? = doctorList.doctorId
        var clinicId = doctorList.clinicId
        var patientId = doctorList.patientId
        if (!RadarPatientEntity.isDoctorExists(doctorId, clinicId, patientId, dbHelper!!.readableDatabase)) {
            RadarPatientEntity.insertDoctorsOnRadar(doctorList, mContentResolver!!)
        } else {
            RadarPatientEntity.updateDoctorsOnRadar(doctorList, mContentResolver!!)
        }
    }

    /**
     * Finishes when another activity already sits below this one in the task. The return only
     * leaves this method, so initWidgets continues and onCreate checks isFinishing afterwards.
     */
    fun initilization() {
        Helper.changeNotificatonBarColor(mActivity, Color.BLACK)
        if (!isTaskRoot) {
            finish()
            return
        }
    }

    /**
     * After 500 ms, a user with no PtID is handed to session.checkLogin. Otherwise local data is
     * loaded, and FetchRadarDoctors is also started when the "isAppOpen" preference is true.
     */
    fun init() {
        Helper.changeNotificatonBarColor(mActivity, Color.BLACK)
        Handler().postDelayed({
            user = session!!.getUserDetails()
            if (TextUtils.isEmpty(user!!["PtID"])) {
                session!!.checkLogin(mActivity)
            } else {
                loadingOncreateMethods()
                if (CommanStoredPreferences.getSentenceBooleanPref(applicationContext,"isAppOpen")) {
                    getFetchRadarService(user!!["PtID"]!!.toInt())
                }
            }
        }, 500)
    }

    /**
     * Returns the registry created in initWidgets; calling it before initWidgets would throw,
     * because the field is lateinit.
     */
    public override fun getLifecycle(): Lifecycle {
        return lifecycleRegistryActivity
    }

    public override fun onStart() {
        super.onStart()
        // Marking STARTED makes LiveData observers registered with this owner active, so
        // view-model results are delivered from here on.
        lifecycleRegistryActivity.markState(Lifecycle.State.STARTED)
    }


    /**
     * When both baseline and nutrition data exist locally, routing continues after 500 ms.
     * Otherwise the baseline is cleared, the first-time monitoring service starts, and the
     * baseline API is called, which also ends in checkConditionAndLock.
     */
    private fun goToNextScreen() {
        val drPtSelfMonitoringInterfaceImpl = DrPtSelfMonitoringInterfaceImpl(context)
        if (drPtSelfMonitoringInterfaceImpl.checkBaselineData()
            && drPtSelfMonitoringInterfaceImpl.isNutritionExist()
        ) {
            Handler().postDelayed({
                checkConditionAndLock()
            }, 500)
        } else {
            drPtSelfMonitoringInterfaceImpl.clearBaseline()
            startService(Intent(context, DrPtSelfMonitoringFirstTimeService::class.java))
            fetchPatientMonitorBaselineDetailAPI()
        }

    }

    /**
     * The lock screen opens only when the "isLock" preference exists and is true. finish() removes
     * the splash so Back does not return to it; every other case goes on to the doctor-list check.
     */
    private fun checkConditionAndLock(){
        if(CommanStoredPreferences.checkForPreferences(context,"isLock")){
            if(CommanStoredPreferences.getSentenceBooleanPref(context,"isLock")!!){
                val intent: Intent = Intent(context, AppLockScreen::class.java).putExtra("landingFrom","landingScreen")
                startActivity(intent)
                finish()
            }else{
                checkAndNavigateDoctorsList()
            }
        }else{
            checkAndNavigateDoctorsList()
        }
    }

    /**
     * With a stored link payload, a missing docId reads as 0 through optInt and opens
     * ClinicDoctors for that clinic, passed as "orgId", for a result. For example
     * {"docId":"5","clinicId":"7"} goes straight to navigateScreen. A payload without clinicId
     * makes getInt throw; the exception is caught and printed, and no navigation happens.
     */
    private fun checkAndNavigateDoctorsList() {
        if(!TextUtils.isEmpty(session!!.getPreferanceValue("linkClickOrPlayStoreData"))) {
            try {
                val dataObject = JSONObject(session!!.getPreferanceValue("linkClickOrPlayStoreData").toString())
                val doctorId = dataObject.optInt("docId")
                val clinicId = dataObject.getInt("clinicId")
                if (doctorId == 0) {
                    val intent = Intent(context, ClinicDoctors::class.java).putExtra("orgId",clinicId)
                    startActivityForResult(intent, CLINIC_DOCTORS_REQ)
                } else {
                    navigateScreen()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }else {
            navigateScreen()
        }
    }

    /**
     * Logged-in users (isLoggedIn() == 1) get the doctor mapping service and the landing screen,
     * in a cleared task. Everyone else goes to mobile verification. This activity is not finished
     * on either path.
     */
    private fun navigateScreen() {
        if (session!!.isLoggedIn() == 1) {
            mapDoctorWithPatient()
            val intent = Intent(context, LandingScreen::class.java)
            intent.putExtra("ShowActivationAlert", true)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else {
            startActivity(Intent(context, MobileVerificationActivityKot::class.java))
        }
    }

    /**
     * Needs both "docId" and "clinicId" in the stored payload, since getInt throws JSONException
     * (caught here) when either is missing. The mapping service starts only when this
     * doctor-clinic-patient combination is not yet in the radar table.
     */
    private fun mapDoctorWithPatient() {
        println("mapDoctorWithPatient=====================" + session!!.getPreferanceValue("linkClickOrPlayStoreData"))
        if(!TextUtils.isEmpty(session!!.getPreferanceValue("linkClickOrPlayStoreData"))) {
            try {
                val dataObject = JSONObject(session!!.getPreferanceValue("linkClickOrPlayStoreData").toString())
                val doctorId = dataObject.getInt("docId")
                val clinicId = dataObject.getInt("clinicId")

                println("mapDoctorWithPatient=====================$dataObject")
                println("doctorId=====================$doctorId")
                println("clinicId=====================$clinicId")

                // PtID and PtTorvovelID are read from preferences as strings and parsed; a
                // non-numeric value throws NumberFormatException, which this catch does not cover.
                val patient_id = Integer.parseInt(session!!.getPreferanceValue("PtID"))
                if (!RadarPatientEntity.isDoctorExists(doctorId, clinicId, patient_id, DbHelper.getInstance(baseContext).readableDatabase)) {
                    val patientEntity = PatientEntity()
                    patientEntity.patientID = patient_id
                    patientEntity.firstName = session!!.getPreferanceValue("PtName")
                    patientEntity.torvovelID =
                            Integer.parseInt(session!!.getPreferanceValue("PtTorvovelID"))
                    val selectedDoc = PtMobAppointmentVO()
                    selectedDoc.apptDocId = doctorId
                    selectedDoc.apptClinicId = clinicId
                    val bundle = Bundle()
                    val gSon = Gson()
                    // The appointment object goes into the bundle as a Gson JSON string, which is
                    // Serializable as a String; the patient entity is put in directly.
                    bundle.putSerializable("selectedDoc", gSon.toJson(selectedDoc) as Serializable)
                    bundle.putSerializable("family_patient", patientEntity as Serializable?)
                    val intent = Intent(context, MapDoctorWithPatientService::class.java)
                    intent.putExtras(bundle)
                    startService(intent)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Observes the records result with this activity's registry; null emissions are skipped.
     */
    private fun getPatientRecordsAPI() {
        var request= createPatientRecordsRequest()
        viewModel.getPatientRecordsResult(request).observe(this, Observer<GetPatientRecordResponseModel> { response ->
            if (response != null) {
                getPatientRecordObserver(response)
            }
        })
    }

    /**
     * Uses the stored sync time for "patient_list_module" as clientTimeZone, device details from
     * RegisterId's JSON, and the logged-in PtID as parentId. registrationId is set only when the
     * "regId" preference is non-empty.
     */
    private fun createPatientRecordsRequest(): GetPatientRecordRequestModel {
        val timeStamp = dbHelper!!.getLastSyncDateTimeFromSyncDataAndTimeRecord(0, "patient_list_module")
        val registerId = RegisterId(context)
        val jsonObject = registerId.deviceRegitratoionJson
        var model= GetPatientRecordRequestModel()
        model.serverMappedKey=""
        model.macAddress=jsonObject.getString("macAddress")
        model.appVersion=jsonObject.getString("appVersion")
        model.phoneModel=jsonObject.getString("phoneModel")
        model.androidVersion=jsonObject.getString("androidVersion")
        model.appName= "PatientApp"
        model.patientId=0
        model.cellPhone=CommanStoredPreferences.getSentenceStringPref(context,"profilePtCellPhone")
        model.clientTimeZone=timeStamp
        model.parentId=user!!.get("PtID")!!.toInt()
        model.deviceLocation=session!!.getPreferanceValue("deviceLocation")
        model.latitude=session!!.getPreferanceValue("latitude")
        model.longitude=session!!.getPreferanceValue("longitude")
        if (!TextUtils.isEmpty(CommanStoredPreferences.getSentenceStringPref(context,"regId"))) {
            model.registrationId=CommanStoredPreferences.getSentenceStringPref(context,"regId")
        }
        return model
    }


    /*
  Handle reponse of API calling
   */
    private fun getPatientRecordObserver(response: GetPatientRecordResponseModel?) {
        // Each listed patient other than the logged-in one, and not yet in the local table, is
        // stored as a family member. A single PatientEntity instance is refilled on each pass.
        if (response != null) {
            val familyHeaderColor = resources.getIntArray(R.array.family_title_color_array)
            var count = 0
            // count is 1 before the loop, so the first new member gets familyHeaderColor[1] and
            // the second [2]. The color array must have more entries than the number of new
            // members.
            count++
            if (response.patientList.size > 0) {
                val patientEntity = PatientEntity()
                var patientList = ""
                for (i in 0 until response.patientList.size) {
                    if (response.patientList[i].patientID != user!!["PtID"]?.toInt()) {
                        if (!PatientEntity.isPatientExist(response.patientList[i].patientID, dbHelper?.readableDatabase)) {
                            patientEntity.firstName = response.patientList[i].firstName
                            patientEntity.mobileNo1 = response.patientList[i].mobileNo1
                            patientEntity.age = response.patientList[i].age
                            patientEntity.gender = response.patientList[i].gender
                            patientEntity.emailID = response.patientList[i].emailID
                            patientEntity.addressLine1 = response.patientList[i].addressLine1
                            patientEntity.city = response.patientList[i].city
                            patientEntity.state = response.patientList[i].state
                            patientEntity.torvovelID = response.patientList[i].torvovelID
                            patientEntity.patientID = response.patientList[i].patientID
                            patientEntity.dateofBirth = response.patientList[i].dateofBirth
                            patientEntity.country = response.patientList[i].country
                            patientEntity.pinCode = response.patientList[i].pincode
                            patientEntity.password = response.patientList[i].password
                            patientEntity.removeFlag = response.patientList[i].remove_flag
                            patientEntity.nickName = response.patientList[i].nickName
                            patientEntity.registeredOn = response.patientList[i].registratonDate
                            patientEntity.textColor = familyHeaderColor[count]
                            patientList += response.patientList[i].patientID.toString() + ","
                            PatientEntity.addDummyPatient(patientEntity, context)
                            count++
                        }
                    }
                }
                // The sync time is stamped only when the server returned at least one patient.
                dbHelper!!.updateSyncDateTimeFromSyncDateandTimeRecoed(0, System.currentTimeMillis(), "patient_list_module")
            }
        } else {
            showToastShort(context,context.resources.getString(R.string.try_again))
        }
        // Continues with the lock/doctor check if baseline data is present locally; otherwise it
        // fetches the baseline first.
        val drPtSelfMonitoringInterfaceImpl = DrPtSelfMonitoringInterfaceImpl(context)
        if (drPtSelfMonitoringInterfaceImpl.checkBaselineData()) {
            checkConditionAndLock()
        } else {
            fetchPatientMonitorBaselineDetailAPI()
        }
    }

    /** API to get patient monitoring baseline details  */
    private fun fetchPatientMonitorBaselineDetailAPI() {
        var fetchDataMonitoringRequestModel= createPatientMonitorDetailRequest()
        viewModel.getPatientMonitoringBaselineResult(fetchDataMonitoringRequestModel).observe(this, Observer<FetchDataMonitoringResposeModel?> {
            if(it!=null){
                fetchPatientMonitorDetailResponse(it)
            }

        })
        viewModel.showError.observe(this, Observer { message ->
            if (message != null) {
                navigateToLandingScreen()
            }
        })
    }

    private fun createPatientMonitorDetailRequest(): FetchDataMonitoringRequestModel{
        val dbHelper=DbHelper.getInstance(context)
        // A last sync of 0 is sent unchanged. Any other value is moved back five minutes, so a
        // stored 1,000,000,000 ms becomes 999,700,000 ms.
        var timeLastSync = dbHelper.getLastSyncDateTime(user!!["PtID"]!!.toInt(), "ptBaselineResponse")
        if (timeLastSync != 0L) {
            timeLastSync = timeLastSync - 5 * 60 * 1000
        }
        var model= FetchDataMonitoringRequestModel()
        model.doctorID=0
        model.selfMonitorDocId=1
        model.selfMonitorClinicId=2010
        model.patientID=user!!["PtID"]!!.toInt()
        model.fullDataAccess=timeLastSync
        model.moduleName="HealthRADAR"
        model.remark="Profile Builder"
        // The request covers every patient ID in the local database, not just the logged-in one.
        val ptIds = PatientEntity.getAllPatientIds( dbHelper.readableDatabase)
        model.ptIDs=ptIds
        return model
    }

    private fun fetchPatientMonitorDetailResponse(result: FetchDataMonitoringResposeModel?) {
        if (result!=null) {
            // Responses are saved and "ptBaselineResponse" is stamped only for a non-empty list;
            // the next request reads that stamp back as its sync time.
            if (result.ptMonitoringResponseArrayList.size > 0) {
                val ptMonothrresponseArrayList = result.ptMonitoringResponseArrayList.toCollection(ArrayList())
                DrPtSelfMonitoringInterfaceImpl(context).saveResponseDataForMonitoring(ptMonothrresponseArrayList, 0)

                //Insert the time of data sync in Sync Datetime Table
                dbHelper!!.updateSyncDateTime(user!!["PtID"]!!.toInt(), "ptBaselineResponse", System.currentTimeMillis(), Timestamp(Date().time).toString()
                        , 0, 0, "", false, false, 0,
                        0, 0, false, false, false)
            }

            // Runs for any non-null result, empty or not.
            navigateToLandingScreen()
        }
    }

    /** called this method after fetch patient profile and patient baseline details  */
    fun navigateToLandingScreen() {
        // Starts FetchRadarDoctors for the logged-in patient, then takes the same lock/doctor-list
        // route as other paths rather than opening the landing screen directly.
        getFamilyData(user!!["PtID"]!!.toInt())
        checkConditionAndLock()
    }

    /**
     * Builds the same intent as getFetchRadarService, with the "patientId" extra, and starts it
     * through baseContext.
     */
    fun getFamilyData(patientId: Int) {
        val bundle = Bundle()
        bundle.putInt("patientId", patientId)
        val intent = Intent(baseContext, FetchRadarDoctors::class.java)
        intent.putExtras(bundle)
        baseContext.startService(intent)
    }

    /**
     * An OK result with data from ClinicDoctors re-runs the doctor-list check against the stored
     * payload. Any other outcome, whatever the request code, sends a logged-in user to the landing
     * screen and finishes this activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == CLINIC_DOCTORS_REQ) {
                checkAndNavigateDoctorsList()
            }
        } else {
            if (session!!.isLoggedIn() == 1) {
                val intent = Intent(context, LandingScreen::class.java)
                intent.putExtra("ShowActivationAlert", true)
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * Creates dbHelper and the other fields that later steps dereference, so it must run before
     * any API response handler.
     */
    private fun loadingOncreateMethods() {
        user = session!!.getUserDetails()
        dbHelper = DbHelper.getInstance(context)
        mContentResolver = contentResolver
        connectionDetector = ConnectionDetector(context)
        if (user!!["PtID"]!= null) {
            // Each DoctorEntity the view model emits is upserted into the radar table through
            // insertInToDatabase.
            viewModel!!.getDataofLoadingScreen(context)
            viewModel!!.listDoctorEntity.observe(this, Observer<DoctorEntity?> { doctorEntity -> insertInToDatabase(doctorEntity!!) })
        }

        // The reminder alarm is scheduled only for a patient already activated on the radar.
        val patientActivated = RadarPatientEntity.isPatientActivatedOnRadar( dbHelper!!.readableDatabase)
        if (patientActivated) {
            alarmMgr = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(mActivity, PopupAlarmReceiver::class.java)
            intent.action = PopupAlarmReceiver.ACTION_ALARM_RECEIVER
            // From Android 12 a PendingIntent must declare its mutability, so FLAG_MUTABLE is
            // added there. FLAG_UPDATE_CURRENT with request code 0 reuses the same broadcast on
            // every launch.
            alarmIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getBroadcast(mActivity, 0, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            }else{
                PendingIntent.getBroadcast(mActivity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            }
            val calendar = Calendar.getInstance()
            // Times are stored in a 12-hour US format such as "08:00 PM".
            val simpleDateFormat = SimpleDateFormat("hh:mm a", Locale.US)
            if (CommanStoredPreferences.checkForPreferences(context!!, "reminder_time")) {
                try {
                    // Parsing a time alone leaves the calendar on the epoch date, so today's year,
                    // month and day are copied in after it.
                    calendar.time = simpleDateFormat.parse(CommanStoredPreferences.getSentenceStringPref(context!!,"reminder_time"))
                    calendar[Calendar.YEAR] = Calendar.getInstance()[Calendar.YEAR]
                    calendar[Calendar.MONTH] = Calendar.getInstance()[Calendar.MONTH]
                    calendar[Calendar.DAY_OF_MONTH] = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

            } else {
                calendar[Calendar.YEAR] = calendar[Calendar.YEAR]
                calendar[Calendar.MONTH] = calendar[Calendar.MONTH]
                calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH]
                // With no stored time the default is HOUR 8 with AM_PM 1 (PM), that is 20:00
                // today.
                calendar[Calendar.HOUR] = 8
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.AM_PM] = 1
                // Only on this no-stored-time path is a sync account created, named with
                // PtTorvovelID, and returned as the authenticator result with RESULT_OK.
                val accType = this.intent.getStringExtra("Account_Type")
                val accountManager = AccountManager.get(this)
                val account = Account(user?.get("PtTorvovelID").toString() /* torvovelID as username */
                        , "com.torvovel.patientapp.services.sync")
                accountManager.addAccountExplicitly(account, user?.get("PtTorvovelID").toString(), null)
                intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, user?.get("PtTorvovelID").toString() /* torvovelID as username */)
                intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, accType)
                intent.putExtra(AccountManager.KEY_AUTHTOKEN, accType)
                setAccountAuthenticatorResult(intent.extras)
                setResult(Activity.RESULT_OK, intent)
            }

            val mReqTime: Long
            // If the reminder time has already passed today it moves to tomorrow. With a reminder
            // at 20:00 and the time now 21:00, the first trigger is tomorrow at 20:00.
            mReqTime = if (Calendar.getInstance().before(calendar)) {
                calendar.timeInMillis
            } else {
                calendar.add(Calendar.DATE, 1)
                calendar.timeInMillis
            }
            calendar.timeInMillis = mReqTime

            // Writing the time back means the next launch takes the parse branch and skips the
            // account setup.
            CommanStoredPreferences.setSentenceStringPref(context!!,"reminder_time", simpleDateFormat.format(calendar.time))
            // Inexact daily repetition with RTC_WAKEUP, starting at mReqTime.
            alarmMgr!!.setInexactRepeating(AlarmManager.RTC_WAKEUP, mReqTime, AlarmManager.INTERVAL_DAY, alarmIntent)

        }
        // Defaults "sync_call_approve" to true only when it has never been set, so an existing
        // value is kept.
        if (!CommanStoredPreferences.checkForPreferences(context,"sync_call_approve")) {
            CommanStoredPreferences.setSentenceBooleanPref(context,"sync_call_approve", true)
        }
        // A registered patient goes straight to goToNextScreen; the return also skips the gender
        // cleanup below.
        if (CommanStoredPreferences.checkForPreferences(context,"isPatientRegister") && CommanStoredPreferences.getSentenceBooleanPref(this ,"isPatientRegister")) {
            goToNextScreen()
            return
        } else {
            // isFirstStart is true when "FIRST_TIME_APP" already existed. The very first launch
            // gets false and sets the flag, so only that launch, with a network connection, calls
            // the patient records API; later launches take the local sync path.
            val isFirstStart = if (CommanStoredPreferences.checkForPreferences(context,"FIRST_TIME_APP")) {
                true
            } else {
                CommanStoredPreferences.setSentenceBooleanPref(context,"FIRST_TIME_APP", true)
                false
            }
            if (NetworkUtils.isNetworkConnected(context) && !isFirstStart) {
                getPatientRecordsAPI()
            } else {
                getVisitData(user!!["PtID"]!!.toInt())
                syncChatMessages()
                goToNextScreen()
            }
        }

        // Runs only for patients not yet registered, removing any stored "gender" preference.
        if (CommanStoredPreferences.checkForPreferences(context,"gender")) {
            CommanStoredPreferences.clearSentencePrefs(context,"gender")
        }
    }

    /**
     * Passes the patient ID under the key "ptid", unlike the "patientId" key used for
     * FetchRadarDoctors.
     */
    fun getVisitData(patientId: Int) {
        println("Visit Service Called----------------------------------------")
        val bundle = Bundle()
        bundle.putInt("ptid", patientId)
        val intent = Intent(baseContext, VisitSyncService::class.java)
        intent.putExtras(bundle)
        baseContext.startService(intent)
    }

    fun getFetchRadarService(patientId: Int) {
        val bundle = Bundle()
        bundle.putInt("patientId", patientId)
        val intent = Intent(baseContext, FetchRadarDoctors::class.java)
        intent.putExtras(bundle)
        baseContext.startService(intent)
    }

    /**
     * Hides the splash image and rl, and slides in the clinic/organisation layout. The transition
     * is started before the visibility change so that the change is animated.
     */
    internal fun hideMainLayoutShowOrglayout() {
        binding.imagSplash.visibility = View.GONE
        binding.rl.visibility = View.GONE
        binding.llOrgClinicName.slideVisibility(true)
        binding.llOrgClinicName.visibility = View.VISIBLE
    }


   /**
    * The Slide transition enters from the left and targets only this view. Its parent must be a
    * ViewGroup or the cast throws.
    */
   fun View.slideVisibility(visibility: Boolean, durationTime: Long = 300) {
        val transition = Slide(Gravity.LEFT)
        transition.duration = durationTime
        transition.addTarget(this)
        TransitionManager.beginDelayedTransition(this.parent as ViewGroup, transition)
    }

    /**
     * Requests a chat sync only for a patient whose radar status is above 0. One
     * ChatMessagesSyncService start is made per family doctor, each carrying the newest stored
     * stanza ID for that doctor so the service can continue from it.
     */
    private fun syncChatMessages() {
        val patientId = user!!["PtID"]!!.toInt()
        // The patient row supplies the torvovel ID and first name that every chat sync request
        // carries.
        val patient = PatientEntity.getPatientData(PatientEntity.getPatientFromDbWithPatientId(patientId.toString(), dbHelper!!.readableDatabase))
        //Check if patient is activated or not
        val radarStatus = RadarPatientEntity.getHlthRdrDctrSatus( patientId, dbHelper!!.readableDatabase)
        //If patient is active -> get family doctors from db -> get stanza id -> call service one by one.
        if (radarStatus > 0) {
            val doctorList = RadarPatientEntity.getAllFamilyDoctorList( patientId, dbHelper!!.readableDatabase)
            for (vo in doctorList) {
                val doctorId = vo.apptDocId.toInt()
                //Get ontop most stanza Id from chat table
                val stanzaId = ChatMessages.getLastStanzaId( patientId, doctorId, dbHelper!!.readableDatabase)
                val serviceIntent = Intent(context, ChatMessagesSyncService::class.java)
                serviceIntent.putExtra("patient_id", patientId)
                serviceIntent.putExtra("doctor_id", vo.apptDocId.toInt())
                serviceIntent.putExtra("torvovelId", patient.torvovelID.toInt())
                serviceIntent.putExtra("stanzaId", stanzaId)
                serviceIntent.putExtra("patientName", patient.firstName)
                startService(serviceIntent)
            }
        }
    }

}
