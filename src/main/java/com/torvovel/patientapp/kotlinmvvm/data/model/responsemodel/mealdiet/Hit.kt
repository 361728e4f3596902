/*
 * Holds one search match: bookkeeping values from the underscore-prefixed JSON keys, plus the
 * matched meal record read from _source.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.mealdiet

import com.torvovel.patientapp.mealdiet.MealDietModel
import com.google.gson.annotations.SerializedName

class Hit {
    @SerializedName("_index")
    var index: String = ""

    @SerializedName("_type")
    var type: String = ""

    @SerializedName("_id")
    var id: String = ""

    @SerializedName("_score")
    var score: Double = 0.toDouble()

    /**
     * Stays null when the match carries no _source object.
     */
    @SerializedName("_source")
    var mealDiet: MealDietModel? = null
}
