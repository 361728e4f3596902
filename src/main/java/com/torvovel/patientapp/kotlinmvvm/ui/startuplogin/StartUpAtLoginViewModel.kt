/*
 * Loads the start-up page list into LiveData on a coroutine when the model is created. It also
 * keeps the page the view reports and whether the accept screen should follow. When next is
 * tapped, it passes both values to the listener, so the view must call countPage and
 * navigationScreen first.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.startuplogin

import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.torvovel.patientapp.kotlinmvvm.data.interfaces.NextScreenListner
import com.torvovel.patientapp.kotlinmvvm.data.model.othermodel.StartUpPageEntity
import com.torvovel.patientapp.kotlinmvvm.utils.Coroutines

class StartUpAtLoginViewModel : ViewModel() {
    var startUpEntityListLiveData: MutableLiveData<java.util.ArrayList<StartUpPageEntity>> =
        MutableLiveData()
    var currentPagePos: Int = 0
    var navigateToAccept: Boolean = false
    var nextScreenListener: NextScreenListner? = null

    init {
        getStarUpPageEntity()
    }

    fun getStarUpPageEntity() {
        // postValue is used because this block may run off the main thread, and observers still
        // receive the list on the main thread.
        Coroutines.io {
            startUpEntityListLiveData.postValue(StartUpPageEntity().getValueForOtherLocation())
        }
    }

    fun countPage(pageCount: Int) {
        currentPagePos = pageCount
    }

    fun navigationScreen(booleanNavigation: Boolean) {
        navigateToAccept = booleanNavigation
    }

    fun nextClicked(view: View) {
        // If no listener has been set, the tap does nothing.
        nextScreenListener?.onClickListner(currentPagePos, navigateToAccept)
    }
}
