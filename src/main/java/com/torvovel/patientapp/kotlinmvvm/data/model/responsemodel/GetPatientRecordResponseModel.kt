/*
 * Holds the result of a patient record lookup: a success flag, whether device time matches server
 * time, and the list of records.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel

import com.google.gson.annotations.SerializedName

class GetPatientRecordResponseModel{
    @SerializedName("isdeviceTimeSynServerTime")
    var isdeviceTimeSynServerTime: Boolean = false

    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("PatientList")
    var patientList: List<PatientRecordList> = ArrayList()
}
