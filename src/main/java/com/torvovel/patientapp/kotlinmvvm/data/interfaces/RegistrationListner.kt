/*
 * Callback contract for a registration form, in which each field callback hands over one string as
 * it is entered.
 */
package com.torvovel.patientapp.kotlinmvvm.data.interfaces

interface RegistrationListner {
    fun onPatientNameGet(name: String)
    fun onPatientEmailGet(email: String)
    fun onPatientAddressGet(address: String)
    fun onCountryNameGet(countryName: String)
    fun onStateNameGet(stateName: String)
    fun onCityNameGet(cityName: String)
    fun onPatientPinCodeGet(pinCode: String)
    /**
     * The button callbacks carry no data, so the implementer must keep the values gathered from
     * the field callbacks.
     */
    fun onBackBtnClick()
    fun onDoneBtnClick()
    fun onProfileBtnClick()
    fun onCameraClick()
    fun onGalleryClick()
}
