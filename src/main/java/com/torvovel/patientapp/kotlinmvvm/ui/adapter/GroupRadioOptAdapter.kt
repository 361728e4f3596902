/*
 * Shows a list of CategoryItemName entries as selectable rows. Each entry is handed to the row's
 * data binding, and the row is coloured from its isSelected flag. A click on the row container is
 * forwarded to the subclass through onItemClick, using the position captured at bind time.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.UiGroupradiooptItemBinding
import com.torvovel.patientapp.model.CategoryItemName

abstract class GroupRadioOptAdapter(val mContext: Context, var mCategoryItemList: ArrayList<CategoryItemName>) :
        RecyclerView.Adapter<GroupRadioOptAdapter.GroupRadioOptViewHolder>() {

    private val layoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupRadioOptViewHolder {
        val binding = DataBindingUtil.inflate<UiGroupradiooptItemBinding>(layoutInflater,
                R.layout.ui_groupradioopt_item, parent, false)
        return GroupRadioOptViewHolder(binding,mContext)
    }

    override fun onBindViewHolder(holder: GroupRadioOptViewHolder, position: Int) {
        holder.bind(mCategoryItemList[position])
        holder._binding.rlItemContainor.setOnClickListener {
            // Gets the position from bind time unchanged, so it refers to the index in
            // mCategoryItemList when the row was last bound.
            onItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return mCategoryItemList.size
    }

    abstract fun onItemClick(position: Int)

    class GroupRadioOptViewHolder(private val binding: UiGroupradiooptItemBinding, val mContext: Context) : RecyclerView.ViewHolder(binding.root) {
        var _binding = binding
        // Both branches set the background, text colour and selector image, so a recycled holder
        // never keeps the previous row's look. Selected rows get a white background,
        // theme-coloured text and the checked image.
        fun bind(data: CategoryItemName) {
            binding.categoryItemName = data

            if(data.isSelected){
                binding.rlItemContainor.setBackgroundColor(mContext.getColor(R.color.white))
                binding.tvItemName.setTextColor(mContext.getColor(R.color.app_theme_color))
                binding.cbSelector.setImageDrawable(mContext.getDrawable(R.drawable.checked_blue))
            }else{
                binding.rlItemContainor.setBackgroundColor(mContext.getColor(R.color.black))
                binding.tvItemName.setTextColor(mContext.getColor(R.color.white))
                binding.cbSelector.setImageDrawable(mContext.getDrawable(R.drawable.un_check))
            }
        }
    }
}
