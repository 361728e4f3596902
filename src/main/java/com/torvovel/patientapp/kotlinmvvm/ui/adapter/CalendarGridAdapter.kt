/*
 * Backs a month grid in which each cell is one Date from monthlyDates. getView shows the cell's
 * day number in black if the date falls in currentDate's month and year, and in grey otherwise. It
 * also gives the cell matching currentDate's day a filled circle with white text, and sets a dot
 * under any day that matches an entry in allEvents. Cell views are reused through a holder kept in
 * the view's tag.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import com.torvovel.patientapp.R
import com.torvovel.patientapp.data.provider.DbHelper
import com.torvovel.patientapp.databinding.RowCalenderGridAdapterBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The ArrayAdapter is built with no items of its own; the count and item lookups below read
 * monthlyDates instead.
 */
open class CalendarGridAdapter(mContext: Context, var monthlyDates: List<Date>, val currentDate : Calendar, val allEvents : List<Date>?) : ArrayAdapter<Any>(mContext, R.layout.row_calender_grid_adapter) {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    var dbHelper : DbHelper
    var mContext = mContext
    var titleSdf  : SimpleDateFormat

    init {
        dbHelper = DbHelper.getInstance(getContext())
        titleSdf = SimpleDateFormat("dd-MMM-yyyy")
    }

    override fun getCount(): Int {
        return monthlyDates.size
    }

    override fun getItem(position: Int): Any? {
        return monthlyDates[position]
    }

    override fun getPosition(item: Any?): Int {
        return monthlyDates.indexOf(item)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val mDate = monthlyDates[position]
        val dateCal = Calendar.getInstance()
        dateCal.time = mDate
        val dayValue = dateCal[Calendar.DAY_OF_MONTH]
        // Calendar.MONTH counts from zero, so adding 1 gives 1 to 12; currentDate and the events
        // are compared the same way.
        val displayMonth = dateCal[Calendar.MONTH] + 1
        val displayYear = dateCal[Calendar.YEAR]
        val holder: CustomCalendarViewHolder
        // A new cell gets its binding stored as the tag, and a recycled view reuses the holder it
        // already carries.
        if (convertView == null) {

            val binding = DataBindingUtil.inflate<RowCalenderGridAdapterBinding>(LayoutInflater.from(mContext), R.layout.row_calender_grid_adapter, parent, false)

            convertView = binding.root
            holder = CustomCalendarViewHolder(binding)
            convertView!!.tag = holder
        } else {
            holder = convertView.tag as CustomCalendarViewHolder
        }

        holder._binding.calendarDateId.text = dayValue.toString()
        holder._binding.calendarDateId.background = null
        if (displayMonth == currentDate[Calendar.MONTH] + 1
            && displayYear == currentDate[Calendar.YEAR]) {
            holder._binding.calendarDateId.setTextColor(context.resources.getColor(R.color.black))
            // Today's cell must match currentDate's day, month and year. For example, if
            // currentDate is on day 14, only day 14 of that same month and year gets the circle.
            if (dayValue == currentDate[Calendar.DAY_OF_MONTH]) {
                holder._binding.calendarDateId.background = context.resources.getDrawable(R.drawable.filled_circle)
                holder._binding.calendarDateId.setTextColor(context.resources.getColor(R.color.white))
            }
        } else {
            holder._binding.calendarDateId.setTextColor(context.resources.getColor(R.color.new_light_grey_color))
        }

        val eventDateCal = Calendar.getInstance()
        holder._binding.eventId.background = null
        // allEvents must not be null here. Each event is compared by day, month and year only, so
        // its time of day is ignored, and every cell scans the whole list.
        for (i in allEvents!!.indices) {
            eventDateCal.time = allEvents[i]
            if (dayValue == eventDateCal[Calendar.DAY_OF_MONTH]
                && displayMonth == eventDateCal[Calendar.MONTH] + 1
                && displayYear == eventDateCal[Calendar.YEAR]) {

                holder._binding.eventId.background = context.resources.getDrawable(R.drawable.dot)
            }
        }

        return convertView
    }

    /**
     * Holds the cell's binding so a recycled view can be rebound without inflating it again.
     */
    class CustomCalendarViewHolder(mBinding: RowCalenderGridAdapterBinding) {
        var _binding : RowCalenderGridAdapterBinding
        init {
            _binding = mBinding
        }
    }

    companion object

}
