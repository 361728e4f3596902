/*
 * One weight unit of the unit spinner ("Kg", "lbs"), as Gson reads it from weightTypes.json.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.othermodel

import com.google.gson.annotations.SerializedName

class WeightTypeListModel {
    @SerializedName("name")
    var name: String = ""
}
