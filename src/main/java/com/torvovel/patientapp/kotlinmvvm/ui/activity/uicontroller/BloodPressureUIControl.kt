/*
 * Builds the blood pressure input view for one category item. createEditTextBloodPressureView
 * inflates the data-bound layout without a parent and fills its unit label from
 * categoryItemName.unit. binding is lateinit and only that call sets it, so reading binding before
 * the call throws.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.UiControlBloodPressureBinding
import com.torvovel.patientapp.model.CategoryItemName

class BloodPressureUIControl(context: Context, var categoryItemName: CategoryItemName) {
    private val layoutInflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    lateinit var binding: UiControlBloodPressureBinding

    fun createEditTextBloodPressureView():View {

        val view: ViewDataBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.ui_control_blood_pressure,
            null,
            false
        )
        binding = view as UiControlBloodPressureBinding
        binding.tvUnit.setText(categoryItemName.unit)
        return binding.root
    }
}
