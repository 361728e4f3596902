/*
 * Function object that resolves RegistrationViewModel from Koin's root scope on every invoke,
 * using the given qualifier and optional parameters. Its () -> RegistrationViewModel type lets it
 * serve as an initializer, for example for lazy.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RegistrationViewModelProvider(private val callbacks: ComponentCallbacks,
                                    private val qualifier: Qualifier?,
                                    private val function: (() -> ParametersHolder)?) : () -> RegistrationViewModel {
    override fun invoke(): RegistrationViewModel {
        return callbacks.getKoin().get(RegistrationViewModel::class, qualifier, function)
    }

}
