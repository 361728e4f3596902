/*
 * Runs the one-time-code step of patient sign-in: it shows the phone number being verified, waits
 * for the code to be typed into the code boxes or read from an incoming SMS, and sends it to the
 * server through an injected view model. The view model reports clicks and focus changes back
 * through the listener interface, and it publishes verification, login and resend results as
 * LiveData that this activity observes. The verification result decides whether the user goes to
 * registration, to a clinic doctor list, or to an automatic login. A successful login stores the
 * patient details and opens the loading screen. Session flags, preferences and shared GlobalConfig
 * values are written along the way, and the SMS receiver is registered in onResume and
 * unregistered in onPause.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.patientverification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.StrictMode
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.torvovel.patientapp.R
import com.torvovel.patientapp.activity.ClinicDoctors
import com.torvovel.patientapp.data.provider.DbHelper
import com.torvovel.patientapp.databinding.KotPatientVerificationActivityDarkBinding
import com.torvovel.patientapp.entity.PatientEntity
import com.torvovel.patientapp.firebase.RegisterId
import com.torvovel.patientapp.kotlinmvvm.data.api.ApiClient
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.ApiClientInterface
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.PatientVerificationListner
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.OTPVerifyRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.PatientLoginRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.ResendOTPRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.OTPVerifyResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.PatientLoginResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.PatientResponseAwsServer
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.ResendOTPResponseModel
import com.torvovel.patientapp.kotlinmvvm.ui.activity.loading.LoadingScreenActivityKot
import com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationActivityKot
import com.torvovel.patientapp.kotlinmvvm.ui.base.smsmodule.MySMSBroadcastReceiver
import com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationActivityKot
import com.torvovel.patientapp.kotlinmvvm.utils.GlobalConfig
import com.torvovel.patientapp.kotlinmvvm.utils.NetworkUtils
import com.torvovel.patientapp.kotlinmvvm.utils.ViewUtils
import com.torvovel.patientapp.kotlinmvvm.utils.progressPack.ProgressDialog
import com.torvovel.patientapp.kotlinmvvm.utils.showConfirmationAlert
import com.torvovel.patientapp.kotlinmvvm.utils.showToastLong
import com.torvovel.patientapp.kotlinmvvm.utils.showToastShort
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl
import com.torvovel.patientapp.utils.AppointmentConstantDef
import com.torvovel.patientapp.utils.CommanStoredPreferences
import com.torvovel.patientapp.utils.Helper
import com.torvovel.patientapp.utils.LocationTracker
import com.torvovel.patientapp.utils.SessionManager
import com.google.android.gms.auth.api.phone.SmsRetriever

import java.util.Date
import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own SMS code listener and as the view model's listener, so receiver callbacks and
 * layout callbacks are all handled in this class.
 */
class PatientVerificationActivity : AppCompatActivity(), MySMSBroadcastReceiver.OTPReceiveListener, PatientVerificationListner {

    /**
     * Assigned in onCreate before initWidgets runs, because initWidgets attaches the view model to
     * it straight away.
     */
    lateinit var mBinding: KotPatientVerificationActivityDarkBinding
    var session: SessionManager? = null
    /**
     * Counts resend requests during this activity's life. It is incremented before each request is
     * built, so the first resend sends 1.
     */
    var resendCount = 0
    /**
     * Captured at construction and used inside callbacks, timers and observers, where a bare
     * `this` would refer to the anonymous object.
     */
    val context: Context = this

    var patientEntity: PatientEntity? = null
    var dbHelper: DbHelper? = null

    /**
     * Set only in onSuccessClick with a six-character code. createOtpVerificationRequest reads it
     * with !!, so a verification request must follow a successful click.
     */
    private var verificationCode: String? = null
    /**
     * Taken from the intent extra or, failing that, from the session. It is used for display and
     * for both the verification and resend requests.
     */
    var ptPhone: String? = ""
    /**
     * Holds the milliseconds left at the last timer tick. It stays 0 until the first tick.
     */
    internal var timeRemaining: Long = 0
    /**
     * At most one timer runs at a time: showResendCounter cancels the old one before replacing it,
     * and onDestroy cancels the current one.
     */
    private var resendTimer: CountDownTimer? = null

    private var mActivityRef: Activity? = null
    private var mySMSBroadcastReceiver: MySMSBroadcastReceiver? = null
    /**
     * Passed to the SMS receiver so that decoded messages call back into onOTPReceived here.
     */
    var otpReceiveListener: MySMSBroadcastReceiver.OTPReceiveListener = this
    private lateinit var progressDialog: ProgressDialog
    /**
     * Supplied by Koin through inject(), resolved lazily on first access in initWidgets.
     */
    private val viewModel: PatientVerificationViewModel by inject()
    /**
     * userName, passWord and appTcStatus are copied from a status 0 verification response and
     * reused by createPatientLoginRequest. An empty appTcStatus picks the plain start of the
     * loading screen.
     */
    var userName: String = ""
    var passWord: String = ""
    var appTcStatus: String = ""
    var drPtSelfMonitoringInterfaceImpl: DrPtSelfMonitoringInterfaceImpl? = null
    /**
     * Request code that ties the ClinicDoctors result back to onActivityResult.
     */
    private val CLINIC_DOCTORS_REQ = 100

    /**
     * Last status code from verification; the branch in getOTPVerifyResponse depends on it.
     */
    var errorStatus: Int = 0
    var patientID: Int = 0
    var locationTracker: LocationTracker? = null
    /**
     * getlatitude and getlongitude stay 0.0 until the tracker reports. Whatever they hold is
     * passed to registerGCM after login.
     */
    var getlatitude = 0.0
    var getlongitude = 0.0
    /**
     * Built by the location tracker callback and passed to registerGCM together with the
     * coordinates.
     */
    var cityAndCountryName = ""

    /**
     * initWidgets must run before initWidgetListener, because the listener setup reads session and
     * mActivityRef, which initWidgets assigns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.kot_patient_verification_activity_dark)
        initWidgets()
        initWidgetListener()
    }

    private fun initWidgets() {
        // Binding the view model lets the layout call its handlers. Setting the listener routes
        // those handlers back to the override methods below.
        mBinding.viewmodel = viewModel
        viewModel.patientVerificationListner = this

        ViewUtils.changeNotificatonBarColor(this@PatientVerificationActivity, Color.BLACK)

        progressDialog = ProgressDialog(this@PatientVerificationActivity)
        session = SessionManager(getApplicationContext())
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())

        mActivityRef = this@PatientVerificationActivity
        // Singleton helper. Its readableDatabase is used to load the PatientEntity after login.
        dbHelper = DbHelper.getInstance(this@PatientVerificationActivity)

    }

    private fun initWidgetListener() {

        // Every location update saves the coordinates and a "City, Country" label to preferences
        // and copies them into the fields used for registerGCM.
        locationTracker = object : LocationTracker(mActivityRef) {
            override fun setLocationValue() {
                session!!.saveToPref("latitude", locationTracker!!.latitude.toString())
                session!!.saveToPref("longitude", locationTracker!!.longitude.toString())
                getlatitude = locationTracker!!.latitude
                getlongitude = locationTracker!!.longitude
                // A city of "Pune" and a country of "India" give "Pune, India". An empty city
                // gives just "India", and a null country leaves only the city part with its
                // trailing ", ".
                cityAndCountryName = if (locationTracker!!.cityName != null && locationTracker!!.cityName.isNotEmpty()) locationTracker!!.cityName + ", " else ""
                cityAndCountryName = if (locationTracker!!.countryName != null) cityAndCountryName + locationTracker!!.countryName else cityAndCountryName
                session!!.saveToPref("deviceLocation", cityAndCountryName)
            }
        }

        // The intent extra takes priority. The session's stored verification number is used only
        // when the extra is missing or empty.
        ptPhone = intent.getStringExtra("ptPhoneNumber")
        if (ptPhone == null || ptPhone!!.isEmpty()) {
            val user = session!!.userDetails
            ptPhone = user[session!!.PT_MOBILE_FOR_VERIFICATION]
        }

        // The two- and three-character prefixes choose the display format below.
        val phoneNumberRegexUSA = ptPhone?.substring(0, 2)

        val phoneNumberRegexIndia = ptPhone?.substring(0, 3)

        // A 12-character "+1" number is grouped US style: "+15551234567" becomes "+1 (555)
        // 123-4567".
        if (phoneNumberRegexUSA == "+1" && ptPhone?.length!! == 12) {
            val inputnumber = ptPhone!!

            mBinding.phoneTxt.text = (inputnumber.substring(0, 2) + " (" + inputnumber.substring(2, 5)
                    + ") " + inputnumber.substring(5, 8) + "-"
                    + inputnumber.substring(8, inputnumber.length))
        } else if (phoneNumberRegexIndia == "+91" && ptPhone?.length!! == 13) {
            val inputnumber = ptPhone!!

            // A 13-character "+91" number only gets a space after the prefix: "+915551234567"
            // becomes "+91 5551234567".
            mBinding.phoneTxt.text = (inputnumber.substring(0, 3) + " "
                    + inputnumber.substring(3, inputnumber.length))
        } else if (phoneNumberRegexIndia == "+64") {
            val inputnumber = ptPhone!!

            // A "+64" number of any length is split after characters 3, 4 and 7: "+6421234567"
            // becomes "+64 2-123-4567".
            mBinding.phoneTxt.text = (inputnumber.substring(0, 3) + " "
                    + inputnumber.substring(3, 4) + "-"
                    + inputnumber.substring(4, 7) + "-"
                    + inputnumber.substring(7, inputnumber.length))

        } else {
            // Any other number is shown exactly as stored.
            mBinding.phoneTxt.text = ptPhone
        }
        // Starts the 60-second resend lock and the SMS retriever. The receiver created next is
        // registered later in onResume, which runs after onCreate, so it is not null by then.
        showResendCounter()
        startSMSListener()
        mySMSBroadcastReceiver = MySMSBroadcastReceiver()
        mySMSBroadcastReceiver?.initOTPReceiveListener(otpReceiveListener)

        // Sets up the observers once, for the life of the activity. The API helpers below add only
        // the loading and error observers.
        setUpObserver()
    }

    private fun setUpObserver() {
        // Null values are ignored, so a cleared LiveData does not trigger handling.
        viewModel.otpVerificationResponseLiveData.observe(this) {
            if (it != null) getOTPVerifyResponse(it)
        }
        viewModel.patientLoginResponseLiveData.observe(this) {
            if (it != null) getPatientLoginResponse(it)
        }
        viewModel.resendOtpResponseLiveData.observe(this) {
            if (it != null) getResendOTPData(it)
        }
    }

    private fun startSMSListener() {
        // Asks Play services to listen for a matching SMS. Success needs no action because the
        // message arrives through the registered receiver; failure shows a generic error toast.
        val client = SmsRetriever.getClient(this as Activity)
        val task = client.startSmsRetriever()
        task.addOnSuccessListener { aVoid -> }
        task.addOnFailureListener { e -> showToastLong(context, context.resources.getString(R.string.error)) }
    }

    /**
     * Clears every code box, puts focus back on the first box and re-enables the cancel button,
     * ready for a fresh attempt.
     */
    private fun resetAllFields() {
        mBinding.verPass1.setText("")
        mBinding.verPass2.setText("")
        mBinding.verPass3.setText("")
        mBinding.verPass4.setText("")
        mBinding.verPass5.setText("")
        mBinding.verPass1.isFocusable = true
        mBinding.verPass1.requestFocus()
        mBinding.cancelBtn.isEnabled = true
        mBinding.cancelBtn.alpha = 1f
    }

    /**
     * Messages without the fixed prefix are ignored. The prefix is 34 characters long, so
     * startIndex points at the first character after it, and six characters are taken from there
     * to fill the boxes.
     */
    override fun onOTPReceived(otp: String?) {
        val message = otp
        if (!TextUtils.isEmpty(message)) {
            if (message!!.contains("Your Torvovel validation code is: ")) {
                val startIndex = 34 + message.indexOf("Your Torvovel validation code is: ")
                val endValue = message.substring(startIndex, startIndex + 6)
                mBinding.verPass1.setText("" + endValue[0])
                mBinding.verPass2.setText("" + endValue[1])
                mBinding.verPass3.setText("" + endValue[3])
                mBinding.verPass4.setText("" + endValue[4])
                mBinding.verPass5.setText("" + endValue[5])
            }
        }
    }

    /**
     * No action on timeout; the code can still be typed, and the resend timer keeps running.
     */
    override fun onOTPTimeOut() {

    }

    /**
     * Back opens the device home screen and finishes this activity, so it never returns to the
     * previous screen.
     */
    override fun onBackPressed() {
        val launchNextActivity = Intent("android.intent.action.MAIN")
        launchNextActivity.addCategory("android.intent.category.HOME")
        startActivity(launchNextActivity)
        finish()
    }

    /**
     * Tracking resumes before the preference check. A "ptapp" classname is cleared and then
     * triggers checkLogin. The AddDoctorBySearch value is not cleared, so it triggers checkLogin
     * on every resume.
     */
    override fun onResume() {
        locationTracker?.resumeTracking()
        val context = this@PatientVerificationActivity

        if (CommanStoredPreferences.checkForPreferences(context, "classname")) {
            val classname = CommanStoredPreferences.getSentenceStringPref(context,
                    "classname")

            if (TextUtils.equals(classname, "ptapp")) {
                CommanStoredPreferences.clearSentencePrefs(context, "classname")
                session!!.checkLogin()
            }
            if (TextUtils.equals(classname, "com.torvovel.patientapp.activity.AddDoctorBySearch")) {
                session!!.checkLogin()
            }

        }

        // Registered with SmsRetriever.SEND_PERMISSION, so only senders holding that permission
        // can deliver to the receiver. This must stay paired with the unregister in onPause.
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
        registerReceiver(mySMSBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
        super.onResume()
    }

    override fun onStart() {
        // Tracking starts in onStart and stops in onPause. After a pause, onResume resumes it.
        locationTracker?.startTracking()
        super.onStart()
    }

    override fun onPause() {

        super.onPause()
        locationTracker?.stopTracking()

        // Unregisters the receiver registered in onResume. The two calls must stay balanced across
        // the lifecycle.
        unregisterReceiver(mySMSBroadcastReceiver)
    }

    override fun onDestroy() {
        // Stops the countdown so its callbacks no longer write to views after the activity is
        // gone.
        resendTimer?.cancel()
        super.onDestroy()
    }


    /** Show resend otp counter */
    private fun showResendCounter() {
        val counterTv = findViewById<View>(R.id.timerTxt) as TextView
        // The resend button stays disabled until the timer's onFinish re-enables it.
        mBinding.resendBtn.isEnabled = false

        // Cancelling first keeps two timers from writing to the same text view after repeated
        // resends.
        resendTimer?.cancel()
        resendTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Minutes and seconds are taken modulo the larger unit. For example, 45300 ms left
                // gives 0 minutes and 45 seconds, shown as "00:45".
                counterTv.text = context.getString(R.string.wait_text) + " " + String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + ")"
                timeRemaining = millisUntilFinished
            }

            // When the 60 seconds run out, the countdown text is cleared and a resend is allowed
            // again.
            override fun onFinish() {
                counterTv.text = ""

                mBinding.resendBtn.isEnabled = true
            }
        }.start()
    }


    /**
     * Restarts the SMS listener and the lock timer before sending, so the new code can be caught
     * and the button stays locked while the request is in flight.
     */
    private fun resendOtpAPI() {
        startSMSListener()
        showResendCounter()
        resendCount++
        val resendOtpRequestModel = createResendOtpRequest()
        viewModel.getResedOTPResponse(resendOtpRequestModel)
        // Earlier observers are removed before new ones are added, so repeated calls do not stack
        // several dialogs or toasts. The verification and login helpers do the same.
        viewModel.showLoading.removeObservers(this@PatientVerificationActivity)
        viewModel.showError.removeObservers(this@PatientVerificationActivity)
        viewModel.showLoading.observe(this@PatientVerificationActivity){
            if (it){
                val message = context.resources.getString(R.string.pleasewait)
                // The dialog is shown while the view model reports loading and dismissed when
                // loading turns false.
                progressDialog.show()
                progressDialog.setTitle(message)
                progressDialog.setBackgroundOverlay(ContextCompat.getColor(context, R.color.black_opacity_new))
            } else {
                if (progressDialog.isShowing) progressDialog.dismiss()
            }
        }

        viewModel.showError.observe(this){
            // Any non-null error from the view model is shown as a short toast.
            it?.let { showToastShort(context,it.toString()) }
        }
    }

    private fun createResendOtpRequest() =
        ResendOTPRequestModel().apply {
            // ptPhone must be non-null here; it was resolved in initWidgetListener.
            userPhoneNumber = ptPhone!!
            this.resendCount = this@PatientVerificationActivity.resendCount
        }

    private fun getResendOTPData(resendOtpresponse: ResendOTPResponseModel) {
        // A non-blank success string is shown as an alert. A blank or null one shows nothing.
        resendOtpresponse.success?.takeIf { it.isNotBlank() }?.apply {
            AppointmentConstantDef.showAlertForPastAppts(this, context)
        }
    }

    private fun otpVerificationAPI() {
        // Called only from onSuccessClick after the network check, which guarantees
        // verificationCode is set.
        val verificationRequestModel = createOtpVerificationRequest()
        viewModel.getOTPVerificationResponse(verificationRequestModel)
        viewModel.showLoading.removeObservers(this@PatientVerificationActivity)
        viewModel.showError.removeObservers(this@PatientVerificationActivity)
        viewModel.showLoading.observe(this@PatientVerificationActivity){
            if (it){
                val message = context.resources.getString(R.string.pleasewait)
                progressDialog.show()
                progressDialog.setTitle(message)
                progressDialog.setBackgroundOverlay(ContextCompat.getColor(context, R.color.black_opacity_new))
            } else {
                if (progressDialog.isShowing) progressDialog.dismiss()
            }
        }

        viewModel.showError.observe(this){
            it?.let { showToastShort(context,it.toString()) }
        }
    }

    private fun createOtpVerificationRequest() =
        OTPVerifyRequestModel().apply {
            this.verificationCode = this@PatientVerificationActivity.verificationCode!!
            this.userPhoneNumber = ptPhone!!
            // clientTimeZone receives the current epoch time in milliseconds, taken from
            // Date().time.
            this.clientTimeZone = Date().time
        }

    /** get otp verification response */
    private fun getOTPVerifyResponse(otpVerifyResponseModel: OTPVerifyResponseModel) {
        // A device clock that does not match the server's is checked first. It blocks every status
        // branch and only shows the sync alert.
        val isdeviceTimeSynServerTime= otpVerifyResponseModel.isdeviceTimeSynServerTime
        if (!isdeviceTimeSynServerTime){
            mBinding.cancelBtn.isEnabled = true
            mBinding.cancelBtn.alpha = 1f
            val clientServerTimeSyncAlert = getString(R.string.client_server_time_synchronizatin_alert)
            showConfirmationAlert(clientServerTimeSyncAlert, -1, context, this@PatientVerificationActivity).show()
        } else {
            errorStatus = otpVerifyResponseModel.errorStatus
            val errorString = otpVerifyResponseModel.errorString

            when (errorStatus) {
                1 -> {
                    cancelBtnEnableandErrorStr()
                    // Status 1 with an empty error string means the code was accepted for a number
                    // that is not yet registered. The flags become verified, unregistered and
                    // logged out, and the user moves on to the doctor list or registration.
                    if (errorString.isEmpty()) {
                        session!!.createVerifictaionSession("IsVerified", 1)
                        session!!.createRegistrationSession("IsRegistered", 0)
                        session!!.createLoginSession("IsLoggedIn", 0)
                        userName = otpVerifyResponseModel.userName
                        passWord = otpVerifyResponseModel.passWord
                        if (TextUtils.isEmpty(userName)) {
                            // An empty userName marks the number as unregistered in preferences
                            // before navigating.
                            CommanStoredPreferences.setSentenceBooleanPref(mActivityRef, "isNumberRegister", false)
                        }
                        checkAndNavigateDoctorsList()
                    } else {
                        resetAllFields()
                        mBinding.errorStr.visibility = View.VISIBLE
                        showConfirmationAlert(errorString, errorStatus, context, this@PatientVerificationActivity).show()
                    }
                }

                // Status 2 sets verified and registered but not logged in, then only clears the
                // boxes. It does not navigate.
                2 -> {
                    cancelBtnEnableandErrorStr()
                    session!!.createVerifictaionSession("IsVerified", 1)
                    session!!.createRegistrationSession("IsRegistered", 1)
                    session!!.createLoginSession("IsLoggedIn", 0)
                    resetAllFields()
                }

                // Status 3 clears the boxes, shows the error text and displays the server's
                // message in an alert.
                3 -> {
                    cancelBtnEnableandErrorStr()
                    resetAllFields()
                    mBinding.errorStr.visibility = View.VISIBLE
                    showConfirmationAlert(errorString, errorStatus, context, this@PatientVerificationActivity).show()
                }

                0 -> {
                    // Status 0 with a user name means an account exists. Its credentials are
                    // stored and a login is attempted. Without a user name, it is handled like a
                    // new number.
                    if (!otpVerifyResponseModel.userName.isNullOrBlank()) {
                        userName = otpVerifyResponseModel.userName
                        passWord = otpVerifyResponseModel.passWord
                        appTcStatus = otpVerifyResponseModel.appTcStatus
                        // GlobalConfig receives the credentials so that other screens can read the
                        // logged-in user.
                        GlobalConfig.loggedInPersonUsername = userName
                        GlobalConfig.loggedInPersonPassword = passWord

                        session!!.createVerifictaionSession("IsVerified", 1)
                        session!!.createRegistrationSession("IsRegistered", 1)
                        session!!.createLoginSession("IsLoggedIn", 1)

                        // The login request is sent only when a network is available; otherwise a
                        // toast is shown and the user stays on this screen.
                        if (NetworkUtils.isNetworkConnected(context)) patientLoginAPI()
                        else showToastShort(context, context.resources.getString(R.string.internet_not_available))

                    } else {
                        session!!.createVerifictaionSession("IsVerified", 1)
                        session!!.createRegistrationSession("IsRegistered", 0)
                        session!!.createLoginSession("IsLoggedIn", 0)
                        checkAndNavigateDoctorsList()
                    }
                }

                else -> {
                    // Any status other than 0 to 3 clears the boxes and asks the user to try
                    // again.
                    resetAllFields()
                    showConfirmationAlert(context.resources.getString(R.string.try_again), -1, context, this@PatientVerificationActivity).show()
                }
            }
        }
    }

    /** navigate to registration activity */
    private fun navigateRegistration() {

        // The phone number is added first and the original extras are copied after it. An incoming
        // "ptPhoneNumber" extra therefore replaces the one set here.
        val launchNextActivity = Intent(getApplicationContext(), RegistrationActivityKot::class.java)
        launchNextActivity.putExtra("ptPhoneNumber", ptPhone)
        val extras = getIntent().extras
        if (extras != null) launchNextActivity.putExtras(extras)
        startActivity(launchNextActivity)
        finish()
    }

    /** method to patient login api */
    private fun patientLoginAPI() {
        // Uses the credentials stored by the status 0 branch. The response arrives through
        // patientLoginResponseLiveData.
        val request = createPatientLoginRequest()
        viewModel.getPatientLoginResponse(request)

        viewModel.showLoading.removeObservers(this)
        viewModel.showError.removeObservers(this)
        viewModel.showLoading.observe(this){
            if (it){
                val message = context.resources.getString(R.string.pleasewait)
                progressDialog.show()
                progressDialog.setTitle(message)
                progressDialog.setBackgroundOverlay(ContextCompat.getColor(context, R.color.black_opacity_new))
            } else {
                if (progressDialog.isShowing) progressDialog.dismiss()
            }
        }

        viewModel.showError.observe(this){
            it?.let { showToastShort(context,it.toString()) }
        }
    }

    private fun createPatientLoginRequest() =
        PatientLoginRequestModel().apply {
            this.userName = this@PatientVerificationActivity.userName
            this.passWord = this@PatientVerificationActivity.passWord
            // The browser name and IP address are fixed values, not read from the device.
            this.browserName = "Mozilla"
            this.userIpAddress = "127.0.0.0"
            this.clientTimeZone = Date().time
        }

    /** get patient login response */
    private fun getPatientLoginResponse(patientLoginResponseModel: PatientLoginResponseModel) {

        try {
            // An unsuccessful login only shows a retry toast and stays on this screen.
            if (!patientLoginResponseModel.success) showToastShort(context, context.resources.getString(R.string.retry))
            if (patientLoginResponseModel.success) {
                // A "+64" prefix on either the name or the phone number sends the response through
                // getNewZealandPatientResponse, which fetches the profile before doing the same
                // steps.
                if (patientLoginResponseModel.patientName.startsWith("+64") || patientLoginResponseModel.ptPhone.startsWith("+64")){
                    getNewZealandPatientResponse(patientLoginResponseModel)
                } else {
                    // toInt throws on a non-numeric id. The catch below turns any such exception
                    // into a "try again" toast.
                    GlobalConfig.currentPatientID = patientLoginResponseModel.patientId.toInt()
                    GlobalConfig.torvovelID = patientLoginResponseModel.torvovelId.toInt()
                    GlobalConfig.patientName = patientLoginResponseModel.patientName
                    Helper.setPatientDetailsInSharedPreferenceFromModel(context, session!!, patientLoginResponseModel)

                    val patientId = if (!TextUtils.isEmpty(patientLoginResponseModel.patientId)) patientLoginResponseModel.patientId else "0"
                    patientID = patientId.toInt()

                    drPtSelfMonitoringInterfaceImpl = DrPtSelfMonitoringInterfaceImpl(context, patientId.toInt())
                    // Loads the patient's local record by id from the database helper.
                    patientEntity = PatientEntity.getPatientData(PatientEntity.getPatientFromDbWithPatientId(patientLoginResponseModel.patientId,
                            dbHelper!!.readableDatabase))
                    session!!.setNewPatientId(patientLoginResponseModel.patientId)
                    // Registers the device with the current coordinates and location label, which
                    // are zeros and empty if no location has arrived yet.
                    RegisterId(context).registerGCM(getlatitude, getlongitude, cityAndCountryName)
                    // An empty appTcStatus starts the loading screen normally. Otherwise
                    // FLAG_ACTIVITY_CLEAR_TOP is set on the same intent.
                    if (appTcStatus == "") startActivity(Intent(getApplicationContext(), LoadingScreenActivityKot::class.java))
                    else {
                        val launchNextActivity = Intent(getApplicationContext(), LoadingScreenActivityKot::class.java)
                        launchNextActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(launchNextActivity)
                    }
                    // Marks the app as installed in preferences, then closes this screen.
                    appLockNavigateScreen()
                    finish()
                }
            }
        } catch (e: Exception) {
            showToastLong(context, context.resources.getString(R.string.tryagain))
            e.printStackTrace()
        }
    }

    // region PatientVerificationListner

    override fun onFailureClick(message: String) {
        // Any code whose length is not 6 shows the "enter verification code" text and re-enables
        // cancel.
        if (message.length != 6) {
            mBinding.errorStr.text = context.resources.getString(R.string.plsenterverificationcode)
            mBinding.cancelBtn.isEnabled = true
            mBinding.cancelBtn.alpha = 1f
        }
    }

    override fun onSuccessClick(message: String) {
        // Only a six-character code is stored and sent for verification, and only when a network
        // is available.
        if (message.length.equals(6)) {
            verificationCode = message
            if (NetworkUtils.isNetworkConnected(context)) otpVerificationAPI()
            else showToastShort(context, context.resources.getString(R.string.internet_not_available))
        }
    }

    override fun onResendClick() {
        // Resending needs a network. Without one, a toast is shown and resendCount stays
        // unchanged.
        if (NetworkUtils.isNetworkConnected(context)) resendOtpAPI()
        else showToastShort(context, context.resources.getString(R.string.internet_not_available))
    }

    override fun onCancelClick() {
        // Resets the verification and registration flags and clears the stored number, so the
        // mobile verification screen starts fresh.
        session!!.createLoginSession("IsMobileVerified", 0)
        session!!.createRegistrationSession("IsRegistered", 0)
        session!!.setPtMobileForVerification(session!!.PT_MOBILE_FOR_VERIFICATION, "")
        startActivity(Intent(applicationContext, MobileVerificationActivityKot::class.java))
        finish()
    }

    override fun onFocus(focus: Int) {
        // Each filled box moves focus to the next. A filled fifth box instead calls showETMO(true)
        // and hides the keyboard.
        if (focus.equals(1) && !mBinding.verPass1.text.isNullOrBlank()) {
            mBinding.verPass2.requestFocus()
        } else if (focus.equals(2) && !mBinding.verPass2.text.isNullOrBlank()) {
            mBinding.verPass3.requestFocus()
        } else if (focus.equals(3) && !mBinding.verPass3.text.isNullOrBlank()) {
            mBinding.verPass4.requestFocus()
        } else if (focus.equals(4) && !mBinding.verPass4.text.isNullOrBlank()) {
            mBinding.verPass5.requestFocus()
        } else if (focus.equals(5) && !mBinding.verPass5.text.isNullOrBlank()) {
            session!!.showETMO(true)

            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(mBinding.verPass5.windowToken, 0)
        }
    }

    /**
     * No action; code entry is handled through onSuccessClick and onFailureClick.
     */
    override fun onOTPCodeGet(otp1: String, otp2: String, otp3: String, otp4: String, otp5: String) {

    }

    private fun cancelBtnEnableandErrorStr() {
        mBinding.cancelBtn.isEnabled = true
        mBinding.cancelBtn.alpha = 1f
        // The error text is set but hidden. Callers that need it visible set VISIBLE afterwards,
        // as the status 1 error and status 3 branches do.
        mBinding.errorStr.text = context.resources.getString(R.string.plsenterthecorrectverificationcode)
        mBinding.errorStr.visibility = View.INVISIBLE
        val complete = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Toggles the soft keyboard so the user can re-enter the code.
        complete.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    // endregion

    private fun checkAndNavigateDoctorsList() {
        // Without stored link data, the user goes straight to registration.
        if (!TextUtils.isEmpty(session!!.getPreferanceValue("linkClickOrPlayStoreData"))) {
            try {
                val jsonStrValue = session!!.getPreferanceValue("linkClickOrPlayStoreData").toString()

                val jSonObj = JSONObject(jsonStrValue)
                // optInt returns 0 when docId is missing. getInt throws JSONException when
                // clinicId is missing, and the catch then falls back to registration.
                val docIdFromWeb = jSonObj.optInt("docId")
                val clinicIdFromWeb = jSonObj.getInt("clinicId")

                // A docId of 0 opens the clinic's doctor list for a result. Any other docId goes
                // to registration.
                if (docIdFromWeb == 0) {
                    val intentObj = Intent(this@PatientVerificationActivity, ClinicDoctors::class.java).putExtra("orgId", clinicIdFromWeb)
                    startActivityForResult(intentObj, CLINIC_DOCTORS_REQ)
                } else navigateRegistration()

            } catch (e: JSONException) {
                e.printStackTrace()
                navigateRegistration()
            }

        } else navigateRegistration()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with data re-runs the check, which reads the same stored link data
        // again. Other results leave the user on this screen.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                CLINIC_DOCTORS_REQ -> checkAndNavigateDoctorsList()
            }
        }
    }

    internal fun appLockNavigateScreen() {
        // Records in preferences that installation completed. It is called just before this screen
        // finishes after login.
        session!!.saveToPref("isInstall", "yes")
    }

    /**
     * Fetches the profile by torvovelId asynchronously. It then overwrites the name, phone, date
     * of birth and address in the login model and runs the same storing and navigation steps as
     * the direct login path.
     */
    fun getNewZealandPatientResponse(patientLoginResponseModel: PatientLoginResponseModel){
        val apiInterface: ApiClientInterface = ApiClient.getApiClient(context).create(ApiClientInterface::class.java)
        try {
            val response = apiInterface.getPatientProfileData(patientLoginResponseModel.torvovelId)
            response.enqueue(object :Callback<PatientResponseAwsServer>{
                override fun onResponse(call: Call<PatientResponseAwsServer>, response: Response<PatientResponseAwsServer>) {
                    // A non-successful HTTP response shows a retry toast and stays on this screen.
                    if (response.isSuccessful()) {
                        val clientUserProfileData = response.body()!!
                        patientLoginResponseModel.patientName = clientUserProfileData.name
                        patientLoginResponseModel.ptPhone = clientUserProfileData.phone
                        patientLoginResponseModel.ptDob = clientUserProfileData.dob
                        patientLoginResponseModel.ptAddress = clientUserProfileData.address

                        GlobalConfig.currentPatientID = patientLoginResponseModel.patientId.toInt()
                        GlobalConfig.torvovelID = patientLoginResponseModel.torvovelId.toInt()
                        GlobalConfig.patientName = patientLoginResponseModel.patientName
                        Helper.setPatientDetailsInSharedPreferenceFromModel(context, session!!, patientLoginResponseModel)

                        val patientId = if (!TextUtils.isEmpty(patientLoginResponseModel.patientId)) patientLoginResponseModel.patientId else "0"
                        patientID = patientId.toInt()

                        drPtSelfMonitoringInterfaceImpl = DrPtSelfMonitoringInterfaceImpl(context, patientId.toInt())
                        patientEntity = PatientEntity.getPatientData(PatientEntity.getPatientFromDbWithPatientId(patientLoginResponseModel.patientId,
                                dbHelper!!.readableDatabase))
                        session!!.setNewPatientId(patientLoginResponseModel.patientId)
                        RegisterId(context).registerGCM(getlatitude, getlongitude, cityAndCountryName)
                        if (appTcStatus == "") startActivity(Intent(getApplicationContext(), LoadingScreenActivityKot::class.java))
                        else {
                            val launchNextActivity = Intent(getApplicationContext(), LoadingScreenActivityKot::class.java)
                            launchNextActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            startActivity(launchNextActivity)
                        }
                        appLockNavigateScreen()
                        finish()

                    } else showToastShort(context, context.resources.getString(R.string.retry))
                }
                override fun onFailure(call: Call<PatientResponseAwsServer>, t: Throwable) {
                    // A network failure shows a "try again" toast. No state is changed.
                    Helper.showToast(context, resources.getString(R.string.try_again))
                }

            })
        } catch (e: JSONException) {
            // Covers JSON errors raised while building or enqueueing the request. It does not
            // cover errors raised later inside the callbacks.
            e.printStackTrace()
        }
    }
}
