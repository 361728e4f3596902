/*
 * Shows one card per medicine time option and decides whether each card can be tapped and which
 * status overlay it carries. Binding works from two inputs: the option list given to the
 * constructor and the epoch time in timemilisecond, which the caller sets with
 * setInTimemilisecond. If that time falls on a later calendar day, every card gets an inactive
 * overlay and no click listener. Otherwise a tap goes through MyClickListner to the abstract
 * onItemClick, which a subclass supplies. A non-empty optionValue of "1", "2" or "3" adds a
 * full-size overlay with a status icon on top.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.adapter

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.RowMedicineTakenTimeBinding
import com.torvovel.patientapp.model.CategoryItemName

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

abstract class MedicineTakenTimeAdapter(
    var context: Context,
    var medicineData: ArrayList<CategoryItemName.OptionValue>,
    var monitoringLanguage: String,
    var dayStr: String
) : RecyclerView.Adapter<MedicineTakenTimeAdapter.MedicineTakenTimeViewHolder?>() {
    private val layoutInflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Epoch milliseconds of the day being shown. At the default of 0 the time is already past, so
     * isFutureDate is false and every card stays clickable until a value is set.
     */
    var timemilisecond: Long = 0
    var time = 0
    /**
     * SimpleDateFormat built from a pattern alone uses the device's default locale and time zone,
     * so day comparisons follow local calendar days.
     */
    var dateFormat: DateFormat = SimpleDateFormat("HH")
    var dateFormat1: DateFormat = SimpleDateFormat("dd-MMM-yyyy")
    /**
     * isFutureDate reads this value on every bind, so after changing it, call notifyDataSetChanged
     * for cards already on screen.
     */
    open fun setInTimemilisecond(timemilisecond: Long) {
        this.timemilisecond = timemilisecond
    }

    open fun getInTimemilisecond(): Long {
        return timemilisecond
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedicineTakenTimeViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.row_medicine_taken_time, null, false
        )

        return MedicineTakenTimeViewHolder(binding as RowMedicineTakenTimeBinding, context)
    }

    override fun onBindViewHolder(holder: MedicineTakenTimeViewHolder, position: Int) {
        // Holders are recycled, so both overlays are hidden first; otherwise a previous row's icon
        // would carry over into a row that has no optionValue.
        holder._binding.imgView.visibility = View.GONE
        holder._binding.imgViewselect.visibility = View.GONE
        holder._binding.llcardview.setTag(R.id.llcardview, null)
        holder._binding.tvTime.text = medicineData[position].displayLabel
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
        // activeColor, textColor and inActiveColor must be valid colour strings such as "#RRGGBB".
        holder._binding.llcardview.setCardBackgroundColor(
            Color.parseColor(
                medicineData[position].activeColor
            )
        )
        // The image name is resolved to a drawable at runtime. A name with no matching drawable
        // gives id 0, and setBackgroundResource(0) clears the background.
        holder._binding.img.setBackgroundResource(getDrawableId(medicineData[position].imageName))
        holder._binding.tvTime.setTextColor(Color.parseColor(medicineData[position].textColor))

        if (isFutureDate) {
            holder._binding.llcardview.setOnClickListener(null)
            holder._binding.llcardview.isClickable = false
            holder._binding.llcardview.isFocusable = false
            holder._binding.imgView.visibility = View.VISIBLE
            holder._binding.imgView.setBackgroundColor(
                Color.parseColor(
                    medicineData[position].inActiveColor
                )
            )
            // layoutParams(3) makes the overlay MATCH_PARENT, so it covers the whole card in
            // inActiveColor.
            holder._binding.imgView.layoutParams = layoutParams(3)
        } else {
            val item = medicineData[position]
            // The listener always passes 0 as oldPosition, so onItemClick receives 0 in that
            // argument.
            val clickListener = MyClickListner(item, 0, position)
            holder._binding.llcardview.setOnClickListener(clickListener)
            holder._binding.llcardview.isClickable = true
            holder._binding.llcardview.isFocusable = true
        }
        // The status overlay is applied after the future-date branch, so a card can be both
        // disabled and marked with a status icon.
        if (!TextUtils.isEmpty(medicineData[position].optionValue)) {
            var params: RelativeLayout.LayoutParams? = null
            when (medicineData[position].optionValue) {
                "1" -> {
                    holder._binding.imgView.visibility = View.VISIBLE
                    holder._binding.imgViewselect.visibility = View.VISIBLE
                    holder._binding.imgView.setBackgroundColor(
                        Color.parseColor(
                            medicineData[position].inActiveColor
                        )
                    )
                    holder._binding.imgViewselect.setBackgroundResource(R.drawable.ic_righttakenicon)
                    params = layoutParams(3)
                }
                "2" -> {
                    holder._binding.imgView.visibility = View.VISIBLE
                    holder._binding.imgViewselect.visibility = View.VISIBLE
                    holder._binding.imgView.setBackgroundColor(
                        Color.parseColor(
                            medicineData[position].inActiveColor
                        )
                    )
                    holder._binding.imgViewselect.setBackgroundResource(R.drawable.ic_sad)
                    params = layoutParams(3)
                }
                "3" -> {
                    holder._binding.imgView.visibility = View.VISIBLE
                    holder._binding.imgViewselect.visibility = View.VISIBLE
                    holder._binding.imgView.setBackgroundColor(
                        Color.parseColor(
                            medicineData[position].inActiveColor
                        )
                    )
                    holder._binding.imgViewselect.setBackgroundResource(R.drawable.ic_notapplicableiconnew)
                    params = layoutParams(3)
                }
            }
            if (params != null) holder._binding.imgView.layoutParams = params
        }
    }

    override fun getItemCount(): Int {
        return medicineData.size
    }

    // True when the selected time is after now and not on today's date.
    private val isFutureDate: Boolean
        get() {
            val date = Date()
            val sdf = dateFormat1.format(date)
            val selesectedStr = dateFormat1.format(Date(timemilisecond))
            // Example: if the selected time is 18:00 today and it is now 10:00, the time is not
            // before now, but both dates format to the same day string, so the result is false and
            // the card stays clickable. At 08:00 on the next day, the strings differ and the
            // result is true.
            return if (date.after(Date(timemilisecond))) {
                false
            } else {
                !sdf.equals(selesectedStr, ignoreCase = true)
            }
        }

    private fun getDrawableId(imgName: String): Int {

        // Looks up the resource by name in this app's package under the "drawable" type.
        return context.resources.getIdentifier(imgName, "drawable", context.packageName)
    }

    inner class MyClickListner(    var item: CategoryItemName.OptionValue,
                                   var oldPosition: Int,    var itemPosition: Int) :
        View.OnClickListener {
        /**
         * Detaches the listener from the tapped view before calling onItemClick, so taps that
         * arrive within the 500 ms window do nothing.
         */
        override fun onClick(v: View) {
          v.setOnClickListener(null)
            v.setTag(R.id.llcardview, this)
            onItemClick(medicineData[itemPosition], 0, itemPosition)
            // Re-attach the listener after a short delay to block repeated taps.
            Handler().postDelayed({
                // The item is read from medicineData again at re-attach time, by the position
                // captured at bind.
                if (v.getTag(R.id.llcardview) === this@MyClickListner) {
                val item = medicineData[itemPosition]
                val clickListener = MyClickListner(item, 0, itemPosition)
                v.setOnClickListener(clickListener)
                }
            }, 500)
        }

    }

    /**
     * Every call in this class passes 3, which yields a MATCH_PARENT overlay. Any other value
     * gives a 60×60 pixel box centred in the parent.
     */
    private fun layoutParams(i: Int): RelativeLayout.LayoutParams {
        var layoutParams: RelativeLayout.LayoutParams
        if (i == 3) {
            layoutParams =
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
        } else {
            layoutParams = RelativeLayout.LayoutParams(60, 60)
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        return layoutParams
    }

    /**
     * Called on a tap of a card that is not on a future day. The adapter does not change
     * medicineData itself.
     */
    abstract fun onItemClick(item: CategoryItemName.OptionValue?, oldPosition: Int,itemPosition: Int)

    /**
     * The binding is exposed as _binding, which onBindViewHolder uses to reach the row's views.
     */
    class MedicineTakenTimeViewHolder(binding: RowMedicineTakenTimeBinding, val mContext: Context) :
        RecyclerView.ViewHolder(
            binding.root
        ) {
        private val binding: RowMedicineTakenTimeBinding
        var _binding: RowMedicineTakenTimeBinding

        init {
            this.binding = binding
            this._binding = binding
        }
    }
}
