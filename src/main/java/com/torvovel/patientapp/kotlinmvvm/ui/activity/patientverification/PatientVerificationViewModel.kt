/*
 * Backs a patient verification screen by holding the typed code digits, the login fields and
 * LiveData for three repository calls (resend code, verify code, patient login). Each request
 * method sets showLoading, runs the repository call inside Coroutines.io, then posts either the
 * success data to its own LiveData or the error text to showError. The per-field text watchers
 * store each digit and notify patientVerificationListner, and once all five fields are non-empty
 * they build the code and report success or failure. patientVerificationListner must be assigned
 * before any watcher or the cancel or resend handlers run.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.patientverification

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torvovel.patientapp.kotlinmvvm.data.ResponseResult
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.LoginActivityListner
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.PatientVerificationListner
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.OTPVerifyRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.PatientLoginRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel.ResendOTPRequestModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.OTPVerifyResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.PatientLoginResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.ResendOTPResponseModel
import com.torvovel.patientapp.kotlinmvvm.data.repository.DataRepository
import com.torvovel.patientapp.kotlinmvvm.utils.Coroutines
import com.torvovel.patientapp.kotlinmvvm.utils.SingleLiveEvent

class PatientVerificationViewModel(
    private val dataRepository: DataRepository
) : ViewModel() {
    var patientVerificationListner: PatientVerificationListner? = null
    val resendOtpResponseLiveData = MutableLiveData<ResendOTPResponseModel>()
    val otpVerificationResponseLiveData = MutableLiveData<OTPVerifyResponseModel>()
    val patientLoginResponseLiveData = MutableLiveData<PatientLoginResponseModel>()
    val showLoading = MutableLiveData<Boolean>()
    val showError = SingleLiveEvent<String>()
    private var verificationCode: String? = null
    var otpCode1: String = ""
    var otpCode2: String = ""
    var otpCode3: String = ""
    var otpCode4: String = ""
    var otpCode5: String = ""
    var loginActivityListner: LoginActivityListner? = null
    var userName: String = ""
    var password: String = ""
    var focus1: Boolean = false
    var focus2: Boolean = false
    var focus3: Boolean = false
    var focus4: Boolean = false
    var focus5: Boolean = false
    var focus6: Boolean = false

    /**
     * Resend OTP request
     */
    fun getResedOTPResponse(requestModel: ResendOTPRequestModel): MutableLiveData<ResendOTPResponseModel> {
        // postValue is used here and inside the block because the result arrives off the main
        // thread; the returned LiveData is handed back at once and only receives data once the
        // call completes.
        showLoading.postValue(true)
        Coroutines.io {
            val responseResult = dataRepository.resendOTPResponse(requestModel)
            showLoading.postValue(false)
            if (responseResult is ResponseResult.Success) {
                resendOtpResponseLiveData.postValue(responseResult.data)
            } else if (responseResult is ResponseResult.Error) {
                // Only Success and Error are handled; the error's toString() text is what the
                // observer shows.
                showError.postValue(responseResult.toString())
            }
        }
        return resendOtpResponseLiveData
    }

    /**
     * OTP Verification
     */
    fun getOTPVerificationResponse(requestModel: OTPVerifyRequestModel): MutableLiveData<OTPVerifyResponseModel> {
        showLoading.postValue(true)
        Coroutines.io {
            val responseResult =
                dataRepository.otpVerificationResponse(requestModel)
            showLoading.postValue(false)
            if (responseResult is ResponseResult.Success) {
                otpVerificationResponseLiveData.postValue(responseResult.data)
            } else if (responseResult is ResponseResult.Error) {
                showError.postValue(responseResult.toString())
            }
        }
        return otpVerificationResponseLiveData
    }

    /**
     * Patient login request
     */
    fun getPatientLoginResponse(requestModel: PatientLoginRequestModel): MutableLiveData<PatientLoginResponseModel> {
        showLoading.postValue(true)
        Coroutines.io {
            val responseResult =
                dataRepository.patientLoginResponse(requestModel)
            showLoading.postValue(false)
            if (responseResult is ResponseResult.Success) {
                patientLoginResponseLiveData.postValue(responseResult.data)
            } else if (responseResult is ResponseResult.Error) {
                showError.postValue(responseResult.toString())
            }
        }
        return patientLoginResponseLiveData
    }

    /* EditTextWatcher*/
    fun otpCode1Watcher(s: CharSequence, start: Int, before: Int, count: Int) {
        otpCode1 = s.toString()
        // Passes the 1-based index of the field just edited so the listener can manage focus
        // between the boxes.
        patientVerificationListner!!.onFocus(1)
        // Verification starts only when every one of the five fields holds at least one character;
        // clearing any field stops it.
        if (allEditTextFilledOrNot() == true) {
            validateEdittextandLogin()
        }
    }

    fun otpCode2Watcher(s: CharSequence, start: Int, before: Int, count: Int) {
        otpCode2 = s.toString()
        patientVerificationListner!!.onFocus(2)
        if (allEditTextFilledOrNot() == true) {
            validateEdittextandLogin()
        }
    }

    fun otpCode3Watcher(s: CharSequence, start: Int, before: Int, count: Int) {
        otpCode3 = s.toString()
        patientVerificationListner!!.onFocus(3)
        if (allEditTextFilledOrNot() == true) {
            validateEdittextandLogin()
        }
    }

    fun otpCode4Watcher(s: CharSequence, start: Int, before: Int, count: Int) {
        otpCode4 = s.toString()
        patientVerificationListner!!.onFocus(4)
        if (allEditTextFilledOrNot() == true) {
            validateEdittextandLogin()
        }
    }

    fun otpCode5Watcher(s: CharSequence, start: Int, before: Int, count: Int) {
        otpCode5 = s.toString()
        patientVerificationListner!!.onFocus(5)
        if (allEditTextFilledOrNot() == true) {
            validateEdittextandLogin()
        }
    }

    /*check all EditText Fill or Empty*/
    private fun allEditTextFilledOrNot(): Boolean {
        var result = false
        // Checks only that each field is non-empty, not that it holds a digit or exactly one
        // character.
        if (otpCode1.length > 0 && otpCode2.length > 0 && otpCode3.length > 0 && otpCode4.length > 0 && otpCode5.length > 0) {
            result = true
        }
        return result
    }

    private fun validateEdittextandLogin() {
        verificationCode = ""
        // The code is joined as two characters, a dash, then three characters, so single digits
        // "1","2","3","4","5" give "12-345".
        verificationCode = otpCode1 + otpCode2 + "-" + otpCode3 + otpCode4 + otpCode5
        // With five single characters plus the dash the length is exactly 6 and onSuccessClick
        // fires; any field holding two or more characters, such as "12","3","4","5","6" giving
        // "123-456" of length 7, goes to onFailureClick instead.
        if (verificationCode!!.length != 6) {
            patientVerificationListner!!.onFailureClick(verificationCode!!)
            return
        } else {
            patientVerificationListner!!.onSuccessClick(verificationCode!!)
        }
    }

    /* Cancel Button Click*/
    fun onCancelBtnClick(view: View) {
        // Takes the clicked View only to fit a click-binding signature; the view itself is not
        // read.
        patientVerificationListner!!.onCancelClick()
    }

    fun onResendBtnClick(view: View) {
        patientVerificationListner!!.onResendClick()
    }

    fun onLoginBtnClick(view: View) {
        // Unlike the verification handlers this one tolerates a missing listener and does nothing,
        // passing the current userName and password otherwise.
        if (loginActivityListner != null) {
            loginActivityListner?.onBtnClick(userName, password)
        }
    }

}
