/*
 * Holds the server's reply to a phone registration check as an error code and message.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel

import com.google.gson.annotations.SerializedName

class CheckPhoneRegistrationResponseModel{
    @SerializedName("errorStatus")
    var errorStatus: Int = 0

    @SerializedName("errorString")
    var errorString: String=""
}
