/*
 * Shows a list of DOBSelectionEntity options as tappable text cells. Selected entries get a white
 * rounded background with black text, and the others get the white-outlined style with white text.
 * The adapter reads durationMode directly, so it must be non-null before the RecyclerView asks for
 * items. Each tap goes to the subclass's onItemClick together with the position last stored
 * through setOldPosition1.
 */
package com.torvovel.patientapp.cards

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.KotDateViewItemBinding
import com.torvovel.patientapp.family.DOBSelectionEntity
import com.torvovel.patientapp.utils.Helper

import java.util.ArrayList

abstract class DateGridLayoutAdapterKot(
        var context: Context,
        var durationMode: ArrayList<DOBSelectionEntity>?,
        var monitoring_language: String?
) : RecyclerView.Adapter<DateGridLayoutAdapterKot.DateGridViewHolder>() {
    /**
     * Position stored by setOldPosition1 and passed to onItemClick on every tap; it stays -1 until
     * something is stored.
     */
    var oldPosition = -1

    inner class DateGridViewHolder(private val dateViewItemBinding: KotDateViewItemBinding) : RecyclerView.ViewHolder(dateViewItemBinding.root) {
        fun bind(position: Int) {
            // The non-null assertion throws NullPointerException if durationMode was set to null
            // after the count was taken.
            val entity = durationMode!![position]
            dateViewItemBinding.tvOptionValue.text = Helper.getItemOfLanguage(entity.itemRegionalName,
                    monitoring_language, entity.label)

            if (durationMode!![position].isSelected) {
                dateViewItemBinding.tvOptionValue.background = context.getDrawable(R.drawable.white_rounded_bg)
                dateViewItemBinding.tvOptionValue.setTextColor(Color.BLACK)
            } else {
                dateViewItemBinding.tvOptionValue.background = context.getDrawable(R.drawable.round_button_style_white)
                dateViewItemBinding.tvOptionValue.setTextColor(Color.WHITE)
            }

            // oldPosition is qualified so it reads the adapter's stored value
            dateViewItemBinding.tvOptionValue.setOnClickListener {
                // The lambda captures position from this bind, but it reads the adapter's
                // oldPosition field when the tap happens, so it sees whatever setOldPosition1
                // stored last; rebinding the row installs a new listener with the new position.
                onItemClick(durationMode!![position], this@DateGridLayoutAdapterKot.oldPosition, position)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateGridViewHolder {
        val binding = KotDateViewItemBinding.inflate(LayoutInflater.from(parent.context),
                parent, false)
        return DateGridViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DateGridViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        // A null durationMode throws NullPointerException here as soon as the RecyclerView asks
        // for the count.
        return durationMode!!.size
    }

    fun setOldPosition1(oldPosition: Int) {
        this.oldPosition = oldPosition
    }

    abstract fun onItemClick(dobSelectionEntity: DOBSelectionEntity?, oldPosition: Int, itemPosition: Int)
}
