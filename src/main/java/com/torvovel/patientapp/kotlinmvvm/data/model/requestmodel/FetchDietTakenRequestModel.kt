/*
 * A Gson request body pairing an Int patient_id with a Long syncDateTime. The keys keep snake case
 * and camel case exactly as annotated.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel

import com.google.gson.annotations.SerializedName

class FetchDietTakenRequestModel {

    @SerializedName("patient_id")
    var patient_id:Int=0

    @SerializedName("syncDateTime")
    var syncDateTime:Long=0

}
