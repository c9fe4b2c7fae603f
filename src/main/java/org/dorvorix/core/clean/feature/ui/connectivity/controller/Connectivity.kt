/*
 * Reports the network link both as a one-time check and as a LiveData stream of ConnectionState
 * values.
 */
package org.dorvorix.core.clean.feature.ui.connectivity.controller

import androidx.lifecycle.LiveData
import org.dorvorix.core.clean.feature.ui.connectivity.model.ConnectionState

/**
 * The device's network connection.
 */
interface Connectivity {

    fun isConnected(): Boolean

    fun observeConnection(): LiveData<ConnectionState>
}
