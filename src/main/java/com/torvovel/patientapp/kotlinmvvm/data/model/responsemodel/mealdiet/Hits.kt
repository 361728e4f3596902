/*
 * Wraps the list of Hit matches found under the inner hits key.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel.mealdiet

import com.google.gson.annotations.SerializedName

class Hits {
    @SerializedName("hits")
    var hitsList: List<Hit> = ArrayList()
}
