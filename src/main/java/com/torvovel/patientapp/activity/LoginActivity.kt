/*
 * Sign-in by user name and password (doPatientLogin), for a patient who is registered and
 * verified but logged out (SessionManager.logoutUser and checkLogin send such a patient here) and
 * for the "000" code on the mobile number screen. The fields start with the credentials the session
 * keeps (a "resetPatient" push stores new ones). It uses PatientVerificationViewModel's login
 * fields and request; a successful login stores the patient as the OTP login does and opens the
 * loading screen.
 */
package com.torvovel.patientapp.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import com.torvovel.patientapp.R
import com.torvovel.patientapp.firebase.RegisterId
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.LoginActivityListner
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.PatientLoginRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.PatientLoginResponseModel
import com.torvovel.patientapp.kotlinmvvm.ui.activity.loading.LoadingScreenActivityKot
import com.torvovel.patientapp.kotlinmvvm.ui.activity.patientverification.PatientVerificationViewModel
import com.torvovel.patientapp.kotlinmvvm.utils.GlobalConfig
import com.torvovel.patientapp.kotlinmvvm.utils.NetworkUtils
import com.torvovel.patientapp.kotlinmvvm.utils.ViewUtils
import com.torvovel.patientapp.kotlinmvvm.utils.showToastShort
import com.torvovel.patientapp.utils.Helper
import com.torvovel.patientapp.utils.SessionManager

import java.util.Date

import org.koin.android.ext.android.inject

/**
 * Registered as the view model's loginActivityListner in onCreate; onBtnClick below is this
 * listener's callback.
 */
class LoginActivity : AppCompatActivity(), LoginActivityListner {

    /**
     * Koin supplies the view model through a lazy delegate, so it is resolved on first use in
     * onCreate.
     */
    private val viewModel: PatientVerificationViewModel by inject()
    private lateinit var session: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kot_login_activity)
        ViewUtils.changeNotificatonBarColor(this, Color.BLACK)
        session = SessionManager(applicationContext)
        // The listener is set before the button can be tapped, so the view model has a target for
        // onBtnClick from the first click.
        viewModel.loginActivityListner = this
        val userName = findViewById<EditText>(R.id.loginUserName)
        val password = findViewById<EditText>(R.id.loginPassword)
        // The saved user name and password prefill the fields, so a patient who only logged out
        // can sign in again with one tap.
        val details = session.getUserDetails()
        userName.setText(details[SessionManager.PT_USERNAME])
        password.setText(details[SessionManager.PT_PASSWORD])
        findViewById<Button>(R.id.loginBtn).setOnClickListener { view ->
            viewModel.userName = userName.text.toString().trim()
            viewModel.password = password.text.toString()
            // Both fields are copied into the view model before the click is forwarded, so it
            // works on the text as it is at tap time.
            viewModel.onLoginBtnClick(view)
        }
        // Null values are skipped, so only a real response reaches loginResponse.
        viewModel.patientLoginResponseLiveData.observe(this) { if (it != null) loginResponse(it) }
        viewModel.showError.observe(this) { it?.let { message -> showToastShort(this, message) } }
    }

    /**
     * Empty fields are checked before the network, so an empty password while offline shows
     * try_again rather than the no-internet message.
     */
    override fun onBtnClick(username: String, password: String) {
        if (username.isEmpty() || password.isEmpty()) {
            showToastShort(this, resources.getString(R.string.try_again))
        } else if (!NetworkUtils.isNetworkConnected(this)) {
            showToastShort(this, resources.getString(R.string.internet_not_available))
        } else {
            // Besides the credentials, the request carries fixed browser and address values and
            // clientTimeZone set to the current epoch time in milliseconds.
            viewModel.getPatientLoginResponse(PatientLoginRequestModel().apply {
                userName = username
                passWord = password
                browserName = "Mozilla"
                userIpAddress = "127.0.0.0"
                clientTimeZone = Date().time
            })
        }
    }

    private fun loginResponse(response: PatientLoginResponseModel) {
        // A failed login shows retry and returns before anything is stored, so the session and
        // GlobalConfig keep their old values.
        if (!response.success) {
            showToastShort(this, resources.getString(R.string.retry))
            return
        }
        GlobalConfig.loggedInPersonUsername = response.userName
        GlobalConfig.loggedInPersonPassword = response.passWord
        // GlobalConfig gets patientId and torvovelId as Int, while setNewPatientId below gets
        // patientId as the response holds it.
        GlobalConfig.currentPatientID = response.patientId.toInt()
        GlobalConfig.torvovelID = response.torvovelId.toInt()
        GlobalConfig.patientName = response.patientName
        // All three session flags are set to 1, so the session now counts the patient as verified,
        // registered and logged in.
        session.createVerifictaionSession(SessionManager.IS_VERIFIED, 1)
        session.createRegistrationSession(SessionManager.IS_REGISTERED, 1)
        session.createLoginSession(SessionManager.IS_LOGIN, 1)
        Helper.setPatientDetailsInSharedPreferenceFromModel(this, session, response)
        session.setNewPatientId(response.patientId)
        // The push registration runs only after the patient's details are stored.
        RegisterId(this).registerGCM()
        startActivity(Intent(applicationContext, LoadingScreenActivityKot::class.java))
        // The login screen is finished, so Back from the loading screen does not return to it.
        finish()
    }
}
