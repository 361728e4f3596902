/*
 * Carries older chat messages from the key chatList, and stays an empty list when that key is
 * absent.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel

import com.torvovel.patientapp.entity.ChatMessages
import com.google.gson.annotations.SerializedName

class EarlierChatMessageResponseModel {
    @SerializedName("chatList")
    var chatArrayList: List<ChatMessages> = ArrayList()
}
