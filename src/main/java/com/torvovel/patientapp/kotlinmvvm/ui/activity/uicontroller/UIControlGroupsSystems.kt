/*
 * Builds the view for a group card from a CategoryItemName. initiateView inflates the
 * ui_control_groups_card layout and gives each subitem a default option when the group has no
 * selection yet. It then passes the subitems and the card's swSymptomExist switch to a
 * GroupSystemsUIControlAdapter, which lists them in the card's rvSystems. binding is lateinit and only initiateView sets it, so setAdapter
 * and any outside reader of binding must run after it.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.UiControlGroupsCardBinding
import com.torvovel.patientapp.kotlinmvvm.ui.adapter.GroupSystemsUIControlAdapter
import com.torvovel.patientapp.model.CategoryItemName

open class UIControlGroupsSystems(
    var mContext: Context,
    var mCategoryItemName: CategoryItemName,
    var parentPosition: Int
) {

    private val layoutInflater =
        mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    var groupSystemsUIControlAdapter: GroupSystemsUIControlAdapter? = null
    lateinit var binding: UiControlGroupsCardBinding


    fun initiateView(): View {
        binding =
            DataBindingUtil.inflate(layoutInflater, R.layout.ui_control_groups_card, null, false)
        val categoryItemNames = mCategoryItemName.subitems
        if (!mCategoryItemName.isSelected) {
            // Nothing chosen yet: preselect the first option of every subitem
            for (categoryItemName in categoryItemNames) {

                // Only index 0 is set true and every other option false, so a subitem with options
                // A, B and C starts with A selected; an empty option list is left as it is.
                for (optionsIndex in 0 until categoryItemName.optionValue.size) {
                    categoryItemName.optionValue[optionsIndex].setOptionSelected(optionsIndex == 0);
                }
            }
        }
        setAdapter(categoryItemNames)
        return binding.root
    }


    private fun setAdapter(categoryItems: ArrayList<CategoryItemName>) {
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        val swSymptomExist = binding.swSymptomExist
        groupSystemsUIControlAdapter =
            object : GroupSystemsUIControlAdapter(mContext, categoryItems, swSymptomExist) {

            }
        binding.rvSystems.layoutManager = layoutManager
        binding.rvSystems.adapter = groupSystemsUIControlAdapter

    }
}
