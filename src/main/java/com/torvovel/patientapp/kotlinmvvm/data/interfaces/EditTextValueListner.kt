/*
 * Reports a CategoryItemName together with the text value entered for it.
 */
package com.torvovel.patientapp.kotlinmvvm.data.interfaces

import com.torvovel.patientapp.model.CategoryItemName

interface EditTextValueListner {
    fun onEditTextValue(categoryItemName: CategoryItemName, editTextValue: String)
}
