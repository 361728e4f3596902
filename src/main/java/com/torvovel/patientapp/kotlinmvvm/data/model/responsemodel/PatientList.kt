/*
 * Describes one patient row from the server, with several ids (torvovelID, patientID, ptCaseID,
 * sqlLiteID), timestamps, location and contact details. Gson fills each field by its
 * SerializedName key. If a key is missing from the JSON, the field keeps its default of 0, false,
 * 0.0 or an empty string.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel

import com.google.gson.annotations.SerializedName

class PatientList {
    @SerializedName("createdById")
    var createdById: Int = 0

    /**
     * The created and updated stamps are Int, while paymentDateUTC is Long. Gson rejects a number
     * beyond Int range in these two fields.
     */
    @SerializedName("dateCreatedUTC")
    var dateCreatedUTC: Int = 0

    @SerializedName("dateUpdatedUTC")
    var dateUpdatedUTC: Int = 0

    @SerializedName("torvovelID")
    var torvovelID: Long = 0

    @SerializedName("fromDelayedOperationQueue")
    var fromDelayedOperationQueue: Boolean = false

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("isFromTriage")
    var isFromTriage: Boolean = false

    @SerializedName("latitude")
    var latitude: Double = 0.0

    @SerializedName("longitude")
    var longitude: Double = 0.0

    @SerializedName("patientID")
    var patientID: Long = 0

    @SerializedName("paymentDateUTC")
    var paymentDateUTC: Long = 0

    @SerializedName("ptCaseID")
    var ptCaseID: Long = 0

    /**
     * registratonDate is an Int read from its own key. It is separate from the string field
     * registrationDateUTC below.
     */
    @SerializedName("registratonDate")
    var registratonDate: Int = 0

    @SerializedName("remove_flag")
    var remove_flag: Int = 0

    @SerializedName("sqlLiteID")
    var sqlLiteID: Long = 0

    @SerializedName("firstName")
    var firstName: String = ""

    @SerializedName("mobileNo1")
    var mobileNo1: String = ""

    @SerializedName("addressLine1")
    var addressLine1: String = ""

    @SerializedName("gender")
    var gender: String = ""

    @SerializedName("age")
    var age: String = ""

    @SerializedName("diagnosisName")
    var diagnosisName: String = ""

    /**
     * These UTC values arrive as strings and are stored as received, without parsing.
     */
    @SerializedName("registrationDateUTC")
    var registrationDateUTC:String = ""

    @SerializedName("visitedonDateUTC")
    var visitedonDateUTC:String = ""

    @SerializedName("password")
    var password:String = ""

    @SerializedName("pinCode")
    var pinCode:String = ""
}
