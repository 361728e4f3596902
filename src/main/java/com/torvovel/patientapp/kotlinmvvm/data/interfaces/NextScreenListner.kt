/*
 * Callback that carries a page count and a navigation flag when a click happens.
 */
package com.torvovel.patientapp.kotlinmvvm.data.interfaces

interface NextScreenListner {
    fun onClickListner(pageCount: Int, navigationBoolean: Boolean)
}
