/*
 * Gson serializes these three values under their annotated keys; patientVisitDetails is a String,
 * so it goes out as one JSON string whatever it contains.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel

import com.google.gson.annotations.SerializedName

class SaveVisitFromTmoRequestModel {
    @SerializedName("torvovelID")
    var torvovelID: Int = 0

    @SerializedName("registrationID")
    var registrationID: String = ""

    @SerializedName("patientVisitDetails")
    var patientVisitDetails: String = ""
}
