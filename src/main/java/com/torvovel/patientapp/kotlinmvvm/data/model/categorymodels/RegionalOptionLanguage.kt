/*
 * Serializable, Gson-mapped text of one option in ten languages. It has no englishus or englishuk
 * keys, so Gson skips those keys if they appear in the JSON.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.categorymodels

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RegionalOptionLanguage : Serializable {

    @SerializedName("english")
    var english: String = ""

    @SerializedName("hindi")
    var hindi: String = ""

    @SerializedName("kannada")
    var kannada: String = ""

    @SerializedName("telugu")
    var telugu: String = ""

    @SerializedName("tamil")
    var tamil: String = ""

    @SerializedName("malayalam")
    var malayalam: String = ""

    @SerializedName("punjabi")
    var punjabi: String = ""

    @SerializedName("bangla")
    var bangla: String = ""

    @SerializedName("gujarati")
    var gujarati: String = ""

    @SerializedName("marathi")
    var marathi: String = ""


    companion object {

        /**
         * A fixed serialVersionUID keeps instances serialized before a language field was added
         * readable after the change.
         */
        private const val serialVersionUID = 1L
    }

}
