/*
 * Holds shared network constants: the service base URL, built by prefixing TRANSFER_PROTOCOL, and
 * three timeout values.
 */
package com.torvovel.patientapp.kotlinmvvm.utils

object AppUtils {

    const val HTTP = "http://"
    const val HTTPS = "https://"
    const val TRANSFER_PROTOCOL = HTTPS
    const val APPLICATION_CONTEXT_ROOT: String = TRANSFER_PROTOCOL + "service.example/RestEasy/"

    object Constant {
        const val NETWORK_TIMEOUT_IN_SEC: Long = 60
        const val NETWORK_READ_TIMEOUT: Long = 2
        const val NETWORK_WRITE_TIMEOUT: Long = 2
    }
}
