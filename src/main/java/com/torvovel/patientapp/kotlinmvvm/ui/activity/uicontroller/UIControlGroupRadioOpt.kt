/*
 * Shows a CategoryItemName's subitems as a list of selectable rows and keeps their isSelected
 * flags consistent as the user taps. A tap flips the tapped row, selectionForAll spreads an "All"
 * tap to every row, selectionAll then sets "All" to match the other rows, and the subclass is told
 * whether anything is selected. All of these methods change the subitems' flags in place and
 * notify the adapter for each changed row.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.UiControlGroupradiooptBinding
import com.torvovel.patientapp.kotlinmvvm.ui.adapter.GroupRadioOptAdapter
import com.torvovel.patientapp.model.CategoryItemName
import java.util.stream.Collectors

abstract class UIControlGroupRadioOpt(var mContext: Context, var mCategoryItemName: CategoryItemName ,var parentPosition :Int){

    private val layoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater


    /**
     * Inflates the layout without a parent, so the caller must attach the returned view.
     */
    fun initiateView() : View {
        val binding: UiControlGroupradiooptBinding = DataBindingUtil.inflate(layoutInflater, R.layout.ui_control_groupradioopt, null, false)
        val rvDataList= binding.rvDataList
        rvDataList.adapter = object: GroupRadioOptAdapter(mContext, mCategoryItemName.subitems){
            override fun onItemClick(position: Int) {
                // The tapped row is flipped first, so selectionForAll sees its new state.
                mCategoryItemName.subitems[position].isSelected=!mCategoryItemName.subitems[position].isSelected
                rvDataList.adapter?.notifyItemChanged(position)
                // selectionForAll must run before selectionAll: after "All" is turned on, no row
                // is left unselected, so selectionAll leaves "All" as it is.
                selectionForAll(position, rvDataList.adapter as GroupRadioOptAdapter)
                selectionAll(rvDataList.adapter as GroupRadioOptAdapter)
                // the next button is active while at least one option is selected
                var isSelectedAvailable = mCategoryItemName.subitems
                    .stream()
                    .map { category -> category.isSelected }
                    .collect(Collectors.toList()).indexOf(true)
                // indexOf(true) returns -1 when no row is selected, which becomes false.
                changeNextButtonLabel(if (isSelectedAvailable == -1) false else true)
            }
        }
        rvDataList.layoutManager=LinearLayoutManager(mContext)
        rvDataList.setHasFixedSize(true)
        return binding.root
    }

    /**
     * Does nothing unless the tapped row is named exactly "All". Only rows whose state differs
     * from "All" are flipped and redrawn.
     */
    fun selectionForAll(position: Int, groupOptAdapter:GroupRadioOptAdapter){
        // toggling "All" selects or clears every option
        if(mCategoryItemName.subitems[position].itemName.contentEquals("All")){
            if(mCategoryItemName.subitems[position].isSelected){
                for (index in 0 until  mCategoryItemName.subitems.size){
                    if(!mCategoryItemName.subitems[index].isSelected){
                        mCategoryItemName.subitems[index].isSelected=!mCategoryItemName.subitems[index].isSelected
                        groupOptAdapter.notifyItemChanged(index)
                    }
                }

            }else{
                for (index in 0 until  mCategoryItemName.subitems.size){
                    if(mCategoryItemName.subitems[index].isSelected){
                        mCategoryItemName.subitems[index].isSelected=!mCategoryItemName.subitems[index].isSelected
                        groupOptAdapter.notifyItemChanged(index)
                    }
                }
            }
        }


    }


    /**
     * Only the first row named "All" is used. With "All" plus three options, selecting the last
     * unselected option gives 4 minus 3 = 1, so "All" is turned on. Clearing an option while "All"
     * is on also gives 1, so "All" is turned off.
     */
    fun selectionAll(groupOptAdapter:GroupRadioOptAdapter){
        var isAllHave = mCategoryItemName.subitems
            .stream()
            .map { category -> category.itemName }
            .collect(Collectors.toList()).indexOf("All")
        if(isAllHave != -1 ){
            var totalCount =mCategoryItemName.subitems.size
            val selectCount = mCategoryItemName.subitems.stream().filter(
                { x -> x.isSelected }).count().toInt()

            // keep "All" in sync when exactly one option is left unselected
            if(!mCategoryItemName.subitems[isAllHave].isSelected && (totalCount-selectCount) == 1 ){
                mCategoryItemName.subitems[isAllHave].isSelected=!mCategoryItemName.subitems[isAllHave].isSelected
                groupOptAdapter.notifyItemChanged(isAllHave)
            }else if(mCategoryItemName.subitems[isAllHave].isSelected && (totalCount-selectCount) == 1 ){
                mCategoryItemName.subitems[isAllHave].isSelected=!mCategoryItemName.subitems[isAllHave].isSelected
                groupOptAdapter.notifyItemChanged(isAllHave)
            }
        }
    }








    abstract fun addAndRemoveNextQuestion(forData:String, position : Int, isAdd:Boolean ,nextQuestion : String)

    /**
     * Called on every tap with true when at least one row is selected.
     */
    abstract fun changeNextButtonLabel(isActive : Boolean)

}
