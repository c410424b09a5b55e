/*
 * Shares one system network callback among any number of listeners. The callback is registered
 * with ConnectivityManager when the first listener joins and unregistered when the last one
 * leaves. Network availability and loss are passed on to every listener registered at that moment.
 * register and unregister are synchronized on the monitor, so the empty check and the set change
 * happen as one step.
 */
package core.mobile.app.system.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

class NetworkMonitor private constructor() {

    interface Listener {
        fun connectionAvailable()
        fun connectionLost()
    }

    /**
     * Several transport types in one request match a network with any of them, so either cellular
     * or Wi-Fi counts as a connection.
     */
    private var networkRequest: NetworkRequest = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .build()

    private val callback: NetworkCallback = NetworkCallback()
    /**
     * LinkedHashSet keeps registration order for notification, and adding the same listener twice
     * stores it once, so one unregister removes it.
     */
    private val listeners: MutableSet<Listener> = LinkedHashSet()

    @Synchronized
    fun register(
        context: Context,
        listener: Listener
    ) {
        // The check runs before the add, so the system callback is registered only when the set
        // goes from empty to one listener.
        if (listeners.isEmpty()) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.registerNetworkCallback(networkRequest, callback)
        }
        listeners.add(listener)
    }

    @Synchronized
    fun unregister(
        context: Context,
        listener: Listener
    ) {
        listeners.remove(listener)
        // The callback is released only after the last listener is gone, so calls must be paired
        // with register to stop callbacks.
        if (listeners.isEmpty()) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }

    private inner class NetworkCallback : ConnectivityManager.NetworkCallback() {
        // Each reads a copy taken under the lock, as register and unregister change the set on
        // another thread.
        override fun onAvailable(network: Network) {
            synchronized(this@NetworkMonitor) { listeners.toList() }.forEach { it.connectionAvailable() }
        }

        override fun onLost(network: Network?) {
            synchronized(this@NetworkMonitor) { listeners.toList() }.forEach { it.connectionLost() }
        }
    }

    companion object {
        @JvmField
        val NULL_INSTANCE: NetworkMonitor? = null
        private var INSTANCE = NetworkMonitor()

        @JvmStatic
        fun getInstance(): NetworkMonitor {
            return INSTANCE
        }
    }
}
