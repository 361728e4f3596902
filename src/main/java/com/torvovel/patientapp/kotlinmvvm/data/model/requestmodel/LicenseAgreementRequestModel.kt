/*
 * A Gson request body of patient profile fields: one Int ID and nine Strings. Each String is sent
 * as written, with no validation or formatting applied here.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel

import com.google.gson.annotations.SerializedName

class LicenseAgreementRequestModel () {
    @SerializedName("patientID")
    var patientID:Int=0

    @SerializedName("patientName")
    var patientName:String=""

    @SerializedName("ptSex")
    var ptSex:String=""

    /**
     * The date of birth is a plain String, so its format is whatever the caller supplies.
     */
    @SerializedName("ptDob")
    var ptDob:String=""

    @SerializedName("ptCityName")
    var ptCityName:String=""

    /**
     * A String, so leading zeros in the code survive serialization.
     */
    @SerializedName("pinCode")
    var pinCode:String=""

    @SerializedName("state")
    var state:String=""

    @SerializedName("ptEmail")
    var ptEmail:String=""

    @SerializedName("ptAddress")
    var ptAddress:String=""

    @SerializedName("country")
    var country:String=""
}
