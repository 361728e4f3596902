/*
 * Shows one row per category item with its name and the label of its selected option, and lets the
 * user step that selection with left and right arrows. The selection is kept only in the
 * isOptionSelected flags of the passed list's option objects, which the arrows change in place, so
 * the caller sees the new choice by reading the same list. Each arrow tap rewrites the row's label
 * directly instead of asking the adapter to rebind. A step to the right also turns on the passed
 * switch.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Switch
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.RowGroupSystemsItemBinding
import com.torvovel.patientapp.model.CategoryItemName

open class GroupSystemsUIControlAdapter(var context: Context, var mCategoryItemName: ArrayList<CategoryItemName>,var sw_symptom_exist:Switch) : RecyclerView.Adapter<GroupSystemsUIControlAdapter.GroupSystemsViewHolder>() {
    private val layoutInflater=context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    class GroupSystemsViewHolder(private val binding: RowGroupSystemsItemBinding,val mContext: Context) : RecyclerView.ViewHolder(binding.root) {
        var _binding: RowGroupSystemsItemBinding = binding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupSystemsViewHolder {
        // With a null parent, layout params from the row XML's root are not applied.
        val binding: RowGroupSystemsItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.row_group_systems_item, null, false)
        return GroupSystemsViewHolder(binding,context)
    }

    override fun onBindViewHolder(holder: GroupSystemsViewHolder, position: Int) {
        var name = mCategoryItemName[position]
        holder._binding.tvDesName.text=name.itemName
        var optionValue: ArrayList<CategoryItemName.OptionValue> = name.optionValue
        // Every selected option is visited, so if more than one is flagged the last one's label is
        // shown; if none is flagged the text is cleared.
        holder._binding.tvDisplayValue.text=""
        for (i in optionValue.indices){
            if (optionValue[i].isOptionSelected){
                holder._binding.tvDisplayValue.text=optionValue[i].displayLabel
            }
        }

        holder._binding.tvLeftArrow.setOnClickListener {
            // Stays 0 when nothing is selected, so with options [A,B,C] and none flagged, a right
            // tap selects B.
            var selectedPos = 0
            for (i in optionValue.indices){
                if (optionValue[i].isOptionSelected){
                    selectedPos=i
                }
            }

            // At the first option a left tap does nothing; from B (index 1) it moves to A.
            if (selectedPos!=0){
                optionValue[selectedPos].isOptionSelected=false
                optionValue[selectedPos-1].isOptionSelected=true
                holder._binding.tvDisplayValue.text=optionValue[selectedPos-1].displayLabel
            }
        }

        holder._binding.tvRightArrow.setOnClickListener {
            var selectedPos = 0
            for (i in optionValue.indices){
                if (optionValue[i].isOptionSelected){
                    selectedPos=i
                }
            }

            // At the last index (2 of [A,B,C]) a right tap does nothing.
            if (selectedPos<optionValue.size-1){
                optionValue[selectedPos].isOptionSelected=false
                optionValue[selectedPos+1].isOptionSelected=true
                holder._binding.tvDisplayValue.text=optionValue[selectedPos+1].displayLabel
                // Only a forward step checks the switch; stepping back never unchecks it.
                sw_symptom_exist.isChecked=true
            }
        }
    }

    override fun getItemCount(): Int {
        return mCategoryItemName.size
    }
}
