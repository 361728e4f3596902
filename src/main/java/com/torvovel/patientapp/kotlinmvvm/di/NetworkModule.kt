/*
 * Koin module for the backend: one Retrofit over the app's service root whose calls return
 * Deferred (coroutine call adapter) with Gson bodies, the AuthorizationDataService built from it,
 * and the ApiDataSource that DataRepository takes.
 */
package com.torvovel.patientapp.kotlinmvvm.di

import com.torvovel.patientapp.kotlinmvvm.data.api.ApiClient
import com.torvovel.patientapp.kotlinmvvm.data.api.ApiDataSource
import com.torvovel.patientapp.kotlinmvvm.data.api.AuthorizationDataService
import com.torvovel.patientapp.kotlinmvvm.utils.AppUtils
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val networkModule = module {
    single {
        Retrofit.Builder()
            .baseUrl(AppUtils.APPLICATION_CONTEXT_ROOT)
            .client(ApiClient.provideOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
    }
    single { get<Retrofit>().create(AuthorizationDataService::class.java) }
    single { ApiDataSource(get()) }
}
