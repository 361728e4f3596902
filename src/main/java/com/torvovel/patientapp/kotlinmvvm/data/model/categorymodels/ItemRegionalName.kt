/*
 * Gson-mapped holder of one label in twelve languages, where each language is a JSON key of the
 * same name. Keys missing from the JSON stay empty, because the implicit no-arg constructor runs
 * the initializers.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.categorymodels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ItemRegionalName : Serializable {

    @SerializedName("english")
    var english: String = ""

    /**
     * An explicit JSON null is still written into these non-null fields by Gson and bypasses
     * Kotlin's null checks.
     */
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

    /**
     * The two English variants sit beside the plain english key and are each read independently.
     */
    @SerializedName("englishus")
    var englishus: String = ""

    @SerializedName("englishuk")
    var englishuk: String = ""


    companion object {

        private const val serialVersionUID = 1L
    }

}
