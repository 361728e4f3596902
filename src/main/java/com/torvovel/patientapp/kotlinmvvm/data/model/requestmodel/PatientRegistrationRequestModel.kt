/*
 * Gson serializes the wrapped PatientListRequest records as a JSON array under the key
 * patientList.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel

import com.google.gson.annotations.SerializedName

class PatientRegistrationRequestModel {
    @SerializedName("patientList")
    var patientListRequest: MutableList<PatientListRequest> = ArrayList()
}
