/*
 * Wraps the patientList array, and a missing key leaves an empty list.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel

import com.google.gson.annotations.SerializedName

class PatientRegistrationResponseModel {
    @SerializedName("patientList")
    var patientList: List<PatientList> = ArrayList()
}
