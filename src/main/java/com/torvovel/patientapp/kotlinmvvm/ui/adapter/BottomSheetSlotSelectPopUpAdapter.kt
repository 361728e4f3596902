/*
 * Lists PopUp labels in a bottom sheet, one row per entry, and hands a tapped entry to the
 * abstract onItemClick. A subclass decides what picking an entry does.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.RowItemBottomSheetBinding
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.PopUp

abstract class BottomSheetSlotSelectPopUpAdapter(
    var context: Context,
    var popUp: ArrayList<PopUp>?
) :
    RecyclerView.Adapter<BottomSheetSlotSelectPopUpAdapter.BottomSheetSlotSelectViewHolder>() {

    private val layoutInflater: LayoutInflater

    class BottomSheetSlotSelectViewHolder(
        val binding: RowItemBottomSheetBinding,
        val mContext: Context
    ) : RecyclerView.ViewHolder(binding.root) {
        var _binding: RowItemBottomSheetBinding = binding


    }

    init {
        layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BottomSheetSlotSelectViewHolder {
        val binding = DataBindingUtil.inflate<RowItemBottomSheetBinding>(
            layoutInflater,
            R.layout.row_item_bottom_sheet,
            null,
            false
        )
        return BottomSheetSlotSelectViewHolder(binding, context)
    }

    override fun getItemCount(): Int {
        // popUp is nullable but dereferenced here, so a null list throws NullPointerException as
        // soon as the RecyclerView asks for the count.
        return popUp!!.size
    }

    override fun onBindViewHolder(holder: BottomSheetSlotSelectViewHolder, position: Int) {
        holder._binding.tvItem.text = popUp!![position]!!.label
        holder._binding.tvItem.setOnClickListener {
            // The position captured at bind time picks the PopUp that is passed on when the label
            // is tapped.
            onItemClick(popUp!![position])
        }
    }

    abstract fun onItemClick(popUp: PopUp)
}
