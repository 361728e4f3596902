/*
 * The success field is text, so a JSON true arrives as "true".
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel

import com.google.gson.annotations.SerializedName

class ResendOTPResponseModel {
    @SerializedName("success")
    var success: String = ""
}
