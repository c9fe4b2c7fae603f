/*
 * Tracks network connectivity in two ways: isConnected asks the system on each call, while a
 * callback registered at construction keeps a set of available networks and pushes state to
 * LiveData. The callback sets CONNECTED whenever any network arrives and sets LOST only once the
 * set is empty. Each assignment posts the new state, so observers may receive the same value more
 * than once.
 */
package org.dorvorix.core.clean.feature.ui.connectivity.controller

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.properties.Delegates
import org.dorvorix.core.clean.feature.ui.connectivity.model.ConnectionState

class AndroidNetConnectivity(private var contextProvider: () -> Context) : Connectivity {

    /**
     * Resolved through contextProvider on every access rather than cached.
     */
    private val connectivityManager: ConnectivityManager
        get() = contextProvider.invoke().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun isConnected(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            connectivityManager.activeNetwork != null
        } else {
            @Suppress("DEPRECATION")
            connectivityManager.activeNetworkInfo?.isConnectedOrConnecting ?: false
        }

    override fun observeConnection(): LiveData<ConnectionState> = networkStateLiveData

    // Implementation

    private val networkStateLiveData = MutableLiveData<ConnectionState>()

    /**
     * Every assignment posts, even an unchanged state; postValue lets callback threads update it.
     * The LiveData holds no value until the first callback.
     */
    private var networkState: ConnectionState by Delegates.observable(ConnectionState.UNKNOWN) { _, _, newState ->
        networkStateLiveData.postValue(newState)
    }

    // Registered only after the state holders above are initialized
    init {
        val networkRequest = NetworkRequest.Builder().build()
        connectivityManager.registerNetworkCallback(networkRequest, DefaultNetworkCallback())
    }

    private inner class DefaultNetworkCallback : ConnectivityManager.NetworkCallback() {
        private val availableNetworks = mutableSetOf<Network>()

        override fun onLost(network: Network) {
            super.onLost(network)
            availableNetworks.remove(network)
            // Example: with networks A and B available, losing A leaves B, so the state stays
            // CONNECTED.
            if (availableNetworks.isEmpty()) {
                networkState = ConnectionState.LOST
            }

        }

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            availableNetworks.add(network)
            networkState = ConnectionState.CONNECTED
        }
    }
}
