/*
 * Listener bookkeeping shared by both connectivity providers: the first listener added starts the
 * platform subscription and the last one removed ends it; dispatchChange tells every listener,
 * on the main thread.
 */
package com.torvovel.patientapp.networkutils

import android.os.Handler
import android.os.Looper
import com.torvovel.patientapp.networkutils.ConnectivityProvider.ConnectivityStateListener
import com.torvovel.patientapp.networkutils.ConnectivityProvider.NetworkState

abstract class ConnectivityProviderBaseImpl : ConnectivityProvider {

    private val handler = Handler(Looper.getMainLooper())
    private val listeners = mutableSetOf<ConnectivityStateListener>()
    private var subscribed = false

    override fun addListener(listener: ConnectivityStateListener?) {
        if (listener == null) return
        listeners.add(listener)
        listener.onStateChange(getNetworkState())
        verifySubscription()
    }

    override fun removeListener(listener: ConnectivityStateListener?) {
        listeners.remove(listener)
        verifySubscription()
    }

    private fun verifySubscription() {
        if (!subscribed && listeners.isNotEmpty()) {
            subscribe()
            subscribed = true
        } else if (subscribed && listeners.isEmpty()) {
            unsubscribe()
            subscribed = false
        }
    }

    protected fun dispatchChange(state: NetworkState) {
        handler.post {
            for (listener in listeners.toList()) {
                listener.onStateChange(state)
            }
        }
    }

    protected abstract fun subscribe()
    protected abstract fun unsubscribe()
}
