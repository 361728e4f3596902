/*
 * Fills the nested list inside a care plan visit row, one line per grouped detail. Each line shows
 * the name, then ": " and the description, with units when present. Units that yield a whole
 * number after dropping non-digits are joined straight onto the description. Any other units go
 * after a space and are set as subscript. The position argument is passed along but not read.
 */
package com.torvovel.patientapp.adapter

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.SubscriptSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torvovel.patientapp.R
import com.torvovel.patientapp.customComponent.CaseSummaryAdapterStatic

class CarePlanVisitSubAdapter(
    private val mActivity: Activity,
    private var caseSummaryList: List<CaseSummaryAdapterStatic>
) :
    RecyclerView.Adapter<CarePlanVisitSubAdapter.CarePlanVisitSubAdapterViewHolder>() {
    /**
     * Holds the name and value views of one detail line.
     */
    class CarePlanVisitSubAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvItemName: TextView = itemView.findViewById(R.id.tvItemName)
        val tvValue: TextView = itemView.findViewById(R.id.tvValue)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarePlanVisitSubAdapterViewHolder {
        val v: View =
                LayoutInflater.from(mActivity).inflate(R.layout.care_plan_visit_sub_row_view, parent, false)
        return CarePlanVisitSubAdapterViewHolder(v)
    }

    override fun onBindViewHolder(holder: CarePlanVisitSubAdapterViewHolder, position: Int) {
        val csas = caseSummaryList[position]
        if (!TextUtils.isEmpty(csas.name)) {
            holder.tvItemName.text = csas.name
        } else {
            holder.tvItemName.text = ""
        }
        // This text is overwritten below whenever units are present.
        if (!TextUtils.isEmpty(csas._description)) {
            holder.tvValue.text = ": " + csas._description
        } else {
            holder.tvValue.text = ""
        }
        if (!TextUtils.isEmpty(csas.units)) {
            val numberAsString = csas.units
            // Units containing digits are shown inline; others are rendered as subscript
            if (numberAsString.filter { it.isDigit() }.toIntOrNull() != null) {
                holder.tvValue.text = ": " + csas._description + csas.units
            } else {
                // Cleared first because displayFormattedText appends rather than sets.
                holder.tvValue.text = ""
                displayFormattedText(csas, holder.tvValue, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return caseSummaryList.size
    }

    private fun displayFormattedText(data: CaseSummaryAdapterStatic, textView: TextView, position: Int) {
        // For "120/80" and "mmHg", str is ": 120/80 mmHg" (length 13), so the subscript span
        // covers 9 to 13, just the units.
        val str = ": " + data._description + " " + data.units
            val spannableString = SpannableString(str)
            spannableString.setSpan(SubscriptSpan(), str.length - data.units.length, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.append(spannableString)
    }
}
