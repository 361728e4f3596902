/*
 * Callback that delivers edited text paired with the CategoryItemName it belongs to.
 */
package com.torvovel.patientapp.kotlinmvvm.data.interfaces

import com.torvovel.patientapp.model.CategoryItemName

interface EditTextListner {
    fun onEditText(categoryItemName: CategoryItemName, editTextValue: String)
}
