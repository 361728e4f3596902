/*
 * Reports connectivity through the older broadcast-based API. subscribe registers a receiver for
 * the connectivity-change broadcast, and each broadcast is turned into a NetworkState and passed
 * to dispatchChange from the base class. getNetworkState answers on demand from the
 * ConnectivityManager's active network info. subscribe and unsubscribe must be paired, because
 * Android throws when unregistering a receiver that is not registered.
 */
package com.torvovel.patientapp.networkutils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.torvovel.patientapp.networkutils.ConnectivityProvider.NetworkState

class ConnectivityProviderLegacyImpl(private val context: Context,
                                     private val cm: ConnectivityManager
) : ConnectivityProviderBaseImpl() {

    /**
     * One receiver instance is kept so that the object unregistered is the same one that was
     * registered.
     */
    private val receiver = ConnectivityReceiver()

    override fun subscribe() {
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun unsubscribe() {
        context.unregisterReceiver(receiver)
    }

    override fun getNetworkState(): NetworkState {
        val activeNetwork = cm.activeNetworkInfo
        // Any non-null active network counts as connected here, even if it is neither connected
        // nor connecting; only null gives NotConnectedState.
        return if (activeNetwork != null) NetworkState.ConnectedState.ConnectedLegacy(activeNetwork)
        else NetworkState.NotConnectedState
    }

    private inner class ConnectivityReceiver : BroadcastReceiver() {

        override fun onReceive(c: Context, intent: Intent) {
            val activeNetwork = cm.activeNetworkInfo
            val networkFromIntent = intent.getParcelableExtra<NetworkInfo?>(
                ConnectivityManager.EXTRA_NETWORK_INFO
            )

            // Prefer the active network; fall back to the network info carried by the broadcast
            val state: NetworkState = if (activeNetwork?.isConnectedOrConnecting == true) {
                NetworkState.ConnectedState.ConnectedLegacy(activeNetwork)
            } else if (activeNetwork != null && networkFromIntent != null && activeNetwork.isConnectedOrConnecting != networkFromIntent.isConnectedOrConnecting) {
                // Reached when the active network is not connected or connecting but the
                // broadcast's network differs on that flag, so the broadcast reports a live link;
                // for example, active disconnected and intent connected returns the intent's info.
                NetworkState.ConnectedState.ConnectedLegacy(networkFromIntent)
            } else {
                // Otherwise the active network is used if present, then the broadcast's, so a
                // non-null but disconnected network still becomes ConnectedLegacy.
                val network = activeNetwork ?: networkFromIntent
                if (network != null) NetworkState.ConnectedState.ConnectedLegacy(network)
                else NetworkState.NotConnectedState
            }

            dispatchChange(state)
        }
    }

}
