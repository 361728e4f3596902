/*
 * Phone number and resend count for Gson to serialize; unset values go out as an empty string and
 * 0.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel

import com.google.gson.annotations.SerializedName

class ResendOTPRequestModel() {

    @SerializedName("userPhoneNumber")
    var userPhoneNumber: String = ""

    @SerializedName("resendCount")
    var resendCount: Int = 0
}
