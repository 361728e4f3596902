/*
 * Callback that receives the text typed into a country search field.
 */
package com.torvovel.patientapp.kotlinmvvm.data.interfaces

interface SearchCountryInterface {
    fun onEditTextListner(text: String)
}
