/*
 * Builds a blood sugar level input view. initiateView inflates the layout, reads the stored
 * monitoring language if that preference exists, and then fills a vertical list with the
 * category's subitems. When a row reports a value through the adapter's setValues, it is passed on
 * to the abstract setValuesForSaving, which a subclass implements to store it. initiateView must
 * run before binding or bloodSugarLevelAdapter is read.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.UiControlBloodSugarLevelBinding
import com.torvovel.patientapp.kotlinmvvm.ui.adapter.BloodSugarLevelAdapter
import com.torvovel.patientapp.model.CategoryItemName
import com.torvovel.patientapp.utils.CommanStoredPreferences

abstract class UIControlBloodSugarLevel(
        var mContext: Context,
        var mCategoryItemName: CategoryItemName,
        var parentPosition: Int) {
    private val layoutInflater: LayoutInflater
    /**
     * Stays empty unless the monitoring language preference key has been stored.
     */
    var monitoring_language = ""
    lateinit var binding: UiControlBloodSugarLevelBinding
    var bloodSugarLevelAdapter: BloodSugarLevelAdapter? = null
    fun initiateView(): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.ui_control_blood_sugar_level,
                null, false)
        // The preference is checked for existence first, so a missing key leaves
        // monitoring_language as it was.
        if (CommanStoredPreferences.checkForPreferences(mContext,
                        mContext.resources.getString(R.string.monitoring_language_key))) {
            monitoring_language = CommanStoredPreferences.getSentenceStringPref(mContext,
                    mContext.resources.getString(R.string.monitoring_language_key))
        }
        setAdapter()
        return binding.root
    }

    private fun setAdapter() {
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        // With null or empty subitems, no adapter or layout manager is attached and
        // bloodSugarLevelAdapter stays null.
        if (mCategoryItemName.subitems != null && mCategoryItemName.subitems.size > 0) {
            bloodSugarLevelAdapter = object : BloodSugarLevelAdapter(mContext, mCategoryItemName.subitems) {
                override fun setValues(categoryItemName: CategoryItemName?, position: Int) {
                    // The row position is dropped, so only the item itself reaches the subclass.
                    this@UIControlBloodSugarLevel.setValuesForSaving(categoryItemName)
                }
            }
            binding.rvList.adapter = bloodSugarLevelAdapter
            binding.rvList.layoutManager = linearLayoutManager
        }
    }

    // method to store data
    abstract fun setValuesForSaving(categoryItemName: CategoryItemName?)

    /**
     * Runs on construction, so the inflater is ready before initiateView is called.
     */
    init {
        layoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
}
