/*
 * Binds PtVisit rows to revision cards. Each row's visitDatajsonFormat JSON is parsed into a list
 * of CaseSummaryAdapterStatic, and the first entry's finalValue becomes the card title, with
 * dateUpdated shown as a date. The class is abstract: the host supplies navigateCarePlan, which
 * runs when a card is tapped. The whole list can be replaced through notifyDataSetChanged(list),
 * which redraws every row.
 */
package com.torvovel.patientapp.newdashboardui

import android.app.Activity
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torvovel.patientapp.R
import com.torvovel.patientapp.customComponent.CaseSummaryAdapterStatic
import com.torvovel.patientapp.entity.PtVisit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.text.SimpleDateFormat

abstract class CarePlanRevisionsAdapter(
    private val mActivity: Activity,
    private var ptVisitList: ArrayList<PtVisit>,
) : RecyclerView.Adapter<CarePlanRevisionsAdapter.CarePlanVisitAdapterViewHolder>() {
    /**
     * Formats epoch milliseconds as day, abbreviated month and four-digit year, using the default
     * locale for the month name.
     */
    val sdf = SimpleDateFormat("dd-MMM-yyyy")

    class CarePlanVisitAdapterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val dashItemRl: RelativeLayout = itemView.findViewById(R.id.dashItemRl)
        val tvDateTime: TextView = itemView.findViewById(R.id.tvDateTime)
        val tvItemName: TextView = itemView.findViewById(R.id.tvItemName)
        val iconCarePlan: ImageView = itemView.findViewById(R.id.iconCarePlan)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarePlanVisitAdapterViewHolder {
        val view =
            LayoutInflater.from(mActivity).inflate(R.layout.care_plan_visit_revisions_view, parent, false)
        return CarePlanVisitAdapterViewHolder(view)
    }

    abstract fun navigateCarePlan(data: PtVisit)

    override fun onBindViewHolder(holder: CarePlanVisitAdapterViewHolder, position: Int) {
        val data = ptVisitList[position]
        // The first item (latest revision) is highlighted
        if (position == 0) {
            holder.tvDateTime.setTextColor(Color.parseColor("#226e0d"))
            holder.tvItemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.resources.getDimension(R.dimen._10sdp))
            val icon = mActivity.resources.getDrawable(R.drawable.ic_revision_file_icon)
            icon.setColorFilter(Color.parseColor("#226e0d"), PorterDuff.Mode.SRC_ATOP)
            holder.iconCarePlan.setImageDrawable(icon)

        } else {
            // Both branches set colour, size and icon, so a recycled holder that showed the
            // highlighted first row is fully reset.
            holder.tvDateTime.setTextColor(Color.parseColor("#707070"))
            holder.tvItemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.resources.getDimension(R.dimen._7sdp))
            val icon = mActivity.resources.getDrawable(R.drawable.ic_revision_file_icon)
            icon.setColorFilter(Color.parseColor("#707070"), PorterDuff.Mode.SRC_ATOP)
            holder.iconCarePlan.setImageDrawable(icon)
        }

        // The TypeToken keeps the generic List element type, which Gson needs to build
        // CaseSummaryAdapterStatic objects instead of untyped maps.
        val type = object : TypeToken<List<CaseSummaryAdapterStatic>>() {}.type
        var caseDifficulty = ArrayList<CaseSummaryAdapterStatic>()
        // The JSON is parsed again on every bind, including when a row scrolls back into view.
        caseDifficulty.addAll(Gson().fromJson(data.visitDatajsonFormat, type))

        if (!TextUtils.isEmpty(data.dateUpdated)) {
            // dateUpdated must hold numeric millisecond text; toLong throws NumberFormatException
            // otherwise.
            holder.tvDateTime.text = sdf.format(data.dateUpdated.toLong())
        }

        // The parsed list must not be empty; an empty JSON array makes index 0 throw
        // IndexOutOfBoundsException.
        holder.tvItemName.text = caseDifficulty[0].finalValue

        holder.dashItemRl.setOnClickListener {
            navigateCarePlan(data)
        }
    }

    override fun getItemCount(): Int {
        return ptVisitList.size
    }

    fun notifyDataSetChanged(ptVisitList: ArrayList<PtVisit>) {
        // The reference is swapped rather than copied, and then all rows are rebound.
        this.ptVisitList = ptVisitList
        notifyDataSetChanged()
    }

}
