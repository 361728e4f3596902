/*
 * Callback that receives the chosen country entry together with its position in the list.
 */
package com.torvovel.patientapp.kotlinmvvm.data.interfaces

import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.CountryListModel

interface CountryListClickListner {
    fun onCountrySelected(position: Int, countryListModel: CountryListModel)
}
