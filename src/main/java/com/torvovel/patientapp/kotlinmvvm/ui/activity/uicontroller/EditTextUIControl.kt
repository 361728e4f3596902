/*
 * Builds a single-field text input view for one category item and keeps the item's value in step
 * with what the user types. createEditTextView inflates the layout without attaching it to a
 * parent and shows the item's unit. It then attaches the watcher, which needs binding to be set
 * first. Every edit writes the new text into categoryItemName.value and reports the item and the
 * text to editViewListener.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.uicontroller

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.torvovel.patientapp.R
import com.torvovel.patientapp.databinding.UiControlEdittextBinding
import com.torvovel.patientapp.kotlinmvvm.data.interfaces.EditTextListner
import com.torvovel.patientapp.model.CategoryItemName

class EditTextUIControl(
    var context: Context,
    var categoryItemName: CategoryItemName,
    val editViewListener: EditTextListner
) {

    private val layoutInflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    lateinit var binding: UiControlEdittextBinding

    fun createEditTextView(): View {

        val view: ViewDataBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.ui_control_edittext,
            null,
            false
        )
        binding = view as UiControlEdittextBinding
        binding.tvUnit.setText(categoryItemName.unit)
        editTextWatcher()
        return binding.root
    }

    fun editTextWatcher() {
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // The value is written before the listener is called, so the listener sees the
                // item already holding the new text. A cleared field gives an empty string.
                categoryItemName.value = editable.toString()
                editViewListener?.onEditText(categoryItemName, editable.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }
}
