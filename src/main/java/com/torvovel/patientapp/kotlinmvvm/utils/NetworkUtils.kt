/*
 * Network checks for the Kotlin screens: whether a connected network is present, and the message
 * a user sees for an exception thrown by a server call.
 */
package com.torvovel.patientapp.kotlinmvvm.utils

import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object NetworkUtils {

    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = cm?.activeNetworkInfo
        return info != null && info.isConnected
    }

    fun onExceptionMessage(e: Throwable): String {
        return when (e) {
            is SocketTimeoutException -> "Connection timed out, please try again!!"
            is UnknownHostException, is ConnectException -> "Unable to reach server, please check your internet connection!!"
            is HttpException -> "Server error " + e.code() + ", please try later!!"
            is JsonParseException, is IllegalStateException -> "Unexpected response from server, please try later!!"
            is IOException -> "Network error, please try again!!"
            else -> "Something went wrong, please try again!!"
        }
    }
}
