/*
 * Gson-mapped, Serializable answer option for a category question, holding labels, limits, colours
 * and flags as strings and booleans. An option can nest further options through subOptionValue,
 * carry alert ranges and pop-ups, and keep per-language text either as raw JsonObject trees or as
 * parsed RegionalOptionLanguage lists. The field values come either from JSON or from the explicit
 * constructor.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.categorymodels

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.PopUp
import com.google.gson.annotations.SerializedName

import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class OptionValue : Serializable {

    @SerializedName("isClickable")
    var isClickable: Boolean = false
    /**
     * Fields without SerializedName are still mapped by Gson under their own field names, so this
     * one reads the key isMultiselect.
     */
    var isMultiselect: Boolean = false

    @SerializedName("isOptionSelected1")
    var isOptionSelected1: Boolean = false

    @SerializedName("mainId")
    var mainId: Int = 0
    /**
     * Kept as an unparsed JSON tree, so callers read language keys from it themselves; null means
     * none was given.
     */
    var regionalOptionLanguage: JsonObject? = null
    var selectedRegionalOptionLanguage: JsonObject? = null

    @SerializedName("subId")
    var subId: Int = 0

    @SerializedName("displayLabel")
    var displayLabel: String = ""

    @SerializedName("helpText")
    var helpText: String = ""

    @SerializedName("id")
    var id: String = ""

    @SerializedName("minValue")
    var minValue: String = ""

    @SerializedName("maxValue")
    var maxValue: String = ""

    @SerializedName("optionValue")
    var optionValue: String = ""

    @SerializedName("calaorie")
    var calaorie: String = ""

    @SerializedName("unit")
    var unit: String = ""

    @SerializedName("count")
    var count: String = ""

    var regionalOptionLanguageArray: List<RegionalOptionLanguage> = ArrayList()

    @SerializedName("nextQuestion")
    var nextQuestion: String = ""

    @SerializedName("value")
    var value: String = ""

    @SerializedName("imageName")
    var imageName: String = ""

    @SerializedName("activeColor")
    var activeColor: String = ""

    @SerializedName("inActiveColor")
    var inActiveColor: String = ""

    @SerializedName("textColor")
    var textColor: String = ""

    /**
     * Nested options use this same type, so the structure can recurse to any depth.
     */
    var subOptionValue: List<OptionValue> = ArrayList()
    var alertOptionValue: List<AlertOptionValue> = ArrayList()
    var popUp: List<PopUp> = ArrayList()

    @SerializedName("isAlertFlag")
    var isAlertFlag: Boolean = false

    @SerializedName("isOptionSelected")
    var isOptionSelected: Boolean = false

    /**
     * The no-arg constructor lets Gson run the field initializers, so keys absent from the JSON
     * keep their declared defaults.
     */
    constructor()

    constructor(
        displayLabel: String?, helpText: String?, id: String?,
        alertFlag: Boolean, minValue: String?, maxValue: String?,
        optionSelected: Boolean, optionValue: String?, calaorie: String?,
        unit: String?, count: String?, subOptionValue: ArrayList<OptionValue>?,
        alertOptionValue: ArrayList<AlertOptionValue>?, value: String?
    ) {
        // Each !! throws NullPointerException on a null argument. For example, a null helpText
        // fails here, after displayLabel has already been set, so every nullable argument must be
        // non-null.
        this.displayLabel = displayLabel!!
        this.helpText = helpText!!
        this.id = id!!
        this.isAlertFlag = alertFlag
        this.minValue = minValue!!
        this.maxValue = maxValue!!
        this.isOptionSelected = optionSelected
        this.optionValue = optionValue!!
        this.calaorie = calaorie!!
        this.unit = unit!!
        this.count = count!!
        // The list is stored by reference, so later changes the caller makes to it show up in this
        // option.
        this.subOptionValue = subOptionValue!!
        this.alertOptionValue = alertOptionValue!!
        this.value = value!!
    }

    // The Gson tree types are written as JSON text next to the default fields
    @Throws(IOException::class)
    private fun writeObject(out: ObjectOutputStream) {
        val regionalTree = regionalOptionLanguage
        val selectedRegionalTree = selectedRegionalOptionLanguage
        regionalOptionLanguage = null
        selectedRegionalOptionLanguage = null
        try {
            out.defaultWriteObject()
        } finally {
            regionalOptionLanguage = regionalTree
            selectedRegionalOptionLanguage = selectedRegionalTree
        }
        out.writeObject(regionalTree?.toString())
        out.writeObject(selectedRegionalTree?.toString())
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        regionalOptionLanguage = (input.readObject() as String?)?.let { JsonParser().parse(it).getAsJsonObject() }
        selectedRegionalOptionLanguage = (input.readObject() as String?)?.let { JsonParser().parse(it).getAsJsonObject() }
    }


    companion object {

        private const val serialVersionUID = 1L
    }

}
