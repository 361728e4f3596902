/*
 * Registers DataRepository with Koin as a factory, so every injection builds a fresh one.
 */
package com.torvovel.patientapp.kotlinmvvm.di

import com.torvovel.patientapp.kotlinmvvm.data.repository.DataRepository
import org.koin.dsl.module

val repositoryModule = module {
    factory { DataRepository(get()) }
}
