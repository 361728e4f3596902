/*
 * A Gson request body of six Int fields and a String reason. All of them are non-null, so every
 * key is always sent, with 0 or an empty string when unset.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel

import com.google.gson.annotations.SerializedName

class HidePtVisitRowRequestModel {

    @SerializedName("doctorID")
    var doctorID:Int=0

    @SerializedName("patientId")
    var patientId:Int=0

    @SerializedName("ptInvestigationID")
    var ptInvestigationID:Int=0

    /**
     * This key is snake case while its neighbours are camel case. The property name mirrors it so
     * the JSON key stays exact.
     */
    @SerializedName("pt_investigation_result_id")
    var pt_investigation_result_id:Int=0

    @SerializedName("status")
    var status:Int=0

    @SerializedName("updatedById")
    var updatedById:Int=0

    @SerializedName("reason")
    var reason:String=""

}
