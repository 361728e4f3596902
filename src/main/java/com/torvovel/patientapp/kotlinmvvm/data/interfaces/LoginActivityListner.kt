/*
 * Callback that hands the entered username and password to whoever handles the button.
 */
package com.torvovel.patientapp.kotlinmvvm.data.interfaces

interface LoginActivityListner {
    fun onBtnClick(username: String, password: String)
}
