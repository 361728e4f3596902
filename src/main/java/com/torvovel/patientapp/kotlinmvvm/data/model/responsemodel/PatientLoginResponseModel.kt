/*
 * Carries the patient login reply as Gson fills it from JSON, matching each property to the key in
 * its SerializedName annotation. Gson uses the no-argument constructor, so each property starts at
 * its initializer and a missing key leaves false, 0 or an empty string. Unknown keys are skipped,
 * and an explicit JSON null is stored despite the non-null Kotlin type.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.responsemodel

import com.google.gson.annotations.SerializedName

class PatientLoginResponseModel {
    /**
     * The flag defaults to false, so a reply without this key reads the same as one that sends
     * false.
     */
    @SerializedName("isdeviceTimeSynServerTime")
    var isdeviceTimeSynServerTime: Boolean = false

    /**
     * The key spelling registratonDate must match what the server sends exactly, or this stays at
     * 0.
     */
    @SerializedName("registratonDate")
    var registratonDate: Long = 0

    @SerializedName("roleId")
    var roleId: Int = 0

    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("patientName")
    var patientName: String = ""

    @SerializedName("nickName")
    var nickName: String = ""

    /**
     * Key matching is case-sensitive, so torvovelId here and torvovelID in PatientRecordList are
     * different keys.
     */
    @SerializedName("torvovelId")
    var torvovelId: String = ""

    @SerializedName("userName")
    var userName: String = ""

    @SerializedName("passWord")
    var passWord: String = ""

    @SerializedName("registrationSource")
    var registrationSource: String = ""

    @SerializedName("appTcStatus")
    var appTcStatus: String = ""

    @SerializedName("ptPhone")
    var ptPhone: String = ""

    @SerializedName("ptEmail")
    var ptEmail: String = ""

    @SerializedName("ptAddress")
    var ptAddress: String = ""

    @SerializedName("ptSex")
    var ptSex: String = ""

    @SerializedName("ptDob")
    var ptDob: String = ""

    @SerializedName("ptAge")
    var ptAge: String = ""

    @SerializedName("ptCityName")
    var ptCityName: String = ""

    @SerializedName("ptStateName")
    var ptStateName: String = ""

    @SerializedName("ptCountryName")
    var ptCountryName: String = ""

    @SerializedName("ptFather")
    var ptFather: String = ""

    @SerializedName("ptOtherIdDetails")
    var ptOtherIdDetails: String = ""

    @SerializedName("ptEmergencyContactName")
    var ptEmergencyContactName: String = ""

    @SerializedName("ptEmergencyContactPrimaryPhone")
    var ptEmergencyContactPrimaryPhone: String = ""

    @SerializedName("ptPaymentResponsibility")
    var ptPaymentResponsibility: String = ""

    @SerializedName("ptHomePhone")
    var ptHomePhone: String = ""

    @SerializedName("ptOtherIdlabel")
    var ptOtherIdlabel: String = ""

    @SerializedName("selfUploadSharingCode")
    var selfUploadSharingCode: String = ""

    @SerializedName("ptPaymentResponsibilityContact")
    var ptPaymentResponsibilityContact: String = ""

    @SerializedName("pincode")
    var pincode: String = ""

    /**
     * Gson's String reading also accepts JSON numbers and booleans, so 1 arrives as "1" and true
     * as "true".
     */
    @SerializedName("isCorporatePatient")
    var isCorporatePatient: String = ""

    @SerializedName("patientId")
    var patientId: String = ""

    @SerializedName("clinicID")
    var clinicID: String = ""

    @SerializedName("doctorID")
    var doctorID: String = ""

    @SerializedName("radarClinicName")
    var radarClinicName: String = ""

    @SerializedName("radarClinicOrgName")
    var radarClinicOrgName: String = ""
}
