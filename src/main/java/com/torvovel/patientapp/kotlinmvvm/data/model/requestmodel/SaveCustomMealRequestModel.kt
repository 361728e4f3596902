/*
 * Gson serializes the DietPlanEntity list as a JSON array keyed custom_meal, which is empty by
 * default.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel

import com.torvovel.patientapp.entity.DietPlanEntity
import com.google.gson.annotations.SerializedName

class SaveCustomMealRequestModel {
    @SerializedName("custom_meal")
    var customMealResquestList: MutableList<DietPlanEntity> = ArrayList()
}
