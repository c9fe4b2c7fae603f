package org.dorvorix.core.clean.feature.ui.sca.extension

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.dorvorix.core.clean.feature.sdk.sca.job.Connector
import org.dorvorix.core.clean.feature.sdk.sca.job.Port

/**
 * Attaches the connector to the port while the owner is started and detaches it when stopped.
 */
internal class JobPlugObserver<P, R>(
    private val port: Port<P, R>,
    connector: Connector<P, R>
) : DefaultLifecycleObserver {
    private val connector = connector

    /**
     * Runs on every start, so the connector is reattached after each stop.
     */
    override fun onStart(owner: LifecycleOwner) {
        port.connector = connector
    }

    /**
     * Clearing here keeps the port without a connector while the owner is stopped.
     */
    override fun onStop(owner: LifecycleOwner) {
        port.connector = null
    }
}
