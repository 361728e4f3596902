/*
 * A Gson request body holding search text and a meal type.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel

import com.google.gson.annotations.SerializedName

class MealSearchRequestModel {
    @SerializedName("searchText")
    var searchText:String=""

    /**
     * The JSON key is MealType with a capital M, while the Kotlin property is mealType. Renaming
     * the annotation would change the wire key.
     */
    @SerializedName("MealType")
    var mealType:String=""
}
