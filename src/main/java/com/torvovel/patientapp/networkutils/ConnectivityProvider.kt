/*
 * Defines the connectivity contract: callers read the current NetworkState or register listeners
 * for changes. createProvider picks the callback-based implementation on Android N and newer and
 * the legacy one otherwise. A state is either not connected or connected. In the connected case,
 * hasInternet comes from the INTERNET capability or from NetworkInfo.isConnectedOrConnecting.
 */
package com.torvovel.patientapp.networkutils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build

interface ConnectivityProvider {
    fun getNetworkState(): NetworkState
    fun addListener(listener: ConnectivityStateListener?)
    fun removeListener(listener: ConnectivityStateListener?)

    sealed class NetworkState {
        object NotConnectedState : NetworkState()
        // hasInternet is a plain constructor parameter that init copies into the property, so each
        // subclass fixes it once at construction.
        sealed class ConnectedState(hasInternet: Boolean) : NetworkState() {
            data class ConnectedLegacy(val networkInfo: NetworkInfo) : ConnectedState(networkInfo.isConnectedOrConnecting)
            data class Connected(val capabilities: NetworkCapabilities) : ConnectedState(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))

            val hasInternet: Boolean

            init {
                this.hasInternet = hasInternet
            }
        }
    }

    interface ConnectivityStateListener {
        fun onStateChange(state: NetworkState)
    }

    companion object {
        fun createProvider(context: Context): ConnectivityProvider {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ConnectivityProviderImpl(manager)
            } else {
                ConnectivityProviderLegacyImpl(context, manager)
            }
        }
    }
}
