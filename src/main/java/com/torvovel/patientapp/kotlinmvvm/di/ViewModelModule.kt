/*
 * Tells Koin how to build each screen's view model, each from one dependency that get() resolves
 * from the Koin graph.
 */
package com.torvovel.patientapp.kotlinmvvm.di

import android.content.Context
import com.torvovel.patientapp.kotlinmvvm.ui.activity.loading.LoadingActivityViewModel
import com.torvovel.patientapp.kotlinmvvm.ui.activity.oneviewrecord.OneViewRecordViewModel
import com.torvovel.patientapp.kotlinmvvm.ui.activity.patientregistration.RegistrationViewModel
import com.torvovel.patientapp.kotlinmvvm.ui.activity.patientverification.PatientVerificationViewModel
import com.torvovel.patientapp.kotlinmvvm.ui.activity.swipecard.SwipeCardViewModel
import com.torvovel.patientapp.kotlinmvvm.ui.mobileverification.MobileVerificationViewModel
import com.torvovel.patientapp.kotlinmvvm.ui.splash.MainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// MODULE DECLARATION USING DI KOIN
val viewModelModule = module {
    // viewModel ties each instance to the Android ViewModel lifecycle, so the same owner gets the
    // same instance back after a configuration change.
    viewModel { MainViewModel(get()) }
    // Koin does not resolve this Context: the caller must pass it as a parameter when requesting
    // this view model, and it follows the injected dependency.
    viewModel { (context: Context) -> MobileVerificationViewModel(get(), context) }
    viewModel { PatientVerificationViewModel(get()) }
    viewModel { RegistrationViewModel(get()) }
    viewModel { LoadingActivityViewModel(get()) }
    viewModel { SwipeCardViewModel(get()) }
    viewModel { OneViewRecordViewModel(get()) }

}
