/*
 * A Gson request body pairing a verification code and a phone number with a Long time zone value.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel

import com.google.gson.annotations.SerializedName

class OTPVerifyRequestModel {
    @SerializedName("verificationCode")
    var verificationCode:String=""

    @SerializedName("userPhoneNumber")
    var userPhoneNumber:String=""

    /**
     * A Long, written as a JSON number. It is 0 unless the caller sets it.
     */
    @SerializedName("clientTimeZone")
    var clientTimeZone:Long=0

}
