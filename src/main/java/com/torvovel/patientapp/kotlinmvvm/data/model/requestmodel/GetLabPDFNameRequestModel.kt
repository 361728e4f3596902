/*
 * A Gson request body with one String field, serialized under the key originalVideoID.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel

import com.google.gson.annotations.SerializedName

class GetLabPDFNameRequestModel {
    @SerializedName("originalVideoID")
    var originalVideoID:String=""
}
