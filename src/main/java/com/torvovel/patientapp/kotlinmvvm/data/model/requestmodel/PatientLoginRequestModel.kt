/*
 * Login fields for Gson to serialize into JSON under their @SerializedName keys; any field left
 * unset is sent as an empty string or 0L.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel

import com.google.gson.annotations.SerializedName

class PatientLoginRequestModel() {
    @SerializedName("userName")
    var userName: String = ""

    @SerializedName("passWord")
    var passWord: String = ""

    @SerializedName("browserName")
    var browserName: String = ""

    @SerializedName("clientTimeZone")
    var clientTimeZone: Long = 0L

    @SerializedName("userIpAddress")
    var userIpAddress: String = ""
}
