/*
 * Callbacks for moving to the previous or next card and for choosing a language.
 */
package com.torvovel.patientapp.kotlinmvvm.data.interfaces

interface SwipeCardListner {
    fun onPreviousListner()
    fun onNextListner()
    fun onLanguageListner()
}
