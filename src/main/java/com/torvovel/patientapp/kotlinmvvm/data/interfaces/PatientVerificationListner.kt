/*
 * Callback contract for a code-entry screen: five separate code parts, focus changes, success or
 * failure messages, cancel and resend.
 */
package com.torvovel.patientapp.kotlinmvvm.data.interfaces

interface PatientVerificationListner {
    fun onOTPCodeGet(otp1: String, otp2: String, otp3: String, otp4: String, otp5: String)
    fun onCancelClick()
    fun onFocus(focus1: Int)
    fun onSuccessClick(message: String)
    fun onFailureClick(message: String)
    fun onResendClick()
}
