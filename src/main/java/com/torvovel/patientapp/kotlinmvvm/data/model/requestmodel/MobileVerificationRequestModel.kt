/*
 * A Gson request body of five String fields: mobile number, user name, password, browser name and
 * IP address. Each field is serialized under the key in its annotation and defaults to an empty
 * string until set.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel

import com.google.gson.annotations.SerializedName

class MobileVerificationRequestModel {
    @SerializedName("mobileNumber")
    var mobileNumber:String=""

    @SerializedName("userName")
    var userName:String=""

    @SerializedName("passWord")
    var passWord:String=""

    @SerializedName("browserName")
    var browserName:String=""

    @SerializedName("userIpAddress")
    var userIpAddress:String=""

}
