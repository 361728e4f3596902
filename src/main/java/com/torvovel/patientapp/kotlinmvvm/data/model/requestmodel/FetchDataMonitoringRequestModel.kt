/*
 * A Gson request body of IDs, flags and text fields, filled by the caller before sending. No field
 * is nullable, so every key is always written, with 0 or an empty string when left unset.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel

import com.google.gson.annotations.SerializedName

class FetchDataMonitoringRequestModel () {

    @SerializedName("doctorID")
    var doctorID:Int=0

    /**
     * This field is a Long while the ID fields are Int, so it is written as a JSON number that can
     * exceed the Int range.
     */
    @SerializedName("fullDataAccess")
    var fullDataAccess:Long=0

    @SerializedName("patientID")
    var patientID:Int=0

    @SerializedName("selfMonitorClinicId")
    var selfMonitorClinicId:Int=0

    @SerializedName("selfMonitorDocId")
    var selfMonitorDocId:Int=0

    @SerializedName("moduleName")
    var moduleName:String=""

    @SerializedName("remark")
    var remark:String=""

    /**
     * A single String, so it goes out as one JSON string rather than an array, however many IDs it
     * holds.
     */
    @SerializedName("ptIDs")
    var ptIDs:String=""

}
