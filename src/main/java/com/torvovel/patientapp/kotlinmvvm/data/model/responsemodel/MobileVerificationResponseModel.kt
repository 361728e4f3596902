/*
 * Holds the outcome of a mobile number check together with the number it refers to.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel

import com.google.gson.annotations.SerializedName

class MobileVerificationResponseModel {
    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("mobileNumber")
    var mobileNumber: String = ""
}
