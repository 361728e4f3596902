/*
 * Holds one currency entry that Gson fills from a country's currencies array; each field stays
 * empty when its key is absent.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.othermodel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CurrencyModel : Serializable {

    @SerializedName("code")
    var code = ""

    @SerializedName("name")
    var name = ""

    @SerializedName("symbol")
    var symbol = ""

}
