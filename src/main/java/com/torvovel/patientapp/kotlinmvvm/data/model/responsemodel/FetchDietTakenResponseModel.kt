/*
 * Reads the diets a patient has taken from the JSON key Diet, and defaults to an empty list.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel

import com.torvovel.patientapp.entity.PatientSelectedDiet
import com.google.gson.annotations.SerializedName

class FetchDietTakenResponseModel {
    @SerializedName("Diet")
    var DietArrayList: List<PatientSelectedDiet> = ArrayList()
}
