/*
 * Builds an ECG section. initiateView inflates the layout, registers this object as click listener
 * on both ECG cards, and then shows either a three-column grid of the category's media items or an
 * alternate container when there are none. Tapping either card calls the abstract
 * openAliveCoreCardia, which a subclass supplies.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.UiControlEcgBinding
import com.torvovel.patientapp.entity.MultiMediaVO
import com.torvovel.patientapp.kotlinmvvm.ui.adapter.EcgCardAdapter
import com.torvovel.patientapp.model.CategoryItemName

abstract class UIControlECG(
        var mContext: Context,
        var mCategoryItemName: CategoryItemName,
        var parentPosition: Int) : View.OnClickListener {
    private val layoutInflater: LayoutInflater
    lateinit var binding: UiControlEcgBinding
    var ecgCardAdapter: EcgCardAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null
    fun initiateView(): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.ui_control_ecg,
                null, false)
        // The grid manager is created before setAdapter, which attaches it to the list.
        gridLayoutManager = GridLayoutManager(mContext, 3)
        binding.cvEcg.setOnClickListener(this)
        binding.cvEcg1.setOnClickListener(this)
        setAdapter()
        return binding.root
    }

    private fun setAdapter() {
        // Exactly one of the two containers ends up visible: the list container when media exist,
        // and the other one when the list is null or empty.
        if (mCategoryItemName.multiMediaVOList != null && mCategoryItemName.multiMediaVOList.size > 0) {
            binding.rlListContainor.visibility = View.VISIBLE
            binding.rlListContainor1.visibility = View.GONE
            ecgCardAdapter = object : EcgCardAdapter(mContext, mCategoryItemName.multiMediaVOList) {
                // Taps on grid items are ignored here.
                override fun onItemClick(multiMediaVO: MultiMediaVO?) {}
            }
            binding.rvListData.adapter = ecgCardAdapter
            binding.rvListData.layoutManager = gridLayoutManager
        } else {
            binding.rlListContainor.visibility = View.GONE
            binding.rlListContainor1.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        // Both card ids lead to the same action, and clicks from any other view id do nothing.
        when (v!!.id) {
            R.id.cv_ecg -> openAliveCoreCardia()
            R.id.cv_ecg1 -> openAliveCoreCardia()
        }
    }

    // called when one of the ECG cards is tapped
    abstract fun openAliveCoreCardia()

    init {
        layoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
}
