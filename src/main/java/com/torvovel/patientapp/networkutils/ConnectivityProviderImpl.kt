/*
 * Tracks the default network for Android N and later through one ConnectivityManager callback,
 * which subscribe registers and unsubscribe removes. Each capability change or network loss is
 * passed to dispatchChange in the base class.
 */
package com.torvovel.patientapp.networkutils

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class ConnectivityProviderImpl(private val cm: ConnectivityManager) : ConnectivityProviderBaseImpl() {

    private val networkCallback = ConnectivityCallback()

    override fun subscribe() {
        cm.registerDefaultNetworkCallback(networkCallback)
    }

    override fun unsubscribe() {
        cm.unregisterNetworkCallback(networkCallback)
    }

    override fun getNetworkState(): ConnectivityProvider.NetworkState {
        // A null result, such as when there is no active network, maps to NotConnectedState. Any
        // non-null capabilities count as connected even without INTERNET, and hasInternet records
        // that case.
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        return if (capabilities != null) ConnectivityProvider.NetworkState.ConnectedState.Connected(
            capabilities
        ) else ConnectivityProvider.NetworkState.NotConnectedState
    }

    private inner class ConnectivityCallback : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            dispatchChange(ConnectivityProvider.NetworkState.ConnectedState.Connected(capabilities))
        }

        override fun onLost(network: Network) {
            dispatchChange(ConnectivityProvider.NetworkState.NotConnectedState)
        }
    }
}
