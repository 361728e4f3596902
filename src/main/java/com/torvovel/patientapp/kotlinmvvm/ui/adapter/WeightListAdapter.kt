/*
 * Feeds an AdapterView one row per WeightTypeListModel, showing each model's name in a data-bound
 * row_select_item layout. getCount reports the list size. getView builds or recycles a row and
 * keeps its binding in a CustomViewHolder stored on the view's tag.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.databinding.DataBindingUtil
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.RowSelectItemBinding
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.WeightTypeListModel

class WeightListAdapter :
        BaseAdapter {

    private var selectionList: List<WeightTypeListModel> = arrayListOf()
    private lateinit var context: Context

    constructor(
        context: Context,
        selectionList: List<WeightTypeListModel>
    ) : super() {

        this.context = context
        this.selectionList = selectionList
    }


    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        var view = view
        val holder: CustomViewHolder
        val selectionName = selectionList[position]
        // A null view means no recycled row is available, so a new binding is inflated and its
        // holder is stored on the tag for later reuse.
        if (view == null) {


            val mBinding: RowSelectItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.row_select_item,
                parent,
                false
            )
            view = mBinding.root
            holder = CustomViewHolder(mBinding)
            view.tag = holder
        } else {
            // Recycled rows come from the branch above, so their tag is a CustomViewHolder.
            holder = view.tag as CustomViewHolder
        }
        Log.d("NameSelect==", "=1==" + selectionName.name)
        holder.mBinding.tvlable.text = selectionName.name
        return view
    }

    /**
     * Returns 0 for every position, so row data is read only from selectionList in getView.
     */
    override fun getItem(p0: Int): Any {
        return 0
    }

    override fun getItemId(p0: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return selectionList.size
    }

    class CustomViewHolder(var mBinding: RowSelectItemBinding)

}
