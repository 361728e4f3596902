/*
 * Holds one patient record from a JSON reply, filled by Gson through the no-argument constructor
 * with the same key matching and defaults as the login reply model. Numeric keys land in Int, Long
 * or Double fields as declared, and Gson rejects a number that does not fit the declared type.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel

import com.google.gson.annotations.SerializedName

class PatientRecordList {
    @SerializedName("createdById")
    var createdById: Int = 0

    @SerializedName("dateCreatedUTC")
    var dateCreatedUTC: Long = 0

    /**
     * This field is declared Int while dateCreatedUTC is Long, so a JSON value above 2147483647
     * here makes Gson fail the whole parse.
     */
    @SerializedName("dateUpdatedUTC")
    var dateUpdatedUTC: Int = 0

    @SerializedName("torvovelID")
    var torvovelID: Int = 0

    @SerializedName("fromDelayedOperationQueue")
    var fromDelayedOperationQueue: Boolean = false

    @SerializedName("id")
    var id: Int = 0

    /**
     * This field is a Long here but a String in the login reply, so Gson accepts 1 or "1" but
     * fails on non-numeric text.
     */
    @SerializedName("isCorporatePatient")
    var isCorporatePatient: Long = 0

    @SerializedName("isFromTriage")
    var isFromTriage: Boolean = false

    /**
     * It defaults to 0.0 when absent, which cannot be told apart from a sent coordinate of 0.0.
     */
    @SerializedName("latitude")
    var latitude: Double = 0.0

    @SerializedName("longitude")
    var longitude: Double = 0.0

    @SerializedName("patientID")
    var patientID: Int = 0

    @SerializedName("paymentDateUTC")
    var paymentDateUTC: Long = 0

    @SerializedName("ptCaseID")
    var ptCaseID: Long = 0

    @SerializedName("registratonDate")
    var registratonDate: Long = 0

    @SerializedName("remove_flag")
    var remove_flag: Int = 0

    @SerializedName("firstName")
    var firstName: String = ""

    @SerializedName("mobileNo1")
    var mobileNo1: String = ""

    @SerializedName("emailID")
    var emailID: String = ""

    @SerializedName("addressLine1")
    var addressLine1: String = ""

    @SerializedName("city")
    var city: String = ""

    @SerializedName("state")
    var state: String = ""

    @SerializedName("gender")
    var gender: String = ""

    @SerializedName("age")
    var age: String = ""

    @SerializedName("fatherName")
    var fatherName: String = ""

    @SerializedName("dateofBirth")
    var dateofBirth: String = ""

    @SerializedName("userId")
    var userId: String = ""

    @SerializedName("password")
    var password: String = ""

    @SerializedName("nickName")
    var nickName: String = ""

    @SerializedName("pincode")
    var pincode: String = ""

    @SerializedName("country")
    var country: String = ""

    @SerializedName("otherIdLabel")
    var otherIdLabel: String = ""

    @SerializedName("otherIDDetails")
    var otherIDDetails: String = ""
}
