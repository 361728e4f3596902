/*
 * Gson-mapped, Serializable record holding a lower bound, an upper bound and a colour, all kept as
 * strings that default to empty.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.categorymodels

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AlertOptionValue : Serializable {

    @SerializedName("id")
    var id: String = ""

    /**
     * The bounds are strings, so any numeric comparison against them must parse them first.
     */
    @SerializedName("lowerValue")
    var lowerValue: String = ""

    @SerializedName("higherValue")
    var higherValue: String = ""

    @SerializedName("color")
    var color: String = ""

}
