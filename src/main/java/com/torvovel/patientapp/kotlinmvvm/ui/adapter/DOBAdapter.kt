/*
 * Backs a date-of-birth picker that shows days, month labels or year labels, depending on which of
 * three flags is set. Each row reads a DOBSelectionEntityModel from dates. In day mode, the month
 * and year fixed at construction decide which day cells are blanked. A selected row with visible
 * text is highlighted and its position is kept in oldPosition. Every click passes that remembered
 * position and the clicked one to the subclass's selection method.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.KotDobItemBinding
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.DOBSelectionEntityModel
import java.util.Date

abstract class DOBAdapter : RecyclerView.Adapter<DOBAdapter.HomeCustomViewHolder> {

    private var context: Context
    private var dates: List<DOBSelectionEntityModel>? = null
    private var month: List<String>? = null
    private var isDateCalendar: Boolean = false
    private var isMonthCalendar: Boolean = false
    private var isYearCalendar: Boolean = false
    private var selectedMonth: Int = -1
    private var selectedYear: Int = -1
    /**
     * Position of the most recently bound row that is selected and has non-blank text, or -1
     * before any such row is bound.
     */
    var oldPosition: Int = -1


    /*
        add dob to the adapter
    * @Param context is use to bind with the layout
    * @Param dates is use to bind list view
    * the month and year of the item at index 10 are taken as the selected ones
    * */
    constructor(
        context: Context,
        dates: List<DOBSelectionEntityModel>,
        isDateCalendar: Boolean,
        isMonthCalendar: Boolean,
        isYearCalendar: Boolean,
    ) {
        this.context = context
        this.dates = dates
        this.isDateCalendar = isDateCalendar
        this.isMonthCalendar = isMonthCalendar
        this.isYearCalendar = isYearCalendar
        // In day mode the list needs at least 11 entries and a non-null date at index 10, or the
        // indexing or !! throws. The values come from java.util.Date, so month is 0-based and year
        // counts from 1900.
        if (this.isDateCalendar) {
            var currentCalender = dates[10].date
            selectedMonth = currentCalender?.month!!
            selectedYear = currentCalender?.year!!
        }

    }

    /*
        add month to the adapter
    * @Param context is use to bind with the layout
    * @Param month is use to bind list view
    * */
    constructor(
        context: Context,
        month: List<String>?,
        isDateCalendar: Boolean,
        isMonthCalendar: Boolean,
        isYearCalendar: Boolean,
        changeData: String?
    ) {
        this.context = context
        this.month = month
        this.isDateCalendar = isDateCalendar
        this.isMonthCalendar = isMonthCalendar
        this.isYearCalendar = isYearCalendar
    }

    //Inflate the layout with data binding
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeCustomViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val binding = DataBindingUtil.inflate<KotDobItemBinding>(
            layoutInflater, R.layout.kot_dob_item, parent, false
        )
        return HomeCustomViewHolder(binding)
    }


    //for  bind  list  view with the custom layout
    /*-
    * selection is called when a particular position is clicked
    * */
    override fun onBindViewHolder(holder: HomeCustomViewHolder, position: Int) {

        //getting the obj of the DobModel
        val model = dates!![position]

        if (isDateCalendar) {
            var currentCalender = model.date

            // These use the same 0-based month and 1900-based year as selectedMonth and
            // selectedYear, so they compare directly.
            var month = model.date?.month
            var year = model.date?.year
            var currentDate: Date = Date()
            holder.mBinding.tvDate.setTextColor(context.resources.getColor(R.color.white))
            var getDate = model.date?.date
            holder.mBinding.tvDate.text = getDate.toString()
            // Blanking applies only while the selected year is not after the current year. For
            // example, with selectedMonth 4, a cell dated 1 June has month 5 and shows empty,
            // which hides days from neighbouring months.
            if (selectedYear <= currentDate.year) {
                if (month == null || month!! != selectedMonth) {
                    holder.mBinding.tvDate.text = ""
                }
            }
        } else if (isMonthCalendar || isYearCalendar) {
            // Month mode shows labelToShow; year mode shows label.
            holder.mBinding.tvDate.text = if (isMonthCalendar) model.labelToShow else model.label
        } else {
            holder.mBinding.tvDate.text = model.label
        }

        // The highlight depends on the text set above, so a blanked day cell that is flagged
        // selected still gets the plain background.
        if (model.isSelected) {
            var charArr: CharSequence = holder.mBinding.tvDate.text
            charArr = charArr.toString()

            // Trims every character at or below ' ' from both ends, as Java's String.trim does. "
            // 12 " becomes "12", and text that is all blank becomes empty.
            var startIndex: Int = 0
            var endIndex: Int = charArr.length - 1
            var start = false
            // trim characters <= ' ' from both ends
            while (startIndex <= endIndex) {

                val index = if (!start) {
                    startIndex
                } else {
                    endIndex
                }
                val isSpace = charArr[index] <= ' '
                if (!start) {
                    if (!isSpace) {
                        start = true
                    } else {
                        startIndex++
                    }
                } else {
                    if (!isSpace) {
                        break
                    } else {
                        endIndex--
                    }
                }

            }
            charArr = charArr.subSequence(startIndex, endIndex + 1)
            if (!TextUtils.isEmpty(charArr.toString())) {

                holder.mBinding.tvDate.setBackgroundColor(
                    context.getColor(
                        R.color.radar_stroke_color
                    )
                )
                // Stored so that the next click can tell the subclass which row was highlighted
                // before.
                oldPosition = position
            } else {
                holder.mBinding.tvDate.setBackgroundColor(context.getColor(R.color.navigation_background))

            }

        } else {
            holder.mBinding.tvDate.setBackgroundColor(context.getColor(R.color.navigation_background))

        }

        holder.mBinding.dateLl.setOnClickListener {

            // The lambda captures this bind's position, but oldPosition is read when the click
            // happens.
            selection(oldPosition, position, isDateCalendar, isMonthCalendar, isYearCalendar)

        }

    }

    override fun getItemCount(): Int {
        return dates?.size ?: 0
    }


    /**
     * Receives the last highlighted position (-1 if none), the clicked position and the mode
     * flags. The subclass decides how the selection changes.
     */
    abstract fun selection(
        oldposition: Int,
        position: Int,
        isDateCalendar: Boolean,
        isMonthCalendar: Boolean,
        isYearCalendar: Boolean
    )

    // For binding  the UI element with the data binding variable
    class HomeCustomViewHolder(view: KotDobItemBinding) : RecyclerView.ViewHolder(view.root) {


        var mBinding = view

    }

}
