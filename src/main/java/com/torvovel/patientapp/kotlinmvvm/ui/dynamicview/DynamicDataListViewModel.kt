/*
 * Holds the page position and accept flag of a dynamic list screen; countPage and navigationScreen
 * set them, and nextClicked passes both to the listener, doing nothing while no listener is set.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.dynamicview

import android.view.View

import androidx.lifecycle.ViewModel

import com.torvovel.patientapp.kotlinmvvm.data.interfaces.NextScreenListner

class DynamicDataListViewModel : ViewModel() {

    var nextScreenListener : NextScreenListner? = null
    var currentPagePos = 0
    var navigateToAccept = false

    fun countPage(pageCount: Int) {
        this.currentPagePos = pageCount
    }

    fun navigationScreen(booleanNavigation : Boolean) {
        this.navigateToAccept = booleanNavigation
    }

    fun nextClicked(view: View) {
        if (nextScreenListener != null)
            nextScreenListener!!.onClickListner(currentPagePos, navigateToAccept)
    }

}
