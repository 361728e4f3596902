/*
 * Supplies the views for a list of MultiMediaVO tags through ArrayAdapter. getView reuses
 * convertView, and the holder is kept in the view's tag. Each tag's background shows whether it is
 * selected, unless its ptInvestigationId maps to a drawable, and its tagName is shown as the text.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.KotSelectedTagAdapterViewBinding
import com.torvovel.patientapp.entity.MultiMediaVO

import java.util.ArrayList

class SelectImageTagAdapter(
    context: Context,
    textViewResourceId: Int,
    tagList: List<MultiMediaVO>
) : ArrayAdapter<MultiMediaVO>(context, textViewResourceId, tagList) {
    /**
     * Holds the same list passed to the ArrayAdapter constructor, so getView reads the items the
     * superclass counts.
     */
    private var ptList: List<MultiMediaVO> = ArrayList()

    init {
        ptList = tagList
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var selectedTagViewAdapter: View? = null
        // A new view is inflated only when there is nothing to recycle. The holder is stored in
        // the view's tag so later calls can reuse it without a second lookup.
        val selectedTagViewAdapterID: SelectedImageTagAdapterViewKot = if (convertView == null) {
            val binding = KotSelectedTagAdapterViewBinding.inflate(LayoutInflater.from(context))

            selectedTagViewAdapter = binding.root
            val selectedTagViewAdapterTextID = binding.selectedTagViewAdapterTextID
            val id = SelectedImageTagAdapterViewKot(selectedTagViewAdapterTextID!!)


            selectedTagViewAdapter.tag = id
            id
        } else {
            selectedTagViewAdapter = convertView
            selectedTagViewAdapter.tag as SelectedImageTagAdapterViewKot
        }


        val kotWrapper = selectedTagViewAdapterID
        val tagVO = ptList[position]
        // Grey marks unselected tags and green marks selected ones.
        if (!tagVO.selected) {
            kotWrapper.tagNameID.setBackgroundColor(Color.GRAY)
        } else {
            kotWrapper.tagNameID.setBackgroundColor(Color.GREEN)
        }

        // For ids 1 to 4, a background drawable replaces the colour set above. Any other id keeps
        // the grey or green colour.
        if (tagVO.ptInvestigationId == 1) {
            kotWrapper.tagNameID.setBackgroundResource(R.drawable.tag_selector)
        }
        if (tagVO.ptInvestigationId == 2) {
            kotWrapper.tagNameID.setBackgroundResource(R.drawable.tag_selector_rx_image)
        }
        if (tagVO.ptInvestigationId == 3) {
            kotWrapper.tagNameID.setBackgroundResource(R.drawable.tag_selector_lab_image)
        }
        if (tagVO.ptInvestigationId == 4) {
            kotWrapper.tagNameID.setBackgroundResource(R.drawable.tag_selector_other_image)
        }
        kotWrapper.tagNameID.text = tagVO.tagName
        // The view is non-null here because both branches of the conditional assign it.
        return selectedTagViewAdapter!!
    }


}
