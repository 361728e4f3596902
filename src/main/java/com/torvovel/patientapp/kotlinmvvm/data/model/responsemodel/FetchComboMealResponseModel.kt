/*
 * Holds combo diet plan entries that the server sends under the capitalized key Diet.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel

import com.torvovel.patientapp.entity.DietPlanEntity
import com.google.gson.annotations.SerializedName

class FetchComboMealResponseModel {
    @SerializedName("Diet")
    var dietComboArrayList: List<DietPlanEntity> = ArrayList()
}
