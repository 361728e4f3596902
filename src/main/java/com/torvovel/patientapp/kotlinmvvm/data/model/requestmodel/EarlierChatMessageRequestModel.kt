/*
 * A Gson request body with five mutable fields. Each field is written under the key given in its
 * annotation. None of the fields is nullable, so all five always appear in the JSON.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel

import com.google.gson.annotations.SerializedName

class EarlierChatMessageRequestModel () {
    @SerializedName("msgCount")
    var msgCount: Int=0

    @SerializedName("to")
    var to: String=""

    @SerializedName("from")
    var from: String=""

    @SerializedName("stanzaId")
    var stanzaId: String=""

    @SerializedName("domain")
    var domain: String=""
}
