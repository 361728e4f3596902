/*
 * A Gson request body carrying one integer itemId, which stays 0 until a caller sets it.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel

import com.google.gson.annotations.SerializedName

class DietItemSizeRequestModel {
    @SerializedName("itemId")
    var itemId:Int=0

}
