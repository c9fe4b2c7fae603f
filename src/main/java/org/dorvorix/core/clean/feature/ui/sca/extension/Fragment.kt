/*
 * Plugs a connector into a port for a fragment, tied to its view lifecycle rather than the
 * fragment's own.
 */
package org.dorvorix.core.clean.feature.ui.sca.extension

import androidx.fragment.app.Fragment
import org.dorvorix.core.clean.feature.sdk.sca.job.Connector
import org.dorvorix.core.clean.feature.sdk.sca.job.Port

internal fun <P, R> Fragment.plug(port: Port<P, R>, connector: Connector<P, R>) {
    viewLifecycleOwner.plug(port, connector)
}
