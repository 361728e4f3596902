/*
 * Builds the input rows for one question whose subitems each become a row: a numeric or text
 * field, a date or time picker, a checkbox, or a picker that opens a bottom dialog of options.
 * Every edit is written straight back into the shared CategoryItemName objects (value, value1,
 * isSelected, optionValue). The parent item's selection state is then recomputed from its
 * subitems. Follow-up questions, parent refresh, "other" option entry and the next button are left
 * to subclasses through the abstract hooks at the end. A caller constructs the object and then
 * calls initiateView, which reads the language preference before any row is built.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.CardGItemUpdateBinding
import com.torvovel.patientapp.databinding.UiControlCardGBinding
import com.torvovel.patientapp.kotlinmvvm.ui.adapter.GroupOptAdapter
import com.torvovel.patientapp.kotlinmvvm.utils.Constants
import com.torvovel.patientapp.model.CategoryItemName
import com.torvovel.patientapp.utils.CommanStoredPreferences
import com.torvovel.patientapp.utils.EMRcommonCodeUtils
import com.torvovel.patientapp.utils.GlobalConfig
import com.torvovel.patientapp.utils.Helper
import com.google.gson.JsonObject

import java.util.Date

import org.apache.commons.lang.StringUtils

/**
 * Subclasses must implement the five abstract callbacks. mContext must be an Activity, because the
 * click handlers cast it to Activity to hide the keyboard. parentPosition is only passed on to
 * changeNextButtonLevel.
 */
abstract class UIControlCardG(var mContext: Context, var mCategoryItemName: CategoryItemName, var parentPosition: Int) {
    /**
     * Used only for the outer container. prepareViewToAdd fetches its own inflater for each row.
     */
    private val layoutInflater: LayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * prepareViewToAdd reassigns this for every row, so once initiateView returns it holds the
     * binding of the last subitem's row. Handlers that read cardbinding do so when the event
     * fires, not when the row was built.
     */
    lateinit var cardbinding: CardGItemUpdateBinding
    /**
     * Set to true before the option adapter is created, so the adapter receives true. The dialog's
     * dismiss listener sets it back to false.
     */
    private var subOptionPopupOpen: Boolean = false
    /**
     * Language code passed to Helper.getItemOfLanguage to choose regional labels. It stays empty
     * unless the preference exists.
     */
    var monitoring_language = ""

    fun initiateView(): View {
        val binding: UiControlCardGBinding = DataBindingUtil.inflate(layoutInflater, R.layout.ui_control_card_g, null, false)
        // Checking for the key first means a missing preference leaves the empty default instead
        // of reading an absent value.
        if (CommanStoredPreferences.checkForPreferences(mContext, mContext.resources.getString(R.string.monitoring_language_key))) {
            monitoring_language = CommanStoredPreferences.getSentenceStringPref(mContext, mContext.resources.getString(R.string.monitoring_language_key))
        }

        for (i in mCategoryItemName.subitems.indices) {
            // Row i is added as child i. resetWNLForOD relies on getChildAt(i) matching
            // subitems[i], so rows must keep the same order and count as subitems.
            binding.llMain.addView(prepareViewToAdd(i, mCategoryItemName, binding.llMain, monitoring_language, parentPosition))
        }

        return binding.root
    }

    /**
     * Builds one row for subitem `index`. The local mCategoryItemName (the subitem) shadows the
     * property, while categoryItemName is the parent. The row type depends on inputType: "int",
     * "decimal" or "string" gives a text field, "date" or "time" gives a picker, an empty value
     * gives a checkbox, and anything containing '#' gives an option list. Any row that ends up
     * with optionValue entries becomes an option picker.
     */
    private fun prepareViewToAdd(index: Int, categoryItemName: CategoryItemName, multiEditTextLayout: LinearLayout, monitoringLanguage: String, currentPosition: Int): View? {
        val mCategoryItemName: CategoryItemName = categoryItemName.subitems.get(index)
        val layoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        cardbinding = DataBindingUtil.inflate(layoutInflater, R.layout.card_g_item_update, null, false)
        val cardbinding = this.cardbinding

        // Hides the divider only under the last row. With 3 subitems, only the row at index 2 has
        // no divider.
        if (index + 1 == categoryItemName.subitems.size) cardbinding.dividerView.visibility = View.GONE
        // itemName is resolved from the untouched subitem before the next call rewrites
        // mCategoryItemName.itemName, so the translated lookup still sees the full text.
        val itemName = Helper.getItemOfLanguage(mCategoryItemName.itemRegionalName, monitoringLanguage, mCategoryItemName.itemName)
        val helpText = if (mCategoryItemName.helpText == null) "" else mCategoryItemName.helpText

        // The first call passes no views and only rewrites the subitem's own itemName and
        // helpText. For example, "Pain#Rate 1-10" becomes itemName "Pain" and helpText "Rate
        // 1-10". The second call puts the translated label into the row's views.
        separateHelpTextAndItemName(mCategoryItemName.itemName, helpText, null, null, mCategoryItemName,null)
        separateHelpTextAndItemName(itemName, helpText, cardbinding.txtHelpText, cardbinding.txtDisplayLabel, null,null)

        // Prefills the stored value. For picker rows this text sits in the hidden edit field.
        cardbinding.etEditText.setText(mCategoryItemName.value)

        // Initially set visibility of SelectionText TextView
        if (mCategoryItemName.inputType.equals("int", true)
            || mCategoryItemName.inputType.equals("decimal", true)
            || mCategoryItemName.inputType.equals("string", true)) {
            // Sets the initial visibility only. The date, time and option branches below set it
            // again.
            cardbinding.etEditText.visibility = View.VISIBLE
            cardbinding.selectionText.visibility = View.GONE
        } else {
            cardbinding.etEditText.visibility = View.GONE
            cardbinding.selectionText.visibility = View.VISIBLE
        }

        // Any inputType containing "##" also contains "#", so every '#' type skips this block and
        // reaches the final else branch.
        if (!TextUtils.isEmpty(mCategoryItemName.inputType)
            && !mCategoryItemName.inputType.contains("#") && !mCategoryItemName.inputType.contains("##")) {
            if (mCategoryItemName.inputType.equals("int", true)) {
                cardbinding.etEditText.inputType = InputType.TYPE_CLASS_NUMBER
                cardbinding.etEditText.setSingleLine()
                cardbinding.etEditText.setLines(1)
                cardbinding.etEditText.setSingleLine(true)
                // The length limit counts characters, so an int field accepts at most 5 digits,
                // for example "99999".
                cardbinding.etEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
            } else if (mCategoryItemName.inputType.equals("decimal", true)) {
                cardbinding.etEditText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                cardbinding.etEditText.setSingleLine()
                cardbinding.etEditText.setLines(1)
                cardbinding.etEditText.setSingleLine(true)
                // The 6 characters include the decimal point, for example "123.45".
                cardbinding.etEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
            } else {
                if (mCategoryItemName.inputType.equals("date", true)) {
                    cardbinding.selectionText.visibility = View.VISIBLE
                    cardbinding.etEditText.visibility = View.GONE
                    // targetValue is read as epoch milliseconds and shown as a gray month-year
                    // hint only while no value is stored. A targetValue that is not a number skips
                    // the hint through the NumberFormatException.
                    if (StringUtils.isBlank(mCategoryItemName.value) && StringUtils.isNotBlank(mCategoryItemName.targetValue)) {
                        try {
                            cardbinding.selectionText.hint = (Constants.dateFormatMMMyyyy.format(mCategoryItemName.targetValue.toLong())).toString()
                            cardbinding.selectionText.setHintTextColor(mContext.resources.getColor(R.color.gray_light))
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }
                    } else {
                        cardbinding.selectionText.text = mCategoryItemName.value
                    }

                    // The picker uses minValue and maxValue only when both parse to values above
                    // 0. Otherwise it allows dates from GlobalConfig.patientDOB up to now. For
                    // example, minValue "0" falls back to the date-of-birth range.
                    cardbinding.selectionText.setOnClickListener {
                        Helper.hidekeyboard(mContext as Activity, cardbinding.selectionText)
                        var minDate = if (StringUtils.isNotBlank(mCategoryItemName.minValue)) mCategoryItemName.minValue.toLong() else 0L
                        var maxDate = if (StringUtils.isNotBlank(mCategoryItemName.maxValue)) mCategoryItemName.maxValue.toLong() else 0L
                        if (maxDate > 0 && minDate > 0) {
                            Helper.openDateSelectionPopup(mContext, cardbinding.selectionText, mCategoryItemName, cardbinding.cancel, null, minDate, maxDate, false, categoryItemName)
                        } else {
                            Helper.openDateSelectionPopup(mContext, cardbinding.selectionText, mCategoryItemName, cardbinding.cancel, null, GlobalConfig.patientDOB.time, Date().time, false, categoryItemName)
                        }
                    }
                    // Tapping anywhere on the row behaves like tapping the selection text.
                    cardbinding.root.setOnClickListener {
                        Helper.hideKeyBoard(mContext as Activity)
                        var minDate = if (StringUtils.isNotBlank(mCategoryItemName.minValue)) mCategoryItemName.minValue.toLong() else 0L
                        var maxDate = if (StringUtils.isNotBlank(mCategoryItemName.maxValue)) mCategoryItemName.maxValue.toLong() else 0L
                        if (maxDate > 0 && minDate > 0) {
                            Helper.openDateSelectionPopup(mContext, cardbinding.selectionText, mCategoryItemName, cardbinding.cancel, null, minDate, maxDate, false, categoryItemName)
                        } else {
                            Helper.openDateSelectionPopup(mContext, cardbinding.selectionText, mCategoryItemName, cardbinding.cancel, null, GlobalConfig.patientDOB.time, Date().time, false, categoryItemName)
                        }
                    }
                    // Show the cancel button only when a value is shown
                    val strText = cardbinding.selectionText.text.toString()
                    // Shows the cancel icon only if the row starts with visible text. The cancel
                    // view is also handed to the picker popup.
                    if (StringUtils.isNotBlank(strText.trim { it <= ' ' })) cardbinding.cancel.visibility = View.VISIBLE else cardbinding.cancel.visibility = View.GONE
                    // Clearing nulls both the subitem value and the parent value. The parent's
                    // isSelected is then recomputed from the subitems.
                    cardbinding.cancel.setOnClickListener {
                        categoryItemName.value = null
                        cardbinding.selectionText.text = ""
                        mCategoryItemName.isSelected = false
                        checkSubItemsSetSelected(categoryItemName)
                        mCategoryItemName.value = null
                        cardbinding.cancel.visibility = View.GONE
                    }
                } else if (mCategoryItemName.inputType.equals("time", true)) {
                    cardbinding.selectionText.visibility = View.VISIBLE
                    cardbinding.etEditText.visibility = View.GONE
                    if (StringUtils.isBlank(mCategoryItemName.value) && StringUtils.isNotBlank(mCategoryItemName.targetValue)) {
                        try {
                            // Same hint rule as for dates, formatted as a time with
                            // hhmm_am_pm_formatter.
                            cardbinding.selectionText.hint = (Constants.hhmm_am_pm_formatter.format(mCategoryItemName.targetValue.toLong())).toString()
                            cardbinding.selectionText.setHintTextColor(mContext.resources.getColor(R.color.gray_light))
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }
                    } else {
                        cardbinding.selectionText.text = mCategoryItemName.value
                    }

                    cardbinding.selectionText.setOnClickListener {
                        Helper.hideKeyBoard(mContext as Activity)
                        // The time picker gets no min or max bounds, unlike the date picker.
                        Helper.openTimeSelectionPopup(mContext, cardbinding.selectionText, mCategoryItemName, cardbinding.cancel, null, Constants.hhmm_am_pm_formatter, false, categoryItemName)
                    }
                    cardbinding.root.setOnClickListener {
                        Helper.hideKeyBoard(mContext as Activity)
                        Helper.openTimeSelectionPopup(mContext, cardbinding.selectionText, mCategoryItemName, cardbinding.cancel, null, Constants.hhmm_am_pm_formatter, false, categoryItemName)
                    }

                    // Show the cancel button only when a value is shown
                    val strText = cardbinding.selectionText.text.toString()
                    if (StringUtils.isNotBlank(strText.trim { it <= ' ' })) cardbinding.cancel.visibility = View.VISIBLE else cardbinding.cancel.visibility = View.GONE
                    // Clears the time the same way the date cancel does.
                    cardbinding.cancel.setOnClickListener {
                        categoryItemName.value = null
                        cardbinding.selectionText.text = ""
                        mCategoryItemName.isSelected = false
                        checkSubItemsSetSelected(categoryItemName)
                        mCategoryItemName.value = null
                        cardbinding.cancel.visibility = View.GONE
                    }
                }
            }
        } else if (TextUtils.isEmpty(mCategoryItemName.inputType)) {
            cardbinding.etEditText.visibility = View.GONE
            cardbinding.selectionText.visibility = View.GONE
            cardbinding.cancel.visibility = View.GONE
            cardbinding.checkBoxLayout.visibility = View.VISIBLE
            showCheckBoxViewInCardG(multiEditTextLayout, cardbinding.imgCheckBox3, categoryItemName, index)
        } else {
            // Options are built from inputType only when none exist yet, so a second build does
            // not add them again. For example, "Mild#Moderate#Severe" yields three options.
            // Because the '#' test runs first, "##A##B" is also split on single '#', giving "",
            // "", "A", "", "B". The blank pieces are dropped, leaving two options.
            if (mCategoryItemName.optionValue == null || mCategoryItemName.optionValue.size == 0) {
                var splitdata: Array<String>? = null
                if (mCategoryItemName.inputType.contains("#")) {
                    splitdata = (mCategoryItemName.inputType).split("#").toTypedArray()
                } else if (mCategoryItemName.inputType.contains("##")) {
                    splitdata = (mCategoryItemName.inputType).split("##").toTypedArray()
                }

                for (s in splitdata!!) {
                    if (StringUtils.isNotBlank(s)) {
                        if (mCategoryItemName.optionValue == null) {
                            mCategoryItemName.optionValue = java.util.ArrayList<CategoryItemName.OptionValue>()
                        }

                        val optionValue = CategoryItemName().OptionValue(s, "", "", false, "", "", false, "", null)
                        // Each generated option inherits the subitem's nextQuestion, so any choice
                        // triggers the same follow-up.
                        optionValue.nextQuestion = mCategoryItemName.nextQuestion

                        mCategoryItemName.optionValue.add(optionValue)
                    }
                }
            }
        }

        // This applies to every row type that has options, including date and time rows. The later
        // setOnClickListener calls replace the earlier ones.
        if (mCategoryItemName.optionValue != null && mCategoryItemName.optionValue.size > 0) {
            cardbinding.selectionText.visibility = View.VISIBLE
            cardbinding.etEditText.visibility = View.GONE
            cardbinding.selectionText.text = mCategoryItemName.value

            cardbinding.selectionText.setOnClickListener {
                // Multiselect is chosen by "##" in inputType.
                var bMultiselect = mCategoryItemName.inputType.contains("##")
                showDialogForSubOptionSelection(mCategoryItemName.optionValue, categoryItemName, mCategoryItemName, null, index, cardbinding.selectionText, bMultiselect, false, false, null)

                // The dialog does not block, so the WNL/None checkboxes are cleared right after it
                // opens. A tap on the row itself (below) does not do this.
                resetWNLForOD(categoryItemName, multiEditTextLayout)

            }
            cardbinding.root.setOnClickListener {
                var bMultiselect = mCategoryItemName.inputType.contains("##")
                showDialogForSubOptionSelection(mCategoryItemName.optionValue, categoryItemName, mCategoryItemName, null, index, cardbinding.selectionText, bMultiselect, false, false, null)
            }
        } else {
            // A unit label is shown only for free-entry rows that have a unit.
            if (!TextUtils.isEmpty(mCategoryItemName.unit)) {
                cardbinding.unitText.visibility = View.VISIBLE
                cardbinding.unitText.text = mCategoryItemName.unit
            }
            // The watcher keeps the model in sync on every keystroke.
            cardbinding.etEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                @SuppressLint("ResourceAsColor")
                override fun afterTextChanged(s: Editable) {
                    // Fetches the subitem again from the parent list by index. It is the same
                    // object as mCategoryItemName unless the list has been replaced.
                    val mSubCategoryItemName: CategoryItemName = categoryItemName.subitems.get(index)
                    mSubCategoryItemName.value = s.toString()
                    // When the field is emptied, the parent takes the first non-empty sibling
                    // value (the loop stops after one match). For example, siblings "", "12", "7"
                    // give the parent "12". If all are empty, the parent is deselected.
                    if (mSubCategoryItemName.value == null || mSubCategoryItemName.value.length <= 0) {
                        var strText = ""
                        for (mItem in categoryItemName.subitems) {
                            if (!StringUtils.isEmpty(mItem.getValue())) {
                                strText = strText + mItem.getValue()
                                break
                            }
                        }
                        if (strText.length > 0) {
                            categoryItemName.isSelected = true
                            categoryItemName.value = strText
                        } else {
                            categoryItemName.isSelected = false
                            categoryItemName.value = ""
                        }
                        mSubCategoryItemName.isSelected = false
                        // Clearing reports the parent's nextQuestion, while entering a value
                        // reports the subitem's nextQuestion.
                        setCurrentQuestionResponseFromView(categoryItemName.nextQuestion)
                    } else {
                        // The range check runs only once the input is long enough. With "-" and
                        // "." it needs more than 2 characters, with only one of them more than 1,
                        // and plain digits must match the length of minValue or maxValue. For
                        // example, with min "10" and max "200", "1" is not checked but "15" and
                        // "150" are.
                        if (mCategoryItemName.inputType.equals("int", true)
                            || mCategoryItemName.inputType.equals("decimal", true)) {
                            val input = s.toString()
                            if (input.contains("-") && input.contains(".") && input.length > 2) {
                                validationCardInput(mCategoryItemName.minValue, mCategoryItemName.maxValue, input, this@UIControlCardG.cardbinding.etEditText)
                            } else if (input.contains("-") && !input.contains(".") && input.length > 1) {
                                validationCardInput(mCategoryItemName.minValue, mCategoryItemName.maxValue, input, this@UIControlCardG.cardbinding.etEditText)
                            } else if (input.contains(".") && !input.contains("-") && input.length > 1) {
                                validationCardInput(mCategoryItemName.minValue, mCategoryItemName.maxValue, input, this@UIControlCardG.cardbinding.etEditText)
                            } else if (!input.contains(".") && !input.contains("-") &&
                                ((mCategoryItemName.minValue.length == input.length) || (mCategoryItemName.maxValue.length == input.length))) {
                                validationCardInput(mCategoryItemName.minValue, mCategoryItemName.maxValue, input, this@UIControlCardG.cardbinding.etEditText)
                            }
                        }
                        // A non-empty entry makes the parent's value mirror the subitem that was
                        // edited last.
                        mSubCategoryItemName.isSelected = true
                        categoryItemName.isSelected = true
                        categoryItemName.value = mSubCategoryItemName.value
                        setCurrentQuestionResponseFromView(mCategoryItemName.nextQuestion)
                    }
                    // Typing a value clears any WNL/None checkbox, and then the next button is
                    // updated.
                    resetWNLForOD(categoryItemName, multiEditTextLayout)
                    changeNextButtonLevel(currentPosition, mCategoryItemName)

                }
            })
        }
        return cardbinding.root
    }

    /**
     * Splits "label#help" only when there are exactly two parts. For example, "Fever # since when"
     * becomes "Fever" and "since when", while "a#b#c" is left unchanged. The results are written
     * into whichever of categoryItemName or optionValue is non-null (categoryItemName first) and
     * into the views when they are given. Without '#', the helpText passed in is used as is.
     */
    private fun separateHelpTextAndItemName(displayLabel: String, helpText: String, txtHelpText: TextView?, txtDisplayLabel: TextView?, categoryItemName: CategoryItemName?, optionValue: CategoryItemName.OptionValue?) {

        var helpText = helpText
        var displayLabel = displayLabel
        var strText = displayLabel
        var strHelpText = helpText
        if (strText.contains("#")) {
            val strArray = strText.split("#").toTypedArray()
            if (strArray.size == 2) {
                strText = strArray[0]
                displayLabel = strText.trim { it <= ' ' }
                strHelpText = strArray[1]
                strHelpText = strHelpText.trim { it <= ' ' }
            }
        }
        // Empty help text hides the help view but leaves the model's helpText untouched.
        if (!TextUtils.isEmpty(strHelpText)) {
            if (categoryItemName != null) {
                categoryItemName.helpText = strHelpText
            } else if (optionValue != null) {
                optionValue.helpText = strHelpText
            }
            txtHelpText?.visibility=View.VISIBLE
            txtHelpText?.text = strHelpText
        } else {
            txtHelpText?.visibility=View.GONE
        }

        txtDisplayLabel?.text = displayLabel
        if (categoryItemName != null) {
            categoryItemName.itemName=displayLabel
        } else if (optionValue != null) {
            optionValue.displayLabel=displayLabel
        }
    }

    /**
     * A checkbox row counts as checked when its subitem value is non-blank. Checking it stores
     * "Yes", and unchecking stores null.
     */
    private fun showCheckBoxViewInCardG(multiEditTextLayout: LinearLayout, img_checked: ImageView, categoryItemName: CategoryItemName, index: Int) {
        // The initial icon reflects a value that is already stored.
        if (!TextUtils.isEmpty(categoryItemName.subitems.get(index).value)) {
            img_checked.setImageDrawable(mContext.resources.getDrawable(R.drawable.checked_blue))
            img_checked.setColorFilter(mContext.resources.getColor(R.color.white))
        }
        img_checked.setOnClickListener {
            // Unchecking keeps isSelected when value1 is non-blank. The parent is deselected only
            // when no subitem remains selected.
            if (StringUtils.isNotBlank(categoryItemName.subitems.get(index).value)) {
                img_checked.setImageDrawable(mContext.resources.getDrawable(R.drawable.un_check))
                if (StringUtils.isBlank(categoryItemName.subitems.get(index).value1)) categoryItemName.subitems.get(index).isSelected = false
                categoryItemName.subitems.get(index).value = null
                var bSelectParent = true
                categoryItemName.subitems.forEach { subCheckItem ->
                    if (subCheckItem.isSelected) {
                        bSelectParent = false
                        // return@forEach only moves on to the next element. The loop still visits
                        // every item, and the flag result is the same.
                        return@forEach
                    }
                }
                if (bSelectParent) categoryItemName.isSelected = false
            } else {
                try {
                    // Checking a "WNL" or "None" row clears every subitem's value and option
                    // selections. It also clears isSelected wherever value1 is blank, and then
                    // this row is checked below.
                    if (categoryItemName.subitems.get(index).itemName.equals("WNL", true) || (categoryItemName.subitems.get(index).itemName.equals("None", true))) {
                        for (mChildCount in 0 until categoryItemName.subitems.size) {
                            val rowBinding = DataBindingUtil.getBinding<CardGItemUpdateBinding>(multiEditTextLayout.getChildAt(mChildCount))!!
                            rowBinding.etEditText.setText("")
                            rowBinding.etEditText.clearFocus()
                            rowBinding.selectionText.text = ""
                            categoryItemName.subitems.get(mChildCount).value = null
                            rowBinding.imgCheckBox3.setImageDrawable(mContext.resources.getDrawable(R.drawable.un_check))
                            rowBinding.imgCheckBox3.setColorFilter(mContext.resources.getColor(R.color.white))
                            if (StringUtils.isBlank(categoryItemName.subitems.get(mChildCount).value1))
                                categoryItemName.subitems.get(mChildCount).isSelected = false
                            if (categoryItemName.subitems.get(mChildCount).optionValue != null &&
                                categoryItemName.subitems.get(mChildCount).optionValue.size > 0) {
                                for (option in categoryItemName.subitems.get(mChildCount).optionValue) {
                                    option.isOptionSelected = false
                                }
                            }
                        }
                    } else {
                        // Checking any other row clears the WNL/None rows instead, so the two
                        // kinds stay mutually exclusive.
                        resetWNLForOD(categoryItemName, multiEditTextLayout)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // In both branches, the checked state is applied after the clearing, so this row's
                // own "Yes" is not wiped.
                img_checked.setImageDrawable(mContext.resources.getDrawable(R.drawable.checked_blue))
                img_checked.setColorFilter(mContext.resources.getColor(R.color.white))
                categoryItemName.subitems.get(index).isSelected = true
                categoryItemName.subitems.get(index).value = "Yes"
                categoryItemName.isSelected = true
            }
        }
    }

    /**
     * Resets every subitem named "WNL" or "None" (case-insensitive): its value becomes null, its
     * icon is unchecked, and isSelected is cleared unless value1 is set. The parent is then
     * deselected if no subitem is still selected. Subclasses may override this.
     */
    open fun resetWNLForOD(categoryItemName: CategoryItemName, multiEditTextLayout: LinearLayout) {
        var bSelectParent = true
        categoryItemName.subitems.forEachIndexed { mChildCount, _ ->
            if (categoryItemName.subitems.get(mChildCount).itemName.equals("WNL", true) || (categoryItemName.subitems.get(mChildCount).itemName.equals("None", true))) {
                categoryItemName.subitems.get(mChildCount).value = null
                // Finds row i's checkbox by position in the container, which depends on the child
                // order set in initiateView.
                val img_checked = multiEditTextLayout.getChildAt(mChildCount).findViewById(R.id.img_check_box3) as ImageView
                img_checked.setImageDrawable(mContext.resources.getDrawable(R.drawable.un_check))
                img_checked.setColorFilter(mContext.resources.getColor(R.color.white))

                if (StringUtils.isBlank(categoryItemName.subitems.get(mChildCount).value1))
                    categoryItemName.subitems.get(mChildCount).isSelected = false
            }
            // This is evaluated after the reset, so a WNL/None row that was just cleared no longer
            // keeps the parent selected.
            if (categoryItemName.subitems.get(mChildCount).isSelected) bSelectParent = false
        }
        if (bSelectParent) categoryItemName.isSelected = false
    }

    /**
     * Opens a full-screen bottom dialog listing the options through GroupOptAdapter. isOS switches
     * to isOptionSelected1/value1 instead of isOptionSelected/value. When subItem is given the
     * result goes to setSubItemSelectedItem, otherwise to setOptionValueSelectedItem with
     * optionValueItem. The callers in this class always pass a subItem, a null adapter, and false
     * for isCardK and isOS.
     */
    private fun showDialogForSubOptionSelection(subItemOptions: java.util.ArrayList<CategoryItemName.OptionValue>, mainCategoryItemName: CategoryItemName, subItem: CategoryItemName?, subItemAdapter: GroupOptAdapter?, index: Int, textView: TextView?, multiselect: Boolean, isCardK: Boolean, isOS: Boolean, optionValueItem: CategoryItemName.OptionValue?) {
        println("bottomSheetOpen======================")
        subOptionPopupOpen = true

        val dialog = Dialog(mContext)
        // The window style is applied here. requestWindowFeature must come before setContentView,
        // which Android requires.
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.bottomsheet_doc_attributes)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val mLinearLayoutManager = LinearLayoutManager(mContext)
        mLinearLayoutManager.orientation = LinearLayoutManager.VERTICAL

        val rv_attribute = dialog.findViewById<RecyclerView>(R.id.rv_attribute)
        val tv_cancel = dialog.findViewById<TextView>(R.id.tv_cancel)
        val lv_parent = dialog.findViewById<RelativeLayout>(R.id.lv_parent)
        val llBottomContainer = dialog.findViewById<LinearLayout>(R.id.llBottomContainer)
        val textOk = dialog.findViewById<TextView>(R.id.textOk)
        // The cancel text is hidden, so the dialog closes by OK, a touch on lv_parent, a
        // single-select choice, or an "other" option.
        tv_cancel.visibility = View.GONE

        val adapter = object : GroupOptAdapter(mContext, subItemOptions, multiselect, isOS, index, monitoring_language,subOptionPopupOpen) {
            override fun onItemClick(position: Int) {
                // An option is treated as "other" only if it is not already selected and has a
                // non-blank label, so tapping a selected "other" option toggles it off.
                var bAddOtherField = if (!subItemOptions.get(position).isOptionSelected && StringUtils.isNotBlank(subItemOptions.get(position).displayLabel)) {
                    EMRcommonCodeUtils.checkForOtherOption(subItemOptions.get(position).displayLabel)!!
                } else false

                // In isOS mode the click toggles isOptionSelected1. Single-select clears the other
                // options by case-insensitive label comparison. This mode never opens the "other"
                // field and never changes follow-up questions.
                if (isOS) {
                    subItemOptions.get(position).isOptionSelected1 = !subItemOptions.get(position).isOptionSelected1
                    if (!multiselect) {
                        for (value in subItemOptions) {
                            if (!value.displayLabel.equals(subItemOptions.get(position).displayLabel, true)) {
                                value.isOptionSelected1 = false
                            }
                        }
                    }
                    bAddOtherField = false
                } else {
                    if (bAddOtherField) {
                        // An "other" option is handed to the subclass and the dialog closes. Its
                        // selection is not toggled here.
                        addOtherOptionFromView(position, this, rv_attribute, index)
                        dialog.dismiss()
                    } else {
                        // The parent's questionId is passed to every add or remove call for
                        // follow-up questions.
                        var questionResponse = mainCategoryItemName.questionId
                        subItemOptions.get(position).isOptionSelected = !subItemOptions.get(position).isOptionSelected

                        // The follow-up comes from the first non-empty nextQuestion among the
                        // option, the subItem and the parent. It is added when the option becomes
                        // selected and removed when it is deselected.
                        if (!TextUtils.isEmpty(subItemOptions.get(position).nextQuestion)) {
                            addAndRemoveNextQuestion(subItemOptions.get(position).nextQuestion, subItemOptions.get(position).isOptionSelected, questionResponse)
                        } else if (!TextUtils.isEmpty(subItem!!.nextQuestion)) {
                            addAndRemoveNextQuestion(subItem.nextQuestion, subItemOptions.get(position).isOptionSelected, questionResponse)
                        } else if (!TextUtils.isEmpty(mainCategoryItemName.nextQuestion)) {
                            addAndRemoveNextQuestion(mainCategoryItemName.nextQuestion, subItemOptions.get(position).isOptionSelected, questionResponse)
                        }

                        // Single-select deselects every other option. A deselected option's
                        // follow-up is removed only if it differs from the clicked option's, so a
                        // shared follow-up stays.
                        if (!multiselect) {
                            for (value in subItemOptions) {
                                if (!value.displayLabel.equals(subItemOptions.get(position).displayLabel, true)) {
                                    println(value.displayLabel + "-----"
                                            + value.nextQuestion + "------" + value.isOptionSelected)
                                    if (value.isOptionSelected) {
                                        value.isOptionSelected = false
                                        if (!value.nextQuestion.equals(subItemOptions.get(position).nextQuestion, true))
                                        // Now Remove next Question and its response
                                            addAndRemoveNextQuestion(value.nextQuestion, false, questionResponse)
                                    }
                                }
                            }
                        } else if (multiselect) {
                            // None and No Known Selection Handle Code
                            if (subItemOptions.get(position).isOptionSelected &&
                                (subItemOptions.get(position).displayLabel.contains("None")
                                        || subItemOptions.get(position).displayLabel.contains("No Known"))) {
                                // Uncheck all previous selection
                                for (value in subItemOptions) {
                                    // Selecting an option whose label contains "None" or "No
                                    // Known" deselects all the others and removes their different
                                    // follow-ups.
                                    if (!value.displayLabel.equals(subItemOptions.get(position).displayLabel, true)) {
                                        println(value.displayLabel + "-----"
                                                + value.nextQuestion + "------" + value.isOptionSelected)
                                        value.isOptionSelected = false
                                        if (!value.nextQuestion.equals(subItemOptions.get(position).nextQuestion, true)) {
                                            // Now Remove next Question and its response
                                            addAndRemoveNextQuestion(value.nextQuestion, false, questionResponse)
                                        }
                                    }
                                }
                            } else { // Unselect None and No Known
                                // Selecting any other option clears an option labelled exactly
                                // "None". "No Known" is checked only when there is no "None"
                                // option. For example, with options "Cough" and "None", choosing
                                // Cough while None is selected deselects None.
                                val noneIndex = subItemOptions.map { it.displayLabel }.indexOf("None")
                                val noKnownIndex = subItemOptions.map { it.displayLabel }.indexOf("No Known")
                                if (noneIndex != -1) {
                                    if (subItemOptions.get(noneIndex).isOptionSelected) {
                                        subItemOptions.get(noneIndex).isOptionSelected = false
                                        if (!subItemOptions.get(noneIndex).nextQuestion.equals(subItemOptions.get(position).nextQuestion, true)) {
                                            // Now Remove next Question and its response
                                            addAndRemoveNextQuestion(subItemOptions.get(noneIndex).nextQuestion, false, questionResponse)
                                        }
                                    }
                                } else if (noKnownIndex != -1) {
                                    if (subItemOptions.get(noKnownIndex).isOptionSelected) {
                                        subItemOptions.get(noKnownIndex).isOptionSelected = false
                                        if (!subItemOptions.get(noKnownIndex).nextQuestion.equals(subItemOptions.get(position).nextQuestion, true)) {
                                            // Now Remove next Question and its response
                                            addAndRemoveNextQuestion(subItemOptions.get(noKnownIndex).nextQuestion, false, questionResponse)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Apart from the "other" case, every click syncs the model and refreshes the list.
                if (!bAddOtherField) {

                    if (subItem != null) {
                        // OK is given a listener and the active color only after a selection is
                        // made.
                        if ((isOS && subItemOptions.get(position).isOptionSelected1) || (!isOS && subItemOptions.get(position).isOptionSelected)) {
                            subItem.isSelected = true
                            textOk.setOnClickListener { dialog.dismiss() }
                            textOk.setBackgroundColor(mContext.resources.getColor(R.color.fluorescent_sea_green))
                        }
                        // The adapter itself is passed so the selection helper can notify it after
                        // changing flags.
                        setSubItemSelectedItem(subItemOptions, mainCategoryItemName, subItem, subItemAdapter, position, textView, multiselect, isCardK, isOS, this)
                    } else {
                        setOptionValueSelectedItem(subItemOptions, mainCategoryItemName, optionValueItem!!, subItemAdapter, position, multiselect, this)
                    }
                    // Single-select closes right away. Multiselect stays open until OK or a touch
                    // outside the list.
                    if (!multiselect) {
                        dialog.dismiss()
                    }
                }
            }
        }

        val dividerItemDecoration = DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(mContext, R.drawable.item_divider_line)
        dividerItemDecoration.setDrawable(drawable!!)
        rv_attribute.addItemDecoration(dividerItemDecoration)

        rv_attribute.adapter = adapter
        rv_attribute.layoutManager = mLinearLayoutManager

        if (multiselect) {
            // The bottom bar holding OK is shown only for multiselect.
            llBottomContainer.visibility = View.VISIBLE
        } else {
            llBottomContainer.visibility = View.GONE
        }
        // Returning false does not consume the touch.
        lv_parent.setOnTouchListener { view, motionEvent ->
            dialog.dismiss()
            false
        }

        // The flag is reset on every dismissal. The parent adapter is refreshed only when no
        // subItemAdapter was passed, which is always the case for calls from this class.
        dialog.setOnDismissListener(DialogInterface.OnDismissListener {
            subOptionPopupOpen = false
            if (subItemAdapter == null) {
                refreshParentAdapter()
            }
            println("dismissed called::" + subOptionPopupOpen)
        })
        dialog.show()
    }

    /**
     * Only shows a Toast. The value is never changed or rejected. The bounds are strict, and a
     * value equal to a bound shows nothing: with min "10" and max "200", "5" warns about 10.0 and
     * "10" shows no message. A parse failure shows the "between" message, and blank bounds skip
     * the check.
     */
    internal fun validationCardInput(minValue: String, maxValue: String, value: String, edt: EditText?) {
        if (StringUtils.isNotBlank(minValue) && StringUtils.isNotBlank(maxValue)) {
            try {
                val minimumValue = minValue.toDouble()
                val maximumValue = maxValue.toDouble()
                val currentJobTitle = value.toDouble()

                if (currentJobTitle > minimumValue && currentJobTitle < maximumValue) {
                } else {
                    if (currentJobTitle < minimumValue) {
                        Toast.makeText(mContext, "Value should be greater than $minimumValue", Toast.LENGTH_LONG).show()
                    } else if (currentJobTitle > maximumValue) {
                        Toast.makeText(mContext, "Value should be less than $maximumValue", Toast.LENGTH_LONG).show()
                    }
                }
            } catch (e: Exception) {
                Toast.makeText(mContext, "Value should be between $minValue and $maxValue", Toast.LENGTH_LONG).show()
            }

        }
    }

    /**
     * Writes the clicked option into the row's subItem and into the parent. A selection sets the
     * flags, the alert flag, the option index and the label. A deselection in multiselect keeps
     * the subItem selected while any option is still selected. Multiselect then rebuilds the
     * joined value string.
     */
    internal fun setSubItemSelectedItem(subItemOptions: java.util.ArrayList<CategoryItemName.OptionValue>, mainCategoryItemName: CategoryItemName, subItem: CategoryItemName, subItemAdapter: GroupOptAdapter?, lposition: Int, textView: TextView?, multiselect: Boolean, isCardK: Boolean, isOS: Boolean, groupOptAdapter: GroupOptAdapter) {
        var isAnySelect = false
        var displayLabel = ""
        var selectedValue = ""
        if ((isOS && subItemOptions.get(lposition).isOptionSelected1) || (!isOS && subItemOptions.get(lposition).isOptionSelected)) {
            subItem.isSelected = true
            mainCategoryItemName.isSelected = true
            subItem.alertFlag = subItemOptions.get(lposition).isAlertFlag
            // inputValue holds the chosen option's index as a Float, and it is set to -1F when
            // cleared.
            subItem.inputValue = lposition.toFloat()
            subItem.inputDisplayLabel = subItemOptions.get(lposition).displayLabel
            subItem.regionalOptionLanguage = subItemOptions.get(lposition).regionalOptionLanguage

            setCurrentQuestionResponseFromView(subItemOptions.get(lposition).nextQuestion)

            /*Status check on Selecting response**/
            if (!multiselect) {
                if (textView != null) textView.text = subItemOptions.get(lposition).displayLabel
                if (isOS) {
                    subItem.value1 = subItemOptions.get(lposition).displayLabel
                    mainCategoryItemName.value1 = subItem.value1
                } else {
                    subItem.value = subItemOptions.get(lposition).displayLabel
                    mainCategoryItemName.value = subItem.value
                }
            }
            groupOptAdapter.notifyDataSetChanged()

            if (subItemAdapter != null) {
                subItemAdapter.notifyDataSetChanged()
            }

        } else {
            // isAnySelect stays false for single-select, so deselecting always clears the row.
            if (multiselect) {
                isAnySelect = subItemOptions.count { it.isOptionSelected } > 0
            }

            if (!isAnySelect) {
                subItem.isSelected = false
                // The parent's selection is recomputed after the subItem is cleared.
                checkSubItemsSetSelected(mainCategoryItemName)
                subItem.alertFlag = false
                subItem.inputValue = -1F
                subItem.inputDisplayLabel = ""
                subItem.regionalOptionLanguage = subItemOptions.get(lposition).regionalOptionLanguage
                if (textView != null) textView.text = ""

                // With isCardK, isOS chooses whether value1 or value is cleared. Without isCardK,
                // value is always cleared.
                if (isCardK) {
                    if (isOS) {
                        subItem.value1 = ""
                        mainCategoryItemName.value1 = ""
                    } else {
                        subItem.value = ""
                        mainCategoryItemName.value = ""
                    }
                } else {
                    subItem.value = ""
                    mainCategoryItemName.value = ""
                }
            }

            /*Status check on Selecting response**/
            groupOptAdapter.notifyDataSetChanged()
            if (subItemAdapter != null) {
                subItemAdapter.notifyDataSetChanged()
            }

        }

        // Joins the selected options with ", ". An "other" option contributes its typed value. For
        // example, "Cough" plus an "other" entry with value "dry" gives "Cough, dry". The text
        // shown uses the regional label, while the stored value uses displayLabel.
        if (multiselect) {
            for (value in subItemOptions) {
                if (value.isOptionSelected) {
                    if (!StringUtils.isBlank(selectedValue)) {
                        selectedValue += ", "
                        displayLabel += ", "
                    }
                    if (EMRcommonCodeUtils.checkForOtherOption(value.displayLabel)!!) {
                        displayLabel += value.value
                        selectedValue += value.value
                    } else {
                        displayLabel += Helper.getItemOfLanguage(value.regionalOptionLanguage, monitoring_language, value.displayLabel)
                        selectedValue += value.displayLabel
                    }
                }
            }
            if (textView != null) {
                textView.text = displayLabel
            }
            if (isOS) {
                subItem.value1 = selectedValue
                mainCategoryItemName.value1 = subItem.value1
            } else {
                subItem.value = selectedValue
                subItem.inputDisplayLabel = selectedValue
                mainCategoryItemName.value = subItem.value
            }
        }
    }

    /**
     * The parent becomes selected exactly when some subitem is selected, but only while its notes
     * are blank. Non-blank notes leave the current state as it is.
     */
    private fun checkSubItemsSetSelected(categoryItemName: CategoryItemName) {
        if (StringUtils.isBlank(categoryItemName.notes)) {
            categoryItemName.isSelected = categoryItemName.subitems.stream().anyMatch { subCheckItem -> subCheckItem.isSelected }
        }
    }

    /**
     * Same flow as setSubItemSelectedItem, but the target is an OptionValue, and there is no isOS
     * mode and no text view.
     */
    internal fun setOptionValueSelectedItem(subItemOptions: java.util.ArrayList<CategoryItemName.OptionValue>, mainCategoryItemName: CategoryItemName, subItem: CategoryItemName.OptionValue, subItemAdapter: GroupOptAdapter?, lposition: Int, multiselect: Boolean, groupOptAdapter: GroupOptAdapter) {
        var isAnySelect = false
        var displayLabel = ""
        if (subItemOptions.get(lposition).isOptionSelected) {
            subItem.isOptionSelected = true
            mainCategoryItemName.isSelected = true
            subItem.alertFlag = subItemOptions.get(lposition).isAlertFlag
            subItem.selectedRegionalOptionLanguage = subItemOptions.get(lposition).regionalOptionLanguage
            setCurrentQuestionResponseFromView(subItemOptions.get(lposition).nextQuestion)

            /*Status check on Selecting response**/
            if (!multiselect) {
                subItem.value = subItemOptions.get(lposition).displayLabel
                mainCategoryItemName.value = subItem.value
            }
            // After a selection, every option of mainCategoryItemName whose displayLabel is not
            // the same String object as subItem.displayLabel loses isOptionSelected.
            for (i in mainCategoryItemName.optionValue.indices) {
                if (mainCategoryItemName.optionValue.get(i).displayLabel !== subItem.displayLabel) {
                    mainCategoryItemName.optionValue.get(i).isOptionSelected = false
                }
            }
            groupOptAdapter.notifyDataSetChanged()

            if (subItemAdapter != null) {
                subItemAdapter.notifyDataSetChanged()
            }

        } else {
            if (multiselect) {
                isAnySelect = subItemOptions.count { it.isOptionSelected } > 0
            }
            // Only when nothing remains selected is the target cleared. The parent is deselected
            // only when its notes are blank.
            if (!isAnySelect) {
                subItem.isOptionSelected = false
                if (StringUtils.isBlank(mainCategoryItemName.notes)) {
                    mainCategoryItemName.isSelected = false
                }
                subItem.alertFlag = false
                // The regional language is reset to an empty JsonObject rather than null.
                subItem.selectedRegionalOptionLanguage = JsonObject()
                subItem.value = ""
                mainCategoryItemName.value = ""
            }

            /*Status check on Selecting response**/
            groupOptAdapter.notifyDataSetChanged()
            if (subItemAdapter != null) {
                subItemAdapter.notifyDataSetChanged()
            }

        }

        // Multiselect stores the same joined string in both the option and the parent, for example
        // "Cough, dry".
        if (multiselect) {
            for (value in subItemOptions) {
                if (value.isOptionSelected) {
                    if (!StringUtils.isBlank(displayLabel)) {
                        displayLabel += ", "
                    }
                    if (EMRcommonCodeUtils.checkForOtherOption(value.displayLabel)!!) {
                        displayLabel += value.value

                    } else {
                        displayLabel += value.displayLabel
                    }
                }
            }
            subItem.value = displayLabel
            mainCategoryItemName.value = displayLabel
        }
    }

    /*Add or Remove next questions*/
    abstract fun addAndRemoveNextQuestion(question: String?, addFlag: Boolean, selectedItemName: String?)

    /**
     * Called on every dismissal of the option dialog when no subItemAdapter was passed.
     */
    abstract fun refreshParentAdapter()
    /**
     * Receives the clicked position, the dialog's adapter, its RecyclerView and the row index. The
     * dialog is dismissed right after this call.
     */
    abstract fun addOtherOptionFromView(position: Int, listAdapter: Any?, recyclerView: RecyclerView, parentIndex: Int?)
    /**
     * Called after every text change, with parentPosition and the subitem that was edited.
     */
    abstract fun changeNextButtonLevel(position: Int, categoryItemName: CategoryItemName?)
    /**
     * Receives the nextQuestion of the item just entered, selected or cleared.
     */
    abstract fun setCurrentQuestionResponseFromView(nextQuestion: String)
}
