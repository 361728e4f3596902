/*
 * Receives the result of an Install Referrer connection for MainActivityKot. On success it reads
 * the referrer details and shows the referrer string in a toast. It then passes the whole response
 * and three of its fields to ExceptionHandler.responseData, each with a label. An unsupported
 * feature, an unavailable service and a later disconnect each only show a toast, and other codes
 * are ignored.
 */
package com.torvovel.patientapp.kotlinmvvm.ui.splash

import android.os.RemoteException
import android.widget.Toast
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.torvovel.patientapp.exceptionhandler.ExceptionHandler

class ReferrerStateListener(private val referrerClient: InstallReferrerClient, private val activity: MainActivityKot) : InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            // Reading installReferrer can throw RemoteException. That exception is printed and
            // ends this branch, with no toast and no responseData call.
            InstallReferrerClient.InstallReferrerResponse.OK -> try {
                val response = referrerClient.installReferrer
                val _referrerUrl = response.installReferrer
                val referrerClickTime = response.referrerClickTimestampSeconds
                val appInstallTime = response.installBeginTimestampSeconds
                val instantExperienceLaunched = response.googlePlayInstantParam

                val _response = response.installReferrer
                Toast.makeText(activity, _response, Toast.LENGTH_SHORT).show()
                // A new ExceptionHandler is built for each call, and the second argument is the
                // label passed with each value.
                ExceptionHandler(activity).responseData(response.toString(), "_response")
                ExceptionHandler(activity).responseData(_referrerUrl.toString(), "_referrerUrl")
                ExceptionHandler(activity).responseData(referrerClickTime.toString(), "_referrerClickTime")
                ExceptionHandler(activity).responseData(appInstallTime.toString(), "_appInstallTime")
            } catch (e: RemoteException) {
                e.printStackTrace()
            }

            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED ->
                //API not available on the current Play Store app.
                Toast.makeText(activity, "Feature not supported..", Toast.LENGTH_SHORT).show()

            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> Toast.makeText(activity, "Fail to establish connection", Toast.LENGTH_SHORT).show()

            else -> {
            }
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        Toast.makeText(activity, "Service disconnected..", Toast.LENGTH_SHORT).show()
    }


}
