/*
 * Holds one item of a category, such as a question or measurement, in a form that can be
 * serialized: its definition, the values entered, options, regional text and display flags. Almost
 * every field starts as an empty string, zero, false or an empty list, so readers need not check
 * for null; the exceptions are the two regional JsonObject properties, range, valueInUTC and
 * sectionObjectlist. The two regional properties are built on first read from their list fields
 * and then cached. Set those lists before the properties are read, because the cached object is
 * not rebuilt when a list changes later. Through subitems, items of this class can nest into a
 * tree.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.categorymodels

import com.torvovel.patientapp.entity.MultiMediaVO
import com.torvovel.patientapp.newdashboardui.DashboardColorDetail
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class CategoryItemName : Serializable {

    var id = 0
    var categoryName: String = ""
    var mandatory: String = ""

    var itemName: String = ""
    var helpText: String = ""
    var inputType: String = ""
    var uiControl: String = ""
    var minValue: String = ""
    var maxValue: String = ""
    var unit: String = ""
    var frequency: String = ""

    var value: String = ""
    var value1: String = ""
    var patientId = 0

    var optionValue: List<OptionValue> = ArrayList()
    var alertOptionValue: List<AlertOptionValue> = ArrayList()
    var inputValue: Float = 0f

    var inputDisplayLabel: String = ""
    /**
     * Child items of the same class, which let one item act as a group; a leaf item has an empty
     * list.
     */
    var subitems: List<CategoryItemName> = ArrayList()

    var mealType: String = ""
    var mealQuantity: String = ""
    var mealQuantityUnit: String = ""

    var printValue: String = ""

    // Falls back to the first entry of itemRegionalNameArray, converted to a JsonObject
    var itemRegionalName: JsonObject? = null
        get() {
            // Once field is non-null, whether set directly or built here, the array is no longer
            // consulted. Example: with two entries and field null, the first read converts entry 0
            // and caches it, and entry 1 is ignored. With an empty array, null is returned and the
            // conversion is tried again on the next read.
            if (field == null) {
                if (itemRegionalNameArray != null && itemRegionalNameArray.isNotEmpty()) {
                    val itemRegionalNameElement = itemRegionalNameArray!!.get(0)
                    val gson = Gson()
                    // Converting to JSON text and parsing it back turns the typed ItemRegionalName
                    // into a generic JsonObject whose keys are the names Gson serializes its
                    // fields under.
                    val json = gson.toJson(itemRegionalNameElement)
                    field = JsonParser().parse(json).getAsJsonObject()
                }
            }

            return field
        }

    var itemRegionalNameArray: List<ItemRegionalName> = ArrayList()

    // Falls back to the first entry of regionalOptionLanguageArray, converted to a JsonObject
    var regionalOptionLanguage: JsonObject? = null
        get() {

            // This follows the same cache-then-fallback rule as itemRegionalName, and it stays
            // null while regionalOptionLanguageArray is empty.
            if (field == null) {
                if (regionalOptionLanguageArray != null && regionalOptionLanguageArray.isNotEmpty()) {
                    val regionalOptionLanguageElement = regionalOptionLanguageArray!!.get(0)
                    val gson = Gson()
                    val json = gson.toJson(regionalOptionLanguageElement)
                    field = JsonParser().parse(json).getAsJsonObject()
                }
            }

            return field
        }

    var regionalOptionLanguageArray: List<RegionalOptionLanguage> = ArrayList()

    var notes: String = ""

    var questionId: String = ""
    var nextQuestion: String = ""
    var dateStr: String = ""
    var day: String = ""
    var month: String = ""
    var year: String = ""

    var systolic: String = ""
    var diastolic: String = ""
    var xmlLocation: String = ""

    var age: String = ""
    var gender: String = ""
    var feet: String = ""
    var inches: String = ""

    var duration_yr: String = ""
    var duration_mn: String = ""
    var duration_wk: String = ""
    var duration_dy: String = ""
    var duration_hr: String = ""

    var multiMediaVOList: List<MultiMediaVO> = ArrayList()

    var distanceSphOD: String = ""
    var distanceSphOS: String = ""
    var odNearXml: String = ""
    var osNearXml: String = ""
    var odFarXml: String = ""
    var osFarXml: String = ""

    var displayBlockPatternType: String = ""

    var remark: String = ""

    var preferenceLanguage: String = ""

    var recordedVia: String = "Manual"
    var isAlertFlag: Boolean = false
    var timemilliseconds: Long = 0
    var isSelected: Boolean = false

    var dashboardColorDetails: List<DashboardColorDetail> = ArrayList()
    /**
     * Null until assigned; unlike the regional properties, it has no fallback.
     */
    var range: JsonArray? = null

    // The Gson tree types are written as JSON text next to the default fields
    @Throws(IOException::class)
    private fun writeObject(out: ObjectOutputStream) {
        val regionalName = itemRegionalName
        val optionLanguage = regionalOptionLanguage
        val rangeArray = range
        itemRegionalName = null
        regionalOptionLanguage = null
        range = null
        try {
            out.defaultWriteObject()
        } finally {
            itemRegionalName = regionalName
            regionalOptionLanguage = optionLanguage
            range = rangeArray
        }
        out.writeObject(regionalName?.toString())
        out.writeObject(optionLanguage?.toString())
        out.writeObject(rangeArray?.toString())
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        itemRegionalName = (input.readObject() as String?)?.let { JsonParser().parse(it).getAsJsonObject() }
        regionalOptionLanguage = (input.readObject() as String?)?.let { JsonParser().parse(it).getAsJsonObject() }
        range = (input.readObject() as String?)?.let { JsonParser().parse(it).getAsJsonArray() }
    }

    companion object {

        /**
         * Keep this constant as long as the serialized form should stay readable by code built
         * with the same value.
         */
        private const val serialVersionUID = 1L
    }

    constructor()
    /**
     * Copies the definition, value and flag arguments; id, patientId and every other field keep
     * their defaults. Each nullable argument is dereferenced with !!, so a null for any of them
     * throws NullPointerException. The two lists are stored by reference, so later changes to the
     * caller's ArrayList show through optionValue and alertOptionValue.
     */
    constructor(
        categoryName: String?,
        itemName: String?,
        mandetory: String?,
        inputType: String?,
        uiControl: String?,
        minValue: String?,
        maxValue: String?,
        unit: String?,
        frequency: String?,
        value: String?,
        isAlertFlag: Boolean,
        timemilliseconds: Long,
        isSelected: Boolean,
        optionValue: ArrayList<OptionValue>?,
        alertOptionValue: ArrayList<AlertOptionValue>?
    ) {
        this.categoryName = categoryName!!
        this.itemName = itemName!!
        this.mandatory = mandetory!!
        this.inputType = inputType!!
        this.uiControl = uiControl!!
        this.minValue = minValue!!
        this.maxValue = maxValue!!
        this.unit = unit!!
        this.frequency = frequency!!
        this.value = value!!
        this.isAlertFlag = isAlertFlag
        this.timemilliseconds = timemilliseconds
        this.isSelected = isSelected
        this.optionValue = optionValue!!
        this.alertOptionValue = alertOptionValue!!
    }

    var comments: String = ""
    var targetValue: String = ""
    var last_value: String = ""
    var remainingValue: String = ""
    var avgValue: String = ""
    var parentImageName: String = ""

    var currentItemName: String = ""
    var complaintId: Int = 0
    var isMultiselect = false
    var isOptionSelected = false
    var cardSavingFlag: Int = 0
    var parentQuestionId: String = ""

    var mainId: Int = 0
    var investigationId: String = ""
    /**
     * Null until set, unlike updatedDateTimeUtc, which defaults to 0, so readers must handle the
     * unset case.
     */
    var valueInUTC: Long? = null
    var displayOnDashboard: Int = 0

    /**
     * An untyped list that is null by default, so readers must check for null and cast its
     * elements themselves.
     */
    var sectionObjectlist: List<*>? = null
    var deviceConnected: String = ""

    var textColor: String = ""
    var helpTextColor: String = ""
    var isDurationSelected: Boolean = false
    var isShowTabular: Boolean = false
    var onSkip: String = ""
    var groupQuestionId: String = ""

    var forData: String = ""
    var isItemClickable: Boolean = true
    var addedQuestion: String = ""
    var removedQuestion: String = ""
    var maxDate: Boolean = false
    var minDate: Boolean = false
    var isdynamic: Boolean = false
    var monitoringDuration: Int = 0
    var isListSelected: Boolean = false
    var isDateCalender: Boolean = false
    var isMonthCalendar: Boolean = false
    var isRoundOff: Boolean = false
    var isDisplayBlockPattern: Boolean = false
    var isDisplayChart: Boolean = false
    var updatedDateTimeUtc: Long = 0
}
