/*
 * Maps the server's reply to saving a custom meal: the combo id, local and server ids, and a sync
 * timestamp.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel

import com.google.gson.annotations.SerializedName

class CustomMealResponse{
    @SerializedName("comboId")
    var comboId: Int = 0

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("latestSyncDateTimeUTC")
    var latestSyncDateTimeUTC: Long = 0L

    @SerializedName("serverId")
    var serverId: Int = 0

    @SerializedName("shortStatus")
    private var shortStatus: Int = 0
}
