/*
 * Describes one message or notification item as Gson reads it, with numeric ids and flags
 * defaulting to 0 and strings to empty. The dynamicListModel field nests further items of this
 * same type, so one payload can carry a tree of entries, and the whole graph stays Serializable.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.othermodel

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class DynamicListModel : Serializable {

    @SerializedName("clinicId")
    var clinicId : Int = 0

    @SerializedName("doctorId")
    var doctorId : Int = 0

    @SerializedName("id")
    var id : Int = 0

    @SerializedName("isVisible")
    var isVisible : Int = 0

    /**
     * A Long so that values beyond the Int range fit; it is 0 when absent.
     */
    @SerializedName("msgReceivedDateTimeUTC")
    var msgReceivedDateTimeUTC : Long = 0

    @SerializedName("notificationType")
    var notificationType : Int = 0

    @SerializedName("patientId")
    var patientId : Int = 0

    @SerializedName("readStatus")
    var readStatus : Int = 0

    @SerializedName("message")
    var message = ""

    @SerializedName("messageType")
    var messageType = ""

    @SerializedName("mediaUrl")
    var mediaUrl = ""

    @SerializedName("remark")
    var remark = ""

    @SerializedName("mediaType")
    var mediaType = ""

    @SerializedName("selfGeneratedStanzaId")
    var selfGeneratedStanzaId = ""

    @SerializedName("headerType")
    var headerType = ""

    @SerializedName("headerText")
    var headerText = ""

    /**
     * Children are DynamicListModel too; an empty list marks an item with no nested entries.
     */
    @SerializedName("dynamicListModel")
    var dynamicListModel : ArrayList<DynamicListModel> = ArrayList()

    @SerializedName("backgroundColor")
    var backgroundColor : String = ""

    @SerializedName("textColor")
    var textColor : String = ""

}
