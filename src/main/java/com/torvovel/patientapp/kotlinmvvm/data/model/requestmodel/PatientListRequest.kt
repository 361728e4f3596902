/*
 * Holds one patient's record as mutable properties that Gson writes to and reads from JSON, each
 * under the key given by its @SerializedName rather than by the property name. Every property
 * starts with a non-null default, so a newly built object serializes as a complete record even
 * before any field is set.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel

import android.graphics.Color
import com.google.gson.annotations.SerializedName

class PatientListRequest {
    @SerializedName("firstName")
    var firstName = ""

    @SerializedName("mobileNo1")
    var mobileNo1 = ""

    @SerializedName("addressLine1")
    var addressLine1 = ""

    @SerializedName("gender")
    var gender: String = ""

    @SerializedName("pinCode")
    var pinCode = ""

    @SerializedName("dateofBirth")
    var dateofBirth = ""

    @SerializedName("city")
    var city = ""

    @SerializedName("state")
    var state = ""

    @SerializedName("country")
    var country = ""

    @SerializedName("ptVerificationCode")
    var ptVerificationCode = ""

    @SerializedName("primaryReason")
    var primaryReason = ""

    /**
     * Gson writes a ByteArray as a JSON array of numbers, not as a Base64 string, so the empty
     * default goes out as an empty array.
     */
    @SerializedName("imageFormat")
    var imageFormat = byteArrayOf()

    @SerializedName("emailID")
    var emailID = ""

    @SerializedName("registrationSource")
    var registrationSource = ""

    @SerializedName("rootClinicId")
    var rootClinicId = 0

    @SerializedName("clinicID")
    var clinicID = 0

    @SerializedName("doctorID")
    var doctorID = 0

    @SerializedName("registered_by")
    var registered_by = 0

    @SerializedName("primaryLogin")
    var primaryLogin = 0

    @SerializedName("status")
    var status = 0

    @SerializedName("inputType")
    var inputType = 0

    @SerializedName("recordDateUTC")
    var recordDateUTC: Long = 0

    @SerializedName("isCorporatePatient")
    var isCorporatePatient: Int = 0

    /**
     * Unlike the other integer flags, this one defaults to 1, so an object whose removeFlag is
     * never set still sends 1.
     */
    @SerializedName("removeFlag")
    var removeFlag = 1

    @SerializedName("registeredOn")
    var registeredOn: Long = 0

    @SerializedName("notificationCount")
    var notificationCount: Int = 0

    @SerializedName("selected")
    var selected: Int = 0

    @SerializedName("latitude")
    var latitude = 0.0

    @SerializedName("longitude")
    var longitude = 0.0

    @SerializedName("percentageLog")
    var percentageLog = 0

    /**
     * Stored as an Android color int, so it is serialized as a plain number, and its default is
     * the Color.WHITE constant.
     */
    @SerializedName("textColor")
    var textColor: Int = Color.WHITE

    @SerializedName("created_on")
    var created_on: Long = 0

    @SerializedName("sqlLiteID")
    var sqlLiteID: Long = 0

    @SerializedName("allImgDownloaded")
    var allImgDownloaded = false

    @SerializedName("passcodeVerified")
    var passcodeVerified = false
}
