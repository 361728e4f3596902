/*
 * Handles a tap in the year-of-birth bottom sheet and does no future check of its own, because the
 * month adapter reads dobSelectedYear to decide which months are allowed. An accepted tap moves
 * the selection flag in the activity's dobYear list and shows the label. It stores the parsed year
 * in dobSelectedYear and activity.currentCalendar, then clears the chosen day if the calendar's
 * month is shorter in the new year.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration

import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.DOBSelectionEntityModel
import com.torvovel.patientapp.kotlinmvvm.ui.adapter.DOBAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Calendar

class DobYearSelectionAdapter (val activity: RegistrationActivityKot, private val isDateCalendar: Boolean,
                               private val isMonthCalendar: Boolean,
                               private val isYearCalendar: Boolean,
                               private val mBottomSheetDialog: BottomSheetDialog, dob: MutableList<DOBSelectionEntityModel>):
    DOBAdapter(activity, dob, isDateCalendar, isMonthCalendar,isYearCalendar)
{
    override fun selection(
        oldposition: Int,
        position: Int,
        isDateCalendar: Boolean,
        isMonthCalendar: Boolean,
        isYearCalendar: Boolean
    ) {
        if (oldposition == position) {//same select
            mBottomSheetDialog.dismiss()
            return
        }
        if (oldposition != -1) {
            activity.dobYear[oldposition].isSelected = false
            activity.dobAdapter?.notifyItemChanged(oldposition)
        }
        activity.dobYear[position].isSelected = true
        activity.dobAdapter?.notifyItemChanged(position)
        activity.binding.tvDobYY.text = activity.dobYear[position].label
        // toInt() throws if a year label is not numeric, and !! throws if it is null.
        activity.dobSelectedYear = activity.dobYear[position].label!!.toInt()

        activity.currentCalendar[Calendar.YEAR] = activity.dobYear[position].label!!.toInt()
        if (activity.dobSelectedDate != -1) {
            // Example: with day 29 chosen and the calendar set to February, a non-leap year gives
            // a maximum of 28. The day text and dobSelectedDate are then reset.
            if (activity.currentCalendar.getActualMaximum(Calendar.DATE) < activity.dobSelectedDate)
            {
                activity.binding.tvDobDd.text = ""
                activity.dobSelectedDate = -1
            }
        }
        mBottomSheetDialog.dismiss()
    }
}
