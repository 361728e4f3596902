/*
 * Top-level meal search reply, whose matches sit two levels down at hits, then hitsList.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.mealdiet

import com.google.gson.annotations.SerializedName

class MealSearchResponseModel {
    @SerializedName("took")
    var took: Int = 0

    @SerializedName("timed_out")
    var timedOut: Boolean = false

    /**
     * Nullable, so callers must null-check before reading hitsList.
     */
    @SerializedName("hits")
    var hits: Hits? = null
}
