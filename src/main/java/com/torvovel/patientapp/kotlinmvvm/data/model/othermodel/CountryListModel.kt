/*
 * Holds one country record that Gson reads from JSON, with each field mapped by its
 * @SerializedName key; strings and the currency list keep their empty defaults when a key is
 * missing.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.othermodel

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class CountryListModel : Serializable {

    @SerializedName("callingCodes")
    var callingCodes: MutableList<String>? = null

    @SerializedName("name")
    var name = ""

    @SerializedName("alpha2Code")
    var alpha2Code = ""

    @SerializedName("alpha3Code")
    var alpha3Code = ""

    @SerializedName("currencies")
    var currenciesList: MutableList<CurrencyModel> = ArrayList()

    @SerializedName("flag")
    var flag = ""

    companion object {
        private const val serialVersionUID = 1L
    }
}
