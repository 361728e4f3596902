/*
 * Resolves MainViewModel from Koin's root scope when invoked as a Function0, passing the optional
 * qualifier and parameter supplier given at construction to the lookup.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.splash

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MainViewModelProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?) :
    Function0<MainViewModel> {

    override fun invoke(): MainViewModel {
        return componentCallbacks.getKoin().get<MainViewModel>(MainViewModel::class, qualifier, parameters)
    }
}
