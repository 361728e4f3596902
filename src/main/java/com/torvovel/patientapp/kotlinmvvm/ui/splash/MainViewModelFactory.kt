/*
 * Holds a MainActivityKot reference for building view models through ViewModelProvider; create
 * receives the requested class and returns an instance of that type.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** *******************************Main View Model Factory************************************ */
class MainViewModelFactory(private var mActivity: MainActivityKot) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        TODO("Not yet implemented")
    }
}
