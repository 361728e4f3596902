/*
 * Binds a list of CategoryItemName entries to rows with a quantity and minus and plus buttons, and
 * hands button taps to the abstract increaseListener and decreaseListener. The adapter only
 * displays data. A subclass must update the item and notify the adapter before the quantity shown
 * changes. A selected item shows its stored value in black text, with buttons and background set
 * by isItemClickable. An unselected item shows "0" in white text on a dark tile.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.RowMinusPlusCardItemBinding
import com.torvovel.patientapp.model.CategoryItemName

abstract class MinusPlusCardItemAdapter(
    var context: Context,
    var mCategoryItemName: ArrayList<CategoryItemName>,
    var monitoring_language: String
) : RecyclerView.Adapter<MinusPlusCardItemAdapter.MinusPlusCardViewHolder?>() {
    private val layoutInflater: LayoutInflater = context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE
    ) as LayoutInflater

    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MinusPlusCardViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.row_minus_plus_card_item,
            null,
            false
        )
        return MinusPlusCardViewHolder(binding as RowMinusPlusCardItemBinding, context)
    }


    /**
     * Every bind sets each row's text, colours and listeners again, because a recycled holder
     * keeps whatever the previous row left on it.
     */
    override fun onBindViewHolder(holder: MinusPlusCardViewHolder, position: Int) {
        holder._binding.tvItemName.text=mCategoryItemName[position].itemName
        holder._binding.tvUnit.text=mCategoryItemName[position].unit
        // llCalContainer is hidden on every bind, so it is never shown by this adapter.
        holder._binding.llCalContainer.visibility = View.GONE

        if(mCategoryItemName[position].isSelected){
            holder._binding.tvQty.text=mCategoryItemName[position].value
            holder._binding.tvCalValue.setTextColor(Color.BLACK)
            holder._binding.tvQty.setTextColor(Color.BLACK)
            holder._binding.tvUnit.setTextColor(Color.BLACK)
            // A non-empty textColor overrides the default name colour in both states. It must be a
            // string that Color.parseColor accepts, or parseColor throws.
            if(!TextUtils.isEmpty(mCategoryItemName[position].textColor)){
                holder._binding.tvItemName.setTextColor(
                    Color.parseColor(
                        mCategoryItemName[position].textColor
                    )
                )
            }else{
                holder._binding.tvItemName.setTextColor(
                context.getColor(
                    R.color.black
                ))
            }
            // isItemClickable controls the buttons twice over: they are disabled and also hidden,
            // and the tile switches from the yellow to the grey background.
            holder._binding.tvAddBtn.isEnabled=mCategoryItemName[position].isItemClickable
            holder._binding.tvSubBtn.isEnabled=mCategoryItemName[position].isItemClickable
    if(!mCategoryItemName[position].isItemClickable){
        holder._binding.tvAddBtn.visibility=View.GONE
        holder._binding.tvSubBtn.visibility=View.GONE
        holder._binding.lvRowItem.setBackgroundResource(R.drawable.rounded_grey_with_grey_border)
    }else{
        holder._binding.lvRowItem.setBackgroundResource(R.drawable.rounded_yellow_tile)
        holder._binding.tvAddBtn.visibility=View.VISIBLE
        holder._binding.tvSubBtn.visibility=View.VISIBLE
    }
        }else{
            // Unselected rows always show "0", whatever value the item holds.
            holder._binding.tvQty.text="0"
            holder._binding.lvRowItem.setBackgroundResource(R.drawable.rounded_black_with_grey_border)
            holder._binding.tvAddBtn.isEnabled=true
            holder._binding.tvSubBtn.isEnabled=true
            holder._binding.tvAddBtn.visibility=View.VISIBLE
            holder._binding.tvSubBtn.visibility=View.VISIBLE
            holder._binding.tvCalValue.setTextColor(Color.WHITE)
            holder._binding.tvQty.setTextColor(Color.WHITE)
            holder._binding.tvUnit.setTextColor(Color.WHITE)
            if(!TextUtils.isEmpty(mCategoryItemName[position].textColor)){
                holder._binding.tvItemName.setTextColor(
                    Color.parseColor(
                        mCategoryItemName[position].textColor
                    )
                )
            }else{
                holder._binding.tvItemName.setTextColor(
                    context.getColor(
                        R.color.white
                    ))
            }
        }

        // Each lambda captures the position at bind time and fetches the item from the list when
        // tapped. If the list shifts without a rebind, the tap goes to whatever item is now at
        // that index.
        holder._binding.tvSubBtn.setOnClickListener {
            decreaseListener(mCategoryItemName[position],position)
        }
        holder._binding.tvAddBtn.setOnClickListener {
            increaseListener(mCategoryItemName[position],position)
        }
    }

    override fun getItemCount(): Int {
        return mCategoryItemName.size
    }

    /**
     * Both callbacks receive the item and its adapter position, and must change the item and
     * refresh the row.
     */
    abstract fun increaseListener(categoryItemName: CategoryItemName?, position: Int)
    abstract fun decreaseListener(categoryItemName: CategoryItemName?, position: Int)

    class MinusPlusCardViewHolder(
        binding: RowMinusPlusCardItemBinding,
        val mContext: Context
    ) : RecyclerView.ViewHolder(binding.root) {
        private val binding: RowMinusPlusCardItemBinding
        var _binding: RowMinusPlusCardItemBinding

        init {
            this.binding=binding
            this._binding=binding
        }
    }
}
