/*
 * Works as a factory function. Each call to invoke resolves OneViewRecordViewModel from the Koin
 * root scope of the given component, passing on the optional qualifier and parameters supplier.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.activity.oneviewrecord

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class OneViewRecordViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> OneViewRecordViewModel {
    override fun invoke(): OneViewRecordViewModel {
        return callbacks.getKoin().get<OneViewRecordViewModel>(
        OneViewRecordViewModel::
        class, qualifier, parameters)
    }
}
