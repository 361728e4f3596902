/*
 * Reads the custom_meal_response array into customMealResponseList, which stays empty when the key
 * is absent.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel

import com.google.gson.annotations.SerializedName

class SaveCustomMealResponseModel {
    @SerializedName("custom_meal_response")
    var customMealResponseList: List<CustomMealResponse> = ArrayList()
}
