/*
 * Builds a week of daily medicine-tracking cards in a vertical list and lets the user answer each
 * card's options through a bottom sheet. initiateView must run first: it moves the calendar to the
 * Sunday of the current week, then either reuses the category's stored subitems or builds fresh
 * cards from a bundled JSON file, one per day. The adapter's sub-item click opens the sheet. The
 * user's choice there updates the shared medicineTakenData list, may spread or withdraw value 3
 * across later days, rebuilds the card's summary text and reports the category through
 * onClickItem.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.UiControlMcompBinding
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.MedicineTakenData
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.PopUp
import com.torvovel.patientapp.kotlinmvvm.ui.adapter.BottomSheetSlotSelectPopUpAdapter
import com.torvovel.patientapp.kotlinmvvm.ui.adapter.MedicineTakenDayAdapter
import com.torvovel.patientapp.model.CategoryItemName
import com.torvovel.patientapp.utils.CommanStoredPreferences
import com.torvovel.patientapp.utils.Helper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.stream.Collectors

/**
 * Subclasses supply the callbacks. mCategoryItemName.subitems is read here and replaced when a new
 * week is built.
 */
abstract class UIControlMcomp(
    var mContext: Context,
    var mCategoryItemName: CategoryItemName,
    var parentPosition: Int
) {
    private val layoutInflater: LayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater;
    var gson: Gson? = null;
    var calendar: Calendar? = null;
    /**
     * Cards backing the list adapter, one per day; the bottom sheet edits these objects in place
     * by index.
     */
    var medicineTakenData: ArrayList<com.torvovel.patientapp.model.CategoryItemName>? = null;
    var medicineTakenDayAdapter: MedicineTakenDayAdapter? = null;
    /**
     * Stays empty unless the monitoring language preference has been stored; it is handed to the
     * adapter.
     */
    var monitoring_language = "";
    /**
     * Day-level format, so two timestamps compare equal whenever they fall on the same calendar
     * date.
     */
    var dateFormat: DateFormat = SimpleDateFormat("dd-MMM-yyyy");
    /**
     * Index of the option holding value 3 in the last stored card, or -1. When it is set, every
     * freshly built card gets that option pre-filled as not applicable.
     */
    var NAIndex = -1;

    @SuppressLint("WrongConstant", "SetTextI18n")
    fun initiateView(): View {
        val medicineMonitoringCardsBinding: UiControlMcompBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.ui_control_mcomp, null, false)
        val rvGridData: RecyclerView = medicineMonitoringCardsBinding.rvGridData
        // Only read the language when the key exists, so a missing preference leaves the empty
        // default.
        if (CommanStoredPreferences.checkForPreferences(
                mContext,
                mContext.resources.getString(R.string.monitoring_language_key)
            )
        ) {
            monitoring_language = CommanStoredPreferences.getSentenceStringPref(
                mContext,
                mContext.resources.getString(R.string.monitoring_language_key)
            )
        }
        // Move to midnight of the Sunday of the current week, with Sunday as the week start; on a
        // Wednesday this lands on the preceding Sunday. Fresh cards are stamped starting from this
        // moment.
        calendar = Calendar.getInstance();
        calendar?.set(Calendar.HOUR_OF_DAY, 0);
        calendar?.set(Calendar.MINUTE, 0);
        calendar?.set(Calendar.SECOND, 0);
        calendar?.firstDayOfWeek = Calendar.SUNDAY
        calendar?.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        gson = Gson()
        medicineTakenData = ArrayList()
        // No stored cards yet, so a new week is built; NAIndex is still -1 here, so nothing is
        // pre-filled.
        if (mCategoryItemName!!.subitems == null) {
            setDataOnCategory()
        } else {
            // The first stored card marks the week it was built for; it is compared by date with
            // this week's Sunday.
            val day1 = dateFormat.format(Date(mCategoryItemName.subitems[0].timemilliseconds))
            val day2 = dateFormat.format(calendar!!.time)
            // Position of the "3" (not applicable) option in the last stored card
            NAIndex = mCategoryItemName!!.subitems[mCategoryItemName.subitems.size - 1].optionValue.stream()
                .map { p: CategoryItemName.OptionValue -> p.getOptionValue() }
                .collect(Collectors.toList()).indexOf("3");
            // A different date means a new week has begun, so the cards are rebuilt and carry over
            // the not-applicable option.
            if (!day1.equals(day2, ignoreCase = true)) {
                setDataOnCategory()
            } else {
                // Same week: the stored answers are reused. The card objects are shared, so later
                // edits also reach mCategoryItemName.subitems.
                medicineTakenData!!.addAll(mCategoryItemName.subitems)
            }
        }
        medicineTakenDayAdapter =
            object : MedicineTakenDayAdapter(mContext, medicineTakenData!!, monitoring_language) {
                // Tapping a day does nothing; only an option tap opens the selection sheet.
                override fun onItemClick(medicineTakenData: MedicineTakenData, oldPosition: Int, itemPosition: Int) {

                }

                override fun onSubItemClickListner(list: ArrayList<PopUp>, childPos: Int, parentPos: Int) {
                    openDialogForAfterActivate(list, childPos, parentPos);
                }
            }
        rvGridData.setAdapter(medicineTakenDayAdapter)
        rvGridData.setLayoutManager(LinearLayoutManager(mContext))
        rvGridData.setHasFixedSize(true)
        return medicineMonitoringCardsBinding.root;
    }

    /**
     * Rebuilds the week from JSON. Card i is stamped with the date i days after the starting
     * Sunday, because weekdates advances the calendar after each card; the third card gets Tuesday
     * midnight. The finished list then becomes the category's subitems.
     */
    private fun setDataOnCategory() {
        medicineTakenData!!.clear()
        val bpArrayJsonArrayForMonitoring: JsonArray = getBPArrayJsonArrayForMonitoring()
        val size: Int = bpArrayJsonArrayForMonitoring.size()
        for (i in 0 until size) {
            val cardData: CategoryItemName =
                gson!!.fromJson(bpArrayJsonArrayForMonitoring.get(i).asJsonObject, CategoryItemName::class.java)
            cardData.setTimemilliseconds(calendar!!.time.time);
            if (NAIndex != -1) {
                cardData.optionValue[NAIndex].setOptionValue("3")
                cardData.optionValue[NAIndex].setOptionSelected(true);
                // The text has the form "<label>- Not Applicable" and marks the whole card as
                // answered.
                cardData.setValue(cardData.optionValue[NAIndex].displayLabel + "- Not Applicable");
                cardData.setSelected(true);
            }
            medicineTakenData!!.add(cardData)
            weekdates(1);
        }
        mCategoryItemName.subitems = medicineTakenData!!
    }

    /**
     * Reads the bundled card definitions through Helper and parses them; the parse fails if the
     * file's top level is not a JSON array.
     */
    private fun getBPArrayJsonArrayForMonitoring(): JsonArray {
        val obj: String = Helper.ReadFromfile("MedicineTakenCards.json", mContext)
        return JsonParser().parse(obj).asJsonArray
    }

    /**
     * Advances the shared calendar by the given number of days and returns the new time in
     * milliseconds.
     */
    private fun weekdates(increasementby: Int): Long {
        calendar!!.add(Calendar.DATE, increasementby)
        return calendar!!.time.time
    }


    /**
     * Shows a non-cancelable bottom sheet listing the popUp choices for option childPos of card
     * parentPos. Only picking a choice or tapping the cancel text closes it.
     */
    @SuppressLint("SetTextI18n")
    private fun openDialogForAfterActivate(popUp: java.util.ArrayList<PopUp>, childPos: Int, parentPos: Int) {
        val mBottomSheetDialog = BottomSheetDialog(mContext)
        val sheetView: View =
            (mContext as Activity).layoutInflater.inflate(R.layout.bottomsheet_medicine_selection, null)
        mBottomSheetDialog.setContentView(sheetView)
        val bottomSheet =
            mBottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        // Clearing the container background leaves only the inflated layout's own background
        // visible.
        bottomSheet.background = null
        mBottomSheetDialog.show()
        mBottomSheetDialog.setCancelable(false)


        val rv_bottomsheet: RecyclerView = sheetView.findViewById<View>(R.id.rv_bottomsheet) as RecyclerView
        val tvcancel: TextView = sheetView.findViewById<View>(R.id.tvcancel) as TextView
        tvcancel.setOnClickListener { v: View? -> mBottomSheetDialog.dismiss() }
        val bottomSheetSlotSelectPopUpAdapter: BottomSheetSlotSelectPopUpAdapter =
            object : BottomSheetSlotSelectPopUpAdapter(mContext, popUp) {
                override fun onItemClick(popUp: PopUp) {
                    // The id of the tapped choice becomes the option's numeric value: 1, 2 or 3.
                    val selectedValue = popUp.id
                    var innerOldVal = 0;
                    // An empty option value counts as 0, so any real choice differs from an
                    // untouched option.
                    if (!(TextUtils.isEmpty(medicineTakenData!![parentPos].getOptionValue().get(childPos)
                            .optionValue))
                    ) {
                        innerOldVal =
                            medicineTakenData!![parentPos].getOptionValue().get(childPos)
                                .optionValue.toInt();
                    }
                    // Re-picking the current value changes nothing; the sheet closes without any
                    // callback.
                    if (selectedValue == innerOldVal) {
                        mBottomSheetDialog.dismiss();
                        return;
                    }
                    // The card text is cleared here and rebuilt from all selected options after
                    // any propagation.
                    medicineTakenData!![parentPos].getOptionValue().get(childPos)
                        .setOptionValue(selectedValue.toString() + "");
                    medicineTakenData!![parentPos].getOptionValue().get(childPos).setOptionSelected(true);
                    medicineTakenData!![parentPos].setValue("");
                    medicineTakenData!![parentPos].setSelected(true);
                    mCategoryItemName.setSelected(true);
                    // Value 3 (not applicable) affects later days: choosing it, or moving away
                    // from it, touches the same option on every card after parentPos. Earlier
                    // cards are skipped by the i > parentPos check.
                    if (selectedValue != null && selectedValue == 3 || innerOldVal == 3) {
                        for (i in 0 until mCategoryItemName.subitems.size) {
                            if (i == parentPos) {
                                continue
                            }
                            var oldVal = 0;
                            if (!(TextUtils.isEmpty(
                                    medicineTakenData!![i].getOptionValue().get(childPos).optionValue
                                ))
                            ) {
                                oldVal =
                                    medicineTakenData!![i].getOptionValue().get(childPos).optionValue.toInt();
                            }
                            if (i > parentPos) {
                                // Moving away from 3: later days that also hold 3 are reset to
                                // unanswered, and their matching text segment is removed.
                                if (innerOldVal == 3) {
                                    if (oldVal == 3) {
                                        medicineTakenData!![i].getOptionValue().get(childPos).setOptionValue("");
                                        medicineTakenData!![i].getOptionValue().get(childPos).setOptionSelected(false);
                                        var m_value = medicineTakenData!![i].value;
                                        val mysearch = "-Not Applicable";
                                        if (!(TextUtils.isEmpty(m_value))) {
                                            val builder = StringBuilder("");
                                            // For a value such as "A-X, B-Y" where the "A" segment
                                            // matches, the builder gets "B-Y, " and the trailing
                                            // two characters are cut, leaving "B-Y".
                                            if (m_value!!.contains(", ")) {
                                                val finaloptions: Array<String> = m_value.split(", ").toTypedArray()
                                                for (m in finaloptions.indices) {
                                                    if (finaloptions[m].contains(medicineTakenData!![i].getOptionValue()
                                                            .get(childPos).displayLabel + mysearch)
                                                    ) {
                                                        finaloptions[m] = "";
                                                    }
                                                    if (!TextUtils.isEmpty(finaloptions[m])) {
                                                        builder.append(finaloptions[m])
                                                        builder.append(", ")
                                                    }
                                                }
                                                var finalstringbuilder = builder.toString()
                                                if (finalstringbuilder.length > 0) {
                                                    finalstringbuilder =
                                                        finalstringbuilder.substring(0, finalstringbuilder.length - 2)
                                                }
                                                medicineTakenData!![i].value = finalstringbuilder;
                                            } else {
                                                medicineTakenData!![i].value = "";
                                                medicineTakenData!![i].setSelected(false);
                                            }
                                        }
                                    }
                                } else {
                                    // Forward filling stops at the first later day already
                                    // answered 1 or 2. That day and every day after it keep their
                                    // answers.
                                    if (oldVal == 1 || oldVal == 2) {
                                        break;
                                    }
                                    medicineTakenData!![i].getOptionValue().get(childPos).setOptionValue("3");
                                    medicineTakenData!![i].getOptionValue().get(childPos).setOptionSelected(true);
                                    medicineTakenData!![i].value = "";
                                    // Rebuild that day's summary from its selected options, in the
                                    // same format as the final summary below.
                                    val lists = medicineTakenData!![i].getOptionValue().stream()
                                        .filter { item: CategoryItemName.OptionValue -> item.isOptionSelected }.collect(
                                            Collectors.toList()
                                        )
                                    var finalstr = "";
                                    for (m in lists.indices) {
                                        val index: Int = if ((TextUtils.isEmpty(lists[m].getOptionValue())
                                                .not())
                                        ) lists[m].optionValue.toInt() - 1 else 0;
                                        if (!TextUtils.isEmpty(finalstr)) {
                                            finalstr =
                                                finalstr + ", " + lists[m].displayLabel + "-" + lists[m].getPopUp()
                                                    .get(index).label;
                                        } else {
                                            finalstr =
                                                lists[m].displayLabel + "-" + lists[m].getPopUp().get(index).label;
                                        }
                                    }
                                    medicineTakenData!![i].value = finalstr;
                                    medicineTakenData!![i].setSelected(true);
                                }
                            }
                        }
                    }


                    //Collecting all the answers for provided question
                    var finalans = "";
                    // The tapped card's summary joins every selected option as
                    // "displayLabel-popupLabel", separated by ", ".
                    val collections =
                        medicineTakenData!![parentPos].getOptionValue().stream().filter { item: CategoryItemName.OptionValue ->
                            item.isOptionSelected
                        }
                            .collect(Collectors.toList())
                    for (m in collections.indices) {
                        // The option value picks its pop-up label by position: value "2" selects
                        // getPopUp()[1].label. An empty value falls back to index 0.
                        val index: Int = if ((TextUtils.isEmpty(collections[m].getOptionValue()).not())
                        ) collections[m].optionValue.toInt() - 1 else 0;
                        if (!TextUtils.isEmpty(finalans)) {
                            finalans =
                                finalans + ", " + collections[m].displayLabel + "-" + collections[m].getPopUp()
                                    .get(index).label;
                        } else {
                            finalans =
                                collections[m].displayLabel + "-" + collections[m].getPopUp().get(index).label;
                        }
                    }

                    medicineTakenData!![parentPos].value = finalans;

                    // Redraws every card, because propagation may have changed days other than
                    // parentPos.
                    medicineTakenDayAdapter!!.notifyDataSetChanged();
                    // Subclasses receive the whole category after each real change, with its cards
                    // already updated.
                    onClickItem(mCategoryItemName);
                    mBottomSheetDialog.dismiss()
                }
            }
        rv_bottomsheet.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        rv_bottomsheet.adapter = bottomSheetSlotSelectPopUpAdapter
    }

    /**
     * Called after every selection that changes an answer.
     */
    abstract fun onClickItem(categoryItemName: CategoryItemName)
    abstract fun changeNextButtonLabel(isActive: Boolean);
    abstract fun addAndRemoveNextQuestion(forData: String, position: Int, isAdd: Boolean, nextQuestion: String)
}
