/*
 * Callbacks for picking a country, picking a prefix and submitting the entered text.
 */
package com.torvovel.patientapp.kotlinmvvm.data.interfaces

interface MobileVerificationListner {
    fun onCountryNameListner()
    fun onPrefixListner()
    fun onMobileVerificationListner(editTextStr: String)
}
