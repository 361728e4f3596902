/*
 * Sets up and checks a four-digit app lock PIN that is kept in shared preferences. When the
 * "isLock" preference is true the screen unlocks: it joins the four single-digit fields, compares
 * them with the stored "appLock" code, and on a match zeroes the counters and navigates on, while
 * a mismatch counts toward a timed lockout. When no lock is set it runs a two-step create flow
 * (enter, then confirm) and then opens the timer list screen for a result. Lockouts are timed by a
 * java.util.Timer task on a background thread, which posts to mHandler so the fields are
 * re-enabled on the main thread. A forgot-PIN request goes out through ConnectToServer, and its
 * reply comes back through onRetrofitCallBack.
 */
package com.torvovel.patientapp.activity

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.torvovel.patientapp.R
import com.torvovel.patientapp.exceptionhandler.ExceptionHandler
import com.torvovel.patientapp.kotlinmvvm.ui.activity.applock.AppLockTimerListActivity
import com.torvovel.patientapp.networkrequest.ConnectToServer
import com.torvovel.patientapp.newlandingpage.LandingScreen
import com.torvovel.patientapp.utils.CommanStoredPreferences.checkForPreferences
import com.torvovel.patientapp.utils.CommanStoredPreferences.getSentenceBooleanPref
import com.torvovel.patientapp.utils.CommanStoredPreferences.getSentenceIntPref
import com.torvovel.patientapp.utils.CommanStoredPreferences.getSentenceLongPref
import com.torvovel.patientapp.utils.CommanStoredPreferences.getSentenceStringPref
import com.torvovel.patientapp.utils.CommanStoredPreferences.setSentenceBooleanPref
import com.torvovel.patientapp.utils.CommanStoredPreferences.setSentenceIntPref
import com.torvovel.patientapp.utils.CommanStoredPreferences.setSentenceLongPref
import com.torvovel.patientapp.utils.CommanStoredPreferences.setSentenceStringPref
import com.torvovel.patientapp.utils.Helper
import com.torvovel.patientapp.utils.SessionManager
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

/**
 * Implements the click listener for its own buttons and the retrofit callback, so forgotPinAPI can
 * pass this activity as the receiver of the server reply.
 */
class AppLockScreen : AppCompatActivity(), View.OnClickListener, ConnectToServer.retrofitcallbackListner {


    /**
     * All view fields are bound in initViews, so lateinit access before that call throws.
     */
    lateinit var imgLock: ImageView
    lateinit var tvLockMsg: TextView
    lateinit var tvLockShortMsg: TextView
    lateinit var edtPin1: EditText
    lateinit var edtPin2: EditText
    lateinit var edtPin3: EditText
    lateinit var edtPin4: EditText
    lateinit var tvClearBtn: TextView
    lateinit var tvSaveBtn: TextView
    lateinit var mActivity: Activity
    lateinit var llBottomView: LinearLayout
    lateinit var tvForgetPin: TextView
    /**
     * True while creating a lock and waiting for the first entry; updateDataOnViews sets it false
     * after four digits are accepted, so the next Save compares against firstLockCode.
     */
    var firstTimeLock = true
    /**
     * Holds the first entry during lock creation in memory only; it is not persisted.
     */
    var firstLockCode = ""
    /**
     * Created in initViews on the main looper; MyTimerTask messages it from the timer thread and
     * it calls enableUnlockView.
     */
    var mHandler: Handler? = null
    /**
     * Mirrors the "lockCount" preference: it is loaded in initViews only when a lock is active and
     * incremented by wrongPinInputManage. Exactly 5, or 10 and above, triggers a lockout.
     */
    var countWrongPassword = 0
    /**
     * Replaced by startCountDown on every lockout; onDestroy cancels whichever instance is
     * current.
     */
    lateinit var myTimer: Timer
    private lateinit var myTask: MyTimerTask
    /**
     * Seconds since the epoch when the last lockout started; it is also persisted as
     * "lockTimeStamp", which the timer task reads.
     */
    var timeStamp: Long = 0
    lateinit var llBackView: LinearLayout
    lateinit var imgBack: ImageView
    lateinit var session: SessionManager
    lateinit var user: Map<String, String>
    /**
     * Tag handed to ConnectToServer and matched in onRetrofitCallBack to route the forgot-PIN
     * reply.
     */
    private val FORGOTPINACTION = "forgotPinAction"

    /**
     * These three come from the launching intent's extras and are used to forward to a named
     * activity after unlocking. passDataToTargetActivity is only set when extras exist, and
     * isNotificationReceived stays false otherwise.
     */
    var isNotificationReceived = false
    var targetClassName = ""
    lateinit var passDataToTargetActivity: Bundle



    /**
     * initViews must run first because the listener, watcher and text setup all touch its lateinit
     * views; initViews may also restart a lockout countdown or forward straight to a notification
     * target.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_lock_screen)

        //Defining activity
        mActivity = this

        Helper.changeNotificatonBarColor(mActivity, Color.BLACK)

        session = SessionManager(mActivity)
        initViews()
        onClickListeners()
        addTextWatcher()
        setDataOnViews()
    }

    /**
     * Cancelling the timer stops further task runs, and clearing the handler drops a queued
     * re-enable message so enableUnlockView cannot run after destroy.
     */
    override fun onDestroy() {
        myTimer.cancel()
        mHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Binds views, reads launch extras, creates the timer and handler, restores any persisted
     * lockout, and may forward immediately when no lock is set.
     */
    private fun initViews() {

        imgLock = findViewById(R.id.imgLock)
        tvLockMsg = findViewById(R.id.tvLockMsg)
        tvLockShortMsg = findViewById(R.id.tvLockShortMsg)
        tvClearBtn = findViewById(R.id.tvClearBtn)
        tvSaveBtn = findViewById(R.id.tvSaveBtn)
        edtPin1 = findViewById(R.id.edtPin1)
        edtPin2 = findViewById(R.id.edtPin2)
        edtPin3 = findViewById(R.id.edtPin3)
        edtPin4 = findViewById(R.id.edtPin4)
        llBottomView = findViewById(R.id.llBottomView)
        llBackView = findViewById(R.id.llBackView)
        imgBack = findViewById(R.id.imgBack)
        tvForgetPin = findViewById(R.id.tvForgetPin)

        val bundle: Bundle? = intent.extras

        if (bundle != null) {
            passDataToTargetActivity = bundle
            isNotificationReceived = bundle.getBoolean("Notification")
            targetClassName =
                if (bundle.containsKey("redirectClassname")) bundle.getString("redirectClassname")!! else ""
        }
        myTask = MyTimerTask()
        myTimer = Timer()
        // The no-argument Handler binds to the current thread's looper, which is the main thread
        // here because this runs from onCreate.
        mHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                enableUnlockView()
            }
        }
        // When the "isLockSelectTime" key is absent and reads as 0, it is seeded with
        // SECOND_TIME_MILISECONDS (30000 ms).
        if (!checkForPreferences(mActivity, "isLockSelectTime")) {
            if (getSentenceLongPref(mActivity, "isLockSelectTime") == 0L) {
                setSentenceLongPref(mActivity, "isLockSelectTime", SECOND_TIME_MILISECONDS)
            }
        }
        // Restores a lockout across restarts. The task measures from the saved "lockTimeStamp", so
        // the wait continues rather than restarting; for example, with a count of 5 and a lockout
        // begun 200 s ago, the fields re-enable after about 400 more seconds.
        if (checkForPreferences(mActivity, "lockCount")) {
            if (getSentenceBooleanPref(mActivity, "isLock")) {
                countWrongPassword = getSentenceIntPref(mActivity, "lockCount")

                if (countWrongPassword == 5 || countWrongPassword >= 10) {
                    disableFields(edtPin1, edtPin2, edtPin3, edtPin4)

                    if (countWrongPassword == 5) {
                        Toast.makeText(mActivity, R.string.wrong_lock_text, Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(mActivity, R.string.wrong_lock_text_2, Toast.LENGTH_LONG).show()
                    }

                    startCountDown()
                }
            }
        }

        // With no lock set and a notification launch, forwards to the target class at once. If the
        // class is not found, the stack trace is printed and nothing is started; this activity is
        // not finished here.
        if (!getSentenceBooleanPref(mActivity, "isLock") && isNotificationReceived) {
            var notificationFromTargetActivity: Intent? = null

            try {
                notificationFromTargetActivity = Intent(mActivity, Class.forName(targetClassName))
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }

            if (notificationFromTargetActivity != null) {
                notificationFromTargetActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                notificationFromTargetActivity.putExtras(passDataToTargetActivity)
                startActivity(notificationFromTargetActivity)
            }
        }

    }

    /**
     * All four clickable views route to onClick, which switches on the view id.
     */
    private fun onClickListeners() {
        imgBack.setOnClickListener(this)
        tvClearBtn.setOnClickListener(this)
        tvSaveBtn.setOnClickListener(this)
        tvForgetPin.setOnClickListener(this)
    }
    /**
     * The tag 1 to 4 tells each watcher which field should receive focus next.
     */
    private fun addTextWatcher() {
        edtPin1.addTextChangedListener(MyEditTextWatcher(edtPin1, 1))
        edtPin2.addTextChangedListener(MyEditTextWatcher(edtPin2, 2))
        edtPin3.addTextChangedListener(MyEditTextWatcher(edtPin3, 3))
        edtPin4.addTextChangedListener(MyEditTextWatcher(edtPin4, 4))
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.imgBack -> {
                onBackPressed()
            }
            R.id.tvClearBtn -> {
                // The Clear button's text doubles as a mode flag. unlockScreenManage sets it to
                // the remove label, and then a correct PIN removes the lock; otherwise the button
                // only clears the fields.
                if (tvClearBtn.text.toString() == getString(R.string.lbl_remove)) {
                    //we check first if enter code is correct or not
                    val enterAppCode = getSentenceStringPref(mActivity, "appLock")
                    // Each field holds one character, so a joined length of 4 means all fields are
                    // filled. For example, "1", "2", "" and "4" join to "124", length 3, which
                    // gives the "please enter" toast.
                    val inputLockCode = StringBuilder(5).append(edtPin1.text).append(edtPin2.text)
                        .append(edtPin3.text).append(edtPin4.text).toString()

                    if (inputLockCode.length == 4) {
                        if (inputLockCode == enterAppCode) {
                            //we reset data here with followup of page switch
                            resetPin()
                        } else {
                            wrongPinInputManage()
                        }
                    } else {
                        Toast.makeText(mActivity, getString(R.string.please_enter_lock), Toast.LENGTH_LONG)
                            .show()
                    }
                } else {
                    clearAllFields()
                }

            }
            R.id.tvForgetPin -> {
                //security code can be requested while lockFeedbackCount is at most 3
                if (getSentenceIntPref(mActivity, "lockFeedbackCount") <= 3) {
                    showAlertForSendingSecurityCode()
                } else {
                    // The !! expects the "userEmail" preference that onForgotPinResponse saves.
                    val email = getSentenceStringPref(mActivity, "userEmail")!!
                    // One specific account address, compared ignoring case, gets the admin wording
                    // instead of the registered-email wording.
                    if (email.equals("support@helpdesk.example", true)) {
                        val alertString =
                            "Security code has been sent to Acme Admin. Please contact Acme"
                        showAlertOfEmailNotificationResponse(alertString, email)
                    } else {
                        val alertString = "Security code sent to your registered email account"
                        showAlertOfEmailNotificationResponse(alertString, email)
                    }
                }

            }
            R.id.tvSaveBtn -> {

                // Unlock branch: it is taken only when the "isLock" key exists and is true.
                if (checkForPreferences(mActivity, "isLock") && getSentenceBooleanPref(mActivity, "isLock")) {
                    val enterAppCode = getSentenceStringPref(mActivity, "appLock")
                    val inputLockCode = StringBuilder(5).append(edtPin1.text).append(edtPin2.text)
                        .append(edtPin3.text).append(edtPin4.text).toString()

                    if (inputLockCode.length == 4) {
                        if (inputLockCode == enterAppCode) {
                            //Now allow navigate user to next page.
                            setSentenceBooleanPref(mActivity, "isLock", true)
                            setSentenceIntPref(mActivity, "lockCount", 0)
                            setSentenceIntPref(mActivity, "lockFeedbackCount", 0)

                            manageNavigation()
                        } else {
                            wrongPinInputManage()
                        }
                    } else {
                        Toast.makeText(mActivity, getString(R.string.please_enter_lock), Toast.LENGTH_LONG)
                            .show()
                    }
                } else {

                    // Create branch: the first Save stores the entry, and the second Save must
                    // repeat it.
                    val lockCode = StringBuilder(5).append(edtPin1.text).append(edtPin2.text)
                        .append(edtPin3.text).append(edtPin4.text).toString()

                    if (firstTimeLock) {
                        if (lockCode.length == 4) {
                            firstLockCode = lockCode
                            updateDataOnViews()
                        } else {
                            Toast.makeText(mActivity, getString(R.string.please_enter_lock), Toast.LENGTH_LONG)
                                .show()
                        }
                    } else {
                        if (lockCode.length == 4) {
                            // On a match, the PIN and the "isLock" flag are stored before the
                            // timer list screen opens, so the lock is saved whatever that screen
                            // returns. On a mismatch, firstLockCode is kept and the user retries
                            // the confirmation against the same first entry.
                            if (firstLockCode == lockCode) {

                                setSentenceStringPref(mActivity, "appLock", lockCode)
                                setSentenceBooleanPref(mActivity, "isLock", true)

                                startActivityForResult(Intent(mActivity, AppLockTimerListActivity::class.java), RESULT_TIMER_CODE)
                            } else {
                                updateDataOnViews()
                            }
                        } else {
                            Toast.makeText(mActivity, getString(R.string.please_enter_lock), Toast.LENGTH_LONG)
                                .show()
                        }
                    }
                }
            }
        }

    }

    /**
     * Setting empty text fires the watchers, but with a length of 0 they move no focus; focus then
     * returns to the first field.
     */
    private fun clearAllFields() {
        edtPin1.setText("")
        edtPin2.setText("")
        edtPin3.setText("")
        edtPin4.setText("")
        edtPin1.requestFocus()
    }

    /**
     * Chooses the initial mode: unlock when a lock is active, otherwise the create flow with a
     * "next" button.
     */
    private fun setDataOnViews() {
        if (checkForPreferences(mActivity, "isLock") && getSentenceBooleanPref(mActivity, "isLock")) {
            unlockScreenManage()
        } else {
            tvSaveBtn.text = getString(R.string.next)
        }
    }

    /**
     * The first call switches the UI to the confirm step. Later calls only show the mismatch
     * message, because firstTimeLock stays false.
     */
    private fun updateDataOnViews() {
        if (firstTimeLock) {
            firstTimeLock = false
            tvSaveBtn.text = getString(R.string.confirm_)
            tvLockMsg.setText(R.string.re_enter_pin)
            tvLockShortMsg.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the button's space in the layout during
            // confirmation.
            tvClearBtn.visibility = View.INVISIBLE
            clearAllFields()

        } else {
            tvLockMsg.setText(R.string.pins_not_match)
            tvLockShortMsg.setText(R.string.please_re_enter_pin_again)
            tvLockShortMsg.visibility = View.VISIBLE

            clearAllFields()
        }
    }

    /**
     * With a lock active and all four fields filled, asks before leaving; with any field empty it
     * defers to Helper.doubleTapExit. Without a lock it leaves through goToBack.
     */
    override fun onBackPressed() {
        if (checkForPreferences(mActivity, "isLock") && getSentenceBooleanPref(mActivity, "isLock")) {

            if (edtPin1.text.toString().isNotEmpty() &&
                edtPin2.text.toString().isNotEmpty() &&
                edtPin3.text.toString().isNotEmpty() &&
                edtPin4.text.toString().isNotEmpty()) {
                alertOnCancel(getString(R.string.are_you_sure_you_do_not_want_unlock_app))
            } else {
                Helper.doubleTapExit(this)
            }

        } else {
            goToBack()
        }
    }

    /**
     * Builds a borderless dialog with a transparent background. The width is set through copied
     * layout params, which are applied after show() so the dialog spans the screen width.
     */
    private fun showPopUp(msg: String) {
        val ib = Dialog(mActivity)
        ib.requestWindowFeature(Window.FEATURE_NO_TITLE)
        ib.setContentView(R.layout.alert_popup)
        ib.window!!.setBackgroundDrawableResource(
            android.R.color.transparent
        )
        val wmlp = WindowManager.LayoutParams()
        wmlp.copyFrom(ib.window!!.attributes)
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        val ok = ib.findViewById<TextView>(R.id.tvok)
        val desc = ib.findViewById<TextView>(R.id.tvmsg)
        desc.text = msg
        ok.text = getString(R.string.zm_btn_yes)
        ok.setOnClickListener { ib.dismiss() }
        ib.show()
        ib.window!!.attributes = wmlp
        ib.setCanceledOnTouchOutside(true)
        ib.setCancelable(true)
    }

    /**
     * The positive button carries the "No" label and only dismisses; the negative button carries
     * the "yes" label and leaves through goToBack.
     */
    private fun alertOnCancel(msg: String) {
        AlertDialog.Builder(mActivity)
            .setTitle(getString(R.string.app_lock))
            .setMessage(msg)
            .setPositiveButton(
                getString(R.string.No)
            ) { dialog, which -> dialog.dismiss() }
            .setNegativeButton(
                getString(R.string.zm_btn_yes)
            ) { dialog, which ->
                dialog.dismiss()
                goToBack()
            }
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }
    /**
     * Every branch shown ends by finishing this activity.
     */
    private fun goToBack() {
        if (intent.extras != null) {
            val bundle = intent.extras

            if (bundle!!.containsKey("redirect_classname")) {
                val target = bundle.getString("redirect_classname")
                if (target.equals(target, true)) {
                    finish()
                }
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * The regex replaces only the whole word "at" with the email, because word boundaries leave
     * words such as "that" untouched; for example, "sent at once" becomes "sent <email> once".
     */
    private fun showAlertOfEmailNotificationResponse(alertString: String, userEmail: String) {
        val msg =
            alertString.replace(Regex("\\bat\\b"), userEmail)
        showPopUp(msg)
    }

    /**
     * OK starts forgotPinAPI. There is no negative button, but the dialog can be dismissed because
     * it is cancelable.
     */
    private fun showAlertForSendingSecurityCode() {
        val alertDialogBuilder = AlertDialog.Builder(this@AppLockScreen)
        alertDialogBuilder.setMessage(getString(R.string.security_code_will_be_sent_to_you_registered_email))
        alertDialogBuilder.setCancelable(true)
        alertDialogBuilder.setPositiveButton(
            "Ok"
        ) { _, _ -> forgotPinAPI() }
        alertDialogBuilder.show()
    }

    /**
     * Builds the request from the session's "PtID" parsed as an int, the stored PIN and role 10. A
     * missing or non-numeric "PtID" throws, is caught, and returns whatever was accumulated so
     * far, for example "{}". accumulate on a new key acts like put.
     */
    private fun getRequestForForgotPinAPI(): String {
        user = session.userDetails
        val jsonObject = JSONObject()
        try {
            val patientID = user["PtID"]!!.toInt()
            val securityCode = getSentenceStringPref(mActivity, "appLock")
            val userRoleID = 10
            jsonObject.accumulate("userID", patientID)
            jsonObject.accumulate("securityCode", securityCode)
            jsonObject.accumulate("userRoleID", userRoleID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonObject.toString()
    }

    /**
     * The JSON string built above becomes the request body. ConnectToServer runs the call and
     * reports back to onRetrofitCallBack tagged with FORGOTPINACTION.
     */
    private fun forgotPinAPI() {
        val repos: Call<String> =
            ConnectToServer.getRetrofitAPI("https://patient-service.example/RestEasy/PatientRadarWebService/").sendForgotLockPin(
                getRequestForForgotPinAPI()
            )
        ConnectToServer().getDataFromServer(
            mActivity,
            repos,
            FORGOTPINACTION,
            this@AppLockScreen,
            "",
            true
        )
    }

    /**
     * Failures and other action tags are ignored. On success, result!! assumes a non-null body.
     */
    override fun onRetrofitCallBack(result: String?, action: String?, isSuccess: Boolean) {

        if (isSuccess) {
            if (action.equals(FORGOTPINACTION, true)) {
                onForgotPinResponse(result!!)
            }
        }
    }

    /**
     * The reply must contain "userEmail". If it does not, getString throws a JSONException, which
     * is caught before the counter is incremented, so no popup is shown. An empty reply shows a
     * retry toast instead.
     */
    private fun onForgotPinResponse(result: String) {
        try {

            if (!TextUtils.isEmpty(result)) {
                val mJosn = JSONObject(result)

                var userEmail = mJosn.getString("userEmail")
                //keeping to get the app can check how many time pin email is sent
                val lockFeedbackCount = getSentenceIntPref(mActivity, "lockFeedbackCount")
                // Counting happens only after a parseable reply, and this feeds the limit checked
                // in the tvForgetPin branch of onClick.
                setSentenceIntPref(mActivity, "lockFeedbackCount", lockFeedbackCount + 1)
                // following preference will have email value, and will be used during forgot pin flow
                setSentenceStringPref(mActivity, "userEmail", userEmail)

                userEmail = getSentenceStringPref(mActivity, "userEmail")!!
                if (userEmail.equals("support@helpdesk.example", true)) {
                    val alertString = getString(R.string.security_code_has_been_sent_to_evilko_admin)
                    showAlertOfEmailNotificationResponse(alertString, userEmail)
                } else {
                    val alertString = getString(R.string.security_code_sent_to_registered_email)
                    showAlertOfEmailNotificationResponse(alertString, userEmail)
                }

            } else {
                Helper.showToast(mActivity, resources.getString(R.string.try_again))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Switches the screen to unlock mode, and the remove label here is what the Clear handler
     * checks for.
     */
    private fun unlockScreenManage() {
        tvSaveBtn.text = getString(R.string.uplock)
        tvLockMsg.setText(R.string.unlock_app)
        tvLockShortMsg.text = getString(R.string.to_unlock_enter_lock_pin)
        tvClearBtn.text = getString(R.string.lbl_remove)
        imgLock.setImageResource(R.drawable.unlock_icon)
        tvForgetPin.visibility = View.VISIBLE
        tvClearBtn.visibility = View.VISIBLE
        tvLockShortMsg.visibility = View.VISIBLE

        clearAllFields()
    }

    /**
     * Empties the stored code, clears the lock flag and both counters, then navigates exactly as a
     * successful unlock does.
     */
    private fun resetPin() {
        setSentenceStringPref(mActivity, "appLock", "")

        setSentenceBooleanPref(mActivity, "isLock", false)
        setSentenceIntPref(mActivity, "lockCount", 0)
        setSentenceIntPref(mActivity, "lockFeedbackCount", 0)

        manageNavigation()
    }

    /**
     * Three outcomes are possible. If "landingFrom" equals "landingScreen", it clears the task
     * back to LandingScreen. If there is no "landingFrom" and the launch came from a notification,
     * it opens the target class. If "landingFrom" has another value, or there is no notification,
     * nothing is started. The last-active time is saved on every path before the final finish.
     */
    private fun manageNavigation() {

        //whether activity was reached from landing
        //then we need to redirect it to landing.
        //or we need to check if it has come from notification or not

        //Following code will run if activity was started from landing
        if (intent != null && intent.hasExtra("landingFrom")) {
            // getStringExtra can return null, and Kotlin's nullable equals then yields false
            // rather than throwing.
            if (intent.getStringExtra("landingFrom").equals("landingScreen", true)
            ) {
                val landing: Intent = Intent(this, LandingScreen::class.java)

                landing.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(landing)
                finishAffinity()
            }
        } else {
            //Following code will run if activity was started from notification
            try {
                if (isNotificationReceived) {
                    // An empty or unknown targetClassName makes Class.forName throw, which sends
                    // the flow to the catch block and then to LandingScreen.
                    val intent = Intent(applicationContext, Class.forName(targetClassName))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtras(passDataToTargetActivity)
                    startActivity(intent)
                    finish()
                }
            } catch (e: Exception) {
                ExceptionHandler(this@AppLockScreen).caughtException(e)
                // It will run if notification received but targetClassname not
                // found in the application then it will transfer the flow to landing,
                // Null case is also managed here
                startActivity(Intent(mActivity, LandingScreen::class.java))
                finish()
            }

        }

        //saving the last active time
        val sessionManager = SessionManager(
            mActivity
        )
        sessionManager.saveLastActive(System.currentTimeMillis())
        finish()
    }

    /**
     * Each wrong entry is persisted, so closing the app does not reset the count. The nested
     * checks reduce to "count is exactly 5 or at least 10". For example, 3 re-enables the fields,
     * 5 starts a 600 s lockout, 7 re-enables them, and 10, 11 and so on each start a 3600 s
     * lockout.
     */
    private fun wrongPinInputManage() {

        countWrongPassword++

        setSentenceIntPref(mActivity, "lockCount", countWrongPassword)

        clearAllFields()
        Toast.makeText(mActivity, "Unlock code incorrect!", Toast.LENGTH_LONG).show()

        if (countWrongPassword >= 5) {
            if (countWrongPassword <= 5 || countWrongPassword >= 10) {
                disableFields(edtPin1, edtPin2, edtPin3, edtPin4)

                if (countWrongPassword == 5) {
                    Toast.makeText(mActivity, R.string.wrong_lock_text, Toast.LENGTH_LONG)
                        .show()
                } else {
                    Toast.makeText(mActivity, R.string.wrong_lock_text_2, Toast.LENGTH_LONG)
                        .show()
                }

                // Stored in seconds before startCountDown, so the new task measures from this
                // lockout and not an older one.
                timeStamp = Calendar.getInstance().timeInMillis / 1000
                val uptime = System.nanoTime()
                setSentenceLongPref(mActivity, "lockTimeStamp", timeStamp)
                startCountDown()
            } else {
                enableFields(edtPin1, edtPin2, edtPin3, edtPin4)
                // Shows the keyboard again so the user can retype after the fields were cleared.
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
                imm!!.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
            }
        } else {
            enableFields(edtPin1, edtPin2, edtPin3, edtPin4)
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
            imm!!.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }
    }

    private fun disableFields(vararg editText: EditText) {
        for (et in editText) {
            et.isEnabled = false
        }
    }

    private fun enableFields(vararg editText: EditText) {
        for (et in editText) {
            et.isEnabled = true
        }
    }

    /**
     * The first run comes after 500 ms, then one every 1500 ms until the lockout has elapsed.
     */
    private fun startCountDown() {
        // a cancelled timer or an already scheduled task cannot be scheduled again
        myTimer.cancel()
        myTimer = Timer()
        myTask = MyTimerTask()
        myTimer.schedule(myTask, 500, 1500)
    }

    /**
     * Runs on the main thread through mHandler. The task is cancelled 400 ms later, although run
     * has already cancelled the timer itself.
     */
    private fun enableUnlockView() {
        enableFields(edtPin1, edtPin2, edtPin3, edtPin4)

        Handler().postDelayed(Runnable {
            try {
                myTask.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 400)
    }

    /**
     * Only RESULT_OK is handled, which turns the freshly created lock into unlock mode; the
     * request code is not checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (resultCode) {
            Activity.RESULT_OK -> {
                Toast.makeText(mActivity, getString(R.string.app_locked_successfully), Toast.LENGTH_SHORT).show()
                unlockScreenManage()
            }

        }
    }

    //EditText Watcher
    inner class MyEditTextWatcher(var myEditText: EditText, var tag: Int) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        /**
         * When a field reaches exactly one character, focus moves to the next field, and the
         * fourth field hides the keyboard instead. Deleting a character moves no focus back.
         */
        override fun afterTextChanged(s: Editable) {

            if (myEditText.text.length == 1) {

                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

                when (tag) {
                    1 -> edtPin2.requestFocus()
                    2 -> edtPin3.requestFocus()
                    3 -> edtPin4.requestFocus()
                    4 -> imm.hideSoftInputFromWindow(edtPin4.windowToken, 0)
                }
            }
        }
    }

    /**
     * Runs on the Timer's background thread, so it touches no views and only messages mHandler
     * once the wait is over.
     */
    inner class MyTimerTask : TimerTask() {
        override fun run() {

            val currentTimeStams = Calendar.getInstance().timeInMillis / 1000
            val lockedTimeStams =
                getSentenceLongPref(mActivity, "lockTimeStamp")
            val diff = currentTimeStams - lockedTimeStams
            val requiredSecond: Long

            // The wait depends on the count: exactly 5 waits 600 s, 10 or more waits 3600 s, and
            // any other count waits 0 s, which re-enables on the first run. For example, with a
            // count of 10 locked at second 1000, second 4000 gives a diff of 3000 and keeps
            // waiting, while second 4600 finishes.
            if (countWrongPassword == 5) {
                requiredSecond = 600
            } else if (countWrongPassword >= 10) {
                requiredSecond = 3600
            } else {
                requiredSecond = 0
            }

            Log.e("", "secodes:" + (requiredSecond - diff))

            if (diff >= requiredSecond) {
                // Cancelling here stops further runs, so the handler receives a single message.
                myTimer.cancel()
                // re-enable the pin fields on the main thread
                mHandler?.sendEmptyMessage(0)
            }
        }
    }

    companion object {
        /**
         * 1000 * 30 = 30000 ms, used only to seed "isLockSelectTime" in initViews.
         */
        private const val SECOND_TIME_MILISECONDS = (1000 * 30).toLong()
        /**
         * Request code for the timer list screen started after a new PIN is confirmed.
         */
        private const val RESULT_TIMER_CODE = 1001
    }
}
