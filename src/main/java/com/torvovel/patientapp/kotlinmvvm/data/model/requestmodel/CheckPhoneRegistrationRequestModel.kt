/*
 * A Gson request body holding a single phone number string, sent under the key userPhoneNumber.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel

import com.google.gson.annotations.SerializedName

class CheckPhoneRegistrationRequestModel {
    @SerializedName("userPhoneNumber")
    var userPhoneNumber:String=""

}
