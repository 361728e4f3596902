/*
 * Builds a card for one category item whose subitems are counted with minus and plus buttons, and
 * keeps a running total of those counts. initiateView inflates the layout and sets the title in
 * the monitoring language. For items whose name contains "Insulin", it copies values already
 * recorded in the health monitor onto matching subitems and locks them. setValueOnView then
 * attaches an adapter whose decrease and increase callbacks edit each subitem's value string and
 * selection flag in place. After each change, calculateTotalCalory sums the selected values into
 * totalCal, mirrors the sum onto the parent item and displays it. initiateView must run first,
 * because binding is lateinit and the total is written to it.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.UiControlMinusPlusBinding
import com.torvovel.patientapp.kotlinmvvm.ui.adapter.MinusPlusCardItemAdapter
import com.torvovel.patientapp.model.CategoryItemName
import com.torvovel.patientapp.newdashboardui.DrPtSelfMonitoringInterfaceImpl
import com.torvovel.patientapp.utils.CommanStoredPreferences
import com.torvovel.patientapp.utils.Helper

open class UIControlMinusPlus(var mContext : Context,var mCategoryItemName : CategoryItemName,var parentPosition : Int){

    lateinit var binding: UiControlMinusPlusBinding
    var minusPlusCardItemAdapter : MinusPlusCardItemAdapter?=null
    private val layoutInflater: LayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    var drPtSelfMonitoringInterface : DrPtSelfMonitoringInterfaceImpl ?= null
    /**
     * Sum of the values of selected subitems, rebuilt from zero on every call to
     * calculateTotalCalory.
     */
    var totalCal = 0
    /**
     * Stays empty unless the monitoring-language preference exists; it is passed both to
     * Helper.getItemOfLanguage and to the adapter.
     */
    var monitoring_language: String = ""
    fun initiateView() : View{
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.ui_control_minus_plus, null, false)
        if (CommanStoredPreferences.checkForPreferences(mContext, mContext.resources.getString(R.string.monitoring_language_key))) {
            monitoring_language = CommanStoredPreferences.getSentenceStringPref(mContext, mContext.resources.getString(R.string.monitoring_language_key));
        }
        binding.tvTitle.text =  mCategoryItemName.itemName
        // When a regional name exists, Helper picks the text for the language, with the plain item
        // name given as the fallback argument.
        if (mCategoryItemName.itemRegionalName != null) {
            binding.tvTitle.setText(Helper.getItemOfLanguage(mCategoryItemName.itemRegionalName, monitoring_language, mCategoryItemName.itemName));
        } else {
            binding.tvTitle.setText(mCategoryItemName.itemName);
        }
        // Only a non-empty textColor is parsed, so an item without one keeps the layout's colour.
        if (!TextUtils.isEmpty(mCategoryItemName.textColor)) {
            binding.tvTitle.setTextColor(Color.parseColor( mCategoryItemName.textColor));
        }

        drPtSelfMonitoringInterface = DrPtSelfMonitoringInterfaceImpl(mContext, mCategoryItemName.patientId)
        if(mCategoryItemName.itemName.contains("Insulin")){
            // Restore the insulin values already recorded for this question and lock them
            var questionItemFromHealthMonitor =   drPtSelfMonitoringInterface!!.getQuestionItemFromHealthMonitor(mCategoryItemName.patientId,mCategoryItemName.questionId)
            // A stored record counts only when its id is present and non-zero.
            if(questionItemFromHealthMonitor!=null && questionItemFromHealthMonitor.id!=null && (questionItemFromHealthMonitor.id!=0)){
                var selectedItems  = questionItemFromHealthMonitor.subitems.filter {  it.isSelected }
                if(selectedItems.size>0){
                    for(i in 0 until selectedItems.size){
                        // Matching is by itemName; with duplicate names the first index wins, and
                        // recorded subitems with no match are skipped.
                        var indexOfItem =   mCategoryItemName.subitems.map { it.itemName }.indexOf(selectedItems.get(i).itemName)
                        if(indexOfItem!=-1){
                            mCategoryItemName.subitems.get(indexOfItem).value = selectedItems.get(i).value
                            mCategoryItemName.subitems.get(indexOfItem).isSelected = true
                            mCategoryItemName.subitems.get(indexOfItem).setItemClickable(false)
                        }
                    }
                }
            }
        }
        setValueOnView()

        return binding.root
    }






    private fun setValueOnView(){
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // The adapter works on mCategoryItemName.subitems itself, so edits made in the callbacks
        // change the same objects calculateTotalCalory reads.
        minusPlusCardItemAdapter = object: MinusPlusCardItemAdapter(mContext, mCategoryItemName.subitems, monitoring_language) {
        override fun decreaseListener(categoryItemName: CategoryItemName?, position: Int) {
            if(!TextUtils.isEmpty(categoryItemName!!.value)){
                val  value = categoryItemName?.value?.toInt()
                // Counts stop at zero: a value of "0" returns before anything changes or is
                // redrawn.
                if(value==0){
                    return
                }
                categoryItemName?.value = value?.minus(1).toString()
                // Selection follows the count, e.g. "1" becomes "0" and is deselected, while "3"
                // becomes "2" and stays selected.
                if(( categoryItemName?.value?.toInt())==0){
                     categoryItemName?.isSelected = false
                }else{
                     categoryItemName?.isSelected = true
                }
                calculateTotalCalory()
            }else{
                // An empty value is set to "0" and unselected.
                categoryItemName?.value = "0"
                 categoryItemName?.isSelected = false
            }
            minusPlusCardItemAdapter?.notifyItemChanged(position)
        }

        override fun increaseListener(categoryItemName: CategoryItemName?, position: Int) {
            // An empty value counts as zero, so the first press gives "1"; "2" becomes "3".
            if(!TextUtils.isEmpty(categoryItemName!!.value)){
                val  value = categoryItemName?.value?.toInt()
                categoryItemName?.value =  value?.plus(1).toString()
            }else{
                categoryItemName?.value = "1"
            }
            categoryItemName?.isSelected = true
            calculateTotalCalory()
            minusPlusCardItemAdapter?.notifyItemChanged(position)
        }
        }
        binding.rvListData.adapter = minusPlusCardItemAdapter
        binding.rvListData.layoutManager = layoutManager
        // Runs once after the adapter is attached, so restored insulin values show in the total
        // straight away.
        calculateTotalCalory()
    }


    fun calculateTotalCalory(){
            var selecteCal  =  mCategoryItemName.subitems?.filter { it.isSelected } as ArrayList<CategoryItemName>
            totalCal = 0
            if(selecteCal?.size!!>0){
               // E.g. selected values "2" and "3" give totalCal 5, so targetValue becomes "5" and
               // the parent is selected; with nothing selected it becomes "0" and unselected.
               totalCal = selecteCal.sumBy { it.value.toInt() }
            }
            if(totalCal > 0){
                mCategoryItemName.targetValue = totalCal.toString()
                mCategoryItemName.isSelected = true
            }else{
                mCategoryItemName.targetValue ="0"
                mCategoryItemName.isSelected = false
            }
            binding.tvTotalCal.setText(totalCal.toString())
    }


}
