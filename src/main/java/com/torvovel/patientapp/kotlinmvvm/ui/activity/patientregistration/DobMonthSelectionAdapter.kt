/*
 * Handles a tap in the month-of-birth bottom sheet, where month labels hold the numbers 1 to 12. A
 * month later than the current one is refused only when dobSelectedYear is the current year. An
 * accepted tap moves the selection flag in the activity's dobMonth list and shows labelToShow on
 * the form. It also sets the month on activity.currentCalendar and clears a chosen day that the
 * new month cannot hold.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration

import com.torvovel.patientapp.R
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.DOBSelectionEntityModel
import com.torvovel.patientapp.kotlinmvvm.ui.adapter.DOBAdapter
import com.torvovel.patientapp.kotlinmvvm.utils.showToastShort
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Calendar
import java.util.Date

class DobMonthSelectionAdapter (val activity: RegistrationActivityKot, private val isDateCalendar: Boolean,
                                     private val isMonthCalendar: Boolean,
                                     private val isYearCalendar: Boolean,
                                     private val mBottomSheetDialog: BottomSheetDialog, dob: MutableList<DOBSelectionEntityModel>):
    DOBAdapter(activity, dob, isDateCalendar, isMonthCalendar, isYearCalendar)
{
    override fun selection(
        oldposition: Int,
        position: Int,
        isDateCalendar: Boolean,
        isMonthCalendar: Boolean,
        isYearCalendar: Boolean
    ) {
        val selectedmonth = activity.dobMonth[position]
        val sdf = Date()
        val currentMonth = sdf.month
        // Date.year counts from 1900
        val currentYear = sdf.year + 1900
        val selectedMonth = selectedmonth.label!!.toInt()
        // Date.month is zero-based while the month labels start at 1
        if ((currentMonth + 1 < selectedMonth) && activity.dobSelectedYear == currentYear) {
            showToastShort(activity.context,
                activity.context.resources
                    .getString(R.string.please_select_correct_month)
            )
            return
        }
        if (oldposition == position) {//same select
            mBottomSheetDialog.dismiss()
            return
        }
        if (oldposition != -1) {
            activity.dobMonth[oldposition].isSelected = false
            activity.dobAdapter?.notifyItemChanged(oldposition)
        }
        activity.dobMonth[position].isSelected = true
        activity.dobAdapter?.notifyItemChanged(position)
        activity.binding.tvDobMm.text = activity.dobMonth[position].labelToShow
        activity.selectedMonth = activity.dobMonth[position].label
        activity.dobSelectedMonth = (selectedMonth - 1)

        // Calendar months are zero-based, hence the label minus one. The calendar's month length
        // then decides whether the day chosen earlier still fits.
        activity.currentCalendar[Calendar.DAY_OF_MONTH] = 1
        activity.currentCalendar[Calendar.MONTH] = (selectedMonth - 1)
        if (activity.dobSelectedDate != -1) {
            // Example: with day 31 chosen, picking label 4 gives a maximum of 30. The day text is
            // cleared, dobSelectedDate is reset to -1, and the day must be picked again.
            if (activity.currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) < activity.dobSelectedDate) {
                activity.binding.tvDobDd.text = ""
                activity.dobSelectedDate = -1
            }
        }
        mBottomSheetDialog.dismiss()
    }
}
