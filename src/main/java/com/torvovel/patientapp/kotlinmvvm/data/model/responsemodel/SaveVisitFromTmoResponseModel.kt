/*
 * Returns the case and visit ids as Int, and a value beyond Int range fails parsing.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel

import com.google.gson.annotations.SerializedName

class SaveVisitFromTmoResponseModel {
    @SerializedName("ptCaseID")
    var ptCaseID: Int = 0

    @SerializedName("ptvisitId")
    var ptvisitId: Int = 0
}
