/*
 * Maps the reply to an OTP check: an error code and text, whether device time matches server time,
 * and the returned credentials, terms status, patient name and torvovelId.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel

import com.google.gson.annotations.SerializedName

class OTPVerifyResponseModel {
    @SerializedName("errorStatus")
    var errorStatus: Int = 0

    @SerializedName("isdeviceTimeSynServerTime")
    var isdeviceTimeSynServerTime: Boolean = false

    @SerializedName("userName")
    var userName: String = ""

    @SerializedName("passWord")
    var passWord: String = ""

    @SerializedName("appTcStatus")
    var appTcStatus: String = ""

    @SerializedName("errorString")
    var errorString:String = ""

    @SerializedName("patientName")
    var patientName:String = ""

    @SerializedName("torvovelId")
    var torvovelId:String = ""
}
