/*
 * Retrofit for the New Zealand patient profile service (ApiClientInterface) at
 * ConstantDef.NEW_ZEALAND_PATIENT_LOGIN: JSON by Gson, with the app's network timeouts. One
 * instance is built and then reused.
 */
package com.torvovel.patientapp.kotlinmvvm.data.api

import android.content.Context
import com.torvovel.patientapp.kotlinmvvm.utils.AppUtils
import com.torvovel.patientapp.utils.ConstantDef
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClient {

    private var retrofit: Retrofit? = null

    @JvmStatic
    @Synchronized
    fun getApiClient(context: Context): Retrofit {
        return retrofit ?: Retrofit.Builder()
            .baseUrl(ConstantDef.NEW_ZEALAND_PATIENT_LOGIN)
            .client(provideOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .also { retrofit = it }
    }

    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(AppUtils.Constant.NETWORK_TIMEOUT_IN_SEC, TimeUnit.SECONDS)
        .readTimeout(AppUtils.Constant.NETWORK_READ_TIMEOUT, TimeUnit.MINUTES)
        .writeTimeout(AppUtils.Constant.NETWORK_WRITE_TIMEOUT, TimeUnit.MINUTES)
        .build()
}
