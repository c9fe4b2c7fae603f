/*
 * Ties a port's connector to the started state of a lifecycle owner.
 */
package org.dorvorix.core.clean.feature.ui.sca.extension

import androidx.lifecycle.LifecycleOwner
import org.dorvorix.core.clean.feature.sdk.sca.job.Connector
import org.dorvorix.core.clean.feature.sdk.sca.job.Port

internal fun <P, R> LifecycleOwner.plug(port: Port<P, R>, connector: Connector<P, R>) {
    // An owner that is already started replays onStart to the new observer, so the connector is
    // attached at once.
    lifecycle.addObserver(JobPlugObserver(port, connector))
}
