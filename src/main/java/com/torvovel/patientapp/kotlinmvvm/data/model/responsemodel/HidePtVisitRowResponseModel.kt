/*
 * Carries the integer status returned by a request to hide a patient visit row.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel

import com.google.gson.annotations.SerializedName

class HidePtVisitRowResponseModel {
    @SerializedName("updateStatus")
    var updateStatus: Int = 0
}
