/*
 * The patient's profile as the client profile server returns it for a torvovel id
 * (ApiClientInterface.getPatientProfileData): name, phone, date of birth and address.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel

import com.google.gson.annotations.SerializedName

class PatientResponseAwsServer {
    @SerializedName("name")
    var name: String = ""

    @SerializedName("phone")
    var phone: String = ""

    @SerializedName("dob")
    var dob: String = ""

    @SerializedName("address")
    var address: String = ""
}
