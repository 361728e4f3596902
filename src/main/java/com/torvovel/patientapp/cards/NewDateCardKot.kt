/*
 * Builds a card where the user records an item either as a duration (a count from 0 to 99 plus a
 * unit such as Hours or Days) or as a past calendar date, and reports every change through the
 * abstract setCategoryItemValue callback. Construction loads the unit list, the six selectable
 * modes with their regional labels and the monitoring language. initiateView must then be called:
 * it inflates the binding, restores date or duration mode from the stored value, routes clicks to
 * onClick and builds the unit grid. The count, selected position, selected mode and calendar are
 * shared state that grid clicks, plus/minus clicks and the date picker all update, and each
 * rewrites categoryItemName.value as "N Unit" or a dd-MMM-yyyy string.
 */
package com.torvovel.patientapp.cards

import android.app.DatePickerDialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.KotNewDurationCardBinding
import com.torvovel.patientapp.family.DOBSelectionEntity
import com.torvovel.patientapp.model.CategoryItemName
import com.torvovel.patientapp.utils.CommanStoredPreferences
import com.torvovel.patientapp.utils.Helper
import com.google.gson.JsonParser
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Subclasses receive the updated CategoryItemName through setCategoryItemValue after each user
 * change; the card both reads and mutates the item passed in.
 */
abstract class NewDateCardKot(private val context: Context, private val categoryItemName: CategoryItemName) : View.OnClickListener {
    private val layoutInflater: LayoutInflater
    /**
     * The order must match the order of entries built in addDurationMode, because setDurationView
     * uses an index found in durationList to index durationMode; for example "Weeks" is index 2 in
     * both.
     */
    val durationArr = arrayOf(
        "Hours", "Days", "Weeks", "Months", "Years", "Date"
    )
    var durationList = ArrayList<String>()
    /**
     * Current count shown in etValue, kept between 0 and 99 by onClick; 0 means no duration has
     * been entered.
     */
    private var value = 0
    private lateinit var mBinding: com.torvovel.patientapp.databinding.KotNewDurationCardBinding
    /**
     * Stays -1 until setDurationView picks a unit, and is handed to the adapter as its starting
     * old position.
     */
    private var selectedPosition = -1
    private val dobFormat = SimpleDateFormat("dd-MMM-yyyy")
    private val myCalendar = Calendar.getInstance()
    var monitoring_language: String? = null
    var durationMode: ArrayList<DOBSelectionEntity>? = null
    private var dateGridLayoutAdapter: DateGridLayoutAdapterKot? = null
    var selectionEntity: DOBSelectionEntity? = null
    /**
     * Called at the end of setVisibility, setDurationValue and updateLabel, so the callback sees
     * every user change.
     */
    abstract fun setCategoryItemValue(categoryItemValue: CategoryItemName?)
    /**
     * Each entry carries a JSON object mapping language keys to the translated unit name. Date
     * must stay last because setDateView selects it by size - 1, and Days must stay at index 1
     * because it is the default unit.
     */
    private fun addDurationMode() {
        durationMode = ArrayList()
        val telegu_details = JsonParser().parse(
            "{\"telugu\": \"గంటలు\", \"malayalam\": \"മണിക്കൂറുകൾ\", \"tamil\": \"மணி\", \"hindi\": \"घंटे\", \"english\": \"Hours\", \"kannada\": \"ಗಂಟೆಗಳು\", \"marathi\": \"तास\", \"bangla\": \"ঘন্টার\", \"gujarati\": \"કલાક\",\"punjabi\": \"ਘੰਟੇ\"}"
        ).asJsonObject
        durationMode!!.add(DOBSelectionEntity(false, null, "Hours", "", telegu_details))
        val telegu_details1 = JsonParser().parse(
            "{\"telugu\": \"రోజులు\",\"malayalam\": \"ദിവസങ്ങളിൽ\", \"tamil\": \"நாட்கள்\", \"hindi\": \"दिन\", \"english\": \"Days\", \"kannada\": \"ದಿನಗಳು\", \"marathi\": \"दिवस\", \"bangla\": \"দিনগুলি\", \"gujarati\": \"દિવસ\", \"punjabi\": \"ਦਿਨ\"}"
        ).asJsonObject
        durationMode!!.add(DOBSelectionEntity(false, null, "Days", "", telegu_details1))
        val telegu_details2 = JsonParser().parse(
            "{\"telugu\": \"వారాలు\", \"malayalam\": \"ആഴ്ചകൾ\",\"tamil\": \"வாரங்கள்\",\"hindi\": \"हफ्तों\",\"english\": \"Weeks\",\"kannada\": \"ವಾರಗಳು\",\"marathi\": \"आठवडे\", \"bangla\": \"সপ্তাহ\",\"gujarati\": \"અઠવાડિયા\",\"punjabi\": \"ਹਫ਼ਤੇ\"}"
        ).asJsonObject
        durationMode!!.add(DOBSelectionEntity(false, null, "Weeks", "", telegu_details2))
        val telegu_details3 = JsonParser().parse(
            "{\"telugu\": \"నెలల\", \"malayalam\": \"മാസങ്ങൾ\", \"tamil\": \"மாதங்கள்\", \"hindi\": \"महीने\",\"english\": \"Months\",\"kannada\": \"ತಿಂಗಳುಗಳು\",\"marathi\": \"महिने\",\"bangla\": \"মাস\", \"gujarati\": \"મહિનાઓ\", \"punjabi\": \"ਮਹੀਨੇ\" }"
        ).asJsonObject
        durationMode!!.add(DOBSelectionEntity(false, null, "Months", "", telegu_details3))
        val telegu_details4 = JsonParser().parse(
            "{\"telugu\": \"సంవత్సరాలు\",\"malayalam\": \"വർഷങ്ങൾ\",\"tamil\": \"ஆண்டுகள்\",\"hindi\": \"वर्षों\",\"english\": \"Years\",\"kannada\": \"ವರ್ಷಗಳು\",\"marathi\": \"वर्षे\",\"bangla\": \"বছর\",\"gujarati\": \"વર્ષો\",\"punjabi\": \"ਸਾਲ\"}"
        ).asJsonObject
        durationMode!!.add(DOBSelectionEntity(false, null, "Years", "", telegu_details4))
        val telegu_details5 = JsonParser().parse(
            "{\"telugu\": \"తేదీ\",\"malayalam\": \"തീയതി\",\"tamil\": \"தேதி\",\"hindi\": \"दिनांक\",\"english\": \"Date\", \"kannada\": \"ದಿನಾಂಕ\", \"marathi\": \"तारीख\", \"bangla\": \"তারিখ\",\"gujarati\": \"તારીખ\", \"punjabi\": \"ਤਾਰੀਖ਼\" }"
        ).asJsonObject
        durationMode!!.add(DOBSelectionEntity(false, null, "Date", "", telegu_details5))
    }

    /**
     * Date mode is restored only when the item is not flagged as a duration and has a stored
     * value; an empty value always opens duration mode. This runs before createView because
     * setDurationView sets selectedPosition, which the adapter needs.
     */
    fun initiateView(): View {
        mBinding = KotNewDurationCardBinding.inflate(layoutInflater)
        if (!categoryItemName.isDurationSelected && !TextUtils.isEmpty(categoryItemName.value)) {
            if (!categoryItemName.isDurationSelected) {
                setDateView()
            }
        } else {
            setDurationView()
        }
        // All four clickable views go through onClick, which dispatches on the view id.
        mBinding.rvMinus.setOnClickListener { v -> onClick(v) }
        mBinding.rvPlus.setOnClickListener { v ->
            onClick(v)
        }
        mBinding.edtDate.setOnClickListener { v -> onClick(v) }
        mBinding.ivCalendar.setOnClickListener { v -> onClick(v) }
        createView()
        return mBinding.root
    }

    /**
     * The stored value must have the form "count unit". For example "3 Weeks" gives value 3, the
     * unit "Weeks" and position 2. A non-numeric count makes toInt throw, and a value with no
     * space makes returnValue[1] throw.
     */
    private fun setDurationView() {
        if (!TextUtils.isEmpty(categoryItemName.value)) {
            val returnValue =
                categoryItemName.value.split(" ").toTypedArray()
            val durationValue = returnValue[0]
            val myDuration = returnValue[1]
            value = durationValue.toInt()
            // trim whitespace from both ends of the unit before looking it up
            var startIndex = 0
            var endIndex = myDuration.length - 1
            var startFound = false
            while (startIndex <= endIndex) {
                val index = if (startFound) endIndex else startIndex
                // Any character at or below a space counts as whitespace, which is the same test
                // String.trim uses.
                val match = myDuration[index] <= ' '
                if (!startFound) {
                    if (!match) {
                        startFound = true
                    } else {
                        startIndex++
                    }
                } else {
                    if (!match) {
                        break
                    }
                    endIndex--
                }
            }
            // A unit missing from durationList gives -1 here, and the durationMode lookup on the
            // next line then throws.
            selectedPosition = durationList.indexOf(myDuration.subSequence(startIndex, endIndex + 1).toString())
            durationMode!![selectedPosition].isSelected = true
            selectionEntity = durationMode!![selectedPosition]
            // The raw unit is shown first; setDurationValue then replaces it with the singular
            // form when the count is 1.
            mBinding.tvValueUnit.text = myDuration
            setDurationValue()
        } else {
            // With no stored value, Days is preselected with a count of 0, and its label is shown
            // in the monitoring language.
            durationMode!![1].isSelected = true
            selectionEntity = durationMode!![1]
            selectedPosition = 1
            mBinding.tvValueUnit.text =
                Helper.getItemOfLanguage(selectionEntity!!.itemRegionalName, monitoring_language, selectionEntity!!.label)
        }
    }

    /**
     * Acts only when the stored value contains "-". It parses the value into myCalendar so the
     * picker opens on that date and marks the last mode, Date, as selected. On a ParseException
     * the text stays in edtDate but no mode is selected.
     */
    private fun setDateView() {
        if (!TextUtils.isEmpty(categoryItemName.value)) {
            if (categoryItemName.value.contains("-")) {
                mBinding.edtDate.setText(categoryItemName.value)
                try {
                    val date = dobFormat.parse(categoryItemName.value)
                    myCalendar.time = date
                    durationMode!![durationMode!!.size - 1].isSelected = true
                    selectionEntity = durationMode!![durationMode!!.size - 1]
                    setVisibilityWithData(selectionEntity!!.label, selectionEntity!!)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun createView() {
        mBinding.tvItemName.text = categoryItemName.itemName
        // The unit grid has three columns, so the six modes fill two rows.
        val gridLayoutManager = GridLayoutManager(context, 3)
        dateGridLayoutAdapter = object :
            DateGridLayoutAdapterKot(context, durationMode, monitoring_language) {
            override fun onItemClick(dobSelectionEntity: DOBSelectionEntity?, oldPosition: Int, position: Int) {
                // Tapping the already selected unit does nothing, so the stored value is not
                // reset.
                if (oldPosition == position) {
                } else {
                    // Clears the previous selection and redraws that row; -1 means nothing was
                    // selected yet, so there is nothing to clear.
                    if (oldPosition != position && oldPosition != -1) {
                        durationMode!![oldPosition].isSelected = false
                        dateGridLayoutAdapter!!.notifyItemChanged(oldPosition)
                    }
                    durationMode!![position].isSelected = true
                    // The adapter keeps this position and passes it back as oldPosition on the
                    // next tap.
                    dateGridLayoutAdapter!!.setOldPosition1(position)
                    dateGridLayoutAdapter!!.notifyItemChanged(position)
                    this@NewDateCardKot.selectionEntity = dobSelectionEntity
                    val viewName = dobSelectionEntity!!.label
                    setVisibility(viewName, dobSelectionEntity)
                }
            }
        }
        dateGridLayoutAdapter!!.setOldPosition1(selectedPosition)
        mBinding.rvGridData.adapter = dateGridLayoutAdapter
        mBinding.rvGridData.layoutManager = gridLayoutManager
    }

    /**
     * Choosing Date hides the duration controls and clears the count and the stored value.
     * Choosing a unit while date mode is showing clears the date first. Either way the unit label
     * is refreshed, the item is stored as "count label", and the callback is notified.
     */
    private fun setVisibility(viewName: String, dobSelectionEntity: DOBSelectionEntity) {
        if (viewName.equals("Date", ignoreCase = true)) {
            mBinding.rvDuration.visibility = View.GONE
            mBinding.rvDate.visibility = View.VISIBLE
            value = 0
            categoryItemName.isDurationSelected = false
            categoryItemName.setValue("")
            mBinding.etValue.setText("")
            categoryItemName.isSelected = false
        } else {
            if (mBinding.rvDate.visibility == View.VISIBLE) {
                mBinding.rvDuration.visibility = View.VISIBLE
                mBinding.rvDate.visibility = View.GONE
                categoryItemName.setValue("")
                mBinding.edtDate.setText("")
                categoryItemName.isSelected = false
            }
            categoryItemName.isDurationSelected = true
            var value: String
            if (this.value == 1) {
                value = Helper.getItemOfLanguage(dobSelectionEntity.itemRegionalName, monitoring_language, dobSelectionEntity.label)
                // Only at a count of 1 is the language lookup result compared with the English
                // plurals and made singular, so "Days" becomes "Day"; any other text is kept as it
                // is.
                value = if (value.equals("Hours", ignoreCase = true)) {
                    "Hour"
                } else if (value.equals("Days", ignoreCase = true)) {
                    "Day"
                } else if (value.equals("Weeks", ignoreCase = true)) {
                    "Week"
                } else if (value.equals("Months", ignoreCase = true)) {
                    "Month"
                } else if (value.equals("Years", ignoreCase = true)) {
                    "Year"
                } else {
                    value
                }
            } else {
                value = Helper.getItemOfLanguage(dobSelectionEntity.itemRegionalName, monitoring_language, dobSelectionEntity.label)
            }
            mBinding.tvValueUnit.text = value
            // The stored text always uses the plural label, even at 0; for example a count of 0
            // with Weeks stores "0 Weeks".
            categoryItemName.setValue(this.value.toString() + " " + selectionEntity!!.label)
        }
        setCategoryItemValue(categoryItemName)
    }

    /**
     * Used only when restoring a saved date. It marks the item as selected because a date already
     * exists, and unlike setVisibility it neither clears the value nor notifies the callback.
     */
    private fun setVisibilityWithData(viewName: String, dobSelectionEntity: DOBSelectionEntity) {
        if (viewName.equals("Date", ignoreCase = true)) {
            mBinding.rvDuration.visibility = View.GONE
            mBinding.rvDate.visibility = View.VISIBLE
            mBinding.rvDate.visibility = View.VISIBLE
            value = 0
            categoryItemName.isDurationSelected = false
            categoryItemName.isSelected = true
        }
    }

    /**
     * With a positive count it writes the count and stores, for example, "1 Hours", while showing
     * the singular "Hour" on screen. With a count of 0 it clears the stored value and marks the
     * item unselected, but keeps the duration flag set.
     */
    private fun setDurationValue() {
        if (value > 0) {
            mBinding.etValue.setText("" + value)
            if (value == 1) {
                if (selectionEntity!!.label != null) {
                    if (selectionEntity!!.label.equals("Days", ignoreCase = true)) {
                        mBinding.tvValueUnit.text = "Day"
                    } else if (selectionEntity!!.label.equals("Hours", ignoreCase = true)) {
                        mBinding.tvValueUnit.text = "Hour"
                    } else if (selectionEntity!!.label.equals("Weeks", ignoreCase = true)) {
                        mBinding.tvValueUnit.text = "Week"
                    } else if (selectionEntity!!.label.equals("Months", ignoreCase = true)) {
                        mBinding.tvValueUnit.text = "Month"
                    } else if (selectionEntity!!.label.equals("Years", ignoreCase = true)) {
                        mBinding.tvValueUnit.text = "Year"
                    }
                }
            } else {
                mBinding.tvValueUnit.text = selectionEntity!!.label
            }
            categoryItemName.setValue("$value " + selectionEntity!!.label)
            categoryItemName.isSelected = true
            categoryItemName.isDurationSelected = true
        } else {
            mBinding.etValue.setText("")
            categoryItemName.setValue("")
            categoryItemName.isSelected = false
            mBinding.tvValueUnit.text = selectionEntity!!.label
            categoryItemName.isDurationSelected = true
        }
        setCategoryItemValue(categoryItemName)
    }

    /**
     * The chosen day is combined with the current time of day and compared with now. A later day
     * is rejected with a toast and myCalendar stays unchanged; otherwise it is copied into
     * myCalendar and saved.
     */
    var date = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
        val cal1 = Calendar.getInstance()
        val cal = Calendar.getInstance()
        cal1[Calendar.YEAR] = year
        cal1[Calendar.MONTH] = monthOfYear
        cal1[Calendar.DAY_OF_MONTH] = dayOfMonth
        if (cal.timeInMillis < cal1.timeInMillis) {
            Toast.makeText(context, "You cannot select future date.", Toast.LENGTH_SHORT).show()
            return@OnDateSetListener
        }
        myCalendar[Calendar.YEAR] = year
        myCalendar[Calendar.MONTH] = monthOfYear
        myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
        updateLabel()
    }

    /**
     * The formatted date becomes both the text in the field and the stored item value, followed by
     * a callback.
     */
    private fun updateLabel() {
        val myDate = myCalendar.time
        val dateString = dobFormat.format(myDate)
        mBinding.edtDate.setText(dateString)
        categoryItemName.setValue(dateString)
        categoryItemName.isSelected = true
        setCategoryItemValue(categoryItemName)
    }

    /**
     * The date field and the calendar icon both open the picker at the date held in myCalendar.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.edt_date, R.id.iv_calendar -> DatePickerDialog(
                context, date,
                myCalendar[Calendar.YEAR],
                myCalendar[Calendar.MONTH],
                myCalendar[Calendar.DAY_OF_MONTH]
            ).show()
            // The count never drops below 0, but setDurationValue still runs at 0, which clears
            // the stored value.
            R.id.rv_minus -> {
                if (value != 0) {
                    value--
                }
                setDurationValue()
            }
            // At 99 a toast is shown and the count stays unchanged, so the count can never go
            // above 99.
            R.id.rv_plus -> if (value == 99) {
                Toast.makeText(context, "You can not enter above 99.", Toast.LENGTH_SHORT).show()
            } else {
                value++
                setDurationValue()
            }
        }
    }

    /**
     * This block is declared after all the properties, so their initialisers, including
     * durationArr and the date listener, have already run. monitoring_language stays null when the
     * preference key is missing.
     */
    init {
        layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        durationList.addAll(listOf(*durationArr))
        addDurationMode()
        if (CommanStoredPreferences.checkForPreferences(context, context.resources.getString(R.string.monitoring_language_key))) {
            monitoring_language =
                CommanStoredPreferences.getSentenceStringPref(context, context.resources.getString(R.string.monitoring_language_key))
        }
    }
}
