/*
 * Handles a tap in the day-of-birth bottom sheet. A future day is refused with a toast, and
 * tapping the day already selected just closes the sheet. Any other tap moves the selection flag
 * in the activity's dobDate list, refreshes both rows and writes the day to the form and to
 * dobSelectedDate, which the month and year adapters later check.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration

import com.torvovel.patientapp.R
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.DOBSelectionEntityModel
import com.torvovel.patientapp.kotlinmvvm.ui.adapter.DOBAdapter
import com.torvovel.patientapp.kotlinmvvm.utils.showToastShort
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.DecimalFormat

class DobDaySelectionAdapter (val activity: RegistrationActivityKot, private val isDateCalendar: Boolean, val isMonthCalendar: Boolean,
                              private val isYearCalendar: Boolean, private val mBottomSheetDialog: BottomSheetDialog, dob: MutableList<DOBSelectionEntityModel>):
    DOBAdapter(activity, dob, isDateCalendar, isMonthCalendar,isYearCalendar)
{
    override fun selection(oldposition: Int, position: Int, isDateCalendar: Boolean, isMonthCalendar: Boolean, isYearCalendar: Boolean) {
        val sdf = activity.dobDate[position].date!!
        // The future check runs before the same-row check, so tapping a future day always leaves
        // the sheet open.
        if (sdf.time > System.currentTimeMillis()) {
            showToastShort(activity.context,
                activity.context.resources
                    .getString(R.string.please_select_correct_date)
            )
            return
        }
        if (oldposition == position) {//same select
            mBottomSheetDialog.dismiss()
            return
        }

        // A value of -1 means nothing was selected before, so there is no old row to clear.
        if (oldposition != -1) {
            activity.dobDate[oldposition].isSelected = false
            activity.dobAdapter?.notifyItemChanged(oldposition)
        }
        activity.dobDate[position].isSelected = true
        activity.dobAdapter?.notifyItemChanged(position)

        // The "00" pattern pads the day of month, so day 7 shows as "07".
        val mFormat = DecimalFormat("00")
        activity.binding.tvDobDd.text = mFormat.format(activity.dobDate[position].date!!.date.toLong())
        activity.dobSelectedDate = activity.dobDate[position].date!!.date
        mBottomSheetDialog.dismiss()
    }

}
