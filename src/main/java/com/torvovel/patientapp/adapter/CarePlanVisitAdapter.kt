/*
 * Shows one row per care plan visit summary item, bold label first. An item with grouped details
 * gets a nested list driven by CarePlanVisitSubAdapter. Any other item shows its label and
 * description on one formatted line. Each bind builds a fresh child adapter and layout manager, so
 * the nested list always reflects the item just bound. The list reference can be swapped through
 * the notifyDataSetChanged overload, which then redraws every row.
 */
package com.torvovel.patientapp.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvovel.patientapp.R
import com.torvovel.patientapp.customComponent.CaseSummaryAdapterStatic

class CarePlanVisitAdapter(
    private val mActivity: Activity,
    private var caseSummaryList: ArrayList<CaseSummaryAdapterStatic>
) :
    RecyclerView.Adapter<CarePlanVisitAdapter.CarePlanVisitAdapterViewHolder>() {
    /**
     * Holds the label view and the nested list view of a row, looked up once when the row is
     * inflated.
     */
    class CarePlanVisitAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvItemName: TextView = itemView.findViewById(R.id.tvItemName)
        val rvDataList: RecyclerView = itemView.findViewById(R.id.rvDataList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarePlanVisitAdapterViewHolder {
        val v: View =
                LayoutInflater.from(mActivity).inflate(R.layout.care_plan_visit_detail_row_view, parent, false)
        return CarePlanVisitAdapterViewHolder(v)
    }

    override fun onBindViewHolder(holder: CarePlanVisitAdapterViewHolder, position: Int) {
        val csas = caseSummaryList[position]
        // A non-empty groupedDetails picks the nested-list layout for this row; a null or empty
        // one falls through to the single-line text.
        if (csas.groupedDetails != null && csas.groupedDetails.size > 0) {
            holder.rvDataList.visibility = View.VISIBLE
            val myString = csas.displayText + ": "
            val spannableString = SpannableString(myString)
            // Bold covers only displayText, not the trailing ": ", so for "Vitals" the span runs
            // from 0 to 6 of "Vitals: ".
            spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, csas.displayText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.tvItemName.text = spannableString
            // A new child adapter and layout manager are set on every bind, replacing whatever the
            // recycled row held before.
            val carePlanVisitAdapter = CarePlanVisitSubAdapter(mActivity, csas.groupedDetails)
            holder.rvDataList.layoutManager = LinearLayoutManager(mActivity)
            holder.rvDataList.adapter = carePlanVisitAdapter
        } else {
            holder.rvDataList.visibility = View.GONE
            displayFormattedText(csas, holder.tvItemName, position)
        }
    }

    override fun getItemCount(): Int {
        return caseSummaryList.size
    }

    /**
     * Replaces the backing list reference and asks RecyclerView to rebind all rows, since no
     * per-item change is reported.
     */
    fun notifyDataSetChanged(caseSummaryList: ArrayList<CaseSummaryAdapterStatic>) {
        this.caseSummaryList = caseSummaryList
        notifyDataSetChanged()
    }

    /**
     * Sets text only when both displayText and _description are non-empty; otherwise the TextView
     * is cleared.
     */
    private fun displayFormattedText(data: CaseSummaryAdapterStatic, textView: TextView, position: Int) {
        val str = data.displayText + ": " + data._description
        if (!TextUtils.isEmpty(data.displayText) && !TextUtils.isEmpty(data._description)) {
            val spannableString = SpannableString(str)
            val blackColor = ForegroundColorSpan(Color.BLACK)
            // The shrink span starts where the description starts: for "BP" and "120/80", str is
            // "BP: 120/80" (length 10), so 0.85 size covers 4 to 10.
            spannableString.setSpan(RelativeSizeSpan(0.85f), str.length - data._description.length, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) // set size
            // Bold and black cover only the label, 0 to 2 in the same example, leaving ": "
            // unstyled.
            spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, data.displayText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(blackColor, 0, data.displayText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = spannableString
        } else {
            textView.text = ""
        }
    }
}
