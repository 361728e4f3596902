package com.torvovel.patientapp.kotlinmvvm.di

//APP COMPONENT WHICH GETS ALL THE MODULES TOGETHER
val appComponent = listOf(networkModule, repositoryModule, viewModelModule)
