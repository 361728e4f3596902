/*
 * A Gson request body that combines patient identifiers with device, app and location details.
 * Every property is a non-null var with a default, so a caller can set only some fields and the
 * rest still serialize with their defaults. Each key matches its property name exactly.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel

import com.google.gson.annotations.SerializedName

class GetPatientRecordRequestModel () {

    @SerializedName("parentId")
    var parentId:Int=0

    @SerializedName("patientId")
    var patientId:Int=0

    @SerializedName("serverMappedKey")
    var serverMappedKey:String=""

    @SerializedName("macAddress")
    var macAddress:String=""

    @SerializedName("appVersion")
    var appVersion:String=""

    @SerializedName("phoneModel")
    var phoneModel:String=""

    @SerializedName("androidVersion")
    var androidVersion:String=""

    @SerializedName("appName")
    var appName:String=""

    @SerializedName("cellPhone")
    var cellPhone:String=""

    @SerializedName("registrationId")
    var registrationId:String=""

    @SerializedName("deviceLocation")
    var deviceLocation:String=""

    /**
     * Latitude and longitude are Strings, not numbers, so they reach the JSON quoted, and any
     * number formatting is up to the caller.
     */
    @SerializedName("latitude")
    var latitude:String=""

    @SerializedName("longitude")
    var longitude:String=""

    /**
     * A Long, so it is written as a JSON number. An unset value sends 0.
     */
    @SerializedName("clientTimeZone")
    var clientTimeZone:Long=0

}
